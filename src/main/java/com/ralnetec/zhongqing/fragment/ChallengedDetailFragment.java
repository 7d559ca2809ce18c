/*
 * Supplies the challenge detail layout and otherwise relies entirely on the base fragment's view
 * setup.
 */
package com.ralnetec.zhongqing.fragment;

import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.base.BaseFragment;

public class ChallengedDetailFragment extends BaseFragment {
    @Override
    protected int setResource() {
        return R.layout.fragment_challenge_detail;
    }

    @Override
    protected void initView() {
        super.initView();
    }
}
