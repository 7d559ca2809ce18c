// Stand-in for RongIM's RongIM (chat cloud, not reachable here): connect accepts any non-empty token and reports it as the user id; the message listeners are kept but no message ever arrives.
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

public class RongIM {

	private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
	private static RongIMClient.OnReceivePushMessageListener receivePushMessageListener;

	/** Reports onSuccess for a non-empty token and onError otherwise, on the main thread. */
	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(token)) {
					callback.onError(RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
				} else {
					callback.onSuccess(token);
				}
			}
		});
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		receiveMessageListener = listener;
	}

	public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
		receivePushMessageListener = listener;
	}
}
