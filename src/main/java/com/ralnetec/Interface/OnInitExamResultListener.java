/*
 * A callback that delivers one ExamResult object through getExamResultInfo to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.ExamResult;

public interface OnInitExamResultListener {

	public void getExamResultInfo(ExamResult result2);
	
}
