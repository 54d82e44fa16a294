/*
 * Negating scaleX mirrors the view around its pivot; a second tap restores it.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

/**
 * Mirrors the selected sticker, or the photo when nothing is selected.
 */
class FlipClickListener implements View.OnClickListener {

    final EditActivity activity;

    FlipClickListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        View target = null;
        // A selected sticker wins; with only text selected, nothing is flipped.
        if (activity.selectedStickerIndex != -1) {
            target = activity.stickerViews.get(activity.selectedStickerIndex);
        } else if (activity.selectedTextIndex == -1) {
            target = activity.canvasImageView;
        }
        if (target != null) {
            // E.g. scaleX 1.5 becomes -1.5, keeping the size.
            target.setScaleX(-target.getScaleX());
        }
    }
}
