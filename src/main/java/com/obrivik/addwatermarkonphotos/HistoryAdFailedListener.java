/*
 * When the History screen's AdMob interstitial fails to load, this loads a Facebook interstitial
 * into history.facebookAd as the fallback that HistoryItemClickListener checks.
 */
package com.obrivik.addwatermarkonphotos;

import com.google.android.gms.ads.AdListener;
import com.obrivik.addwatermarkonphotos.utils.FacebookInterstitialLoader;

class HistoryAdFailedListener extends AdListener {

    final History history;
    HistoryAdFailedListener(History a) {
        history = a;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        history.facebookAd = FacebookInterstitialLoader.load(history);
    }
}
