package com.quamevo.happyquiz.Model.Data;

import com.google.gson.annotations.Expose;

/**
 * Every field is a string named after its JSON key. Each starts as "", so a key missing from the
 * JSON reads as "" rather than null.
 */
public class FinancialData {

    @Expose
    String id = "";

    @Expose
    String title = "";

    @Expose
    String content = "";

    @Expose
    String linkaddr = "";

    @Expose
    String status = "";

    @Expose
    String recoUser = "";

    @Expose
    String startDate = "";

    @Expose
    String endDate = "";

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkaddr() {
        return linkaddr;
    }

    public String getStatus() {
        return status;
    }

    public String getRecoUser() {
        return recoUser;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
