package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

/**
 * Body for linkbox_list. num is the top of the page's range of box numbers: boxes num-99 to num.
 */
public class LinkBoxGetListRequest {

//    {command} : “linkbox_list”
//    {userlevel} : 현재 계정 레벨
//    {num} : 페이지의 마지막 상자번호 (num-99 ~ num)

    @Expose
    String command;
    @Expose
    String userlevel;
    @Expose
    int num;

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
