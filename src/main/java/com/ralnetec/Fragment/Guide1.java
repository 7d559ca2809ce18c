/*
 * Guide page that only supplies the fragmet_guide1 layout to the base fragment.
 */
package com.ralnetec.Fragment;

import com.ralnetec.zhongqing.R;

public class Guide1 extends BaseFragment {
	@Override
	protected int setResource() {
		return R.layout.fragmet_guide1;
	}
}
