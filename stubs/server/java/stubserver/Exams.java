// Server stand-in: course, class and stand-alone exams and exercises, answer saving, grading and paper review.
package stubserver;

import com.google.gson.JsonElement;
import stubserver.Store.Clazz;
import stubserver.Store.Course;
import stubserver.Store.MyExam;
import stubserver.Store.Paper;
import stubserver.Store.Question;

import java.util.*;
import java.util.function.Function;

final class Exams {
    private static final int MAX_ATTEMPTS = 2;
    private final Store s;

    Exams(Store s) { this.s = s; }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("/course/exam/examInfo", this::courseExamInfo);
        r.put("/course/exam/buildTest", q -> exercise(course(q).test));
        r.put("/course/exam/buildExam", q -> open(q, "course", course(q).id, course(q).exam, course(q).limited_time));
        r.put("/course/exam/examScore", q -> score(q, "course", q.i("courseId", -1)));
        r.put("/clazz/myClazzExam", this::classExamInfo);
        r.put("/clazz/toClazzTest", q -> exercise(clazz(q).test));
        r.put("/clazz/toClazzExam", q -> open(q, "class", clazz(q).id, clazz(q).exam, clazz(q).limited_time));
        r.put("/clazz/clazzScore", q -> score(q, "class", q.i("classId", -1)));
        r.put("/myExam/myExam", this::myExams);
        r.put("/myExam/beginMyExamTest", q -> exercise(myExam(q).test));
        r.put("/myExam/beginMyExam", q -> open(q, "myexam", myExam(q).id, myExam(q).exam, myExam(q).limited_time));
        r.put("/myExam/myExamScore", q -> score(q, "myexam", q.i("myexamId", -1)));
        r.put("/submitAnswer/submitSingleAnswer", this::submitSingleAnswer);
        r.put("/submitAnswer/savePaper", this::savePaper);
        r.put("/submitAnswer/submitPaper", this::submitPaper);
        r.put("/paperResult/testPaper", this::review);
    }

    private Course course(Req q) { return s.course(q.i("courseId", -1)); }
    private Clazz clazz(Req q) { return s.clazz(q.i("classId", -1)); }
    private MyExam myExam(Req q) { return s.myExam(q.i("myexamId", -1)); }

    /** The student's handed-in papers for one exam, oldest first. */
    private List<Paper> closed(String kind, int target, int student) {
        List<Paper> out = new ArrayList<>();
        for (Paper p : s.papers) if (p.closed && p.kind.equals(kind) && p.target == target && p.student == student) out.add(p);
        return out;
    }

    private String lastScore(List<Paper> done) { return done.isEmpty() ? "0" : String.valueOf(done.get(done.size() - 1).score); }

    /** An exercise paper: graded on the device, nothing kept. */
    private Object exercise(List<Integer> qs) { return s.paperJson(0, 0, 0, qs, new HashMap<>(), false); }

    /** The open paper of this exam for the student, or a new one; answered lists what was saved so far. */
    private Object open(Req q, String kind, int target, List<Integer> qs, int limited) {
        int student = q.i("studentId", -1);
        Paper p = null;
        for (Paper o : s.papers) if (!o.closed && o.kind.equals(kind) && o.target == target && o.student == student) p = o;
        if (p == null) {
            p = new Paper();
            p.id = s.nextPaper++; p.kind = kind; p.target = target; p.student = student; p.questions = qs; p.limited = limited;
            s.papers.add(p);
        }
        return s.paperJson(p.id, p.limited, p.used, p.questions, p.answers, false);
    }

    /** ExamResult of the student's last handed-in paper. */
    private Object score(Req q, String kind, int target) {
        List<Paper> done = closed(kind, target, q.i("studentId", -1));
        if (done.isEmpty()) return Store.obj("score", "0", "usedTime", "0", "testpaperId", "");
        Paper p = done.get(done.size() - 1);
        return Store.obj("score", String.valueOf(p.score), "usedTime", String.valueOf(p.used), "testpaperId", String.valueOf(p.id));
    }

    private Object courseExamInfo(Req q) {
        Course c = course(q);
        List<Paper> done = closed("course", c.id, q.i("studentId", -1));
        return Store.obj("times", done.size() >= MAX_ATTEMPTS ? done.size() : 0,
                "msg", done.size() >= MAX_ATTEMPTS ? "您已没有考试次数" : "",
                "totalScore", lastScore(done), "examedTimes", done.size(),
                "testInfo", c.is_test == 0 ? "暂无练习" : "共" + c.test.size() + "道练习题，可反复练习。",
                "examInfo", c.is_exam == 0 ? "暂无考试" : "共" + c.exam.size() + "道题，限时" + c.limited_time / 60 + "分钟，共两次机会，六十分及格。");
    }

    private Object classExamInfo(Req q) {
        Clazz c = clazz(q);
        List<Paper> done = closed("class", c.id, q.i("studentId", -1));
        return Store.obj("clazz", s.clazzJson(c), "clazzLearningSetting", Store.obj("is_test", c.is_test, "is_exam", c.is_exam),
                "totalScore", lastScore(done), "examedTimes", done.size());
    }

    /** {myExam:[...]} for the exams assigned to the student; none leaves myExam out (the app's empty view). */
    private Object myExams(Req q) {
        int student = q.i("studentId", -1);
        List<JsonElement> out = new ArrayList<>();
        for (MyExam e : s.d.myExams) {
            if (!e.students.contains(student)) continue;
            out.add(Store.obj("id", e.id, "name", e.name, "img_path", e.img, "end_time", e.end_time, "description", e.description,
                    "is_test", e.is_test, "year", String.valueOf(Store.epoch(e.deadline)),
                    "creator_userid", closed("myexam", e.id, student).size(),
                    "require_test", e.require_test, "require_exam", e.require_exam));
        }
        return Store.obj("myExam", out.isEmpty() ? null : Store.arr(out));
    }

    private Paper openPaper(Req q) {
        Paper p = s.paper(q.i("testpaperId", -1));
        return p == null || p.closed ? null : p;
    }

    /** Stores or overwrites one answer; an empty answer means unanswered. */
    private Object submitSingleAnswer(Req q) {
        Paper p = openPaper(q);
        int question = q.i("questionId", -1);
        if (p == null || !p.questions.contains(question)) return Store.result(false, "提交失败");
        String answer = q.s("myAnswer").toUpperCase();
        if (answer.isEmpty()) p.answers.remove(question); else p.answers.put(question, answer);
        return Store.result(true, "success");
    }

    private Object savePaper(Req q) {
        Paper p = openPaper(q);
        if (p == null) return Store.result(false, "保存失败");
        p.used += Math.max(0, q.i("usedTime", 0));
        return Store.result(true, "success");
    }

    /** Grades the stored answers (exact letters score the question), closes the paper and counts the attempt. */
    private Object submitPaper(Req q) {
        Paper p = s.paper(q.i("testpaperId", -1));
        if (p == null) return Store.result(false, "交卷失败");
        if (!p.closed) {
            p.used += Math.max(0, q.i("usedTime", 0));
            p.score = 0;
            for (int id : p.questions) {
                Question question = s.question(id);
                if (question.answer.equals(p.answers.get(id))) p.score += question.score;
            }
            p.closed = true;
        }
        return Store.obj("score", String.valueOf(p.score), "usedTime", p.used);
    }

    /** The paper with every question's answer in question order ("" when unanswered). */
    private Object review(Req q) {
        Paper p = s.paper(q.i("testpaperId", -1));
        if (p == null) return s.paperJson(0, 0, 0, new ArrayList<>(), new HashMap<>(), true);
        return s.paperJson(p.id, p.limited, p.used, p.questions, p.answers, true);
    }
}
