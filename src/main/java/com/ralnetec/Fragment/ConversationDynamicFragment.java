package com.ralnetec.Fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.ralnetec.Application.App;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.zhongqing.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.notification.PushNotificationMessage;

/**
 * 一个通过Activity显示的会话对话框
 */
public class ConversationDynamicFragment extends Fragment {


	/**
	 * Refilled from the "Login" preferences on every onCreateView.
	 */
	private SharedPreferences sp;
	private ConversationFragment mFragment;
	private String mUserName;
	private String mImgUrl;
	private int mStuId;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The "Login" file is shared with the other screens. An id of -1 and the name "未登录" are
		// the fallbacks when nothing is stored.
		sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		LogUtil.i("哈哈哈 获取到的studentId为：="+sp.getInt("Studentid", -1));
		mImgUrl = sp.getString("USER_FACE_IMG", null);
		mUserName = sp.getString("username", "未登录");
		mStuId = sp.getInt("Studentid", -1);
		
		final View view = inflater.inflate(R.layout.rong_activity, container, false);
		
		// The hosting activity must be started with an extras bundle, because the chained
		// getString throws when getExtras() returns null. A missing "class_id" gives a null
		// classID, which then becomes the targetId query value.
		String classID = getActivity().getIntent().getExtras().getString("class_id");
		LogUtil.i("获取到的 classId为：" + classID );
		
		/**
		 * 这里是自定义消息提醒监听器
		 */
		RongIM.setOnReceivePushMessageListener(new RongIMClient.OnReceivePushMessageListener() {
			@Override
			public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
				// Returning false reports the push as not handled by this listener.
				return false;
			}
		});


		/**
		 * 设置消息监听器
		 */
		RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {

			@Override
			public boolean onReceived(Message msg, int left) {
				long receivedTime = msg.getReceivedTime();
				LogUtil.i("消息接受时间：" + receivedTime);
				String extra = msg.getExtra();
				LogUtil.i("消息的附加信息："+extra);
				String objectName = msg.getObjectName();
				LogUtil.i("获取消息对象名称："+objectName);
				// Assumes every received message has non-null content; the user info itself may be
				// null, which the next lines allow for.
				LogUtil.i("获取消息内容："+msg.getContent().getUserInfo());
			
				msg.getContent();
				UserInfo userInfo = msg.getContent().getUserInfo();
				// 消息不一定携带用户信息
				LogUtil.i("---"+(userInfo == null ? null : userInfo.getName()));
				// Every message is only logged, and the listener returns true for each one.
				return true;
			}

			// Builds an auto-cancelling notification whose custom RemoteViews show the logo in
			// both image slots.
			private void showNotification(Message msg) {
				LogUtil.i("showNotification ---开始执行");
				Context appContext = App.getAppContext();
				NotificationManager nm = (NotificationManager) 
						App.getAppContext().getSystemService(App.getAppContext().NOTIFICATION_SERVICE);
				Notification mNotification = new Notification();
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				
				RemoteViews contentView = new RemoteViews(appContext.getPackageName(), 
						R.layout.notification_layout);
				contentView.setImageViewResource(R.id.logo_first, R.drawable.logo);
				contentView.setImageViewResource(R.id.logo_sec, R.drawable.logo);
				mNotification.contentView = contentView ;
				// The fixed id 0 makes each call replace the notification left by the previous
				// call.
				nm.notify(0, mNotification );
				LogUtil.i("showNotification ---结束执行");
			}

		});
		
		
		
		//通过ConversationFragment 开启指定的会话
		mFragment = new ConversationFragment();
		// A fixed title passed to the conversation through the URI's "title" query parameter.
		String title = "hello";

		/**
		 * 把会话设置到fragment 上面
		 */
		Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
				.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false") //设置群组会话非聚合显示
				.appendQueryParameter("targetId", classID).appendQueryParameter("title", title).build();

		mFragment.setUri(uri);
		
		/**
		 * 把ConversationFragment 添加到指定布局
		 */
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Uses the activity's fragment manager, so R.id.rong_content must be found in the
		// activity's view hierarchy when the transaction runs. commit() is asynchronous, so it
		// runs after this view is returned.
		transaction.replace(R.id.rong_content, mFragment);
		transaction.commit();

		
		
		
		
		// The inflated rong_activity layout is returned; the chat itself lives in the container
		// filled by the transaction above.
		return view;

	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		
		// Both anonymous listeners hold a reference to this fragment. Clearing the global slots
		// here keeps RongIM from retaining the fragment or calling back after the view is gone.
		RongIM.setOnReceivePushMessageListener(null);
		RongIM.setOnReceiveMessageListener(null);
		
		super.onDestroyView();
	}

}
