// Stand-in for the vendor security helper oracle.security.misc.Checksum; message digests through java.security.MessageDigest.
package oracle.security.misc;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Data is hashed first, then the salt only when it is a byte[].
 */
public final class Checksum {
    private Checksum() {
    }

    private static byte[] digest(String algorithm, byte[] data, Object salt) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(data);
            if (salt instanceof byte[]) {
                md.update((byte[]) salt);
            }
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] MD5(byte[] data, Object salt) {
        return digest("MD5", data, salt);
    }

    public static byte[] SHA(byte[] data, Object salt) {
        return digest("SHA-1", data, salt);
    }
}
