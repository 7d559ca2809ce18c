/*
 * Shows the registration screen: a Head fragment over a Register body, both created in
 * interfaceControlRoom. onStart makes the header's back button visible, hides its right text and
 * takes the title from the register_new_user string resource. Unlike the other BaseActivity
 * screens here, it does not call setHeadState.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.Register;
import com.ralnetec.zhongqing.R;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity
{
    private Head     mHead;
    private Register mRegister;

    @Override
    protected void interfaceControlRoom()
    {
        mHead = new Head();
        mRegister = new Register();

    }

    @Override
    public Fragment createHeadView()
    {
        return mHead;
    }

    @Override
    public Fragment createBodyView()
    {
        return mRegister;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mHead.mGoback.setVisibility(View.VISIBLE);

        mHead.right_text.setVisibility(View.GONE);
        // mResources comes from BaseActivity, so it must already be set by the time onStart runs.
        mHead.mTitle.setText(mResources.getString(R.string.register_new_user));
    }

}
