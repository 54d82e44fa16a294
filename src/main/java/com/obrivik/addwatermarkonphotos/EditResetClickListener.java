/*
 * Returns the edit screen to its doodle toolbar. It hides the other tool panels, restores the tool
 * icons and reloads the doodle list with its first item selected and paging reset.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

class EditResetClickListener implements View.OnClickListener {

    final EditActivity activity;

    EditResetClickListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.textEditPanel.setVisibility(View.GONE);
        activity.stickerPanel.setVisibility(View.GONE);
        activity.framePanel.setVisibility(View.GONE);
        activity.cropPanel.setVisibility(View.GONE);
        activity.filterPanel.setVisibility(View.GONE);
        activity.opacityPanel.setVisibility(View.GONE);
        activity.colorPanel.setVisibility(View.GONE);
        activity.doodleToolbar.setVisibility(View.VISIBLE);
        activity.sizePanel.setVisibility(View.GONE);
        activity.resetPanel.setVisibility(View.GONE);

        activity.setToolIcons();
        activity.resetIcon.setImageResource(R.drawable.circle_reset_unselect);

        activity.loadDoodles();
        // Data, padding and selection are all set before notifyDataSetChanged, so the list redraws
        // once with the new state.
        activity.doodleAdapter.setPaddingDp(100);
        activity.doodleAdapter.setSelectedPosition(0);
        activity.doodleAdapter.notifyDataSetChanged();

        activity.doodlePage = 0;
        // -1 means no doodle is chosen, and page 0 is the first page.
        activity.selectedDoodleIndex = -1;
    }
}
