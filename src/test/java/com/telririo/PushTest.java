/*
 * Checks push support in two halves. Starting MainTelriRio through Device must leave a valid
 * registration both in the preferences read by registration() and on the user the API holds. A
 * broadcast push must pass through GCMIntentService into a notification whose icon and tap intent
 * match its type. The tap checks rely on PendingIntentShadow, so that each contentIntent keeps
 * only its own push's extras.
 */
package com.telririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** Push registration with the API stand-in, and pushes as notifications. */
@RunWith(TelriRioRunner.class)
public class PushTest {

    @Rule
    public final Device device = new Device();

    /**
     * Preferences named after MainTelriRio's simple name, where the tests find registration_id,
     * user, appVersion and onServerExpirationTimeMs.
     */
    private static SharedPreferences registration() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainTelriRio.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Test
    public void aStartRegistersTheUserAndStoresTheRegistration() throws Exception {
        MainTelriRio main = Device.start();
        SharedPreferences stored = registration();
        String id = stored.getString("registration_id", "");
        assertTrue(id.startsWith("com.telririo:"));
        assertEquals(Device.ACCOUNT, stored.getString("user", ""));
        assertEquals(1, stored.getInt("appVersion", 0));
        // A week is 604,800,000 ms, so the expiry must fall more than six days and at most seven
        // days from now, which leaves room for the time the start took.
        long week = stored.getLong("onServerExpirationTimeMs", 0) - System.currentTimeMillis();
        assertTrue(week > 6L * 24 * 3600 * 1000 && week <= 7L * 24 * 3600 * 1000);
        // The same id must have reached the server as the user's description.
        assertEquals(id, main.api.getUser(Device.ACCOUNT).getDescription());
    }

    @Test
    public void aStoredRegistrationIsKeptUnlessOfAnotherVersionExpiredOrOfAnotherAccount() throws Exception {
        Device.start();
        String id = registration().getString("registration_id", "");
        // A second start with valid stored values must not register again.
        Device.start();
        assertEquals(id, registration().getString("registration_id", ""));

        // Each editor holds one change and is committed only in its turn, after the previous start
        // has stored a fresh registration. A higher appVersion, an expiry one millisecond in the
        // past and another account must each force a new id.
        SharedPreferences.Editor[] refusals = {
                registration().edit().putInt("appVersion", 2),
                registration().edit().putLong("onServerExpirationTimeMs", System.currentTimeMillis() - 1),
                registration().edit().putString("user", "otro@gmail.com")};
        for (SharedPreferences.Editor refusal : refusals) {
            refusal.commit();
            MainTelriRio main = Device.start();
            String renewed = registration().getString("registration_id", "");
            assertNotEquals(id, renewed);
            assertEquals(renewed, main.api.getUser(Device.ACCOUNT).getDescription());
            id = renewed;
        }
    }

    private static Notification push(String type) {
        return push(type, "Ya hay puntos");
    }

    /**
     * After Device.idle the receiver must have started GCMIntentService. The test then runs that
     * service by hand, because Robolectric only records services that are started.
     */
    private static Notification push(String type, String text) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("notif", type).putExtra("title", "Jornada 12").putExtra("message", text);
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        Device.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every push is read back from notification id 1, so each call returns what the latest
        // push posted there.
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void aPushBecomesANotificationWhoseTapShowsTheMessage() {
        Notification notification = push("MSG");
        // The last wake lock created while handling the push must be released once the service is
        // done.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals("Jornada 12", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ya hay puntos", notification.extras.getString(Notification.EXTRA_TEXT));

        // The saved intent is what a tap would start, and PendingIntentShadow limits its extras to
        // this push's own.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Device.start(tap);
        AlertDialog shown = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Ya hay puntos", shadowOf(shown).getMessage().toString());
        assertEquals("Notificación", shadowOf(shown).getTitle().toString());

        // A later push's tap carries its own message.
        ShadowDialog.reset();
        Device.start(shadowOf(push("MSG", "Mañana hay jornada").contentIntent).getSavedIntent());
        shown = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Mañana hay jornada", shadowOf(shown).getMessage().toString());
        // And a push of another type after them opens the app with no message.
        assertFalse(shadowOf(push("PICAS").contentIntent).getSavedIntent().hasExtra("msg"));
    }

    @Test
    public void eachTypeHasItsIconAndWhatItOpens() {
        // A type the app doesn't know, and a push with none, open the app too.
        String[] types = {"NEWVERSION", "ERROR", "WARNING", "PICAS", "FINAL", "GOL", null};
        // Icons line up with types by index, and the unknown type and null share the info icon.
        int[] icons = {android.R.drawable.ic_notification_clear_all, android.R.drawable.ic_notification_clear_all,
                android.R.drawable.stat_sys_warning, R.drawable.picas, R.drawable.silbato,
                android.R.drawable.ic_menu_info_details, android.R.drawable.ic_menu_info_details};
        for (int i = 0; i < types.length; i++) {
            Notification notification = push(types[i]);
            // types[i] is the failure message, so a mismatch names the push type.
            assertEquals(types[i], icons[i], notification.icon);
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            // NEWVERSION, at index 0, is the one type expected to open the market link.
            if (i == 0) {
                assertEquals("market://details?id=com.telririo", tap.getDataString());
            } else {
                assertEquals(MainTelriRio.class.getName(), tap.getComponent().getClassName());
                assertFalse(tap.hasExtra("msg"));
            }
        }
    }
}
