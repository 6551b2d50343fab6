package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.MoneyBoxData;

/**
 * A subclass must implement all three callbacks, because none has a default body.
 */
public abstract class MoneyBoxListener {
    public abstract void onMoneyBoxAdded(MoneyBoxData data);
    public abstract void onMoneyBoxUpdated(MoneyBoxData data);
    public abstract void onMoneyBoxRemoved(MoneyBoxData data);
}
