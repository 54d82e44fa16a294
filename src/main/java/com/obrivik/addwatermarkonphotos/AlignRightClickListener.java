package com.obrivik.addwatermarkonphotos;

import android.view.View;

class AlignRightClickListener implements View.OnClickListener {

    final EditActivity activity;

    AlignRightClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 5 is Gravity.RIGHT; each panel is realigned only while visible (0).
        if (this.activity.inputEditFrame.getVisibility() == 0) {
            this.activity.inputEditText.setGravity(5);
        }

        if (activity.textEditPanel.getVisibility() == 0) {
            activity.textEditText.setGravity(5);
        }

    }
}
