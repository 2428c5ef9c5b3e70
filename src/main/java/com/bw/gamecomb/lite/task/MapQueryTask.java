/*
 * Logs in through LoginClient on a worker thread while the progress dialog is shown. It passes
 * params[0] as user name, params[1] as password, the configured game and channel ids, and an
 * optional extras map. When done, the listener gets the parsed result code, the message, the user
 * name, the numeric id, the sign and the extra map from the engine, with -1 as the code if login
 * throws.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.LoginClient;

import java.util.Map;

public class MapQueryTask extends BaseTask {
	
	public interface ResultListener {
		/**
		 * 
		 * @param resultCode 结果代码
		 * @param msg 成功或失败的消息提示
		 * @param userName 用户名
		 * @param userId 用户ID
		 * @param sign 签名
		 * @param extra 扩展信息
		 */
		void onFinished(int resultCode, String msg, String userName, int userId, String sign, 
				Map<String, String> extra);
    }
    /**
     * Null when the two-argument constructor is used; handed to login as given.
     */
    private final Map<String, String> extras;
    String userName;
	final ResultListener listener;
	final LoginClient engine;
    

    public MapQueryTask(Context context, ResultListener listener) {
        this(context, listener, null);
	}

    public MapQueryTask(Context context, ResultListener listener, Map<String, String> extras) {
		super(context, true);
        this.extras = extras;
		this.listener = listener;
		engine = new LoginClient();
	}

	@Override
	protected String runInBackground(String... params) {
		publishProgress(SdkConfig.getInstance().getLoadingText());

		// Kept in a field so that onResult, on the UI thread, can pass it to the listener.
		userName= params[0];
		String password = params[1];

		int result = -1;
		try {
            result = engine.login(userName, password, SdkConfig.getInstance().getGameId(), SdkConfig.getInstance().getChannelId(),
                    extras);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return String.valueOf(result);
    }

	@Override
	protected void onResult(String result) {
		if(listener != null){
            listener.onFinished(Integer.valueOf(result), engine.getMsg(), userName, engine.getUserNumId(),
                    engine.getSign(), engine.getExtra());
		}
	}

}
