// Stand-in for the Google Mobile Ads SDK's AdSize: a banner's width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** Height of a standard banner, in dp. */
    private static final int BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Always 50 dp high here; the SDK sizes an adaptive banner's height to the device.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, BANNER_HEIGHT);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
