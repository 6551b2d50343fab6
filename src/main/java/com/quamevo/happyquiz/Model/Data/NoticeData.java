/*
 * Holder for one notice that Gson fills from JSON, with four String fields and an int id, all
 * marked @Expose. The accessors copy values in and out without checks, and the capitalized field
 * names double as JSON keys under Gson's default naming.
 */
package com.quamevo.happyquiz.Model.Data;

import com.google.gson.annotations.Expose;

public class NoticeData {

    @Expose
    String CreateDate;

    @Expose
    String NotiText;

    @Expose
    String NotiTitle;

    @Expose
    String NotiType;

    /**
     * As an int this defaults to 0 when the key is absent, so 0 cannot be told apart from a
     * missing id.
     */
    @Expose
    int NoticeId;


    public String getCreateDate() {
        return CreateDate;
    }

    public String getNotiText() {
        return NotiText;
    }

    public String getNotiTitle() {
        return NotiTitle;
    }

    public String getNotiType() {
        return NotiType;
    }

    public int getNoticeId() {
        return NoticeId;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setNotiText(String notiText) {
        NotiText = notiText;
    }

    public void setNotiTitle(String notiTitle) {
        NotiTitle = notiTitle;
    }

    public void setNotiType(String notiType) {
        NotiType = notiType;
    }

    public void setNoticeId(int noticeId) {
        NoticeId = noticeId;
    }
}
