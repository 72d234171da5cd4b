/*
 * Holds a workload capture request made of a SQL tuning set prefix, optional filters and
 * polymorphic capture type details. validate checks each filter in list order and then the type
 * details, and stops at the first perf IllegalArgumentException. The SQL form of the prefix is
 * built in two steps and is kept out of JSON.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

public class WorkloadCapture
{
  String sqlTuningSetPrefix;
  List<WorkloadCaptureFilter> filters;
  WorkloadCaptureTypeDetails workloadCaptureTypeDetails;
  
  public void setSqlTuningSetPrefix(String sqlTuningSetPrefix)
  {
    this.sqlTuningSetPrefix = sqlTuningSetPrefix;
  }
  public String getSqlTuningSetPrefix()
  {
    return sqlTuningSetPrefix;
  }
  public void setFilters(List<WorkloadCaptureFilter> filters)
  {
    this.filters = filters;
  }
  public List<WorkloadCaptureFilter> getFilters()
  {
    return filters;
  }
  public void setWorkloadCaptureTypeDetails(WorkloadCaptureTypeDetails workloadCaptureTypeDetails)
  {
    this.workloadCaptureTypeDetails = workloadCaptureTypeDetails;
  }
  public WorkloadCaptureTypeDetails getWorkloadCaptureTypeDetails()
  {
    return workloadCaptureTypeDetails;
  }
  
  /**
   * First prepares the prefix with PerfUtils.prepNameForSQL, then passes that result through
   * PerfUtils.escapeQuote.
   */
  @JsonIgnore
  public String getSqlTuningSetPrefixForSql() {
    String name = PerfUtils.prepNameForSQL(getSqlTuningSetPrefix());
    
    return PerfUtils.escapeQuote(name);
  }
  
  public void validate() throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
    // A null filter list is skipped and an empty list passes.
    if (filters != null) {
      for (WorkloadCaptureFilter filter : filters) {
        filter.validate();
      }
    }
    // The type details must be set before validate is called, because a null value here throws a
    // NullPointerException.
    workloadCaptureTypeDetails.validate();
  }
  
}
