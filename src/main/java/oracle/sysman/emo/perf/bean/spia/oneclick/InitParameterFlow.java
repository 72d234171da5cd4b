/*
 * Builds the PL/SQL text for a one-click SPA flow that validates optimizer init parameter changes,
 * by overriding the hooks of OneClickFlowBase. The caller's session-change SQL is put in front of
 * the second and fourth trials only. Those trials run after the change, and the first and third
 * run without it. Each trial ends with a dbms_output line that names the finished trial.
 */
package oracle.sysman.emo.perf.bean.spia.oneclick;

import oracle.sysman.db.util.logging.Log4jLogger;

public class InitParameterFlow extends OneClickFlowBase
{

  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(InitParameterFlow.class);

  private String m_sessionChangeSql;

  public InitParameterFlow(String targetName, String targetType, String sql,
    String desc)
  {
    // Only the target and the description go to the base class; this form takes no SQL set or
    // tuning task.
    super(targetName, targetType,
      "Validate optimizer init parameter change with one-click SPA flow. Init Parameters: "
        + desc);

    s_log.debug("Enter constructor for InitParameter sql=" + sql);
    m_sessionChangeSql = sql;
    m_spaTaskNamePrefix = "SPA_OPTPARAMETER_TASK_";
  }

  @Override
  String getOneClickType()
  {
    return "oneclick_init_params";
  }

  @Override
  String getSQLForFirstTrial()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(super.getSQLForFirstTrial());
    builder.append("dbms_output.put_line('done with the first trial');\n");
    return builder.toString();
  }

  @Override
  String getSQLForSecondTrial()
  {
    StringBuilder builder = new StringBuilder();
    // This must come before the base trial SQL, so the parameters are already changed in the
    // session when the trial runs.
    builder.append(this.m_sessionChangeSql);
    builder.append(super.getSQLForSecondTrial());
    builder.append("dbms_output.put_line('done with the second trial');\n");
    return builder.toString();
  }

  @Override
  String getSQLForThirdTrial()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(super.getSQLForThirdTrial());
    builder
      .append("dbms_output.put_line('done with the third trial');\n");
    return builder.toString();
  }

  @Override
  String getSQLForFourthTrial()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(m_sessionChangeSql);
    builder.append(super.getSQLForFourthTrial());
    builder
      .append("dbms_output.put_line('done with the fourth trial');\n");
    return builder.toString();
  }

  @Override
  String getFirstTrialDesc()
  {
    String tmp = "Trial with current parameters. ";
    // If a third trial follows, the text adds that this trial only explains plans.
    if (this.needThirdTrial())
    {
      tmp += " Only explain execution plan.";
    }
    return tmp;
  }

  @Override
  String getSecondTrialDesc()
  {
    String tmp = "Trial with parameters changed in session.";
    if (this.needThirdTrial())
    {
      tmp += " Only explain exeution plan so to find SQLs with plan change.";
    }
    return tmp;
  }

  @Override
  String getThirdTrialDesc()
  {
    return "Trial with no parameters changed in session, only executing the SQLs with plan change.";
  }

  @Override
  String getFourthTrialDesc()
  {
    return "Trial with parameters changed in session, only executing the SQLs with plan change.";
  }

}
