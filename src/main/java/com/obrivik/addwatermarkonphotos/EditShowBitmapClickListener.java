/*
 * Switches the edit screen to the opacity tool. Only the opacity and reset panels stay visible,
 * the intensity bar starts at 100, and a selected sticker's current image becomes the base that
 * opacity changes redraw from.
 */
package com.obrivik.addwatermarkonphotos;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class EditShowBitmapClickListener implements View.OnClickListener {

    final EditActivity activity;

    EditShowBitmapClickListener (EditActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.textEditPanel.setVisibility(View.GONE);
        activity.stickerPanel.setVisibility(View.GONE);
        activity.framePanel.setVisibility(View.GONE);
        activity.cropPanel.setVisibility(View.GONE);
        activity.filterPanel.setVisibility(View.GONE);
        activity.opacityPanel.setVisibility(View.VISIBLE);
        activity.colorPanel.setVisibility(View.GONE);
        activity.doodleToolbar.setVisibility(View.GONE);
        activity.sizePanel.setVisibility(View.GONE);
        activity.resetPanel.setVisibility(View.VISIBLE);
        activity.currentTool = -2;

        activity.intensitySeekBar.setProgress(100);

        activity.toolIcon.setImageResource(R.drawable.circle_opacity_select);
        activity.setToolIcons();
        activity.doneIcon.setImageResource(R.drawable.round_selected);

        // ProgressChangeListener builds the faded sticker from baseBitmap, so baseBitmap must hold
        // this sticker's bitmap; the drawable has to be a BitmapDrawable or the cast throws.
        if (activity.selectedStickerIndex != -1) {
            activity.baseBitmap = ((BitmapDrawable) activity.stickerViews.get(activity.selectedStickerIndex).getDrawable()).getBitmap();
        }
    }
}
