// Server stand-in: arena (leiTai/*), system messages (msgCenter/*), feedback and the RongIM token calls.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.Store.Attempt;
import stubserver.Store.Clazz;
import stubserver.Store.Feedback;
import stubserver.Store.LeiTai;
import stubserver.Store.Msg;
import stubserver.Store.User;

import java.util.*;
import java.util.function.Function;

final class Extras {
    private final Store s;

    Extras(Store s) { this.s = s; }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("/leiTai/leitaiList", this::leitaiList);
        r.put("/leiTai/enterLeitai", q -> leiTai(q) == null ? Store.obj("error_code", 1, "msg", "擂台不存在")
                : Store.obj("error_code", 0, "leiTai", leiTaiJson(leiTai(q))));
        r.put("/leiTai/buildLeiTai", this::buildLeiTai);
        r.put("/leiTai/leitaiSubmit", this::leitaiSubmit);
        r.put("/leiTai/leiRank", this::leiRank);
        r.put("/msgCenter/sysMsgCenter", this::sysMsgCenter);
        r.put("/msgCenter/readMsg", this::readMsg);
        r.put("/msgCenter/batchReadMsg", this::batchReadMsg);
        r.put("/feedBack/feedBack", this::feedBack);
        r.put("/rong/getToken", this::rongToken);
        r.put("/rong/getUserInfo", this::rongUsers);
    }

    // ---- arena ----
    private LeiTai leiTai(Req q) { return s.leiTai(q.i("leitaiId", -1)); }

    private static JsonObject leiTaiJson(LeiTai l) {
        return Store.obj("id", l.id, "name", l.name, "create_time", l.create_time, "seq_desc", l.seq_desc);
    }

    private Attempt attempt(LeiTai l, int student) {
        for (Attempt a : l.attempts) if (a.student == student) return a;
        return null;
    }

    private static final Comparator<Attempt> BEST_FIRST =
            Comparator.comparingInt((Attempt a) -> -a.score).thenComparingInt(a -> a.used_time);

    /** Share (0-100) of the other challengers' best attempts that this result beats; 100 with no others. */
    private static String fightPercent(LeiTai l, Attempt mine) {
        int others = 0, beaten = 0;
        for (Attempt a : l.attempts) {
            if (a.student == mine.student) continue;
            others++;
            if (BEST_FIRST.compare(mine, a) < 0) beaten++;
        }
        return String.valueOf(others == 0 ? 100 : beaten * 100 / others);
    }

    private Object leitaiList(Req q) {
        int student = q.i("studentId", -1);
        List<JsonElement> out = new ArrayList<>();
        for (LeiTai l : s.d.leitai)
            out.add(Store.obj("leiTai", leiTaiJson(l), "joinCount", l.attempts.size(), "join_flag", attempt(l, student) != null ? 1 : 0));
        return Store.arr(out);
    }

    private Object buildLeiTai(Req q) {
        LeiTai l = leiTai(q);
        if (l == null) return Store.obj("error_code", 1, "msg", "擂台不存在");
        JsonObject o = leiTaiJson(l);
        o.add("question", s.questionsJson(l.questions));
        return Store.obj("leiTai", o);
    }

    /** Records the attempt, keeping the student's best one. */
    private Object leitaiSubmit(Req q) {
        LeiTai l = leiTai(q);
        if (l == null) return Store.obj("error_code", 1, "msg", "擂台不存在");
        Attempt now = new Attempt();
        now.student = q.i("studentId", -1); now.score = q.i("totalScore", 0); now.used_time = q.i("usedTime", 0); now.right = q.i("rightCount", 0);
        if (s.student(now.student) != null) {
            Attempt old = attempt(l, now.student);
            if (old == null) l.attempts.add(now);
            else if (BEST_FIRST.compare(now, old) < 0) { l.attempts.remove(old); l.attempts.add(now); }
        }
        return Store.obj("fightPercent", fightPercent(l, now));
    }

    private Object leiRank(Req q) {
        LeiTai l = leiTai(q);
        int student = q.i("studentId", -1);
        if (l == null) return Store.obj("error_code", 1, "msg", "擂台不存在", "leiStuList", Store.arr(new ArrayList<>()));
        List<Attempt> ranked = new ArrayList<>(l.attempts);
        ranked.sort(BEST_FIRST);
        List<JsonElement> list = new ArrayList<>();
        for (Attempt a : ranked) {
            User u = s.student(a.student);
            list.add(Store.obj("student_name", u.name, "score", a.score, "used_time", a.used_time, "head_img", u.avatar));
        }
        Attempt mine = attempt(l, student);
        if (mine == null)
            return Store.obj("error_code", 1, "msg", "您还没有参加本期攻擂", "fightPercent", "0", "myRankNum", 0, "leiStuList", Store.arr(list));
        return Store.obj("error_code", 0, "msg", "", "fightPercent", fightPercent(l, mine), "myRankNum", ranked.indexOf(mine) + 1,
                "leiStuList", Store.arr(list));
    }

    // ---- messages ----
    private static JsonObject msgJson(Msg m) {
        return Store.obj("id", m.id, "title", m.title, "content", m.content, "create_time", m.create_time, "msg_type", m.msg_type);
    }

    private Object sysMsgCenter(Req q) {
        int student = q.i("studentId", -1);
        List<Msg> all = new ArrayList<>(s.d.messages);
        all.sort(Comparator.comparing((Msg m) -> m.create_time).thenComparingInt(m -> m.id).reversed());
        List<JsonElement> out = new ArrayList<>();
        for (Msg m : all) out.add(Store.obj("is_read", m.readBy.contains(student) ? 1 : 0, "systemMessage", msgJson(m)));
        return Store.obj("sysMsg", Store.arr(out));
    }

    private Object readMsg(Req q) {
        Msg m = s.msg(q.i("msgId", -1));
        if (m == null) return Store.obj();
        if (s.student(q.i("studentId", -1)) != null) m.readBy.add(q.i("studentId", -1));
        return Store.obj("systemMessage", msgJson(m));
    }

    private Object batchReadMsg(Req q) {
        int student = q.i("studentId", -1);
        if (s.student(student) == null) return Store.result(false, "操作失败");
        for (String id : q.s("msgIds").split(",")) {
            Msg m = id.trim().matches("\\d+") ? s.msg(Integer.parseInt(id.trim())) : null;
            if (m != null) m.readBy.add(student);
        }
        return Store.result(true, "success");
    }

    // ---- feedback and RongIM ----
    /** Stored for the token's student (no studentId is sent); a visitor's feedback is kept with student -1. */
    private Object feedBack(Req q) {
        if (q.s("info").isEmpty()) return Store.result(false, "反馈内容不能为空");
        User u = s.tokenUser(q.token());
        Feedback f = new Feedback();
        f.student = u == null ? -1 : u.studentId; f.info = q.s("info"); f.contact = q.s("contact"); f.time = Store.now();
        s.feedback.add(f);
        return Store.result(true, "反馈成功");
    }

    private Object rongToken(Req q) {
        int student = q.i("studentId", -1);
        if (s.student(student) == null) return Store.obj("token", "");
        return Store.obj("token", s.rongTokens.computeIfAbsent(student, k -> "rong-" + k + "-" + UUID.randomUUID()));
    }

    private Object rongUsers(Req q) {
        Clazz c = s.clazz(q.i("classId", -1));
        List<JsonElement> out = new ArrayList<>();
        if (c != null) for (int m : c.members) out.add(s.studentJson(s.student(m)));
        return Store.obj("error_code", "0", "msg", "", "list", Store.arr(out));
    }
}
