/*
 * Carries a response of string values and one int, one per JSON key, which Gson fills field by
 * field. Under Gson's default naming, key names match field names exactly, including the
 * capitalised UpType, LastVersion, URL and ProductId, so renaming a field changes which key is
 * read. Getters and setters read and write the fields directly, with no checks.
 */
package com.quamevo.happyquiz.Model.Response;

import com.google.gson.annotations.Expose;

public class VerCheckResponse {
    @Expose
    String UpType;
    @Expose
    String LastVersion;
    @Expose
    String URL;
    @Expose
    String notice;
    @Expose
    String pushList;
    /**
     * An absent payStatus key leaves this at 0.
     */
    @Expose
    int payStatus;
    /**
     * payTime and endTime stay raw strings, and nothing in this class parses them.
     */
    @Expose
    String payTime;
    @Expose
    String endTime;
    @Expose
    String ProductId;

    public String getEndTime() {
        return endTime;
    }

    public String getLastVersion() {
        return LastVersion;
    }

    public String getNotice() {
        return notice;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getPushList() {
        return pushList;
    }

    public String getURL() {
        return URL;
    }

    public String getUpType() {
        return UpType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Assigns without this, since the capitalised field name differs from the lowercase parameter.
     */
    public void setLastVersion(String lastVersion) {
        LastVersion = lastVersion;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public void setPushList(String pushList) {
        this.pushList = pushList;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setUpType(String upType) {
        UpType = upType;
    }
}
