// Stand-in for the byappsoft SAP utilities: shows no notification bar, only keeps whether it is on.
package com.byappsoft.sap.utils;

import android.content.Context;

public final class Sap_Func {
    private static boolean notiBarOn;

    private Sap_Func() {
    }

    public static void setNotiBarLockScreen(Context context, boolean on) {
    }

    public static void setServiceState(Context context, boolean on) {
    }

    public static synchronized void notiUpdate(Context context) {
        notiBarOn = true;
    }

    public static synchronized void notiCancel(Context context) {
        notiBarOn = false;
    }

    public static synchronized boolean isNotiBarState(Context context) {
        return notiBarOn;
    }
}
