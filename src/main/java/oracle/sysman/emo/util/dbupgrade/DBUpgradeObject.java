/*
 * Gathers everything a database upgrade job needs and submits it through the inherited job
 * manager: the host, the source and target database info, the upgrade options, the precheck mode,
 * listener tasks and custom scripts. Callers build the object with one of three constructors,
 * where each richer one chains to a simpler one and adds one credential. They then set optional
 * values through setters and call submitJob last. submitJob turns this state into job credentials
 * and named job variables, most of them read from DBUpgradeOptions. The precheck mode decides
 * which job phases run.
 */
package oracle.sysman.emo.util.dbupgrade;

import java.util.ArrayList;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigJobManager;
import oracle.sysman.emo.config.validation.DatabaseInfo;

/**
 * DB Upgrade Object
 *
 */
public class DBUpgradeObject extends ConfigJobManager
{
  /**
   * Host name used twice in submitJob: as a job credential target of type "host" and as the
   * targetHost variable.
   */
  private String m_targetHost = null;

  /**
   * Bound under "target_host_creds" to both the database target and the host target; submitJob
   * adds it without a null check.
   */
  private EMCredentialReference m_hostCredRef = null;
  /**
   * Optional; submitJob registers it as "sourcedb_op_creds" only when it is non-null.
   */
  private EMCredentialReference m_sourceDbCredRef = null;
  
  /**
   * Supplies the SID, database name, home, version and login (user, password, role); the variables
   * named targetSID, targetDbName and targetDBUser are all read from this source info.
   */
  private DatabaseInfo m_sourceDbInfo = null;
  /**
   * Only its home and version are read, as targetOracleHome and targetVersion.
   */
  private DatabaseInfo m_targetDbInfo = null;
  
  private DBUpgradeOptions m_upgradeOptions = null;
  /**
   * The default NO means the prerequisite phase is skipped and the configuration phase runs.
   */
  private DBUpgradeConstants.PRECHECK_TYPE m_preCheck = DBUpgradeConstants.PRECHECK_TYPE.NO;
  private boolean m_ignoreWarnings = false;
  private boolean m_applyKnownFixups = true;
  
  /**
   * When null, no "listeners" variable is sent; otherwise each entry is sent as its toString text.
   */
  private ArrayList<ListenerTaskInfo> m_listenerTaskList = null;

  private ArrayList<String> m_preUpgradeScripts = null;
  private ArrayList<String> m_postUpgradeScripts = null;
  
  /**
   * Sent through string concatenation, so if it is never set the scriptType variable carries the
   * text "null".
   */
  private String m_scriptType = null;
  private boolean m_continueOnScriptError = false;
  private boolean m_blackoutTarget = true;
  /**
   * Only a true value produces a variable (isSecureHome = "Y"); false sends nothing at all.
   */
  private boolean secureHome = false;
  private EMCredentialReference m_windowsServiceCredRef = null;
  
  /**
   * @param conn
   * @param targetName
   * @param targetType
   * @param targetHost
   * @param sourceDbInfo
   * @param targetDbInfo
   * @param upgradeOptions
   */
  public DBUpgradeObject(EMConnection conn, String targetName, String targetType, String targetHost, 
                         DatabaseInfo sourceDbInfo, DatabaseInfo targetDbInfo, DBUpgradeOptions upgradeOptions)
  {
    // Registers the upgrade configuration type and the client locale with the job manager before
    // the target name and type are stored.
    super("CONFIG_TYPE_DBUPGRADE", conn, NLSUtil.getClientLocale());

    setTargetName(targetName);
    setTargetType(targetType);
    m_targetHost = targetHost;
    m_sourceDbInfo = sourceDbInfo;
    m_targetDbInfo = targetDbInfo;
    m_upgradeOptions = upgradeOptions;
  }

  /**
   * @param conn
   * @param target
   * @param type
   * @param host
   * @param hostCredRef
   * @param sourceDbInfo
   * @param targetDbInfo
   * @param upgradeOptions
   */
  public DBUpgradeObject(EMConnection conn, String target, String type, String host,
                         EMCredentialReference hostCredRef,
                         DatabaseInfo sourceDbInfo, DatabaseInfo targetDbInfo, DBUpgradeOptions upgradeOptions)
  {
    // Reuses the base constructor, then adds the host credential that submitJob binds to both
    // targets.
    this(conn, target, type, host, sourceDbInfo, targetDbInfo, upgradeOptions);
    m_hostCredRef = hostCredRef;
  }
  
/**
 * @param conn
 * @param target
 * @param type
 * @param host
 * @param hostCredRef
 * @param sourceDbCredRef
 * @param sourceDbInfo
 * @param targetDbInfo
 * @param upgradeOptions
 */
public DBUpgradeObject(EMConnection conn, String target, String type,
                       String host,
                       EMCredentialReference hostCredRef,
                       EMCredentialReference sourceDbCredRef,
                       DatabaseInfo sourceDbInfo, DatabaseInfo targetDbInfo, DBUpgradeOptions upgradeOptions)
{
    // Chains through the host-credential constructor, so all three constructors end up setting the
    // same base fields.
    this(conn, target, type, host, hostCredRef, sourceDbInfo, targetDbInfo, upgradeOptions);
    m_sourceDbCredRef = sourceDbCredRef;
}

/**
   * @param preCheck the preCheck to set
   */
  public void setPreCheck(DBUpgradeConstants.PRECHECK_TYPE preCheck)
  {
    // Read only when submitJob runs, where it sets both the prerequisite and the configuration
    // phase flags.
    m_preCheck = preCheck;
  }

  /** Submits the dbupgrade job 
   *  Note that the user should set the required parameters before calling this submit job method
   * 
   */  
  public String[] submitJob(String jobName, String jobDesc, Schedule schedule) throws Exception
  {
    // All credentials and variables are added in a single pass, so every setter must be called
    // before this method.
    setJobName(jobName);
    setJobDescription(jobDesc);

    // The same host credential is registered twice under the same name, once for the database
    // target and once for the host target.
    addJobCredential(new Target(
        this.getTargetName(), this.getTargetType()), "target_host_creds", m_hostCredRef);
    
    addJobCredential(new Target(
        this.m_targetHost, "host"), "target_host_creds", m_hostCredRef);

    if (m_sourceDbCredRef != null)
      addJobCredential(new Target(
          this.getTargetName(), this.getTargetType()), "sourcedb_op_creds", m_sourceDbCredRef);
    
    // Passed through the getter, so a subclass override of getWindowsServiceCredRef would change
    // what gets sent.
    if (m_windowsServiceCredRef != null) {
      addJobCredential(new Target(
          this.getTargetName(), this.getTargetType()),"windows_svc_creds", getWindowsServiceCredRef());
    }
    if (isSecureHome()) {
    	addJobParameter(new JobVariable("isSecureHome", "Y"));
    }
    addJobParameter(new JobVariable("preCheck", m_preCheck.toString()));
    // Booleans become "true" or "false" through concatenation with an empty string.
    addJobParameter(new JobVariable("ignoreWarnings", "" + m_ignoreWarnings));
    addJobParameter(new JobVariable("applyKnownFixups", "" + m_applyKnownFixups));
    addJobParameter(new JobVariable("targetOracleHome", m_targetDbInfo.getDbHome()));
    addJobParameter(new JobVariable("targetHost", m_targetHost));
    addJobParameter(new JobVariable("targetSID", m_sourceDbInfo.getDbSid()));
    
    // Database name and target version are optional variables and are skipped when null.
    if(m_sourceDbInfo.getGdbName() != null)
    {
      addJobParameter(new JobVariable("targetDbName", m_sourceDbInfo.getGdbName()));
    }
    
    if(m_targetDbInfo.getVersion() != null)
    {
      addJobParameter(new JobVariable("targetVersion", m_targetDbInfo.getVersion()));
    }
    
    addJobParameter(new JobVariable("sourceTargetName", this.getTargetName()));
    addJobParameter(new JobVariable("sourceTargetType", this.getTargetType()));
    
    addJobParameter(new JobVariable("sourceOracleHome", m_sourceDbInfo.getDbHome()));
    addJobParameter(new JobVariable("sourceVersion", m_sourceDbInfo.getVersion()));
    // getCreds() must return non-null here, or the call fails before the job is submitted.
    addJobParameter(new JobVariable("targetDBUser", m_sourceDbInfo.getCreds().getUser()));
    
    // This is the only variable built with the extra true argument.
    addJobParameter(new JobVariable("targetDBPassword", m_sourceDbInfo.getCreds().getPassword(), true));
    addJobParameter(new JobVariable("targetDBRole", m_sourceDbInfo.getCreds().getRole()));
    
    // A null or empty diagnostic destination is treated the same way and is left out.
    if(m_upgradeOptions.getDiagnosticDest() != null &&
       m_upgradeOptions.getDiagnosticDest().length() > 0)
    {
      addJobParameter(new JobVariable("diagnosticDestination", m_upgradeOptions.getDiagnosticDest()));
    }
    
    // Always sent. The flash recovery area and size follow only when archive logging stays enabled
    // and an area is set. For example, with disable=false, an area set and size 0, the size is
    // sent as "0".
    addJobParameter(new JobVariable("disableArchiveLogMode", "" + m_upgradeOptions.isDisableArchiveLogMode()));
    if(!m_upgradeOptions.isDisableArchiveLogMode() && m_upgradeOptions.getFlashRecoveryArea() != null)
    {
      addJobParameter(new JobVariable("flashRecoveryArea", m_upgradeOptions.getFlashRecoveryArea()));
      addJobParameter(new JobVariable("flashRecoverySize", "" + m_upgradeOptions.getFlashRecoverySize()));
    }
    addJobParameter(new JobVariable("recompileInvalidObjects", "" + m_upgradeOptions.isRecompileInvalidObjects()));
    addJobParameter(new JobVariable("upgradeTimezone", "" + m_upgradeOptions.isUpgradeTimezone()));
    // Sent as a decimal string; it defaults to "1" from the options object.
    addJobParameter(new JobVariable("degreeOfParallelism", "" 
                                    + m_upgradeOptions.getDegreeOfParallelism()));

    if(m_upgradeOptions.getBackupLocation() != null &&
       m_upgradeOptions.getBackupLocation().length() > 0)
    {
      addJobParameter(new JobVariable("backupLocation", m_upgradeOptions.getBackupLocation()));
    }

    addJobParameter(new JobVariable("restoreSettings", "" 
                    + m_upgradeOptions.isRestoreSettings()));
    addJobParameter(new JobVariable("scriptType", "" + m_scriptType));
    
    // Only null is checked here, so an empty string is still sent, whereas the XML writer in
    // DBUpgradeOptions skips empty strings too.
    if(m_upgradeOptions.getUpgradeParallelism() != null) {
      addJobParameter(new JobVariable("upgradeParallelism", m_upgradeOptions.getUpgradeParallelism()));
    }
    // Sent only when true, so when present this variable always carries "true".
    if (m_upgradeOptions.isCreateGRP()) {
      addJobParameter(new JobVariable("isCreateGRP", "" + m_upgradeOptions.isCreateGRP()));
    }
    
    if(m_upgradeOptions.getExistingGRP() != null) {
      addJobParameter(new JobVariable("existingGRP", m_upgradeOptions.getExistingGRP()));
    }
    // The flag and the restore script go together: a flag that is set without a script sends
    // neither.
    if (m_upgradeOptions.isExistingBackup() && m_upgradeOptions.getExistingBackupRestoreScript() != null) {
      addJobParameter(new JobVariable("isExistingBackup", "" + m_upgradeOptions.isExistingBackup()));
      addJobParameter(new JobVariable("existingBackupRestoreScript",
                      m_upgradeOptions.getExistingBackupRestoreScript()));
    }
    if (m_upgradeOptions.isReadOnlyTablespaces()) {
      addJobParameter(new JobVariable("isReadOnlyTablespaces", "" + m_upgradeOptions.isReadOnlyTablespaces()));
    }
    if (m_upgradeOptions.isGatheringStatistics()) {
      addJobParameter(new JobVariable("isGatheringStatistics", "" + m_upgradeOptions.isGatheringStatistics()));
    }
    
    if (m_upgradeOptions.getAuditFileDest() != null) {
      addJobParameter(new JobVariable("auditFileDest", m_upgradeOptions.getAuditFileDest()));
    }
    
    // The array keeps the list order. An empty list still yields an empty "listeners" variable,
    // while the script lists below need at least one entry.
    if(m_listenerTaskList != null)
    {
      String[] listenersArr = new String[m_listenerTaskList.size()];
      for(int i = 0; i < m_listenerTaskList.size(); i++)
      {
        ListenerTaskInfo info = m_listenerTaskList.get(i);
        listenersArr[i] = info.toString();
      }

      addJobParameter(new JobVariable("listeners", listenersArr));
    }

    // Null and empty script lists both leave the variable out.
    if(m_preUpgradeScripts != null && m_preUpgradeScripts.size() > 0)
    {
      String[] values = new String[m_preUpgradeScripts.size()];
      addJobParameter(new JobVariable("preUpgradeScripts", m_preUpgradeScripts.toArray(values)));
    }
    if(m_postUpgradeScripts != null && m_postUpgradeScripts.size() > 0)
    {
      String[] values = new String[m_postUpgradeScripts.size()];
      addJobParameter(new JobVariable("postUpgradeScripts", m_postUpgradeScripts.toArray(values)));
    }
    
    addJobParameter(new JobVariable("continueOnScriptError", "" + isContinueOnScriptError()));

    addJobParameter(new JobVariable("blackoutTarget", "" + isBlackoutTarget()));
    
    // Phase flags come from the precheck mode: NO gives prereq=false and config=true, ONLY gives
    // prereq=true and config=false, and any other mode enables both phases.
    setNeedFileCopy(false);
    setNeedPrepareConfig(true);
    setNeedPreReq(!m_preCheck.equals(DBUpgradeConstants.PRECHECK_TYPE.NO));
    setNeedConfigOperations(!m_preCheck.equals(DBUpgradeConstants.PRECHECK_TYPE.ONLY));
    setSchedule(schedule);
    // Hands off to the inherited no-argument submitJob and returns its String[] unchanged.
    return this.submitJob();
  }
  /**
   * Sets the listener task list.
   * 
   * @param listenerTaskList the listener task list
   */
  public void setListenerTaskList(ArrayList<ListenerTaskInfo> listenerTaskList) {
    // Keeps the caller's list reference, so changes made to the list before submitJob are
    // included.
    m_listenerTaskList = listenerTaskList;
  }
  
  public ArrayList<ListenerTaskInfo> getListenerTaskList() {
    return m_listenerTaskList;
  }
  
  /**
   * @param preUpgradeScripts the preUpgradeScripts to set
   */
  public void setPreUpgradeScripts(ArrayList<String> preUpgradeScripts)
  {
    // Stored by reference; submitJob reads the list size and contents only at submit time.
    m_preUpgradeScripts = preUpgradeScripts;
  }

  /**
   * @return the m_preUpgradeScripts
   */
  public ArrayList<String> getPreUpgradeScripts()
  {
    return m_preUpgradeScripts;
  }

  /**
   * @param postUpgradeScripts the postUpgradeScripts to set
   */
  public void setPostUpgradeScripts(ArrayList<String> postUpgradeScripts)
  {
    m_postUpgradeScripts = postUpgradeScripts;
  }

  /**
   * @return the m_postUpgradeScripts
   */
  public ArrayList<String> getPostUpgradeScripts()
  {
    return m_postUpgradeScripts;
  }
  
  /**
   * @param hostCredsRef the hostCredsRef to set
   */
  public void setHostCredsRef(EMCredentialReference hostCredsRef)
  {
    // Replaces any host credential given to the constructor, for both credential bindings made in
    // submitJob.
    m_hostCredRef = hostCredsRef;
  }

  /**
   * @param sourceDbCredsRef the sourceDbCredsRef to set
   */
  public void setSourceDbCredsRef(EMCredentialReference sourceDbCredsRef) 
  {
    // Setting null makes submitJob skip the source database credential.
    m_sourceDbCredRef = sourceDbCredsRef;
  }
  
  /**
   * @param ignoreWarnings the ignoreWarnings to set
   */
  public void setIgnoreWarnings(boolean ignoreWarnings)
  {
    m_ignoreWarnings = ignoreWarnings;
  }

  /**
   * @return the ignoreWarnings
   */
  public boolean isIgnoreWarnings()
  {
    return m_ignoreWarnings;
  }

  /**
   * @param applyKnownFixups the applyKnownFixups to set
   */
  public void setApplyKnownFixups(boolean applyKnownFixups)
  {
    m_applyKnownFixups = applyKnownFixups;
  }

  /**
   * @return the applyKnownFixups
   */
  public boolean isApplyKnownFixups()
  {
    return m_applyKnownFixups;
  }
  
  /**
   * @param blackoutTarget the blackoutTarget to set
   */
  public void setBlackoutTarget(boolean blackoutTarget)
  {
    m_blackoutTarget = blackoutTarget;
  }

  /**
   * @return the m_blackoutTarget
   */
  public boolean isBlackoutTarget()
  {
    return m_blackoutTarget;
  }
  
  /**
   * @param continueOnError the continueOnScriptError to set
   */
  public void setContinueOnScriptError(boolean continueOnError)
  {
    m_continueOnScriptError = continueOnError;
  }

  /**
   * @return the m_continueOnScriptError
   */
  public boolean isContinueOnScriptError()
  {
    return m_continueOnScriptError;
  }
  
  /**
   * @param scriptType the scriptType to set
   */
  public void setScriptType(String scriptType)
  {
    // Left unset, the job receives the text "null" for scriptType.
    m_scriptType = scriptType;
  }

  /**
   * @return the scriptType
   */
  public String getScriptType()
  {
    return m_scriptType;
  }
  
  /**
 * @param windowsServiceCredRef the windowsServiceCredRef to set
 */
public void setWindowsServiceCredRef(EMCredentialReference windowsServiceCredRef) {
	// A non-null value makes submitJob add the "windows_svc_creds" credential for the database
	// target.
	this.m_windowsServiceCredRef = windowsServiceCredRef;
}

/**
 * @return the m_windowsServiceCredRef
 */
public EMCredentialReference getWindowsServiceCredRef() {
	return m_windowsServiceCredRef;
}


/**
 * Sets the secure home
 * @param secureHome
 */
public void setSecureHome(boolean secureHome) {
	// Only true adds a variable; false sends nothing.
	this.secureHome = secureHome;
}

public boolean isSecureHome() {
	return secureHome;
}
}
