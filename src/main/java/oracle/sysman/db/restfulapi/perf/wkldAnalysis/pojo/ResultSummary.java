/*
 * Carries one workload analysis result: the reference and changed trials being compared, when the
 * result was last updated, an overall comparison summary and the individual comparisons.
 * ResultPage's cursor reads the two trials' ids to form the next-page token, so both trials must
 * be set on the last record of a page.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonTrial;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskExecution;

// Summary of one result.
public class ResultSummary
{
    /**
     * Package-private fields, readable directly by classes in this package as well as through the
     * getters.
     */
    ComparisonTrial referenceTrial;
    ComparisonTrial changedTrial;
    Date timeUpdated;
    ComparisonSummary comparisonSummary;
    List<SPATaskExecution> comparisons;
    
    public void setReferenceTrial(ComparisonTrial referenceTrial)
    {
        this.referenceTrial = referenceTrial;
    }

    public ComparisonTrial getReferenceTrial()
    {
        return referenceTrial;
    }

    public void setChangedTrial(ComparisonTrial changedTrial)
    {
        this.changedTrial = changedTrial;
    }

    public ComparisonTrial getChangedTrial()
    {
        return changedTrial;
    }
    
    public void setTimeUpdated(Date timeUpdated)
    {
        this.timeUpdated = timeUpdated;
    }

    /**
     * Serialized by Jackson through the named serializer instead of Jackson's default Date
     * handling.
     */
    @JsonSerialize(using = DateToISO8601StringSerializer.class)
    public Date getTimeUpdated()
    {
        return timeUpdated;
    }

    public void setComparisonSummary(ComparisonSummary comparisonSummary)
    {
        this.comparisonSummary = comparisonSummary;
    }

    public ComparisonSummary getComparisonSummary()
    {
        return comparisonSummary;
    }
    
    public void setComparisons(List<SPATaskExecution> comparisons)
    {
        this.comparisons = comparisons;
    }

    public List<SPATaskExecution> getComparisons()
    {
        return comparisons;
    }
}
