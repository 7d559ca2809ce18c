/*
 * ResultGongleiFragment implements this callback to receive SubmitGoneLeiResult after it submits
 * the round's answers.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.SubmitGoneLeiResult;

public interface GoneleiResultListener {

	public void getGongleiResult(SubmitGoneLeiResult submitGoneLeiResult);
	
}
