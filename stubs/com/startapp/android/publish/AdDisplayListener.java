/*
 * Stand-in for the StartApp ad SDK's display listener, which can't be had here.
 */
package com.startapp.android.publish;

public interface AdDisplayListener {

    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);
}
