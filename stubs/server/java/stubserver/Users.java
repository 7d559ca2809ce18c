// Server stand-in: user endpoints (login, third-party bind, password, avatar, token check).
package stubserver;

import com.google.gson.JsonObject;
import stubserver.Store.Bind;
import stubserver.Store.Clazz;
import stubserver.Store.User;

import java.net.URI;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Users {
    private final StubServer server;
    private final Store s;

    Users(StubServer server) { this.server = server; this.s = server.store; }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("/user/userLogin", this::userLogin);
        r.put("/user/oauthLogin", this::oauthLogin);
        r.put("/user/unBundLogin", this::unBundLogin);
        r.put("/user/resetPassword", this::resetPassword);
        r.put("/user/uploadImage", this::uploadImage);
        r.put("/user/listenToken", q -> Store.result(true, "online"));
    }

    private User checkPassword(Req q) {
        User u = s.userByName(q.s("username"));
        return u != null && u.password.equals(q.p.getOrDefault("password", "")) ? u : null;
    }

    /** LoginInf with a new token; the user's previous token turns stale. */
    private JsonObject login(User u) {
        s.issueToken(u);
        List<Clazz> cs = s.classesOf(u.studentId);
        return Store.obj("error_code", "0", "msg", "登录成功", "sysUser", s.sysUser(u), "student", s.studentJson(u),
                "clazz", cs.isEmpty() ? null : s.clazzJson(cs.get(0)));
    }

    private Object userLogin(Req q) {
        User u = checkPassword(q);
        return u == null ? Store.result(false, "用户名或密码错误") : login(u);
    }

    private Object oauthLogin(Req q) {
        String openId = q.s("openId"), type = q.s("type");
        if (openId.isEmpty() || !type.matches("[123]")) return Store.result(false, "参数错误");
        if (!q.s("username").isEmpty()) {
            User u = checkPassword(q);
            if (u == null) return Store.result(false, "用户名或密码错误");
            for (User other : s.d.users)
                if (openId.equals(Store.bind(other, type).openid)) other.binds.remove(type);
            Bind b = new Bind();
            b.openid = openId;
            b.account = q.s("account");
            u.binds.put(type, b);
            return login(u);
        }
        for (User u : s.d.users) if (openId.equals(Store.bind(u, type).openid)) return login(u);
        return Store.result(false, "该账号尚未绑定，请先绑定");
    }

    private Object unBundLogin(Req q) {
        User u = checkPassword(q);
        String type = q.s("type");
        if (u == null || !q.s("openId").equals(Store.bind(u, type).openid)) return Store.result(false, "解绑失败");
        u.binds.remove(type);
        return Store.result(true, "解绑成功");
    }

    private Object resetPassword(Req q) {
        User u = s.userById(q.i("userId", -1));
        if (u == null || !u.password.equals(q.p.getOrDefault("oldPassword", ""))) return Store.result(false, "原密码错误");
        u.password = q.p.getOrDefault("newPassword", "");
        return Store.result(true, "修改成功");
    }

    /** Overwrites the image behind the student's avatar URL, which stays the same. */
    private Object uploadImage(Req q) {
        User u = s.student(q.i("studentId", -1));
        if (u == null) return Store.result(false, "上传失败");
        server.uploads.put(URI.create(u.avatar).getPath(), Base64.getMimeDecoder().decode(q.s("headImg")));
        return Store.result(true, "上传成功");
    }
}
