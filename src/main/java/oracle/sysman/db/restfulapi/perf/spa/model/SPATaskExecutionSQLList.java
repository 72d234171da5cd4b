package oracle.sysman.db.restfulapi.perf.spa.model;

/**
 * class <SPATaskExecutionSQLList> This class defines generic
 * SQL used for SPA Task related operations.
 */
public class SPATaskExecutionSQLList {
	  
	/**
	* SQL to select Task Execution by id
	*/
	public static final String SELECT_TASK_EXECUTION_BY_ID =
    "SELECT e.execution_name, "
  +"e.execution_type "
  +"FROM dba_advisor_executions e "
  +"WHERE e.task_id  = ? "
  +"AND e.execution_id = ? ";
	
  /**
	 * SQL to get completed trial executions, excluding comparison executions.
	 */
  public static final String GET_COMPLETED_TRIAL_EXECUTIONS =
      "SELECT e.execution_id, "
     +"e.execution_name, "
     +"e.description, "
     +"e.execution_type "
     +"FROM dba_advisor_executions e "
     +"WHERE e.task_id  = ? "
     +"AND e.status = 'COMPLETED' "
     +"AND e.execution_type != 'COMPARE PERFORMANCE' "
     +"ORDER BY e.execution_name";
  
  /**
   * SQL to get available reference trial and changed trial combinations
   */
  public static final String GET_REFERENCE_TRIAL_EXECUTIONS =
      "SELECT DISTINCT p1e.execution_id as reference_trial_id, "
     +"p1e.execution_name as reference_trial_name, "
     +"p1e.description as reference_trial_desc, "
     +"p1e.execution_type as reference_trial_exec_type, "
     +"p2e.execution_id as changed_trial_id, "
     +"p2e.execution_name as changed_trial_name, "
     +"p3.parameter_value as comparison_metric "
     +"FROM dba_advisor_executions e, "
     +"dba_advisor_exec_parameters p1, "
     +"dba_advisor_exec_parameters p2, "
     +"dba_advisor_exec_parameters p3, "
     +"dba_advisor_executions p1e, "
     +"dba_advisor_executions p2e "
     +"WHERE e.task_id = ? "
     +"AND e.execution_type = 'COMPARE PERFORMANCE' "
     +"AND e.status = 'COMPLETED' "

     // Get the values of EXECUTION_NAME1
     +"AND p1.task_id = e.task_id "
     +"AND p1.execution_name = e.execution_name "
     +"AND p1.parameter_name = 'EXECUTION_NAME1' "
     +"AND p1e.task_id = e.task_id "
     +"AND p1e.execution_name = p1.parameter_value "

     // Get the values of EXECUTION_NAME2
     +"AND p2.task_id = e.task_id "
     +"AND p2.execution_name = e.execution_name "
     +"AND p2.parameter_name = 'EXECUTION_NAME2' "
     +"AND p2e.task_id = e.task_id "
     +"AND p2e.execution_name = p2.parameter_value "

     // Get the values of COMPARISON_METRIC
     +"AND p3.task_id = e.task_id "
     +"AND p3.execution_name = e.execution_name "
     +"AND p3.parameter_name = 'COMPARISON_METRIC' "
     +"ORDER BY p1e.execution_name, p2e.execution_name, p3.parameter_value";

  /**
   * SQL to get the value of parameters for the specified trial execution
   */
  public static final String GET_TRIAL_EXEC_PARAMETERS =
      "SELECT p.parameter_name, "
     +"p.parameter_type, "
     +"p.parameter_value, "
     +"p.description "
     +"FROM dba_advisor_executions e, "
     +"dba_advisor_exec_parameters p "
     +"WHERE e.task_id = ? "
     +"AND e.execution_id = ? "
     +"AND p.task_id = e.task_id "
     +"AND p.execution_name = e.execution_name "
     +"AND p.parameter_value <> 'UNUSED' "
     +"AND p.parameter_name IN ("+SPATaskMetadataSQLList.trialParameters+",'DATABASE_LINK')";
  
  
  /**
   * SQL to get the value of parameters for the specified comparison execution
   */
  public static final String GET_COMPARISON_EXEC_PARAMETERS =
      "SELECT p.parameter_name, "
     +"p.parameter_type, "
     +"p.parameter_value, "
     +"p.description "
     +"FROM dba_advisor_executions e, "
     +"dba_advisor_exec_parameters p "
     +"WHERE e.task_id = ? "
     +"AND e.execution_id = ? "
     +"AND p.task_id = e.task_id "
     +"AND p.execution_name = e.execution_name "
     +"AND p.parameter_value <> 'UNUSED' "
     +"AND p.parameter_name IN ("+SPATaskMetadataSQLList.comparisonParameters+")";

  /**
   * SQL to get the values of the specified trial execution that are used as
   * defaults when creating a trial like it.
   */
  public static final String GET_TRIAL_CREATE_LIKE_DEFAULTS =
      "SELECT e.execution_name, "
     +"e.description, "
     +"e.execution_type, "
     +"p1.parameter_value as dblink, "
     +"p2.parameter_value as initparams "
     +"FROM dba_advisor_executions e, "
     +"dba_advisor_exec_parameters p1, "
     +"dba_advisor_exec_parameters p2 "
     +"WHERE e.task_id = ? "
     +"AND e.execution_id = ? "

     // Get the value of DATABASE_LINK
     +"AND p1.task_id = e.task_id "
     +"AND p1.execution_name = e.execution_name "
     +"AND p1.parameter_name = 'DATABASE_LINK' "

     // Get the value of initialization parameters
     +"AND p2.task_id = e.task_id "
     +"AND p2.execution_name = e.execution_name "
     +"AND p2.parameter_name = 'ORA_EM_PARAM10'";

  /**
   * SQL to retrieve the reference trial and comparison metric of the comparisons
   * in which the specified trial is the changed trial; the reference trial is the
   * one with the highest execution id.
   */
  public static final String GET_TRIAL_CREATE_LIKE_DEFAULTS_REFERENCE_AND_METRICS =
      "WITH reference_trial AS ( "
     +"SELECT MAX(p1e.execution_id) AS execution_id "
     +"FROM dba_advisor_executions e, "
     +"dba_advisor_exec_parameters p1, "
     +"dba_advisor_exec_parameters p2, "
     +"dba_advisor_executions p1e, "
     +"dba_advisor_executions p2e "
     +"WHERE e.task_id = ? "
     +"AND e.execution_type = 'COMPARE PERFORMANCE' "

     // Get the execution ID of EXECUTION_NAME1
     +"AND p1.task_id = e.task_id "
     +"AND p1.execution_name = e.execution_name "
     +"AND p1.parameter_name = 'EXECUTION_NAME1' "
     +"AND p1e.task_id = e.task_id "
     +"AND p1e.execution_name = p1.parameter_value "

     // Get the execution ID of EXECUTION_NAME2
     +"AND p2.task_id = e.task_id "
     +"AND p2.execution_name = e.execution_name "
     +"AND p2.parameter_name = 'EXECUTION_NAME2' "
     +"AND p2e.task_id = e.task_id "
     +"AND p2e.execution_id = ? "
     + "AND p2e.execution_name = p2.parameter_value"
     +") "

     +"SELECT p1e.execution_id as reference_trial_id, "
     +"p1e.execution_name as reference_trial_name, "
     +"p1e.description as reference_trial_desc, "
     +"p1e.execution_type as reference_trial_exec_type, "
     +"p3.parameter_value as comparison_metric "
     +"FROM dba_advisor_executions e, "
     +"dba_advisor_exec_parameters p1, "
     +"dba_advisor_exec_parameters p2, "
     +"dba_advisor_exec_parameters p3, "
     +"dba_advisor_executions p1e, "
     +"dba_advisor_executions p2e, "
     +"reference_trial r "
     +"WHERE e.task_id = ? "
     +"AND e.execution_type = 'COMPARE PERFORMANCE' "

     // Get the values of EXECUTION_NAME1 and EXECUTION_DESC1
     +"AND p1.task_id = e.task_id "
     +"AND p1.execution_name = e.execution_name "
     +"AND p1.parameter_name = 'EXECUTION_NAME1' "
     +"AND p1e.task_id = e.task_id "
     + "AND p1e.execution_id = r.execution_id "
     + "AND p1e.execution_name = p1.parameter_value "
     + "AND p1e.execution_id = r.execution_id "

     // Get the values of EXECUTION_NAME2 and EXECUTION_DESC2
     +"AND p2.task_id = e.task_id "
     +"AND p2.execution_name = e.execution_name "
     +"AND p2.parameter_name = 'EXECUTION_NAME2' "
     +"AND p2e.task_id = e.task_id "
     +"AND p2e.execution_name = p2.parameter_value "
     + "AND p2e.execution_id = ? "
     // Get the values of COMPARISON_METRIC
     +"AND p3.task_id = e.task_id "
     +"AND p3.execution_name = e.execution_name "
     +"AND p3.parameter_name = 'COMPARISON_METRIC'";

  /**
   * SQL to retrieve the reference trial and comparison metric of the comparisons
   * between the specified reference trial and changed trial.
   */
  public static final String GET_COMPARISON_CREATE_LIKE_DEFAULTS_METRICS =
      "SELECT p1e.execution_id as reference_trial_id, "
     +"p1e.execution_name as reference_trial_name, "
     +"p1e.description as reference_trial_desc, "
     +"p1e.execution_type as reference_trial_exec_type, "
     +"p3.parameter_value as comparison_metric "
     +"FROM dba_advisor_executions e, "
     +"dba_advisor_exec_parameters p1, "
     +"dba_advisor_exec_parameters p2, "
     +"dba_advisor_exec_parameters p3, "
     +"dba_advisor_executions p1e, "
     +"dba_advisor_executions p2e "
     +"WHERE e.task_id = ? "
     +"AND e.execution_type = 'COMPARE PERFORMANCE' "
     // Get the values of EXECUTION_NAME1 and EXECUTION_DESC1
     +"AND p1.task_id = e.task_id "
     +"AND p1.execution_name = e.execution_name "
     +"AND p1.parameter_name = 'EXECUTION_NAME1' "
     +"AND p1e.task_id = e.task_id "
     +"AND p1e.execution_name = p1.parameter_value "
     +"AND p1e.execution_id = ? "

     // Get the values of EXECUTION_NAME2 and EXECUTION_DESC2
     +"AND p2.task_id = e.task_id "
     +"AND p2.execution_name = e.execution_name "
     +"AND p2.parameter_name = 'EXECUTION_NAME2' "
     +"AND p2e.task_id = e.task_id "
     +"AND p2e.execution_name = p2.parameter_value "
     +"AND p2e.execution_id = ? "
     // Get the values of COMPARISON_METRIC
     +"AND p3.task_id = e.task_id "
     +"AND p3.execution_name = e.execution_name "
     +"AND p3.parameter_name = 'COMPARISON_METRIC'";
  
  /**
   * SQL API to get comparison report
   */
  public static final String GET_COMPARISON_REPORT = "SELECT dbms_sqlpa.report_analysis_task(?, 'XML', ?, ?, ?, ?, ?, ?) FROM DUAL";

}
