/*
 * A callback that delivers one ExamInstructionBean through getExamInstruction to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.ExamInstructionBean;

public interface ExamInstructionListener {

	public void getExamInstruction(ExamInstructionBean mExamInstructionBean);
	
}
