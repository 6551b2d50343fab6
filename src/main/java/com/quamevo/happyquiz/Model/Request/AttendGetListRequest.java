/*
 * Carries a command string and the current account level as one request body for Gson; both are
 * plain Strings that stay null until their setters run, and nothing here checks them.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class AttendGetListRequest {

//    {command} : “seat_getlist”
//    {userlevel} : 현재 계정 레벨

    @Expose
    String command;
    @Expose
    String userlevel;

    public String getCommand() {
        return command;
    }

    public String getUserlevel() {
        return userlevel;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }
}
