package app.model;

import o8.a_2;
import o8.b_2;
import o8.e_2;
import o8.g_2;

/**
 * lat and lon are written even at 0.0f. alt, speed and heading are written only when their bits
 * differ from 0.0f, which keeps -0.0f.
 */
public final class Location extends e_2 {

    public String region;
    public int zone;
    public float lat;
    public float lon;
    public float alt;
    public float speed;
    public float heading;
    public String street;
    public String city;
    public int postal;
    public long code;
    public String note;
    public String host;

    public Location() {
        reset();
    }

    /**
     * Counts the same fields under the same conditions as h. The two must stay in step.
     */
    @Override
    protected int b() {
        int size = super.b();
        size += b_2.m(1, this.region);
        size += b_2.e(2, this.zone);
        size += b_2.c(3, this.lat);
        size += b_2.c(4, this.lon);
        if (Float.floatToIntBits(this.alt) != Float.floatToIntBits(0.0F)) {
            size += b_2.c(5, this.alt);
        }
        if (Float.floatToIntBits(this.speed) != Float.floatToIntBits(0.0F)) {
            size += b_2.c(6, this.speed);
        }
        if (Float.floatToIntBits(this.heading) != Float.floatToIntBits(0.0F)) {
            size += b_2.c(7, this.heading);
        }
        // street and note must not be null, since equals is called on them.
        if (!this.street.equals("")) {
            size += b_2.m(8, this.street);
        }
        size += b_2.m(9, this.city);
        size += b_2.e(10, this.postal);
        size += b_2.g(11, this.code);
        if (!this.note.equals("")) {
            size += b_2.m(12, this.note);
        }
        size += b_2.m(13, this.host);
        return size;
    }

    @Override
    public void h(b_2 output) throws b_2.a_2 {
        output.M(1, this.region);
        output.A(2, this.zone);
        output.y(3, this.lat);
        output.y(4, this.lon);
        if (Float.floatToIntBits(this.alt) != Float.floatToIntBits(0.0F)) {
            output.y(5, this.alt);
        }
        if (Float.floatToIntBits(this.speed) != Float.floatToIntBits(0.0F)) {
            output.y(6, this.speed);
        }
        if (Float.floatToIntBits(this.heading) != Float.floatToIntBits(0.0F)) {
            output.y(7, this.heading);
        }
        if (!this.street.equals("")) {
            output.M(8, this.street);
        }
        output.M(9, this.city);
        output.A(10, this.postal);
        output.C(11, this.code);
        if (!this.note.equals("")) {
            output.M(12, this.note);
        }
        output.M(13, this.host);
        super.h(output);
    }

    public Location reset() {
        this.region = "";
        this.zone = 0;
        this.lat = 0.0F;
        this.lon = 0.0F;
        this.alt = 0.0F;
        this.speed = 0.0F;
        this.heading = 0.0F;
        this.street = "";
        this.city = "";
        this.postal = 0;
        this.code = 0L;
        this.note = "";
        this.host = "";
        a = -1;
        return this;
    }

    /**
     * Fields missing from the input keep their prior values. Labels encode field << 3 | wire type:
     * 61 is 7 << 3 | 5 and 106 is 13 << 3 | 2.
     */
    @Override
    public Location e(a_2 input) {
        while (true) {
            int tag = input.s();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.region = input.r();
                    break;
                case 16:
                    this.zone = input.i();
                    break;
                case 29:
                    this.lat = input.h();
                    break;
                case 37:
                    this.lon = input.h();
                    break;
                case 45:
                    this.alt = input.h();
                    break;
                case 53:
                    this.speed = input.h();
                    break;
                case 61:
                    this.heading = input.h();
                    break;
                case 66:
                    this.street = input.r();
                    break;
                case 74:
                    this.city = input.r();
                    break;
                case 80:
                    this.postal = input.i();
                    break;
                case 88:
                    this.code = input.j();
                    break;
                case 98:
                    this.note = input.r();
                    break;
                case 106:
                    this.host = input.r();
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
