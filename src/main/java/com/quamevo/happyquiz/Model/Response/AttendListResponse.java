/*
 * Carries a response body holding one list of AttendData, which Gson fills from the attend_list
 * key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.AttendData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class AttendListResponse {

    @Expose
    List<AttendData> attend_list;

    /**
     * Returns null if the key was missing.
     */
    public List<AttendData> getAttend_list() {
        return attend_list;
    }

    public void setAttend_list(List<AttendData> attend_list) {
        this.attend_list = attend_list;
    }
}
