/*
 * Zooms the canvas frame in by a fixed step on each click. zoomBy is shared with the zoom-out
 * listener, which passes a negative step, and it keeps the activity's zoom field and the frame's
 * scale equal.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

/**
 * Enlarges the canvas by one zoom step.
 */
class ZoomInClickListener implements View.OnClickListener {

    static final double ZOOM_STEP = 0.1;

    final EditActivity activity;

    ZoomInClickListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        zoomBy(activity, ZOOM_STEP);
    }

    /** Zooms by step, down to one step at the least. */
    static void zoomBy(EditActivity activity, double step) {
        // The floor is one step: at zoom 0.15, zooming out gives 0.05, which is raised to 0.1, so
        // the scale never reaches zero or goes negative.
        activity.zoom = Math.max(ZOOM_STEP, activity.zoom + step);
        activity.canvasFrame.setScaleX((float) activity.zoom);
        activity.canvasFrame.setScaleY((float) activity.zoom);
    }
}
