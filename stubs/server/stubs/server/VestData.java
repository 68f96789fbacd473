// Stand-in for the vest app's data and account API (not the real service), for tests and local runs.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;

/**
 * The vest app's API on the stand-in server (not the real service), served under /vest/. Every
 * answer is computed from this state:
 * <ul>
 * <li>Accounts (eh/...): e-mail and password; eh/vercode issues a code through {@link Users}'
 * code store (printed, as the SMS codes are), eh/register and eh/password/reset use it up, eh/login
 * issues a token, DELETE eh/user with that token as authorization removes the account. Replies are
 * {success (1 = ok), value, code, msg}.</li>
 * <li>Fuel (oil/...): one price per province and fuel, adjusted once a day (00:00 Beijing time) by
 * a seeded random walk, a national level times a slowly drifting provincial factor; the last
 * {@value #HISTORY_DAYS} adjustments are kept as each province's history; the ranking sorts the
 * current prices, dearest first.</li>
 * <li>Gold (metal/...): the spot prices are the Market's llg and lls quotes in USD/oz, moved one
 * step per read; the brands' prices are the llg price turned into yuan per gram with the current
 * USD rate, times each brand's mark-up.</li>
 * <li>Rates (exchange/rate): yuan per unit of each currency, a random-walk step per read.</li>
 * <li>Farm products (agriculture/...): a daily mean-reverting walk per product, priced per
 * wholesale market; the national price is the markets' mean, in yuan per kilogram.</li>
 * </ul>
 */
final class VestData {
    static final int HISTORY_DAYS = 30;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(Users.ZONE);
    private static final double GRAMS_PER_OUNCE = 31.1034768;
    static final String[] FUELS = {"gasoline92", "gasoline95", "gasoline98", "dieselfuel"};
    /** National yuan per litre of each fuel at level 1. */
    private static final double[] FUEL_BASE = {7.62, 8.14, 9.02, 7.31};
    private static final String[][] CITIES = {{"北京", "110000"}, {"天津", "120000"}, {"河北", "130000"}, {"山西", "140000"},
            {"内蒙古", "150000"}, {"辽宁", "210000"}, {"吉林", "220000"}, {"黑龙江", "230000"}, {"上海", "310000"}, {"江苏", "320000"},
            {"浙江", "330000"}, {"安徽", "340000"}, {"福建", "350000"}, {"江西", "360000"}, {"山东", "370000"}, {"河南", "410000"},
            {"湖北", "420000"}, {"湖南", "430000"}, {"广东", "440000"}, {"广西", "450000"}, {"海南", "460000"}, {"重庆", "500000"},
            {"四川", "510000"}, {"贵州", "520000"}, {"云南", "530000"}, {"西藏", "540000"}, {"陕西", "610000"}, {"甘肃", "620000"},
            {"青海", "630000"}, {"宁夏", "640000"}, {"新疆", "650000"}};
    /** Code, name, yuan per unit to start from. */
    private static final String[][] CURRENCIES = {{"USD", "美元", "7.20"}, {"EUR", "欧元", "7.82"}, {"GBP", "英镑", "9.12"},
            {"JPY", "日元", "0.0482"}, {"HKD", "港币", "0.921"}, {"AUD", "澳大利亚元", "4.75"}, {"CAD", "加拿大元", "5.26"},
            {"CHF", "瑞士法郎", "8.12"}, {"SGD", "新加坡元", "5.35"}, {"KRW", "韩元", "0.00523"}, {"TWD", "新台币", "0.222"},
            {"MOP", "澳门元", "0.894"}, {"NZD", "新西兰元", "4.33"}, {"THB", "泰铢", "0.198"}, {"RUB", "卢布", "0.0805"},
            {"INR", "印度卢比", "0.0862"}, {"AED", "阿联酋迪拉姆", "1.96"}, {"SAR", "沙特里亚尔", "1.92"}, {"BRL", "巴西雷亚尔", "1.31"},
            {"DKK", "丹麦克朗", "1.05"}, {"NOK", "挪威克朗", "0.668"}, {"SEK", "瑞典克朗", "0.676"}, {"IDR", "印尼卢比", "0.000451"},
            {"PHP", "菲律宾比索", "0.125"}, {"TRY", "土耳其里拉", "0.212"}, {"ZAR", "南非兰特", "0.392"}};
    /** Id, name, mark-up of the jewellery price over the spot gram price. */
    private static final String[][] BRANDS = {{"zdf", "周大福", "1.21"}, {"lfx", "老凤祥", "1.20"}, {"zss", "周生生", "1.21"},
            {"lfzb", "六福珠宝", "1.20"}, {"zghj", "中国黄金", "1.13"}, {"cbsh", "菜百首饰", "1.12"}, {"zlf", "周六福", "1.17"},
            {"jzz", "金至尊", "1.19"}};
    private static final String[][] CATEGORIES = {{"vegetable", "蔬菜"}, {"fruit", "水果"}, {"meat", "肉禽蛋"}, {"aquatic", "水产"},
            {"grain", "粮油"}};
    /** Id, name, category, yuan per kilogram the walk reverts to. */
    private static final String[][] PRODUCTS = {{"101", "白菜", "vegetable", "2.2"}, {"102", "土豆", "vegetable", "3.0"},
            {"103", "西红柿", "vegetable", "5.5"}, {"104", "黄瓜", "vegetable", "4.5"}, {"105", "茄子", "vegetable", "5.0"},
            {"106", "青椒", "vegetable", "5.8"}, {"107", "胡萝卜", "vegetable", "3.2"}, {"201", "苹果", "fruit", "8.5"},
            {"202", "香蕉", "fruit", "6.0"}, {"203", "梨", "fruit", "6.5"}, {"204", "橙子", "fruit", "8.0"}, {"205", "葡萄", "fruit", "14.0"},
            {"206", "西瓜", "fruit", "3.5"}, {"301", "猪肉", "meat", "26.0"}, {"302", "牛肉", "meat", "70.0"}, {"303", "羊肉", "meat", "68.0"},
            {"304", "鸡肉", "meat", "18.0"}, {"305", "鸡蛋", "meat", "9.5"}, {"401", "草鱼", "aquatic", "16.0"}, {"402", "鲤鱼", "aquatic", "14.0"},
            {"403", "带鱼", "aquatic", "36.0"}, {"404", "对虾", "aquatic", "70.0"}, {"501", "大米", "grain", "5.6"}, {"502", "面粉", "grain", "4.4"},
            {"503", "大豆", "grain", "6.4"}, {"504", "花生油", "grain", "30.0"}};
    private static final String[] MARKETS = {"北京新发地", "上海江桥", "广州江南", "山东寿光", "四川成都", "武汉白沙洲"};

    private final Market market;
    private final Users users;
    private final Random random;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** Start (ms) of each adjustment day kept, oldest first, and the fuel prices [city][fuel] of that day. */
    private final List<Long> days = new ArrayList<>();
    private final List<double[][]> fuel = new ArrayList<>();
    private double fuelLevel = 1;
    private final double[] cityFactor = new double[CITIES.length], cityDrift = new double[CITIES.length];
    /** Today's farm prices [product][market], and each product's log deviation from its base. */
    private double[][] farm;
    private final double[] farmDeviation = new double[PRODUCTS.length];
    private final double[][] marketFactor = new double[PRODUCTS.length][MARKETS.length];
    private final double[] rates = new double[CURRENCIES.length];
    private long ratesTime = System.currentTimeMillis();
    private final Map<String, String> passwords = new LinkedHashMap<>();
    /** token -> account. */
    private final Map<String, String> tokens = new LinkedHashMap<>();

    VestData(Market market, Users users, Random random) {
        this.market = market;
        this.users = users;
        this.random = random;
        for (int c = 0; c < CITIES.length; c++) cityFactor[c] = 0.97 + 0.07 * random.nextDouble();
        for (double[] row : marketFactor) for (int m = 0; m < row.length; m++) row[m] = 0.85 + 0.3 * random.nextDouble();
        for (int i = 0; i < rates.length; i++) rates[i] = Double.parseDouble(CURRENCIES[i][2]);
        advance();
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Adds one adjustment per day from the last one kept up to today, drawing in a fixed order. */
    private void advance() {
        long today = LocalDate.now(Users.ZONE).atStartOfDay(Users.ZONE).toInstant().toEpochMilli();
        long day = days.isEmpty() ? today - (HISTORY_DAYS - 1) * Market.DAY : days.get(days.size() - 1) + Market.DAY;
        for (; day <= today; day += Market.DAY) {
            fuelLevel *= Math.exp(0.006 * random.nextGaussian());
            double[][] prices = new double[CITIES.length][FUELS.length];
            for (int c = 0; c < CITIES.length; c++) {
                cityDrift[c] = 0.9 * cityDrift[c] + 0.004 * random.nextGaussian();
                for (int f = 0; f < FUELS.length; f++) {
                    prices[c][f] = Math.round(FUEL_BASE[f] * fuelLevel * cityFactor[c] * (1 + cityDrift[c]) * 100) / 100.0;
                }
            }
            days.add(day);
            fuel.add(prices);
            if (days.size() > HISTORY_DAYS) {
                days.remove(0);
                fuel.remove(0);
            }
            farm = new double[PRODUCTS.length][MARKETS.length];
            for (int p = 0; p < PRODUCTS.length; p++) {
                farmDeviation[p] = 0.9 * farmDeviation[p] + 0.02 * random.nextGaussian();
                for (int m = 0; m < MARKETS.length; m++) {
                    farm[p][m] = Math.round(Double.parseDouble(PRODUCTS[p][3]) * Math.exp(farmDeviation[p] + 0.01 * random.nextGaussian())
                            * marketFactor[p][m] * 100) / 100.0;
                }
            }
        }
    }

    /** The answer to one request under /vest/; path is the part after it. */
    synchronized MockResponse answer(String method, String path, Map<String, String> params, String authorization) {
        advance();
        if (path.startsWith("eh/")) return json(200, account(method + " " + path.substring(3), params, authorization));
        Object value = "GET".equals(method) ? data(path) : null;
        return value == null ? json(404, map("error", "no such resource " + method + " /vest/" + path)) : json(200, value);
    }

    private MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    // ---------------------------------------------------------------- accounts

    private static Map<String, Object> reply(String token) {
        return map("success", 1, "value", token);
    }

    private static Map<String, Object> refuse(String code, String msg) {
        return map("success", 0, "code", code, "msg", msg);
    }

    private Map<String, Object> account(String call, Map<String, String> p, String authorization) {
        String account = p.getOrDefault("account", "").trim(), password = p.getOrDefault("password", "");
        switch (call) {
            case "POST vercode": {
                if (!account.contains("@")) return refuse("400", "e-mail address needed");
                System.out.println("[stand-in] vest e-mail code to " + account + ": " + users.issueSms(account));
                return reply(null);
            }
            case "POST register":
                if (passwords.containsKey(account)) return refuse("409", "该账号已注册");
                if (password.length() < 6) return refuse("400", "密码至少6位");
                if (!users.useSms(account, p.get("verCode"))) return refuse("403", "验证码错误或已过期");
                passwords.put(account, password);
                return reply(null);
            case "POST login": {
                if (!password.equals(passwords.get(account))) return refuse("401", "账号或密码错误");
                String token = users.token(20);
                tokens.put(token, account);
                return reply(token);
            }
            case "POST password/reset":
                if (!passwords.containsKey(account)) return refuse("404", "账号不存在");
                if (password.length() < 6) return refuse("400", "密码至少6位");
                if (!users.useSms(account, p.get("verCode"))) return refuse("403", "验证码错误或已过期");
                passwords.put(account, password);
                tokens.values().removeIf(account::equals);
                return reply(null);
            case "DELETE user": {
                String owner = authorization == null ? null : tokens.get(authorization.trim());
                if (owner == null) return refuse("401", "请先登录");
                passwords.remove(owner);
                tokens.values().removeIf(owner::equals);
                return reply(null);
            }
            default:
                return refuse("404", "no such call " + call);
        }
    }

    // ---------------------------------------------------------------- data

    private Object data(String path) {
        String key = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("oil/rank/")) return rank(key);
        if (path.startsWith("oil/city/")) return cityGas(key);
        if (path.startsWith("metal/brand/")) return brand(key);
        if (path.startsWith("agriculture/product/")) return product(key);
        switch (path) {
            case "oil/latest": {
                List<Object> rows = new ArrayList<>();
                for (int c = 0; c < CITIES.length; c++) rows.add(gas(c, fuel.size() - 1, true));
                return rows;
            }
            case "metal/gold": {
                double gram = gram("llg", true);
                List<Object> rows = new ArrayList<>();
                for (String[] b : BRANDS) rows.add(map("brandId", b[0], "brand", b[1], "price", money(gram * Double.parseDouble(b[2])),
                        "unit", "元/克", "date", TIME.format(Instant.ofEpochMilli(market.now("llg")))));
                return rows;
            }
            case "metal/spot": return List.of(spot("llg", "黄金"), spot("lls", "白银"));
            case "exchange/rate": {
                ratesTime = System.currentTimeMillis();
                List<Object> rows = new ArrayList<>();
                for (int i = 0; i < rates.length; i++) {
                    rates[i] *= Math.exp(0.0008 * random.nextGaussian());
                    rows.add(map("name", CURRENCIES[i][1], "currency", CURRENCIES[i][0], "rate", rate(i), "date", TIME.format(Instant.ofEpochMilli(ratesTime))));
                }
                return rows;
            }
            case "agriculture/category": {
                List<Object> rows = new ArrayList<>();
                for (String[] c : CATEGORIES) {
                    List<Object> products = new ArrayList<>();
                    for (String[] p : PRODUCTS) if (p[2].equals(c[0])) products.add(map("productId", p[0], "name", p[1]));
                    rows.add(map("code", c[0], "name", c[1], "products", products));
                }
                return rows;
            }
            case "agriculture/latest": {
                List<Object> rows = new ArrayList<>();
                for (int p = 0; p < PRODUCTS.length; p++) {
                    rows.add(map("productId", PRODUCTS[p][0], "name", PRODUCTS[p][1], "category", PRODUCTS[p][2], "price", money(average(p)),
                            "unit", "元/公斤", "date", today()));
                }
                return rows;
            }
            default: return null;
        }
    }

    private String today() {
        return TIME.format(Instant.ofEpochMilli(days.get(days.size() - 1)));
    }

    private static int fuel(String key) {
        for (int f = 0; f < FUELS.length; f++) if (FUELS[f].equalsIgnoreCase(key)) return f;
        return -1;
    }

    private static int city(String code) {
        for (int c = 0; c < CITIES.length; c++) if (CITIES[c][1].equals(code)) return c;
        return -1;
    }

    /** One province's prices on a kept day, as Gas (with city) or History (without). */
    private Map<String, Object> gas(int c, int day, boolean withCity) {
        double[] p = fuel.get(day)[c];
        Map<String, Object> m = withCity ? map("city", CITIES[c][0], "citycode", CITIES[c][1]) : new LinkedHashMap<>();
        for (int f = 0; f < FUELS.length; f++) m.put(FUELS[f], money(p[f]));
        m.put("date", TIME.format(Instant.ofEpochMilli(days.get(day))));
        return m;
    }

    private Object rank(String key) {
        int f = fuel(key);
        if (f < 0) return null;
        double[][] now = fuel.get(fuel.size() - 1);
        List<Integer> order = new ArrayList<>();
        for (int c = 0; c < CITIES.length; c++) order.add(c);
        order.sort(Comparator.comparingDouble((Integer c) -> -now[c][f]).thenComparing(c -> CITIES[c][1]));
        List<Object> rows = new ArrayList<>();
        for (int c : order) rows.add(map("city", CITIES[c][0], "price", money(now[c][f])));
        return rows;
    }

    private Object cityGas(String code) {
        int c = city(code);
        if (c < 0) return null;
        Map<String, Object> m = gas(c, fuel.size() - 1, true);
        List<Object> history = new ArrayList<>();
        for (int d = fuel.size() - 1; d >= 0; d--) history.add(gas(c, d, false));
        m.put("history", history);
        return m;
    }

    /** Yuan per gram of an instrument quoted in USD per troy ounce; moves it one step first when asked. */
    private double gram(String code, boolean move) {
        Market.Quote q = move ? market.move(code) : market.quote(code);
        return q.buy * rates[0] / GRAMS_PER_OUNCE;
    }

    private String rate(int i) {
        return String.format(Locale.ROOT, rates[i] >= 1 ? "%.4f" : "%.6f", rates[i]);
    }

    private Object brand(String id) {
        for (String[] b : BRANDS) {
            if (!b[0].equals(id)) continue;
            double markUp = Double.parseDouble(b[2]), gold = gram("llg", false), silver = gram("lls", false);
            String date = TIME.format(Instant.ofEpochMilli(market.now("llg")));
            return map("brand", b[1], "products", List.of(
                    map("name", "足金饰品", "price", money(gold * markUp), "unit", "克", "date", date),
                    map("name", "投资金条", "price", money(gold * (1 + (markUp - 1) / 5)), "unit", "克", "date", date),
                    map("name", "黄金回收", "price", money(gold * 0.985), "unit", "克", "date", date),
                    map("name", "足银饰品", "price", money(silver * (markUp + 0.45)), "unit", "克", "date", date)));
        }
        return null;
    }

    private Map<String, Object> spot(String code, String name) {
        Market.Quote q = market.move(code);
        Market.Instrument in = q.instrument;
        return map("id", code, "name", name, "open", in.format(q.open), "high", in.format(q.high), "low", in.format(q.low),
                "close", in.format(q.buy), "unit", "美元/盎司", "date", TIME.format(Instant.ofEpochMilli(q.time)));
    }

    private double average(int p) {
        double sum = 0;
        for (double v : farm[p]) sum += v;
        return sum / farm[p].length;
    }

    private Object product(String id) {
        for (int p = 0; p < PRODUCTS.length; p++) {
            if (!PRODUCTS[p][0].equals(id)) continue;
            List<Object> markets = new ArrayList<>();
            for (int m = 0; m < MARKETS.length; m++) markets.add(map("market", MARKETS[m], "price", money(farm[p][m]), "unit", "元/公斤", "date", today()));
            return map("productId", id, "name", PRODUCTS[p][1], "price", money(average(p)), "market", markets);
        }
        return null;
    }

    /** The current price of a fuel (gasoline92, ..., dieselfuel) in a province, as served. */
    synchronized String fuelPrice(String cityCode, String fuelKey) {
        advance();
        int c = city(cityCode), f = fuel(fuelKey);
        return c < 0 || f < 0 ? null : money(fuel.get(fuel.size() - 1)[c][f]);
    }
}
