/*
 * Shows an introduction page whose title and text come from the hosting activity's intent. Type 1
 * takes a serialized teacher bean, and any other type takes title and content strings.
 */
package com.ralnetec.zhongqing.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.base.BaseFragment;
import com.ralnetec.zhongqing.bean.model.TrainTeachersBean;
import com.ralnetec.zhongqing.constant.Constant;

public class CommenIntroduceFragment extends BaseFragment {
    @Bind(R.id.tv_introduce_title)
    TextView mTvIntroTitle;
    @Bind(R.id.tv_introduce)
    TextView mTvIntro;


    private TrainTeachersBean mTrainTeacher;
    private int mType;

    @Override
    protected int setResource() {
        return R.layout.fragment_teacher_introduce;
    }

    @Override
    protected void initOther() {
        super.initOther();
        initData();
    }

    private void initData() {
        if (getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            // A missing type extra gives -1, which takes the string branch.
            mType = intent.getIntExtra(Constant.TYPE, -1);
            if(mType==1){//老师
                mTrainTeacher = (TrainTeachersBean) intent.getSerializableExtra(Constant.DATA);
                // With no bean, both labels keep their layout text.
                if (mTrainTeacher != null) {
                    mTvIntroTitle.setText(mTrainTeacher.getName() + "简介");
                    // An empty or missing introduction shows the placeholder "暂无简介" instead.
                    mTvIntro.setText(TextUtils.isEmpty(mTrainTeacher.getIntroduction()) ? "暂无简介" : mTrainTeacher.getIntroduction());
                }
            }else {
                mTvIntroTitle.setText(intent.getStringExtra(Constant.TITLE));
                // The content extra follows the same placeholder rule and is read twice.
                mTvIntro.setText(TextUtils.isEmpty(intent.getStringExtra(Constant.CONTENT)) ? "暂无简介" : intent.getStringExtra(Constant.CONTENT));
            }
        }
    }
}
