/*
 * Runs the course, download and offline screens under Robolectric against the live API and checks
 * both what the screens show and what the server then reports. Small helpers build the course
 * intent, read raw API responses, press buttons in the top dialog and lay out list rows. Most
 * tests log in first, act through the screens and end with a GET that confirms the server state.
 * All downloads go through the one DownloadManager that DownloadService hands out, into a shared
 * folder, using names that carry the process id. Tests that add downloads remove them at the end,
 * through a screen's delete or through removeDownloadInfoFromLoacal.
 */
package com.ralnetec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.HttpHandler;
import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Activity.MyDownActivity;
import com.ralnetec.Activity.MyDownDetailActivity;
import com.ralnetec.Activity.ThreeScreenActivity;
import com.ralnetec.Activity.VisualizationCourseActivity;
import com.ralnetec.Activity.offline.MyOfflineLearningActivity;
import com.ralnetec.Activity.offline.OfflineWeeklyOneLessonActivity;
import com.ralnetec.Util.DataBaseUtils;
import com.ralnetec.service.DownloadManager;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.UserInfActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visual course, three-screen course, managing downloads and offline learning. */
public class CourseAndDownloadJobsTest extends ServerTestBase {

    /**
     * Base of every API path passed to get(); the path is appended as given, query string
     * included.
     */
    private static final String API = "http://203.0.113.10:9090/alms-zxapi/api/";
    /** Where the app keeps downloads (the host's own /sdcard); names carry this run's pid, as other runs share the folder. */
    private static final String FOLDER = "/sdcard/gyonline/";
    /**
     * For example, pid 4321 gives "-4321.mp4", so "test-downloads-6" + RUN names the file
     * test-downloads-6-4321.mp4.
     */
    private static final String RUN = "-" + ProcessHandle.current().pid() + ".mp4";

    /** The intent the class course list (HomeNew) sends for a course row. */
    private static Intent courseIntent(Class<?> screen, int id, String uri, String title) {
        // The intent targets the given screen class and carries the course id, the page uri and
        // the title under the keys id, uri and title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("id", id);
        intent.putExtra("uri", uri);
        intent.putExtra("title", title);
        return intent;
    }

    /** A plain GET of the API through the proxy, as the app sends it. */
    private static String get(String path) {
        // try-with-resources closes the stream, and the \A delimiter makes Scanner return the
        // whole body as one token; an empty body makes next() throw NoSuchElementException.
        try (InputStream in = new URL(API + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // The IOException is rethrown unchecked so that get() can be called inside the lambdas
            // given to waitFor.
            throw new RuntimeException(e);
        }
    }

    /**
     * Casts without checking, so an id that is not a TextView fails with ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A required course, reopened once selected: 确定 on the unselect question is refused by the server; page and server keep the selection. */
    private static void unselectingIsRefused(Activity selected, String statusPath) {
        // A new instance of the same screen class is built with the same intent, so its selected
        // label can only come from the server, not from the earlier instance.
        Activity screen = Robolectric.buildActivity(selected.getClass(), selected.getIntent()).setup().get();
        waitFor(() -> text(screen, R.id.tv_virual_select).equals("已选课"));
        screen.findViewById(R.id.tv_virual_select).performClick();
        // Tapping the selected label again brings up the unselect question, and 确定 confirms it.
        clickInDialog("确定");
        waitFor(() -> "抱歉，必修课不能退选！".equals(ShadowToast.getTextOfLatestToast()));
        // The label still reads "已选课" after the refusal toast, so the page kept the selection.
        assertEquals("已选课", text(screen, R.id.tv_virual_select));
        assertTrue(get(statusPath).contains("\"selected\":\"1\""));
    }

    /** What WeeklyOneLesson.download does for a selected course: tells the server, then queues the file. */
    private static DownloadManager download(int student, int course, String file) throws Exception {
        // Removes a leftover file from an earlier run with the same name so that the download
        // starts from nothing.
        new File(FOLDER + file).delete();
        // The server must first accept the course with a reply containing "0"; if it does not, the
        // assertion fails before anything is queued.
        assertTrue(get("courseStudent/operateCourse?studentId=" + student + "&courseId=" + course + "&type=1").contains("\"0\""));
        DownloadManager manager = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
        // addNewDownload must return true, meaning the course was queued; as DownloadManagerTest
        // shows, a second add of the same course returns false, so a stale record for this course
        // fails here.
        assertTrue(manager.addNewDownload("0", "intro " + course, student, 1f, 0, course,
                "http://203.0.113.10:9090/files/img/course" + course + "_s.png", "", "course " + course,
                "teacher", 600, "http://203.0.113.10:9090/files/media/" + course + ".mp4", file, FOLDER + file,
                true, true, null));
        // Returns the manager shared by DownloadService, so later calls to download() in the same
        // test add to the same manager.
        return manager;
    }

    /** Clicks the button with this text in the dialog on top. */
    private static void clickInDialog(String label) {
        // A missing or hidden dialog fails the assertion instead of causing a NullPointerException
        // on getWindow.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        View button = findText(dialog.getWindow().getDecorView(), label);
        // findText may also match a plain TextView carrying the label, so the match is required to
        // be a Button.
        assertTrue("no button " + label, button instanceof Button);
        button.performClick();
    }

    private static ListView rows(Activity screen) {
        // PullToRefreshListView wraps the ListView that holds the rows, so the inner list is taken
        // from getRefreshableView.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.collectionlist)).getRefreshableView();
        // populateItems makes the shadow build the row views, so getChildAt and performItemClick
        // have children to work on; it is called again after the adapter changes.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void aVisualCourseIsCollectedSelectedAndShared() throws Exception {
        logIn("student4", "123456");
        VisualizationCourseActivity screen = Robolectric.buildActivity(VisualizationCourseActivity.class,
                courseIntent(VisualizationCourseActivity.class, 2, "http://203.0.113.10:9090/files/page/2.html", "数字经济发展概览"))
                .setup().get();
        // Waits until the counts have been loaded from the server before any tap, so that the
        // collect tap acts on a known count of 21.
        waitFor(() -> text(screen, R.id.tv_visual_collect).equals("21"));
        assertEquals("选课", text(screen, R.id.tv_virual_select));

        screen.findViewById(R.id.tv_visual_collect).performClick();
        // One accepted collect raises the shown count from 21 to 22.
        waitFor(() -> text(screen, R.id.tv_visual_collect).equals("22"));
        // A refusal to take the collection back keeps it, a 0 in its message or not.
        answeredWith("{\"error_code\":\"1\",\"msg\":\"请10秒后再试\"}", () -> {
            screen.findViewById(R.id.tv_visual_collect).performClick();
            waitFor(() -> "取消收藏失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The count stays at 22, so the screen did not lower it for the refused request.
        assertEquals("22", text(screen, R.id.tv_visual_collect));
        screen.findViewById(R.id.tv_virual_select).performClick();
        waitFor(() -> text(screen, R.id.tv_virual_select).equals("已选课"));

        String status = get("courseStudent/getStatus?studentId=4&courseId=2");
        // Both flags come from the server, which confirms that the collect and the select taps
        // each reached it.
        assertTrue(status, status.contains("\"selected\":\"1\"") && status.contains("\"collection\":\"1\""));
        unselectingIsRefused(screen, "courseStudent/getStatus?studentId=4&courseId=2");

        // The head's share icon shares the course and reports it.
        screen.findViewById(R.id.show_lesson_rightImage).performClick();
        // The share tap is checked only on the server, where the course's share_num reaches 10.
        waitFor(() -> get("course/getCourseInfo?id=2").contains("\"share_num\":10"));
    }

    @Test
    public void aThreeScreenCourseIsSelectedAndLiked() {
        logIn("student3", "123456");
        ThreeScreenActivity screen = Robolectric.buildActivity(ThreeScreenActivity.class,
                courseIntent(ThreeScreenActivity.class, 4, "http://203.0.113.10:9090/files/page/4.html", "基层社会治理创新"))
                .setup().get();
        // The like count must read 7 before the like tap, which should then raise it to 8.
        waitFor(() -> text(screen, R.id.tv_visual_approve).equals("7"));
        assertEquals("选课", text(screen, R.id.tv_virual_select));

        screen.findViewById(R.id.tv_visual_approve).performClick();
        waitFor(() -> text(screen, R.id.tv_visual_approve).equals("8"));
        screen.findViewById(R.id.tv_virual_select).performClick();
        waitFor(() -> text(screen, R.id.tv_virual_select).equals("已选课"));

        String status = get("courseStudent/getStatus?studentId=3&courseId=4");
        // Both the selection and the like are on the server for student 3 and course 4.
        assertTrue(status, status.contains("\"selected\":\"1\"") && status.contains("\"praise\":\"1\""));
        unselectingIsRefused(screen, "courseStudent/getStatus?studentId=3&courseId=4");
    }

    @Test
    public void threeScreenTapsBeforeTheCourseArrivesAreIgnored() {
        logIn("student1", "123456");
        // Only create() is run, not setup(), so the screen is tapped while the course details are
        // still being requested.
        ThreeScreenActivity screen = Robolectric.buildActivity(ThreeScreenActivity.class,
                courseIntent(ThreeScreenActivity.class, 12, "http://203.0.113.10:9090/files/page/12.html", "乡村振兴专题讲座"))
                .create().get();
        // Select, collect and like are tapped while the course details request is still unanswered.
        screen.findViewById(R.id.tv_virual_select).performClick();
        screen.findViewById(R.id.tv_visual_collect).performClick();
        screen.findViewById(R.id.tv_visual_approve).performClick();
        // The like count of 6 shows that the details have arrived; it is the value the like tap
        // must have left unchanged.
        waitFor(() -> text(screen, R.id.tv_visual_approve).equals("6"));
        assertEquals("选课", text(screen, R.id.tv_virual_select));
        // An exact match on an all-"0" status shows that none of the three early taps reached the
        // server.
        assertEquals("{\"selected\":\"0\",\"collection\":\"0\",\"praise\":\"0\",\"download\":\"0\"}",
                get("courseStudent/getStatus?studentId=1&courseId=12"));
    }

    @Test
    public void downloadsAreListedResumedAndDeleted() throws Exception {
        logIn("student1", "123456");
        // Course 6 is allowed to finish, while course 10 is queued and stopped at once by
        // stopAllDownload, so one download is complete and one is unfinished.
        DownloadManager manager = download(1, 6, "test-downloads-6" + RUN);
        waitFor(() -> manager.findCourseByCourseId(6).getState() == HttpHandler.State.SUCCESS);
        download(1, 10, "test-downloads-10" + RUN);
        manager.stopAllDownload();

        UserInfActivity profile = Robolectric.buildActivity(UserInfActivity.class).setup().get();
        profile.findViewById(R.id.user_center_my_download).performClick();
        // The profile's my-download entry starts MyDownActivity, and nextStarted supplies the
        // intent it sent.
        MyDownActivity downloads = Robolectric.buildActivity(MyDownActivity.class, nextStarted(profile)).setup().get();
        // The title reports the one unfinished download, which is course 10.
        assertEquals("正在下载1个视频", text(downloads, R.id.item_title));
        assertEquals(3, rows(downloads).getAdapter().getCount()); // course 6, between the list's header and footer

        // The state row opens the downloads in progress; tapping the stopped one resumes it.
        downloads.findViewById(R.id.mydownload_download_state_RelativeLayout).performClick();
        MyDownDetailActivity detail = Robolectric.buildActivity(MyDownDetailActivity.class, nextStarted(downloads)).setup().get();
        ListView inProgress = rows(detail);
        // Position 1 is used because position 0 is the list header; the row is course 10, and the
        // click restarts it.
        inProgress.performItemClick(inProgress.getChildAt(1), 1, 1);
        waitFor(() -> manager.findCourseByCourseId(10).getState() == HttpHandler.State.SUCCESS);
        detail.finish();

        // Back on the list both courses are downloaded; in edit mode course 6 is picked and deleted.
        ListView list = rows(downloads);
        // Four items are the header, courses 6 and 10 and the footer, and the title changes once
        // nothing is left in progress.
        waitFor(() -> list.getAdapter().getCount() == 4 && text(downloads, R.id.item_title).equals("暂无下载任务"));
        // show_lesson_right_text toggles edit mode, which changes the rows, so they are populated
        // again before the pick.
        downloads.findViewById(R.id.show_lesson_right_text).performClick();
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The delete button counts the picks, so "删除(1)" confirms that one course is ticked before
        // deleting.
        waitFor(() -> text(downloads, R.id.down_load_delecte).equals("删除(1)"));
        downloads.findViewById(R.id.down_load_delecte).performClick();
        clickInDialog("确定");
        waitFor(() -> manager.findCourseByCourseId(6) == null);
        // Deleting the record also removes the file from the folder.
        assertFalse(new File(FOLDER + "test-downloads-6" + RUN).exists());
        String onServer = get("courseStudent/collectionCourse?studentId=1&type=1");
        // The server's list of downloaded courses follows the delete: course 10 stays and course 6
        // is gone.
        assertTrue(onServer, onServer.contains("\"course_id\":10") && !onServer.contains("\"course_id\":6"));
        // Removes the remaining record (course 10) so later tests start without it.
        manager.removeDownloadInfoFromLoacal(manager.getDownLoadedInfoList());
    }

    @Test
    public void aTickDroppedByCancellingTheEditIsNotDeleted() throws Exception {
        logIn("student4", "123456");
        // Five courses are queued in the order 3, 5, 8, 11, 12 and all are stopped, so the
        // in-progress list holds them at positions 1 to 5 after the header.
        DownloadManager manager = download(4, 3, "test-downloads-3" + RUN);
        for (int course : new int[]{5, 8, 11, 12}) download(4, course, "test-downloads-" + course + RUN);
        manager.stopAllDownload();
        // No intent is needed, because the detail screen lists whatever the shared manager holds.
        MyDownDetailActivity detail = Robolectric.buildActivity(MyDownDetailActivity.class).setup().get();
        View edit = detail.findViewById(R.id.show_lesson_right_text);
        ListView list = rows(detail);

        // Course 3 is ticked and the edit cancelled; scrolled down, only course 12 is ticked and deleted.
        edit.performClick();
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor(() -> text(detail, R.id.down_load_delecte).equals("删除(1)"));
        edit.performClick();
        // Scrolls toward course 12 and waits until position 1 is no longer the first visible row
        // before edit mode is entered again.
        list.setSelection(5);
        waitFor(() -> list.getFirstVisiblePosition() > 1);
        edit.performClick();
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one; for example, a first visible position of 2 gives child 3.
        View last = list.getChildAt(5 - list.getFirstVisiblePosition());
        list.performItemClick(last, 5, 5);
        // The box on that row view must show the tick before delete is pressed.
        waitFor(() -> ((CheckBox) last.findViewById(R.id.item_CheckBox)).isChecked());
        detail.findViewById(R.id.down_load_delecte).performClick();
        clickInDialog("确定");
        waitFor(() -> manager.findCourseByCourseId(12) == null);
        assertTrue("the unticked course 3 is kept", manager.findCourseByCourseId(3) != null);
        // Five queued minus one deleted leaves 4, so course 3's tick from the cancelled edit was
        // not carried into this delete.
        assertEquals(4, manager.getDownloadInfoListCount());
        // Clears the four stopped downloads left by this test.
        manager.removeDownloadInfoFromLoacal(manager.getDownloadInfoList());
    }

    @Test
    public void editingNeedsDownloadsAndDeletingNeedsAPick() throws Exception {
        logIn("student4", "123456");
        // The test expects that student 4 has no downloads yet when this screen opens.
        MyDownActivity empty = Robolectric.buildActivity(MyDownActivity.class).setup().get();
        empty.findViewById(R.id.show_lesson_right_text).performClick();
        // With nothing to edit, the edit tap leaves the label at "编辑" and the empty view stays
        // visible.
        assertEquals("编辑", text(empty, R.id.show_lesson_right_text));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.mydownload_rl_null).getVisibility());

        DownloadManager manager = download(4, 9, "test-downloads-9" + RUN);
        waitFor(() -> manager.findCourseByCourseId(9).getState() == HttpHandler.State.SUCCESS);
        MyDownActivity downloads = Robolectric.buildActivity(MyDownActivity.class).setup().get();
        downloads.findViewById(R.id.show_lesson_right_text).performClick();
        // With one download the same tap switches the label to "取消", which shows that edit mode is
        // on.
        assertEquals("取消", text(downloads, R.id.show_lesson_right_text));
        downloads.findViewById(R.id.down_load_delecte).performClick();
        // Delete with nothing picked only shows a toast, and the list keeps the header, course 9
        // and the footer: 3 items.
        assertEquals("请选择要删除的课程", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows(downloads).getAdapter().getCount());
        manager.removeDownloadInfoFromLoacal(manager.getDownLoadedInfoList());
    }

    @Test
    public void withoutNetworkTheLoginScreenLeadsToTheDownloadedCoursesWhichPlayAndAreDeleted() throws Exception {
        logIn("student3", "123456");
        DownloadManager manager = download(3, 7, "test-offline-7" + RUN);
        waitFor(() -> manager.findCourseByCourseId(7).getState() == HttpHandler.State.SUCCESS);

        // The network goes away while the login screen is open: its dialog offers offline learning.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow now reports no active network; the CONNECTIVITY_ACTION broadcast that follows
        // lets the login screen react to that change.
        shadowOf(network).setActiveNetworkInfo(null);
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The positive button of the no-network dialog starts the offline learning screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MyOfflineLearningActivity offline = Robolectric.buildActivity(MyOfflineLearningActivity.class, nextStarted(login)).setup().get();

        // The downloaded course opens in the offline lesson, which plays the local file.
        ListView list = rows(offline);
        // "course 7" is the name that download() passed as "course " + course, read back from the
        // stored record.
        assertEquals("course 7", ((TextView) list.getChildAt(1).findViewById(R.id.item_title)).getText().toString());
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent lesson = nextStarted(offline);
        // The lesson intent carries the local file path, not the server media URL.
        assertEquals(FOLDER + "test-offline-7" + RUN, lesson.getStringExtra("uri"));
        OfflineWeeklyOneLessonActivity player = Robolectric.buildActivity(OfflineWeeklyOneLessonActivity.class, lesson).setup().get();
        player.findViewById(R.id.img).performClick();
        // Tapping the image starts the VideoView on the same local path.
        assertEquals(FOLDER + "test-offline-7" + RUN, shadowOf((VideoView) player.findViewById(R.id.video)).getVideoURIString());

        // A long press enters edit mode; the picked course is deleted with its file.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        assertEquals("取消", text(offline, R.id.show_lesson_right_text));
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor(() -> text(offline, R.id.down_load_delecte).equals("删除(1)"));
        offline.findViewById(R.id.down_load_delecte).performClick();
        clickInDialog("确定");
        // An empty downloaded table means this test leaves no record behind, so no removal call
        // follows.
        assertTrue(DataBaseUtils.getInstance(offline).findAllDownloadedInfos().isEmpty());
        assertFalse(new File(FOLDER + "test-offline-7" + RUN).exists());
    }

    @Test
    public void offlineTicksAreDroppedOnResumeAndTakenAgainAfterADelete() throws Exception {
        // Runs without a logIn call; student 3 is named only in the download requests.
        DownloadManager manager = download(3, 8, "test-offline-8" + RUN);
        download(3, 11, "test-offline-11" + RUN);
        // Waits until both courses count as downloaded, whatever order they finish in.
        waitFor(() -> manager.getDownLoadedInfoList().size() == 2);
        ActivityController<MyOfflineLearningActivity> controller = Robolectric.buildActivity(MyOfflineLearningActivity.class).setup();
        MyOfflineLearningActivity offline = controller.get();
        ListView list = rows(offline);

        // Course 8 is ticked before the screen is paused and resumed; after it only course 11 is ticked and deleted.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor(() -> text(offline, R.id.down_load_delecte).equals("删除(1)"));
        // Pausing and resuming is expected to clear course 8's tick, which the later assertion
        // that course 8 is kept depends on.
        controller.pause().resume();
        // Position 2 is course 11, the second course row after the header.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
        list.performItemClick(list.getChildAt(2), 2, 2);
        waitFor(() -> ((CheckBox) list.getChildAt(2).findViewById(R.id.item_CheckBox)).isChecked());
        offline.findViewById(R.id.down_load_delecte).performClick();
        clickInDialog("确定");
        assertTrue("the unticked course 8 is kept", manager.findCourseByCourseId(8) != null);
        // Only the course ticked after resume was deleted.
        assertTrue(manager.findCourseByCourseId(11) == null);

        // The list after the delete takes a tap on a row's box: course 8 goes too.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        // The row's CheckBox is shown only once the long press has put the list in edit mode.
        waitFor(() -> list.getChildAt(1).findViewById(R.id.item_CheckBox).isShown());
        // Here the tick is made on the CheckBox itself instead of through an item click, and it
        // removes the last course.
        list.getChildAt(1).findViewById(R.id.item_CheckBox).performClick();
        offline.findViewById(R.id.down_load_delecte).performClick();
        clickInDialog("确定");
        assertTrue(DataBaseUtils.getInstance(offline).findAllDownloadedInfos().isEmpty());
    }

    @Test
    public void theOfflineLessonReportsTheWatchedTimeForTheLoggedInStudent() throws Exception {
        logIn("student4", "123456");
        DownloadManager manager = download(4, 9, "test-offline-9" + RUN);
        waitFor(() -> manager.findCourseByCourseId(9).getState() == HttpHandler.State.SUCCESS);
        MyOfflineLearningActivity offline = Robolectric.buildActivity(MyOfflineLearningActivity.class).setup().get();
        ListView list = rows(offline);
        // Opens course 9 from the offline list; nextStarted then yields the lesson intent.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ActivityController<OfflineWeeklyOneLessonActivity> player =
                Robolectric.buildActivity(OfflineWeeklyOneLessonActivity.class, nextStarted(offline)).setup();

        // The local file plays for two minutes; then the student leaves the lesson.
        player.get().findViewById(R.id.img).performClick();
        VideoView video = player.get().findViewById(R.id.video);
        // The duration is 660 * 1000 = 660000 ms (11 minutes), and onPrepared is fired by hand so
        // that the player sees a prepared video.
        shadowOf(video).setDuration(660 * 1000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // Jumping to 120 * 1000 ms puts the position at two minutes.
        video.seekTo(120 * 1000);
        // Pausing the lesson screen is the step expected to report the watched time to the server.
        player.pause();
        // (?s) lets the dot match line breaks, and [1-9] requires a non-zero first digit:
        // "learned_hour":2 matches, "learned_hour":0 does not.
        waitFor(() -> get("course/getCourseInfo?studentId=4&id=9").matches("(?s).*\"learned_hour\":[1-9].*"));
        manager.removeDownloadInfoFromLoacal(manager.getDownLoadedInfoList());
    }
}
