/*
 * Applies the seek bar value as alpha to the selected text, the selected sticker, or both. Text
 * keeps its color and takes the new alpha, while a sticker is redrawn from baseBitmap onto a fresh
 * bitmap.
 */
package com.obrivik.addwatermarkonphotos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.widget.SeekBar;

class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

    final EditActivity activity;

    ProgressChangeListener(EditActivity a) {
        activity = a;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean isTracking) {
        Log.d("pesan","int="+progressValue);

        if (activity.selectedTextIndex != -1) {
            int color = activity.textViews.get(activity.selectedTextIndex).getTextColors().getDefaultColor();
            // The raw progress becomes the alpha byte, so progress 100 gives alpha 100 of 255;
            // red, green and blue come from the current color.
            activity.textViews.get(activity.selectedTextIndex).setTextColor(Color.argb(progressValue,Color.red(color),Color.green(color),Color.blue(color)));
        }

        if (activity.selectedStickerIndex != -1) {
            // Redraw the sticker with the chosen alpha
            Bitmap bitmap = Bitmap.createBitmap(activity.baseBitmap.getWidth(),activity.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            Paint p = new Paint();
            p.setAlpha(progressValue);
            // Drawing from baseBitmap each time, not from the sticker's faded image, keeps alpha
            // from compounding: moving to 50 and then to 100 ends at alpha 100.
            c.drawBitmap(activity.baseBitmap,0f , 0f,p);
            activity.stickerViews.get(activity.selectedStickerIndex).setImageBitmap(bitmap);
            activity.imageAlpha = progressValue;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
