/*
 * Runs health checks for one analytic and returns them as GefHealthCheck rows carrying a localized
 * name, output, result and suggested action. runGefDiagnosis first loads the analytic's primary
 * extractors and its other extractors, then dispatches on the action string. INIT returns six
 * placeholder rows marked as running, each tagged with the DIAG_ACTION that runs just that check;
 * any other action runs one real check and returns a one-element list. The checks use the caller's
 * connection with statements from GefSQLList or helpers in GefUtils, close only their own
 * statements and result sets, and catch and log their own errors outside initialize mode, so a
 * failed check still yields a row.
 */
package oracle.sysman.db.gefcore.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefHealthCheck;
import oracle.sysman.db.gefcore.pojo.bean.integ.AnalyticTypeExtract;
import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * All members are static; runGefDiagnosis is the only public entry point, and every check method
 * is private.
 */
public class GefDiagnosticUtils
{
  /**
   * This is the shared logger; each failure in this class is logged at severe level and then
   * swallowed.
   */
  private static final Logger s_log = Logger.getLogger(GefDiagnosticUtils.class);

  /**
   * The constant names double as the diagAction strings that callers pass in, and Enum.valueOf
   * matches them exactly and case-sensitively, so renaming one breaks the tags already handed out
   * on INIT rows.
   */
  private enum DIAG_ACTION {
    INIT,
    OCI_CONNECT,
    SRC_EM_AVAIL,
    SRC_EM_ETL,
    PRI_EXT_JOB,
    OTH_EXT_JOB,
    ETL_ERROR
  };

  /**
   * Failures end in the catch below instead of escaping to the caller: an unknown or null
   * diagAction, a failed analytic lookup, or a check that throws.
   */
  static public ArrayList<GefHealthCheck> runGefDiagnosis(
      Connection conn, String analyticId, String diagAction) throws Exception {

    ArrayList<GefHealthCheck> allHealthChecks = new ArrayList<GefHealthCheck>();
    ArrayList<AnalyticTypeExtract> primaryExtractors = new ArrayList<AnalyticTypeExtract>();
    ArrayList<GefAnalytics> otherExtractors = new ArrayList<GefAnalytics>();
    try {
      GefAnalytics analyticsDetail =
        GefDbApi.getAnalyticInfo(conn, analyticId);
      // Both lookups run for every action, including INIT; what they find is passed on to the
      // check methods.
      primaryExtractors = analyticsDetail.getAnalyticTypeExtract();
      // A size above zero means at least one primary extractor exists, which decides whether
      // checkPriExtJobRunning runs a real scheduling check or returns a not-applicable row.
      boolean primaryExtractorExist = primaryExtractors.size() > 0;

      // This list is loaded here rather than inside checkOthExtJobRunning, so it is fetched even
      // when the action does not need it.
      otherExtractors = GefDbApi.getOtherExtractorInfo(conn, analyticId);

      // valueOf throws IllegalArgumentException for a name that is not a constant and
      // NullPointerException for null, and both land in the catch, which returns the still-empty
      // list.
      switch (DIAG_ACTION.valueOf(diagAction)) {
      case OCI_CONNECT:
        GefHealthCheck ociConnect = new GefHealthCheck();
        ociConnect = ociConnectivity(conn, analyticId, false);
        allHealthChecks.add(ociConnect);
        break;

      case SRC_EM_AVAIL:
        GefHealthCheck srcAvailSum = new GefHealthCheck();
        srcAvailSum = sourceEMAvailSummary(conn, analyticId, false);
        allHealthChecks.add(srcAvailSum);
        break;

      case SRC_EM_ETL:
        GefHealthCheck srcETLSum = new GefHealthCheck();
        srcETLSum = sourceETLSummary(conn, analyticId, false);
        allHealthChecks.add(srcETLSum);
        break;

      case PRI_EXT_JOB:
        GefHealthCheck priExtractor = new GefHealthCheck();
        priExtractor = checkPriExtJobRunning(conn, analyticId, primaryExtractorExist, false);
        allHealthChecks.add(priExtractor);
        break;

      case OTH_EXT_JOB:
        GefHealthCheck othExtractor = new GefHealthCheck();
        othExtractor = checkOthExtJobRunning(conn, otherExtractors, false);
        allHealthChecks.add(othExtractor);
        break;

      case ETL_ERROR:
        GefHealthCheck etlErrors = new GefHealthCheck();
        etlErrors = getETLErrors(conn, analyticId, false);
        allHealthChecks.add(etlErrors);
        break;

      // The six rows are added in a fixed order, one per check, and each row carries the diag
      // action that, when passed back in as diagAction, runs that check alone.
      case INIT:
        // initialize the health check rows
        allHealthChecks.add(ociConnectivity(conn, analyticId, true));
        allHealthChecks.add(sourceEMAvailSummary(conn, analyticId, true));
        allHealthChecks.add(sourceETLSummary(conn, analyticId, true));
        allHealthChecks.add(checkPriExtJobRunning(conn, analyticId, primaryExtractorExist, true));
        allHealthChecks.add(checkOthExtJobRunning(conn, otherExtractors, true));
        allHealthChecks.add(getETLErrors(conn, analyticId, true));
        break;

      default:
        break;

      }


      return allHealthChecks;

    }
    catch (Exception e) {
      // The message is passed as an argument, so it is never read as a format string.
      s_log.severe(String.format("Error in GefDiagnosticUtils.runGefDiagnosis. %s",
                               e.getMessage()));
      // For INIT, a check can throw before its row is added only when a bundle key is missing,
      // because the initialize branches sit outside the checks' try blocks; the list then holds
      // the rows added so far.
      return allHealthChecks;
    }

  }

  /**
   * A "Ok:…" response gives a complete row. Any other response with a ':' gives an error row
   * showing the text after the first colon. A response with no colon at all gives a warning row.
   */
  private static GefHealthCheck ociConnectivity(Connection conn, String analyticId,
                                                boolean initialize) throws Exception {
    GefHealthCheck ociConnect = new GefHealthCheck();
    // The bundle is looked up on every call using the client locale, and getString throws
    // MissingResourceException for any key that is absent.
    ResourceBundle m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName(),
                                                             NLSUtil.getClientLocale());

    // Initialize mode skips the real test and returns a row whose output and result both read
    // RUNNING and whose diag action is OCI_CONNECT.
    if (initialize){
      ociConnect.setHealthCheckName(m_configBundle.getString("OCI_CONNECTIVITY"));
      ociConnect.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
      ociConnect.setHealthCheckResult(m_configBundle.getString("RUNNING"));
      ociConnect.setSuggestedUsrAction("-");
      ociConnect.setDiagAction(DIAG_ACTION.OCI_CONNECT.toString());

      return ociConnect;
    }

    try {
      ociConnect.setHealthCheckName(m_configBundle.getString("OCI_CONNECTIVITY"));
      // The split stops at the first colon, so an error text that itself holds a colon is kept
      // whole.
      String[] response = GefUtils.testAnalyticOCICred(conn, analyticId).split(":", 2);

      // Traced examples: "Ok:x" splits into "Ok" and "x" and gives output "Ok"; "Failed:key:bad"
      // gives output "key:bad"; "Unknown" gives a single part and therefore a warning.
      if (response.length == 2) {
        // The comparison is exact and case-sensitive, so a response starting "OK:" or " Ok:" falls
        // into the error branch.
        if (response[0].equals("Ok")) {
          ociConnect.setHealthCheckOutput("Ok");
          ociConnect.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
        }
        else {
          ociConnect.setHealthCheckOutput(response[1]);
          ociConnect.setHealthCheckResult(m_configBundle.getString("ERROR"));
          ociConnect.setSuggestedUsrAction(m_configBundle.getString("OCI_USER_ACTION"));
        }
      }
      else {
        ociConnect.setHealthCheckOutput(m_configBundle.getString("UNABLE_TO_DETERMINE"));
        ociConnect.setHealthCheckResult(m_configBundle.getString("WARNING"));
      }
      return ociConnect;
    }
    catch (Exception e) {
      // If the test throws, the returned row has only its name set, because the name is assigned
      // before the call.
      s_log.severe(String.format("Error in GefDiagnosticUtils.ociConnectivity. %s",
                               e.getMessage()));
      return ociConnect;
    }

  }

  /**
   * Builds one row that summarizes the analytic's sources by status, with one "status (count)"
   * pair for each row returned by SRC_AVAIL_SUMMARY.
   */
  private static GefHealthCheck sourceEMAvailSummary(Connection conn, String analyticId,
                                                     boolean initialize) throws SQLException {
    GefHealthCheck sourceEMAvailSum = new GefHealthCheck();
    ResourceBundle m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName(),
                                                             NLSUtil.getClientLocale());

    if (initialize){
      sourceEMAvailSum.setHealthCheckName(m_configBundle.getString("SOURCE_AVAIL_SUMMARY"));
      sourceEMAvailSum.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
      sourceEMAvailSum.setHealthCheckResult(m_configBundle.getString("RUNNING"));
      sourceEMAvailSum.setSuggestedUsrAction("-");
      sourceEMAvailSum.setDiagAction(DIAG_ACTION.SRC_EM_AVAIL.toString());

      return sourceEMAvailSum;
    }

    ResultSet rs = null;
    PreparedStatement pstmt = null;
    StringBuilder outcome = new StringBuilder();

    try {
      pstmt = conn.prepareStatement(GefSQLList.SRC_AVAIL_SUMMARY);
      // The analytic id is bound as parameter 1 of the query.
      pstmt.setString(1, analyticId);

      rs = pstmt.executeQuery();
      // Rows (A, 3) and (B, 1) build "A (3) B (1) ", with every pair followed by a space,
      // including the last; a query that returns no rows leaves the output empty, yet the result
      // still reads COMPLETE.
      while (rs.next()) {
        outcome.append(rs.getString("status") + " ");
        outcome.append("(" + rs.getString("status_cnt") + ") ");
      }

      sourceEMAvailSum.setHealthCheckName(m_configBundle.getString("SOURCE_AVAIL_SUMMARY"));
      sourceEMAvailSum.setHealthCheckOutput(outcome.toString());
      sourceEMAvailSum.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
      // The suggested action is set whatever statuses came back, since the code does not inspect
      // them.
      sourceEMAvailSum.setSuggestedUsrAction(m_configBundle.getString("SOURCE_USER_ACTION"));

    }
    catch (Exception e) {
      // On a query failure, the row comes back with no name, output or result, because those
      // setters run only after the loop.
      s_log.severe(String.format("Error in GefDiagnosticUtils.sourceEMAvailSummary. %s",
                                 e.getMessage()));
    }
    finally {
        // JDBCUtil.close runs on both the success and the failure path; the connection is not
        // passed to it, so it stays with the caller.
        JDBCUtil.close(pstmt, rs);
    }

    return sourceEMAvailSum;
  }

  /**
   * This follows the same shape as sourceEMAvailSummary but reads the etl_status and status_count
   * columns of SRC_ETL_SUMMARY.
   */
  private static GefHealthCheck sourceETLSummary(Connection conn, String analyticId,
                                                 boolean initialize) throws SQLException {
    GefHealthCheck sourceETLSum = new GefHealthCheck();
    ResourceBundle m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName(),
                                                             NLSUtil.getClientLocale());
    if (initialize){
      sourceETLSum.setHealthCheckName(m_configBundle.getString("SOURCE_ETL_STA_SUMMARY"));
      sourceETLSum.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
      sourceETLSum.setHealthCheckResult(m_configBundle.getString("RUNNING"));
      sourceETLSum.setSuggestedUsrAction("-");
      sourceETLSum.setDiagAction(DIAG_ACTION.SRC_EM_ETL.toString());

      return sourceETLSum;

    }

    ResultSet rs = null;
    PreparedStatement pstmt = null;
    StringBuilder outcome = new StringBuilder();

    try {
      pstmt = conn.prepareStatement(GefSQLList.SRC_ETL_SUMMARY);
      pstmt.setString(1, analyticId);

      rs = pstmt.executeQuery();
      // Each row appends "status (count) ", and an empty result still gives a COMPLETE row with
      // empty output.
      while (rs.next()) {
        outcome.append(rs.getString("etl_status") + " ");
        outcome.append("(" + rs.getString("status_count") + ") ");
      }

      sourceETLSum.setHealthCheckName(m_configBundle.getString("SOURCE_ETL_STA_SUMMARY"));
      sourceETLSum.setHealthCheckOutput(outcome.toString());
      sourceETLSum.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
      sourceETLSum.setSuggestedUsrAction(m_configBundle.getString("SOURCE_USER_ACTION"));

    }
    catch (Exception e) {
      // As in sourceEMAvailSummary, a failure leaves the row without a name, because the name is
      // set only after the query.
      s_log.severe(String.format("Error in GefDiagnosticUtils.sourceETLSummary. %s",
                                 e.getMessage()));
    }
    finally {
        JDBCUtil.close(pstmt, rs);
    }
    return sourceETLSum;
  }

/**
 * primaryExtractorExist comes from runGefDiagnosis in the same call. Without any
 * primary extractor the result is "not applicable" and counts as complete.
 */
private static GefHealthCheck checkPriExtJobRunning(Connection conn, String analyticId,
                                                    boolean primaryExtractorExist,
                                                    boolean initialize) throws SQLException {
   
	  
    GefHealthCheck priExtScheduled = new GefHealthCheck();
    ResourceBundle m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName(),
                                                             NLSUtil.getClientLocale());
    // Initialize mode returns the placeholder tagged PRI_EXT_JOB without touching the database.
    if (initialize){
      priExtScheduled.setHealthCheckName(m_configBundle.getString("ETL_JOB_STATUS"));
      priExtScheduled.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
      priExtScheduled.setHealthCheckResult(m_configBundle.getString("RUNNING"));
      priExtScheduled.setSuggestedUsrAction("-");
      priExtScheduled.setDiagAction(DIAG_ACTION.PRI_EXT_JOB.toString());

      return priExtScheduled;
      }

    ResultSet rs = null;
    PreparedStatement pstmt = null;

    try {
      if (primaryExtractorExist) {
        // The helper returns a count, and any value above zero counts as scheduled, so 1 and 5
        // both give a complete row while 0 gives a warning with JOB_USER_ACTION.
        Integer jobScheduled = GefUtils.primaryExtractorScheduled(conn, analyticId);

        priExtScheduled.setHealthCheckName(m_configBundle.getString("ETL_JOB_STATUS"));
        if (jobScheduled > 0) {
          priExtScheduled.setHealthCheckOutput(m_configBundle.getString("SCHEDULED"));
          priExtScheduled.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
        } else {
          priExtScheduled.setHealthCheckOutput(m_configBundle.getString("NOT_SCHEDULED"));
          priExtScheduled.setHealthCheckResult(m_configBundle.getString("WARNING"));
          priExtScheduled.setSuggestedUsrAction(m_configBundle.getString("JOB_USER_ACTION"));
        }
      }
      else{
        priExtScheduled.setHealthCheckName(m_configBundle.getString("ETL_JOB_STATUS"));
        priExtScheduled.setHealthCheckOutput(m_configBundle.getString("NOT_APPLICABLE"));
        priExtScheduled.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
        priExtScheduled.setSuggestedUsrAction(m_configBundle.getString("NONE"));
      }
    }
    catch (Exception e) {
      // A failure in the helper is logged and leaves a row with no name, output or result, because
      // the name is set after the call.
      s_log.severe(String.format("Error in GefDiagnosticUtils.checkPriExtJobRunning. %s",
                                 e.getMessage()));
    }
    finally {
        JDBCUtil.close(pstmt, rs);
    }
    return priExtScheduled;
  }

  /**
   * Checks every analytic in otherExtractors with the same scheduling helper used for the primary
   * check, and reports one combined row.
   */
  private static GefHealthCheck checkOthExtJobRunning(Connection conn,
                                                      ArrayList<GefAnalytics> otherExtractors,
                                                      boolean initialize) throws SQLException {

    GefHealthCheck OthExtScheduled = new GefHealthCheck();
    ResourceBundle m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName(),
                                                             NLSUtil.getClientLocale());
    if (initialize){
      OthExtScheduled.setHealthCheckName(m_configBundle.getString("OTH_EXTRACTOR_JOB_STATUS"));
      OthExtScheduled.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
      OthExtScheduled.setHealthCheckResult(m_configBundle.getString("RUNNING"));
      OthExtScheduled.setSuggestedUsrAction("-");
      OthExtScheduled.setDiagAction(DIAG_ACTION.OTH_EXT_JOB.toString());

      return OthExtScheduled;
      }

    // With an empty list, the loop is skipped and the not-applicable branch runs, so this starting
    // value never decides the outcome there.
    Integer othExtJobScheduled = 0;
    try {
      if (otherExtractors.size() > 0) {
        // The loop stops at the first analytic with a zero count, so one unscheduled analytic
        // turns the whole row into a warning: counts 2, 0, 5 stop at the second entry and warn,
        // while counts 2, 4 end on 4 and give a complete row.
        for (GefAnalytics ga : otherExtractors) {
          othExtJobScheduled = GefUtils.primaryExtractorScheduled(conn, ga.getAnalyticId());
          if (othExtJobScheduled == 0)
            break;
        }
        OthExtScheduled.setHealthCheckName(m_configBundle.getString("OTH_EXTRACTOR_JOB_STATUS"));
        if (othExtJobScheduled > 0) {
          OthExtScheduled.setHealthCheckOutput(m_configBundle.getString("SCHEDULED"));
          OthExtScheduled.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
        } else {
          OthExtScheduled.setHealthCheckOutput(m_configBundle.getString("NOT_SCHEDULED"));
          OthExtScheduled.setHealthCheckResult(m_configBundle.getString("WARNING"));
          OthExtScheduled.setSuggestedUsrAction(m_configBundle.getString("JOB_USER_ACTION"));
        }
      }
      else{
        OthExtScheduled.setHealthCheckName(m_configBundle.getString("OTH_EXTRACTOR_JOB_STATUS"));
        OthExtScheduled.setHealthCheckOutput(m_configBundle.getString("NOT_APPLICABLE"));
        OthExtScheduled.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
        OthExtScheduled.setSuggestedUsrAction(m_configBundle.getString("NONE"));
      }
    }
    catch (Exception e) {
      // No statement is opened directly here, so there is no finally block; a helper failure
      // leaves the row without a name.
      s_log.severe(String.format("Error in GefDiagnosticUtils.checkOthExtJobRunning. %s",
                                 e.getMessage()));
    }
    return OthExtScheduled;
  }

  /**
   * Lists the analytic's ETL error messages from ETL_ERROR_SUMMARY, each followed by its
   * occurrence time in parentheses.
   */
  private static GefHealthCheck getETLErrors(Connection conn, String analyticId,
                                               boolean initialize) throws SQLException {
    GefHealthCheck etlErrors = new GefHealthCheck();
    ResourceBundle m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName(),
                                                             NLSUtil.getClientLocale());
    if (initialize){
      etlErrors.setHealthCheckName(m_configBundle.getString("ETL_ERRORS"));
      etlErrors.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
      etlErrors.setHealthCheckResult(m_configBundle.getString("RUNNING"));
      etlErrors.setSuggestedUsrAction("-");
      etlErrors.setDiagAction(DIAG_ACTION.ETL_ERROR.toString());

      return etlErrors;
      }
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    StringBuilder outcome = new StringBuilder();

    try {
      pstmt = conn.prepareStatement(GefSQLList.ETL_ERROR_SUMMARY);

      pstmt.setString(1, analyticId);

      rs = pstmt.executeQuery();
      // A row with message M and time T appends "M (T) ", so two rows give "M1 (T1) M2 (T2) ".
      while (rs.next()) {
        outcome.append(rs.getString("error_msg") + " ");
        outcome.append("(" + rs.getString("occur_time") + ") ");
      }

      etlErrors.setHealthCheckName(m_configBundle.getString("ETL_ERRORS"));
      etlErrors.setHealthCheckOutput(outcome.toString());
      // The result is COMPLETE whether or not errors were found; only the suggested action tells
      // the two cases apart.
      etlErrors.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
      // Every returned row appends at least a space and a pair of parentheses, so an empty builder
      // means that no rows came back at all.
      if (outcome.length() == 0){
        etlErrors.setSuggestedUsrAction(m_configBundle.getString("NONE"));
      }
      else {
        etlErrors.setSuggestedUsrAction(m_configBundle.getString("ETL_ERROR_USER_ACTION"));
      }
    }
    catch (Exception e) {
      s_log.severe(String.format("Error in GefDiagnosticUtils.getETLErrors. %s",
                                 e.getMessage()));
    }
    finally {
        JDBCUtil.close(pstmt, rs);
      }
      return etlErrors;
  }
}
