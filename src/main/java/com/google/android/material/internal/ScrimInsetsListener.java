/*
 * Called by the framework on each insets dispatch to the layout. It copies the system window
 * insets into the layout's shared insets Rect and runs onInsetsChanged, then updates willNotDraw
 * and schedules a redraw.
 */
package com.google.android.material.internal;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Stores the window insets applied to a ScrimInsetsFrameLayout, lets it draw only when there is a
 * scrim to paint, and passes the insets on to its hook.
 */
class ScrimInsetsListener implements OnApplyWindowInsetsListener {

    final ScrimInsetsFrameLayout layout;

    ScrimInsetsListener(ScrimInsetsFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (layout.insets == null) {
            // Allocated once and reused on later dispatches.
            layout.insets = new Rect();
        }
        layout.insets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        layout.onInsetsChanged(insets);
        layout.setWillNotDraw(!insets.hasSystemWindowInsets() || layout.insetForeground == null);
        ViewCompat.postInvalidateOnAnimation(layout);
        // The consumed copy has zero system window insets, so views below this one do not apply
        // them again.
        return insets.consumeSystemWindowInsets();
    }
}
