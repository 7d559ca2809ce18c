/*
 * Plays a video full screen from the path in the "uri" intent extra. onCreate loads the path into
 * MyVideoView, and the prepared callback attaches the MediaController and starts playback. A
 * receiver registered in onCreate and unregistered in onDestroy asks the user to log in again when
 * the account signs in elsewhere. onRestart restarts the application's online_intents service.
 */
package com.ralnetec.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.example.asdasdasd.MediaController;
import com.example.asdasdasd.MyVideoView;
import com.ralnetec.Application.App;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.zhongqing.R;

public class ComplteActivity extends Activity
{
	private MediaController mediaController;
	private MainActivity2 mActivity;

	App app;
	@Override
	protected void onRestart() {
		super.onRestart();
		App app = (App)getApplication();
    	startService(app.online_intents);
	}
	// 账号在其他设备登录时提示重新登录
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action is handled, matching the filter registered in onCreate.
			if (intent.getAction().equals("com.zqzx.service.OnlyLoginService")) {
				dialog("您的账号已经在其他设备上登录！请重新登录！");
				return;
			}
		}
	};
	/**
	 * The positive button only dismisses the dialog. The negative button opens LogInActivity but
	 * leaves this activity running.
	 */
	public void dialog(String mesage){
		CustomDialog. Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(mesage);
		builder.setPositiveButton("取消", new android. content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("确定", new android.content.DialogInterface. OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(ComplteActivity.this,LogInActivity.class);
				startActivity(intent);  
				dialog.dismiss();
			}
		});

		builder.create().show();


	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(mHomeKeyEventReceiver);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.compty_activity);
		app = (App)getApplication();
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter("com.zqzx.service.OnlyLoginService"));
		// The fullscreen flag is applied after setContentView and hides the status bar during
		// playback.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		videoView=(MyVideoView) findViewById(R.id.com_video);
		// Passing resource id 0 removes the view's background.
		videoView.setBackgroundResource(0);
		mediaController=new MediaController(this);
		videoView.setVideoPath(getIntent().getStringExtra("uri"));
		// The controller is attached, and playback started, only once the player reports that it
		// is prepared.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				videoView.setMediaController(mediaController);
				mediaController.setMediaPlayer(videoView);
				videoView.start();
			}
		});  
	}

	/**
	 * Declared here but assigned in onCreate before the prepared listener that reads it is set.
	 */
	private MyVideoView videoView;


}
