/*
 * Stores the tapped position in selectedColorIndex and applies that colour item's name, parsed as
 * a colour, to every view from textsToStyle.
 */
package com.obrivik.addwatermarkonphotos;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obrivik.addwatermarkonphotos.custom.RecyclerItemClickListener;

/**
 * Colours the open edit box and the selected text with the tapped colour.
 */
class ColorSelectListener implements RecyclerItemClickListener.OnItemClickListener {

    final EditActivity activity;

    ColorSelectListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.selectedColorIndex = position;
        // The item name must be a colour string that Color.parseColor accepts, such as #RRGGBB;
        // otherwise it throws IllegalArgumentException.
        int color = Color.parseColor(activity.colorItems.get(position).getName());
        for (TextView text : activity.textsToStyle()) {
            text.setTextColor(color);
        }
    }

    @Override
    public void onLongItemClick(View view, int position) {
    }
}
