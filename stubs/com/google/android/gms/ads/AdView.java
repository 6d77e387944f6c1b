/*
 * Stand-in for Google Mobile Ads, whose served versions lack the API that the app calls; an ad
 * service is not rebuilt. The banner: with no ad server it stays blank and logs each request;
 * a click opens an ad that is closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * A plain View, while the real AdView is a ViewGroup.
 */
public class AdView extends View {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClosed();
        });
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "Banner requested");
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        Log.i("Ads", "Banner destroyed");
    }
}
