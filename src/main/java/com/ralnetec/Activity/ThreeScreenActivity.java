/*
 * Shows one course lesson full-screen in a WebView and lets a logged-in student select or drop the
 * course, favourite it, like it, share it and open its comments from a side panel. In onCreate the
 * launching Intent supplies the page URL and course id, and initData then fetches the course
 * details. The details callback caches them in mCourceDetailAndListBean, fills the counters and
 * stores each button's on/off state as a Boolean view tag. onClick reads those tags to choose
 * between the "do" and "undo" requests. The success callbacks then update the icon, the tag and
 * the cached counters together. Each button is disabled on tap and re-enabled five seconds later
 * through mClickHandler.
 */
package com.ralnetec.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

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

/**
 * 三分屏
 */
@SuppressLint("NewApi") public class ThreeScreenActivity extends Activity implements OnClickListener {

    /**
     * Selection button; its Boolean tag holds whether the student has already selected the course,
     * and it is null until the details arrive.
     */
    private TextView mSelect;
    /**
     * Favourite button; its text is the favourite count and its Boolean tag holds whether this
     * student has favourited the course.
     */
    private TextView mCollect;
    /**
     * Like button; its text is the like count and its Boolean tag holds whether this student has
     * liked the course.
     */
    private TextView mApprove;
    /**
     * Read from preferences in onCreate; when true, every action button except comments sends the
     * user to the login screen instead.
     */
    private boolean isVisitor;
    private TextView mComment;
    private SharedPreferences sp;
    /**
     * Course details from the last successful initData response, and the source of the displayed
     * counts, which the like and favourite callbacks adjust in place.
     */
    private CourceDetailAndListBean mCourceDetailAndListBean;
    private WebView mWebView;
    private int mCourseId;
    /**
     * Learning-setting type from the details; the drop-course failure path uses it to choose
     * between a generic message and the required-course message.
     */
    private String type;
    private View xCustomView;
    private CustomViewCallback xCustomViewCallback;
    private RelativeLayout open;
    /**
     * Tracks whether right_layout is currently shown, so the open area can toggle it.
     */
    private boolean isopen = false;
    private LinearLayout right_layout;
    private ImageView imageview;
    private ImageView fanhui;

    /**
     * Re-enables a button after its five-second lockout: message 1 is the select button, 2 is
     * favourite and 3 is like, matching the delays posted in onClick.
     */
    private Handler mClickHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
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
        }

    };

    /**
     * Reads the "uri" and "id" extras, so the launching Intent must carry a Bundle; getExtras()
     * returning null would throw here, and a missing id reads as 0.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal has to be requested before setContentView, because Android rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.three_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sp = getSharedPreferences("Login", MODE_PRIVATE);
        String url = this.getIntent().getExtras().getString("uri");
        mCourseId = this.getIntent().getExtras().getInt("id");
        open=(RelativeLayout)findViewById(R.id.open);
        // Defaults to true, so a device with no stored login flag is treated as a visitor.
        isVisitor = sp.getBoolean("flag_is_visitor", true);
        // The listener uses right_layout, which is assigned a few lines below; that works because
        // no click can arrive before onCreate returns.
        open.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                Log.e("","运行了!");
                if(isopen){
                    right_layout.setVisibility(View.GONE);
                    isopen=false;
                }else {
                    right_layout.setVisibility(View.VISIBLE);
                    isopen=true;
                }

            }
        });
        right_layout=(LinearLayout)findViewById(R.id.layout_right);
        // Alpha runs from 0 to 255, so 130 leaves the panel background roughly half opaque
        // (130/255 ≈ 0.51).
        right_layout.getBackground().setAlpha(130);
        mSelect = (TextView) findViewById(R.id.tv_virual_select);
        mCollect = (TextView) findViewById(R.id.tv_visual_collect);
        mApprove = (TextView) findViewById(R.id.tv_visual_approve);
        mComment = (TextView) findViewById(R.id.tv_visual_comment);
        mWebView = (WebView) findViewById(R.id.wv_visual_course);
        mWebView.setWebChromeClient(new WebChromeClient());
        imageview= (ImageView) findViewById(R.id.fanhui);
        // Listeners are attached before initData, but the buttons' tags stay null until the
        // details callback runs, so early taps only trigger the lockout.
        initListener();
        initData();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);  //开启 DOM storage API 功能
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //允许 JavaScript 自动打开窗口
        webSettings.setAllowFileAccess(true);  //启用或禁用WebView访问文件数据
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBuiltInZoomControls(true);  //显示放大缩小
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(true);  //播放音频，多媒体需要用户手动？设置为false为可自动播放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.loadUrl(url);
        webSettings.setPluginState(WebSettings.PluginState.ON);  //启用或禁用插件

        mWebView.setWebViewClient(new WebViewClient() {
            // Returning false keeps every link the page navigates to inside this WebView rather
            // than handing it to an external app.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    /**
     * Routes the back image and the four action buttons to this activity's onClick.
     */
    private void initListener() {

        imageview.setOnClickListener(this);
        mSelect.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mApprove.setOnClickListener(this);
        mComment.setOnClickListener(this);
    }
    /**
     * Reloading on pause throws away the page's current state, so the user comes back to a freshly
     * loaded page.
     */
    @Override protected void onPause() {
        mWebView.reload();
        super.onPause();
    }
    /**
     * The WebView is destroyed before super.onDestroy so its native resources are released while
     * the activity is still being torn down.
     */
    @Override protected void onDestroy() {
        mWebView.destroyDrawingCache();
        mWebView.destroy();
        super.onDestroy();
    }
    /**
     * Fetches the course details for the stored student id and course id. The callback sets
     * mCourceDetailAndListBean and type, writes both counts, starts the comment count request and
     * sets every button's icon and tag. It is also re-run after a successful course selection to
     * refresh everything.
     */
    private void initData() {
        NetWork netWork = new NetWork();
        // The student id comes from preferences, defaults to 0 and is sent as a string.
        netWork.getLessonDetail(sp.getInt("Studentid", 0) + "", mCourseId);
        netWork.setOnInitCourceDetailAndListBeanCompleteListener(
                new OnInitCourceDetailAndListBeanCompleteListener() {

                    @Override
                    public void getCourceDetailAndListBean(CourceDetailAndListBean courceDetailAndListBean) {
                        LogUtil.i("读取到数据成功" + courceDetailAndListBean);
                        mCourceDetailAndListBean = courceDetailAndListBean;

                        // type is cached so the drop-course callback can read it later.
                        type = mCourceDetailAndListBean.getCourseLearningSetting().getType();
                        String selected = mCourceDetailAndListBean.getSelected();
                        String collection = mCourceDetailAndListBean.getCollection();
                        String praise = mCourceDetailAndListBean.getPraise();
                        String download = mCourceDetailAndListBean.getDownload();

                        LogUtil.i(
                                "详情信息：" + "selected=" + selected + " collection=" + collection + " praise=" + praise);
                        //修改收藏&&点赞数量
                        mCollect.setText(mCourceDetailAndListBean.getCourseBase().getCollection_num() + "");
                        mApprove.setText(mCourceDetailAndListBean.getCourseBase().getCkgood_num() + "");

                        //评论
                        getCourseCommentInfo();

                        // Only the exact string "0" means not selected; any other value, null
                        // included, shows the selected label and sets the tag to true.
                        if ("0".equals(selected)) {//是否选课
                            mSelect.setText("选课");
                            mSelect.setTag(false);
                        } else {
                            mSelect.setText("已选课");
                            mSelect.setTag(true);
                        }
                        // Each state icon needs explicit bounds, because setCompoundDrawables
                        // draws nothing for a drawable without bounds; its minimum size is used.
                        Drawable colltiondrawable;
                        //是否收藏
                        if ("0".equals(collection)) {
                            colltiondrawable = getResources().getDrawable(R.drawable.visual_collect);
                            colltiondrawable.setBounds(0, 0, colltiondrawable.getMinimumWidth(),
                                    colltiondrawable.getMinimumHeight());
                            mCollect.setCompoundDrawables(colltiondrawable, null, null, null);
                            mCollect.setTag(false);
                        } else {
                            colltiondrawable = getResources().getDrawable(R.drawable.visual_collected);
                            colltiondrawable.setBounds(0, 0, colltiondrawable.getMinimumWidth(),
                                    colltiondrawable.getMinimumHeight());
                            mCollect.setCompoundDrawables(colltiondrawable, null, null, null);
                            mCollect.setTag(true);
                        }
                        //是否点赞
                        if ("0".equals(praise)) {
                            colltiondrawable = getResources().getDrawable(R.drawable.visual_approve);
                            colltiondrawable.setBounds(0, 0, colltiondrawable.getMinimumWidth(),
                                    colltiondrawable.getMinimumHeight());
                            mApprove.setCompoundDrawables(colltiondrawable, null, null, null);
                            mApprove.setTag(false);
                        } else {
                            colltiondrawable = getResources().getDrawable(R.drawable.visual_approved);
                            colltiondrawable.setBounds(0, 0, colltiondrawable.getMinimumWidth(),
                                    colltiondrawable.getMinimumHeight());
                            mApprove.setCompoundDrawables(colltiondrawable, null, null, null);
                            mApprove.setTag(true);
                        }
                    }
                });
    }

    /**
     * Requests the course comments and shows only the total count returned on the comment button.
     */
    protected void getCourseCommentInfo() {
        //评论数据
        NetWork netWork3 = new NetWork();
        netWork3.getCourseComment(mCourseId, sp.getInt("Studentid", 0) + "", 6, 1);
        netWork3.setCourseCommetListener(new CourseCommetListener() {
            @Override public void getCourseComments(CourseComments commentList) {
                commentList.getCommentList();
                //全部评论条数
                mComment.setText(commentList.getCommentNum() + "");
            }
        });
    }

    /**
     * Re-reads the selection, favourite and like flags and applies them with the same rules as
     * initData. It reads mCourceDetailAndListBean for the course id and counts, so the details
     * must already be loaded or this throws.
     */
    protected void getCoueseStatuesFromNet() {
        //获得课程选课状态网络请求
        NetWork netWork2 = new NetWork();
        netWork2.getCourseStatue(sp.getInt("Studentid", 0), mCourceDetailAndListBean.getCourseBase().getId());
        netWork2.setCourseStatuesListener(new CourseStatuesListener() {
            @Override public void getCourseStatuesInfo(CourceDetailStatueBean courceDetailStatueBean) {
                String selected = courceDetailStatueBean.getSelected();
                String collection = courceDetailStatueBean.getCollection();
                String praise = courceDetailStatueBean.getPraise();
                String download = courceDetailStatueBean.getDownload();
                // The counts come from the cached details rather than from this response, so they
                // reflect any local +1 or -1 already applied.
                mCollect.setText(mCourceDetailAndListBean.getCourseBase().getCollection_num() + "");
                mApprove.setText(mCourceDetailAndListBean.getCourseBase().getCkgood_num() + "");
                if ("0".equals(selected)) {//是否选课
                    mSelect.setText("选课");
                    mSelect.setTag(false);
                } else {
                    mSelect.setText("已选课");
                    mSelect.setTag(true);
                }
                Drawable colltiondrawable;
                //是否收藏
                if ("0".equals(collection)) {
                    colltiondrawable = getResources().getDrawable(R.drawable.visual_collect);
                    colltiondrawable.setBounds(0, 0, colltiondrawable.getMinimumWidth(),
                            colltiondrawable.getMinimumHeight());
                    mCollect.setCompoundDrawables(colltiondrawable, null, null, null);
                    mCollect.setTag(false);
                } else {
                    colltiondrawable = getResources().getDrawable(R.drawable.visual_collected);
                    colltiondrawable.setBounds(0, 0, colltiondrawable.getMinimumWidth(),
                            colltiondrawable.getMinimumHeight());
                    mCollect.setCompoundDrawables(colltiondrawable, null, null, null);
                    mCollect.setTag(true);
                }
                //是否点赞
                if ("0".equals(praise)) {
                    colltiondrawable = getResources().getDrawable(R.drawable.visual_approve);
                    colltiondrawable.setBounds(0, 0, colltiondrawable.getMinimumWidth(),
                            colltiondrawable.getMinimumHeight());
                    mApprove.setCompoundDrawables(colltiondrawable, null, null, null);
                    mApprove.setTag(false);
                } else {
                    colltiondrawable = getResources().getDrawable(R.drawable.visual_approved);
                    colltiondrawable.setBounds(0, 0, colltiondrawable.getMinimumWidth(),
                            colltiondrawable.getMinimumHeight());
                    mApprove.setCompoundDrawables(colltiondrawable, null, null, null);
                    mApprove.setTag(true);
                }
            }
        });
    }

    /**
     * Dispatches button taps. The select, favourite and like branches first check isVisitor, then
     * lock the button and read its tag to decide which request to send.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_lesson_rightImage://分享
                // A visitor is sent to login and this screen is finished, so it does not stay
                // under the login screen.
                if (isVisitor) {
                    Intent intent_login = new Intent(ThreeScreenActivity.this, LogInActivity.class);
                    startActivity(intent_login);
                    finish();
                } else {
                    mClickHandler.sendEmptyMessageDelayed(0, 5000);
                    showShare();
                    getnet("&type=4", mCollect);
                }
                break;
            case R.id.fanhui://返回
                // The screen is switched back to portrait before finishing.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                finish();
                break;

            case R.id.tv_virual_select://选课

                if (isVisitor) {
                    Intent intent_login = new Intent(ThreeScreenActivity.this, LogInActivity.class);
                    startActivity(intent_login);
                    finish();
                } else {

                    // The button is disabled and re-enabled by the handler after 5000 ms whatever
                    // the network outcome, which limits repeated taps to one every five seconds.
                    mSelect.setClickable(false);
                    mClickHandler.sendEmptyMessageDelayed(1, 5000);
                    Boolean falg = (Boolean) mSelect.getTag();
                    // A null tag means the details have not arrived yet, so the tap does nothing
                    // beyond the lockout.
                    if (falg == null) break;
                    if (falg) {//selected
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage("确定要退选课程么 ？");
                        builder.setTitle("提示");
                        // The positive slot carries the "取消" (cancel) label and only dismisses the
                        // dialog; the drop request runs from the negative slot labelled "确定"
                        // (confirm).
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                NetWork netWork = new NetWork();
                                // The drop request takes the course-student record id from the
                                // cached details, not mCourseId, and the student id defaults to -1
                                // here.
                                netWork.deleteMyCource(sp.getInt("Studentid", -1),
                                        mCourceDetailAndListBean.getCourseStudent().getId() + "");
                                netWork.setOnInitMyCourceDeleteResultCompleteListener(
                                        new OnInitMyCourceDeleteResultCompleteListener() {

                                            @Override public void getMydeleteInfoResult(
                                                    MyCourceDeleteResult myCourceDeleteResult) {

                                                String error_code = myCourceDeleteResult.getError_code();
                                                // Error code "0" resets the button to unselected.
                                                // Otherwise type decides the message: "0" gives a
                                                // generic failure, and any other type tells the user
                                                // a required course cannot be dropped.
                                                if ("0".equals(error_code)) {
                                                    mSelect.setText("选课");
                                                    mSelect.setTag(false);
                                                } else if ("0".equals(type)) {
                                                    Toast.makeText(ThreeScreenActivity.this, "退选失败",
                                                            Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(ThreeScreenActivity.this, "抱歉，必修课不能退选！",
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }
                        });
                        builder.create().show();
                    } else {
                        // Selecting uses the constructor form of NetWork, which builds the request
                        // from the base URL plus the student and course query parts with no extra
                        // suffix.
                        NetWork netWork = new NetWork(
                                "http://203.0.113.10:9090/alms-zxapi/api/courseStudent/selectedCourse?",
                                "studentId=" + sp.getInt("Studentid", 0), "&courseId=" + mCourseId, "");
                        netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {

                            @Override
                            public void getCollectionBtn(CollectionButton cour) {
                                // On success the label and tag are set at once, and initData is
                                // re-run to reload all course state from the server.
                                if (cour.getError_code().equals("0")) {
                                    Toast.makeText(ThreeScreenActivity.this, "选课成功！", Toast.LENGTH_SHORT).show();
                                    mSelect.setText("已选课");
                                    mSelect.setTag(true);
                                    initData();
                                } else {
                                    Toast.makeText(ThreeScreenActivity.this, "选课失败", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }
                }
                break;
            case R.id.tv_visual_collect:
                if (isVisitor) {
                    Intent intent_login = new Intent(ThreeScreenActivity.this, LogInActivity.class);
                    startActivity(intent_login);
                    finish();
                } else {
                    mCollect.setClickable(false);
                    mClickHandler.sendEmptyMessageDelayed(2, 5000);
                    Boolean flag = (Boolean) mCollect.getTag();
                    if (flag == null) break;
                    // The tag chooses the request: false sends the favourite request with type 3
                    // through getnet, and true cancels it with cancelStatues using the same code
                    // "3".
                    if (!flag) {//false 是没有收藏
                        getnet("&type=3", mCollect);//收藏

                    } else {//取消收藏
                        NetWork netWork = new NetWork();
                        LogUtil.i("Studentid=" + sp.getInt("Studentid", 0) + " courseId=" + mCourseId);
                        netWork.cancelStatues(sp.getInt("Studentid", 0) + "", mCourseId + "", "", "3");
                        netWork.setCancelStatueListener(new CancelStatueListener() {
                            @Override public void getCancelStatueResult(String result) {
                                LogUtil.i("result:" + result);
                                // On success the icon, tag and both counts move down together. For
                                // example, a cached count of 6 shows "5" and the cache becomes 5,
                                // so a later favourite shows 6 again.
                                if (NetWork.isSuccess(result)) {
                                    Toast.makeText(ThreeScreenActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                    mCollect.setTag(false);
                                    Drawable drawable = getResources().getDrawable(R.drawable.visual_collect);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    mCollect.setCompoundDrawables(drawable, null, null, null);//设置左侧图标
                                    mCollect.setTag(false);
                                    mCollect.setText(
                                            (mCourceDetailAndListBean.getCourseBase().getCollection_num() - 1) + "");
                                    mCourceDetailAndListBean.getCourseBase()
                                            .setCollection_num(
                                                    mCourceDetailAndListBean.getCourseBase().getCollection_num() - 1);
                                } else {
                                    Toast.makeText(ThreeScreenActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                                    // On failure the tag is set back to true, so the next tap
                                    // tries the cancel again.
                                    mCollect.setTag(true);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.tv_visual_approve:
                if (isVisitor) {
                    Intent intent_login = new Intent(ThreeScreenActivity.this, LogInActivity.class);
                    startActivity(intent_login);
                    finish();
                } else {
                    mApprove.setClickable(false);
                    mClickHandler.sendEmptyMessageDelayed(3, 5000);
                    Boolean flagApp = (Boolean) mApprove.getTag();
                    if (flagApp == null) break;
                    // Mirrors the favourite branch with code 2: false sends type 2 through getnet
                    // to like, and true calls cancelStatues with "2".
                    if (!flagApp) {//false 是没有点赞
                        getnet("&type=2", mApprove);//点赞

                    } else {//取消点赞
                        NetWork netWork = new NetWork();
                        netWork.cancelStatues(sp.getInt("Studentid", 0) + "", mCourseId + "", "", "2");
                        netWork.setCancelStatueListener(new CancelStatueListener() {
                            @Override public void getCancelStatueResult(String result) {
                                // A successful unlike decrements the displayed and cached like
                                // counts together, e.g. 10 becomes 9 in both.
                                if (NetWork.isSuccess(result)) {
                                    Toast.makeText(ThreeScreenActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                    mApprove.setTag(false);
                                    Drawable drawable = getResources().getDrawable(R.drawable.visual_approve);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    mApprove.setCompoundDrawables(drawable, null, null, null);
                                    mApprove.setText(
                                            (mCourceDetailAndListBean.getCourseBase().getCkgood_num() - 1) + "");
                                    mCourceDetailAndListBean.getCourseBase()
                                            .setCkgood_num(
                                                    mCourceDetailAndListBean.getCourseBase().getCkgood_num() - 1);
                                } else {
                                    // On failure the liked icon and a true tag are put back, so
                                    // the button still shows the course as liked.
                                    Toast.makeText(ThreeScreenActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                                    Drawable drawable = getResources().getDrawable(R.drawable.visual_approved);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    mApprove.setCompoundDrawables(drawable, null, null, null);
                                    mApprove.setTag(true);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.tv_visual_comment:
                LogUtil.i("点击了评论textview。。。");
                Intent intent2 = new Intent(ThreeScreenActivity.this, VisualizationCourseCommentActivity.class);
                Bundle bundle2 = new Bundle();
                // Before the details arrive the tap is ignored, because the comment screen needs
                // the course id and name from them.
                if (mCourceDetailAndListBean != null) {
                    bundle2.putInt("id", mCourceDetailAndListBean.getCourseLesson().getCourse_id());
                    bundle2.putInt("courseId", mCourseId);
                    bundle2.putString("title", mCourceDetailAndListBean.getCourseBase().getName());
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                }
                break;

            // This path reads mCourceDetailAndListBean directly, so it relies on initData's
            // callback having already run.
            case R.id.rl_visual_comment_course:
                LogUtil.i("点击了评论布局。。。");
                Intent intent = new Intent(ThreeScreenActivity.this, VisualizationCourseCommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", mCourceDetailAndListBean.getCourseLesson().getCourse_id());
                bundle.putInt("courseId", mCourseId);
                bundle.putString("title", mCourceDetailAndListBean.getCourseBase().getName());
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Sends a course operation whose kind is chosen by the query suffix: "&type=3" favourites,
     * "&type=2" likes and "&type=4" is used after sharing. On error code "0" the matching icon is
     * set on the field button, the text and tag on textView, and the cached count is incremented.
     * Any other error code toasts the server message.
     */
    public void getnet(final String query, final TextView textView) {
        NetWork netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/operateCourse?",
                "studentId=" + sp.getInt("Studentid", 0), "&courseId=" + mCourseId, query);
        netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {

            @Override public void getCollectionBtn(CollectionButton cour) {
                if (cour.getError_code().equals("0")) {
                    // Only the share suffix contains "4", so the success toast is suppressed just
                    // for sharing.
                    if (!query.contains("4")) {
                        Toast.makeText(ThreeScreenActivity.this, cour.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    if (query.equals("&type=3")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.visual_collected);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mCollect.setCompoundDrawables(drawable, null, null, null);//设置左侧图标
                        //数量加1
                        textView.setText((mCourceDetailAndListBean.getCourseBase().getCollection_num() + 1) + "");
                        mCourceDetailAndListBean.getCourseBase()
                                .setCollection_num(mCourceDetailAndListBean.getCourseBase().getCollection_num() + 1);

                        // Setting the tag to true makes the next tap on this button take the
                        // cancel branch in onClick.
                        textView.setTag(true);
                    } else if (query.equals("&type=2")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.visual_approved);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mApprove.setCompoundDrawables(drawable, null, null, null);//设置左侧图标
                        //数量加1
                        textView.setText((mCourceDetailAndListBean.getCourseBase().getCkgood_num() + 1) + "");
                        mCourceDetailAndListBean.getCourseBase()
                                .setCkgood_num(mCourceDetailAndListBean.getCourseBase().getCkgood_num() + 1);

                        textView.setTag(true);

                    } else if (query.equals("&type=4")) {

                    }
                } else {
                    Toast.makeText(ThreeScreenActivity.this, cour.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * Initialises ShareSDK and then opens the one-key share dialog with fixed title, text and link
     * values. SSO authorisation is turned off, and non-silent dialog mode lets the user edit the
     * text before sending.
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        oks.setDialogMode();
        oks.setTitle("123");
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText("h");
        oks.setUrl("http://sharesdk.cn");
        oks.setComment("我是");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://sharesdk.cn");
        oks.show(this);
    }
}
