// Part of the server stand-in (JfServer): the older Java version's paths for its user centre, account screens and messages.
package jfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static jfserver.JfServer.*;

/**
 * Codes (SMS or mail) go only to the phone or address, never back in data: the bind and reset requests carry the typed
 * code, and the server checks it against the last code it sent there.
 * Passwords arrive as lower-case MD5; a password set here is kept as passwordMd5 (see {@link #passwordIs}).
 */
final class OlderAccount {
    private OlderAccount() {}

    /** True when md5 (lower-case hex, as the older app sends it) is this user's password. */
    static boolean passwordIs(JsonObject u, String md5) {
        return u.has("passwordMd5") ? str(u, "passwordMd5").equals(md5) : md5(str(u, "password")).equals(md5);
    }

    private static void setPassword(JsonObject u, String md5) {
        u.remove("password");
        u.addProperty("passwordMd5", md5);
    }

    /** The typed code is the one sent to this phone or address, and is used up; refused when none was sent. */
    private static void used(JfServer s, String to, String typed) {
        if (s.lastCode(to) == null) throw fail("请先获取验证码");
        s.checkCode(to, typed);
    }

    private static JsonObject mine(JfServer s) { return s.state().getAsJsonObject("olderAccount"); }

    /** UserInfoDto fields: the user's record, then the older profile's extras (email, parent's phone, class teacher...). */
    private static JsonObject profile(JfServer s, JsonObject u) {
        JsonObject extra = mine(s).getAsJsonObject("profiles").getAsJsonObject(str(u, "identity"));
        JsonObject p = o("identity", str(u, "identity"), "studentname", str(u, "name"), "studentno", str(u, "studentno"),
                "tel", str(u, "tel"), "professional", str(u, "professional"), "departments", str(u, "departments"),
                "class", str(u, "classes"), "level", str(u, "level"), "headimg", str(u, "headimg"), "sex", str(u, "gender"),
                "national", str(u, "national"), "homeaddress", str(u, "homeaddress"), "studentpicture", str(u, "studentpicture"));
        if (extra != null) extra.entrySet().forEach(e -> p.add(e.getKey(), e.getValue().deepCopy()));
        for (String k : new String[]{"email", "hometel"}) if (u.has(k)) p.addProperty(k, str(u, k));
        return p;
    }

    private static JsonObject user(JfServer s, String identity) { return need(find(arr(s.state(), "users"), "identity", identity), "用户不存在"); }

    private static List<JsonObject> messages(JfServer s, JsonObject u) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : list(arr(s.state(), "messages")))
            if (str(m, "identity").isEmpty() || str(m, "identity").equals(str(u, "identity"))) all.add(m);
        all.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return all;
    }

    static void register(JfServer s) {
        // ----- profile, avatar, logout
        s.old("selectStudentAll", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            JsonArray out = new JsonArray();
            out.add(profile(s, r.user));
            return out;
        });
        s.old("image", Auth.OPEN, r -> {
            if (r.uploads.isEmpty()) throw fail("请选择图片");
            String url = s.store(r.uploads.get(0));
            r.top.addProperty("headimg", url);
            return url;
        });
        s.old("modifyUserInfor", Auth.SESSION, r -> {
            r.user.addProperty("headimg", r.need("headimg", "请上传头像"));
            return "";
        });
        s.old("outlogin", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            s.endSession(r.token);
            return "";
        });
        s.old("appUp", Auth.OPEN, r -> {
            r.p.put("versionNO", r.s("versionNo"));   // the app signs "versionNO" and sends the field "versionNo"
            signed(r, "identity", "token", "versionNO");
            JsonObject v = mine(s).getAsJsonObject("app");
            if (r.i("versionNo", 0) >= v.get("versionNo").getAsInt()) throw new Fail(3, "当前已是最新版本");
            JsonArray out = new JsonArray();
            out.add(v);
            return out;
        });

        // ----- passwords
        s.old("sendmessagerel", Auth.OPEN, r -> {
            JsonObject u = user(s, r.s("identity"));
            String tel = r.need("tel", "请输入手机号");
            if (!tel.equals(str(u, "tel"))) throw fail("手机号与账号绑定的手机号不一致");
            s.sendCode(tel);
            return "";
        });
        s.old("sendmailrel", Auth.OPEN, r -> {
            JsonObject u = user(s, r.s("identity"));
            String mail = r.need("email", "请输入邮箱");
            if (!mail.equals(str(profile(s, u), "email"))) throw fail("邮箱与账号绑定的邮箱不一致");
            s.sendCode(mail);
            return "";
        });
        s.old("updatenewpassword", Auth.OPEN, r -> {
            JsonObject u = user(s, r.s("identity"));
            String tel = str(u, "tel"), mail = str(profile(s, u), "email");
            used(s, s.lastCode(tel) != null ? tel : mail, r.s("code"));
            setPassword(u, r.need("password", "请输入新密码"));
            r.msg = "密码重置成功";
            return "";
        });
        s.old("updatepassword", Auth.SESSION, r -> {
            signed(r, "identity", "newpassword", "oldpassword", "password", "token");
            if (!passwordIs(r.user, r.s("oldpassword"))) throw fail("原密码错误");
            setPassword(r.user, r.need("newpassword", "请输入新密码"));
            return "";
        });

        // ----- bindings: phone, parent's phone, mail
        s.old("sendmessage", Auth.SESSION, r -> {
            signed(r, "identity", "tel", "token");
            s.sendCode(r.need("tel", "请输入手机号码"));
            return "";
        });
        s.old("bindingtel", Auth.SESSION, r -> {
            signed(r, "identity", "tel", "token");
            String tel = r.need("tel", "请输入手机号码");
            JsonObject owner = find(arr(s.state(), "users"), "tel", tel);
            if (owner != null && owner != r.user) throw fail("该手机号已被绑定");
            used(s, tel, r.s("code"));
            r.user.addProperty("tel", tel);
            return "";
        });
        s.old("bindinghometel", Auth.SESSION, r -> {
            signed(r, "hometel", "identity", "token");
            used(s, r.need("hometel", "请输入手机号码"), r.s("code"));
            r.user.addProperty("hometel", r.s("hometel"));
            return "";
        });
        s.old("sendmail", Auth.SESSION, r -> {
            signed(r, "email", "identity", "token");
            s.sendCode(r.need("email", "请输入邮箱"));
            return "";
        });
        s.old("bindingmail", Auth.SESSION, r -> {
            signed(r, "email", "identity", "token");
            used(s, r.need("email", "请输入邮箱"), r.s("code"));
            r.user.addProperty("email", r.s("email"));
            return "";
        });

        // ----- payment history (price in fen), messages
        s.old("payDetail", Auth.SESSION, r -> {
            signed(r, "identity", "limit", "page", "token");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : list(arr(r.user, "payments")))
                all.add(o("projectname", str(p, "projectname"), "price", money(str(p, "price")).movePointRight(2).intValue(),
                        "paytime", str(p, "paytime"), "transaction_id", str(p, "transactionId")));
            all.sort((a, b) -> str(b, "paytime").compareTo(str(a, "paytime")));
            return page(all, r, "page", "limit");
        });
        s.old("messageList", Auth.SESSION, r -> {
            signed(r, "identity", "limit", "page", "token");
            JsonArray read = arr(r.user, "readMessages");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : messages(s, r.user))
                out.add(o("id", str(m, "id"), "title", str(m, "title"), "messageDesc", plainContent(m),
                        "time", str(m, "time"), "messageStatus", read.contains(m.get("id")) ? "1" : "0"));
            return page(out, r, "page", "limit");
        });
        s.old("messageDetail", Auth.SESSION, r -> {
            signed(r, "id", "identity", "token");
            JsonObject m = null;
            for (JsonObject x : messages(s, r.user)) if (str(x, "id").equals(r.s("id"))) m = x;
            need(m, "消息不存在");
            if (!arr(r.user, "readMessages").contains(m.get("id"))) arr(r.user, "readMessages").add(m.get("id"));
            JsonArray out = new JsonArray();
            JsonObject detail = pick(m, "title", "time");
            detail.addProperty("content", plainContent(m));
            out.add(detail);
            return out;
        });
    }
}
