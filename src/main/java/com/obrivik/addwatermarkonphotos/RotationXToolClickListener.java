/*
 * Selects the X-rotation tool and sets the intensity slider from the selected item's rotationX,
 * scaled so that 360 degrees maps to 100.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

class RotationXToolClickListener implements View.OnClickListener {
    final EditActivity activity;

    RotationXToolClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toolIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_rotatex));
        this.activity.currentTool = 3;
        if (this.activity.selectedStickerIndex != -1) {
            this.activity.intensitySeekBar.setProgress((int) ((this.activity.stickerViews.get(this.activity.selectedStickerIndex).getRotationX() * 100.0f) / 360.0f));
        }
        // If both a sticker and a text are selected, the text's value is set last and wins. For
        // example, 90 degrees gives 25; the cast truncates, so 10 degrees gives 2.
        if (this.activity.selectedTextIndex != -1) {
            this.activity.intensitySeekBar.setProgress((int) ((this.activity.textViews.get(this.activity.selectedTextIndex).getRotationX() * 100.0f) / 360.0f));
        }
    }
}
