/*
 * Carries a response body holding one list of MoneyBoxData, which Gson reads from the
 * moneybox_list key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.MoneyBoxData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class MoneyBoxListResponse {

    @Expose
    List<MoneyBoxData> moneybox_list;

    /**
     * Returns null when the key was absent.
     */
    public List<MoneyBoxData> getMoneybox_list() {
        return moneybox_list;
    }

    public void setMoneybox_list(List<MoneyBoxData> moneybox_list) {
        this.moneybox_list = moneybox_list;
    }
}
