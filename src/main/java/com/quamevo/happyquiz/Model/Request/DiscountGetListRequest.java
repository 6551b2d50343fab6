/*
 * Holds a command string and the current account level as a request body; the level is kept as
 * text, so it goes out as a JSON string rather than a number.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class DiscountGetListRequest {

//    {command} : “discount_getlist”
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
