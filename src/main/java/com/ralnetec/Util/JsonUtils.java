/*
 * Builds a JSON string in the offline-study sync format from a DownloadInfo filled with fixed
 * sample values. The result is
 * {"studentId":411,"offLineStudyList":[{"courseID":1,"time":1000},{"courseID":1,"time":1000}]}. A
 * JSONException from put is printed, and whatever has been built so far is still returned.
 */
package com.ralnetec.Util;

import com.ralnetec.bean.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新离线课程学习信息时需解析此格式的json数据
 * 
 * 
 */
public class JsonUtils {

	public static String parseDownloadInfo2Json() {
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setCourseId(1);
		downloadInfo.setStudentId(411);
		downloadInfo.setOfflineWatchedTimes(1000L);
		JSONObject syndata = new JSONObject();
		try {
			syndata.put("courseID", downloadInfo.getCourseId());
			syndata.put("time", downloadInfo.getOfflineWatchedTimes());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONArray synDatas = new JSONArray();
		synDatas.put(syndata);
		synDatas.put(syndata);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("studentId", downloadInfo.getStudentId());
			jsonObject.put("offLineStudyList", synDatas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
