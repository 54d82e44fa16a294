/*
 * Chains filters, so each filter's output bitmap becomes the next filter's input.
 */
package com.obrivik.addwatermarkonphotos.gpufilters;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies its filters one after another, in the order they were added.
 */
public class GpuFilterGroup extends GpuFilter {

    private final List<GpuFilter> filters = new ArrayList<>();

    public void addFilter(GpuFilter filter) {
        filters.add(filter);
    }

    @Override
    public Bitmap apply(Bitmap input) {
        // With no filters, the input bitmap itself is returned, not a copy. This apply never uses
        // the group's own prepare, filter or size fields.
        Bitmap result = input;
        for (GpuFilter filter : filters) {
            result = filter.apply(result);
        }
        return result;
    }
}
