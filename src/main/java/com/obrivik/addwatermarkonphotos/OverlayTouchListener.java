package com.obrivik.addwatermarkonphotos;

import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements View.OnTouchListener {

    final EditActivity activity;

    OverlayTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Outside text editing, a touch down clears both selections, hides the frame by moving it
        // off screen, and restores the default bitmap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!this.activity.editingText) {
                this.activity.selectedTextIndex = -1;
                this.activity.selectedStickerIndex = -1;
                this.activity.selectionFrame.setX(5000.0F);
                this.activity.selectionFrame.setY(5000.0F);
                this.activity.baseBitmap = this.activity.croppedBitmap;
            }
        }

        // Consumes every event so the rest of the gesture also comes here.
        return true;
    }
}
