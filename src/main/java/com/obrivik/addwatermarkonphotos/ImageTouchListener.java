/*
 * Handles touches on sticker images. On press it selects the touched sticker, outlines it and
 * records the grab offset; on move it drags the sticker and its frame; after a press or release on
 * a selected sticker it shows the sticker panel and the rotation slider. The selection, the offset
 * and the working bitmap live in shared EditActivity fields that the tool listeners and the filter
 * runnable read.
 */
package com.obrivik.addwatermarkonphotos;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class ImageTouchListener implements View.OnTouchListener {
    final EditActivity activity;

    ImageTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Pointer position relative to canvasFrame; together with the offset recorded on press, a
        // move keeps the same point of the sticker under the finger.
        int currentX = (int) event.getRawX() - this.activity.getAbsoluteLeft(this.activity.canvasFrame);
        int currentY = (int) event.getRawY() - this.activity.getAbsoluteTop(this.activity.canvasFrame);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.offsetX = currentX - (int) view.getX();
                this.activity.offsetY = currentY - (int) view.getY();
                ViewGroup.LayoutParams parms = this.activity.selectionBorder.getLayoutParams();
                parms.width = view.getWidth();
                parms.height = view.getHeight();
                this.activity.selectionBorder.setLayoutParams(parms);
                this.activity.selectionFrame.setX(view.getX() - EditActivity.dpToPx(this.activity, 10.0f));
                this.activity.selectionFrame.setY(view.getY() - EditActivity.dpToPx(this.activity, 10.0f));
                this.activity.selectionFrame.setRotation(view.getRotation());
                // Remembered so the working bitmap is swapped only when the press picks a
                // different sticker than before.
                int previousSelection = this.activity.selectedStickerIndex;
                for (int k = 0; k < this.activity.stickerViews.size(); k++) {
                    if (view == this.activity.stickerViews.get(k)) {
                        Log.d("pesan", "sama=" + k);
                        this.activity.selectedStickerIndex = k;
                        this.activity.selectedTextIndex = -1;
                    }
                }
                // On a new selection the sticker's drawable bitmap becomes baseBitmap and opacity
                // resets to 255, and the method returns early, skipping the panel switch for this
                // press; a second press on the same sticker falls through to it.
                if (this.activity.selectedStickerIndex != -1 && previousSelection != this.activity.selectedStickerIndex) {
                    this.activity.baseBitmap = ((BitmapDrawable) this.activity.stickerViews.get(this.activity.selectedStickerIndex).getDrawable()).getBitmap();
                    this.activity.opacitySeekBar.setProgress(255);
                    return true;
                }
                break;
            // Goes on to the panel switch below.
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.activity.selectedStickerIndex != -1) {
                    view.setX(currentX - this.activity.offsetX);
                    view.setY(currentY - this.activity.offsetY);
                    this.activity.selectionFrame.setX(currentX - this.activity.offsetX - EditActivity.dpToPx(this.activity, 10.0f));
                    this.activity.selectionFrame.setY(currentY - this.activity.offsetY - EditActivity.dpToPx(this.activity, 10.0f));
                }
                // Move and any other action return here, so only press and release reach the panel
                // code below.
                return true;
            default:
                return true;
        }
        // With no sticker selected, for example after a press on a view that is not in
        // stickerViews while nothing was chosen, the panels stay as they are.
        if (this.activity.selectedStickerIndex == -1) {
            return true;
        }
        this.activity.mainToolsPanel.setVisibility(View.GONE);
        this.activity.sliderPanel.setVisibility(View.GONE);
        this.activity.textControlPanel.setVisibility(View.GONE);
        this.activity.stickerPanel.setVisibility(View.VISIBLE);
        this.activity.filterPanel.setVisibility(View.GONE);
        this.activity.shadowToolbar.setVisibility(View.GONE);
        this.activity.alignToolbar.setVisibility(View.GONE);


        this.activity.flipToolbar.setVisibility(View.GONE);
        this.activity.rotationToolbar.setVisibility(View.GONE);
        this.activity.rotationSliderPanel.setVisibility(View.VISIBLE);


        this.activity.currentTool = -3;
        this.activity.intensitySeekBar.setProgress(100);
        return true;
    }
}
