// Stand-in for the app's backend server (the real server can't be had here). A small HTTP server
// on 127.0.0.1 that answers every ApiService endpoint, the ad-event and double-gold reports and
// the WeChat OAuth calls from its own state per user id. Every answer is computed from the request
// and that state; refusals carry a non-200 code and a message.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {

    static final int OK = 200;
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final long YB_INTERVAL_SECONDS = 180;   // home yuanbao countdown
    static final int YB_DAILY = 10;                // yuanbao claims per day
    static final int ZQJ_TIME = 30, ZQJ_NUM = 3;   // seconds per circle, circles per red packet
    static final int CIRCLE_COINS = 100, CIRCLE_RED_COINS = 500, CIRCLE_RED_YB = 200;
    static final int TASK_RED_YB = 100, NEW_USER_COINS = 3000;
    static final int GOLD_PAYOUTS = 3, YB_PAYOUTS = 2;   // withdrawals per day
    static final long DOUBLE_WINDOW_SECONDS = 1800;
    /** Daily tasks: tid, feed videos needed, base reward in coins. */
    static final int[][] TASKS = {{1, 5, 300}, {2, 10, 500}, {3, 20, 800}, {4, 40, 1500}};
    /** Gold tiers: id, cents, need_video, captcha, phone, new-user only, unlocked from account day. */
    static final Object[][] GOLD_TIERS = {
            {"g30", 30, 0, false, false, true, 0}, {"g100", 100, 3, true, false, false, 0},
            {"g500", 500, 5, true, true, false, 0}, {"g2000", 2000, 10, true, true, false, 1}};
    /** Yuanbao tiers: id, cents, captcha, phone. */
    static final Object[][] YB_TIERS = {{1, 30, false, false}, {2, 100, true, false}, {3, 300, true, true}, {4, 1000, true, true}};
    static final String[][] NEWS_TABS = {{"推荐", "__all__"}, {"热点", "news_hot"}, {"科技", "news_tech"},
            {"娱乐", "news_entertainment"}, {"体育", "news_sports"}, {"财经", "news_finance"}};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> posts = new LinkedHashMap<>();
    private final Map<String, UserState> users = new LinkedHashMap<>();
    private final Map<String, Packet> packets = new HashMap<>();
    private final Map<String, Sms> smsByPhone = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String[]> wxTokens = new HashMap<>();   // access_token -> {openid, unionid, user key}
    private final Set<String> wxCodesUsed = new HashSet<>();
    private HttpServer server;
    private ExecutorService executor;
    private int nextUser = 100001, nextPacket = 1001, nextCredit = 5001, nextWithdrawal = 1;
    private long clockOffset;
    private int appVersionCode = -1;
    private String appVersionName = "";
    private boolean appForced;
    private byte[] apk = new byte[0];
    private String[][] newsTabs = NEWS_TABS;

    private BackendServer() {
        registerEndpoints();
    }

    // ---- public API --------------------------------------------------------------------------

    public static BackendServer start(int port) {
        BackendServer backend = new BackendServer();
        try {
            backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        backend.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::dispatch);
        backend.server.start();
        return backend;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("backend stand-in listening on " + backend.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- test-facing hooks (state no endpoint can set up) ------------------------------------

    /** Publishes a release: /Index/appUpdate offers it to older clients; the APK is served here. */
    public synchronized void setAppVersion(int versionCode, String versionName, boolean forced) {
        appVersionCode = versionCode;
        appVersionName = versionName;
        appForced = forced;
        apk = buildApk(versionCode, versionName);
    }

    /** Sets a user's gold coins and yuanbao (10000 of either make one yuan). */
    public synchronized void setBalance(String uid, long goldCoins, long yuanbao) {
        UserState u = userFor(uid);
        u.gold = goldCoins;
        u.yuanbao = yuanbao;
    }

    /** The last SMS code sent to {@code phone}, or null. */
    public synchronized String lastSmsCode(String phone) { return lastSms.get(phone); }

    /** Moves the server clock forward (countdowns, days, code expiry). */
    public synchronized void advanceClock(long seconds) { clockOffset += seconds; }

    /** Replaces the tool version's news channels ({name, key} pairs) that DshipingIndex/toolTap lists. */
    public synchronized void setNewsTabs(String[]... tabs) { newsTabs = tabs; }

    // ---- HTTP --------------------------------------------------------------------------------

    interface Handler { Object handle(Req r) throws Refusal; }

    static final class Req {
        final Map<String, String> form;
        final String host;
        UserState user;

        Req(Map<String, String> form, String host) { this.form = form; this.host = host; }

        String param(String key) { String v = form.get(key); return v == null ? "" : v.trim(); }

        String url(String path) { return "http://" + host + "/" + path; }
    }

    static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object result;

        Refusal(int code, String msg) { this(code, msg, null); }

        Refusal(int code, String msg, Object result) {
            super(msg);
            this.code = code;
            this.result = result;
        }
    }

    /** A success answer with its own message. */
    static final class Ok {
        final Object result;
        final String msg;

        Ok(Object result, String msg) { this.result = result; this.msg = msg; }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) host = "127.0.0.1:" + port();
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                Handler h = null;
                for (Map.Entry<String, Handler> e : posts.entrySet()) {
                    if (path.equals("/" + e.getKey()) || path.endsWith("/" + e.getKey())) h = e.getValue();
                }
                if (h == null) {
                    send(ex, 404, "application/json; charset=utf-8", envelope(404, "接口不存在: " + path, null));
                    return;
                }
                send(ex, 200, "application/json; charset=utf-8", answer(h, new Req(form, host)));
            } else if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path, form, host);
            } else {
                send(ex, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", envelope(500, "服务器错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    private byte[] answer(Handler h, Req r) {
        synchronized (this) {
            try {
                Object o = h.handle(r);
                if (o instanceof Ok) return envelope(OK, ((Ok) o).msg, ((Ok) o).result);
                return envelope(OK, "成功", o);
            } catch (Refusal e) {
                return envelope(e.code, e.getMessage(), e.result);
            }
        }
    }

    private byte[] envelope(int code, String msg, Object result) {
        return gson.toJson(obj("code", code, "msg", msg, "result", result)).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- state helpers -----------------------------------------------------------------------

    long now() { return System.currentTimeMillis() / 1000 + clockOffset; }

    long today() { return LocalDate.ofInstant(Instant.ofEpochSecond(now()), ZONE).toEpochDay(); }

    private long secondsToTomorrow() {
        return LocalDate.ofEpochDay(today() + 1).atStartOfDay(ZONE).toEpochSecond() - now();
    }

    private UserState userFor(String uid) {
        UserState u = users.get(uid);
        if (u == null) {
            u = new UserState(uid, nextUser++, today(), now());
            users.put(uid, u);
        }
        return u;
    }

    private UserState user(Req r) throws Refusal {
        if (r.user != null) return r.user;
        String uid = r.param("uid");
        if (uid.isEmpty()) throw new Refusal(10001, "缺少用户ID(uid)");
        return r.user = userFor(uid);
    }

    private UserState.Day day(Req r) throws Refusal { return user(r).day(today()); }

    private String credit(UserState u, long coins, String source) {
        u.gold += coins;
        String id = String.valueOf(nextCredit++);
        u.credits.add(new UserState.Credit(id, coins, source, now()));
        return id;
    }

    static String yuan(long coins) {
        return BigDecimal.valueOf(coins).divide(BigDecimal.valueOf(UserState.PER_YUAN), 2, RoundingMode.DOWN).toPlainString();
    }

    static String cents(int cents) { return BigDecimal.valueOf(cents, 2).toPlainString(); }

    static double parseFc(String fc) {
        try {
            return Math.max(0, Math.min(100, Double.parseDouble(fc)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Reward after an ad: twice the base plus a share of the ad price, in whole 0.01 yuan. */
    static long boosted(long base, String fc) { return base * 2 + Math.round(parseFc(fc) * 0.4) * 100; }

    private int ybReward(UserState.Day d) { return 500 + 100 * d.ybClaims; }

    private String avatar(Req r, UserState u) {
        return u.wxAvatar.isEmpty() ? r.url("avatar/u" + u.number + ".png") : u.wxAvatar;
    }

    /** The user a payout account or phone is bound to ("ali", "phone"), or null. */
    private UserState owner(String field, String value) {
        for (UserState o : users.values()) if (("ali".equals(field) ? o.aliUserId : o.phone).equals(value)) return o;
        return null;
    }

    private UserState wechatOwner(String unionid, String openid) {
        for (UserState o : users.values()) {
            if (!unionid.isEmpty() && unionid.equals(o.wxUnionid) || !openid.isEmpty() && openid.equals(o.wxOpenid)) return o;
        }
        return null;
    }

    /** A red packet made for one user: kind "circle" or "task:<tid>". */
    static final class Packet {
        final String id, uid, kind;
        final long baseCoins, epochDay;
        final int vedioType;
        boolean claimed;

        Packet(String id, String uid, String kind, long baseCoins, int vedioType, long epochDay) {
            this.id = id; this.uid = uid; this.kind = kind;
            this.baseCoins = baseCoins; this.vedioType = vedioType; this.epochDay = epochDay;
        }
    }

    private Packet packet(UserState u, String id, String kind) throws Refusal {
        Packet p = packets.get(id);
        if (p == null || !p.uid.equals(u.uid) || !p.kind.equals(kind)) throw new Refusal(20002, "红包不存在");
        if (p.claimed) throw new Refusal(20001, "红包已领取，不能重复领取");
        return p;
    }

    private Packet pending(UserState u, String kind) {
        for (Packet p : packets.values()) {
            if (p.uid.equals(u.uid) && p.kind.equals(kind) && !p.claimed && p.epochDay == today()) return p;
        }
        return null;
    }

    private Packet newPacket(UserState u, String kind, long base, int vedioType) {
        Packet p = new Packet(String.valueOf(nextPacket++), u.uid, kind, base, vedioType, today());
        packets.put(p.id, p);
        return p;
    }

    /** HomeCircleRedBean */
    static Map<String, Object> redBean(String redId, int vedioType, long coins, long yb) {
        return obj("red_id", redId, "vedio_type", vedioType, "gold", yuan(coins), "yb", String.valueOf(yb));
    }

    /** A BaseRequestModel answer: the envelope and the body carry the same message. */
    static Ok done(String msg) { return new Ok(obj("code", OK, "msg", msg), msg); }

    // ---- endpoints ---------------------------------------------------------------------------

    private void registerEndpoints() {
        posts.put("DshipingIndex/index", this::homePage);
        posts.put("DshipingIndex/zqjXiaoeRed", this::circleXiaoeRed);
        posts.put("DshipingIndex/getCircleRed", this::circleRed);
        posts.put("DshipingIndex/gerCircleYuanBao", this::circleYuanBao);
        posts.put("Users/nuserRed", this::newUserRed);
        posts.put("Users/dspVideo", r -> { day(r).feedVideos++; return null; });
        posts.put("DshipingTask/taskList", this::taskList);
        posts.put("DshipingTask/taskRed", this::taskRed);
        posts.put("DshipingTask/taskRedXiaoe", this::taskRedXiaoe);
        posts.put("DshipingTask/finishTask", r -> obj("num", claimableTasks(r)));
        posts.put("ShipingDakaJiLu/getDakaList", this::clockInList);
        posts.put("ShipingDakaJiLu/getDakaRed", this::clockInReward);
        posts.put("DshipingIndex/txinfo3", this::withdrawPage);
        posts.put("DshipingIndex/dspWithdraw3", this::withdraw);
        posts.put("DshipingIndex/hqsjjetxjh", this::grantRandomWithdrawal);
        posts.put("DshipingIndex/kspingjiesuo", r -> { day(r).withdrawVideos++; return done("观看视频次数+1"); });
        posts.put("DshipingIndex/flowJiLu", this::withdrawRecords);
        posts.put("AliPay/authStr", this::aliAuthStr);
        posts.put("AliPay/userAuth", this::aliUserAuth);
        posts.put("Users/bindwx", this::bindWechat);
        posts.put("Yidun/verify", this::captchaVerify);
        posts.put("Yidun/verifyInfo", this::captchaOutcome);
        posts.put("Yidun/oneclick", this::oneClick);
        posts.put("Yidun/sendCode", this::sendCode);
        posts.put("Users/bindPhone", this::bindPhone);
        posts.put("DshipingIndex/mePageConfig", r -> mePage(r, false));
        posts.put("DshipingIndex/mePageConfigTool", r -> mePage(r, true));
        posts.put("DshipingIndex/toolTap", this::toolTabs);
        posts.put("Index/appUpdate", this::appUpdate);
        posts.put("Users/clearUser", this::clearUser);
        posts.put("Users/adEvent", this::adEvent);
        posts.put("Users/doubleGold", this::doubleGold);
    }

    // Home

    private Object homePage(Req r) throws Refusal {
        // A forced release retires older clients (code 11006: the app marks its config old and drops its ads).
        if (appForced && r.param("version").matches("\\d+") && Integer.parseInt(r.param("version")) < appVersionCode) {
            throw new Refusal(11006, "当前版本已停用，请更新到" + appVersionName);
        }
        UserState u = user(r);
        UserState.Day d = day(r);
        int isView = d.ybClaims < YB_DAILY ? 1 : 0;
        // type 1 (the client's countdown reached 0) changes nothing: the countdown is computed
        // from the user's deadline, so the answer says how much of it is really left.
        List<Object> tan = new ArrayList<>();
        for (UserState.Withdrawal w : recentWithdrawals(10)) {
            UserState o = users.get(w.uid);
            tan.add(obj("name", o.displayName() + "刚刚提现" + cents(w.cents) + "元", "pic", avatar(r, o)));
        }
        return obj("gold", u.gold / (double) UserState.PER_YUAN, "ybgold", (double) u.yuanbao,
                "gold_dan_wei", "元", "ybgold_dan_wei", "个", "is_view", isView,
                "gl_tixian", u.gold >= 3000 ? "可提现" + yuan(u.gold) + "元" : "",
                "yb_tixian", u.yuanbao >= 3000 ? "可提现" + yuan(u.yuanbao) + "元" : "",
                "ybjl_time", isView == 1 ? (int) Math.max(0, u.ybDeadline - now()) : 0,
                "ybjlcx_time", isView == 1 ? 0 : (int) secondsToTomorrow(),
                "ybjl_num", String.valueOf(ybReward(d)), "zqj_time", ZQJ_TIME, "zqj_num", ZQJ_NUM,
                "circles_num", Math.min(u.circles, ZQJ_NUM), "zj_kai_guan", 1, "tan", tan);
    }

    private Object circleXiaoeRed(Req r) throws Refusal {
        UserState u = user(r);
        String id = r.param("rewu_id");
        if (id.isEmpty()) throw new Refusal(10002, "缺少红包ID(rewu_id)");
        if (id.equals("0")) {
            // the last circle earns nothing by itself: it opens the circle red packet (getCircleRed)
            if (u.circles >= ZQJ_NUM - 1) throw new Refusal(20003, "第" + ZQJ_NUM + "圈不单独奖励，请领取红包");
            u.circles++;
            credit(u, CIRCLE_COINS, "circle");
            return redBean("", 0, CIRCLE_COINS, 0);
        }
        Packet p = packet(u, id, "circle");
        p.claimed = true;
        u.circles = 0;
        credit(u, p.baseCoins, "circle-red");
        return redBean(p.id, p.vedioType, p.baseCoins, 0);
    }

    private Object circleRed(Req r) throws Refusal {
        UserState u = user(r);
        String id = r.param("red_id");
        if (id.isEmpty()) throw new Refusal(10002, "缺少红包ID(red_id)");
        if (id.equals("0")) {
            Packet p = pending(u, "circle");
            if (p == null) {
                // the last circle is counted by this request itself (the client asks for no
                // per-circle reward on it)
                if (u.circles < ZQJ_NUM - 1) {
                    throw new Refusal(20003, "转满" + ZQJ_NUM + "圈即可领取红包（当前" + u.circles + "圈）");
                }
                p = newPacket(u, "circle", CIRCLE_RED_COINS, u.circlePacketsMade++ % 3);
                u.circles = ZQJ_NUM;
            }
            return redBean(p.id, p.vedioType, boosted(p.baseCoins, r.param("fc")), CIRCLE_RED_YB);
        }
        Packet p = packet(u, id, "circle");
        p.claimed = true;
        u.circles = 0;
        long coins = boosted(p.baseCoins, r.param("fc"));
        credit(u, coins, "circle-red");
        u.yuanbao += CIRCLE_RED_YB;
        return redBean(p.id, p.vedioType, coins, CIRCLE_RED_YB);
    }

    private Object circleYuanBao(Req r) throws Refusal {
        UserState u = user(r);
        UserState.Day d = day(r);
        if (d.ybClaims >= YB_DAILY) throw new Refusal(20004, "今日元宝已领完，明天再来吧");
        long yb = ybReward(d) + Math.round(parseFc(r.param("fc")) * 10);
        u.yuanbao += yb;
        d.ybClaims++;
        u.ybDeadline = now() + YB_INTERVAL_SECONDS;
        return redBean("", 0, 0, yb);
    }

    private Object newUserRed(Req r) throws Refusal {
        UserState u = user(r);
        if (u.newUserRedTaken) throw new Refusal(20001, "新人红包已领取过了");
        u.newUserRedTaken = true;
        String did = credit(u, NEW_USER_COINS, "nuser");
        return obj("tx_money", NEW_USER_COINS / (double) UserState.PER_YUAN, "hongbao_gold", yuan(NEW_USER_COINS),
                "did", did, "hongbao_money_text", yuan(NEW_USER_COINS) + "元",
                "hongbao_target_text", "满0.3元即可提现到微信");
    }

    // Daily tasks

    private int taskStatus(UserState.Day d, int[] t) {
        if (d.taskState.getOrDefault(t[0], 0) == 2) return 2;
        return d.feedVideos >= t[1] ? 1 : 0;
    }

    private int[] task(Req r) throws Refusal {
        for (int[] t : TASKS) if (String.valueOf(t[0]).equals(r.param("tid"))) return t;
        throw new Refusal(10002, "任务不存在(tid=" + r.param("tid") + ")");
    }

    private int claimableTasks(Req r) throws Refusal {
        int n = 0;
        for (int[] t : TASKS) if (taskStatus(day(r), t) == 1) n++;
        return n;
    }

    private Object taskList(Req r) throws Refusal {
        UserState u = user(r);
        UserState.Day d = day(r);
        List<Object> list = new ArrayList<>();
        for (int[] t : TASKS) {
            list.add(obj("tid", t[0], "title", "观看" + t[1] + "个视频", "desc", "今日已看" + Math.min(d.feedVideos, t[1]) + "/" + t[1],
                    "need_num", t[1], "finish_num", Math.min(d.feedVideos, t[1]), "gold", yuan(t[2]), "status", taskStatus(d, t)));
        }
        return obj("ren_wu", list, "user_gold", yuan(u.gold), "user_yb", String.valueOf(u.yuanbao),
                "yb", obj("msg_max", "最高" + (ybReward(d) + 1000) + "元宝", "msg_min", "最低" + ybReward(d) + "元宝",
                        "yb_num", YB_DAILY - d.ybClaims, "yb_len_num", YB_DAILY));
    }

    private void checkClaimable(UserState.Day d, int[] t) throws Refusal {
        int s = taskStatus(d, t);
        if (s == 2) throw new Refusal(20001, "任务奖励已领取");
        if (s == 0) throw new Refusal(20003, "任务未完成：再看" + (t[1] - d.feedVideos) + "个视频即可领取");
    }

    private Object taskRed(Req r) throws Refusal {
        UserState u = user(r);
        UserState.Day d = day(r);
        int[] t = task(r);
        String id = r.param("red_id");
        checkClaimable(d, t);
        if (id.isEmpty() || id.equals("0")) {
            Packet p = pending(u, "task:" + t[0]);
            if (p == null) p = newPacket(u, "task:" + t[0], t[2], 0);
            return redBean(p.id, 0, boosted(p.baseCoins, r.param("fc")), TASK_RED_YB);
        }
        Packet p = packet(u, id, "task:" + t[0]);
        p.claimed = true;
        d.taskState.put(t[0], 2);
        long coins = boosted(p.baseCoins, r.param("fc"));
        credit(u, coins, "task:" + t[0]);
        u.yuanbao += TASK_RED_YB;
        return redBean(p.id, 0, coins, TASK_RED_YB);
    }

    private Object taskRedXiaoe(Req r) throws Refusal {
        UserState u = user(r);
        UserState.Day d = day(r);
        int[] t = task(r);
        checkClaimable(d, t);
        Packet p = pending(u, "task:" + t[0]);
        if (p != null) p.claimed = true;
        d.taskState.put(t[0], 2);
        credit(u, t[2], "task:" + t[0]);
        return obj("gold", yuan(t[2]));
    }

    // Clock-in

    static int clockCoins(int dayIndex) { return dayIndex == 6 ? 10000 : (dayIndex + 1) * 1000; }

    private int clockStatus(UserState u, int dayIndex, int todayIndex) {
        if (u.clockClaimed[dayIndex]) return 2;
        if (dayIndex < todayIndex) return 3;
        if (dayIndex == todayIndex && u.clockVideoDay == today()) return 1;
        return 0;
    }

    private Object clockInList(Req r) throws Refusal {
        UserState u = user(r);
        long today = today();
        int todayIndex = u.clockIndex(today);
        DateTimeFormatter fmt = DateTimeFormatter.ISO_LOCAL_DATE;
        List<Object> list = new ArrayList<>();
        for (int k = 0; k < 7; k++) {
            long epochDay = u.clockCycleStart + k;
            list.add(obj("id", (int) epochDay, "add_day", LocalDate.ofEpochDay(epochDay).format(fmt), "add_time", "",
                    "num", clockCoins(k), "status", clockStatus(u, k, todayIndex), "uid", u.uid, "is_now", k == todayIndex,
                    "name_text", k == todayIndex ? "今天" : "第" + (k + 1) + "天"));
        }
        int success = 0;
        for (UserState o : users.values()) if (o.day(today).clockClaimedToday) success++;
        return obj("dakaList", list, "gui_ze_url", r.url("page/clock-in-rules"),
                "jindu", obj("end", 7, "start", u.clockClaimedCount()), "l_x_daka", u.clockStreak(today),
                "success_num", success, "is_now_status", clockStatus(u, todayIndex, todayIndex), "is_now_id", (int) today);
    }

    private Object clockInReward(Req r) throws Refusal {
        UserState u = user(r);
        long today = today();
        int todayIndex = u.clockIndex(today);
        String id = r.param("rewu_id");
        if (!id.equals(String.valueOf(today))) throw new Refusal(20005, "只能领取今天的打卡奖励");
        int s = clockStatus(u, todayIndex, todayIndex);
        if (s == 2) throw new Refusal(20001, "今日已打卡，明天再来吧");
        if (s == 0) throw new Refusal(20003, "请先观看视频完成今日打卡任务");
        u.clockClaimed[todayIndex] = true;
        u.clockDays.add(today);
        u.day(today).clockClaimedToday = true;
        credit(u, clockCoins(todayIndex), "clock-in");
        return obj("gold", clockCoins(todayIndex));
    }

    // Withdraw

    private boolean tierUnlocked(UserState u, Object[] t) { return today() - u.createdDay >= (int) t[6]; }

    private Object withdrawPage(Req r) throws Refusal {
        UserState u = user(r);
        UserState.Day d = day(r);
        int goldLeft = GOLD_PAYOUTS - d.goldPayouts, ybLeft = YB_PAYOUTS - d.ybPayouts;
        List<Object> gold = new ArrayList<>();
        if (d.randomGranted && !d.randomUsed) {
            gold.add(goldTier("r" + d.epochDay, "random", d.randomCents, 0, false, false, true, goldLeft, d,
                    "随机提现", "今日随机提现机会"));
        }
        for (Object[] t : GOLD_TIERS) {
            if ((boolean) t[5] && u.newUserTierUsed) continue;
            gold.add(goldTier((String) t[0], (boolean) t[5] ? "nuser" : "normal", (int) t[1], (int) t[2], (boolean) t[3],
                    (boolean) t[4], tierUnlocked(u, t), goldLeft, d, (boolean) t[5] ? "新人专享" : "",
                    (int) t[2] > 0 ? "今日观看" + t[2] + "个视频可提现" : "无门槛提现"));
        }
        List<Object> yb = new ArrayList<>();
        for (Object[] t : YB_TIERS) {
            int amountCents = (int) t[1];
            yb.add(obj("id", t[0], "type", t[0], "money", amountCents / 100.0, "num", amountCents * (UserState.PER_YUAN / 100),
                    "captcha_id", (boolean) t[2] ? "withdraw-yb" : "", "verify_mode", (boolean) t[2] ? "MODE_CAPTCHA" : "MODE_INTELLIGENT_NO_SENSE",
                    "is_verify_phone", (boolean) t[3] ? 1 : 0, "shengyu_num", ybLeft, "shengyu_num_text", "今日剩余" + ybLeft + "次",
                    "is_select", false));
        }
        int peopleToday = 0;
        for (UserState o : users.values()) if (o.withdrawals.stream().anyMatch(w -> w.epochDay == today())) peopleToday++;
        return obj("g_ze_url", r.url("page/income-rules"), "gl_gui_ze_url", r.url("page/gold-withdraw-rules"),
                "yb_gui_ze_url", r.url("page/yb-withdraw-rules"), "l_list", obj("user_gold", gold, "user_yb", yb),
                "sjtx_switch", true, "sjtx_today", d.randomGranted,
                "wx_is_bn", String.valueOf(!u.wxOpenid.isEmpty()), "zf_is_bn", String.valueOf(!u.aliUserId.isEmpty()),
                "goldToYuan", yuan(u.gold), "ybToYuan", yuan(u.yuanbao), "userGold", String.valueOf(u.gold),
                "userYb", String.valueOf(u.yuanbao), "tiXianTaDayNum", String.valueOf(peopleToday),
                "is_verify_captcha", true, "pay_num1", goldLeft, "pay_num2", ybLeft);
    }

    private Map<String, Object> goldTier(String id, String type, int amountCents, int needVideo, boolean captcha, boolean phone,
                                         boolean unlocked, int left, UserState.Day d, String desc, String expl) {
        return obj("withdraw_id", id, "type", type, "money", amountCents / 100.0, "show_money", unlocked,
                "expl_text", unlocked ? expl : "明日登录解锁", "is_verify_phone", phone ? 1 : 0,
                "is_verify_captcha", captcha, "captcha_id", captcha ? "withdraw-gold" : "",
                "verify_mode", captcha ? "MODE_CAPTCHA" : "MODE_INTELLIGENT_NO_SENSE", "day_video", d.withdrawVideos,
                "need_video", needVideo, "jine_text", cents(amountCents) + "元", "desc_text", desc, "shengyu_num_text",
                "今日剩余" + left + "次", "is_nuser", "nuser".equals(type) ? 1 : 0, "unlock", unlocked,
                "unlock_text", unlocked ? "" : "明日登录解锁", "is_select", false);
    }

    private Object withdraw(Req r) throws Refusal {
        UserState u = user(r);
        UserState.Day d = day(r);
        int type = "1".equals(r.param("type")) ? 1 : 2;
        int pay = "1".equals(r.param("pay_type")) ? 1 : "2".equals(r.param("pay_type")) ? 2 : 0;
        if (pay == 0) throw new Refusal(10002, "参数pay_type错误");
        String id = r.param("withdraw_id");
        int amountCents, needVideo = 0;
        boolean captcha, phone, unlocked = true, random = false, nuser = false;
        if (type == 1 && "random".equals(r.param("type_rd"))) {
            if (!d.randomGranted || d.randomUsed || !id.equals("r" + d.epochDay)) throw new Refusal(30001, "随机提现档位不存在或已使用");
            amountCents = d.randomCents;
            captcha = phone = false;
            random = true;
        } else if (type == 1) {
            Object[] t = null;
            for (Object[] x : GOLD_TIERS) if (x[0].equals(id)) t = x;
            if (t == null || ((boolean) t[5] && u.newUserTierUsed)) throw new Refusal(30001, "提现档位不存在");
            amountCents = (int) t[1];
            needVideo = (int) t[2];
            captcha = (boolean) t[3];
            phone = (boolean) t[4];
            nuser = (boolean) t[5];
            unlocked = tierUnlocked(u, t);
        } else {
            Object[] t = null;
            for (Object[] x : YB_TIERS) if (String.valueOf(x[0]).equals(id)) t = x;
            if (t == null) throw new Refusal(30001, "提现档位不存在");
            amountCents = (int) t[1];
            captcha = (boolean) t[2];
            phone = (boolean) t[3];
        }
        long coins = (long) amountCents * (UserState.PER_YUAN / 100);
        if (pay == 1 && u.wxOpenid.isEmpty()) throw new Refusal(30002, "请先绑定微信");
        if (pay == 2 && u.aliUserId.isEmpty()) throw new Refusal(30002, "请先绑定支付宝");
        if ((type == 1 ? u.gold : u.yuanbao) < coins) throw new Refusal(30003, type == 1 ? "红包不足" : "元宝不足");
        if ((type == 1 ? GOLD_PAYOUTS - d.goldPayouts : YB_PAYOUTS - d.ybPayouts) <= 0) {
            throw new Refusal(30004, "今日付款次数超过限制，请明日再来！");
        }
        if (!unlocked) throw new Refusal(30005, "明日登录解锁");
        if (d.withdrawVideos < needVideo) throw new Refusal(30006, "今日还需观看" + (needVideo - d.withdrawVideos) + "个视频才能提现");
        String captchaId = type == 1 ? "withdraw-gold" : "withdraw-yb";
        if (captcha) {
            Long until = u.captchaPasses.containsKey(captchaId) ? u.captchaPasses.get(captchaId) : u.captchaPasses.get("*");
            if (until == null || until < now()) throw new Refusal(30007, "请先完成安全验证");
        }
        if (phone && u.phone.isEmpty()) throw new Refusal(30008, "请先验证手机号");
        if (captcha) { u.captchaPasses.remove(captchaId); u.captchaPasses.remove("*"); }
        if (type == 1) { u.gold -= coins; d.goldPayouts++; } else { u.yuanbao -= coins; d.ybPayouts++; }
        if (random) d.randomUsed = true;
        if (nuser) u.newUserTierUsed = true;
        u.cashCents += amountCents;
        UserState.Withdrawal w = new UserState.Withdrawal(u.uid, nextWithdrawal++, type, pay, amountCents, now(), today());
        u.withdrawals.add(w);
        return new Ok(obj("record_id", w.id, "money", amountCents / 100.0, "pay_type", pay), "提现成功，" + cents(amountCents) + "元");
    }

    private Object grantRandomWithdrawal(Req r) throws Refusal {
        UserState u = user(r);
        UserState.Day d = day(r);
        if (d.randomGranted) throw new Refusal(20001, "今日随机提现机会已领取");
        d.randomGranted = true;
        d.randomCents = 30 + Math.floorMod((u.uid + "#" + d.epochDay).hashCode(), 51);
        return done("获得随机提现" + cents(d.randomCents) + "元");
    }

    private Object withdrawRecords(Req r) throws Refusal {
        UserState u = user(r);
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        List<Object> list = new ArrayList<>();
        for (int i = u.withdrawals.size() - 1; i >= 0; i--) {
            UserState.Withdrawal w = u.withdrawals.get(i);
            boolean review = w.cents >= 500 && w.epochDay == today();
            list.add(obj("id", w.id, "type", w.type, "type_text", w.type == 1 ? "红包提现" : "元宝提现", "money", cents(w.cents),
                    "pay_type", w.payType, "pay_text", w.payType == 1 ? "微信" : "支付宝", "status", review ? 0 : 1,
                    "status_text", review ? "审核中" : "已到账",
                    "add_time", LocalDateTime.ofInstant(Instant.ofEpochSecond(w.time), ZONE).format(fmt)));
        }
        return obj("txian_list", list, "total_money", cents((int) u.cashCents));
    }

    private List<UserState.Withdrawal> recentWithdrawals(int n) {
        List<UserState.Withdrawal> all = new ArrayList<>();
        for (UserState o : users.values()) all.addAll(o.withdrawals);
        all.sort((a, b) -> Integer.compare(b.id, a.id));
        return all.subList(0, Math.min(n, all.size()));
    }

    // Accounts: Alipay, WeChat, captcha, phone

    private Object aliAuthStr(Req r) throws Refusal {
        UserState u = user(r);
        String info = "apiname=com.alipay.account.auth&app_id=2021000000060022&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000060022"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + u.uid + "-" + now();
        // The sign here is the hex SHA-256 digest of the string, though sign_type says RSA2,
        // unlike Alipay, where an RSA2 sign is a base64 RSA signature over SHA-256.
        return obj("auth_str", info + "&sign=" + hex(digest("SHA-256", info.getBytes(StandardCharsets.UTF_8))));
    }

    private Object aliUserAuth(Req r) throws Refusal {
        UserState u = user(r);
        String userId = r.param("user_id");
        if (userId.isEmpty() || r.param("auth_code").isEmpty() && r.param("alipay_open_id").isEmpty()) {
            throw new Refusal(30010, "支付宝授权信息不完整");
        }
        UserState o = owner("ali", userId);
        if (o != null && o != u) throw new Refusal(30011, "该支付宝账号已绑定其他用户");
        u.aliUserId = userId;
        return done("支付宝绑定成功");
    }

    private Object bindWechat(Req r) throws Refusal {
        UserState u = user(r);
        String openid = r.param("openid"), unionid = r.param("unionid");
        if (openid.isEmpty() && unionid.isEmpty()) throw new Refusal(30012, "微信授权信息不完整");
        UserState o = wechatOwner(unionid, openid);
        if (o != null && o != u) throw new Refusal(30013, "该微信已绑定其他用户");
        u.wxOpenid = openid.isEmpty() ? unionid : openid;
        u.wxUnionid = unionid;
        u.wxNick = r.param("nickName");
        u.wxAvatar = r.param("avatarUrl");
        return done("微信绑定成功");
    }

    private Object captchaVerify(Req r) throws Refusal {
        UserState u = user(r);
        boolean pass = r.param("validate").startsWith("captcha-");
        if (pass) u.captchaPasses.put(r.param("captcha_id").isEmpty() ? "*" : r.param("captcha_id"), now() + 600);
        return new Ok(obj("result", pass), pass ? "验证通过" : "验证失败");
    }

    private Object captchaOutcome(Req r) throws Refusal {
        user(r);
        return null;
    }

    private Object oneClick(Req r) throws Refusal {
        UserState u = user(r);
        // NetEase's check gives the device's number; the quick-login stand-in's access token carries it.
        Matcher m = Pattern.compile("quicklogin-(1\\d{10})-\\d+").matcher(r.param("accessToken"));
        if (r.param("token").isEmpty() || !m.matches()) throw new Refusal(30020, "一键登录校验失败，请使用短信验证");
        String phone = m.group(1);
        UserState o = owner("phone", phone);
        if (o != null && o != u) throw new Refusal(30021, "该手机号已绑定其他用户");
        u.phone = phone;
        return done("手机号验证成功");
    }

    static final class Sms {
        final String uid, code;
        final long sentAt;

        Sms(String uid, String code, long sentAt) { this.uid = uid; this.code = code; this.sentAt = sentAt; }
    }

    private Object sendCode(Req r) throws Refusal {
        UserState u = user(r);
        String phone = r.param("phone");
        if (!phone.matches("1\\d{10}")) throw new Refusal(10002, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsByPhone.put(phone, new Sms(u.uid, code, now()));
        lastSms.put(phone, code);
        return new Ok(obj("phone", phone.substring(0, 3) + "****" + phone.substring(7), "expire", 300), "验证码已发送");
    }

    private Object bindPhone(Req r) throws Refusal {
        UserState u = user(r);
        String phone = r.param("phone");
        Sms s = smsByPhone.get(phone);
        if (s == null || !s.uid.equals(u.uid)) throw new Refusal(30031, "请先获取验证码");
        if (now() - s.sentAt > 300) throw new Refusal(30032, "验证码已过期，请重新获取");
        if (!s.code.equals(r.param("yzm"))) throw new Refusal(30033, "验证码错误");
        UserState o = owner("phone", phone);
        if (o != null && o != u) throw new Refusal(30021, "该手机号已绑定其他用户");
        smsByPhone.remove(phone);
        u.phone = phone;
        return done("手机号绑定成功");
    }

    // Me / settings / update

    private Object mePage(Req r, boolean tool) throws Refusal {
        UserState u = user(r);
        List<Object> rows = new ArrayList<>();
        String[][] items = {{"意见反馈", "feedback"}, {"提现记录", "withdraw-records"}, {"用户协议", "user-agreement"},
                {"隐私政策", "privacy-policy"}, {"版本更新", ""}, {"关于我们", "about"}, {"清除缓存", ""}, {"当前版本", ""},
                {"注销账户", "cancel-account"}};
        for (String[] it : items) {
            if (!tool && (it[0].equals("意见反馈") || it[0].equals("清除缓存"))) continue;
            // "当前版本" carries the version name the client sends with every call
            String url = it[0].equals("当前版本") ? r.param("app_version") : it[1].isEmpty() ? "" : r.url("page/" + it[1] + "?uid=" + u.number);
            rows.add(obj("text", it[0], "url", url));
        }
        return obj("user", obj("id", u.number, "pic", avatar(r, u), "uname", u.displayName()),
                "zx_url", r.url("page/cancel-account?uid=" + u.number), "list", rows);
    }

    private Object toolTabs(Req r) throws Refusal {
        user(r);
        List<Object> tabs = new ArrayList<>();
        for (String[] t : newsTabs) tabs.add(obj("name", t[0], "key", t[1]));
        return obj("tap", tabs);
    }

    private Object appUpdate(Req r) throws Refusal {
        user(r);
        int client;
        try {
            client = Integer.parseInt(r.param("version"));
        } catch (NumberFormatException e) {
            throw new Refusal(10002, "参数version错误");
        }
        if (appVersionCode <= client) return new Ok(null, "当前已是最新版本");
        return obj("version", appVersionCode, "versionname", appVersionName,
                "link", r.url("download/app-" + appVersionCode + ".apk"), "apkMd5", hex(digest("MD5", apk)),
                "is_force", appForced ? 1 : 0, "message", "发现新版本 " + appVersionName + "（当前版本号" + client + "）");
    }

    private Object clearUser(Req r) throws Refusal {
        UserState u = user(r);
        users.remove(u.uid);
        packets.values().removeIf(p -> p.uid.equals(u.uid));
        smsByPhone.values().removeIf(s -> s.uid.equals(u.uid));
        return new Ok(null, "账户已注销");
    }

    // Reports outside the declared ApiService: ad events and the double-gold request

    private Object adEvent(Req r) throws Refusal {
        UserState u = user(r);
        if (r.param("event_type").equals("3") && "去打卡".equals(r.param("module_type"))) {
            int todayIndex = u.clockIndex(today());
            if (!u.clockClaimed[todayIndex]) u.clockVideoDay = today();
        }
        return null;
    }

    private Object doubleGold(Req r) throws Refusal {
        UserState u = user(r);
        String did = r.param("did"), taskid = r.param("taskid");
        UserState.Credit c = null;
        for (int i = u.credits.size() - 1; i >= 0 && c == null; i--) {
            UserState.Credit x = u.credits.get(i);
            if (!did.isEmpty() ? x.id.equals(did)
                    : !x.source.equals("double") && (taskid.isEmpty() || x.source.equals("task:" + taskid))
                    && now() - x.time <= DOUBLE_WINDOW_SECONDS && !x.doubled) c = x;
        }
        if (c == null || c.source.equals("double")) {
            String msg = did.isEmpty() ? "没有可翻倍的奖励" : "奖励记录不存在";
            throw new Refusal(20002, msg, obj("gold", 0.0, "msg", msg));
        }
        if (c.doubled) throw new Refusal(20001, "该奖励已翻倍", obj("gold", 0.0, "msg", "该奖励已翻倍"));
        c.doubled = true;
        credit(u, c.coins, "double");
        String msg = "翻倍成功，再得" + yuan(c.coins) + "元";
        return new Ok(obj("gold", c.coins / (double) UserState.PER_YUAN, "msg", msg), msg);
    }

    // ---- GET: WeChat OAuth, pages, avatars, APK ----------------------------------------------

    private void serveGet(HttpExchange ex, String path, Map<String, String> q, String host) throws IOException {
        String json = "application/json; charset=utf-8";
        if (path.endsWith("/sns/oauth2/access_token")) {
            send(ex, 200, json, gson.toJson(wechatToken(q)).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/sns/userinfo")) {
            send(ex, 200, json, gson.toJson(wechatUser(q, host)).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/download/")) {
            byte[] body;
            synchronized (this) { body = path.equals("/download/app-" + appVersionCode + ".apk") ? apk : null; }
            if (body == null) send(ex, 404, "text/plain; charset=utf-8", "no such release".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/vnd.android.package-archive", body);
        } else if (path.startsWith("/avatar/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", png(path.hashCode()));
        } else if (path.startsWith("/page/")) {
            String name = path.substring(6);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
                    + name + "</h3><p>" + (q.containsKey("uid") ? "用户 " + q.get("uid") : "") + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The WeChat user behind a code: "name:anything" codes share the user "name"; others are their own. */
    private synchronized Map<String, Object> wechatToken(Map<String, String> q) {
        // Only the code is read: appid, secret and grant_type are ignored, and a code stays good
        // until used. WeChat instead checks the app's credentials and lets an unused code lapse
        // after five minutes.
        String code = q.getOrDefault("code", "");
        if (code.isEmpty()) return obj("errcode", 41008, "errmsg", "missing code");
        if (!wxCodesUsed.add(code)) return obj("errcode", 40163, "errmsg", "code been used");
        String who = code.contains(":") ? code.substring(0, code.indexOf(':')) : code;
        String key = hex(digest("SHA-256", who.getBytes(StandardCharsets.UTF_8))).substring(0, 24);
        String token = hex(digest("SHA-256", (code + "|" + now()).getBytes(StandardCharsets.UTF_8))).substring(0, 32);
        String openid = "o" + key.substring(0, 20), unionid = "u" + key.substring(4, 24);
        wxTokens.put(token, new String[]{openid, unionid, who});
        return obj("access_token", token, "expires_in", 7200, "refresh_token", "r" + token.substring(1), "openid", openid,
                "scope", "snsapi_userinfo", "unionid", unionid);
    }

    private synchronized Map<String, Object> wechatUser(Map<String, String> q, String host) {
        // Tokens never lapse here despite the expires_in of 7200, unlike WeChat, which refuses an
        // access_token past that time.
        String[] t = wxTokens.get(q.getOrDefault("access_token", ""));
        if (t == null) return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
        if (!t[0].equals(q.get("openid"))) return obj("errcode", 40003, "errmsg", "invalid openid");
        int h = Math.floorMod(t[0].hashCode(), 1000);
        return obj("openid", t[0], "nickname", "微信用户" + t[2], "sex", h % 2 + 1, "province", "广东", "city", h % 2 == 0 ? "深圳" : "广州",
                "country", "中国", "headimgurl", "http://" + host + "/avatar/wx-" + t[0] + ".png", "privilege", new ArrayList<>(),
                "unionid", t[1]);
    }

    // ---- bytes -------------------------------------------------------------------------------

    static byte[] digest(String alg, byte[] data) {
        try {
            return MessageDigest.getInstance(alg).digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A small zip standing in for the release APK. */
    private static byte[] buildApk(int code, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry e = new ZipEntry("assets/release.txt");
            e.setTime(315532800000L + code * 1000L);   // fixed, so the same release has the same MD5
            zip.putNextEntry(e);
            zip.write(("versionCode=" + code + "\nversionName=" + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A 16x16 PNG in one colour taken from the seed. */
    static byte[] png(int seed) {
        int w = 16;
        byte[] raw = new byte[w * (1 + 3 * w)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + 3 * w) + 1 + 3 * x;
                raw[i] = (byte) (seed >> 16); raw[i + 1] = (byte) (seed >> 8); raw[i + 2] = (byte) seed;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        writeInt(out, crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, long v) {
        out.writeBytes(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}
