/*
 * Stretches or squeezes each channel around mid grey and keeps alpha.
 */
package com.obrivik.addwatermarkonphotos.gpufilters;

import android.graphics.Color;

/**
 * Scales each channel's distance from mid grey by contrast (0..2; 1 keeps the image).
 */
public class ContrastFilter extends GpuFilter {

    private final float contrast;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected int filter(int color, int x, int y) {
        // Mid grey 0.5 never moves. With contrast 2, a channel of 0.75 becomes 1.0; with contrast
        // 0, every channel becomes 0.5 and is stored as 128.
        return rgb(Color.alpha(color), (red(color) - 0.5f) * contrast + 0.5f,
                (green(color) - 0.5f) * contrast + 0.5f, (blue(color) - 0.5f) * contrast + 0.5f);
    }
}
