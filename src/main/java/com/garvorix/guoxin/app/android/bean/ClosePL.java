/*
 * Holds one trade record (symbol, open and close prices and times, stop-loss, take-profit, fees,
 * profit) and lets it pass between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed sequence, and the protected Parcel constructor reads them back in that same
 * sequence. CREATOR is the static hook Android calls to rebuild instances and arrays from a
 * Parcel. Apart from that round trip, the class only stores values through its getters and
 * setters.
 */
package com.garvorix.guoxin.app.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClosePL implements Parcelable {
    private String symbol;
    private double openPrice;
    private double swaps;
    private long closeTime;
    private double sl;
    private double commission;
    private long openTime;
    private double profit;
    private int ticket;
    private int volume;
    private double closePrice;
    private int cmd;
    private double tp;
    private String comment;
    private double totalLots;

    /**
     * Short form for a position still open: swaps, closeTime, commission, profit, closePrice,
     * comment and totalLots keep their Java defaults (0, 0.0 or null) until the matching setters
     * fill them in.
     */
    public ClosePL(String symbol, double openPrice, double sl, double tp, long openTime, int ticket, int volume, int cmd) {
        this.symbol = symbol;
        this.openPrice = openPrice;
        this.sl = sl;
        this.openTime = openTime;
        this.ticket = ticket;
        this.volume = volume;
        this.cmd = cmd;
        this.tp = tp;
    }

    /**
     * Full form, taking every field, for a record whose close data is already known; the argument
     * order matches the order fields are written to a Parcel.
     */
    public ClosePL(String symbol, double openPrice, double swaps, long closeTime, double sl, double commission, long openTime, double profit, int ticket, int volume, double closePrice, int cmd, double tp, String comment, double totalLots) {
        this.symbol = symbol;
        this.openPrice = openPrice;
        this.swaps = swaps;
        this.closeTime = closeTime;
        this.sl = sl;
        this.commission = commission;
        this.openTime = openTime;
        this.profit = profit;
        this.ticket = ticket;
        this.volume = volume;
        this.closePrice = closePrice;
        this.cmd = cmd;
        this.tp = tp;
        this.comment = comment;
        this.totalLots = totalLots;
    }

    public double getClosePrice() {
        return this.closePrice;
    }

    public long getCloseTime() {
        return this.closeTime;
    }

    public int getCmd() {
        return this.cmd;
    }

    public String getComment() {
        return this.comment;
    }

    public double getCommission() {
        return this.commission;
    }

    public double getOpenPrice() {
        return this.openPrice;
    }

    public long getOpenTime() {
        return this.openTime;
    }

    public double getProfit() {
        return this.profit;
    }

    public double getSl() {
        return this.sl;
    }

    public double getSwaps() {
        return this.swaps;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public int getTicket() {
        return this.ticket;
    }

    public double getTotalLots() {
        return this.totalLots;
    }

    public double getTp() {
        return this.tp;
    }

    public int getVolume() {
        return this.volume;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public void setSl(double sl) {
        this.sl = sl;
    }

    public void setSwaps(double swaps) {
        this.swaps = swaps;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public void setTotalLots(double totalLots) {
        this.totalLots = totalLots;
    }

    public void setTp(double tp) {
        this.tp = tp;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the parcel needs no special-content
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.symbol);
        dest.writeDouble(this.openPrice);
        dest.writeDouble(this.swaps);
        dest.writeLong(this.closeTime);
        dest.writeDouble(this.sl);
        dest.writeDouble(this.commission);
        dest.writeLong(this.openTime);
        dest.writeDouble(this.profit);
        dest.writeInt(this.ticket);
        dest.writeInt(this.volume);
        dest.writeDouble(this.closePrice);
        dest.writeInt(this.cmd);
        dest.writeDouble(this.tp);
        dest.writeString(this.comment);
        dest.writeDouble(this.totalLots);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; for example the long at the
     * fourth slot is closeTime, and reading it as a double would corrupt the rest of the record.
     */
    protected ClosePL(Parcel in) {
        this.symbol = in.readString();
        this.openPrice = in.readDouble();
        this.swaps = in.readDouble();
        this.closeTime = in.readLong();
        this.sl = in.readDouble();
        this.commission = in.readDouble();
        this.openTime = in.readLong();
        this.profit = in.readDouble();
        this.ticket = in.readInt();
        this.volume = in.readInt();
        this.closePrice = in.readDouble();
        this.cmd = in.readInt();
        this.tp = in.readDouble();
        this.comment = in.readString();
        this.totalLots = in.readDouble();
    }

    /**
     * Android looks up this public static field by its name CREATOR, so it must keep that name and
     * type for unparcelling to work.
     */
    public static final Creator<ClosePL> CREATOR = new Creator<ClosePL>() {
        @Override
        public ClosePL createFromParcel(Parcel source) {
            return new ClosePL(source);
        }

        @Override
        public ClosePL[] newArray(int size) {
            return new ClosePL[size];
        }
    };
}
