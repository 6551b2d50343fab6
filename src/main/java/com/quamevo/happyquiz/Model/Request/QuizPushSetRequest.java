/*
 * Holds a full set of push preferences for one user and device: identity fields (user id, OS,
 * package, token, device key), three on/off flags, and the chosen push categories. Every value is
 * stored exactly as set, with no checks.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class QuizPushSetRequest {
//    [요청]
//
//    {command} : “quiz_setpush”
//    {userid} : 유저아이디
//    {OS} : ios/andor
//    {Package} : “핵습퀴즈”/ “건빵”
//    {Token} : 유저 디바이스 id
//    {isPush} : 0/1
//    {isPushNight} : 0/1
//    {pushList}: "퀴즈오픈" “퀴즈당첨” “퀴즈마감” “마감임박” “출석체크” “프로모션” “공지사항”
//    {isNoPushOnetimeQuiz} : 0/1
//    {authKey} : 디바이스 아이디

    @Expose
    String command;
    @Expose
    String userid;
    @Expose
    String OS;
    @Expose
    String Package;
    @Expose
    String Token;
    /**
     * The flags here and below are ints meant to hold 0 or 1; nothing enforces that range, and any
     * flag left unset goes out as 0, which reads as off.
     */
    @Expose
    int isPush;
    @Expose
    int isPushNight;
    /**
     * A single String, not a list, so several categories have to be combined into one value by the
     * caller before setting it.
     */
    @Expose
    String pushList;
    /**
     * Like the other flags, an unset value is 0, so skipping this setter sends 0 rather than
     * leaving the field out.
     */
    @Expose
    int isNoPushOnetimeQuiz;
    @Expose
    String authKey;

    public String getAuthKey() {
        return authKey;
    }

    public String getCommand() {
        return command;
    }

    public int getIsNoPushOnetimeQuiz() {
        return isNoPushOnetimeQuiz;
    }

    public int getIsPush() {
        return isPush;
    }

    public int getIsPushNight() {
        return isPushNight;
    }

    public String getOS() {
        return OS;
    }

    public String getPackage() {
        return Package;
    }

    public String getPushList() {
        return pushList;
    }

    public String getToken() {
        return Token;
    }

    public String getUserid() {
        return userid;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setCommand(String command) {
        this.command = command;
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

    public void setOS(String OS) {
        this.OS = OS;
    }

    /**
     * Named aPackage because package is a Java keyword and can't be a parameter name.
     */
    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public void setPushList(String pushList) {
        this.pushList = pushList;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
