// Stand-in for the app's backend servers (not the real servers), for tests and local runs.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.net.ServerSocketFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Stand-in for the app's backends (not the real servers): one local HTTP server on 127.0.0.1,
 * built on OkHttp's MockWebServer, that answers for every host of the host list (HQ, APP, TRADE,
 * NEWS, UPDATE, IMAGES, KX, CFTC, DAILYFX, the WebSocket quote push and the Mars short link),
 * with real state: devices, users and sessions, quotes that move, orders, positions and content.
 * The vest app's API is under {@code url() + "/vest/"} (its DataSourceImpl.baseUrl).
 * <p>
 * A client points at it through the host list: GET {@link #hostListUrl()} answers
 * BaseResp&lt;String&gt; whose value decrypts (AES/CBC/PKCS5, Base64 text) to {"value": BaseHostInfo}
 * naming this server for every host key. {@code main} starts it and prints both URLs.
 */
public final class StandInServer {
    /** The key and IV app/util/AesDecryptor decrypts the host list with. */
    static final String AES_KEY = "AES_KEY_16_BYTES", AES_IV = "pme91pme91pme91p";

    /** Handler of one Mars short-link task: raw protobuf-nano request in, reply bytes out. */
    public interface TradeOp {
        byte[] handle(byte[] request) throws Exception;
    }

    private final Market market;
    private final Users users = new Users();
    private final Content content = new Content();
    private final StandInDispatcher dispatcher;
    private final Gson gson = new Gson();
    private MockWebServer server;
    private ScheduledExecutorService ticker;
    private long pushMillis = 1000;
    private String base;

    public StandInServer() {
        this(new Random().nextLong());
    }

    /** A fixed seed gives the same seeded price history. */
    public StandInServer(long seed) {
        market = new Market(new Random(seed), System.currentTimeMillis());
        dispatcher = new StandInDispatcher(market, users, content, new VestData(market, users, new Random(seed + 1)));
        openOtherTraders(new Random(seed + 2));
        Path strings = Paths.get("src", "main", "assets", "stringRes.json");
        if (Files.isRegularFile(strings)) loadStrings(strings);
    }

    /** The market in progress as the server starts: three to five other traders' accounts, each holding an LLG and an LLS position, long or short. */
    private void openOtherTraders(Random random) {
        Trading trading = dispatcher.trading;
        for (int i = 3 + random.nextInt(3); i > 0; i--) {
            Trading.Account a = trading.open("market");
            trading.addCash(a, "Deposit", 1_000_000, "deposit");
            for (String symbol : new String[]{"LLG", "LLS"}) trading.place(a, symbol, random.nextInt(2), 0, (1 + random.nextInt(100)) / 100.0, 0, 0, 0);
        }
    }

    /** Binds 127.0.0.1 on a free port. */
    public StandInServer start() throws IOException {
        return start(0);
    }

    public synchronized StandInServer start(int port) throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server = new MockWebServer();
        server.setServerSocketFactory(new NoDelaySockets());
        server.setDispatcher(dispatcher);
        server.start(InetAddress.getByName("127.0.0.1"), port);
        String host = "127.0.0.1:" + server.getPort();
        base = "http://" + host;
        dispatcher.hostList = encrypt(hostListJson(host));
        content.publishAd(base);
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in quote push");
            t.setDaemon(true);
            return t;
        });
        ticker.scheduleAtFixedRate(() -> {
            try {
                if (dispatcher.hasSubscribers()) for (Market.Instrument in : market.instruments()) market.move(in.code);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, pushMillis, pushMillis, TimeUnit.MILLISECONDS);
        return this;
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:40123. */
    public String url() {
        return base;
    }

    /** Where the app's base URL list should point: GET answers the encrypted host list. */
    public String hostListUrl() {
        return base + "/app.json";
    }

    public synchronized void shutdown() throws IOException {
        if (ticker != null) ticker.shutdownNow();
        if (server != null) server.shutdown();
        server = null;
    }

    /** How long a submitted identity stays VERIFYING before it is reviewed (default 60 s). */
    public void setReviewDelay(long millis) {
        dispatcher.reviewMillis = millis;
    }

    /** Interval of the quote push while a STOMP client is subscribed; set before start. */
    public void setPushInterval(long millis) {
        pushMillis = millis;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server: " + s.url());
        System.out.println("host list:       " + s.hostListUrl());
        System.out.println("vest API:        " + s.url() + "/vest/");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                s.shutdown();
            } catch (IOException ignored) {
            }
        }));
        Thread.currentThread().join();
    }

    /** Server sockets whose connections send at once: MockWebServer writes head and body apart, which Nagle's rule holds back ~40 ms. */
    private static final class NoDelaySockets extends ServerSocketFactory {
        @Override
        public ServerSocket createServerSocket() throws IOException {
            return new ServerSocket() {
                @Override
                public Socket accept() throws IOException {
                    Socket socket = super.accept();
                    socket.setTcpNoDelay(true);
                    return socket;
                }
            };
        }

        @Override
        public ServerSocket createServerSocket(int port) throws IOException {
            return createServerSocket(port, 50, null);
        }

        @Override
        public ServerSocket createServerSocket(int port, int backlog) throws IOException {
            return createServerSocket(port, backlog, null);
        }

        @Override
        public ServerSocket createServerSocket(int port, int backlog, InetAddress address) throws IOException {
            ServerSocket socket = createServerSocket();
            socket.bind(new InetSocketAddress(address, port), backlog);
            return socket;
        }
    }

    // ---------------------------------------------------------------- host list

    /** BaseHostInfo JSON with one host entry naming this server for every key. */
    String hostListJson(String host) {
        String http = "http://" + host;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", "stand-in " + host);
        info.put("hq", http);
        info.put("app", http);
        info.put("trade", http);
        info.put("update", http);
        info.put("news", http + "/news/");
        info.put("images", http + "/images/");
        info.put("resource", http + "/images/");
        info.put("websocket", "ws://" + host + "/websocket");
        info.put("appmars", "127.0.0.1");
        info.put("appmarsshort", host);
        info.put("kx", http + "/kx");
        info.put("cftc", http + "/cftc");
        info.put("dailyfx", http + "/dailyfx");
        info.put("finance", http + "/finance/");
        info.put("mvip", http + "/mvip");
        info.put("active", http + "/active");
        info.put("isPme", false);
        Map<String, Object> baseHostInfo = new LinkedHashMap<>();
        baseHostInfo.put("pme", info);
        baseHostInfo.put("list", List.of(info));
        baseHostInfo.put("version", 1);
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("value", gson.toJson(baseHostInfo));
        return gson.toJson(wrapper);
    }

    static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.US_ASCII)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- state for tests and tools

    /** Registered device tokens (as issued) with the fields they registered with. */
    public Map<String, Map<String, String>> devices() {
        return users.devices();
    }

    /** The last SMS code sent to mobile (or vest e-mail code sent to that address) and not used yet. */
    public String lastSmsCode(String mobile) {
        return users.lastSms(mobile);
    }

    /**
     * A user who can trade at once: registered with this password, identity passed, experience
     * and investment notes done, a trading account with `deposit` paid in. Returns the session
     * token (the app's UserBean session / X-IDENTIFY-TOKEN).
     */
    public synchronized String createTrader(String mobile, String password, double deposit) {
        synchronized (dispatcher) {
            Users.User u = users.create(mobile);
            u.password = password;
            u.realName = "Trader " + u.id;
            u.kycStatus = "PASSED";
            String id = String.format("11010119900101%03d", Integer.parseInt(u.id) % 1000);
            for (char c : "0123456789X".toCharArray()) if (Users.checkId(id + c).isEmpty()) u.idNumber = id + c;
            u.experience = 1;
            u.readmeRead = true;
            Trading.Account a = dispatcher.trading.open(u.id);
            u.spNumber = a.login;
            if (deposit > 0) dispatcher.trading.addCash(a, "Deposit", deposit, "deposit");
            return users.login(u);
        }
    }

    /** Trading account number of the user behind a session, or null. */
    public String tradingAccount(String session) {
        Users.User u = users.bySession(session);
        return u == null ? null : u.spNumber;
    }

    /** Pays money into a trading account (type Deposit, Withdraw, Credit, Refund or TransferIn). */
    public void addCash(String login, String type, double amount, String comment) {
        synchronized (dispatcher) {
            dispatcher.trading.addCash(dispatcher.trading.account(login), type, amount, comment);
        }
    }

    /** balance, credit, equity, margin, freeMargin, marginLevel, floating of a trading account. */
    public Map<String, Double> accountSummary(String login) {
        Trading.Summary s = dispatcher.trading.summary(dispatcher.trading.account(login));
        Map<String, Double> m = new LinkedHashMap<>();
        m.put("balance", s.balance);
        m.put("credit", s.credit);
        m.put("equity", s.equity);
        m.put("margin", s.margin);
        m.put("freeMargin", s.freeMargin);
        m.put("marginLevel", s.marginLevel);
        m.put("floating", s.floating);
        return m;
    }

    private List<Map<String, Object>> rows(List<Trading.Order> orders) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Trading.Order o : orders) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ticket", o.ticket);
            m.put("symbol", o.symbol);
            m.put("cmd", o.cmd);
            m.put("lots", o.lots);
            m.put("openPrice", o.openPrice);
            m.put("sl", o.sl);
            m.put("tp", o.tp);
            m.put("closePrice", o.closePrice);
            m.put("profit", o.profit);
            m.put("comment", o.comment);
            out.add(m);
        }
        return out;
    }

    public List<Map<String, Object>> positions(String login) {
        return rows(dispatcher.trading.positions(dispatcher.trading.account(login)));
    }

    public List<Map<String, Object>> pendingOrders(String login) {
        return rows(dispatcher.trading.pending(dispatcher.trading.account(login)));
    }

    public List<Map<String, Object>> history(String login) {
        return rows(dispatcher.trading.history(dispatcher.trading.account(login), Long.MIN_VALUE, Long.MAX_VALUE));
    }

    /** The vest app's current price of a fuel (gasoline92, gasoline95, gasoline98, dieselfuel) in a province (citycode). */
    public String vestFuelPrice(String cityCode, String fuel) {
        return dispatcher.vest.fuelPrice(cityCode, fuel);
    }

    /** {bid, ask} of an instrument now, without moving it. */
    public double[] quote(String code) {
        Market.Quote q = market.quote(code);
        return new double[]{q.buy, q.sell};
    }

    /** Push registration ids now registered. */
    public Set<String> pushRegistrations() {
        synchronized (users) {
            return new LinkedHashSet<>(users.pushRegistrations.keySet());
        }
    }

    /** Feedback received, as "userId&lt;TAB&gt;message". */
    public List<String> feedback() {
        synchronized (users) {
            return new ArrayList<>(users.feedback);
        }
    }

    public void publishArticle(String catid, String title, String metadesc, String body) {
        content.publishArticle(catid, title, metadesc, body, "stand-in", "", System.currentTimeMillis());
    }

    public void publishBanner(String catid, String name, String imgurl, String clickurl) {
        content.publishBanner(catid, name, imgurl, clickurl, 2);
    }

    public void publishFlash(String body) {
        content.flash(System.currentTimeMillis(), body);
    }

    /** Publishes a release; /app/version offers it to clients with a lower versionCode. */
    public void publishRelease(int versionCode, String versionName, String fileUrl, String sizeMb, String notes, boolean forced) {
        synchronized (content) {
            content.release = new String[]{String.valueOf(versionCode), versionName, fileUrl, sizeMb, notes, forced ? "1" : "0"};
        }
    }

    /** The {auditing} flag /app/config answers: 1 opens the vest app. */
    public void setAuditing(int auditing) {
        content.auditing = auditing;
    }

    public void putString(String id, String zhCn, String zhTw) {
        synchronized (content) {
            content.strings.put(id, new String[]{zhCn, zhTw});
        }
    }

    /** Loads a runtime string table: [{"id", "zh-cn", "zh-tw"}] or {id: {"zh-cn", "zh-tw"}}. */
    public void loadStrings(Path file) {
        try {
            JsonElement root = JsonParser.parseString(Files.readString(file));
            if (root.isJsonArray()) {
                for (JsonElement e : root.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    putString(o.get("id").getAsString(), text(o, "zh-cn"), text(o, "zh-tw"));
                }
            } else if (root.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonObject()) putString(e.getKey(), text(e.getValue().getAsJsonObject(), "zh-cn"), text(e.getValue().getAsJsonObject(), "zh-tw"));
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("[stand-in] string table " + file + " not loaded: " + e);
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Adds an account manager handed out by /tw/user/get-ManagerWechat (sex 0 = male). */
    public void addManager(String weChat, int sex) {
        synchronized (users) {
            users.managers.add(new String[]{weChat, String.valueOf(sex)});
        }
    }

    /** Records a USDT deposit, withdraw or transfer of the user behind a session and moves the USDT balance. */
    public void addUsdtRecord(String session, String kind, double amount, String address) {
        synchronized (dispatcher) {
            Users.User u = users.bySession(session);
            u.usdt.add(new String[]{users.token(8), kind, String.valueOf(amount), String.valueOf(System.currentTimeMillis()), address, "SUCCESS"});
            u.usdtBalance += kind.equals("deposit") ? amount : -amount;
        }
    }

    /** Serves (or replaces) a Mars short-link op: POST /trades/&lt;op&gt;. */
    public void registerTradeOp(String op, TradeOp handler) {
        dispatcher.tradeOps.put(op, handler::handle);
    }

    /** The Mars ops served now. */
    public Set<String> tradeOps() {
        return new LinkedHashSet<>(dispatcher.tradeOps.keySet());
    }
}
