/*
 * Carries a response body holding one list of FaqData, which Gson reads from the faq_list key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.FaqData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class FaqListResponse {

    @Expose
    List<FaqData> faq_list;

    public List<FaqData> getFaq_list() {
        return faq_list;
    }

    public void setFaq_list(List<FaqData> faq_list) {
        this.faq_list = faq_list;
    }
}
