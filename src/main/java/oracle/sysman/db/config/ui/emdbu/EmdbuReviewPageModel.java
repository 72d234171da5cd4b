/*
 * Drives the review step of the upgrade flow: it lists the chosen options for display and submits
 * the upgrade job. getUpgradeOptionsList combines the upgrade options in the page-flow data bean
 * with the visibility flags of the options page model, also taken from page flow scope, into label
 * and value rows. submitJob first completes the shared options: it writes an RMAN restore script
 * when needed, substitutes the Oracle base into paths and clears an unused backup location. It
 * then copies listeners, scripts and credentials into the upgrade object, submits it, and stores
 * the resulting job and execution ids back in the data bean.
 */
package oracle.sysman.db.config.ui.emdbu;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeObject;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeOptions;
import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;

public class EmdbuReviewPageModel extends EmdbuBasePageModel
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(EmdbuReviewPageModel.class);

  @Override
  public void initializeData() throws Exception
  {
    super.initializeData();
  }

  /**
   * No local validation is needed on the review page, so always returns true.
   */
  @Override
  public boolean performLocalValidations()
  {
    return true;
  }

  /**
   * This method changes the shared upgrade options before it submits. An exception raised before
   * the submit call propagates to the caller, and the job is then not submitted.
   */
  public void submitJob() throws Exception
  {
    s_log.debug("Entering method: submitJob");

    // get the host creds
    EMCredsSegmentBean segBean = getEmdbuDataBean().getHostCredsSegBean();
    EMCredentialReference hostCredsRef = segBean.getCredentialReference();
    DBUpgradeObject upgradeObj = getEmdbuDataBean().getUpgradeObject();
    // The selected listeners are copied into a new ArrayList that is handed to the upgrade object;
    // with no selection the task list is left untouched.
    if(getEmdbuDataBean().getSelectedListeners() != null)
    {
      ArrayList<ListenerTaskInfo> taskInfoList = new ArrayList<ListenerTaskInfo>();
      taskInfoList.addAll(getEmdbuDataBean().getSelectedListeners());
      upgradeObj.setListenerTaskList(taskInfoList);
    }
    String oracleBase = getEmdbuDataBean().getUpgradeOptions().getOracleBase();
    DBUpgradeOptions options = getEmdbuDataBean().getUpgradeOptions();
    EmdbuOptionsPageModel optionsPageModel = (EmdbuOptionsPageModel) AdfUtil.resolveVariable("pageFlowScope.emdbuOptionsPageModel");
    // A restore script file name is prepared only when isVersion121AndAbove holds, RMAN is used
    // and an existing backup was chosen.
    if (optionsPageModel.isVersion121AndAbove())
    {
      if (optionsPageModel.isUseRMAN() && options.isExistingBackup())
      {
        try
        {
          // The separator depends on the Oracle base: a leading "/" selects "/", anything else
          // selects "\\". For example, base "/u01/app/oracle" and global name "orcl" give
          // "/u01/app/oracle/admin/orcl/backup/orcl_rman_restore_script_" followed by the
          // timestamp.
          String sep = oracleBase.startsWith("/") ? "/" : "\\";
          // The timestamp suffix makes each submission write a new file name. Colons and spaces
          // in its text form are replaced.
          String fileName = oracleBase + sep + "admin" + sep + getEmdbuDataBean().getSourceDbInfo().getGdbName() + sep + "backup" + sep
              + getEmdbuDataBean().getSourceDbInfo().getGdbName() + "_rman_restore_script_"
              + new Timestamp(new Date().getTime()).toString().replace(':', '-').replace(' ', '_');
          // The remote file is written only when the user supplied a custom script, but the option
          // is set to the generated file name in both cases.
          if (optionsPageModel.isCustomExistingBackupRestoreScript())
            ConfigUtil.writeStringIntoRemoteFile(getEmdbuDataBean().getTargetHost(), "host", getEmdbuDataBean()
                .getHostCredsSegBean().getCredentialReference(), getEmdbuDataBean().getUpgradeOptions().getExistingBackupRestoreScriptInit(), fileName);
          getEmdbuDataBean().getUpgradeOptions().setExistingBackupRestoreScript(fileName);
        }
        catch (Exception e)
        {
          // A failure here is logged, and the job is not submitted.
          s_log.debug("Exception in writing restore script into file ");
          throw e;
        }
      }
    }

    // substituteStartPattern receives the placeholder, the Oracle base and the current value, and
    // its result replaces the stored diagnostic destination.
    String diagDest = substituteStartPattern("{ORACLE_BASE}", oracleBase, getEmdbuDataBean().getUpgradeOptions().getDiagnosticDest());
    getEmdbuDataBean().getUpgradeOptions().setDiagnosticDest(diagDest);

    // When no backup was chosen, the backup location is cleared so that no location is passed to
    // the job.
    if (!getEmdbuDataBean().isBackupDatabase())
    {
      getEmdbuDataBean().getUpgradeOptions().setBackupLocation(null);
    }
    else
    {
      String backupLocation = substituteStartPattern("{ORACLE_BASE}", oracleBase, getEmdbuDataBean().getUpgradeOptions().getBackupLocation());
      getEmdbuDataBean().getUpgradeOptions().setBackupLocation(backupLocation);
    }

    // Secure home is turned on only when both a Windows security user and a service credential
    // reference are present.
    if (getEmdbuDataBean().getWindowsSecurityUser() != null && getEmdbuDataBean().getWindowsServiceCredRef() != null)
    {
      upgradeObj.setSecureHome(true);
      upgradeObj.setWindowsServiceCredRef(getEmdbuDataBean().getWindowsServiceCredRef());
    }

    upgradeObj.setPreUpgradeScripts(getEmdbuDataBean().getPreUpgradeScriptsBean().getSelectedScripts());
    upgradeObj.setPostUpgradeScripts(getEmdbuDataBean().getPostUpgradeScriptsBean().getSelectedScripts());
    // The script type and the continue-on-error flag are both taken from the pre-upgrade scripts
    // bean.
    upgradeObj.setScriptType(getEmdbuDataBean().getPreUpgradeScriptsBean().getType());
    upgradeObj.setContinueOnScriptError(getEmdbuDataBean().getPreUpgradeScriptsBean().isContinueOnError());

    upgradeObj.setHostCredsRef(hostCredsRef);
    upgradeObj.setSourceDbCredsRef(getEmdbuDataBean().getDbCredRef());

    // After the submit call, the job id and execution id of the upgrade object are stored in the
    // data bean.
    upgradeObj.submitJob(getEmdbuDataBean().getJobName(), getEmdbuDataBean().getJobDescription(), getEmdbuDataBean().getSchedule());

    getEmdbuDataBean().setJobId(upgradeObj.getJobId());
    getEmdbuDataBean().setJobExecutionId(upgradeObj.getExecId());

    s_log.debug("Leaving method: submitJob");
  }

  @Override
  public String getValidationCacheKey()
  {
    return "emdbuOracleHome";
  }

  @Override
  public boolean isSummaryMode()
  {
    return true;
  }

  /**
   * Returns label and value pairs with labels from the config bundle, in the order of the checks
   * below. The list is empty when the options or the bundle is null. For example, when
   * isVersion121AndAbove and isVersion122AndAbove are both true, the list holds rows for
   * diagnostic destination, audit destination, statistics and read-only tablespaces, but none for
   * upgrade parallelism or degree of parallelism.
   */
  public List<String[]> getUpgradeOptionsList()
  {
    s_log.debug("Entering method: getUpgradeOptionsList");
    ResourceBundle bundle = this.getConfigBundle();
    List<String[]> result = new LinkedList<String[]>();

    DBUpgradeOptions options = getEmdbuDataBean().getUpgradeOptions();
    if (options != null && bundle != null)
    {
      String yes = bundle.getString("YES");
      String no = bundle.getString("NO");
      EmdbuOptionsPageModel optionsPageModel = (EmdbuOptionsPageModel) AdfUtil.resolveVariable("pageFlowScope.emdbuOptionsPageModel");

      if (optionsPageModel.isShowDiagnosticDest() || optionsPageModel.isVersion121AndAbove())
      {
        result.add(new String[] { bundle.getString("DIAGNOSTIC_DESTINATION"), options.getDiagnosticDest() });
      }

      if (optionsPageModel.isVersion121AndAbove())
      {
        result.add(new String[] { bundle.getString("AUDIT_FILE_DEST"), options.getAuditFileDest() });
        if (!optionsPageModel.isVersion122AndAbove())
        { // UPGRADE_PARALLELISM is shown only below 12.2
          result.add(new String[] { bundle.getString("UPGRADE_PARALLELISM"), options.getUpgradeParallelism() });
        }
        result.add(new String[] { bundle.getString("GATHER_STATISTICS"), options.isGatheringStatistics() ? yes : no });
        result.add(new String[] { bundle.getString("MAKE_USER_TABLESPACES_READONLY"), options.isReadOnlyTablespaces() ? yes : no });
      }
      if (optionsPageModel.isShowArchiveLogOptions())
      {
        // The label depends on whether flashback is on. The value inverts the disable flag, so YES
        // means archive log mode is kept.
        String archiveTextLabel = getEmdbuDataBean().isFlashbackOn() ? "KEEP_ARCHIVE_FLASHBACK_ENABLED_TEXT" : "KEEP_ARCHIVE_ENABLED_TEXT";
        
        result.add(new String[] { bundle.getString(archiveTextLabel), options.isDisableArchiveLogMode() ? no : yes });
        // The recovery area location and size rows appear only when a location is set.
        if (options.getFlashRecoveryArea() != null)
        {
          result.add(new String[] { bundle.getString("FLASH_RECOVERY_AREA_LOCATION"), options.getFlashRecoveryArea() });
          result.add(new String[] { bundle.getString("FLASH_RECOVERY_AREA_SIZE_MB"), Integer.toString(options.getFlashRecoverySize()) });
        }
      }
      if (optionsPageModel.isShowUpgradeTimezone())
      {
        // The bundle text is a format string filled with the old and new time zone versions.
        result.add(new String[] { String.format(bundle.getString("UPGRADE_TIMEZONE_DATA"), options.getOldTimezoneVersion(), options.getNewTimezoneVersion()),
            options.isUpgradeTimezone() ? yes : no });
      }

      if (optionsPageModel.isVersion121AndAbove())
      {
        if (optionsPageModel.isUseRMAN())
        {
          // With RMAN, an existing backup takes precedence over a new full backup; when neither
          // applies, no backup row is added.
          if (options.isExistingBackup())
          {
            result.add(new String[] { bundle.getString("USE_EXISTING_BACKUP"), options.isExistingBackup() ? yes : no }); // Use existing backup for restore
          }
          else if (optionsPageModel.isBackupDatabase())
          {
            String backupOptionFullRmanBackup = bundle.getString("FULL_BACKUP_RESTORE_LABEL");
            result.add(new String[] { bundle.getString("BACKUP_RESTORE"), backupOptionFullRmanBackup });

            result.add(new String[] { bundle.getString("BACKUP_LOCATION"), options.getBackupLocation() });
          }
        }
        else
        {
          // Without RMAN the choices are checked in this order: create GRP, existing GRP, restore
          // settings only, no backup. The first one that holds adds the single row, and none
          // holds, no row is added.
          if (options.isCreateGRP())
          {
            result.add(new String[] { bundle.getString("CREATE_GUARANTEED_RESTORE_POINT_LABEL"), options.isCreateGRP() ? yes : no }); // Create guaranteed restore point
          }
          else if (optionsPageModel.isExistingGRP())
          {
            result.add(new String[] { bundle.getString("USE_EXISTING_GUARANTEED_RESTORE_POINT_LABEL"), options.getExistingGRP() }); // Use existing guaranteed restore point
          }
          else if (optionsPageModel.isRestoreSettingsOnly())
          {
            result.add(new String[] { bundle.getString("BACKUP_RESTORE"), bundle.getString("RESTORE_SETTINGS_ONLY_LABEL") });
          }
          else if (optionsPageModel.isNoBackupRestore())
          {
            result.add(new String[] { bundle.getString("BACKUP_RESTORE"), bundle.getString("NO_BACKUP_RESTORE_LABEL") });
          }
        }
      }
      else
      {
        // Here a backup row is always added: full backup when isBackupDatabase holds, otherwise
        // restore settings only, otherwise no backup.
        String backupOption = optionsPageModel.isBackupDatabase() ? bundle.getString("FULL_BACKUP_RESTORE_LABEL")
            : (optionsPageModel.isRestoreSettingsOnly() ? bundle.getString("RESTORE_SETTINGS_ONLY_LABEL") : bundle.getString("NO_BACKUP_RESTORE_LABEL"));
        result.add(new String[] { bundle.getString("BACKUP_RESTORE"), backupOption });
        if (optionsPageModel.isBackupDatabase())
        {
          result.add(new String[] { bundle.getString("BACKUP_LOCATION"), options.getBackupLocation() });
        }
      }
      String preUpgradeScript = getEmdbuDataBean().getPreUpgradeScriptsBean().getSelectedScriptForDisplay();
      String postUpgradeScript = getEmdbuDataBean().getPostUpgradeScriptsBean().getSelectedScriptForDisplay();

      // A script is listed only when its display text is not blank, and the continue-on-error row
      // is added only together with the pre-upgrade script.
      if (preUpgradeScript != null && preUpgradeScript.trim().length() > 0)
      {
        result.add(new String[] { bundle.getString("PREUPGRADE_SCRIPT_LABEL"), preUpgradeScript });
        result.add(new String[] { bundle.getString("EMDBU_IGNORE_PRESCRIPT_ERROR_LABEL"),
            getEmdbuDataBean().getPreUpgradeScriptsBean().isContinueOnError() ? yes : no });
      }
      if (postUpgradeScript != null && postUpgradeScript.trim().length() > 0)
      {
        result.add(new String[] { bundle.getString("POSTUPGRADE_SCRIPT_LABEL"), postUpgradeScript });
      }
      result.add(new String[] { bundle.getString("RECOMPILE_INVALID_OBJECTS"), options.isRecompileInvalidObjects() ? yes : no });
      if (!optionsPageModel.isVersion122AndAbove()) 
      { // Degree of parallelism is shown only below 12.2
        result.add(new String[] { bundle.getString("DEGREE_OF_PARALLELISM"), Integer.toString(options.getDegreeOfParallelism()) });
      }
    }
    s_log.debug("Leaving method: getUpgradeOptionsList");
    return result;
  }

}
