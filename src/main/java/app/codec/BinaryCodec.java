package app.codec;

import android.util.Base64;

/**
 * Bytes carried as text: the Base64 (standard alphabet) that the host list's encrypted value is
 * written in.
 */
public final class BinaryCodec {

    private BinaryCodec() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
