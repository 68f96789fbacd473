package app.model;

import o8.a_2;
import o8.b_2;
import o8.e_2;
import o8.g_2;

/**
 * unit, source and description are always written. tag and weight are written only when they
 * differ from their defaults.
 */
public final class Measurement extends e_2 {

    public String unit;
    public float minValue;
    public float maxValue;
    public String source;
    public int count;
    public long stamp;
    public String tag;
    public String description;
    public float weight;

    public Measurement() {
        reset();
    }

    /**
     * Must follow exactly the conditions and field numbers used in h.
     */
    @Override
    protected int b() {
        int size = super.b();
        size += b_2.m(1, this.unit);
        size += b_2.c(2, this.minValue);
        size += b_2.c(3, this.maxValue);
        size += b_2.m(4, this.source);
        size += b_2.e(5, this.count);
        size += b_2.g(6, this.stamp);
        // tag must not be null, since equals is called on it.
        if (!this.tag.equals("")) {
            size += b_2.m(7, this.tag);
        }
        size += b_2.m(8, this.description);
        // Comparing bit patterns keeps -0.0f. Its bits differ from 0.0f, so it is written, whereas
        // weight != 0.0F would treat it as zero and read back as +0.0.
        if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(0.0F)) {
            size += b_2.c(9, this.weight);
        }
        return size;
    }

    @Override
    public void h(b_2 output) throws b_2.a_2 {
        output.M(1, this.unit);
        output.y(2, this.minValue);
        output.y(3, this.maxValue);
        output.M(4, this.source);
        output.A(5, this.count);
        output.C(6, this.stamp);
        if (!this.tag.equals("")) {
            output.M(7, this.tag);
        }
        output.M(8, this.description);
        if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(0.0F)) {
            output.y(9, this.weight);
        }
        super.h(output);
    }

    public Measurement reset() {
        this.unit = "";
        this.minValue = 0.0F;
        this.maxValue = 0.0F;
        this.source = "";
        this.count = 0;
        this.stamp = 0L;
        this.tag = "";
        this.description = "";
        this.weight = 0.0F;
        a = -1;
        return this;
    }

    /**
     * Merges into current values. Float fields carry wire type 5: 21 is 2 << 3 | 5 and 77 is 9 <<
     * 3 | 5.
     */
    @Override
    public Measurement e(a_2 input) {
        while (true) {
            int tag = input.s();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.unit = input.r();
                    break;
                case 21:
                    this.minValue = input.h();
                    break;
                case 29:
                    this.maxValue = input.h();
                    break;
                case 34:
                    this.source = input.r();
                    break;
                case 40:
                    this.count = input.i();
                    break;
                case 48:
                    this.stamp = input.j();
                    break;
                case 58:
                    this.tag = input.r();
                    break;
                case 66:
                    this.description = input.r();
                    break;
                case 77:
                    this.weight = input.h();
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
