/*
 * Puts a command, box number, account id and URL into one request body for Gson; each setter
 * stores its argument unchanged.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class LuckyBoxCreateRequest {
//    {command} : “luckybox_create”
//    {boxno} : box번호 (0, 1, 2, ...)
//    {UserId} : 계정번호
//    {url} : 렌딩url

    @Expose
    String command;
    /**
     * Unset, this int is 0, which matches the first box number, so callers must set it
     * deliberately.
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
