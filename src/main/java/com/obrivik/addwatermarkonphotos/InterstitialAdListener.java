/*
 * Reacts only to load failures; every failure loads a new Facebook interstitial and replaces
 * whatever facebookInterstitialAd held.
 */
package com.obrivik.addwatermarkonphotos;

import com.google.android.gms.ads.AdListener;
import com.obrivik.addwatermarkonphotos.utils.FacebookInterstitialLoader;

/**
 * When the AdMob interstitial fails to load, loads a Facebook interstitial into
 * facebookInterstitialAd instead.
 */
class InterstitialAdListener extends AdListener {

    final EditActivity activity;

    InterstitialAdListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // The int error code is not inspected, so every failure reason triggers the fallback.
        activity.facebookInterstitialAd = FacebookInterstitialLoader.load(activity);
    }
}
