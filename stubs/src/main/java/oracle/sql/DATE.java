// Stand-in for the vendor SQL value class oracle.sql.DATE; a java.sql.Timestamp (a date with a time of day).
package oracle.sql;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class DATE extends Datum {
    private final Timestamp value;

    public DATE() {
        this(new Timestamp(System.currentTimeMillis()));
    }

    public DATE(Timestamp value) {
        this.value = value;
    }

    public DATE(Date value) {
        this(value == null ? null : new Timestamp(value.getTime()));
    }

    public DATE(Time value) {
        this(value == null ? null : new Timestamp(value.getTime()));
    }

    /** Parses "yyyy-mm-dd hh:mm:ss[.f]" or "yyyy-mm-dd". */
    public DATE(String value) {
        this(value.trim().length() <= 10 ? new Timestamp(Date.valueOf(value.trim()).getTime()) : Timestamp.valueOf(value.trim()));
    }

    @Override
    public Object toJdbc() {
        return value;
    }

    @Override
    public Timestamp timestampValue() {
        return value;
    }

    @Override
    public String stringValue() {
        return value == null ? null : value.toString();
    }
}
