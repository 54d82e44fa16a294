/*
 * Touch handler for the resize handle. It grows or shrinks the selected sticker or text by how
 * much farther the finger is from the item's centre than it was at touch-down. Stickers change
 * width and height one-to-one with that distance. Text changes its size by 0.2 px per px.
 * ACTION_DOWN stores the start values in EditActivity's shared gesture fields and ACTION_MOVE
 * reads them. The selection border and frame follow the new size.
 */
package com.obrivik.addwatermarkonphotos;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class ResizeTouchListener implements View.OnTouchListener{
    final EditActivity activity;

    ResizeTouchListener(EditActivity activity){
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(activity.selectedStickerIndex!=-1) {
            //resize teks dengan komponen gambar
            int currentX = (int)event.getRawX()- activity.getAbsoluteLeft(activity.canvasFrame);
            int currentY = (int)event.getRawY()- activity.getAbsoluteTop(activity.canvasFrame);

            ImageView selectedSticker = activity.stickerViews.get(activity.selectedStickerIndex);

            // Offsets from the sticker's centre in canvas coordinates. The half size uses integer
            // division.
            float deltaX = currentX-(selectedSticker.getX()+selectedSticker.getWidth()/2);
            float deltaY = currentY-(selectedSticker.getY()+selectedSticker.getHeight()/2);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The finger's distance from the centre at touch-down; later moves are
                    // measured against it.
                    activity.gestureStart = Math.sqrt(deltaX*deltaX+deltaY*deltaY);
                    activity.startX = currentX;
                    activity.startY = currentY;
                    activity.startWidth = selectedSticker.getWidth();
                    activity.startHeight = selectedSticker.getHeight();
                    break;

                case MotionEvent.ACTION_MOVE:
                    double distance = Math.sqrt(deltaX*deltaX+deltaY*deltaY);
                    // Both sides change by the same amount, so the shape is not kept. For start
                    // 200x100, gestureStart 100 and distance 150, the result is 250x150. For
                    // distance 0 it is 100x1, because the lower limit is 1.
                    double width = Math.max(1, activity.startWidth+(distance-activity.gestureStart)*1);
                    double height = Math.max(1, activity.startHeight+(distance-activity.gestureStart)*1);
                    Log.d("pesan","1="+width+",2="+height);

                    ViewGroup.LayoutParams params = selectedSticker.getLayoutParams();
                    // The cast truncates toward zero. The size stays at least 1 px, as 0 and below
                    // would hide the sticker or be read as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
                    params.width = (int)width;
                    params.height = (int)height;
                    selectedSticker.setLayoutParams(params);

                    ViewGroup.LayoutParams paramsselectionBorder = activity.selectionBorder.getLayoutParams();
                    paramsselectionBorder.width = (int)width;
                    paramsselectionBorder.height = (int)height;
                    activity.selectionBorder.setLayoutParams(paramsselectionBorder);

                    // Layout changes keep X and Y, so the sticker grows right and down. Its centre
                    // then moves, and later distances are measured from the new centre.
                    activity.selectionFrame.setX(selectedSticker.getX()- EditActivity.dpToPx(activity,10));
                    activity.selectionFrame.setY(selectedSticker.getY()- EditActivity.dpToPx(activity,10));
                    break;
            }
        }
        //resize teks dengan komponen teks
        if(activity.selectedTextIndex!=-1) {
            int currentX = (int)event.getRawX()- activity.getAbsoluteLeft(activity.canvasFrame);
            int currentY = (int)event.getRawY()- activity.getAbsoluteTop(activity.canvasFrame);

            TextView selectedTextView = activity.textViews.get(activity.selectedTextIndex);

            float deltaX = currentX-(selectedTextView.getX()+selectedTextView.getWidth()/2);
            float deltaY = currentY-(selectedTextView.getY()+selectedTextView.getHeight()/2);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activity.gestureStart = Math.sqrt(deltaX*deltaX+deltaY*deltaY);
                    activity.startX = currentX;
                    activity.startY = currentY;
                    // In pixels, and ACTION_MOVE scales from this value.
                    activity.startTextSize = selectedTextView.getTextSize();

                    Log.d("pesan","0="+selectedTextView.getTextSize());
                    selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) activity.startTextSize);
                    Log.d("pesan","1="+selectedTextView.getTextSize());
                    break;

                case MotionEvent.ACTION_MOVE:
                    double distance = Math.sqrt(deltaX*deltaX+deltaY*deltaY);
                    // With startTextSize 40 px, gestureStart 100 and distance 200, the size
                    // becomes 40 + 100 × 0.2 = 60 px.
                    double textSize = activity.startTextSize+(distance-activity.gestureStart)*0.2;
                    Log.d("pesan","1="+textSize+",2="+ activity.startTextSize);

                    selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);

                    ViewGroup.LayoutParams paramsselectionBorder = activity.selectionBorder.getLayoutParams();
                    // The border is sized from the text view's current width and height.
                    paramsselectionBorder.width = selectedTextView.getWidth();
                    paramsselectionBorder.height = selectedTextView.getHeight();
                    activity.selectionBorder.setLayoutParams(paramsselectionBorder);

                    activity.selectionFrame.setX(selectedTextView.getX()- EditActivity.dpToPx(activity,10));
                    activity.selectionFrame.setY(selectedTextView.getY()- EditActivity.dpToPx(activity,10));
                    break;
            }
        }
        // Returning true keeps the handle receiving move events.
        return true;
    }
}
