/*
 * Sends a game id, channel id and memo to /json_status.do and copies the GameStatusResp's status
 * code, extra text and message into public fields, along with code and msg. query returns the
 * reply's code, or -1 when no reply object comes back.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.GameStatusReq;
import com.bw.gamecomb.lite.model.GameStatusResp;

/**
 * 状态查询接口
 * */
public class StatusRequest extends ApiClient {

    /**
     * These fields are written only on a reply, so after a -1 they keep the last query's values;
     * statusCode is kept apart from the inherited code.
     */
    public int statusCode;
    public String extra;
    public String message;

    public int query(String gameId, String channelId, String memo) throws Exception {
        GameStatusReq reqObj = new GameStatusReq();

        reqObj.setGameId(gameId);
        reqObj.setChannelId(channelId);
        reqObj.setMemo(memo);

        GameStatusResp respObj = (GameStatusResp)
            sendRequest("/json_status.do", reqObj, GameStatusResp.class);
        if (respObj == null)
            return -1; // no answer, or one that could not be read

        this.statusCode = respObj.getStatusCode();
        this.extra = respObj.getExtra();
        this.message = respObj.getMessage();

        // update code & msg
        this.code = respObj.getCode();
        this.msg = respObj.getMsg();

        return getCode();
    }
}
