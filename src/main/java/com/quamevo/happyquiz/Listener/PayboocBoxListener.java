package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.PayboocBoxData;

/**
 * A subclass must implement all three callbacks, because none has a default body.
 */
public abstract class PayboocBoxListener {
    public abstract void onPayboocBoxAdded(PayboocBoxData data);
    public abstract void onPayboocBoxUpdated(PayboocBoxData data);
    public abstract void onPayboocBoxRemoved(PayboocBoxData data);
}
