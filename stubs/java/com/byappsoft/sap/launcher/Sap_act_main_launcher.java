// Stand-in for the byappsoft SAP launcher: starts nothing visible and reports the start as done.
package com.byappsoft.sap.launcher;

import android.app.Activity;

public final class Sap_act_main_launcher {
    private Sap_act_main_launcher() {
    }

    public interface OnLauncher {
        void onUnknown();

        void onInitSapStartapp();

        void onDialogCancelClicked();

        void onDialogOkClicked();
    }

    public static void initsapStart(Activity activity, String appId, boolean first, boolean second) {
    }

    /** No launcher dialog is shown, so the listener hears only that the start is done. */
    public static void initsapStart(Activity activity, String appId, boolean first, boolean second,
                                    OnLauncher listener) {
        listener.onInitSapStartapp();
    }
}
