/*
 * Restores the edit screen when its view is clicked: it drops the current selection, shows
 * croppedBitmap again and puts the five adjustment fields back, with brightness 0 and saturation
 * and contrast 1.
 */
package com.obrivik.addwatermarkonphotos;

import android.view.View;

/**
 * Clears the selection and puts the cropped photo back and the adjustments at their defaults.
 */
class UndoClickListener implements View.OnClickListener {

    final EditActivity activity;

    UndoClickListener(EditActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.clearSelection();
        // The canvas shows croppedBitmap itself again, so anything drawn from the adjustments is
        // replaced rather than reversed step by step.
        activity.canvasImageView.setImageBitmap(activity.croppedBitmap);
        activity.brightnessValue = 0f;
        activity.saturationValue = 1f;
        activity.contrastValue = 1f;
        // Rotation and vignette return to starting values held by the activity, not to constants.
        activity.rotationValue = activity.defaultAngle;
        activity.vignetteValue = activity.defaultScale;
    }
}
