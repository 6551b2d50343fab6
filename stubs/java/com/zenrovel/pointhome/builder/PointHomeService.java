// Stand-in for the PointHome SDK's PointHomeService: builds the floating slider, which shows nothing.
package com.zenrovel.pointhome.builder;

import android.app.Activity;

import com.zenrovel.pointhome.PointHomeSDK;
import com.zenrovel.pointhome.core.utils.error.PointHomeError;

public final class PointHomeService {
    private PointHomeService() {
    }

    /**
     * The two options (the app leaves both null) shape the real slider's look; there is nothing
     * to shape here. Fails only when the SDK was not initialized.
     */
    public static void pointHomeFloatBuilder(Activity activity, Object firstOption, Object secondOption,
                                             IBuilderCallback callback) {
        if (!PointHomeSDK.INSTANCE.isInitialized()) {
            callback.onBuildFailed(new PointHomeError("PointHomeSDK is not initialized."));
            return;
        }
        callback.onBuildCompleted(new PointHomeSlider());
    }
}
