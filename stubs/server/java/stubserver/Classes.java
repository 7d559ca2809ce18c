// Server stand-in: the student's class (clazz/*): classes, class courses, ranking, address book and discussion.
package stubserver;

import com.google.gson.JsonElement;
import stubserver.Store.Clazz;
import stubserver.Store.Comment;
import stubserver.Store.Course;
import stubserver.Store.Rec;
import stubserver.Store.User;

import java.util.*;
import java.util.function.Function;

final class Classes {
    private final Store s;

    Classes(Store s) { this.s = s; }

    /**
     * Each put binds a path in the shared route map, so a later put of the same path would replace
     * the earlier handler.
     */
    void register(Map<String, Function<Req, Object>> r) {
        r.put("/clazz/myClazz", this::myClazz);
        r.put("/clazz/myClazzCourse", this::myClazzCourse);
        r.put("/clazz/myClazzRanking", this::ranking);
        r.put("/clazz/myClazzBook", this::book);
        r.put("/clazz/myClazzComment", this::comments);
        r.put("/clazz/myClazzAddComment", this::addComment);
    }

    private Object myClazz(Req q) {
        List<JsonElement> out = new ArrayList<>();
        // One entry per class the student belongs to, carrying the member count.
        for (Clazz c : s.classesOf(q.i("studentId", -1)))
            out.add(Store.obj("error_code", "0", "msg", "", "clazz", s.clazzJson(c), "studentNum", c.members.size()));
        // A student in no class gets a one-element array holding the failure result.
        if (out.isEmpty()) out.add(Store.result(false, "暂无班级"));
        return Store.arr(out);
    }

    /** The class's courses with the student's progress; an empty page is the app's "暂无课程". */
    private Object myClazzCourse(Req q) {
        Clazz c = s.clazz(q.i("classId", -1));
        int student = q.i("studentId", -1);
        List<JsonElement> out = new ArrayList<>();
        // A missing class or an empty page yields no items, which turns into the failure result
        // below.
        if (c != null) for (int id : Store.page(c.courses, q)) out.add(s.courseItem(s.course(id), student));
        return out.isEmpty() ? Store.result(false, "暂无课程") : Store.arr(out);
    }

    /**
     * Row 0 is the asking student, then every member by learning time on the class's courses (most first).
     * Fields reused: zzmm rank, gwylb learning time, user_id finished courses, county unfinished courses,
     * study_group "2" once the student has learning time (else the own panel shows "暂无排名").
     */
    private Object ranking(Req q) {
        Clazz c = s.clazz(q.i("classId", -1));
        if (c == null) return Store.arr(new ArrayList<>());
        List<int[]> rows = new ArrayList<>(); // student, seconds, finished, unfinished
        for (int m : c.members) {
            int[] row = {m, 0, 0, 0};
            for (int id : c.courses) {
                Rec r = s.rec(m, id);
                Course course = s.course(id);
                if (r != null) row[1] += r.learned;
                // Each course adds to exactly one of finished (index 2) or unfinished (index 3); a
                // course without a record counts as unfinished.
                row[r != null && Store.finished(r, course) ? 2 : 3]++;
            }
            rows.add(row);
        }
        // Negating the seconds sorts most time first; ties fall back to the lower student id, e.g.
        // students 5 and 3 at 120 s and 7 at 0 s give 3, 5, 7.
        rows.sort(Comparator.comparingInt((int[] row) -> -row[1]).thenComparingInt(row -> row[0]));
        List<JsonElement> out = new ArrayList<>();
        int me = q.i("studentId", -1);
        for (int i = 0; i < rows.size(); i++) {
            JsonElement row = rankRow(rows.get(i), i + 1);
            // The asker's row is inserted at the front and still added at its ranked place, so it
            // appears twice.
            if (rows.get(i)[0] == me) out.add(0, row);
            out.add(row);
        }
        return Store.arr(out);
    }

    private JsonElement rankRow(int[] row, int rank) {
        User u = s.student(row[0]);
        // Learning time is shown in whole minutes by integer division: 150 seconds gives "2分钟".
        return Store.obj("student", Store.obj("id", u.studentId, "name", u.name, "little_img", u.avatar, "zzmm", String.valueOf(rank),
                "gwylb", (row[1] / 60) + "分钟", "user_id", row[2], "county", String.valueOf(row[3]),
                "study_group", row[1] > 0 ? "2" : "1"));
    }

    private Object book(Req q) {
        Clazz c = s.clazz(q.i("classId", -1));
        List<JsonElement> out = new ArrayList<>();
        if (c != null) for (int m : Store.page(c.members, q)) {
            User u = s.student(m);
            out.add(Store.obj("student", s.studentJson(u), "company", u.company));
        }
        return Store.arr(out);
    }

    private Object comments(Req q) {
        int classId = q.i("classId", -1), student = q.i("studentId", -1);
        List<Comment> all = new ArrayList<>();
        for (Comment m : s.d.classComments) if (m.target == classId) all.add(m);
        // Ordered by time, then id, and the whole order reversed, so the newest comment comes
        // first and equal times put the higher id first.
        all.sort(Comparator.comparing((Comment m) -> m.created_time).thenComparingInt(m -> m.id).reversed());
        List<JsonElement> out = new ArrayList<>();
        for (Comment m : Store.page(all, q)) out.add(s.commentJson(m, student));
        return Store.obj("commentList", Store.arr(out));
    }

    private Object addComment(Req q) {
        User u = s.student(q.i("studentId", -1));
        Clazz c = s.clazz(q.i("classId", -1));
        // An unknown student, an unknown class or empty content is refused before anything is
        // stored.
        if (u == null || c == null || q.s("content").isEmpty()) return Store.result(false, "发送失败");
        Comment m = new Comment();
        // The id takes the counter's current value, then the counter advances, so the next comment
        // gets a fresh one.
        m.id = s.nextComment++; m.target = c.id; m.author = u.studentId; m.content = q.s("content"); m.created_time = Store.now();
        s.d.classComments.add(m);
        return Store.result(true, "发送成功");
    }
}
