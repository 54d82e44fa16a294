/*
 * Selects the opacity tool and sets the shared intensity slider from the current vignetteValue.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

class OpacityToolClickListener implements View.OnClickListener {
    final EditActivity activity;

    OpacityToolClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toolIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_opacity));
        this.activity.currentTool = 7;
        // Maps vignetteValue from the minScale to maxScale range onto 0 to 100; for example min 0,
        // max 2 and value 0.5 give 25.
        this.activity.intensitySeekBar.setProgress(Math.round((100.0f * (this.activity.vignetteValue - this.activity.minScale)) / (this.activity.maxScale - this.activity.minScale)));
    }
}
