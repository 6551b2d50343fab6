/*
 * Carries one list of FinancialData, which Gson reads from the financial_list key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.FinancialData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class FinancialListResponse {
    @Expose
    List<FinancialData> financial_list;

    public List<FinancialData> getFinancial_list() {
        return financial_list;
    }

    public void setFinancial_list(List<FinancialData> financial_list) {
        this.financial_list = financial_list;
    }
}
