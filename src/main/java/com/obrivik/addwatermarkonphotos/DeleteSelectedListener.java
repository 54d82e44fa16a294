/*
 * Deletes the selected text or sticker from the editing canvas on click, but only while the
 * keyboard is not open for text editing. It works on EditActivity's shared selection state: the
 * view leaves canvasFrame and its list, the index goes back to -1, and the selection frame is
 * parked far outside the canvas.
 */
package com.obrivik.addwatermarkonphotos;

import android.util.Log;
import android.view.View;

class DeleteSelectedListener implements View.OnClickListener{
    final EditActivity activity;

    DeleteSelectedListener(EditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.d("pesan","close"+activity.editingText+","+activity.selectedTextIndex);

        if(activity.editingText==false&&activity.selectedTextIndex!=-1) {
            activity.selectionFrame.setX(5000);
            activity.selectionFrame.setY(5000);
            // The view is looked up by index before the list entry is removed, so this order must
            // stay.
            activity.canvasFrame.removeView(activity.textViews.get(activity.selectedTextIndex));
            activity.textViews.remove(activity.selectedTextIndex);
            activity.selectedTextIndex=-1;
        }

        if(activity.editingText==false&&activity.selectedStickerIndex!=-1){
            activity.selectionFrame.setX(5000);
            activity.selectionFrame.setY(5000);
            activity.canvasFrame.removeView(activity.stickerViews.get(activity.selectedStickerIndex));
            activity.stickerViews.remove(activity.selectedStickerIndex);
            activity.selectedStickerIndex=-1;
        }
        activity.baseBitmap = activity.croppedBitmap;
    }
}
