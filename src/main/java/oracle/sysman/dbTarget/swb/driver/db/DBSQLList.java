/*
 * Holds the SQL text and result-column positions used to read health monitor findings, checks,
 * check parameters and runs from the v$hm views. It also holds the PL/SQL blocks that start a
 * check and fetch a run report. Each base query ends inside its where clause, so callers append
 * the and-prefixed filter fragments they need and then the order-by fragment. The fragments ending
 * in "in " expect a parenthesized list to follow. The OUT_ constants are 1-based column positions
 * in the select list of the query they follow, so changing a select list means renumbering its
 * constants.
 */
package oracle.sysman.dbTarget.swb.driver.db;

public class DBSQLList
{
  //
  // HM Findings
  //
  public static String CMD_FINDINGS =
    "select f.finding_id, f.run_id, f.name, f.parent_id, " +
    "f.child_count, f.class_name, f.time_detected, " +
    "f.modified, f.priority, f.status, f.type, " +
    "f.description, f.damage_description, r.src_incident " +
    "from v$hm_finding f, v$hm_run r " +
    "where f.run_id = r.run_id (+) and f.name!='HMFDG' and f.type='FAILURE' ";

  // Filter HM Findings by description
  public static String CMD_FINDINGS_DESCRIPTION = "and lower(f.description) like lower(?) ";

  // Filter HM Findings by damage description
  public static String CMD_FINDINGS_DAMAGE = "and lower(f.damage_description) like lower(?) ";

  // Filter HM Findings by status(such as OPEN)
  public static String CMD_FINDINGS_STATUS = "and f.status = ? ";

  // Filter HM Findings by priority(such as HIGH)
  public static String CMD_FINDINGS_PRIORITY = "and f.priority = ? ";

  // Filter HM Findings by time
  public static String CMD_FINDINGS_TIME = "and f.time_detected between ? and ? ";

  // Filter HM Findings by src_incident
  public static String CMD_FINDINGS_INCIDENTS = "and r.src_incident in ";

  // Filter HM Findings by problem_id
  public static String CMD_FINDINGS_PROBLEMS = "and r.problem_id in ";

  // Filter HM Findings by run_id
  public static String CMD_FINDINGS_CHECKER_RUN = "and f.run_id in ";

  // HM Finding Ordering
  public static String CMD_FINDINGS_ORDER = "order by status desc, priority ";

  //output of CMD_FINDINGS
  public static final int OUT_FINDINGS_FINDING_ID = 1;
  public static final int OUT_FINDINGS_RUN_ID = 2;
  public static final int OUT_FINDINGS_NAME = 3;
  public static final int OUT_FINDINGS_PARENT_ID = 4;
  public static final int OUT_FINDINGS_CHILD_COUNT = 5;
  public static final int OUT_FINDINGS_CLASS_NAME = 6;
  public static final int OUT_FINDINGS_TIME_DETECTED = 7;
  public static final int OUT_FINDINGS_MODIFIED = 8;
  public static final int OUT_FINDINGS_PRIORITY = 9;
  public static final int OUT_FINDINGS_STATUS = 10;
  public static final int OUT_FINDINGS_TYPE = 11;
  public static final int OUT_FINDINGS_DESCRIPTION = 12;
  public static final int OUT_FINDINGS_DAMAGE_DESCRIPTION = 13;
  /**
   * Position 14 is r.src_incident from the run row. The (+) outer join keeps findings that have no
   * matching run, and for those this column is null.
   */
  public static final int OUT_FINDINGS_INCIDENT_ID = 14;


  //
  // Health Checks
  //
  public static String DB_CHECKER_FILTER =
    "and c.clsid <> 3 ";

  /**
   * Returns only checks whose internal_check flag is 'n', compared in lower case.
   * DB_CHECKER_FILTER above is a separate and-prefixed fragment that callers may append to exclude
   * checks by class id.
   */
  public static String CMD_CHECKER_LIST =
    "select c.id, c.name, c.clsid, c.cls_name, c.flags, c.offline_capable, c.description " +
    "from v$hm_check c " +
    "where lower(c.internal_check)='n' ";

  //outputs of CMD_CHECKER_LIST
  public static final int OUT_CHECKER_LIST_ID = 1;
  public static final int OUT_CHECKER_LIST_NAME = 2;
  public static final int OUT_CHECKER_LIST_CLSID = 3;
  public static final int OUT_CHECKER_LIST_CLS_NAME = 4;
  public static final int OUT_CHECKER_LIST_FLAGS = 5;
  public static final int OUT_CHECKER_LIST_OFFLINE = 6;
  public static final int OUT_CHECKER_LIST_DESCRIPTION = 7;

  /**
   * Joins each parameter to its check so that only parameters of non-internal checks come back,
   * with the same filter as CMD_CHECKER_LIST. Rows are unordered.
   */
  public static String CMD_CHECKER_PARAMS =
    "select p.id, p.name, p.check_id, p.type, p.default_value, p.flags, p.description " +
    "from v$hm_check_param p, v$hm_check c " +
    "where p.check_id=c.id and lower(c.internal_check)='n' ";

  //outputs of CMD_CHECKER_PARAMS
  public static final int OUT_CHECKER_PARAM_ID = 1;
  public static final int OUT_CHECKER_PARAM_NAME = 2;
  public static final int OUT_CHECKER_PARAM_CHECK_ID = 3;
  public static final int OUT_CHECKER_PARAM_TYPE = 4;
  public static final int OUT_CHECKER_PARAM_DEFAULT_VALUE = 5;
  public static final int OUT_CHECKER_PARAM_FLAGS = 6;
  public static final int OUT_CHECKER_PARAM_DESCRIPTION = 7;

  //
  // Health Check Runs
  //
  // List all checker runs
  public static String CMD_CHECKER_RUNS =
    "select r.run_id, r.name, r.check_name, r.run_mode, r.timeout, r.start_time, r.last_resume_time, " +
    "r.end_time, r.modified_time, r.status, r.src_incident, r.num_incident " +
    "from v$hm_run r, v$hm_check c " +
    "where r.check_name = c.name and lower(c.internal_check)='n' ";

  // Filter checker runs by incident
  public static String CMD_CHECKER_RUNS_INCIDENTS = "and r.src_incident in ";

  // Filter checker runs by problem_id
  public static String CMD_CHECKER_RUNS_PROBLEMS = "and r.problem_id in ";

  // Filter checker runs by run_id
  public static String CMD_CHECKER_RUNS_RUN_IDS = "and r.run_id in ";

  // Health Check Run Ordering
  public static String CMD_CHECKER_RUNS_ORDER = "order by r.start_time desc ";

  //output of CMD_CHECKER_RUNS
  public static final int OUT_CHECK_RUNS_ID = 1;
  public static final int OUT_CHECK_RUNS_NAME = 2;
  /**
   * Column 3 is the check name, not an id; runs are tied to checks by name in the join.
   */
  public static final int OUT_CHECK_RUNS_CHECK_NAME = 3;
  public static final int OUT_CHECK_RUNS_RUN_MODE = 4;
  public static final int OUT_CHECK_RUNS_TIMEOUT = 5;
  public static final int OUT_CHECK_RUNS_START_TIME = 6;
  public static final int OUT_CHECK_RUNS_LAST_RESUME_TIME = 7;
  public static final int OUT_CHECK_RUNS_END_TIME = 8;
  public static final int OUT_CHECK_RUNS_MODIFIED_TIME = 9;
  public static final int OUT_CHECK_RUNS_STATUS = 10;
  public static final int OUT_CHECK_RUNS_SRC_INCIDENT = 11;
  public static final int OUT_CHECK_RUNS_NUM_INCIDENT = 12;

  //search health check runs
  public static String CMD_SEARCH_CHECKER_RUNS =
    "select r.run_id, r.name, r.check_name, r.run_mode, r.timeout, r.start_time, r.last_resume_time, " +
    "r.end_time, r.modified_time, r.status, r.src_incident, r.num_incident " +
    "from v$hm_run r, v$hm_check c " +
    "where r.check_name = c.name and lower(c.internal_check)='n' ";

  //Filter health check runs by check name
  public static String CMD_SEARCH_CHECKER_RUNS_CHECK_NAME = "and lower(r.check_name) like lower(?) ";

  //Filter health check runs by name
  public static String CMD_SEARCH_CHECKER_RUNS_NAME = "and lower(r.name) like lower(?) ";

  //Filter health check runs by run type
  public static String CMD_SEARCH_CHECKER_RUNS_RUN_TYPE = "and r.run_mode = ? ";

  //Filter health check runs by status
  public static String CMD_SEARCH_CHECKER_RUNS_STATUS = "and r.status = ? ";

  //Filter checker runs by time
  public static String CMD_SEARCH_CHECKER_RUNS_TIME = "and r.start_time between ? and ? ";

  //ordering of CMD_SEARCH_CHECKER_RUNS
  public static String CMD_SEARCH_CHECKER_RUNS_ORDER = "order by r.start_time desc ";

  //output of CMD_SEARCH_CHECKER_RUNS
  public static final int OUT_SEARCH_CHECK_RUNS_ID = 1;
  /**
   * CMD_SEARCH_CHECKER_RUNS has the same select list as CMD_CHECKER_RUNS, so these positions equal
   * the OUT_CHECK_RUNS_ ones; keep both sets in step. Its like filters add no wildcards, so a
   * value bound without % matches the lower-cased text exactly.
   */
  public static final int OUT_SEARCH_CHECK_RUNS_NAME = 2;
  public static final int OUT_SEARCH_CHECK_RUNS_CHECK_NAME = 3;
  public static final int OUT_SEARCH_CHECK_RUNS_RUN_MODE = 4;
  public static final int OUT_SEARCH_CHECK_RUNS_TIMEOUT = 5;
  public static final int OUT_SEARCH_CHECK_RUNS_START_TIME = 6;
  public static final int OUT_SEARCH_CHECK_RUNS_LAST_RESUME_TIME = 7;
  public static final int OUT_SEARCH_CHECK_RUNS_END_TIME = 8;
  public static final int OUT_SEARCH_CHECK_RUNS_MODIFIED_TIME = 9;
  public static final int OUT_SEARCH_CHECK_RUNS_STATUS = 10;
  public static final int OUT_SEARCH_CHECK_RUNS_SRC_INCIDENT = 11;
  public static final int OUT_SEARCH_CHECK_RUNS_NUM_INCIDENT = 12;

  //
  // Run Checkers
  //
  public static final String CMD_RUN_CHECKER =
    "begin dbms_hm.run_check(check_name=> ? ";

  /**
   * The run-check call is built from pieces: CMD_RUN_CHECKER, then any of the optional
   * named-argument fragments, then CMD_RUN_CHECKER_END. Each fragment adds one bind marker, so
   * bind indexes follow the order of appending. For example, adding run name and timeout puts
   * check_name at 1, run_name at 2 and timeout at 3.
   */
  public static final String CMD_RUN_CHECKER_RUN_NAME =
    ", run_name => ? ";

  public static final String CMD_RUN_CHECKER_TIMEOUT =
    ", timeout => ? ";

  public static final String CMD_RUN_CHECKER_PARAMS =
    ", input_params => ? ";

  /**
   * Must be appended last; it closes both the call and the anonymous block.
   */
  public static final String CMD_RUN_CHECKER_END =
    "); end; ";

  /**
   * Counts open failure findings per class, excluding HMFDG entries as CMD_FINDINGS does. Position
   * 1 is the class name and position 2 is the count.
   */
  public static final String CMD_FINDING_SUMMARY =
    "select class_name, count(*) " +
    "from v$hm_finding " +
    "where status= 'OPEN' and name!= 'HMFDG' and type='FAILURE' " +
    "group by class_name  " +
    "order by class_name ";

  public static final int OUT_FINDING_SUMMARY_NAME = 1;
  public static final int OUT_FINDING_SUMMARY_COUNT = 2;

  // Input params for CMD_CHECKER_RUN_PARAMS
  public static int IN_CHECKER_RUN_PARAMS = 0;

  /**
   * Links each value recorded for a run in v$hm_info (rows of type RUN whose id is the run id) to
   * its parameter definition through the check and the parameter name. Each row therefore carries
   * both the definition and the value that run used.
   */
  public static String CMD_CHECKER_RUN_PARAMS =
    "select p.id, p.name, p.check_id, p.type, " +
    "p.default_value, p.flags, p.description, i.value, i.id " +
    "from " +
    "v$hm_check_param p, v$hm_info i, v$hm_run r, v$hm_check c " +
    "where " +
    "i.type='RUN' and i.id=r.run_id and r.check_name = c.name and c.id = p.check_id and p.name = i.name ";

  // Health Check Parameter Run filter by run id and ordering
  public static String CMD_CHECKER_RUN_PARAMS_IDS = " and i.id in ";
  /**
   * Goes after CMD_CHECKER_RUN_PARAMS_IDS and its id list, so the rows for each run come out
   * together.
   */
  public static String CMD_CHECKER_RUN_PARAMS_ORDER = "order by i.id ";

  //outputs of CMD_CHECKER_RUN_PARAMS
  public static final int OUT_CHECKER_RUN_PARAM_ID = 1;
  public static final int OUT_CHECKER_RUN_PARAM_NAME = 2;
  public static final int OUT_CHECKER_RUN_PARAM_CHECK_ID = 3;
  public static final int OUT_CHECKER_RUN_PARAM_TYPE = 4;
  public static final int OUT_CHECKER_RUN_PARAM_DEFAULT_VALUE = 5;
  public static final int OUT_CHECKER_RUN_PARAM_FLAGS = 6;
  public static final int OUT_CHECKER_RUN_PARAM_DESCRIPTION = 7;
  /**
   * Position 8 is the value the run used, while position 5 is the parameter's default.
   */
  public static final int OUT_CHECKER_RUN_PARAM_VALUE = 8;
  /**
   * Position 9 is i.id, which the join makes equal to the run id.
   */
  public static final int OUT_CHECKER_RUN_PARAM_RUN_ID = 9;

  //
  // Get Health Check Run Report
  //
  public static final int IN_CHECKER_RUN_REPORT_RUN_ID = 1;
  /**
   * The block looks up the run name from the id, because dbms_hm.get_run_report takes a name. It
   * returns the HTML report through an out bind. Bind 1 (IN_CHECKER_RUN_REPORT_RUN_ID) is the run
   * id, and bind 2 (OUT_CHECKER_RUN_REPORT_REPORT) must be registered as an out parameter on a
   * callable statement. An unknown run id makes the select into raise NO_DATA_FOUND.
   */
  public static final String CMD_CHECKER_RUN_REPORT =
    "declare " +
    "l_run_name varchar2(30); " +
    "begin " +
    "select name into l_run_name from v$hm_run where run_id=?; " +
    "select dbms_hm.get_run_report(l_run_name, 'HTML') into ? from dual; end; ";
  public static final int OUT_CHECKER_RUN_REPORT_REPORT = 2;
}
