/*
 * Builds the PL/SQL block for an SPIA scheduler job that runs the same SQL tuning set twice, first
 * with storage cell simulation off and then with it on, in place of the parameter-change block of
 * SpiaParameterChange. The inherited submitWorkflowJob gets this text from getWorkflowJobCmd and
 * passes it as the job action. The block runs the first trial and checks the task status. It runs
 * the second trial only if the task completed, then compares the two trials on
 * IO_INTERCONNECT_BYTES if the task is still completed. Unlike the parent, it never alters or
 * restores a session parameter.
 */
package oracle.sysman.emo.perf.bean.spia;

import oracle.sysman.emo.perf.hist.ExceptionLogger;

public class SpiaSage extends SpiaParameterChange
{
  @Override
  protected String getWorkflowJobCmd()
  {
    // get common parameters
    String cmd = "declare sts_name         VARCHAR2(30) := '" +
         this.getStsNameForSql() + "'; sts_owner        VARCHAR2(30) := '" +
         this.getStsOwnerForSql() + "'; task_name        VARCHAR2(30) := '" +
         this.getTaskNameForSql() + "'; task_desc        VARCHAR2(256) := '" +
         this.getTaskDescriptionForSql() + "'; ";

    // get time limit values.  When executing an spia task for storage advisor
    // the execution type is always test execute; there is no explain plan
    // support.
    if ("UNLIMITED".equals(this.getPerSqlTimeLimitSelected()))
    {
      cmd += "execution_type   VARCHAR2(30) := 'TEST EXECUTE'; ";
      cmd += "persql_timelimit VARCHAR2(30):= NULL; ";
    }
    else if ("FIVEMINS".equals(this.getPerSqlTimeLimitSelected()))
    {
      cmd += "execution_type   VARCHAR2(30) := 'TEST EXECUTE'; ";
      cmd += "persql_timelimit VARCHAR2(30):= '300'; ";
    }
    else
    {
      cmd += "execution_type   VARCHAR2(30) := 'TEST EXECUTE'; ";
      String unit = this.getTimeLimitPerSQLUnit();
      String timeLimit = this.getTimeLimitPerSQL();
      // For example, 2 with unit HOUR becomes 7200 and 5 with unit MINUTE becomes 300. Any other
      // unit passes the number through unchanged, and a non-numeric value makes parseLong throw.
      if ("MINUTE".equals(unit))
      {
        timeLimit = Long.toString((Long.parseLong(timeLimit) * 60));
      }
      else if ("HOUR".equals(unit))
      {
        timeLimit = Long.toString((Long.parseLong(timeLimit) * 3600));
      }
      cmd += "persql_timelimit VARCHAR2(30):= '" + timeLimit + "'; ";
    }

    // The comparison metric is fixed here, so the selected comparison metric is not consulted.
    cmd += "compare_metric   VARCHAR2(30) := 'IO_INTERCONNECT_BYTES'; " +
           "tname    VARCHAR2(30) := task_name; " +
           "ename1   VARCHAR2(30); " +
           "ename2   VARCHAR2(30); " +
           "ename3   VARCHAR2(30); " +
           "edesc    VARCHAR2(256); " +
           "l_status VARCHAR2(30); ";
    // The overall task time limit is lifted so that only the per-SQL limit can cut a statement
    // short.
    cmd += "begin dbms_sqlpa.set_analysis_task_parameter(tname, " +
           "'TIME_LIMIT', 'UNLIMITED'); ";
    cmd += "dbms_sqlpa.set_analysis_task_parameter(tname, " +
           "'LOCAL_TIME_LIMIT', persql_timelimit); " +
           "ename1 := dbms_sqlpa.execute_analysis_task(task_name => tname, " +
           "execution_type => execution_type, " +
           "execution_name => '" + this.getInitialTrialName() + "', " +
           "execution_params => dbms_advisor.arglist(" +
           "'cell_simulation_enabled', 'FALSE'), " +
           "execution_desc => 'Exadata Storage Server simulation disabled'); ";
    // Reads the status of the logged-in user's task, and each later execution runs only while that
    // status is COMPLETED.
    cmd += "select status into l_status from sys.dba_advisor_tasks " +
           "where task_name = tname and owner = '" +
           this.getLoggedInUserName() + "'; IF (l_status = 'COMPLETED') THEN " +
           "ename2 := dbms_sqlpa.execute_analysis_task(task_name => tname, " +
           "execution_type => execution_type, " +
           "execution_name => '" + this.getSecondTrialName() + "', " +
           "execution_params => dbms_advisor.arglist(" +
           "'cell_simulation_enabled', 'TRUE'), " +
           "execution_desc => 'Exadata Storage Server simulation enabled'); " +
           "END IF; ";
    cmd += "select status into l_status from sys.dba_advisor_tasks " +
           "where task_name = tname and owner = '" +
           this.getLoggedInUserName() + "'; IF (l_status = 'COMPLETED') THEN " +
           "ename3 := dbms_sqlpa.execute_analysis_task(task_name => tname, " +
           "execution_type => 'compare performance', execution_params => " +
           "dbms_advisor.argList( 'comparison_metric', compare_metric)); " +
           "END IF; ";
    cmd += "end; ";

    return cmd;
  }


  private void logErrors(Exception e)
  {

    // get exception logger
    ExceptionLogger log = new ExceptionLogger("em.db.perf.spia");
    if (log.isErrorEnabled())
    {
      log.error(e + ": " + e.getMessage());
      log.logStackTrace(e);
    }
  }


}
