/*
 * Shows a "班级简介" screen with a Head fragment over a ClassDetail body, both created in
 * interfaceControlRoom and returned by the create methods. onStart passes the header to
 * setHeadState with 5, unlike the download screens, which pass 4, and then sets the title.
 * initData and onClick only call through to BaseActivity.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.ClassDetail;
import com.ralnetec.Fragment.Head;
import com.ralnetec.bean.NaticeUserInfo;

import java.util.HashMap;

public class NewClassDetailActivity extends BaseActivity
{
    private ClassDetail             mClassDetails;
    private Head                    mHead;
    private HashMap<String, NaticeUserInfo> mHashMap;

    @Override
    protected void interfaceControlRoom()
    {
        // The create methods return these fields, so they must be set here before BaseActivity
        // asks for them.
        mClassDetails = new ClassDetail();
        mHead = new Head();
    }

    @Override
    public Fragment createHeadView()
    {
        return mHead;
    }

    @Override
    public void initData()
    {
        super.initData();
    }

    @Override
    public Fragment createBodyView()
    {
        return mClassDetails;
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        setHeadState(mHead, 5);
        mHead.mTitle.setText("班级简介");
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
    }

}
