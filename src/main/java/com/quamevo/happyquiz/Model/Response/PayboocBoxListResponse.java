/*
 * Carries a response body holding one list of PayboocBoxData, which Gson reads from the
 * payboocbox_list key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.PayboocBoxData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class PayboocBoxListResponse {

    @Expose
    List<PayboocBoxData> payboocbox_list;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PayboocBoxData> getPayboocbox_list() {
        return payboocbox_list;
    }

    public void setPayboocbox_list(List<PayboocBoxData> payboocbox_list) {
        this.payboocbox_list = payboocbox_list;
    }
}
