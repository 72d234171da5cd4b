// Stand-in for the vendor SQL value class oracle.sql.NUMBER; a java.math.BigDecimal (NUMERIC).
package oracle.sql;

import java.math.BigDecimal;
import java.math.MathContext;

public class NUMBER extends Datum implements Comparable<NUMBER> {
    private final BigDecimal value;

    public NUMBER() {
        this(BigDecimal.ZERO);
    }

    public NUMBER(int v) {
        this(BigDecimal.valueOf(v));
    }

    public NUMBER(long v) {
        this(BigDecimal.valueOf(v));
    }

    public NUMBER(double v) {
        this(BigDecimal.valueOf(v));
    }

    public NUMBER(float v) {
        this(BigDecimal.valueOf(v));
    }

    public NUMBER(BigDecimal v) {
        this.value = v == null ? BigDecimal.ZERO : v;
    }

    public NUMBER(java.math.BigInteger v) {
        this(new BigDecimal(v));
    }

    public NUMBER(String v, int scale) {
        this(new BigDecimal(v.trim()));
    }

    public NUMBER(Object v) {
        this(v instanceof BigDecimal ? (BigDecimal) v
                : v instanceof NUMBER ? ((NUMBER) v).value
                : v == null ? BigDecimal.ZERO : new BigDecimal(v.toString().trim()));
    }

    @Override
    public Object toJdbc() {
        return value;
    }

    @Override
    public BigDecimal bigDecimalValue() {
        return value;
    }

    @Override
    public int intValue() {
        return value.intValue();
    }

    @Override
    public long longValue() {
        return value.longValue();
    }

    @Override
    public double doubleValue() {
        return value.doubleValue();
    }

    public float floatValue() {
        return value.floatValue();
    }

    @Override
    public String stringValue() {
        return value.stripTrailingZeros().toPlainString();
    }

    public boolean isZero() {
        return value.signum() == 0;
    }

    public NUMBER add(NUMBER n) {
        return new NUMBER(value.add(n.value));
    }

    public NUMBER sub(NUMBER n) {
        return new NUMBER(value.subtract(n.value));
    }

    public NUMBER mul(NUMBER n) {
        return new NUMBER(value.multiply(n.value));
    }

    public NUMBER div(NUMBER n) {
        return new NUMBER(value.divide(n.value, MathContext.DECIMAL128));
    }

    public NUMBER truncate(int decimalPlaces) {
        return new NUMBER(value.setScale(decimalPlaces, java.math.RoundingMode.DOWN));
    }

    public NUMBER abs() {
        return new NUMBER(value.abs());
    }

    public NUMBER negate() {
        return new NUMBER(value.negate());
    }

    @Override
    public int compareTo(NUMBER n) {
        return value.compareTo(n.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NUMBER && value.compareTo(((NUMBER) o).value) == 0;
    }

    @Override
    public int hashCode() {
        return value.stripTrailingZeros().hashCode();
    }
}
