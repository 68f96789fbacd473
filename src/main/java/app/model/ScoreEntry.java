package app.model;

import o8.a_2;
import o8.b_2;
import o8.e_2;
import o8.g_2;

public final class ScoreEntry extends e_2 {

    public int score;
    public int level;
    public String label;
    public String note;

    public ScoreEntry() {
        reset();
    }

    /**
     * Mirrors h field for field. score is always counted, level only when non-zero, and each
     * string only when non-empty.
     */
    @Override
    protected int b() {
        int size = super.b();
        size += b_2.e(1, this.score);
        if (this.level != 0) {
            size += b_2.e(2, this.level);
        }
        // label and note must not be null, because equals is called on them.
        if (!this.label.equals("")) {
            size += b_2.m(3, this.label);
        }
        if (!this.note.equals("")) {
            size += b_2.m(4, this.note);
        }
        return size;
    }

    @Override
    public void h(b_2 output) throws b_2.a_2 {
        output.A(1, this.score);
        if (this.level != 0) {
            output.A(2, this.level);
        }
        if (!this.label.equals("")) {
            output.M(3, this.label);
        }
        if (!this.note.equals("")) {
            output.M(4, this.note);
        }
        super.h(output);
    }

    public ScoreEntry reset() {
        this.score = 0;
        this.level = 0;
        this.label = "";
        this.note = "";
        a = -1;
        return this;
    }

    /**
     * Merges into the current values rather than resetting them. Labels are field << 3 | wire
     * type, so 16 is field 2 with type 0 and 26 is field 3 with type 2.
     */
    @Override
    public ScoreEntry e(a_2 input) {
        while (true) {
            int tag = input.s();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.score = input.i();
                    break;
                case 16:
                    this.level = input.i();
                    break;
                case 26:
                    this.label = input.r();
                    break;
                case 34:
                    this.note = input.r();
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
