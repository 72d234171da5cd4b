/*
 * Holds counts for a set of task results: a total, plus changed and unchanged counts. They are
 * nullable Integers, set and read through plain accessors, with no check that they add up.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

/**
 * 
 * This class holds statistics about task results.
 *
 */
public class TaskStatistics {
    
    /**
     * Null until set.
     */
    Integer total;

    Integer changedCount;

    Integer unchangedCount;

    
    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTotal() {
        return this.total;
    }

    public void setChangedCount(Integer changedCount) {
        this.changedCount = changedCount;
    }

    public Integer getChangedCount() {
        return this.changedCount;
    }

    public void setUnchangedCount(Integer unchangedCount) {
        this.unchangedCount = unchangedCount;
    }

    public Integer getUnchangedCount() {
        return this.unchangedCount;
    }

}
