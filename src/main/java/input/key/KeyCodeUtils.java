package input.key;

public abstract class KeyCodeUtils {

    // The key code sits in the upper 32 bits
    public static final long keyOf(int keyCode) {
        return (long) keyCode << 32 | 0 & 0xffffffffL;
    }

    /**
     * The shift drops the lower 32 bits and keeps the code that keyOf placed in the upper half.
     */
    public static final int keyCodeOf(long key) {
        return (int) (key >> 32);
    }
}
