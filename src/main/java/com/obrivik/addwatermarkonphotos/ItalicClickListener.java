/*
 * Flips only the italic bit through BoldClickListener.toggleStyle, so bold already set on the same
 * boxes is kept.
 */
package com.obrivik.addwatermarkonphotos;

import android.graphics.Typeface;
import android.view.View;

/**
 * Turns italic on or off in the open edit box.
 */
class ItalicClickListener implements View.OnClickListener {

    final EditActivity activity;

    ItalicClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BoldClickListener.toggleStyle(activity, Typeface.ITALIC);
    }
}
