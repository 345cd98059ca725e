/*
 * Computes an HMAC-SHA1 of a string under a key and returns it as lowercase hex.
 */
package d.c.b.util;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    public static String hmacSha1(String value, String key) throws SignatureException {

        String type = "HmacSHA1";
        try {
            // Both strings are converted to bytes with the platform default charset.
            SecretKeySpec secret = new SecretKeySpec(key.getBytes(), type);
            Mac mac = Mac.getInstance(type);
            mac.init(secret);
            byte[] bytes = mac.doFinal(value.getBytes());
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            String pattern = "0";
            for (byte b : bytes) {
                String hex = Integer.toHexString(0xFF & b);
                // Pads single-digit bytes, so 0x0A becomes "0a" and each byte always takes two
                // characters.
                if (hex.length() == 1) {
                    sb.append(pattern);
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as a missing algorithm, surfaces as a SignatureException carrying
            // the cause's message.
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
    }
}
