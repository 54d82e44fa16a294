/*
 * Right-aligns text on click: the input field gets RIGHT gravity while its frame is visible, and
 * the text edit panel's text gets it while that panel is visible.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.Gravity;
import android.view.View;

class AlignRightClickListener implements View.OnClickListener {

    final EditActivity activity;

    AlignRightClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each panel is realigned only while visible.
        if (this.activity.inputEditFrame.getVisibility() == View.VISIBLE) {
            this.activity.inputEditText.setGravity(Gravity.RIGHT);
        }

        if (activity.textEditPanel.getVisibility() == View.VISIBLE) {
            activity.textEditText.setGravity(Gravity.RIGHT);
        }

    }
}
