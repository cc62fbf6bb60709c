package com.telririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The drawer's second entry: the user's Comunio and Futmondo notifications. */
@RunWith(TelriRioRunner.class)
public class NotificationSettingsTest {

    @Rule
    public final Device device = new Device();

    private static void openSettings(MainTelriRio main) {
        ((ListView) main.findViewById(R.id.drawermenu)).performItemClick(null, 1, 1);
        Device.idle();
    }

    @Test
    public void aChangedFlagIsSavedForTheUserOnTheServer() throws Exception {
        Device.start();
        MainTelriRio main = Device.start();
        openSettings(main);
        CheckBox futmondo = main.findViewById(R.id.notif_futmondo);
        assertTrue(futmondo.isChecked());
        futmondo.performClick();
        Device.idle();

        assertFalse(futmondo.isChecked());
        Option saved = main.api.getUser(Device.ACCOUNT);
        assertFalse(saved.getVisible());
        assertTrue(saved.getActive());
    }

    @Test
    public void theUserMadeOnAFirstStartReachesTheScreen() {
        MainTelriRio main = Device.start();
        openSettings(main);
        CheckBox comunio = main.findViewById(R.id.notif_comunio);
        assertTrue(comunio.isEnabled());
        assertTrue(comunio.isChecked());
        assertEquals(Device.ACCOUNT, main.user.getName());
    }

    @Test
    public void aChangeTheServerDoesNotSaveIsUndone() {
        MainTelriRio main = Device.start();
        openSettings(main);
        device.stopApi();
        CheckBox comunio = main.findViewById(R.id.notif_comunio);
        comunio.performClick();
        Device.idle();

        assertTrue(comunio.isChecked());
        assertTrue(main.user.getActive());
    }
}
