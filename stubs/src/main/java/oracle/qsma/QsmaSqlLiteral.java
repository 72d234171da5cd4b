// Stand-in for the vendor SQL parser's tree node oracle.qsma.QsmaSqlLiteral; a literal value.
package oracle.qsma;

public class QsmaSqlLiteral extends QsmaSqlEntity {
    public static final int SQL_TYPE = 4;

    private Object value;

    public QsmaSqlLiteral() {
        super(SQL_TYPE);
    }

    public void setLongValue(long value) {
        this.value = value;
        setName(Long.toString(value));
    }

    public Object getValue() {
        return value;
    }
}
