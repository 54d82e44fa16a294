package com.google.android.material.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

import com.obrivik.addwatermarkonphotos.Da.na;
import com.obrivik.addwatermarkonphotos.Da.wa;

import java.util.Map;

/**
 * This Transition captures the text scale of {@link TextView TextViews}.
 * This change will be animated from start state to end state.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class w extends na {

    private static final String TEXT_SCALE_KEY = "android:textscale:scale";

    @Override
    public void a(wa transitionValues) {
        captureTextScale(transitionValues);
    }

    @Override
    public void c(wa transitionValues) {
        captureTextScale(transitionValues);
    }

    // Only scaleX is recorded, so a change in scaleY alone never animates.
    private void captureTextScale(wa transitionValues) {
        View view = transitionValues.b;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            transitionValues.a.put(TEXT_SCALE_KEY, Float.valueOf(textView.getScaleX()));
        }
    }

    @Override
    public Animator a(ViewGroup sceneRoot, wa startValues, wa endValues) {
        // Null means no animation: either side is missing, not a TextView, or the scale is
        // unchanged.
        if (startValues != null && endValues != null && startValues.b instanceof TextView && endValues.b instanceof TextView) {
            final TextView view = (TextView) endValues.b;
            Map<String, Object> startValuesValues = startValues.a;
            Map<String, Object> endValuesValues = endValues.a;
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

            ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
            animator.addUpdateListener(new v(this,view));
            return animator;
        }

        return null;
    }
}
