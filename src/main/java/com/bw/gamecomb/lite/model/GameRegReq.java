/*
 * Registration request: a user id, password, imsi, email and OS version code added to the common
 * game, channel and imei fields.
 */
package com.bw.gamecomb.lite.model;

/**
 * 注册请求
 * */
public class GameRegReq extends CommnReq {

    private String userId;
    private String password;
    /**
     * imsi is a field of its own here, apart from the imei every request inherits from CommnReq;
     * all of these are plain strings, set with no checks.
     */
    private String imsi;
    private String email;
    private String osVersionCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOsVersionCode() {
        return osVersionCode;
    }

    public void setOsVersionCode(String osVersionCode) {
        this.osVersionCode = osVersionCode;
    }
}
