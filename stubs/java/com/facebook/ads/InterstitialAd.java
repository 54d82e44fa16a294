// Stand-in for Facebook Audience Network's InterstitialAd (the SDK is not available here): no ad
// ever loads; a load ends as a no-fill error reported to the listener afterwards on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private AbstractAdListener listener;

    /**
     * Ignores its context and placement id, which the SDK uses to request an ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
