/*
 * Reports this device to the server. activate gathers the combined device id, the model and extra
 * device properties from DeviceInfo, and posts them with the game and channel ids through
 * ApiClient.sendRequest. It returns the server's result code, or -1 when sendRequest yields null.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.GameActivtionReq;
import com.bw.gamecomb.lite.model.GameActivtionResp;
import com.bw.gamecomb.lite.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class ActivationClient extends ApiClient {
    
    public ActivationClient() {
        // nothing
    }
    
    /**
     * 调用SDK激活
     * */
    public int activate(String gameId, String channelId) throws Exception {
        GameActivtionReq reqObj = new GameActivtionReq();
        
        String imei = DeviceInfo.getCombinedId();
        String handsetModel = DeviceInfo.getModel();
        Map extras = DeviceInfo.getExtras();
        
        // The extras are copied into a new HashMap, so the request holds its own map rather than
        // the one DeviceInfo returned.
        HashMap deviceMap = new HashMap();
        deviceMap.putAll(extras);
        
        reqObj.setGameId(gameId);
        reqObj.setChannelId(channelId);
        reqObj.setImei(imei);
        reqObj.setHandsetModel(handsetModel);
        reqObj.setMap(deviceMap);
        
        GameActivtionResp respObj = (GameActivtionResp) 
            sendRequest("/json_activate.do", reqObj, GameActivtionResp.class);
        if (respObj == null)
            return -1; // no answer, or one that could not be read
        
        // update code & msg
        this.code = respObj.getCode();
        this.msg = respObj.getMsg();
        
        return getCode();
    }

}
