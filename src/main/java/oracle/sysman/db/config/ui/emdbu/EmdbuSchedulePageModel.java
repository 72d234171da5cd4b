/*
 * Prepares the schedule step of the upgrade flow. The first time it is initialized, it fills in a
 * default job name and description in the page-flow data bean. It also formats the blackout
 * instruction text with the current target, and it needs no local validation.
 */
package oracle.sysman.db.config.ui.emdbu;

import java.text.MessageFormat;

import oracle.sysman.db.util.logging.Log4jLogger;

public class EmdbuSchedulePageModel extends EmdbuBasePageModel
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(EmdbuSchedulePageModel.class);

  @Override
  public void initializeData() throws Exception
  {
    s_log.debug("Entering method: initializeData and calling parent's initializeData method");
    super.initializeData();

    // The defaults are set only while no job name exists, so a name and description that are
    // already set are kept when the step is entered again.
    if (getEmdbuDataBean().getJobName() == null)
    {
      String jobName = getEmdbuDataBean().getUpgradeObject().getJobName();
      // The upper-cased job type is replaced once with "DBUPGRADE"; replaceFirst treats the job
      // type as a regular expression.
      jobName = jobName.replaceFirst(getEmdbuDataBean().getUpgradeObject().getJobType().toUpperCase(), "DBUPGRADE");
      getEmdbuDataBean().setJobName(jobName);

      // set default job description
      String jobDesc = "Upgrade " + getEmdbuDataBean().getSourceDbInfo().getVersion() + " database " + getEmdbuDataBean().getSourceDbInfo().getDbSid() + " to ";
      // When the target version is unknown, the new Oracle home is used instead.
      if (getEmdbuDataBean().getTargetDbInfo().getVersion() != null)
        jobDesc += getEmdbuDataBean().getTargetDbInfo().getVersion();
      else
        jobDesc += getEmdbuDataBean().getNewOracleHome();
      getEmdbuDataBean().setJobDescription(jobDesc);
    }
    s_log.debug("Leaving method: initializeData");
  }

  public String getBlackoutInstruction()
  {
    return MessageFormat.format(getConfigBundle().getString("BLACKOUT_DATABASE_TARGET_INSTR"), getEmdbuDataBean().getTarget());
  }

  @Override
  public boolean performLocalValidations()
  {
    return true;
  }

}
