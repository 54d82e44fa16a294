/*
 * Left-aligns the text of the activity's editors on click by giving LEFT gravity to the input
 * field or the text edit panel's text, each only while its own container is visible.
 */
package com.obrivik.addwatermarkonphotos;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

class AlignLeftClickListener implements View.OnClickListener {

    final EditActivity activity;

    AlignLeftClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A debug line is logged on every click, before any visibility check.
        Log.d("pesan", "kiri");
        // Each visible panel is aligned on its own, so both may change.
        if (this.activity.inputEditFrame.getVisibility() == View.VISIBLE) {
            this.activity.inputEditText.setGravity(Gravity.LEFT);
        }

        if (activity.textEditPanel.getVisibility() == View.VISIBLE) {
            activity.textEditText.setGravity(Gravity.LEFT);
        }


    }
}
