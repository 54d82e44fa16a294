/*
 * Creates an interstitial from the Facebook Audience Network library with a fixed placement ID and
 * starts loading it.
 */
package com.obrivik.addwatermarkonphotos.utils;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

/**
 * Loads the Facebook interstitial used when the AdMob one fails.
 */
public class FacebookInterstitialLoader {

    static final String PLACEMENT_ID = "000000000000000_000000000000000";

    public static InterstitialAd load(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity, PLACEMENT_ID);
        interstitialAd.loadAd();
        // Returned at once; isAdLoaded() stays false until the load completes.
        return interstitialAd;
    }
}
