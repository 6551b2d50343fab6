/*
 * Carries a response body holding one list of DiscountData, which Gson reads from the
 * discount_list key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.DiscountData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class DiscountListResponse {

    @Expose
    List<DiscountData> discount_list;

    /**
     * Hands back the stored list itself, not a copy.
     */
    public List<DiscountData> getDiscount_list() {
        return discount_list;
    }

    public void setDiscount_list(List<DiscountData> discount_list) {
        this.discount_list = discount_list;
    }
}
