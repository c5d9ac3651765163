package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the ads library's banner view, which is not served here. It fetches nothing: once
 * an ad is asked for it shows the word "Ad" where the banner would be.
 */
public class PublisherAdView extends TextView {
    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(PublisherAdRequest adRequest) {
        setText("Ad");
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
