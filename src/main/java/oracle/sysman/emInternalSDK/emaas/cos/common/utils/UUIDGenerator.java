package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import javax.xml.bind.DatatypeConverter;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * Utility used for UUID generation
 */
public final class UUIDGenerator {

    private static final String MD_5 = "MD5";

    private UUIDGenerator() {
        throw new UnsupportedOperationException();
    }

    /**
     * Generate unique UUID by "random" method
     *
     * @return - UUID String
     */
    public static String generateUUID() {
        // A random UUID is 36 characters with four hyphens; removing them leaves exactly 32 hex
        // digits, so the substring keeps all of them.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        uuid = uuid.substring(0, 32);
        // Upper case matches the upper-case hex produced by the hashing overload.
        return uuid.toUpperCase();
    }

    /**
     * Collects all values passed as argument and creates a hash of it. Then returns deterministic UUID for
     * them.
     *
     * @return - UUID String
     */
    public static String generateUUID(Object... values) throws ServiceException {
        try {
            // At least two values are required here, while getHexMD5Bytes accepts one.
            if (values == null || values.length < 2) {
                throw new ServiceException("Please provide minimum two values to generate UUID");
            }
            // The 16 MD5 bytes print as 32 upper-case hex digits, the same length as the random
            // form.
            return DatatypeConverter.printHexBinary(getHexMD5Bytes(values));
        } catch (Exception ex) {
            throw new ServiceException("Could not generate UUID", ex);
        }
    }

    /**
     * Collects all values passed as argument and creates a hash of it and return
     *
     * @return - MD5 digest bytes
     */
    public static byte[] getHexMD5Bytes(Object... values) throws ServiceException {
        try {
            if (values == null || values.length < 1) {
                throw new ServiceException("Please provide value(s) to generate hash");
            }

            StringBuilder builder = new StringBuilder();
            for (Object value : values) {
                if (value == null) {
                    throw new ServiceException("Please provide not null value(s) to generate hash");
                }
                // Values are joined with no separator, so ("ab","c") and ("a","bc") hash the same
                // and give the same UUID.
                builder.append(value.toString());
            }
            MessageDigest digest = MessageDigest.getInstance(MD_5);
            // UTF-8 is fixed so the digest does not depend on the platform default charset.
            return digest.digest(builder.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception ex) {
            throw new ServiceException("Could not generate HexMD5String", ex);
        }
    }

    public static String getMD5String(Object... values) throws ServiceException {
        return CosUtils.toHexString(getHexMD5Bytes(values));
    }

}
