/*
 * Opens the new-text input: focuses the edit field, forces the soft keyboard up, shows the input
 * frame and confirm button, centres the frame on the canvas and draws the selection outline around
 * it. It clears selectedTextIndex so that no existing text counts as selected while typing.
 */
package com.obrivik.addwatermarkonphotos;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

class EditTextOpenListener implements View.OnClickListener {
    final EditActivity activity;

    EditTextOpenListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("pesan", "kirim....");
        this.activity.inputEditText.requestFocus();
        this.activity.inputEditText.setFocusableInTouchMode(true);
        this.activity.inputMethodManager.showSoftInput(this.activity.inputEditText, InputMethodManager.SHOW_FORCED);
        this.activity.inputEditFrame.setVisibility(View.VISIBLE);
        this.activity.confirmTextButton.setVisibility(View.VISIBLE);
        this.activity.addTextButton.setVisibility(View.INVISIBLE);
        this.activity.selectionFrame.setVisibility(View.VISIBLE);

        // Centres the frame using integer division of view sizes; for example a 1000 wide canvas
        // and a 400 wide frame give x 300. Sizes come from the last layout pass, so a frame that
        // has never been measured reports a width of 0.
        float newX = this.activity.canvasFrame.getWidth() / 2 - this.activity.inputEditFrame.getWidth() / 2;
        float newY = this.activity.canvasFrame.getHeight() / 2 - this.activity.inputEditFrame.getHeight() / 2;
        this.activity.inputEditFrame.setX(newX);
        this.activity.inputEditFrame.setY(newY);
        this.activity.inputEditText.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams parms = this.activity.selectionBorder.getLayoutParams();
        parms.width = this.activity.inputEditFrame.getWidth();
        parms.height = this.activity.inputEditFrame.getHeight();
        this.activity.selectionBorder.setLayoutParams(parms);
        this.activity.selectionFrame.setX(newX - EditActivity.dpToPx(this.activity, 10.0f));
        this.activity.selectionFrame.setY(newY - EditActivity.dpToPx(this.activity, 10.0f));
        this.activity.selectionFrame.setRotation(this.activity.inputEditFrame.getRotation());
        this.activity.selectedTextIndex = -1;
    }
}
