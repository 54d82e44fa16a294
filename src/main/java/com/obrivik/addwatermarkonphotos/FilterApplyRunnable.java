/*
 * Applies the filter at a given position in filterItems to a copy of baseBitmap with GPUImage, and
 * shows the result on the selected sticker or, when nothing is selected, on the main canvas image.
 * The lookup strength comes from intensitySeekBar, scaled from 0 to 100 down to 0.0 to 1.0. A
 * short asset path skips filtering and puts baseBitmap back instead.
 */
package com.obrivik.addwatermarkonphotos;

import android.graphics.Bitmap;
import android.util.Log;

import com.obrivik.addwatermarkonphotos.filters.BitmapFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.GpuFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.LookupFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;

class FilterApplyRunnable implements Runnable {
    final int index;
    final EditActivity activity;

    FilterApplyRunnable(EditActivity activity, int i) {
        this.activity = activity;
        this.index = i;
    }

    @Override
    public void run() {
        long t = System.currentTimeMillis();
        GPUImage mGPUImage = new GPUImage(this.activity);
        LookupFilter filt = new LookupFilter(this.activity.intensitySeekBar.getProgress() / 100.0f);
        String url = this.activity.filterItems.get(this.index).getPath();
        Log.d("pesan", "isis=" + url);
        // A path of ten characters or fewer counts as having no lookup image, so the unfiltered
        // baseBitmap is shown.
        if (url.length() > 10) {
            Bitmap original = Bitmap.createBitmap(this.activity.baseBitmap);
            filt.setBitmap(EditActivity.loadAssetBitmap(this.activity, url, false));
            mGPUImage.setFilter(filt);
            // Two passes run on the same GPUImage: the lookup filter first, then a BitmapFilter
            // given the unfiltered copy, applied to the lookup result.
            Bitmap filtered = mGPUImage.getBitmapWithFilterApplied(original);
            GpuFilter sourceFilt = new BitmapFilter();
            sourceFilt.setBitmap(original);
            mGPUImage.setFilter(sourceFilt);
            filtered = mGPUImage.getBitmapWithFilterApplied(filtered);
            Log.d("pesan", "waktu2=" + (System.currentTimeMillis() - t));
            // When a text is selected and no sticker is, neither branch matches and no view is
            // updated.
            if (this.activity.selectedStickerIndex != -1) {
                this.activity.stickerViews.get(this.activity.selectedStickerIndex).setImageBitmap(filtered);
            } else if (this.activity.selectedStickerIndex == -1 && this.activity.selectedTextIndex == -1) {
                this.activity.canvasImageView.setImageBitmap(filtered);
            }
        } else if (this.activity.selectedStickerIndex != -1) {
            this.activity.stickerViews.get(this.activity.selectedStickerIndex).setImageBitmap(this.activity.baseBitmap);
        } else if (this.activity.selectedStickerIndex == -1 && this.activity.selectedTextIndex == -1) {
            this.activity.canvasImageView.setImageBitmap(this.activity.baseBitmap);
        }
    }
}
