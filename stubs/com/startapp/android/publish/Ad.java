/*
 * Stand-in for the StartApp ad SDK's ad, which can't be had here: it holds no ad.
 */
package com.startapp.android.publish;

public class Ad {
}
