/*
 * Carries a response body holding one ArrayList of QuizListData, which Gson reads from the
 * quiz_list key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.QuizListData;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class QuizListResponse {

    /**
     * Typed as ArrayList rather than List, so the setter must be given an ArrayList.
     */
    @Expose
    ArrayList<QuizListData> quiz_list;

    public ArrayList<QuizListData> getQuiz_list() {
        return quiz_list;
    }

    public void setQuiz_list(ArrayList<QuizListData> quiz_list) {
        this.quiz_list = quiz_list;
    }
}
