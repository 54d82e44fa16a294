/*
 * Runs a per-pixel function over a bitmap on the CPU. apply records the size, reads all pixels
 * into one array, calls prepare once, calls filter for each pixel in row order and writes the
 * results into a new ARGB_8888 bitmap. Subclasses override prepare to load extra data such as the
 * second input, and filter to compute one pixel. The static helpers turn channels into 0..1 floats
 * and back, with clamping. width and height are fields set by each apply, so prepare and filter
 * see the size of the image being filtered at that moment.
 */
package com.obrivik.addwatermarkonphotos.gpufilters;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Base of the image filters: computes each output pixel from the input pixel, its position and,
 * for filters with a second input, the bitmap given by setBitmap. The base filter keeps the image.
 */
public class GpuFilter {

    /**
     * The second input, set by setBitmap; the base class reads it only through secondPixels.
     */
    protected Bitmap bitmap;
    protected int width;
    protected int height;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap apply(Bitmap input) {
        width = input.getWidth();
        height = input.getHeight();
        // Pixel (x, y) sits at index y * width + x because getPixels is given stride width.
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        prepare();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = filter(pixels[y * width + x], x, y);
            }
        }
        // The input bitmap is left unchanged and a new bitmap is returned.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Runs once per apply, after width and height are known.
     */
    protected void prepare() {
    }

    protected int filter(int color, int x, int y) {
        return color;
    }

    /**
     * The pixels of the second input scaled to the size of the image being filtered.
     */
    protected int[] secondPixels() {
        // setBitmap must have been called before apply. The second input is stretched to exactly
        // the image size, so its aspect ratio is not kept.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    protected static int rgb(int alpha, float r, float g, float b) {
        return Color.argb(alpha, channel(r), channel(g), channel(b));
    }

    protected static int channel(float value) {
        // Clamps to 0..1 before scaling: 0.5 gives round(127.5) = 128, -0.2 gives 0 and 1.3 gives
        // 255.
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }

    protected static float red(int color) {
        return Color.red(color) / 255f;
    }

    protected static float green(int color) {
        return Color.green(color) / 255f;
    }

    protected static float blue(int color) {
        return Color.blue(color) / 255f;
    }
}
