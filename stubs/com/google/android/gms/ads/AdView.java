/*
 * Stand-in for the ad SDK's banner, which is not rebuilt here: it shows no ad and calls no server.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, unlike the ad SDK, which requests an ad and shows it in the banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
