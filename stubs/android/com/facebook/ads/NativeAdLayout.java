/*
 * Stand-in for Facebook Audience Network's NativeAdLayout. The served SDK (5.1.0) cannot run under
 * Robolectric: its classes fail JDK 17 verification, and with verification off, loading an ad
 * binds to the SDK's own ad service and crashes. No ad service is rebuilt; this is a plain
 * container that the stand-in NativeBannerAdView is placed in.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
