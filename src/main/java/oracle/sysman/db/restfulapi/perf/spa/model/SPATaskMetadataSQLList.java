/*
 * Holds SPA advisor parameter names as quoted, comma-separated SQL literals for splicing into IN
 * clauses. It also holds the set of names shown by default and the query for default parameter
 * values that uses both lists.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * class <SPATaskMetadataSQLList> This class defines generic
 * SQL used for SPA Task Metadata related operations.
 */
public class SPATaskMetadataSQLList {
  
  /**
   * Each name is already wrapped in single quotes, and the list has no leading or trailing comma,
   * so callers join the two lists with a single comma inside IN (...).
   */
  public static final String trialParameters = "\'APPLY_CAPTURED_COMPILENV\',\'DISABLE_MULTI_EXEC\',\'EXECUTE_FULLDML\',"
      + "\'LOCAL_TIME_LIMIT\',\'NUM_ROWS_TO_FETCH\',\'SQL_LIMIT\',\'SQL_PERCENTAGE\',\'TEST_EXECUTE_DOP\'";
  
  public static final String comparisonParameters = "\'COMPARE_RESULTSET\',\'PLAN_LINES_COMPARISON\',\'SQL_IMPACT_THRESHOLD\',"
      + "\'METRIC_DELTA_THRESHOLD\',\'WORKLOAD_IMPACT_THRESHOLD\'";

  /**
   * The names here carry no quotes, since they are matched against parameter_name values as
   * returned by JDBC.
   */
  public static final Set<String> showByDefault = new HashSet<>(Arrays.asList(
      "APPLY_CAPTURED_COMPILENV",
      "LOCAL_TIME_LIMIT",
      "COMPARE_RESULTSET"
  ));
  
  /**
   * Select SPA Execution Parameters
   */
  public static final String SELECT_EXEC_PARAMETERS = 
      "SELECT p.parameter_name, "
      +"p.parameter_type, "
      +"CASE p.parameter_value WHEN 'UNUSED' THEN CASE p.parameter_name WHEN 'LOCAL_TIME_LIMIT' THEN '300' ELSE p.parameter_value END "
      +"ELSE p.parameter_value END, "
      +"p.description, "
      +"CASE WHEN EXISTS (SELECT 1 FROM DUAL WHERE p.parameter_name IN ("+SPATaskMetadataSQLList.comparisonParameters+")) THEN 1 "
      +"ELSE 0 END AS isCompareParameter "
      +"FROM dba_advisor_def_parameters p "
      +"WHERE p.advisor_name = 'SQL Performance Analyzer' "
      +"AND p.parameter_name IN ("+SPATaskMetadataSQLList.trialParameters+","+SPATaskMetadataSQLList.comparisonParameters+")";

}
