/*
 * Runs one ValueAnimator per matching view state. addState records pairs of state set and animator
 * in order, and setState picks the first pair that matches the view's current states, cancelling
 * the previous animator before starting the new one. runningAnimator is shared with the
 * AnimatorEndListener attached to every added animator, which clears it when that animator ends.
 * jumpToCurrentState finishes the running animation at once.
 */
package com.google.android.material.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.StateSet;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class StateListAnimator {

    // Entries in insertion order; earlier entries win over later ones.
    private final ArrayList<StateEntry> states;
     // Package-private so AnimatorEndListener can clear it; null when nothing runs.
     ValueAnimator runningAnimator;
    private final Animator.AnimatorListener animatorListener;
    // Entry matched by the last setState call, or null when none matched; it is kept after its
    // animator ends or is jumped, so the same states do not restart it.
    private StateEntry currentState;

    public StateListAnimator() {
        this.states = new ArrayList<>();
        this.currentState = null;
        this.runningAnimator = null;
        this.animatorListener = new AnimatorEndListener(this);
    }

    private void startAnimator(StateEntry stateEntry) {
        // The same animator object restarts each time its entry is entered again.
        this.runningAnimator = stateEntry.animator;
        this.runningAnimator.start();
    }

    private void cancelAnimator() {
        if (this.runningAnimator != null) {
            this.runningAnimator.cancel();
            this.runningAnimator = null;
        }

    }

    // Jumps the running animator, if any, to its end.
    public void jumpToCurrentState() {
        // end() jumps to final values, unlike cancel() used when switching entries.
        if (this.runningAnimator != null) {
            this.runningAnimator.end();
            this.runningAnimator = null;
        }

    }

    // Starts the animator of the first entry matching the given state set.
    public void setState(int[] arrayOfInt) {
        StateEntry stateEntry = null;

        int size = this.states.size();
        for (int i = 0; i < size; i++) {
            StateEntry candidate = this.states.get(i);
            // An entry with an empty state array matches any state and shadows every entry added
            // after it.
            if (StateSet.stateSetMatches(candidate.states, arrayOfInt)) {
                stateEntry = candidate;
                break;
            }
        }

        // Only a change of entry acts; matching the same entry again leaves its animator running.
        if (stateEntry != this.currentState) {
            if (this.currentState != null) {
                // The previous animator is cancelled first; with no match, nothing is started
                // afterwards.
                this.cancelAnimator();
            }

            this.currentState = stateEntry;
            if (stateEntry != null) {
                this.startAnimator(stateEntry);
            }

        }
    }

    // Registers an animator to run when the given state set matches.
    public void addState(int[] array, ValueAnimator valueAnimator) {
        StateEntry stateEntry = new StateEntry(array, valueAnimator);
        // Registered on every added animator, so a natural end clears runningAnimator.
        valueAnimator.addListener(this.animatorListener);
        this.states.add(stateEntry);
    }

    static class StateEntry {
        /**
         * Held as given, not copied, so later changes to the caller's array affect matching.
         */
        final int[] states;
        final ValueAnimator animator;

        StateEntry(int[] states, ValueAnimator animator) {
            this.states = states;
            this.animator = animator;
        }
    }
}
