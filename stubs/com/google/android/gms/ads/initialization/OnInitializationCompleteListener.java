/*
 * Stand-in for Google Mobile Ads, whose served versions lack the API that the app calls; an ad
 * service is not rebuilt. Hears that the SDK is initialized.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
