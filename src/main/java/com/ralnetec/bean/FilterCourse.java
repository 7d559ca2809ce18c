/*
 * Wraps a list of FilterCourses. The accessors are named getFilterCourse and setFilterCourse, in
 * the singular, while the field is plural.
 */
package com.ralnetec.bean;

import java.util.List;

/*
 * 筛选结果集合的bean
 */
public class FilterCourse {  
	
    private List<FilterCourses> filterCourses;

	public List<FilterCourses> getFilterCourse() {
		return filterCourses;
	}

	public void setFilterCourse(List<FilterCourses> filterCourses) {
		this.filterCourses = filterCourses;
	}
   

}
