/*
 * Handles the apply button of the edit screen. It clears the selection, snapshots the canvas into
 * LogoApplication and, after a short delay, shows an interstitial before ShareActivity opens.
 * AdMob is tried first and Facebook second; with neither loaded, ShareActivity starts at once, and
 * otherwise the ad's close or dismiss listener starts it.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.obrivik.addwatermarkonphotos.application.LogoApplication;

class ApplyAndShowAdClickListener implements View.OnClickListener {

    final EditActivity activity;
    ApplyAndShowAdClickListener(EditActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        // -1 marks no selection, so no text or sticker stays marked in the capture.
        activity.selectedTextIndex = -1;
        activity.selectedStickerIndex = -1;

        // Move the selection frame off screen so it is not captured
        activity.selectionFrame.setX(5000f);
        activity.selectionFrame.setY(5000f);

        activity.baseBitmap = activity.croppedBitmap;
        LogoApplication application = ((LogoApplication) activity.getApplication());
        // ShareActivity reads this image back with getEditedBitmap, so it must be stored before
        // that activity starts.
        application.setEditedBitmap(activity.captureView(activity.canvasFrame));

        Handler handler = new Handler();
        // Handler() binds to the calling thread's looper, so run() executes on that thread 100 ms
        // after the click.
        handler.postDelayed(new AdDelayRunnable(), 100);
    }

    class AdDelayRunnable implements Runnable {
        // Lets the ad listeners reach the enclosing click listener
        final ApplyAndShowAdClickListener outer = ApplyAndShowAdClickListener.this;

        @Override
        public void run() {
            Log.d("pesan", "berhenti3");
            if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
                activity.interstitialAd.setAdListener(new AdClosedShareListener(AdDelayRunnable.this));
            } else {
                if (activity.facebookInterstitialAd != null && activity.facebookInterstitialAd.isAdLoaded()) {
                    activity.facebookInterstitialAd.show();
                    activity.facebookInterstitialAd.setAdListener(new InterstitialDismissShareListener(AdDelayRunnable.this));
                }  else {
                    activity.startActivity(new Intent(activity, ShareActivity.class));
                }
            }
        }
    }
}
