package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.HappyBoxData;

/**
 * A subclass must implement all three callbacks, because none has a default body.
 */
public abstract class HappyBoxListener {
    public abstract void onHappyBoxAdded(HappyBoxData data);
    public abstract void onHappyBoxUpdated(HappyBoxData data);
    public abstract void onHappyBoxRemoved(HappyBoxData data);
}
