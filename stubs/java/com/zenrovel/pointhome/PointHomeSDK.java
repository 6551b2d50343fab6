// Stand-in for the PointHome SDK's entry point: keeps the app's settings; no PointHome server is reached.
package com.zenrovel.pointhome;

import android.content.Context;

/**
 * The SDK is a Kotlin object in its makers' build: Java reaches it through INSTANCE, and the
 * SDK's Kotlin views read logTraceValue through the class.
 */
public final class PointHomeSDK {
    public static final PointHomeSDK INSTANCE = new PointHomeSDK();

    /** Whether the SDK logs (LogTracer) and lets its WebViews be debugged. */
    public static boolean logTraceValue;

    private Context appContext;
    private boolean developMode;
    private ISystemEventListener systemEventListener;
    private IFrameEventListener iFrameEventListener;

    private PointHomeSDK() {
    }

    public interface ISystemEventListener {
        void onSystemEvent(String eventType);
    }

    public interface IFrameEventListener {
        void onIFrameEvent(String eventType);
    }

    public void initializer(Context context, String apiKey, String apiSecret) {
        appContext = context.getApplicationContext();
    }

    /** True once initializer has run; the builders refuse to build before that. */
    public boolean isInitialized() {
        return appContext != null;
    }

    public void setSystemEventListener(ISystemEventListener listener) {
        systemEventListener = listener;
    }

    public void setIFrameEventListener(IFrameEventListener listener) {
        iFrameEventListener = listener;
    }

    public void setLogTrace(boolean enabled) {
        logTraceValue = enabled;
    }

    public void setDevelopMode(boolean enabled) {
        developMode = enabled;
    }
}
