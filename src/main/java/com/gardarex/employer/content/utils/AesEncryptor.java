/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the ciphertext as
 * lowercase hex. The key and IV bytes come from static strings using the platform default charset,
 * while the plaintext is encoded as UTF-8. Both methods are static, so the object from getInstance
 * carries no state.
 */
package com.gardarex.employer.content.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    private AesEncryptor() {
    }

    private static String key = "REPLACE_WITH_KEY";
    private static String iv = "0000000000000000";
    private static String charset = "utf-8";
    private static AesEncryptor instance;

    public static AesEncryptor getInstance() {
        if (instance == null) {
            instance = new AesEncryptor();
        }
        return instance;
    }

    // 加密
    public static String encrypt(String sSrc) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES accepts only 16, 24 or 32 byte keys; any other length makes cipher.init throw
        // InvalidKeyException.
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // The IV must be exactly one 16-byte block, or init throws
        // InvalidAlgorithmParameterException.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] extra = sSrc.getBytes(charset);
        // Padding rounds the output up to whole 16-byte blocks, so 5 input bytes give 16 cipher
        // bytes and 32 hex characters.
        return AesEncryptor.toHex(cipher.doFinal(extra));
    }

    /**
     * 将二进制转换成16进制
     */
    public static String toHex(byte buf[]) {
        StringBuilder result = new StringBuilder("");
        int len;
        if (buf != null && (len = buf.length) > 0) {
            int i;
            for (i = 0; i < len; i++) {
                // Masking with 0xFF turns a signed byte into 0..255, so byte -1 becomes 255,
                // giving "ff", and byte 10 gives "a", padded below to "0a".
                int temp = buf[i] & 0xFF;
                String string = Integer.toHexString(temp);
                if (string.length() < 2) {
                    result.append(0);
                }
                result.append(string);
            }
            return result.toString();
        }
        // A null or empty array returns null, not an empty string.
        return null;
    }
}
