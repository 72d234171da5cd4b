// Stand-in for the ADF Business Components domain class oracle.jbo.domain.Date; backed by java.sql.Timestamp / java.sql.Date.
package oracle.jbo.domain;

import java.sql.Timestamp;

public class Date implements Comparable<Object>, java.io.Serializable {

    private final Timestamp value;

    public Date() { this.value = new Timestamp(System.currentTimeMillis()); }
    public Date(java.sql.Date date) { this.value = new Timestamp(date.getTime()); }
    /**
     * Keeps the nanoseconds, unlike ADF's Date, which is built on the Oracle DATE type and holds
     * only whole seconds.
     */
    public Date(Timestamp timestamp) { this.value = new Timestamp(timestamp.getTime()); this.value.setNanos(timestamp.getNanos()); }
    public Date(java.util.Date date) { this.value = new Timestamp(date.getTime()); }
    public Date(long millis) { this.value = new Timestamp(millis); }

    /** Accepts JDBC escape text: "yyyy-mm-dd" or "yyyy-mm-dd hh:mm:ss[.f...]". */
    public Date(String text) {
        String s = text.trim();
        this.value = s.length() <= 10 ? new Timestamp(java.sql.Date.valueOf(s).getTime()) : Timestamp.valueOf(s);
    }

    public Date(Object value) throws java.sql.SQLException {
        if (value instanceof Date) {
            this.value = ((Date) value).timestampValue();
        } else if (value instanceof java.util.Date) {
            this.value = new Timestamp(((java.util.Date) value).getTime());
        } else if (value instanceof String) {
            this.value = new Date((String) value).value;
        } else {
            throw new java.sql.SQLException("Cannot convert to a date: " + value);
        }
    }

    public java.sql.Date dateValue() { return new java.sql.Date(value.getTime()); }
    public Timestamp timestampValue() { Timestamp t = new Timestamp(value.getTime()); t.setNanos(value.getNanos()); return t; }
    public java.sql.Time timeValue() { return new java.sql.Time(value.getTime()); }
    public Timestamp getValue() { return timestampValue(); }
    public String stringValue() { return toString(); }

    public static Date getCurrentDate() { return new Date(); }

    public int compareTo(Object other) {
        if (other instanceof Date) return value.compareTo(((Date) other).value);
        if (other instanceof java.util.Date) return Long.compare(value.getTime(), ((java.util.Date) other).getTime());
        throw new ClassCastException("Not a date: " + other);
    }

    public boolean equals(Object other) { return other instanceof Date && value.equals(((Date) other).value); }
    public int hashCode() { return value.hashCode(); }
    public String toString() { return value.toString(); }
}
