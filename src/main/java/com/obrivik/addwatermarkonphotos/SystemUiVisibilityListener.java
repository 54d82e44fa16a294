/*
 * Keeps the decor view fullscreen by checking each system UI change for the fullscreen bit.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

/**
 * Sets the fullscreen flag again whenever the system clears it.
 */
class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final EditActivity activity;
    final View decorView;

    SystemUiVisibilityListener(EditActivity activity, View decorView) {
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // Replaces all flags with FULLSCREEN alone; e.g. visibility 0 triggers it, while a
            // value with the bit set is left as is.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
