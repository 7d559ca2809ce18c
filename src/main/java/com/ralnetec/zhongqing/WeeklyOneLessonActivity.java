/*
 * Course-detail screen built on BaseActivity's head and body slots: interfaceControlRoom makes a
 * Head and a WeeklyOneLesson fragment, which createHeadView and createBodyView hand back. onStart
 * puts the head into state 5, titles it 课程详情, and registers a callback through which the body
 * switches the head's visibility. Rotation toggles fullscreen, and back closes the screen.
 */
package com.ralnetec.zhongqing;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.WeeklyOneLesson;
import com.ralnetec.Util.LogUtil;

public class WeeklyOneLessonActivity extends BaseActivity
{

    private Head mHead;
    private WeeklyOneLesson mWeeklyOneLesson;

    /**
     * Creates the two fragments that createHeadView and createBodyView return, so those methods
     * return null until this has run.
     */
    @Override
    protected void interfaceControlRoom()
    {
        mWeeklyOneLesson = new WeeklyOneLesson();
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
        return mWeeklyOneLesson;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        setHeadState(mHead, 5);
        mHead.mTitle.setText("课程详情");

        mWeeklyOneLesson.setIsvis(new WeeklyOneLesson.Isvis() {
            @Override
            public void getIsvis(int i)
            {
                // A value of 0 calls mHead.isvisible(). Any other value calls mHead.visible() and
                // also makes the status and navigation bars translucent, which nothing here clears
                // again.
                if (i == 0)
                {
                    mHead.isvisible();
                } else
                {
                    mHead.visible();

                    Window window = getWindow();
                    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the activity. False is returned for every key and super is not called, so
        // other keys get no default handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        LogUtil.i("weekonelesson  :onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Landscape adds fullscreen and no-limits layout to the window. Portrait removes both bits
        // with a mask, so rotating back restores the normal bars.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private interface OnWindowFocusChangedListener
    {
        void getWindowFocusChangedStatues(Boolean isHasFocus);
    }

    private OnWindowFocusChangedListener onWindowFocusChangedListener;
}
