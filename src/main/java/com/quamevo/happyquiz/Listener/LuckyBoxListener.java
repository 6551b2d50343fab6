/*
 * Abstract callbacks that pass a LuckyBoxData when it is checked, reported or opened; a subclass
 * must implement every one of them.
 */
package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.LuckyBoxData;

public abstract class LuckyBoxListener {
    public abstract void onLuckyBoxChecked(LuckyBoxData data);
    public abstract void onLuckyBoxReported(LuckyBoxData data);
    public abstract void onLuckyBoxOpened(LuckyBoxData data);
}
