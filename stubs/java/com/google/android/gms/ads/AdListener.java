// Stand-in for the Google Mobile Ads SDK's AdListener: the callbacks an ad view reports to.
package com.google.android.gms.ads;

/**
 * Declares only these five callbacks; the SDK's AdListener also has onAdImpression.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
