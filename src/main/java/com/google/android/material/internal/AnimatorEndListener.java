/*
 * Clears StateListAnimator.runningAnimator when an animator ends, but only if that animator is
 * still the one recorded there, so a different animator that replaced it stays tracked.
 */
package com.google.android.material.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forgets the StateListAnimator's running animator once it has ended.
 */
class AnimatorEndListener extends AnimatorListenerAdapter {

    final StateListAnimator owner;

    AnimatorEndListener(StateListAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (owner.runningAnimator == animator) {
            owner.runningAnimator = null;
        }
    }
}
