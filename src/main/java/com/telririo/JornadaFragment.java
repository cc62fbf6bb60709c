/*
 * Shows one matchday's matches as a list under a spinner of matchdays 1 to 38. The matchday
 * travels in the fragment arguments. onCreateView reads it back, builds the spinner, turns each
 * match into a MatchSummary row with fillRows and hands the shared rows list to RowAdapter.
 * Picking another number fetches that matchday through the activity's api, then clears and refills
 * the same list and notifies the adapter. openMatch opens a match by position in PartidoActivity,
 * but only when its players carry point data.
 */
package com.telririo;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public class JornadaFragment extends Fragment {
    /**
     * The matchday also goes into the arguments under "jornada", because onCreateView takes it
     * from there and not from the field.
     */
    public JornadaFragment(Matchday jornada,MainTelriRio a){
        this.jornada=jornada;
        this.jornadaNumber= jornada.getNumber();
        this.activity=a;
        Log.i("JORNADA",this.jornada.getNumber().toString());
        Bundle arguments = new Bundle();
        arguments.putSerializable("jornada", jornada);
        setArguments(arguments);
    }
    /**
     * The system makes the fragment again with this constructor, on a rotation or a restore, and
     * the matchday comes back from the arguments.
     */
    public JornadaFragment(){
    }
    public MainTelriRio activity;
    private Matchday jornada;
    private Integer jornadaNumber;
    private View rootView;
    private ListView listView;
    /**
     * One list object for the fragment's life: RowAdapter receives it once, and each later
     * matchday is cleared and refilled into it.
     */
    public ArrayList<MatchSummary> rows = new ArrayList<MatchSummary>();
    private TeamMapper teamMapper = new TeamMapper();
    private RowAdapter adapter;
    private ArrayAdapter<String> dataAdapter;
    private Spinner spinner;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reading from the arguments lets the view work both after the two-argument constructor
        // and after a restore through the empty one.
        jornada = (Matchday) getArguments().getSerializable("jornada");
        jornadaNumber = jornada.getNumber();
        activity = (MainTelriRio) getActivity();
        rootView = inflater.inflate(R.layout.fragment_jornada, container, false);
        spinner = (Spinner) rootView.findViewById(R.id.spinner1);

        // one entry per matchday, 1 to 38
        List<String> list = new ArrayList<String>();
        for(Integer i =1;!(i>38);i++){
            list.add(i.toString());
        }
        dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Positions start at 0, so matchday 5 selects position 4, the entry "5".
        spinner.setSelection(this.jornada.getNumber() - 1);
        // The listener is set after setSelection, and the guard in onItemSelected stops a
        // selection of the matchday already shown from fetching it again.
        this.setupJornadaListener();


        // rows must be filled before RowAdapter is built on it.
        this.fillRows(this.jornada);
        Resources res = getResources();
        listView = (ListView) rootView.findViewById(R.id.list);
        adapter = new RowAdapter(activity, this, rows, res);
        listView.setAdapter(adapter);

        return rootView;
    }
    /**
     * Only appends to rows and never clears them, so callers clear first. If the home team has
     * players, the result is the two teams' scores, e.g. 2 and 1 give "2-1". Otherwise it is
     * the match note.
     */
    public void fillRows(Matchday jornada){
        for(int i = 0; i<jornada.getMatches().size();i++) {
            MatchSummary row = new MatchSummary();
            row.setHomeName(jornada.getMatches().get(i).getHome().getName());
            row.setHomeSlug(teamMapper.getSlug(jornada.getMatches().get(i).getHome().getName()));
            row.setAwayName(jornada.getMatches().get(i).getAway().getName());
            row.setAwaySlug(teamMapper.getSlug(jornada.getMatches().get(i).getAway().getName()));
            if(jornada.getMatches().get(i).getHome().getPlayers().size()>0) {
                row.setResult(jornada.getMatches().get(i).getHome().getScore().toString() + "-" + jornada.getMatches().get(i).getAway().getScore().toString());
            }else {
                row.setResult(jornada.getMatches().get(i).getNote());
            }
                rows.add(row);
        }
    }
    /**
     * position indexes the current matchday's matches, in the same order fillRows used for rows.
     */
    public void openMatch(int position){
        if(jornada.getMatches().get(position).getHome().getPlayers().size()>0) {
            // The pattern accepts an optional minus and then any digits, so "12", "-3", "-" and ""
            // pass and "?" does not. Only players 1 and 2 of the home team are tested. The match
            // opens if any of the four values passes, and the no-data message shows only when all
            // four fail.
            if (!jornada.getMatches().get(position).getHome().getPlayers().get(1).getComunioPoints().matches("-?[0-9]*") && !jornada.getMatches().get(position).getHome().getPlayers().get(2).getComunioPoints().matches("-?[0-9]*") && !jornada.getMatches().get(position).getHome().getPlayers().get(1).getFutmondoPoints().matches("-?[0-9]*") && !jornada.getMatches().get(position).getHome().getPlayers().get(2).getFutmondoPoints().matches("-?[0-9]*")) {
                Toast.makeText(activity, R.string.sindatos_message, Toast.LENGTH_LONG).show();
            } else {

                final Intent openMatch = new Intent(this.activity, PartidoActivity.class);
                openMatch.putExtra("partidus", (Serializable) jornada.getMatches().get(position));
                startActivity(openMatch);

            }
        }else{
            Toast.makeText(activity, R.string.sindatos_message, Toast.LENGTH_LONG).show();
        }
    }
    public void setupJornadaListener(){
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // parseInt gives an int, so jornadaNumber unboxes and the two compare by value.
                // With 5 shown, picking 7 fetches, and picking 5 does nothing.
                if(jornadaNumber!=Integer.parseInt(parent.getItemAtPosition(position).toString())) {
                    try {
                        // jornada and jornadaNumber change only if this fetch returns without
                        // throwing.
                        jornada = activity.api.getMatchday(Integer.parseInt(parent.getItemAtPosition(position).toString()));
                        jornadaNumber = jornada.getNumber();
                        // Cleared once the new matchday is in, because fillRows appends.
                        rows.clear();
                        fillRows(jornada);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getActivity().getBaseContext(),"Jornada actualizada", Toast.LENGTH_LONG).show();
                    } catch (JSONException | InterruptedException | ExecutionException | IOException e) {
                        // Setting the spinner back below fires onItemSelected again with the shown
                        // number, and the guard stops it. For example, a failed fetch of 7 while 5
                        // is shown returns the spinner to position 4.
                        e.printStackTrace();
                        // The matchday shown stays, and the spinner goes back to its number.
                        spinner.setSelection(jornadaNumber - 1);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }
}
