// Stand-in for the vendor library class oracle.qsma.QsmaSqlTopEntity (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.qsma;

public class QsmaSqlTopEntity {

    public Object getExpression(int a0) {
        throw new UnsupportedOperationException("QsmaSqlTopEntity.getExpression needs the vendor library oracle.qsma, which is not available here");
    }

    public int getExpressionCount() {
        throw new UnsupportedOperationException("QsmaSqlTopEntity.getExpressionCount needs the vendor library oracle.qsma, which is not available here");
    }

    public java.util.List getExpressions() {
        throw new UnsupportedOperationException("QsmaSqlTopEntity.getExpressions needs the vendor library oracle.qsma, which is not available here");
    }
}
