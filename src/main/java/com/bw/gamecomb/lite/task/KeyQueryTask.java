/*
 * Runs a StatusRequest query on a worker thread while the progress dialog is shown, passing the
 * configured game and channel ids and params[0] as the memo. When it finishes, the listener gets
 * the parsed result code along with the message, status code, extra and message that the engine
 * holds after the query. If the query throws, the code stays -1.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.StatusRequest;

public class KeyQueryTask extends BaseTask {
	
	public interface ResultListener {
		/**
		 * 
		 * @param resultCode 结果代码
		 * @param msg 成功或失败的消息提示
		 * @param statusCode 状态码
		 * @param extra 扩展信息
		 * @param message 信息
		 */
		void onFinished(int resultCode, String msg, int statusCode, String extra, String message);
	}
	final ResultListener listener;
	final StatusRequest engine;

	public KeyQueryTask(Context context, ResultListener listener) {
		super(context, true);
		this.listener = listener;
		engine = new StatusRequest();
	}

	@Override
	protected String runInBackground(String... params) {
        publishProgress(SdkConfig.getInstance().getLoadingText());

		String memo = params[0];

		int result = -1;
		try {
			result = engine.query(SdkConfig.getInstance().getGameId(), SdkConfig.getInstance().getChannelId(), memo);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return String.valueOf(result);
    }

	@Override
	protected void onResult(String result) {
		if(listener != null){
			listener.onFinished(Integer.valueOf(result), engine.getMsg(),
					engine.statusCode,engine.extra,engine.message);
		}
	}

}
