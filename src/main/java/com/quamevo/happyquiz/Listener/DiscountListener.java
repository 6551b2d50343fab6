/*
 * Abstract callbacks that pass a DiscountData on check, share or select; a subclass must implement
 * all three of them.
 */
package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.DiscountData;

public abstract class DiscountListener {
    public abstract void onDiscountChecked(DiscountData data);
    public abstract void onDiscountShared(DiscountData data);
    public abstract void onDiscountSelected(DiscountData data);
}
