/*
 * Login request: a user id and password on top of the common fields, plus an optional string map.
 */
package com.bw.gamecomb.lite.model;

import java.util.Map;

/**
 * 登录请求
 * */
public class GameLoginReq extends CommnReq {

    private String userId;
    private String password;
    /**
     * JsonUtil.toJson writes extra as a nested JSON object, not as a string, as JsonUtilTest
     * checks.
     */
    private Map<String, String> extra;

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

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
