/*
 * Stand-in for Google Mobile Ads: a banner view that layouts can hold. There is no ad server, so
 * it shows nothing and, like a banner with no ad, wraps to no height.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
