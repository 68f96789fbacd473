package app.model;

import o8.a_2;
import o8.b_2;
import o8.c_2;
import o8.e_2;
import o8.g_2;

/**
 * Every field is optional. An all-default instance adds nothing to the size beyond super.b(), and
 * field 2 is not used.
 */
public final class Statistics extends e_2 {

    // Shared empty array, created lazily under the library's init lock.
    private static volatile Statistics[] emptyInstances;

    public String label;
    public double mean;
    public double variance;
    public long count;
    public double minimum;
    public double maximum;
    public long total;
    public double deviation;
    public int tally;
    public int width;
    public double median;
    public int bins;
    public double skew;
    public String unit;
    public double ratio;

    public Statistics() {
        reset();
    }

    /**
     * Always returns the same zero-length array, which is safe to share because it holds no
     * elements.
     */
    public static Statistics[] emptyArray() {
        // This unlocked check lets every call after the first skip the lock. The second check
        // inside stops two racing threads from each creating an array, and volatile makes the
        // write visible to them.
        if (emptyInstances == null) {
            synchronized (c_2.c) {
                if (emptyInstances == null) {
                    emptyInstances = new Statistics[0];
                }
            }
        }
        return emptyInstances;
    }

    /**
     * Conditions and field numbers must match h one for one, or the counted size and the written
     * bytes will differ.
     */
    @Override
    protected int b() {
        int size = super.b();
        // label and unit must not be null, since equals is called on them.
        if (!this.label.equals("")) {
            size += b_2.m(1, this.label);
        }
        // doubleToLongBits keeps -0.0, whose bits differ from 0.0. A plain != 0.0 would treat it
        // as zero and read back +0.0, so only positive zero is left out. NaN is always written.
        if (Double.doubleToLongBits(this.mean) != Double.doubleToLongBits(0.0)) {
            size += b_2.a(3, this.mean);
        }
        if (Double.doubleToLongBits(this.variance) != Double.doubleToLongBits(0.0)) {
            size += b_2.a(4, this.variance);
        }
        // Long and int fields are left out only at exactly zero.
        if (this.count != 0L) {
            size += b_2.g(5, this.count);
        }
        if (Double.doubleToLongBits(this.minimum) != Double.doubleToLongBits(0.0)) {
            size += b_2.a(6, this.minimum);
        }
        if (Double.doubleToLongBits(this.maximum) != Double.doubleToLongBits(0.0)) {
            size += b_2.a(7, this.maximum);
        }
        if (this.total != 0L) {
            size += b_2.g(8, this.total);
        }
        if (Double.doubleToLongBits(this.deviation) != Double.doubleToLongBits(0.0)) {
            size += b_2.a(9, this.deviation);
        }
        if (this.tally != 0) {
            size += b_2.e(10, this.tally);
        }
        if (this.width != 0) {
            size += b_2.e(11, this.width);
        }
        if (Double.doubleToLongBits(this.median) != Double.doubleToLongBits(0.0)) {
            size += b_2.a(12, this.median);
        }
        if (this.bins != 0) {
            size += b_2.e(13, this.bins);
        }
        if (Double.doubleToLongBits(this.skew) != Double.doubleToLongBits(0.0)) {
            size += b_2.a(14, this.skew);
        }
        if (!this.unit.equals("")) {
            size += b_2.m(15, this.unit);
        }
        if (Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0.0)) {
            size += b_2.a(16, this.ratio);
        }
        return size;
    }

    @Override
    public void h(b_2 output) throws b_2.a_2 {
        if (!this.label.equals("")) {
            output.M(1, this.label);
        }
        if (Double.doubleToLongBits(this.mean) != Double.doubleToLongBits(0.0)) {
            output.w(3, this.mean);
        }
        if (Double.doubleToLongBits(this.variance) != Double.doubleToLongBits(0.0)) {
            output.w(4, this.variance);
        }
        if (this.count != 0L) {
            output.C(5, this.count);
        }
        if (Double.doubleToLongBits(this.minimum) != Double.doubleToLongBits(0.0)) {
            output.w(6, this.minimum);
        }
        if (Double.doubleToLongBits(this.maximum) != Double.doubleToLongBits(0.0)) {
            output.w(7, this.maximum);
        }
        if (this.total != 0L) {
            output.C(8, this.total);
        }
        if (Double.doubleToLongBits(this.deviation) != Double.doubleToLongBits(0.0)) {
            output.w(9, this.deviation);
        }
        if (this.tally != 0) {
            output.A(10, this.tally);
        }
        if (this.width != 0) {
            output.A(11, this.width);
        }
        if (Double.doubleToLongBits(this.median) != Double.doubleToLongBits(0.0)) {
            output.w(12, this.median);
        }
        if (this.bins != 0) {
            output.A(13, this.bins);
        }
        if (Double.doubleToLongBits(this.skew) != Double.doubleToLongBits(0.0)) {
            output.w(14, this.skew);
        }
        if (!this.unit.equals("")) {
            output.M(15, this.unit);
        }
        if (Double.doubleToLongBits(this.ratio) != Double.doubleToLongBits(0.0)) {
            output.w(16, this.ratio);
        }
        super.h(output);
    }

    public Statistics reset() {
        this.label = "";
        this.mean = 0.0;
        this.variance = 0.0;
        this.count = 0L;
        this.minimum = 0.0;
        this.maximum = 0.0;
        this.total = 0L;
        this.deviation = 0.0;
        this.tally = 0;
        this.width = 0;
        this.median = 0.0;
        this.bins = 0;
        this.skew = 0.0;
        this.unit = "";
        this.ratio = 0.0;
        a = -1;
        return this;
    }

    /**
     * Reads into the current values without resetting them, so fields absent from the input keep
     * what they held. Double fields carry wire type 1: 25 is 3 << 3 | 1.
     */
    @Override
    public Statistics e(a_2 input) {
        while (true) {
            int tag = input.s();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.label = input.r();
                    break;
                case 25:
                    this.mean = input.g();
                    break;
                case 33:
                    this.variance = input.g();
                    break;
                case 40:
                    this.count = input.j();
                    break;
                case 49:
                    this.minimum = input.g();
                    break;
                case 57:
                    this.maximum = input.g();
                    break;
                case 64:
                    this.total = input.j();
                    break;
                case 73:
                    this.deviation = input.g();
                    break;
                case 80:
                    this.tally = input.i();
                    break;
                case 88:
                    this.width = input.i();
                    break;
                case 97:
                    this.median = input.g();
                    break;
                case 104:
                    this.bins = input.i();
                    break;
                case 113:
                    this.skew = input.g();
                    break;
                case 122:
                    this.unit = input.r();
                    break;
                // 129 is 16 << 3 | 1, the only label here above 127.
                case 129:
                    this.ratio = input.g();
                    break;
                // Unlisted tags go to g_2.e, and a false result ends parsing with the fields read
                // so far.
                default:
                    if (!g_2.e(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
