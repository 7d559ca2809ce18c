package com.ralnetec.service;

import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ralnetec.Util.Constant;
import com.ralnetec.Util.DataBaseUtils;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.bean.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The course downloads. Each one is a DownloadInfo row of the app's DbUtils database, fetched with
 * HttpUtils.download; its state and progress are written to the row as the transfer goes. The
 * list (getDownloadInfoList and the index-based calls) holds the downloads not finished yet; a
 * finished one leaves it and stays in the database as a downloaded course.
 */
public class DownloadManager {

	private final Context mContext;
	private final DbUtils db;
	private final List<DownloadInfo> downloadInfoList;

	DownloadManager(Context appContext) {
		mContext = appContext;
		// DataBaseUtils registers the converter that makes DownloadInfo.state an INTEGER column;
		// it must be in place before this database is first used.
		DataBaseUtils.getInstance(appContext);
		db = DbUtils.create(appContext);
		List<DownloadInfo> unfinished = null;
		try {
			unfinished = db.findAll(Selector.from(DownloadInfo.class).where("state", "!=", HttpHandler.State.SUCCESS));
		} catch (DbException e) {
			LogUtil.e("读取下载列表失败: " + e.getMessage());
		}
		downloadInfoList = unfinished == null ? new ArrayList<DownloadInfo>() : unfinished;
		// A transfer does not outlive the process: what was running is now stopped.
		for (DownloadInfo info : downloadInfoList) {
			if (info.getState() != HttpHandler.State.FAILURE) {
				info.setState(HttpHandler.State.CANCELLED);
			}
		}
	}

	public DbUtils getDb() {
		return db;
	}

	/**
	 * Saves a new row for the course and starts fetching url to target. Returns false when the
	 * course is already in the database (downloading or downloaded).
	 */
	public boolean addNewDownload(String courseWatchedTimes, String courseIntroduce, int studentId, float learningHours,
			int demandTimes, int courseId, String smallImgUrl, String lessonType, String title, String teacherName,
			int minutes, String url, String fileName, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) throws DbException {
		if (findCourseByCourseId(courseId) != null) {
			return false;
		}
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setCourseWatchedTimes(courseWatchedTimes);
		downloadInfo.setCourseIntroduce(courseIntroduce);
		downloadInfo.setStudentId(studentId);
		downloadInfo.setLearningHours(String.valueOf(learningHours));
		downloadInfo.setDemandTimes(demandTimes);
		downloadInfo.setCourseId(courseId);
		downloadInfo.setSmallImgUrl(smallImgUrl);
		downloadInfo.setLessonType(lessonType);
		downloadInfo.setTitle(title);
		downloadInfo.setTeacherName(teacherName);
		downloadInfo.setMinutes(minutes);
		downloadInfo.setDownloadUrl(url);
		downloadInfo.setFileName(fileName);
		downloadInfo.setFileSavePath(target);
		downloadInfo.setAutoResume(autoResume);
		downloadInfo.setAutoRename(autoRename);
		downloadInfo.setState(HttpHandler.State.WAITING);
		db.saveBindingId(downloadInfo);
		downloadInfoList.add(downloadInfo);
		start(downloadInfo, callback);
		return true;
	}

	private void start(DownloadInfo downloadInfo, RequestCallBack<File> callback) {
		HttpHandler<File> handler = new HttpUtils().download(downloadInfo.getDownloadUrl(),
				downloadInfo.getFileSavePath(), downloadInfo.isAutoResume(), downloadInfo.isAutoRename(),
				new ManagerCallBack(downloadInfo, callback));
		downloadInfo.setHandler(handler);
	}

	/**
	 * The course's row (in any state), or null when it was never downloaded.
	 */
	public DownloadInfo findCourseByCourseId(int courseId) {
		try {
			return db.findFirst(Selector.from(DownloadInfo.class).where("courseId", "=", courseId));
		} catch (DbException e) {
			LogUtil.e("查询下载课程失败: " + e.getMessage());
			return null;
		}
	}

	/**
	 * The finished downloads, from the database.
	 */
	public List<DownloadInfo> getDownLoadedInfoList() {
		List<DownloadInfo> list = null;
		try {
			list = db.findAll(Selector.from(DownloadInfo.class).where("state", "=", HttpHandler.State.SUCCESS));
		} catch (DbException e) {
			LogUtil.e("查询已下载课程失败: " + e.getMessage());
		}
		return list == null ? new ArrayList<DownloadInfo>() : list;
	}

	public List<DownloadInfo> getDownloadInfoList() {
		return downloadInfoList;
	}

	public int getDownloadInfoListCount() {
		return downloadInfoList.size();
	}

	public DownloadInfo getDownloadInfo(int index) {
		return downloadInfoList.get(index);
	}

	public int getDownloadInfoPosition(DownloadInfo downloadInfo) {
		return downloadInfoList.indexOf(downloadInfo);
	}

	/**
	 * The listed downloads that have not finished.
	 */
	public List<DownloadInfo> getUnDownloadInfoList() {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		for (DownloadInfo info : downloadInfoList) {
			if (info.getState() != HttpHandler.State.SUCCESS) {
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * The listed downloads that are waiting or transferring.
	 */
	public List<DownloadInfo> getDownloadingInfos() {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		for (DownloadInfo info : downloadInfoList) {
			HttpHandler.State state = info.getState();
			if (state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
					|| state == HttpHandler.State.LOADING) {
				list.add(info);
			}
		}
		return list;
	}

	public void stopDownload(int index) throws DbException {
		stopDownload(downloadInfoList.get(index));
	}

	private void stopDownload(DownloadInfo downloadInfo) throws DbException {
		cancel(downloadInfo);
		db.saveOrUpdate(downloadInfo);
	}

	public void stopAllDownload() throws DbException {
		for (DownloadInfo downloadInfo : downloadInfoList) {
			cancel(downloadInfo);
		}
		db.saveOrUpdateAll(downloadInfoList);
	}

	/**
	 * Cancels a waiting or running transfer; a finished or failed one keeps its state.
	 */
	private void cancel(DownloadInfo downloadInfo) {
		HttpHandler.State state = downloadInfo.getState();
		if (state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
				|| state == HttpHandler.State.LOADING) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				handler.cancel();
			}
			downloadInfo.setState(HttpHandler.State.CANCELLED);
		}
	}

	/**
	 * Starts a stopped or failed download again, continuing its file.
	 */
	public void resumeDownload(DownloadInfo downloadInfo, RequestCallBack<File> callback) throws DbException {
		downloadInfo.setState(HttpHandler.State.WAITING);
		db.saveOrUpdate(downloadInfo);
		start(downloadInfo, callback);
	}

	/**
	 * Takes the download off the list; its row stays (a finished one is a downloaded course).
	 */
	public void removeDownloadInfo(DownloadInfo downloadInfo) throws DbException {
		downloadInfoList.remove(downloadInfo);
	}

	/**
	 * Cancels the downloads and deletes their rows and files.
	 */
	public void removeDownloadInfoList(ArrayList<DownloadInfo> list) throws DbException {
		for (DownloadInfo downloadInfo : list) {
			cancel(downloadInfo);
			downloadInfoList.remove(downloadInfo);
		}
		removeDownloadInfoFromLoacal(list);
	}

	/**
	 * Deletes the rows and the local files of the given downloads.
	 */
	public void removeDownloadInfoFromLoacal(List<DownloadInfo> list) throws DbException {
		DataBaseUtils.getInstance(mContext).removeDownloadInfoFromLoacal(list);
	}

	/**
	 * Writes the listed downloads to the database.
	 */
	public void backupDownloadInfoList() throws DbException {
		db.saveOrUpdateAll(downloadInfoList);
	}

	/**
	 * The callback on each transfer: it keeps the row's state and progress, saves it, takes a
	 * finished course off the list and tells the download screens, and forwards to the screen's
	 * callback (setBaseCallBack), which also carries the user tag.
	 */
	public class ManagerCallBack extends RequestCallBack<File> {
		private final DownloadInfo downloadInfo;
		private RequestCallBack<File> baseCallBack;

		private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
			this.downloadInfo = downloadInfo;
			this.baseCallBack = baseCallBack;
		}

		public RequestCallBack<File> getBaseCallBack() {
			return baseCallBack;
		}

		public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
		}

		@Override
		public Object getUserTag() {
			return baseCallBack == null ? null : baseCallBack.getUserTag();
		}

		@Override
		public void setUserTag(Object userTag) {
			if (baseCallBack != null) {
				baseCallBack.setUserTag(userTag);
			}
		}

		private void save(HttpHandler.State state) {
			downloadInfo.setState(state);
			try {
				db.saveOrUpdate(downloadInfo);
			} catch (DbException e) {
				LogUtil.e("保存下载状态失败: " + e.getMessage());
			}
		}

		@Override
		public void onStart() {
			save(HttpHandler.State.STARTED);
			if (baseCallBack != null) {
				baseCallBack.onStart();
			}
		}

		@Override
		public void onCancelled() {
			save(HttpHandler.State.CANCELLED);
			if (baseCallBack != null) {
				baseCallBack.onCancelled();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			downloadInfo.setFileLength(total);
			downloadInfo.setProgress(current);
			save(HttpHandler.State.LOADING);
			if (baseCallBack != null) {
				baseCallBack.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			// autoRename may have given the file the name the server sent.
			downloadInfo.setFileName(responseInfo.result.getName());
			downloadInfo.setFileSavePath(responseInfo.result.getPath());
			save(HttpHandler.State.SUCCESS);
			downloadInfoList.remove(downloadInfo);
			mContext.sendBroadcast(new Intent(Constant.DOWNLOADED_INFO_CHANGE));
			if (baseCallBack != null) {
				baseCallBack.onSuccess(responseInfo);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			save(HttpHandler.State.FAILURE);
			if (baseCallBack != null) {
				baseCallBack.onFailure(error, msg);
			}
		}
	}
}
