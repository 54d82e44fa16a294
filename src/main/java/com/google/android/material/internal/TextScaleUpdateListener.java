/*
 * On each frame, reads the Float produced by the TextScale animator and sets it as both scaleX and
 * scaleY of the TextView, so the text scales uniformly.
 */
package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Applies the animated text scale of TextScale to the TextView.
 */
class TextScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final TextScale transition;
    final TextView view;

    TextScaleUpdateListener(TextScale transition, TextView view) {
        this.transition = transition;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float scale = (Float) animator.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
