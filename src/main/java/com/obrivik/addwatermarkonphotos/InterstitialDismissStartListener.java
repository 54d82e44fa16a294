/*
 * Starts the stored intent from History once a Facebook interstitial is dismissed, mirroring
 * AdClosedStartActivityListener on the Facebook ad path.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.Intent;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;

class InterstitialDismissStartListener extends AbstractAdListener {

    final HistoryItemClickListener owner;
    final Intent intent;
    InterstitialDismissStartListener(HistoryItemClickListener o, Intent i) {
        owner = o;
        intent = i;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        super.onInterstitialDismissed(ad);
        owner.history.startActivity(intent);
    }
}
