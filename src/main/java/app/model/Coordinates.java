package app.model;

import o8.a_2;
import o8.b_2;
import o8.e_2;
import o8.g_2;

/**
 * Field numbers start at 4, and every field is optional. An all-default instance adds nothing
 * beyond super.b().
 */
public final class Coordinates extends e_2 {

    public float latitude;
    public float longitude;
    public long timestamp;

    public Coordinates() {
        reset();
    }

    /**
     * Must use the same conditions and field numbers 4 to 6 as h.
     */
    @Override
    protected int b() {
        int size = super.b();
        // Bit comparison keeps -0.0f, which plain != 0.0F would drop as zero.
        if (Float.floatToIntBits(this.latitude) != Float.floatToIntBits(0.0F)) {
            size += b_2.c(4, this.latitude);
        }
        if (Float.floatToIntBits(this.longitude) != Float.floatToIntBits(0.0F)) {
            size += b_2.c(5, this.longitude);
        }
        if (this.timestamp != 0L) {
            size += b_2.g(6, this.timestamp);
        }
        return size;
    }

    @Override
    public void h(b_2 output) throws b_2.a_2 {
        if (Float.floatToIntBits(this.latitude) != Float.floatToIntBits(0.0F)) {
            output.y(4, this.latitude);
        }
        if (Float.floatToIntBits(this.longitude) != Float.floatToIntBits(0.0F)) {
            output.y(5, this.longitude);
        }
        if (this.timestamp != 0L) {
            output.C(6, this.timestamp);
        }
        super.h(output);
    }

    public Coordinates reset() {
        this.latitude = 0.0F;
        this.longitude = 0.0F;
        this.timestamp = 0L;
        a = -1;
        return this;
    }

    /**
     * Merges into current values. 37 is 4 << 3 | 5, 45 is 5 << 3 | 5, and 48 is 6 << 3 | 0.
     */
    @Override
    public Coordinates e(a_2 input) {
        while (true) {
            int tag = input.s();
            switch (tag) {
                case 0:
                    return this;
                case 37:
                    this.latitude = input.h();
                    break;
                case 45:
                    this.longitude = input.h();
                    break;
                case 48:
                    this.timestamp = input.j();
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
