/*
 * Lets the user confirm a phone number with a code sent by the server, either to bind a number or
 * to switch the bound one in two steps. initView picks the mode from the cached bind flag and the
 * first-login intent extra and stores it in mCurrentType; both click handlers validate the input
 * and send that type to the server. A successful send starts a 60-second countdown on the send
 * button. A successful check caches the number and then either closes the screen or, in switch
 * mode, clears the form for the new number.
 */
package com.ralnetec.zhongqing.fragment;

import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralnetec.zhongqing.R;
import com.ralnetec.Activity.MainActivityNew;
import com.ralnetec.zhongqing.base.BaseFragment;
import com.ralnetec.zhongqing.bean.BaseBean;
import com.ralnetec.zhongqing.callback.JsonGenericsSerializator;
import com.ralnetec.zhongqing.constant.Constant;
import com.ralnetec.zhongqing.net.okhttp.OkHttpUtils;
import com.ralnetec.zhongqing.net.okhttp.callback.GenericsCallback;
import com.ralnetec.zhongqing.util.JudgementUtil;
import com.ralnetec.zhongqing.util.UserCountCacheUtil;

import okhttp3.Call;

public class ChangePhoneNumFragment extends BaseFragment {

    @Bind(R.id.tv_msg)
    TextView mTvMsg;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.tv_send_verify_code)
    TextView mTvSendVerfyCode;
    @Bind(R.id.et_phoneNum)
    EditText mEtPhoneNum;
    @Bind(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @Bind(R.id.til_phoneNum)
    TextInputLayout mTilPhoneNum;

    /**
     * Type sent with each request: 0 verifies the number to bind, and 3 first verifies the
     * currently bound number. With any other value, neither click handler sends anything.
     */
    private int mCurrentType = 0;//当前验证码类型
    /**
     * Set from the intent; when it is true, a successful type-0 check opens MainActivityNew before
     * finishing.
     */
    private boolean mIsFirstLogin = false;

    /**
     * Runs 60 000 ms with 1000 ms ticks. The label shows whole seconds by integer division, so 59
     * 400 ms left shows 59. Each tick also disables clicks, and onFinish undoes that through
     * resetSendVerfycode.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvSendVerfyCode.setText(millisUntilFinished / 1000 + "秒后可重发");
            mTvSendVerfyCode.setBackgroundResource(R.drawable.shape_round_bg_white_border_gray_r4);
            mTvSendVerfyCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            resetSendVerfycode();
        }

    };

    @Override
    protected int setResource() {
        return R.layout.fragment_chang_phone_num;
    }

    @Override
    protected void initView() {
        super.initView();
        // A cached bind flag of 1 means a number is already bound, so the user must first verify
        // the old one.
        if (UserCountCacheUtil.getCachedIsBindMobile(getActivity()) == 1) {
            mCurrentType = 3;//更换绑定的手机号
            mTvMsg.setText("需要验证原手机号:");
            mTvConfirm.setText(R.string.next_step);
        } else {
            mCurrentType = 0;//获取验证码的类型
            mTvMsg.setText("验证新手机号码");
            mTvConfirm.setText("完成");
        }

        //判断是否是第一次登录
        if (getActivity().getIntent() != null) {
            // Read after the bind flag is checked, so first login forces type 0 even when a number
            // is cached as bound.
            mIsFirstLogin = getActivity().getIntent().getBooleanExtra(Constant.IS_FIRST_LOGIN, false);
            if (mIsFirstLogin) {//第一次登录
                mCurrentType = 0;//修改类型
                mTvMsg.setText("第一次登录,请绑定手机号:");
                mTilPhoneNum.setHint("确认手机号码");
                mTvConfirm.setText(R.string.bind);
            }
        }

    }

    @OnClick(R.id.tv_confirm)
    void onTvConfirmClick(View v) {
        // Checks run in order: empty phone, invalid phone, empty code. The first failure shows a
        // toast and stops.
        if (TextUtils.isEmpty(mEtPhoneNum.getText().toString().trim())) {
            showToast("请输入手机号码");
        } else {
            boolean isPhoneNum = JudgementUtil.isMobileNO(mEtPhoneNum.getText().toString().trim());
            if (!isPhoneNum) {
                showToast("请输入合法手机号码");
            } else {
                if (TextUtils.isEmpty(mEtVerificationCode.getText().toString().trim())) {
                    showToast("请输入验证码");
                } else {
                    if (mCurrentType == 0) {
                        checkVerifyCodeFromNet(mCurrentType, mEtPhoneNum.getText().toString().trim(), mEtVerificationCode.getText().toString().trim());
                    } else if (mCurrentType == 3) {
                        checkVerifyCodeFromNet(mCurrentType, mEtPhoneNum.getText().toString().trim(), mEtVerificationCode.getText().toString().trim());
                    }
                }
            }
        }
    }

    /**
     * 校验验证码
     *
     * @param type       验证码类型
     * @param mobile     手机号
     * @param verifyCode 验证码
     */
    private void checkVerifyCodeFromNet(int type, final String mobile, String verifyCode) {

        // Sends the cached user id, type, phone and code as form parameters. The tag lets
        // onDestroyView cancel this call.
        OkHttpUtils.post()
                .url("http://203.0.113.1:8093/api/user/checkVerifyCode")
                .addParams(Constant.USERID, "" + UserCountCacheUtil.getCachedUserId(getActivity()))
                .addParams(Constant.TYPE, type + "")
                .addParams(Constant.MOBILE, mobile)
                .addParams(Constant.CODE, verifyCode)
                .tag(this)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常,请稍后重试");
                    }

                    @Override
                    public void onResponse(BaseBean response) {
                        // Only error code "0" counts as success, and calling equals on the literal
                        // also handles a null code. Any other code falls through to the toast
                        // below.
                        if ("0".equals(response.getError_code())) {//校验成功
                            // The response may arrive after the fragment has left its activity, so
                            // the activity-dependent work is guarded.
                            if (getActivity() != null) {
                                UserCountCacheUtil.cachedPhoneNum(getActivity(), mobile);
                            }
                            // Uses the type captured when the request was sent, not the current
                            // mCurrentType.
                            if (type == 0) { //更换手机号
                                UserCountCacheUtil.cachedIsBindMobile(getActivity(), 1);
                                if (mIsFirstLogin) {//第一次登录
                                    startActivity(MainActivityNew.class);
                                }
                                finish();
                            } else if (type == 3) {//换绑手机号
                                // Step one of switch mode has passed: reset the send button, stop
                                // the countdown, clear both fields and set mCurrentType to 0 so
                                // the next send and confirm target the new number.
                                if (getActivity() != null) {
                                    // cancel does not call onFinish, so the button has to be
                                    // restored here explicitly.
                                    resetSendVerfycode();
                                    timer.cancel();
                                    mEtPhoneNum.setText("");
                                    mEtVerificationCode.setText("");
                                    mCurrentType = 0;
                                    mTvMsg.setText("验证新手机号码");
                                    mTvConfirm.setText("完成");
                                }
                            }
                        }
                        // Shown after every response, success or not, with the server's message.
                        showToast(response.getMsg());
                    }
                });
    }

    /**
     * 重置发送验证码
     */
    private void resetSendVerfycode() {
        // Restores everything onTick changed: enabled state, label, blue-border background and
        // clickability.
        mTvSendVerfyCode.setEnabled(true);
        mTvSendVerfyCode.setText("获取验证码");
        mTvSendVerfyCode.setBackgroundResource(R.drawable.shape_round_bg_white_border_blue_r4);
        mTvSendVerfyCode.setClickable(true);
    }

    @OnClick(R.id.tv_send_verify_code)
    void onTvSendVerfyCodeClick(View v) {
        // Runs the same phone checks as confirm but skips the code check, because the code has not
        // been sent yet.
        if (TextUtils.isEmpty(mEtPhoneNum.getText().toString().trim())) {
            showToast("请输入手机号码");
        } else {
            boolean isPhoneNum = JudgementUtil.isMobileNO(mEtPhoneNum.getText().toString().trim());
            if (!isPhoneNum) {
                showToast("请输入合法手机号码");
            } else {
                if (mCurrentType == 0) {
                    sendVerifyCodeFromNet(mCurrentType, mEtPhoneNum.getText().toString().trim());
                } else if (mCurrentType == 3) {
                    sendVerifyCodeFromNet(mCurrentType, mEtPhoneNum.getText().toString().trim());
                }
            }
        }
    }

    /**
     * 发送验证码
     *
     * @param type   验证码类型
     * @param mobile 手机号
     */
    private void sendVerifyCodeFromNet(int type, final String mobile) {
        OkHttpUtils.post()
                .url("http://203.0.113.1:8093/api/user/sendVerifyCode")
                .addParams(Constant.USERID, "" + UserCountCacheUtil.getCachedUserId(getActivity()))
                .addParams(Constant.TYPE, type + "")
                .addParams(Constant.MOBILE, mobile)
                .tag(this)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("网络异常,请稍后重试");
                    }

                    @Override
                    public void onResponse(BaseBean response) {
                        // The countdown starts only when the server reports success, so a failed
                        // send leaves the button usable.
                        if ("0".equals(response.getError_code())) {//发送成功
                            timer.start();
                        }
                        showToast(response.getMsg());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancelling the tagged requests and the timer before super.onDestroyView runs keeps late
        // callbacks and ticks from touching released views.
        OkHttpUtils.getInstance().cancelTag(this);
        timer.cancel();
        super.onDestroyView();

    }
}
