/*
 * Runs a job step that enables, edits or disables fast-start failover on a Data Guard
 * configuration. executeComputeStep first reads the job variables and the target list.
 * initConfigBean then builds a ConfigBean: it opens a standby connection and registers database,
 * host, cluster and observer credentials in the bean's managers. updateFSFO fills an EditAfoBean
 * from the same fields and fires its events in the order for the chosen operation. It then polls
 * the bean until processing ends. All methods share the instance fields, so readParameters must
 * run before initConfigBean, and initConfigBean must run before updateFSFO.
 */
package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBJobObject;

public class FastStartFailOverComputeStep extends HADGAbstractComputeStep {
  /**
   * Repository connection taken in executeComputeStep and used for target, host and cluster
   * lookups in the later methods.
   */
  private OracleConnection m_repConn = null;
  /**
   * Standby database connection opened in initConfigBean; it is registered with the bean's
   * connection manager and closed in the finally blocks.
   */
  private EMConnection   m_stbyDBConn  = null;
  /**
   * Built by initConfigBean; it holds the fetched Data Guard configuration and the connection and
   * credential managers that the edit bean works through.
   */
  private ConfigBean  m_configBean     = null;
  private DBInfo      m_primaryDBInfo;
  private DBInfo      m_stbyDBInfo;
  private TargetList  m_tgtList;
  private String      m_primaryTargetName;
  private String      m_primaryTargetType;
  private String      m_standbyTargetName;
  private String      m_standbyTargetType;
  private String      m_primaryHostCredName;
  private String      m_standbyHostCredName;
  private String      m_obsHostCredName;
  private String      m_altObsHostCredName;
  /**
   * Operation name from the OP variable; it is compared case-insensitively against ENABLE, EDIT
   * and DISABLE.
   */
  private String      m_fsfoOp;
  private String      m_obsHostName;
  private String      m_obsOrcHome;
  private String      m_altObsHostName;
  private String      m_altObsOrcHome;
  /**
   * Comma-separated condition codes "1" to "5", turned into labels through the map built in
   * updateFSFO.
   */
  private String      m_foConditions;
  private String      m_foThreshold;
  private String      m_lagLimit;
  private String      m_autoReinstate;
  private String      m_autoShutdown;
  private String      m_enableFlashbackDB;
  private String m_primFastRecoveryArea;
  private String m_stdbyFastRecoveryArea;
  /**
   * Accepted values of the OP variable; matching ignores case, so "Enable" and "ENABLE" behave the
   * same.
   */
  private static final String ENABLE  = "enable";
  private static final String EDIT = "edit";
  private static final String DISABLE = "disable";
  private static final String YES     = "YES";
  private static final String NO      = "NO";
  /**
   * Labels for the failover conditions; updateFSFO maps codes 1 to 5 onto them in a different
   * order from their declaration here.
   */
  private static final String AFO_CONFIG_DATAFILE_OFFLINE        = "Datafile Offline";
  private static final String AFO_CONFIG_CORRUPTED_CONTROL_FILE = "Corrupted Controlfile";
  private static final String AFO_CONFIG_CORRUPTED_DICTIONARY    = "Corrupted Dictionary";
  private static final String AFO_CONFIG_INACCESSIBLE_LOGFILE    = "Inaccessible Logfile";
  private static final String AFO_CONFIG_STUCK_ARCHIVER       = "Stuck Archiver";
  private boolean     m_swapJobs;
  private boolean    m_swapThresholds;
    @Override
  public Object executeComputeStep() throws ProcedureException {
     readParameters();
     ServletContext context = getExecutionContext().getServletContext();
     m_repConn = getNormalRepConn();
     // Both configured databases are checked against the job's target names before any failover
     // setting is changed.
     try {
     m_configBean = initConfigBean(m_tgtList, context);
     validateDB(m_primaryDBInfo.getDBTargetInfo().getTargetName(), m_primaryTargetName);
     validateDB(m_stbyDBInfo.getDBTargetInfo().getTargetName(), m_standbyTargetName);
     updateFSFO(m_dgBundle, context, m_configBean, m_configBean.getEMConnection(), m_repConn);
     } finally {
       if (m_configBean != null)
       {
         JDBCUtil.close(m_configBean.getEMConnection());
       }
       JDBCUtil.close(m_stbyDBConn);
     }
    return null;
  }

  /**
   * Requires the first argument to be a TargetList; a missing or wrong argument goes to
   * throwInsufficientArgs. The other inputs are read by variable name and may be null.
   */
  protected void readParameters() throws ProcedureException{
    checkNullArguments();
    Object[] args = getArguments();
    if(args.length < 1 || !(args[0] instanceof TargetList)){
      throwInsufficientArgs();
    }
    m_tgtList = (TargetList) args[0];

    m_primaryTargetName = getVariableValueAsString("PRIMARY_DB_NAME");
    m_primaryTargetType = getVariableValueAsString("PRIMARY_DB_TYPE");
    m_standbyTargetName  = getVariableValueAsString("STANDBY_DB_NAME");
    m_standbyTargetType  = getVariableValueAsString("STANDBY_DB_TYPE");
    m_primaryHostCredName = getVariableValueAsString("primHostCreds");
    m_standbyHostCredName = getVariableValueAsString("stbyHostCreds");
    m_obsHostCredName = getVariableValueAsString("obsHostCreds");
    m_altObsHostCredName = getVariableValueAsString("altObsHostCreds");
    m_fsfoOp = getVariableValueAsString("OP");
    m_obsHostName = getVariableValueAsString("OBS_HOST");
    m_obsOrcHome = getVariableValueAsString("OBS_ORC_HOME");
    m_altObsHostName = getVariableValueAsString("ALT_OBS_HOST");
    m_altObsOrcHome = getVariableValueAsString("ALT_OBS_ORC_HOME");
    m_foConditions = getVariableValueAsString("FO_CONDS");
    m_foThreshold = getVariableValueAsString("FO_THRESHOLD");
    m_lagLimit = getVariableValueAsString("LAG_LIMIT");
    m_autoReinstate = getVariableValueAsString("AUT_REINS_PRMRY");
    m_autoShutdown = getVariableValueAsString("AUT_SHUTDOWN_PRMRY");
    // Boolean.valueOf yields true only for "true" in any case; null or any other text gives false.
    m_swapJobs = Boolean.valueOf(getVariableValueAsString("SWAP_JOBS")).booleanValue();
    m_swapThresholds = Boolean.valueOf(getVariableValueAsString("SWAP_JOBS_TH")).booleanValue();
    m_enableFlashbackDB = getVariableValueAsString("ENABLE_FLASHBACK_DB");
    m_primFastRecoveryArea = getVariableValueAsString("PRIMARY_FAST_RECOVERY_AREA");
    m_stdbyFastRecoveryArea = getVariableValueAsString("STANDBY_FAST_RECOVERY_AREA");
  }
  /**
   * Only the first target in the list is used, and its credential map supplies every credential
   * reference. The returned bean also stays in m_configBean for later cleanup.
   */
  private ConfigBean initConfigBean(TargetList dbTgtList, ServletContext context) throws ProcedureException{
    Target dbTarget = (Target) dbTgtList.getValues().get(0);
    EMCredentialReference primDBCredRef   = getCredRefFromCredMap(dbTarget, "sysdbaCreds");
    EMCredentialReference primHostCredRef = getCredRefFromCredMap(dbTarget, "primHostCreds");
    // The standby database logs in with the same sysdba credential reference as the primary.
    EMCredentialReference stbyDBCredRef   = primDBCredRef;
    EMCredentialReference stbyHostCredRef = getCredRefFromCredMap(dbTarget, "stbyHostCreds");
    EMCredentialReference destGIHostCredRef = getCredRefFromCredMap(dbTarget, "destGIHostCreds");
    EMCredentialReference srcGIHostCredRef  = getCredRefFromCredMap(dbTarget, "srcGIHostCreds");

    m_configBean = getConfigBean(dbTarget, context, primDBCredRef, primHostCredRef, m_dgBundle);

    // Both SQL and credential failures on connect are logged and rethrown as the same
    // connection-error ProcedureException, with the cause kept.
    try {
      m_stbyDBConn = DBJobObject.createConnection(m_standbyTargetName, m_standbyTargetType, stbyDBCredRef.getCredential());
    }
    catch (SQLException e) {
      m_logger.error("FastStartFailOverComputeStep.initConfigBean(): SQL exception occured while connecting to database: " + e.getLocalizedMessage());
      throw new ProcedureException(StandbyUtil.getMessage("TARGET_DB_CONNECTION_DP_ERROR", new String[] {e.getLocalizedMessage()}, this.m_dgBundle), e);
    }
    catch (EMCredentialException e) {
      m_logger.error("FastStartFailOverComputeStep.initConfigBean(): Credential exception occured while connecting to database: " + e.getLocalizedMessage());
      throw new ProcedureException(StandbyUtil.getMessage("TARGET_DB_CONNECTION_DP_ERROR", new String[] {e.getLocalizedMessage()}, this.m_dgBundle), e);
    }
    // Registers the connection under the standby target name so the bean's connection manager
    // reuses it rather than opening another.
    if (m_stbyDBConn != null) {
      m_configBean.getConnMgr().addConnection(m_standbyTargetName, m_stbyDBConn);
    }

    // Any failure from here on, including in setCredentials and the observer host lookups, is
    // reported as a configuration fetch error that names the primary target.
    try {
      m_configBean.setNormalRepConn(m_repConn);
      ConfigInfo configInfo = m_configBean.getConfig();
      m_primaryDBInfo  = configInfo.getPrimary();
      // The standby entry is looked up by its target name; the code after this assumes it exists
      // in the broker configuration.
      m_stbyDBInfo     = configInfo.getDB(m_standbyTargetName);

      // The log transport mode list holds only this standby's name.
      Vector logXptModeList = new Vector();
      logXptModeList.add(m_stbyDBInfo.getName());
      configInfo.setLogXptModeList(logXptModeList);
      // Database credentials are stored as a three-element array in the order user name, password
      // and role, keyed by the standby target name.
      Object[] stbDBCreds = new Object[3];
      stbDBCreds[0] = DBCloneUtil.getDBUserName(stbyDBCredRef);
      stbDBCreds[1] = DBCloneUtil.getDBPassword(stbyDBCredRef);
      stbDBCreds[2] = DBCloneUtil.getDBRole(stbyDBCredRef);
      m_configBean.getDBCredMgr().addCredentials(m_standbyTargetName, stbDBCreds);
      setCredentials(primHostCredRef, stbyHostCredRef, destGIHostCredRef, srcGIHostCredRef, m_primaryDBInfo.getClusterName(), m_stbyDBInfo.getClusterName());
      // Observer credentials are stored only when an observer host name is given. The key is the
      // host target name plus a fixed suffix, so the main and alternate observer never share an
      // entry.
      if (!StandbyUtil.checkEmpty(m_obsHostName))
      {
        EMCredentialReference obsHostCredRef = getCredRefFromCredMap(dbTarget, "obsHostCreds");
        Object[] obsHostCreds = new Object[1];
        obsHostCreds[0] = obsHostCredRef;
        StandbyTargetInfo hostInfo = StandbyTargetService.getHostTargetInfo(m_repConn, m_obsHostName);
        m_configBean.getHostCredMgr().addCredentials(hostInfo.getTargetName() + "_OBSERVER_CACHE_KEY", obsHostCreds);
      }
      if (!StandbyUtil.checkEmpty(m_altObsHostName))
      {
        EMCredentialReference altObsHostCredRef = getCredRefFromCredMap(dbTarget, "altObsHostCreds");
        Object[] altObsHostCreds = new Object[1];
        altObsHostCreds[0] = altObsHostCredRef;
        StandbyTargetInfo hostInfo = StandbyTargetService.getHostTargetInfo(m_repConn, m_altObsHostName);
        m_configBean.getHostCredMgr().addCredentials(hostInfo.getTargetName() + "_ALT_OBSERVER_CACHE_KEY", altObsHostCreds);
      }
    } catch (Exception e) {
      m_logger.error("FastStartFailOverComputeStep.initConfigBean(): exception occured while retreiving configuration information:  " + e);
      throw new ProcedureException(StandbyUtil.getMessage("VERIFY_DP_CONFIGURATION_FETCH_ERROR", new String[] {m_primaryTargetName, m_primaryTargetType, e.getLocalizedMessage()}, this.m_dgBundle), e);
    }
     return m_configBean;
  }

  /**
   * Registers host credentials under every name the bean may use for a host or cluster. It does
   * nothing unless a configuration has been fetched, and SQLException from the repository lookups
   * reaches the caller.
   */
  private void setCredentials(EMCredentialReference primHostCredRef, EMCredentialReference stbyHostCredRef, EMCredentialReference destGIHostCredRef, EMCredentialReference srcGIHostCredRef, String primaryCluster, String standbyCluster) throws SQLException {
    if (m_configBean.getConfig() != null) {
      // Each database's host is resolved through the repository. getGITargetName gives that host's
      // cluster target name, and a null result is treated below as a standalone host.
      String primHost = oracle.sysman.emo.util.dbclone.DBCloneUtil.fetchHostTarget(m_repConn, m_primaryTargetName, m_primaryTargetType).getName();
      String primCluster = oracle.sysman.emo.util.dbclone.DBCloneUtil.getGITargetName(m_repConn, primHost); 
      String stbyHost = oracle.sysman.emo.util.dbclone.DBCloneUtil.fetchHostTarget(m_repConn, m_standbyTargetName, m_standbyTargetType).getName();
      String stbyCluster = oracle.sysman.emo.util.dbclone.DBCloneUtil.getGITargetName(m_repConn, stbyHost);
      
      if(StandbyUtil.logger.isDebugEnabled())
      {
    	  StandbyUtil.logger.debug("Primary Cluster Name: "+primCluster + " Standby Cluster Name: " + stbyCluster + " Priamry Host: " +primHost + " Standby Host: " +stbyHost);
      }

      // For a clustered primary, the same credential is added for every node the cluster reports;
      // otherwise it is added only for the single host.
      if (primHostCredRef != null) {
        Object[] primHostCreds = new Object[1];
        primHostCreds[0] = primHostCredRef;
        if(primCluster != null)
        {
          List<String> primHosts = oracle.sysman.emo.util.dbclone.DBCloneUtil.getGIHosts(m_repConn, primCluster);
          for(String host : primHosts)
          {
            m_configBean.getHostCredMgr().addCredentials(host, primHostCreds);
          }
        } 
        else
        {
          m_configBean.getHostCredMgr().addCredentials(primHost, primHostCreds);
        }
      }
      if (stbyHostCredRef != null) {
        Object[] stbyHostCreds = new Object[1];
        stbyHostCreds[0] = stbyHostCredRef;
        if(stbyCluster != null)
        {
          List<String> stbyHosts = oracle.sysman.emo.util.dbclone.DBCloneUtil.getGIHosts(m_repConn, stbyCluster);
          for(String host : stbyHosts)
          {
            m_configBean.getHostCredMgr().addCredentials(host, stbyHostCreds);
          }
        }
        else
        {
          m_configBean.getHostCredMgr().addCredentials(stbyHost, stbyHostCreds);
        }
      }
      // Cluster-home credentials are keyed as name plus "_CLUSTER_HOME_CREDS" for the cluster, the
      // host and the cluster name the broker gives. For cluster "c1" on host "h1" that makes the
      // keys "c1_CLUSTER_HOME_CREDS" and "h1_CLUSTER_HOME_CREDS".
      if (srcGIHostCredRef != null) {
        Object[] srcGiHostCreds = new Object[1];
        srcGiHostCreds[0] = srcGIHostCredRef;
        if(primCluster != null && !primCluster.isEmpty())
        {
          m_configBean.getHostCredMgr().addCredentials(primCluster+ "_" +"CLUSTER_HOME_CREDS", srcGiHostCreds);
        }
        m_configBean.getHostCredMgr().addCredentials(primHost+ "_" +"CLUSTER_HOME_CREDS", srcGiHostCreds);
        // This cluster name comes from the broker's DBInfo, not from the repository lookup, so
        // both spellings get an entry when they differ.
        if(!StandbyUtil.checkEmpty(primaryCluster))
        {
          m_configBean.getHostCredMgr().addCredentials(primaryCluster+ "_" +"CLUSTER_HOME_CREDS", srcGiHostCreds);
        }
      }
      // Mirrors the primary block above, keyed by the standby's cluster and host names.
      if (destGIHostCredRef != null) {
        Object[] destGiHostCreds = new Object[1];
        destGiHostCreds[0] = destGIHostCredRef;
        if(stbyCluster != null && !stbyCluster.isEmpty())
        {
          m_configBean.getHostCredMgr().addCredentials(stbyCluster+ "_" +"CLUSTER_HOME_CREDS", destGiHostCreds);
        }
        m_configBean.getHostCredMgr().addCredentials(stbyHost+ "_" +"CLUSTER_HOME_CREDS", destGiHostCreds);
        if(!StandbyUtil.checkEmpty(standbyCluster))
        {
          m_configBean.getHostCredMgr().addCredentials(standbyCluster+ "_" +"CLUSTER_HOME_CREDS", destGiHostCreds);
        }
      }
     }
    // Lists every host credential key, which helps trace a failed lookup by key.
    if(StandbyUtil.logger.isDebugEnabled())
    {
      Set<String> creds = m_configBean.getHostCredMgr().keySet();
      StandbyUtil.logger.debug("Creds Created in the FastStartFailOverCOmputeStep : " + Arrays.toString(creds.toArray(new String[creds.size()])));
    }
  }

  /**
   * Translates the job variables into EditAfoBean settings, then fires the bean's events and waits
   * for them to finish. Any exception is logged, written to the job log and rethrown as a
   * ProcedureException.
   */
  private void updateFSFO(ResourceBundle rb, ServletContext context, ConfigBean bean, EMConnection emSess, OracleConnection repConn) throws ProcedureException {
    try {
      ConfigInfo configInfo = bean.getConfig();

      writeDebugMsgToJobLog(m_dgBundle.getString("EVALUATE_PROT_MODE")+"\n");
      // Disabling a configuration that is already disabled ends the step as a success without
      // building an edit bean.
      if (configInfo.getAfoMode().equalsIgnoreCase("DISABLED") && m_fsfoOp.equalsIgnoreCase("disable")) {
        writeDebugMsgToJobLog((m_dgBundle.getString("FSFO_ALREADY_DISABLED"))+"\n");
        return;
      }

      String mode = configInfo.getCurProtectionMode();

       EditAfoBean efBean = null;

       // A configuration that reports is110 with protection mode "3" gets the EditAfoPerfBean
       // subclass. Every other case uses the base bean.
       if (mode != null && configInfo.is110() && mode.equalsIgnoreCase("3")) {
        efBean = new EditAfoPerfBean(rb, context, bean, emSess, repConn);
       }
       else {
        efBean = new EditAfoBean(rb, context, bean, emSess, repConn);
      }
      // Only the disable operation sets DISABLED; both enable and edit set ENABLED.
      efBean.setAfoMode(m_fsfoOp.equalsIgnoreCase(DISABLE) ? "DISABLED" : "ENABLED");
      // For an edit, reinstate and shutdown are changed only when a value is given. Enable and
      // disable always set them, and anything other than "NO", including null, becomes "YES".
      if((!(m_fsfoOp.equalsIgnoreCase(EDIT))) || (!StandbyUtil.checkEmpty(m_autoReinstate)))
        efBean.setReinstatePrimary(m_autoReinstate != null && m_autoReinstate.equalsIgnoreCase("NO") ? "NO" : "YES");
      if((!(m_fsfoOp.equalsIgnoreCase(EDIT))) || (!StandbyUtil.checkEmpty(m_autoShutdown)))
        efBean.setShutdownPrimary(m_autoShutdown != null && m_autoShutdown.equalsIgnoreCase("NO") ? "NO" : "YES");
      efBean.setObserverHost(m_obsHostName);
      efBean.setObserverHome(m_obsOrcHome);
      efBean.setAltObserverHost(m_altObsHostName);
      efBean.setAltObserverHome(m_altObsOrcHome);
        // The default differs by release. With is122, flashback is enabled only for an explicit
        // "YES". Otherwise it is enabled unless a non-empty value other than "YES" is given, so an
        // empty value gives false in the first branch and true in the second.
        if (configInfo.is122())
        {
        if((!(StandbyUtil.checkEmpty(m_enableFlashbackDB))) && (m_enableFlashbackDB.equalsIgnoreCase("YES"))) {
          efBean.setEnableFlashback(true);
          if(!StandbyUtil.checkEmpty(m_primFastRecoveryArea))
              efBean.setPrmyRecArea(m_primFastRecoveryArea);
          if(!StandbyUtil.checkEmpty(m_stdbyFastRecoveryArea))
              efBean.setStbyRecArea(m_stdbyFastRecoveryArea);
        }
        else {
          efBean.setEnableFlashback(false);
        }
      }else
      {
        if((!(StandbyUtil.checkEmpty(m_enableFlashbackDB))) && (!m_enableFlashbackDB.equalsIgnoreCase("YES"))) {
          efBean.setEnableFlashback(false);
        }else {
          efBean.setEnableFlashback(true);
          if(!StandbyUtil.checkEmpty(m_primFastRecoveryArea))
            efBean.setPrmyRecArea(m_primFastRecoveryArea);
          if(!StandbyUtil.checkEmpty(m_stdbyFastRecoveryArea))
            efBean.setStbyRecArea(m_stdbyFastRecoveryArea);
        }
      }
      efBean.afoTargetInfo = m_stbyDBInfo;
      // The standby must be a discovered target in the repository; if not, the step fails with
      // NO_DISCOVERED_ERROR naming the standby.
      StandbyTargetInfo afoEMTgtInfo = m_stbyDBInfo.getDBTargetInfo(m_repConn);

      if (afoEMTgtInfo == null)
      {
        Object[] arg = new Object[1];
        arg[0] = m_stbyDBInfo.getName();
        throw new VxxStandbyException(StandbyUtil.getMessage("NO_DISCOVERED_ERROR", arg, this.m_dgBundle));
      }
      efBean.afoEMTargetInfo = afoEMTgtInfo;
      efBean.setAfoTarget(m_stbyDBInfo.getBrokerName());
      efBean.afoEMTarget     = afoEMTgtInfo.targetName;
      // In mode "2" a given lag limit is ignored and only a note is logged; it is applied only in
      // mode "3" further down.
      if("2".equals(mode))
      {
        if(!StandbyUtil.checkEmpty(m_lagLimit)) {
          writeDebugMsgToJobLog(m_dgBundle.getString("LAG_LIMIT_NOT_IN_USE")+"\n");
        }
      }
      // The threshold is passed as given and always interpreted in seconds.
      if( !StandbyUtil.checkEmpty(m_foThreshold)) {
        efBean.setAfoTimeout(m_foThreshold);
        efBean.setTimeUnits("SEC");
      }
      if("3".equals(mode))
      {
        if(!StandbyUtil.checkEmpty(m_lagLimit))
        {
          efBean.failoverCondsProperties.setFsfoLagLimit(m_lagLimit);
          efBean.failoverCondsProperties.setFsfoLagLimitUnits("SEC");
        }
      }
      if(!StandbyUtil.checkEmpty(m_foConditions)) {
        writeDebugMsgToJobLog(m_dgBundle.getString("SET_FO_CONDS")+"\n");
        HashMap<String, String> hMap = new HashMap<String, String>();
        String []foConds = null;
        Vector<String> condName = new Vector<String>();
        Vector<String> condStatus = new Vector<String>();
        FailoverCondsProperties fsfoConfigProperties = new FailoverCondsProperties();

        hMap.put("1",AFO_CONFIG_CORRUPTED_CONTROL_FILE);
        hMap.put("2",AFO_CONFIG_CORRUPTED_DICTIONARY);
        hMap.put("3",AFO_CONFIG_INACCESSIBLE_LOGFILE);
        hMap.put("4",AFO_CONFIG_STUCK_ARCHIVER);
        hMap.put("5",AFO_CONFIG_DATAFILE_OFFLINE);
        // Each code becomes a label with status "YES". HashMap.get returns null for codes other
        // than "1" to "5", so such a code adds a null name.
        foConds = m_foConditions.split(",");
        for (int x = 0; x < foConds.length; x++) {
          condName.add(hMap.get(foConds[x]));
          condStatus.add("YES");
        }

        if((condName != null) && (!condName.isEmpty())&&(condStatus != null) && (!condStatus.isEmpty()))
        {
          fsfoConfigProperties.initFailoverCondName(condName);
          fsfoConfigProperties.initFailoverCondStatus(condStatus);
          efBean.tempFailoverCondsTable = efBean.getFailoverCondsTable();
          int x = 0;
          // Walks table rows 1 to 5 against the codes in their given order, so the codes must be
          // ascending. For "1,3", rows 0 and 2 are selected and rows 1, 3 and 4 are cleared. For
          // "3,1" only row 2 is selected, because "1" is never reached. A non-numeric code throws
          // NumberFormatException, which is wrapped below.
          for (int y = 1; y < 6; y++) {
            if (x < foConds.length && y == Integer.parseInt(foConds[x])) {
              efBean.tempFailoverCondsTable.setSelectedIndex(y - 1);
              x++;
            }
            else {
              efBean.tempFailoverCondsTable.unsetSelectedIndex(y - 1);
            }
          }
          efBean.handleEvent("setEditFailoverConditions");
        }

        writeDebugMsgToJobLog(m_dgBundle.getString("UPDATED_FO_CONDS")+"\n");
      }
      // Enable and edit share one path. The observer is set through its own event only when both
      // host and Oracle home are given; otherwise editOK applies the edit. After that the upgrade
      // is confirmed, warnings are reported, and editUpgrade is fired.
      if(m_fsfoOp.equalsIgnoreCase(ENABLE) || m_fsfoOp.equalsIgnoreCase(EDIT))
      {
        writeDebugMsgToJobLog(m_dgBundle.getString("ENABLING_FSFO")+"\n");
        if(!StandbyUtil.checkEmpty(m_obsHostName) && !StandbyUtil.checkEmpty(m_obsOrcHome))
        {
          writeDebugMsgToJobLog(m_dgBundle.getString("SET_OBS")+"\n");
          efBean.handleEvent("setObserver");
          writeDebugMsgToJobLog(m_dgBundle.getString("UPDATED_OBS")+"\n");
        }else
        {
          efBean.editOK();
        }
        efBean.editConfirmUpgrade();
        handleWarnings(efBean.getDPWarnings(), m_dgBundle.getString("DG_DP_WARNINGS"));
        efBean.handleEvent("editUpgrade");
      }else if(m_fsfoOp.equalsIgnoreCase(DISABLE))
      {
        writeDebugMsgToJobLog(m_dgBundle.getString("DISABLING_FSFO")+"\n");
        efBean.handleEvent("changeAFOMode");
        efBean.editOK();
        efBean.handleEvent("editDowngrade");
      }
      long sleepTime;
      // Polls until the bean reports it is done, sleeping 2000 ms once more than 50 percent is
      // complete and 5000 ms before that. For example, at 40 percent it waits 5000 ms.
      while (!efBean.processingDone()) {
        sleepTime = (efBean.getPercentCompleteData() > 50) ? 2000 : 5000;
        Thread.sleep(sleepTime);
      }
      // A non-null result from checkForErrors fails the step with the bean's completion message,
      // which the catch below wraps.
      if (efBean.checkForErrors() != null) {
        throw new Exception(efBean.getCompletionMsg());
      }
      writeDebugMsgToJobLog(m_dgBundle.getString("UPDATED_FSFO_SUCCESS")+"\n");
    }
    catch (Exception e) {
      m_logger.error("FastStartFailOverComputeStep.updateFSFO(): exception occured while configuring FSFO operation:  " + e.getLocalizedMessage());
      writeDebugMsgToJobLog(e.getLocalizedMessage()+"\n");
      throw new ProcedureException(StandbyUtil.getMessage("DP_FSFO_EXCEPTION", new String[] {e.getLocalizedMessage() }, this.m_dgBundle), e);
    } finally {
      // Closes the same two connections as executeComputeStep, so they are released as soon as the
      // FSFO work ends.
      if (m_configBean != null)
      {
        JDBCUtil.close(m_configBean.getEMConnection());
      }
      JDBCUtil.close(m_stbyDBConn);
    }
  }
}
