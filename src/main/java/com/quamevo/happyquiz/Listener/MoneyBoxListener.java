/*
 * Abstract callbacks that pass a MoneyBoxData on check, report or open; since none has a body, a
 * subclass implements all three.
 */
package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.MoneyBoxData;

public abstract class MoneyBoxListener {
    public abstract void onMoneyBoxChecked(MoneyBoxData data);
    public abstract void onMoneyBoxReported(MoneyBoxData data);
    public abstract void onMoneyBoxOpened(MoneyBoxData data);
}
