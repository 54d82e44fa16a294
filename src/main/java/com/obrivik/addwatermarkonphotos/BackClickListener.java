/*
 * Finishes PreviewShareActivity on click, returning to the screen below it in the back stack.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

/**
 * Leaves the preview screen.
 */
class BackClickListener implements View.OnClickListener {

    final PreviewShareActivity activity;

    BackClickListener(PreviewShareActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
