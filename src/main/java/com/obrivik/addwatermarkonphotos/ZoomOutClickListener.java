/*
 * Zooms the canvas frame out by calling ZoomInClickListener.zoomBy with the step negated, so both
 * directions share one zoom field and one lower limit.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

/**
 * Shrinks the canvas by one zoom step.
 */
class ZoomOutClickListener implements View.OnClickListener {

    final EditActivity activity;

    ZoomOutClickListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        ZoomInClickListener.zoomBy(activity, -ZoomInClickListener.ZOOM_STEP);
    }
}
