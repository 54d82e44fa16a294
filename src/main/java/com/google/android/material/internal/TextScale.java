/*
 * Transition that animates a TextView's scale between scenes. The framework calls
 * captureStartValues and captureEndValues, which both store scaleX under one shared key.
 * createAnimator then reads both values and, when they differ, returns a ValueAnimator whose
 * TextScaleUpdateListener writes each frame onto the end view.
 */
package com.google.android.material.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

/**
 * This Transition captures the text scale of {@link TextView TextViews}.
 * This change will be animated from start state to end state.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class TextScale extends Transition {

    // Capture and createAnimator must use this same key; a differing key would read as missing and
    // default to 1.
    private static final String TEXT_SCALE_KEY = "android:textscale:scale";

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureTextScale(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureTextScale(transitionValues);
    }

    // Only scaleX is recorded, so a change in scaleY alone never animates.
    private void captureTextScale(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // Views that are not TextViews get no entry, and createAnimator rejects them anyway.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            transitionValues.values.put(TEXT_SCALE_KEY, Float.valueOf(textView.getScaleX()));
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // Null means no animation: either side is missing, not a TextView, or the scale is
        // unchanged.
        if (startValues != null && endValues != null && startValues.view instanceof TextView && endValues.view instanceof TextView) {
            // The end view is animated, since it is the one shown after the transition.
            final TextView view = (TextView) endValues.view;
            Map<String, Object> startValuesValues = startValues.values;
            Map<String, Object> endValuesValues = endValues.values;
            // A missing key counts as unscaled; e.g. start 0.5 with no end value animates 0.5 to
            // 1.
            float startScale = startValuesValues.get(TEXT_SCALE_KEY) != null
                    ? (Float) startValuesValues.get(TEXT_SCALE_KEY) : 1f;
            float endScale = endValuesValues.get(TEXT_SCALE_KEY) != null
                    ? (Float) endValuesValues.get(TEXT_SCALE_KEY) : 1f;
            // Exact float comparison; any difference, however small, produces an animator.
            if (startScale == endScale) {
                return null;
            }

            // Both axes follow this value, so a view captured with scaleX 2 ends with scaleY 2 as
            // well.
            ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
            animator.addUpdateListener(new TextScaleUpdateListener(this,view));
            // Returned unstarted; the Transition framework starts it.
            return animator;
        }

        return null;
    }
}
