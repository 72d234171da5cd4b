/*
 * Produces the PL/SQL text for a one-click SPA flow that compares SQL performance under current
 * and pending optimizer statistics. Its second step turns global statistics publishing off and
 * runs the supplied gathering SQL so the new statistics stay pending. It then restores the saved
 * preference and runs the second trial and the first report. Each trial override switches
 * optimizer_use_pending_statistics before delegating to the base trial SQL: first and third use
 * current statistics, second and fourth use pending. The constructors pass the base either no
 * workload source, an existing STS, or a tuning task id with a time range.
 */
package oracle.sysman.emo.perf.bean.spia.oneclick;

import oracle.sysman.db.util.logging.Log4jLogger;

public class PendingStatsFlow extends OneClickFlowBase
{
  private final static Log4jLogger s_log = Log4jLogger.getInstance(PendingStatsFlow.class);
  
  /**
   * Inserted verbatim into the step-two block, so it must be complete PL/SQL statements, each
   * ending in a semicolon.
   */
  private String m_statsCollectingSQL;
  private String m_oneClickType = "oneclick_pending_stats";
  /**
   * Optional; when non-null, the first trial records it on the SPA task as ORA_EM_PARAM4.
   */
  private String m_tuningTaskName = null;
  
  /**
   * Return one click type
   * 
   * @return one click type
   */
  @Override
  String getOneClickType()
  {
    return m_oneClickType;
  }
  
  /**
   * Constructor taking only the statistics-gathering SQL and a description.
   */
  public PendingStatsFlow(String targetName, String targetType, String statsSQL, String desc)
  {
    // Only the description reaches the base here, and m_tuningTaskName stays null, so the first
    // trial adds no task parameter.
    super(targetName, targetType, "Validate pending stats with one-click SPA flow. " + desc);
    s_log.debug("Enter constructor for PendingStatsFlow statsSQL=" + statsSQL);
    
    m_statsCollectingSQL = statsSQL;
    m_spaTaskNamePrefix = "SPA_OPTSTATS_TASK_";
  }

  /**
   * Constructor with an existing STS as workload.
   */
  public PendingStatsFlow(String targetName, String targetType, 
      String statsSQL, String stsName, String stsOwner, String tuningTaskName, String desc)
  {
    super(targetName, targetType, 
        "Validate SQL Tuning Advisor pending stats with one-click SPA flow. Tables: " + desc, 
        stsOwner, stsName);
    s_log.debug("Enter constructor for PendingStatsFlow statsSQL=" + statsSQL +
      " stsName=" + stsName + " stsOwner=" + stsOwner);
    
    m_statsCollectingSQL = statsSQL;
    m_spaTaskNamePrefix = "SPA_OPTSTATS_TASK_";
    m_tuningTaskName = tuningTaskName;
  }

  /**
   * Constructor with a SQL Tuning Advisor task id and a time range.
   */
  public PendingStatsFlow(String targetName, String targetType, 
      String statsSQL, int staTaskId, long start, long end, String tuningTaskName, String desc)
  {
    // The tuning task id is passed as its decimal string together with the start and end of the
    // time range.
    super(targetName, targetType, 
        "Validate SQL Tuning Advisor pending stats with one-click SPA flow. Tables: " + desc, 
        Integer.toString(staTaskId), start, end);
    
    m_statsCollectingSQL = statsSQL;
    m_spaTaskNamePrefix = "SPA_OPTSTATS_TASK_";
    m_tuningTaskName = tuningTaskName;
  }

  @Override
  String getSQLForSecondStep()
  {
    StringBuilder builder = new StringBuilder();

    // preValue holds the PUBLISH preference before it is forced to FALSE. The normal path and the
    // exception handler both restore it, so a failure in the gathering SQL, trial or report leaves
    // publishing as it was before the error is re-raised.
    builder.append("DECLARE\n")
      .append("preValue VARCHAR2(20);\n")
      .append("BEGIN\n")
      .append(switchConsumerGroup())
      .append("preValue := dbms_stats.get_prefs('PUBLISH');\n")
      .append("dbms_stats.set_global_prefs('PUBLISH', 'FALSE');\n")
      .append(m_statsCollectingSQL)
      .append(" \n dbms_stats.set_global_prefs('PUBLISH', preValue);\n ")
      .append(getSQLForSecondTrial())
      .append(getSQLForFirstReport())
      .append("\nEXCEPTION\n")
      .append(" WHEN OTHERS THEN\n")
      .append(" dbms_stats.set_global_prefs('PUBLISH', preValue);\n ")
      .append(" raise;\n")
      .append("END;");
    
    String ret = builder.toString();
    
    s_log.debug("One Click SPA: step2 " + ret);
    
    return ret;
  }

  @Override
  String getSQLForFirstTrial()
  {
    StringBuilder builder = new StringBuilder();

    if (m_tuningTaskName != null)
    {
      builder.append("dbms_sqlpa.set_analysis_task_parameter('")
        .append(getSpaTaskName()).append("'")
        .append(", 'ORA_EM_PARAM4', '").append(m_tuningTaskName.replace("'", "''")).append("');\n");
    }
    // Pending statistics are switched off for the session so the first trial measures current
    // statistics; the later trials alternate the setting.
    builder.append("execute immediate 'alter session set optimizer_use_pending_statistics = false';\n");
    builder.append(super.getSQLForFirstTrial());
    builder.append("dbms_output.put_line('done with the first trial');\n");

    return builder.toString();
  }

  @Override
  String getSQLForSecondTrial()
  {
    StringBuilder builder = new StringBuilder();

    builder.append("execute immediate 'alter session set optimizer_use_pending_statistics = true';\n");
    builder.append(super.getSQLForSecondTrial());
    builder.append("dbms_output.put_line('done with the second trial');\n");

    return builder.toString();
  }

  @Override
  String getSQLForThirdTrial()
  {
    StringBuilder builder = new StringBuilder();

    builder.append("execute immediate 'alter session set optimizer_use_pending_statistics = false';\n");
    builder.append(super.getSQLForThirdTrial());
    builder.append("dbms_output.put_line('done with the third trial');\n");
    
    return builder.toString();
  }

  @Override
  String getSQLForFourthTrial()
  {
    StringBuilder builder = new StringBuilder();

    builder.append("execute immediate 'alter session set optimizer_use_pending_statistics = true';\n");
    builder.append(super.getSQLForFourthTrial());
    builder.append("dbms_output.put_line('done with the fourth trial');\n");
    
    return builder.toString();
  }

  @Override
  String getFirstTrialDesc()
  {
    String tmp = "Trial with current optimizer statistics.";
    
    // needThirdTrial comes from the base class; when it is true, these descriptions state that the
    // first two trials only explain plans and the later two execute the SQL whose plan changed.
    if (needThirdTrial())
    {
      tmp += " Only explain execution plan.";
    }

    return tmp;
  }

  @Override
  String getSecondTrialDesc()
  {
    String tmp = "Trial with pending optimizer statistics.";
    
    if (needThirdTrial())
    {
      tmp += " Only explain exeution plan so to find SQLs with plan change.";
    }

    return tmp;
  }

  @Override
  String getThirdTrialDesc()
  {
    return "Trial with current optimizer statistics, only executing the SQLs with plan change.";
  }

  @Override
  String getFourthTrialDesc()
  {
    return "Trial with pending optimizer statistics, only executing the SQLs with plan change.";
  }
}
