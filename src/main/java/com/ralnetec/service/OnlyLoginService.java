package com.ralnetec.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.zhongqing.net.Api;

/**
 * The online-status service behind App.online_intents (started after login and on each
 * onRestart). Each start asks user/listenToken whether this login's token is still the current
 * one; when the server answers "error_code":"5" (the account has logged in elsewhere) it
 * broadcasts ACTION, on which the screens show the re-login dialog.
 */
public class OnlyLoginService extends Service {

	public static final String ACTION = "com.zqzx.service.OnlyLoginService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Like NetWork's own "5" check, this applies only after a password login.
		if (Api.is_login) {
			int studentId = getSharedPreferences("Login", MODE_PRIVATE).getInt("Studentid", -1);
			String url = "http://203.0.113.10:9090/alms-zxapi/api/user/listenToken?&studentId=" + studentId
					+ "&token=" + Api.token_value;
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(1000);
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					if (responseInfo.result.contains("\"error_code\":\"5\"")) {
						sendBroadcast(new Intent(ACTION));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtil.i("在线状态查询失败: " + msg);
				}
			});
		}
		return START_NOT_STICKY;
	}
}
