/*
 * Settings screen that shows the app version and cache size, persists two toggle preferences,
 * clears the cache, checks for updates and logs the user out. initView wires the views, reads the
 * "Login" preferences and calls initData, which loads the cache size, restores the saved toggle
 * states and starts the update check only when a network is available. Update results arrive in an
 * UpdateManagerListener that stores mAppBean, which the check-update click later reads to decide
 * between showing the release dialog and a "latest version" toast. Worker-thread results and error
 * toasts go through the message codes handled by the handler field, and every clickable row,
 * including the cache popup's two rows, routes to the single onClick switch.
 */
package com.ralnetec.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralnetec.Activity.FeedbackActivity;
import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Application.App;
import com.ralnetec.Util.DataCleanManager;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Util.NetUtils;
import com.ralnetec.Util.SDCardUtils;
import com.ralnetec.Util.Util;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.Widget.CustomProgressDialog;
import com.ralnetec.Widget.MyProgressDialog;
import com.ralnetec.bean.UpdataInfo;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.AboutUsActivity;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.SettingActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

/**
 * Acts as the click listener for every row (passed as this) and as the checked-change listener for
 * both toggle buttons.
 */
public class Setting extends BaseFragment implements OnCheckedChangeListener{
	private RelativeLayout rl_about_us;
	private RelativeLayout rl_feedback;
	private RelativeLayout rl_logout;
	private RelativeLayout rl_check_update;
	private TextView tv_update_info;
	/**
	 * Filled only by serverVersionValidate from the parsed XML; showUpdateDialog reads its URL.
	 */
	protected UpdataInfo info;
	private float lastestversion;
	/**
	 * The five codes are the msg.what values the handler switches on; a Message obtained without
	 * setting what carries 0, which matches SD_STORGE_FULL.
	 */
	private static final int SD_STORGE_FULL = 0;
	private static final int IS_LASTEST_VERSION = 1;
	private static final int NETWORK_ERROR = 2;
	private static final int SHOW_UPDATE_DIALOG = 3;
	private static final int NO_SDCARD_ERROR = 4;
	/**
	 * Set when the download starts in showUpdateDialog; the progress dialog's cancel button
	 * cancels through it.
	 */
	private HttpHandler mHttpHandler;
	/**
	 * Reassigned in onClick to the spinning loading dialog, replacing the one created in initView.
	 */
	private Dialog dialog;
	private ToggleButton tb_wifi_auto_download;
	/**
	 * The "Login" preferences, shared with login and logout: they hold the visitor flag, the
	 * auto-login flags, bound account fields and the two toggle settings.
	 */
	private SharedPreferences sp;
	private ToggleButton tb_is_push_message;
	private RelativeLayout clean;
	private TextView size;
	private PopupWindow window;
	/**
	 * The cast requires the fragment to be hosted by SettingActivity and fails otherwise.
	 */
	private SettingActivity mActivity;
	App app;
	Animation hyperspaceJumpAnimation;
	ImageView spaceshipImage;
	/**
	 * Stays null until the update listener reports an available update; the check-update click
	 * treats null as "no new version".
	 */
	private AppBean mAppBean;
	private UpdateManagerListener mUpdateManagerListener;
	private TextView mTvUpdateIndicator;
	private LinearLayout textView1;
	private LinearLayout textView2;
	Dialog dialoga;
	/**
	 * Cache folder size read in initData and formatted into the size label.
	 */
	double num;
	Dialog dialog2;
	View v;
	/**
	 * Layout inflated by BaseFragment for this fragment.
	 */
	@Override
	protected int setResource() {
		return R.layout.setting;
	}
	/**
	 * The "flag_is_visitor" key defaults to true, so a missing key is treated as a visitor. Both
	 * branches register the same listeners; visitors also lose the logout row and the two toggles
	 * are disabled, so their saved values cannot change.
	 */
	@Override
	protected void initView() {
		super.initView();
		mActivity = (SettingActivity) getActivity();
		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		rl_about_us = (RelativeLayout) view.findViewById(R.id.rl_about_us);
		rl_logout = (RelativeLayout) view.findViewById(R.id.setting_logout_rl);
		rl_check_update = (RelativeLayout) view.findViewById(R.id.rl_check_update);
		rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
		tv_update_info = (TextView) view.findViewById(R.id.tv_update_info);
		tb_wifi_auto_download = (ToggleButton) view.findViewById(R.id.tb_wifiauto_download);
		tb_is_push_message = (ToggleButton) view.findViewById(R.id.is_push_message);
		clean = (RelativeLayout) view.findViewById(R.id.clean);
		size = (TextView) view.findViewById(R.id.size);
		mTvUpdateIndicator = (TextView) view.findViewById(R.id.tv_update_indicator);
		app = (App) getActivity().getApplication();
		dialog = MyProgressDialog.createLoadingDialog(getActivity(), "");
		
		
		
		
		
		// initData runs before initListener, so the setChecked calls in initDefaultSetting do not
		// reach onCheckedChanged and write the values back.
		initData();
		if (!sp.getBoolean("flag_is_visitor", true)) {
			initListener();
		}else{
			
			initListener();
			rl_feedback.setOnClickListener(this);
			
			rl_logout.setVisibility(View.GONE);
			
			tb_wifi_auto_download.setEnabled(false);
			tb_is_push_message.setEnabled(false);
			
		}
		
	}

	/**
	 * Fills the version label and cache size, restores the toggles, then starts the update check.
	 * When offline, getNetWorkStatus shows its settings dialog and the NETWORK_ERROR toast is
	 * posted as well.
	 */
	private void initData() {
		tv_update_info.setText("版本："+"V "+Util.getCurrentVersionName(getActivity()));
		
		
		
		// A failed size read is only printed; the label keeps its layout text.
		try {
			num = DataCleanManager.getFolderSize(getActivity().getCacheDir());
			LogUtil.i("缓存大小为 :" + DataCleanManager.getFormatSize(num));
			size.setText(DataCleanManager.getFormatSize(num));

		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		boolean netWorkStatus = getNetWorkStatus(mActivity);
		initDefaultSetting();
		if (netWorkStatus) {
			
			pgyVersionValidate();
		}else {
			handler.sendEmptyMessage(NETWORK_ERROR);
		}
		
	}
	
	
	/**
	 * Both settings default to checked when the keys have never been written.
	 */
	private void initDefaultSetting() {
		boolean is_push_msg = sp.getBoolean("flag_is_push_msg", true);
		boolean is_wifi_auto_download = sp.getBoolean("flag_is_wifi_auto_download", true);
		tb_wifi_auto_download.setChecked(is_wifi_auto_download);
		tb_is_push_message.setChecked(is_push_msg);
	}
	//蒲公英第三方获取版本接口
	private void pgyVersionValidate() {
		// onUpdateAvailable converts the result string into an AppBean; a non-null bean is kept in
		// mAppBean and the update indicator is shown. onNoUpdateAvailable leaves mAppBean null.
		mUpdateManagerListener = new UpdateManagerListener() {

			@Override
			public void onUpdateAvailable(String result) {
				final AppBean appBean = getAppBeanFromString(result);
				mAppBean = appBean;
				if (mAppBean != null) {
					mTvUpdateIndicator.setVisibility(View.VISIBLE);
					
				}
				
			}

			@Override
			public void onNoUpdateAvailable() {
				//没有更新
			}
		};
		PgyUpdateManager.register(getActivity(),
				mUpdateManagerListener);
	}

	/**
	 * Only the clean row opens the popup; its two rows get their listener in showPopwindow
	 * instead.
	 */
	private void initListener() {
		rl_about_us.setOnClickListener(this);
		rl_logout.setOnClickListener(this);
		rl_feedback.setOnClickListener(this);
		rl_check_update.setOnClickListener(this);
		tb_wifi_auto_download.setOnCheckedChangeListener(this);
		tb_is_push_message.setOnCheckedChangeListener(this);
		clean.setOnClickListener(this);
		
		
	}

	/**
	 * Logout confirmation. The positive button, labelled "cancel", only dismisses; the negative
	 * button, labelled "confirm", runs the logout.
	 */
	public void showDialog() {

		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		
		builder.setMessage("确定要退出?");
		
		builder.setTitle("提示");
		
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
				
			}
		});

		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
				try {
					// A DbException while stopping downloads is printed and the logout continues.
					DownloadService.getDownloadManager(getActivity()).stopAllDownload();
				} catch (DbException e) {
					e.printStackTrace();
				}
				
				// Clears the static download manager reference after its downloads are stopped.
				DownloadService.DOWNLOAD_MANAGER = null;
				
				// Switching back to visitor with auto-login and remembered password off means the
				// next start does not sign in automatically.
				Editor editor = sp.edit();
				editor.putBoolean("autologin", false);
				editor.putBoolean("remenberpassword", false);
				editor.putBoolean("flag_has_account", false);
				editor.putBoolean("flag_is_visitor", true);
				editor.commit();
				// Broadcasts "activity_finish" to the app's receivers, then opens the login screen
				// with is_show_back false and finishes this activity.
				Intent close = new Intent("activity_finish");
				getActivity().sendBroadcast(close);
				Intent logout = new Intent(getActivity(),LogInActivity.class);
				logout.putExtra("is_show_back", false);
				startActivity(logout);
				removeBundInfo();
				getActivity().finish();
			}
		});

		builder.create().show();

	}
	
	
	/**
	 * Blanks the name and openid stored for each bound QQ, WeChat and Sina account in the same
	 * preferences.
	 */
	protected void removeBundInfo() {
		Editor edit = sp.edit();
		edit.putString("bundle_qq_name", "");
		edit.putString("bundle_qq_openid", "");
		edit.putString("bundle_wechat_name", "");
		edit.putString("bundle_wechat_openid", "");
		edit.putString("bundle_sina_name", "");
		edit.putString("bundle_sina_openid", "");
		edit.commit();
	}
	
	
	
	/**
	 * Sets the host window's alpha: 0.9 dims it while the cache popup is open, and the popup's
	 * dismiss listener restores 1.0.
	 */
	public void backgroundAlpha(float bgAlpha) {
		LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * Inflates the cache popup, sends its confirm and cancel rows to this fragment's onClick and
	 * keeps the window in the window field so those cases can dismiss it.
	 */
	private void showPopwindow() {
		LayoutInflater lay = (LayoutInflater) getActivity().getSystemService( 
				Context.LAYOUT_INFLATER_SERVICE);
		final View view = lay.inflate(R.layout.seting_pop_clean, null);
		textView1 = (LinearLayout) view.findViewById(R.id.clean_tx);
		textView2 = (LinearLayout) view.findViewById(R.id.quxiaoS);
		textView1.setOnClickListener(this);
		textView2.setOnClickListener(this);
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		backgroundAlpha(0.9f);
		window.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable so a touch outside the
		// popup dismisses it.
		window.setBackgroundDrawable(new ColorDrawable(0x00ff));
		window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);

			}
		});

	}
	
	/**
	 * Created on the thread that builds the fragment, so messages sent from
	 * serverVersionValidate's worker thread are handled there, where the toasts and label updates
	 * run.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case IS_LASTEST_VERSION:
				
				tv_update_info.setText("当前已是最新版本");
				
				break;
			case NETWORK_ERROR:
				
				Toast.makeText(getActivity(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
				
				break;
			case SHOW_UPDATE_DIALOG:
				
				showUpdateDialog();
				
				break;
				
			case NO_SDCARD_ERROR:
				Toast.makeText(getActivity(), "没有可用sd卡！", Toast.LENGTH_SHORT)
				.show();
				
				break;
				
			case SD_STORGE_FULL:
				Toast.makeText(getActivity(), "sd卡内存不足", Toast.LENGTH_SHORT).show();;
				break;	
				
			default:
				break;
			}
		};
	};
	/**
	 * Handles every click registered with this fragment, including the two popup rows, by
	 * switching on the view id.
	 */
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		LogUtil.i("===执行了点击事件====");
		switch (id) {
		
		// clearAllCache runs synchronously at the end of this case; the two posted runnables only
		// time the feedback: the spinning dialog shows for 1000 ms, then the "finished" dialog for
		// another 1000 ms, after which the cache size is read again and shown.
		case R.id.clean_tx:
			window.dismiss();
					
			dialog = createLoadingDialog(0);
			dialog2 = createLoadingDialog(1);
			dialog.show();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					dialog.dismiss();
					dialog2.show();
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							
							try {
								size.setText(DataCleanManager.getFormatSize(DataCleanManager.getFolderSize(
										getActivity().getCacheDir())));
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							dialog2.dismiss();
						}
					}, 1000);
					
				}
			}, 1000);
					
			DataCleanManager.clearAllCache(getActivity().getApplication());
					
			break;
		case R.id.quxiaoS:
			window.dismiss();
		
			break;	
		// Skips the popup when the label reads "0K" (case-insensitive), which is the text used
		// here for an empty cache.
		case R.id.clean:
			// 弹出对话框
			if (size.getText().toString().equalsIgnoreCase("0K")) {
				Toast.makeText(mActivity, "暂无缓存可供清理！", Toast.LENGTH_SHORT).show();
				return;

			}
			showPopwindow();
			break;	
		case R.id.rl_feedback:
			LogUtil.i("点击了意见反馈");
			startActivity(FeedbackActivity.class);
			break;
		case R.id.rl_check_update:
			LogUtil.i("点击了更新按钮");
			// getNetWorkStatus itself shows the "no network" settings dialog, so going offline
			// yields both that dialog and the error toast.
			boolean netWorkStatus = getNetWorkStatus(mActivity);
			if (netWorkStatus) {
				if (mAppBean!=null) {
					
					// The message starts with "<app name>  for Android V<versionName>" and two
					// newlines; the release note from mAppBean follows.
					String releaseNote = new StringBuilder()
							.append(getResources().getString(R.string.app_name))
							.append("  for Android V")
							.append(mAppBean.getVersionName()).append("\n\n")
							.toString();
					new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
							.setCancelable(false)
							.setTitle("发现新版本")
							.setMessage(releaseNote + mAppBean.getReleaseNote())
							.setPositiveButton("取消",new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									
								}
							})
							.setNegativeButton("更新版本",new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									// Connectivity is checked again because the dialog can stay
									// open while the network state changes.
									if (!NetUtils.isConnected(mActivity)) {
										handler.sendEmptyMessage(NETWORK_ERROR);
										return;
									}
									if (!SDCardUtils.isSDCardEnable()) {
										
										handler.sendEmptyMessage(NO_SDCARD_ERROR);
										return;
									}
									
									// The value from getSDCardAllSize must be above the fixed
									// 31457280 limit, or the download is refused with the
									// storage-full toast.
									long availableSize = SDCardUtils.getSDCardAllSize();
									
									LogUtil.i("可用内存="+availableSize);
									if (availableSize<=31457280) {
										handler.sendEmptyMessage(SD_STORGE_FULL);
										return;
									}
									
									UpdateManagerListener.startDownloadTask(getActivity(), mAppBean.getDownloadURL());
								}
							}).show();
				}else {
					Toast.makeText(mActivity, "当前已是最新版本！", Toast.LENGTH_SHORT).show();
				}
				
			}else {
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
			
			break;
		case R.id.rl_about_us:
			startActivity(AboutUsActivity.class);
			break;
		case R.id.setting_logout_rl:
			showDialog();
			break;
		default:
			break;
		}
		
		
	}
	
	/**
	 * Update dialog for the XML check: "download now" opens a progress dialog, checks the SD card
	 * and free space, then downloads info's URL into update.apk under /sdcard/gyonline/ and
	 * installs it on success.
	 */
	private void showUpdateDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("新版本下载提示");
		builder.setMessage("检测到新版本,是否更新?");
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				
			}
		});
		builder.setPositiveButton("立刻下载", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//下载
				final CustomProgressDialog customProgressDialog = new CustomProgressDialog(getActivity());
				final CustomProgressDialog.Builder builder = customProgressDialog.new Builder(getActivity());
				builder.setMessage("正在下载更新,请稍后...");
				builder.setTitle("提示");

			
				// The progress dialog's confirm button does nothing, so it cannot close the
				// dialog; only cancel does.
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mHttpHandler.cancel();
						
					}
				});

				builder.create().show();
				// Free space comes from getSDAvailableSize and must be strictly greater than 10 MB
				// (10485760 bytes), otherwise SD_STORGE_FULL is posted.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					//判断是否SD卡上是否有足够的空间
					//1.获取sd卡的剩余空间
					long availableSize = getSDAvailableSize();
					LogUtil.i("可用内存="+availableSize);
					if (availableSize>1024*1024*10){
						String url = info.getUrl();
						// Both an empty and a null URL lead to the "failed to get the package URL"
						// toast.
						if (!"".equals(url) && url != null) {
							HttpUtils http = new HttpUtils();
							
							 mHttpHandler = http.download(url, "/sdcard/gyonline/update.apk", false, false, new RequestCallBack<File>() {

								@Override
								public void onStart() {
									super.onStart();
								}
								@Override
								public void onLoading(long total, long current,boolean isUploading) {
									
									
									// Byte counts are cast to int for the progress bar, and
									// current is measured against total.
									builder.getmProgressBar().setMax((int) total); // 设置进度条最大值
					                builder.getmProgressBar().setProgress((int) current);
									super.onLoading(total, current,isUploading);
								}
								@Override
								public void onSuccess(ResponseInfo<File> responseInfo) {
									
									// Builds the same path the download was written to and hands
									// it to installApk.
									File file = new File("/sdcard/gyonline/", "update.apk");
									installApk(file);
								}
								@Override
								public void onFailure(HttpException error,
										String msg) {
									Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
									
									
								}
							});
						}else {
							Toast.makeText(getActivity(), "获取安装包url失败！", Toast.LENGTH_SHORT).show();
							
						}
					}else {
						Message message = Message.obtain();
						message.what = SD_STORGE_FULL;
						handler.sendMessage(message);
					}
					
					
				}else {
					Toast.makeText(getActivity(), "下载失败，请安装sd卡后进行更新", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		builder.show();
		
	}

	/**
	 * Opens the file with ACTION_VIEW and the APK MIME type, so the system's package installer
	 * handles it.
	 */
	protected void installApk(File file) {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(i);
	}
	
	private long getSDAvailableSize() {

		//1.获取sd卡的路径
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());

		// Free bytes are block size times available blocks: 4096-byte blocks with 2560 free give
		// exactly 10485760, which the strict comparison in showUpdateDialog rejects.
		long blockSize = stat.getBlockSize();
		//4.获取空闲的区块数
		long availableBlocks = stat.getAvailableBlocks();
		return blockSize*availableBlocks;
	}
	/**
	 * Fetches the version XML on a worker thread and always sends one message to the handler from
	 * the finally block: SHOW_UPDATE_DIALOG, IS_LASTEST_VERSION or NETWORK_ERROR.
	 */
	private void serverVersionValidate() {
		

		new Thread(){
			private Message message;

			@Override
			public void run() {
				
				try {
					URL url = new URL("http://203.0.113.10:8080/apk/zhongqing_online_update.xml");// 获取服务器最高版本号URL服务器地址
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();// 打开链接
					
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(4000);
					// Only HTTP 200 is parsed; any other status sends a Message whose what was
					// never set.
					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();//获得一个连接结果数据的输入流
						
						info = getUpdataInfo(is);
						
						
						// 将apk版本号传送给当前程序档案中版本号
						if (Util.getCurrentVersionCode(getActivity()) < Integer.parseInt(info.getVersion())) {// 服务器版本号大于当前版本号
							LogUtil.i("==========有新版本============");
							message = Message.obtain();
							message.what = SHOW_UPDATE_DIALOG;

						} else {
							LogUtil.i("==========进入主界面============");
							message = Message.obtain();
							message.what = IS_LASTEST_VERSION;

						}
					} else {
						message = Message.obtain();// 请求失败
					}

				} catch (Exception e) {
					// Any exception, including a connect timeout after 4000 ms or a parse failure,
					// becomes NETWORK_ERROR.
					e.printStackTrace();
					message = Message.obtain();

					message.what = NETWORK_ERROR;
				} finally {
					handler.sendMessage(message);
				}
			}

			
		}.start();
	}
	/**
	 * Walks the pull-parser events until END_DOCUMENT and copies the text of each version, url and
	 * name start tag into a new UpdataInfo. Other tags are ignored, a repeated tag overwrites the
	 * earlier value, and a missing tag leaves its field unset.
	 */
	public UpdataInfo getUpdataInfo(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();// 获取系统继承的xml文件解析器
		parser.setInput(is, "utf-8");// 设置xml的输入流和转码格式
		int type = parser.getEventType();// 获取当前解析的节点类型
		UpdataInfo info = new UpdataInfo();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:// 如果解析当前节点是开始节点
				
				if ("version".equals(parser.getName())) {// 当前解析节点的名字和version是否匹配

					
						// nextText reads the element text and moves the parser to the matching end
						// tag before next() is called.
						info.setVersion(parser.nextText());// 获取当前节点的文本(内容)、
				}else if("url".equals(parser.getName())){
						info.setUrl(parser.nextText());
					
				}else if ("name".equals(parser.getName())) {
					info.setName(parser.nextText());
				}
				
				break;
			}
			type = parser.next();// 继续解析下一个节点
		}
		return info;
	}
	/**
	 * Saves each toggle under the key initDefaultSetting reads; commit writes synchronously.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		switch (id) {
		case R.id.is_push_message:
			sp.edit().putBoolean("flag_is_push_msg", isChecked).commit();
			break;
		case R.id.tb_wifiauto_download:
			sp.edit().putBoolean("flag_is_wifi_auto_download", isChecked).commit();
			break;
		default:
			break;
		}
	}
	/**
	 * Deletes only the direct children of an existing directory; a null, missing or non-directory
	 * argument does nothing.
	 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
				Log.e("", "");
			}
		}
	}
	/**
	 * Each call inflates a fresh view and replaces the v and spaceshipImage fields. Tag 0 gives
	 * the spinning "loading" look; any other value hides the spinner and the loading text and
	 * shows the second image and the "finished" text. The dialog cannot be dismissed with the back
	 * key.
	 */
	public Dialog createLoadingDialog(int Tag){

		 v = LayoutInflater.from(getActivity()).inflate(R.layout.myprogress_dialog2, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		
		 spaceshipImage = (ImageView) v.findViewById(R.id.img);
		// 提示文字
		TextView t = (TextView) v.findViewById(R.id.loading);//加载中
		TextView tv = (TextView) v.findViewById(R.id.finish);//加载完成
		
	if (Tag==0) {
		hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_animation);
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
	}else {
		spaceshipImage.setVisibility(View.GONE);
		t.setVisibility(View.GONE);
		v.findViewById(R.id.img2).setVisibility(View.VISIBLE);
		tv.setVisibility(View.VISIBLE);
	}
		Dialog loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);// 创建自定义样式dialog
		
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));// 设置布局
		return loadingDialog;

	}
	/**
	 * Returns true only when an active network exists and reports itself available.
	 */
	public boolean getNetWorkStatus(final Context context){
		boolean netSataus = false;
		
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cwjManager.getActiveNetworkInfo()!=null) {
			netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
		}
		 // When offline, this method also shows a dialog whose "yes" opens the system settings and
		 // whose "no" cancels it, and then returns false.
		 if(!netSataus)   {   
			 AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle("没有可用的网络").setMessage("是否对网络进行设置?");   
			  
			  b.setPositiveButton("是", new DialogInterface.OnClickListener()   {   
		           public void onClick(DialogInterface dialog, int whichButton)   {   

		            	context.startActivity(new Intent(  Settings.ACTION_SETTINGS));   
		           }   
		      }).setNeutralButton("否", new DialogInterface.OnClickListener()   
		          {   
		              public void onClick(DialogInterface dialog, int whichButton)   {   
		                  dialog.cancel();   
		              }   
		          }).show(); 
			  
			  
			  
		 }
	
		 
		return netSataus;
	}
	
}
