/*
 * Drives the class exercise, class exam, result and paper review screens, always starting from the
 * exam guide row of the class home. Answers are given by ticking CheckBoxes on the shown question
 * page and pressing its OK button, and they are checked on the answer card, in dialogs, on the
 * result screen and through the server's answeredNum. Scores follow from 25 points per question,
 * and exam timing is driven by advancing the main looper's clock. Helpers search view trees for
 * buttons and text, and a destroyed screen is checked for leftover broadcast receivers.
 */
package com.ralnetec;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnetec.Activity.ClassExerciseActivity;
import com.ralnetec.Activity.ExamActivity;
import com.ralnetec.Activity.MainActivityNew;
import com.ralnetec.Activity.ShiTiActivity;
import com.ralnetec.Activity.TestResult;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Class exercise, class exam, and score and paper review, started from the
 * exam guide (tag 2) of the class home. Class 1's exercise holds questions 1, 8, 12 (answers A, C, A) and
 * its exam questions 2, 5, 9, 13 (answers ABD, AB, B, A), 25 points each, 1800 seconds.
 */
public class ExamJobsTest extends ServerTestBase {

    @Test
    public void classExerciseIsScoredOnItsAnswerCard() {
        View guide = examGuide(logIn("student1", "123456"));
        // item_Button1 on the guide row starts the class exercise.
        guide.findViewById(R.id.item_Button1).performClick();
        Intent next = nextStarted((Activity) guide.getContext());
        assertEquals(ClassExerciseActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ClassExerciseActivity> screen = Robolectric.buildActivity(ClassExerciseActivity.class, next).setup();
        ClassExerciseActivity exercise = screen.get();
        waitFor(() -> exercise.getCurrentFragment() != null);
        assertEquals("0/3", exercise.dati_num.getText().toString());

        // Question 1 is answered A, which is right; answer() reads the current fragment anew for
        // each question.
        answer(exercise.getCurrentFragment().getView(), 0); // right
        // Question 8 is answered A against the key C.
        answer(exercise.getCurrentFragment().getView(), 0); // wrong: C
        // Two of the three questions have answers, right or wrong.
        assertEquals("2/3", exercise.dati_num.getText().toString());

        // The answer card goes back to question 1 with its answer ticked.
        exercise.findViewById(R.id.my_exam_foot_card_RelativeLayout).performClick();
        GridView card = cardGrid();
        // The card has one cell per exercise question.
        assertEquals(3, card.getCount());
        card.performItemClick(card.getChildAt(0), 0, 0);
        waitFor(() -> questionType(exercise.getCurrentFragment().getView()).startsWith("1."));
        assertTrue(options(exercise.getCurrentFragment().getView()).get(0).isChecked());

        exercise.findViewById(R.id.my_exam_foot_submit_RelativeLayout).performClick();
        String message = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // One right answer out of three gives 25, and question 12 is left unanswered.
        assertTrue(message, message.contains("您获得的分数为 25") && message.contains("您还有1道题没答"));
        // Also checks that the exercise screen dropped its broadcast receivers when destroyed.
        destroyed(screen);
    }

    @Test
    public void classExamAnswersGoToTheServerWhichScoresTheHandedInPaper() {
        ExamActivity exam = openExam(logIn("student1", "123456"));
        assertEquals("0/4", exam.dati_num.getText().toString());
        // Picks 0, 1 and 3 tick A, B and D for question 2.
        answer(page(exam), 0, 1, 3); // right
        answer(page(exam), 0);       // wrong: AB
        // Question 9 is answered B; question 5 before it was answered A against AB.
        answer(page(exam), 1);       // right
        answer(page(exam), 1);       // wrong: A
        assertEquals("4/4", exam.dati_num.getText().toString());
        // All four answers must be on the server before hand-in, because the server scores the
        // paper.
        waitFor(() -> answeredOnServer(1) == 4);

        TestResult result = handIn(exam);
        // Two right answers out of four at 25 points each give 50.
        assertEquals("50分", text(result, R.id.textView3));
    }

    @Test
    public void theExamClockGoesOnAfterAPauseAndTheBackKeyOnlyAsks() {
        ActivityController<ExamActivity> screen = examScreen(logIn("student1", "123456"));
        ExamActivity exam = screen.pause().resume().get();
        // Fifteen seconds of main-looper time pass after the pause and resume.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // From 1800 seconds (30:00), 15 seconds leave about 29:45, so the prefix "29:4" accepts
        // 29:40 to 29:49.
        assertTrue(text(exam, R.id.show_exam_time), text(exam, R.id.show_exam_time).startsWith("29:4"));

        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key only brings up a dialog; the exam stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(exam.isFinishing());
        destroyed(screen);
    }

    @Test
    public void aSavedExamResumesWithItsAnswersAndIsHandedInWhenTheTimeRunsOut() throws Exception {
        Intent home = logIn("student3", "123456");
        ActivityController<ExamActivity> saved = examScreen(home);
        ExamActivity exam = saved.get();
        answer(page(exam), 0, 1, 3); // right
        // The answer must reach the server before saving, because the reopened paper is read from
        // there.
        waitFor(() -> answeredOnServer(3) == 1);
        // Five seconds elapse before saving, and they count against the 1800.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        exam.findViewById(R.id.my_exam_foot_save_RelativeLayout).performClick();
        confirm();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(exam.isFinishing());
        // Runs the finished screen through its remaining lifecycle before the exam is opened
        // again.
        saved.pause().stop().destroy(); // as the device ends a finished screen

        ExamActivity again = openExam(home);
        assertEquals("1/4", again.dati_num.getText().toString());
        List<CheckBox> first = options(page(again));
        assertTrue(first.get(0).isChecked() && first.get(1).isChecked() && !first.get(2).isChecked() && first.get(3).isChecked());
        // After 5 + 1 seconds, 1800 - 6 = 1794 seconds, or 29:54, are left.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text(again, R.id.show_exam_time).startsWith("29:5")); // the saved time is used up

        // Advancing past the whole 1800 seconds makes the exam hand itself in and start the result
        // screen.
        ShadowLooper.idleMainLooper(1800, TimeUnit.SECONDS);
        TestResult result = Robolectric.buildActivity(TestResult.class, nextStarted(again)).setup().get();
        // Only question 2 was right, which gives 25.
        assertEquals("25分", text(result, R.id.textView3));
        // About one second of real time with looper idles lets late callbacks run, so that a
        // second hand-in would start another activity.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNull("handed in more than once", shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theScoreButtonLoadsTheScoreAndThePaperReviewShowsEachAnswer() {
        Intent home = logIn("student4", "123456");
        ExamActivity exam = openExam(home);
        answer(page(exam), 0, 1, 3); // right
        answer(page(exam), 0);       // wrong: AB
        waitFor(() -> answeredOnServer(4) == 2);
        // Questions 2 right and 5 wrong are on the server before hand-in, which gives 25.
        handIn(exam);

        View guide = examGuide(home);
        // After hand-in the guide row shows the score button.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.item_fenshu).getVisibility());
        guide.findViewById(R.id.item_fenshu).performClick();
        TestResult result = Robolectric.buildActivity(TestResult.class, nextStarted((Activity) guide.getContext())).setup().get();
        waitFor(() -> "25分".equals(text(result, R.id.textView3)));

        result.findViewById(R.id.look_ti).performClick();
        ShiTiActivity review = Robolectric.buildActivity(ShiTiActivity.class, nextStarted(result)).setup().get();
        waitFor(() -> review.getCurrentFragment() != null);
        // The first question in the review shows the key and the student's answer, both ABD.
        assertTrue(texts(review.getCurrentFragment().getView()).contains("正确答案：ABD    你的答案：ABD"));

        review.findViewById(R.id.my_exam_foot_card_RelativeLayout).performClick();
        GridView card = cardGrid();
        // Two of the four questions were answered.
        assertEquals("2/4", ((Button) card.getRootView().findViewById(R.id.cardCount)).getText().toString());
        // Position 2 is the third question, 9, which was left unanswered.
        card.performItemClick(card.getChildAt(2), 2, 0);
        waitFor(() -> texts(review.getCurrentFragment().getView()).contains("正确答案：B    你的答案：未作答"));
    }

    /** Opens the class home with the login's intent, taps tag 2 (考试指引) and returns its row. */
    private static View examGuide(Intent home) {
        // The login's intent opens the class home for the logged-in student.
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, home).setup().get();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lesson_list)).getRefreshableView();
        waitFor(() -> row(list, R.id.item_title) != null); // the course list of tag 1 is in first
        main.findViewById(R.id.rl_tag2).performClick();
        // Only the guide rows of tag 2 carry item_Button22, so its appearance shows that the tag
        // switch has loaded.
        waitFor(() -> row(list, R.id.item_Button22) != null);
        return row(list, R.id.item_Button22);
    }

    /**
     * Returns the first visible row that holds the given view id, or null when none does.
     */
    private static View row(ListView list, int viewId) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(viewId) != null) return list.getChildAt(i);
        return null;
    }

    /** Ends the screen and checks that it no longer listens for the logged-in-elsewhere broadcast. */
    private static void destroyed(ActivityController<? extends Activity> screen) {
        // A receiver counts as the screen's own when its class is declared inside the activity
        // class, which is how getEnclosingClass is compared.
        Activity activity = screen.pause().stop().destroy().get();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver.getClass().getEnclosingClass() == activity.getClass()));
    }

    /** Taps 考试 on the exam guide and waits for the first question. */
    private static ExamActivity openExam(Intent home) {
        return examScreen(home).get();
    }

    private static ActivityController<ExamActivity> examScreen(Intent home) {
        View guide = examGuide(home);
        guide.findViewById(R.id.item_Button22).performClick();
        // The exam is built from the intent that the guide's tap started.
        ActivityController<ExamActivity> screen = Robolectric.buildActivity(ExamActivity.class, nextStarted((Activity) guide.getContext())).setup();
        // Waits until the first question fragment sits in fragment_place.
        waitFor(() -> screen.get().getFragmentManager().findFragmentById(R.id.fragment_place) != null);
        return screen;
    }

    /** 交卷 and its confirmation; returns the result screen the exam opens. */
    private static TestResult handIn(ExamActivity exam) {
        exam.findViewById(R.id.my_exam_foot_submit_RelativeLayout).performClick();
        confirm();
        // After the confirmation the exam starts the result screen, which is then built from that
        // intent.
        return Robolectric.buildActivity(TestResult.class, nextStarted(exam)).setup().get();
    }

    private static View page(ExamActivity exam) {
        return exam.getFragmentManager().findFragmentById(R.id.fragment_place).getView();
    }

    /** The answers the server holds on the student's open class exam paper. */
    private static int answeredOnServer(int studentId) {
        // Asks the server for student's open exam paper in class 1, using the token held in
        // Api.token_value.
        try (InputStream in = new URL("http://203.0.113.10:9090/alms-zxapi/api/clazz/toClazzExam?classId=1&studentId="
                + studentId + "&token=" + Api.token_value).openStream()) {
            // Reads testPaper.answeredNum; a missing field or a failed request surfaces as a
            // RuntimeException.
            return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject()
                    .getAsJsonObject("testPaper").get("answeredNum").getAsInt();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Ticks the given options on the shown question page and presses its OK button. */
    private static void answer(View page, int... picks) {
        // Indexes count CheckBox children only, so 0 to 3 are A to D in layout order.
        List<CheckBox> boxes = options(page);
        for (int pick : picks) boxes.get(pick).performClick();
        page.findViewById(R.id.ok_btn).performClick();
        // waitFor is given a condition that holds at once, so it returns without waiting for
        // anything in particular.
        waitFor(() -> true);
    }

    private static List<CheckBox> options(View page) {
        ViewGroup group = page.findViewById(R.id.select_item_radioGroup);
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i) instanceof CheckBox) boxes.add((CheckBox) group.getChildAt(i));
        return boxes;
    }

    private static String questionType(View page) {
        return ((TextView) page.findViewById(R.id.test_paper_questions_type)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The grid of the answer card just shown, laid out so its cells exist. */
    private static GridView cardGrid() {
        // The answer card is the latest popup window, so this must run right after the card tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.numList_gridView);
        // Measuring with 0 specs (UNSPECIFIED) and laying out at 1000 by 1000 makes the grid
        // create its cells for getChildAt and performItemClick.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }

    /** Presses 确定 on the latest dialog. */
    private static void confirm() {
        // Fails if no Button labelled 确定 is found or if its click is not handled.
        assertTrue(clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    private static boolean clickButton(View view, String text) {
        // performClick returns false when the button has no click listener, and the search then
        // goes on through the rest of the tree.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (clickButton(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    private static String texts(View view) {
        // Buttons are TextViews too, so their labels are collected, with each child of a group
        // followed by a line break.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
        return all.toString();
    }
}
