package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.LuckyBoxData;

/**
 * A subclass must implement all three callbacks, because none has a default body.
 */
public abstract class LuckyBoxListener {
    public abstract void onLuckyBoxAdded(LuckyBoxData data);
    public abstract void onLuckyBoxUpdated(LuckyBoxData data);
    public abstract void onLuckyBoxRemoved(LuckyBoxData data);
}
