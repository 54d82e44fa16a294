/*
 * Centers the text of whichever of the activity's two editors is on screen, the input field inside
 * its frame or the text edit panel's text, by setting that view's gravity to CENTER when the
 * button is clicked.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.Gravity;
import android.view.View;

class AlignCenterClickListener implements View.OnClickListener {

    final EditActivity activity;

    AlignCenterClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only panels currently visible are realigned, each independently.
        if (this.activity.inputEditFrame.getVisibility() == View.VISIBLE) {
            this.activity.inputEditText.setGravity(Gravity.CENTER);
        }

        if (activity.textEditPanel.getVisibility() == View.VISIBLE) {
            activity.textEditText.setGravity(Gravity.CENTER);
        }

    }

}
