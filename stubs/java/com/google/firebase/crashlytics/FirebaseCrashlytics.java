// Stand-in for Firebase Crashlytics: records nothing.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * This stub drops the message, unlike Crashlytics, which keeps it for the next crash report.
     */
    public void log(String message) {
    }
}
