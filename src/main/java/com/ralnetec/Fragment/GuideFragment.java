/*
 * Shows a six-page swipeable introduction with a dot indicator and two entry buttons. One button
 * opens the login screen; the other marks the user as a visitor in the "Login" preferences and
 * opens the main screen. initView first looks up the views, then builds the pager, registers a
 * finish receiver on the host activity, wires the listeners and finally checks connectivity,
 * offering offline learning when there is no network. The receiver is registered in initView and
 * unregistered in onDestroy, so an "action_activity_finish" broadcast closes the host activity for
 * as long as this fragment lives.
 */
package com.ralnetec.Fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Activity.MainActivity2;
import com.ralnetec.Activity.offline.MyOfflineLearningActivity;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.Util.NetUtils;
import com.ralnetec.adpter.MyFragmentPagerAdapter;
import com.ralnetec.zhongqing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideFragment extends BaseFragment {

    /**
     * The six dots match the six pages added in initViewPager; onPageSelected paints the dot at
     * the selected index white and the rest black.
     */
    private View mDot1;

    private View mDot2;

    private View mDot3;

    private View mDot4;

    private View mDot5;

    private View mDot6;

    private TextView mLoginTv;

    private TextView mLookaroundTv;

    private ViewPager mVp;

    // 引导页的各个页面
    private List<Fragment> mList;

    /**
     * Bottom bar holding the two buttons; every page selection sets it visible again.
     */
    private RelativeLayout mBottonRl;

    /**
     * Private "Login" preferences; the look-around button writes the visitor flag here.
     */
    private SharedPreferences mLoginSp;

    /**
     * Index of the page last selected, kept by onPageSelected and reset to 0 when the pager is
     * built.
     */
    private int current_page;

    /**
     * Kept so that onDestroy unregisters the same instance that initReceiver registered.
     */
    private ActivtiyFinishReceiver mActivtyFinishReceiver;

    @Override
    protected int setResource() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        super.initView();
        mLoginSp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
        mLoginTv = (TextView) view.findViewById(R.id.tv_login);
        mLookaroundTv = (TextView) view.findViewById(R.id.tv_lookaround);
        mVp = (ViewPager) view.findViewById(R.id.slideshowView);
        mDot1 = view.findViewById(R.id.guide_dot1);
        mDot2 = view.findViewById(R.id.guide_dot2);
        mDot3 = view.findViewById(R.id.guide_dot3);
        mDot4 = view.findViewById(R.id.guide_dot4);
        mDot5 = view.findViewById(R.id.guide_dot5);
        mDot6 = view.findViewById(R.id.guide_dot6);
        mBottonRl = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        // The lookups above must come first, because initViewPager and initListener use mVp, the
        // dots and the buttons.
        initViewPager();
        initReceiver();
        initListener();
        checkNetWork();
    }

    /**
     * 判断网络，如果未连接的话，提示下进入离线学习
     */
    private void checkNetWork() {
        // The dialog appears only when NetUtils reports no connection; it cannot be dismissed by
        // back, and its one button opens the offline learning screen without finishing this
        // activity.
        if (!NetUtils.isConnected(getActivity())) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom).setCancelable(false)
                    .setTitle("提示").setMessage("网络未连接，进入离线学习页面").setPositiveButton("好的", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(getActivity(), MyOfflineLearningActivity.class));
                }
            }).show();
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The order of this list decides which dot lights: index 0 is Guide1 with mDot1, and so on
        // up to index 5, Guide6, with mDot6.
        mList = new ArrayList<Fragment>();
        mList.add(new Guide1());
        mList.add(new Guide2());
        mList.add(new Guide3());
        mList.add(new Guide4());
        mList.add(new Guide5());
        mList.add(new Guide6());
        // The child fragment manager is used because the guide pages are nested inside this
        // fragment.
        MyFragmentPagerAdapter adpter = new MyFragmentPagerAdapter(getChildFragmentManager(), mList);
        current_page = 0; // 默认的是第一页
        mVp.setAdapter(adpter);
        mVp.setCurrentItem(0);
    }

    private void initReceiver() {
        mActivtyFinishReceiver = new ActivtiyFinishReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("action_activity_finish");
        // Registered on the activity, so onDestroy must unregister through getActivity() as well.
        getActivity().registerReceiver(mActivtyFinishReceiver, intentFilter1);
    }

    /**
     * 监听事件
     */
    private void initListener() {
        mLoginTv.setOnClickListener(this);
        mLookaroundTv.setOnClickListener(this);
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resetting all six dots before lighting one leaves only the current page's dot
                // white; for example, swiping from page 2 to page 3 blackens mDot3 and whitens
                // mDot4. A position outside 0–5 matches no case and leaves every dot black.
                current_page = position;
                LogUtil.logD(position + "");
                mDot1.setBackgroundResource(R.drawable.guide_dot_black);
                mDot2.setBackgroundResource(R.drawable.guide_dot_black);
                mDot3.setBackgroundResource(R.drawable.guide_dot_black);
                mDot4.setBackgroundResource(R.drawable.guide_dot_black);
                mDot5.setBackgroundResource(R.drawable.guide_dot_black);
                mDot6.setBackgroundResource(R.drawable.guide_dot_black);
                switch (position) {
                    case 0:
                        mDot1.setBackgroundResource(R.drawable.guide_dot_white);
                        mBottonRl.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mDot2.setBackgroundResource(R.drawable.guide_dot_white);
                        mBottonRl.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mDot3.setBackgroundResource(R.drawable.guide_dot_white);
                        mBottonRl.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mDot4.setBackgroundResource(R.drawable.guide_dot_white);
                        mBottonRl.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        mDot5.setBackgroundResource(R.drawable.guide_dot_white);
                        mBottonRl.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        mDot6.setBackgroundResource(R.drawable.guide_dot_white);
                        mBottonRl.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login:
                LogUtil.i("点击了登录按钮");
                Intent intent = new Intent(getActivity(), LogInActivity.class);
                // The login screen is told this launch did not come from a push message.
                intent.putExtra("action_is_from_push", false);
                startActivity(intent);
                break;
            case R.id.tv_lookaround:
                LogUtil.i("点击了随便看看按钮");
                // The activity is finished, the visitor flag is committed synchronously, and then
                // MainActivity2 is started through the base class's class-taking startActivity.
                getActivity().finish();
                mLoginSp.edit().putBoolean("flag_is_visitor", true).commit();
                startActivity(MainActivity2.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initView registered the receiver.
        if (mActivtyFinishReceiver != null) {
            getActivity().unregisterReceiver(mActivtyFinishReceiver);
        }
        super.onDestroy();
    }

    /**
     * 自定义广播，收到结束页面的通知时关闭当前页面
     */
    private class ActivtiyFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("接收到了finish()信息...");
            // Closes the whole host activity, not just this fragment.
            getActivity().finish();
        }

    }
}
