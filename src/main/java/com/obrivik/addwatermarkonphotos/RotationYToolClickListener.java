/*
 * Selects the Y-rotation tool and points the intensity slider at the selected item's rotationY,
 * where 360 degrees corresponds to 100.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

class RotationYToolClickListener implements View.OnClickListener {
    final EditActivity activity;

    RotationYToolClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toolIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_rotatey));
        this.activity.currentTool = 4;
        if (this.activity.selectedStickerIndex != -1) {
            this.activity.intensitySeekBar.setProgress((int) ((this.activity.stickerViews.get(this.activity.selectedStickerIndex).getRotationY() * 100.0f) / 360.0f));
        }
        // Runs after the sticker branch, so a selected text overrides it. For example, 180 degrees
        // gives 50, and 359 gives 99 because the cast drops the fraction.
        if (this.activity.selectedTextIndex != -1) {
            this.activity.intensitySeekBar.setProgress((int) ((this.activity.textViews.get(this.activity.selectedTextIndex).getRotationY() * 100.0f) / 360.0f));
        }
    }
}
