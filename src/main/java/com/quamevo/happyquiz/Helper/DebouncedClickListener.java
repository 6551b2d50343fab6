/*
 * Ignores any click that arrives within 1100 ms of uptime after the previous click and passes the
 * others to onDebouncedClick.
 */
package com.quamevo.happyquiz.Helper;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        // Updated even for ignored clicks, so tapping once a second stays blocked.
        lastClickTime = currentTime;

        if (elapsedTime > 1100) {
            onDebouncedClick(v);
        }
    }
}
