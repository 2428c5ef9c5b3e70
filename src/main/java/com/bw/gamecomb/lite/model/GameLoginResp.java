/*
 * Login reply: a numeric user id, a sign and a string map. JsonUtil.fromJson reads the map from a
 * nested JSON object, as JsonUtilTest shows with userNumId 42 and extra {level: 3}.
 */
package com.bw.gamecomb.lite.model;

import java.util.Map;

/**
 * 登录响应
 * */
public class GameLoginResp extends CommnResp {

    private int userNumId;
    private String sign;
    private Map<String, String> extra;

    public int getUserNumId() {
        return userNumId;
    }

    public void setUserNumId(int userNumId) {
        this.userNumId = userNumId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
