/*
 * Turns the text typed in either the new-text frame or the edit panel into a TextView on the
 * canvas, copying its text, style and placement, then adds it to the activity's textViews list as
 * the selected item. Each added view gets a TextTouchListener that selects it on press, drags it
 * while a text is selected, and opens it for editing on a double tap. All of this state lives in
 * fields of the shared EditActivity, such as the selection indexes, the grab offset and the
 * selection frame, which this class reads and writes directly.
 */
package com.obrivik.addwatermarkonphotos;

import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class ConfirmTextClickListener implements View.OnClickListener {
    final EditActivity activity;

    /**
     * Each text view gets its own instance, so the gesture detector and the last touched view
     * belong to that one view.
     */
    class TextTouchListener implements View.OnTouchListener {
        private boolean dragging = false;
        private GestureDetector gestureDetector = new GestureDetector(activity, new DoubleTapListener());
        /**
         * Set at the end of every onTouch, so by the time the detector reports a double tap it
         * holds the view that was touched.
         */
        private View lastTouchedView = null;

        class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Log.d("pesan", "onDoubleTap");
                // Matches by identity against textViews; the index passed to editTextAt is that
                // view's position in the list, for example 2 for the third text added.
                for (int k = 0; k < activity.textViews.size(); k++) {
                    if (lastTouchedView == activity.textViews.get(k)) {
                        Log.d("pesan", "k=" + k);
                        activity.editTextAt(k);
                    }
                }
                return super.onDoubleTap(e);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Converts raw screen coordinates into canvasFrame coordinates by subtracting the
            // frame's absolute left and top, which is the space getX and getY use for views added
            // directly to canvasFrame.
            int currentX = (int) event.getRawX() - activity.getAbsoluteLeft(activity.canvasFrame);
            int currentY = (int) event.getRawY() - activity.getAbsoluteTop(activity.canvasFrame);
            switch (event.getAction()) {
                // Stores the grab offset so the view does not jump under the finger. A pointer at
                // 460 on a view at x 400 gives an offset of 60.
                case MotionEvent.ACTION_DOWN:
                    activity.offsetX = currentX - (int) view.getX();
                    activity.offsetY = currentY - (int) view.getY();
                    // Sizes the selection border to the touched view and copies its rotation onto
                    // the frame, so the outline follows a rotated text too.
                    ViewGroup.LayoutParams parms = activity.selectionBorder.getLayoutParams();
                    parms.width = view.getWidth();
                    parms.height = view.getHeight();
                    activity.selectionBorder.setLayoutParams(parms);
                    activity.selectionFrame.setX(view.getX() - EditActivity.dpToPx(activity, 10.0f));
                    activity.selectionFrame.setY(view.getY() - EditActivity.dpToPx(activity, 10.0f));
                    activity.selectionFrame.setRotation(view.getRotation());
                    // Selecting a text clears the sticker selection; if the view is not in
                    // textViews, both indexes keep their previous values.
                    for (int k = 0; k < activity.textViews.size(); k++) {
                        if (view == activity.textViews.get(k)) {
                            activity.selectedTextIndex = k;
                            activity.selectedStickerIndex = -1;
                        }
                    }
                    break;
                // The view moves only while some text is selected, to the pointer minus the
                // ACTION_DOWN offset, with the frame kept 10dp outside it.
                case MotionEvent.ACTION_MOVE:
                    if (activity.selectedTextIndex != -1) {
                        view.setX(currentX - activity.offsetX);
                        view.setY(currentY - activity.offsetY);
                        activity.selectionFrame.setX(currentX - activity.offsetX - EditActivity.dpToPx(activity, 10.0f));
                        activity.selectionFrame.setY(currentY - activity.offsetY - EditActivity.dpToPx(activity, 10.0f));
                        break;
                    }
                    break;
            }
            // Every event, not only down and move, goes to the gesture detector, which needs the
            // whole sequence to recognise a double tap; returning true keeps the rest of the
            // gesture coming to this listener.
            this.lastTouchedView = view;
            this.gestureDetector.onTouchEvent(event);
            return true;
        }
    }

    ConfirmTextClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("pesan", "kirim....");
        // Hides each tool panel and toolbar except sliderPanel, which is made visible, before the
        // new text is built.
        this.activity.mainToolsPanel.setVisibility(View.GONE);
        this.activity.sliderPanel.setVisibility(View.VISIBLE);
        this.activity.textControlPanel.setVisibility(View.GONE);
        this.activity.stickerPanel.setVisibility(View.GONE);
        this.activity.filterPanel.setVisibility(View.GONE);
        this.activity.shadowToolbar.setVisibility(View.GONE);
        this.activity.alignToolbar.setVisibility(View.GONE);

        this.activity.flipToolbar.setVisibility(View.GONE);
        this.activity.rotationToolbar.setVisibility(View.GONE);
        this.activity.rotationSliderPanel.setVisibility(View.GONE);


        // Inflated with attachToRoot false so the layout params come from canvasFrame, while the
        // view itself is added later by addView once its text and position are set.
        this.activity.textItemView = this.activity.layoutInflater.inflate(R.layout.sticker_text, this.activity.canvasFrame, false);
        // The view that is styled and added is the child with id text, not the inflated root kept
        // in textItemView.
        TextView view = (TextView) this.activity.textItemView.findViewById(R.id.text);
        // This is the new-text path. The half sizes added and subtracted cancel out, so the view
        // takes the frame's own x and y.
        if (this.activity.inputEditFrame.getVisibility() == View.VISIBLE) {
            view.setText(this.activity.inputEditText.getText().toString());
            this.activity.inputEditFrame.setVisibility(View.GONE);
            this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.inputEditText.getWindowToken(), 0);
            Log.d("pesan", "edit text22=" + this.activity.inputEditText.getText());
            Log.d("pesan", "edit text23=" + this.activity.inputEditText.getText().toString());
            view.setGravity(this.activity.inputEditText.getGravity());
            view.setTextColor(this.activity.inputEditText.getTextColors());
            view.setTypeface(this.activity.inputEditText.getTypeface());
            Log.d("pesan", "op=" + this.activity.inputEditFrame.getWidth());
            view.setX(this.activity.inputEditFrame.getX() + this.activity.inputEditFrame.getWidth() / 2 - this.activity.inputEditFrame.getWidth() / 2);
            view.setY(this.activity.inputEditFrame.getY() + this.activity.inputEditFrame.getHeight() / 2 - this.activity.inputEditFrame.getHeight() / 2);
        }
        // The edit path also copies rotation and size. If both frames are
        // visible, this block runs second and its values win. If neither is visible, an empty text
        // view is still added.
        if (this.activity.textEditPanel.getVisibility() == View.VISIBLE) {
            view.setText(this.activity.textEditText.getText().toString());
            this.activity.textEditPanel.setVisibility(View.GONE);
            this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.textEditText.getWindowToken(), 0);
            view.setX(this.activity.textEditPanel.getX() + this.activity.textEditPanel.getWidth() / 2 - this.activity.textEditPanel.getWidth() / 2);
            view.setY(this.activity.textEditPanel.getY() + this.activity.textEditPanel.getHeight() / 2 - this.activity.textEditPanel.getHeight() / 2);
            view.setRotation(this.activity.textEditPanel.getRotation());
            // getTextSize returns pixels, so the size is set in pixels.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.textEditText.getTextSize());
            view.setGravity(this.activity.textEditText.getGravity());
            view.setTextColor(this.activity.textEditText.getTextColors());
            view.setTypeface(this.activity.textEditText.getTypeface());
            Log.d("pesan", "r=" + this.activity.textEditText.getRotation());
        }
        // Both inputs are cleared only after the view has copied their text, so the next time the
        // editor opens it starts empty.
        this.activity.canvasFrame.addView(view);
        Log.d("pesan", "goneeeee------");
        this.activity.inputEditText.setText("");
        this.activity.textEditText.setText("");
        this.activity.textViews.add(view);
        // The new text becomes the selection at the last index, which is the position it was just
        // appended at.
        this.activity.selectedTextIndex = this.activity.textViews.size() - 1;
        this.activity.selectedStickerIndex = -1;
        this.activity.confirmTextButton.setVisibility(View.GONE);
        this.activity.addTextButton.setVisibility(View.VISIBLE);
        // A fresh listener per view keeps each text's gesture detector from sharing state with
        // other texts.
        view.setOnTouchListener(new TextTouchListener());
    }
}
