/*
 * Blends each pixel toward a fixed colour by its distance from a centre given as fractions of the
 * image size. Pixels within start are unchanged, and pixels beyond end take the full colour.
 */
package com.obrivik.addwatermarkonphotos.gpufilters;

import android.graphics.Color;
import android.graphics.PointF;

/**
 * Darkens toward a colour away from a centre: each pixel is mixed with the colour by the
 * smoothstep of its distance from the centre (in image-relative units) between start and end.
 */
public class VignetteFilter extends GpuFilter {

    private final PointF center;
    /**
     * Red, green and blue in 0..1, read from indexes 0 to 2.
     */
    private final float[] color;
    private final float start;
    private final float end;

    public VignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    @Override
    protected int filter(int pixel, int x, int y) {
        // The +0.5 measures from the pixel centre: in a 100 px wide image, pixel 49 sits at 0.495.
        float dx = (x + 0.5f) / width - center.x;
        float dy = (y + 0.5f) / height - center.y;
        float t = Math.max(0f, Math.min(1f, ((float) Math.sqrt(dx * dx + dy * dy) - start) / (end - start)));
        // Smoothstep eases the edge: t 0.25 gives 0.15625 and t 0.5 gives 0.5.
        float amount = t * t * (3f - 2f * t);
        return rgb(Color.alpha(pixel), red(pixel) + (color[0] - red(pixel)) * amount,
                green(pixel) + (color[1] - green(pixel)) * amount, blue(pixel) + (color[2] - blue(pixel)) * amount);
    }
}
