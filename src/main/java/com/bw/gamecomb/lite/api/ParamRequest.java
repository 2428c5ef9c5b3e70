/*
 * Builds a GameParamReq from the game id, channel id, payment id and sign, and posts it to
 * /json_param.do. It reads the reply as a CommnResp, and send returns the reply's code, or -1 when
 * no reply object comes back.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.CommnResp;
import com.bw.gamecomb.lite.model.GameParamReq;

/**
 * 支付参数接口
 * */
public class ParamRequest extends ApiClient {

    public int send(String gameId, String channelId, String ecPayId, String sign) throws Exception {
        GameParamReq reqObj = new GameParamReq();

        reqObj.setGameId(gameId);
        reqObj.setChannelId(channelId);
        reqObj.setEcPayId(ecPayId);
        reqObj.setSign(sign);

        CommnResp respObj = sendRequest("/json_param.do", reqObj, CommnResp.class);
        // code and msg change only when a reply arrives, so after a -1 they still hold the
        // previous call's values.
        if (respObj == null)
            return -1; // no answer, or one that could not be read

        // update code & msg
        this.code = respObj.getCode();
        this.msg = respObj.getMsg();

        return getCode();
    }
}
