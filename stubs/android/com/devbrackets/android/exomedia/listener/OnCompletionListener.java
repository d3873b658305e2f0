/*
 * Stand-in for ExoMedia's com.devbrackets.android.exomedia.listener.OnCompletionListener, which no
 * reachable registry serves.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
