package app.model;

import o8.a_2;
import o8.b_2;
import o8.e_2;
import o8.g_2;

/**
 * coords is optional and null means absent. The strings must not be null, because equals is called
 * on them.
 */
public final class Container extends e_2 {

    public int index;
    public int size;
    public String name;
    public Coordinates coords;
    public String label;

    public Container() {
        reset();
    }

    /**
     * Mirrors h. Only index is always counted.
     */
    @Override
    protected int b() {
        int size = super.b();
        size += b_2.e(1, this.index);
        if (this.size != 0) {
            size += b_2.e(2, this.size);
        }
        if (!this.name.equals("")) {
            size += b_2.m(3, this.name);
        }
        // A null coords adds nothing, and a non-null one is counted even when all its fields are
        // zero.
        if (this.coords != null) {
            size += b_2.i(4, this.coords);
        }
        if (!this.label.equals("")) {
            size += b_2.m(5, this.label);
        }
        return size;
    }

    @Override
    public void h(b_2 output) throws b_2.a_2 {
        output.A(1, this.index);
        if (this.size != 0) {
            output.A(2, this.size);
        }
        if (!this.name.equals("")) {
            output.M(3, this.name);
        }
        if (this.coords != null) {
            output.E(4, this.coords);
        }
        if (!this.label.equals("")) {
            output.M(5, this.label);
        }
        super.h(output);
    }

    /**
     * Drops any previous coords object instead of resetting it, so a later parse allocates a fresh
     * one.
     */
    public Container reset() {
        this.index = 0;
        this.size = 0;
        this.name = "";
        this.coords = null;
        this.label = "";
        a = -1;
        return this;
    }

    @Override
    public Container e(a_2 input) {
        while (true) {
            int tag = input.s();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.index = input.i();
                    break;
                case 16:
                    this.size = input.i();
                    break;
                case 26:
                    this.name = input.r();
                    break;
                // 34 is 4 << 3 | 2. An existing coords object is reused, so a second occurrence of
                // field 4 merges into the first rather than replacing it.
                case 34: {
                    if (this.coords == null) {
                        this.coords = new Coordinates();
                    }
                    input.k(this.coords);
                    break;
                }
                case 42:
                    this.label = input.r();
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
