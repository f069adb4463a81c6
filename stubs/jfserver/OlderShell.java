// Part of the server stand-in (JfServer): the older Java version's paths for its home, login and tiles.
package jfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static jfserver.JfServer.*;

final class OlderShell {
    private OlderShell() {}

    static JsonObject sh(JfServer s) { return s.state().getAsJsonObject("olderShell"); }

    static JsonArray mine(JsonArray all, JsonObject user, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject x : list(all))
            if (str(x, "identity").equals(str(user, "identity"))) {
                JsonObject b = new JsonObject();
                for (String k : keys) if (x.has(k)) b.add(k, x.get(k).deepCopy());
                out.add(b);
            }
        return out;
    }

    /** An unpaid order for what PayDialog asks to pay; the amount (yuan) must be what the item costs. */
    static JsonObject order(JfServer s, Req r, JsonObject user, String channel, String amount) {
        need(user, "用户不存在");
        BigDecimal money = positive(amount);
        String from = r.s("from");
        if (from.equals("3")) {
            JsonObject meal = need(find(arr(sh(s), "meals"), "mealid", r.s("wifid")), "套餐不存在");
            if (new BigDecimal(str(meal, "price")).movePointLeft(2).compareTo(money) != 0) throw fail("缴费金额有误");
            if (!str(find(arr(sh(s), "wifiAccounts"), "identity", str(user, "identity")), "ID").equals(r.s("account"))) throw fail("WIFI账号有误");
        } else if (r.s("projectname").isEmpty()) throw fail("缴费项目不能为空");
        JsonObject ord = o("out_trade_no", "OT" + UUID.randomUUID().toString().replace("-", "").substring(0, 16), "identity", str(user, "identity"),
                "from", from, "projectname", r.s("projectname"), "money", money.toPlainString(), "channel", channel, "status", "unpaid", "createdate", now());
        arr(sh(s), "payOrders").add(ord);
        return ord;
    }

    static void register(JfServer s) {
        // the vendor's app signature (licence) check: this build is not licensed, so it always refuses
        s.old("findpassword", Auth.OPEN, r -> { throw new Fail(1, "应用签名校验未通过，暂不能登录"); });
        // identity (or bound phone) + MD5(password)
        s.old("userlogin", Auth.OPEN, r -> {
            String id = r.need("identity", "请输入登录名");
            JsonObject u = find(arr(s.state(), "users"), "identity", id);
            if (u == null) u = find(arr(s.state(), "users"), "tel", id);
            need(u, "用户不存在");
            if (!OlderAccount.passwordIs(u, r.s("password"))) throw fail("密码错误");   // a password changed here is kept as MD5 only
            r.msg = "登录成功";
            return o("identity", str(u, "identity"), "token", s.session(u), "tel", str(u, "tel"), "studentname", str(u, "name"),
                    "studentno", str(u, "studentno"), "studentpicture", str(u, "studentpicture"));
        });
        s.oldTop("index", Auth.OPEN, r -> o("data", arr(sh(s), "banners"), "data1", LocalDate.now().toString()));
        s.old("findnews", Auth.OPEN, r -> {
            signed(r, "identity", "limit", "page", "token");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : list(arr(s.state(), "news"))) all.add(pick(n, "title", "onedetails", "newstime", "image", "url"));
            return page(all, r, "page", "limit");
        });
        s.oldTop("findrecommend", Auth.OPEN, r -> {
            signed(r, "identity", "limit", "page", "token");
            return o("count", arr(sh(s), "recommends").size(), "data", page(list(arr(sh(s), "recommends")), r, "page", "limit"));
        });
        s.old("findmealdetail", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            JsonObject acc = need(find(arr(sh(s), "wifiAccounts"), "identity", str(r.user, "identity")), "未开通WIFI账号");
            return o("ID", str(acc, "ID"), "mealdetail", arr(sh(s), "meals"));
        });
        s.old("studentCard", Auth.SESSION, r -> {
            JsonObject u = r.user, card = pick(u, "studentno", "identity", "departments", "level", "professional", "tel", "studentpicture");
            card.addProperty("studentname", str(u, "name"));
            card.addProperty("sex", str(u, "gender"));
            card.addProperty("class", str(u, "classes"));
            JsonArray l = new JsonArray();
            l.add(card);
            return o("QRcode1", str(sh(s), "qrcode"), "list", l);
        });
        s.old("findallpapernorecord", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            return mine(arr(sh(s), "papers"), r.user, "transaction_id", "ticketno", "paytime", "year", "professional", "projectname", "price", "map");
        });
        s.old("findprint", Auth.OPEN, r -> {
            need(find(arr(sh(s), "printers"), "sn", r.need("sn", "请扫描打印机二维码")), "打印机不存在");
            arr(sh(s), "printJobs").add(o("sn", r.s("sn"), "content", r.need("content", "打印内容为空"), "time", now()));
            return "";
        });
        s.old("doorLock", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            return mine(arr(sh(s), "doorLocks"), r.user, "deviceSn", "deviceMac", "devType", "devKey");
        });
        s.old("selectPaySwitch", Auth.OPEN, r -> { JsonArray a = new JsonArray(); a.add(sh(s).get("paySwitch").deepCopy()); return a; });
        // WeChat: the prepay parameters of a new unpaid order, beside status (PrepareIdResult reads them there)
        s.oldTop("wxPay", Auth.OPEN, r -> {
            JsonObject ord = order(s, r, find(arr(s.state(), "users"), "identity", r.s("identity")), "wx", r.s("total_fee"));
            JsonObject p = o("appid", str(s.state(), "wxAppId"), "partnerid", str(s.state(), "partnerId"), "prepayid", "wx" + str(ord, "out_trade_no"),
                    "packages", "Sign=WXPay", "noncestr", md5(UUID.randomUUID().toString()).substring(0, 16),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder b = new StringBuilder();
            for (String k : new String[]{"appid", "noncestr", "packages", "partnerid", "prepayid", "timestamp"}) b.append(k).append('=').append(str(p, k)).append('&');
            p.addProperty("sign", md5(b + "key=" + str(s.state(), "signKey")).toUpperCase());
            p.addProperty("out_trade_no", str(ord, "out_trade_no"));
            return p;
        });
        // Alipay: the signed order string of a new unpaid order
        s.old("Alipay", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            JsonObject ord = order(s, r, r.user, "alipay", r.s("money"));
            String q = "out_trade_no=" + str(ord, "out_trade_no") + "&total_amount=" + str(ord, "money")
                    + "&subject=" + URLEncoder.encode(r.s("projectname"), StandardCharsets.UTF_8);
            return q + "&sign=" + md5(q + str(s.state(), "signKey"));
        });
    }
}
