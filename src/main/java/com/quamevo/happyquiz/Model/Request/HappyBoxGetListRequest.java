package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

/**
 * Body for happybox_list. num is how many of the newest boxes to return (100 per page range).
 */
public class HappyBoxGetListRequest {

//    {command} : “happybox_list”
//    {userlevel} : 현재 계정 레벨
//    {num} : 가져올 개수

    @Expose
    String command;
    @Expose
    String userlevel;
    @Expose
    int num;

    public String getCommand() {
        return command;
    }

    public int getNum() {
        return num;
    }

    public String getUserlevel() {
        return userlevel;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }
}
