/*
 * Payment parameter request that ParamRequest.send fills with the payment id and sign on top of
 * the game and channel ids.
 */
package com.bw.gamecomb.lite.model;

/**
 * 支付参数请求
 * */
public class GameParamReq extends CommnReq {

    private String ecPayId;
    private String sign;

    public String getEcPayId() {
        return ecPayId;
    }

    public void setEcPayId(String ecPayId) {
        this.ecPayId = ecPayId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
