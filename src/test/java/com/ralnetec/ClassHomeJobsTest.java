/*
 * Robolectric tests of the class home screen. Each test logs a student in through home(), opens
 * MainActivityNew and reads its pull-to-refresh list, whose adapter holds different item types
 * depending on the header tab: courses, the exam guide or the ranking. The helpers find positions
 * by item class, scroll a position into view to read its row view, and click rows or buttons. The
 * test then checks the Intent the screen starts next. Expected titles, texts and ranks come from
 * the test server's data, and one test changes that data itself by handing in an exam through the
 * server's API.
 */
package com.ralnetec;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnetec.Activity.ClassExerciseActivity;
import com.ralnetec.Activity.ExamActivity;
import com.ralnetec.Activity.MainActivityNew;
import com.ralnetec.Activity.NewClassDetailActivity;
import com.ralnetec.Activity.TestResult;
import com.ralnetec.Activity.ThreeScreenActivity;
import com.ralnetec.Activity.VisualizationCourseActivity;
import com.ralnetec.bean.ClassExamInstructionInfo;
import com.ralnetec.bean.ClazzRanking;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.service.DownloadManager;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;
import com.ralnetec.zhongqing.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The class home (MainActivityNew + HomeNew): courses, exam guide, ranking, class introduction. */
public class ClassHomeJobsTest extends ServerTestBase {

    @Test
    public void classCoursesFillTheListAndARowOpensTheScreenOfItsType() throws Exception {
        // One class course was downloaded earlier on this device.
        DownloadManager downloads = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
        // A finished download of course 6 is registered first so that its row shows as downloaded.
        File file = new File("/sdcard/gyonline/test-classhome-6.mp4");
        downloads.addNewDownload("0", "", 1, 0f, 0, 6, "", "微视频", "网络安全基础知识", "", 30,
                "http://203.0.113.10:9090/files/media/6.mp4", file.getName(), file.getPath(), true, true, null);
        // The record counts only once its state is SUCCESS, so the test waits for that before
        // opening the home.
        waitFor(() -> downloads.findCourseByCourseId(6).getState() == HttpHandler.State.SUCCESS);
        // The finally block removes the record even when an assertion fails, so other tests never
        // see course 6 as downloaded.
        try {
            MainActivityNew main = home("student1");
            ListView list = list(main);
            // Courses load asynchronously. rows() stays empty until the adapter exists and holds
            // FilterCourses items.
            waitFor(() -> !rows(list, FilterCourses.class).isEmpty());
            List<String> titles = new ArrayList<>();
            for (int p : rows(list, FilterCourses.class)) titles.add(course(list, p).getCourseBase().getName());
            // The titles are compared as one string, so both the set of courses and their server
            // order must match.
            assertEquals("[新时代公文写作规范, 数字经济发展概览, 基层社会治理创新, 网络安全基础知识, 国防教育专题, 宏观经济形势分析]", titles.toString());
            // Position 0 has no local file, while position 3 is course 6, registered above.
            assertEquals("未下载", text(row(list, rows(list, FilterCourses.class).get(0)), R.id.item_down_text));
            assertEquals("已下载", text(row(list, rows(list, FilterCourses.class).get(3)), R.id.item_down_text));
            // A row recycled from a course watched to its end, for a course with no study record, shows no progress.
            View full = list.getAdapter().getView(rows(list, FilterCourses.class).get(3), null, list);
            assertEquals("100.0 %", text(full, R.id.item_progress_text));
            View reused = list.getAdapter().getView(rows(list, FilterCourses.class).get(4), full, list);
            assertEquals("0.0 %", text(reused, R.id.item_progress_text));
            assertEquals(0, ((ProgressBar) reused.findViewById(R.id.item_progressbar)).getProgress());

            Intent visual = clickCourse(main, list, "数字经济发展概览"); // assemble_type 3
            assertEquals(VisualizationCourseActivity.class.getName(), visual.getComponent().getClassName());
            // The extras carry the course's id and title from the clicked row.
            assertEquals(2, visual.getIntExtra("id", -1));
            assertEquals("数字经济发展概览", visual.getStringExtra("title"));
            assertEquals(ThreeScreenActivity.class.getName(), clickCourse(main, list, "基层社会治理创新").getComponent().getClassName()); // 5
            Intent weekly = clickCourse(main, list, "新时代公文写作规范"); // 2
            assertEquals(WeeklyOneLessonActivity.class.getName(), weekly.getComponent().getClassName());
            assertEquals(1, weekly.getIntExtra("id", -1));
            // The uri extra must equal the media URL of the same FilterCourses item at position 0.
            assertEquals(course(list, rows(list, FilterCourses.class).get(0)).getCourseBase().getMedia_url(), weekly.getStringExtra("uri"));
        } finally {
            downloads.removeDownloadInfoFromLoacal(Collections.singletonList(downloads.findCourseByCourseId(6)));
        }
    }

    @Test
    public void pullingUpPastTheLastPageSaysNoDataAndKeepsTheList() {
        MainActivityNew main = home("student1");
        ListView list = list(main);
        // Six rows is the whole course list, so a further page has nothing to add.
        waitFor(() -> rows(list, FilterCourses.class).size() == 6);
        // Clears earlier toasts so one shown while loading cannot satisfy the wait below.
        ShadowToast.reset();
        pullUp((PullToRefreshListView) main.findViewById(R.id.lesson_list));
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // The no-data reply must neither clear nor duplicate rows: the count stays at 6.
        assertEquals(6, rows(list, FilterCourses.class).size());
    }

    @Test
    public void examGuideShowsTheClassTextsAndOpensExerciseAndExam() {
        MainActivityNew main = home("student1");
        View guide = examGuide(main);
        assertEquals("完成班级练习，巩固所学内容。", text(guide, R.id.item_TextView2));
        assertEquals("考试限时三十分钟，共两次机会，六十分及格。", text(guide, R.id.item_TextView4));
        // The score button stays hidden until the student has handed in the class exam.
        assertEquals(View.GONE, guide.findViewById(R.id.item_fenshu).getVisibility());

        guide.findViewById(R.id.item_Button1).performClick();
        // getNextStartedActivity consumes one started Intent per call, so the exam Intent is read
        // after the exercise one.
        Intent exercise = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassExerciseActivity.class.getName(), exercise.getComponent().getClassName());
        // The exercise is opened for class 1 and marked as coming from the class page.
        assertEquals(1, exercise.getIntExtra("class_id", -1));
        assertEquals("class", exercise.getStringExtra("from"));
        guide.findViewById(R.id.item_Button22).performClick();
        Intent exam = shadowOf(main).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("class", exam.getStringExtra("from"));
    }

    @Test
    public void aClassWithoutExerciseOrExamSaysSoAndOpensNothing() {
        // student5's class has neither an exercise nor an exam, so both buttons answer with a
        // dialog.
        MainActivityNew main = home("student5");
        View guide = examGuide(main);
        // The exam first: the exercise dialog clears next_test for the adapter.
        for (int button : new int[] {R.id.item_Button22, R.id.item_Button1}) {
            guide.findViewById(button).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Each dialog must name what is missing, matched by its text in the dialog's view
            // tree.
            assertNotNull(findText(dialog.getWindow().getDecorView(), button == R.id.item_Button1 ? "暂无练习" : "暂无考试"));
            findText(dialog.getWindow().getDecorView(), "确定").performClick();
            assertFalse(dialog.isShowing());
            // Confirming only closes the dialog. A null here proves that neither button started an
            // activity.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void theScoreButtonAppearsOnceAClassExamIsHandedIn() throws Exception {
        MainActivityNew main = home("student4");
        // The class exam is taken and handed in (as ExamActivity does) through the server.
        Matcher paper = Pattern.compile("\"testpaper_id\":(\\d+)").matcher(get("clazz/toClazzExam?&classId=1&studentId=4&token=" + Api.token_value));
        paper.find();
        get("submitAnswer/submitPaper?studentId=4&testpaperId=" + paper.group(1) + "&usedTime=60&token=" + Api.token_value);

        // examGuide opens the tab after the submission, so its row reflects the handed-in exam.
        View score = examGuide(main).findViewById(R.id.item_fenshu);
        assertEquals(View.VISIBLE, score.getVisibility());
        score.performClick();
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(TestResult.class.getName(), result.getComponent().getClassName());
        // classId travels as the String "1" here, unlike the int class_id extra of the exercise
        // Intent.
        assertEquals("1", result.getStringExtra("classId"));
    }

    @Test
    public void rankingShowsTheStudentFirstThenTheClassByLearningTime() {
        MainActivityNew main = home("student1");
        ListView list = list(main);
        main.findViewById(R.id.rl_header_tag3).performClick();
        waitFor(() -> !rows(list, ClazzRanking.class).isEmpty());
        List<Integer> rows = rows(list, ClazzRanking.class);
        // Four rows: the signed-in student's own entry, then three class entries.
        assertEquals(4, rows.size());
        View me = row(list, rows.get(0));
        assertEquals("张明", text(me, R.id.item_tv_name));
        // The student's own row shows their rank, 2. The class rows follow by learning time, so
        // the rank 1 student comes next and this student appears again as the third row.
        assertEquals("排名:2", text(me, R.id.item_tv_ranking));
        assertEquals("王芳", text(row(list, rows.get(1)), R.id.item_tv_name));
        assertEquals("排名:1", text(row(list, rows.get(1)), R.id.item_tv_ranking));
        assertEquals("张明", text(row(list, rows.get(2)), R.id.item_tv_name));
    }

    @Test
    public void theClassImageOpensTheClassIntroduction() {
        MainActivityNew main = home("student1");
        main.findViewById(R.id.img).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewClassDetailActivity.class.getName(), next.getComponent().getClassName());
        NewClassDetailActivity detail = Robolectric.buildActivity(NewClassDetailActivity.class, next).setup().get();
        assertEquals("班级简介", text(detail.getWindow().getDecorView(), R.id.show_lesson_title));
        assertEquals("面向青年干部的综合能力培训，重点提升公文写作、网络安全与政策理解能力。", text(detail.getWindow().getDecorView(), R.id.tv_class_intro));
        assertEquals("学完班级全部必修课程。", text(detail.getWindow().getDecorView(), R.id.tv_class_require));
    }

    private static MainActivityNew home(String name) {
        // Every test account shares the same password.
        Intent intent = logIn(name, "123456");
        return Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
    }

    private static ListView list(MainActivityNew main) {
        // getRefreshableView returns the inner ListView, which holds the adapter and the row
        // views.
        return ((PullToRefreshListView) main.findViewById(R.id.lesson_list)).getRefreshableView();
    }

    /** Taps tag 2 (考试指引) and returns its row. */
    private static View examGuide(MainActivityNew main) {
        ListView list = list(main);
        // The class's courses come first, as the page shows them on opening.
        waitFor(() -> !rows(list, FilterCourses.class).isEmpty());
        main.findViewById(R.id.rl_header_tag2).performClick();
        waitFor(() -> !rows(list, ClassExamInstructionInfo.class).isEmpty());
        // The guide is one row, the first ClassExamInstructionInfo item.
        return row(list, rows(list, ClassExamInstructionInfo.class).get(0));
    }

    /** List positions whose item is of the given type. */
    private static List<Integer> rows(ListView list, Class<?> type) {
        List<Integer> out = new ArrayList<>();
        // The adapter is null before the first load, so an empty list lets waitFor keep polling.
        if (list.getAdapter() == null) return out;
        // Positions use the list's own numbering, including any header rows, so they can be passed
        // straight to setSelection and performItemClick.
        for (int p = 0; p < list.getAdapter().getCount(); p++) if (type.isInstance(list.getAdapter().getItem(p))) out.add(p);
        return out;
    }

    /** The row view shown at a list position (scrolled into view). */
    private static View row(ListView list, int position) {
        // setSelection does not lay the rows out at once, so the wait lasts until the position is
        // in the visible range.
        list.setSelection(position);
        waitFor(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        // Children are numbered from the first visible row, so the child index is the position
        // minus getFirstVisiblePosition.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static FilterCourses course(ListView list, int position) {
        return (FilterCourses) list.getAdapter().getItem(position);
    }

    private static Intent clickCourse(MainActivityNew main, ListView list, String title) {
        for (int p : rows(list, FilterCourses.class)) {
            if (course(list, p).getCourseBase().getName().equals(title)) {
                // performItemClick takes the row view, its position and its id; the position
                // doubles as the id.
                list.performItemClick(row(list, p), p, p);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // Fails with the title as message when no course row has that title.
        throw new AssertionError(title);
    }

    /** The user's pull-up gesture at the end of the list. */
    private static void pullUp(PullToRefreshListView pt) {
        ListView list = pt.getRefreshableView();
        row(list, list.getCount() - 2); // the last row above the list's own loading footer
        // The gesture is a DOWN 10 px above the bottom, ten MOVE steps of 40 px each 20 ms apart
        // (400 px up in all), then UP at 300 ms. That is a long enough upward drag for the list to
        // load its next page.
        long t = SystemClock.uptimeMillis();
        float x = pt.getWidth() / 2f, y = pt.getHeight() - 10;
        pt.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) pt.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        pt.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String get(String path) throws Exception {
        // Reads the whole reply as one string; the path carries its own query parameters.
        try (InputStream in = new URL("http://203.0.113.10:9090/alms-zxapi/api/" + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
