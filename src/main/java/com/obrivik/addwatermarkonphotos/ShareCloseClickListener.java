/*
 * Finishes ShareActivity on click, so the previous screen comes back.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

/**
 * Leaves the share screen.
 */
class ShareCloseClickListener implements View.OnClickListener {

    final ShareActivity activity;

    ShareCloseClickListener(ShareActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
