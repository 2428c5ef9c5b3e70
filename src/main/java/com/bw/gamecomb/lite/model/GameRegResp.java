/*
 * Registration reply: a numeric user id and a sign, beside the inherited code and msg.
 */
package com.bw.gamecomb.lite.model;

/**
 * 注册响应
 * */
public class GameRegResp extends CommnResp {

    private int userNumId;
    private String sign;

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
}
