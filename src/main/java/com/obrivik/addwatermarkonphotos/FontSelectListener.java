/*
 * Records the tapped font in selectedFontIndex, loads it from the app's assets and sets it on
 * every view from textsToStyle.
 */
package com.obrivik.addwatermarkonphotos;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.obrivik.addwatermarkonphotos.custom.RecyclerItemClickListener;

/**
 * Sets the tapped font on the open edit box and the selected text.
 */
class FontSelectListener implements RecyclerItemClickListener.OnItemClickListener {

    final EditActivity activity;

    FontSelectListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.selectedFontIndex = position;
        // Paths are relative to the assets font folder; e.g. a path x.ttf loads font/x.ttf. A new
        // Typeface is created on each tap.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/" + activity.fontItems.get(position).getPath());
        for (TextView text : activity.textsToStyle()) {
            text.setTypeface(typeface);
        }
    }

    @Override
    public void onLongItemClick(View view, int position) {
    }
}
