package app.model;

import o8.a_2;
import o8.b_2;
import o8.e_2;
import o8.g_2;

public final class Marker extends e_2 {

    public int rank;
    public int depth;
    public String tag;
    public String body;

    public Marker() {
        reset();
    }

    /**
     * Mirrors h. rank is always counted, and depth, tag and body only when not at their defaults.
     */
    @Override
    protected int b() {
        int size = super.b();
        size += b_2.e(1, this.rank);
        if (this.depth != 0) {
            size += b_2.e(2, this.depth);
        }
        // tag and body must not be null, since equals is called on them.
        if (!this.tag.equals("")) {
            size += b_2.m(3, this.tag);
        }
        if (!this.body.equals("")) {
            size += b_2.m(4, this.body);
        }
        return size;
    }

    @Override
    public void h(b_2 output) throws b_2.a_2 {
        output.A(1, this.rank);
        if (this.depth != 0) {
            output.A(2, this.depth);
        }
        if (!this.tag.equals("")) {
            output.M(3, this.tag);
        }
        if (!this.body.equals("")) {
            output.M(4, this.body);
        }
        super.h(output);
    }

    public Marker reset() {
        this.rank = 0;
        this.depth = 0;
        this.tag = "";
        this.body = "";
        a = -1;
        return this;
    }

    /**
     * Merges into existing values. Labels are field << 3 | wire type: 16 is field 2 and 26 is
     * field 3.
     */
    @Override
    public Marker e(a_2 input) {
        while (true) {
            int tag = input.s();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.rank = input.i();
                    break;
                case 16:
                    this.depth = input.i();
                    break;
                case 26:
                    this.tag = input.r();
                    break;
                case 34:
                    this.body = input.r();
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
