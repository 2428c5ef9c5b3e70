/*
 * Registers an account through RegisterClient on a worker thread while the progress dialog is
 * shown. It reads params[0] to params[2] as user name, password and email and adds the configured
 * game and channel ids. The listener then gets the parsed result code, the engine's message, the
 * numeric user id and the sign.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.RegisterClient;

public class KeyedQueryTask extends BaseTask {
	
	public interface ResultListener {
		/**
		 *
		 * @param resultCode 结果代码
		 * @param msg 成功或失败的消息提示
		 * @param userName 用户名
		 * @param userId 用户ID
		 * @param sign 签名
		 */
		void onFinished(int resultCode, String msg, String userName, int userId, String sign);
	}
	
	final ResultListener listener;
	final RegisterClient engine;
	/**
	 * Set on the worker thread and read in onResult, so the listener gets back the name that was
	 * passed in, not one taken from the engine.
	 */
	String userName;

	
	public KeyedQueryTask(Context context, ResultListener listener) {
		super(context, true);
		this.listener = listener;
		engine = new RegisterClient();
	}

	@Override
	protected String runInBackground(String... params) {
        publishProgress(SdkConfig.getInstance().getLoadingText());

		userName= params[0];
		String password = params[1];
		String email = params[2];

		int result = -1;
		try {
			result = engine.register(userName,password,SdkConfig.getInstance().getGameId(), SdkConfig.getInstance().getChannelId(),email);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return String.valueOf(result);
    }

	@Override
	protected void onResult(String result) {
		if(listener != null){
			listener.onFinished(Integer.valueOf(result), engine.getMsg(),userName,engine.getUserNumId(),engine.getSign());
		}
	}

}
