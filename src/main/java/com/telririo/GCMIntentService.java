package com.telririo;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

/**
 * IntentService runs each incoming intent on one worker thread, one at a time, and stops itself
 * once the queue is empty.
 */
public class GCMIntentService extends IntentService {
	public GCMIntentService() {
		super("GCMIntentService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		com.google.android.gms.gcm.GoogleCloudMessaging gcm = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(GCMIntentService.this);
		
		// Obtiene el tipo de mensaje
		String messageType = gcm.getMessageType(intent);
		
		// Compruebo el tipo de mensaje
		Bundle extras = intent.getExtras();
		// Intents without extras show nothing, and only messages whose type is "gcm" reach the
		// notification.
		if (!extras.isEmpty()) {
			// Mensaje push
			if ("gcm".equals(messageType)) {
				// Presenta la notificación al usuario
				showNotification(extras);
			}
		}
		
		// Reached on every path, including empty extras and other message types.
		GCMBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	// Muestra la notificación en la barra
	private void showNotification(Bundle extras) {
		int notificationIcon = android.R.drawable.ic_menu_info_details;
		
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// A push with no "notif", or of a type not listed below, opens the app with this icon.
		Intent notificationIntent = new Intent(this, MainTelriRio.class);
		
		// The "notif" extra picks the icon and the tap target; "title" and "message" fill the text
		// for every type.
		switch (extras.getString("notif", "")) {
			case "NEWVERSION":
				notificationIcon = android.R.drawable.ic_notification_clear_all;
				// NEWVERSION opens the store listing for this package instead of the app.
				notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telririo"));
				break;
				
			case "MSG":
				notificationIcon = android.R.drawable.stat_sys_warning;
				notificationIntent = new Intent(this, MainTelriRio.class);
				// Only MSG passes the text on; MainTelriRio reads "msg" on start and shows
				// it in a dialog.
				notificationIntent.putExtra("msg", extras.getString("message"));
				break;
				
			case "ERROR":
				notificationIcon = android.R.drawable.ic_notification_clear_all;
				notificationIntent = new Intent(this, MainTelriRio.class);
				break;
				
			case "WARNING":
				notificationIcon = android.R.drawable.stat_sys_warning;
				notificationIntent = new Intent(this, MainTelriRio.class);
				break;
				
			case "PICAS":
				notificationIcon = R.drawable.picas;
				notificationIntent = new Intent(this, MainTelriRio.class);
				break;		
				
			case "FINAL":
				notificationIcon = R.drawable.silbato;
				notificationIntent = new Intent(this, MainTelriRio.class);
				break;
		}
		
		NotificationCompat.Builder notification = new NotificationCompat.Builder(GCMIntentService.this)
			.setSmallIcon(notificationIcon)
			.setAutoCancel(true)
			.setDefaults(NotificationCompat.DEFAULT_ALL)
			.setContentTitle(extras.getString("title"))
			.setContentText(extras.getString("message"));
		
		notification.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		
		// The fixed id 1 makes each new push replace the one already shown instead of stacking.
		notificationManager.notify(1, notification.build());
	}
	
}
