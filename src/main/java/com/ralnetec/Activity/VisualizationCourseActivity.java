/*
 * Hosts a Head fragment above a VisualizationCourse body through BaseActivity's createHeadView and
 * createBodyView. Both getters return the instances made in interfaceControlRoom, or null if it
 * has not run yet. onStart configures the head: state 6, the title from the "title" extra, and a
 * share icon.
 */
package com.ralnetec.Activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnetec.Base.BaseActivity;
import com.ralnetec.Fragment.Head;
import com.ralnetec.Fragment.VisualizationCourse;
import com.ralnetec.zhongqing.R;

public class VisualizationCourseActivity extends BaseActivity {

    private Head mHead;
    private VisualizationCourse mVisualizationCourse;

    @Override
    protected void interfaceControlRoom() {
        mHead = new Head();
        mVisualizationCourse = new VisualizationCourse();
    }

    @Override
    public Fragment createHeadView() {
        return mHead;
    }

    @Override
    public Fragment createBodyView() {
        return mVisualizationCourse;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title view is set after setHeadState, so the extra's text replaces whatever that
        // state applies.
        setHeadState(mHead, 6);
        mHead.mTitle.setText(getIntent().getExtras().getString("title"));
        mHead.right_image.setImageResource(R.drawable.visual_share);
        getIntent().getStringExtra("id");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public Head getmHead() {
        return mHead;
    }

    public void setmHead(Head mHead) {
        this.mHead = mHead;
    }
}
