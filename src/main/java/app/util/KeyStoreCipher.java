/*
 * Keeps an AES key named "default_key" in the Android KeyStore, which is generated on first use
 * for CBC with PKCS7 padding and requires user authentication. It returns an encrypting cipher on
 * that key, wrapped in a fingerprint CryptoObject. If building the cipher fails,
 * createFingerprintCipher deletes the key and tries once more with a newly generated one.
 */
package app.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

/**
 * Creates an AES key in the Android KeyStore and wraps an encrypting cipher
 * into a fingerprint crypto object.
 */
public class KeyStoreCipher {
    private KeyStore keyStore;

    /**
     * load(null) prepares the keystore; if that fails, keyStore stays null, both attempts in
     * createFingerprintCipher throw, and it returns null.
     */
    public KeyStoreCipher() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Cipher createCipher() throws InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException {
        Key key = getOrCreateKey();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // No IV is passed, so the cipher picks its own IV; decrypting later needs cipher.getIV().
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }

    private Key getOrCreateKey() throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        // Generates the key only when no entry exists under that alias, so later calls reuse it.
        if (!keyStore.isKeyEntry("default_key")) {
            generateKey();
        }
        return keyStore.getKey("default_key", null);
    }

    private void generateKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder("default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build()
            );
            keyGenerator.generateKey();
        } catch (Exception e) {
            // Wrapped unchecked, so createFingerprintCipher's catch handles it like any other
            // failure.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null only when both the first attempt and the attempt with a new key fail.
     */
    public FingerprintManagerCompat.CryptoObject createFingerprintCipher() {
        try {
            Cipher cipher = createCipher();
            return new FingerprintManagerCompat.CryptoObject(cipher);
        } catch (Exception exception) {
            try {
                keyStore.deleteEntry("default_key");
                Cipher cipher = createCipher();
                return new FingerprintManagerCompat.CryptoObject(cipher);
            } catch (Exception exception2) {
                exception2.printStackTrace();
                return null;
            }
        }
    }
}
