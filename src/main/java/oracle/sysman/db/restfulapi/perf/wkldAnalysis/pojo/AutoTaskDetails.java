/*
 * Holds the settings of an automatic workload analysis task: the capture to follow, the first
 * reference SQL tuning set, how later references are chosen, a purge period and a calendar
 * schedule. Jackson builds it when the task type name is WKLD_ANALYSIS_AUTO. validate checks the
 * top-level fields first, then the fixed-or-rolling choice, and then hands off to the capture and
 * the schedule. The tuning set name and owner have @JsonIgnore on their accessors, so JSON binding
 * does not use them.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@JsonTypeName("WKLD_ANALYSIS_AUTO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AutoTaskDetails extends TaskTypeDetails {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AutoTaskDetails.class);

  /**
   * These are the only two values accepted for subsequentReferenceSqlTuningSetType, and the
   * comparison ignores case.
   */
  public static final String FIXED_REFERENCE = "FIXED";
  public static final String ROLLING_REFERENCE = "ROLLING";

  WorkloadCapture workloadCapture;
  Integer initialReferenceSqlTuningSetId;
  String subsequentReferenceSqlTuningSetType;
  Integer purgePolicyInDays;
  CalendarSchedule schedule;
  
  String initialReferenceSqlTuningSetName; // internal only
  String initialReferenceSqlTuningSetOwner; // internal only

  public void setWorkloadCapture(WorkloadCapture workloadCapture) {
    this.workloadCapture = workloadCapture;
  }

  public WorkloadCapture getWorkloadCapture() {
    return workloadCapture;
  }

  public void setInitialReferenceSqlTuningSetId(Integer initialReferenceSqlTuningSetId) {
    this.initialReferenceSqlTuningSetId = initialReferenceSqlTuningSetId;
  }

  public Integer getInitialReferenceSqlTuningSetId() {
    return initialReferenceSqlTuningSetId;
  }

  public void setSubsequentReferenceSqlTuningSetType(String subsequentReferenceSqlTuningSetType) {
    this.subsequentReferenceSqlTuningSetType = subsequentReferenceSqlTuningSetType;
  }

  public String getSubsequentReferenceSqlTuningSetType() {
    return subsequentReferenceSqlTuningSetType;
  }

  public void setPurgePolicyInDays(Integer purgePolicyInDays) {
    this.purgePolicyInDays = purgePolicyInDays;
  }

  public Integer getPurgePolicyInDays() {
    return purgePolicyInDays;
  }

  public void setSchedule(CalendarSchedule schedule) {
    this.schedule = schedule;
  }

  public CalendarSchedule getSchedule() {
    return schedule;
  }

  @Override
  public void validate() throws IllegalArgumentException {
    // Checks run in the order listed and stop at the first one that throws.
    PerfUtils.validateRequiredIntegerParameter("initialReferenceSqlTuningSetId", initialReferenceSqlTuningSetId, true);
    PerfUtils.validateRequiredParameter("subsequentReferenceSqlTuningSetType", subsequentReferenceSqlTuningSetType);
    PerfUtils.validateRequiredParameter("schedule", schedule);
    PerfUtils.validateRequiredParameter("workloadCapture", workloadCapture);
    PerfUtils.validateOptionalIntegerParameter("purgePolicyInDays", purgePolicyInDays, true);
    
    // "Rolling" or "fixed" pass in any case, while a value such as "LATEST" throws. A null value
    // would also throw here, because equalsIgnoreCase returns false for null.
    if (!FIXED_REFERENCE.equalsIgnoreCase(subsequentReferenceSqlTuningSetType) &&
        !ROLLING_REFERENCE.equalsIgnoreCase(subsequentReferenceSqlTuningSetType)) {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SUBSEQUENT_REFERENCE"));
    }

    // Nested validation runs only after every field check on this object has passed, and the
    // capture is checked before the schedule.
    workloadCapture.validate();
    schedule.validate();
  }
  
  @JsonIgnore
  public void setInitialReferenceSqlTuningSetName(String initialReferenceSqlTuningSetName) {
    this.initialReferenceSqlTuningSetName = initialReferenceSqlTuningSetName;
  }

  @JsonIgnore
  public String getInitialReferenceSqlTuningSetName() {
    return initialReferenceSqlTuningSetName;
  }
  
  @JsonIgnore
  public void setInitialReferenceSqlTuningSetOwner(String initialReferenceSqlTuningSetOwner) {
    this.initialReferenceSqlTuningSetOwner = initialReferenceSqlTuningSetOwner;
  }

  @JsonIgnore
  public String getInitialReferenceSqlTuningSetOwner() {
    return initialReferenceSqlTuningSetOwner;
  }
}
