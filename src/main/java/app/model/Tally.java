package app.model;

import o8.a_2;
import o8.b_2;
import o8.e_2;
import o8.g_2;

public final class Tally extends e_2 {

    public int amount;
    public int limit;
    public String caption;
    public String remark;

    public Tally() {
        reset();
    }

    /**
     * Mirrors h. amount is always counted, limit only when non-zero, and caption and remark only
     * when non-empty.
     */
    @Override
    protected int b() {
        int size = super.b();
        size += b_2.e(1, this.amount);
        if (this.limit != 0) {
            size += b_2.e(2, this.limit);
        }
        // caption and remark must not be null, since equals is called on them.
        if (!this.caption.equals("")) {
            size += b_2.m(3, this.caption);
        }
        if (!this.remark.equals("")) {
            size += b_2.m(4, this.remark);
        }
        return size;
    }

    @Override
    public void h(b_2 output) throws b_2.a_2 {
        output.A(1, this.amount);
        if (this.limit != 0) {
            output.A(2, this.limit);
        }
        if (!this.caption.equals("")) {
            output.M(3, this.caption);
        }
        if (!this.remark.equals("")) {
            output.M(4, this.remark);
        }
        super.h(output);
    }

    public Tally reset() {
        this.amount = 0;
        this.limit = 0;
        this.caption = "";
        this.remark = "";
        a = -1;
        return this;
    }

    /**
     * Fields absent from the input keep whatever they held before the call. Labels are field << 3
     * | wire type: 8 is field 1 and 34 is field 4.
     */
    @Override
    public Tally e(a_2 input) {
        while (true) {
            int tag = input.s();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.amount = input.i();
                    break;
                case 16:
                    this.limit = input.i();
                    break;
                case 26:
                    this.caption = input.r();
                    break;
                case 34:
                    this.remark = input.r();
                    break;
                default:
                    if (!g_2.e(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
