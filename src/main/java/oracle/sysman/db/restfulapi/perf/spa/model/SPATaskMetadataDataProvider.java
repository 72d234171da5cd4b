/*
 * Builds the SPA lookup lists a client needs to create tasks, trials and comparisons. Task types,
 * statuses and execution types come only from enum constants, with display names taken from the
 * SPIAMsg resource bundle for the caller's locale. Metrics are filtered by visibility, target
 * kind, the target database version and an optional execution type. Parameter definitions are read
 * from dba_advisor_def_parameters on the target. Only listMetrics and listExecParams open a
 * connection, and each releases it in a finally block. Every list method logs its elapsed
 * milliseconds and result count when debug logging is on.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskStatus;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecParamSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecTypeSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAMetricSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAStatusSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskTypeSummary;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * class <SPATaskMetadataDataProvider> This class defines generic
 * methods to operate SPA Task Type and metadata related operations.
 */

public class SPATaskMetadataDataProvider extends SPABaseDataProvider {
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SPATaskMetadataDataProvider.class);

  /**
   * Retrieve all SPA task types
   * @param targetCreds
   * @param targetDetails
   * @return list of task types
   */
  public static List<SPATaskTypeSummary> listTaskTypes(DbTargetAuth.Creds targetCreds, TargetDetails targetDetails) {
    long startTime = System.nanoTime();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
    // A target counts as autonomous only when its type is in PerfConstants.adbTargetTypes; this
    // flag decides both which task types pass the filter and which execution-type map is reported.
    boolean isAutoDb = PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType());
    // A type is kept when it is valid for the kind of target in hand, so a type valid for both
    // kinds appears either way. rb.getString throws MissingResourceException if a type's NLS id
    // has no entry in the bundle.
    List<SPATaskTypeSummary> taskTypes = Stream.of(TaskType.values())
        .filter(type -> (!isAutoDb && type.isValidForOnPrem()) || (isAutoDb && type.isValidForAutoDb()))
        .map(type -> new SPATaskTypeSummary(
            type.getValue(),
            rb.getString(type.getNLSId()),
            type.isQuickCheck(),
            isAutoDb
               ? getExecTypeNames(type.getAutoDbExecTypeNames())
               : getExecTypeNames(type.getOnPremExecTypeNames())))
        .collect(Collectors.toList());
    if (s_log.isDebugEnabled()) {
      // endTime holds elapsed nanoseconds, not a clock time; toMillis truncates, so 2,700,000 ns
      // is logged as 2 ms.
      long endTime = System.nanoTime() - startTime;
      s_log.debug(MessageFormat.format(
          "[PERF] [SPA [{0}]] listTaskTypes time(ms):{1}, retrieved:{2}",
          targetDetails.getTargetGuid(),
          String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
          String.valueOf(taskTypes != null ? taskTypes.size() : 0)));
    }
    return taskTypes;
  }

  /**
   * Retrieve all SPA task statuses
   * @param targetCreds
   * @param targetDetails
   * @return list of statuses
   */
  public static List<SPAStatusSummary> listStatuses(DbTargetAuth.Creds targetCreds, TargetDetails targetDetails) {
    long startTime = System.nanoTime();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
    // One summary per TaskStatus constant, in declaration order, with no filtering by target.
    List<SPAStatusSummary> statuses = Stream.of(TaskStatus.values())
        .map(status -> new SPAStatusSummary(status.getValue(), rb.getString(status.getNLSId())))
        .collect(Collectors.toList());
    if (s_log.isDebugEnabled()) {
      long endTime = System.nanoTime() - startTime;
      s_log.debug(MessageFormat.format(
          "[PERF] [SPA [{0}]] listStatuses time(ms):{1}, retrieved:{2}",
          targetDetails.getTargetGuid(),
          String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
          String.valueOf(statuses != null ? statuses.size() : 0)));
    }
    return statuses;
  }

  /**
   * Retrieve all SPA Metrics
   * @param targetCreds
   * @param targetDetails
   * @param execType
   * @return list of metrics
   */
  public static List<SPAMetricSummary> listMetrics(DbTargetAuth.Creds targetCreds, TargetDetails targetDetails, ExecutionType execType) throws Exception {
    long startTime = System.nanoTime();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
    List<SPAMetricSummary> metrics = new ArrayList<SPAMetricSummary>();
    boolean isAutoDb = PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType());
    EMConnection targetConn = null;
    try {
      // The connection is used only to compare the target's database version against each metric's
      // initial version.
      targetConn = PerfUtils.getConnection(targetCreds);
      for (ComparisonMetric cmetric : ComparisonMetric.values()) {
        // Checks run in this order: hidden metrics, then metrics unsupported on autonomous
        // targets, then the version check, then the execution type.
        if (!cmetric.isVisible()) {
          continue;
        }
        // skip metrics not supported on autonomous databases
        if ((isAutoDb && !cmetric.isValidForAutoDb())) {
          continue;
        }
        // check target database version
        if (cmetric.getInitialDbVersion() != null) {
          // A null initial version means the metric has no version floor; otherwise the metric is
          // listed only when the target's version is equal or higher.
          if (!targetConn.isVersionEqualOrHigher(cmetric.getInitialDbVersion())) {
            continue;
          }
        }
        // check execution type
        if(execType != null){
          if(!((execType == ExecutionType.TEST_EXECUTE && cmetric.isValidForTestExecute()) ||
              (execType == ExecutionType.EXPLAIN_PLAN && cmetric.isValidForExplainPlan()) ||
              (execType == ExecutionType.CONVERT_SQLSET && cmetric.isValidForConvertSQLSet()) ||
              (execType == ExecutionType.HYBRID && cmetric.isValidForHybrid()))){
            continue;
          }
        }
        SPAMetricSummary metric = new SPAMetricSummary();
        metric.setName(cmetric.getValue());
        metric.setDisplayName(rb.getString(cmetric.getNLSId()));
        metric.setIsValidForTestExecute(cmetric.isValidForTestExecute());
        metric.setIsValidForExplainPlan(cmetric.isValidForExplainPlan());
        metric.setIsValidForConvertSQLSet(cmetric.isValidForConvertSQLSet());
        metric.setIsValidForHybrid(cmetric.isValidForHybrid());
        metrics.add(metric);
      }
    }
    finally {
      // Closing in finally releases the connection even when the version check or a bundle lookup
      // throws.
      PerfUtils.closeConnection(targetConn);
    }
    if (s_log.isDebugEnabled()) {
      long endTime = System.nanoTime() - startTime;
      s_log.debug(MessageFormat.format(
          "[PERF] [SPA [{0}]] listMetrics time(ms):{1}, retrieved:{2}",
          targetDetails.getTargetGuid(),
          String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
          String.valueOf(metrics != null ? metrics.size() : 0)));
    }
    return metrics;
  }

  /**
   * Retrieve all SPA execution types
   * @param targetCreds
   * @param targetDetails
   * @return list of execution types
   */
  public static List<SPAExecTypeSummary> listExecTypes(DbTargetAuth.Creds targetCreds, TargetDetails targetDetails) {
    long startTime = System.nanoTime();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
    // One summary per ExecutionType constant, in declaration order; as with statuses, no
    // connection is opened.
    List<SPAExecTypeSummary> execTypes = Stream.of(ExecutionType.values())
        .map(execType -> new SPAExecTypeSummary(execType.getValue(), rb.getString(execType.getNLSId())))
        .collect(Collectors.toList());
    if (s_log.isDebugEnabled()) {
      long endTime = System.nanoTime() - startTime;
      s_log.debug(MessageFormat.format(
          "[PERF] [SPA [{0}]] listExecTypes time(ms):{1}, retrieved:{2}",
          targetDetails.getTargetGuid(),
          String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
          String.valueOf(execTypes != null ? execTypes.size() : 0)));
    }
    return execTypes;
  }

  /**
   * Retrieve all SPA Execution parameter definitions including trial and comparison parameters
   * @param targetCreds
   * @param targetDetails
   * @return execution parameter definitions
   */
  public static List<SPAExecParamSummary> listExecParams(DbTargetAuth.Creds targetCreds, TargetDetails targetDetails) throws Exception {
    long startTime = System.nanoTime();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
    List<SPAExecParamSummary> execParams = new ArrayList<SPAExecParamSummary>();
    EMConnection targetConn = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      targetConn = PerfUtils.getConnection(targetCreds);
      // Column 3 replaces an 'UNUSED' default with '300' only for LOCAL_TIME_LIMIT; other UNUSED
      // values pass through unchanged. Column 5 is 1 when the name is in the comparison list and 0
      // otherwise. The text matches SPATaskMetadataSQLList.SELECT_EXEC_PARAMETERS.
      stmt = targetConn.prepareStatement(
          "SELECT p.parameter_name, "
          +"p.parameter_type, "
          +"CASE p.parameter_value WHEN 'UNUSED' THEN CASE p.parameter_name WHEN 'LOCAL_TIME_LIMIT' THEN '300' ELSE p.parameter_value END "
          +"ELSE p.parameter_value END, "
          +"p.description, "
          +"CASE WHEN EXISTS (SELECT 1 FROM DUAL WHERE p.parameter_name IN ("+SPATaskMetadataSQLList.comparisonParameters+")) THEN 1 "
          +"ELSE 0 END AS isCompareParameter "
          +"FROM dba_advisor_def_parameters p "
          +"WHERE p.advisor_name = 'SQL Performance Analyzer' "
          +"AND p.parameter_name IN ("+SPATaskMetadataSQLList.trialParameters+","+SPATaskMetadataSQLList.comparisonParameters+")"
      );
      rs = stmt.executeQuery();
      while (rs.next()) {
        String iname = rs.getString(1);
        String type = rs.getString(2);
        String value = rs.getString(3);
        String description = rs.getString(4);
        // JDBC getBoolean maps the 1/0 from the isCompareParameter column to true/false.
        boolean isComparisonParam = rs.getBoolean(5);
        SPAExecParamSummary param = new SPAExecParamSummary();
        // The raw parameter name doubles as the bundle key, so a name with no bundle entry makes
        // the whole call throw.
        param.setDisplayName(rb.getString(iname));
        param.setName(iname);
        param.setType(type);
        param.setValue(value);
        param.setDescription(description);
        param.setIsValidForComparison(isComparisonParam);
        // The two flags are always opposite, because the query's IN list holds only trial and
        // comparison names: COMPARE_RESULTSET yields comparison true, trial false.
        param.setIsValidForTrial(!isComparisonParam);
        // showByDefault holds unquoted names, so it matches the raw parameter_name read from the
        // row.
        param.setIsShowByDefault(SPATaskMetadataSQLList.showByDefault.contains(iname));
        execParams.add(param);
      }
    }
    finally{
      // The statement and result set are closed before the connection they belong to.
      JDBCUtil.close(stmt, rs);
      PerfUtils.closeConnection(targetConn);
    }
    if (s_log.isDebugEnabled()) {
      long endTime = System.nanoTime() - startTime;
      s_log.debug(MessageFormat.format(
          "[PERF] [SPA [{0}]] listExecParams, time(ms):{1}, retrieved:{2}",
          targetDetails.getTargetGuid(),
          String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
          String.valueOf(execParams != null ? execParams.size() : 0)));
    }
    return execParams;
  }

  // Get value of execution types
  private static Map<String, Set<String>> getExecTypeNames(Map<ExecutionType, Set<ExecutionType>> execTypesEnum) {
    // A null map passes through as null, so the task type summary gets no execution-type names for
    // that target kind.
    if (execTypesEnum == null) {
      return null;
    }
    // Each enum key and each enum in its set is replaced by its getValue string; a map
    // {TEST_EXECUTE -> {EXPLAIN_PLAN, HYBRID}} becomes those constants' value strings with the
    // same shape. Collectors.toMap throws IllegalStateException if two keys yield the same string.
    return execTypesEnum.entrySet().stream()
        .collect(Collectors.toMap(e1 -> e1.getKey().getValue(),
            e1 -> e1.getValue().stream().map(e2 -> e2.getValue()).collect(Collectors.toSet())));
  }
}
