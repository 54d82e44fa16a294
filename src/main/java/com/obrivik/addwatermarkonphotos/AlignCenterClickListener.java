package com.obrivik.addwatermarkonphotos;

import android.view.View;

class AlignCenterClickListener implements View.OnClickListener {

    final EditActivity activity;

    AlignCenterClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 17 is Gravity.CENTER; only panels currently visible (0) are realigned, each
        // independently.
        if (this.activity.inputEditFrame.getVisibility() == 0) {
            this.activity.inputEditText.setGravity(17);
        }

        if (activity.textEditPanel.getVisibility() == 0) {
            activity.textEditText.setGravity(17);
        }

    }

}
