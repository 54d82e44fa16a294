/*
 * Rotation handle: turns the selected sticker or text so it follows the finger's angle around the
 * item's centre. On touch-down, gestureStart stores the finger angle minus the item's current
 * rotation. On move, the rotation becomes the current angle minus that value, so the item keeps
 * its starting rotation and turns only by the change in angle. The selection frame gets the same
 * rotation.
 */
package com.obrivik.addwatermarkonphotos;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RotateTouchListener implements View.OnTouchListener {
    final EditActivity activity;

    RotateTouchListener(EditActivity activity){
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent e) {

        if(activity.selectedStickerIndex!=-1) {
            // The finger position in canvas coordinates. x1 and y1 below are the sticker's centre.
            int x2 = (int)e.getRawX() -activity.getAbsoluteLeft(activity.canvasFrame);
            int y2 = (int)e.getRawY() -activity.getAbsoluteTop(activity.canvasFrame);

            ImageView selectedSticker = activity.stickerViews.get(activity.selectedStickerIndex);
            float x1 = selectedSticker.getX()+selectedSticker.getWidth()/2;
            float y1 = selectedSticker.getY()+selectedSticker.getHeight()/2;
            switch (e.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    Log.d("pesan","r="+selectedSticker.getRotation());
                    // For a finger angle of 30 and a rotation of 10, gestureStart is 20. Moving
                    // the finger to 75 then sets the rotation to 55, with no jump at touch-down.
                    activity.gestureStart = activity.angleBetween(x2, y2, x1, y1) - selectedSticker.getRotation();
                    break;

                case MotionEvent.ACTION_MOVE:

                    float currentAngle = activity.angleBetween(x2, y2, x1, y1);
                    selectedSticker.setRotation(currentAngle-(float)activity.gestureStart);
                    activity.selectionFrame.setRotation(currentAngle-(float)activity.gestureStart);
                    break;
            }
        }

        // The same steps for a selected text view.
        if(activity.selectedTextIndex!=-1){
            int x2 = (int)e.getRawX() -activity.getAbsoluteLeft(activity.canvasFrame);
            int y2 = (int)e.getRawY() -activity.getAbsoluteTop(activity.canvasFrame);

            TextView selectedTextView = activity.textViews.get(activity.selectedTextIndex);
            float x1 = selectedTextView.getX()+selectedTextView.getWidth()/2;
            float y1 = selectedTextView.getY()+selectedTextView.getHeight()/2;
            switch (e.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    Log.d("pesan","r="+selectedTextView.getRotation());
                    activity.gestureStart = activity.angleBetween(x2, y2, x1, y1) - selectedTextView.getRotation();
                    break;

                case MotionEvent.ACTION_MOVE:

                    float currentAngle = activity.angleBetween(x2, y2, x1, y1);
                    selectedTextView.setRotation(currentAngle-(float)activity.gestureStart);
                    activity.selectionFrame.setRotation(currentAngle-(float)activity.gestureStart);
                    break;
            }
        }

        // Returning true keeps the handle receiving move events.
        return true;
    }
}
