/*
 * Gson-mapped record with a catalog, HanKan text and id, two counts and a user email, each field
 * marked @Expose. The accessors read and write fields directly, so nothing keeps the counts
 * non-negative or ties HanKanTextNum to the length of HanKanText.
 */
package com.quamevo.happyquiz.Model.Data;

import com.google.gson.annotations.Expose;

public class PromiseListData {

    @Expose
    String Catalog;

    /**
     * dnCount and upCount are ints that fall back to 0 when their keys are absent, and their
     * setters accept any value, including negatives.
     */
    @Expose
    int dnCount;

    @Expose
    int HanKanID;

    @Expose
    String HanKanText;

    @Expose
    int HanKanTextNum;

    @Expose
    int upCount;

    /**
     * Lower-case, unlike Catalog or HanKanID, so under Gson's default naming the JSON key must be
     * exactly userEmail.
     */
    @Expose
    String userEmail;

    public String getCatalog() {
        return Catalog;
    }

    public int getDnCount() {
        return dnCount;
    }

    public int getHanKanID() {
        return HanKanID;
    }

    public String getHanKanText() {
        return HanKanText;
    }

    public int getHanKanTextNum() {
        return HanKanTextNum;
    }

    public int getUpCount() {
        return upCount;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setCatalog(String catalog) {
        Catalog = catalog;
    }

    public void setDnCount(int dnCount) {
        this.dnCount = dnCount;
    }

    public void setHanKanID(int hanKanId) {
        HanKanID = hanKanId;
    }

    public void setHanKanText(String hanKanText) {
        HanKanText = hanKanText;
    }

    public void setHanKanTextNum(int hanKanTextNum) {
        HanKanTextNum = hanKanTextNum;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
