// Stand-in for the vendor SQL value class oracle.sql.CHAR; a string value.
package oracle.sql;

public class CHAR extends Datum {
    private final String value;

    public CHAR(String value, Object charSet) {
        this.value = value;
    }

    @Override
    public Object toJdbc() {
        return value;
    }

    @Override
    public String stringValue() {
        return value;
    }
}
