/*
 * Tests of the video course screen, its selection, likes, collection, sharing, comments, playback
 * and download, and of the rich-media course's comment screen. Each test drives real views by
 * clicks, touch events and the VideoView shadow's listeners. It then pumps the main looper with
 * waitFor until a label or toast shows the outcome. Most tests also read the server's own record
 * back through plain HTTP GETs on API (info, get), so they prove that the app's requests changed
 * server state and not just the screen. The helpers open screens the way the app does: from the
 * class home list, from the extras that list passes, or from a rich-media course's comment link.
 */
package com.ralnetec;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.asdasdasd.MyVideoView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.HttpHandler;
import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Activity.MainActivityNew;
import com.ralnetec.Activity.VisualizationCourseActivity;
import com.ralnetec.Activity.VisualizationCourseCommentActivity;
import com.ralnetec.adpter.CommentListAdapter;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.service.DownloadManager;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watching a video course, downloading it and course comments. */
public class VideoCourseJobsTest extends ServerTestBase {

    /**
     * Requests to this host go through the http.proxyHost/proxyPort properties that ServerTestBase
     * points at the StubServer, so the same server answers both the app and these checks.
     */
    private static final String API = "http://203.0.113.10:9090/alms-zxapi/api/";

    @Test
    public void aStudentSelectsLikesCollectsSharesCommentsAndWatchesAClassCourseWhichStaysRequired() throws Exception {
        // logIn returns the class-home intent. The course is then reached by tapping its row
        // there, so the test also covers the class-home list.
        WeeklyOneLessonActivity lesson = openFromClassHome(logIn("student1", "123456"), 7);
        assertEquals("国防教育专题", text(lesson, R.id.weekly_one_lesson_title));
        // "选课 2" is the label for two existing selections. After this student selects, it reads
        // "已选课 3".
        assertEquals("选课 2", text(lesson, R.id.selected));

        lesson.findViewById(R.id.selected).performClick();
        waitFor(() -> text(lesson, R.id.selected).equals("已选课 3"));
        lesson.findViewById(R.id.btn_approve).performClick();
        waitFor(() -> text(lesson, R.id.btn_approve).equals("已点赞 20"));
        lesson.findViewById(R.id.collect).performClick();
        waitFor(() -> text(lesson, R.id.collectnum).equals("10"));
        // Sharing shows nothing checkable on screen; its effect is read back below as share_num 5
        // on the server.
        lesson.findViewById(R.id.share).performClick();
        ((EditText) lesson.findViewById(R.id.et_comment_content)).setText("动画讲得生动");
        lesson.findViewById(R.id.ll_comment).performClick();
        // The comment count label becomes "1" once the server has accepted the typed comment.
        waitFor(() -> text(lesson, R.id.comment_num).equals("1"));

        // The poster starts the video; the host's player prepares it and plays it to its end (540 s).
        lesson.findViewById(R.id.img).performClick();
        // The shadow keeps the URI the screen set and the listeners it registered, so the test can
        // play the video by calling those listeners itself.
        ShadowVideoView player = shadowOf((MyVideoView) lesson.findViewById(R.id.video));
        assertEquals("http://203.0.113.10:9090/files/media/7.mp4", player.getVideoURIString());
        // 540 * 1000 ms is 540 s. The wait below expects learned_hour 540, so the app reports the
        // watched time in seconds.
        player.setDuration(540 * 1000);
        player.getOnPreparedListener().onPrepared(null);
        player.getOnCompletionListener().onCompletion(null);
        waitFor(() -> info(1, 7).getAsJsonObject("courseStudent").get("learned_hour").getAsInt() == 540);

        // praise and collection "1" are this student's own flags. share_num and viewed_num are the
        // course's totals after this test's share and playback.
        JsonObject info = info(1, 7);
        assertEquals("1", info.get("praise").getAsString());
        assertEquals("1", info.get("collection").getAsString());
        assertEquals(5, info.getAsJsonObject("courseBase").get("share_num").getAsInt());
        assertEquals(151, info.getAsJsonObject("courseLesson").get("viewed_num").getAsInt());
        assertEquals("动画讲得生动", info.getAsJsonArray("commentList").get(0).getAsJsonObject().get("content").getAsString());

        // Tapping the selected button again asks first; 确定 asks the server, which keeps a required course.
        lesson.findViewById(R.id.selected).performClick();
        // The confirmation dialog's button is found by its text under the dialog's decor view,
        // since the test has no id for it.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The course is required for this class, so the server refuses the deselection. The label
        // and the server's selected flag therefore both stay as they were.
        waitFor(() -> toast().equals("抱歉，删除选课失败！"));
        assertEquals("已选课 3", text(lesson, R.id.selected));
        assertEquals("1", info(1, 7).get("selected").getAsString());
    }

    @Test
    public void aRelatedCourseOpensAndPlaysItsOwnVideo() {
        logIn("student1", "123456");
        WeeklyOneLessonActivity lesson = open(7);
        // The scroll view's first child is the strip of related-course tiles; its first tile is
        // tapped.
        ViewGroup strip = (ViewGroup) ((ViewGroup) lesson.findViewById(R.id.MyHorizontalScrollView)).getChildAt(0);
        strip.getChildAt(0).performClick();
        Intent next = nextStarted(lesson);
        WeeklyOneLessonActivity related = loaded(Robolectric.buildActivity(WeeklyOneLessonActivity.class, next).setup().get());
        related.findViewById(R.id.img).performClick();
        // The expected URL is read from the server for whatever id the tile passed, so the test
        // does not depend on which course the strip lists first.
        assertEquals(info(0, next.getIntExtra("id", -1)).getAsJsonObject("courseBase").get("media_url").getAsString(),
                shadowOf((MyVideoView) related.findViewById(R.id.video)).getVideoURIString());
    }

    @Test
    public void aVisitorIsSentToLoginAndOnlyASelectedCourseTakesCommentsOrDownloads() throws Exception {
        // No logIn here, and resetSession has cleared the session, so the screen treats the user
        // as a visitor and starts login for a result.
        WeeklyOneLessonActivity lesson = open(11); // an elective course
        lesson.findViewById(R.id.selected).performClick();
        Intent loginIntent = shadowOf(lesson).getNextStartedActivityForResult().intent;
        assertEquals(LogInActivity.class.getName(), loginIntent.getComponent().getClassName());

        // Logging in there returns to the course, which replays the tap as that student.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("student3");
        ((EditText) login.findViewById(R.id.PassWord)).setText("123456");
        login.findViewById(R.id.login_login_button).performClick();
        waitFor(login::isFinishing);
        // Separately built activities do not pass results to each other in Robolectric, so the
        // login's result code and intent are handed to the course screen by hand. The screen then
        // replays the selection as student3.
        shadowOf(lesson).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        waitFor(() -> toast().equals("选课成功！"));
        assertEquals("1", info(3, 11).get("selected").getAsString());

        lesson.findViewById(R.id.ll_comment).performClick();
        // After a successful selection, an empty comment is refused on the client with this toast.
        assertEquals("请输入评论内容", toast());

        lesson.findViewById(R.id.selected).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The course is an elective, so unlike the required course above, the server accepts the
        // deselection and its flag becomes "0".
        waitFor(() -> toast().equals("删除选课成功"));
        assertEquals("0", info(3, 11).get("selected").getAsString());
        ((EditText) lesson.findViewById(R.id.et_comment_content)).setText("还没选课");
        lesson.findViewById(R.id.ll_comment).performClick();
        // With the course unselected, both commenting and downloading are refused before any
        // request.
        assertEquals("选课后才能评论！", toast());
        lesson.findViewById(R.id.down_load).performClick();
        assertEquals("选课后才能下载！", toast());
    }

    @Test
    public void aSelectedCourseDownloadsIntoTheAppFolder() throws Exception {
        // The file is deleted before the download and again in the finally block, so the length
        // check sees only this run's file.
        File file = new File("/sdcard/gyonline/9.mp4");
        file.delete();
        logIn("student1", "123456");
        WeeklyOneLessonActivity lesson = open(9);
        lesson.findViewById(R.id.selected).performClick();
        // Downloading is refused without a selection, so the test first waits until the selection
        // has taken effect.
        waitFor(() -> text(lesson, R.id.selected).startsWith("已选课"));

        lesson.findViewById(R.id.down_load).performClick();
        waitFor(() -> toast().equals("已成功加入下载队列"));
        // After the download is queued, the label shows the course's download total, 26, which is
        // also the server's download_num below.
        assertEquals("已下载 26", text(lesson, R.id.down_load));
        DownloadManager manager = DownloadService.getDownloadManager(lesson);
        // The test polls the xUtils handler state of course 9's job until the whole file has been
        // written.
        waitFor(() -> manager.findCourseByCourseId(9).getState() == HttpHandler.State.SUCCESS);
        try (InputStream in = new URL("http://203.0.113.10:9090/files/media/9.mp4").openStream()) {
            // The file is compared by length with the bytes the server serves for the same URL.
            assertEquals(in.readAllBytes().length, file.length());
        } finally {
            file.delete();
        }
        assertEquals("1", info(1, 9).get("download").getAsString());
        assertEquals(26, info(1, 9).getAsJsonObject("courseLesson").get("download_num").getAsInt());
    }

    @Test
    public void aCommentPostedOnACourseIsLikedByAnotherStudent() throws Exception {
        logIn("student3", "123456");
        // student3 has no comment on course 2 yet, so rl_nocomment shows until the posted comment
        // comes back in the list.
        VisualizationCourseCommentActivity mine = openComments(2);
        waitFor(() -> comments(mine) != null);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_nocomment).getVisibility());
        ((EditText) mine.findViewById(R.id.et_comment_content)).setText("值得一看");
        mine.findViewById(R.id.ll_comment).performClick();
        waitFor(() -> mine.findViewById(R.id.rl_nocomment).getVisibility() == View.GONE);
        assertEquals("值得一看", ((CommentListAdapter) comments(mine)).getmCommentList().get(0).getContent());

        // Logging in again replaces the session, so the like below is sent as student1 on
        // student3's comment.
        logIn("student1", "123456");
        VisualizationCourseCommentActivity other = openComments(2);
        waitFor(() -> firstRow(other) != null);
        assertEquals("0", ((TextView) firstRow(other).findViewById(R.id.commen_zan_num)).getText().toString());
        firstRow(other).findViewById(R.id.cb_comment_zan).performClick();
        waitFor(() -> ((TextView) firstRow(other).findViewById(R.id.commen_zan_num)).getText().toString().equals("1"));
        // The server's page for student 1 shows the like both in the total (ckgood_num 1) and in
        // this student's flag (commentPrise "1").
        JsonObject liked = get("course/courseComment?id=2&studentId=1&pageNumber=1&pageSize=6")
                .getAsJsonArray("commentList").get(0).getAsJsonObject();
        assertEquals(1, liked.get("ckgood_num").getAsInt());
        assertEquals("1", liked.get("commentPrise").getAsString());
    }

    @Test
    public void aCommentTheStudentLikedShowsLikedWithoutAskingTheServerAndTheLikeCanBeTakenBack() throws Exception {
        logIn("student4", "123456");
        VisualizationCourseCommentActivity screen = openComments(1);
        waitFor(() -> firstRow(screen) != null);
        // The log is cleared so the check below covers only the requests made while the scrolled
        // rows were bound.
        ShadowLog.clear();
        // Dragging to the end binds the oldest comment, which this student liked, into a recycled row.
        pull((PullToRefreshListView) screen.findViewById(R.id.WeeklyOneLesson_ListView), true);
        String liked = "讲得很清楚，受益匪浅。";
        waitFor(() -> findText(list(screen), liked) != null);
        // The row is looked up again on each call, since the list recycles row views and a held
        // view may later show another comment.
        Supplier<View> row = () -> (View) findText(list(screen), liked).getParent();
        assertTrue(((CheckBox) row.get().findViewById(R.id.cb_comment_zan)).isChecked());
        // The app logs its requests under "zhongqing". If no ckgComment or cancelStatus URL
        // appears there, binding the liked row did not send a like or an unlike.
        assertTrue("showing a row sent a like or unlike", ShadowLog.getLogsForTag("zhongqing").stream()
                .noneMatch(l -> l.msg.contains("ckgComment") || l.msg.contains("cancelStatus")));

        // Tapping the like area takes the like back.
        row.get().findViewById(R.id.ll_zan).performClick();
        waitFor(() -> ((TextView) row.get().findViewById(R.id.commen_zan_num)).getText().toString().equals("0"));
        // Index 2 on the server's first page is the liked comment. Its total and this student's
        // flag both drop to 0.
        JsonObject comment = get("course/courseComment?id=1&studentId=4&pageNumber=1&pageSize=6")
                .getAsJsonArray("commentList").get(2).getAsJsonObject();
        assertEquals(0, comment.get("ckgood_num").getAsInt());
        assertEquals("0", comment.get("commentPrise").getAsString());
    }

    @Test
    public void theCommentScreenSendsVisitorsToLoginRefusesEmptyTextAndEndsItsPages() throws Exception {
        VisualizationCourseCommentActivity visitor = openComments(2);
        visitor.findViewById(R.id.ll_comment).performClick();
        // A visitor's send tap finishes the comment screen and opens login instead of posting.
        assertTrue(visitor.isFinishing());
        assertEquals(LogInActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());

        logIn("student1", "123456");
        VisualizationCourseCommentActivity screen = openComments(2);
        waitFor(() -> comments(screen) != null);
        screen.findViewById(R.id.ll_comment).performClick();
        // An empty comment is refused on the client with this toast.
        assertEquals("请输入评论内容", toast());

        pull((PullToRefreshListView) screen.findViewById(R.id.WeeklyOneLesson_ListView), true);
        // Pulling past the end asks for the next page. Course 2 has no more, so the screen shows
        // the "no more data" toast.
        waitFor(() -> toast().equals("暂无更多数据"));
    }

    @Test
    public void leavingTheCommentScreenRightAfterPullingItDownEndsQuietly() {
        logIn("student1", "123456");
        // The controller is kept so the test can take the screen through pause, stop and destroy
        // itself after the back tap.
        ActivityController<VisualizationCourseCommentActivity> controller =
                Robolectric.buildActivity(VisualizationCourseCommentActivity.class, commentsIntent(1)).setup();
        VisualizationCourseCommentActivity screen = controller.get();
        waitFor(() -> firstRow(screen) != null);
        // The pull schedules a reload in 800 ms; the back arrow closes the screen before then.
        pull((PullToRefreshListView) screen.findViewById(R.id.WeeklyOneLesson_ListView), false);
        screen.findViewById(R.id.show_lesson_goback).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // One second of looper time passes the 800 ms mark. The test passes if the delayed reload
        // runs against the destroyed screen without throwing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the class home for the user just logged in and taps the course's row there. */
    private static WeeklyOneLessonActivity openFromClassHome(Intent home, int courseId) {
        Activity main = Robolectric.buildActivity(MainActivityNew.class, home).setup().get();
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.lesson_list)).getRefreshableView();
        // The class-home list loads asynchronously, so the test waits until some adapter row holds
        // the course.
        waitFor(() -> rowOf(rows, courseId) >= 0);
        int p = rowOf(rows, courseId);
        // performItemClick needs a row view; the adapter builds one for position p, and p also
        // serves as the row id.
        rows.performItemClick(rows.getAdapter().getView(p, null, rows), p, p);
        return loaded(Robolectric.buildActivity(WeeklyOneLessonActivity.class, nextStarted(main)).setup().get());
    }

    private static int rowOf(ListView rows, int courseId) {
        ListAdapter adapter = rows.getAdapter();
        // Only FilterCourses items are course rows; any other item is skipped. The method returns
        // -1 while there is no adapter or the course is not listed.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof FilterCourses && ((FilterCourses) adapter.getItem(i)).getCourseLesson().getCourse_id() == courseId) return i;
        return -1;
    }

    /** The course screen with the extras the class home gives it. */
    private static WeeklyOneLessonActivity open(int courseId) {
        // The extras are the course id, a media URL built from the id and an empty title, so the
        // screen has to fetch its title from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeeklyOneLessonActivity.class);
        intent.putExtra("id", courseId);
        intent.putExtra("uri", "http://203.0.113.10:9090/files/media/" + courseId + ".mp4");
        intent.putExtra("title", "");
        return loaded(Robolectric.buildActivity(WeeklyOneLessonActivity.class, intent).setup().get());
    }

    /** Waits until the course details and the first comment page have answered. */
    private static WeeklyOneLessonActivity loaded(WeeklyOneLessonActivity lesson) {
        // Both labels are empty until their requests return, so non-empty text in both means the
        // details and the first comment page have answered.
        waitFor(() -> !text(lesson, R.id.weekly_one_lesson_title).isEmpty() && !text(lesson, R.id.comment_num).isEmpty());
        return lesson;
    }

    /** Opens a rich-media course and taps its comment link, as the user reaches the comment screen. */
    private static VisualizationCourseCommentActivity openComments(int courseId) {
        return Robolectric.buildActivity(VisualizationCourseCommentActivity.class, commentsIntent(courseId)).setup().get();
    }

    /** The intent with which a rich-media course's comment link opens its comment screen. */
    private static Intent commentsIntent(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisualizationCourseActivity.class);
        intent.putExtra("id", courseId);
        intent.putExtra("uri", "http://203.0.113.10:9090/files/page/" + courseId + ".html");
        intent.putExtra("title", "");
        Activity course = Robolectric.buildActivity(VisualizationCourseActivity.class, intent).setup().get();
        // The comment link is tapped on each poll until an activity start is recorded.
        // peekNextStartedActivity leaves that start in place for the get below.
        waitFor(() -> {
            course.findViewById(R.id.tv_visual_comment).performClick();
            return shadowOf(course).peekNextStartedActivity() != null;
        });
        return shadowOf(course).getNextStartedActivity();
    }

    private static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.WeeklyOneLesson_ListView)).getRefreshableView();
    }

    /** The first comment row the list shows. */
    private static View firstRow(Activity screen) {
        ListView rows = list(screen);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (rows.getChildAt(i).findViewById(R.id.cb_comment_zan) != null) return rows.getChildAt(i);
        return null;
    }

    /** The comment adapter the screen shows (null until the first page answered). */
    private static ListAdapter comments(Activity screen) {
        ListAdapter adapter = list(screen).getAdapter();
        // With header or footer views, ListView wraps the adapter in a HeaderViewListAdapter;
        // unwrapping it returns the comment adapter itself, which is null before the first page
        // arrives.
        return adapter instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** A finger drags the list up well past its end, or down well past its start, and lets go. */
    private static void pull(PullToRefreshListView view, boolean up) {
        long t = SystemClock.uptimeMillis();
        // Pulling up starts at y = 300 and makes 55 moves of -20 px to end at -800, a drag of 1100
        // px. Pulling down runs from 0 to 1100.
        int y = up ? 300 : 0, step = up ? -20 : 20;
        // All events share the time t; only the y positions change between them.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 0; i < 55; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y += step, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y, 0));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        CharSequence latest = ShadowToast.getTextOfLatestToast();
        // Before any toast there is no text, so "" is returned, which lets the waits compare
        // without a null check.
        return latest == null ? "" : latest.toString();
    }

    /** The course details as the server gives them to the student. */
    private static JsonObject info(int studentId, int courseId) {
        try {
            return get("course/getCourseInfo?studentId=" + studentId + "&id=" + courseId);
        } catch (Exception e) {
            // The checked exception is wrapped so that info can be used inside the BooleanSupplier
            // lambdas given to waitFor.
            throw new RuntimeException(e);
        }
    }

    private static JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(API + path).openStream()) {
            // With "\\A" as the delimiter, next() returns the whole UTF-8 body as one token, which
            // is then parsed as a JSON object.
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
