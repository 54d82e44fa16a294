/*
 * Scales each channel's distance from the pixel's luminance by the saturation factor and keeps
 * alpha.
 */
package com.obrivik.addwatermarkonphotos.gpufilters;

import android.graphics.Color;

/**
 * Moves each colour away from (above 1) or toward (below 1) its luminance; 0 gives grey.
 */
public class SaturationFilter extends GpuFilter {

    private final float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected int filter(int color, int x, int y) {
        float r = red(color);
        float g = green(color);
        float b = blue(color);
        // These luminance weights favour green. Pure red gives 0.2125, so saturation 0 turns it
        // into grey 54.
        float luminance = 0.2125f * r + 0.7154f * g + 0.0721f * b;
        // Above 1 the channels can overshoot; rgb() clamps them.
        return rgb(Color.alpha(color), luminance + (r - luminance) * saturation,
                luminance + (g - luminance) * saturation, luminance + (b - luminance) * saturation);
    }
}
