/*
 * A callback that passes a single CourseInformationBean to its implementer through getCourses2.
 */
package com.ralnetec.Interface;

import com.ralnetec.bean.CourseInformationBean;

public interface OnInitCourseInformationBeanCompleteListener {
    public void getCourses2(CourseInformationBean bean);
}
