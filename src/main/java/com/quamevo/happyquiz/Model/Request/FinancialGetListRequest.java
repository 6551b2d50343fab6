/*
 * Carries a command string and the current account level as a request body; both are Strings, so
 * the level is sent as JSON text, and unset fields remain null.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class FinancialGetListRequest {

//    {command} : “financial_getlist”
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
