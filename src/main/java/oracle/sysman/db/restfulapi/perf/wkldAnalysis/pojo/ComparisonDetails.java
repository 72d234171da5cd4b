/*
 * Says how a workload analysis compares executions: a required set of metric names and an optional
 * change threshold. validate checks that each metric name maps to a comparison metric allowed
 * between two SQL tuning set conversion executions.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ComparisonDetails {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ComparisonDetails.class);

  Set<String> metricNames;
  Integer changeThreshold;

  public void setMetricNames(Set<String> metricNames) {
    this.metricNames = metricNames;
  }

  public Set<String> getMetricNames() {
    return metricNames;
  }

  public void setChangeThreshold(Integer changeThreshold) {
    this.changeThreshold = changeThreshold;
  }

  public Integer getChangeThreshold() {
    return changeThreshold;
  }

  public void validate() throws IllegalArgumentException {
    PerfUtils.validateRequiredParameter("metricNames", metricNames);
    // Each metric must be valid for comparing SQL Tuning Set executions
    for (String metricName: metricNames) {
      ComparisonMetric metric = ComparisonMetric.fromInternalValue(metricName);
      // Both execution types are CONVERT_SQLSET, so the check covers comparing one SQL tuning set
      // conversion with another.
      SPAUtils.validateComparisonMetric(metric, ExecutionType.CONVERT_SQLSET, ExecutionType.CONVERT_SQLSET); 
    }
    PerfUtils.validateOptionalIntegerParameter("changeThreshold", changeThreshold, true);
  }
}
