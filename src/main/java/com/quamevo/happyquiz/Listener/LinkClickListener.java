/*
 * Abstract callbacks that hand a LinkClickData to a subclass on check, share or select; none has a
 * default body.
 */
package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.LinkClickData;

public abstract class LinkClickListener {
    public abstract void onLinkClickChecked(LinkClickData data);
    public abstract void onLinkClickShared(LinkClickData data);
    public abstract void onLinkClickSelected(LinkClickData data);
}
