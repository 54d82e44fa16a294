/*
 * Base listener for the per-slot share buttons; subclasses only pass a different slot to the
 * second constructor.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

/**
 * Shares the image to the app in the first slot of shareTargets.
 */
class FirstShareClickListener implements View.OnClickListener {

    final PreviewShareActivity activity;
    final int slot;

    FirstShareClickListener(PreviewShareActivity a) {
        this(a, 0);
    }

    FirstShareClickListener(PreviewShareActivity a, int slot) {
        activity = a;
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        // The package name of the resolved app at slot is handed to shareToPackage.
        activity.shareToPackage(activity.shareTargets.get(slot).activityInfo.packageName);
    }
}
