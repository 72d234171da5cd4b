// Stand-in for the vendor SQL parser's tree node oracle.qsma.QsmaSqlWhere; a WHERE clause holding its conditions.
package oracle.qsma;

public class QsmaSqlWhere extends QsmaSqlEntity {
    public static final int SQL_TYPE = 20;

    public QsmaSqlWhere() {
        super(SQL_TYPE);
        setName("WHERE");
    }
}
