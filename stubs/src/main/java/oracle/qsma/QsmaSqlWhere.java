// Stand-in for the vendor library class oracle.qsma.QsmaSqlWhere (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.qsma;

public class QsmaSqlWhere {

    public java.util.Enumeration getChildElements() {
        throw new UnsupportedOperationException("QsmaSqlWhere.getChildElements needs the vendor library oracle.qsma, which is not available here");
    }
}
