/*
 * Closes whatever tool is open and returns the editor to its main toolbar.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

/**
 * Ends the current tool: clears the selection (the photo becomes baseBitmap again), hides the tool
 * panels and shows the main tools.
 */
class DoneClickListener implements View.OnClickListener {

    final EditActivity activity;

    DoneClickListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelection();
        // Every tool panel is hidden, whichever one was open; GONE also frees their layout space,
        // so only mainToolsPanel remains.
        View[] panels = {activity.filterPanel, activity.colorPanel, activity.opacityPanel, activity.doodleToolbar,
                activity.resetPanel, activity.sliderPanel, activity.rotationSliderPanel, activity.stickerPanel};
        for (View panel : panels) {
            panel.setVisibility(View.GONE);
        }
        activity.mainToolsPanel.setVisibility(View.VISIBLE);
    }
}
