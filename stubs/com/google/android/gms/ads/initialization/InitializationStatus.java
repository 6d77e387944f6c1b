/*
 * Stand-in for Google Mobile Ads, whose served versions lack the API that the app calls; an ad
 * service is not rebuilt. What initializing the SDK gave.
 */
package com.google.android.gms.ads.initialization;

/**
 * Empty; the real one gives each adapter's status.
 */
public interface InitializationStatus {
}
