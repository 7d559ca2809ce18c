package com.ralnetec.bean;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * One downloaded or downloading course: a DbUtils row (table DownloadInfo, key id). DataBaseUtils
 * queries its columns state, courseId and offlineWatchedTimes by name.
 */
public class DownloadInfo {
	private long id;
	private int courseId;
	private int studentId;
	private String title;
	private String teacherName;
	private String courseIntroduce;
	private String smallImgUrl;
	/** lesson type tags as one string (Util.lessonType2String) */
	private String lessonType;
	/** the course's period (学时), as text */
	private String learningHours;
	/** how often the course was viewed (点播次数) */
	private int demandTimes;
	private int minutes;
	/** seconds of the video already watched; the offline player seeks there, so it holds a number */
	private String courseWatchedTimes;
	/** seconds watched offline and not yet sent to the server */
	private long offlineWatchedTimes;
	private String downloadUrl;
	private String fileName;
	private String fileSavePath;
	/** bytes downloaded so far */
	private long progress;
	/** bytes in the whole file, 0 until the server says */
	private long fileLength;
	/** stored as an INTEGER through DataBaseUtils' converter */
	private HttpHandler.State state;
	private boolean autoResume;
	private boolean autoRename;
	/** The running transfer; not a column. */
	@Transient
	private HttpHandler<File> handler;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getStudentId() {
		return studentId;
	}

	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getCourseIntroduce() {
		return courseIntroduce;
	}

	public void setCourseIntroduce(String courseIntroduce) {
		this.courseIntroduce = courseIntroduce;
	}

	public String getSmallImgUrl() {
		return smallImgUrl;
	}

	public void setSmallImgUrl(String smallImgUrl) {
		this.smallImgUrl = smallImgUrl;
	}

	public String getLessonType() {
		return lessonType;
	}

	public void setLessonType(String lessonType) {
		this.lessonType = lessonType;
	}

	public String getLearningHours() {
		return learningHours;
	}

	public void setLearningHours(String learningHours) {
		this.learningHours = learningHours;
	}

	public int getDemandTimes() {
		return demandTimes;
	}

	public void setDemandTimes(int demandTimes) {
		this.demandTimes = demandTimes;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public String getCourseWatchedTimes() {
		return courseWatchedTimes;
	}

	public void setCourseWatchedTimes(String courseWatchedTimes) {
		this.courseWatchedTimes = courseWatchedTimes;
	}

	public long getOfflineWatchedTimes() {
		return offlineWatchedTimes;
	}

	public void setOfflineWatchedTimes(long offlineWatchedTimes) {
		this.offlineWatchedTimes = offlineWatchedTimes;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}
}
