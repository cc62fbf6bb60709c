/*
 * Stand-in for the StartApp ad SDK, which can't be had here: no ad service is reached and no ad
 * is shown. It only lets the app's calls run.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String developerId, String applicationId, boolean returnAds) {
    }
}
