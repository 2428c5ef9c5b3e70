/*
 * Status query request: it adds only memo, which StatusRequest.query sets from its caller.
 */
package com.bw.gamecomb.lite.model;

/**
 * 状态查询请求
 * */
public class GameStatusReq extends CommnReq {

    private String memo;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
