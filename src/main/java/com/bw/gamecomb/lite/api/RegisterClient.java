/*
 * Registers a new account. register collects device ids and the OS version from DeviceInfo and
 * sends them with the credentials, game and channel ids and email through ApiClient.sendRequest.
 * It then stores the returned numeric user id and sign. It returns the server code, or -1 when no
 * response object was obtained.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.GameRegReq;
import com.bw.gamecomb.lite.model.GameRegResp;
import com.bw.gamecomb.lite.util.DeviceInfo;

/**
 * 注册接口
 * */
public class RegisterClient extends ApiClient {
    
    private int userNumId = 0;
    private String sign;

    public RegisterClient() {
		// nothing
	}
	
	public int register(
            String userId, 
            String password, 
            String gameId,
            String channelId,
            String email) throws Exception {
		
		GameRegReq reqObj = new GameRegReq();
		
		String imei = DeviceInfo.getCombinedId();
		String imsi = DeviceInfo.getImsi();
		// JsonSerializer drops null properties, so turning a missing email into an empty string
		// keeps the email key in the request.
		if (email == null)
		    email = "";
		String osVersionCode = DeviceInfo.getOsVersion();
		
		reqObj.setUserId(userId);
		reqObj.setPassword(password);
		reqObj.setChannelId(channelId);
		reqObj.setGameId(gameId);
		reqObj.setImei(imei);
		reqObj.setImsi(imsi);
		reqObj.setEmail(email);
		reqObj.setOsVersionCode(osVersionCode);
		
		GameRegResp respObj = (GameRegResp)
		    sendRequest("/json_register.do", reqObj, GameRegResp.class);
		if (respObj == null)
		    return -1; // no answer, or one that could not be read
		
		// This is reached only when a response exists, so a failed call leaves the earlier user id
		// and sign in place.
		this.userNumId = respObj.getUserNumId();
        this.sign = respObj.getSign();
        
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
}
