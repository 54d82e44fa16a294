/*
 * Closes the crop screen by finishing CropActivity when its view is clicked.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

class CropCloseClickListener implements View.OnClickListener {

    final CropActivity cropActivity;

    CropCloseClickListener(CropActivity a) {
        cropActivity = a;
    }

    @Override
    public void onClick(View v) {
        cropActivity.finish();
    }
}
