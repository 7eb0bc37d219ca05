/*
 * Hashes text with SHA-1 and renders the digest as a hex string.
 */
package com.belronix.generic;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashAlgo {
    /** SHA-1 of the UTF-8 bytes of text, as 40 lowercase hex digits. */
    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x on a Byte prints the unsigned value in two digits, so -1 gives "ff" and 10
            // gives "0a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
