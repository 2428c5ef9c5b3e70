/*
 * Carries the game id, channel id and imei that every request type extends; JsonUtil.toJson leaves
 * any of them out when they are null, as JsonUtilTest shows.
 */
package com.bw.gamecomb.lite.model;

/**
 * 请求实体基类, 所有请求共有的字段
 * */
public class CommnReq {

    private String gameId;
    private String channelId;
    private String imei;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
