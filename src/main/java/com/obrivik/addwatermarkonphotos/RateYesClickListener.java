/*
 * Handles the rating dialog's positive button: dismisses the dialog, then tries the market: scheme
 * for this package name.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page to rate it: the store app first, the web page when none handles it.
 */
class RateYesClickListener implements DialogInterface.OnClickListener {

    final ShareActivity activity;

    RateYesClickListener(ShareActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
