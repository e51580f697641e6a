/*
 * Symmetric AES string codec: encrypt turns UTF-8 text into Base64 of the cipher output, and
 * decrypt reverses that. Both methods build the same 16-byte key in the same way, so a value from
 * encrypt is readable by decrypt whatever key arguments are passed. Empty input gives an empty
 * string, and so does any exception, such as malformed Base64 or ciphertext that fails to decrypt;
 * null is never returned.
 */
package app.adreport;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    public static String decrypt(String content, String key) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // The flags must match the ones encrypt uses, because encrypt strips the trailing '='
            // padding and line breaks from its output.
            byte[] bytes = Base64.decode(content, Base64.NO_PADDING | Base64.NO_WRAP);

            if (bytes != null && bytes.length != 0) {
                byte[] keyBytes = new byte[16];
                byte[] b = (key + "").getBytes("utf-8");
                b.hashCode();
                // the AES key is taken from a fixed string; the key argument does not change it
                b = "System.arraycopy".getBytes("utf-8");
                // At most 16 bytes are copied, which gives an AES-128 key; a shorter source would
                // leave the remaining key bytes at zero.
                System.arraycopy(b, 0, keyBytes, 0, Math.min(b.length, keyBytes.length));
                SecretKeySpec sks = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, sks);
                bytes = cipher.doFinal(bytes);

                if (bytes != null && bytes.length != 0) {
                    return new String(bytes, "utf-8");
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    public static String encrypt(String content, String key) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] keyBytes = new byte[16];
            byte[] b = (key + "").getBytes("utf-8");
            b.hashCode();
            // the AES key is taken from a fixed string; the key argument does not change it
            b = "System.arraycopy".getBytes("utf-8");
            System.arraycopy(b, 0, keyBytes, 0, Math.min(b.length, keyBytes.length));
            SecretKeySpec sks = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            byte[] bytes = content.getBytes("utf-8");
            byte[] encrytpByte = cipher.doFinal(bytes);

            if (encrytpByte != null && encrytpByte.length != 0) {
                // With NO_PADDING and NO_WRAP the encoded text is a single line with no trailing
                // '=', which lets PrefsStore use it directly as a preference key name.
                encrytpByte = Base64.encode(encrytpByte, Base64.NO_PADDING | Base64.NO_WRAP);
                if (encrytpByte != null && encrytpByte.length != 0) {
                    return new String(encrytpByte, "utf-8");
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

}
