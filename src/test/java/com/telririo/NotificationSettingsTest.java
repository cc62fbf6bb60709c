/*
 * Robolectric tests of the notification settings reached through the drawer's second entry. Each
 * test clicks a check box and idles so the update finishes. It then checks the box and the user,
 * read back from the server or from the activity.
 */
package com.telririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The drawer's second entry: the user's Comunio and Futmondo notifications. */
@RunWith(TelriRioRunner.class)
public class NotificationSettingsTest {

    @Rule
    public final Device device = new Device();

    @Test
    public void aChangedFlagIsSavedForTheUserOnTheServer() throws Exception {
        Device.start();
        MainTelriRio main = Device.start();
        Device.chooseInDrawer(main, 1);
        CheckBox futmondo = main.findViewById(R.id.notif_futmondo);
        assertTrue(futmondo.isChecked());
        // Unchecking sends updateUser with visible set to false.
        futmondo.performClick();
        Device.idle();

        assertFalse(futmondo.isChecked());
        Option saved = main.api.getUser(Device.ACCOUNT);
        assertFalse(saved.getVisible());
        // Only the clicked flag changed, so active stays true.
        assertTrue(saved.getActive());
    }

    @Test
    public void theUserMadeOnAFirstStartReachesTheScreen() {
        MainTelriRio main = Device.start();
        Device.chooseInDrawer(main, 1);
        CheckBox comunio = main.findViewById(R.id.notif_comunio);
        assertTrue(comunio.isEnabled());
        assertTrue(comunio.isChecked());
        // The user registered on start is named after the device's Google account.
        assertEquals(Device.ACCOUNT, main.user.getName());
    }

    @Test
    public void aChangeTheServerDoesNotSaveIsUndone() {
        MainTelriRio main = Device.start();
        Device.chooseInDrawer(main, 1);
        device.stopApi();
        CheckBox comunio = main.findViewById(R.id.notif_comunio);
        // The save fails, so ResultsFragment puts the flag and the box back.
        comunio.performClick();
        Device.idle();

        assertTrue(comunio.isChecked());
        assertTrue(main.user.getActive());
    }
}
