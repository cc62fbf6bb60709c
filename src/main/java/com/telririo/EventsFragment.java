/*
 * Turns the Match kept in the fragment's arguments into text rows sorted by minute and shows them
 * through a plain ArrayAdapter. The two-argument constructor stores the match under "partidus",
 * and onCreateView reads it back from there. A fragment the system makes again with the empty
 * constructor therefore still finds its match. getEvents walks both teams' starters and then their
 * substitutes, makes one DataItem per event with the minute as its points, sorts by minute and
 * formats each row.
 */
package com.telririo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists what happened in one match, from every starter and substitute of both sides, as
 * "minute' what: player (team)" in minute order. Minutes come as ApiClient stores them: goals,
 * assists and yellow cards as lists, the red card and the substitutions as one minute, 0 for none.
 */
public class EventsFragment extends Fragment {

    /**
     * Set directly by the two-argument constructor, so getEvents works before any view exists;
     * onCreateView always overwrites it from the arguments.
     */
    private Match match;

    /** The system makes the fragment again with this one, on a rotation or a restore. */
    public EventsFragment() {
    }

    public EventsFragment(Match match, Context context) {
        this.match = match;
        Bundle arguments = new Bundle();
        // onCreateView reads this same key; putSerializable needs Match to be Serializable for the
        // Bundle to keep it across a rotation.
        arguments.putSerializable("partidus", match);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        match = (Match) getArguments().getSerializable("partidus");
        View rootView = inflater.inflate(R.layout.fragment_eventos, container, false);
        ListView list = (ListView) rootView.findViewById(R.id.listaeventos);
        // The adapter holds the list built at this moment, so later changes to the match show only
        // when the view is made again.
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getEvents()));
        return rootView;
    }

    /**
     * Each event is a DataItem with the row's text as its name, true for the home side and the
     * minute as its points. Like MatchFragment, a player whose points are "-" or "?" adds none.
     */
    public ArrayList<String> getEvents() {
        ArrayList<DataItem> events = new ArrayList<DataItem>();
        for (Team team : new Team[]{match.getHome(), match.getAway()}) {
            boolean home = team == match.getHome();
            // A copy, so adding the substitutes leaves the team's starter list untouched; starters
            // come before substitutes, which sets the order of events that share a minute.
            ArrayList<PlayerStats> players = new ArrayList<PlayerStats>(team.getPlayers());
            players.addAll(team.getSubstitutes());
            for (PlayerStats player : players) {
                if (player.getComunioPoints().equals("-") || player.getComunioPoints().equals("?")) {
                    continue;
                }
                String who = player.getName() + " (" + team.getName() + ")";
                for (Integer minute : player.getGoals()) {
                    events.add(new DataItem("Gol: " + who, home, minute));
                }
                for (Integer minute : player.getAssists()) {
                    events.add(new DataItem("Asistencia: " + who, home, minute));
                }
                // As in MatchFragment, every yellow card after the first is a second yellow.
                for (Integer j = 0; j < player.getYellowCards().size(); j++) {
                    // Yellow cards [15, 83] give "Amarilla" at 15 and "Segunda amarilla" at 83.
                    events.add(new DataItem((j == 0 ? "Amarilla: " : "Segunda amarilla: ") + who, home, player.getYellowCards().get(j)));
                }
                // A red card, coming on and going off each hold a single minute with 0 for none,
                // hence a > 0 test and not a loop.
                if (player.getPoints() > 0) {
                    events.add(new DataItem("Roja: " + who, home, player.getPoints()));
                }
                if (player.getRating() > 0) {
                    events.add(new DataItem("Entra: " + who, home, player.getRating()));
                }
                if (player.getValue() > 0) {
                    events.add(new DataItem("Sale: " + who, home, player.getValue()));
                }
            }
        }
        // Collections.sort is stable, so same-minute events keep the order they were added. That
        // order is home side first, then by player, then for one player goal, assist, yellow, red,
        // in, out. A second yellow and a red both at 83' therefore list the yellow first.
        Collections.sort(events, new Comparator<DataItem>() {
            @Override
            public int compare(DataItem a, DataItem b) {
                return a.getPoints().compareTo(b.getPoints());
            }
        });
        ArrayList<String> rows = new ArrayList<String>();
        for (DataItem event : events) {
            // A DataItem with points 52 and name "Gol: X (team)" becomes "52' Gol: X (team)".
            rows.add(event.getPoints() + "' " + event.getName());
        }
        return rows;
    }
}
