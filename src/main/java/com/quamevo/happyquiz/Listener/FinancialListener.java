package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.FinancialData;

/**
 * Each of the four callbacks is abstract, so a subclass must implement all of them.
 */
public abstract class FinancialListener {
    public abstract void onFinancialChecked(FinancialData data);
    public abstract void onFinancialCopied(FinancialData data);
    public abstract void onFinancialShared(FinancialData data);
    public abstract void onFinancialSelected(FinancialData data);
}
