/*
 * Stand-in for the ads SDK's banner view, which no registry here serves. It takes its place in the
 * layouts and stays empty, taking no room: no ad is ever fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads nothing: the stand-in has no ad server. */
    public void loadAd(AdRequest request) {
    }
}
