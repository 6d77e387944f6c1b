/*
 * Stand-in for Google Mobile Ads, whose served versions lack the API that the app calls; an ad
 * service is not rebuilt. Why an ad did not load; the stand-in's ads always load.
 */
package com.google.android.gms.ads;

/**
 * Empty; the real error carries a code and message.
 */
public class LoadAdError {
}
