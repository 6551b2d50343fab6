/*
 * Turns an email into a fixed-length hex string by hashing its UTF-8 bytes, so the result is the
 * same on every device.
 */
package com.quamevo.happyquiz.Helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class UserIdHelper {

    /**
     * The account id (계정번호) sent as userid / UserId: the SHA-256 of the email as 64 lower-case
     * hex digits, so one email always gives the same id.
     */
    public static String encode(String email) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(email.getBytes(StandardCharsets.UTF_8));
            StringBuilder id = new StringBuilder();
            for (byte b : hash) {
                // %02x pads each byte to two digits and prints a negative byte unsigned, so 0x0a
                // gives 0a and -1 gives ff.
                id.append(String.format("%02x", b));
            }
            return id.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is wrapped rather
            // than declared.
            throw new IllegalStateException(e);
        }
    }
}
