package com.obrivik.addwatermarkonphotos;

import android.view.View;

import com.obrivik.addwatermarkonphotos.custom.RecyclerItemClickListener;

/**
 * Blends the tapped overlay by the slider's strength, through the code the slider runs on release.
 */
class OverlaySelectListener implements RecyclerItemClickListener.OnItemClickListener {

    final EditActivity activity;

    OverlaySelectListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.selectedOverlayIndex = position;
        activity.currentTool = -2;
        activity.new ToolSeekBarListener().onStopTrackingTouch(activity.intensitySeekBar);
    }

    @Override
    public void onLongItemClick(View view, int position) {
    }
}
