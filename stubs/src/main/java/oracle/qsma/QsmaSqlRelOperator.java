// Stand-in for the vendor library class oracle.qsma.QsmaSqlRelOperator (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.qsma;

public class QsmaSqlRelOperator {

    public Object addChild(oracle.qsma.QsmaSqlEntity a0) {
        throw new UnsupportedOperationException("QsmaSqlRelOperator.addChild needs the vendor library oracle.qsma, which is not available here");
    }

    public Object addChild(oracle.qsma.QsmaSqlRelOperator a0) {
        throw new UnsupportedOperationException("QsmaSqlRelOperator.addChild needs the vendor library oracle.qsma, which is not available here");
    }

    public Object deleteChild(oracle.qsma.QsmaSqlEntity a0) {
        throw new UnsupportedOperationException("QsmaSqlRelOperator.deleteChild needs the vendor library oracle.qsma, which is not available here");
    }

    public oracle.qsma.QsmaSqlEntity getChild(int a0) {
        throw new UnsupportedOperationException("QsmaSqlRelOperator.getChild needs the vendor library oracle.qsma, which is not available here");
    }

    public int getChildCount() {
        throw new UnsupportedOperationException("QsmaSqlRelOperator.getChildCount needs the vendor library oracle.qsma, which is not available here");
    }

    public java.util.Enumeration getChildElements() {
        throw new UnsupportedOperationException("QsmaSqlRelOperator.getChildElements needs the vendor library oracle.qsma, which is not available here");
    }

    public boolean getOperator() {
        throw new UnsupportedOperationException("QsmaSqlRelOperator.getOperator needs the vendor library oracle.qsma, which is not available here");
    }

    public Object setName(String a0) {
        throw new UnsupportedOperationException("QsmaSqlRelOperator.setName needs the vendor library oracle.qsma, which is not available here");
    }

    public Object setOperator(int a0) {
        throw new UnsupportedOperationException("QsmaSqlRelOperator.setOperator needs the vendor library oracle.qsma, which is not available here");
    }
}
