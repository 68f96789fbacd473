// Stand-in for the app's backend servers (not the real servers), for tests and local runs.
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Market state of the stand-in server (not the real quote feed): one price series per instrument
 * that moves by a random walk each time it is read or pushed, and the tick history the K-lines and
 * time lines are aggregated from. Trading days start at 06:00 Beijing time (22:00 UTC) and last
 * 24 hours.
 */
final class Market {
    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    /** t + DAY_SHIFT, floored to whole days, gives the trading day of t. */
    private static final long DAY_SHIFT = 2 * HOUR;
    /** Relative size of one random-walk step per minute of history; live steps are smaller. */
    private static final double SIGMA_MINUTE = 0.00026, SIGMA_STEP = 0.0001;

    /** One quoted instrument and its tick history. */
    static final class Instrument {
        final String code, name, exCode, exName;
        final int digits;
        final double spread;
        /** Units per lot; 0 for an index that cannot be traded. */
        final double contract;
        long[] times = new long[1024];
        double[] prices = new double[1024];
        int size;

        Instrument(String code, String name, int digits, double spread, double contract, String exCode, String exName) {
            this.code = code;
            this.name = name;
            this.digits = digits;
            this.spread = spread;
            this.contract = contract;
            this.exCode = exCode;
            this.exName = exName;
        }

        void add(long time, double price) {
            if (size == times.length) {
                times = Arrays.copyOf(times, size * 2);
                prices = Arrays.copyOf(prices, size * 2);
            }
            times[size] = time;
            prices[size++] = price;
        }

        double last() {
            return prices[size - 1];
        }

        /** Index of the first tick at or after time. */
        int indexAt(long time) {
            int i = Arrays.binarySearch(times, 0, size, time);
            if (i < 0) return -i - 1;
            while (i > 0 && times[i - 1] == time) i--;
            return i;
        }

        double round(double price) {
            double f = Math.pow(10, digits);
            return Math.round(price * f) / f;
        }

        String format(double price) {
            return String.format(Locale.ROOT, "%." + digits + "f", price);
        }
    }

    /** A quote computed from an instrument's ticks; buy is the bid, sell the ask. */
    static final class Quote {
        final Instrument instrument;
        final long time;
        final double buy, sell, open, high, low, lastClose;

        Quote(Instrument instrument, long time, double buy, double open, double high, double low, double lastClose) {
            this.instrument = instrument;
            this.time = time;
            this.buy = buy;
            this.sell = instrument.round(buy + instrument.spread);
            this.open = open;
            this.high = high;
            this.low = low;
            this.lastClose = lastClose;
        }

        String code() {
            return instrument.code;
        }
    }

    /** One K-line bar. */
    static final class Bar {
        final long time;
        final double open;
        double high, low, close;
        int ticks;

        Bar(long time, double price) {
            this.time = time;
            this.open = this.high = this.low = this.close = price;
            this.ticks = 1;
        }

        void add(double price) {
            high = Math.max(high, price);
            low = Math.min(low, price);
            close = price;
            ticks++;
        }
    }

    private final Map<String, Instrument> instruments = new LinkedHashMap<>();
    private final List<Consumer<Quote>> listeners = new CopyOnWriteArrayList<>();
    private final Random random;

    Market(Random random, long now) {
        this.random = random;
        seed(new Instrument("llg", "LLG", 2, 0.50, 100, "LBMA", "伦敦金"), 2350.00, now);
        seed(new Instrument("lls", "LLS", 3, 0.040, 5000, "LBMA", "伦敦银"), 28.500, now);
        seed(new Instrument("usdx", "USDX", 4, 0.0200, 0, "ICE", "美元指数"), 104.2000, now);
    }

    /** Walks backwards from the opening price: minute ticks for ten days, hourly ticks for four years before. */
    private void seed(Instrument in, double price, long now) {
        int minutes = (int) (10 * DAY / MINUTE), hours = 4 * 365 * 24;
        long[] t = new long[minutes + hours];
        double[] p = new double[t.length];
        long start = now - now % MINUTE;
        double x = price;
        for (int i = 0; i < t.length; i++) {
            boolean minute = i < minutes;
            t[i] = minute ? start - (long) i * MINUTE : start - minutes * MINUTE - (long) (i - minutes) * HOUR;
            p[i] = in.round(x);
            x *= Math.exp(-SIGMA_MINUTE * (minute ? 1 : Math.sqrt(60)) * random.nextGaussian());
        }
        for (int i = t.length - 1; i >= 0; i--) in.add(t[i], p[i]);
        instruments.put(in.code, in);
    }

    static long dayStart(long time) {
        return Math.floorDiv(time + DAY_SHIFT, DAY) * DAY - DAY_SHIFT;
    }

    /** Monday's start of the trading week holding time (1970-01-01 was a Thursday). */
    static long weekStart(long time) {
        long day = Math.floorDiv(time + DAY_SHIFT, DAY);
        return (day - Math.floorMod(day + 3, 7)) * DAY - DAY_SHIFT;
    }

    Instrument instrument(String code) {
        return code == null ? null : instruments.get(code.trim().toLowerCase(Locale.ROOT));
    }

    List<Instrument> instruments() {
        return new ArrayList<>(instruments.values());
    }

    void addListener(Consumer<Quote> listener) {
        listeners.add(listener);
    }

    /** The current quote, without moving the price. */
    synchronized Quote quote(String code) {
        Instrument in = instrument(code);
        if (in == null) return null;
        long now = in.times[in.size - 1];
        long dayStart = dayStart(now);
        int first = in.indexAt(dayStart);
        double open = first < in.size ? in.prices[first] : in.last();
        double high = open, low = open;
        for (int i = first; i < in.size; i++) {
            high = Math.max(high, in.prices[i]);
            low = Math.min(low, in.prices[i]);
        }
        double lastClose = first > 0 ? in.prices[first - 1] : open;
        return new Quote(in, now, in.last(), open, high, low, lastClose);
    }

    /** One random-walk step at the current time; listeners see the new quote. */
    Quote move(String code) {
        Quote quote;
        synchronized (this) {
            Instrument in = instrument(code);
            if (in == null) return null;
            double next = in.round(in.last() * Math.exp(SIGMA_STEP * random.nextGaussian()));
            long now = Math.max(System.currentTimeMillis(), in.times[in.size - 1]);
            in.add(now, next > 0 ? next : in.last());
            quote = quote(code);
        }
        for (Consumer<Quote> listener : listeners) listener.accept(quote);
        return quote;
    }

    /** Start of the bar holding time; level is minutes ("1" .. "1440") or "week". */
    static long barStart(long time, String level) {
        if ("week".equalsIgnoreCase(level)) return weekStart(time);
        long length = Math.max(1, Long.parseLong(level.trim())) * MINUTE;
        long day = dayStart(time);
        return length >= DAY ? day : day + (time - day) / length * length;
    }

    /** The last max bars of the given level, oldest first. */
    synchronized List<Bar> kline(String code, String level, int max) {
        Instrument in = instrument(code);
        List<Bar> bars = new ArrayList<>();
        if (in == null || max <= 0) return bars;
        int first = in.size - 1, count = 0;
        for (long current = Long.MIN_VALUE; first >= 0; first--) {
            long start = barStart(in.times[first], level);
            if (start != current) {
                if (count == max) break;
                count++;
                current = start;
            }
        }
        Bar bar = null;
        for (int i = first + 1; i < in.size; i++) {
            long start = barStart(in.times[i], level);
            if (bar == null || bar.time != start) bars.add(bar = new Bar(start, in.prices[i]));
            else bar.add(in.prices[i]);
        }
        return bars;
    }

    /** Ticks of [from, to) bucketed by minute; each element is {minute start, last price, tick count}. */
    synchronized List<double[]> minutes(String code, long from, long to) {
        Instrument in = instrument(code);
        List<double[]> out = new ArrayList<>();
        if (in == null) return out;
        for (int i = in.indexAt(from); i < in.size && in.times[i] < to; i++) {
            long minute = in.times[i] - Math.floorMod(in.times[i], MINUTE);
            double[] last = out.isEmpty() ? null : out.get(out.size() - 1);
            if (last != null && (long) last[0] == minute) {
                last[1] = in.prices[i];
                last[2]++;
            } else {
                out.add(new double[]{minute, in.prices[i], 1});
            }
        }
        return out;
    }

    /** The last price before time, or the first price when the history starts later. */
    synchronized double priceBefore(String code, long time) {
        Instrument in = instrument(code);
        int i = in.indexAt(time);
        return in.prices[i > 0 ? i - 1 : 0];
    }

    synchronized long now(String code) {
        Instrument in = instrument(code);
        return in.times[in.size - 1];
    }
}
