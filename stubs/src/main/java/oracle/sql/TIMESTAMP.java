// Stand-in for the vendor SQL value class oracle.sql.TIMESTAMP; a java.sql.Timestamp.
package oracle.sql;

import java.sql.Timestamp;

public class TIMESTAMP extends Datum {
    private final Timestamp value;

    public TIMESTAMP() {
        this(new Timestamp(System.currentTimeMillis()));
    }

    public TIMESTAMP(Timestamp value) {
        this.value = value;
    }

    public TIMESTAMP(java.sql.Date value) {
        this(value == null ? null : new Timestamp(value.getTime()));
    }

    public TIMESTAMP(String value) {
        this(Timestamp.valueOf(value.trim()));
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
