/*
 * Shifts every colour channel by one fixed amount, in 0..1 units, and keeps alpha.
 */
package com.obrivik.addwatermarkonphotos.gpufilters;

import android.graphics.Color;

/**
 * Adds brightness (-1..1) to each colour channel.
 */
public class BrightnessFilter extends GpuFilter {

    private final float brightness;

    public BrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected int filter(int color, int x, int y) {
        // Results are clamped by channel(): red 0.9 plus 0.2 gives 1.1, which is stored as 255.
        return rgb(Color.alpha(color), red(color) + brightness, green(color) + brightness, blue(color) + brightness);
    }
}
