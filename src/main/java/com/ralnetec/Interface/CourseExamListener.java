/*
 * A callback that delivers a ClassExamInfoBase object through getCourseExamInfo to its
 * implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.ClassExamInfoBase;

public interface CourseExamListener {

	public void getCourseExamInfo(ClassExamInfoBase mClassExamInfoBase);
	
}
