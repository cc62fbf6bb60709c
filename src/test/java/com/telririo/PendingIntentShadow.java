/*
 * Registered as a shadow, it calls Robolectric's own getActivity first and then, only when
 * FLAG_UPDATE_CURRENT is set, overwrites the saved intent's extras with the new intent's, so tests
 * reading a notification's contentIntent see the latest push.
 */
package com.telririo;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * The device's PendingIntent: FLAG_UPDATE_CURRENT replaces the extras of the one already made, as
 * Android does; Robolectric 4.18.1 merges them, so a tap would keep an earlier push's "msg".
 */
@Implements(PendingIntent.class)
public class PendingIntentShadow extends ShadowPendingIntent {

    @Implementation
    protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        PendingIntent made = ShadowPendingIntent.getActivity(context, requestCode, intent, flags);
        if ((flags & PendingIntent.FLAG_UPDATE_CURRENT) != 0) {
            // replaceExtras drops every extra that the earlier intent had and the new one lacks,
            // such as a previous "msg".
            shadowOf(made).getSavedIntent().replaceExtras(intent);
        }
        return made;
    }
}
