/*
 * Collects a command, a box number, an account id and a URL into one request body, storing each
 * value exactly as passed.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class MoneyBoxCreateRequest {
//    {command} : “moneybox_create”
//    {boxno} : box번호 (0, 1, 2, ...)
//    {UserId} : 계정번호
//    {url} : 렌딩url

    @Expose
    String command;
    /**
     * A primitive int defaulting to 0, so an unset box number is indistinguishable from box 0.
     */
    @Expose
    int boxno;
    @Expose
    String UserId;
    @Expose
    String url;

    public int getBoxno() {
        return boxno;
    }

    public String getCommand() {
        return command;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return UserId;
    }

    public void setBoxno(int boxno) {
        this.boxno = boxno;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
