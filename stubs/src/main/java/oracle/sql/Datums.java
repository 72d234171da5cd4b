// Stand-in helper for the vendor SQL value classes (oracle.sql): turns a value read through java.sql into the matching Datum.
package oracle.sql;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Timestamp;

public final class Datums {
    private Datums() {
    }

    public static Datum of(Object v) throws SQLException {
        if (v == null || v instanceof Datum) {
            return (Datum) v;
        }
        if (v instanceof Clob) {
            return CLOB.of((Clob) v);
        }
        if (v instanceof Blob) {
            return BLOB.of((Blob) v);
        }
        if (v instanceof Array) {
            return ARRAY.of((Array) v);
        }
        if (v instanceof Struct) {
            return STRUCT.of((Struct) v);
        }
        if (v instanceof byte[]) {
            return new RAW((byte[]) v);
        }
        if (v instanceof BigDecimal || v instanceof Number) {
            return new NUMBER(new BigDecimal(v.toString()));
        }
        if (v instanceof Timestamp) {
            return new TIMESTAMP((Timestamp) v);
        }
        if (v instanceof java.util.Date) {
            return new DATE(new Timestamp(((java.util.Date) v).getTime()));
        }
        return new CHAR(v.toString(), null);
    }
}
