package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.LinkBoxData;

/**
 * A subclass must implement all three callbacks, because none has a default body.
 */
public abstract class LinkBoxListener {
    public abstract void onLinkBoxAdded(LinkBoxData data);
    public abstract void onLinkBoxUpdated(LinkBoxData data);
    public abstract void onLinkBoxRemoved(LinkBoxData data);
}
