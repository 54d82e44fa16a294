/*
 * Only makes colorPanel visible; it hides no other panel and changes no text.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

/**
 * Shows the colour list for the text.
 */
class TextColorClickListener implements View.OnClickListener {

    final EditActivity activity;

    TextColorClickListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.colorPanel.setVisibility(View.VISIBLE);
    }
}
