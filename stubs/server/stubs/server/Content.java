// Stand-in for the app's backend servers (not the real servers), for tests and local runs.
package stubs.server;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Published content of the stand-in server (not the real news site): articles, banners, flash
 * news, the runtime string table, the app config and the published app version. Besides what is
 * published through the accessors, the server writes its own content from its market: a flash
 * item whenever a price crosses a round level, and a daily review article per instrument for each
 * finished trading day (category REVIEW_CATID).
 */
final class Content {
    /** Category the generated daily reviews are filed under. */
    static final String REVIEW_CATID = "10";

    static final class Article {
        final String id, catid, title, metadesc, body, author, imgurl;
        final long created;

        Article(String id, String catid, String title, String metadesc, String body, String author, String imgurl, long created) {
            this.id = id;
            this.catid = catid;
            this.title = title;
            this.metadesc = metadesc;
            this.body = body;
            this.author = author;
            this.imgurl = imgurl;
            this.created = created;
        }
    }

    static final class Banner {
        final String id, catid, name, imgurl, clickurl;
        final int type;
        final long created;

        Banner(String id, String catid, String name, String imgurl, String clickurl, int type, long created) {
            this.id = id;
            this.catid = catid;
            this.name = name;
            this.imgurl = imgurl;
            this.clickurl = clickurl;
            this.type = type;
            this.created = created;
        }
    }

    /** The home page's floating ad (category 182, id 624) and its picture, served under /images/. */
    static final String AD_ID = "624", AD_CATID = "182", AD_TITLE = "黄金交易季";
    volatile Users.Upload adImage;

    /** {id, time, body}. */
    final List<String[]> flashes = new ArrayList<>();
    final List<Article> articles = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    /** Runtime strings: id -> {zh-cn, zh-tw}. */
    final Map<String, String[]> strings = new LinkedHashMap<>();
    /** The published release {versionCode, versionName, fileUrl, size, content, type}, or null. */
    volatile String[] release;
    volatile int auditing;
    private int nextId = 1;
    private final Map<String, Long> reviewedDays = new LinkedHashMap<>();
    private final Map<String, Double> lastLevel = new LinkedHashMap<>(), lastCrossed = new LinkedHashMap<>();

    synchronized Article publishArticle(String catid, String title, String metadesc, String body, String author, String imgurl, long created) {
        Article a = new Article(String.valueOf(nextId++), catid, title, metadesc, body, author, imgurl, created);
        articles.add(a);
        return a;
    }

    synchronized Banner publishBanner(String catid, String name, String imgurl, String clickurl, int type) {
        Banner b = new Banner(String.valueOf(nextId++), catid, name, imgurl, clickurl, type, System.currentTimeMillis());
        banners.add(b);
        return b;
    }

    /** Files the floating ad: a plain gold picture at base/images/ad/624.png, opening a page of the mobile host. */
    synchronized void publishAd(String base) {
        BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(0xD4A017));
        g.fillRect(0, 0, 600, 400);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        adImage = new Users.Upload(AD_ID, "ad/" + AD_ID + ".png", "image/png", png.toByteArray(), null);
        banners.removeIf(b -> b.id.equals(AD_ID));
        banners.add(new Banner(AD_ID, AD_CATID, AD_TITLE, base + "/images/" + adImage.path, base + "/mvip/ad/" + AD_ID, 2, System.currentTimeMillis()));
    }

    synchronized void flash(long time, String body) {
        flashes.add(new String[]{String.valueOf(nextId++), String.valueOf(time), body});
    }

    /**
     * Writes a flash item when a quote crosses a multiple of 500 price steps (5.00 for gold); a
     * price wavering about one level is told once, until another level is crossed.
     */
    synchronized void onQuote(Market.Quote q) {
        double step = 500 / Math.pow(10, q.instrument.digits);
        double level = Math.floor(q.buy / step) * step;
        Double before = lastLevel.put(q.code(), level);
        if (before == null || before == level) return;
        boolean up = level > before;
        double crossed = up ? level : before;
        if (Double.valueOf(crossed).equals(lastCrossed.put(q.code(), crossed))) return;
        flash(q.time, String.format(Locale.ROOT, "%s %s %s，现报 %s / %s", q.instrument.name, up ? "升破" : "跌破",
                q.instrument.format(crossed), q.instrument.format(q.buy), q.instrument.format(q.sell)));
    }

    /** Files a review for each finished trading day of the last `days` days not yet reviewed. */
    synchronized void review(Market market, int days) {
        for (Market.Instrument in : market.instruments()) {
            long today = Market.dayStart(market.now(in.code));
            for (Market.Bar b : market.kline(in.code, "1440", days + 1)) {
                String key = in.code + b.time;
                if (b.time >= today || reviewedDays.containsKey(key)) continue;
                double prev = market.priceBefore(in.code, b.time);
                double change = prev == 0 ? 0 : (b.close - prev) / prev * 100;
                String date = java.time.Instant.ofEpochMilli(b.time).atZone(Users.ZONE).toLocalDate().toString();
                String desc = String.format(Locale.ROOT, "%s %s：开盘 %s，最高 %s，最低 %s，收盘 %s（%+.2f%%）", in.name, date,
                        in.format(b.open), in.format(b.high), in.format(b.low), in.format(b.close), change);
                String body = desc + String.format(Locale.ROOT, "。全日波幅 %s，共 %d 次报价更新。", in.format(b.high - b.low), b.ticks);
                publishArticle(REVIEW_CATID, in.name + " 每日复盘 " + date, desc, body, "行情部", "", b.time + Market.DAY);
                reviewedDays.put(key, b.time);
            }
        }
    }

    synchronized Article article(String id) {
        for (Article a : articles) if (a.id.equals(id)) return a;
        return null;
    }
}
