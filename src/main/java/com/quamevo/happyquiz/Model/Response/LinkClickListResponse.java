/*
 * Carries a response body holding one list of LinkClickData, which Gson reads from the
 * linkclick_list key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.LinkClickData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class LinkClickListResponse {

    @Expose
    List<LinkClickData> linkclick_list;

    /**
     * Returns the stored list itself, so changes a caller makes to it show through here.
     */
    public List<LinkClickData> getLinkclick_list() {
        return linkclick_list;
    }

    public void setLinkclick_list(List<LinkClickData> linkclick_list) {
        this.linkclick_list = linkclick_list;
    }
}
