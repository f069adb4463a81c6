// Stands in for the app's campus payment and mall servers: an in-memory HTTP server (JDK httpserver) answering UserApi, FileApi, MallApi and MallApi2.
package jfserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Server stand-in. Answers {"code":200,"msg":..,"data":..}; failures carry another code and a msg:
 * 201 (refused: wrong password, wrong code, no balance, ...), 202080 (no or unknown token), 221 (no usable voucher).
 * Routes match the last two segments of the request path, so a base URL with any path prefix works.
 */
public class JfServer {
    public static final int OK = 200, FAIL = 201, SESSION_EXPIRED = 202080, NO_VOUCHER = 221;

    /** A non-200 answer. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static Fail fail(String msg) { return new Fail(FAIL, msg); }

    /** OPEN: token optional; SESSION: token required, else 202080; MALL: token's user, else the userid/userId field. */
    enum Auth { OPEN, SESSION, MALL }

    interface Handler { Object handle(Req r); }

    static class Route {
        final Auth auth; final Handler h;
        Route(Auth auth, Handler h) { this.auth = auth; this.h = h; }
    }

    static class Upload {
        final String name, filename, type; final byte[] data;
        Upload(String name, String filename, String type, byte[] data) { this.name = name; this.filename = filename; this.type = type; this.data = data; }
    }

    /** One request: parameters from the query, a form, multipart text parts or a JSON body's top level. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<Upload> uploads = new ArrayList<>();
        JsonObject json = new JsonObject(), user, top = new JsonObject();   // top: older answers' fields beside data
        String token = "", msg = "成功";

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        String need(String k, String msg) { String v = s(k); if (v.isEmpty()) throw fail(msg); return v; }

        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
    }

    private final Gson gson = new com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();   // token -> identity
    private final Map<String, String> codes = new HashMap<>();      // phone -> last code sent
    private final Map<String, Upload> files = new HashMap<>();      // stored name -> upload
    private HttpServer server;
    private JsonObject db;
    private String base;
    private int ids = 5000;   // new ids start above the seed's
    public boolean verbose;

    public JfServer() { routes(); }

    /** Starts on 127.0.0.1 (port 0 = a free one), loads the seed and returns "http://127.0.0.1:PORT/". */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        reset();
        server.createContext("/", this::serve);
        server.start();
        return base;
    }

    /** Back to the seed: sessions, codes and uploads dropped. */
    public synchronized void reset() throws IOException {
        String seed = readSeed();
        sessions.clear(); codes.clear(); files.clear(); ids = 5000;
        db = JsonParser.parseString(seed.replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : arr(db, "images")) placeholder(e.getAsString());
        // the update the older version's /appUp names (versionUrl): bytes to download, not a real package
        files.put("app.apk", new Upload("file", "app.apk", "application/vnd.android.package-archive", "jf update".getBytes(StandardCharsets.UTF_8)));
    }

    public synchronized void stop() { if (server != null) server.stop(0); server = null; }

    public String baseUrl() { return base; }

    /** The code last sent to this phone and not yet used, or null. Not reachable over HTTP. */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** The live state (users, orders, ...), for tests to read. */
    public JsonObject state() { return db; }

    public static void main(String[] args) throws Exception {
        JfServer s = new JfServer();
        s.verbose = true;
        System.out.println(s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    // ---------------------------------------------------------------- plumbing

    /** The seed: stubs/jfserver/seed.json under the working directory (the project root). */
    private static String readSeed() throws IOException {
        return Files.readString(Path.of("stubs", "jfserver", "seed.json"));
    }

    private void placeholder(String name) {
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            files.put(name, new Upload("file", name, "image/png", out.toByteArray()));
        } catch (Exception | Error e) {
            // no image support in this JVM: the picture stays missing
        }
    }

    private void on(String path, Auth auth, Handler h) { routes.put(path, new Route(auth, h)); }

    /** The older Java version's paths (base URL + "/name"), answered as {status (0 = ok), message, data}. */
    private final Map<String, Route> olderRoutes = new HashMap<>();

    void old(String name, Auth auth, Handler h) { olderRoutes.put(name, new Route(auth, h)); }

    private final java.util.Set<Handler> topLevel = new java.util.HashSet<>();

    /** As old(), for beans that read fields beside data (data1, count, appid, ...): the answer object's members stand beside status and message. */
    void oldTop(String name, Auth auth, Handler h) { topLevel.add(h); old(name, auth, h); }

    /** Opens a session for the user (older /userlogin) and returns its token; endSession closes one. */
    String session(JsonObject u) { String t = UUID.randomUUID().toString().replace("-", ""); sessions.put(t, str(u, "identity")); return t; }

    void endSession(String token) { sessions.remove(token); }

    /** The older sign (MD5util.signedMD5FromParam): lower-case MD5 of "k1=v1&k2=v2..." over these fields in this order; else refused. */
    static void signed(Req r, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) b.append(b.length() > 0 ? "&" : "").append(k).append('=').append(r.p.getOrDefault(k, ""));
        if (!md5(b.toString()).equals(r.s("sign"))) throw fail("签名错误");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String[] seg = ex.getRequestURI().getPath().replaceAll("/+$", "").split("/");
            String last = seg[seg.length - 1], key = seg.length > 1 ? seg[seg.length - 2] + "/" + last : last;
            if (seg.length > 1 && seg[seg.length - 2].equals("files")) {
                Upload f;
                synchronized (this) { f = files.get(last); }
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, f.type, f.data);
                return;
            }
            JsonObject env;
            Route route = routes.get(key), older = route == null ? olderRoutes.get(last) : null;
            if (older != null) env = older(older, parse(ex), ex.getRequestHeaders().getFirst("token"));
            else if (route == null) env = envelope(404, "接口不存在: " + key, null);
            else {
                Req r = parse(ex);
                synchronized (this) {
                    try {
                        authorize(route.auth, r, ex.getRequestHeaders().getFirst("token"));
                        JsonElement data = el(route.h.handle(r));
                        env = envelope(OK, r.msg, data);
                    } catch (Fail f) {
                        env = envelope(f.code, f.getMessage(), null);
                    }
                }
            }
            if (verbose && older == null) System.out.println(key + " -> " + env.get("code") + " " + env.get("msg").getAsString());
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope(500, "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject older(Route route, Req r, String header) {
        JsonObject env;
        try {
            authorize(route.auth, r, header);
            JsonElement data = el(route.h.handle(r));
            env = o("status", 0, "message", r.msg, "data", data);
            if (topLevel.contains(route.h) && data.isJsonObject()) { env.remove("data"); for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) env.add(e.getKey(), e.getValue()); }
            for (Map.Entry<String, JsonElement> e : r.top.entrySet()) env.add(e.getKey(), e.getValue());
        } catch (Fail f) {
            env = o("status", f.code, "message", f.getMessage(), "data", null);
        }
        if (verbose) System.out.println(r.p + " -> " + env);
        return env;
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject env = o("code", code, "msg", msg);
        env.add("data", data == null ? JsonNull.INSTANCE : data);
        return env;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** The token comes from the header "token" or from a field "token" (query, form, multipart or JSON). */
    private void authorize(Auth auth, Req r, String header) {
        r.token = header != null && !header.trim().isEmpty() ? header.trim() : r.s("token");
        String identity = sessions.get(r.token);
        r.user = identity == null ? null : userBy("identity", identity);
        if (auth == Auth.SESSION && r.user == null) throw new Fail(SESSION_EXPIRED, "登录已过期，请重新登录");
        if (auth == Auth.MALL && r.user == null) {
            r.user = userBy("identity", r.s("userid").isEmpty() ? r.s("userId") : r.s("userid"));
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.contains("multipart/form-data")) multipart(r, body, ex.getRequestHeaders().getFirst("Content-Type"));
        else if (type.contains("json") || (body.length > 0 && body[0] == '{')) {
            JsonElement j = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (j.isJsonObject()) {
                r.json = j.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet())
                    if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
            }
        } else form(r, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    private static void form(Req r, String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            r.p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\""),
            FILENAME = Pattern.compile("filename=\"([^\"]*)\""), PART_TYPE = Pattern.compile("(?i)content-type:\\s*([^\\s;]+)");

    private static void multipart(Req r, byte[] body, String contentType) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").replaceAll(";.*$", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start), head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            String name = group(NAME, headers), filename = group(FILENAME, headers), type = group(PART_TYPE, headers);
            if (filename != null) r.uploads.add(new Upload(name, filename, type == null ? "application/octet-stream" : type, data));
            else if (name != null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String group(Pattern p, String s) { Matcher m = p.matcher(s); return m.find() ? m.group(1) : null; }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- JSON and value helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(el(x)); return a; }
        return new JsonPrimitive(v.toString());
    }

    /** Copies the named members (missing ones as ""). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject j = new JsonObject();
        for (String k : keys) { JsonElement e = src.get(k); j.add(k, e == null || e.isJsonNull() ? new JsonPrimitive("") : e.deepCopy()); }
        return j;
    }

    /** A message's content as plain text (its HTML tags dropped), as the message lists show it. */
    static String plainContent(JsonObject m) { return str(m, "content").replaceAll("<[^>]*>", ""); }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject find(JsonArray a, String k, String v) {
        for (JsonElement e : a) if (str(e.getAsJsonObject(), k).equals(v)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject need(JsonObject found, String msg) { if (found == null) throw fail(msg); return found; }

    static BigDecimal money(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { throw fail("金额格式错误"); }
    }

    static BigDecimal positive(String s) {
        BigDecimal m = money(s);
        if (m.signum() <= 0) throw fail("金额必须大于0");
        return m;
    }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { throw fail("数量格式错误"); }
    }

    static String fmt(BigDecimal m) { return m.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static boolean expired(JsonObject batch) { return LocalDate.parse(str(batch, "enddate")).isBefore(LocalDate.now()); }

    static JsonArray page(List<JsonObject> all, Req r, String idx, String size) {
        int i = Math.max(1, r.i(idx, 1)), n = r.i(size, 10);
        if (n < 1) n = 10;
        JsonArray out = new JsonArray();
        for (int k = (i - 1) * n; k < Math.min(all.size(), i * n); k++) out.add(all.get(k));
        return out;
    }

    private String newId(String prefix) { return prefix + (++ids); }

    private String digits(int n) { StringBuilder b = new StringBuilder(); while (b.length() < n) b.append(random.nextInt(10)); return b.toString(); }

    private JsonObject userBy(String k, String v) {
        if (v == null || v.isEmpty()) return null;
        return find(arr(db, "users"), k, v);
    }

    String sendCode(String phone) {
        String code = digits(6);
        codes.put(phone, code);
        if (verbose) System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** A code is good once: the last one sent to this phone. */
    void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw fail("验证码错误");
        codes.remove(phone);
    }

    private JsonObject merchant(String mid) { return need(find(arr(db, "merchants"), "mid", mid), "商户不存在"); }

    private JsonObject good(String id) { return need(find(arr(db, "goods"), "goodId", id), "商品不存在"); }

    private static JsonObject mallUser(Req r) { if (r.user == null) throw fail("用户不存在"); return r.user; }

    /** Lower-case hex MD5. */
    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---------------------------------------------------------------- payment orders (paid only through the payment stand-ins)

    private JsonObject payOrder(Req r, String kind, String subject, BigDecimal amount) {
        JsonObject ord = o("orderid", newId("P"), "identity", str(r.user, "identity"), "kind", kind, "subject", subject,
                "amount", fmt(amount), "status", "unpaid", "createdate", now(), "wcode", digits(6));
        arr(db, "payOrders").add(ord);
        return ord;
    }

    /** WeChat pay parameters for an order (WxPayBean / MallPayBean fields); signed over its sorted fields. */
    private JsonObject wxPay(JsonObject ord, String payType) {
        // WeChat's APP payment signs package=Sign=WXPay along with these five fields, and its
        // prepayid comes from WeChat's unified order call; here package is left out of the sign
        // and prepayid is built from the order id.
        Map<String, String> f = new TreeMap<>();
        f.put("appid", str(db, "wxAppId")); f.put("noncestr", digits(16)); f.put("partnerid", str(db, "partnerId"));
        f.put("prepayid", "wx" + str(ord, "orderid")); f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
        JsonObject j = new JsonObject();
        f.forEach(j::addProperty);
        j.addProperty("payType", payType);
        j.addProperty("sign", md5(b + "key=" + str(db, "signKey")).toUpperCase());
        return j;
    }

    /** Alipay order string for an order. */
    private String aliPay(JsonObject ord) {
        // Alipay's app order string carries app_id, method, biz_content and more, signed with RSA
        // or RSA2 over the sorted parameters; this one holds four fields and appends an upper-case
        // MD5 of them plus signKey.
        String s = "out_trade_no=" + str(ord, "orderid") + "&total_amount=" + str(ord, "amount")
                + "&subject=" + URLEncoder.encode(str(ord, "subject"), StandardCharsets.UTF_8) + "&timestamp=" + System.currentTimeMillis() / 1000;
        return s + "&sign=" + md5(s + str(db, "signKey")).toUpperCase();
    }

    private JsonObject wxBean(JsonObject ord) {
        JsonObject j = wxPay(ord, "1");
        j.addProperty("cartoonorderid", str(ord, "orderid"));
        j.addProperty("paymentamt", str(ord, "amount"));
        j.addProperty("wcode", str(ord, "wcode"));
        return j;
    }

    /** Fee order (type "0" tuition task, "1" other fee): the amount must be what is owed. */
    private JsonObject feeOrder(Req r) {
        String type = r.s("type");
        BigDecimal sum = money(r.s("totalsum")), owed;
        String subject;
        if (type.equals("0")) {
            JsonObject t = need(find(arr(r.user, "tasks"), "taskname", r.s("taskname")), "缴费任务不存在");
            owed = money(str(tuition(r.user, t), "totalsum"));
            if (owed.signum() <= 0) throw fail("该任务已缴清");
            subject = r.s("taskname") + " " + r.s("projectname");
        } else if (type.equals("1")) {
            JsonObject fee = need(find(arr(r.user, "otherFees"), "projectname", r.s("projectname")), "缴费项目不存在");
            owed = money(str(fee, "price"));
            subject = r.s("projectname");
        } else throw fail("缴费类型错误");
        if (sum.compareTo(owed) != 0) throw fail("缴费金额有误");
        return payOrder(r, type.equals("0") ? "tuition" : "other", subject, sum);
    }

    // ---------------------------------------------------------------- beans

    private JsonObject tuition(JsonObject u, JsonObject t) {
        BigDecimal payable = BigDecimal.ZERO, paid = BigDecimal.ZERO;
        JsonArray sits = new JsonArray();
        for (JsonObject p : list(arr(t, "projects"))) {
            payable = payable.add(money(str(p, "endsum")));
            sits.add(pick(p, "endsum", "projectid", "projectname", "projecttype"));
        }
        for (JsonObject pay : list(arr(u, "payments")))
            if (str(pay, "type").equals("2") && str(pay, "taskname").equals(str(t, "taskname"))) paid = paid.add(money(str(pay, "price")));
        BigDecimal total = payable.subtract(paid).subtract(money(str(t, "breaks"))).subtract(money(str(t, "loan"))).max(BigDecimal.ZERO);
        return o("alreadypay", fmt(paid), "breaks", str(t, "breaks"), "fzxyPaySituations", sits, "inloan", str(t, "inloan"),
                "loan", str(t, "loan"), "payable", fmt(payable), "taskname", str(t, "taskname"), "totalsum", fmt(total), "type", str(t, "type"));
    }

    private JsonObject loginBean(JsonObject u, String token) {
        return o("identity", str(u, "identity"), "isbindtel", str(u, "tel").isEmpty() ? 0 : 1, "name", str(u, "name"), "token", token,
                "tel", str(u, "tel"), "isbindoctpass", str(u, "paypassword").isEmpty() ? 0 : 1);
    }

    /** The user's voucher if it can pay at this merchant for this amount now. */
    private JsonObject usable(JsonObject u, JsonObject v, String mid, BigDecimal amount) {
        JsonObject b = find(arr(db, "batches"), "batchid", str(v, "batchid"));
        if (b == null || v.get("used").getAsBoolean() || expired(b)) return null;
        if (!str(b, "mid").isEmpty() && !str(b, "mid").equals(mid)) return null;
        return money(str(b, "price")).compareTo(amount) <= 0 ? b : null;
    }

    private JsonObject mallOrderBean(JsonObject ord) {
        return pick(ord, "appiconid", "description", "id", "ispay", "ordercode", "paydate", "picpath", "sortcode", "isRefund");
    }

    private JsonObject mallOrder(String id) {
        for (JsonObject u : list(arr(db, "users"))) { JsonObject ord = find(arr(u, "mallOrders"), "id", id); if (ord != null) return ord; }
        throw fail("订单不存在");
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        OlderShell.register(this);
        OlderAccount.register(this);
        OlderCampus.register(this);
        // ----- login, codes, passwords (noverify: no token needed)
        Handler telCode = r -> {
            String tel = r.need("tel", "请输入手机号码");
            need(userBy("tel", tel), "该手机号未绑定账号");
            sendCode(tel);
            return "";
        };
        on("noverify/sendLoginCode", Auth.OPEN, telCode);
        on("noverify/sendPassCode", Auth.OPEN, telCode);
        on("noverify/login", Auth.OPEN, r -> {
            String name = r.s("username");
            JsonObject u;
            if (r.s("logintype").equals("2")) {
                u = need(userBy("tel", name), "该手机号未绑定账号");
                checkCode(name, r.s("vercode"));
            } else if (r.s("logintype").equals("1")) {
                u = userBy("account", name);
                if (u == null) u = userBy("identity", name);
                if (u == null) u = userBy("tel", name);
                need(u, "账号不存在");
                if (!str(u, "password").equals(r.s("password"))) throw fail("密码错误");
            } else throw fail("登录方式错误");
            u.addProperty("regid", r.s("regid"));
            String token = session(u);
            r.msg = "登录成功";
            return loginBean(u, token);
        });
        on("noverify/researchPassword", Auth.OPEN, r -> {
            String tel = r.need("tel", "请输入手机号码");
            JsonObject u = need(userBy("tel", tel), "该手机号未绑定账号");
            checkCode(tel, r.s("vercode"));
            u.addProperty("password", r.need("password", "请输入新密码"));
            return "";
        });
        on("sys/loginout", Auth.SESSION, r -> { sessions.remove(r.token); return ""; });
        on("sys/bindTelSendSms", Auth.SESSION, r -> {
            String tel = r.need("tel", "请输入手机号码");
            JsonObject owner = userBy("tel", tel);
            if (owner != null && owner != r.user) throw fail("该手机号已被绑定");
            sendCode(tel);
            return "";
        });
        on("sys/bindTel", Auth.SESSION, r -> {
            String tel = r.need("tel", "请输入手机号码");
            JsonObject owner = userBy("tel", tel);
            if (owner != null && owner != r.user) throw fail("该手机号已被绑定");
            checkCode(tel, r.s("vercode"));
            r.user.addProperty("tel", tel);
            return "";
        });
        on("sys/validationPassword", Auth.SESSION, r -> {
            if (!str(r.user, "password").equals(r.s("password"))) throw fail("原密码错误");
            return "";
        });
        on("sys/updatePassword", Auth.SESSION, r -> {
            if (!str(r.user, "password").equals(r.s("password"))) throw fail("原密码错误");
            r.user.addProperty("password", r.need("newpassword", "请输入新密码"));
            return "";
        });

        // ----- home, profile, card
        on("noverify/home", Auth.OPEN, r -> {
            JsonArray news = new JsonArray();
            for (JsonObject n : list(arr(db, "news"))) news.add(o("name", str(n, "title"), "url", str(n, "url")));
            JsonObject dorm = r.user != null && r.user.has("dormitory") ? r.user.getAsJsonObject("dormitory")
                    : o("buildname", "", "floor", "", "meterid", "", "roomid", "");
            return o("bannars", arr(db, "bannars"), "news", news, "recommends", arr(db, "recommends"), "dormitory", dorm);
        });
        on("noverify/getPersonalInfo", Auth.OPEN, r -> {
            JsonObject u = need(userBy("identity", r.s("identity")), "用户不存在");
            return str(u, "role").equals("2") ? pick(u, "name", "position", "jobtitle", "departments", "balance", "headimg")
                    : pick(u, "balance", "classes", "departments", "headimg", "level", "name", "professional", "school", "address");
        });
        on("sys/getCard", Auth.SESSION, r -> {
            JsonObject card = str(r.user, "role").equals("2") ? pick(r.user, "departments", "jobtitle", "name", "position", "teacherpicture")
                    : pick(r.user, "classes", "departments", "gender", "homeaddress", "identity", "level", "name", "national", "professional", "studentno", "studentpicture");
            card.addProperty("encryptedStr", str(r.user, "identity") + "|" + System.currentTimeMillis());
            return card;
        });
        on("sys/uploadHeadImg", Auth.SESSION, r -> {
            if (r.uploads.isEmpty()) throw fail("请选择图片");
            String url = store(r.uploads.get(0));
            r.user.addProperty("headimg", url);
            return url;
        });

        // ----- tuition and other fees
        on("sys/tuitionFees", Auth.SESSION, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : list(arr(r.user, "tasks"))) {
                JsonObject b = tuition(r.user, t);
                if (money(str(b, "totalsum")).signum() > 0) out.add(b);
            }
            return out;
        });
        on("sys/selectTuitionFeesByTask", Auth.SESSION, r ->
                tuition(r.user, need(find(arr(r.user, "tasks"), "taskname", r.s("taskname")), "缴费任务不存在")));
        on("sys/selectProjectDet", Auth.SESSION, r -> {
            String pid = r.s("projectnameid");
            JsonArray choices = db.getAsJsonObject("projectChoices").getAsJsonArray(pid);
            if (choices == null) throw fail("该项目不可选择");
            String chosen = "";
            for (JsonObject t : list(arr(r.user, "tasks"))) { JsonObject p = find(arr(t, "projects"), "projectid", pid); if (p != null) chosen = str(p, "choice"); }
            JsonArray out = new JsonArray();
            for (JsonObject c : list(choices)) {
                JsonObject b = pick(c, "details", "price", "projectnamecontactid");
                b.addProperty("projectnameid", pid);
                b.addProperty("isCheck", str(c, "projectnamecontactid").equals(chosen));
                out.add(b);
            }
            return out;
        });
        on("sys/updateTuitionFees", Auth.SESSION, r -> {
            JsonObject t = need(find(arr(r.user, "tasks"), "taskname", r.s("taskname")), "缴费任务不存在");
            JsonObject p = need(find(arr(t, "projects"), "projectid", r.s("projectnameid")), "缴费项目不存在");
            JsonArray choices = db.getAsJsonObject("projectChoices").getAsJsonArray(r.s("projectnameid"));
            JsonObject c = need(choices == null ? null : find(choices, "projectnamecontactid", r.s("projectnamecontactid")), "该选项不存在");
            p.addProperty("choice", str(c, "projectnamecontactid"));
            p.addProperty("endsum", str(c, "price"));
            return "";
        });
        on("sys/paymentHistory", Auth.SESSION, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : list(arr(r.user, "tasks"))) {
                JsonArray details = new JsonArray();
                for (JsonObject pay : list(arr(r.user, "payments")))
                    if (str(pay, "type").equals("2") && str(pay, "taskname").equals(str(t, "taskname")))
                        details.add(pick(pay, "paytime", "payway", "price", "ticketno", "transactionId", "year"));
                if (details.size() == 0) continue;
                JsonObject b = tuition(r.user, t);
                out.add(o("alreadypay", b.get("alreadypay"), "breaks", b.get("breaks"), "fzxyPayDetails", details, "inloan", b.get("inloan"),
                        "loan", b.get("loan"), "payable", b.get("payable"), "taskname", b.get("taskname")));
            }
            return out;
        });
        on("sys/otherFees", Auth.SESSION, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : list(arr(r.user, "otherFees"))) out.add(pick(f, "agentid", "price", "projectname", "recordid"));
            return out;
        });
        on("sys/print", Auth.SESSION, r -> {
            need(find(arr(r.user, "payments"), "ticketno", r.s("ticketno")), "票据不存在");
            arr(db, "prints").add(o("ticketno", r.s("ticketno"), "printernum", r.need("printernum", "请扫描打印机二维码"), "time", now()));
            return "";
        });
        on("sys/myBills", Auth.SESSION, r -> {
            List<JsonObject> bills = new ArrayList<>();
            for (JsonObject pay : list(arr(r.user, "payments")))
                if (str(pay, "type").equals(r.s("type"))) bills.add(pick(pay, "detailid", "paytime", "price", "projectname"));
            bills.sort((a, b) -> str(b, "paytime").compareTo(str(a, "paytime")));
            return bills;
        });
        on("sys/getBillById", Auth.SESSION, r -> pick(need(find(arr(r.user, "payments"), "detailid", r.s("detailid")), "账单不存在"),
                "paytime", "payway", "price", "projectname", "ticketno", "transactionId"));
        on("pay/wxAddOrder", Auth.SESSION, r -> wxBean(feeOrder(r)));
        on("pay/alipayAddOrder", Auth.SESSION, r -> aliPay(feeOrder(r)));

        // ----- one-card account: balance, pay password, top-up, pay by balance
        on("onecartoon/selectBalance", Auth.SESSION, r -> o("balance", str(r.user, "balance")));
        on("onecartoon/selectOrder", Auth.SESSION, r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : list(arr(r.user, "cardOrders"))) {
                JsonObject b = pick(c, "balance", "body", "createdate", "id", "paymentamt");
                b.addProperty("identity", str(r.user, "identity"));
                all.add(b);
            }
            Collections.reverse(all);
            return page(all, r, "pageIndex", "pageSize");
        });
        on("onecartoon/setPassword", Auth.SESSION, r -> {
            if (!str(r.user, "paypassword").isEmpty()) throw fail("支付密码已设置");
            r.user.addProperty("paypassword", r.need("password", "支付密码不能为空"));
            return "";
        });
        on("onecartoon/updatePassword", Auth.SESSION, r -> {
            if (str(r.user, "paypassword").isEmpty() || !str(r.user, "paypassword").equals(r.s("password"))) throw fail("原支付密码错误");
            r.user.addProperty("paypassword", r.need("newpassword", "请输入新支付密码"));
            return "";
        });
        on("onecartoon/sendPassCode", Auth.SESSION, r -> {
            String tel = r.need("tel", "请输入手机号码");
            if (!tel.equals(str(r.user, "tel")) || !r.s("name").equals(str(r.user, "name"))) throw fail("姓名或手机号与账户不符");
            sendCode(tel);
            return "";
        });
        on("onecartoon/validateCode", Auth.SESSION, r -> {
            if (!r.s("tel").equals(str(r.user, "tel"))) throw fail("手机号与账户不符");
            checkCode(r.s("tel"), r.s("vercode"));
            r.user.addProperty("payPwdVerified", true);
            return "";
        });
        on("onecartoon/setNewPassword", Auth.SESSION, r -> {
            if (!r.user.has("payPwdVerified")) throw fail("请先验证手机号");
            r.user.addProperty("paypassword", r.need("newpassword", "支付密码不能为空"));
            r.user.remove("payPwdVerified");
            return "";
        });
        on("onecartoon/wxReChargeOrder", Auth.SESSION, r -> wxBean(payOrder(r, "recharge", "校园卡充值", positive(r.s("paymentamt")))));
        on("onecartoon/alipayReChargeOrder", Auth.SESSION, r -> aliPay(payOrder(r, "recharge", "校园卡充值", positive(r.s("paymentamt")))));
        on("onecartoon/sweepPay", Auth.SESSION, r -> {
            JsonObject u = r.user;
            if (str(u, "paypassword").isEmpty()) throw fail("请先设置支付密码");
            if (!str(u, "paypassword").equals(r.s("paypassword"))) throw fail("支付密码错误");
            JsonObject m = merchant(r.s("mid"));
            BigDecimal amount = positive(r.s("paymentamt")), pay = amount;
            JsonObject v = null;
            if (!r.s("voucherid").isEmpty()) {
                v = need(find(arr(u, "vouchers"), "voucherid", r.s("voucherid")), "代金券不存在");
                JsonObject b = need(usable(u, v, str(m, "mid"), amount), "代金券不可用");
                pay = amount.subtract(money(str(b, "price"))).max(BigDecimal.ZERO);
            }
            BigDecimal balance = money(str(u, "balance"));
            if (balance.compareTo(pay) < 0) throw fail("余额不足");
            balance = balance.subtract(pay);
            u.addProperty("balance", fmt(balance));
            if (v != null) v.addProperty("used", true);
            String id = newId("C"), wcode = digits(6);
            arr(u, "cardOrders").add(o("id", id, "body", r.s("body").isEmpty() ? str(m, "cname") : r.s("body"), "createdate", now(),
                    "paymentamt", fmt(pay), "balance", fmt(balance), "mid", str(m, "mid"), "voucherid", r.s("voucherid"), "wcode", wcode));
            r.msg = "支付成功";
            return o("cartoonorderid", id, "paymentamt", fmt(pay), "wcode", wcode);
        });
        // guests pay a merchant by WeChat / Alipay
        on("noverify/sweepCodeWxPay", Auth.OPEN, r ->
                wxBean(payOrder(r, "sweep", str(merchant(r.s("mid")), "cname") + " " + r.s("body"), positive(r.s("paymentamt")))));
        on("noverify/sweepAliPay", Auth.OPEN, r -> {
            JsonObject ord = payOrder(r, "sweep", str(merchant(r.s("mid")), "cname") + " " + r.s("body"), positive(r.s("paymentamt")));
            return o("cartoonorderid", str(ord, "orderid"), "requeststr", aliPay(ord), "paymentamt", str(ord, "amount"), "wcode", str(ord, "wcode"));
        });

        // ----- vouchers
        on("sys/selectVoucherList", Auth.SESSION, r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject b : list(arr(db, "batches"))) if (!expired(b)) all.add(pick(b, "batchid", "batchname", "begdate", "enddate"));
            return page(all, r, "pageIndex", "pageSize");
        });
        on("sys/receiveVoucher", Auth.SESSION, r -> {
            JsonObject b = need(find(arr(db, "batches"), "batchid", r.s("batchid")), "代金券不存在");
            if (expired(b)) throw fail("活动已结束");
            if (find(arr(r.user, "vouchers"), "batchid", str(b, "batchid")) != null) throw fail("您已领取过该代金券");
            String id = newId("V");
            arr(r.user, "vouchers").add(o("voucherid", id, "batchid", str(b, "batchid"), "used", false));
            r.msg = "领取成功";
            return o("batchname", str(b, "batchname"), "begdate", str(b, "begdate"), "enddate", str(b, "enddate"), "id", id, "price", str(b, "price"));
        });
        on("sys/myVoucherList", Auth.SESSION, r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject v : list(arr(r.user, "vouchers"))) {
                JsonObject b = find(arr(db, "batches"), "batchid", str(v, "batchid"));
                if (b == null || v.get("used").getAsBoolean()) continue;
                JsonObject bean = pick(b, "begdate", "enddate", "price", "batchname", "remarks");
                bean.addProperty("isoverdue", expired(b) ? 2 : 1);
                bean.addProperty("voucherid", str(v, "voucherid"));
                all.add(bean);
            }
            return page(all, r, "pageIndex", "pageSize");
        });
        on("sys/selectVoucherListForPay", Auth.SESSION, r -> {
            BigDecimal amount = money(r.s("paymentamt"));
            String mid = merchant(r.s("mid")).get("mid").getAsString();
            JsonArray out = new JsonArray();
            for (JsonObject v : list(arr(r.user, "vouchers"))) {
                JsonObject b = usable(r.user, v, mid, amount);
                if (b != null) out.add(o("batchname", str(b, "batchname"), "price", str(b, "price"), "voucherid", str(v, "voucherid")));
            }
            if (out.size() == 0) throw new Fail(NO_VOUCHER, "暂无可用代金券");
            return out;
        });

        // ----- banks and bank cards
        on("StudentBank/getBanks", Auth.SESSION, r -> arr(db, "banks"));
        on("StudentBank/getBankList", Auth.SESSION, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : list(arr(r.user, "bankCards"))) {
                JsonObject b = pick(c, "cardname", "cardnum", "cardphone", "id", "num", "status", "studentname");
                b.addProperty("identity", str(r.user, "identity"));
                out.add(b);
            }
            return out;
        });
        on("StudentBank/getBankMessage", Auth.SESSION, r -> {
            String num = r.need("cardnum", "请输入银行卡号"), phone = r.need("cardphone", "请输入银行卡预留手机号");
            if (!num.matches("\\d{16,19}")) throw fail("银行卡号有误");
            JsonObject old = find(arr(r.user, "bankCards"), "cardnum", num);
            if (old != null && str(old, "status").equals("1")) throw fail("该银行卡已绑定");
            if (old != null) arr(r.user, "bankCards").remove(old);
            String id = newId("K");
            arr(r.user, "bankCards").add(o("id", id, "cardname", r.s("cardname"), "cardnum", num, "cardphone", phone,
                    "num", num.substring(num.length() - 4), "status", 0, "studentname", r.s("studentname")));
            return id;
        });
        on("StudentBank/sendMesaage", Auth.SESSION, r -> {
            need(find(arr(r.user, "bankCards"), "id", r.s("id")), "银行卡不存在");
            sendCode(r.need("cardphone", "请输入手机号码"));
            return "";
        });
        on("StudentBank/CheckCode", Auth.SESSION, r -> {
            JsonObject card = need(find(arr(r.user, "bankCards"), "id", r.s("id")), "银行卡不存在");
            checkCode(r.s("cardphone"), r.s("num"));
            card.addProperty("cardphone", r.s("cardphone"));
            card.addProperty("status", 1);
            return "";
        });
        on("sys/bindBankInfo", Auth.SESSION, r -> {
            r.user.addProperty("bankattname", r.need("bankattname", "请输入开户行信息"));
            r.user.addProperty("bankattnum", r.need("bankattnum", "请输入银行卡号"));
            r.user.addProperty("bankattholder", r.s("name"));
            return "";
        });
        on("sys/getBankInfo", Auth.SESSION, r -> pick(r.user, "bankattname", "bankattnum"));

        // ----- dormitory, repairs, messages
        on("noverify/getBuildInfo", Auth.OPEN, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : list(arr(db, "buildings"))) out.add(o("buildname", str(b, "buildname")));
            return out;
        });
        on("noverify/getFloorInfo", Auth.OPEN, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : list(arr(need(find(arr(db, "buildings"), "buildname", r.s("buildname")), "楼栋不存在"), "floors")))
                out.add(o("floor", str(f, "floor")));
            return out;
        });
        on("noverify/getRoomId", Auth.OPEN, r -> {
            JsonObject b = need(find(arr(db, "buildings"), "buildname", r.s("buildname")), "楼栋不存在");
            return arr(need(find(arr(b, "floors"), "floor", r.s("floor")), "楼层不存在"), "rooms");
        });
        on("sys/selectDormitory", Auth.SESSION, r -> {
            JsonObject b = need(find(arr(db, "buildings"), "buildname", r.s("buildname")), "楼栋不存在");
            JsonObject f = need(find(arr(b, "floors"), "floor", r.s("floor")), "楼层不存在");
            JsonObject room = need(find(arr(f, "rooms"), "roomid", r.s("roomid")), "房间不存在");
            r.user.add("dormitory", o("buildname", r.s("buildname"), "floor", r.s("floor"), "meterid", str(room, "meter_number"), "roomid", r.s("roomid")));
            return o("meterid", str(room, "meter_number"));
        });
        on("sys/getProblemType", Auth.SESSION, r -> arr(db, "problemTypes"));
        on("noverify/uploadProblemImg", Auth.OPEN, r -> {
            need(userBy("identity", r.s("identity")), "用户不存在");
            need(find(arr(db, "problemTypes"), "id", r.s("id")), "请选择问题类型");
            List<String> images = new ArrayList<>();
            for (Upload u : r.uploads) images.add(store(u));
            arr(db, "feedback").add(o("identity", r.s("identity"), "identitytype", r.s("identitytype"), "problemid", r.s("id"),
                    "description", r.need("description", "请输入问题描述"), "images", images, "time", now()));
            return "";
        });
        on("noverify/getMessages", Auth.OPEN, r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject m : list(arr(db, "messages")))
                if (str(m, "identity").isEmpty() || str(m, "identity").equals(str(r.user, "identity"))) {
                    JsonObject item = pick(m, "id", "time", "title");
                    item.addProperty("content", plainContent(m));
                    all.add(item);
                }
            all.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
            return page(all, r, "pageIndex", "pageSize");
        });
        on("noverify/getMessagesById", Auth.OPEN, r -> pick(need(find(arr(db, "messages"), "id", r.s("id")), "消息不存在"), "content"));
        on("noverify/getNews", Auth.OPEN, r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : list(arr(db, "news"))) all.add(pick(n, "image", "newsid", "newstime", "onedetails", "title", "url"));
            return page(all, r, "pageIndex", "pageSize");
        });

        // ----- mall
        on("app/findGoodsByAppiconId", Auth.MALL, r -> {
            JsonObject m = merchant(r.s("merchantid"));
            JsonArray goods = new JsonArray(), records = new JsonArray();
            for (JsonObject g : list(arr(db, "goods")))
                if (str(g, "merchantid").equals(str(m, "mid"))) {
                    JsonObject b = pick(g, "goodDesc", "goodId", "goodName", "goodsNum", "picpath", "salesPrice", "sendDescp", "picPath2");
                    b.addProperty("amount", 0);
                    goods.add(b);
                }
            for (JsonObject u : list(arr(db, "users")))
                for (JsonObject ord : list(arr(u, "mallOrders")))
                    if (str(ord, "merchantid").equals(str(m, "mid")) && !str(ord, "ispay").equals("0"))
                        for (JsonObject d : list(arr(ord, "details")))
                            records.add(o("createDate", str(ord, "paydate"), "goodName", str(d, "goodName"), "goodNum", d.get("goodNum"),
                                    "picPath", str(good(str(d, "goodId")), "picPath2"), "showTime", str(ord, "paydate"),
                                    "userName", str(u, "name").substring(0, 1) + "*"));
            return o("goodPicPathCycle", arr(m, "pics"), "goodsInfoList", goods, "orderRecord", records);
        });
        on("order/addShopCar", Auth.MALL, r -> {
            JsonObject u = mallUser(r), g = good(r.s("goodsid"));
            int n = r.i("goodsnum", 0);
            if (n < 1) throw fail("数量不能小于1");
            JsonObject line = find(arr(u, "cart"), "goodId", str(g, "goodId"));
            int total = n + (line == null ? 0 : line.get("goodNum").getAsInt());
            if (total > g.get("goodsNum").getAsInt()) throw fail("库存不足");
            if (line == null) arr(u, "cart").add(o("orderDetailId", newId("CD"), "goodId", str(g, "goodId"), "goodNum", total));
            else line.addProperty("goodNum", total);
            r.msg = "添加购物车成功";
            return "";
        });
        on("order/getShopCarGoodList", Auth.MALL, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject line : list(arr(mallUser(r), "cart"))) {
                JsonObject g = good(str(line, "goodId"));
                out.add(o("goodId", str(g, "goodId"), "goodName", str(g, "goodName"), "goodNum", line.get("goodNum"),
                        "orderDetailId", str(line, "orderDetailId"), "picPath", str(g, "picPath2"), "salesPrice", str(g, "salesPrice"),
                        "isCheck", false, "sendDescp", str(g, "sendDescp")));
            }
            return out;
        });
        on("order/getShopCarNums", Auth.MALL, r -> {
            int n = 0;
            for (JsonObject line : list(arr(mallUser(r), "cart"))) n += line.get("goodNum").getAsInt();
            return n;
        });
        on("order/updateShopCarAmount", Auth.MALL, r -> {
            JsonObject line = find(arr(mallUser(r), "cart"), "orderDetailId", r.s("orderDetailId"));
            if (line == null) line = need(find(arr(r.user, "cart"), "goodId", r.s("goodId")), "购物车中没有该商品");
            int n = r.i("delta", 0);
            if (n < 1) throw fail("数量不能小于1");
            if (n > good(str(line, "goodId")).get("goodsNum").getAsInt()) throw fail("库存不足");
            line.addProperty("goodNum", n);
            return "";
        });
        on("order/deleteShopCarBatched", Auth.MALL, r -> {
            int removed = 0;
            JsonArray ids = r.json.has("detailIdArr") ? r.json.getAsJsonArray("detailIdArr") : new JsonArray();
            for (JsonObject u : r.user != null ? List.of(r.user) : list(arr(db, "users")))
                for (JsonElement id : ids) {
                    JsonObject line = find(arr(u, "cart"), "orderDetailId", id.getAsString());
                    if (line != null) { arr(u, "cart").remove(line); removed++; }
                }
            if (removed == 0) throw fail("请选择要删除的商品");
            return "";
        });
        on("app/payBill", Auth.MALL, r -> {
            JsonObject u = mallUser(r);
            String payType = r.s("payType");
            if (!payType.equals("1") && !payType.equals("2")) throw fail("支付方式错误");
            JsonArray bills = r.json.has("subPayBills") ? r.json.getAsJsonArray("subPayBills") : new JsonArray();
            if (bills.size() == 0) throw fail("请先选择商品");
            BigDecimal total = BigDecimal.ZERO;
            JsonArray details = new JsonArray(), pics = new JsonArray();
            StringBuilder desc = new StringBuilder();
            String mid = "", code = digits(6);
            for (JsonObject b : list(bills)) {
                JsonObject g = good(str(b, "goodId"));
                int n = num(str(b, "num"));
                if (n < 1 || n > g.get("goodsNum").getAsInt()) throw fail("商品数量有误");
                BigDecimal sub = money(str(g, "salesPrice")).multiply(BigDecimal.valueOf(n));
                total = total.add(sub);
                mid = str(g, "merchantid");
                desc.append(desc.length() > 0 ? "，" : "").append(str(g, "goodName")).append(" x").append(n);
                pics.add(str(g, "picPath2"));
                details.add(o("orderDetailId", newId("OD"), "goodId", str(g, "goodId"), "goodName", str(g, "goodName"), "goodNum", n,
                        "totalPrice", fmt(sub), "goodCertCode", "C" + code + details.size(), "createDate", System.currentTimeMillis(),
                        "isRefund", 0, "ispay", 0));
            }
            if (money(r.s("totalPrice")).compareTo(total) != 0) throw fail("订单金额有误");
            JsonObject ord = payOrder(r, "mall", desc.toString(), total);
            arr(u, "mallOrders").add(o("id", str(ord, "orderid"), "ordercode", code, "merchantid", mid, "appiconid", r.s("appiconId"),
                    "description", desc.toString(), "ispay", 0, "paydate", now(), "sortcode", arr(u, "mallOrders").size() + 1, "isRefund", 0,
                    "picpath", pics, "details", details, "payType", payType, "orderPersonName", r.s("orderPersonName"), "orderPersonTel", r.s("orderPersonTel")));
            JsonObject pay = wxPay(ord, payType);
            pay.addProperty("payString", payType.equals("2") ? aliPay(ord) : "");
            return pay;
        });
        on("app/selectOrderByUserid", Auth.MALL, r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject ord : list(arr(mallUser(r), "mallOrders"))) all.add(mallOrderBean(ord));
            Collections.reverse(all);
            return page(all, r, "pageindex", "pagesize");
        });
        on("app/getOrderDetailByOrderId", Auth.MALL, r -> {
            JsonObject ord = mallOrder(r.s("orderId")), m = find(arr(db, "merchants"), "mid", str(ord, "merchantid"));
            JsonArray infos = new JsonArray();
            boolean all = true;
            for (JsonObject d : list(arr(ord, "details"))) {
                JsonObject b = pick(d, "createDate", "goodName", "goodNum", "isRefund", "totalPrice", "goodCertCode", "orderDetailId", "ispay");
                b.addProperty("orderTime", str(ord, "paydate"));
                infos.add(b);
                all &= str(d, "isRefund").equals("1");
            }
            return o("merchantTel", str(m, "merchantTel"), "orderDetailInfors", infos, "sendTel", str(m, "sendTel"), "isAllRefund", all ? 1 : 0);
        });
        on("app/refundMoney", Auth.MALL, r -> {
            JsonObject ord = mallOrder(r.s("orderId"));
            String ispay = str(ord, "ispay");
            if (!ispay.equals("1") && !ispay.equals("4")) throw fail("该订单不可退款");
            boolean whole = r.s("refundType").equals("1");
            int open = 0;
            JsonObject hit = null;
            for (JsonObject d : list(arr(ord, "details"))) {
                boolean take = str(d, "isRefund").equals("0") && str(d, "ispay").equals("1") && (whole || str(d, "orderDetailId").equals(r.s("orderDetailId")));
                if (take) { d.addProperty("isRefund", 1); d.addProperty("ispay", 6); hit = d; }
                else if (str(d, "isRefund").equals("0")) open++;
            }
            need(hit, "没有可退款的商品");
            ord.addProperty("ispay", open == 0 ? 6 : 4);
            ord.addProperty("isRefund", 1);
            r.msg = "已申请退款";
            return "";
        });
    }

    String store(Upload u) {
        String ext = u.filename.contains(".") ? u.filename.substring(u.filename.lastIndexOf('.')) : "";
        String name = newId("F") + ext.replaceAll("[^A-Za-z0-9.]", "");
        files.put(name, u);
        return base + "files/" + name;
    }
}
