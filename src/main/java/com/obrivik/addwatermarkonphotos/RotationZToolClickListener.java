/*
 * Selects the Z-rotation tool and sets the intensity slider from the selected sticker's or text's
 * in-plane rotation, first folded into the range 0 to 360 and then scaled to 0 to 100.
 */
package com.obrivik.addwatermarkonphotos;

import android.util.Log;
import android.view.View;

class RotationZToolClickListener implements View.OnClickListener {
    final EditActivity activity;

    RotationZToolClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        float s;
        this.activity.toolIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_rotatez));
        this.activity.currentTool = 5;
        if (this.activity.selectedStickerIndex != -1) {
            s = this.activity.stickerViews.get(this.activity.selectedStickerIndex).getRotation();
            Log.d("pesan", "sudut=" + s);
            // A negative angle is folded upward: -90 gives 360 - 90 = 270, so the slider reads 75.
            // An exact multiple such as -360 becomes 360, not 0.
            if (s < 0.0f) {
                s = 360.0f - (Math.abs(s) % 360.0f);
            }
            // Only angles above 360 are reduced, so 360 itself stays and maps to 100, while 450
            // becomes 90 and gives 25.
            if (s > 360.0f) {
                s %= 360.0f;
            }
            s = (s * 100.0f) / 360.0f;
            Log.d("pesan", "sudut1=" + s);
            this.activity.intensitySeekBar.setProgress((int) s);
        }
        if (this.activity.selectedTextIndex != -1) {
            s = this.activity.textViews.get(this.activity.selectedTextIndex).getRotation();
            Log.d("pesan", "sudut=" + s);
            // Same folding as for stickers; with both selected, this text value is set last and
            // decides the slider.
            if (s < 0.0f) {
                s = 360.0f - (Math.abs(s) % 360.0f);
            }
            if (s > 360.0f) {
                s %= 360.0f;
            }
            s = (s * 100.0f) / 360.0f;
            Log.d("pesan", "sudut1=" + s);
            this.activity.intensitySeekBar.setProgress((int) s);
        }
    }
}
