/*
 * Activation request: adds the handset model and a free string map to the common game, channel and
 * imei fields.
 */
package com.bw.gamecomb.lite.model;

import java.util.Map;

/**
 * 激活请求
 * */
public class GameActivtionReq extends CommnReq {

    private String handsetModel;
    private Map<String, String> map;

    public String getHandsetModel() {
        return handsetModel;
    }

    public void setHandsetModel(String handsetModel) {
        this.handsetModel = handsetModel;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
