/*
 * Decrypts a text value by turning it into bytes with BinaryCodec.decode, then running AES in CBC
 * mode with PKCS5 padding, using a key and an IV built from fixed ASCII strings, and reads the
 * plaintext as UTF-8. A single shared instance is created on first request.
 */
package app.util;

import app.codec.BinaryCodec;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding decryption helper.
 */
public class AesDecryptor {
    private static AesDecryptor instance;

    private AesDecryptor() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static AesDecryptor getInstance() {
        if (instance == null) {
            instance = new AesDecryptor();
        }
        return instance;
    }

    /**
     * Any failure, such as malformed input, a wrong length or bad padding, is caught and turned
     * into null, so callers must check for null.
     */
    public String decrypt(String value) {
        try {
            byte[] key = "AES_KEY_16_BYTES".getBytes(StandardCharsets.US_ASCII);
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec("pme91pme91pme91p".getBytes()));
            byte[] bytes = cipher.doFinal(BinaryCodec.decode(value));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
