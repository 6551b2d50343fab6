/*
 * Wraps one command string as a request body; it stays null until setCommand is called.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class NoticeListRequest {
//    [요청]
//
//    {command} : “notice_list”

    @Expose
    String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
