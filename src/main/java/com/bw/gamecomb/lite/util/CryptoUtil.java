/*
 * Packs and unpacks message bytes: compress and decompress run zlib through Deflater and Inflater,
 * and encrypt and decrypt run AES under one fixed key. The pairs are inverses, so bytes that are
 * compressed and then encrypted come back through decrypt and then decompress.
 */
package com.bw.gamecomb.lite.util;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通信数据的压缩与加密
 * */
public class CryptoUtil {

    /**
     * ECB takes no IV, so the key alone sets up the cipher. PKCS5 padding rounds output up to
     * whole 16-byte blocks: 20 input bytes encrypt to 32, and 32 bytes encrypt to 48.
     */
    private static final String CIPHER = "AES/ECB/PKCS5Padding";
    private static final byte[] KEY = "gamecomb-lite-k1".getBytes();

    public static byte[] compress(byte[] data, int offset, int length) {
        Deflater deflater = new Deflater();
        deflater.setInput(data, offset, length);
        // finish() marks the input as complete; without it finished() never turns true and the
        // loop below would not end.
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(length);
        byte[] buf = new byte[512];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] data, int offset, int length) {
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, length);
        ByteArrayOutputStream out = new ByteArrayOutputStream(length * 2);
        byte[] buf = new byte[512];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // Zero output while the inflater wants more input means the stream ended early;
                // without this check the loop would spin forever on truncated data.
                if (n == 0 && inflater.needsInput()) {
                    throw new DataFormatException("truncated data");
                }
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            // Corrupt or truncated input reaches the caller as an unchecked
            // IllegalArgumentException, so decompress declares no checked exception.
            throw new IllegalArgumentException(e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    public static byte[] encrypt(byte[] data, int offset, int length) throws GeneralSecurityException {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(data, offset, length);
    }

    public static byte[] decrypt(byte[] data, int offset, int length) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE).doFinal(data, offset, length);
    }

    /**
     * A new Cipher for each call means no state is shared between calls or threads; a wrong key or
     * bad padding surfaces as a GeneralSecurityException from doFinal.
     */
    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }
}
