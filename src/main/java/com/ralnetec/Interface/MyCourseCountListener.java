/*
 * A callback that delivers one MyCourseCountInfo bean through getMyCourseCountInfo to its
 * implementer.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.MyCourseCountInfo;

public interface MyCourseCountListener {

	public void getMyCourseCountInfo(MyCourseCountInfo myCourseCountInfo);
	
}
