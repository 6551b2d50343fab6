// Stand-in for the PointHome SDK's IBuilderCallback: told whether a PointHome view was built.
package com.zenrovel.pointhome.builder;

import com.zenrovel.pointhome.core.utils.error.PointHomeError;

public interface IBuilderCallback {
    void onBuildCompleted(PointHomeSlider slider);

    void onBuildFailed(PointHomeError errorInfo);
}
