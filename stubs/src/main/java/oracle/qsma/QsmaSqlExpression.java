// Stand-in for the vendor library class oracle.qsma.QsmaSqlExpression (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.qsma;

public class QsmaSqlExpression {

    public boolean getSelectList() {
        throw new UnsupportedOperationException("QsmaSqlExpression.getSelectList needs the vendor library oracle.qsma, which is not available here");
    }

    public oracle.qsma.QsmaSqlEntity getTableList() {
        throw new UnsupportedOperationException("QsmaSqlExpression.getTableList needs the vendor library oracle.qsma, which is not available here");
    }

    public boolean getWhere() {
        throw new UnsupportedOperationException("QsmaSqlExpression.getWhere needs the vendor library oracle.qsma, which is not available here");
    }

    public Object setDuplicatesOption(int a0) {
        throw new UnsupportedOperationException("QsmaSqlExpression.setDuplicatesOption needs the vendor library oracle.qsma, which is not available here");
    }

    public Object setSelectList(oracle.qsma.QsmaSqlEntity a0) {
        throw new UnsupportedOperationException("QsmaSqlExpression.setSelectList needs the vendor library oracle.qsma, which is not available here");
    }

    public Object setWhere(oracle.qsma.QsmaSqlWhere a0) {
        throw new UnsupportedOperationException("QsmaSqlExpression.setWhere needs the vendor library oracle.qsma, which is not available here");
    }
}
