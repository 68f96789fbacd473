package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.model.Container;
import app.model.Location;
import app.model.Measurement;
import app.model.Tally;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.MessageNano;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StandInServerTest {
    private final OkHttpClient http = new OkHttpClient();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(7).start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private JsonObject call(Request.Builder request) throws Exception {
        try (Response r = http.newCall(request.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private JsonObject post(String path, String session, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request.Builder b = new Request.Builder().url(server.url() + path).post(form.build());
        if (session != null) b.header("X-IDENTIFY-TOKEN", session);
        return call(b);
    }

    private <T extends MessageNano> T mars(String op, MessageNano request, T reply) throws Exception {
        RequestBody body = RequestBody.create(MessageNano.toByteArray(request), MediaType.get("application/octet-stream"));
        try (Response r = http.newCall(new Request.Builder().url(server.url() + "/trades/" + op).post(body).build()).execute()) {
            return MessageNano.mergeFrom(reply, r.body().bytes());
        }
    }

    @Test
    public void hostListDecryptsToHostsPointingHere() throws Exception {
        JsonObject resp = call(new Request.Builder().url(server.hostListUrl()));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec("pme91pme91pme91p".getBytes(StandardCharsets.US_ASCII)));
        String plain = new String(cipher.doFinal(Base64.getDecoder().decode(resp.get("value").getAsString())), StandardCharsets.UTF_8);
        JsonObject base = JsonParser.parseString(JsonParser.parseString(plain).getAsJsonObject().get("value").getAsString()).getAsJsonObject();
        JsonObject host = base.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(server.url(), host.get("hq").getAsString());
        // the speed test the app runs on each host
        assertEquals(1, call(new Request.Builder().url(host.get("hq").getAsString() + "/query/quotation?code=llg")).get("success").getAsInt());
    }

    @Test
    public void quotesMoveOnReadAndKlinesAggregateTheTicks() throws Exception {
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            JsonArray quotes = post("/query/quotation", null, "code", "llg,lls").getAsJsonArray("value");
            assertEquals("lls", quotes.get(1).getAsJsonObject().get("code").getAsString());
            seen.add(quotes.get(0).getAsJsonObject().get("buy").getAsString());
        }
        assertTrue("the price walks", seen.size() > 1);

        JsonArray five = post("/query/kline", null, "maxrecords", "3", "code", "llg", "level", "5").getAsJsonArray("value");
        JsonArray ones = post("/query/kline", null, "maxrecords", "15", "code", "llg", "level", "1").getAsJsonArray("value");
        JsonObject last = five.get(five.size() - 1).getAsJsonObject();
        long start = last.get("time").getAsLong();
        float high = -1, low = Float.MAX_VALUE, open = -1, close = -1;
        for (JsonElement e : ones) {
            JsonObject bar = e.getAsJsonObject();
            if (bar.get("time").getAsLong() < start) continue;
            if (open < 0) open = bar.get("open").getAsFloat();
            close = bar.get("close").getAsFloat();
            high = Math.max(high, bar.get("high").getAsFloat());
            low = Math.min(low, bar.get("low").getAsFloat());
        }
        assertEquals(last.get("open").getAsFloat(), open, 0f);
        assertEquals(last.get("close").getAsFloat(), close, 0f);
        assertEquals(last.get("high").getAsFloat(), high, 0f);
        assertEquals(last.get("low").getAsFloat(), low, 0f);
    }

    @Test
    public void registerGivesASessionThatTheUserEndpointsCheck() throws Exception {
        String device = post("/device/register", null, "id", "a1", "system", "android").get("value").getAsString();
        assertTrue(server.devices().containsKey(device));

        assertEquals(1, post("/sms/verify", null, "countryCode", "86", "mobile", "13800000001").get("success").getAsInt());
        JsonObject reg = post("/register", null, "countryCode", "86", "location", "", "mobile", "13800000001",
                "verCode", server.lastSmsCode("13800000001"), "password", "secret1", "channel", "test");
        String session = reg.getAsJsonObject("value").get("userToken").getAsString();

        assertEquals(-2, post("/tw/user/findUserDetail", null).get("errCode").getAsInt());
        assertEquals(1, post("/tw/user/findUserDetail", session).get("success").getAsInt());
        // a device token the server never issued is refused; the app sends its token reversed
        assertEquals(-1, call(new Request.Builder().url(server.url() + "/app/config").header("device-token", "nope")).get("errCode").getAsInt());
        String reversed = new StringBuilder(device).reverse().toString();
        assertEquals(1, call(new Request.Builder().url(server.url() + "/app/config").header("device-token", reversed)).get("success").getAsInt());
        JsonObject login = post("/login", null, "account", "13800000001", "password", "secret1");
        assertNotEquals(session, login.getAsJsonObject("value").get("userToken").getAsString());
        assertEquals(1, post("/login", null, "account", "13800000001", "password", "wrong!").get("errCode").getAsInt());
    }

    @Test
    public void orderOpensAPositionAndCloseMovesItToHistory() throws Exception {
        String session = server.createTrader("13900000002", "secret2", 10000);
        String login = server.tradingAccount(session);

        Location order = new Location();
        order.region = "LLG";
        order.zone = 0;
        order.lon = 0.5f;
        order.city = session;
        Container placed = mars("order", order, new Container());
        assertEquals(placed.name, 1, placed.index);
        assertEquals(1, server.positions(login).size());
        assertEquals(server.quote("llg")[1], placed.coords.longitude, 0.001);

        Measurement close = new Measurement();
        close.unit = String.valueOf(placed.coords.timestamp);
        close.maxValue = 0.2f;
        close.source = session;
        assertEquals(1, mars("close", close, new Tally()).amount);
        assertEquals(0.3, (double) server.positions(login).get(0).get("lots"), 1e-9);
        double profit = (double) server.history(login).get(0).get("profit");
        assertEquals(10000 + profit, server.accountSummary(login).get("balance"), 1e-6);

        close.maxValue = 0.3f;
        assertEquals(1, mars("close", close, new Tally()).amount);
        assertTrue(server.positions(login).isEmpty());
        Tally again = mars("close", close, new Tally());
        assertEquals(4108, again.limit);

        order.city = "no-such-session";
        assertEquals(-2, mars("order", order, new Container()).size);
    }

    @Test
    public void stompPushesQuotesAfterConnectAndSubscribe() throws Exception {
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocket ws = http.newWebSocket(new Request.Builder().url(server.url() + "/websocket").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                frames.add(text);
            }
        });
        ws.send("CONNECT\naccept-version:1.1,1.0\nhost:default\n\n\u0000");
        ws.send("SUBSCRIBE\ndestination:/user/topic/quote\nid:sub-0\n\n\u0000");
        assertTrue(frames.poll(5, TimeUnit.SECONDS).startsWith("CONNECTED"));
        String first = frames.poll(5, TimeUnit.SECONDS);
        assertTrue(first, first.startsWith("MESSAGE\ndestination:/user/topic/quote"));
        JsonObject data = JsonParser.parseString(first.split("\n\n")[1].replace("\u0000", "")).getAsJsonObject();
        assertTrue(data.get("sell").getAsFloat() > data.get("buy").getAsFloat());

        frames.clear();
        post("/query/quotation", null, "code", "lls");
        String pushed = frames.poll(5, TimeUnit.SECONDS);
        while (pushed != null && !pushed.contains("\"code\":\"lls\"")) pushed = frames.poll(5, TimeUnit.SECONDS);
        assertTrue(pushed != null);
        ws.close(1000, null);
    }
}
