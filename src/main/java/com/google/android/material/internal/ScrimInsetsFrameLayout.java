/*
 * Paints a theme-supplied drawable over the system window inset strips along the edges of a
 * FrameLayout, on top of its children. The constructor reads the drawable and registers a
 * ScrimInsetsListener. That listener stores each dispatched inset in insets, calls
 * onInsetsChanged, and turns drawing on only when there are insets and a drawable. draw then
 * paints the four strips from those shared fields, and the attach and detach callbacks wire the
 * drawable's invalidation callback to this view.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.obrivik.addwatermarkonphotos.R;

/**
 * FrameLayout that paints insetForeground over the four inset strips after its children, once
 * insets are set.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ScrimInsetsFrameLayout extends FrameLayout {

    // Scrim drawable from the insetForeground attribute; it stays null when neither the layout nor
    // the styles set one, which turns off both drawing and callback wiring.
    Drawable  insetForeground;
     // Latest system window insets in pixels, written by ScrimInsetsListener; null until the first
     // dispatch, so draw paints nothing before then.
     Rect insets;
    // Scratch rectangle reused for every strip, so draw allocates nothing per frame.
    private Rect tempRect;

    public ScrimInsetsFrameLayout(Context context) {
        this(context, (AttributeSet)null);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.tempRect = new Rect();
        // Attributes come from the XML set, then the style attribute n, falling back to the
        // Widget_Design_ScrimInsetsFrameLayout style when n supplies none.
        TypedArray array = ThemeEnforcement.obtainStyledAttributes(context, attributeSet,
                R.styleable.ScrimInsetsFrameLayout, n,
                R.style.Widget_Design_ScrimInsetsFrameLayout);
        this.insetForeground = array.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);

        // Recycled only after the drawable has been read from the array.
        array.recycle();
        // While this flag holds, the framework may skip draw() for this view, so no scrim is
        // painted until drawing is switched back on.
        this.setWillNotDraw(true);
        // Without this listener, insets would stay null and the scrim would never be painted.
        ViewCompat.setOnApplyWindowInsetsListener(this, new ScrimInsetsListener(this));
    }

    // Hook invoked with the applied window insets; does nothing by default.
    protected void onInsetsChanged(WindowInsetsCompat windowInsets) {
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Children draw first, so the strips cover them.
        super.draw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();

        // Nothing is painted until insets have been set, or when the theme supplies no
        // insetForeground.
        if (this.insets != null && this.insetForeground != null) {
            int restoreCount = canvas.save();
            // Undo scrolling so the strips stay on the visible edges instead of moving with
            // scrolled content.
            canvas.translate((float) this.getScrollX(), (float) this.getScrollY());
            // Top and bottom strips span the full width; the sides fill only the gap between them,
            // so corners are painted once. Example: 1080x1920 with top 63 and bottom 126 gives
            // sides from y 63 to 1794.
            this.tempRect.set(0, 0, width, this.insets.top);
            // One drawable and one tempRect serve all four strips, so bounds must be set again
            // before every draw.
            this.insetForeground.setBounds(this.tempRect);
            this.insetForeground.draw(canvas);
            this.tempRect.set(0, height - this.insets.bottom, width, height);
            this.insetForeground.setBounds(this.tempRect);
            this.insetForeground.draw(canvas);
            this.tempRect.set(0, this.insets.top, this.insets.left, height - this.insets.bottom);
            this.insetForeground.setBounds(this.tempRect);
            this.insetForeground.draw(canvas);
            // A zero inset gives an empty strip; e.g. width 1080 with right 0 sets both left and
            // right to 1080.
            this.tempRect.set(width - this.insets.right, this.insets.top, width, height - this.insets.bottom);
            this.insetForeground.setBounds(this.tempRect);
            this.insetForeground.draw(canvas);
            // Undoes the scroll translation so later drawing uses normal coordinates.
            canvas.restoreToCount(restoreCount);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback is held only while attached, so the drawable can invalidate this view; it
        // is cleared on detach.
        if (this.insetForeground != null) {
            this.insetForeground.setCallback(this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.insetForeground != null) {
            this.insetForeground.setCallback((Drawable.Callback) null);
        }

    }
}
