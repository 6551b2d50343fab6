/*
 * Gathers a command, a box number, an account id and a URL into one request body; values are
 * stored as given, with no validation.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class LinkBoxCreateRequest {
//    {command} : “linkbox_create”
//    {boxno} : box번호 (0, 1, 2, ...)
//    {UserId} : 계정번호
//    {url} : 렌딩url

    @Expose
    String command;
    /**
     * Being an int, boxno defaults to 0, so forgetting setBoxno silently targets box 0.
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
