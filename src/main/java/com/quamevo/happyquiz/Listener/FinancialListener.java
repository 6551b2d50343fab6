package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.FinancialData;

/**
 * Each of the four callbacks is abstract; the failure case gets the same data type.
 */
public abstract class FinancialListener {
    public abstract void onFinancialLoaded(FinancialData data);
    public abstract void onFinancialSaved(FinancialData data);
    public abstract void onFinancialDeleted(FinancialData data);
    public abstract void onFinancialFailed(FinancialData data);
}
