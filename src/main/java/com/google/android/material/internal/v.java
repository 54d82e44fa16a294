package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Applies the animated text scale of w to the TextView.
 */
class v implements ValueAnimator.AnimatorUpdateListener {

    final w transition;
    final TextView view;

    v(w transition, TextView view) {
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
