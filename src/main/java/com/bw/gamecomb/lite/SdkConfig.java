/*
 * Holds process-wide SDK settings in one lazily created instance that the API clients read on
 * every request. init2 checks and stores the game and channel ids and the debug flag, then passes
 * the context to DeviceInfo and HttpUtil. setLanguage stores a numeric index and an optional tag.
 * The index picks the server host in ApiClient and, together with the tag, the text returned by
 * getLoadingText.
 */
package com.bw.gamecomb.lite;

import android.content.Context;

import com.bw.gamecomb.lite.util.DeviceInfo;
import com.bw.gamecomb.lite.util.HttpUtil;

/**
 * SDK全局配置类
 * */
public class SdkConfig {
    
    private static SdkConfig instance = null;
    private boolean debug = false;
    private int languageIndex = 0;
    private String language = null;
    
    /**
     * Three loading texts at indexes 0, 1 and 2; getLoadingText maps every language choice onto
     * one of these entries.
     */
    private static final String loadingTexts[] = {"处理中,请稍候...", "Loading...", "處理中,請稍候..."};

    
    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }
    
    private SdkConfig() {}
    
    public void setLanguage(int index, String lang) {
        // Negative indexes become 0. Larger ones are kept and later fall back to the first host
        // and the first loading text.
        languageIndex = (index >= 0) ? index : 0;
        language = lang;
    }
   
    
    private String gameId;
    private String channelId;
    
    public void init2(final Context ctx, final String gameId,
            final String channelId, boolean debug) {
        // All checks run before any field is written, so a rejected call leaves earlier settings
        // in place.
        if (null == gameId || gameId.equals("")||
                null == channelId || channelId.equals("")||
                null == ctx) {
            throw new IllegalArgumentException("invalid init() params.");
        }
        
        this.gameId = gameId;
        this.channelId = channelId;
        this.debug = debug;
        
        DeviceInfo.init(ctx);
        HttpUtil.initNetwork(ctx);        
    }
    
    public int getLanguageIndex() {
        return languageIndex;
    }
  
    public String getLanguage() {
        return language;
    }
    
    public String getGameId() {
        return this.gameId;
    }
    
    public String getChannelId() {
        return this.channelId;
    }
    
    public boolean isDebug() {
        return debug;
    }
    
    public String getLoadingText() {
        String text = loadingTexts[0];
        
        // Index 0 gives entry 0, indexes 1 and 2 give entry 1, and index 3 gives entry 2; any
        // other index keeps entry 0.
        switch (languageIndex) {
        case 0:
            text = loadingTexts[0];
            break;
        case 1:
        case 2:
            text = loadingTexts[1];
            break;
        case 3:
            text = loadingTexts[2];
            break;
        default:
            break;
        }
        
        // A matching tag overrides the index and is compared case-sensitively: index 3 with tag
        // "en-us" yields entry 1, while "EN-US" leaves entry 2.
        if (language != null) {
            if (language.equals("zh-cn")) {
                text = loadingTexts[0];
            } else if (language.equals("en-us")) {
                text = loadingTexts[1];
            } else if (language.equals("zh-tw")) {
                text = loadingTexts[2];
            }
        }
        
        return text;
    }
}
