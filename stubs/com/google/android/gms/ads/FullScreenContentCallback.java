/*
 * Stand-in for Google Mobile Ads, whose served versions lack the API that the app calls; an ad
 * service is not rebuilt. Hears of a full-screen ad's events.
 */
package com.google.android.gms.ads;

/**
 * Only dismissal; the real one also reports show and failure.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
