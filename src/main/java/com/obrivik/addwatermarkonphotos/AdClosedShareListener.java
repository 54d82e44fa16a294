/*
 * Opens ShareActivity when an AdMob interstitial shown by ApplyAndShowAdClickListener is closed,
 * reaching the edit activity through the runnable's outer reference.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class AdClosedShareListener extends AdListener {

    final ApplyAndShowAdClickListener.AdDelayRunnable owner;

    AdClosedShareListener(ApplyAndShowAdClickListener.AdDelayRunnable r) {
        owner = r;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        owner.outer.activity.startActivity(new Intent(owner.outer.activity, ShareActivity.class));
    }
}
