// Stand-in for Google Mobile Ads' banner, an ad service that can't be had here: a plain bar that shows
// once loadAd is called, and from then on takes a click on it as the ad opening.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.rgb(255, 193, 7));
        setOnClickListener(view -> adListener.onAdOpened());
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
