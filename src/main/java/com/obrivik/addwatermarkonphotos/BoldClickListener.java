/*
 * Toggles bold through toggleStyle, which ItalicClickListener also uses with the italic bit.
 */
package com.obrivik.addwatermarkonphotos;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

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
     * Toggles one style bit of the typeface of each open edit box.
     */
    static void toggleStyle(EditActivity activity, int style) {
        for (TextView box : activity.openEditBoxes()) {
            Typeface typeface = box.getTypeface();
            // A null typeface counts as NORMAL; Typeface.create with a null family uses the
            // default family.
            int current = typeface == null ? Typeface.NORMAL : typeface.getStyle();
            // XOR flips only the requested bit: BOLD_ITALIC (3) ^ BOLD (1) gives ITALIC (2).
            box.setTypeface(Typeface.create(typeface, current ^ style));
        }
    }
}
