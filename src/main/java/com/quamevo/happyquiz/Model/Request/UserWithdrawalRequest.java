/*
 * Packs a command and the account number to withdraw into one request body; both are Strings that
 * stay null until set.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class UserWithdrawalRequest {
//    {command} : “user_withdrawal”
//    {userid} : 계정번호

    @Expose
    String command;
    @Expose
    String userid;

    public String getCommand() {
        return command;
    }

    public String getUserid() {
        return userid;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
