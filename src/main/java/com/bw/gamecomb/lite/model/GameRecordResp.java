/*
 * Reply to a request sent to a caller-given path: a token, a sign and a string map.
 * RecordRequest.send copies them out, merging the map into its own map rather than replacing it.
 */
package com.bw.gamecomb.lite.model;

import java.util.Map;

/**
 * 指定路径请求的响应
 * */
public class GameRecordResp extends CommnResp {

    private String token;
    private String sign;
    private Map<String, String> extra;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
