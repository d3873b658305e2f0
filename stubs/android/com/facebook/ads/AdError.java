/* Stand-in for Facebook Audience Network's AdError (see NativeAdLayout for why); never raised here. */
package com.facebook.ads;

public class AdError {
}
