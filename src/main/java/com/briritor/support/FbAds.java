/*
 * Requests one native banner per showNativeAd call and only renders it once the load callback
 * fires, swapping it into the layout the caller passed in. The request object is held only by its
 * own listener, so repeated calls start independent loads that each fill the layout as they
 * arrive.
 */
package com.briritor.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Facebook Audience Network native banners.
 */
public class FbAds {
    private static final String PLACEMENT_ID = "YOUR_PLACEMENT_ID";
    private Context context;

    public FbAds(Context context) {
        this.context = context;
    }

    /**
     * Loads a native banner and renders it into the layout once it arrives; load errors leave the
     * layout empty.
     */
    public static void showNativeAd(final Activity activity, final NativeAdLayout nativeAdLayout) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, PLACEMENT_ID);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Rendering waits for onAdLoaded because the ad has no content before then;
                // HEIGHT_100 selects the library's 100-height template.
                View adView = NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                // Clearing first keeps a layout that receives a second ad from stacking banners.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        // The load starts only after the listener is attached, so no callback can be missed.
        nativeBannerAd.loadAd();
    }
}
