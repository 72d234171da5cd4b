// Stand-in for the vendor library class oracle.qsma.QsmaSqlLiteral (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.qsma;

public class QsmaSqlLiteral {

    public Object setLongValue(long a0) {
        throw new UnsupportedOperationException("QsmaSqlLiteral.setLongValue needs the vendor library oracle.qsma, which is not available here");
    }
}
