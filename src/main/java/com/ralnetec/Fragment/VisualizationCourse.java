/*
 * Shows one course page in a WebView, with a bar of controls below it for selecting the course,
 * collecting it, praising it, commenting and sharing. On start it fetches the course detail
 * through NetWork and then fills in the counts, the icons and a Boolean tag on each toggle
 * control. Each tag then decides whether a click sends an add request or a cancel request.
 * Visitors are sent to LogInActivity with a "what" code. When login returns, onActivityResult
 * stores that code, reloads the detail, and again_in repeats the click the visitor made.
 * mClickHandler turns each control back on five seconds after a click, so repeated taps are
 * blocked.
 */
package com.ralnetec.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Activity.VisualizationCourseActivity;
import com.ralnetec.Activity.VisualizationCourseCommentActivity;
import com.ralnetec.Interface.CancelStatueListener;
import com.ralnetec.Interface.CourseCommetListener;
import com.ralnetec.Interface.CourseStatuesListener;
import com.ralnetec.Interface.OnInitCollectionButtonCompleteListener;
import com.ralnetec.Interface.OnInitCourceDetailAndListBeanCompleteListener;
import com.ralnetec.Interface.OnInitMyCourceDeleteResultCompleteListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.bean.CollectionButton;
import com.ralnetec.bean.CourceDetailAndListBean;
import com.ralnetec.bean.CourceDetailStatueBean;
import com.ralnetec.bean.CourseComments;
import com.ralnetec.bean.MyCourceDeleteResult;
import com.ralnetec.zhongqing.R;

@TargetApi(17)
public class VisualizationCourse extends BaseFragment {

	/**
	 * Added to the layout by inflation and explicitly removed from mLinContainer and destroyed in
	 * onDestroy; onPause and onResume pause and replay its audio through injected JavaScript.
	 */
	private WebView mWebView;
	private LinearLayout mLinContainer;


	private RelativeLayout mCommentRL;
	/**
	 * The Boolean tags on mSelect, mCollect and mApprove hold the current state, where true means
	 * selected, collected or praised. They stay null until the detail response arrives, so select,
	 * collect and dianzan do nothing before then.
	 */
	private TextView mSelect, mCollect, mApprove, mComment;



	private SharedPreferences sp;

	/**
	 * Read from the "Login" preferences with a default of true, so a missing flag counts as a
	 * visitor; onActivityResult sets it to false after a login returns data.
	 */
	private boolean isVisitor;

	/**
	 * Keeps the first onResume, which follows the initial page load in initView, from calling
	 * audioplay; later resumes replay the audio that onPause stopped.
	 */
	private Boolean isFirst = true;
	//内容的id
	private int mCourseId;
	//记录课程详情的bean
	private CourceDetailAndListBean mCourceDetailAndListBean;


	/**
	 * Supplies getmHead().right_image, the header image used here as the share button.
	 */
	private VisualizationCourseActivity mActivity;
	//记录课程的评论数量
	private int num;
	//判断必修课和选修课的
	private String type;

	/**
	 * Each message re-enables one control after the 5000 ms delay sent with it: 0 for the header
	 * share image, 1 for select, 2 for collect, 3 for approve. These codes differ from the "what"
	 * codes used by again_in and again_activity.
	 */
	private Handler mClickHandler=new Handler(){

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:

				mActivity.getmHead().right_image.setEnabled(true);
				break;
			case 1:
				mSelect.setClickable(true);
				break;
			case 2:
				mCollect.setClickable(true);

				break;
			case 3:

				mApprove.setClickable(true);
				break;

			default:
				break;
			}
		};


	};



	@Override
	protected int setResource() {

		return R.layout.visualization_layout;
	}

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void initView() {
		super.initView();


		// Mode 0 is MODE_PRIVATE; these preferences also supply "Studentid" for every request in
		// this class.
		sp = getActivity().getSharedPreferences("Login", 0);

		isVisitor = sp.getBoolean("flag_is_visitor", true);
		//获取画面title的控件
		mActivity = (VisualizationCourseActivity) getActivity();
		mWebView = (WebView) view.findViewById(R.id.wv_visual_course);

		// 辅助WebView处理Javascript对话框，网站图标，网站title，加载进度等
		mWebView.setWebChromeClient(new WebChromeClient());

		mLinContainer = (LinearLayout) view.findViewById(R.id.ll_visual_container);
		mCommentRL=(RelativeLayout) view.findViewById(R.id.rl_visual_comment_course);


		mSelect=(TextView) view.findViewById(R.id.tv_virual_select);
		mCollect=(TextView) view.findViewById(R.id.tv_visual_collect);
		mApprove=(TextView) view.findViewById(R.id.tv_visual_approve);
		mComment=(TextView) view.findViewById(R.id.tv_visual_comment);


		// Precondition: the launching intent must carry extras with "uri", the page to load, and
		// "id", the course id used by most requests here.
		String url = getActivity().getIntent().getExtras().getString("uri");
		mCourseId = getActivity().getIntent().getExtras().getInt("id");


		// The flag applies to the whole activity window, not only the WebView.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);





		// 通过WebSettings控制WebView
		WebSettings settings = mWebView.getSettings();
		// 启用DOM存储
		settings.setDomStorageEnabled(true);
		// 允许js自动打开窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置文件访问（通过file协议）
		settings.setAllowFileAccess(true);
		// 设置字符集编码
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setBuiltInZoomControls(true);// 设置是否可以缩放
		// 设置WebView排列算法
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setJavaScriptEnabled(true);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			 // Lets the page's audio start without a tap, so the audioplay() call made from
			 // onResume can resume playback.
			 settings.setMediaPlaybackRequiresUserGesture(false);
		}




		// 设置自适应屏幕加载网页，缩放等
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// The page is fetched from the network on every load instead of from the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 加载已知地址
		mWebView.loadUrl(url);

		// 支持插件
		settings.setPluginState(WebSettings.PluginState.ON);

		// 在WebView内打开链接，页面加载完成后注入js
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning false keeps link navigation inside this WebView instead of handing the
				// URL to another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The functions are injected again after every finished page, because loading a
				// new document drops the ones defined in the old page.
				addJsListener(view);

			}

		});

		// Runs after all the views above are found, because initListener attaches this fragment to
		// each of them.
		initListener();

	}
	/**
	 * 注入js到webview中
	 * @param view
	 */
	protected void addJsListener(WebView view) {
		// Defines the global functions audioplay and audiopause in the page; both act only on the
		// first audio element, which onResume and onPause call by name.
		view.loadUrl("javascript:function audioplay(){ var objs=document.getElementsByTagName(\"audio\"); objs[0].play();}");
		view.loadUrl("javascript:function audiopause(){ var objs=document.getElementsByTagName(\"audio\"); objs[0].pause();}");
	}

	/**
	 * 从activity切换回来的标志
	 */
	int code=-1;

	@Override
	public void onStart() {
		super.onStart();

		if(code<0)
			initData();
	}


	/**
	 * 获取课程详情
	 */
	private void initData() {
		NetWork netWork=new NetWork();

		netWork.context=getActivity();

		// Visitors have no stored Studentid, so they are sent as student 0.
		netWork.getLessonDetail(sp.getInt("Studentid", 0)+"", mCourseId);


		netWork.setOnInitCourceDetailAndListBeanCompleteListener(new OnInitCourceDetailAndListBeanCompleteListener() {

			@Override
			public void getCourceDetailAndListBean(
					CourceDetailAndListBean courceDetailAndListBean) {
				//把获取到的总的bean赋值给全局的bean
				mCourceDetailAndListBean = courceDetailAndListBean;
				// Saved for the drop branch in select, which reads it when the drop response
				// arrives.
				type = mCourceDetailAndListBean.getCourseLearningSetting().getType();
				//取出该课程的选课、收藏、点赞状态："0"表示未选、未收藏、未点赞
				String selected = mCourceDetailAndListBean.getSelected();
				String collection = mCourceDetailAndListBean.getCollection();
				String praise = mCourceDetailAndListBean.getPraise();
				mCourceDetailAndListBean.getDownload();

				mCollect.setText(mCourceDetailAndListBean.getCourseBase().getCollection_num()+"");
				mApprove.setText(mCourceDetailAndListBean.getCourseBase().getCkgood_num()+"");
				// The comment count is requested again on every detail load, so returning from a
				// login also refreshes it.
				getCourseCommentInfo();
				//判断是选课还是退课按钮

				if ("0".equals(selected)) {
					//未选课
					mSelect.setText("\u9009\u8bfe");
					// The tag, not the text, is what select reads to choose between dropping and
					// selecting the course.
					mSelect.setTag(false);
				}else{
					//已选课
					mSelect.setText("\u5df2\u9009\u8bfe");
					mSelect.setTag(true);

				}

				// getResources on a fragment that is no longer attached throws
				// IllegalStateException, so the icons are updated only while it is added.
				if (isAdded()) {


					if ("0".equals(collection)) {
						//收藏按钮设置成未收藏图
						Drawable drawable1 = getResources().getDrawable(R.drawable.visual_collect);
						// setCompoundDrawables draws nothing for a drawable without bounds, so the
						// bounds are set to its minimum size first.
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

						mCollect.setCompoundDrawables(drawable1, null, null, null);
						mCollect.setTag(false);
					}else{
						Drawable drawable1 = getResources().getDrawable(R.drawable.visual_collected);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

						mCollect.setCompoundDrawables(drawable1, null, null, null);
						mCollect.setTag(true);
					}

					if ("0".equals(praise)) {
						//未点赞

						Drawable drawable1 = getResources().getDrawable(R.drawable.visual_approve);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

						mApprove.setCompoundDrawables(drawable1, null, null, null);
						mApprove.setTag(false);


					}else{
						//已点赞
						Drawable drawable1 = getResources().getDrawable(R.drawable.visual_approved);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

						mApprove.setCompoundDrawables(drawable1, null, null, null);
						mApprove.setTag(true);

					}
				}

				//根据code来判断是点击了哪一个按钮，执行未登陆时的动作
				int what = code;
				// The code is reset before the replay, so the replay runs once and the next
				// onStart fetches again. Example: a visitor taps collect, which calls
				// again_activity(1); login returns what=1, then code=1 and initData; here what=1
				// and code=-1, and again_in(1) calls collect with the fresh tags.
				code = -1;
				again_in(what);
			}
		});

	}

	/**
	 * 获取课程的评论数量
	 */

	protected void getCourseCommentInfo() {
		NetWork netWork=new NetWork();
		netWork.context=getActivity();
		// Only the total comment count from this response is used here; the list itself is
		// ignored.
		netWork.getCourseComment(mCourseId, sp.getInt("Studentid", 0)+"", 6, 1);
		netWork.setCourseCommetListener(new CourseCommetListener() {

			@Override
			public void getCourseComments(CourseComments courseComments) {

				courseComments.getCommentList();

				//设置评论数量
				num = courseComments.getCommentNum();
				mComment.setText(courseComments.getCommentNum()+"");
			}
		});

	}

	/**
	 * 获取课程的选课、收藏、点赞状态
	 */

	protected void getCoueseStatuesFromNet() {
		NetWork netWork=new NetWork();
		netWork.context=getActivity();
		// Precondition: mCourceDetailAndListBean must already be loaded, because it supplies the
		// course id used here.
		netWork.getCourseStatue(sp.getInt("Studentid",0), mCourceDetailAndListBean.getCourseBase().getId());
		netWork.setCourseStatuesListener(new CourseStatuesListener() {

			@Override
			public void getCourseStatuesInfo(
					CourceDetailStatueBean courceDetailStatueBean) {
				if (!isAdded()) {
					return;
				}

				//取出该课程的选课、收藏、点赞状态："0"表示未选、未收藏、未点赞
				String selected = courceDetailStatueBean.getSelected();
				String collection = courceDetailStatueBean.getCollection();
				String praise = courceDetailStatueBean.getPraise();
				courceDetailStatueBean.getDownload();

				// The counts come from the cached detail bean, not from the status response, so
				// they reflect any local +1 or -1 changes.
				mCollect.setText(mCourceDetailAndListBean.getCourseBase().getCollection_num()+"");
				mApprove.setText(mCourceDetailAndListBean.getCourseBase().getCkgood_num()+"");

				//判断选课还是退课按钮

				if ("0".equals(selected)) {
					//未选课
					mSelect.setText("\u9009\u8bfe");
					mSelect.setTag(false);
				}else{
					//已选课
					mSelect.setText("\u5df2\u9009\u8bfe");
					mSelect.setTag(true);

				}

				if ("0".equals(collection)) {
					//收藏按钮设置成未收藏图
					Drawable drawable1 = getResources().getDrawable(R.drawable.visual_collect);
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

					mCollect.setCompoundDrawables(drawable1, null, null, null);
					mCollect.setTag(false);
				}else{
					Drawable drawable1 = getResources().getDrawable(R.drawable.visual_collected);
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

					mCollect.setCompoundDrawables(drawable1, null, null, null);
					mCollect.setTag(true);
				}

				if ("0".equals(praise)) {
					//未点赞

					Drawable drawable1 = getResources().getDrawable(R.drawable.visual_approve);
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

					mApprove.setCompoundDrawables(drawable1, null, null, null);
					mApprove.setTag(false);


				}else{
					//已点赞
					Drawable drawable1 = getResources().getDrawable(R.drawable.visual_approved);
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

					mApprove.setCompoundDrawables(drawable1, null, null, null);
					mApprove.setTag(true);

				}

			}
		});

	}

	private void initListener() {
		// Every control sends its click to onClick below, which tells them apart by view id.
		mCommentRL.setOnClickListener(this);
		mSelect.setOnClickListener(this);
		mCollect.setOnClickListener(this);
		mApprove.setOnClickListener(this);
		mComment.setOnClickListener(this);
		mActivity.getmHead().right_image.setOnClickListener(this);
	}

	@Override
	protected void initOther() {
		super.initOther();

	}

	/**
	 * 未登陆时想执行的操作，通过what来判断
	 * @param what
	 */

	@SuppressWarnings("deprecation")
	public void again_in(int what) {
		// The codes match the arguments that onClick passes to again_activity: 0 is select, 1 is
		// collect, 2 is dianzan, 3 is share.
		switch (what) {
		case 0:
			select();

			break;
		case 1:
			collect();

			break;
		case 2:
			dianzan();

			break;

		case 3:


			//分享
			mActivity.getmHead().right_image.setEnabled(false);
			// Message 0 re-enables the header share image after five seconds.
			mClickHandler.sendEmptyMessageDelayed(0, 5000);
			showShare();
			// The type 4 record is sent as soon as the share UI opens, whether or not the user
			// finishes sharing; mCollect is passed but the type 4 branch changes no view.
			getnet("&type=4",mCollect);






			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {


		switch (requestCode) {
		// Request code 4 is the one that again_activity uses. A null data intent leaves the
		// fragment in visitor mode with nothing to replay.
		case 4:
			if (data != null) {
				code = data.getIntExtra("what", -1);
				sp = getActivity().getSharedPreferences("Login", 0);
				// Clearing the visitor flag before initData lets the replayed click take the
				// logged-in path.
				isVisitor = false;
				initData();
			}


			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();




	}

	@Override
	public void onDestroy() {
		//清除webview
		mLinContainer.removeView(mWebView);

		mWebView.destroyDrawingCache();
		mWebView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		//pauseTimers()和resumeTimers()会做用于当前应用所有WebView
		//onPause()和onResume()仅会做用于当前WebView，除了调用WebView相应的方法说明
		if (Build.VERSION.SDK_INT >= 11) {
			// WebView.onPause exists only from API 11 on.
			mWebView.onPause();

		}
		// Pauses the page's first audio element through the function injected in addJsListener.
		mWebView.loadUrl("javascript:audiopause()");


	}

	@Override
	public void onResume() {

		super.onResume();
		if (!isFirst) {

			mWebView.loadUrl("javascript:audioplay()");
		}

		isFirst = false;
	}

	/**
	 * 如果游客想执行功能的方法
	 */
	public void again_activity(int what) {
		Intent intent = new Intent(getActivity(), LogInActivity.class);
		// LogInActivity gets "what" back to this fragment as the "what" extra of its result, which
		// onActivityResult reads.
		intent.putExtra("again", true);
		intent.putExtra("what", what);
		// The result comes back to onActivityResult with request code 4.
		startActivityForResult(intent, 4);

	}


	/**
	 * 点击了选课按钮
	 */
	public void select() {
		mSelect.setClickable(false);
		// The control stays unclickable for five seconds even when the tag is still null and
		// nothing is sent.
		mClickHandler.sendEmptyMessageDelayed(1, 5000);

		Boolean falg = (Boolean) mSelect.getTag();
		if (falg != null) {
			if (falg) {

				// A selected course needs confirmation before it is dropped; the positive button
				// only dismisses, and the negative button sends the drop request.
				CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
				builder.setMessage("\u786e\u5b9a\u8981\u9000\u9009\u8bfe\u7a0b\u4e48 \uff1f");
				builder.setTitle("\u63d0\u793a");
				builder.setPositiveButton("\u53d6\u6d88",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("\u786e\u5b9a",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						//点击了确定，执行请求网络方法
						NetWork netWork=new NetWork();
						netWork.context=getActivity();
						// The drop uses the course-student record id from the detail, not
						// mCourseId; a missing Studentid is sent as -1 here.
						netWork.deleteMyCource(sp.getInt("Studentid", -1), mCourceDetailAndListBean.getCourseStudent().getId()+"");
						netWork.setOnInitMyCourceDeleteResultCompleteListener(new OnInitMyCourceDeleteResultCompleteListener() {

							@Override
							public void getMydeleteInfoResult(
									MyCourceDeleteResult myCourceDeleteResult) {

								myCourceDeleteResult.getError_code();
								// The selection is cleared only when type is "0" and the drop
								// succeeded; otherwise a toast is shown and the tag stays true.
								if ("0".equals(type)) {
									//选修
									if ("0".equals(String.valueOf(myCourceDeleteResult.getError_code()))) {
										mSelect.setText("\u9009\u8bfe");
										mSelect.setTag(false);
									} else {
										Toast.makeText(getActivity(), "\u9000\u8bfe\u5931\u8d25", Toast.LENGTH_SHORT).show();
									}

								}else{
									//必修
									Toast.makeText(getActivity(), "\u62b1\u6b49\uff0c\u5fc5\u4fee\u8bfe\u4e0d\u80fd\u9000\u9009\uff01", Toast.LENGTH_SHORT).show();
								}
							}
						});

					}

				});
				builder.create().show();
			}else{
				// Not selected yet, so this builds a select request from the base address and
				// query pieces for the student and mCourseId.
				NetWork netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/selectedCourse?", "studentId="+ sp.getInt("Studentid",0) , "&courseId="+ mCourseId,"");
				netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {

					@Override
					public void getCollectionBtn(
							CollectionButton collectionButton) {
						if (collectionButton.getError_code().equals("0")) {
							Toast.makeText(getActivity(), "\u9009\u8bfe\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
							//设置为已选课
							mSelect.setText("\u5df2\u9009\u8bfe");
							mSelect.setTag(true);
							// Reloads the detail so the tags and type match the server; code is -1
							// here, so the replay at the end of initData does nothing.
							initData();
						}else{
							Toast.makeText(getActivity(), "\u9009\u8bfe\u5931\u8d25", Toast.LENGTH_SHORT).show();
						}

					}
				});


			}
		}
	}


	/**
	 * 点击了点赞按钮
	 */
	public void dianzan() {
		mApprove.setClickable(false);
		mClickHandler.sendEmptyMessageDelayed(3, 5000);
		// A null tag, meaning the detail has not arrived yet, skips both branches.
		Boolean flagApp = (Boolean) mApprove.getTag();
		if (flagApp != null) {
			if (flagApp) {
				//取消点赞网络请求
				NetWork netWork = new NetWork();
				netWork.context=getActivity();
				// The last argument is "2" for praise here and "3" in collect, matching the type=2
				// and type=3 values that getnet uses to add them.
				netWork.cancelStatues(sp.getInt("Studentid", 0)+"", mCourseId+"","","2");
				netWork.setCancelStatueListener(new CancelStatueListener() {

					@Override
					public void getCancelStatueResult(String result) {
						if (!isAdded()) {
							return;
						}
						if (NetWork.isSuccess(result)) {
							Toast.makeText(getActivity(), "\u53d6\u6d88\u70b9\u8d5e\u6210\u529f", Toast.LENGTH_SHORT).show();

							mApprove.setTag(false);
							Drawable drawable1 = getResources().getDrawable(R.drawable.visual_approve);
							drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

							mApprove.setCompoundDrawables(drawable1, null, null, null);
							// The count shown and the count cached both drop by one, so later
							// toggles start from the new value. Example: 5 shows 4 and caches 4,
							// and praising again shows 5.
							mApprove.setText(mCourceDetailAndListBean.getCourseBase().getCkgood_num()-1+"");
							mCourceDetailAndListBean.getCourseBase().setCkgood_num(mCourceDetailAndListBean.getCourseBase().getCkgood_num()-1);
						}else{
							Toast.makeText(getActivity(), "\u53d6\u6d88\u70b9\u8d5e\u5931\u8d25", Toast.LENGTH_SHORT).show();
							Drawable drawable1 = getResources().getDrawable(R.drawable.visual_approved);
							drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

							mApprove.setCompoundDrawables(drawable1, null, null, null);
							mApprove.setTag(true);
						}

					}
				});
			}else{
				//点赞
				getnet("&type=2",mApprove);

			}
		}
	}





	/**
	 * 点击了收藏按钮
	 */

	public void collect() {
		mCollect.setClickable(false);
		mClickHandler.sendEmptyMessageDelayed(2, 5000);
		//判断收藏的状态
		Boolean flag = (Boolean) mCollect.getTag();
		if (flag != null) {
			if (flag) {
				//这里是执行取消收藏的网络请求
				NetWork netWork = new NetWork();
				netWork.context=getActivity();
				LogUtil.i("Studentid="+sp.getInt("Studentid", 0)+" courseId="+mCourseId);
				netWork.cancelStatues(sp.getInt("Studentid", 0)+"", mCourseId+"","","3");
				netWork.setCancelStatueListener(new CancelStatueListener() {

					@Override
					public void getCancelStatueResult(String result) {
						LogUtil.i("result:"+result);
						if (!isAdded()) {
							return;
						}
						if (NetWork.isSuccess(result)) {
							Toast.makeText(getActivity(), "\u53d6\u6d88\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT).show();

							mCollect.setTag(false);
							Drawable drawable1 = getResources().getDrawable(R.drawable.visual_collect);
							drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

							mCollect.setCompoundDrawables(drawable1, null, null, null);
							mCollect.setTag(false);
							// Same decrement-and-store as for praise: a collection_num of 3 shows
							// 2 and caches 2.
							mCollect.setText(mCourceDetailAndListBean.getCourseBase().getCollection_num()-1+"");
							mCourceDetailAndListBean.getCourseBase().setCollection_num(mCourceDetailAndListBean.getCourseBase().getCollection_num()-1);
						}else{
							Toast.makeText(getActivity(), "\u53d6\u6d88\u6536\u85cf\u5931\u8d25", Toast.LENGTH_SHORT).show();
							mCollect.setTag(true);

						}
					}
				});

			}else{
				//收藏
				getnet("&type=3",mCollect);
			}
		}
	}


	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Each action control goes to login with its replay code for visitors, or runs directly
		// for logged-in users.
		switch (v.getId()) {
		case R.id.show_lesson_rightImage:

			if (isVisitor) {
				//游客
				again_activity(3);

			}else{
				//正常登陆
				//分享
				mActivity.getmHead().right_image.setEnabled(false);
				mClickHandler.sendEmptyMessageDelayed(0, 5000);
				showShare();
				getnet("&type=4",mCollect);

			}


			break;
		case R.id.tv_virual_select:
			Log.e("", "\u70b9\u51fb\u4e86\u9009\u4e86\u6309\u94ae\uff01\uff01\uff01\uff01");
			if (isVisitor) {
				//游客
				Log.e("", "\u70b9\u51fb\u4e86\u9009\u4e86\u6309\u94ae\uff01\uff01\uff01\uff01");
				again_activity(0);
			}else{
				//正常登陆
				select();
			}


			break;
		case R.id.tv_visual_collect:
			if (isVisitor) {
				//游客
				again_activity(1);

			}else{
				//正常登陆
				collect();
			}


			break;
		case R.id.tv_visual_approve:
			if (isVisitor) {
				//游客
				again_activity(2);

			}else{
				//正常登陆
				dianzan();
			}


			break;
		case R.id.tv_visual_comment:
		{



			LogUtil.i("\u70b9\u51fb\u4e86\u8bc4\u8bbatextview\u3002\u3002\u3002");
			Intent intent = new Intent(getActivity(), VisualizationCourseCommentActivity.class);
			Bundle extras=new Bundle();


			// The extras all come from the detail bean, so nothing opens until the detail has
			// loaded.
			if (mCourceDetailAndListBean != null) {

				// "id" is the course_id of the lesson from the detail, while "courseId" is the id
				// from the launching intent.
				extras.putInt("id", mCourceDetailAndListBean.getCourseLesson().getCourse_id());

				extras.putInt("num", num);

				extras.putInt("courseId", mCourseId);
				extras.putString("title", mCourceDetailAndListBean.getCourseBase().getName());

				intent.putExtras(extras);
				startActivity(intent);
			}
		}
		break;
		case R.id.rl_visual_comment_course:


			LogUtil.i("\u70b9\u51fb\u4e86\u8bc4\u8bba\u5e03\u5c40\u3002\u3002\u3002");
			Intent intent = new Intent(getActivity(), VisualizationCourseCommentActivity.class);
			Bundle extras=new Bundle();

			// 课程详情未加载完成时不跳转
			if (mCourceDetailAndListBean != null) {
				// This path passes no "num" extra, unlike the comment TextView.
				extras.putInt("id", mCourceDetailAndListBean.getCourseLesson().getCourse_id());
				extras.putInt("courseId", mCourseId);
				extras.putString("title", mCourceDetailAndListBean.getCourseBase().getName());

				intent.putExtras(extras);
				startActivity(intent);
			}
			break;


		default:
			break;
		}

	}




	public void getnet(final String operateType,final TextView textView){
		// operateType is the last query piece and selects the action, as the branches show:
		// "&type=2" is praise, "&type=3" is collect, "&type=4" is share.
		NetWork netWork=new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/operateCourse?", "studentId="+ sp.getInt("Studentid",0) , "&courseId="+ mCourseId, operateType);
		netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {

			@Override
			public void getCollectionBtn(CollectionButton cour) {
				if (!isAdded()) {
					return;
				}
				if (cour.getError_code().equals("0")) {
					// Success toasts are shown for praise and collect, but not for the share
					// record.
					if (!operateType.contains("4")) {
						Toast.makeText(getActivity(), cour.getMsg(), Toast.LENGTH_SHORT).show();
					}
					if (operateType.equals("&type=3")) {
						//点击了收藏按钮的网络请求
						Drawable drawable1 = getResources().getDrawable(R.drawable.visual_collected);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

						mCollect.setCompoundDrawables(drawable1, null, null, null);
						// textView is mCollect here; the count is the cached value plus one,
						// stored back into the detail bean. Example: 7 shows 8 and caches 8.
						textView.setText(mCourceDetailAndListBean.getCourseBase().getCollection_num()+1+"");
						mCourceDetailAndListBean.getCourseBase().setCollection_num(mCourceDetailAndListBean.getCourseBase().getCollection_num()+1);
						textView.setTag(true);
					}else if(operateType.equals("&type=2")){
						//点击了点赞按钮的网络请求
						//显示已点赞
						Drawable drawable1 = getResources().getDrawable(R.drawable.visual_approved);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

						mApprove.setCompoundDrawables(drawable1, null, null, null);


						// textView is mApprove here, and the count follows the same +1 rule as
						// collect.
						textView.setText(mCourceDetailAndListBean.getCourseBase().getCkgood_num()+1+"");
						mCourceDetailAndListBean.getCourseBase().setCkgood_num(mCourceDetailAndListBean.getCourseBase().getCkgood_num()+1);
						textView.setTag(true);
					}else if(operateType.equals("&type=4")){
						//点击了分享按钮的网络请求，无需更新界面


					}
				}else{
					// On failure the tag keeps its old value, so the next click repeats the same
					// add request.
					Toast.makeText(getActivity(), cour.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}


	private void showShare() {
		// The share SDK is initialised on every share before the dialog is built.
		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setSilent(false);
		// Shows the platform choices as a dialog instead of a full-screen list.
		oks.setDialogMode();

		// title标题
		oks.setTitle("123");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("h");
		// url是分享的链接
		oks.setUrl("http://sharesdk.cn");
		// comment是对这条分享的评论
		oks.setComment("\u6211\u662f");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");
		// 启动分享GUI
		oks.show(getActivity());
	}

}
