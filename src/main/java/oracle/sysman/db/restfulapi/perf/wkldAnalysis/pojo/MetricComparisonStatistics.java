/*
 * Holds four counts from a metric comparison: a total, plus how many metrics regressed, improved
 * or stayed unchanged. All are nullable Integers behind plain accessors.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * POJO represents metric comparison statistics
 */
public class MetricComparisonStatistics {
    /**
     * Nothing here ties total to the other three counts; each value is kept exactly as set, null
     * included.
     */
    Integer total;
    Integer regressedCount;
    Integer improvedCount;
    Integer unchangedCount;

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRegressedCount(Integer regressedCount) {
        this.regressedCount = regressedCount;
    }

    public Integer getRegressedCount() {
        return regressedCount;
    }

    public void setImprovedCount(Integer improvedCount) {
        this.improvedCount = improvedCount;
    }

    public Integer getImprovedCount() {
        return improvedCount;
    }

    public void setUnchangedCount(Integer unchangedCount) {
        this.unchangedCount = unchangedCount;
    }

    public Integer getUnchangedCount() {
        return unchangedCount;
    }

}
