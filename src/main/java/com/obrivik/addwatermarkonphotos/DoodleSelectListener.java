/*
 * Loads the tapped doodle from assets, records it as baseBitmap and places it as a sticker.
 */
package com.obrivik.addwatermarkonphotos;

import android.graphics.Bitmap;
import android.view.View;

import com.obrivik.addwatermarkonphotos.custom.RecyclerItemClickListener;

/**
 * Adds the tapped doodle to the canvas as a sticker.
 */
class DoodleSelectListener implements RecyclerItemClickListener.OnItemClickListener {

    final EditActivity activity;

    DoodleSelectListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.selectedDoodleIndex = position;
        String path = activity.doodleItems.get(position).getPath().replace("file:///android_asset/", "");
        Bitmap bitmap = EditActivity.loadAssetBitmap(activity, path, false);
        // A later No Overlay choice puts this doodle back, since OverlaySelectListener restores
        // baseBitmap.
        activity.baseBitmap = bitmap;
        activity.addStickerView(bitmap);
    }

    @Override
    public void onLongItemClick(View view, int position) {
    }
}
