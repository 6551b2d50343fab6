/*
 * Carries a response body holding one list of LinkBoxData, which Gson reads from the linkbox_list
 * key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.LinkBoxData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class LinkBoxListResponse {

    @Expose
    List<LinkBoxData> linkbox_list;

    public List<LinkBoxData> getLinkbox_list() {
        return linkbox_list;
    }

    /**
     * Replaces the reference outright.
     */
    public void setLinkbox_list(List<LinkBoxData> linkbox_list) {
        this.linkbox_list = linkbox_list;
    }
}
