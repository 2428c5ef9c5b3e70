/*
 * Status query reply: a statusCode kept apart from the inherited result code, plus extra and
 * message; extra here is a single string, not the map that the login and record replies use.
 */
package com.bw.gamecomb.lite.model;

/**
 * 状态查询响应
 * */
public class GameStatusResp extends CommnResp {

    private int statusCode;
    private String extra;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
