// Stand-in for the vendor SQL value class oracle.sql.INTERVALDS; an INTERVAL DAY TO SECOND kept as its text ("+DD HH:MM:SS.FF").
package oracle.sql;

public class INTERVALDS extends Datum {
    private final String value;

    public INTERVALDS(String value) {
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
