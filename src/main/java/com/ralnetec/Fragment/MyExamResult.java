/*
 * Supplies the my_exam_result layout through setResource and adds nothing else.
 */
package com.ralnetec.Fragment;

import com.ralnetec.zhongqing.R;

public class MyExamResult extends BaseFragment {

	@Override
	protected int setResource() {
		return R.layout.my_exam_result;
	}

}
