/*
 * Copies the alpha of the second input, scaled to the image size, onto the filtered colours, so
 * setBitmap must be called before apply.
 */
package com.obrivik.addwatermarkonphotos.filters;

import android.graphics.Color;

import com.obrivik.addwatermarkonphotos.gpufilters.GpuFilter;

/**
 * Keeps the filtered colours and takes the alpha of the bitmap given by setBitmap, so the clear
 * parts of a sticker stay clear after a colour filter.
 */
public class BitmapFilter extends GpuFilter {

    private int[] source;

    @Override
    protected void prepare() {
        source = secondPixels();
    }

    @Override
    protected int filter(int color, int x, int y) {
        // The low 24 bits keep red, green and blue, and the top byte takes the second input's
        // alpha at the same index, laid out row by row with stride width.
        return (color & 0x00FFFFFF) | (source[y * width + x] & 0xFF000000);
    }
}
