// Stand-in for the ADF Business Components domain class oracle.jbo.domain.Number; backed by java.math.BigDecimal.
package oracle.jbo.domain;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Number extends java.lang.Number implements Comparable<Object> {

    /**
     * Precision is unlimited here, unlike ADF's Number, which is built on the Oracle NUMBER type
     * and keeps at most 38 significant digits, so long products are not rounded in this stub.
     */
    private final BigDecimal value;

    public Number() { this.value = BigDecimal.ZERO; }
    public Number(int value) { this.value = BigDecimal.valueOf(value); }
    public Number(long value) { this.value = BigDecimal.valueOf(value); }
    public Number(double value) { this.value = BigDecimal.valueOf(value); }
    public Number(float value) { this.value = new BigDecimal(Float.toString(value)); }
    public Number(BigDecimal value) { this.value = value == null ? BigDecimal.ZERO : value; }
    public Number(BigInteger value) { this.value = new BigDecimal(value); }
    public Number(String value) throws java.sql.SQLException {
        try {
            this.value = new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            throw new java.sql.SQLException("Invalid number: " + value, e);
        }
    }
    public Number(Object value) throws java.sql.SQLException {
        this.value = toBigDecimal(value);
    }

    private static BigDecimal toBigDecimal(Object value) throws java.sql.SQLException {
        if (value == null) return BigDecimal.ZERO;
        if (value instanceof BigDecimal) return (BigDecimal) value;
        if (value instanceof Number) return ((Number) value).value;
        if (value instanceof BigInteger) return new BigDecimal((BigInteger) value);
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
            return BigDecimal.valueOf(((java.lang.Number) value).longValue());
        if (value instanceof java.lang.Number) return new BigDecimal(value.toString());
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new java.sql.SQLException("Invalid number: " + value, e);
        }
    }

    public int intValue() { return value.intValue(); }
    public long longValue() { return value.longValue(); }
    public float floatValue() { return value.floatValue(); }
    public double doubleValue() { return value.doubleValue(); }
    public short shortValue() { return value.shortValue(); }
    public byte byteValue() { return value.byteValue(); }
    public BigDecimal bigDecimalValue() { return value; }
    public BigDecimal getBigDecimalValue() { return value; }
    public BigInteger bigIntegerValue() { return value.toBigInteger(); }
    public String stringValue() { return value.toPlainString(); }
    public double getValue() { return value.doubleValue(); }

    public Number add(Number other) { return new Number(value.add(other.value)); }
    public Number subtract(Number other) { return new Number(value.subtract(other.value)); }
    public Number multiply(Number other) { return new Number(value.multiply(other.value)); }
    public Number add(int other) { return new Number(value.add(BigDecimal.valueOf(other))); }

    public int compareTo(Object other) {
        try {
            return value.compareTo(toBigDecimal(other));
        } catch (java.sql.SQLException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    public boolean equals(Object other) {
        return other instanceof Number && value.compareTo(((Number) other).value) == 0;
    }

    public int hashCode() { return value.stripTrailingZeros().hashCode(); }

    public String toString() { return value.toPlainString(); }
}
