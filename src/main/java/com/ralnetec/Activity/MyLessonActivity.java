/*
 * Shows the "我的课程" screen, made of a Head fragment and a MyLesson body created in
 * interfaceControlRoom. onStart hides the header's right text, so this screen has no edit toggle,
 * and onClick only defers to BaseActivity.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.MyLesson;

public class MyLessonActivity extends BaseActivity
{
    private MyLesson mLesson;
    private Head     mHead;

    @Override
    protected void interfaceControlRoom()
    {
        mLesson = new MyLesson();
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
        return mLesson;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        setHeadState(mHead, 4);
        mHead.right_text.setVisibility(View.GONE);
        mHead.mTitle.setText("我的课程");
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
    }

}
