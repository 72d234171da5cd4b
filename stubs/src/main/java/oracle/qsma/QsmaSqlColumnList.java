// Stand-in for the vendor SQL parser's tree node oracle.qsma.QsmaSqlColumnList; a list of columns.
package oracle.qsma;

public class QsmaSqlColumnList extends QsmaSqlEntity {
    public static final int SQL_TYPE = 16;

    public QsmaSqlColumnList() {
        super(SQL_TYPE);
    }
}
