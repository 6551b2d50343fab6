package com.quamevo.happyquiz.Model.Request;

/**
 * Body for quiz_remove. Only IApi and ApiClient name it; nothing builds one.
 */
public class QuizRemoveRequest {

//    {command} : “quiz_remove”
//    {id} : 퀴즈번호

}
