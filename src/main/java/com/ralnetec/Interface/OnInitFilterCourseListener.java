/*
 * A callback that delivers a list of FilterCourses items to whichever class implements it.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.FilterCourses;

import java.util.List;

public interface OnInitFilterCourseListener {
    public void getFilterCourse(List<FilterCourses> bean);
}
