/*
 * Wraps a single command string as a request body; the field stays null unless setCommand runs
 * before serialising.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class FaqListRequest {
//    [요청]
//
//    {command} : “faq_list”

    @Expose
    String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
