/*
 * Builds the header, help topic, instruction text and left/right label-value pairs shown for a
 * database upgrade job, reading job values from the inherited m_context map and messages from the
 * bundle named by getResourceBundleName. getGeneralInstructions picks a message from the job
 * status and whether the job only ran prerequisite checks, then appends the superclass's
 * instructions. For failed, errored or aborted jobs the text is assembled in stages: a prefix,
 * then a suffix chosen from mainUpgradeStatus, and when the main upgrade did not finish or
 * succeed, a suffix chosen from the restore settings and restoreStatus. isShowRecoveryAction reads
 * those same context entries.
 */
package oracle.sysman.db.util.dbupgrade;

import java.text.MessageFormat;
import java.util.HashMap;

import oracle.sysman.db.util.config.CustomResultsBase;

public class DbuCustomResultsBean
  extends CustomResultsBase
{

  public DbuCustomResultsBean()
  {
  }

  /**
   * No preparation of its own; the getters below read their values from the inherited m_context
   * map.
   */
  public void prepareData(HashMap<String,String> context) {
	  super.prepareData(context);
  }  
  
  public String getHeader() {
    return getBundle().getString("EMDBU_JOB_HEADER");
  }

  public String getHelpTopicId()  {
    return "db_upgrade_view_job_em";
  }
  
  /**
   * This method returns the general instructions for the DBU job
   * @return String - instructions
   */
  public String getGeneralInstructions()
  {
    String instr = null;

    // Succeeded and Failed must match case exactly, while Error and Aborted match in any case; any
    // other status falls through to the last branch.
    if(getStatus().equals("Succeeded"))
    {
      if (isPrereqOnlyJob())
      {
        instr = getBundle().getString("EMDBU_PRECHECK_JOB_SUCCESS_INSTR");
      }
      else
      {
        instr = getBundle().getString("EMDBU_JOB_SUCCESS_INSTR");
      }
    }
    else if (getStatus().equals("Failed"))
    {
      if(isPrereqOnlyJob())
      {
        instr = getBundle().getString("EMDBU_PRECHECK_JOB_FAILED_INSTR");
      }
      else
      {
        instr = getFailedInstruction();
      }
    }
    else if (getStatus().equalsIgnoreCase("Error") || getStatus().equalsIgnoreCase("Aborted"))
    {
      instr = getErrorInstruction();
    }
    else
    {
      // For a prerequisite-only job whose status is none of the above, instr stays null, so only
      // the superclass text is returned.
      if(!isPrereqOnlyJob())
      {
        instr = getBundle().getString("EMDBU_JOB_GENERAL_INSTR");
      }
    }
    // Now add the instructions from the superclass
    if(instr != null)
    {
      // The chosen message and the superclass text are joined with one space.
      String sshInstr = super.getGeneralInstructions();
      instr = instr +" "+sshInstr;
    }
    else
    {
      // Reached only for a prerequisite-only job in an unlisted status.
      instr = super.getGeneralInstructions();
    }
    return instr;
  }

  public boolean isShowResultsInclude() {
    return true;
  }
  
  public String getLeft1Label() {
    return getBundle().getString("ORACLE_HOME_TO_BE_UPGRADED");
  }
  public String getLeft1Value() {
    return m_context.get("sourceOracleHome");
  }
  
  public String getLeft2Label() {
    return getBundle().getString("UPGRADE_FROM");
  }
  public String getLeft2Value() {
    return m_context.get("sourceVersion");
  }

  public String getLeft3Label() {
    return getBundle().getString("STATUS");
  }
  public String getLeft3Value() {
    return getStatus();
  }

  public String getRight1Label() {
    return getBundle().getString("NEW_ORACLE_HOME");
  }
  public String getRight1Value() {
    return m_context.get("targetOracleHome");
  }
  
  public String getRight2Label() {
    // Returning null when the target version is missing or empty drops the label, so the row
    // appears only when there is a version to show.
    if (getRight2Value() != null && getRight2Value().length() != 0)
      return getBundle().getString("UPGRADE_TO");
    else
      return null;
  }

  public String getRight2Value() {
    return m_context.get("targetVersion");
  }
  
  public String getRight3Label() {
    // A RAC database is identified by database name; every other source target type uses the
    // instance SID.
    if (m_context.get("sourceTargetType").equals("rac_database")) {
      return getBundle().getString("DATABASE_NAME");
    }
    return getBundle().getString("INSTANCE_NAME");
  }
  public String getRight3Value() {
    if (m_context.get("sourceTargetType").equals("rac_database")) {
      return m_context.get("targetDbName");
    }
    return m_context.get("targetSID");
  }

  public String getResourceBundleName() {
    return "oracle.sysman.db.config.ui.DbConfigUiMsg";
  }

  public String getRemoteExecutionTargetName() {
    // Paired with the fixed type below to name the database target the job runs against.
    return m_context.get("prefInstanceTarget");
  }
  public String getRemoteExecutionTargetType() {
    return "oracle_database";
  }

  /**
   * An empty or missing mainUpgradeStatus means the job stopped before the main upgrade began, so
   * the pre-config message is used alone. Otherwise, for example with mainUpgradeStatus "FAILED",
   * the result is the failed prefix, a space, and the restore suffix from
   * getRestoreStatusFailedInstr.
   */
  private String getFailedInstruction() {
    String instr = "";
    String mainUpgradeStatus = m_context.get("mainUpgradeStatus");
    if (mainUpgradeStatus == null || mainUpgradeStatus.length() < 1)
    {
      // Failed during pre-config stage
      instr = getBundle().getString("EMDBU_JOB_FAILED_PRECONFIG_INSTR");
    }
    else
    {
      instr = getBundle().getString("EMDBU_JOB_FAILED_INSTR_PREFIX");
      instr = instr + " " + getMainUpgradeStatusFailedInstr(mainUpgradeStatus);
    }
    return instr;
  }

  /**
   * Restore counts as requested when backupLocation is non-empty or restoreSettings is "true" in
   * any case; when both hold, the backup wording wins. For example, backupLocation set and
   * restoreStatus "FAILED" gives the backup-failed suffix with the remote log location filled into
   * its placeholder.
   */
  private String getRestoreStatusFailedInstr()
  {
    // backup enabled or restore settings checked
    String backup = m_context.get("backupLocation");
    boolean backupEnabled = (backup != null && backup.length() > 0);
    String restoreSettings = m_context.get("restoreSettings");
    boolean restore = backupEnabled ||
                      (restoreSettings != null && restoreSettings.equalsIgnoreCase("true"));
    // restore status
    String restoreStatus = m_context.get("restoreStatus");
    String instr = "";

    if (restore)
    {
      // Restore is enabled or the backup location option is selected
      if (restoreStatus != null && !restoreStatus.equalsIgnoreCase("STARTED"))
      {
        // restore status is there, need to find out whether successfully or not.
        if (restoreStatus.equalsIgnoreCase("SUCCESSFUL"))
        {
          instr = backupEnabled ? getBundle().getString("EMDBU_JOB_RESTORE_BACKUP_SUCCESS_SUFFIX") :
                                  getBundle().getString("EMDBU_JOB_RESTORE_SETTINGS_SUCCESS_SUFFIX");
        }
        else
        {
          instr = backupEnabled ? getBundle().getString("EMDBU_JOB_RESTORE_BACKUP_FAILED_SUFFIX") :
                                  getBundle().getString("EMDBU_JOB_RESTORE_SETTINGS_FAILED_SUFFIX");
          // Only the failed messages take the log location; the success messages are used as read
          // from the bundle.
          instr = MessageFormat.format(instr, getRemoteLogLocation());
        }
      }
      else
      {
        // Restore status missing or restore not finished
        instr = MessageFormat.format(getBundle().getString("EMDBU_JOB_RESTORE_STARTED_SUFFIX"),
                                     getRemoteLogLocation());
      }
    }
    else
    {
      // restore disabled, no restore performed at all
      instr = getBundle().getString("EMDBU_JOB_NO_RESTORE_SUFFIX");
    }
    return instr;
  }
  
  /**
   * Callers pass only non-empty statuses, so the empty check simply yields "". "STARTED" means the
   * upgrade did not finish, "SUCCESSFUL" means it finished, and any other value, such as "FAILED",
   * defers to the restore outcome.
   */
  private String getMainUpgradeStatusFailedInstr(String mainUpgradeStatus)
  {
    String instr = "";
    if (mainUpgradeStatus == null || mainUpgradeStatus.length() < 1)
    {
      return instr;
    }
    if (mainUpgradeStatus.equalsIgnoreCase("STARTED"))
    {
      instr = MessageFormat.format(getBundle().getString("EMDBU_JOB_MAIN_UPGRADE_STARTED_SUFFIX"),
                                   getRemoteLogLocation());
    }
    else if (mainUpgradeStatus.equalsIgnoreCase("SUCCESSFUL"))
    {
      // Main upgrade itself succeeded
      instr = getBundle().getString("EMDBU_JOB_MAIN_UPGRADE_SUCCESS_SUFFIX");
    }
    else
    {
      instr = getRestoreStatusFailedInstr();
    }
    return instr;
  }
  /**
   * Same stages as getFailedInstruction but with the error bundle keys; used for jobs whose status
   * is Error or Aborted.
   */
  private String getErrorInstruction() {
    String instr = "";
    String mainUpgradeStatus = m_context.get("mainUpgradeStatus");
    if (mainUpgradeStatus == null || mainUpgradeStatus.length() < 1)
    {
      // Failed during pre-config stage
      instr = getBundle().getString("EMDBU_JOB_ERROR_PRECONFIG_INSTR");
    }
    else
    {
      instr = getBundle().getString("EMDBU_JOB_ERROR_INSTR_PREFIX");
      instr = instr + " " + getMainUpgradeStatusFailedInstr(mainUpgradeStatus);
    }
    return instr;
  }
  
  /**
   * True only when the job did not succeed, the main upgrade reported FAILED, and either no
   * restore was requested or a settings-only restore succeeded. For example, restoreSettings
   * "true", restoreStatus "SUCCESSFUL" and no backupLocation gives true, while the same values
   * with a backupLocation give false.
   */
  public boolean isShowRecoveryAction()
  {
    boolean show = false;
    String jobStatus = getStatus();
    String mainUpgradeStatus = m_context.get("mainUpgradeStatus");   
    // backup enabled or restore settings checked
    String backup = m_context.get("backupLocation");
    boolean backupEnabled = (backup != null && backup.length() > 0);
    String restoreSettings = m_context.get("restoreSettings");
    boolean restoreNeeded = (backupEnabled ||
                             (restoreSettings != null && restoreSettings.equalsIgnoreCase("true")));
    // restore status
    String restoreStatus = m_context.get("restoreStatus");
    
    if (jobStatus != null && !jobStatus.equalsIgnoreCase("Succeeded") &&
        mainUpgradeStatus != null && mainUpgradeStatus.equalsIgnoreCase("FAILED"))
    {
      if (!restoreNeeded)
      {
        show = true;
      }
     else if (restoreStatus != null && restoreStatus.equalsIgnoreCase("SUCCESSFUL") &&
              !backupEnabled)
      {
        show = true;
      }
    }
    return show;
  }

  public String getRecoveryActionLabel()
  {
    return null;
  }

  public String getRecoveryActionURL()
  {
    return null;
  }
}
