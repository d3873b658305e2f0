/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (play-services-ads), which
 * no reachable registry serves. No ad service is rebuilt.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
