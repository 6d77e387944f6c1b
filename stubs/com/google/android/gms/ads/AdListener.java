/*
 * Stand-in for Google Mobile Ads, whose served versions lack the API that the app calls; an ad
 * service is not rebuilt. Hears of a banner's events.
 */
package com.google.android.gms.ads;

/**
 * Only onAdClosed, unlike the real listener's fuller event set.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
