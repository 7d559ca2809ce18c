// Server stand-in: in-memory state seeded from stubs/server/data.json, plus the JSON shapes the app parses.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

final class Store {
    // ---- seed data, as in data.json (fields stay mutable: they are the live state) ----
    static final class Bind { String openid, account; }
    static final class Sel { int courseId, learned; }
    static final class User {
        int userId, studentId; String username, password, name, post, mobile, email, company, avatar;
        Map<String, Bind> binds = new HashMap<>(); List<Sel> courses = new ArrayList<>();
        Map<String, List<Integer>> marks = new HashMap<>();
        transient String token;
    }
    static final class Clazz {
        int id, limited_time; String name, img, description, require_study, require_test, require_exam, end_time, exam_deadline, is_test, is_exam;
        List<Integer> members, courses, test, exam;
    }
    static final class Course {
        int id, minutes, viewed_num, download_num, collection_num, ckgood_num, share_num, is_test, is_exam, limited_time;
        String name, teacher_name, intro, domain, cycle, type, assemble_type, time_scope, created_time, small_img, large_img, media_url, setting_type;
        float period, credit; List<Integer> test, exam;
    }
    static final class Comment { int id, target, author, ckgood_num; String content, created_time; Set<Integer> likers = new HashSet<>(); }
    static final class Question { int id, score; String type, title, answer, analysis, difficulty; List<String> items; }
    static final class MyExam {
        int id, limited_time; String name, img, description, end_time, deadline, require_test, require_exam, is_test;
        List<Integer> students, test, exam;
    }
    static final class Attempt { int student, score, used_time, right; }
    static final class LeiTai { int id; String name, create_time, seq_desc; List<Integer> questions; List<Attempt> attempts = new ArrayList<>(); }
    static final class Msg { int id, msg_type; String title, content, create_time; Set<Integer> readBy = new HashSet<>(); }
    static final class Version { int versionCode; String versionName, downloadURL, releaseNote; }
    static final class Data {
        List<User> users; List<Clazz> classes; List<Course> courses; List<Comment> comments, classComments;
        List<Question> questions; List<MyExam> myExams; List<LeiTai> leitai; List<Msg> messages; List<String> hotKeys;
        Version latestVersion;
    }

    // ---- runtime records ----
    static final class Rec { int id, student, course, learned; }
    static final class Paper {
        int id, student, target, used, limited, score; String kind; boolean closed;
        List<Integer> questions; Map<Integer, String> answers = new HashMap<>();
    }
    static final class Feedback { int student; String info, contact, time; }

    final Data d;
    final List<Rec> recs = new ArrayList<>();
    final Map<Integer, Map<Integer, LinkedHashSet<Integer>>> marks = new HashMap<>(); // student -> type -> courses
    final List<Paper> papers = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>(), staleTokens = new HashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<Integer, String> rongTokens = new HashMap<>();
    int nextRec = 1, nextComment = 1, nextPaper = 1;

    Store(String json) {
        d = new Gson().fromJson(json, Data.class);
        for (User u : d.users) {
            for (Sel s : u.courses) addRec(u.studentId, s.courseId).learned = s.learned;
            for (Map.Entry<String, List<Integer>> e : u.marks.entrySet())
                marks(u.studentId, Integer.parseInt(e.getKey())).addAll(e.getValue());
        }
        for (Comment c : d.comments) nextComment = Math.max(nextComment, c.id + 1);
        for (Comment c : d.classComments) nextComment = Math.max(nextComment, c.id + 1);
    }

    // ---- lookups ----
    User student(int id) { for (User u : d.users) if (u.studentId == id) return u; return null; }
    User userById(int id) { for (User u : d.users) if (u.userId == id) return u; return null; }
    User userByName(String name) { for (User u : d.users) if (u.username.equals(name)) return u; return null; }
    Course course(int id) { for (Course c : d.courses) if (c.id == id) return c; return null; }
    Clazz clazz(int id) { for (Clazz c : d.classes) if (c.id == id) return c; return null; }
    Question question(int id) { for (Question q : d.questions) if (q.id == id) return q; return null; }
    MyExam myExam(int id) { for (MyExam e : d.myExams) if (e.id == id) return e; return null; }
    LeiTai leiTai(int id) { for (LeiTai l : d.leitai) if (l.id == id) return l; return null; }
    Msg msg(int id) { for (Msg m : d.messages) if (m.id == id) return m; return null; }
    Paper paper(int id) { for (Paper p : papers) if (p.id == id) return p; return null; }

    List<Clazz> classesOf(int studentId) {
        List<Clazz> out = new ArrayList<>();
        for (Clazz c : d.classes) if (c.members.contains(studentId)) out.add(c);
        return out;
    }

    Rec rec(int student, int course) {
        for (Rec r : recs) if (r.student == student && r.course == course) return r;
        return null;
    }

    Rec addRec(int student, int course) {
        Rec r = new Rec(); r.id = nextRec++; r.student = student; r.course = course; recs.add(r);
        return r;
    }

    int selectedNum(int course) { int n = 0; for (Rec r : recs) if (r.course == course) n++; return n; }

    /** Finished as the app shows it: watched to the end, or a page course (visual, rich media, three-screen) that reports no time. */
    static boolean finished(Rec r, Course c) {
        return r.learned >= c.minutes || "3".equals(c.assemble_type) || "4".equals(c.assemble_type) || "5".equals(c.assemble_type);
    }

    static boolean required(Course c) { return !"0".equals(c.setting_type); }

    /** Marks per student: 1 downloaded, 2 liked, 3 collected. */
    LinkedHashSet<Integer> marks(int student, int type) {
        return marks.computeIfAbsent(student, k -> new HashMap<>()).computeIfAbsent(type, k -> new LinkedHashSet<>());
    }

    User tokenUser(String token) { return tokens.get(token); }

    String issueToken(User u) {
        if (u.token != null) { tokens.remove(u.token); staleTokens.put(u.token, u); }
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u.token;
    }

    // ---- time ----
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static long epoch(String date) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime(); }
        catch (ParseException e) { throw new IllegalStateException("bad date in data: " + date, e); }
    }

    // ---- JSON ----
    /** An object from key/value pairs; a null value leaves the key out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e == null ? JsonNull.INSTANCE : e);
        return a;
    }

    static JsonObject result(boolean ok, String msg) { return obj("error_code", ok ? "0" : "1", "msg", msg); }

    /** One page of a list; pageNumber and pageSize are 1-based, a missing pageSize means all. */
    static <T> List<T> page(List<T> all, Req q) {
        int size = q.i("pageSize", all.size()), num = Math.max(1, q.i("pageNumber", 1));
        if (size <= 0) return new ArrayList<>();
        int from = (num - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    JsonObject studentJson(User u) {
        return obj("id", u.studentId, "user_id", u.userId, "username", u.username, "name", u.name, "post", u.post,
                "little_img", u.avatar, "mobile", u.mobile, "email", u.email);
    }

    JsonObject sysUser(User u) {
        return obj("id", u.userId, "token", u.token,
                "qq", bind(u, "1").account, "qq_openid", bind(u, "1").openid,
                "wechat", bind(u, "2").account, "wechat_openid", bind(u, "2").openid,
                "weibo", bind(u, "3").account, "weibo_openid", bind(u, "3").openid);
    }

    static Bind bind(User u, String type) {
        Bind b = u.binds.get(type);
        if (b != null) return b;
        b = new Bind(); b.openid = ""; b.account = "";
        return b;
    }

    JsonObject clazzJson(Clazz c) {
        return obj("id", c.id, "name", c.name, "img_path", c.img, "description", c.description,
                "require_study", c.require_study, "require_test", c.require_test, "require_exam", c.require_exam,
                "end_time", c.end_time, "year", String.valueOf(epoch(c.exam_deadline)));
    }

    JsonObject courseBase(Course c) {
        return obj("id", c.id, "name", c.name, "media_url", c.media_url, "small_img", c.small_img, "large_img", c.large_img,
                "teacher_name", c.teacher_name, "intro", c.intro, "minutes", c.minutes,
                "collection_num", c.collection_num, "ckgood_num", c.ckgood_num, "share_num", c.share_num,
                "domain", c.domain, "cycle", c.cycle, "type", c.type);
    }

    JsonObject courseLesson(Course c) {
        return obj("id", c.id, "course_id", c.id, "title", c.name, "assemble_type", c.assemble_type, "time_scope", c.time_scope,
                "created_time", c.created_time, "viewed_num", c.viewed_num, "download_num", c.download_num,
                "learned_num", selectedNum(c.id));
    }

    JsonObject courseSetting(Course c) {
        return obj("id", c.id, "course_id", c.id, "type", c.setting_type, "period", c.period, "credit", c.credit,
                "is_exam", c.is_exam, "is_test", c.is_test);
    }

    static JsonObject recJson(Rec r) {
        return r == null ? null : obj("id", r.id, "student_id", r.student, "course_id", r.course, "learned_hour", r.learned);
    }

    /** CourseItem: {courseBase, courseLesson, courseLearningSetting, courseStudent if the student selected it}. */
    JsonObject courseItem(Course c, int student) {
        return obj("courseBase", courseBase(c), "courseLesson", courseLesson(c), "courseLearningSetting", courseSetting(c),
                "courseStudent", recJson(rec(student, c.id)));
    }

    JsonObject commentJson(Comment c, int viewer) {
        User a = student(c.author);
        return obj("id", c.id, "target_id", c.target, "content", c.content, "created_time", c.created_time,
                "student_name", a.name, "student_head_img", a.avatar, "student_post", a.post,
                "ckgood_num", c.ckgood_num, "commentPrise", c.likers.contains(viewer) ? "1" : "0", "create_userid", c.author);
    }

    static JsonObject questionJson(Question q) {
        JsonObject o = obj("id", q.id, "title", q.title, "type", q.type, "item_num", q.items.size(), "answer", q.answer,
                "score", q.score, "analysis", q.analysis, "difficulty", q.difficulty);
        for (int i = 0; i < q.items.size(); i++) o.addProperty("item" + (i + 1) + "_id", q.items.get(i));
        return o;
    }

    JsonArray questionsJson(List<Integer> ids) {
        List<JsonElement> out = new ArrayList<>();
        for (int id : ids) out.add(questionJson(question(id)));
        return arr(out);
    }

    /** TestPaper; answered holds {question_id, answer} in question order (every question when all is set). */
    JsonObject paperJson(int id, int limited, int used, List<Integer> qs, Map<Integer, String> answers, boolean all) {
        List<JsonElement> answered = new ArrayList<>();
        int n = 0;
        for (int qid : qs) {
            String a = answers.get(qid);
            if (a != null) n++;
            if (a != null || all) answered.add(obj("question_id", qid, "answer", a == null ? "" : a));
        }
        JsonObject questions = obj("question", questionsJson(qs), "answered", arr(answered));
        return obj("testPaper", obj("testpaper_id", id, "limited_time", limited, "used_time", used, "answeredNum", n,
                "questionAbout", obj("questions", questions)));
    }
}
