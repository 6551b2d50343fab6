package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.QuizListData;

/**
 * All six callbacks are abstract, so a subclass must implement each one, even a state it never
 * reaches.
 */
public abstract class QuizListListener {
    public abstract void onQuizListLoaded(QuizListData data);
    public abstract void onQuizListUpdated(QuizListData data);
    public abstract void onQuizListFailed(QuizListData data);
    public abstract void onQuizListRefreshed(QuizListData data);
    public abstract void onQuizListSelected(QuizListData data);
    public abstract void onQuizListCleared(QuizListData data);
}
