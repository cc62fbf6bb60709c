/*
 * Robolectric tests of MainTelriRio, each starting with the Device rule's HTTP server and Google
 * account. They cover the matchday list and its rows, what a row click opens, the drawer, the
 * spinner, rotation, no network and no account. ApiClient and RequestTask are also called
 * directly. Rows are read by making each adapter row afresh, and shown returns the fragment in
 * frameprincipal. Checks therefore go by fragment class and visible text.
 */
package com.telririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Start, the matchday list, opening a match and the drawer, against the API stand-in. */
@RunWith(TelriRioRunner.class)
public class MatchdayTest {

    @Rule
    public final Device device = new Device();

    private static String row(ListView list, int position, int id) {
        // A null convertView inflates a new row, so reading a row does not depend on which rows
        // the list has laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Fragment shown(MainTelriRio main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameprincipal);
    }

    /** What a drawn frame does for the drawer's slide, which Robolectric does not draw. */
    private static void settle(DrawerLayout drawer) {
        Device.idle();
        // computeScroll lets the drawer go on with its settle, and the idles before and after run
        // what is queued around it.
        drawer.computeScroll();
        Device.idle();
    }

    @Test
    public void startShowsTheCurrentMatchdayAndOpensTheDrawerOnTheFirstRunOnly() {
        MainTelriRio main = Device.start();
        assertEquals("Jornada", main.getSupportActionBar().getTitle());
        assertTrue(shown(main) instanceof JornadaFragment);
        ListView list = main.findViewById(R.id.list);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Real Madrid", row(list, 0, R.id.text));
        assertEquals("Málaga", row(list, 0, R.id.text1));
        // The row shows the home name, the result and the away name in three text views.
        assertEquals("2-1", row(list, 0, R.id.resultadoprincipal));
        // An unplayed match shows its date where the score would be.
        assertEquals("Sábado 29/11 20:00", row(list, 3, R.id.resultadoprincipal));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.drawermenu)));

        // A second start in the same test shares the application and its stored preferences, so it
        // is no longer a first run and the drawer stays closed.
        MainTelriRio again = Device.start();
        DrawerLayout drawerAgain = again.findViewById(R.id.drawer_layout);
        assertFalse(drawerAgain.isDrawerOpen(again.findViewById(R.id.drawermenu)));
    }

    @Test
    public void withoutAGoogleAccountStartShowsTheMatchdayAndRegistersNoUser() {
        // With no account there is no name to register a user under.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).removeAllAccounts();
        MainTelriRio main = Device.start();
        assertTrue(shown(main) instanceof JornadaFragment);
        assertNull(main.user);
        // The preferences file is named after the activity class; an empty registration_id means
        // no push registration was stored.
        assertEquals("", main.getSharedPreferences(MainTelriRio.class.getSimpleName(), Context.MODE_PRIVATE).getString("registration_id", ""));
    }

    @Test
    public void aRotationMakesTheMatchdayAndTheSettingsAgain() {
        ActivityController<MainTelriRio> controller = Robolectric.buildActivity(MainTelriRio.class).setup();
        Device.idle();
        // recreate remakes the activity as a rotation would; the idle after it lets any requests
        // it started finish before the list is counted.
        controller.recreate();
        Device.idle();
        assertEquals(5, ((ListView) controller.get().findViewById(R.id.list)).getAdapter().getCount());
        Device.chooseInDrawer(controller.get(), 1);
        controller.recreate();
        Device.idle();
        // After choosing the second drawer entry and rotating, the matchday fragment is the one
        // shown.
        assertTrue(shown(controller.get()) instanceof JornadaFragment);
    }

    @Test
    public void withoutNetworkStartShowsNoRedFragment() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainTelriRio main = Device.start();
        assertTrue(shown(main) instanceof NoRedFragment);
        assertNull(main.matchday);
    }

    @Test
    public void spinnerLoadsAnotherMatchday() {
        MainTelriRio main = Device.start();
        Spinner spinner = main.findViewById(R.id.spinner1);
        ListView list = main.findViewById(R.id.list);
        // The stand-in has no matchday 30: matchday 12 stays, and so does its number.
        spinner.setSelection(29);
        Device.idle();
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Real Madrid", row(list, 0, R.id.text));
        // Spinner positions are matchday numbers minus one: 29 asked for 30, and the selection
        // went back to 11, which is matchday 12.
        assertEquals(11, spinner.getSelectedItemPosition());

        // Position 10 is matchday 11, which has two matches.
        spinner.setSelection(10);
        Device.idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Getafe", row(list, 0, R.id.text));
        assertEquals("3-0", row(list, 0, R.id.resultadoprincipal));
    }

    @Test
    public void aPlayedRowOpensTheMatchAndOneWithoutDataShowsTheToast() {
        MainTelriRio main = Device.start();
        ListView list = main.findViewById(R.id.list);
        list.getAdapter().getView(0, null, list).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only what
        // was started since.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PartidoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Real Madrid", ((Match) opened.getSerializableExtra("partidus")).getHome().getName());

        // Valencia-Villarreal is played but all its points are "?"; Barcelona-Atlético is not played.
        for (int position : new int[]{2, 3}) {
            // Cleared so that the latest toast is the one this click made.
            ShadowToast.reset();
            list.getAdapter().getView(position, null, list).performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals(main.getString(R.string.sindatos_message), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void openMatchNeedsOneNumericPointAmongTheSecondAndThirdHomePlayers() {
        MainTelriRio main = Device.start();
        Matchday matchday = new Matchday();
        matchday.setNumber(1);
        ArrayList<PlayerStats> players = new ArrayList<PlayerStats>();
        for (int i = 0; i < 3; i++) {
            // Three home players J0 to J2 with "?" as the third argument; the fourth is "?" except
            // for J2, which gets "-".
            players.add(new PlayerStats("J" + i, "MC", "?", i == 2 ? "-" : "?"));
        }
        matchday.addMatch(new Match(new Team("Sevilla", 1, players, new ArrayList<PlayerStats>()),
                new Team("Celta", 0, new ArrayList<PlayerStats>(), new ArrayList<PlayerStats>())));
        JornadaFragment fragment = new JornadaFragment(matchday, main);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frameprincipal, fragment).commitNow();

        // With J2's fourth value "-", the match opens.
        fragment.openMatch(0);
        assertEquals(PartidoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once J2's value is "?" as well, the match does not open and the toast shows instead.
        players.get(2).setFutmondoPoints("?");
        ShadowToast.reset();
        fragment.openMatch(0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.sindatos_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerEntriesShowTheMatchdayTheSettingsOrNoRedFragmentAndTheToggleOpensIt() {
        MainTelriRio main = Device.start();
        ListView menu = main.findViewById(R.id.drawermenu);
        TextView entry = (TextView) menu.getAdapter().getView(0, null, menu);
        // The entry's text colour must differ from the menu background for the entries to be
        // visible.
        assertNotEquals(((ColorDrawable) menu.getBackground()).getColor(), entry.getCurrentTextColor());
        Device.chooseInDrawer(main, 1);
        assertTrue(shown(main) instanceof ResultsFragment);
        assertEquals("Notificaciones", main.getSupportActionBar().getTitle());

        Device.chooseInDrawer(main, 0);
        assertTrue(shown(main) instanceof JornadaFragment);
        assertEquals("Jornada", main.getSupportActionBar().getTitle());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.drawermenu)));
        // The home item goes to the drawer toggle; true means it was handled, and the drawer is
        // open once it settles.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.drawermenu)));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Choosing the settings with no connection shows NoRedFragment instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        Device.chooseInDrawer(main, 1);
        assertTrue(shown(main) instanceof NoRedFragment);
    }

    @Test
    public void apiClientReadsPlayedAndUnplayedMatchesAndFailsOnAnUnknownMatchday() throws Exception {
        MainTelriRio main = Device.start();
        // Reads matchday 12 straight from the server through the activity's ApiClient.
        Matchday matchday = main.api.getMatchday(12);
        assertEquals(Integer.valueOf(12), matchday.getNumber());
        Match played = matchday.getMatches().get(0);
        assertEquals(Integer.valueOf(2), played.getHome().getScore());
        assertEquals(11, played.getHome().getPlayers().size());
        assertEquals(3, played.getAway().getSubstitutes().size());
        // A played match has an empty note, while an unplayed one keeps its date there.
        assertEquals("", played.getNote());
        // The home side's fourth starter: two yellow cards, the second at 83', and the red at 83'.
        PlayerStats booked = played.getHome().getPlayers().get(3);
        assertEquals("DF", booked.getPosition());
        assertEquals(2, booked.getYellowCards().size());
        // getPoints holds the red card's minute. getGoals, getValue and getRating hold the goal
        // minutes, the minute off and the minute on, which are the fields EventsFragment turns
        // into rows.
        assertEquals(Integer.valueOf(83), booked.getPoints());
        PlayerStats scorer = played.getHome().getPlayers().get(9);
        assertEquals(Integer.valueOf(23), scorer.getGoals().get(0));
        assertEquals(Integer.valueOf(75), scorer.getValue());
        assertEquals(Integer.valueOf(75), played.getHome().getSubstitutes().get(2).getRating());

        Match unplayed = matchday.getMatches().get(3);
        assertEquals("Sábado 29/11 20:00", unplayed.getNote());
        // An unplayed match has score 0 and no players.
        assertEquals(Integer.valueOf(0), unplayed.getHome().getScore());
        assertTrue(unplayed.getHome().getPlayers().isEmpty());

        try {
            // Matchday 30 is not on the server, and the client must fail with JSONException
            // instead of returning a matchday.
            main.api.getMatchday(30);
            throw new AssertionError("an unknown matchday was read");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void aFailedRequestGivesErrorAndItsToast() throws Exception {
        MainTelriRio main = Device.start();
        // With the server stopped, the request cannot connect.
        device.stopApi();
        RequestTask task = new RequestTask("telririo", "x", main);
        // get blocks until doInBackground returns, and its result is the string ERROR.
        Object result = task.execute(new HttpGet[]{new HttpGet(new URL(main.getString(R.string.servidor)) + "/api/jornadas/this")}).get();
        assertEquals("ERROR", result);
        // onPostExecute is posted to the main thread, so the toast and the dialog dismissal come
        // only after idle.
        Device.idle();
        assertEquals("Error obteniendo datos", ShadowToast.getTextOfLatestToast());
        assertFalse(task.progressDialog.isShowing());
    }
}
