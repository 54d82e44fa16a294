// Stand-in for Google Mobile Ads' AdSize (the SDK is not available here).
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Holds no width or height, unlike the SDK, where BANNER is 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();
}
