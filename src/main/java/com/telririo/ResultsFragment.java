/*
 * Shows two check boxes tied to two Boolean flags of the activity's user and writes each change to
 * the server. onCreateView sets each box from its flag before attaching the listener, so filling
 * the screen sends nothing. onCheckedChanged changes the flag in the shared Option and calls
 * updateUser. On a false result or an exception it puts both the flag and the box back. getFlag
 * and setFlag map a box id to its flag, and any id other than the first box means the visible
 * flag.
 */
package com.telririo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/**
 * The user's notification settings: Comunio (the user's active flag) and Futmondo (its visible
 * flag). A change is saved on the server with updateUser, and each check box shows the flag as
 * saved.
 */
public class ResultsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private MainTelriRio mainActivity;

    /** The system makes the fragment again with this one, on a rotation or a restore. */
    public ResultsFragment() {
    }

    public ResultsFragment(MainTelriRio mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken again from the host activity so a fragment made with the empty constructor still
        // has it.
        mainActivity = (MainTelriRio) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_notificaciones, container, false);
        Option user = mainActivity.user;
        for (int id : new int[]{R.id.notif_comunio, R.id.notif_futmondo}) {
            CheckBox box = (CheckBox) rootView.findViewById(id);
            // Until the user is registered on the server there is nothing to change.
            box.setEnabled(user != null);
            box.setChecked(user != null && getFlag(user, id));
            box.setOnCheckedChangeListener(this);
        }
        return rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton box, boolean checked) {
        Option user = mainActivity.user;
        boolean saved = getFlag(user, box.getId());
        // After a failed save, setChecked(saved) at the end calls back here with checked equal to
        // the restored flag; this return stops that callback from sending a second update.
        if (checked == saved) {
            return;
        }
        // The flag changes in the activity's shared user object before the call, so updateUser
        // sends the new value.
        setFlag(user, box.getId(), checked);
        try {
            if (mainActivity.api.updateUser(user)) {
                return;
            }
        } catch (JSONException | InterruptedException | ExecutionException | IOException e) {
            e.printStackTrace();
        }
        setFlag(user, box.getId(), saved);
        box.setChecked(saved);
    }

    private static boolean getFlag(Option user, int id) {
        // Boolean.TRUE.equals reads a null flag as false instead of failing on unboxing.
        return Boolean.TRUE.equals(id == R.id.notif_comunio ? user.getActive() : user.getVisible());
    }

    private static void setFlag(Option user, int id, boolean value) {
        if (id == R.id.notif_comunio) {
            user.setActive(value);
        } else {
            user.setVisible(value);
        }
    }
}
