// Server stand-in: course catalogue, search, detail and comments, and the student's course records (courseStudent/*).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.Store.Comment;
import stubserver.Store.Course;
import stubserver.Store.Rec;
import stubserver.Store.User;

import java.util.*;
import java.util.function.Function;

final class Courses {
    private final Store s;

    Courses(Store s) { this.s = s; }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("/course/filterCourse", this::filterCourse);
        r.put("/course/searchCourse", this::searchCourse);
        r.put("/course/toSearchCourse", q -> Store.obj("hotlist", new Gson().toJsonTree(s.d.hotKeys)));
        r.put("/course/getCourseInfo", this::getCourseInfo);
        r.put("/course/courseComment", this::courseComments);
        r.put("/courseStudent/selectedCourse", this::selectedCourse);
        r.put("/courseStudent/delMyCourse", this::delMyCourse);
        r.put("/courseStudent/operateCourse", this::operateCourse);
        r.put("/courseStudent/cancelStatus", this::cancelStatus);
        r.put("/courseStudent/ckgComment", this::ckgComment);
        r.put("/courseStudent/courseComment", this::addComment);
        r.put("/courseStudent/getStatus", q -> status(q.i("studentId", -1), q.i("courseId", -1)));
        r.put("/courseStudent/myCourse", this::myCourse);
        r.put("/courseStudent/getCourseCount", this::courseCount);
        r.put("/courseStudent/collectionCourse", this::collectionCourse);
        r.put("/courseStudent/delCollectionCourse", this::delCollectionCourse);
        r.put("/courseStudent/watchCourse", q -> watch(q.i("studentId", -1), q.i("courseId", -1), q.i("learnedTimes", 0)));
        r.put("/courseStudent/watchCourseOffline", this::watchOffline);
    }

    /** The student a course list is shown to: from studentId, else from the token (visitors get none). */
    private int viewer(Req q) {
        int id = q.i("studentId", -1);
        if (s.student(id) != null) return id;
        User u = s.tokenUser(q.token());
        return u == null ? -1 : u.studentId;
    }

    private JsonElement items(List<Course> cs, int student) {
        List<JsonElement> out = new ArrayList<>();
        for (Course c : cs) out.add(s.courseItem(c, student));
        return Store.arr(out);
    }

    private Object filterCourse(Req q) {
        List<Course> cs = new ArrayList<>();
        for (Course c : s.d.courses)
            if (match(q, "assembleType", c.assemble_type) && match(q, "domain", c.domain) && match(q, "cycle", c.cycle)
                    && match(q, "timeScope", c.time_scope)) cs.add(c);
        String best = q.s("best");
        Comparator<Course> order = best.equals("1") ? Comparator.comparingInt((Course c) -> c.viewed_num)
                : best.equals("2") ? Comparator.comparingInt((Course c) -> c.ckgood_num)
                : Comparator.comparing((Course c) -> c.created_time);
        cs.sort(order.reversed().thenComparingInt(c -> c.id));
        return items(Store.page(cs, q), viewer(q));
    }

    private static boolean match(Req q, String key, String value) { return q.s(key).isEmpty() || q.s(key).equals(value); }

    /** Name, teacher or intro containing the words; an empty query or the text "null" lists every course. */
    private Object searchCourse(Req q) {
        String text = q.s("queryString");
        List<Course> cs = new ArrayList<>();
        for (Course c : s.d.courses)
            if (text.isEmpty() || text.equals("null") || c.name.contains(text) || c.teacher_name.contains(text) || c.intro.contains(text))
                cs.add(c);
        return items(Store.page(cs, q), viewer(q));
    }

    private JsonObject status(int student, int course) {
        return Store.obj("selected", s.rec(student, course) != null ? "1" : "0",
                "collection", s.marks(student, 3).contains(course) ? "1" : "0",
                "praise", s.marks(student, 2).contains(course) ? "1" : "0",
                "download", s.marks(student, 1).contains(course) ? "1" : "0");
    }

    private Object getCourseInfo(Req q) {
        Course c = s.course(q.i("id", -1));
        if (c == null) return Store.result(false, "课程不存在");
        int student = q.i("studentId", -1);
        List<JsonElement> about = new ArrayList<>(), comments = new ArrayList<>();
        for (Course o : s.d.courses)
            if (o != c && about.size() < 4 && (o.domain.equals(c.domain) || o.assemble_type.equals(c.assemble_type)))
                about.add(s.courseBase(o));
        for (Comment m : Store.page(commentsOf(c.id), pageOf(1, 5))) comments.add(s.commentJson(m, student));
        JsonObject o = status(student, c.id);
        o.add("courseBase", s.courseBase(c));
        o.add("courseLesson", s.courseLesson(c));
        o.add("courseLearningSetting", s.courseSetting(c));
        JsonObject rec = Store.recJson(s.rec(student, c.id));
        if (rec != null) o.add("courseStudent", rec);
        o.addProperty("courseSelectedNum", s.selectedNum(c.id));
        o.add("aboutCourses", Store.arr(about));
        o.add("commentList", Store.arr(comments));
        return o;
    }

    private static Req pageOf(int number, int size) {
        return new Req("", "pageNumber=" + number + "&pageSize=" + size, null, new byte[0]);
    }

    /** A course's comments, newest first. */
    private List<Comment> commentsOf(int course) {
        List<Comment> out = new ArrayList<>();
        for (Comment m : s.d.comments) if (m.target == course) out.add(m);
        out.sort(Comparator.comparing((Comment m) -> m.created_time).thenComparingInt(m -> m.id).reversed());
        return out;
    }

    private Object courseComments(Req q) {
        int student = q.i("studentId", -1);
        List<Comment> all = commentsOf(q.i("id", -1));
        List<JsonElement> out = new ArrayList<>();
        for (Comment m : Store.page(all, q)) out.add(s.commentJson(m, student));
        return Store.obj("commentList", Store.arr(out), "commentNum", all.size());
    }

    private Object selectedCourse(Req q) {
        User u = s.student(q.i("studentId", -1));
        Course c = s.course(q.i("courseId", -1));
        if (u == null || c == null) return Store.result(false, "选课失败");
        if (s.rec(u.studentId, c.id) != null) return Store.result(false, "您已选过该课程");
        s.addRec(u.studentId, c.id);
        return Store.result(true, "选课成功");
    }

    /** courseStudent_ids are record ids; only the student's own records go. */
    private Object delMyCourse(Req q) {
        int student = q.i("studentId", -1);
        Set<String> ids = new HashSet<>(Arrays.asList(q.s("courseStudent_ids").split(",")));
        for (Rec r : s.recs)
            if (r.student == student && ids.contains(String.valueOf(r.id)) && Store.required(s.course(r.course)))
                return Store.result(false, "必修课不能退选");
        boolean removed = s.recs.removeIf(r -> r.student == student && ids.contains(String.valueOf(r.id)));
        return removed ? Store.result(true, "删除成功") : Store.result(false, "删除失败");
    }

    /** type 1 download, 2 like, 3 collect, 4 share. */
    private Object operateCourse(Req q) {
        User u = s.student(q.i("studentId", -1));
        Course c = s.course(q.i("courseId", -1));
        int type = q.i("type", -1);
        if (u == null || c == null || type < 1 || type > 4) return Store.result(false, "操作失败");
        switch (type) {
            case 1: s.marks(u.studentId, 1).add(c.id); c.download_num++; return Store.result(true, "已加入下载");
            case 2:
                if (!s.marks(u.studentId, 2).add(c.id)) return Store.result(false, "您已点过赞");
                c.ckgood_num++; return Store.result(true, "点赞成功");
            case 3:
                if (!s.marks(u.studentId, 3).add(c.id)) return Store.result(false, "您已收藏过该课程");
                c.collection_num++; return Store.result(true, "收藏成功");
            default: c.share_num++; return Store.result(true, "分享成功");
        }
    }

    /** type 2 unlike, 3 uncollect, 5 take back a comment like. Failure replies hold no digit 0. */
    private Object cancelStatus(Req q) {
        int student = q.i("studentId", -1), type = q.i("type", -1);
        if (type == 5) {
            Comment m = comment(q.i("commentId", -1));
            if (m == null || !m.likers.remove(student)) return Store.result(false, "取消失败");
            m.ckgood_num--;
            return Store.result(true, "取消成功");
        }
        Course c = s.course(q.i("courseId", -1));
        if (c == null || (type != 2 && type != 3) || !s.marks(student, type).remove(c.id)) return Store.result(false, "取消失败");
        if (type == 2) c.ckgood_num--; else c.collection_num--;
        return Store.result(true, "取消成功");
    }

    private Comment comment(int id) { for (Comment m : s.d.comments) if (m.id == id) return m; return null; }

    private Object ckgComment(Req q) {
        User u = s.student(q.i("studentId", -1));
        Comment m = comment(q.i("commentId", -1));
        if (u == null || m == null || !m.likers.add(u.studentId)) return Store.result(false, "点赞失败");
        m.ckgood_num++;
        return Store.result(true, "点赞成功");
    }

    private Object addComment(Req q) {
        User u = s.student(q.i("studentId", -1));
        Course c = s.course(q.i("courseId", -1));
        if (u == null || c == null || q.s("content").isEmpty()) return Store.result(false, "评论失败");
        Comment m = new Comment();
        m.id = s.nextComment++; m.target = c.id; m.author = u.studentId; m.content = q.s("content"); m.created_time = Store.now();
        s.d.comments.add(m);
        return Store.result(true, "评论成功");
    }

    /** The student's records, filtered by finished (0/1) and required (1/0) when given; newest record first. */
    private List<Rec> records(int student, String finished, String required) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : s.recs) {
            Course c = s.course(r.course);
            if (r.student != student) continue;
            if (!finished.isEmpty() && Store.finished(r, c) != finished.equals("1")) continue;
            if (!required.isEmpty() && Store.required(c) != required.equals("1")) continue;
            out.add(0, r);
        }
        return out;
    }

    private Object myCourse(Req q) {
        int student = q.i("studentId", -1);
        List<JsonElement> out = new ArrayList<>();
        for (Rec r : Store.page(records(student, q.s("is_finished"), q.s("is_required")), q)) {
            JsonObject item = s.courseItem(s.course(r.course), student);
            item.addProperty("download", s.marks(student, 1).contains(r.course) ? "1" : "0");
            out.add(item);
        }
        return Store.arr(out);
    }

    private Object courseCount(Req q) {
        int student = q.i("studentId", -1);
        return Store.obj("unFinishedBi", String.valueOf(records(student, "0", "1").size()),
                "unFinishedXuan", String.valueOf(records(student, "0", "0").size()),
                "finishedBi", String.valueOf(records(student, "1", "1").size()),
                "finishedXuan", String.valueOf(records(student, "1", "0").size()));
    }

    /** Courses marked with the type (3 collected, 1 downloaded), the latest mark first. */
    private Object collectionCourse(Req q) {
        int student = q.i("studentId", -1);
        List<Course> cs = new ArrayList<>();
        for (int id : s.marks(student, q.i("type", 3))) cs.add(0, s.course(id));
        return items(Store.page(cs, q), student);
    }

    private Object delCollectionCourse(Req q) {
        int student = q.i("studentId", -1), type = q.i("type", -1);
        if (type != 1 && type != 3) return Store.result(false, "删除失败");
        boolean removed = false;
        for (String id : q.s("courseIds").split(",")) {
            Course c = id.trim().matches("\\d+") ? s.course(Integer.parseInt(id.trim())) : null;
            if (c == null || !s.marks(student, type).remove(c.id)) continue;
            removed = true;
            if (type == 3) c.collection_num--;
        }
        return removed ? Store.result(true, "success") : Store.result(false, "删除失败");
    }

    /** Adds watched seconds to the record, capped at the course length; the first watched time counts a view. */
    private JsonObject watch(int student, int course, int seconds) {
        Rec r = s.rec(student, course);
        if (r == null) return Store.result(false, "未选该课程");
        Course c = s.course(course);
        if (seconds > 0 && r.learned == 0) c.viewed_num++;
        if (seconds > 0) r.learned = Math.min(c.minutes, r.learned + seconds);
        return Store.result(true, "success");
    }

    /** json = {"offLineStudyList":[{"courseID":id,"time":seconds}...],"studentId":id}. */
    private Object watchOffline(Req q) {
        int student = q.i("studentId", -1);
        JsonObject json = new JsonParser().parse(q.s("json")).getAsJsonObject();
        for (JsonElement e : json.getAsJsonArray("offLineStudyList")) {
            JsonObject o = e.getAsJsonObject();
            watch(student, o.get("courseID").getAsInt(), o.get("time").getAsInt());
        }
        return Store.result(true, "success");
    }
}
