/*
 * Builds the login screen from two fragments, a header and a login body, which the base activity
 * obtains through createHeadView and createBodyView after interfaceControlRoom has created them.
 * Each time the screen starts, onStart reads the launching intent's extras to choose which header
 * buttons show. It then routes the password-recovery link and the header's right text to onClick,
 * which opens the matching activity. Because onStart reads view fields of both fragments, those
 * fields must already be populated when it runs.
 */
package com.ralnetec.Activity;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.Login;
import com.ralnetec.Util.DoubleClickExitHelper;
import com.ralnetec.zhongqing.R;

public class LogInActivity extends BaseActivity implements View.OnClickListener {
    private DoubleClickExitHelper mDoubleClick;
    private Head mHead;

    private Login mLogin;
    public static final String Tag = "LogInActivity";
    String username;
    String password;

    @Override
    protected void interfaceControlRoom() {
        mDoubleClick = new DoubleClickExitHelper(this);

        mLogin = new Login();
        mHead = new Head();

    }

    // 登录界面头结构
    @Override
    public Fragment createHeadView() {
        return mHead;
    }

    // 登录界面内容
    @Override
    public Fragment createBodyView() {
        return mLogin;
    }

    /**
     * Dispatches by view id: the header's right text opens registration and the forgotten-password
     * link opens password recovery; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_lesson_right_text:
                startActivity(RegisterActivity.class);
                break;
            case R.id.forget_the_password:
                startActivity(GotBackPasswordActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * The extra "again" defaults to false; when true, the back arrow and its text are swapped for
     * a close icon. Otherwise the back control shows unless "is_show_back" is explicitly false,
     * since that extra defaults to true.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onStart() {
        super.onStart();
        // 判断是否是在登录状态下异地登录
        boolean al = getIntent().getBooleanExtra("again", false);
        // 登录界面关闭按钮显示与否
        if (al == true) {
            mHead.left_image.setVisibility(View.GONE);
            mHead.text_goback.setVisibility(View.GONE);
            mHead.left_image_close.setVisibility(View.VISIBLE);
            mHead.mGoback.setVisibility(View.VISIBLE);
        } else {
            mHead.mGoback.setVisibility(View.VISIBLE);
            boolean isShowBack = getIntent().getBooleanExtra("is_show_back", true);
            if (!isShowBack) mHead.mGoback.setVisibility(View.GONE);
        }

        mLogin.forget_the_password.setOnClickListener(this);

        mHead.right_text.setVisibility(View.INVISIBLE);
        mHead.right_text.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
