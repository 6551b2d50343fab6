/*
 * Carries a response body holding one list of NoticeData, which Gson reads from the notice_list
 * key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.NoticeData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class NoticeListResponse {


    @Expose
    List<NoticeData> notice_list;

    public List<NoticeData> getNotice_list() {
        return notice_list;
    }

    /**
     * Stores the given reference unchanged.
     */
    public void setNotice_list(List<NoticeData> notice_list) {
        this.notice_list = notice_list;
    }
}
