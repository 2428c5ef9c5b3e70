/*
 * Calls ActivationClient.activate with the configured game and channel ids on a worker thread,
 * with no progress dialog and no task parameters. The listener gets the parsed result code, which
 * stays -1 if activation throws, and the engine's message.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.ActivationClient;

public class SimpleQueryTask extends BaseTask {

	public interface ResultListener {
		/**
		 * 
		 * @param resultCode 结果代码
		 * @param msg 成功或失败的消息提示  
		 *  
		 */
		void onFinished(int resultCode, String msg);
	}

	final ResultListener listener;
	final ActivationClient engine;

	public SimpleQueryTask(Context context, ResultListener listener) {
		super(context, false);
		this.listener = listener;
		engine = new ActivationClient();		
	}	
	@Override
	protected String runInBackground(String... params) {
		int result = -1;
		try {
			result = engine.activate(SdkConfig.getInstance().getGameId(), SdkConfig.getInstance().getChannelId());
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
