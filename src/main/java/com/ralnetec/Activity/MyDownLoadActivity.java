/*
 * Hosts a MyDownLoad body under a Head fragment titled "我的下载". onStart makes the fragment's
 * download_state view visible. onClick toggles edit mode on the header's right text between "编辑"
 * and "取消" and updates the adapter. In both branches it passes the bottom bar to Util.switchView
 * and refreshes the list. onDestroy calls the fragment's onDestroy before the activity's own
 * teardown.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.MyDownLoad;
import com.ralnetec.Util.Util;
import com.ralnetec.zhongqing.R;

public class MyDownLoadActivity extends BaseActivity
{
    private MyDownLoad myDownLoad;
    private Head       mHead;

    @Override
    protected void interfaceControlRoom()
    {
        myDownLoad = new MyDownLoad();
        mHead = new Head();

    }

    @Override
    public Fragment createHeadView()
    {
        return mHead;
    }

    @Override
    public Fragment createBodyView()
    {
        return myDownLoad;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        setHeadState(mHead, 4);
        mHead.right_text.setText("编辑");
        mHead.mTitle.setText("我的下载");
        // Depends on the fragment's view fields already existing when onStart runs.
        myDownLoad.download_state.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
        case R.id.show_lesson_right_text:

            // Uses the label text as state: "编辑" means edit mode is off, and anything else leads
            // to the exit branch.
            if (mHead.right_text.getText().equals("编辑"))
            {
                // 进入编辑状态
                mHead.right_text.setText("取消");
                myDownLoad.ListAdapter2.setIsEdit(true);
            } else
            {
                mHead.right_text.setText("编辑");
                myDownLoad.ListAdapter2.setSelectNoEdit();
            }
            // Called after either branch, so the bottom bar handling is tied to every click rather
            // than to the chosen mode.
            Util.switchView(myDownLoad.mbottom_LL);
            myDownLoad.ListAdapter2.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Called before super.onDestroy so the fragment's own cleanup runs while the activity is
        // still intact.
        myDownLoad.onDestroy();
        super.onDestroy();
    }

}
