// Stand-in for the adknowva ad library's AdListener: what an ad view reports.
package com.adknowva.adlib;

public interface AdListener {
    void onAdLoaded(AdView adView);

    void onAdLoaded(NativeAdResponse nativeAdResponse);

    void onLazyAdLoaded(AdView adView);

    void onAdRequestFailed(AdView adView, ResultCode errorCode);

    void onAdExpanded(AdView adView);

    void onAdCollapsed(AdView adView);

    void onAdClicked(AdView adView);

    void onAdClicked(AdView adView, String clickUrl);
}
