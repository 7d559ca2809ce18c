/*
 * Drives the student's own screens under Robolectric against a running test server. Each test logs
 * in through the base class, builds an activity, clicks its views and waits until the replies have
 * filled the screen. It then checks the visible text, the intents the screen started, or the
 * server's stored state read back by plain HTTP GETs. The private helpers at the end hold the
 * shared gestures: finding the list row that holds a text, ticking and deleting rows in edit mode,
 * selecting a course on its own page, and faking a pull-down. Tests that make the app write an
 * avatar file delete it afterwards, because savedAvatar picks the newest PNG_ file in that
 * directory.
 */
package com.ralnetec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnetec.Activity.EditPassWordActivity;
import com.ralnetec.Activity.ExamActivity;
import com.ralnetec.Activity.MainActivity2;
import com.ralnetec.Activity.MyClassActivity;
import com.ralnetec.Activity.MyCollectActivity;
import com.ralnetec.Activity.MyCourseExamActivity;
import com.ralnetec.Activity.MyLessonActivity;
import com.ralnetec.Fragment.Exam;
import com.ralnetec.Util.Util;
import com.ralnetec.zhongqing.ClassDetailsActivity;
import com.ralnetec.zhongqing.MessageDetailActivity;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;

import io.rong.imkit.fragment.ConversationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal-centre tab, chat, my courses, my class, collections and messages. */
public class MoreJobsTest extends ServerTestBase {

    /**
     * Base of the direct server queries; callers append endpoint and query, and the tests match on
     * the raw reply text, so a change in JSON field order or spacing on the server breaks the
     * contains checks.
     */
    private static final String API = "http://203.0.113.10:9090/alms-zxapi/api/";

    @Test
    public void personalCentreTabShowsTheProfileAndUploadsANewAvatar() throws Exception {
        logIn("student1", "123456");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The personal-centre views are inflated only once the tab is selected, so the next line
        // polls until the name view exists before any text is read.
        main.findViewById(R.id.foot_3_RadioButton).performClick();
        waitFor(() -> main.findViewById(R.id.user_center_user_name) != null);
        assertEquals("个人中心", main.mTitle.getText().toString());
        assertEquals("张明", text(main, R.id.user_center_user_name));
        assertEquals("职位: 科员", text(main, R.id.user_center_user_position));

        main.findViewById(R.id.user_center_editpassword).performClick();
        // Robolectric only records the started intent; getNextStartedActivity removes it from the
        // queue, so it has to be read before later clicks start other activities.
        assertEquals(EditPassWordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // New avatar: gallery, then crop, then the upload replaces the image behind the avatar URL.
        main.findViewById(R.id.user_inf_changeUserHeadPortrait_RelativeLayout).performClick();
        // The avatar click shows a popup kept in the static Util.mPopupWindow; its photo button
        // starts the gallery pick for a result.
        Util.mPopupWindow.getContentView().findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // Delivering the picked content URI to onActivityResult makes the screen start the crop
        // activity, which is read back on the next line.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries the image inline under the "data" extra, so an 8x8 bitmap is
        // passed that way.
        Bitmap picked = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        // The upload runs asynchronously and its success toast is the only signal that it has
        // finished.
        waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        File saved = savedAvatar();
        try {
            // The file the app saved locally must match byte for byte what the server now serves
            // at the avatar URL; the finally block removes it so a later run's newest-file lookup
            // finds its own upload.
            assertArrayEquals(Files.readAllBytes(saved.toPath()), bytes("http://203.0.113.10:9090/files/avatar/1.png"));
        } finally {
            saved.delete();
        }
    }

    @Test
    public void chatConnectsWithTheServerTokenAndTheClassChatTabOpensTheGroup() throws Exception {
        logIn("student1", "123456");
        // The log is cleared so that only a connection made by the activity built below can
        // satisfy the wait.
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity2.class).setup();
        // Success is detected from the message the app logs under its own tag once the chat
        // connection is made.
        waitFor(() -> ShadowLog.getLogsForTag("zhongqing").stream().anyMatch(l -> l.msg.equals("融云连接成功")));

        // The class screen (as My Class opens it): tab 4 holds the class's group conversation.
        Intent classIntent = new Intent().putExtra("class_id", "1").putExtra("class_title", "2024年青年干部培训班")
                .putExtra("from_activity", "MyClassActivity");
        // The extras are the ones My Class sends: class id and title as strings, plus the name of
        // the calling screen.
        ClassDetailsActivity classScreen = Robolectric.buildActivity(ClassDetailsActivity.class, classIntent).setup().get();
        classScreen.findViewById(R.id.my_class_RelativeLayout4).performClick();
        // Selecting the fourth tab attaches a ConversationFragment to rong_content, which may
        // happen after the click returns, hence the wait.
        waitFor(() -> classScreen.getSupportFragmentManager().findFragmentById(R.id.rong_content) instanceof ConversationFragment);
    }

    @Test
    public void myCoursesListsTheStudentsCoursesOpensAnExamAndDropsACourse() throws Exception {
        logIn("student1", "123456");
        MyLessonActivity screen = Robolectric.buildActivity(MyLessonActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // Both the required course row and the elective tab's label must be present before the
        // rows can be used.
        waitFor(() -> findText(root, "新时代公文写作规范") != null && findText(root, "选修 1") != null);

        // The exam button of a required course opens its exam instructions.
        MyCourseExamActivity exam = examScreen(screen, "新时代公文写作规范");
        assertEquals("共3道练习题，可反复练习。", text(exam, R.id.item_TextView2));
        assertEquals("共4道题，限时20分钟，共两次机会，六十分及格。", text(exam, R.id.item_TextView4));

        // The elective page: edit, tick the course, delete, confirm.
        screen.findViewById(R.id.my_lesson_xuanxiou_RadioButton).performClick();
        waitFor(() -> findText(root, "科技创新政策解读") != null);
        deleteElective(screen, "科技创新政策解读");
        // Checked on the server rather than on screen, so the assertion proves the delete request
        // reached the backend.
        assertTrue(get(API + "courseStudent/getCourseCount?studentId=1").contains("\"unFinishedXuan\":\"0\""));
    }

    @Test
    public void myCoursesOpenTheExamOfAFinishedCourseOnlyAndDeleteNothingUnselected() {
        logIn("student1", "123456");
        MyLessonActivity screen = Robolectric.buildActivity(MyLessonActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> findText(root, "新时代公文写作规范") != null);
        screen.findViewById(R.id.my_lesson_xuanxiou_RadioButton).performClick();
        // Edit mode is entered but nothing is ticked, so delete must only warn and send no
        // request.
        screen.findViewById(R.id.my_lesson_edit_text).performClick();
        screen.findViewById(R.id.bottom_twobutton_delete).performClick();
        assertEquals("请选择删除条目", ShadowToast.getTextOfLatestToast());

        // Unfinished (300 of 600 s watched): refused.
        MyCourseExamActivity unfinished = examScreen(screen, "新时代公文写作规范");
        // That course is on the unfinished page, so its exam button refuses with a toast and
        // starts nothing.
        unfinished.findViewById(R.id.item_Button22).performClick();
        assertEquals("你未学完该课程，不能考试。", ShadowToast.getTextOfLatestToast());

        // Finished (on the 已完成 page): asks, then opens the exam.
        screen.findViewById(R.id.my_lesson_complete_RelativeLayout).performClick();
        waitFor(() -> findText(root, "网络安全基础知识") != null);
        MyCourseExamActivity finished = examScreen(screen, "网络安全基础知识");
        finished.findViewById(R.id.item_Button22).performClick();
        // The confirm button is looked up in the latest dialog's own view tree, since the dialog
        // is not part of the activity's window.
        TextView start = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否开始考试！"));
        start.performClick();
        Intent exam = shadowOf(finished).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        // The exam is started with the finished course's id as an int extra; 6 is that course's id
        // in the server's data.
        assertEquals(6, exam.getIntExtra("courseId", -1));
    }

    @Test
    public void myCoursesPulledDownDropTheTickedElectiveOfTheRefreshedList() throws Exception {
        // A separate student is used so that selecting and deleting electives does not change the
        // lists other tests expect for student1.
        logIn("student5", "123456");
        // The course is selected on its own page before My Courses opens, so the first load of the
        // elective list already contains it.
        selectOnItsCoursePage(11);
        MyLessonActivity screen = Robolectric.buildActivity(MyLessonActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        screen.findViewById(R.id.my_lesson_xuanxiou_RadioButton).performClick();
        waitFor(() -> findText(root, "依法行政基础") != null);

        // Meanwhile a second elective is selected; a pull-down lists it on top, and it is ticked and deleted.
        selectOnItsCoursePage(10);
        // Course 10 was selected after the list loaded, so only the refresh brings it in; the
        // gesture is aimed at the list holding the existing row.
        pullDown(row(findText(root, "依法行政基础")));
        waitFor(() -> findText(root, "科技创新政策解读") != null);
        deleteElective(screen, "科技创新政策解读");
        String electives = get(API + "courseStudent/myCourse?studentId=5&is_finished=0&is_required=0&pageNumber=1&pageSize=6");
        // The reply itself is the failure message; it must still hold the first elective and no
        // longer the one ticked after the refresh.
        assertTrue(electives, electives.contains("依法行政基础") && !electives.contains("科技创新政策解读"));
    }

    @Test
    public void myClassOpensTheClassWithItsCoursesMembersAndExam() {
        logIn("student1", "123456");
        MyClassActivity screen = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        waitFor(() -> findText(screen.getWindow().getDecorView(), "2024年青年干部培训班") != null);
        // The class row's view opens the class screen with the class id passed as the string "1".
        screen.findViewById(R.id.item_TextView6).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClassDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("class_id"));

        ClassDetailsActivity details = Robolectric.buildActivity(ClassDetailsActivity.class, next).setup().get();
        waitFor(() -> findText(details.getWindow().getDecorView(), "新时代公文写作规范") != null);
        // Each tab loads its list asynchronously, so every switch is followed by a wait for text
        // from that tab.
        details.findViewById(R.id.my_class_RelativeLayout3).performClick();
        waitFor(() -> findText(details.getWindow().getDecorView(), "市生态环境局") != null);
        details.findViewById(R.id.my_class_RelativeLayout2).performClick();
        // The exam tab is a fragment, so its views are reached through the fragment's fields
        // rather than the activity.
        Exam exam = fragment(details, Exam.class);
        waitFor(() -> "考试限时三十分钟，共两次机会，六十分及格。".equals(exam.text4.getText().toString()));
        assertEquals("完成班级练习，巩固所学内容。", exam.text2.getText().toString());
        exam.button2.performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Intent start = shadowOf(details).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), start.getComponent().getClassName());
        // The class id arrived as a string extra but is passed on to the exam screen as an int.
        assertEquals(1, start.getIntExtra("class_id", -1));
    }

    @Test
    public void collectionsListTheCollectedCourseAndDeleteIt() throws Exception {
        logIn("student1", "123456");
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> findText(root, "生态环境保护实务") != null);
        deleteCollection(screen, "生态环境保护实务");
        // After the only collected course is deleted the server answers with an empty JSON array,
        // and the screen shows its empty-state view.
        assertEquals("[]", get(API + "courseStudent/collectionCourse?studentId=1&type=3&pageNumber=1&pageSize=6"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_course).getVisibility());
    }

    @Test
    public void aCollectionTickedBeforeAPullDownIsKeptWhenAnotherIsDeleted() throws Exception {
        // This student has two collected courses, which the wait on the next line relies on.
        logIn("student3", "123456");
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> findText(root, "网络安全基础知识") != null && findText(root, "新时代公文写作规范") != null);
        screen.mHead.right_text.performClick();
        idle();
        // This tick is made before the refresh; deleteCollection then enters edit mode again and
        // ticks the other course, and the server check shows the earlier tick was not carried into
        // the delete.
        row(findText(root, "网络安全基础知识")).findViewById(R.id.item_CheckBox).performClick();
        pullDown(row(findText(root, "网络安全基础知识")));
        waitFor(() -> findText(root, "新时代公文写作规范") != null);
        deleteCollection(screen, "新时代公文写作规范");
        String kept = get(API + "courseStudent/collectionCourse?studentId=3&type=3&pageNumber=1&pageSize=6");
        assertTrue(kept, kept.contains("网络安全基础知识") && !kept.contains("新时代公文写作规范"));
    }

    @Test
    public void collectionsDeleteNothingUnselected() {
        logIn("student3", "123456");
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        waitFor(() -> findText(screen.getWindow().getDecorView(), "网络安全基础知识") != null);
        screen.mHead.right_text.performClick();
        screen.findViewById(R.id.down_load_delecte).performClick();
        assertEquals("请选择要删除的课程", ShadowToast.getTextOfLatestToast());
        // No confirmation may be showing: either no dialog was ever created or the latest one is
        // closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMessageOpensWithItsTextAndIsMarkedRead() throws Exception {
        logIn("student1", "123456");
        // Message 2 is confirmed unread first, so the check after opening proves the screen itself
        // marked it read.
        assertTrue(get(API + "msgCenter/sysMsgCenter?studentId=1").contains("{\"is_read\":0,\"systemMessage\":{\"id\":2,"));
        Intent intent = new Intent().putExtra("fragment_title_name", "消息详情").putExtra("message_id", 2);
        MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        waitFor(() -> "新课程上线".equals(text(screen, R.id.tv_title)));
        assertEquals("《网络安全基础知识》已上线，欢迎学习。", text(screen, R.id.tv_content));
        // tv_hours shows only the hour and minute part of the message time.
        assertEquals("09:30", text(screen, R.id.tv_hours));
        assertTrue(get(API + "msgCenter/sysMsgCenter?studentId=1").contains("{\"is_read\":1,\"systemMessage\":{\"id\":2,"));
    }

    // ---- helpers ----

    private static void idle() {
        // Runs the tasks queued on the main looper, so that the views switched in by a click, such
        // as row checkboxes in edit mode, exist before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView, otherwise the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the exam button of the course's row and opens the screen it asks for, once its instructions are in. */
    private static MyCourseExamActivity examScreen(Activity list, String course) {
        // Using the row's own findViewById hits that course's exam button, not the first one in
        // the list.
        row(findText(list.getWindow().getDecorView(), course)).findViewById(R.id.item_exam_text).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MyCourseExamActivity.class.getName(), intent.getComponent().getClassName());
        MyCourseExamActivity exam = Robolectric.buildActivity(MyCourseExamActivity.class, intent).setup().get();
        // The instructions come from the server, so the screen is returned only once this text
        // view is filled.
        waitFor(() -> !text(exam, R.id.item_TextView4).isEmpty());
        return exam;
    }

    /** On My collections: edit, tick the course, delete, confirm, and wait for the success toast. */
    private static void deleteCollection(MyCollectActivity screen, String name) {
        // Ordering matters: edit mode, idle so that checkboxes appear, tick, delete, then confirm
        // in the dialog.
        View root = screen.getWindow().getDecorView();
        screen.mHead.right_text.performClick();
        idle();
        row(findText(root, name)).findViewById(R.id.item_CheckBox).performClick();
        screen.findViewById(R.id.down_load_delecte).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The success text differs from the one on My Courses by its trailing mark, so each helper
        // waits for its own screen's exact toast.
        waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** On My courses: edit, tick the course, delete, confirm, and wait for the success toast. */
    private static void deleteElective(MyLessonActivity screen, String name) {
        // Same order as deleteCollection, but this screen has its own edit and delete views.
        screen.findViewById(R.id.my_lesson_edit_text).performClick();
        idle();
        row(findText(screen.getWindow().getDecorView(), name)).findViewById(R.id.item_CheckBox).performClick();
        screen.findViewById(R.id.bottom_twobutton_delete).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a course's page and taps its select button, until it shows the course selected. */
    private static void selectOnItsCoursePage(int courseId) {
        // The uri and title extras are passed empty; only the id selects the course.
        Intent intent = new Intent().putExtra("id", courseId).putExtra("uri", "").putExtra("title", "");
        WeeklyOneLessonActivity lesson = Robolectric.buildActivity(WeeklyOneLessonActivity.class, intent).setup().get();
        // Clicking before the page shows its unselected label could act on a page that has not
        // loaded, so the wait comes first.
        waitFor(() -> text(lesson, R.id.selected).startsWith("选课 "));
        lesson.findViewById(R.id.selected).performClick();
        waitFor(() -> text(lesson, R.id.selected).startsWith("已选课"));
    }

    /** The user's pull-down gesture on the pull-to-refresh list holding the row. */
    private static void pullDown(View row) {
        // Walks up from the row to the pull-to-refresh widget; if there is none, a parent that is
        // not a View is reached and the cast fails.
        View list = row;
        while (!(list instanceof PullToRefreshListView)) list = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Starts near the top edge of the list at its horizontal middle.
        float x = list.getWidth() / 2f, y = 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms and 40 px apart take the finger from y=10 to y=410 by t+200.
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        // Lifting at y+400, the same 410 px as the last move, 300 ms after the press ends a 400 px
        // drag, which fires the refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + 400, 0));
    }

    /** The list row (a child of the list) holding the view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof android.widget.AbsListView)) v = (View) v.getParent();
        // The returned view is the direct child of the list, so findViewById on it searches only
        // that row.
        return v;
    }

    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // The first fragment of the given type is returned; none fails the test with an
        // AssertionError.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The newest avatar file the personal centre wrote under gyonline/. */
    private static File savedAvatar() {
        // Only files with the PNG_ prefix in the gyonline folder of external storage count.
        File[] files = new File(android.os.Environment.getExternalStorageDirectory(), "gyonline").listFiles((d, n) -> n.startsWith("PNG_"));
        assertNotNull(files);
        assertTrue(files.length > 0);
        File newest = files[0];
        // A file replaces the current pick only when strictly newer, so on equal times the one
        // listed first is kept.
        for (File f : files) if (f.lastModified() > newest.lastModified()) newest = f;
        return newest;
    }

    private static byte[] bytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Returns the body as raw bytes for comparing images.
            return in.readAllBytes();
        }
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the whole stream a single token; an empty body makes next()
            // throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
