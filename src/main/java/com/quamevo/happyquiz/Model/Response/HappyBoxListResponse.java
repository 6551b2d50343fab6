/*
 * Carries a response body holding one list of HappyBoxData, which Gson reads from the
 * happybox_list key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.HappyBoxData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class HappyBoxListResponse {

    @Expose
    List<HappyBoxData> happybox_list;

    /**
     * Returns null when the key was absent.
     */
    public List<HappyBoxData> getHappybox_list() {
        return happybox_list;
    }

    public void setHappybox_list(List<HappyBoxData> happybox_list) {
        this.happybox_list = happybox_list;
    }
}
