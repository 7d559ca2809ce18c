/*
 * Builds the same kind of label lists for collected courses and for the user's own course records.
 * Both overloads fill a fresh local list with type, domain, cycle and time labels, in that order.
 * The collection overload derives the time label from how many whole days have passed between the
 * creation time and nowtime. The course-record overload reads the lesson's stored time scope code
 * instead.
 */
package com.ralnetec.Net;

import android.util.Log;

import com.ralnetec.bean.CollectionInf;
import com.ralnetec.bean.MyCourseInfo;

import java.util.ArrayList;
import java.util.List;

public class LessonType2 {
    /**
     * course and its type, domain, cycle and creation time values must be non-null. nowtime is in
     * epoch milliseconds, matching Date.getTime.
     */
    public List<String> lessocourse(CollectionInf course, List<String> type ,long nowtime){
        List<String> type1 = new ArrayList<String>();
        if (course.getType().equals("1")){
            type1.add("视频");
        }
        if (course.getType().equals("2")){
            type1.add("动画");
        }
        if (course.getType().equals("3")){
            type1.add("可视化");
        }
        if (course.getType().equals("4")){
            type1.add("富媒体");
        }
        if (course.getDomain().equals("1")) {
            type1.add("政治");
        }
        if (course.getDomain().equals("2")) {
            type1.add("经济");
        }
        if (course.getDomain().equals("3")) {
            type1.add("文化");
        }
        if (course.getDomain().equals("4")) {
            type1.add("社会");
        }
        if (course.getDomain().equals("5")) {
            type1.add("生态文明");
        }
        if (course.getDomain().equals("6")) {
            type1.add("科技");
        }
        if (course.getDomain().equals("7")) {
            type1.add("军事");
        }
        if (course.getCycle().equals("1")) {
            type1.add("每日推出");
        }
        if (course.getCycle().equals("2")) {
            type1.add("每周推出");
        }
        if (course.getCycle().equals("3")) {
            type1.add("每月推出");
        }
        Log.i("","//////////////////============"+(nowtime-course.getCreateTime().getTime()));
        // 按创建至今的天数划分时间范围
        if ((nowtime-course.getCreateTime().getTime())/(24*60*60*1000)>=0
                && (nowtime-course.getCreateTime().getTime())/(24*60*60*1000)<=7){
            type1.add("一周内");

        }
        // The day ranges do not overlap, so at most one time label is added.
        if ((nowtime-course.getCreateTime().getTime()) / (24*60*60*1000L)>7
                &&
                (nowtime-course.getCreateTime().getTime())/(24*60*60*1000)<=14){
            type1.add("两周内");
        }
        if ((nowtime-course.getCreateTime().getTime())/(24*60*60*1000)>14
                &&
                (nowtime-course.getCreateTime().getTime())/(24*60*60*1000)<=30){
            type1.add("一月内");
        }
        if ((nowtime-course.getCreateTime().getTime())/(24*60*60*1000)>30 &&
                (nowtime-course.getCreateTime().getTime())/(24*60*60*1000)<=182){
            type1.add("半年内");
        }
        return type1;
    }

    /**
     * The course, its lesson and its base must be non-null. The time label comes from the lesson's
     * time scope code 1 to 4 rather than from dates.
     */
    public List<String> lessocourse(MyCourseInfo course, List<String> type ,long nowtime){
        List<String> type1 = new ArrayList<String>();
        if (course.getCourseLesson().getAssemble_type().equals("1")){
            type1.add("视频");
        }
        if (course.getCourseLesson().getAssemble_type().equals("2")){
            type1.add("动画");
        }
        if (course.getCourseLesson().getAssemble_type().equals("3")){
            type1.add("可视化");
        }
        if (course.getCourseLesson().getAssemble_type().equals("4")){
            type1.add("富媒体");
        }
        if (course.getCourseBase().getDomain().equals("1")) {
            type1.add("政治");
        }
        if (course.getCourseBase().getDomain().equals("2")) {
            type1.add("经济");
        }
        if (course.getCourseBase().getDomain().equals("3")) {
            type1.add("文化");
        }
        if (course.getCourseBase().getDomain().equals("4")) {
            type1.add("社会");
        }
        if (course.getCourseBase().getDomain().equals("5")) {
            type1.add("生态文明");
        }
        if (course.getCourseBase().getDomain().equals("6")) {
            type1.add("科技");
        }
        if (course.getCourseBase().getDomain().equals("7")) {
            type1.add("军事");
        }
        if (course.getCourseBase().getCycle().equals("1")) {
            type1.add("每日推出");
        }
        if (course.getCourseBase().getCycle().equals("2")) {
            type1.add("每周推出");
        }
        if (course.getCourseBase().getCycle().equals("3")) {
            type1.add("每月推出");
        }
        if (course.getCourseLesson().getTime_scope().equals("1")) {
            type1.add("一周内");
        }
        if (course.getCourseLesson().getTime_scope().equals("2")) {
            type1.add("两周内");
        }
        if (course.getCourseLesson().getTime_scope().equals("3")) {
            type1.add("一月内");
        }
        if (course.getCourseLesson().getTime_scope().equals("4")) {
            type1.add("半年内");
        }

        return type1;
    }
}
