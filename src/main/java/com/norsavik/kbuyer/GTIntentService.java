/*
 * Receives push-service events. The client id is stored through MainApp.setCID. A transmitted
 * payload of "reload" or "outlog" sets MainApp.MAJOR_STATE to 1 or 2, and "outlog" also logs the
 * user out and opens LoginActivity. The process id, online-state and command-result events are
 * accepted and ignored.
 */
package com.norsavik.kbuyer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.norsavik.kbuyer.login.LoginActivity;
import com.norsavik.kbuyer.utils.Cleaner;
import com.norsavik.kbuyer.utils.ToastUtils;

public class GTIntentService extends com.igexin.sdk.GTIntentService {


	public GTIntentService() {

	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {

	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		MainApp.setCID(clientid);
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

		byte[] payload = msg.getPayload();
		Log.e("gtdata", payload == null ? "null" : new String(payload));
		if (payload != null) {
			String data = new String(payload);
			// The payload is decoded with the platform default charset and trimmed, so "reload\n"
			// also matches. Any other text leaves MAJOR_STATE unchanged.
			if(data.trim().equals("reload")){
				MainApp.MAJOR_STATE = 1;

			}else if(data.trim().equals("outlog")){
				MainApp.MAJOR_STATE = 2;
				popoutLogout();
			}
		}
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {

	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

	}

	/**
	 * Uses the activity tracked by MainApp's lifecycle callbacks both for the toast and as the
	 * context that starts LoginActivity. This relies on at least one activity having been created
	 * in this process; the logout cleanup runs on the application context.
	 */
	private void popoutLogout(){
		ToastUtils.showToast(MainApp.getInstance().getCurrentActivity(),"您需要重新登录！");
		Cleaner.logoutClean(getApplication());
		Intent intent = new Intent();
		intent.setClass(MainApp.getInstance().getCurrentActivity(),
				LoginActivity.class);
		MainApp.getInstance().getCurrentActivity().startActivity(intent);

	}
}
