/*
 * Carries a response of three int fields and one pushList string, each filled by Gson from the
 * JSON key of the same name.
 */
package com.quamevo.happyquiz.Model.Response;

import com.google.gson.annotations.Expose;

public class QuizGetPushSetResponse {

    /**
     * Gson leaves an int field at 0 when its key is missing, so a 0 here cannot be told apart from
     * an absent value.
     */
    @Expose
    int isPush;
    @Expose
    int isPushNight;
    @Expose
    int isNoPushOnetimeQuiz;
    @Expose
    String pushList;

    public int getIsNoPushOnetimeQuiz() {
        return isNoPushOnetimeQuiz;
    }

    public int getIsPush() {
        return isPush;
    }

    public int getIsPushNight() {
        return isPushNight;
    }

    public String getPushList() {
        return pushList;
    }

    public void setIsNoPushOnetimeQuiz(int isNoPushOnetimeQuiz) {
        this.isNoPushOnetimeQuiz = isNoPushOnetimeQuiz;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setIsPushNight(int isPushNight) {
        this.isPushNight = isPushNight;
    }

    public void setPushList(String pushlist) {
        this.pushList = pushlist;
    }
}
