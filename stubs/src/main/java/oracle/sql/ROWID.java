// Stand-in for the vendor SQL value class oracle.sql.ROWID; hands on to a java.sql.RowId.
package oracle.sql;

import java.nio.charset.StandardCharsets;
import java.sql.RowId;

public class ROWID extends Datum implements RowId {
    private final byte[] bytes;

    public ROWID(byte[] bytes) {
        this.bytes = bytes;
    }

    public ROWID(String value) {
        this(value.getBytes(StandardCharsets.US_ASCII));
    }

    public static ROWID of(RowId id) {
        if (id == null || id instanceof ROWID) {
            return (ROWID) id;
        }
        return new ROWID(id.getBytes());
    }

    @Override
    public Object toJdbc() {
        return this;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String stringValue() {
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    @Override
    public String toString() {
        return stringValue();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RowId && java.util.Arrays.equals(bytes, ((RowId) o).getBytes());
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(bytes);
    }
}
