package com.quamevo.happyquiz.Model.Request;

import com.google.gson.annotations.Expose;

/**
 * Body for versionCheck. The command here is camelCase, unlike the snake_case commands of the
 * other requests.
 */
public class VerCheckRequest {
//    {command} : “versionCheck”
//    {version} : 버전 확인을 요청하는 앱의 버전
//    {device} : 디바이스 정보
//    {type} : “live” 또는 “dev”
//    {userid} : 계정 id
//    {authKey} : push를 받기 위한 token(fcm이 적용된 경우)

    @Expose
    String command;
    @Expose
    String version;
    @Expose
    String device;
    /**
     * type is "live" or "dev".
     */
    @Expose
    String type;
    @Expose
    String userid;
    /**
     * authKey is the push token, which has meaning only when FCM is in use.
     */
    @Expose
    String authKey;

    public String getAuthKey() {
        return authKey;
    }

    public String getCommand() {
        return command;
    }

    public String getDevice() {
        return device;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public String getVersion() {
        return version;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
