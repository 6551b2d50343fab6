package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.DiscountData;

/**
 * All three callbacks are abstract; a subclass has to implement each of them.
 */
public abstract class DiscountListener {
    public abstract void onDiscountAdded(DiscountData data);
    public abstract void onDiscountRemoved(DiscountData data);
    public abstract void onDiscountChanged(DiscountData data);
}
