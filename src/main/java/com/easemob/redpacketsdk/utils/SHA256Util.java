/*
 * Returns the digest as text built byte by byte; a platform without SHA-256 gets an unchecked
 * IllegalStateException instead of a checked error.
 */
package com.easemob.redpacketsdk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of a string (UTF-8) as 64 lower-case hex digits; used for pay passwords.
 */
public class SHA256Util {

    public static String SHA256(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff makes byte -1 format as ff, and %02x pads 0x0a to 0a, so 32
                // bytes give 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
