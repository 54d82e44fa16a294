/*
 * Runs each filter on tiny bitmaps and checks the exact output pixels, allowing a difference of 1
 * per channel in assertColor. image builds a bitmap filled with one colour, or from a row-major
 * pixel array. one applies a filter to a 1 × 1 image and returns its pixel. Filters that blend
 * with a second bitmap receive it through setBitmap before apply.
 */
package com.obrivik.addwatermarkonphotos;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.obrivik.addwatermarkonphotos.filters.BitmapFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.BrightnessFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.ContrastFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.GpuFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.GpuFilterGroup;
import com.obrivik.addwatermarkonphotos.gpufilters.HueFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.LookupFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.OverlayFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.SaturationFilter;
import com.obrivik.addwatermarkonphotos.gpufilters.VignetteFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A known pixel in, the expected pixel out, for each filter. */
@RunWith(RobolectricTestRunner.class)
public class GpuFiltersTest {

    private static final int SAMPLE = Color.rgb(100, 150, 200);

    private static Bitmap image(int width, int height, int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single colour fills the whole bitmap; otherwise the array must hold exactly width ×
        // height pixels in row order.
        if (colors.length == 1) {
            bitmap.eraseColor(colors[0]);
        } else {
            bitmap.setPixels(colors, 0, width, 0, 0, width, height);
        }
        return bitmap;
    }

    private static int one(GpuFilter filter, int color) {
        return filter.apply(image(1, 1, color)).getPixel(0, 0);
    }

    private static void assertColor(int red, int green, int blue, int actual) {
        assertEquals("red", red, Color.red(actual), 1);
        assertEquals("green", green, Color.green(actual), 1);
        assertEquals("blue", blue, Color.blue(actual), 1);
    }

    @Test
    public void colourAdjustments() {
        // Brightness 0.2 adds 0.2 × 255 = 51 to each channel: 100, 150, 200 become 151, 201, 251.
        assertColor(151, 201, 251, one(new BrightnessFilter(0.2f), SAMPLE));
        // Contrast 2 doubles each channel's distance from the midpoint: 100 becomes 72, 150
        // becomes 172, and 200 would give 272, so it is clamped to 255.
        assertColor(72, 172, 255, one(new ContrastFilter(2f), SAMPLE));
        // Saturation 0 gives the luminance grey 0.2125 × 100 + 0.7154 × 150 + 0.0721 × 200 ≈ 143.
        // Saturation 2 gives 2 × channel - 143: 57, 157 and 257, clamped to 255.
        assertColor(143, 143, 143, one(new SaturationFilter(0f), SAMPLE));
        assertColor(57, 157, 255, one(new SaturationFilter(2f), SAMPLE));
        assertColor(0, 152, 153, one(new HueFilter((float) Math.PI), Color.RED));
        // A zero hue shift must return the pixel unchanged, with no rounding drift.
        assertEquals(SAMPLE, one(new HueFilter(0f), SAMPLE));
    }

    @Test
    public void groupAppliesInOrder() {
        GpuFilterGroup flattenLast = new GpuFilterGroup();
        flattenLast.addFilter(new BrightnessFilter(0.25f));
        // Contrast 0 collapses every channel to the midpoint 128, so applying it last erases the
        // earlier brightening.
        flattenLast.addFilter(new ContrastFilter(0f));
        assertColor(128, 128, 128, one(flattenLast, SAMPLE));
        GpuFilterGroup brightenLast = new GpuFilterGroup();
        brightenLast.addFilter(new ContrastFilter(0f));
        brightenLast.addFilter(new BrightnessFilter(0.25f));
        // Brightening after the collapse gives (0.5 + 0.25) × 255 ≈ 191, which shows that filters
        // run in the order they were added.
        assertColor(191, 191, 191, one(brightenLast, SAMPLE));
    }

    @Test
    public void vignetteDarkensAwayFromTheCentre() {
        // The centre pixel lies about 0.07 from (0.5, 0.5), inside the 0.3 start, so it stays
        // white. The corner pixel lies about 0.636 out; the smooth ramp between 0.3 and 0.75 gives
        // about 0.84 there, leaving 255 × 0.16 ≈ 41.
        Bitmap out = new VignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f)
                .apply(image(10, 10, Color.WHITE));
        assertEquals(Color.WHITE, out.getPixel(5, 5));
        assertColor(41, 41, 41, out.getPixel(0, 0));
    }

    @Test
    public void lookupAddressesTilesByBlueAndMixesByIntensity() {
        // 8 x 8 tiles of 8 px: blue picks the tile, red the column and green the row; each entry
        // holds the inverted colour
        int[] table = new int[64 * 64];
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // The tile index runs from 0 to 63: tile row × 8 + tile column.
                int slice = (y / 8) * 8 + x / 8;
                table[y * 64 + x] = Color.rgb(255 - (x % 8) * 255 / 7, 255 - (y % 8) * 255 / 7, 255 - slice * 255 / 63);
            }
        }
        LookupFilter full = new LookupFilter();
        full.setBitmap(image(64, 64, table));
        // Pure blue picks the last tile at column 0 and row 0, whose inverted entry is (255, 255,
        // 0), used in full.
        assertColor(255, 255, 0, one(full, Color.BLUE));
        LookupFilter half = new LookupFilter(0.5f);
        half.setBitmap(image(64, 64, table));
        // Red picks tile 0 at column 7 and row 0, giving (0, 255, 255); intensity 0.5 mixes that
        // halfway with red, giving about 128 on each channel.
        assertColor(128, 128, 128, one(half, Color.RED));
    }

    @Test
    public void overlayBlendsByTheOverlaysAlpha() {
        OverlayFilter overlay = new OverlayFilter();
        overlay.setBitmap(image(2, 1, Color.WHITE, Color.TRANSPARENT));
        int base = Color.rgb(64, 192, 128);
        Bitmap out = overlay.apply(image(2, 1, base, base));
        // The overlay blend applied to base (64, 192, 128) with white gives 2 × 64 = 128 where the
        // base channel is below the midpoint, and 255 where it is at or above it.
        assertColor(128, 255, 255, out.getPixel(0, 0));
        // The transparent overlay pixel leaves the base pixel exactly as it was.
        assertEquals(base, out.getPixel(1, 0));
    }

    @Test
    public void bitmapFilterKeepsColoursAndTakesTheAlpha() {
        BitmapFilter filter = new BitmapFilter();
        filter.setBitmap(image(2, 1, Color.TRANSPARENT, Color.BLACK));
        // The output keeps the input's colour and takes each pixel's alpha from the filter's
        // bitmap: transparent gives alpha 0, and opaque black leaves the red pixel unchanged.
        Bitmap out = filter.apply(image(2, 1, Color.RED, Color.RED));
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(Color.RED, out.getPixel(1, 0));
    }
}
