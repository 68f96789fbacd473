package app.model;

import o8.a_2;
import o8.b_2;
import o8.e_2;
import o8.g_2;

/**
 * Every string field here must not be null. The optional one is tested with equals, and the rest
 * are always passed to the writer.
 */
public final class BookRecord extends e_2 {

    public String title;
    public String author;
    public int year;
    public long timestamp;
    public String summary;
    public String link;

    public BookRecord() {
        reset();
    }

    /**
     * Sums the same fields, with the same numbers and conditions, that h writes. Change the two
     * methods together or they will disagree.
     */
    @Override
    protected int b() {
        int size = super.b();
        size += b_2.m(1, this.title);
        size += b_2.m(2, this.author);
        size += b_2.e(3, this.year);
        size += b_2.g(4, this.timestamp);
        // summary is the only field left out at its default. The other five are counted even when
        // empty or zero.
        if (!this.summary.equals("")) {
            size += b_2.m(5, this.summary);
        }
        size += b_2.m(6, this.link);
        return size;
    }

    @Override
    public void h(b_2 output) throws b_2.a_2 {
        output.M(1, this.title);
        output.M(2, this.author);
        output.A(3, this.year);
        output.C(4, this.timestamp);
        if (!this.summary.equals("")) {
            output.M(5, this.summary);
        }
        output.M(6, this.link);
        super.h(output);
    }

    public BookRecord reset() {
        this.title = "";
        this.author = "";
        this.year = 0;
        this.timestamp = 0L;
        this.summary = "";
        this.link = "";
        a = -1;
        return this;
    }

    /**
     * Reads into this object without clearing it first. A field absent from the input keeps its
     * current value, and a repeated one keeps the last value read. Each label is the field number
     * shifted left three bits plus a wire type: 42 is 5 << 3 | 2.
     */
    @Override
    public BookRecord e(a_2 input) {
        while (true) {
            int tag = input.s();
            switch (tag) {
                // Field number 0 never occurs, so tag 0 ends the loop.
                case 0:
                    return this;
                case 10:
                    this.title = input.r();
                    break;
                case 18:
                    this.author = input.r();
                    break;
                case 24:
                    this.year = input.i();
                    break;
                case 32:
                    this.timestamp = input.j();
                    break;
                case 42:
                    this.summary = input.r();
                    break;
                case 50:
                    this.link = input.r();
                    break;
                default:
                    // Unlisted tags go to g_2.e, and parsing stops early when it returns false.
                    if (!g_2.e(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
