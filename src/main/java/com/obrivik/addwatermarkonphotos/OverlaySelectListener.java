/*
 * Records the tapped overlay and sets currentTool to -2, the overlay slider mode.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

import com.obrivik.addwatermarkonphotos.custom.RecyclerItemClickListener;

/**
 * Blends the tapped overlay by the slider's strength, through the code the slider runs on release;
 * "No Overlay" puts baseBitmap back on the selected sticker, or on the photo when none is selected.
 */
class OverlaySelectListener implements RecyclerItemClickListener.OnItemClickListener {

    final EditActivity activity;

    OverlaySelectListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.selectedOverlayIndex = position;
        activity.currentTool = -2;
        // Position 0 is No Overlay; every other position is an overlay.
        if (position != 0) {
            // A fresh ToolSeekBarListener runs the release handler directly, so the overlay
            // updates without the user touching the slider.
            activity.new ToolSeekBarListener().onStopTrackingTouch(activity.intensitySeekBar);
        } else if (activity.selectedStickerIndex != -1) {
            // "No Overlay", which the slider code skips, puts baseBitmap back.
            activity.stickerViews.get(activity.selectedStickerIndex).setImageBitmap(activity.baseBitmap);
        } else if (activity.selectedTextIndex == -1) {
            // With text selected and no sticker, No Overlay changes nothing.
            activity.canvasImageView.setImageBitmap(activity.baseBitmap);
        }
    }

    @Override
    public void onLongItemClick(View view, int position) {
    }
}
