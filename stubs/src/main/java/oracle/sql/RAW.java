// Stand-in for the vendor SQL value class oracle.sql.RAW; a byte array (VARBINARY).
package oracle.sql;

import java.util.HexFormat;

public class RAW extends Datum {
    private final byte[] bytes;

    public RAW(byte[] bytes) {
        this.bytes = bytes;
    }

    public RAW(Object value) {
        this.bytes = value instanceof byte[] ? (byte[]) value
                : value == null ? null : HexFormat.of().parseHex(value.toString());
    }

    public static byte[] hexString2Bytes(String hex) {
        return HexFormat.of().parseHex(hex);
    }

    public static RAW newRAW(Object value) throws java.sql.SQLException {
        try {
            return new RAW(value);
        } catch (IllegalArgumentException e) {
            throw new java.sql.SQLException("Invalid RAW value: " + value, e);
        }
    }

    @Override
    public Object toJdbc() {
        return bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String stringValue() {
        return bytes == null ? null : HexFormat.of().withUpperCase().formatHex(bytes);
    }
}
