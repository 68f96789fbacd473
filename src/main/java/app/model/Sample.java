package app.model;

import o8.a_2;
import o8.b_2;
import o8.e_2;
import o8.g_2;

/**
 * name, label, sequence, moment and detail are always written. ratio, offset and kind only when
 * not at their defaults.
 */
public final class Sample extends e_2 {

    public String name;
    public float ratio;
    public float offset;
    public String label;
    public int sequence;
    public long moment;
    public String kind;
    public String detail;

    public Sample() {
        reset();
    }

    /**
     * Conditions and field numbers here must match h exactly.
     */
    @Override
    protected int b() {
        int size = super.b();
        size += b_2.m(1, this.name);
        // Testing bits rather than ratio != 0.0F lets -0.0f through, so its sign survives a write
        // and read. Only positive zero is dropped.
        if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0.0F)) {
            size += b_2.c(2, this.ratio);
        }
        if (Float.floatToIntBits(this.offset) != Float.floatToIntBits(0.0F)) {
            size += b_2.c(3, this.offset);
        }
        size += b_2.m(4, this.label);
        size += b_2.e(5, this.sequence);
        size += b_2.g(6, this.moment);
        // kind must not be null, since equals is called on it.
        if (!this.kind.equals("")) {
            size += b_2.m(7, this.kind);
        }
        size += b_2.m(8, this.detail);
        return size;
    }

    @Override
    public void h(b_2 output) throws b_2.a_2 {
        output.M(1, this.name);
        if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0.0F)) {
            output.y(2, this.ratio);
        }
        if (Float.floatToIntBits(this.offset) != Float.floatToIntBits(0.0F)) {
            output.y(3, this.offset);
        }
        output.M(4, this.label);
        output.A(5, this.sequence);
        output.C(6, this.moment);
        if (!this.kind.equals("")) {
            output.M(7, this.kind);
        }
        output.M(8, this.detail);
        super.h(output);
    }

    public Sample reset() {
        this.name = "";
        this.ratio = 0.0F;
        this.offset = 0.0F;
        this.label = "";
        this.sequence = 0;
        this.moment = 0L;
        this.kind = "";
        this.detail = "";
        a = -1;
        return this;
    }

    /**
     * Reads into the current values without resetting. Float labels use wire type 5, for example
     * 29 is 3 << 3 | 5, and 48 is 6 << 3 | 0 for the long.
     */
    @Override
    public Sample e(a_2 input) {
        while (true) {
            int tag = input.s();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.r();
                    break;
                case 21:
                    this.ratio = input.h();
                    break;
                case 29:
                    this.offset = input.h();
                    break;
                case 34:
                    this.label = input.r();
                    break;
                case 40:
                    this.sequence = input.i();
                    break;
                case 48:
                    this.moment = input.j();
                    break;
                case 58:
                    this.kind = input.r();
                    break;
                case 66:
                    this.detail = input.r();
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
