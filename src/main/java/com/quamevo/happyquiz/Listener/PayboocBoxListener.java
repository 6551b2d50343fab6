/*
 * Abstract callbacks that pass a PayboocBoxData when it is checked, reported or opened; a subclass
 * must implement all three, even ones it ignores.
 */
package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.PayboocBoxData;

public abstract class PayboocBoxListener {
    public abstract void onPayboocBoxChecked(PayboocBoxData data);
    public abstract void onPayboocBoxReported(PayboocBoxData data);
    public abstract void onPayboocBoxOpened(PayboocBoxData data);
}
