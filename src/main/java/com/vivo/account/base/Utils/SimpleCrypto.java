/*
 * String helpers for AES with a raw key taken from the seed's bytes, plus hex conversion. encrypt
 * returns the ciphertext as upper-case hex, and decrypt takes such hex back to text. The bare
 * "AES" name uses the provider's default mode and padding, and text becomes bytes through the
 * platform default charset.
 */
package com.vivo.account.base.Utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SimpleCrypto {
    public static String decrypt(String seed, String encryptedHex) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The seed bytes are used as the key as-is, so the seed must encode to 16, 24 or 32 bytes
        // or init throws InvalidKeyException.
        byte[] rawKey = seed.getBytes();
        byte[] encrypted = toByte(encryptedHex);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] result = cipher.doFinal(encrypted);
        return new String(result);
    }

    public static String encrypt(String seed, String cleartext) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] rawKey = seed.getBytes();
        byte[] result = cleartext.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(result);
        return toHex(encrypted);
    }

    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    /**
     * Round-trip demo that prints the hex ciphertext and then the recovered text.
     */
    public static void main(String[] args) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String cipher = encrypt("1111111111111111", "sample.text");
        System.out.println(cipher);
        String clear = decrypt("1111111111111111", cipher);
        System.out.println(clear);
    }

    /**
     * Reads two hex digits per byte, so an odd trailing digit is dropped. For example, "7F0A"
     * gives {127, 10}, and "FF" parses as 255, whose byteValue is -1; a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    public static String toHex(String txt) {
        return toHex(txt.getBytes());
    }

    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            byte bb = buf[i];
            // Masking after the shift keeps negative bytes in range, so -1 (0xFF) becomes "FF"
            // rather than indexing out of bounds.
            result.append("0123456789ABCDEF".charAt((bb >> 4) & 0xf)).append("0123456789ABCDEF".charAt(bb & 0xf));
        }
        return result.toString();
    }
}
