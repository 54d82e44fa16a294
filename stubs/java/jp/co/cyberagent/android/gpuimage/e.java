// Stand-in for the GPU image renderer (no GPU renderer here): it hands the bitmap to the filter set
// with a(GpuFilter), which computes its pixels itself, and returns the result.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import com.obrivik.addwatermarkonphotos.gpufilters.GpuFilter;

public class e {

    private GpuFilter filter;

    public e(Context context) {
    }

    public void a(GpuFilter filter) {
        this.filter = filter;
    }

    public Bitmap a(Bitmap bitmap) {
        return filter.apply(bitmap);
    }
}
