/*
 * Only panel visibilities and currentTool change; no filter is applied until one is tapped in the
 * list.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

/**
 * Opens the filter list in place of the overlay and doodle lists; the slider then sets the filter
 * intensity (tool -1).
 */
class FilterToolClickListener implements View.OnClickListener {

    final EditActivity activity;

    FilterToolClickListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.opacityPanel.setVisibility(View.GONE);
        activity.doodleToolbar.setVisibility(View.GONE);
        activity.filterPanel.setVisibility(View.VISIBLE);
        // Later slider changes then drive the filter rather than an overlay (tool -2).
        activity.currentTool = -1;
    }
}
