// Stand-in for the vendor library class oracle.qsma.QsmaSqlTableRef (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.qsma;

public class QsmaSqlTableRef {

    public String getAliasName() {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getAliasName needs the vendor library oracle.qsma, which is not available here");
    }

    public Object getConnectByColumn(int a0) {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getConnectByColumn needs the vendor library oracle.qsma, which is not available here");
    }

    public Object getConnectByColumns() {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getConnectByColumns needs the vendor library oracle.qsma, which is not available here");
    }

    public boolean getDerived() {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getDerived needs the vendor library oracle.qsma, which is not available here");
    }

    public String getName() {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getName needs the vendor library oracle.qsma, which is not available here");
    }

    public Object getOrderByColumn(int a0) {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getOrderByColumn needs the vendor library oracle.qsma, which is not available here");
    }

    public Object getOrderByColumns() {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getOrderByColumns needs the vendor library oracle.qsma, which is not available here");
    }

    public String getOwnerName() {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getOwnerName needs the vendor library oracle.qsma, which is not available here");
    }

    public Object getSelectColumn(int a0) {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getSelectColumn needs the vendor library oracle.qsma, which is not available here");
    }

    public java.util.Vector getSelectColumns() {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getSelectColumns needs the vendor library oracle.qsma, which is not available here");
    }

    public Object getStartWithColumn(int a0) {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getStartWithColumn needs the vendor library oracle.qsma, which is not available here");
    }

    public Object getStartWithColumns() {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getStartWithColumns needs the vendor library oracle.qsma, which is not available here");
    }

    public Object getWhereColumn(int a0) {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getWhereColumn needs the vendor library oracle.qsma, which is not available here");
    }

    public Object getWhereColumns() {
        throw new UnsupportedOperationException("QsmaSqlTableRef.getWhereColumns needs the vendor library oracle.qsma, which is not available here");
    }

    public Object setAliasName(String a0) {
        throw new UnsupportedOperationException("QsmaSqlTableRef.setAliasName needs the vendor library oracle.qsma, which is not available here");
    }
}
