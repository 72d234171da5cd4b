// Stand-in for the vendor library class oracle.qsma.QsmaSqlColumnList (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.qsma;

public class QsmaSqlColumnList {

    public Object getChildElements() {
        throw new UnsupportedOperationException("QsmaSqlColumnList.getChildElements needs the vendor library oracle.qsma, which is not available here");
    }
}
