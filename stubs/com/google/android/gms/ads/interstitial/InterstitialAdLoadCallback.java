/*
 * Stand-in for Google Mobile Ads, whose served versions lack the API that the app calls; an ad
 * service is not rebuilt. Hears whether an interstitial loaded.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
