/*
 * Starts the History activity with an explicit intent from HomeActivity, leaving HomeActivity on
 * the back stack.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.Intent;
import android.view.View;

/**
 * Opens the saved images (History) from the Home screen.
 */
class HomeButtonClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeButtonClickListener(HomeActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, History.class));
    }
}
