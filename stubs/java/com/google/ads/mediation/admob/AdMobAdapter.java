// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: only names the network an extras bundle is for.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
