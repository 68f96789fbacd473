package app.codec;

import android.util.Base64;

/**
 * Turns the text form of binary data back into bytes: the server sends encrypted values as Base64
 * text.
 */
public abstract class BinaryCodec {

    /**
     * Standard Base64 alphabet; line breaks in the text are ignored.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
