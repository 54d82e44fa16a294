/*
 * ImageButton that keeps the visibility it currently has apart from the one callers last asked
 * for. Public setVisibility calls record the request, while internalSetVisibility with false
 * changes only the shown state, so the two can differ.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class VisibilityAwareImageButton extends ImageButton {

    // Visibility last requested by callers, kept apart from changes applied with
    // updateUserSetVisibility false.
    private int userSetVisibility;


    public VisibilityAwareImageButton(Context context) {
        this(context, null);
    }

    public VisibilityAwareImageButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VisibilityAwareImageButton(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        // Taken from super so it reflects any visibility set in the layout attributes.
        this.userSetVisibility = super.getVisibility();
    }

    // Sets the visibility; remembers it as user-set only when requested.
    public final void internalSetVisibility(int visibility, boolean updateUserSetVisibility) {
        // The view's visibility changes in both cases; only the remembered value depends on the
        // flag.
        super.setVisibility(visibility);
        if (updateUserSetVisibility) {
            this.userSetVisibility = visibility;
        }

    }

    // E.g. setVisibility(VISIBLE) then internalSetVisibility(GONE, false): getVisibility gives
    // GONE, while this still gives VISIBLE.
    public final int getUserSetVisibility() {
        return this.userSetVisibility;
    }

    @Override
    public void setVisibility(int visibility) {
        // Public calls always count as user-set.
        this.internalSetVisibility(visibility, true);
    }
}
