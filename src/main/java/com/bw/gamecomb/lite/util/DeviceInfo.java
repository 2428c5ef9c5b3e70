/*
 * Gathers device identifiers in init and serves them through static getters. Most fields start as
 * "0", so they have a value before init runs. init fills the IMEI, Android id, Wi-Fi MAC, OS
 * version, model and fingerprint, then calls refreshImsi, which reads the subscriber id and
 * rebuilds combinedId. getImsi and getCombinedId refresh on every call, so a changed subscriber id
 * shows up without running init again.
 */
package com.bw.gamecomb.lite.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;

public final class DeviceInfo {

	static String androidId ;
	static String imei ;
	static String imsi ;
	static String osVersion ;
	static String model ;
	static String fingerprint;
	static String macAddress;
	static String combinedId;
	
	static
	{
		imei = "0";
		imsi = "0";
		androidId = "0";
		macAddress = "0";
		combinedId = "0_0_0";
		osVersion ="Android-0";
	}

	private static WeakReference<Context> contextRef;

	public static void init(Context context) {
		contextRef = new WeakReference<Context>(context);

		TelephonyManager phone = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		try{
			imei = phone.getDeviceId();
		}catch(Exception e){
			e.printStackTrace();
		}
		if (imei == null || imei.length() == 0) {
			imei = "0";
		}
		try{
			androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}catch (Exception e) {
			e.printStackTrace();
		}

		
		Process pro;
	    Runtime runtime = Runtime.getRuntime();
	    // This local shadows the static field, which is why the result is stored through the
	    // DeviceInfo qualifier.
	    String macAddress = "";
	    String line = "";

	    try { 
	        pro = runtime.exec("cat /sys/class/net/wlan0/address "); 
	        InputStreamReader ir = new InputStreamReader(pro.getInputStream()); 
	        LineNumberReader input = new LineNumberReader(ir); 

	        // Takes the first line the command prints, trims it, then removes dashes and colons,
	        // so a1:b2:c3 becomes a1b2c3; an IOException sets the field to "0".
	        while (null != line) { 
	            line = input.readLine();
	            if (null != line) { macAddress = line.trim(); break; } 
	        } 
	        input.close();
	        pro.destroy();
	        macAddress = macAddress.replace("-", "").replace(":", "");
	        DeviceInfo.macAddress = macAddress ;
	        
	    } catch (IOException ex) {  
	    	DeviceInfo.macAddress = "0";
	    }   
		
		if (androidId == null || androidId.length()==0) {
			androidId = "0";
		}

		// Runs after imei and androidId are set, because it builds combinedId from them.
		refreshImsi();

		osVersion = "Android-" + Build.VERSION.RELEASE;

		model = Build.MODEL;
		if (model == null) {
			model = "";
		}
		fingerprint = Build.FINGERPRINT;
		if (fingerprint == null) {
			fingerprint = "";
		}
		if (Logger.enabled) {
			Logger.info("IMEI: " + imei);
			Logger.info("IMSI: " + imsi);
			Logger.info("AndroidID: " + androidId);
			Logger.info("version: " + osVersion);
			Logger.info("model: " + model);
			Logger.info("fingerPrint: " + fingerprint);
			Logger.info("combinedId: " + combinedId);
		}

	}

	public static String getCombinedId() {
		refreshImsi();
		return combinedId;
	}

	public static String getImsi() {
		refreshImsi();
		return imsi;
	}

	public static String getOsVersion() {
		return osVersion;
	}

	public static String getModel() {
		return model;
	}

	/** Cannot be null */
	static final Map<String, String> extras = new Hashtable<String, String>();

	public static Map<String, String> getExtras() {
		return extras;
	}

	static void refreshImsi() {
		Context context = contextRef.get();
		// Needs init to have set contextRef. If that context has since been collected, the
		// previous imsi and combinedId are kept.
		if (context == null) {
			return;
		}
		TelephonyManager phone = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		try{
			String subscriberId = phone.getSubscriberId();
			if (null == subscriberId || subscriberId.length() == 0) {
				subscriberId = "0";
			}
			// A null or empty subscriber id counts as "0". The field is replaced and logged only
			// when the value differs, ignoring case.
			if(!subscriberId.equalsIgnoreCase(imsi)){
				Logger.info("IMSI(NEW): " + subscriberId);
				imsi = subscriberId;
			}
			// Joined with underscores, so imei 0, imsi 0 and androidId 0 give "0_0_0". It is
			// rebuilt even when imsi is unchanged, so it picks up the values init just set.
			combinedId = imei+"_"+imsi+"_"+androidId;

		}catch(Exception e){
			e.printStackTrace();
		}

	}
}
