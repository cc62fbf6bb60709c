/*
 * Groups the icon, name and score views of one list row into a single object.
 */
package com.telririo;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private ImageView icon;
    private TextView name;
    private TextView score;

    public ViewHolder(ImageView icon, TextView name, TextView score){
        this.setIcon(icon);
        // The setters for the two text views are named setNameView and setScoreView, while the
        // fields are name and score.
        this.setNameView(name);
        this.setScoreView(score);
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public TextView getNameView() {
        return name;
    }

    public void setNameView(TextView nameView) {
        this.name = nameView;
    }

    public TextView getScoreView() {
        return score;
    }

    public void setScoreView(TextView score) {
        this.score = score;
    }
}
