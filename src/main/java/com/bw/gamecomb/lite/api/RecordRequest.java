/*
 * Posts caller-filled RequestParams to any given path and reads the reply as a GameRecordResp. It
 * keeps the reply's token, sign and extra map beside the inherited code and msg. send returns that
 * code, or -1 when no reply object comes back; in that case every field stays as it was.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.GameRecordResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 向指定路径发送请求
 * */
public class RecordRequest extends ApiClient {

    private String token;
    private String sign;
    /**
     * extra is never replaced, only added to: putAll merges each reply's map, so keys from earlier
     * sends on the same instance stay, and a repeated key takes the newest value.
     */
    private final Map<String, String> extra = new HashMap<String, String>();

    public int send(String url, RequestParams params) throws Exception {
        GameRecordResp respObj = (GameRecordResp)
            sendRequest(url, params, GameRecordResp.class);
        if (respObj == null)
            return -1; // no answer, or one that could not be read

        // Unlike extra, token and sign are overwritten on every reply with whatever the reply
        // object holds.
        this.token = respObj.getToken();
        this.sign = respObj.getSign();
        if (respObj.getExtra() != null) {
            this.extra.putAll(respObj.getExtra());
        }

        // update code & msg
        this.code = respObj.getCode();
        this.msg = respObj.getMsg();

        return getCode();
    }

    public String getToken() {
        return this.token;
    }

    public String getSign() {
        return this.sign;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
