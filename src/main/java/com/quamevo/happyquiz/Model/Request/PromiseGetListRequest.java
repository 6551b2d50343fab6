package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

/**
 * Body for promise_getlist. When Catalog is anything but the "all" value, the reply numbers the
 * list items in order with count 1, 2.
 */
public class PromiseGetListRequest {
//    [요청]
//
//    {command} : “promise_getlist”
//    {UserEmail} : 이메일
//    {Catalog} : “전체”,”출석”, “퀴즈
//
//    * Catalog 가 전체가 아닌 경우에는 리스트 순차적으로 count 1,2 로 응답

    @Expose
    String command;
    @Expose
    String UserEmail;
    @Expose
    String Catalog;

    public String getCatalog() {
        return Catalog;
    }

    public String getCommand() {
        return command;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setCatalog(String catalog) {
        Catalog = catalog;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }
}
