/*
 * Wraps an xUtils DbUtils database of DownloadInfo rows in a singleton that is created lazily. The
 * first getInstance call registers a converter that stores HttpHandler.State fields as integers,
 * then opens the database. The finder methods select rows by their state column (SUCCESS or not)
 * or by a nonzero offlineWatchedTimes. The write methods save or update whole objects. Removal
 * deletes the rows first and then their video files on external storage.
 */
package com.ralnetec.Util;

import android.content.Context;
import android.database.Cursor;

import com.ralnetec.bean.DownloadInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

/**
 * 此类主要会被下载与离线学习模块调用 得到要下载的课程列表，下载完的课程列表，以及手动删除以下载完的课程； 此类需在下载模块调用前调用，在此类中完成数据的初始化；
 * 
 * 
 */
public class DataBaseUtils {
	/**
	 * Set once by the first getInstance call and reused afterwards, so the Context from that first
	 * call is the one the database is bound to.
	 */
	private static DataBaseUtils instance = null;
	private Context mContext;
	private DbUtils mDb;

	private DataBaseUtils(Context context) {
		mContext = context;
		// The converter is registered before DbUtils.create and before any query, so state values
		// in rows and in where clauses go through HttpHandlerStateConverter as integers.
		ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class,
				new HttpHandlerStateConverter());
		mDb = DbUtils.create(mContext);
	}

	public static DataBaseUtils getInstance(Context context) {
		// Lazy creation: later calls return the existing instance and ignore their context
		// argument.
		if (instance == null) {
			instance = new DataBaseUtils(context);
		}
		return instance;
	}

	/**
	 * 获取全部已下载完毕的课程
	 * 
	 * @return
	 * @throws DbException
	 */
	public List<DownloadInfo> findAllDownloadedInfos() throws DbException {
		List<DownloadInfo> downloadinfo = mDb.findAll(Selector.from(
				DownloadInfo.class).where("state", "=", HttpHandler.State.SUCCESS));
		return downloadinfo;
	}

	/**
	 * 按课程id获取已下载完毕的课程
	 * 
	 * @return
	 * @throws DbException
	 */
	public DownloadInfo findDownloadedInfosByCourseId(int courseId)
			throws DbException {
		DownloadInfo downloadinfo = mDb
				.findFirst(Selector.from(DownloadInfo.class)
						.where("state", "=", HttpHandler.State.SUCCESS).and("courseId", "=", courseId));
		return downloadinfo;
	}

	/**
	 * 更新已看时间
	 * 
	 * @throws DbException
	 */
	public void updataDownloadInfoWatchtimeByCourId(DownloadInfo downloadInfo)
			throws DbException {
		// Writes the whole object, not only the watch time, so every field the caller set on
		// downloadInfo is persisted; it inserts or updates depending on whether a matching row
		// exists.
		mDb.saveOrUpdate(downloadInfo);

	}

	/**
	 * 批量更改状态
	 * @param downloadInfo
	 */
	public void batchUpdateInfo(List<DownloadInfo> downloadInfo) {
		try {
			// A DbException is printed and swallowed here, so callers get no signal that the batch
			// was not written.
			mDb.saveOrUpdateAll(downloadInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取所有离线学习数据
	 * 
	 * @return
	 * @throws DbException
	 */
	public List<DownloadInfo> findAllSynDownloadInfo() throws DbException {
		// Selects every row whose offlineWatchedTimes is not 0, whatever its download state.
		List<DownloadInfo> downloadinfo = mDb.findAll(Selector.from(
				DownloadInfo.class).where("offlineWatchedTimes", "!=", 0));
		return downloadinfo;
	}

	/**
	 * 获取全部未下载完毕的课程
	 * 
	 * @return
	 * @throws DbException
	 */
	public List<DownloadInfo> findAllUnDownloadedInfos() throws DbException {
		List<DownloadInfo> downloadinfo = mDb.findAll(Selector.from(
				DownloadInfo.class).where("state", "!=", HttpHandler.State.SUCCESS));
		return downloadinfo;
	}

	/***
	 * 删除手动选中的课程信息以及本地的课程视频
	 * 
	 * @param list
	 * @throws DbException
	 */
	public void removeDownloadInfoFromLoacal(List<DownloadInfo> list)
			throws DbException {
		// Rows are deleted before files; if deleteAll throws, the method exits and no file is
		// touched.
		mDb.deleteAll(list);
		removeLocalFile(list);
	}

	/**
	 * 如果下载完成的离线课程被手动删除，需删除下载地址中的相应课程文件
	 * 
	 * @param downloadInfos
	 */
	public void removeLocalFile(List<DownloadInfo> downloadInfos) {
		for (DownloadInfo downloadInfo : downloadInfos) {
			// The file path is a fixed directory joined with the stored file name, so a
			// DownloadInfo whose file lives elsewhere is not removed.
			File file = new File("/sdcard/gyonline/",
					downloadInfo.getFileName());
			deleteFile(file);
		}
	}

	public void deleteFile(File file) {
		if (file.exists() && file.isFile()) { // 只删除存在的普通文件
			file.delete();
		}
	}

	/**
	 * Maps HttpHandler.State to an INTEGER column. Writes use State.value() and cursor reads use
	 * State.valueOf(int), so the stored number must round-trip through those two methods.
	 */
	private class HttpHandlerStateConverter implements
			ColumnConverter<HttpHandler.State> {

		@Override
		public HttpHandler.State getFieldValue(Cursor cursor, int index) {
			return HttpHandler.State.valueOf(cursor.getInt(index));
		}

		@Override
		public HttpHandler.State getFieldValue(final String fieldStringValue) {
			// The textual form used in selectors is parsed by name, and a null string stays null.
			return fieldStringValue == null ? null : HttpHandler.State
					.valueOf(fieldStringValue);
		}

		@Override
		public Object fieldValue2ColumnValue(HttpHandler.State fieldValue) {
			return fieldValue.value();
		}

		@Override
		public ColumnDbType getColumnDbType() {
			return ColumnDbType.INTEGER;
		}
	}
}
