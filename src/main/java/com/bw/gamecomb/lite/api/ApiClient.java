/*
 * Base class for the API clients. sendRequest turns a request object into JSON, compresses and
 * encrypts it, and posts it. It then decrypts, decompresses and parses the reply into the given
 * response class. The host comes from SdkConfig's debug flag and language index, and the
 * Accept-Language header from its language tag. Subclasses call sendRequest and then read the
 * result code and message kept in code and msg.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.model.CommnReq;
import com.bw.gamecomb.lite.model.CommnResp;
import com.bw.gamecomb.lite.util.CryptoUtil;
import com.bw.gamecomb.lite.util.HttpUtil;
import com.bw.gamecomb.lite.util.JsonUtil;
import com.bw.gamecomb.lite.util.Logger;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.Hashtable;
import java.util.Map;

import org.apache.http.HttpStatus;

/**
 * 网络API实体类基类
 * */
abstract public class ApiClient {
    
    /** 服务器域名(debug) */
    public static String debugUrl = "http://203.0.113.10:8899/mpserver";
    
    /** 服务器域名 */
    private static final String hosts[] = {
        "http://management.example",
        "http://en.management.example",
        "http://us.management.example",
        "http://tw.management.example",
    };

    /** 结构码 */
    protected int code;
    
    /** 结果消息 */
    protected String msg;

    /**
     * Holds the code of the last parsed response; a failed request leaves it as it was.
     */
    protected int getCode() {
        return this.code;
    }
    
    public String getMsg() {
        return this.msg;
    }

    
    // 与服务器通信，发送实体对象
    protected CommnResp sendRequest(String url,
            CommnReq reqObj,
            Class respCls) {
        CommnResp commnResp = null;
        
        try {
           ByteArrayOutputStream  output_str = new ByteArrayOutputStream();

            String reqJsonStr = JsonUtil.toJson(reqObj);
            Logger.log("[REQUEST-->]" + reqJsonStr); 
            byte[] outBuf = encrypt(reqJsonStr.getBytes("UTF-8"));
            
            // Hashtable refuses null values, so the language header is added only when a non-empty
            // tag is set.
            Map requestProps = new Hashtable();
            
            // got the language setting
            String lang = SdkConfig.getInstance().getLanguage();
            if (lang != null && lang.length() > 0) {
                requestProps.put("Accept-Language", lang);
            }
            requestProps.put("Content-Type", "application/octet-stream");
            
            // Any status other than 200 skips parsing, so the method returns null and leaves code
            // and msg unchanged.
            int statusCode = HttpUtil.post(getFinalUrl(url), requestProps, outBuf, output_str);
            if (statusCode == HttpStatus.SC_OK) {
                  // just get the buffer
                byte[] final_content = output_str.toByteArray();

                  // decrypt
                byte dec_out[] = decrypt( final_content );

               String json_str = new String(dec_out, "UTF-8");
               Logger.log("[RESPONSE-->]" + json_str);

                // convert JSON string to responase object
                commnResp = (CommnResp) JsonUtil.fromJson(json_str, respCls);
                this.code = commnResp.getCode();
                this.msg = commnResp.getMsg();
            }
            
            output_str.close();
           
        } catch (Exception e) {
            if (Logger.enabled)
                e.printStackTrace();
        }
        
        return commnResp;
    }

    private String getFinalUrl(String url) {
        int lang_index = SdkConfig.getInstance().getLanguageIndex();
        // SdkConfig.setLanguage has already clamped the index to at least 0. An index past the
        // table, such as 7, falls back to host 0.
        if (lang_index >= hosts.length)
            lang_index = 0;
        
        return SdkConfig.getInstance().isDebug() ?
                debugUrl + url : hosts[lang_index] + url;
    } 
    
    // compress & encrypt request data, decrypt & decompress response data
    static byte[] encrypt(byte[] srcData) throws GeneralSecurityException {
        // Compression runs before encryption, and decrypt undoes the steps in reverse order; the
        // two methods must stay mirror images for replies to decode.
        byte[] compressedBuf = CryptoUtil.compress(srcData, 0, srcData.length);
        return CryptoUtil.encrypt(compressedBuf, 0, compressedBuf.length);
    }
    
    static byte[] decrypt(byte[] srcData) throws GeneralSecurityException {
        byte[] decBuf = CryptoUtil.decrypt(srcData, 0, srcData.length);
        return CryptoUtil.decompress(decBuf, 0, decBuf.length);
    }
}
