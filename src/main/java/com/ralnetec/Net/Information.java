/*
 * Turns a JSON array of course records into CourseBean objects appended to the caller's list;
 * getdata does nothing.
 */
package com.ralnetec.Net;

import com.ralnetec.bean.CourseBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Information extends Data {
    @Override
    public void getdata(String jsondata) {

    }

    /*
   * 解析数组格式的json
   */
    public void jsonArray(String jsondata, List<Object> courselist){
        try {
            JSONArray jsonArray = new JSONArray(jsondata);
            // Every element must hold teacherName, name, minutes, mediaUrl, domain, cycle and a
            // courseLesson object with assembleType and id. A missing key throws, which ends the
            // loop and leaves the courses parsed so far in the list.
            for (int i = 0;i < jsonArray.length();i++){
                CourseBean course = new CourseBean();
                JSONObject courseObj = (JSONObject) jsonArray.get(i);
                String te = courseObj.getString("teacherName");
                course.setTeacher_name(te);
                course.setTitle(courseObj.getString("name"));
                course.setVideo_time(courseObj.getInt("minutes"));
                course.setVideoURL(courseObj.getString("mediaUrl"));
                course.setAssembleType(courseObj.getJSONObject("courseLesson").getString("assembleType"));
                course.setId(courseObj.getJSONObject("courseLesson").getInt("id"));
                course.setDomain(courseObj.getString("domain"));
                course.setCycle(courseObj.getString("cycle"));
                // optLong gives 0 when createdTime is absent instead of throwing.
                course.setCreateTime(courseObj.getJSONObject("courseLesson").optLong("createdTime"));
                courselist.add(course);
            }
        }   catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
