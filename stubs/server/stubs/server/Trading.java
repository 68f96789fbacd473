// Stand-in for the app's backend servers (not the real servers), for tests and local runs.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Trading state of the stand-in server (not the real trade server): trading accounts, pending
 * orders, open positions, closed history and cash records. Market orders fill at the current
 * quote (buy at the ask, sell at the bid); pending orders, stop loss, take profit and stop-out are
 * checked on every quote move. Error codes follow the MT4 trade server: 130 invalid stops,
 * 131 invalid volume, 134 not enough money, 138 requote, 4106 unknown symbol, 4108 invalid ticket.
 */
final class Trading {
    /** Margin is the position's value divided by this. */
    static final double LEVERAGE = 100;
    /** Positions are closed when equity falls below this share of the used margin. */
    static final double STOP_OUT = 0.5;
    private static final double EPS = 1e-9;

    /** A refused trade request, with the code and message the reply carries. */
    static final class TradeException extends RuntimeException {
        final int code;

        TradeException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A pending order, open position or closed history row. cmd: 0 buy, 1 sell, 2 buy limit, 3 sell limit, 4 buy stop, 5 sell stop. */
    static final class Order {
        int ticket, cmd;
        String symbol, comment = "";
        double lots, openPrice, sl, tp, closePrice, profit, swaps, commission;
        long openTime, closeTime;

        boolean buySide() {
            return cmd % 2 == 0;
        }

        Order copy() {
            Order o = new Order();
            o.ticket = ticket;
            o.cmd = cmd;
            o.symbol = symbol;
            o.comment = comment;
            o.lots = lots;
            o.openPrice = openPrice;
            o.sl = sl;
            o.tp = tp;
            o.closePrice = closePrice;
            o.profit = profit;
            o.swaps = swaps;
            o.commission = commission;
            o.openTime = openTime;
            o.closeTime = closeTime;
            return o;
        }
    }

    /** A money movement on an account: deposit, withdrawal, credit (bonus), refund or transfer in. */
    static final class Cash {
        final long id, time;
        final String type, comment;
        final double amount;

        Cash(long id, long time, String type, double amount, String comment) {
            this.id = id;
            this.time = time;
            this.type = type;
            this.amount = amount;
            this.comment = comment;
        }
    }

    /** One trading account. */
    static final class Account {
        final String login, owner;
        String password = "";
        double balance, credit;
        final List<Order> pending = new ArrayList<>(), open = new ArrayList<>(), history = new ArrayList<>();
        final List<Cash> cash = new ArrayList<>();

        Account(String login, String owner) {
            this.login = login;
            this.owner = owner;
        }
    }

    /** Balance figures of an account at current prices. */
    static final class Summary {
        double balance, credit, equity, margin, freeMargin, marginLevel, floating, available;
    }

    private final Market market;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Told (account, text) on fills, closes and stop-outs, for the user's push history. */
    private final BiConsumer<Account, String> notices;
    private int nextTicket = 100001, nextLogin = 8000001;
    private long nextCash = 1;

    Trading(Market market, BiConsumer<Account, String> notices) {
        this.market = market;
        this.notices = notices;
        market.addListener(this::onQuote);
    }

    synchronized Account open(String owner) {
        Account a = new Account(String.valueOf(nextLogin++), owner);
        accounts.put(a.login, a);
        return a;
    }

    synchronized Account account(String login) {
        return login == null ? null : accounts.get(login);
    }

    synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** Records a cash movement; deposits and withdrawals change the balance, credits the credit. */
    synchronized Cash addCash(Account a, String type, double amount, String comment) {
        Cash c = new Cash(nextCash++, System.currentTimeMillis(), type, amount, comment);
        a.cash.add(c);
        if ("Credit".equals(type)) a.credit += amount;
        else if ("Withdraw".equals(type)) a.balance -= amount;
        else a.balance += amount;
        return c;
    }

    private Market.Quote quote(String symbol) {
        Market.Instrument in = market.instrument(symbol);
        if (in == null || in.contract <= 0) throw new TradeException(4106, "未知品种 " + symbol);
        return market.quote(symbol);
    }

    private static double lots(double lots) {
        double hundredths = Math.round(lots * 100);
        if (lots <= 0 || lots > 50 || Math.abs(lots * 100 - hundredths) > 1e-4) throw new TradeException(131, "交易手数无效");
        return hundredths / 100;
    }

    /** Price a position closes at now: the bid for a buy, the ask for a sell. */
    private static double closePrice(Order o, Market.Quote q) {
        return o.buySide() ? q.buy : q.sell;
    }

    double profit(Order o, double closePrice) {
        double diff = o.buySide() ? closePrice - o.openPrice : o.openPrice - closePrice;
        return Math.round(diff * o.lots * market.instrument(o.symbol).contract * 100) / 100.0 + o.swaps - o.commission;
    }

    double margin(Order o) {
        return o.lots * market.instrument(o.symbol).contract * o.openPrice / LEVERAGE;
    }

    /** sl below and tp above the reference price for a buy, the reverse for a sell; 0 means none. */
    private static void checkStops(boolean buy, double reference, double sl, double tp) {
        boolean bad = buy ? (sl > 0 && sl >= reference) || (tp > 0 && tp <= reference)
                : (sl > 0 && sl <= reference) || (tp > 0 && tp >= reference);
        if (sl < 0 || tp < 0 || bad) throw new TradeException(130, "止盈止损价格无效");
    }

    synchronized Order place(Account a, String symbol, int cmd, double price, double lots, double sl, double tp, double slippage) {
        Market.Quote q = quote(symbol);
        if (cmd < 0 || cmd > 5) throw new TradeException(3, "交易参数无效");
        Order o = new Order();
        o.symbol = q.instrument.name;
        o.cmd = cmd;
        o.lots = lots(lots);
        o.sl = sl = q.instrument.round(sl);
        o.tp = tp = q.instrument.round(tp);
        o.openTime = System.currentTimeMillis();
        if (cmd <= 1) {
            o.openPrice = cmd == 0 ? q.sell : q.buy;
            if (slippage > 0 && price > 0 && Math.abs(o.openPrice - price) > slippage + EPS) {
                throw new TradeException(138, "价格已变动，新报价 " + q.instrument.format(o.openPrice));
            }
            checkStops(o.buySide(), o.openPrice, sl, tp);
            if (summary(a).freeMargin < margin(o)) throw new TradeException(134, "可用保证金不足");
        } else {
            boolean valid = cmd == 2 ? price < q.sell : cmd == 3 ? price > q.buy : cmd == 4 ? price > q.sell : price < q.buy;
            if (price <= 0 || !valid) throw new TradeException(130, "挂单价格无效");
            o.openPrice = q.instrument.round(price);
            checkStops(o.buySide(), o.openPrice, sl, tp);
        }
        o.ticket = nextTicket++;
        (cmd <= 1 ? a.open : a.pending).add(o);
        notices.accept(a, describe(o, cmd <= 1 ? "已成交" : "已挂单"));
        return o;
    }

    private Order find(List<Order> list, int ticket) {
        for (Order o : list) if (o.ticket == ticket) return o;
        return null;
    }

    private static int ticket(String ticket) {
        try {
            return Integer.parseInt(ticket.trim());
        } catch (RuntimeException e) {
            throw new TradeException(4108, "订单不存在");
        }
    }

    /** Closes lots of an open position; a part close leaves the rest open under the same ticket. */
    synchronized Order close(Account a, String ticket, double lots) {
        Order o = find(a.open, ticket(ticket));
        if (o == null) throw new TradeException(4108, "订单不存在");
        double part = lots(lots);
        if (part > o.lots + EPS) throw new TradeException(131, "交易手数无效");
        return finish(a, o, part, closePrice(o, quote(o.symbol)), "");
    }

    private Order finish(Account a, Order o, double lots, double price, String comment) {
        Order closed = o.copy();
        closed.lots = lots;
        closed.closePrice = price;
        closed.closeTime = System.currentTimeMillis();
        closed.comment = comment;
        closed.profit = profit(closed, price);
        if (lots >= o.lots - EPS) {
            a.open.remove(o);
        } else {
            o.lots = Math.round((o.lots - lots) * 100) / 100.0;
            closed.ticket = nextTicket++;
            closed.comment = (comment.isEmpty() ? "" : comment + " ") + "from #" + o.ticket;
        }
        a.history.add(closed);
        a.balance += closed.profit;
        notices.accept(a, describe(closed, "已平仓") + " 盈亏 " + String.format(Locale.ROOT, "%.2f", closed.profit) + (comment.isEmpty() ? "" : " " + comment));
        return closed;
    }

    synchronized Order modify(Account a, String ticket, double tp, double sl) {
        int t = ticket(ticket);
        Order o = find(a.open, t);
        boolean pending = o == null;
        if (pending) o = find(a.pending, t);
        if (o == null) throw new TradeException(4108, "订单不存在");
        Market.Quote q = quote(o.symbol);
        sl = q.instrument.round(sl);
        tp = q.instrument.round(tp);
        checkStops(o.buySide(), pending ? o.openPrice : closePrice(o, q), sl, tp);
        o.sl = sl;
        o.tp = tp;
        return o;
    }

    synchronized Order cancel(Account a, String ticket) {
        Order o = find(a.pending, ticket(ticket));
        if (o == null) throw new TradeException(4108, "订单不存在");
        a.pending.remove(o);
        notices.accept(a, describe(o, "已撤单"));
        return o;
    }

    private String describe(Order o, String what) {
        String side = new String[]{"买入", "卖出", "限价买入", "限价卖出", "止损买入", "止损卖出"}[o.cmd];
        return String.format(Locale.ROOT, "#%d %s %s %.2f手 价格%s %s", o.ticket, o.symbol, side, o.lots,
                market.instrument(o.symbol).format(o.openPrice), what);
    }

    synchronized Summary summary(Account a) {
        Summary s = new Summary();
        for (Order o : a.open) {
            s.floating += profit(o, closePrice(o, quote(o.symbol)));
            s.margin += margin(o);
        }
        s.floating = Math.round(s.floating * 100) / 100.0;
        s.margin = Math.round(s.margin * 100) / 100.0;
        s.balance = a.balance;
        s.credit = a.credit;
        s.equity = Math.round((a.balance + a.credit + s.floating) * 100) / 100.0;
        s.freeMargin = Math.round((s.equity - s.margin) * 100) / 100.0;
        s.marginLevel = s.margin > 0 ? Math.round(s.equity / s.margin * 10000) / 100.0 : 0;
        s.available = Math.max(0, Math.min(a.balance, s.freeMargin));
        return s;
    }

    /** Fills triggered pending orders, closes positions at their stops, then stops out accounts short of margin. */
    private synchronized void onQuote(Market.Quote q) {
        if (q.instrument.contract <= 0) return;
        for (Account a : accounts.values()) {
            for (Iterator<Order> it = a.pending.iterator(); it.hasNext(); ) {
                Order o = it.next();
                if (!o.symbol.equalsIgnoreCase(q.code())) continue;
                double p = o.openPrice;
                boolean hit = o.cmd == 2 ? q.sell <= p : o.cmd == 3 ? q.buy >= p : o.cmd == 4 ? q.sell >= p : q.buy <= p;
                if (!hit) continue;
                it.remove();
                o.cmd = o.buySide() ? 0 : 1;
                o.openPrice = o.cmd == 0 ? q.sell : q.buy;
                o.openTime = q.time;
                if (summary(a).freeMargin < margin(o)) {
                    notices.accept(a, describe(o, "已删除：资金不足"));
                    continue;
                }
                a.open.add(o);
                notices.accept(a, describe(o, "已成交"));
            }
            for (Order o : new ArrayList<>(a.open)) {
                if (!o.symbol.equalsIgnoreCase(q.code())) continue;
                double p = closePrice(o, q);
                boolean sl = o.sl > 0 && (o.buySide() ? p <= o.sl : p >= o.sl);
                boolean tp = o.tp > 0 && (o.buySide() ? p >= o.tp : p <= o.tp);
                if (sl || tp) finish(a, o, o.lots, p, sl ? "[sl]" : "[tp]");
            }
            Summary s = summary(a);
            if (s.margin > 0 && s.equity < s.margin * STOP_OUT) {
                for (Order o : new ArrayList<>(a.open)) finish(a, o, o.lots, closePrice(o, quote(o.symbol)), "[so]");
            }
        }
    }

    /** Closed rows with closeTime in [from, to], newest first. */
    synchronized List<Order> history(Account a, long from, long to) {
        List<Order> out = new ArrayList<>();
        for (Order o : a.history) if (o.closeTime >= from && o.closeTime <= to) out.add(o);
        out.sort(Comparator.comparingLong((Order o) -> o.closeTime).reversed());
        return out;
    }

    /** Open positions with their close price and profit at the current quote. */
    synchronized List<Order> positions(Account a) {
        List<Order> out = new ArrayList<>();
        for (Order o : a.open) {
            Order live = o.copy();
            live.closePrice = closePrice(o, quote(o.symbol));
            live.profit = profit(o, live.closePrice);
            out.add(live);
        }
        return out;
    }

    synchronized List<Order> pending(Account a) {
        List<Order> out = new ArrayList<>();
        for (Order o : a.pending) {
            Order row = o.copy();
            row.closePrice = closePrice(o, quote(o.symbol));
            out.add(row);
        }
        return out;
    }

    /** Every order ever opened (open or closed), across accounts; for the long/short statistics. */
    synchronized List<Order> allPositions() {
        List<Order> out = new ArrayList<>();
        for (Account a : accounts.values()) {
            out.addAll(a.open);
            out.addAll(a.history);
        }
        return out;
    }
}
