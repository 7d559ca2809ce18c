/*
 * Exercises DownloadManager directly, with no screens: queuing a course, refusing a duplicate,
 * downloading into the target file, removing the record together with its file, stopping to
 * CANCELLED, and resuming. A restart is imitated by clearing DownloadService.DOWNLOAD_MANAGER so
 * that the next getDownloadManager builds a new manager from the stored records.
 */
package com.ralnetec;

import com.lidroid.xutils.http.HttpHandler;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.service.DownloadManager;
import com.ralnetec.service.DownloadService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The download manager behind a course download and the download screens: states kept in the row. */
public class DownloadManagerTest extends ServerTestBase {

    private static final String MEDIA = "http://203.0.113.10:9090/files/media/1.mp4";
    /** Where the app keeps its downloads (WeeklyOneLesson, DataBaseUtils): on this host, the host's own /sdcard. */
    private static final String FOLDER = "/sdcard/gyonline/";

    /**
     * Returns addNewDownload's answer, which is true only when the course was queued; the file
     * name and path are both taken from target.
     */
    private boolean add(DownloadManager manager, int courseId, File target) throws Exception {
        return manager.addNewDownload("0", "intro", 1, 1f, 0, courseId, "", "视频", "course " + courseId,
                "teacher", 30, MEDIA, target.getName(), target.getPath(), true, true, null);
    }

    @Test
    public void aDownloadFinishesIntoItsFileAndIsRemovedWithIt() throws Exception {
        DownloadManager manager = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
        File target = new File(FOLDER, "test-download-1.mp4");
        assertTrue(add(manager, 1, target));
        // Adding the same course id again returns false, even with the same file.
        assertFalse("a course is downloaded once", add(manager, 1, target));

        waitFor(() -> manager.findCourseByCourseId(1).getState() == HttpHandler.State.SUCCESS);
        assertTrue(target.length() > 0);
        // A finished download moves from the downloading list to the downloaded list.
        assertEquals(1, manager.getDownLoadedInfoList().size());
        assertTrue(manager.getDownloadingInfos().isEmpty());

        // Removal takes a list, so the single record is wrapped, and it deletes the file too.
        manager.removeDownloadInfoFromLoacal(Collections.singletonList(manager.findCourseByCourseId(1)));
        assertNull(manager.findCourseByCourseId(1));
        assertFalse(target.exists());
    }

    @Test
    public void aStoppedDownloadIsKeptAsCancelledAndResumes() throws Exception {
        DownloadManager manager = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
        File target = new File(FOLDER, "test-download-2.mp4");
        add(manager, 2, target);
        manager.stopAllDownload();
        DownloadInfo stopped = manager.findCourseByCourseId(2);
        assertEquals(HttpHandler.State.CANCELLED, stopped.getState());

        // A new manager (as after a restart) lists it again as unfinished.
        DownloadService.DOWNLOAD_MANAGER = null;
        DownloadManager again = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
        assertEquals(1, again.getUnDownloadInfoList().size());

        // Index 0 is course 2, since it is the only stored record expected here.
        again.resumeDownload(again.getDownloadInfo(0), null);
        waitFor(() -> again.findCourseByCourseId(2).getState() == HttpHandler.State.SUCCESS);
        assertTrue(target.length() > 0);
        target.delete();
    }
}
