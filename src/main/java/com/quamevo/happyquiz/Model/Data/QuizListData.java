/*
 * Holds one quiz list row that Gson maps from JSON, with six String fields and one int, all marked
 * @Expose; the getters and setters pass values through unchanged. Under Gson's default naming the
 * field names are the JSON keys, so their mixed case (CreateDate beside ans and linkaddr) has to
 * match the source exactly.
 */
package com.quamevo.happyquiz.Model.Data;

import com.google.gson.annotations.Expose;

public class QuizListData {

    @Expose
    String ans;

    /**
     * Primitive int that stays 0 when the JSON omits it, so a zero here may mean the key was
     * missing.
     */
    @Expose
    int chg_time;

    @Expose
    String CreateDate;

    @Expose
    String id;

    @Expose
    String linkaddr;

    /**
     * Kept as a free String with no fixed set of values enforced here, so callers compare its
     * text.
     */
    @Expose
    String status;

    @Expose
    String title;

    public String getAns() {
        return ans;
    }

    public int getChg_time() {
        return chg_time;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getId() {
        return id;
    }

    public String getLinkaddr() {
        return linkaddr;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public void setChg_time(int chg_time) {
        this.chg_time = chg_time;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkaddr(String linkaddr) {
        this.linkaddr = linkaddr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
