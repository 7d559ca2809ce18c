/*
 * A callback that delivers a list of MyExam items through getexam to its implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.MyExam;

import java.util.List;

public interface OnInitMyExamListener {

	public void getexam(List<MyExam> myExams);
}
