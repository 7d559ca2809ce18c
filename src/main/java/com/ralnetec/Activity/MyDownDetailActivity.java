/*
 * Builds the download detail screen from a Head fragment and a MyDownLoadDetail body fragment,
 * following the same create-then-return pattern as the other BaseActivity screens. onStart sets
 * the title and the edit label and always registers this activity as the label's click listener.
 * It shrinks the label font to 10dip on Xiaomi or Huawei phones that are exactly 1080 pixels wide.
 * A click toggles between "编辑" and "取消", showing or hiding the fragment's bottom bar and switching
 * downloadListAdapter in or out of edit mode. The toggle is skipped when getDownloadInfoListCount
 * returns 0. The fragment can put the label back to "编辑" by passing true to the GetBoolean
 * callback.
 */
package com.ralnetec.Activity;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.MyDownLoadDetail;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.service.DownloadManager;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.R;

public class MyDownDetailActivity extends BaseActivity implements View.OnClickListener
{
    private MyDownLoadDetail mDownLoadDetail;
    public Head              mHead;

    /**
     * The fragments must exist before createHeadView and createBodyView are used, because those
     * methods return these fields directly.
     */
    @Override
    protected void interfaceControlRoom()
    {
        mDownLoadDetail = new MyDownLoadDetail();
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
        return mDownLoadDetail;
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        setHeadState(mHead, 4);
        mHead.right_text.setText("编辑");
        mHead.mTitle.setText("我的下载");
        mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
                R.dimen.dimen_15_dip));// 调整Top编辑Text字体大小
        // Unlike the visitor check in the other download screen, the listener here is registered
        // regardless of login state.
        mHead.right_text.setOnClickListener(this);
        // Sets the same 15dip size as the line above; the device checks that follow can replace
        // it.
        mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
                R.dimen.dimen_15_dip));// 调整Top编辑Text字体大小

        // 按机型和屏幕宽度进行适配
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Both manufacturer checks need an exact, case-sensitive name and a width of exactly 1080
        // pixels. For example, a HUAWEI phone 720 pixels wide keeps 15dip.
        String mobie = Build.MANUFACTURER;
        LogUtil.i("当前手机的宽度为：" + wm.getDefaultDisplay().getWidth());

        // 适配小米
        if (mobie.equals("Xiaomi")
                && wm.getDefaultDisplay().getWidth() == 1080)
        {
            mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
                    R.dimen.dimen_10_dip));// 调整Top编辑Text字体大小
        }

        // 适配华为
        if (mobie.equals("HUAWEI")
                && wm.getDefaultDisplay().getWidth() == 1080)
        {
            mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
                    R.dimen.dimen_10_dip));// 调整Top编辑Text字体大小
        }

        // 接口回调获取Fragment中的状态
        mDownLoadDetail.setGetBoolean(new MyDownLoadDetail.GetBoolean()
        {

            @Override
            public void getboolean(Boolean flag)
            {
                // Only true restores "编辑"; false leaves the label untouched.
                if (flag)
                {
                    mHead.right_text.setText("编辑");
                }

            }
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
        case R.id.show_lesson_right_text: { // 判断TOP目录应该显示什么值
            Context mAppContext = getApplicationContext();
            // The item count is read fresh on every click. A count of 0 makes the click do
            // nothing.
            DownloadManager downloadManager = DownloadService
                    .getDownloadManager(mAppContext);

            // 如果数据为空就不进行操作
            if (downloadManager.getDownloadInfoListCount() != 0)
            {
                // The label text doubles as the state: "编辑" means edit mode is currently off.
                if (mHead.right_text.getText().equals("编辑"))
                {// 底部编辑栏显示
                    mDownLoadDetail.mbottom_LL.setVisibility(View.VISIBLE);
                    mHead.right_text.setText("取消");
                    mDownLoadDetail.downloadListAdapter.setIsEdit(true);
                } else
                {
                    mHead.right_text.setText("编辑");
                    mDownLoadDetail.mbottom_LL.setVisibility(View.GONE);
                    // Leaving edit mode here only resets the adapter; there is no separate
                    // clearSelection call on the fragment.
                    mDownLoadDetail.downloadListAdapter.setSelectNoEdit();
                }

                // The refresh runs after either branch so the rows pick up the new edit state.
                mDownLoadDetail.downloadListAdapter.notifyDataSetChanged();
            }

            break;
        }
        default:
            break;
        }
    }

    public Head getmHead()
    {
        return mHead;
    }

    public void setmHead(Head mHead)
    {
        this.mHead = mHead;
    }

}
