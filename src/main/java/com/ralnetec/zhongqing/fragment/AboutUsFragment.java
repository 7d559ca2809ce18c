/*
 * Shows an about page. During view setup, after the base class's own setup, it fills its single
 * label with a version prefix followed by getVersionCodeStr() from the base fragment.
 */
package com.ralnetec.zhongqing.fragment;

import android.widget.TextView;

import butterknife.Bind;

import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.base.BaseFragment;

public class AboutUsFragment extends BaseFragment{

    @Bind(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected int setResource() {
        return R.layout.fragment_about_us;
    }


    @Override
    protected void initView() {
        super.initView();
        initData();
    }

    private void initData(){
        mTvVersion.setText("版本信息: "+getVersionCodeStr());

    }
}
