/*
 * A callback that hands one CourseComments object to whichever class implements it.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.CourseComments;

/**
 * 评论获取接口
 */
public interface CourseCommetListener {

	public void getCourseComments(CourseComments object);
	
}
