// Stand-in for the GPU image renderer (no GPU renderer here): it hands the bitmap to the filter set
// with setFilter, which computes its pixels itself, and returns the result.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import com.obrivik.addwatermarkonphotos.gpufilters.GpuFilter;

public class GPUImage {

    private GpuFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(GpuFilter filter) {
        this.filter = filter;
    }

    /**
     * Throws NullPointerException if setFilter was never called, unlike GPUImage, which starts
     * with a pass-through filter.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter.apply(bitmap);
    }
}
