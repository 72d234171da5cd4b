// Stand-in for the vendor SQL value class oracle.sql.Datum; a value that hands on to its java.sql / java value.
package oracle.sql;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;

public abstract class Datum {
    /** The value handed to a JDBC driver in place of this object. */
    public abstract Object toJdbc() throws SQLException;

    /**
     * Gives the value's text as UTF-8 (or a byte[] value as is), where the driver's Datum returns
     * its stored bytes in the database's internal format.
     */
    public byte[] getBytes() {
        try {
            Object v = toJdbc();
            if (v instanceof byte[]) {
                return (byte[]) v;
            }
            return v == null ? null : String.valueOf(v).getBytes(StandardCharsets.UTF_8);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public String stringValue() throws SQLException {
        Object v = toJdbc();
        return v == null ? null : v.toString();
    }

    public BigDecimal bigDecimalValue() throws SQLException {
        Object v = toJdbc();
        return v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(stringValue().trim());
    }

    public int intValue() throws SQLException {
        return bigDecimalValue().intValue();
    }

    public long longValue() throws SQLException {
        return bigDecimalValue().longValue();
    }

    public double doubleValue() throws SQLException {
        return bigDecimalValue().doubleValue();
    }

    public Timestamp timestampValue() throws SQLException {
        Object v = toJdbc();
        if (v instanceof Timestamp) {
            return (Timestamp) v;
        }
        if (v instanceof java.util.Date) {
            return new Timestamp(((java.util.Date) v).getTime());
        }
        return v == null ? null : Timestamp.valueOf(stringValue());
    }

    public Date dateValue() throws SQLException {
        Timestamp t = timestampValue();
        return t == null ? null : new Date(t.getTime());
    }

    @Override
    public String toString() {
        try {
            return stringValue();
        } catch (SQLException e) {
            return super.toString();
        }
    }
}
