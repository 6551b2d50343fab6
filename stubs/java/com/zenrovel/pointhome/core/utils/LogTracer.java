// Stand-in for the PointHome SDK's LogTracer: logs the SDK's messages while log tracing is on.
package com.zenrovel.pointhome.core.utils;

import android.util.Log;

import com.zenrovel.pointhome.PointHomeSDK;

import kotlin.jvm.functions.Function0;

/** Messages come as lambdas so they are only built when they are logged. */
public final class LogTracer {
    private static final String TAG = "PointHome";

    private LogTracer() {
    }

    public static void d(Function0<String> message) {
        if (PointHomeSDK.logTraceValue) {
            Log.d(TAG, message.invoke());
        }
    }

    public static void e(Function0<String> message) {
        if (PointHomeSDK.logTraceValue) {
            Log.e(TAG, message.invoke());
        }
    }
}
