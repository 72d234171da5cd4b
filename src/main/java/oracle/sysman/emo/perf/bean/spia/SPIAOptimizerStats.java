package oracle.sysman.emo.perf.bean.spia;

/**
 * Class representing parameter setting changes
 */
public class SPIAOptimizerStats extends SpiaParameterChange
{
  public SPIAOptimizerStats()
  {
    super();
  }

  /**
   * Returns the command used to invoke the workflow link
   *
   * @return String describing command to initiate workflow link
   */
  @Override
  protected String getWorkflowJobCmd()
  {
    String cmd = "";

    // Builds one anonymous PL/SQL block; free text such as the description is quote-doubled (the
    // description is also cut to 256 characters), while the SQL-prepared names come from their own
    // getters.
    cmd = "declare "
        + "sts_name         VARCHAR2(30) := '" + getStsNameForSql() + "'; "
        + "sts_owner        VARCHAR2(30) := '" + getStsOwnerForSql() + "'; "
        + "task_name        VARCHAR2(30) := '" + getTaskNameForSql() + "'; "
        + "task_desc        VARCHAR2(256) := '" + (getTaskDescription() == null ? null : getTaskDescriptionForSql()) + "'; ";

    // Explain-plan runs and unlimited runs both get a NULL per-SQL limit; only test-execute runs
    // with a limit pass one.
    if ("UNLIMITED".equals(getPerSqlTimeLimitSelected()) ||
        getCreationMethodSelected().equals("PLAN_ANY")) {
      if (getCreationMethodSelected().equals("PLAN_ANY")) {
        cmd += "execution_type   VARCHAR2(30) := 'EXPLAIN PLAN'; ";
      }
      else {
        cmd += "execution_type   VARCHAR2(30) := 'TEST EXECUTE'; ";
      }

      cmd += "persql_timelimit VARCHAR2(30):= NULL; ";
    }
    else {
      if ("FIVEMINS".equals(getPerSqlTimeLimitSelected())) {
        cmd += "execution_type   VARCHAR2(30) := 'TEST EXECUTE'; ";
        // The five-minute option is sent as 300 seconds.
        cmd += "persql_timelimit VARCHAR2(30):= '300'; ";
      }
      else {
        cmd += "execution_type   VARCHAR2(30) := 'TEST EXECUTE'; ";

        // Convert to seconds
        String unit = getTimeLimitPerSQLUnit();
        String timeLimit = getTimeLimitPerSQL();

        if ("MINUTE".equals(unit))
        {
          // The limit is sent in seconds, e.g. 5 MINUTE becomes 300 and 2 HOUR becomes 7200; a
          // non-numeric value throws NumberFormatException.
          timeLimit = Long.toString(Long.parseLong(timeLimit)*60L);
        } 
        else if ("HOUR".equals(unit))
        {
          timeLimit = Long.toString(Long.parseLong(timeLimit)*3600L);
        }

        cmd += "persql_timelimit VARCHAR2(30):= '" + escapeLiteral(timeLimit) + "'; ";
      }
    }

    // The session's current value is read first so it is restored after the comparison, or by the
    // exception handler if a trial fails.
    cmd += "compare_metric   VARCHAR2(30) := '" + escapeLiteral(getSelectedComparisonMetric()) + "'; "
        + "param_name       VARCHAR2(256) := '" + getParameterName() + "'; "
        + "param_value1     VARCHAR2(32767) := '" + getBaseValue() + "'; "
        + "param_value2     VARCHAR2(32767) := '" + getChangedValue() + "'; "
        + "curval VARCHAR2(32767) := NULL; "
        + "tname    VARCHAR2(30) := task_name; "
        + "ename1   VARCHAR2(30); "
        + "ename2   VARCHAR2(30); "
        + "ename3   VARCHAR2(30); "
        + "edesc    VARCHAR2(256); "
        + "pvalue1  VARCHAR2(32767) := param_value1; "
        + "pvalue2  VARCHAR2(32767) := param_value2; "
        + "l_status VARCHAR2(30); "
        + "begin "
        + "SELECT value INTO curval FROM v$parameter WHERE name = param_name; ";

    // Add single quotes around the values
    if (m_paramInfo.type == 2) {
      // String-typed parameters need their values wrapped in quotes so the alter session statement
      // parses.
      cmd += "pvalue1 := '''' || pvalue1 || ''''; "
          +  "pvalue2 := '''' || pvalue2 || ''''; "
          +  "curval       := '''' || curval       || ''''; ";
    }

    // The overall task time is unlimited while LOCAL_TIME_LIMIT applies the per-SQL limit chosen
    // above.
    cmd += "dbms_sqlpa.set_analysis_task_parameter(tname, 'TIME_LIMIT', 'UNLIMITED'); "
        + "dbms_sqlpa.set_analysis_task_parameter(tname, 'LOCAL_TIME_LIMIT', persql_timelimit); "

        // Set flag indicating that we are testing optimizer stats
        + "dbms_sqlpa.set_analysis_task_parameter(tname, parameter => 'ORA_EM_PARAM3', value => 'optimizer_stats'); "

        + "execute immediate 'alter session set ' || param_name || ' = ' || pvalue1; "

        + "edesc := 'parameter ' || param_name || ' set to ' || pvalue1; "
        + "ename1 := dbms_sqlpa.execute_analysis_task(task_name => tname, execution_type => execution_type, execution_name => '" + escapeLiteral(getInitialTrialName()) + "', "
        +                                             "execution_desc => substr(edesc, 1, 256)); "

        // Start second execution
        + "select status into l_status from sys.dba_advisor_tasks where task_name = tname and owner = '" + escapeLiteral(getLoggedInUserName()) + "'; "
        + "IF (l_status = 'COMPLETED') THEN "
        +    "execute immediate 'alter session set ' || param_name || ' = ' || pvalue2; "
        +    "edesc := 'parameter ' || param_name || ' set to ' || pvalue2; "
        +    "ename1 := dbms_sqlpa.execute_analysis_task(task_name => tname, execution_type => execution_type, execution_name => '" + escapeLiteral(getSecondTrialName()) + "', "
        +                                                 "execution_desc => substr(edesc, 1, 256)); "
        + "END IF; "

        // Start comparison only if the task completed
        + "select status into l_status from sys.dba_advisor_tasks where task_name = tname and owner = '" + escapeLiteral(getLoggedInUserName()) + "'; "
        + "IF (l_status = 'COMPLETED') THEN "
        +    "ename3 := dbms_sqlpa.execute_analysis_task(task_name => tname, execution_type => 'compare performance', execution_params => dbms_advisor.argList( 'comparison_metric', compare_metric)); "
        + "END IF; "
        + "IF (curval IS NOT NULL) THEN "
        +    "execute immediate 'alter session set ' || param_name || ' = ' || curval; "
        + "END IF; "
        + "EXCEPTION WHEN OTHERS THEN "
        + "IF (tname IS NOT NULL AND param_name IS NOT NULL AND curval IS NOT NULL) THEN "
          + "execute immediate 'alter session set ' || param_name || ' = ' || curval; "
        + "END IF; "
        + "RAISE; "
        + "end; ";

    return cmd;
  }

  private static String escapeLiteral(String value)
  {
    // Doubles single quotes so the value can sit inside a PL/SQL string literal; null stays null.
    return (value == null) ? null : value.replace("'", "''");
  }

  /**
   * Returns the parameter name of interest
   *
   * @return String describing parameter name of interest
   */
  @Override
  public String getParameterName() {
    // The trials compare running with pending statistics off (base) and on (changed).
    return "optimizer_use_pending_statistics";
  }

  /**
   * Returns the value for the base execution
   *
   * @return String describing value for the base execution
   */
  @Override
  public String getBaseValue() {
    return "FALSE";
  }

  /**
   * Returns the value for the changed execution
   *
   * @return String describing value for the changed execution
   */
  @Override
  public String getChangedValue() {
    return "TRUE";
  }

  @Override
  public ParamInfo initParamInfo()
  {
    // Built only from the parameter name; the type check on m_paramInfo decides whether the values
    // are quoted.
    return new ParamInfo(getParameterName());
  }

  /**
   * Returns true if optimizer statistics gathered
   */
  public boolean getOptimizerStatsGathered()
  {
    return m_optimizerStatsGathered;
  }

  /**
   * Sets optimizer statistics gathered to the input value
   *
   * @param value the value 
   */
  public void setOptimizerStatsGathered(boolean value)
  {
    m_optimizerStatsGathered = value;
  }

  private boolean m_optimizerStatsGathered = false;
}
