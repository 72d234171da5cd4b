package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * The object is used to represent the summary
 * of the comparison result. It has a few high level
 * measures of the comparison.
 */
public class ComparisonSummary
{
    /**
     * The number of new statements which were not present
     * in the reference trial
     */
    Integer newSQLCount;
    /**
     * The number of statements in the reference trial which
     * were not seen in the test trial.
     */
    Integer missingSQLCount;
    /**
     * The number of comparison metrics through all statements
     * that are present in both trials measured in seconds which
     * regressed.
     */
    Integer regressedMetricCount = 0;
    /**
     * The number of metrics through all statements
     * that are present in both trials measured in seconds which
     * improved.
     */
    Integer improvedMetricCount = 0;
    /**
     * The number of metrics through all statements
     * that are present in both trials measured in seconds which
     * remained unchanged.
     */
    Integer unchangedMetricCount = 0;
    /**
     * Constructor.
     */
    public ComparisonSummary()
    {
    }

    /**
     * Sets {@link ComparisonSummary#newSQLCount}
     * @param newSQLCount
     */
    public void setNewSQLCount(Integer newSQLCount)
    {
        // Left null until set; unlike the metric counters it has no default of zero.
        this.newSQLCount = newSQLCount;
    }

    /**
     * Gets {@link ComparisonSummary#newSQLCount}
     * @return newSQLCount
     */
    public Integer getNewSQLCount()
    {
        return newSQLCount;
    }

    /**
     * Sets {@link ComparisonSummary#missingSQLCount}
     * @param missingSQLCount
     */
    public void setMissingSQLCount(Integer missingSQLCount)
    {
        // Left null until set, so it is serialized as null when the caller never supplies it.
        this.missingSQLCount = missingSQLCount;
    }

    /**
     * Gets {@link ComparisonSummary#missingSQLCount}
     * @return missingSQLCount
     */
    public Integer getMissingSQLCount()
    {
        return missingSQLCount;
    }

    /**
     * Sets {@link ComparisonSummary#regressedMetricCount}
     * @param regressedMetricCount
     */
    public void setRegressedMetricCount(Integer regressedMetricCount)
    {
        // Setting null here makes the next incrementRegressedMetricCount throw a
        // NullPointerException when it unboxes.
        this.regressedMetricCount = regressedMetricCount;
    }

    /**
     * Gets {@link ComparisonSummary#regressedMetricCount}
     * @return regressedMetricCount 
     */
    public Integer getRegressedMetricCount()
    {
        return regressedMetricCount;
    }

    /**
     * Sets {@link ComparisonSummary#improvedMetricCount}
     * @param improvedMetricCount
     */
    public void setImprovedMetricCount(Integer improvedMetricCount)
    {
        // Setting null here makes the next incrementImprovedMetricCount throw a
        // NullPointerException when it unboxes.
        this.improvedMetricCount = improvedMetricCount;
    }

    /**
     * Gets {@link ComparisonSummary#improvedMetricCount}
     * @return improvedMetricCount 
     */
    public Integer getImprovedMetricCount()
    {
        return improvedMetricCount;
    }

    /**
     * Sets {@link ComparisonSummary#unchangedMetricCount}
     * @param unchangedMetricCount
     */
    public void setUnchangedMetricCount(Integer unchangedMetricCount)
    {
        // Setting null here makes the next incrementUnchangedMetricCount throw a
        // NullPointerException when it unboxes.
        this.unchangedMetricCount = unchangedMetricCount;
    }

    /**
     * Gets {@link ComparisonSummary#unchangedMetricCount}
     * @return unchangedMetricCount 
     */
    public Integer getUnchangedMetricCount()
    {
        return unchangedMetricCount;
    }
    
    /**
     * Increments {@link ComparisonSummary#regressedMetricCount} by 1
     */
    @JsonIgnore
    public void incrementRegressedMetricCount()
    {
        // This unboxes, adds one and boxes a new Integer, so it relies on the default of 0 and is
        // not atomic across threads.
        regressedMetricCount++;
    }
    
    /**
     * Increments {@link ComparisonSummary#improvedMetricCount} by 1
     */
    @JsonIgnore
    public void incrementImprovedMetricCount()
    {
        // Same unbox and rebox as the regressed counter; the field must not be null.
        improvedMetricCount++;
    }

    /**
     * Increments {@link ComparisonSummary#unchangedMetricCount} by 1
     */
    @JsonIgnore
    public void incrementUnchangedMetricCount()
    {
        // Same unbox and rebox as the regressed counter; the field must not be null.
        unchangedMetricCount++;
    }

}
