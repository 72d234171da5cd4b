/*
 * Groups the comparisons made between one reference trial and one changed trial, with a shared
 * update time and a ComparisonSummary for the group; SPATask holds a list of these. Setters store
 * what they are given, the comparisons list by reference. The time is written through
 * DateToISO8601StringSerializer.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.util.DateToISO8601StringSerializer;

/* Summary information for a SQL Performance Analyzer task execution grouping */
public class SPATaskExecutionGrouping {
  // Comparison trial information
  ComparisonTrial referenceTrial;
  ComparisonTrial changedTrial;

  // Basic task execution information
  Date timeUpdated;

  // Comparison summary information
  ComparisonSummary comparisonSummary;

  // Comparison execution summary information
  List<SPATaskExecution> comparisons;

  public void setReferenceTrial(ComparisonTrial referenceTrial) {
    this.referenceTrial = referenceTrial;
  }

  public ComparisonTrial getReferenceTrial() {
    return referenceTrial;
  }

  public void setChangedTrial(ComparisonTrial changedTrial) {
    this.changedTrial = changedTrial;
  }

  public ComparisonTrial getChangedTrial() {
    return changedTrial;
  }

  public void setTimeUpdated(Date timeUpdated) {
    this.timeUpdated = timeUpdated;
  }

  @JsonSerialize(using = DateToISO8601StringSerializer.class)
  public Date getTimeUpdated() {
    return timeUpdated;
  }

  public void setComparisonSummary(ComparisonSummary comparisonSummary) {
    this.comparisonSummary = comparisonSummary;
  }

  public ComparisonSummary getComparisonSummary() {
    return comparisonSummary;
  }

  /**
   * Each element is a full SPATaskExecution whose own referenceTrialId and changedTrialId are not
   * checked against this grouping's two trials.
   */
  public void setComparisons(List<SPATaskExecution> comparisons) {
    this.comparisons = comparisons;
  }

  public List<SPATaskExecution> getComparisons() {
    return comparisons;
  }
}
