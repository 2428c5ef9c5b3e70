/*
 * Logs a user in. login sends the user id, password, game and channel ids, the combined device id
 * and caller-supplied extras through ApiClient.sendRequest. It then keeps the returned numeric
 * user id, sign and extra entries for the getters. It returns the server code, or -1 when no
 * response object was obtained.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.GameLoginReq;
import com.bw.gamecomb.lite.model.GameLoginResp;
import com.bw.gamecomb.lite.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginClient extends ApiClient {
    
    private int userNumId = 0;
    private String sign;
    /**
     * Gathers the extras from every successful login. Entries are merged and never cleared, so
     * keys from an earlier response remain unless a later one overwrites them.
     */
    private final Map<String, String> extra = new HashMap<String, String>();
    
    public LoginClient() {
        // nothing
    }
    
    public int login(
            String userId,
            String password,
            String gameId,
            String channelId,
            Map<String, String> extra) throws Exception {
	
        GameLoginReq reqObj = new GameLoginReq();
        
        reqObj.setUserId(userId);
        reqObj.setPassword(password);
		reqObj.setGameId(gameId);
		reqObj.setChannelId(channelId);
        reqObj.setImei(DeviceInfo.getCombinedId());
        reqObj.setExtra(extra);
        
		GameLoginResp respObj = (GameLoginResp)
		    sendRequest("/json_login.do", reqObj, GameLoginResp.class);
        // When -1 is returned, the user id, sign and extras from any earlier login are kept.
        if (respObj == null)
            return -1; // no answer, or one that could not be read
        
        this.userNumId = respObj.getUserNumId();
        this.sign = respObj.getSign();
        if (respObj.getExtra() != null) {
            this.extra.putAll(respObj.getExtra());
        }
        
        // update code & msg
        this.code = respObj.getCode();
        this.msg = respObj.getMsg();
        
        return getCode();
    }
	
	public int getUserNumId() {
	    return this.userNumId;
	}
	
	public String getSign() {
	    return this.sign;
	}

	/**
	 * Returns the live map, so callers see later merges and any change they make affects this
	 * client.
	 */
	public Map<String, String> getExtra() {
		return extra;
	}
}
