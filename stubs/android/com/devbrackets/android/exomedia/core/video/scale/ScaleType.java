/*
 * Stand-in for ExoMedia's com.devbrackets.android.exomedia.core.video.scale.ScaleType, which no
 * reachable registry serves. Only the value the app uses.
 */
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    FIT_CENTER
}
