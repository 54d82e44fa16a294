/*
 * Takes a loaded bitmap, centers it on a square canvas as wide as the screen, and cuts
 * EditActivity's crop rectangle from it into croppedBitmap and baseBitmap. Fifty milliseconds
 * later, ThumbnailRunnable shrinks baseBitmap, keeps its center square as originalBitmap, rebuilds
 * the filter list and shows baseBitmap on the canvas.
 */
package com.obrivik.addwatermarkonphotos;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;

import com.obrivik.addwatermarkonphotos.callback.ResultCallback;
import com.obrivik.addwatermarkonphotos.target.ResourceTarget;

class SquareBitmapTarget extends ResourceTarget<Bitmap> {

    final EditActivity activity;
    SquareBitmapTarget(EditActivity a) {
        activity = a;
    }

    @Override
    public void onResourceReady(Bitmap bm, ResultCallback<? super Bitmap> by) {
        // Center the loaded image on a square canvas
        Bitmap temp = Bitmap.createBitmap(activity.screenWidth,activity.screenWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        // Only the first mismatching side is centered and stored: with a 1080 px screen and an
        // 810×1080 image, cropLeft becomes (1080 - 810) / 2 = 135 and cropTop keeps its earlier
        // value.
        if (this.activity.screenWidth != bm.getWidth()) {
            this.activity.cropLeft = (this.activity.screenWidth -bm.getWidth()) / 2;
            canvas.drawBitmap(bm, (this.activity.screenWidth -bm.getWidth()) / 2, 0,null);
        } else if (this.activity.screenWidth != bm.getHeight()) {
            this.activity.cropTop  = (this.activity.screenWidth -bm.getHeight()) / 2;
            canvas.drawBitmap(bm, 0, (this.activity.screenWidth -bm.getHeight()) / 2,null);
        } else {
            canvas.drawBitmap(bm, 0, 0,null);
        }

        // temp is mutable, so each call returns its own bitmap, and croppedBitmap stays as it is
        // when baseBitmap is later replaced; the rectangle must lie inside temp or createBitmap
        // throws.
        activity.croppedBitmap = Bitmap.createBitmap(temp,activity.cropLeft,activity.cropTop,activity.cropWidth,activity.cropHeight);
        activity.baseBitmap = Bitmap.createBitmap(temp,activity.cropLeft,activity.cropTop,activity.cropWidth,activity.cropHeight);
        Handler handler = new Handler();
        handler.postDelayed(new ThumbnailRunnable(), 50);
    }

    class ThumbnailRunnable implements Runnable {

        @Override
        @SuppressLint("WrongConstant")
        public void run() {
            // Scale factor that brings the shorter side down to about 144 px; a shorter side
            // below 144 px is kept as it is.
            int bagi = 0;
            // For 1080×810, bagi = 810 / 144 = 5 and the scaled copy is 216×162; a 100 px side
            // gives 0, which is raised to 1.
            if (activity.baseBitmap.getWidth() > activity.baseBitmap.getHeight()) {
                bagi = Math.max(1, activity.baseBitmap.getHeight() / 144);
            }
            else{
                bagi = Math.max(1, activity.baseBitmap.getWidth() / 144);
            }
            Log.d("pesan","bagi="+bagi);
            Bitmap litt = Bitmap.createScaledBitmap(activity.baseBitmap, activity.baseBitmap.getWidth() / bagi, activity.baseBitmap.getHeight() / bagi, false);

            // The 216×162 copy gives a square of side 162 taken from x = 108 - 81 = 27, its
            // horizontal middle.
            if (litt.getWidth() >= litt.getHeight()) {
                activity.originalBitmap = Bitmap.createBitmap(litt,
                        litt.getWidth() / 2 - litt.getHeight() / 2,
                        0,
                        litt.getHeight(),
                        litt.getHeight());
            } else {
                activity.originalBitmap = Bitmap.createBitmap(litt,
                        0,
                        litt.getHeight() / 2 - litt.getWidth() / 2,
                        litt.getWidth(),
                        litt.getWidth());
            }

            activity.loadFilters();
            activity.filterAdapter.notifyDataSetChanged();
            activity.canvasImageView.setImageBitmap(activity.baseBitmap);
        }
    }
}
