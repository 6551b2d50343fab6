/*
 * Holder for one FAQ entry that Gson maps to and from JSON; every field carries @Expose, and the
 * accessors only read or write a field with no checks. Under Gson's default naming the capitalized
 * field names are the JSON keys, so renaming a field changes which key it matches.
 */
package com.quamevo.happyquiz.Model.Data;

import com.google.gson.annotations.Expose;

public class FaqData {

    @Expose
    String CreateDate;

    @Expose
    int FaqId;

    @Expose
    String FaqText;

    @Expose
    String FaqTitle;

    @Expose
    String FaqType;

    public String getCreateDate() {
        return CreateDate;
    }

    public int getFaqId() {
        return FaqId;
    }

    public String getFaqText() {
        return FaqText;
    }

    public String getFaqTitle() {
        return FaqTitle;
    }

    public String getFaqType() {
        return FaqType;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setFaqId(int faqId) {
        FaqId = faqId;
    }

    public void setFaqText(String faqText) {
        FaqText = faqText;
    }

    public void setFaqTitle(String faqTitle) {
        FaqTitle = faqTitle;
    }

    public void setFaqType(String faqType) {
        FaqType = faqType;
    }
}
