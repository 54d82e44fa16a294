// Stand-in for Facebook Audience Network's AbstractAdListener (the SDK is not available here).
package com.facebook.ads;

/**
 * Only two callbacks here, while the SDK's class also has others such as onAdLoaded and
 * onAdClicked.
 */
public abstract class AbstractAdListener {

    public void onError(Ad ad, AdError error) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
