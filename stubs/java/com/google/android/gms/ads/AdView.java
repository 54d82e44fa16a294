// Stand-in for Google Mobile Ads' banner view (the SDK is not available here): an empty view
// whose load never fills, so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads without a size or ad unit id set, where the SDK throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
    }
}
