// Stand-in for the vendor SQL value class oracle.sql.TIMESTAMPTZ; a java.time.OffsetDateTime (TIMESTAMP WITH TIME ZONE),
// whose byte form is its ISO-8601 text.
package oracle.sql;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.Calendar;

public class TIMESTAMPTZ extends Datum {
    private final OffsetDateTime value;

    public TIMESTAMPTZ() {
        this(OffsetDateTime.now());
    }

    public TIMESTAMPTZ(OffsetDateTime value) {
        this.value = value;
    }

    public TIMESTAMPTZ(byte[] bytes) {
        this(OffsetDateTime.parse(new String(bytes, StandardCharsets.UTF_8)));
    }

    public TIMESTAMPTZ(Connection conn, Timestamp ts) throws SQLException {
        this(ts.toLocalDateTime().atZone(ZoneId.systemDefault()).toOffsetDateTime());
    }

    public TIMESTAMPTZ(Connection conn, Timestamp ts, Calendar cal) throws SQLException {
        this(ts.toInstant().atZone(cal.getTimeZone().toZoneId()).toOffsetDateTime());
    }

    public TIMESTAMPTZ(Connection conn, java.sql.Date date) throws SQLException {
        this(conn, new Timestamp(date.getTime()));
    }

    public TIMESTAMPTZ(Connection conn, String text) throws SQLException {
        this(OffsetDateTime.parse(text.trim()));
    }

    /** Returns the value read through java.sql (OffsetDateTime, Timestamp or text) as a TIMESTAMPTZ. */
    public static TIMESTAMPTZ of(Object v) throws SQLException {
        if (v == null || v instanceof TIMESTAMPTZ) {
            return (TIMESTAMPTZ) v;
        }
        if (v instanceof OffsetDateTime) {
            return new TIMESTAMPTZ((OffsetDateTime) v);
        }
        if (v instanceof Timestamp) {
            return new TIMESTAMPTZ(null, (Timestamp) v);
        }
        return new TIMESTAMPTZ(null, v.toString());
    }

    public static java.sql.Date toDate(Connection conn, byte[] bytes) throws SQLException {
        return new java.sql.Date(new TIMESTAMPTZ(bytes).value.toInstant().toEpochMilli());
    }

    public static Timestamp toTimestamp(Connection conn, byte[] bytes) throws SQLException {
        return Timestamp.from(new TIMESTAMPTZ(bytes).value.toInstant());
    }

    public static String toString(Connection conn, byte[] bytes) throws SQLException {
        return new TIMESTAMPTZ(bytes).stringValue();
    }

    public java.sql.Time timeValue(Connection conn) {
        return java.sql.Time.valueOf(value.toLocalTime());
    }

    public java.sql.Date dateValue(Connection conn) {
        return java.sql.Date.valueOf(value.toLocalDate());
    }

    public OffsetDateTime offsetDateTimeValue() {
        return value;
    }

    /**
     * ISO-8601 text in UTF-8, where the driver class gives the database's binary TIMESTAMP WITH
     * TIME ZONE bytes; bytes from one cannot be read by the other's byte constructor or static
     * converters.
     */
    public byte[] toBytes() {
        return value.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte[] getBytes() {
        return toBytes();
    }

    @Override
    public Object toJdbc() {
        return value;
    }

    @Override
    public Timestamp timestampValue() {
        return Timestamp.from(value.toInstant());
    }

    public Timestamp timestampValue(Connection conn) {
        return timestampValue();
    }

    @Override
    public String stringValue() {
        return value.toString();
    }

    public String stringValue(Connection conn) {
        return stringValue();
    }
}
