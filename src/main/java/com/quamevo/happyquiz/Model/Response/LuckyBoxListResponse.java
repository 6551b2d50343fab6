/*
 * Carries a response body holding one list of LuckyBoxData, which Gson reads from the
 * luckybox_list key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.LuckyBoxData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class LuckyBoxListResponse {

    /**
     * Left null when the key is absent.
     */
    @Expose
    List<LuckyBoxData> luckybox_list;

    public List<LuckyBoxData> getLuckybox_list() {
        return luckybox_list;
    }

    public void setLuckybox_list(List<LuckyBoxData> luckybox_list) {
        this.luckybox_list = luckybox_list;
    }
}
