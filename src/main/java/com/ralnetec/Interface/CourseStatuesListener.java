/*
 * A callback that passes a CourceDetailStatueBean describing course detail status.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.CourceDetailStatueBean;

public interface CourseStatuesListener {

	public void getCourseStatuesInfo(CourceDetailStatueBean courseDetailStatuesInfo);
	
}
