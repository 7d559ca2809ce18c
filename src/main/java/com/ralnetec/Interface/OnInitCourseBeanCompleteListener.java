/*
 * A callback that receives the loaded CourseBean items together as a single List.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.CourseBean;

import java.util.List;

/**
 * 课程列表接口
 */
public interface OnInitCourseBeanCompleteListener {

	public void getCourses(List<CourseBean> courseBean);

}
