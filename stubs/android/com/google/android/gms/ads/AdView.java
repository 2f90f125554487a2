/*
 * Stand-in for Google's banner AdView (play-services-ads is not served here, and no ad network is
 * reached): a plain grey banner that keeps the last request handed to loadAd.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFBDBDBD);
    }

    public void loadAd(AdRequest adRequest) {
        this.request = adRequest;
    }
}
