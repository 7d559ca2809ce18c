/*
 * Turns a course's numeric string codes into Chinese display labels. Each lessocourse overload
 * compares codes with equals and appends one label per matching field: assemble or media type,
 * subject domain (codes 1 to 7), release cycle (1 to 3) and time scope (1 to 4). A code outside
 * its listed range adds nothing, and a null code throws NullPointerException. The overloads differ
 * in input shape and label order. They also differ in whether type codes use the six-label set of
 * the first overload or the four-label set of the others.
 */
package com.ralnetec.Net;

import android.util.Log;

import com.ralnetec.bean.CourseBase;
import com.ralnetec.bean.CourseLesson;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.bean.MyCourseInfo;

import java.util.ArrayList;
import java.util.List;

public class LessonType1 {
    /**
     * Shared result holder for three overloads; each of them assigns a new list before filling it,
     * so a list returned earlier is not changed by a later call on the same object.
     */
    List<String> type;

    /*
    * 课程类型标签解析
    * */
    public List<String> lessocourse(CourseBase courseBase, CourseLesson courseLesson){
        // Lesson and base may each be null. Lesson labels (assemble type 1 to 6, then time scope)
        // come first and base labels (domain, then cycle) after; both null gives an empty list.
        // Example: assemble type "3", time scope "2", domain "5", cycle "1" gives [可视化, 两周内, 生态文明,
        // 每日推出].
        type = new ArrayList<String>();
        if (courseLesson != null){
            Log.i("","asdhasfaopsdjasopjdpasojfopajfoajfpajspfkjap[sjfpaojsfo[ajfo[asjf[");
            // Matching is exact string equality, so codes such as "01" or " 1" produce no label.
            if (courseLesson.getAssemble_type().equals("1")){
                type.add("微视频");
            }
            if (courseLesson.getAssemble_type().equals("2")){
                type.add("动漫式");
            }
            if (courseLesson.getAssemble_type().equals("3")){
                Log.i("?????????????==","000000000000000000");
                type.add("可视化");
            }
            if (courseLesson.getAssemble_type().equals("4")){
                type.add("富媒体");
            }
            if (courseLesson.getAssemble_type().equals("5")){
                type.add("三分屏");
            }
            if (courseLesson.getAssemble_type().equals("6")){
                type.add("案例式");
            }
            // Time scope codes 1 to 4 map to within a week, two weeks, a month and half a year.
            if (courseLesson.getTime_scope().equals("1")){
                type.add("一周内");
            }
            if (courseLesson.getTime_scope().equals("2")){
                type.add("两周内");
            }
            if (courseLesson.getTime_scope().equals("3")){
                type.add("一月内");
            }
            if (courseLesson.getTime_scope().equals("4")){
                type.add("半年内");
            }
        }
        if (courseBase != null){
            if (courseBase.getDomain().equals("1")){
                type.add("政治");
            }
            if (courseBase.getDomain().equals("2")){
                type.add("经济");
            }
            if (courseBase.getDomain().equals("3")){
                type.add("文化");
            }
            if (courseBase.getDomain().equals("4")){
                type.add("社会");
            }
            if (courseBase.getDomain().equals("5")){
                type.add("生态文明");
            }
            if (courseBase.getDomain().equals("6")){
                type.add("科技");
            }
            if (courseBase.getDomain().equals("7")){
                type.add("军事");
            }
            if (courseBase.getCycle().equals("1")){
                type.add("每日推出");
            }
            if (courseBase.getCycle().equals("2")){
                type.add("每周推出");
            }
            if (courseBase.getCycle().equals("3")){
                type.add("每月推出");
            }
        }
        return type;
    }


    /*
   * 课程类型标签解析
   * */
    public List<String> lessocourse(CourseBase courseBase,long nowtime){
        // courseBase must be non-null because nothing checks it here. Labels are type (1 to 4),
        // domain and cycle, with no time label. Example: type "2", domain "7", cycle "3" gives
        // [动画, 军事, 每月推出].
        type = new ArrayList<String>();
        // Only the first overload maps type codes 5 and 6; here codes above 4 add no type label.
        if (courseBase.getType().equals("1")){
            type.add("视频");
        }
        if (courseBase.getType().equals("2")){
            type.add("动画");
        }
        if (courseBase.getType().equals("3")){
            type.add("可视化");
            Log.i("?????????????==",">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        }
        if (courseBase.getType().equals("4")){
            type.add("富媒体");
        }
        if (courseBase.getDomain().equals("1")){
            type.add("政治");
        }
        if (courseBase.getDomain().equals("2")){
            type.add("经济");
        }
        if (courseBase.getDomain().equals("3")){
            type.add("文化");
        }
        if (courseBase.getDomain().equals("4")){
            type.add("社会");
        }
        if (courseBase.getDomain().equals("5")){
            type.add("生态文明");
        }
        if (courseBase.getDomain().equals("6")){
            type.add("科技");
        }
        if (courseBase.getDomain().equals("7")){
            type.add("军事");
        }
        if (courseBase.getCycle().equals("1")){
            type.add("每日推出");
        }
        if (courseBase.getCycle().equals("2")){
            type.add("每周推出");
        }
        if (courseBase.getCycle().equals("3")){
            type.add("每月推出");
        }
        return type;
    }

    /*
   *
   * 课程类型标签解析
   * */
    public List<String> lessocourse(MyCourseInfo course, List<String> courseType,long nowtime){
        // A local list, so the shared field keeps its last value. The course, its lesson and its
        // base must all be non-null. Type labels come from the lesson's assemble type using the
        // four-label set, followed by domain and cycle from the base.
        List<String> type = new ArrayList<String>();
        if (course.getCourseLesson().getAssemble_type().equals("1")){
            type.add("视频");
        }
        if (course.getCourseLesson().getAssemble_type().equals("2")){
            type.add("动画");
        }
        if (course.getCourseLesson().getAssemble_type().equals("3")){
            type.add("可视化");
        }
        if (course.getCourseLesson().getAssemble_type().equals("4")){
            type.add("富媒体");
        }
            // The domain and cycle checks run whether or not an assemble type matched.
            if (course.getCourseBase().getDomain().equals("1")) {
                type.add("政治");
            }
            if (course.getCourseBase().getDomain().equals("2")) {
                type.add("经济");
            }
            if (course.getCourseBase().getDomain().equals("3")) {
                type.add("文化");
            }
            if (course.getCourseBase().getDomain().equals("4")) {
                type.add("社会");
            }
            if (course.getCourseBase().getDomain().equals("5")) {
                type.add("生态文明");
            }
            if (course.getCourseBase().getDomain().equals("6")) {
                type.add("科技");
            }
            if (course.getCourseBase().getDomain().equals("7")) {
                type.add("军事");
            }
            if (course.getCourseBase().getCycle().equals("1")) {
                type.add("每日推出");
            }
            if (course.getCourseBase().getCycle().equals("2")) {
                type.add("每周推出");
            }
            if (course.getCourseBase().getCycle().equals("3")) {
                type.add("每月推出");
            }

        return type;
    }

    /*
    * 课程筛选标签解析
    * */
    public List<String> lessocourse(FilterCourses filterCourses){
        // Order here is media type, domain, cycle, then the lesson's time scope; the course base
        // and lesson must be non-null. Example: type "1", domain "2", cycle "2", time scope "4"
        // gives [视频, 经济, 每周推出, 半年内].
        type = new ArrayList<String>();
        Log.i("?????????????==",">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        if (filterCourses.getCourseBase().getType().equals("1")){
            type.add("视频");
        }
        if (filterCourses.getCourseBase().getType().equals("2")){
            type.add("动画");
        }
        if (filterCourses.getCourseBase().getType().equals("3")){
            type.add("可视化");
        }
        if (filterCourses.getCourseBase().getType().equals("4")){
            type.add("富媒体");
        }
        if (filterCourses.getCourseBase().getDomain().equals("1")){
            type.add("政治");
        }
        if (filterCourses.getCourseBase().getDomain().equals("2")){
            type.add("经济");
        }
        if (filterCourses.getCourseBase().getDomain().equals("3")){
            type.add("文化");
        }
        if (filterCourses.getCourseBase().getDomain().equals("4")){
            type.add("社会");
        }
        if (filterCourses.getCourseBase().getDomain().equals("5")){
            type.add("生态文明");
        }
        if (filterCourses.getCourseBase().getDomain().equals("6")){
            type.add("科技");
        }
        if (filterCourses.getCourseBase().getDomain().equals("7")){
            type.add("军事");
        }
        if (filterCourses.getCourseBase().getCycle().equals("1")){
            type.add("每日推出");
        }
        if (filterCourses.getCourseBase().getCycle().equals("2")){
            type.add("每周推出");
        }
        if (filterCourses.getCourseBase().getCycle().equals("3")){
            type.add("每月推出");
        }
        if (filterCourses.getCourseLesson().getTime_scope().equals("1")){
            type.add("一周内");
        }
        if (filterCourses.getCourseLesson().getTime_scope().equals("2")){
            type.add("两周内");
        }
        if (filterCourses.getCourseLesson().getTime_scope().equals("3")){
            type.add("一月内");
        }
        if (filterCourses.getCourseLesson().getTime_scope().equals("4")){
            type.add("半年内");
        }
        return type;
    }
}
