// Stand-in for the vendor SQL parser's tree node oracle.qsma.QsmaSqlTableList; the FROM list.
package oracle.qsma;

public class QsmaSqlTableList extends QsmaSqlEntity {
    public static final int SQL_TYPE = 17;

    public QsmaSqlTableList() {
        super(SQL_TYPE);
    }
}
