/*
 * Builds one ad request per call: bannerAds loads into an AdView the caller already has, refreshAd
 * creates a new AdView inside a row's layout, and caclulateIntersialAds throttles full-screen ads.
 * Only the tap counter is shared, as a static that every GoogleAds instance reads and updates.
 */
package com.briritor.support;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Banner, interstitial and list-row ads.
 */
public class GoogleAds {
    private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Counts taps across all screens; every third one brings an interstitial.
     */
    private static int clickCount = 0;
    private Context context;

    public GoogleAds(Context context) {
        this.context = context;
    }

    public void bannerAds(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void caclulateIntersialAds() {
        // With the counter starting at 0, taps 1 and 2 return here; tap 3 gives 3 % 3 == 0 and
        // requests an ad, then taps 6, 9 and so on.
        clickCount++;
        if (clickCount % 3 != 0) {
            return;
        }
        // A new interstitial is made for each qualifying tap and shown from its own load callback,
        // so it appears when loading finishes rather than at the tap.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts a freshly loaded banner into a list row's placeholder.
     */
    public static void refreshAd(Activity activity, FrameLayout frameLayout) {
        AdView adView = new AdView(activity);
        // Old views are removed first so a reused row holds only the new banner.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
