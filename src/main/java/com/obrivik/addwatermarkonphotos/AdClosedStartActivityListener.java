/*
 * Starts a prepared intent from the History activity when an AdMob interstitial closes, so the ad
 * is seen before the chosen history item opens.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class AdClosedStartActivityListener extends AdListener {

    final HistoryItemClickListener owner;
    final Intent intent;
    AdClosedStartActivityListener(HistoryItemClickListener o, Intent i) {
        owner = o;
        intent = i;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        owner.history.startActivity(intent);
    }
}
