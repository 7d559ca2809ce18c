/*
 * Hosts a MyCollect body under a Head fragment titled "正在下载". onStart turns on the adapter's
 * download-state images. A click on the header's right text toggles between "编辑" and "取消": it sets
 * the adapter's edit state, passes the bottom bar to Util.switchView and refreshes the list.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.MyCollect;
import com.ralnetec.Util.Util;
import com.ralnetec.zhongqing.R;

public class MyDownLoadingActivity extends BaseActivity
{

    private Head      mHead;
    private MyCollect mCollect;

    @Override
    protected void interfaceControlRoom()
    {
        // Created here and returned by createBodyView, so onStart can only reach ListAdapter2 once
        // BaseActivity has attached this fragment.
        mCollect = new MyCollect();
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
        return mCollect;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        setHeadState(mHead, 4);
        mHead.right_text.setText("编辑");
        mHead.mTitle.setText("正在下载");

        // 显示右侧下载状态图片
        mCollect.ListAdapter2.isShowDownLoadStateImage = true;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
        case R.id.show_lesson_right_text:
            // The label text is the edit-state flag: "编辑" means the next click enters edit mode.
            if (mHead.right_text.getText().equals("编辑"))
            {
                // 进入编辑状态
                mHead.right_text.setText("取消");
                mCollect.ListAdapter2.setIsEdit(true);
            } else
            {
                mHead.right_text.setText("编辑");
                mCollect.ListAdapter2.setSelectNoEdit();
            }
            Util.switchView(mCollect.mbottom_LL);
            // Refreshes the rows after either branch so the adapter's new edit state takes effect.
            mCollect.ListAdapter2.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

}
