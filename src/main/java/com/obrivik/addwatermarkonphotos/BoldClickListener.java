package com.obrivik.addwatermarkonphotos;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;

/**
 * Turns bold on or off in the open edit box.
 */
class BoldClickListener implements View.OnClickListener {

    final EditActivity activity;

    BoldClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        toggleStyle(activity, Typeface.BOLD);
    }

    /**
     * Toggles one style bit of the typeface of each visible edit box.
     */
    static void toggleStyle(EditActivity activity, int style) {
        if (activity.inputEditFrame.getVisibility() == View.VISIBLE) {
            toggleStyle(activity.inputEditText, style);
        }
        if (activity.textEditPanel.getVisibility() == View.VISIBLE) {
            toggleStyle(activity.textEditText, style);
        }
    }

    private static void toggleStyle(EditText box, int style) {
        Typeface typeface = box.getTypeface();
        int current = typeface == null ? Typeface.NORMAL : typeface.getStyle();
        box.setTypeface(Typeface.create(typeface, current ^ style));
    }
}
