/*
 * Forwards each incoming push intent to GCMIntentService in this app's own package by naming that
 * component explicitly. startWakefulService holds a wake lock across the handoff, and
 * setResultCode reports the ordered broadcast as handled.
 */
package com.telririo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the push (com.google.android.c2dm.intent.RECEIVE) and hands it to GCMIntentService,
 * keeping the device awake until the service calls completeWakefulIntent.
 */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName service = new ComponentName(context.getPackageName(), GCMIntentService.class.getName());
        startWakefulService(context, intent.setComponent(service));
        setResultCode(Activity.RESULT_OK);
    }
}
