/*
 * Finishes EditActivity when its close view is clicked, leaving the edit screen.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

class EditCloseClickListener implements View.OnClickListener {

    final EditActivity activity;
    EditCloseClickListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
