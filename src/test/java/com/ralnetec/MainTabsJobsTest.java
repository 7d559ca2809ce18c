/*
 * Exercises the five tabs of MainActivity2 and the screens they open under Robolectric, against
 * the test server's fixed data. openMain2 logs a student in and builds the main screen; the
 * helpers then find the fragment in the body container, the course strips, the catalogue list or
 * an arena page, and every check waits on a visible result (row counts, toasts, child counts)
 * rather than on time. Intents recorded by shadowOf are checked with started and, where the test
 * goes on, fed to Robolectric.buildActivity, since started screens are not launched by themselves.
 * get reads server state directly to confirm a submission.
 */
package com.ralnetec;

import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnetec.Activity.GoneleiActivity;
import com.ralnetec.Activity.MainActivity2;
import com.ralnetec.Activity.RankingGoneleiActivity;
import com.ralnetec.Activity.SearchActivity;
import com.ralnetec.Activity.VisualizationCourseActivity;
import com.ralnetec.Fragment.Dati;
import com.ralnetec.Fragment.Lesson;
import com.ralnetec.Fragment.gonglei.DetailGongleiFragment;
import com.ralnetec.Fragment.gonglei.ResultGongleiFragment;
import com.ralnetec.Widget.MyStickyNavLayout;
import com.ralnetec.Widget.RoundProgressBar;
import com.ralnetec.adpter.BgAdapter;
import com.ralnetec.bean.FilterCourses;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.WeeklyOneLessonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabs of MainActivity2: old home, course catalogue, search, arena quiz, arena ranking. */
public class MainTabsJobsTest extends ServerTestBase {

    /** The main screen as a third-party login leaves it: the student's id and token stored, not a visitor. */
    private static MainActivity2 openMain2(String user) {
        logIn(user, "123456");
        // The activity is built without an intent, so it reads the student's identity only from
        // what logIn stored.
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    private static Intent started(Class<?> screen, Intent next) {
        // Asserting the target class and returning the intent lets a caller check and use the
        // intent in one expression.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static android.support.v4.app.Fragment body(MainActivity2 main) {
        // The tabs swap fragments in base_body, so this returns whichever tab is current at the
        // time of the call.
        return main.getSupportFragmentManager().findFragmentById(R.id.base_body);
    }

    private static RecyclerView strip(MainActivity2 main, int containerId) {
        android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentById(containerId);
        // Returns null while the fragment is absent or its view not yet created, so wait
        // conditions can call it before the strips have loaded.
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recycler_view);
    }

    private static PullToRefreshListView catalogue(MainActivity2 main) {
        main.findViewById(R.id.foot_1_RadioButton).performClick();
        waitFor(() -> body(main) instanceof Lesson && body(main).getView() != null);
        // The catalogue list is the mFrameLayout field of the sticky layout, not a view looked up
        // by id.
        return ((MyStickyNavLayout) body(main).getView().findViewById(R.id.MyStickyNavLayout)).mFrameLayout;
    }

    /** Course names in a pull-to-refresh list (its header and footer rows left out). */
    private static String names(PullToRefreshListView list) {
        StringBuilder sb = new StringBuilder();
        ListView lv = list.getRefreshableView();
        // Positions 0 and count-1 are the header and footer rows, so the loop reads only course
        // rows; with a count of 10 it reads positions 1 to 8, and with no adapter it yields an
        // empty string.
        for (int i = 1; lv.getAdapter() != null && i < lv.getAdapter().getCount() - 1; i++)
            sb.append(((FilterCourses) lv.getAdapter().getItem(i)).getCourseBase().getName()).append(';');
        return sb.toString();
    }

    private static int rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        // Minus two for header and footer, so a count of 10 gives 8; -1 without an adapter keeps a
        // wait for 0 rows from passing before any adapter is set.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - 2;
    }

    /** Taps a filter box and waits until the list shows the server's answer. */
    private static void filter(MainActivity2 main, PullToRefreshListView list, int box, int expectedRows) {
        ((CheckBox) body(main).getView().findViewById(box)).performClick();
        // The wait is on the expected row count, since the click only sends the filtered request.
        waitFor(() -> rows(list) == expectedRows);
    }

    /** The user's pull-up gesture at the end of the list. */
    private static void pullUp(PullToRefreshListView ptr) {
        ListView lv = ptr.getRefreshableView();
        // Waiting for any refresh in progress to end lets the gesture start from an idle list.
        waitFor(() -> !ptr.isRefreshing());
        lv.setSelection(lv.getAdapter().getCount() - 2);
        // Selecting the second-to-last row scrolls the list down; the gesture is sent only once
        // the footer at count-1 is the last visible row, that is, once the list sits at its end.
        waitFor(() -> lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1);
        long t = SystemClock.uptimeMillis();
        // One press at y=300, thirty moves from 280 down to -300 in steps of 20, then a release at
        // -300: a steady 600-pixel upward drag, all events sharing time t.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 280; y >= -300; y -= 20)
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -300, 0));
    }

    private static Fragment arenaPage(GoneleiActivity g) {
        Fragment f = g.getFragmentManager().findFragmentById(R.id.fragment_contain);
        // Arena pages live in the framework fragment manager, unlike the main screen's support
        // fragments; null until the page has its view.
        return f == null || f.getView() == null ? null : f;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL("http://203.0.113.10:9090/alms-zxapi/api/" + path).openStream()) {
            // The \A delimiter makes next() return the whole response body as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The old home fills its strips from filterCourse; a course opens its screen, the arena strip swaps in 攻擂. */
    @Test
    public void oldHomeShowsCourseStripsAndTheArenaStrip() {
        MainActivity2 main = openMain2("student1");
        waitFor(() -> strip(main, R.id.sample_content_fragment1) != null && strip(main, R.id.sample_content_fragment2) != null
                && strip(main, R.id.sample_content_fragment1).getChildCount() > 0);
        // The strip counts show that each strip is filled from its own kind of course.
        assertEquals(2, strip(main, R.id.sample_content_fragment1).getAdapter().getItemCount()); // visual courses
        assertEquals(3, strip(main, R.id.sample_content_fragment2).getAdapter().getItemCount()); // animations
        assertEquals(3, strip(main, R.id.sample_content_fragment3).getAdapter().getItemCount()); // arena images

        strip(main, R.id.sample_content_fragment1).getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent course = started(VisualizationCourseActivity.class, nextStarted(main));
        // The first child of the visual-course strip is course id 2, so the strip lists the newest
        // visual course first.
        assertEquals(2, course.getIntExtra("id", -1)); // the newest visual course

        waitFor(() -> strip(main, R.id.sample_content_fragment3).getChildCount() > 0);
        strip(main, R.id.sample_content_fragment3).getChildAt(0).findViewById(R.id.imageView).performClick();
        // Tapping an arena image replaces the body with the quiz fragment and sets the header
        // title.
        waitFor(() -> body(main) instanceof Dati);
        assertEquals("攻擂", text(main.getWindow().getDecorView(), R.id.show_lesson_title));
    }

    /** The catalogue tab lists courses, a filter narrows the list, a row opens the course. */
    @Test
    public void catalogueFiltersCoursesAndOpensOne() {
        MainActivity2 main = openMain2("student1");
        PullToRefreshListView list = catalogue(main);
        // The first page holds 8 courses.
        waitFor(() -> rows(list) == 8);
        assertTrue(names(list), names(list).startsWith("基层社会治理创新;网络安全基础知识;新时代公文写作规范;")); // newest first

        filter(main, list, R.id.check_box_eye, 2); // 可视化 = assembleType 3
        assertEquals("数字经济发展概览;文化遗产保护与传承;", names(list));
        // The header line spells out the current sort, range and type choices after the filter.
        assertEquals("最新·全部·可视化", text(body(main).getView(), R.id.textView1));

        // Position 1 is the first course under the header row.
        list.getRefreshableView().performItemClick(null, 1, 0);
        Intent course = started(VisualizationCourseActivity.class, nextStarted(main));
        assertEquals(2, course.getIntExtra("id", -1));
        assertEquals("数字经济发展概览", course.getStringExtra("title"));
    }

    /** Catalogue rules: paging up to the end ("无更多数据"), and a filter with no course shows the placeholder. */
    @Test
    public void catalogueRulesPagingEndAndEmptyFilter() {
        MainActivity2 main = openMain2("student1");
        PullToRefreshListView list = catalogue(main);
        waitFor(() -> rows(list) == 8);
        pullUp(list);
        // One pull-up loads the rest, 4 more rows for 12 in all; the second pull finds nothing and
        // only shows the no-more-data toast, leaving the count at 12.
        waitFor(() -> rows(list) == 12);
        pullUp(list);
        waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(list));

        filter(main, list, R.id.check_box_threescreen, 2);
        ((CheckBox) body(main).getView().findViewById(R.id.check_box_war)).performClick();
        // With the second filter no course matches, and the list's wrapped adapter becomes the
        // placeholder BgAdapter instead of the course adapter.
        waitFor(() -> ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter() instanceof BgAdapter);
        list.getRefreshableView().performItemClick(null, 1, 0); // the placeholder row opens no course of the old list
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The header icon opens search; hot words arrive, a keyword finds its course and enters the history. */
    @Test
    public void searchShowsHotWordsFindsCoursesAndKeepsHistory() {
        MainActivity2 main = openMain2("student1");
        catalogue(main);
        main.findViewById(R.id.show_lesson_rightImage).performClick();
        // The search screen is built from the intent the main screen recorded, so it starts
        // exactly as launched from the header.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class, nextStarted(main))).setup().get();

        ViewGroup hot = (ViewGroup) search.findViewById(R.id.MyHorizontalScrollView_search);
        waitFor(() -> hot.getChildCount() > 0);
        // The hot words sit in the single child of the horizontal scroll view, five of them, first
        // "公文".
        ViewGroup words = (ViewGroup) hot.getChildAt(0);
        assertEquals(5, words.getChildCount());
        assertEquals("公文", text(words.getChildAt(0), R.id.text_view_hot));

        ((EditText) search.findViewById(R.id.show_lesson_EditText)).setText("网络");
        search.findViewById(R.id.show_lesson_right_text).performClick(); // reads 搜索 now
        PullToRefreshListView results = (PullToRefreshListView) search.findViewById(R.id.search_result_l);
        waitFor(() -> results.getVisibility() == View.VISIBLE && rows(results) == 1);
        assertEquals("网络安全基础知识;", names(results));
        // The history in preferences "jilu" under "list" is a comma-terminated list of keywords,
        // newest first.
        assertEquals("网络,", search.getSharedPreferences("jilu", 0).getString("list", null));

        results.getRefreshableView().performItemClick(null, 1, 0);
        // A search result opens WeeklyOneLessonActivity with course id 6, a different screen from
        // the catalogue's.
        assertEquals(6, started(WeeklyOneLessonActivity.class, nextStarted(search)).getIntExtra("id", -1));
    }

    /** Search rules: a keyword without match and one with a special character find nothing. */
    @Test
    public void searchRulesNoMatchAndSpecialCharacters() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = (EditText) search.findViewById(R.id.show_lesson_EditText);
        box.setText("天文");
        search.findViewById(R.id.show_lesson_right_text).performClick();
        waitFor(() -> "未查到与关键字相关的记录".equals(ShadowToast.getTextOfLatestToast()));
        // The result list stays hidden when nothing matches.
        assertEquals(View.GONE, search.findViewById(R.id.search_result_l).getVisibility());

        box.setText("网络!");
        search.findViewById(R.id.show_lesson_right_text).performClick();
        // No wait here: the special-character toast appears at once on the click, before any
        // server request.
        assertEquals("不允许输入特殊符号！", ShadowToast.getTextOfLatestToast());
    }

    /** Search rule: the keyboard's search key searches the typed keyword, sent whole even with an '&'. */
    @Test
    public void searchKeyOfTheKeyboardSearchesTheTypedKeywordWhole() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = (EditText) search.findViewById(R.id.show_lesson_EditText);
        PullToRefreshListView results = (PullToRefreshListView) search.findViewById(R.id.search_result_l);
        shadowOf(search).setCurrentFocus(box); // the user types in the box
        box.setText("网络");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> results.getVisibility() == View.VISIBLE && rows(results) > 0);
        assertEquals("网络安全基础知识;", names(results));
        assertEquals("网络,", search.getSharedPreferences("jilu", 0).getString("list", null));

        box.setText("网络&安全"); // no course holds it; cut at the '&' it would find 网络安全基础知识
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The no-match toast appears only if the keyword, '&' included, reaches the server in one
        // piece.
        waitFor(() -> "未查到与关键字相关的记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, results.getVisibility());
    }

    /** Search rule: the saved history (newest first) shows newest first on reopening; a search drops the oldest of 8. */
    @Test
    public void searchHistoryKeepsTheNewestEightNewestFirstAcrossReopenings() {
        // Eight saved entries, k8 newest, are committed before the screen is built so that it
        // reads them when created.
        RuntimeEnvironment.getApplication().getSharedPreferences("jilu", 0).edit().putString("list", "k8,k7,k6,k5,k4,k3,k2,k1,").commit();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = (ListView) search.findViewById(R.id.search_listView);
        assertEquals("k8", history.getAdapter().getItem(0));
        ((EditText) search.findViewById(R.id.show_lesson_EditText)).setText("网络");
        search.findViewById(R.id.show_lesson_right_text).performClick();
        waitFor(() -> search.getSharedPreferences("jilu", 0).getString("list", "").startsWith("网络"));
        // The new keyword goes to the front and the oldest entry, k1, is dropped, so the list
        // stays at eight.
        assertEquals("网络,k8,k7,k6,k5,k4,k3,k2,", search.getSharedPreferences("jilu", 0).getString("list", null));
    }

    /** An arena opens, is answered question by question, and the result is submitted. */
    @Test
    public void arenaQuizScoresTheAnswersAndSubmitsThem() throws Exception {
        MainActivity2 main = openMain2("student1");
        main.findViewById(R.id.foot_2_RadioButton).performClick();
        waitFor(() -> body(main) instanceof Dati && body(main).getView() != null);
        ListView arenas = (ListView) body(main).getView().findViewById(R.id.lv_gonglei);
        // Two arenas are listed; the row at index 1 is the one with no challengers yet.
        waitFor(() -> arenas.getChildCount() == 2);
        assertEquals("已有0人闯关", text(arenas.getChildAt(1), R.id.item_gonglei_num));

        arenas.performItemClick(arenas.getChildAt(1), 1, 0);
        Intent open = started(GoneleiActivity.class, nextStarted(main));
        GoneleiActivity arena = Robolectric.buildActivity(GoneleiActivity.class, open).setup().get();
        waitFor(() -> arenaPage(arena) != null);
        assertEquals("第二期：安全知识擂台", text(arena.getWindow().getDecorView(), R.id.tv_week_title));
        arena.findViewById(R.id.start_gonglei).performClick();

        int[] picks = {R.id.select_B, R.id.select_C, R.id.select_B, R.id.select_B, R.id.select_A}; // right, right, right, right, wrong
        for (int i = 0; i < picks.length; i++) {
            // A final copy of the 1-based page number is captured by the wait lambda; each answer
            // is clicked only once its page is showing.
            final int page = i + 1;
            waitFor(() -> arenaPage(arena) instanceof DetailGongleiFragment && ((DetailGongleiFragment) arenaPage(arena)).getCurrentPage() == page);
            arenaPage(arena).getView().findViewById(picks[i]).performClick();
        }
        waitFor(() -> arenaPage(arena) instanceof ResultGongleiFragment);
        View result = arenaPage(arena).getView();
        // Four right answers out of five give a score of 80, so each question is worth 20 points.
        assertEquals("80", text(result, R.id.tv_sore));
        assertEquals("4", text(result, R.id.tv_answer_right));
        // The progress bar is waited on rather than asserted at once, since it reaches its value
        // after the result page appears.
        waitFor(() -> ((RoundProgressBar) result.findViewById(R.id.gonglei_roundProgressBar)).getProgress() == 100);

        String list = get("leiTai/leitaiList?studentId=1");
        // The server's arena list for student 1 now reports one challenger and marks the arena as
        // joined, confirming the result was submitted.
        assertTrue(list, list.contains("\"joinCount\":1,\"join_flag\":1"));
        result.findViewById(R.id.ranking).performClick();
        // The arena id is passed to the ranking screen as the string "2", not as an int extra.
        assertEquals("2", started(RankingGoneleiActivity.class, nextStarted(arena)).getStringExtra("leitai_id"));
    }

    /** An arena's ranking button lists its challengers best first, with the student's own place. */
    @Test
    public void arenaRankingListsChallengersBestFirst() {
        MainActivity2 main = openMain2("student4");
        main.findViewById(R.id.foot_2_RadioButton).performClick();
        waitFor(() -> body(main) instanceof Dati && body(main).getView() != null);
        ListView arenas = (ListView) body(main).getView().findViewById(R.id.lv_gonglei);
        waitFor(() -> arenas.getChildCount() == 2);
        // The ranking opens from the text view in the first arena row, not from a tap on the row
        // itself.
        arenas.getChildAt(0).findViewById(R.id.item_exam_text).performClick();

        Intent open = started(RankingGoneleiActivity.class, nextStarted(main));
        RankingGoneleiActivity ranking = Robolectric.buildActivity(RankingGoneleiActivity.class, open).setup().get();
        ListView rows = (ListView) ranking.findViewById(R.id.lv_gonglei_ranking);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("王芳", text(rows.getChildAt(0), R.id.item_gonglei_name));
        assertEquals("80分", text(rows.getChildAt(0), R.id.item_gonglei_sorce));
        // The time taken is shown as minutes and seconds, with the top row's 80 points first.
        assertEquals("1分35秒", text(rows.getChildAt(0), R.id.item_gonglei_time));
        assertEquals("赵强", text(rows.getChildAt(1), R.id.item_gonglei_name));
        View page = ranking.getWindow().getDecorView();
        assertEquals("排名第2位", text(page, R.id.tv_gonglei_ranking_num));
        // The student's own place is second of two, shown together with the share of challengers
        // beaten this week, here 0%.
        assertEquals("本周击败0%攻擂者", text(page, R.id.tv_gonglei_ranking_percent));
    }

    /** Arena ranking rule: a student without an attempt gets the server's message and no place. */
    @Test
    public void arenaRankingRuleNoAttemptNoPlace() {
        logIn("student1", "123456");
        Intent open = new Intent().putExtra("leitai_id", "1");
        // The ranking screen is opened directly with only an arena id, for a student who has not
        // attempted that arena.
        RankingGoneleiActivity ranking = Robolectric.buildActivity(RankingGoneleiActivity.class, open).setup().get();
        View page = ranking.getWindow().getDecorView();
        // The no-place text replaces the rank, and the percent line carries the server's message
        // instead of a share.
        waitFor(() -> text(page, R.id.tv_gonglei_ranking_num).equals("暂无排名"));
        assertEquals("您还没有参加本期攻擂", text(page, R.id.tv_gonglei_ranking_percent));
    }
}
