/*
 * Robolectric tests of PartidoActivity against the local HTTP server. setUp starts the app, clicks
 * the first matchday row and builds the activity from the intent MainTelriRio started. Each test
 * then reads texts, text colours and fragments from that activity. The match comes from the
 * activity's intent under "partidus", so tests can change it and build fragments from it directly.
 * choose switches the view through the options menu and returns the fragment now in the container.
 */
package com.telririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The match screen, reached from the first row of the API stand-in's current matchday (Real Madrid 2-1 Málaga). */
@RunWith(TelriRioRunner.class)
public class MatchScreenTest {

    @Rule
    public final Device device = new Device();
    private ActivityController<PartidoActivity> controller;
    private PartidoActivity partido;

    @Before
    public void setUp() throws Exception {
        MainTelriRio main = Device.start();
        ListView list = main.findViewById(R.id.list);
        // performClick on a fresh row view triggers the row's click handling, which starts
        // PartidoActivity.
        list.getAdapter().getView(0, null, list).performClick();
        // Robolectric records startActivity instead of launching it; getNextStartedActivity takes
        // that intent, and the activity is built from it here.
        controller = Robolectric.buildActivity(PartidoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        partido = controller.get();
    }

    private String text(int id) {
        return ((TextView) partido.findViewById(id)).getText().toString();
    }

    private int colour(int id) {
        return ((TextView) partido.findViewById(id)).getCurrentTextColor();
    }

    private Fragment choose(int item) {
        shadowOf(partido).clickMenuItem(item);
        // The menu click posts its fragment change; idling the main looper runs it before the
        // container is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Every view choice must leave the banner visible.
        assertEquals(View.VISIBLE, partido.findViewById(R.id.startAppBanner).getVisibility());
        return partido.getSupportFragmentManager().findFragmentById(R.id.contenedorpartido);
    }

    @Test
    public void comunioPointsShowTheMatchAndEachPlayer() {
        assertEquals("Real Madrid", text(R.id.equipolocal_nombre));
        assertEquals("Málaga", text(R.id.equipovisitante_nombre));
        assertEquals("2-1", text(R.id.resultado));
        // The first home starter has 7 Comunio points (7 Futmondo), the ninth "?".
        assertEquals("Iglesias", text(R.id.jugadorlocal_nom_1));
        assertEquals("7", text(R.id.jugadorlocal_puntos_1));
        // 7 falls in the 6 to 9 band that pointsColourBands checks.
        assertEquals(Color.parseColor("#00B836"), colour(R.id.jugadorlocal_puntos_1));
        assertEquals("?", text(R.id.jugadorlocal_puntos_9));
        assertTrue(((android.widget.ImageView) partido.findViewById(R.id.jugadorlocal_sub_img_3)).getDrawable() != null);
        // A zero height would mean the fragment container got no room in the layout.
        assertTrue(partido.findViewById(R.id.contenedorpartido).getHeight() > 0);

        assertTrue(choose(R.id.action_partido) instanceof MatchFragment);
    }

    @Test
    public void futmondoPointsShowTheirOwnPoints() {
        assertTrue(choose(R.id.action_futmondo) instanceof MatchFragment2);
        assertEquals("2-1", text(R.id.resultado));
        Match match = (Match) partido.getIntent().getSerializableExtra("partidus");
        PlayerStats second = match.getHome().getPlayers().get(1);
        // Compared with the model's own string rather than a fixed value.
        assertEquals(second.getFutmondoPoints(), text(R.id.jugadorlocal_puntos_2));
        assertEquals(second.getName(), text(R.id.jugadorlocal_nom_2));
        assertEquals("-", text(R.id.jugadorlocal_sub_puntos_1));
    }

    @Test
    public void eventsListEveryEventInMinuteOrderWithTheSecondYellowMarked() {
        EventsFragment events = (EventsFragment) choose(R.id.action_eventos);
        ListView list = partido.findViewById(R.id.listaeventos);
        // Called again on the shown fragment, it must give the same count the adapter holds.
        ArrayList<String> rows = events.getEvents();
        assertEquals(rows.size(), list.getAdapter().getCount());
        Match match = (Match) partido.getIntent().getSerializableExtra("partidus");
        String booked = match.getHome().getPlayers().get(3).getName() + " (Real Madrid)";
        // The fourth home starter's yellow at 15' is the earliest event of the match.
        assertEquals("15' Amarilla: " + booked, rows.get(0));
        assertTrue(rows.contains("83' Segunda amarilla: " + booked));
        assertTrue(rows.contains("83' Roja: " + booked));
        assertTrue(rows.contains("52' Gol: " + match.getAway().getPlayers().get(10).getName() + " (Málaga)"));
        // The third home substitute comes on at 75', the same minute the tenth starter goes off in
        // MatchdayTest.
        assertTrue(rows.contains("75' Entra: " + match.getHome().getSubstitutes().get(2).getName() + " (Real Madrid)"));
        assertEquals(16, rows.size());
        int last = 0;
        for (String row : rows) {
            // The minute is the text before the first apostrophe; >= lets same-minute rows such as
            // the 83' yellow and red pass.
            int minute = Integer.parseInt(row.substring(0, row.indexOf('\'')));
            assertTrue(row, minute >= last);
            last = minute;
        }
    }

    @Test
    public void aRotationMakesEachViewOfTheMatchAgain() {
        for (int item : new int[]{R.id.action_partido, R.id.action_futmondo, R.id.action_eventos}) {
            choose(item);
            // recreate destroys and remakes the activity as a rotation does, so the chosen
            // fragment is made again from its saved state and partido must be read again from the
            // controller.
            controller.recreate();
            partido = controller.get();
            assertEquals("2-1", text(R.id.resultado));
        }
    }

    @Test
    public void aShortAwaySideAndFutmondoPointsStillToComeShowTheirRows() {
        Match match = (Match) partido.getIntent().getSerializableExtra("partidus");
        // Leaves ten away starters, so the eleventh slot has no player.
        match.getAway().getPlayers().remove(10);
        match.getHome().getPlayers().get(0).setFutmondoPoints("?");
        // commitNow applies the replacement at once, so the views can be read on the next line.
        partido.getSupportFragmentManager().beginTransaction().replace(R.id.contenedorpartido, new MatchFragment2(match, partido)).commitNow();
        assertEquals("?", text(R.id.jugadorlocal_puntos_1));
        // The missing eleventh player shows as an empty name.
        assertEquals("", text(R.id.jugadorvisitante_nom_11));
        assertEquals(match.getAway().getPlayers().get(9).getName(), text(R.id.jugadorvisitante_nom_10));
        partido.getSupportFragmentManager().beginTransaction().replace(R.id.contenedorpartido, new MatchFragment(match, partido)).commitNow();
        assertEquals("", text(R.id.jugadorvisitante_nom_11));
        // Setting the futmondo points to "?" leaves the Comunio points alone, so this view still
        // shows 7.
        assertEquals("7", text(R.id.jugadorlocal_puntos_1));
    }

    @Test
    public void comuniazoOpensTheBrowserOnceTheInterstitialIsHidden() {
        shadowOf(partido).clickMenuItem(R.id.action_comuniazo);
        Intent browser = shadowOf(partido).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.comuniazo.com/comunio/puntos", browser.getDataString());
    }

    @Test
    public void playersWithoutPointsGetNoColourAndNoEvents() {
        Match match = (Match) partido.getIntent().getSerializableExtra("partidus");
        PlayerStats unknown = match.getHome().getPlayers().get(8);
        unknown.addGoal(10);
        // A goal at 10' with Comunio points "-": getEvents skips the whole player, goal included.
        unknown.setComunioPoints("-");
        // Never shown; getEvents works because the constructor set the match directly.
        EventsFragment events = new EventsFragment(match, partido);
        for (String row : events.getEvents()) {
            assertFalse(row, row.contains(unknown.getName()));
        }
        TeamMapper mapper = new TeamMapper();
        MatchFragment comunio = new MatchFragment(match, partido);
        partido.getSupportFragmentManager().beginTransaction().replace(R.id.contenedorpartido, comunio).commitNow();
        assertEquals("-", text(R.id.jugadorlocal_puntos_9));
        int plain = colour(R.id.jugadorlocal_sub_puntos_1);
        // The ninth starter's "-" must share the first substitute slot's colour. That colour must
        // be neither the 0 nor the -1 band's, so "-" is not coloured as a number.
        assertEquals(plain, colour(R.id.jugadorlocal_puntos_9));
        assertTrue(plain != mapper.getPointsColor(0) && plain != mapper.getPointsColor(-1));
    }

    @Test
    public void pointsColourBands() {
        TeamMapper mapper = new TeamMapper();
        // Checks both edges of each band: -1 below zero, then 0 and 5, then 6 and 9, then 10.
        assertEquals(Arrays.asList(Color.parseColor("#F50000"), Color.parseColor("#FF9115"), Color.parseColor("#FF9115"),
                        Color.parseColor("#00B836"), Color.parseColor("#00B836"), Color.parseColor("#1576FF")),
                Arrays.asList(mapper.getPointsColor(-1), mapper.getPointsColor(0), mapper.getPointsColor(5),
                        mapper.getPointsColor(6), mapper.getPointsColor(9), mapper.getPointsColor(10)));
    }
}
