/*
 * Stand-in for ExoMedia's com.devbrackets.android.exomedia.listener.OnPreparedListener, which no
 * reachable registry serves.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
