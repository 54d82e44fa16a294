package com.obrivik.addwatermarkonphotos;

import android.graphics.Typeface;
import android.view.View;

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
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/" + activity.fontItems.get(position).getPath());
        if (activity.inputEditFrame.getVisibility() == View.VISIBLE) {
            activity.inputEditText.setTypeface(typeface);
        }
        if (activity.textEditPanel.getVisibility() == View.VISIBLE) {
            activity.textEditText.setTypeface(typeface);
        }
        if (activity.selectedTextIndex != -1) {
            activity.textViews.get(activity.selectedTextIndex).setTypeface(typeface);
        }
    }

    @Override
    public void onLongItemClick(View view, int position) {
    }
}
