// Stand-in for the vendor library class oracle.qsma.QsmaSql (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.qsma;

public class QsmaSql {

    public Object clearFlag(int a0) {
        throw new UnsupportedOperationException("QsmaSql.clearFlag needs the vendor library oracle.qsma, which is not available here");
    }

    public Object format(int a0, int a1) {
        throw new UnsupportedOperationException("QsmaSql.format needs the vendor library oracle.qsma, which is not available here");
    }

    public Object format(oracle.qsma.QsmaSqlExpression a0, int a1, int a2) {
        throw new UnsupportedOperationException("QsmaSql.format needs the vendor library oracle.qsma, which is not available here");
    }

    public Object format(oracle.qsma.QsmaSqlEntity a0, int a1, int a2) {
        throw new UnsupportedOperationException("QsmaSql.format needs the vendor library oracle.qsma, which is not available here");
    }

    public oracle.qsma.QsmaSqlTopEntity getTree() {
        throw new UnsupportedOperationException("QsmaSql.getTree needs the vendor library oracle.qsma, which is not available here");
    }

    public Object parseBuffer(String a0, int a1, boolean a2) {
        throw new UnsupportedOperationException("QsmaSql.parseBuffer needs the vendor library oracle.qsma, which is not available here");
    }

    public Object prettyPrint(int a0, int a1) {
        throw new UnsupportedOperationException("QsmaSql.prettyPrint needs the vendor library oracle.qsma, which is not available here");
    }

    public Object prettyPrint(String a0, int a1, int a2) {
        throw new UnsupportedOperationException("QsmaSql.prettyPrint needs the vendor library oracle.qsma, which is not available here");
    }

    public Object setFlag(int a0) {
        throw new UnsupportedOperationException("QsmaSql.setFlag needs the vendor library oracle.qsma, which is not available here");
    }

    public void setParserCallback(Object a0) {
        throw new UnsupportedOperationException("QsmaSql.setParserCallback needs the vendor library oracle.qsma, which is not available here");
    }

    public void setTree(oracle.qsma.QsmaSqlTopEntity a0) {
        throw new UnsupportedOperationException("QsmaSql.setTree needs the vendor library oracle.qsma, which is not available here");
    }

    public Object setValidationClass(oracle.qsma.QsmaSqlValidationBase a0) {
        throw new UnsupportedOperationException("QsmaSql.setValidationClass needs the vendor library oracle.qsma, which is not available here");
    }

    public void setValidationClass(Object a0) {
        throw new UnsupportedOperationException("QsmaSql.setValidationClass needs the vendor library oracle.qsma, which is not available here");
    }

    public Object validate() {
        throw new UnsupportedOperationException("QsmaSql.validate needs the vendor library oracle.qsma, which is not available here");
    }
}
