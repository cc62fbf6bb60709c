/*
 * Runs the full start under the project's Robolectric runner and prints to standard output the
 * action bar title. It then prints each matchday row's home name, result text and away name.
 */
package com.telririo;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts the app in its host (mvn test -Dtest=AppLauncher, with the API stand-in running): the
 * device's part, MainTelriRio through its lifecycle, and what the screen shows. Not a test.
 */
@RunWith(TelriRioRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        Device.addGoogleAccount();
        MainTelriRio main = Device.start();
        System.out.println("== " + main.getSupportActionBar().getTitle());
        ListView list = main.findViewById(R.id.list);
        // The list exists only if the matchday fragment was shown; without it, only the title
        // prints.
        if (list == null) {
            System.out.println("(no matchday: is the API stand-in running?)");
            return;
        }
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter inflate a new row, so each printed row is built
            // fresh.
            android.view.View row = rows.getView(i, null, list);
            System.out.println(text(row, R.id.text) + "  " + text(row, R.id.resultadoprincipal) + "  " + text(row, R.id.text1));
        }
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
