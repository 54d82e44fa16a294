/*
 * Makes a FrameLayout square by measuring it with its width spec in both directions.
 */
package com.obrivik.addwatermarkonphotos.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The editing canvas: a FrameLayout as high as it is wide.
 */
public class CustomFrame extends FrameLayout {

    public CustomFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the width's rule: a
        // frame measured 320 px wide is also 320 px high.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
