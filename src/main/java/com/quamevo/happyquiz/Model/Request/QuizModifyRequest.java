package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

/**
 * Body for quiz_modify: quiz_create's fields plus the id of the quiz to change.
 */
public class QuizModifyRequest {
//    [요청]
//    {command} : “quiz_modify”
//    {id} : 퀴즈번호
//    {status} : 상태 0(예정), 1(오픈예정), 2(오픈), 3(마감)
//    {title} : 퀴즈이름
//    {ans} : 답 (정답)
//    {linkaddr} : 퀴즈링크주소

    @Expose
    String command;
    @Expose
    int id;
    /**
     * status travels as a string holding 0 to 3: planned, opening soon, open, closed.
     */
    @Expose
    String status;
    @Expose
    String title;
    @Expose
    String ans;
    @Expose
    String linkaddr;

    public String getAns() {
        return ans;
    }

    public String getCommand() {
        return command;
    }

    public int getId() {
        return id;
    }

    public String getLinkaddr() {
        return linkaddr;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkaddr(String linkaddr) {
        this.linkaddr = linkaddr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
