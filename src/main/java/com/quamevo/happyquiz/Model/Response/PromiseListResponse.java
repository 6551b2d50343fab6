/*
 * Carries a response body whose hankanlist key Gson reads into one list of PromiseListData.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.PromiseListData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class PromiseListResponse {

    @Expose
    List<PromiseListData> hankanlist;

    /**
     * Returns null when the key was absent.
     */
    public List<PromiseListData> getHankanlist() {
        return hankanlist;
    }

    public void setHankanlist(List<PromiseListData> hankanlist) {
        this.hankanlist = hankanlist;
    }
}
