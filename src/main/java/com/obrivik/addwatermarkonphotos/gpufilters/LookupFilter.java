/*
 * Recolours an image through a colour table read from the second input once per apply. The two
 * nearest blue slices are blended, and the result is mixed with the original by intensity.
 * setBitmap must come before apply because prepare reads the lookup image.
 */
package com.obrivik.addwatermarkonphotos.gpufilters;

import android.graphics.Color;

/**
 * Maps colours through a lookup image of 8 x 8 tiles (set with setBitmap): blue picks the tile (64
 * steps, blended between the two nearest), red and green the pixel inside it. The result is mixed
 * with the original colour by intensity.
 */
public class LookupFilter extends GpuFilter {

    private final float intensity;
    /**
     * table holds the top-left side x side square of the lookup image, and tile is the edge length
     * of one of its 8 x 8 tiles.
     */
    private int[] table;
    private int side;
    private int tile;

    public LookupFilter() {
        this(1.0f);
    }

    public LookupFilter(float intensity) {
        this.intensity = intensity;
    }

    @Override
    protected void prepare() {
        side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For a 512 x 512 lookup image, tile is 64, so each tile holds 64 red by 64 green cells.
        tile = side / 8;
        table = new int[side * side];
        bitmap.getPixels(table, 0, side, 0, 0, side, side);
    }

    @Override
    protected int filter(int color, int x, int y) {
        // Blue 0.5 gives 31.5, so slices 31 and 32 each contribute half.
        float blue = blue(color) * 63f;
        int low = (int) Math.floor(blue);
        // At blue 1.0, low and high are both 63, which keeps the index inside the 64 slices.
        int high = Math.min(63, low + 1);
        float part = blue - low;
        int first = lookup(low, color);
        int second = lookup(high, color);
        float r = red(first) + (red(second) - red(first)) * part;
        float g = green(first) + (green(second) - green(first)) * part;
        float b = blue(first) + (blue(second) - blue(first)) * part;
        // Intensity 1 gives the table colour and 0 gives the original; alpha is always kept.
        return rgb(Color.alpha(color), red(color) + (r - red(color)) * intensity,
                green(color) + (g - green(color)) * intensity, blue(color) + (b - blue(color)) * intensity);
    }

    private int lookup(int slice, int color) {
        // Slice 31 starts at column 7 * tile and row 3 * tile, and red and green pick the cell
        // inside that tile.
        int column = (slice % 8) * tile + Math.round(red(color) * (tile - 1));
        int row = (slice / 8) * tile + Math.round(green(color) * (tile - 1));
        return table[row * side + column];
    }
}
