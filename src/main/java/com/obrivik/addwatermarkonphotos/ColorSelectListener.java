package com.obrivik.addwatermarkonphotos;

import android.graphics.Color;
import android.view.View;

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
        int color = Color.parseColor(activity.colorItems.get(position).getName());
        if (activity.inputEditFrame.getVisibility() == View.VISIBLE) {
            activity.inputEditText.setTextColor(color);
        }
        if (activity.textEditPanel.getVisibility() == View.VISIBLE) {
            activity.textEditText.setTextColor(color);
        }
        if (activity.selectedTextIndex != -1) {
            activity.textViews.get(activity.selectedTextIndex).setTextColor(color);
        }
    }

    @Override
    public void onLongItemClick(View view, int position) {
    }
}
