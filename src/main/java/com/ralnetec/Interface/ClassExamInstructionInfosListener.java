/*
 * A callback that passes a single ClassExamInstructionInfo object through getClassExamInfo to its
 * implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.ClassExamInstructionInfo;

public interface ClassExamInstructionInfosListener {

	public void getClassExamInfo(ClassExamInstructionInfo classExamInfo);
	
}
