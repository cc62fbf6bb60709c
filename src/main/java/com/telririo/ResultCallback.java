/*
 * Declares a one-method callback that receives a result as a String.
 */
package com.telririo;

public interface ResultCallback {
    void onResult(String result);
}
