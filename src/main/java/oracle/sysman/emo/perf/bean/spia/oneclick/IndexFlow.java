/*
 * Builds the PL/SQL text for a one-click SPA flow that validates SQL Tuning Advisor index
 * recommendations, by overriding the hooks of OneClickFlowBase. Each trial first sets the session
 * parameter optimizer_use_invisible_indexes. It is false for the first and third trials and true
 * for the second and fourth, so each pair compares plans without and with invisible indexes.
 * getSQLForSecondStep puts the index-creation SQL, the second trial and the first report into one
 * anonymous block that begins with SECOND_STEP_DECLARE. The first trial also records the tuning
 * task name as a task parameter.
 */
package oracle.sysman.emo.perf.bean.spia.oneclick;

import oracle.sysman.db.util.logging.Log4jLogger;

public class IndexFlow extends OneClickFlowBase
{

  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(IndexFlow.class);

  private String m_indexCreationSQL;
  private String m_tuningTaskName = null;

  /**
   * Holds only the DECLARE section. getSQLForSecondStep adds BEGIN, the body and END, so this text
   * must end with declarations and must not contain BEGIN.
   */
  private static String SECOND_STEP_DECLARE =
    "DECLARE\n" + "  TYPE SPAIndex IS RECORD (\n"
      + "    index_name VARCHAR2(65),\n" + "    index_tableName VARCHAR2(65),\n"
      + "    index_columns VARCHAR2(4035));\n" + "  TYPE SPAIndexes IS TABLE OF SPAIndex;\n"
      + "  TYPE SPAIndexNames IS TABLE OF VARCHAR2(65);\n"
      + "  TYPE SPAIndexTables IS TABLE OF VARCHAR2(65);\n"
      + "  TYPE SPAIndexColumns IS TABLE OF VARCHAR2(4035);\n"
      + "  v_spaIndexes SPAIndexes;\n" + "  v_spaIndexNames SPAIndexNames;\n"
      + "  v_spaIndexTables SPAIndexTables;\n"
      + "  v_spaIndexColumns SPAIndexColumns;\n";

  // The constructor for the non STA tasks
  public IndexFlow(String targetName, String targetType, String indexSQL,
    String stsName, String stsOwner, String tuningTaskName, String desc)
  {
    // Non-STA form: passes the STS owner and name to the base class, and adds the caller's index
    // summary to the end of the fixed description.
    super(targetName, targetType,
      "Validate SQL Tuning Advisor index recommendations with one-click SPA flow. Indexes: "
        + desc, stsOwner, stsName);

    // The guard means the debug string is built only when debug logging is on.
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Enter constructor for IndexFlow indexSQL=" + indexSQL
        + " stsName=" + stsName + " stsOwner=" + stsOwner);
    }

    m_indexCreationSQL = indexSQL;
    m_spaTaskNamePrefix = "SPA_INDEXCREATION_TASK_";
    m_tuningTaskName = tuningTaskName;
  }

  // The constructor for STA flows
  public IndexFlow(String targetName, String targetType, String indexSQL,
    int staTaskId, long start, long end, String tuningTaskName, String desc)
  {
    // STA form: passes the tuning task id as a decimal string, with start and end, in place of an
    // STS name and owner.
    super(targetName, targetType,
      "Validate SQL Tuning Advisor index recommendations with one-click SPA flow. Indexes: "
        + desc, Integer.toString(staTaskId), start, end);

    m_indexCreationSQL = indexSQL;
    m_spaTaskNamePrefix = "SPA_INDEXCREATION_TASK_";
    m_tuningTaskName = tuningTaskName;
  }

  @Override
  String getFirstTrialDesc()
  {
    String tmp = "Trial with current index.";
    // When a third trial follows, the description says that this trial only explains plans.
    if (this.needThirdTrial())
    {
      tmp += " Only explain execution plan.";
    }
    return tmp;
  }

  @Override
  String getSecondTrialDesc()
  {
    String tmp = "Trial with created index.";
    if (this.needThirdTrial())
    {
      tmp += " Only explain exeution plan so to find SQLs with plan change.";
    }
    return tmp;
  }

  @Override
  String getThirdTrialDesc()
  {
    return "Trial with current index, only executing the SQLs with plan change.";
  }

  @Override
  String getFourthTrialDesc()
  {
    return "Trial with created index, only executing the SQLs with plan change.";
  }

  @Override
  String getOneClickType()
  {
    return "oneclick_tuning_index";
  }

  @Override
  String getSQLForSecondStep()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(SECOND_STEP_DECLARE);
    // The order matters: the consumer group switch and index creation come before the second trial
    // and the first report in the same block. The WHEN OTHERS handler re-raises, so any failure
    // still reaches the caller.
    builder.append("BEGIN\n").append(switchConsumerGroup())
      .append(m_indexCreationSQL).append(getSQLForSecondTrial())
      .append(getSQLForFirstReport()).append("\nEXCEPTION\n")
      .append(" WHEN OTHERS THEN\n").append(" raise;\n").append("END;");

    String ret = builder.toString();
    s_log.debug("One Click SPA: step2 " + ret);

    return ret;
  }

  @Override
  String getSQLForFirstTrial()
  {
    StringBuilder builder = new StringBuilder();

    // add the associated sqltune task name as task parameter
    builder.append("dbms_sqlpa.set_analysis_task_parameter('")
      .append(getSpaTaskName()).append("'").append(", 'ORA_EM_PARAM4', '")
      .append(escapeLiteral(m_tuningTaskName)).append("');\n");

    // Turns invisible indexes off before the base first-trial SQL runs, so this trial ignores
    // invisible indexes.
    builder
      .append(
        "execute immediate 'alter session set optimizer_use_invisible_indexes = false';\n");
    builder.append(super.getSQLForFirstTrial());
    builder.append("dbms_output.put_line('done with the first trial');\n\n");

    return builder.toString();
  }

  /**
   * Doubles each single quote so the value stays inside a quoted PL/SQL literal; for example, A'B
   * becomes A''B. A null value is returned as null.
   */
  private static String escapeLiteral(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }

  @Override
  String getSQLForSecondTrial()
  {
    StringBuilder builder = new StringBuilder();
    // Turns invisible indexes on, so the optimizer may consider them in this trial.
    builder
      .append(
        "execute immediate 'alter session set optimizer_use_invisible_indexes = true';\n");
    builder.append(super.getSQLForSecondTrial());
    builder.append("dbms_output.put_line('done with the second trial');\n");
    return builder.toString();
  }

  @Override
  String getSQLForThirdTrial()
  {
    StringBuilder builder = new StringBuilder();
    // The third and fourth trials repeat the off/on pairing of the first two.
    builder
      .append(
        "execute immediate 'alter session set optimizer_use_invisible_indexes = false';\n");
    builder.append(super.getSQLForThirdTrial());
    builder
      .append("dbms_output.put_line('done with the third trial');\n");
    return builder.toString();
  }

  @Override
  String getSQLForFourthTrial()
  {
    StringBuilder builder = new StringBuilder();
    builder
      .append(
        "execute immediate 'alter session set optimizer_use_invisible_indexes = true';\n");
    builder.append(super.getSQLForFourthTrial());
    builder
      .append("dbms_output.put_line('done with the fourth trial');\n");
    return builder.toString();
  }

}
