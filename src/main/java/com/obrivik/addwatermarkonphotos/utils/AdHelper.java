/*
 * Creates ad views and interstitials with fixed unit IDs and starts their loads. The results
 * arrive later through the ad library's listeners, not through the return values of these methods.
 */
package com.obrivik.addwatermarkonphotos.utils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdMob banner and interstitial every screen shows.
 */
public class AdHelper {

    static final String BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";

    /**
     * Puts a banner into the container and asks it to load.
     */
    public static void showBanner(Activity activity, LinearLayout container) {
        // A new banner is made on every call, so calling twice with one container adds two
        // banners.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_UNIT_ID);
        // The banner is added to the layout before its load starts.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates an interstitial and asks it to load; the caller sets its listener.
     */
    public static InterstitialAd loadInterstitial(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Returned before loading finishes, so isLoaded() stays false until the load succeeds.
        return interstitialAd;
    }
}
