package com.obrivik.addwatermarkonphotos;

import android.util.Log;
import android.view.View;

class AlignLeftClickListener implements View.OnClickListener {

    final EditActivity activity;

    AlignLeftClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.d("pesan", "kiri");
        // 0 is View.VISIBLE and 3 is Gravity.LEFT; each visible panel is aligned on its own, so
        // both may change.
        if (this.activity.inputEditFrame.getVisibility() == 0) {
            this.activity.inputEditText.setGravity(3);
        }

        if (activity.textEditPanel.getVisibility() == 0) {
            activity.textEditText.setGravity(3);
        }


    }
}
