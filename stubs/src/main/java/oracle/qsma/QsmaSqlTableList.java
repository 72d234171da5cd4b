// Stand-in for the vendor library class oracle.qsma.QsmaSqlTableList (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.qsma;

public class QsmaSqlTableList {

    public Object getChild(int a0) {
        throw new UnsupportedOperationException("QsmaSqlTableList.getChild needs the vendor library oracle.qsma, which is not available here");
    }

    public Object getChildCount() {
        throw new UnsupportedOperationException("QsmaSqlTableList.getChildCount needs the vendor library oracle.qsma, which is not available here");
    }
}
