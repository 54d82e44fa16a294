/*
 * Blends the second input over the image with the overlay mode, weighted by the overlay's alpha at
 * each pixel; setBitmap must come before apply.
 */
package com.obrivik.addwatermarkonphotos.gpufilters;

import android.graphics.Color;

/**
 * Overlay blend of the bitmap given by setBitmap, scaled to the image, applied by its alpha: dark
 * channels are multiplied, light ones screened.
 */
public class OverlayFilter extends GpuFilter {

    private int[] overlay;

    @Override
    protected void prepare() {
        overlay = secondPixels();
    }

    @Override
    protected int filter(int color, int x, int y) {
        int top = overlay[y * width + x];
        float alpha = Color.alpha(top) / 255f;
        return rgb(Color.alpha(color), blend(red(color), red(top), alpha),
                blend(green(color), green(top), alpha), blend(blue(color), blue(top), alpha));
    }

    private static float blend(float base, float top, float alpha) {
        // Base 0.25 with top 0.5 gives 0.25, and base 0.75 with top 0.5 gives 0.75, so a mid-grey
        // overlay leaves the image as it is.
        float blended = base < 0.5f ? 2f * base * top : 1f - 2f * (1f - base) * (1f - top);
        // Alpha 0 returns base unchanged, so the clear parts of the overlay leave the image
        // untouched.
        return base + (blended - base) * alpha;
    }
}
