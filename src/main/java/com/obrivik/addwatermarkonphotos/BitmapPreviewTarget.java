/*
 * Stores a loaded bitmap on the shared EditActivity as baseBitmap and resets opacity to 255. It
 * then posts a task that crops the bitmap to 144 by 144 into originalBitmap and, when that crop is
 * non-null, adds the full uncropped bitmap as a sticker.
 */
package com.obrivik.addwatermarkonphotos;

import android.graphics.Bitmap;
import android.os.Handler;

import com.obrivik.addwatermarkonphotos.callback.ResultCallback;
import com.obrivik.addwatermarkonphotos.target.ResourceTarget;

class BitmapPreviewTarget extends ResourceTarget<Bitmap> {
    final EditActivity activity;

    class ThumbnailRunnable implements Runnable {
        @Override
        public void run() {
            activity.originalBitmap = activity.centerCrop(activity.baseBitmap, 144, 144);
            if (activity.originalBitmap != null) {
                activity.addStickerView(activity.baseBitmap);
            }
        }
    }

    BitmapPreviewTarget(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, ResultCallback<? super Bitmap> resultCallback) {
        this.activity.baseBitmap = resource;

        this.activity.opacitySeekBar.setProgress(255);
        // new Handler() binds to the calling thread's Looper, so the task runs on that thread 50
        // ms later, after baseBitmap is already set.
        new Handler().postDelayed(new ThumbnailRunnable(), 50);
    }
}
