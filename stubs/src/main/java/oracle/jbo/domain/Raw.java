// Stand-in for the ADF Business Components domain class oracle.jbo.domain.Raw; backed by a byte array (hex text form).
package oracle.jbo.domain;

import java.util.Arrays;
import java.util.HexFormat;

public class Raw implements java.io.Serializable {

    private final byte[] bytes;

    public Raw() { this.bytes = new byte[0]; }

    public Raw(byte[] bytes) { this.bytes = bytes == null ? new byte[0] : bytes.clone(); }

    /** Parses the hexadecimal text form. */
    public Raw(String hex) throws java.sql.SQLException {
        try {
            this.bytes = HexFormat.of().parseHex(hex == null ? "" : hex.trim());
        } catch (IllegalArgumentException e) {
            throw new java.sql.SQLException("Invalid RAW value: " + hex, e);
        }
    }

    public Raw(Object value) throws java.sql.SQLException {
        if (value instanceof byte[]) {
            this.bytes = ((byte[]) value).clone();
        } else if (value instanceof Raw) {
            this.bytes = ((Raw) value).bytes.clone();
        } else {
            this.bytes = new Raw(value == null ? "" : value.toString()).bytes;
        }
    }

    public byte[] getBytes() { return bytes.clone(); }
    public byte[] toByteArray() { return bytes.clone(); }
    public Object getData() { return getBytes(); }
    public Object getValue() { return getBytes(); }
    public String stringValue() { return toString(); }

    public boolean equals(Object other) {
        return other instanceof Raw && Arrays.equals(bytes, ((Raw) other).bytes);
    }

    public int hashCode() { return Arrays.hashCode(bytes); }

    public String toString() { return HexFormat.of().withUpperCase().formatHex(bytes); }
}
