// Stand-in for the vendor library class oracle.qsma.QsmaSqlColumnRef (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.qsma;

public class QsmaSqlColumnRef {

    public String getAliasName() {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.getAliasName needs the vendor library oracle.qsma, which is not available here");
    }

    public boolean getAnalysisJoin() {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.getAnalysisJoin needs the vendor library oracle.qsma, which is not available here");
    }

    public boolean getAnalysisOperator() {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.getAnalysisOperator needs the vendor library oracle.qsma, which is not available here");
    }

    public String getName() {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.getName needs the vendor library oracle.qsma, which is not available here");
    }

    public String getOwnerName() {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.getOwnerName needs the vendor library oracle.qsma, which is not available here");
    }

    public oracle.qsma.QsmaSqlEntity getParentEntity() {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.getParentEntity needs the vendor library oracle.qsma, which is not available here");
    }

    public Object getWildcard() {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.getWildcard needs the vendor library oracle.qsma, which is not available here");
    }

    public Object setAliasName(String a0) {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.setAliasName needs the vendor library oracle.qsma, which is not available here");
    }

    public void setAnalysisAction(int a0) {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.setAnalysisAction needs the vendor library oracle.qsma, which is not available here");
    }

    public void setAnalysisDirect(int a0) {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.setAnalysisDirect needs the vendor library oracle.qsma, which is not available here");
    }

    public void setAnalysisJoin(boolean a0) {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.setAnalysisJoin needs the vendor library oracle.qsma, which is not available here");
    }

    public void setAnalysisOperator(boolean a0) {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.setAnalysisOperator needs the vendor library oracle.qsma, which is not available here");
    }

    public void setAnalysisRange(int a0) {
        throw new UnsupportedOperationException("QsmaSqlColumnRef.setAnalysisRange needs the vendor library oracle.qsma, which is not available here");
    }
}
