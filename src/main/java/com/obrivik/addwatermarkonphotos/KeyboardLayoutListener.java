/*
 * Detects the soft keyboard on each layout pass by comparing root and content heights, and drives
 * EditActivity's text editing from that. While the keyboard is open, it sets editingText and
 * resizes the selection border to follow whichever edit panel is visible as its text length
 * changes. When the keyboard closes after editing, it either clears the sticker input frame or
 * turns the textEditPanel contents into a new TextView on canvasFrame. That new view is selected
 * and given DragTouchListener. lastTextLength is shared by both panels.
 */
package com.obrivik.addwatermarkonphotos;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EditActivity activity;
    final View contentView;

    KeyboardLayoutListener(EditActivity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public void onGlobalLayout() {
        // The content view shrinks while the keyboard is shown. For example, a root of 2000 px and
        // content of 1300 px give 700 px. At a density of 3, 200 dp is 600 px, so that counts as
        // open.
        int heightDiff = contentView.getRootView().getHeight() -contentView.getHeight();
        // A smaller difference is not taken as an open keyboard.
        if (heightDiff> EditActivity.dpToPx(activity, 200)) {
            Log.d("pesan","ada");
            activity.editingText = true;

            Log.d("pesan","eksekusi");
            //resize teks dengan komponen teks, saat typing
                if(activity.lastTextLength!= activity.inputEditText.getText().toString().length()&& activity.inputEditFrame.getVisibility()== View.VISIBLE) {

                    // Reached only when the length differs from the last one recorded and the
                    // frame is visible, so layout passes without typing skip the resizing.
                    ViewGroup.LayoutParams paramsselectionBorder = activity.selectionBorder.getLayoutParams();
                    paramsselectionBorder.width = activity.inputEditFrame.getWidth();
                    paramsselectionBorder.height = activity.inputEditFrame.getHeight();
                    activity.selectionBorder.setLayoutParams(paramsselectionBorder);

                    // The frame sits 10 dp above and left of the item it surrounds. This same
                    // offset is used wherever the frame is placed.
                    activity.selectionFrame.setX(activity.inputEditFrame.getX()- EditActivity.dpToPx(activity,10));
                    activity.selectionFrame.setY(activity.inputEditFrame.getY()- EditActivity.dpToPx(activity,10));
                    // Recorded so the next layout pass only resizes after further typing.
                    activity.lastTextLength = activity.inputEditText.getText().toString().length();
                    Log.d("pesan","resize1");
                }

            // Same steps for the text panel. It shares lastTextLength with the branch above, so a
            // length recorded there is compared here too.
            if(activity.lastTextLength!= activity.textEditText.getText().toString().length()&& activity.textEditPanel.getVisibility()== View.VISIBLE) {

                ViewGroup.LayoutParams paramsselectionBorder = activity.selectionBorder.getLayoutParams();
                paramsselectionBorder.width = activity.textEditPanel.getWidth();
                paramsselectionBorder.height = activity.textEditPanel.getHeight();
                activity.selectionBorder.setLayoutParams(paramsselectionBorder);

                activity.selectionFrame.setX(activity.textEditPanel.getX()- EditActivity.dpToPx(activity,10));
                activity.selectionFrame.setY(activity.textEditPanel.getY()- EditActivity.dpToPx(activity,10));
                activity.lastTextLength = activity.textEditText.getText().toString().length();
                Log.d("pesan","resize2");
            }
            //resize teks dengan komponen teks, SEKALI SAAT typing selesai
        } else if (activity.editingText) {
            // Runs once per close, because editingText is only set while the keyboard is open and
            // is cleared at the end of this branch.
            Log.d("pesan","tidak ada");

            //EditText sticker selesai editing
            if(activity.inputEditFrame.getVisibility()== View.VISIBLE) {
                Log.d("pesan","eksekusi");

                    // Closing the sticker input clears the text selection, parks the frame off the
                    // canvas, empties and hides the input, and brings back the main tools.
                    activity.selectedTextIndex = -1;
                    activity.selectionFrame.setX(5000);
                    activity.selectionFrame.setY(5000);

                    activity.inputEditFrame.setVisibility(View.GONE);
                    activity.inputEditText.setText("");
                activity.editPanel.setVisibility(View.GONE);
                activity.mainToolsPanel.setVisibility(View.VISIBLE);
            }
            if(activity.textEditPanel.getVisibility()== View.VISIBLE) {
                Log.d("pesan","hayo");
                // Copies the typed text, gravity, position, rotation, size, colour and typeface
                // from the edit panel to a new TextView on the canvas.
                activity.textLayout = activity.layoutInflater.inflate(R.layout.text_image_view, activity.canvasFrame, false);
                TextView textView = (TextView) activity.textLayout.findViewById(R.id.text_view_item);
                activity.canvasFrame.addView(textView);

                activity.inputMethodManager.hideSoftInputFromWindow(activity.textEditText.getWindowToken(), 0);
                textView.setText(activity.textEditText.getText().toString());
                textView.setGravity(activity.textEditText.getGravity());
                // The half widths cancel, so X equals the panel's X. For example, 100 + 300/2 -
                // 300/2 = 100, which puts the text at the panel's top-left.
                textView.setX(activity.textEditPanel.getX()+activity.textEditPanel.getWidth()/2-activity.textEditPanel.getWidth()/2);
                textView.setY(activity.textEditPanel.getY()+activity.textEditPanel.getHeight()/2-activity.textEditPanel.getHeight()/2);
                textView.setRotation(activity.textEditPanel.getRotation());
                // getTextSize is in pixels, so setting it back in COMPLEX_UNIT_PX keeps the size
                // unchanged. The plain setTextSize(float) uses sp and would scale it again.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.textEditText.getTextSize());
                textView.setTextColor(activity.textEditText.getTextColors());
                textView.setTypeface(activity.textEditText.getTypeface());
                Log.d("pesan","r="+activity.textEditText.getRotation());
                activity.textEditText.setText("");
                activity.textEditPanel.setVisibility(View.GONE);
                activity.textViews.add(textView);

                // The view was added last, so size-1 is its index. Clearing the sticker index
                // makes delete, resize and rotate act on this text.
                activity.selectedTextIndex = activity.textViews.size()-1;
                activity.selectedStickerIndex = -1;
                activity.editPanel.setVisibility(View.GONE);
                activity.mainToolsPanel.setVisibility(View.VISIBLE);

                // Each text view gets its own listener and its own gesture detector.
                textView.setOnTouchListener(new DragTouchListener());

            }
            activity.editingText = false;
        }
    }

    /**
     * Drags a text view across the canvas, selects it on touch-down, and opens it for editing on a
     * double tap.
     */
    class DragTouchListener implements View.OnTouchListener {
        private boolean handled = false;
        private GestureDetector gestureDetector = new GestureDetector(activity, new DoubleTapListener());
        private View touchedView = null;
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Raw screen coordinates minus canvasFrame's absolute position give canvas
            // coordinates, which are the same ones view.getX and getY use.
            int currentX = (int)event.getRawX()- activity.getAbsoluteLeft(activity.canvasFrame);
            int currentY = (int)event.getRawY()- activity.getAbsoluteTop(activity.canvasFrame);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps the grip point under the finger. For a touch at 250 on a view at 200,
                    // the offset is 50. Moving to 300 then places the view at 250 instead of
                    // jumping it to the finger.
                    activity.offsetX = currentX - (int)view.getX();
                    activity.offsetY = currentY - (int)view.getY();

                    ViewGroup.LayoutParams params = activity.selectionBorder.getLayoutParams();
                    params.width = view.getWidth();
                    params.height = view.getHeight();
                    activity.selectionBorder.setLayoutParams(params);

                    activity.selectionFrame.setX(view.getX()- EditActivity.dpToPx(activity,10));
                    activity.selectionFrame.setY(view.getY()- EditActivity.dpToPx(activity,10));
                    activity.selectionFrame.setRotation(view.getRotation());

                    // The match is by identity. If the view is not in textViews, the previous
                    // selection stays.
                    for(int k=0;k<activity.textViews.size();k++) {
                        if (view == activity.textViews.get(k)) {
                            activity.selectedTextIndex = k;
                            activity.selectedStickerIndex = -1;
                        }
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    // Only a selected text moves, and the selection frame moves with it.
                    if (activity.selectedTextIndex!=-1) {
                        view.setX(currentX - activity.offsetX);
                        view.setY(currentY - activity.offsetY);

                        activity.selectionFrame.setX(currentX - activity.offsetX- EditActivity.dpToPx(activity,10));
                        activity.selectionFrame.setY(currentY - activity.offsetY- EditActivity.dpToPx(activity,10));
                    }
                    break;
            }
            // onDoubleTap only receives the event, so the touched view is kept here for it. Every
            // event goes to the detector so it can see both taps.
            touchedView = view;
            gestureDetector.onTouchEvent(event);
            // Returning true keeps the move events coming to this view.
            return true;
        }

        class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // This method is called when the user double-taps on the TextView
                Log.d("pesan","onDoubleTap");
                // Opens the double-tapped text for editing by passing its list index to
                // editTextAt.
                for(int k=0;k<activity.textViews.size();k++){
                    if(touchedView == activity.textViews.get(k)){
                        Log.d("pesan", "k="+k);
                        activity.editTextAt(k);
                    }
                }

                return super.onDoubleTap(event);
            }
        }
    }
}
