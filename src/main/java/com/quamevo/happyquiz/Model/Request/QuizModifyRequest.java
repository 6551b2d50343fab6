/*
 * Gson also writes the fields inherited from QuizCreateRequest, so one body carries the quiz's id
 * and its new values.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

/**
 * Body for quiz_modify: quiz_create's fields plus the id of the quiz to change.
 */
public class QuizModifyRequest extends QuizCreateRequest {
//    [요청]
//    {command} : “quiz_modify”
//    {id} : 퀴즈번호
//    {status} : 상태 0(예정), 1(오픈예정), 2(오픈), 3(마감)
//    {title} : 퀴즈이름
//    {ans} : 답 (정답)
//    {linkaddr} : 퀴즈링크주소

    @Expose
    int id;

    public void setId(int id) {
        this.id = id;
    }

}
