// Stand-in for the vendor SQL parser's tree node oracle.qsma.QsmaSqlColumnRef; a column reference with the analysis marks callers set.
package oracle.qsma;

public class QsmaSqlColumnRef extends QsmaSqlEntity {
    /** Entity type of column references. */
    public static final int SQL_TYPE = 3;

    private String aliasName;
    private String ownerName;
    private boolean wildcard;
    private boolean analysisJoin;
    private int analysisOperator;
    private int analysisDirect;
    private int analysisAction;
    private int analysisRange;

    public QsmaSqlColumnRef() {
        super(SQL_TYPE);
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public boolean getWildcard() {
        return wildcard;
    }

    public void setWildcard(boolean wildcard) {
        this.wildcard = wildcard;
    }

    public boolean getAnalysisJoin() {
        return analysisJoin;
    }

    public void setAnalysisJoin(boolean analysisJoin) {
        this.analysisJoin = analysisJoin;
    }

    public int getAnalysisOperator() {
        return analysisOperator;
    }

    public void setAnalysisOperator(int analysisOperator) {
        this.analysisOperator = analysisOperator;
    }

    public int getAnalysisDirect() {
        return analysisDirect;
    }

    public void setAnalysisDirect(int analysisDirect) {
        this.analysisDirect = analysisDirect;
    }

    public int getAnalysisAction() {
        return analysisAction;
    }

    public void setAnalysisAction(int analysisAction) {
        this.analysisAction = analysisAction;
    }

    public int getAnalysisRange() {
        return analysisRange;
    }

    public void setAnalysisRange(int analysisRange) {
        this.analysisRange = analysisRange;
    }
}
