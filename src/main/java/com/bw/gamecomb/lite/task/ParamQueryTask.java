/*
 * Calls ParamRequest.send on a worker thread with no progress dialog, passing the configured game
 * and channel ids with params[0] as ecPayId and params[1] as sign. The listener gets the parsed
 * result code, which is -1 if the send throws, and the engine's message.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.ParamRequest;

public class ParamQueryTask extends BaseTask {
	
	public interface ResultListener {
		/**
		 * 
		 * @param resultCode 结果代码
		 * @param msg 成功或失败的消息提示  
		 */
		void onFinished(int resultCode, String msg);
	}

	final ResultListener listener;
	final ParamRequest engine;

	public ParamQueryTask(Context context, ResultListener listener) {
		super(context, false);
		this.listener = listener;
		engine = new ParamRequest();
	}

	@Override
	protected String runInBackground(String... params) {

		String ecPayId = params[0];
		String sign = params[1];

		int result = -1;
		try {
			result = engine.send(SdkConfig.getInstance().getGameId(), SdkConfig.getInstance().getChannelId(), ecPayId, sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return String.valueOf(result);
    }

	@Override
	protected void onResult(String result) {
		if(listener != null){
			listener.onFinished(Integer.valueOf(result), engine.getMsg());
		}
	}

}
