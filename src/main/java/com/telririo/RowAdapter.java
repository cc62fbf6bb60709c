/*
 * Binds a list of MatchSummary entries to ListView rows. Each row shows both team names, the
 * result and a badge image for each side. A tap on a row calls the owning JornadaFragment's
 * openMatch with the row's position. Rows are inflated once and then reused through a ViewHolder
 * stored in the view's tag, and an empty list still shows a single placeholder row.
 */
package com.telririo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class RowAdapter extends BaseAdapter implements View.OnClickListener {

    /*********** Declare Used Variables *********/
    private Activity activity;
    /**
     * A raw list whose elements getView casts to MatchSummary.
     */
    private ArrayList items;
    private Fragment fragment;
    /**
     * Static, so every adapter shares it, and each constructor replaces it with one from its own
     * activity.
     */
    private static LayoutInflater inflater = null;
    public Resources resources;
    /**
     * A scratch reference that each getView call overwrites; it holds the last row bound, not a
     * selection.
     */
    MatchSummary currentItem = null;

    int selectedPosition = 0;

    /*************  RowAdapter Constructor *****************/
    public RowAdapter(
            Activity activity,
            Fragment fragment,
            ArrayList data,
            Resources resLocal
    ) {

        /********** Take passed values **********/
        this.activity = activity;
        this.fragment = fragment;
        this.items = data;
        this.resources = resLocal;


        /***********  Layout inflator to call external xml layout () ***********/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /******** Number of rows; one placeholder row when the list is empty ************/
    public int getCount() {

        // Size 0 gives 1, so getView is asked for position 0 and draws the placeholder; size 3
        // gives 3.
        if (items.size() <= 0) return 1;
        return items.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the list element.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /********* Create a holder Class to contain inflated xml file elements *********/
    public static class ViewHolder {

        public TextView title;
        public TextView subtitle;
        public TextView result;
        public ImageView image;
        public ImageView image2;

    }

    /**
     * Captures the position at bind time; because rows are recycled, getView attaches a fresh
     * listener on every bind.
     */
    private class RowClickListener implements View.OnClickListener {
        private int position;

        RowClickListener(int position) {
            this.position = position;
        }

        /**
         * The cast requires the adapter's fragment to be a JornadaFragment; any other type throws
         * ClassCastException on the first tap.
         */
        @Override
        public void onClick(View v) {
            ((JornadaFragment) fragment).openMatch(position);
        }
    }



    /****** Depends upon data size called for each row , Create each ListView row *****/
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder;

        // Inflate and look up the child views only for a new row; a reused row takes them back
        // from its tag.
        if (convertView == null) {

            /****** Inflate tabitem.xml file for each row *******/
            vi = inflater.inflate(R.layout.tabitem, null);

            /****** View Holder Object to contain tabitem.xml file elements ******/

            holder = new ViewHolder();
            holder.title = (TextView) vi.findViewById(R.id.text);
            holder.subtitle = (TextView) vi.findViewById(R.id.text1);
            holder.result = (TextView) vi.findViewById(R.id.resultadoprincipal);
            holder.image = (ImageView) vi.findViewById(R.id.image);
            holder.image2 = (ImageView) vi.findViewById(R.id.image2);

            /************  Store holder as the view's tag ************/
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();

        // Clearing the listener stops a tap on the placeholder from calling openMatch with a
        // position that has no entry.
        if (items.size() <= 0) {
            holder.title.setText("No Data");
            // A recycled row keeps nothing of the match it showed.
            holder.subtitle.setText("");
            holder.result.setText("");
            holder.image.setImageDrawable(null);
            holder.image2.setImageDrawable(null);
            vi.setOnClickListener(null);

        } else {

            /***** Get each Model object from Arraylist ********/
            currentItem = null;
            // Throws ClassCastException if the list holds anything other than MatchSummary.
            currentItem = (MatchSummary) items.get(position);

            holder.title.setText(currentItem.getHomeName());
            holder.subtitle.setText(currentItem.getAwayName());
            holder.result.setText(currentItem.getResult());

            // The badge is found by name: slug x looks up com.telririo:drawable/x, and
            // getIdentifier returns 0 when no such drawable exists.
            holder.image.setImageResource(
                    resources.getIdentifier(
                            "com.telririo:drawable/" + currentItem.getHomeSlug(),
                            null,
                            null
                    )
            );

            holder.image2.setImageResource(
                    resources.getIdentifier(
                            "com.telririo:drawable/" + currentItem.getAwaySlug(),
                            null,
                            null

                    )
            );

            vi.setOnClickListener(new RowClickListener(position));
        }
        return vi;
    }

    /**
     * Only logs; row taps reach the fragment through RowClickListener instead.
     */
    @Override
    public void onClick(View v) {
        Log.v("CustomAdapter", "=====Row button clicked");
    }
}
