/*
 * Shifts hue by rotating the colour's chroma while keeping its brightness. The angle's cosine and
 * sine are computed once in the constructor.
 */
package com.obrivik.addwatermarkonphotos.gpufilters;

import android.graphics.Color;

/**
 * Turns the hue by an angle in radians: the chroma (I, Q) of the YIQ colour is rotated and the
 * luma kept.
 */
public class HueFilter extends GpuFilter {

    private final double cos;
    private final double sin;

    public HueFilter(float angle) {
        cos = Math.cos(angle);
        sin = Math.sin(angle);
    }

    @Override
    protected int filter(int color, int x, int y) {
        float r = red(color);
        float g = green(color);
        float b = blue(color);
        // Greys have no chroma: for r = g = b = 0.5, i and q both come out 0, so no angle changes
        // them.
        double luma = 0.299 * r + 0.587 * g + 0.114 * b;
        double i = 0.596 * r - 0.274 * g - 0.322 * b;
        double q = 0.211 * r - 0.523 * g + 0.312 * b;
        double turnedI = i * cos - q * sin;
        double turnedQ = i * sin + q * cos;
        // Converts back from YIQ to RGB; rgb() clamps the results to 0..1.
        return rgb(Color.alpha(color), (float) (luma + 0.956 * turnedI + 0.621 * turnedQ),
                (float) (luma - 0.272 * turnedI - 0.647 * turnedQ), (float) (luma - 1.106 * turnedI + 1.703 * turnedQ));
    }
}
