/*
 * Hosts the app's main screen: a bottom radio bar swaps one of four tab fragments into the body
 * container, and a shared top bar is hidden or retitled to match the tab. During creation it reads
 * the saved "Login" preferences, registers itself with the activity manager, and fetches a chat
 * token for the stored student id to connect to RongIM. A push-launched intent also opens the
 * message detail screen. Two broadcast receivers, registered in onCreate and unregistered in
 * onDestroy, either finish the activity through a handler or show a re-login dialog. The back key
 * stops the online service, which onRestart starts again.
 */
package com.ralnetec.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetec.Application.App;
import com.ralnetec.Fragment.Dati;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.Home;
import com.ralnetec.Fragment.Lesson;
import com.ralnetec.Fragment.User_Inf;
import com.ralnetec.Interface.OnInitFilterCourseListener;
import com.ralnetec.Interface.RongyunTokenListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.ActivityManager;
import com.ralnetec.Util.DoubleClickExitHelper;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.service.DownloadManager;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.MessageDetailActivity;
import com.ralnetec.zhongqing.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class MainActivity2 extends FragmentActivity implements View.OnClickListener {

    public ImageView mGoback, right_image;
    public TextView mTitle, right_text;
    public RadioGroup mRadioGroup;

    public RadioButton mRadioButton0, mRadioButton1, mRadioButton2, mRadioButton3;
    public AutoCompleteTextView mEditText;
    public LinearLayout mLlStatues;
    private RelativeLayout mRelativeLayout;
    private RelativeLayout topTitle;
    FragmentTransaction fragmentTransaction;
    /**
     * Created at field initialisation; the activity is added to it in onCreate and removed in
     * onDestroy.
     */
    public ActivityManager manager = ActivityManager.getActivityManager(this);
    private DoubleClickExitHelper mDoubleClick;

    /** 用于判断现在在哪个fragment **/
    private int mCurrentFragment = 0;
    public LinearLayout top;
    // 四个Fragment的标识
    public static final int FIRST_FRAGMENT = 0;
    public static final int SECOUND_FRAGMENT = 1;
    public static final int THIRD_FRAGMENT = 2;
    public static final int FOURTH_FRAGMENT = 2;
    private List<DownloadInfo> downloadInfoList;

    private MainActivity2 mActivity;
    Head head = new Head();

    @SuppressWarnings("static-access")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    };
    private ActivityFinishReceiver mActivityFinishReceiver;
    private List<FilterCourses> mDownloadCourseListNet;
    private DownloadManager mDownloadManager;
    private SharedPreferences sp;
    private String searchText;
    /**
     * Shows a two-button dialog: the "取消" button calls manager.exit(), while "确定" opens the login
     * screen and finishes this activity.
     */
    public void dialog(String mesage) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(mesage);
        builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                manager.exit();
            }
        });

        builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainActivity2.this, LogInActivity.class);
                startActivity(intent);
                dialog.dismiss();
                Log.i("", "app=" + app);
                finish();
            }
        });
        builder.create().show();
    }

    App app;
    /**
     * Reacts only to the OnlyLoginService action, turning it into the re-login dialog defined
     * above.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zqzx.service.OnlyLoginService")) {
                dialog("您的账号已经在其他设备上登录！请重新登录！");
            }
        }
    };

    /**
     * Restarts the application's online service, which the back-key handler stops.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        App app = (App) getApplication();
        startService(app.online_intents);
    }

    /**
     * The order matters: requestWindowFeature must run before setContentView, and initView must
     * fill the view fields before initStatuesBar, initListener and the top-bar change use them.
     * The Home tab is committed first with the top bar hidden, matching what the first tab's click
     * does.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sp = getSharedPreferences("Login", Context.MODE_PRIVATE);

        mDownloadManager = DownloadService.getDownloadManager(getApplicationContext());
        super.onCreate(savedInstanceState);
        manager.putActivity(this);
        getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
        setContentView(R.layout.activity_base2);
        app = (App) getApplication();

        initView();
        mLlStatues = (LinearLayout) findViewById(R.id.zhuangtai);
        initStatuesBar();
        initListener();

        top.setVisibility(View.GONE);
        mDoubleClick = new DoubleClickExitHelper(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        Home mHome = new Home();
        fragmentTransaction.replace(R.id.base_body, mHome);
        fragmentTransaction.commit();

        initReveiver();

        mActivity = this;
        Log.e("TAG", " 获取到的studentId为：="+ sp.getInt("Studentid", -1)); // 这里需要判断是否为游客登录状态。

        /**
         * 通过Token值连接融云
         */
        getRongTokenAndConnect();

        final boolean is_from_getui = getIntent().getBooleanExtra("action_is_from_push", false);

        if(is_from_getui){//收到推送消息，启动此Activity和MessageDatail Activity，其余收到个推消息后所进入的步骤在个推的广播手动处理。
            int msg_id = getIntent().getIntExtra("message_id", -1);
            Intent i = new Intent(MainActivity2.this, MessageDetailActivity.class);
            i.putExtra("fragment_title_name", "消息详情");
            i.putExtra("message_id", msg_id);
            startActivity(i);
        }
    }

    /**
     * Visitor status defaults to true, so only an explicit non-visitor login gets this activity
     * set as the network context. The student id defaults to -1 when none is stored. Once the
     * token arrives, RongIM connects with it; connection errors and an invalid token are shown as
     * toasts, and success is only logged.
     */
    private void getRongTokenAndConnect() {
        NetWork netWork = new NetWork();
        boolean isVisitor = sp.getBoolean("flag_is_visitor", true);
        if(!isVisitor)
            netWork.context = this; //传this 则判断是否连线
        netWork.getUserToken(sp.getInt("Studentid", -1));
        netWork.setRongyunTokenListener(new RongyunTokenListener() {
            @Override
            public void getRongyunInfo(String result) {

                LogUtil.i("获取到token");

                RongIM.connect(result, new RongIMClient.ConnectCallback() {

                    @Override
                    public void onSuccess(String userId) {
                        LogUtil.i("融云连接成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(getApplicationContext(), "连接失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTokenIncorrect() {
                        Toast.makeText(getApplicationContext(), "token无效！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Both receivers registered here are unregistered in onDestroy, so the two methods must stay
     * paired.
     */
    private void initReveiver() {
        mActivityFinishReceiver = new ActivityFinishReceiver();
        registerReceiver(mActivityFinishReceiver, new IntentFilter("activity_finish"));
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter("com.zqzx.service.OnlyLoginService"));
    }

    @Override
    protected void onDestroy() {
        manager.removeActivity(this);
        unregisterReceiver(mActivityFinishReceiver);
        unregisterReceiver(mHomeKeyEventReceiver);
        super.onDestroy();
    }

    public void initListener() {
        mRadioButton0.setOnClickListener(this);
        mRadioButton1.setOnClickListener(this);
        mRadioButton2.setOnClickListener(this);
        mRadioButton3.setOnClickListener(this);
        right_image.setOnClickListener(this);

    }

    // 初始化视图控件
    public void initView() {
        mRadioGroup = (RadioGroup) this.findViewById(R.id.foot_RadioGrou);
        mRadioButton0 = (RadioButton) this.findViewById(R.id.foot_0_RadioButton);
        mRadioButton1 = (RadioButton) this.findViewById(R.id.foot_1_RadioButton);
        mRadioButton2 = (RadioButton) this.findViewById(R.id.foot_2_RadioButton);
        mRadioButton3 = (RadioButton) this.findViewById(R.id.foot_3_RadioButton);

        top = (LinearLayout) this.findViewById(R.id.top);

        mGoback = (ImageView) this.findViewById(R.id.show_lesson_goback);
        mTitle = (TextView) this.findViewById(R.id.show_lesson_title);
        right_text = (TextView) this.findViewById(R.id.show_lesson_right_text);
        right_image = (ImageView) this.findViewById(R.id.show_lesson_rightImage);
        mEditText = (AutoCompleteTextView) this.findViewById(R.id.show_lesson_EditText);
        mRelativeLayout = (RelativeLayout) this.findViewById(R.id.rl_headstatues);
        topTitle = (RelativeLayout) this.findViewById(R.id.topTitle);

        //初始化下载任务
        initDownloadInfo();
    }

    /**
     * Build.VERSION.SDK is a string, so it is parsed first. Below API 19 the status-bar spacer is
     * fixed to 10 pixels, so an API 18 device gets height 10; newer devices keep the height set in
     * the layout.
     */
    private void initStatuesBar() {
        // 对小于KITKAT版本的手机的状态栏处理
        int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlStatues.getLayoutParams();
        if (sdkVersion < 19) {
            params.height = 10;
            mLlStatues.setLayoutParams(params);
        }
    }

    private void initDownloadInfo() {
    }

    /**
     * Compares every collected course with every local download record and gathers each course id
     * found in both. A course that matches two download records is added twice, because no
     * duplicate check is made.
     */
    private void startUndownloadCourse() {
        //找出已经收藏的课程，并将下载任务中的任务删除
        List<FilterCourses> collectedCourseList = new ArrayList<>();
        List<Integer> needDeleteCourseId = new ArrayList<Integer>();

        for (int i = 0; i < mDownloadCourseListNet.size(); i++) {
            int courseId = mDownloadCourseListNet.get(i).getCourseBase().getId();
            if (downloadInfoList != null) {
                for (int j = 0; j < downloadInfoList.size(); j++) {
                    int downloadCourseId = downloadInfoList.get(j).getCourseId();
                    if (courseId == downloadCourseId) {
                        needDeleteCourseId.add(downloadCourseId);
                    }
                }
            }
        }

        for (Integer integer : needDeleteCourseId) {
            LogUtil.i("下载任务中需要删除的课程id=" + integer);
        }

        for (FilterCourses course : mDownloadCourseListNet) {
            int course_id = course.getCourseBase().getId();
            if (needDeleteCourseId.contains(course_id)) {
            }
        }

    }

    /**
     * Loads all download records from the download manager's database; on a DbException the trace
     * is printed and downloadInfoList keeps its previous value, possibly null.
     */
    private void getDownloadInfoFromLocal() {
        DbUtils db = mDownloadManager.getDb();
        try {
            downloadInfoList = db.findAll(Selector.from(DownloadInfo.class));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for collected courses, type 3, first page of up to 100, for the stored student id
     * (default 0). When the list arrives it is stored, local records are loaded, and the two are
     * compared, in that order.
     */
    private void getDownloadInfoFromNet() {
        //get collected course
        NetWork netWork = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/courseStudent/collectionCourse?",
                "studentId=" + sp.getInt("Studentid", 0),
                "&type=3&pageNumber=1&pageSize=100", "");
        netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {
            @Override
            public void getFilterCourse(List<FilterCourses> list) {
                for (FilterCourses filterCourses : list) {
                    LogUtil.i("课程id:=" + filterCourses.getCourseBase().getId() + "   " + filterCourses.getCourseBase().getName());
                }
                mDownloadCourseListNet = list;
                getDownloadInfoFromLocal();
                startUndownloadCourse();
            }
        });
    }

    /**
     * Each tab case builds a new fragment and disables its own radio button while enabling the
     * other three, so tapping the current tab again does not rebuild it. Only the course tab shows
     * the search icon, which opens SearchActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_lesson_rightImage:
                Intent i = new Intent(MainActivity2.this, SearchActivity.class);
                startActivity(i);
                break;
            case R.id.foot_0_RadioButton:
                top.setVisibility(View.GONE);
                Home mHome = new Home();
                replaceFragment(mHome);

                mRadioButton2.setEnabled(true);
                mRadioButton0.setEnabled(false);
                mRadioButton1.setEnabled(true);
                mRadioButton3.setEnabled(true);
                break;
            case R.id.foot_1_RadioButton:
                top.setVisibility(View.VISIBLE);
                mTitle.setText("选课中心");
                mGoback.setVisibility(View.GONE);
                right_text.setVisibility(View.GONE);
                right_image.setVisibility(View.VISIBLE);
                Lesson lesson = new Lesson();
                replaceFragment(lesson);

                mRadioButton2.setEnabled(true);
                mRadioButton1.setEnabled(false);
                mRadioButton0.setEnabled(true);
                mRadioButton3.setEnabled(true);
                break;
            case R.id.foot_2_RadioButton:
                top.setVisibility(View.VISIBLE);
                mTitle.setText("攻擂");
                mGoback.setVisibility(View.GONE);
                right_text.setVisibility(View.GONE);
                right_image.setVisibility(View.GONE);
                Dati dati = new Dati();
                replaceFragment(dati);
                mRadioButton2.setEnabled(false);
                mRadioButton1.setEnabled(true);
                mRadioButton0.setEnabled(true);
                mRadioButton3.setEnabled(true);
                break;
            case R.id.foot_3_RadioButton:
                top.setVisibility(View.VISIBLE);
                mTitle.setText("个人中心");
                mGoback.setVisibility(View.GONE);
                right_text.setVisibility(View.GONE);
                right_image.setVisibility(View.GONE);
                User_Inf muser_center = new User_Inf();
                replaceFragment(muser_center);
                mRadioButton3.setEnabled(false);
                mRadioButton2.setEnabled(true);
                mRadioButton1.setEnabled(true);
                mRadioButton0.setEnabled(true);
                break;

        }
    }

    /**
     * Fragments passed in here are newly built, so they are normally not added yet: the replace
     * into base_body is pushed onto the back stack and committed, and any exception from that
     * commit is silently dropped. The current-tab index is then set from the fragment's runtime
     * type.
     */
    private void replaceFragment(Fragment newFragment) {
        // 开始事务
        FragmentTransaction trasection = getSupportFragmentManager().beginTransaction();

        if (!newFragment.isAdded()) {// 判断目标fragment是否被添加过，没添加则添加到事务管理器
            try {
                getFragmentManager().beginTransaction();
                trasection.replace(R.id.base_body, newFragment);
                trasection.addToBackStack(null);
                trasection.commit();
            } catch (Exception e) {
            }
        } else {
            trasection.show(newFragment);
        }
        if (newFragment instanceof Home) {
            mCurrentFragment = FIRST_FRAGMENT;
        } else if (newFragment instanceof Lesson) {
            mCurrentFragment = SECOUND_FRAGMENT;
        } else if (newFragment instanceof Dati) {
            mCurrentFragment = THIRD_FRAGMENT;
        } else if (newFragment instanceof User_Inf) {
            mCurrentFragment = THIRD_FRAGMENT;
        }
    }

    /**
     * For the back key, the static download manager is cleared and the online service stopped
     * before the double-click helper decides whether the key is consumed; any other key goes to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isTrue = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            DownloadService.DOWNLOAD_MANAGER = null;
            stopService(app.online_intents);
            isTrue = mDoubleClick.onKeyDown(keyCode, event);
        } else {
            isTrue = super.onKeyDown(keyCode, event);
        }
        return isTrue;
    }

    public int getmCurrentFragment() {
        return mCurrentFragment;
    }

    public void setmCurrentFragment(int mCurrentFragment) {
        this.mCurrentFragment = mCurrentFragment;
    }

    /**
     * Sends an empty message instead of finishing directly, so mHandler's null check decides
     * whether the activity is finished.
     */
    private class ActivityFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("接收到了finish 信息");
            mHandler.sendEmptyMessage(0);
        }
    }
}
