/*
 * Passes straight through to Context.obtainStyledAttributes with no checks; the caller owns the
 * returned TypedArray and must recycle it, as ScrimInsetsFrameLayout does.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.RestrictTo;

/**
 * Reads a view's styled attributes.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class ThemeEnforcement {

    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
