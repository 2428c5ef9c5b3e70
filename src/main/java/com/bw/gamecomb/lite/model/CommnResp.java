/*
 * Holds the result code and message that every reply type inherits; each api class copies both
 * into its own code and msg after a reply.
 */
package com.bw.gamecomb.lite.model;

/**
 * 响应实体基类: 结果码与消息
 * */
public class CommnResp {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
