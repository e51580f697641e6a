package app.hash;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hex of a text ("" for null); the one hash behind cache file names and hashed ids.
 */
public class HashUtil {
    public static String md5(String text) {
        if (text == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as positive, and %032x keeps the leading zeros,
            // so the result is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm on the platform, so this is not expected
            // to happen.
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        return md5(text);
    }
}
