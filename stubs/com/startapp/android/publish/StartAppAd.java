/*
 * Stand-in for the StartApp ad SDK's interstitial, which can't be had here: with no ad service it
 * shows nothing. showAd(listener) reports the ad displayed and then hidden, so that what the app
 * does after the ad runs.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public boolean showAd() {
        return false;
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adDisplayed(this);
        listener.adHidden(this);
        return false;
    }
}
