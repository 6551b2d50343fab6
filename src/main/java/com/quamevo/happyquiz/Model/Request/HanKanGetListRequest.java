/*
 * Holds a command and the account level for a list request; the class only stores what callers
 * set, with no defaults, checks or derived values.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class HanKanGetListRequest {

//    {command} : “hankan_getlist”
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
