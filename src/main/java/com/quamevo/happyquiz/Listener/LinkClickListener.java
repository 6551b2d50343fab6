package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.LinkClickData;

/**
 * A subclass must implement all three callbacks, because none has a default body.
 */
public abstract class LinkClickListener {
    public abstract void onLinkClickRecorded(LinkClickData data);
    public abstract void onLinkClickUpdated(LinkClickData data);
    public abstract void onLinkClickFailed(LinkClickData data);
}
