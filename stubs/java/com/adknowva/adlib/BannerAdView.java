// Stand-in for the adknowva ad library's BannerAdView: loads no ad and shows nothing.
package com.adknowva.adlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * There is no ad server here: every load ends in onAdRequestFailed, posted to the main thread.
 * The placement and display settings are taken and not kept, as nothing is requested.
 */
public class BannerAdView extends AdView {
    private AdListener adListener;
    private boolean destroyed;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlacementID(String placementId) {
    }

    public void setShouldServePSAs(boolean shouldServePSAs) {
    }

    public void setClickThroughAction(ANClickThroughAction action) {
    }

    public void setAdSize(int width, int height) {
    }

    public void setResizeAdToFitContainer(boolean resize) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdRequestFailed(BannerAdView.this, ResultCode.UNABLE_TO_FILL);
                }
            }
        });
    }

    public void activityOnPause() {
    }

    public void activityOnResume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
