/* Stand-in for Facebook Audience Network's Ad (see NativeAdLayout for why). */
package com.facebook.ads;

public interface Ad {
}
