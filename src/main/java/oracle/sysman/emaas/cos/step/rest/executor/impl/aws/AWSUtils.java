package oracle.sysman.emaas.cos.step.rest.executor.impl.aws;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashing, signing and encoding helpers of the AWS signature version 4.
 */
public final class AWSUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private AWSUtils() {
    }

    /**
     * @return the SHA-256 hash of the UTF-8 bytes of the text
     */
    public static byte[] hash(String text) {
        return hash(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * @return the SHA-256 hash of the bytes
     */
    public static byte[] hash(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(data);
            return md.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Unable to compute hash while signing request: " + e.getMessage(), e);
        }
    }

    /**
     * @return the HMAC-SHA256 of the UTF-8 bytes of the text with the key
     */
    public static byte[] sign(String text, byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Unable to calculate a request signature: " + e.getMessage(), e);
        }
    }

    /**
     * @return the bytes as lower case hex
     */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
        }
        return sb.toString();
    }

    /**
     * URL-encodes per RFC 3986, as the signature requires: space as %20, '*' as %2A, '~' kept.
     * With keepPathSlash, '/' is kept too (for paths).
     */
    public static String urlEncode(String url, boolean keepPathSlash) throws UnsupportedEncodingException {
        String encoded = URLEncoder.encode(url, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        if (keepPathSlash) {
            encoded = encoded.replace("%2F", "/");
        }
        return encoded;
    }
}
