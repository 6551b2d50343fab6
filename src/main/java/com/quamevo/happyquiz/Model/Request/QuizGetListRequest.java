/*
 * Carries a command string and the account level as a request body; unset fields stay null and
 * nothing is validated.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class QuizGetListRequest {

//    {command} : “quiz_getlist”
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
