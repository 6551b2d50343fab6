/*
 * Bundles a command, a box number, an account id and a URL into one request body for Gson, with no
 * checks on any value.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class HappyBoxCreateRequest {
//   {command} : “happybox_create”
//    {boxno} : box번호 (0, 1, 2, ...)
//    {UserId} : 계정번호
//    {url} : 렌딩url

    @Expose
    String command;
    /**
     * A primitive int, so an unset box number is sent as 0 and can't be told apart from box 0.
     */
    @Expose
    int boxno;
    /**
     * Under Gson's default naming the capital U is kept, so the JSON key is UserId, not userId.
     */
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
