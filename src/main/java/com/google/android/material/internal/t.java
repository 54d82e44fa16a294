package com.google.android.material.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forgets u's running animator once it has ended.
 */
class t extends AnimatorListenerAdapter {

    final u owner;

    t(u owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (owner.runningAnimator == animator) {
            owner.runningAnimator = null;
        }
    }
}
