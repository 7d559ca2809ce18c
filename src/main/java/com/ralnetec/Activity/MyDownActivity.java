/*
 * Builds a "my downloads" screen from a Head fragment and a MyDownLoad body fragment, which are
 * created in interfaceControlRoom and handed to BaseActivity by createHeadView and createBodyView.
 * onStart sets the header title, the edit label and its font size. It makes the label clickable
 * only when the "Login" preferences show that the user is not a visitor. Each click on the label
 * toggles edit mode: it swaps the text between "编辑" and "取消", shows or hides the fragment's bottom
 * bar and switches the adapter's edit state. The toggle only happens when the download manager
 * lists at least one downloaded item, and the fragment can reset the label through the GetBoolean
 * callback.
 */
package com.ralnetec.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.TypedValue;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.MyDownLoad;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.service.DownloadManager;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.R;

public class MyDownActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Read in onStart; its "flag_is_visitor" entry decides whether the header label reacts to
     * clicks.
     */
    private SharedPreferences sp;
    private MyDownLoad        mCollect;
    public Head               mHead;

    /**
     * Both fragments are created here and returned unchanged by the two create methods, so those
     * methods return null if called before this one.
     */
    @Override
    protected void interfaceControlRoom()
    {
        mCollect = new MyDownLoad();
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
        sp = getSharedPreferences("Login", MODE_PRIVATE);
        mHead.right_text.setText("编辑");
        mHead.mTitle.setText("我的下载");
        // The 15dip size is the default; the two device checks below may overwrite it, because the
        // last setTextSize call wins.
        mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
                R.dimen.dimen_15_dip));// 调整Top编辑Text字体大小

        // 按机型和屏幕宽度进行适配
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The manufacturer match is exact and case-sensitive, and the width must be exactly 1080
        // pixels. For example, a Xiaomi phone 1440 pixels wide keeps the 15dip size.
        String mobie = Build.MANUFACTURER;
        LogUtil.i("当前手机的宽度为：" + wm.getDefaultDisplay().getWidth());

        // 适配小米
        if (mobie.equals("Xiaomi")
                && wm.getDefaultDisplay().getWidth() == 1080)
        {
            mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
                    R.dimen.dimen_11_dip));// 调整Top编辑Text字体大小
        }

        // 适配华为
        if (mobie.equals("HUAWEI")
                && wm.getDefaultDisplay().getWidth() == 1080)
        {
            mHead.right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(
                    R.dimen.dimen_10_dip));// 调整Top编辑Text字体大小
        }

        // A missing key defaults to true, so a user with no saved login is treated as a visitor
        // and gets no click listener.
        if (!sp.getBoolean("flag_is_visitor", true))
        {
            mHead.right_text.setOnClickListener(this);
        }

        // 接口回调获取Fragment中的状态
        mCollect.setGetBoolean(new MyDownLoad.GetBoolean()
        {

            @Override
            public void getboolean(Boolean flag)
            {
                // Only true resets the label to "编辑"; false leaves the current label as it is.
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
            // The manager is fetched from the application context on every click. When its
            // downloaded list is empty, the label, the bottom bar and the adapter all stay
            // unchanged.
            DownloadManager downloadManager = DownloadService
                    .getDownloadManager(mAppContext);

            // 如果数据为空就不进行操作
            if (downloadManager.getDownLoadedInfoList().size() != 0)
            {
                // The label text itself is the edit state: "编辑" means the list is not in edit mode
                // yet.
                if (mHead.right_text.getText().equals("编辑"))
                {// 底部编辑栏显示
                    mCollect.mbottom_LL.setVisibility(View.VISIBLE);
                    mHead.right_text.setText("取消");
                    mCollect.ListAdapter2.setIsEdit(true);
                } else
                {
                    mHead.right_text.setText("编辑");
                    mCollect.mbottom_LL.setVisibility(View.GONE);
                    // Leaving edit mode clears the adapter's edit state and the fragment's
                    // selection, so no stale selection survives into the next edit session.
                    mCollect.ListAdapter2.setSelectNoEdit();
                    mCollect.clearSelection();

                }
                // Runs in both branches so the rows redraw with or without their edit controls.
                mCollect.ListAdapter2.notifyDataSetChanged();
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
