package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.QuizListData;

/**
 * All six callbacks are abstract, so a subclass must implement each one, even one it ignores.
 */
public abstract class QuizListListener {
    public abstract void onQuizChecked(QuizListData data);
    public abstract void onQuizCopied(QuizListData data);
    public abstract void onQuizStatusToggled(QuizListData data);
    public abstract void onQuizEditRequested(QuizListData data);
    public abstract void onQuizShared(QuizListData data);
    public abstract void onQuizSelected(QuizListData data);
}
