package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

/**
 * Body for quiz_remove, naming the quiz by its id.
 */
public class QuizRemoveRequest {

//    {command} : “quiz_remove”
//    {id} : 퀴즈번호

    @Expose
    String command;
    @Expose
    int id;

    public String getCommand() {
        return command;
    }

    public int getId() {
        return id;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setId(int id) {
        this.id = id;
    }
}
