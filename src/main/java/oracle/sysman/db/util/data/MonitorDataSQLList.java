/*
 * Holds the two SQL statements that MonitorData runs for a job execution; each binds that
 * execution id as a hex string to its single placeholder, which HEXTORAW converts.
 */
package oracle.sysman.db.util.data;

public class MonitorDataSQLList
{
  public static final String GetJobTargets =
  "SELECT t.display_name, t.target_name, t.target_type " +
  " FROM MGMT_TARGETS t, MGMT$JOB_TARGETS jt, MGMT$JOB_STEP_HISTORY JobExec  " +
  " WHERE jt.target_guid = t.target_guid  " +
  "   AND jt.job_id = JobExec.job_id   " +
  "   AND JobExec.execution_id = HEXTORAW(?)";

  public static final String GetJobParameters =
    " select parameter_name, scalar_value" +
    " from gc$job_execution_parameters" +
    " where execution_id= HEXTORAW(?)" +
    " and (parameter_name='db_10_or_higher' or parameter_name='job_name')";
}
