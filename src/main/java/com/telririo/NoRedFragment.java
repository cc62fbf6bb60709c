/*
 * Shows a fixed layout and has no data or behavior of its own.
 */
package com.telririo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NoRedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's host attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_nored, container, false);
        return rootView;
    }
}
