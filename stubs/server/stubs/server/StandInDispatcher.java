// Stand-in for the app's backend servers (not the real servers), for tests and local runs.
package stubs.server;

import app.model.AccountInfo;
import app.model.BookRecord;
import app.model.Container;
import app.model.Coordinates;
import app.model.Location;
import app.model.Marker;
import app.model.Measurement;
import app.model.Sample;
import app.model.ScoreEntry;
import app.model.Statistics;
import app.model.Tally;
import model.OrderQueryRequest;
import model.OrderQueryResponse;
import model.UcRequest;
import model.UcResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The request handling of the stand-in server (not the real backend): every answer is computed
 * from the request and the server's state (Market, Trading, Users, Content).
 * <ul>
 * <li>JSON endpoints answer HTTP 200 with {success (1 = ok), errCode, message, value}; errCode -1
 * is an unknown device-token header, -2 an unknown X-IDENTIFY-TOKEN session (401 none), 20104 no trading
 * account.</li>
 * <li>Mars short-link tasks are a POST of the raw protobuf-nano request to /trades/&lt;op&gt;,
 * answered with the protobuf reply; handlers sit in a map op -&gt; TradeOp.</li>
 * <li>/websocket speaks STOMP 1.1 and pushes QuotationData JSON to /user/topic/quote on every
 * quote move.</li>
 * <li>GET of any *.json path is the encrypted host list.</li>
 * <li>/vest/... is the vest app's data and account API, answered by VestData.</li>
 * <li>A GET of a page the app shows (Pages) answers plain HTML.</li>
 * </ul>
 */
final class StandInDispatcher extends Dispatcher {

    /** Handler of one Mars task: request bytes in, reply bytes out. */
    interface TradeOp {
        byte[] handle(byte[] request) throws Exception;
    }

    /** A refused request: errCode and message of the reply. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(Users.ZONE);

    final Market market;
    final Trading trading;
    final Users users;
    final Content content;
    final VestData vest;
    final Map<String, TradeOp> tradeOps = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Stomp> stompSessions = new CopyOnWriteArrayList<>();
    private final AtomicLong messageIds = new AtomicLong();
    /** The encrypted host list; set by the server once its port is known. */
    volatile String hostList;
    /** How long a submitted identity waits for its review (ms). */
    volatile long reviewMillis = 60_000;

    StandInDispatcher(Market market, Users users, Content content, VestData vest) {
        this.market = market;
        this.users = users;
        this.content = content;
        this.vest = vest;
        this.trading = new Trading(market, (account, text) -> {
            Users.User u = users.users().stream().filter(x -> x.id.equals(account.owner)).findFirst().orElse(null);
            if (u != null) users.push(u, "交易通知", text);
        });
        market.addListener(content::onQuote);
        market.addListener(q -> stompSessions.forEach(s -> s.quote(q)));
        tradeOps.put("order", this::order);
        tradeOps.put("close", this::close);
        tradeOps.put("modify", this::modify);
        tradeOps.put("cancel", this::cancel);
        bindGeneratedOps();
    }

    // ---------------------------------------------------------------- plumbing

    /** One request: method, path with doubled slashes folded, and query plus form fields. */
    private static final class Call {
        final RecordedRequest raw;
        final String method, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;

        Call(RecordedRequest raw) {
            this.raw = raw;
            this.method = raw.getMethod();
            HttpUrl url = raw.getRequestUrl();
            String p = (url != null ? url.encodedPath() : raw.getPath()).replaceAll("/{2,}", "/");
            this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            if (url != null) for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
            this.body = raw.getBody().clone().readByteArray();
            String type = raw.getHeader("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                    params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name, int fallback) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            return raw.getHeader(name);
        }
    }

    private MockResponse envelope(int success, int code, String message, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("errCode", code);
        m.put("message", message);
        m.put("value", value);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(m));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String time(long ms) {
        return TIME.format(Instant.ofEpochMilli(ms));
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A date ("yyyy-MM-dd", optionally with " HH:mm[:ss]") or epoch ms; a bare date's end is its last millisecond. */
    static long date(String s, boolean end) {
        if (s == null || s.isBlank()) return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        s = s.trim();
        if (s.matches("\\d{11,}")) return Long.parseLong(s);
        try {
            if (s.length() == 10) {
                LocalDate d = LocalDate.parse(s);
                return (end ? d.plusDays(1) : d).atStartOfDay(Users.ZONE).toInstant().toEpochMilli() - (end ? 1 : 0);
            }
            return LocalDateTime.parse(s.length() == 16 ? s + ":00" : s, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .atZone(Users.ZONE).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new Refused(400, "bad date " + s);
        }
    }

    private static <T> List<T> page(List<T> rows, int offset, int size) {
        int from = Math.min(Math.max(0, offset), rows.size());
        return rows.subList(from, Math.min(rows.size(), from + Math.max(0, size)));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                return new MockResponse().withWebSocketUpgrade(new Stomp());
            }
            Call c = new Call(request);
            if (c.path.startsWith("/vest/")) return vest.answer(c.method, c.path.substring(6), c.params, c.header("authorization"));
            MockResponse page = "GET".equals(c.method) ? Pages.answer(c.path, c.params, users, trading) : null;
            if (page != null) return page;
            if (c.path.endsWith(".json") && hostList != null) {
                return envelope(1, 0, "", hostList);
            }
            if (c.path.startsWith("/images/")) {
                Users.Upload up = users.uploadByPath(c.path.substring("/images/".length()));
                if (up == null && content.adImage != null && c.path.equals("/images/" + content.adImage.path)) up = content.adImage;
                if (up == null) return new MockResponse().setResponseCode(404);
                return new MockResponse().setHeader("Content-Type", up.contentType == null ? "application/octet-stream" : up.contentType)
                        .setBody(new Buffer().write(up.bytes));
            }
            if (c.path.startsWith("/trades/") && tradeOps.containsKey(c.path.substring(8)) && "POST".equals(c.method)) {
                byte[] reply;
                synchronized (this) {
                    reply = tradeOps.get(c.path.substring(8)).handle(c.body);
                }
                return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(reply));
            }
            String device = c.header("device-token");
            if (!c.path.equals("/device/register") && device != null && !device.isEmpty() && !users.knownDevice(device)) {
                return envelope(0, -1, "unknown device token", null);
            }
            Object value;
            synchronized (this) {
                value = route(c);
            }
            return envelope(1, 0, "ok", value);
        } catch (Refused r) {
            return envelope(0, r.code, r.getMessage(), null).setResponseCode(r.code == 404 ? 404 : 200);
        } catch (Exception e) {
            e.printStackTrace();
            return envelope(0, 500, String.valueOf(e), null).setResponseCode(500);
        }
    }

    private Users.User user(Call c) {
        String token = c.header("X-IDENTIFY-TOKEN");
        // No token is a logged-out caller (no session to lose); an unknown token is a lost session (-2).
        if (token == null || token.isEmpty()) throw new Refused(401, "请先登录");
        Users.User u = users.bySession(token);
        if (u == null) throw new Refused(-2, "登录已失效");
        return u;
    }

    private Trading.Account account(Users.User u) {
        Trading.Account a = trading.account(u.spNumber);
        if (a == null) throw new Refused(20104, "尚未开通交易账户");
        return a;
    }

    /** The trading account behind a Mars task's session field. */
    private Trading.Account tradingAccount(String session) {
        Users.User u = users.bySession(session);
        if (u == null) throw new Refused(-2, "登录已失效");
        return account(u);
    }

    // ---------------------------------------------------------------- JSON routes

    private Object route(Call c) throws IOException {
        String path = c.path;
        if (path.startsWith("/news/")) return news(c, path.substring(5));
        if (path.equals("/kx")) return flashes(c);
        if (path.equals("/cftc")) return cftc(c);
        if (path.equals("/dailyfx")) return calendar(c.p("date"), c.p("enddate"), c.i("type", 0), c.p("country"), c.p("rele"));
        if (path.startsWith("/user/privilege/")) return privilege(user(c), path.substring(16));
        if (path.startsWith("/v1/usdt/cashFlow/") && path.endsWith("/page")) return usdtPage(c, path.split("/")[4]);
        if (path.startsWith("/event/")) return event(c, path.substring(7));
        if (path.startsWith("/tw/user/upload-img/") && path.endsWith("/upload-full")) return upload(c, path.split("/")[4]);
        switch (path) {
            case "/query/quotation": return quotation(c.p("code"));
            case "/query/timeline": return timeline(c.p("code"), c.i("period", 1));
            case "/query/kline": return kline(c.p("code"), c.p("level"), c.i("maxrecords", 200));
            case "/device/register": {
                Map<String, String> info = new LinkedHashMap<>();
                for (String k : new String[]{"id", "type", "system", "systemVersion", "appVersion", "appChannel"}) info.put(k, c.p(k));
                return users.registerDevice(info);
            }
            case "/app/language": {
                List<Object> rows = new ArrayList<>();
                synchronized (content) {
                    content.strings.forEach((id, t) -> rows.add(map("id", id, "zh-cn", t[0], "zh-tw", t[1])));
                }
                return rows;
            }
            case "/app/config": return map("auditing", content.auditing);
            case "/app/version": return version(c);
            case "/sms/verify": return sms(c.p("countryCode"), c.p("mobile"));
            case "/login": return login(c);
            case "/login/sms": return loginSms(c);
            case "/register": return register(c, false);
            case "/v1/registerkyc": return register(c, true);
            case "/user/kyc": return "POST".equals(c.method) ? submitKyc(c) : kycInfo(user(c));
            case "/user/kyc/id": return kycId(user(c), c.p("realName"), c.p("idNum"));
            case "/user/usdt/balances": return map("balance", money(user(c).usdtBalance));
            case "/user/push/registration": return pushRegistration(c);
            case "/user/push/history": return pushHistory(user(c), c.i("currentPage", 1), c.i("pageSize", 20));
            case "/feedback": {
                Users.User u = users.bySession(c.header("X-IDENTIFY-TOKEN"));
                if (c.p("msg").isEmpty()) throw new Refused(1, "反馈内容不能为空");
                synchronized (users) {
                    users.feedback.add((u == null ? "" : u.id) + "\t" + c.p("msg"));
                }
                return null;
            }
            case "/home/information": return homeInformation();
            case "/tw/account/cashflow-check": account(user(c)); return null;
            case "/tw/account/password/reset": return resetTradingPassword(user(c), c);
            case "/tw/sms/mobile/update": return changeMobile(user(c), c);
            case "/tw/user/resetPassword": return resetPassword(c);
            case "/tw/user/setPassword": return setPassword(user(c), c);
            case "/tw/user/findUserDetail": return userInfo(user(c), c.header("X-IDENTIFY-TOKEN"));
            case "/tw/user/set-experience": {
                Users.User u = user(c);
                int experience = c.i("experience", -1);
                if (experience < 0) throw new Refused(1, "experience must be a number");
                u.experience = experience;
                return userInfo(u, c.header("X-IDENTIFY-TOKEN"));
            }
            case "/tw/user/get-ManagerWechat": return manager(user(c));
            case "/tw/user/investment/readme": user(c).readmeRead = true; return null;
            case "/tw/user/avatar/upload-full": return upload(c, "avatar");
            case "/vip/share-image/upload-full": return upload(c, "share");
            case "/trades/hold-statistics": return holdStatistics();
            case "/trades/queryAccountDiagnosisV2":
                return analysis(trading.history(account(user(c)), date(c.p("starttime"), false), date(c.p("endtime"), true)));
            case "/trades/queryCredit": return cash(account(user(c)), "Credit", c.i("offset", 0), c.i("len", 20), c.p("starttime"), c.p("endtime"));
            case "/trades/queryRefund": return cash(account(user(c)), "Refund", c.i("offset", 0), c.i("len", 20), c.p("starttime"), c.p("endtime"));
            case "/tw/account/cashflow-transIn": return cash(account(user(c)), "TransferIn", c.i("offset", 0), c.i("len", 20), c.p("from"), c.p("to"));
            case "/tw/account/offset/cashflow": return cashflow(user(c), c);
            default: throw new Refused(404, "no such endpoint " + c.method + " " + path);
        }
    }

    // ---------------------------------------------------------------- quotes

    private Map<String, Object> quoteInfo(Market.Quote q) {
        Market.Instrument in = q.instrument;
        return map("code", in.code, "name", in.name, "buy", in.format(q.buy), "sell", in.format(q.sell), "last", in.format(q.buy),
                "open", in.format(q.open), "high", in.format(q.high), "low", in.format(q.low), "lastclose", in.format(q.lastClose),
                "quoteTime", String.valueOf(q.time), "status", "open", "excode", in.exCode, "exname", in.exName, "from", "stand-in");
    }

    /** QuotationData as pushed over STOMP. */
    private String quotationData(Market.Quote q) {
        Market.Instrument in = q.instrument;
        return gson.toJson(map("code", in.code, "name", in.name, "quoteTime", q.time, "last", (float) q.buy, "open", (float) q.open,
                "high", (float) q.high, "low", (float) q.low, "lastClose", (float) q.lastClose, "buy", (float) q.buy, "sell", (float) q.sell,
                "exCode", in.exCode, "exName", in.exName, "from", "stand-in", "status", 1));
    }

    /** Moves and returns each asked instrument (all when code is blank), in the order asked. */
    private List<Object> quotation(String codes) {
        List<String> asked = new ArrayList<>();
        if (codes.isEmpty()) market.instruments().forEach(in -> asked.add(in.code));
        else asked.addAll(Arrays.asList(codes.split(",")));
        List<Object> out = new ArrayList<>();
        for (String code : asked) {
            Market.Quote q = market.move(code);
            if (q != null) out.add(quoteInfo(q));
        }
        if (out.isEmpty()) throw new Refused(1, "unknown code " + codes);
        return out;
    }

    private Market.Instrument instrument(String code) {
        Market.Instrument in = market.instrument(code);
        if (in == null) throw new Refused(1, "unknown code " + code);
        return in;
    }

    /** One element per trading day, today first, with the day's minute prices. */
    private List<Object> timeline(String code, int days) {
        Market.Instrument in = instrument(code);
        long today = Market.dayStart(market.now(in.code));
        List<Object> out = new ArrayList<>();
        for (int d = 0; d < Math.max(1, Math.min(days, 10)); d++) {
            long start = today - d * Market.DAY;
            List<Object> items = new ArrayList<>();
            double sum = 0;
            int n = 0;
            for (double[] m : market.minutes(in.code, start, start + Market.DAY)) {
                sum += m[1];
                n++;
                items.add(map("time", (long) m[0], "current", (float) m[1], "avgPrice", (int) Math.round(sum / n), "volume", (int) m[2]));
            }
            out.add(map("lastclose", in.format(market.priceBefore(in.code, start)), "duration", "PT24H", "openTime", start,
                    "timeLineItemList", items));
        }
        return out;
    }

    /** The bars newest first: the chart views walk the list from its end to put the oldest bar at the left. */
    private List<Object> kline(String code, String level, int max) {
        Market.Instrument in = instrument(code);
        if (level.isEmpty()) level = "1440";
        if (!level.equalsIgnoreCase("week") && !level.matches("\\d{1,4}") || level.matches("0+")) throw new Refused(1, "bad level " + level);
        List<Object> out = new ArrayList<>();
        for (Market.Bar b : market.kline(in.code, level, Math.max(1, Math.min(max, 2000)))) {
            out.add(0, map("time", b.time, "open", (float) b.open, "high", (float) b.high, "low", (float) b.low, "close", (float) b.close));
        }
        return out;
    }

    // ---------------------------------------------------------------- users

    private Object userInfo(Users.User u, String session) {
        Map<String, Object> m = map("Name", u.realName, "userToken", session, "userId", u.id, "Mobile", u.mobile, "SpNumber", u.spNumber,
                "IDNumber", mask(u.idNumber), "experience", u.experience, "Bank_Attest_Result", u.bankCardNumber == null ? "0" : "1",
                "Avatar", u.avatar, "NickName", u.nickName, "Status", u.kycStatus, "Identity_Result", u.idNumber == null ? "0" : "1",
                "CardNumber", mask(u.bankCardNumber), "BankName", u.bankBranch, "isnew", u.isNew ? 1 : 0, "location", u.location,
                "requireration", String.valueOf(1 / Trading.LEVERAGE), "countryCode", u.countryCode, "phone", u.mobile);
        u.isNew = false;
        return m;
    }

    private static String mask(String s) {
        return s == null || s.length() < 8 ? s : s.substring(0, 3) + "*".repeat(s.length() - 7) + s.substring(s.length() - 4);
    }

    private Object sms(String countryCode, String mobile) {
        if (!mobile.matches("\\d{5,15}")) throw new Refused(1, "手机号格式不正确");
        String code = users.issueSms(mobile);
        System.out.println("[stand-in] SMS to +" + (countryCode.isEmpty() ? "86" : countryCode) + " " + mobile + ": " + code);
        return null;
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) throw new Refused(1, "密码至少6位");
    }

    private Object login(Call c) {
        Users.User u = users.byAccount(c.p("account"));
        if (u == null || !u.password.equals(c.p("password")) || u.password.isEmpty()) throw new Refused(1, "账号或密码错误");
        return userInfo(u, users.login(u));
    }

    private Object loginSms(Call c) {
        String mobile = c.p("mobile");
        if (!users.useSms(mobile, c.p("verCode"))) throw new Refused(1, "验证码错误或已过期");
        Users.User u = users.byMobile(mobile);
        if (u == null) {
            u = users.create(mobile);
            if (!c.p("countryCode").isEmpty()) u.countryCode = c.p("countryCode");
            u.location = c.p("location");
        }
        return userInfo(u, users.login(u));
    }

    private Object register(Call c, boolean withId) {
        String mobile = c.p("mobile"), password = c.p("password");
        if (users.byMobile(mobile) != null) throw new Refused(1, "该手机号已注册");
        checkPassword(password);
        String reason = withId ? Users.checkId(c.p("idNum")) : "";
        if (withId && (c.p("realName").isEmpty() || !reason.isEmpty())) throw new Refused(1, reason.isEmpty() ? "请填写真实姓名" : reason);
        if (!users.useSms(mobile, c.p("verCode"))) throw new Refused(1, "验证码错误或已过期");
        Users.User u = users.create(mobile);
        u.password = password;
        if (!c.p("countryCode").isEmpty()) u.countryCode = c.p("countryCode");
        u.location = c.p("location");
        if (withId) verifyId(u, c.p("realName"), c.p("idNum"));
        return userInfo(u, users.login(u));
    }

    private void verifyId(Users.User u, String realName, String idNum) {
        u.realName = realName;
        u.idNumber = idNum.toUpperCase();
        if (u.spNumber == null) u.spNumber = trading.open(u.id).login;
        if ("UNAPPLIED".equals(u.kycStatus)) u.kycStatus = "IDPASSED";
    }

    private Object kycId(Users.User u, String realName, String idNum) {
        String reason = realName.isEmpty() ? "ID_ERROR" : Users.checkId(idNum);
        if (reason.isEmpty()) verifyId(u, realName, idNum);
        return map("result", reason.isEmpty() ? 1 : 0, "reason", reason, "spNumber", u.spNumber == null ? "" : u.spNumber);
    }

    private String imagePath(String id) {
        Users.Upload up = users.uploadById(id);
        return up == null ? null : up.path;
    }

    private Object submitKyc(Call c) {
        Users.User u = user(c);
        if ("PASSED".equals(u.kycStatus) || "VERIFYING".equals(u.kycStatus)) throw new Refused(1, "身份认证已提交，请勿重复提交");
        if (!c.p("verCode").isEmpty() && !users.useSms(u.mobile, c.p("verCode"))) throw new Refused(1, "验证码错误或已过期");
        u.realName = c.p("realName");
        u.idNumber = c.p("idNumber").toUpperCase();
        u.idFrontImg = imagePath(c.p("idFrontImgId"));
        u.idBackImg = imagePath(c.p("idBackImgId"));
        u.bankImg = imagePath(c.p("bankImgId"));
        u.bankCardNumber = c.p("bankCardNumber").isEmpty() ? null : c.p("bankCardNumber");
        u.bankBranch = c.p("bankBranch");
        u.bankAddress = c.p("bankAddress");
        u.kycStatus = "VERIFYING";
        u.kycSubmitted = System.currentTimeMillis();
        return null;
    }

    /**
     * A submitted identity stays VERIFYING until it has waited reviewMillis; the first read after
     * that reviews it: it passes with a valid ID number, a name and both ID photos.
     */
    private void review(Users.User u) {
        if (!"VERIFYING".equals(u.kycStatus) || System.currentTimeMillis() - u.kycSubmitted < reviewMillis) return;
        boolean ok = !u.realName.isEmpty() && Users.checkId(u.idNumber).isEmpty() && u.idFrontImg != null && u.idBackImg != null;
        u.kycStatus = ok ? "PASSED" : "FAILED";
        if (ok) verifyId(u, u.realName, u.idNumber);
        users.push(u, "身份认证", ok ? "您的身份认证已通过" : "您的身份认证未通过");
    }

    private Object kycInfo(Users.User u) {
        review(u);
        int editable = "UNAPPLIED".equals(u.kycStatus) || "FAILED".equals(u.kycStatus) ? 1 : 0;
        // A verified ID number (IDPASSED) is kept; its photos and the bank card are still to come.
        int photos = "IDPASSED".equals(u.kycStatus) ? 1 : editable;
        return map("realName", u.realName, "countryCode", u.countryCode, "mobile", u.mobile, "idNumber", u.idNumber,
                "idBackImg", u.idBackImg, "idFrontImg", u.idFrontImg, "bankAddress", u.bankAddress, "bankBranch", u.bankBranch,
                "bankCardNumber", u.bankCardNumber, "bankImg", u.bankImg, "status", u.kycStatus,
                "idEditable", editable, "idPhotoEditable", photos, "bankPhotoEditable", photos);
    }

    /**
     * trade: identity passed, investment experience given and the investment notes read;
     * withdraw: identity passed; deposit, friends-invitation, activity: a trading account.
     */
    private Object privilege(Users.User u, String kind) {
        review(u);
        String kyc = u.idNumber == null ? "NO_ID" : "PASSED".equals(u.kycStatus) ? null
                : "VERIFYING".equals(u.kycStatus) ? "VERIFYING" : "NO_IDP";
        List<String> agreement = new ArrayList<>();
        boolean possessed;
        switch (kind) {
            case "trade":
                if (u.experience <= 0) agreement.add("NO_EXPERIENCE");
                if (!u.readmeRead) agreement.add("NO_READ_INVESTMENT");
                possessed = kyc == null && agreement.isEmpty();
                break;
            case "withdraw":
                possessed = kyc == null;
                break;
            case "deposit":
            case "friends-invitation":
            case "activity":
                possessed = u.spNumber != null;
                break;
            default:
                throw new Refused(404, "no such privilege " + kind);
        }
        return map("possessed", possessed ? 1 : 0, "spNumber", u.spNumber == null ? "" : u.spNumber,
                "reason", possessed ? null : map("kyc", kyc, "agreement", agreement));
    }

    private Object resetTradingPassword(Users.User u, Call c) {
        Trading.Account a = account(u);
        if (!a.login.equals(c.p("accountNumber"))) throw new Refused(1, "交易账号不符");
        if (!users.useSms(u.mobile, c.p("verCode"))) throw new Refused(1, "验证码错误或已过期");
        checkPassword(c.p("password"));
        a.password = c.p("password");
        return null;
    }

    private Object changeMobile(Users.User u, Call c) {
        String newPhone = c.p("newPhone");
        if (!u.mobile.equals(c.p("oldPhone"))) throw new Refused(1, "原手机号不正确");
        if (users.byMobile(newPhone) != null) throw new Refused(1, "该手机号已注册");
        if (!users.useSms(newPhone, c.p("verCode"))) throw new Refused(1, "验证码错误或已过期");
        u.mobile = newPhone;
        if (!c.p("countryCode").isEmpty()) u.countryCode = c.p("countryCode");
        return null;
    }

    private Object resetPassword(Call c) {
        Users.User u = users.byMobile(c.p("phoneNo"));
        if (u == null) throw new Refused(1, "该手机号未注册");
        if (!users.useSms(u.mobile, c.p("code"))) throw new Refused(1, "验证码错误或已过期");
        checkPassword(c.p("newPwd"));
        u.password = c.p("newPwd");
        users.logoutAll(u);
        return null;
    }

    private Object setPassword(Users.User u, Call c) {
        if (!u.password.isEmpty() && !u.password.equals(c.p("origin"))) throw new Refused(1, "原密码错误");
        if (!c.p("newPwd").equals(c.p("verifyPwd"))) throw new Refused(1, "两次输入的密码不一致");
        checkPassword(c.p("newPwd"));
        u.password = c.p("newPwd");
        return null;
    }

    private Object manager(Users.User u) {
        synchronized (users) {
            if (users.managers.isEmpty()) throw new Refused(1, "暂无可分配的客户经理");
            String[] m = users.managers.get(Integer.parseInt(u.id) % users.managers.size());
            return map("weChat", m[0], "sex", Integer.parseInt(m[1]), "type", 1);
        }
    }

    /** Multipart upload: part "file" is stored; answers {id, realFullName = path under the IMAGES host}. */
    private Object upload(Call c, String folder) throws IOException {
        Users.User u = user(c);
        MediaType type = MediaType.parse(String.valueOf(c.header("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) throw new Refused(1, "multipart body expected");
        try (MultipartReader reader = new MultipartReader(new Buffer().write(c.body), boundary)) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                byte[] data = part.body().readByteArray();
                if (!disposition.contains("name=\"file\"")) continue;
                if (data.length == 0) throw new Refused(1, "文件为空");
                Users.Upload up = users.upload(folder, part.headers().get("Content-Type"), data, u.id);
                if (folder.equals("avatar")) u.avatar = up.path;
                return map("id", up.id, "realFullName", up.path);
            }
        }
        throw new Refused(1, "no file part");
    }

    private Object pushRegistration(Call c) {
        String id = c.p("registrationId");
        if (id.isEmpty()) throw new Refused(1, "registrationId missing");
        Users.User u = users.bySession(c.header("X-IDENTIFY-TOKEN"));
        synchronized (users) {
            if ("DELETE".equals(c.method)) {
                if (users.pushRegistrations.remove(id) == null) throw new Refused(1, "not registered");
            } else {
                users.pushRegistrations.put(id, new String[]{c.p("appCode"), c.p("pushService"), u == null ? "" : u.id});
            }
        }
        return null;
    }

    private Object pushHistory(Users.User u, int currentPage, int pageSize) {
        List<Object> rows = new ArrayList<>();
        synchronized (users) {
            for (int i = u.pushes.size() - 1; i >= 0; i--) {
                String[] p = u.pushes.get(i);
                rows.add(map("createTime", time(Long.parseLong(p[1])), "customerId", u.id, "employeeId", "0",
                        "employeeName", "stand-in", "id", Integer.parseInt(p[0]), "message", p[3], "title", p[2]));
            }
        }
        return map("currentPage", currentPage, "pageSize", pageSize, "resultList", page(rows, (currentPage - 1) * pageSize, pageSize));
    }

    private final List<Map<String, Object>> events = new ArrayList<>();

    private synchronized Object event(Call c, String appCode) {
        if (c.p("event").isEmpty()) throw new Refused(1, "event missing");
        long same = events.stream().filter(e -> e.get("event").equals(c.p("event"))).count();
        Map<String, Object> e = map("id", events.size() + 1, "appCode", appCode, "event", c.p("event"), "linkNumber", c.p("linkNumber"),
                "osType", c.i("osType", 0), "osVersion", c.p("osVersion"), "createTime", time(System.currentTimeMillis()), "count", same + 1);
        events.add(e);
        return e;
    }

    private Object version(Call c) {
        String[] r = content.release;
        int asked = c.i("versionCode", Integer.MAX_VALUE);
        if (r == null || Integer.parseInt(r[0]) <= asked) return null;
        return map("versionCode", Integer.parseInt(r[0]), "versionName", r[1], "fileUrl", r[2], "size", r[3], "content", r[4],
                "type", Integer.parseInt(r[5]));
    }

    // ---------------------------------------------------------------- trading (JSON)

    private Object holdStatistics() {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Trading.Order> all = trading.allPositions();
        for (Market.Instrument in : market.instruments()) {
            if (in.contract <= 0) continue;
            int buy = 0, sell = 0, holdBuy = 0, holdSell = 0;
            for (Trading.Order o : all) {
                if (!o.symbol.equalsIgnoreCase(in.name)) continue;
                if (o.buySide()) buy++;
                else sell++;
                if (o.closeTime == 0 && o.buySide()) holdBuy++;
                if (o.closeTime == 0 && !o.buySide()) holdSell++;
            }
            out.put(in.name, map("symbol", in.name, "buyCount", buy, "sellCount", sell, "holdBuyCount", holdBuy, "holdSellCount", holdSell));
        }
        return out;
    }

    private static String duration(long ms) {
        long s = ms / 1000, m = s / 60, h = m / 60, d = h / 24;
        return d > 0 ? d + "d " + h % 24 + "h" : h > 0 ? h + "h " + m % 60 + "m" : m > 0 ? m + "m " + s % 60 + "s" : s + "s";
    }

    /** Account diagnosis over closed rows. */
    private Object analysis(List<Trading.Order> rows) {
        int wins = 0, losses = 0, longs = 0, shorts = 0, llg = 0, lls = 0;
        double total = 0, maxProfit = 0, maxLoss = 0, profit = 0, loss = 0, longPL = 0, shortPL = 0, llgPL = 0, llsPL = 0;
        double lots = 0, maxLots = 0, minLots = Double.MAX_VALUE, llgLots = 0, llsLots = 0;
        long held = 0, maxHeld = 0, minHeld = Long.MAX_VALUE, lastDay = Long.MIN_VALUE;
        for (Trading.Order o : rows) {
            total += o.profit;
            if (o.profit > 0) { wins++; profit += o.profit; } else if (o.profit < 0) { losses++; loss += o.profit; }
            maxProfit = Math.max(maxProfit, o.profit);
            maxLoss = Math.min(maxLoss, o.profit);
            if (o.buySide()) { longs++; longPL += o.profit; } else { shorts++; shortPL += o.profit; }
            if (o.symbol.equalsIgnoreCase("LLG")) { llg++; llgPL += o.profit; llgLots += o.lots; } else { lls++; llsPL += o.profit; llsLots += o.lots; }
            lots += o.lots;
            maxLots = Math.max(maxLots, o.lots);
            minLots = Math.min(minLots, o.lots);
            long h = o.closeTime - o.openTime;
            held += h;
            maxHeld = Math.max(maxHeld, h);
            minHeld = Math.min(minHeld, h);
            lastDay = Math.max(lastDay, Market.dayStart(o.closeTime));
        }
        int n = rows.size();
        double lastDayPL = 0;
        for (Trading.Order o : rows) if (Market.dayStart(o.closeTime) == lastDay) lastDayPL += o.profit;
        String ratio = losses == 0 || wins == 0 ? "-" : String.format(Locale.ROOT, "%.2f", (profit / wins) / (-loss / losses));
        return map("total", n, "avgPL", n == 0 ? 0 : money(total / n), "totalPL", money(total),
                "profitInfo", map("profitNum", String.valueOf(wins), "lossNum", String.valueOf(losses), "winRate", n == 0 ? 0 : (double) wins / n,
                        "maxProfit", money(maxProfit), "maxLoss", money(maxLoss), "totalProfit", money(profit), "totalLoss", money(loss),
                        "profitToLoss", ratio, "lastDayPL", money(lastDayPL)),
                "tradeInfo", map("avgOpenVolume", n == 0 ? 0 : money(lots / n), "maxOpenVolume", maxLots, "minOpenVolume", n == 0 ? 0 : minLots,
                        "avgTime", n == 0 ? "-" : duration(held / n), "maxTime", n == 0 ? "-" : duration(maxHeld), "minTime", n == 0 ? "-" : duration(minHeld)),
                "longShortInfo", map("longNum", String.valueOf(longs), "shortNum", String.valueOf(shorts), "longPL", money(longPL), "shortPL", money(shortPL),
                        "profitPreference", n == 0 ? "-" : longPL >= shortPL ? "long" : "short",
                        "volumePreference", n == 0 ? "-" : longs >= shorts ? "long" : "short"),
                "productInfo", map("llgNum", String.valueOf(llg), "llsNum", String.valueOf(lls), "llgPL", money(llgPL), "llsPL", money(llsPL),
                        "proPlPreference", n == 0 ? "-" : llgPL >= llsPL ? "LLG" : "LLS",
                        "proVolumePreference", n == 0 ? "-" : llgLots >= llsLots ? "LLG" : "LLS"));
    }

    /** One cash record in the shape of both FinanceInfo and QueryFund. */
    private static Map<String, Object> cashRow(Trading.Account a, Trading.Cash c) {
        boolean out = c.type.equals("Withdraw");
        return map("id", String.valueOf(c.id), "accountId", a.login, "login", a.login, "transactionType", c.type, "comment", c.comment,
                "createTime", time(c.time), "finishTime", time(c.time), "depositAmount", out ? 0 : c.amount, "withdrawAmount", out ? c.amount : 0,
                "payAmount", c.amount, "profit", String.valueOf(c.amount), "depositCurrency", "USD", "payCurrency", "USD",
                "payStatus", "Finished", "state", "Finished", "donationAmount", c.amount, "openTime", time(c.time), "closeTime", time(c.time));
    }

    private List<Map<String, Object>> cashRows(Trading.Account a, String type, String from, String to) {
        long f = date(from, false), t = date(to, true);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (trading) {
            for (int i = a.cash.size() - 1; i >= 0; i--) {
                Trading.Cash c = a.cash.get(i);
                if ((type.isEmpty() || c.type.equalsIgnoreCase(type)) && c.time >= f && c.time <= t) rows.add(cashRow(a, c));
            }
        }
        return rows;
    }

    private Object cash(Trading.Account a, String type, int offset, int len, String from, String to) {
        return page(cashRows(a, type, from, to), offset, len);
    }

    /** FinanceListInfo / FinanceInfoNew: total, pages, pager, offset, size, list. */
    private Object cashflow(Users.User u, Call c) {
        Trading.Account a = account(u);
        if (!c.p("login").isEmpty() && !c.p("login").equals(a.login)) throw new Refused(1, "交易账号不符");
        List<Map<String, Object>> rows = cashRows(a, c.p("type"), c.p("from"), c.p("to"));
        int offset = Math.max(0, c.i("offset", 0)), size = Math.max(1, c.i("size", 20));
        return map("total", rows.size(), "pages", (rows.size() + size - 1) / size, "pager", offset / size + 1, "offset", offset, "size", size,
                "list", page(rows, offset, size));
    }

    private Object usdtPage(Call c, String kind) {
        Users.User u = user(c);
        long f = date(c.p("startTime"), false), t = date(c.p("endTime"), true);
        List<Object> rows = new ArrayList<>();
        synchronized (users) {
            for (int i = u.usdt.size() - 1; i >= 0; i--) {
                String[] r = u.usdt.get(i);
                long at = Long.parseLong(r[3]);
                if (r[1].equals(kind) && at >= f && at <= t) {
                    rows.add(map("orderId", r[0], "amount", Double.parseDouble(r[2]), "createTime", time(at), "address", r[4], "status", r[5]));
                }
            }
        }
        int currentPage = Math.max(1, c.i("currentPage", 1)), pageSize = Math.max(1, c.i("pageSize", 20));
        return map("total", rows.size(), "pageSize", pageSize, "currentPage", currentPage,
                "resultList", page(rows, (currentPage - 1) * pageSize, pageSize));
    }

    // ---------------------------------------------------------------- content

    private static boolean inCategories(String catids, String catid) {
        if (catids.isEmpty()) return true;
        for (String c : catids.split(",")) if (c.trim().equals(catid)) return true;
        return false;
    }

    private Map<String, Object> articleRow(Content.Article a) {
        return map("id", a.id, "author", a.author, "catTitle", a.catid, "title", a.title, "metadesc", a.metadesc, "imgurl", a.imgurl,
                "created", time(a.created), "catid", a.catid);
    }

    private List<Content.Article> articles(String catids) {
        content.review(market, 30);
        List<Content.Article> out = new ArrayList<>();
        synchronized (content) {
            for (Content.Article a : content.articles) if (inCategories(catids, a.catid)) out.add(a);
        }
        out.sort((x, y) -> Long.compare(y.created, x.created));
        return out;
    }

    /** Paths under the NEWS host: api/bannerlist[/catid/X/limit/N], api/articlelist, api/articledetail. */
    private Object news(Call c, String path) {
        if (path.startsWith("/api/bannerlist")) {
            String[] seg = path.split("/");
            Map<String, String> named = new LinkedHashMap<>(c.params);
            for (int i = 3; i + 1 < seg.length; i += 2) named.put(seg[i], seg[i + 1]);
            String catids = named.getOrDefault("catid", "").trim();
            int limit = named.containsKey("limit") ? Integer.parseInt(named.get("limit").trim()) : 5;
            List<Object> rows = new ArrayList<>();
            synchronized (content) {
                for (int i = content.banners.size() - 1; i >= 0 && rows.size() < limit; i--) {
                    Content.Banner b = content.banners.get(i);
                    if (inCategories(catids, b.catid)) {
                        rows.add(map("created", time(b.created), "id", b.id, "name", b.name, "imgurl", b.imgurl, "clickurl", b.clickurl));
                    }
                }
            }
            return rows;
        }
        if (path.equals("/api/articlelist")) {
            int number = Math.max(1, c.i("number", 20)), page = Math.max(1, c.i("page", 1));
            List<Object> rows = new ArrayList<>();
            for (Content.Article a : page(articles(c.p("catid")), (page - 1) * number, number)) rows.add(articleRow(a));
            return rows;
        }
        if (path.equals("/api/articledetail")) {
            Content.Article a = content.article(c.p("id"));
            if (a == null) throw new Refused(1, "no article " + c.p("id"));
            List<Object> rel = new ArrayList<>();
            for (Content.Article r : articles(a.catid)) if (r != a && rel.size() < 5) rel.add(articleRow(r));
            return map("id", a.id, "xreference", "", "catid", a.catid, "title", a.title, "metadesc", a.metadesc, "imgurl", a.imgurl,
                    "introtext", a.body, "author", a.author, "created", time(a.created), "images", a.imgurl, "metakey", "", "rel", rel);
        }
        throw new Refused(404, "no such endpoint " + c.method + " /news" + path);
    }

    private Object flashes(Call c) {
        int num = Math.max(1, c.i("num", 20)), page = Math.max(1, c.i("page", 1));
        List<Object> rows = new ArrayList<>();
        synchronized (content) {
            List<String[]> all = new ArrayList<>(content.flashes);
            for (int i = all.size() - 1 - (page - 1) * num; i >= 0 && rows.size() < num; i--) {
                String[] f = all.get(i);
                String at = time(Long.parseLong(f[1]));
                rows.add(map("id", f[0], "publish_time", at, "source_site", "stand-in", "source_id", f[0], "body", f[2],
                        "created_at", at, "updated_at", at));
            }
        }
        return rows;
    }

    /** Net long and short lots (x100) held across all accounts at each of the last num week ends; tp 1 LLG, 2 LLS, else both. */
    private Object cftc(Call c) {
        int num = Math.max(1, Math.min(52, c.i("num", 10))), tp = c.i("tp", 0);
        List<Trading.Order> all = trading.allPositions();
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        for (int w = 0; w < num; w++) {
            long start = Market.weekStart(now) - w * 7 * Market.DAY, at = Math.min(now, start + 7 * Market.DAY);
            for (String name : tp == 1 ? List.of("LLG") : tp == 2 ? List.of("LLS") : List.of("LLG", "LLS")) {
                long longs = 0, shorts = 0;
                for (Trading.Order o : all) {
                    if (!o.symbol.equals(name) || o.openTime > at || (o.closeTime != 0 && o.closeTime <= at)) continue;
                    if (o.buySide()) longs += Math.round(o.lots * 100);
                    else shorts += Math.round(o.lots * 100);
                }
                rows.add(map("id", (int) (start / Market.DAY) * 10 + (name.equals("LLG") ? 1 : 2), "cftc_name", name, "net_long", longs,
                        "net_short", shorts, "publish_time", time(at), "created_at", time(at), "updated_at", time(at)));
            }
        }
        return rows;
    }

    /**
     * Per tradable instrument and trading day from date to enddate (at most 31 days): the session
     * opening (an event, type 2) and the settlement price (data, type 1); type 1 or 2 asks for one
     * kind, else both. A row stays when its country is one of the comma-separated countries and its
     * rating lies in the range before the underscore of rele ("3,5_3": 3 to 5); an empty one keeps all.
     */
    private List<Map<String, Object>> calendar(String date, String enddate, int type, String countries, String rele) {
        List<String> areas = List.of(countries.split(","));
        String[] range = rele.split("_")[0].split(",");
        int low = rele.isEmpty() ? 0 : Integer.parseInt(range[0]), high = rele.isEmpty() ? 9 : Integer.parseInt(range[range.length - 1]);
        LocalDate from = date.isEmpty() ? LocalDate.now(Users.ZONE) : LocalDate.parse(date.substring(0, 10));
        LocalDate to = enddate.isEmpty() ? from : LocalDate.parse(enddate.substring(0, 10));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to) && rows.size() < 124; d = d.plusDays(1)) {
            long start = Market.dayStart(d.atTime(12, 0).atZone(Users.ZONE).toInstant().toEpochMilli()), end = start + Market.DAY;
            for (Market.Instrument in : market.instruments()) {
                String country = in.exCode.equals("LBMA") ? "英国" : in.name;
                if (in.contract <= 0 || !countries.isEmpty() && !areas.contains(country)) continue;
                double previous = market.priceBefore(in.code, start);
                if (type != 1 && low <= 1 && 1 <= high) {
                    rows.add(map("stime", time(start).substring(0, 16), "event_time", time(start), "title", in.name + " 交易日开盘",
                            "event_desc", in.exName + " 交易日开盘，上一结算价 " + in.format(previous), "area", in.exCode,
                            "importance", "1", "country", country, "type", 2));
                }
                if (type == 2) continue;
                boolean done = market.now(in.code) >= end;
                double close = market.priceBefore(in.code, end);
                double change = (close - previous) / previous * 100;
                int stars = !done ? 1 : Math.abs(change) >= 1 ? 3 : Math.abs(change) >= 0.5 ? 2 : 1;
                if (stars < low || stars > high) continue;
                String rating = String.valueOf(stars);
                rows.add(map("res", done ? in.format(close) : "", "stime", time(end).substring(0, 16), "event_time", time(end),
                        "title", in.name + " 每日结算", "event_desc", in.exName + " 结算价", "area", in.exCode,
                        "importance", rating,
                        "surver_price", "", "previous_price", in.format(previous), "actual_price", done ? in.format(close) : "",
                        "affect", !done ? "" : change > 0 ? "up" : change < 0 ? "down" : "flat", "country", country, "country_cn", country,
                        "idx_relevance", rating, "type", 1));
            }
        }
        return rows;
    }

    private Object homeInformation() {
        List<Object> calendars = new ArrayList<>();
        for (Map<String, Object> e : calendar("", "", 0, "", "")) calendars.add(map("title", e.get("title") + " " + e.get("stime")));
        List<Object> flashs = new ArrayList<>();
        synchronized (content) {
            for (int i = content.flashes.size() - 1; i >= 0 && flashs.size() < 5; i--) flashs.add(map("body", content.flashes.get(i)[2]));
        }
        List<Object> articles = new ArrayList<>();
        for (Content.Article a : page(articles(""), 0, 5)) articles.add(map("id", a.id, "title", a.title));
        return map("calendars", calendars, "flashs", flashs, "articles", articles);
    }

    // ---------------------------------------------------------------- Mars trading tasks

    private byte[] order(byte[] body) throws IOException {
        Location req = MessageNano.mergeFrom(new Location(), body);
        Container res = new Container();
        try {
            Trading.Order o = trading.place(tradingAccount(req.city), req.region, req.zone, req.lat, req.lon, req.alt, req.speed, req.heading);
            res.index = 1;
            res.name = "ok";
            res.coords = new Coordinates();
            res.coords.latitude = (float) o.lots;
            res.coords.longitude = (float) o.openPrice;
            res.coords.timestamp = o.ticket;
            res.label = o.symbol;
        } catch (Refused | Trading.TradeException e) {
            res.size = code(e);
            res.name = e.getMessage();
        }
        return MessageNano.toByteArray(res);
    }

    private static int code(RuntimeException e) {
        return e instanceof Refused ? ((Refused) e).code : ((Trading.TradeException) e).code;
    }

    private byte[] close(byte[] body) throws IOException {
        Measurement req = MessageNano.mergeFrom(new Measurement(), body);
        Tally res = new Tally();
        try {
            Trading.Order o = trading.close(tradingAccount(req.source), req.unit, req.maxValue);
            res.amount = 1;
            res.caption = "ok";
            res.remark = String.format(Locale.ROOT, "#%d closed at %s, profit %.2f", o.ticket,
                    market.instrument(o.symbol).format(o.closePrice), o.profit);
        } catch (Refused | Trading.TradeException e) {
            res.limit = code(e);
            res.caption = e.getMessage();
        }
        return MessageNano.toByteArray(res);
    }

    private byte[] modify(byte[] body) throws IOException {
        Sample req = MessageNano.mergeFrom(new Sample(), body);
        Marker res = new Marker();
        try {
            trading.modify(tradingAccount(req.label), req.name, req.ratio, req.offset);
            res.rank = 1;
            res.tag = "ok";
        } catch (Refused | Trading.TradeException e) {
            res.depth = code(e);
            res.tag = e.getMessage();
        }
        return MessageNano.toByteArray(res);
    }

    private byte[] cancel(byte[] body) throws IOException {
        BookRecord req = MessageNano.mergeFrom(new BookRecord(), body);
        ScoreEntry res = new ScoreEntry();
        try {
            trading.cancel(tradingAccount(req.author), req.title);
            res.score = 1;
            res.label = "ok";
        } catch (Refused | Trading.TradeException e) {
            res.level = code(e);
            res.label = e.getMessage();
        }
        return MessageNano.toByteArray(res);
    }

    /** One order row: 1 symbol, 3 open price, 4 swaps, 5 close ms, 6 sl, 7 commission, 8 open ms, 9 profit, 10 ticket, 11 lots x100, 12 close price, 13 cmd, 14 tp, 15 comment, 16 total lots. */
    static Statistics row(Trading.Order o, double totalLots) {
        Statistics s = new Statistics();
        s.label = o.symbol;
        s.mean = o.openPrice;
        s.variance = o.swaps;
        s.count = o.closeTime;
        s.minimum = o.sl;
        s.maximum = o.commission;
        s.total = o.openTime;
        s.deviation = o.profit;
        s.tally = o.ticket;
        s.width = (int) Math.round(o.lots * 100);
        s.median = o.closePrice;
        s.bins = o.cmd;
        s.skew = o.tp;
        s.unit = o.comment;
        s.ratio = totalLots;
        return s;
    }

    /** The query (30212-30214) and account (30211) tasks. */
    private void bindGeneratedOps() {
        for (String op : new String[]{"queryOpenOrder", "queryLimitOrder", "queryHistoryOrder"}) {
            tradeOps.put(op, body -> query(op, body));
        }
        tradeOps.put("queryTradingAccount", this::tradingAccount);
    }

    private byte[] query(String op, byte[] body) throws IOException {
        OrderQueryRequest req = MessageNano.mergeFrom(new OrderQueryRequest(), body);
        OrderQueryResponse res = new OrderQueryResponse();
        try {
            Trading.Account a = tradingAccount(req.session);
            List<Trading.Order> rows = op.equals("queryOpenOrder") ? trading.positions(a) : op.equals("queryLimitOrder") ? trading.pending(a)
                    : trading.history(a, date(req.keyword, false), date(req.sort, true));
            double totalLots = 0;
            for (Trading.Order o : rows) totalLots += o.lots;
            List<Trading.Order> shown = page(rows, req.index, req.size);
            res.items = new Statistics[shown.size()];
            for (int i = 0; i < res.items.length; i++) res.items[i] = row(shown.get(i), money(totalLots));
            res.status = 1;
            res.message = "ok";
        } catch (Refused | Trading.TradeException e) {
            res.code = code(e);
            res.message = e.getMessage();
        }
        return MessageNano.toByteArray(res);
    }

    private byte[] tradingAccount(byte[] body) throws IOException {
        UcRequest req = MessageNano.mergeFrom(new UcRequest(), body);
        UcResponse res = new UcResponse();
        try {
            Trading.Summary s = trading.summary(tradingAccount(req.session));
            AccountInfo info = new AccountInfo();
            info.balance = s.balance;
            info.credit = s.credit;
            info.equity = s.equity;
            info.margin = s.margin;
            info.usedMargin = s.margin;
            info.freeMargin = s.freeMargin;
            info.availableMargin = s.freeMargin;
            info.availableFunds = s.available;
            info.marginRate = s.marginLevel;
            info.totalFloating = s.floating;
            info.floatProfitLoss = s.floating;
            info.dynamicBalance = s.equity;
            res.info = info;
            res.status = 1;
            res.message = "ok";
        } catch (Refused | Trading.TradeException e) {
            res.code = code(e);
            res.message = e.getMessage();
        }
        return MessageNano.toByteArray(res);
    }

    // ---------------------------------------------------------------- STOMP over WebSocket

    boolean hasSubscribers() {
        for (Stomp s : stompSessions) if (!s.subscriptions.isEmpty()) return true;
        return false;
    }

    /** One STOMP 1.1 session: CONNECT -> CONNECTED, SUBSCRIBE, UNSUBSCRIBE, DISCONNECT; quotes go out as MESSAGE frames. */
    private final class Stomp extends WebSocketListener {
        final Map<String, String> subscriptions = new ConcurrentHashMap<>();
        volatile WebSocket socket;
        volatile boolean connected;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            stompSessions.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            socket = webSocket;
            for (String frame : text.split("\u0000")) {
                frame = frame.replace("\r\n", "\n").replaceFirst("^\n+", "");
                if (!frame.isEmpty()) frame(frame);
            }
        }

        private void frame(String frame) {
            int end = frame.indexOf("\n\n");
            String[] lines = (end < 0 ? frame : frame.substring(0, end)).split("\n");
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) headers.putIfAbsent(lines[i].substring(0, colon), lines[i].substring(colon + 1));
            }
            String command = lines[0].trim();
            if (!connected && !command.equals("CONNECT") && !command.equals("STOMP")) {
                error("CONNECT first");
                return;
            }
            switch (command) {
                case "CONNECT":
                case "STOMP":
                    String token = headers.get("device-token");
                    if (token != null && !token.isEmpty() && !users.knownDevice(token)) {
                        error("unknown device token");
                        return;
                    }
                    connected = true;
                    socket.send("CONNECTED\nversion:1.1\nheart-beat:0,0\nserver:stand-in\n\n\u0000");
                    break;
                case "SUBSCRIBE":
                    String id = headers.getOrDefault("id", "sub-" + subscriptions.size()), destination = headers.get("destination");
                    if (destination == null) {
                        error("destination missing");
                        return;
                    }
                    subscriptions.put(id, destination);
                    if (destination.endsWith("/topic/quote")) {
                        for (Market.Instrument in : market.instruments()) send(id, destination, market.quote(in.code));
                    }
                    break;
                case "UNSUBSCRIBE":
                    subscriptions.remove(headers.getOrDefault("id", ""));
                    break;
                case "DISCONNECT":
                    if (headers.containsKey("receipt")) socket.send("RECEIPT\nreceipt-id:" + headers.get("receipt") + "\n\n\u0000");
                    subscriptions.clear();
                    socket.close(1000, "bye");
                    break;
                default:
                    error("unsupported frame " + command);
            }
        }

        private void error(String message) {
            socket.send("ERROR\nmessage:" + message + "\n\n\u0000");
            socket.close(1002, message);
            stompSessions.remove(this);
        }

        private void send(String id, String destination, Market.Quote q) {
            socket.send("MESSAGE\ndestination:" + destination + "\nsubscription:" + id + "\nmessage-id:" + messageIds.incrementAndGet()
                    + "\ncontent-type:application/json\n\n" + quotationData(q) + "\u0000");
        }

        void quote(Market.Quote q) {
            subscriptions.forEach((id, destination) -> {
                if (destination.endsWith("/topic/quote")) send(id, destination, q);
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            stompSessions.remove(this);
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            stompSessions.remove(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            stompSessions.remove(this);
        }
    }
}
