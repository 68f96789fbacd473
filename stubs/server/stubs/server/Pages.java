// Stand-in for the web pages the app opens (not the real pages): plain HTML made from the request's path.
package stubs.server;

import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * The pages the app reads or shows in a WebView, each named by its path's last segment: the legal
 * texts (privacy policy, risk disclosure, disclaimer), indicator help (index_&lt;NAME&gt;.html),
 * about-us, help centre (bzzx/index.html), index teaching (zb/index), the home ad's page, and the money pages, which show
 * the account of the session in their "token" parameter from the server's state.
 */
final class Pages {
    private static final Map<String, String> TITLES = Map.ofEntries(
            Map.entry("privacy", "隐私政策"), Map.entry("user_privacy_policy", "隐私政策"),
            Map.entry("gjs_customer_agreement", "用户协议"), Map.entry("risk_disclosure_statement", "风险披露声明"),
            Map.entry("disclaimer", "免责声明"), Map.entry("introduce", "公司介绍"), Map.entry("photo", "监管资质"),
            Map.entry("strengths", "公司优势"), Map.entry("contact", "联系我们"), Map.entry("bzzx/index", "帮助中心"),
            Map.entry("zb/index", "指标教学"), Map.entry("depositapp", "入金"), Map.entry("transferapp", "入金"),
            Map.entry("withdrawapp", "出金"), Map.entry("usdtDeposit", "USDT入金"), Map.entry("usdtWithdraw", "USDT出金"),
            Map.entry("usdtTransfer", "钱包划转"));
    private static final Map<String, String> INDICATORS = Map.of("MA", "移动平均线", "BOLL", "布林线",
            "MACD", "指数平滑异同移动平均线", "KDJ", "随机指标", "RSI", "相对强弱指标");

    private Pages() {
    }

    /** The page for a GET of path, or null when path names no page. */
    static MockResponse answer(String path, Map<String, String> params, Users users, Trading trading) {
        if (path.equals("/mvip/ad/" + Content.AD_ID)) return html(200, Content.AD_TITLE, "<p>" + Content.AD_TITLE + "</p>");
        String[] seg = path.split("/");
        String name = seg[seg.length - 1].replaceFirst("\\.html$", "");
        if (name.equals("index") && seg.length > 1) name = seg[seg.length - 2] + "/index";
        if (name.startsWith("index_") && INDICATORS.containsKey(name.substring(6))) {
            String code = name.substring(6);
            return html(200, code + " " + INDICATORS.get(code), "<link rel=\"stylesheet\" href=\"css/style.css\"><p>" + code
                    + "（" + INDICATORS.get(code) + "）由K线收盘价计算，周期可在指标设置中修改。</p>");
        }
        String title = TITLES.get(name);
        if (title == null) return null;
        if (path.startsWith("/djft/") || path.startsWith("/regulations/")) {
            return html(200, title, "<p>本文为{{COMPANY_NAME}}就{{APP_NAME}}制定的" + title + "。</p>");
        }
        if (!path.startsWith("/finance/")) return html(200, title, "<p>" + title + "</p>");
        Users.User u = users.bySession(params.getOrDefault("token", ""));
        if (u == null) return html(401, title, "<p>请先登录</p>");
        String balance;
        if (name.startsWith("usdt")) {
            balance = String.format(Locale.ROOT, "%.2f USDT", u.usdtBalance);
        } else {
            Trading.Account a = trading.account(u.spNumber);
            if (a == null) return html(200, title, "<p>尚未开通交易账户</p>");
            balance = String.format(Locale.ROOT, "%.2f", trading.summary(a).balance);
        }
        return html(200, title, "<p>账户：" + (u.spNumber == null ? u.mobile : u.spNumber) + "</p><p>会话：" + params.get("token") + "</p><p>余额：" + balance + "</p>");
    }

    private static MockResponse html(int code, String title, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1>" + body + "</body></html>");
    }
}
