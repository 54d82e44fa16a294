/*
 * Records the tapped filter as selectedOverlayIndex, switches the slider to the filter tool and
 * applies the filter.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

import com.obrivik.addwatermarkonphotos.custom.RecyclerItemClickListener;

/**
 * Applies the tapped filter at the slider's intensity; releasing the slider applies it again.
 */
class FilterSelectListener implements RecyclerItemClickListener.OnItemClickListener {

    final EditActivity activity;

    FilterSelectListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Filters share selectedOverlayIndex with overlays; currentTool -1 tells the slider which
        // of the two it drives.
        activity.selectedOverlayIndex = position;
        activity.currentTool = -1;
        activity.applyFilterOnUiThread(position);
    }

    @Override
    public void onLongItemClick(View view, int position) {
    }
}
