/*
 * Stand-in for Google's mobile ads SDK, which no registry here serves: it serves no ad. See
 * InterstitialAd.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
