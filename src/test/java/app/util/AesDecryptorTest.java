/*
 * Checks AesDecryptor.getInstance().decrypt against ciphertext made inside the test. Encrypted,
 * Base64-encoded text must decrypt back unchanged, and Base64 that is not such ciphertext must
 * give null. Robolectric runs the tests so that android.util.Base64 works on the JVM.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Host discovery: the host list arrives AES/CBC encrypted and Base64 encoded.
 */
@RunWith(RobolectricTestRunner.class)
public class AesDecryptorTest {

    /**
     * hostListIsDecrypted passes only if decrypt uses this same key, IV and mode. Base64.DEFAULT
     * wraps lines and ends with a newline, so decrypt also has to accept input containing line
     * breaks.
     */
    private static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec("pme91pme91pme91p".getBytes(StandardCharsets.US_ASCII)));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }

    @Test
    public void hostListIsDecrypted() throws Exception {
        // A JSON object whose value field is itself escaped JSON, so quotes and backslashes must
        // survive the round trip exactly.
        String hosts = "{\"value\":\"{\\\"pme\\\":\\\"1\\\",\\\"list\\\":[],\\\"version\\\":3}\"}";
        assertEquals(hosts, AesDecryptor.getInstance().decrypt(encrypt(hosts)));
    }

    @Test
    public void textThatIsNotCiphertextGivesNull() {
        // Well-formed Base64 that is not ciphertext under this key; decrypt must return null
        // rather than throw.
        assertNull(AesDecryptor.getInstance().decrypt("bm90IGVuY3J5cHRlZA=="));
    }
}
