/*
 * Finishes the History activity when its close view is clicked, returning to the screen below it.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

class HistoryCloseClickListener implements View.OnClickListener {

    final History history;
    HistoryCloseClickListener (History a) {
        history = a;
    }

    @Override
    public void onClick(View v) {
        history.finish();
    }
}
