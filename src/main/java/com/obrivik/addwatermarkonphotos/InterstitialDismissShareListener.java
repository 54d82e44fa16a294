/*
 * Opens ShareActivity from the edit activity when a Facebook interstitial shown by
 * ApplyAndShowAdClickListener is dismissed, the Facebook counterpart of AdClosedShareListener.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.Intent;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;

class InterstitialDismissShareListener extends AbstractAdListener {

    final ApplyAndShowAdClickListener.AdDelayRunnable owner;

    InterstitialDismissShareListener(ApplyAndShowAdClickListener.AdDelayRunnable r) {
        owner = r;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        super.onInterstitialDismissed(ad);
        owner.outer.activity.startActivity(new Intent(owner.outer.activity, ShareActivity.class));
    }
}
