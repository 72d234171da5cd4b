/*
 * Builds the metadata lists a workload analysis client needs: resource consumer groups read from
 * the target database, metrics adapted from the SPA metric list for the CONVERT_SQLSET execution
 * type, filter fields with localized operators taken from CaptureFilter.Field, and sort fields
 * taken from CaptureSortField. Each static method opens a target connection from the given
 * credentials, builds its list, and closes the connection in a finally block. When debug logging
 * is on, it then logs the elapsed milliseconds and the item count, keyed by the target GUID. Calls
 * share only the logger, so they can be made in any order.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskMetadataDataProvider;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAMetricSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.CaptureFilter;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.CaptureSortField;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.FilterOperator;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisConsumerGroupSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisFilterFieldSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisMetricSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisSortFieldSummary;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class WorkloadAnalysisTaskMetadataDataProvider {

	  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(WorkloadAnalysisTaskMetadataDataProvider.class);

	  /**
	   * Gets the list of resource consumer groups, excluding pending ones and OTHER_GROUPS
	   */
	  public static List<WorkloadAnalysisConsumerGroupSummary> listConsumerGroups(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails) throws Exception {
	    // The clock starts before the connection is opened, so the logged time includes connecting
	    // and closing as well as the query.
	    long startTime = System.nanoTime();
	    List<WorkloadAnalysisConsumerGroupSummary> rsrcGroups = new ArrayList<WorkloadAnalysisConsumerGroupSummary>();

	    // These are declared outside the try so the finally block can reach them whichever step
	    // failed; any that were never assigned stay null there.
	    EMConnection targetConn = null;
	    ResultSet rs = null;
	    PreparedStatement stmt = null;

	    try {
	      targetConn = PerfUtils.getConnection(dbTargetCreds);

	      // The query keeps only non-pending groups other than OTHER_GROUPS and sorts them by
	      // name, so the list is returned in that order with no sorting here.
	      stmt = targetConn.prepareStatement(WorkloadAnalysisTaskMetadataSQLList.SELECT_RSRC_CONSUMER_GROUPS);

	      rs = stmt.executeQuery();
	      while (rs.next()) {
	        WorkloadAnalysisConsumerGroupSummary rsrcGroup = new WorkloadAnalysisConsumerGroupSummary();

	        // Column positions follow the SELECT list: 1 is the group name and 2 its comments, so
	        // reordering the query's columns would swap these fields.
	        rsrcGroup.setName(rs.getString(1));
	        rsrcGroup.setDescription(rs.getString(2));

	        rsrcGroups.add(rsrcGroup);
	      }

	    } finally {
	      // The statement and result set are released before the connection they belong to.
	      JDBCUtil.close(stmt, rs);
	      PerfUtils.closeConnection(targetConn);
	    }

	    // The guard skips building the message and reading the clock when debug output would be
	    // discarded.
	    if (s_log.isDebugEnabled()) {
	      long endTime = System.nanoTime() - startTime;
	      // The nanosecond span is truncated to whole milliseconds, so 2,999,999 ns logs as 2.
	      // Numbers go through String.valueOf because MessageFormat would otherwise apply locale
	      // grouping, printing 1234 as 1,234.
	      s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listConsumerGroups, time(ms):{1}, retrieved:{2}", //$NON-NLS-1$
	          targetDetails.getTargetGuid(),
	          String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
	          String.valueOf(rsrcGroups != null ? rsrcGroups.size() : 0)));
	    }

	    return rsrcGroups;
	  }

	  /**
	   * Gets the list of metrics
	   */
	  public static List<WorkloadAnalysisMetricSummary> listMetrics(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails) throws Exception {
	    long startTime = System.nanoTime();
	    List<WorkloadAnalysisMetricSummary> wkldAnalysisMetrics = new ArrayList<WorkloadAnalysisMetricSummary>();

	    EMConnection targetConn = null;

	    try {
	      targetConn = PerfUtils.getConnection(dbTargetCreds);

	      // Only the name and display name of each SPA metric are carried over. If this call
	      // throws, the exception propagates after the finally block closes the connection.
	      List<SPAMetricSummary> spaMetrics = SPATaskMetadataDataProvider.listMetrics(dbTargetCreds, targetDetails, ExecutionType.CONVERT_SQLSET);

	      wkldAnalysisMetrics = spaMetrics.stream()
	          .map(m -> new WorkloadAnalysisMetricSummary(m.getName(), m.getDisplayName()))
	          .collect(Collectors.toList());
	    } finally {
	      PerfUtils.closeConnection(targetConn);
	    }

	    if (s_log.isDebugEnabled()) {
	      long endTime = System.nanoTime() - startTime;
	      s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listMetrics time(ms):{1}, retrieved:{2}", //$NON-NLS-1$
	          targetDetails.getTargetGuid(),
	          String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
	          String.valueOf(wkldAnalysisMetrics != null ? wkldAnalysisMetrics.size() : 0)));
	    }

	    return wkldAnalysisMetrics;
	  }

	  /**
	   * Gets the list of filter fields
	   */
	  public static List<WorkloadAnalysisFilterFieldSummary> listFilterFields(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails) throws Exception {
	    long startTime = System.nanoTime();

	    // Labels come from the resource bundle for the caller's execution locale. ResourceBundle
	    // throws MissingResourceException if the bundle or a key is absent.
	    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
	    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), locale);

	    List<WorkloadAnalysisFilterFieldSummary> filterFields = new ArrayList<WorkloadAnalysisFilterFieldSummary>();

	    EMConnection targetConn = null;

	    try {
	      targetConn = PerfUtils.getConnection(dbTargetCreds);

	      // One summary is built per Field constant, in declaration order. Each allowed operator
	      // becomes a FilterOperator flagged true only when it is that field's default. For
	      // example, SQL_ID yields eight operators, with EQUAL_IGNORE_CASE flagged. Operator order
	      // follows HashSet iteration, not the order written in Field.
	      filterFields = Stream.of(CaptureFilter.Field.values())
	          .map(f -> new WorkloadAnalysisFilterFieldSummary(
	              f.name(),
	              rb.getString(f.getNLSId()),
	              f.getValidOps().stream().map(o -> new FilterOperator(o.name(), rb.getString(o.getNLSId()), o == f.getDefaultOp())).collect(Collectors.toList())))
	          .collect(Collectors.toList());
	    } finally {
	      PerfUtils.closeConnection(targetConn);
	    }

	    if (s_log.isDebugEnabled()) {
	      long endTime = System.nanoTime() - startTime;
	      s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listFilterFields time(ms):{1}, retrieved:{2}", //$NON-NLS-1$
	          targetDetails.getTargetGuid(),
	          String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
	          String.valueOf(filterFields != null ? filterFields.size() : 0)));
	    }

	    return filterFields;
	  }

	  /**
	   * Gets the list of sort fields
	   */
	  public static List<WorkloadAnalysisSortFieldSummary> listSortFields(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails) throws Exception {
	    long startTime = System.nanoTime();
	    List<WorkloadAnalysisSortFieldSummary> sortFields = new ArrayList<WorkloadAnalysisSortFieldSummary>();

	    EMConnection targetConn = null;

	    try {
	      targetConn = PerfUtils.getConnection(dbTargetCreds);

	      // One summary is built per CaptureSortField constant, in declaration order. It carries
	      // only the constant name, so unlike filter fields no bundle lookup happens here.
	      sortFields = Stream.of(CaptureSortField.values())
	          .map(f -> new WorkloadAnalysisSortFieldSummary(f.name()))
	          .collect(Collectors.toList());
	    } finally {
	      PerfUtils.closeConnection(targetConn);
	    }

	    if (s_log.isDebugEnabled()) {
	      long endTime = System.nanoTime() - startTime;
	      s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listSortFields time(ms):{1}, retrieved:{2}", //$NON-NLS-1$
	          targetDetails.getTargetGuid(),
	          String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
	          String.valueOf(sortFields != null ? sortFields.size() : 0)));
	    }

	    return sortFields;
	  }

	}
