/*
 * Holds the values for fetching push settings: a command, a user id, the OS, the package name and
 * a device key. All are Strings stored as given, so an unset one stays null.
 */
package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

public class QuizGetPushSetRequest {
//    {command} : “quiz_getpush”
//    {userid} : 유저아이디
//    {OS} : ios/andor
//    {Package} : “핵습퀴즈”/ “건빵”
//    {authKey} : device id


    @Expose
    String command;
    @Expose
    String userid;
    /**
     * Capitalised fields such as OS and Package keep their capitals as JSON keys under Gson's
     * default naming.
     */
    @Expose
    String OS;
    @Expose
    String Package;
    @Expose
    String authKey;

    public String getAuthKey() {
        return authKey;
    }

    public String getCommand() {
        return command;
    }

    public String getOS() {
        return OS;
    }

    public String getPackage() {
        return Package;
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

    public void setOS(String OS) {
        this.OS = OS;
    }

    /**
     * The parameter can't be called package because that is a Java keyword, hence the different
     * name.
     */
    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
