/*
 * Sends RequestParams to a given URL through RecordRequest on a worker thread while the progress
 * dialog shows the loading text. The listener then gets the parsed result code, the engine's
 * message, the token, the sign and the extra map.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.RecordRequest;
import com.bw.gamecomb.lite.api.RequestParams;

import java.util.Map;

public class UrlParamsTask extends BaseTask {

	public interface ResultListener {
		/**
		 * 
		 * @param resultCode 结果代码
		 * @param msg 成功或失败的消息提示 
		 * @param token 令牌
		 * @param sign 签名
		 * @param extra 扩展信息
		 */
		void onFinished(int resultCode, String msg, String token,
				String sign, Map<String, String> extra);
	}

	final RequestParams params;
	final ResultListener listener;
	final RecordRequest engine;

	final String url;

	public UrlParamsTask(Context context, String url, RequestParams params,
			ResultListener listener) {
		super(context, true);
		this.url = url;
		this.params = params;
		this.listener = listener;
		engine = new RecordRequest();
	}

	@Override
	protected String runInBackground(String... values) {
		publishProgress(SdkConfig.getInstance().getLoadingText());
		// Stays -1 if send throws, and the listener then sees -1 as the result code.
		int result = -1;
		try {
			result = engine.send(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return String.valueOf(result);
	}

	@Override
	protected void onResult(String result) {
		if (listener != null) {
			listener.onFinished(Integer.valueOf(result), engine.getMsg(),
					engine.getToken(), engine.getSign(), engine.getExtra());
		}
	}
}
