package oracle.sysman.emo.util.rec;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.ConfigMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.ha.lad.LogArchConfig;
import oracle.sysman.emo.util.ha.lad.LogArchDest;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;

import org.apache.log4j.Category;

public class AmObject implements RmanConstants
{

  // SQL string to get the catalog GUID and the catalog credentials GUID
  static final public String GET_RCVCAT_CONFIG_DATA = "select rcvcat_guid, rcvcat_password from mgmt_rcvcat_config"
   + " where rcvcat_username=? and target_guid=HEXTORAW(?)";

  // SQL string to determine if user has database access
  static final public String IS_USER_DB_ACCESS = "select count(*) from vpc_databases where db_id=? or reg_db_unique_name=?";

  // SQL string to determine if the database is registered with RC
  static final public String IS_DB_REGISTERED = "select count(*) from rc_database_incarnation where dbid=?";

  // SQL string to get destination of the OAM for a database
  static private final String GET_OAM_DEST = "select dest_id from v$archive_dest_status where type"
      + " in (" + "'OAM', 'AVM', 'BACKUP APPLIANCE', 'RECOVERY APPLIANCE')";

  // SQL string to reset the use_rcvcat flag
  static private final String updateRcvcatRepos =
    "UPDATE mgmt_rcvcat_repos set use_rcvcat = ?"
      + " WHERE target_guid = HEXTORAW(?) and (em_user = ? OR em_user is null)";

  // SQL string to get the oracle_dblra target data
  static final private String GET_DBLRA_TARGET_DATA =
    "SELECT property_name, property_value FROM mgmt$target_properties"
      + " WHERE target_name = ? and target_type IN (?,?)"
      + " and property_name IN ('SCANBackupName', 'SCANBackupPort', 'SID')";
  /**
   * Same as GET_DBLRA_TARGET_DATA, plus the client database's property selected by target GUID.
   */
  static final private String GET_DBLRA_TARGET_DATA_AVM =
      "SELECT property_name, property_value FROM mgmt$target_properties WHERE target_name = ?"
          + " and target_type IN (?,?) and property_name IN ('SCANBackupName', 'SCANBackupPort', 'SID')"
          + " union SELECT property_name, property_value FROM mgmt$target_properties WHERE target_guid ="
          + " HEXTORAW(?) and property_name = ?";
  /**
   * Same as GET_DBLRA_TARGET_DATA, plus the client database's property selected by target name and
   * type.
   */
  static final private String GET_DBLRA_TARGET_DATA_AVM2 =
      "SELECT property_name, property_value FROM mgmt$target_properties WHERE target_name = ?"
          + " and target_type IN (?,?) and property_name IN ('SCANBackupName', 'SCANBackupPort', 'SID')"
          + " union SELECT property_name, property_value FROM mgmt$target_properties WHERE target_name = ?"
          + " and target_type = ? and property_name = ?";

  // Submission name prefix for the Backup Config procedure
  private final static String DP_NAME_PREFIX = "BACKUP_CONFIG";

  /**
   * This logger is static but set by each constructor, so the most recently constructed instance's
   * logger is used by every instance and by the static methods. Static helpers such as
   * getWalletAlias fail with a NullPointerException if no AmObject has been constructed yet.
   */
  private static HALogger m_logger = null;

  /*********************************************************************************************
   * Class Members
   *********************************************************************************************/
  // hold the DBParamsObject object
  private DBParamsObject m_dbParamsObject;

  // hold the target data of the AM
  private String m_amdbTargetName;

  private String m_amdbTargetType;

  private String m_amdbGUID;

  private String m_amdbUniqueName;

  private String m_rcvcatGUID;

  private String m_rcCredsGUID;

  // hold flag if database is registered in RC
  private boolean m_isDBRegisteredInRC = false;

  // flag if DP should be submitted or not
  private boolean m_submitProcedure;

  // DP submission name
  private String m_submissionName;

  // DP executionID if a procedure is submitted
  private String m_executionID;

  // Alter system switch logfile
  private static final String LOGFILE_SWITCH = "alter system switch logfile";

  /**
   * public constructor
   */
  public AmObject(DBParamsObject dbParamsObject, HALogger logger)
  {
    setDBParamsObject(dbParamsObject);
    m_logger = logger;
  }

  /**
   * get the DBParamsObject object
   */
  private DBParamsObject getDBParamsObject()
  {
    return m_dbParamsObject;
  }

  /**
   * set the DBParamsObject object
   *
   * @param dbParamsObject
   */
  private void setDBParamsObject(DBParamsObject dbParamsObject)
  {
    m_dbParamsObject = dbParamsObject;
  }

  /**
   * According to current configure and original configure, determine whether need to run
   * procedure to configure db.
   *
   * @return true, need to configure
   */
  public boolean isConfigureDatabase(BackupConfig currentConfig, BackupConfig origConfig)
  {
    boolean configure = false;
    // Any change to the AM target, VPC user, send-redo flag or preferred connect string requires a
    // reconfigure. All getters must return non-null here, or equalsIgnoreCase fails with a
    // NullPointerException.
    if (!currentConfig.getAvailMachineTarget().equalsIgnoreCase(origConfig.getAvailMachineTarget()) ||
        !currentConfig.getVpcUser().equalsIgnoreCase(origConfig.getVpcUser()) ||
        currentConfig.getSendRedo() != origConfig.getSendRedo() ||
        !currentConfig.getPreferredAvMRCConnectStr().equalsIgnoreCase(origConfig.getPreferredAvMRCConnectStr()))
    {
      configure = true;
    }

    return configure;
  }

  /**
   * According to current configure and original configure, determine whether need to configure
   * send redo.
   *
   * @return true, need to enable send redo
   */
  public boolean isConfigureSendRedo(BackupConfig currentConfig, BackupConfig origConfig)
  {
    boolean configure = false;
    // Returns true only on a false-to-true change of the send-redo flag.
    if (currentConfig.getSendRedo() && currentConfig.getSendRedo() != origConfig.getSendRedo())
    {
      configure = true;
    }
    return configure;
  }

  private enum DeconfigureType
  {
    NONE, // no deconfigure required
    DECONFIGURE_RECOLLECT, // deconfigure and recollect required
    DECONFIGURE_ONLY; // deconfigure only required
  }

  /**
   * According to current configure and original configure, determine whether need to disable send
   * redo.
   *
   * @return true, need to disable send redo
   */
  public boolean isDeconfigureSendRedo(BackupConfig currentConfig, BackupConfig origConfig)
  {
    boolean deconfigure = false;
    // Returns true only on a true-to-false change of the send-redo flag.
    if (!currentConfig.getSendRedo() && currentConfig.getSendRedo() != origConfig.getSendRedo())
    {
      deconfigure = true;
    }

    return deconfigure;
  }

  /**
   * Determine if am has to be deconfigured and recollected. Return values: NONE - Deconfigure and
   * recollect are not required DECONFIGURE_RECOLLECT - Deconfigure and recollected are required
   * DECONFIGURE_ONLY - Deconfigure and re-configure required
   *
   * @return DeconfigureType
   */
  private DeconfigureType isDeconfigureAndRecollect(BackupConfig currentConfig,
                                                    BackupConfig origConfig)
  {

    DeconfigureType deconfigureType = DeconfigureType.NONE;

    if (isDeconfigureSendRedo(currentConfig, origConfig))
    {
      deconfigureType = DeconfigureType.DECONFIGURE_RECOLLECT;
    }
    else if (currentConfig.getSendRedo() &&
             currentConfig.getSendRedo() == origConfig.getSendRedo())
    {
      String preferredAvMRCConnectStr = currentConfig.getPreferredAvMRCConnectStr().trim();
      String origPreferredAvMRCConnectStr = origConfig.getPreferredAvMRCConnectStr().trim();
      if (!preferredAvMRCConnectStr.equals(origPreferredAvMRCConnectStr))
      {
        deconfigureType = DeconfigureType.DECONFIGURE_ONLY;
      }
    }

    m_logger.debug("AmObject:isDeconfigureAndRecollect() deconfigureType: " + deconfigureType);
    return deconfigureType;
  }

  /**
   * Validate availability machine configuration information. Verify that the AM target and VPC
   * user are set, that the Software Library has been configured, that a catalog is configured for
   * the VPC user and that the VPC user has access to the database.
   *
   * @param repConn - the repository connection
   * @param currentConfig - the current ConfigurePage object
   * @param origConfig - the original ConfigurePage object
   */
  protected ArrayList validateAvailabilityMachine(Connection repConn, BackupConfig currentConfig,
                                                  BackupConfig origConfig, Locale locale)
  {

    m_logger.debug("AmObject:validateAvailabilityMachine()");
    ArrayList result = new ArrayList();
    result.add("0");
    result.add("");
    try
    {
      // When nothing changed, validation succeeds without running any query.
      if (!isConfigureDatabase(currentConfig, origConfig))
      {
        return result;
      }

      // An empty AM target or VPC user is reported here, before any catalog query runs.
      if ((currentConfig.getAvailMachineTarget().length() == 0) ||
          (currentConfig.getVpcUser().length() == 0))
      {
        result.clear();
        result.add("1");
        ResourceBundle configBundle =
          ResourceBundle.getBundle(ConfigMsg.class.getName(), locale);
        result.add(configBundle.getString("EMPTY_AM_TARGET_OR_VPC_USER"));
        m_logger.error("AmObject:validateAvailabilityMachine() AM target or VPC user empty");
        return result;
      }

      // Make sure the Software Library directories have been configured.
      if (!RecUtils.isSoftwareLibraryDirectoriesConfigured())
      {
        result.clear();
        result.add("1");
        ResourceBundle configBundle =
          ResourceBundle.getBundle(ConfigMsg.class.getName(), locale);
        result.add(configBundle.getString("INV_SOFTWARE_LIBRARY"));
        m_logger.error("AmObject:validateAvailabilityMachine() software library not configured");
        return result;
      }
      // Get rcvcat information
      result = getRcvcatConfigInfo(repConn, locale, currentConfig);
      String exitVal = (String)result.get(0);
      int errCode = Integer.parseInt(exitVal);
      if (errCode != 0)
      {
        // error or no catalog configured
        m_logger.error("AmObject:validateAvailabilityMachine() row not found in " +
                       "MGMT_RCVCAT_CONFIG");
        return result;
      }

      // Get the credential reference to db creds
      EMCredentialReference amdbCredRef = getCredRef(m_rcCredsGUID);

      // Determine if user has access to database
      result =
          isUserDBAccess(repConn, locale, m_amdbTargetName, m_amdbTargetType, amdbCredRef,
                         getDBParamsObject().getDbID(), getDBParamsObject().getDbUniqueName());
      exitVal = (String)result.get(0);
      errCode = Integer.parseInt(exitVal);
      if (errCode != 0)
      {
        // vpc user does not have access to this db.
        m_logger.error("AmObject:validateAvailabilityMachine() vpc user does not have access " +
                       "to this db.");
        return result;
      }

    }
    catch (EMCredentialException ex)
    {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.error("AmObject:validateAvailabilityMachine() EMCredentialException\n" + ex);
      return result;
    }

    return result;
  }

  /**
   * Save the availability machine configuration. Update the preferred connect string, disable
   * using the catalog if the AM target or VPC user was cleared, disable sending redo if needed,
   * then configure the database for the availability machine if needed.
   *
   * @param repConn - the repository connection
   * @param targetConn - connection to the target
   * @param currentConfig - the current ConfigurePage object
   * @param origConfig - the original ConfigurePage object
   */
  protected ArrayList saveAvailabilityMachine(Connection repConn, Connection targetConn,
                                              BackupConfig currentConfig,
                                              BackupConfig origConfig, Locale locale,
                                              String targetName, String targetType,
                                              String targetGUID, boolean useRC,
                                              EMCredentialReference dbCredRef,
                                              EMCredentialReference dbHostCredRef)
  {

    m_logger.debug("AmObject:saveAvailabilityMachine()");
    ArrayList result = new ArrayList();

    // set flag that will allow config to continue (if 0) or
    // stop the configuration (if 1)
    result.add("0");
    result.add("");
    // This replaces the "0"/"" list built above. The preferred connect string is saved before any
    // other step, and a failure stops the save.
    result =
        updatePreferredAvMRCConnectStr(repConn, currentConfig, origConfig, targetName, targetType);
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);
    if (errCode != 0)
    {
      return result;
    }

    boolean disable = false;

    try
    {
      // Check if need to disable using the catalog
      m_logger.debug("AmObject:saveAvailabilityMachine() check to disable catalog");
      // The && binds tighter than ||. Each clause is "field is now empty and differs from the
      // original". equalsIgnoreCase is reached only for a non-null current value, because the null
      // test comes first in each clause.
      if (((currentConfig.getAvailMachineTarget() == null) ||
           (currentConfig.getAvailMachineTarget().equals(""))) &&
           !currentConfig.getAvailMachineTarget().equalsIgnoreCase(origConfig.getAvailMachineTarget()) ||
           ((currentConfig.getVpcUser() == null) ||
           (currentConfig.getVpcUser().equals(""))) &&
           !currentConfig.getVpcUser().equalsIgnoreCase(origConfig.getVpcUser()))
      {
        // disable use of rc
        disableUsingOAMCatalog(useRC, repConn, targetGUID, getDBParamsObject().getEMUserName());
        disable = true;
      }

      // Check is need to deconfigure, or recollect label
      m_logger.debug("AmObject:saveAvailabilityMachine() check to disable sending redo");
      DeconfigureType deconfigureType = isDeconfigureAndRecollect(currentConfig, origConfig);
      if (deconfigureType != DeconfigureType.NONE)
      {
        // The original AM target is loaded because redo was being sent to the old appliance.
        // Loading it overwrites m_amdb* fields that later calls read.
        getAmTargetData(repConn, origConfig.getAvailMachineTarget());

        disableSendRedo(repConn, targetConn, targetName, targetType, m_amdbUniqueName,
                        getDBParamsObject().getDbUniqueName(), deconfigureType);

        // DECONFIGURE_RECOLLECT means sending redo was turned off, so the save stops after this
        // step. DECONFIGURE_ONLY falls through so the database can be configured again with the
        // new connect string.
        if (deconfigureType == DeconfigureType.DECONFIGURE_RECOLLECT)
        {
          disable = true;
        }
      }
    }
    catch (SQLException ex)
    {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.error("AmObject:saveAvailabilityMachine() SQLException\n" + ex);
      return result;
    }
    catch (Exception ex)
    {
      result.clear();
      result.add("1");

      String error = ex.getMessage();
      if (error == null)
      {
        error = ex.toString();
      }

      result.add(error);
      m_logger.error("AmObject:saveAvailabilityMachine() Exception\n" + ex);
      StringWriter stack = new StringWriter(1000);
      ex.printStackTrace(new PrintWriter(stack));
      m_logger.error(stack.toString());
      return result;
    }

    // Once the catalog or send redo has been disabled, no BackupConfigAM procedure is submitted.
    if (disable)
    {
      return result;
    }

    // Check if need to configure the database for the availability machine
    m_logger.debug("AmObject:saveAvailabilityMachine() check to configure db using AM");
    if (isConfigureDatabase(currentConfig, origConfig))
    {
      result =
          configureAvailabilityMachine(repConn, currentConfig, origConfig, locale, targetName,
                                       targetType, targetGUID, dbCredRef, dbHostCredRef);
    }

    return result;
  }

  /**
   * Configure the database for the availability machine by submitting the BackupConfigAM
   * procedure. Gets the catalog information, determines if the db is already registered in the
   * catalog and, if sending redo, passes the availability machine data to the procedure.
   *
   * @param repConn - the repository connection
   * @param currentConfig - the current ConfigurePage object
   * @param origConfig - the original ConfigurePage object
   */
  private ArrayList configureAvailabilityMachine(Connection repConn, BackupConfig currentConfig,
                                                 BackupConfig origConfig,
                                                 Locale locale,
                                                 String targetName, String targetType,
                                                 String targetGUID,
                                                 EMCredentialReference dbCredRef,
                                                 EMCredentialReference dbHostCredRef)
  {
    m_logger.debug("AmObject:configureAvailabilityMachine()");
    ArrayList result = new ArrayList();
    result.add("0");
    result.add("");

    ResourceBundle configBundle =
      ResourceBundle.getBundle(ConfigMsg.class.getName(), locale);

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (!isConfigureDatabase(currentConfig, origConfig))
      {
        return result;
      }

      // Acquire the procedure manager
      ProcedureManager pm =
        ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getManager();

      // Get the BackupConfig Data Process
      m_logger.debug("AmObject:configureAvailabilityMachine() get the BackupConfigAM procedure");
      Procedure p = pm.getLatestProcedureByName("BackupConfigAM");
      if (p != null)
      {
        m_logger.debug("AmObject:configureAvailabilityMachine() create the procedure " +
                       "configuration");
        // Create the new DPConfiguration object
        ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
        ConfigData cd = pc.getConfigData();

        String emUser = getDBParamsObject().getEMUserName();

        // Get rcvcat information
        result = getRcvcatConfigInfo(repConn, locale, currentConfig);
        String exitVal = (String)result.get(0);
        int errCode = Integer.parseInt(exitVal);
        if (errCode != 0)
        {
          return result;
        }

        // Get the credential reference to db creds
        EMCredentialReference amdbCredRef = getCredRef(m_rcCredsGUID);

        // determine if db is registered in RMAN catalog
        result =
            isDBRegistered(repConn, locale, m_amdbTargetName, m_amdbTargetType, amdbCredRef,
                           getDBParamsObject().getDbID());
        exitVal = (String)result.get(0);
        errCode = Integer.parseInt(exitVal);
        if (errCode != 0)
        {
          return result;
        }

        ((ScalarValue)cd.getVar("DB_LIBRARY_NAME").getValue()).setActualValue("ra");
        ((ScalarValue)cd.getVar("FORCE_COPY").getValue()).setActualValue("false");

        // Set the new target into the target list
        TargetList dbTargetList = cd.getTargetList("dbTarget");
        Target dbTargetItem = dbTargetList.createTarget();
        dbTargetItem.setName(targetName);
        dbTargetItem.setType(targetType);
        dbTargetItem.addCredential("dbCreds", dbCredRef);
        dbTargetItem.addCredential("dbHostCreds", dbHostCredRef);

        // Set the property values into the target
        TargetList amdbTargetList =
          createAvMDatabaseTargetList(dbTargetItem, m_amdbTargetName, m_amdbTargetType,
                                      amdbCredRef);
        dbTargetItem.setProperty("amdbTarget", amdbTargetList);

        TargetList dbInstances =
          createInstanceTargetList(repConn, dbTargetItem, targetName, targetType, dbHostCredRef);
        dbTargetItem.setProperty("dbTargetInstances", dbInstances);
        String dbOracleHome = getDBParamsObject().getOracleHome();
        String dbSID = getDBParamsObject().getSid();
        String walletLocation =
          getWalletLocation(dbOracleHome, getDBParamsObject().getOSName());
        String walletAlias = getWalletAlias(repConn, currentConfig.getAvailMachineTarget(),
                                            targetGUID);
        String dbUniqueName = getDBParamsObject().getDbUniqueName();

        // The real role is reported only for a standby controlfile. Otherwise "Unknown" is used.
        String role =
          (getDBParamsObject().getControlfileType().equalsIgnoreCase("standby")) ?
          getDBParamsObject().getDatabaseRole() : "Unknown";
        m_logger.debug("AmObject:configureAvailabilityMachine() db role=" + role);

        ((ScalarValue)dbTargetItem.getProperty("EM_USER")).setActualValue(emUser);
        ((ScalarValue)dbTargetItem.getProperty("WALLET_DIR")).setActualValue(walletLocation);
        ((ScalarValue)dbTargetItem.getProperty("WALLET_ALIAS")).setActualValue(walletAlias);
        ((ScalarValue)dbTargetItem.getProperty("DB_ORACLE_HOME")).setActualValue(dbOracleHome);
        ((ScalarValue)dbTargetItem.getProperty("DB_VERSION")).setActualValue(getDBParamsObject().getDbVersion());
        ((ScalarValue)dbTargetItem.getProperty("DB_SID")).setActualValue(dbSID);
        ((ScalarValue)dbTargetItem.getProperty("DB_TARGET_GUID")).setActualValue(targetGUID);
        ((ScalarValue)dbTargetItem.getProperty("DB_UNIQUE_NAME")).setActualValue(dbUniqueName);
        ((ScalarValue)dbTargetItem.getProperty("DB_ROLE")).setActualValue(role);

        ((ScalarValue)dbTargetItem.getProperty("AM_SBT_LIBRARY")).setActualValue(getAMLibrary(dbOracleHome,
                                                                                                getDBParamsObject().getOSName()));

        // if db is already registered in RC, then pass flag to not
        // register again
        ((ScalarValue)dbTargetItem.getProperty("DO_REGISTER_DB")).setActualValue(m_isDBRegisteredInRC ?
                                                                                  "false" : "true");


        // set the database register command to run, will not run if
        // db is already registered
        ((ScalarValue)dbTargetItem.getProperty("RMAN_PERL_SCRIPT_REGISTER")).setActualValue("REGISTER DATABASE;");

        // set the catalog guid to save as a database property
        ((ScalarValue)dbTargetItem.getProperty("RCVCAT_GUID")).setActualValue(m_rcvcatGUID);

        if (currentConfig.getSendRedo())
        {
          ((ScalarValue)dbTargetItem.getProperty("DO_SEND_REDO")).setActualValue("true");
          ((ScalarValue)dbTargetItem.getProperty("SET_REDO_TRANSPORT_USER")).setActualValue("true");
          ((ScalarValue)dbTargetItem.getProperty("AMDB_UNIQUE_NAME")).setActualValue(m_amdbUniqueName);

          String agentDBPluginHome = RecUtils.getAgentDBPluginHome(repConn,
                                                                   getDBParamsObject().getHostTargetName());
          ((ScalarValue)dbTargetItem.getProperty("AGENT_DB_PLUGIN_HOME")).setActualValue(agentDBPluginHome);
          ((ScalarValue)dbTargetItem.getProperty("DO_RESTART_DB")).setActualValue("true");
        }
        else
        {
          ((ScalarValue)dbTargetItem.getProperty("SET_REDO_TRANSPORT_USER")).setActualValue("false");
        }

        dbTargetList.add(dbTargetItem);

        /* Submit the procedure */
        m_logger.debug("AmObject:configureAvailabilityMachine() submit the BackupConfigAM " +
                       "Procedure");

        // The execution ID is cleared before submitting, so a failed lookup leaves it null and the
        // check below reports the failure.
        setSubmissionName(generateSubmissionName(targetName));
        setExecutionID(null);
        setSubmitProcedure(true);
        String submissionID = pm.submitProcedure(pc, m_submissionName);

        if (submissionID != null)
        {
          // get execution ids

          ArrayList<ProcedureExecutionInfo> execInfo =
            (ArrayList)pm.getExecutionInfosBySubmissionID(submissionID);
          if (execInfo != null && execInfo.size() > 0)
          {
            // Only the first execution's GUID is kept.
            setExecutionID(execInfo.get(0).getGUID());
            m_logger.debug("AmObject:configureAvailabilityMachine() procedure submitted with " +
                           "submissionID=" + submissionID + ",executionId=" + getExecutionID());

          }
        }

        // The submission counts as successful only when both a submission ID and an execution ID
        // came back.
        if (submissionID == null || getExecutionID() == null)
        {
          result.clear();
          result.add("1");
          result.add(configBundle.getString("BACKUP_CONFIG_PROC_SUBMIT_FAILURE"));
          m_logger.error("AmObject:configureAvailabilityMachine() DP submission failed.");
          return result;
        }
      }
      else
      {
        result.clear();
        result.add("1");
        result.add(configBundle.getString("BACKUP_CONFIG_PROC_NOT_EXIST"));
        m_logger.error("AmObject:configureAvailabilityMachine() BackupConfigDP.xml not found");
        return result;
      }
    }
    catch (EMCredentialException ex)
    {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.error("AmObject:configureAvailabilityMachine() EMCredentialException\n" + ex);
      return result;
    }
    catch (Exception ex)
    {
      result.clear();
      result.add("1");

      String error = ex.getMessage();
      if (error == null)
      {
        error = ex.toString();
      }

      result.add(error);
      m_logger.error("AmObject:configureAvailabilityMachine() Exception\n" + ex);
      StringWriter stack = new StringWriter(1000);
      ex.printStackTrace(new PrintWriter(stack));
      m_logger.error(stack.toString());
      return result;
    }
    finally
    {
      // stmt is never assigned in this method, so this close has nothing to release.
      JDBCUtil.close(stmt);
    }
    return result;
  }

  /**
   * Get the information about the repository for the availability machine
   *
   * @param currentConfig - the current ConfigurePage object
   */
  private ArrayList getRcvcatConfigInfo(Connection repConn, Locale locale,
                                        BackupConfig currentConfig)
  {

    m_logger.debug("AmObject:getRcvcatConfigInfo()");
    ArrayList result = new ArrayList();
    result.add("0");
    result.add("");
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // The AM fields are filled first because m_amdbGUID is bound below. With an empty target
      // name, values from an earlier call stay in place.
      getAmTargetData(repConn, currentConfig.getAvailMachineTarget());

      stmt =
        (OraclePreparedStatement)repConn.prepareStatement(GET_RCVCAT_CONFIG_DATA);
      stmt.setString(1, currentConfig.getVpcUser());
      stmt.setString(2, m_amdbGUID);
      m_logger.debug("AmObject:getRcvcatConfigInfo() db user=" + currentConfig.getVpcUser());
      m_logger.debug("AmObject:getRcvcatConfigInfo() RC database target GUID=" + m_amdbGUID);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        m_rcvcatGUID = rs.getString(1);
        m_rcCredsGUID = rs.getString(2);
        m_logger.debug("AmObject:getRcvcatConfigInfo() got rcCredsGUID");
      }
    }
    catch (AssociationException ex)
    {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.error("AmObject:getRcvcatConfigInfo() AssociationException\n" + ex);
      return result;
    }
    catch (java.sql.SQLException ex)
    {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.error("AmObject:getRcvcatConfigInfo() SQLException\n" + ex);
      return result;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // If guids not found, must not have a row
    if (m_rcvcatGUID != null && m_rcCredsGUID != null)
    {
      return result;
    }
    // no rcvcat configured
    result.clear();
    result.add("1");
    m_logger.error("AmObject:getRcvcatConfigInfo() NO_RC_CONFIGURED_FAILURE");
    ResourceBundle configBundle =
      ResourceBundle.getBundle(ConfigMsg.class.getName(), locale);
    result.add(configBundle.getString("NO_RC_CONFIGURED_FAILURE"));
    return result;
  }

  /**
   * Get the target data for the availability machine
   */
  private void getAmTargetData(Connection repConn,
                               String amTargetName) throws AssociationException, SQLException
  {
    // get the db target data
    if (amTargetName != null && amTargetName.length() > 0)
    {
      m_logger.debug("AmObject:getAmTargetData() inst AMDatabaseData");
      AMDatabaseData amdbData = new AMDatabaseData();

      // get the availability machine target data
      m_logger.debug("AmObject:getAmTargetData() get AM target data");
      amdbData.getAMDatabaseData(repConn, amTargetName);

      m_amdbTargetName = amdbData.getTargetName();
      m_amdbTargetType = amdbData.getTargetType();
      m_logger.debug("AmObject:getAmTargetData() amdbTargetName=" + m_amdbTargetName);
      m_amdbGUID = amdbData.getTargetGUID();
      m_amdbUniqueName = amdbData.getDBName();
    }
  }

  /**
   * get connection to db target
   */
  private Connection getDBConnection(Connection repConn, String targetName,
                                     String targetType,
                                     EMCredentialReference dbCredRef) throws EMCredentialException,
                                                                             java.sql.SQLException
  {
    String dbConnectString = null;
    Connection targetConn = null;
    m_logger.debug("AmObject:getDBConnection() Harvest db connect string");

    // RAC targets use the cluster connect descriptor. The "11.1" is passed unchanged to that
    // helper.
    if (targetType.equals("rac_database"))
    {
      dbConnectString = DBJobObject.getRacConnectDescriptor(targetName, repConn, "11.1");
    }
    else
    {
      dbConnectString = DBJobObject.getConnectDescriptor(targetName, targetType, repConn);
    }
    m_logger.debug("AmObject:getDBConnection() dbConnectString=" + dbConnectString);

    m_logger.debug("AmObject:getDBConnection() Create db connection");
    targetConn = DBJobObject.createConnection(dbConnectString, dbCredRef.getCredential());
    return targetConn;
  }

  /**
   * determine if database is registered in RC (checks if DBID is in RC database)
   */
  private ArrayList isDBRegistered(Connection repConn, Locale locale,
                                   String targetName, String targetType,
                                   EMCredentialReference dbCredRef,
                                   long dbid) throws EMCredentialException
  {

    m_logger.debug("AmObject:isDBRegistered()");
    ArrayList result = new ArrayList();
    result.add("0");
    result.add("");
    Connection targetConn = null;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      targetConn = getDBConnection(repConn, targetName, targetType, dbCredRef);
      if (targetConn != null)
      {
        // determine if db is registered
        m_logger.debug("AmObject:isDBRegistered() determine if database is registered");
        stmt =
            (OraclePreparedStatement)targetConn.prepareStatement(AmObject.IS_DB_REGISTERED);
        stmt.setLong(1, dbid);
        rs = stmt.executeQuery();
        if (rs.next())
        {
          int count = rs.getInt(1);
          // The flag is only ever set to true. A later call finding the database unregistered does
          // not reset it.
          if (count > 0)
          {
            // database is registered
            m_isDBRegisteredInRC = true;
            m_logger.debug("AmObject:isDBRegistered() database is registered in RC");
          }
        }
      }
    }
    catch (SQLException ex)
    {
      m_logger.error("AmObject:isDBRegistered() SQLException\n" + ex);
      result.clear();
      result.add("1");
      String errMsg = "";
      // A missing catalog view, reported as ORA-00942, gets a localized "no catalog" message. Any
      // other SQL error returns its raw text.
      if (ex.toString().indexOf("ORA-00942") != -1)
      {
        // ORA-00942: table or view does not exist
        m_logger.error("AmObject:isDBRegistered() RC does not exist for db user");
        ResourceBundle commonBundle =
          ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
        errMsg = commonBundle.getString("NO_RC_ERROR");
      }
      else
      {
        errMsg = ex.toString();
      }
      result.add(errMsg);
      return result;
    }
    finally
    {
      JDBCUtil.close(targetConn, stmt, rs);
    }
    return result;
  }

  /**
   * determine if user has access to the db by checking that the db is listed in vpc_databases
   */
  private ArrayList isUserDBAccess(Connection repConn, Locale locale,
                                   String targetName, String targetType,
                                   EMCredentialReference dbCredRef, long dbid,
                                   String dbUniqueName) throws EMCredentialException
  {

    m_logger.debug("AmObject:isUserDBAccess()");
    ArrayList result = new ArrayList();
    result.add("0");
    result.add("");
    Connection targetConn = null;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    boolean hasAccess = false;
    try
    {
      targetConn = getDBConnection(repConn, targetName, targetType, dbCredRef);
      if (targetConn != null)
      {
        // determine if user has access to db
        m_logger.debug("AmObject:isUserDBAccess() determine if the user has access");
        stmt =
            (OraclePreparedStatement)targetConn.prepareStatement(AmObject.IS_USER_DB_ACCESS);
        stmt.setLong(1, dbid);
        // The unique name is uppercased before binding, so the stored name is expected in
        // uppercase. A null dbUniqueName fails here.
        stmt.setString(2, dbUniqueName.toUpperCase());
        rs = stmt.executeQuery();
        if (rs.next())
        {
          int count = rs.getInt(1);
          if (count > 0)
          {
            // user has access
            hasAccess = true;
            m_logger.debug("AmObject:isUserDBAccess() user has access to the database.");
          }
        }
      }
    }
    catch (SQLException ex)
    {
      result.clear();
      result.add("1");
      result.add(ex.getMessage());
      m_logger.error("AmObject:isUserDBAccess() SQLException\n" + ex);
      return result;
    }
    finally
    {
      JDBCUtil.close(targetConn, stmt, rs);
    }
    // Both zero matching rows and a failed connection, where targetConn is null, end here as "no
    // access".
    if (!hasAccess)
    {
      result.clear();
      result.add("1");
      m_logger.error("AmObject:isUserDBAccess() User does not have access to this database.");
      ResourceBundle configBundle =
        ResourceBundle.getBundle(ConfigMsg.class.getName(), locale);
      result.add(configBundle.getString("USER_NO_DB_ACCESS"));
      return result;
    }
    return result;

  }

  /**
   * Get credential reference to a credential GUID
   *
   * @param credsGUID - the credential GUID
   * @return credentials reference to the credential GUID
   */
  static public EMCredentialReference getCredRef(String credsGUID) throws EMCredentialException
  {
    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
    EMCredentialService cs = securityContext.getCredentialService();
    return cs.getCredentialReference(credsGUID);
  }

  /**
   * Return the wallet location for oracle_database
   *
   * @param dbOracleHome the database ORACLE_HOME
   * @param osName - which os
   * @return the wallet location
   */
  static public String getWalletLocation(String dbOracleHome, String osName)
  {
    // A null ORACLE_HOME yields an empty string, not null.
    StringBuffer location = new StringBuffer("");
    if (dbOracleHome != null)
    {
      // Example: home "/u01/db" on a non-Windows OS gives "/u01/db/dbs/zdlra".
      if ((osName != null) && (osName.equalsIgnoreCase("WINDOWS")))
      {
        location.append(dbOracleHome).append("\\database\\").append("zdlra");
      }
      else
      {
        location.append(dbOracleHome).append("/dbs/").append("zdlra");
      }
    }
    return location.toString();
  }

  /**
   * Get the wallet alias to connect to the availability machine 1. Get the hostname of the SCAN
   * listener on the backup cluster 2. Get the port of the SCAN listener on the backup cluster 3.
   * Get the service name coming from the oracledblra target
   *
   * @param repConn - the repository connection
   * @param targetName - the target name of the availability machine
   * @param clientDBTargetGUID - client DB for which preferredAvMRCConnectStr
   * @return - the wallert alias
   */
  static public String getWalletAlias(Connection repConn,
                                      String targetName,
                                      String clientDBTargetGUID) throws Exception
  {
    return getWalletAlias(repConn, targetName, clientDBTargetGUID, null, null);
  }

  /**
   * Get the wallet alias to connect to the availability machine 1. Get the hostname of the SCAN
   * listener on the backup cluster 2. Get the port of the SCAN listener on the backup cluster 3.
   * Get the service name coming from the oracledblra target
   *
   * @param repConn - the repository connection
   * @param targetName - the target name of the availability machine
   * @param clientDBTargetName - client DB for which preferredAvMRCConnectStr
   * @param clientDBTargetType - client DB for which preferredAvMRCConnectStr
   * @return - the wallert alias
   */
  static public String getWalletAlias(Connection repConn,
                                      String targetName,
                                      String clientDBTargetName,
                                      String clientDBTargetType) throws Exception
  {
    return getWalletAlias(repConn, targetName, null, clientDBTargetName, clientDBTargetType);
  }

  /**
   * Exactly one of clientDBTargetGUID or clientDBTargetName/Type is expected to be set. The public
   * overloads pass null for the other form.
   */
  private static String getWalletAlias(Connection repConn,
                                      String targetName,
                                      String clientDBTargetGUID,
                                      String clientDBTargetName,
                                      String clientDBTargetType) throws Exception
  {
    // A null connection or target name yields an empty alias, not an exception.
    if (repConn == null || targetName == null)
    {
      m_logger.debug("AmObject:getWalletAlias() null argument");
      return "";
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Get the DBLRA target properties, plus the client preferred connect string if a client is given
      if (clientDBTargetGUID != null && !clientDBTargetGUID.isEmpty())
      {
        stmt = repConn.prepareStatement(GET_DBLRA_TARGET_DATA_AVM);
        stmt.setString(1, targetName);
        stmt.setString(2, "oracle_dblra");
        stmt.setString(3, "oracle_vra");
        stmt.setString(4, clientDBTargetGUID);
        stmt.setString(5, "RAOverrideConnectStr");
      }
      else if (clientDBTargetName != null && !clientDBTargetName.isEmpty()
          && clientDBTargetType != null && !clientDBTargetType.isEmpty())
      {
        stmt = repConn.prepareStatement(GET_DBLRA_TARGET_DATA_AVM2);
        stmt.setString(1, targetName);
        stmt.setString(2, "oracle_dblra");
        stmt.setString(3, "oracle_vra");
        stmt.setString(4, clientDBTargetName);
        stmt.setString(5, clientDBTargetType);
        stmt.setString(6, "RAOverrideConnectStr");
      }
      else
      {
        stmt = repConn.prepareStatement(GET_DBLRA_TARGET_DATA);
        stmt.setString(1, targetName);
        stmt.setString(2, "oracle_dblra");
        stmt.setString(3, "oracle_vra");
      }
      rs = stmt.executeQuery();
      String backupScanName = null;
      String backupScanPort = null;
      String serviceName = null;
      String preferredConnectString = null;
      String propName = null;
      // When the union returns a property more than once, the last row read wins.
      while (rs.next())
      {
        propName = rs.getString(1);
        if (propName.equals("SCANBackupName"))
        {
          backupScanName = rs.getString(2);
        }
        else
          if (propName.equals("SCANBackupPort"))
          {
            backupScanPort = rs.getString(2);
          }
          else
            if (propName.equals("SID"))
            {
              serviceName = rs.getString(2);
            }
            else
              if (propName.equals("RAOverrideConnectStr"))
              {
                preferredConnectString = rs.getString(2);
              }
      }

      // A non-empty RAOverrideConnectStr on the client target takes priority over the alias built
      // from the SCAN properties, even when those are missing.
      if (preferredConnectString != null && !preferredConnectString.isEmpty())
      {
        m_logger.debug("AmObject:getWalletAlias() preferredConnectString: " +
                       preferredConnectString);
        return preferredConnectString;
      }

      // All three SCAN properties are required. A missing one raises an exception with a localized
      // message instead of returning a partial alias.
      if (backupScanName == null ||
          backupScanName.length() == 0 ||
          backupScanPort == null ||
          backupScanPort.length() == 0 ||
          serviceName == null || serviceName.length() == 0)
      {
        m_logger.error("AmObject:getWalletAlias() DBLRA property not found.");
        m_logger.error("AmObject:getWalletAlias():backupScanName: " + backupScanName);
        m_logger.error("AmObject:getWalletAlias():backupScanPort: " + backupScanPort);
        m_logger.error("AmObject:getWalletAlias():serviceName: " + serviceName);
        final ResourceBundle commonBundle =
          ResourceBundle.getBundle(CommonMsg.class.getName(), NLSUtil.getClientLocale());
        throw new Exception(commonBundle.getString("DBLRA_MISSING_PROPS"));
      }

      return getWalletAlias(backupScanName, backupScanPort, serviceName);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public static String getPreferredRcConnStr(Connection repConn,
                                             String targetName,
                                             String targetType, HALogger logger)
  {
    if (targetName == null || targetType == null || repConn == null)
    {
      logger.debug("AmObject:getPreferredRcConnStr() null argument");
      return null;
    }

    String preferredConnectString = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt =
          repConn.prepareStatement("select b.property_value from mgmt_targets a, mgmt_target_properties b where a.target_name = ? and a.target_type = ? and a.target_guid = b.target_guid and b.PROPERTY_NAME = ?");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, "RAOverrideConnectStr");
      rs = stmt.executeQuery();
      if (rs.next())
      {
        preferredConnectString = rs.getString(1);
      }
    }
    catch (Exception e)
    {
      logger.error("AmObject:getPreferredRcConnStr() Exception: " + e);
      preferredConnectString = null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    logger.debug("AmObject:getPreferredRcConnStr(): preferredConnectString = " +
                 preferredConnectString);
    return preferredConnectString;
  }

  /**
   * Return the wallet alias to the availability machine
   *
   * @param hostName the SCAN addresss
   * @param port the SCAN port
   * @param serviceName the service name
   * @return the wallet alias
   */
  static public String getWalletAlias(String hostName, String port, String serviceName)
  {
    StringBuffer alias = new StringBuffer("");
    if (hostName != null && port != null && serviceName != null)
    {
      // Example: host "scan1", port "1521", service "svc" give "scan1:1521/svc:dedicated". The
      // ":dedicated" suffix is also the end marker that parseAMRcConnStr searches for, so both
      // must change together.
      alias.append(hostName).append(":").append(port).append("/").append(serviceName).append(":dedicated");
    }
    return alias.toString();
  }

  /**
   * Return the library for sending backups to the availability machine
   *
   * @param dbOracleHome the database ORACLE_HOME
   * @param osName - which os
   * @return the library name
   */
  public static String getAMLibrary(String dbOracleHome, String osName)
  {
    return getAMLibrary(dbOracleHome, osName, null);
  }

  /**
   * Return the library for sending backups to the availability machine
   *
   * @param dbOracleHome the database ORACLE_HOME
   * @param osName - which os
   * @param libDir - db lib directory
   * @return the library name
   */
  public static String getAMLibrary(String dbOracleHome, String osName, String libDir)
  {
    StringBuffer sbtLibrary = new StringBuffer("");
    // The string "null" is treated like an absent libDir, so a value written as text "null" falls
    // back to the ORACLE_HOME path.
    if (libDir != null && !libDir.isEmpty() && !libDir.equalsIgnoreCase("null"))
    {
      if ((osName != null) && (osName.equalsIgnoreCase("WINDOWS")))
      {
        sbtLibrary.append(libDir).append("\\").append("orara.dll");
      }
      else
      {
        sbtLibrary.append(libDir).append("/").append("libra.so");
      }
    }
    else if (dbOracleHome != null)
    {
      // Any osName other than "WINDOWS" (ignoring case), including null, gets the Unix path and
      // library name.
      if ((osName != null) && (osName.equalsIgnoreCase("WINDOWS")))
      {
        sbtLibrary.append(dbOracleHome).append("\\bin\\").append("orara.dll");
      }
      else
      {
        sbtLibrary.append(dbOracleHome).append("/lib/").append("libra.so");
      }
    }

    return sbtLibrary.toString();
  }

  /**
   * Disable using the availability machine catalog: if using the catalog, reset the flag in
   * mgmt_rcvcat_repos.
   *
   * @param useRC - whether the recovery catalog is used
   * @param repConn repository connection
   * @param targetGUID database target guid
   * @param emUser EM user name
   */
  public void disableUsingOAMCatalog(boolean useRC, Connection repConn,
                                     String targetGUID,
                                     String emUser) throws SQLException
  {
    m_logger.debug("AmObject:disableUsingOAMCatalog()");

    // The single "|" still evaluates both sides, so this acts as an or. An empty or null emUser
    // makes the method return without updating anything.
    if (repConn == null || targetGUID == null || targetGUID.length() == 0 | emUser == null ||
        emUser.length() == 0)
    {
      m_logger.error("AmObject:disableUsingOAMCatalog() method parameters should not be null");
      return;
    }

    OraclePreparedStatement stmt = null;

    try
    {
      // With useRC false, nothing is updated and no error is raised.
      if (useRC)
      {
        // reset rc
        stmt = (OraclePreparedStatement)repConn.prepareStatement(updateRcvcatRepos);
        m_logger.debug("AmObject:disableUsingOAMCatalog() update existing row in " +
                       "MGMT_RCVCAT_REPOS for target: " + targetGUID);
        stmt.setString(1, "NO");
        stmt.setString(2, targetGUID);
        stmt.setString(3, emUser);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Disable configuring the db for sending redo to an availability machine. If there is a log
   * archive destination for the availability machine, clear and defer it, remove dg_config when
   * it only holds the source and availability machine databases, rerun the HA_LAD collection
   * unless the deconfigure type is DECONFIGURE_ONLY, and switch the logfile.
   *
   * @param repConn repository connection
   * @param targetConn - database connection
   * @param targetName database target name
   * @param targetType database target type
   * @param amdbUniqueName - the availability machine database unique name
   * @param dbUniqueName - the database unique name
   * @param deconfigureType - the deconfigure type
   */
  private void disableSendRedo(Connection repConn, Connection targetConn, String targetName,
                               String targetType, String amdbUniqueName,
                               String dbUniqueName,
                               DeconfigureType deconfigureType) throws Exception, SQLException
  {
    m_logger.debug("AmObject:disableSendRedo()");

    if (deconfigureType == DeconfigureType.NONE)
    {
      return;
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    int destID = 0;
    try
    {
      // get destination of the OAM
      stmt =
          (OraclePreparedStatement)targetConn.prepareStatement(AmObject.GET_OAM_DEST);
      rs = stmt.executeQuery();
      // Only the first matching destination is handled. A dest_id of 0 counts as "no destination",
      // so nothing is cleared.
      if (rs.next())
      {
        // got db destination
        destID = rs.getInt(1);
        m_logger.debug("AmObject:disableSendRedo() dest=" + destID);
      }

      if (destID != 0)
      {
        // got dest
        LogArchDest ladObject = LogArchDest.getInstance(destID, (EMConnection)targetConn);
        // clear the dest
        ladObject.clearLogArchDest((EMConnection)targetConn);
        // set state of dest
        ladObject.setState(
            "DEFER",
            (EMConnection)targetConn);


        if (amdbUniqueName != null && dbUniqueName != null)
        {
          LogArchConfig lacObject =
            LogArchConfig.getInstance((EMConnection)targetConn);

          // dg_config is removed only when it lists exactly these two databases. Any other member
          // means another Data Guard configuration still depends on it, so it is left untouched.
          if (lacObject.getDGConfigNameSize() == 2 &&
              lacObject.hasDGConfigName(amdbUniqueName) &&
              lacObject.hasDGConfigName(dbUniqueName))
          {
            // remove availability machine from the log arch config
            lacObject.removeProperty("dg_config");

            // add nodg_config
            lacObject.setProperty("nodg_config",
                                  "");
            lacObject.sync((EMConnection)targetConn);
          }
        }

        // With DECONFIGURE_ONLY the collection and dynamic properties are not refreshed, because
        // the destination is being reconfigured with a new connect string rather than dropped.
        if (deconfigureType != DeconfigureType.DECONFIGURE_ONLY)
        {
          String collectionName = "HA_LAD";
          m_logger.debug("AmObject:disableSendRedo() run collection" + collectionName);
          RecUtils.reevaluateCollection(collectionName, targetName, targetType);
          String role = getDBParamsObject().getDatabaseRole();
          StandbyTargetService.updateDynamicProperties((OracleConnection)repConn,
                                                       targetName, targetType,
                                                       "Primary".equalsIgnoreCase(role),
                                                       ResourceBundle.getBundle(DGMsg.class.getName(),
                                                                                NLSUtil.getClientLocale()));
        }
        // The logfile switch runs only when an OAM destination was found. Its failure is logged,
        // not thrown.
        logfileSwitch(targetConn);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

  }

  //***************************************************************************//
  //
  //                         Procedure Submission
  //
  //***************************************************************************//

  /**
   * determine whether to submit the procedure
   *
   * @return true if the procedure should be submitted
   */
  public boolean getSubmitProcedure()
  {
    return m_submitProcedure;
  }

  /**
   * set whether the procedure should be submitted
   */
  public void setSubmitProcedure(boolean submitted)
  {
    m_submitProcedure = submitted;
  }

  /**
   * get the procedure submission name
   */
  public String getSubmissionName()
  {
    return m_submissionName;
  }

  /**
   * set the procedure submission name
   */
  public void setSubmissionName(String name)
  {
    m_submissionName = name;
  }

  public String generateSubmissionName(String targetName)
  {
    m_logger.debug("AmObject:generateSubmissionName()");
    return RecUtils.generateProcedureName(DP_NAME_PREFIX, null, targetName);
  }

  /**
   * get the procedure execution ID
   */
  public String getExecutionID()
  {
    return m_executionID;
  }

  /**
   * set the procedure execution ID
   */
  public void setExecutionID(String id)
  {
    m_executionID = id;
  }

  /**
   * Create a target for the availability machine as a property of the database target.
   *
   * Gets the amdbTarget target list from the parent target and adds the AM target to it.
   *
   * @param dbParentTarget - The parent target of the AM target
   * @param targetName - name of the AM target
   * @param targetType - type of the AM target
   * @param dbCredRef - AM Database Credentials Reference
   */
  private TargetList createAvMDatabaseTargetList(Target dbParentTarget, String targetName,
                                                 String targetType,
                                                 EMCredentialReference dbCredRef) throws CredentialException,
                                                                                         EMCredentialException,
                                                                                         LockedVariableException
  {
    // Create the AM target
    TargetList amdbTargetList = (TargetList)dbParentTarget.getProperty("amdbTarget");
    Target amdbTarget = amdbTargetList.createTarget();
    amdbTarget.setName(targetName);
    amdbTarget.setType(targetType);
    amdbTarget.addCredential("amdbCreds", dbCredRef);

    amdbTargetList.add(amdbTarget);
    return amdbTargetList;
  }

  /**
   * Create the target list for instance passed as the DB target instances property.
   *
   * @param repConn - the repository connection
   * @param dbTarget - database target
   * @param targetName - target name of the database target or instance target
   * @param targetType - target type of the database target or instance target
   * @param dbHostCredRef - DB Host Credentials Reference
   */
  private TargetList createInstanceTargetList(Connection repConn, Target dbTarget,
                                              String targetName, String targetType,
                                              EMCredentialReference dbHostCredRef) throws CredentialException,
                                                                                          EMCredentialException,
                                                                                          LockedVariableException
  {

    TargetList dbTargetInstances =
      (TargetList)dbTarget.getProperty("dbTargetInstances");
    Target instanceTarget = null;
    Hashtable table = null;

    // RAC targets get one entry per instance from the map. A single instance maps its SID to the
    // database target name.
    if (targetType.equals("rac_database"))
    {
      table = RacDatabaseUtil.getInstNamesMap(repConn, targetName, targetType);
    }
    else
    {
      table = new Hashtable();
      table.put(getDBParamsObject().getSid(), targetName);
    }

    Enumeration e = table.keys();

    while (e.hasMoreElements())
    {
      // Create instance target
      instanceTarget = dbTargetInstances.createTarget();

      String sid = (String)e.nextElement();
      // Every instance entry gets the oracle_database type and the host credentials, whatever the
      // parent target type.
      instanceTarget.setName((String)table.get(sid));
      instanceTarget.setType("oracle_database");
      instanceTarget.addCredential("dbHostCreds", dbHostCredRef);
      dbTargetInstances.add(instanceTarget);
    }
    return dbTargetInstances;
  }

  /**
   * Update the preferred availability machine catalog connect string target property if it was
   * changed.
   *
   * @param repConn - the repository connection
   * @param currConfig - the current ConfigurePage object
   * @param origConfig - the original ConfigurePage object
   * @param targetName - the target name
   * @param targetType - the target type
   */
  private ArrayList updatePreferredAvMRCConnectStr(Connection repConn,
                                                   BackupConfig currConfig,
                                                   BackupConfig origConfig, String targetName,
                                                   String targetType)
  {
    ArrayList result = new ArrayList();
    result.add("0");
    result.add("");

    m_logger.debug("AmObject.updatePreferredAvMRCConnectStr() targetName: " +
                   targetName + ", targetType: " + targetType);

    String currPreferredAvMRCConnectStr = currConfig.getPreferredAvMRCConnectStr().trim();
    String origPreferredAvMRCConnectStr = origConfig.getPreferredAvMRCConnectStr().trim();

    m_logger.debug("AmObject.updatePreferredAvMRCConnectStr() currPreferredAvMRCConnectStr: " +
                   currPreferredAvMRCConnectStr + ", origPreferredAvMRCConnectStr: " +
                   origPreferredAvMRCConnectStr);

    boolean update = !currPreferredAvMRCConnectStr.equals(origPreferredAvMRCConnectStr);

    m_logger.debug("AmObject.updatePreferredAvMRCConnectStr() update: " + update);

    try
    {
      // The comparison uses trimmed values, and the trimmed value is what gets stored.
      // Whitespace-only edits are therefore never saved.
      if (update)
      {
        updateTargetProperty(repConn, targetName, targetType, "RAOverrideConnectStr",
                             currPreferredAvMRCConnectStr);
      }
    }
    catch (InvalidPropertyException e)
    {
      result.clear();
      result.add("1");
      result.add("AmObject.updatePreferredAvMRCConnectStr() InvalidPropertyException: " + e);
      m_logger.error("AmObject.updatePreferredAvMRCConnectStr() InvalidPropertyException: " + e);
      return result;
    }
    catch (Exception e)
    {
      result.clear();
      result.add("1");
      result.add("AmObject.updatePreferredAvMRCConnectStr() Exception: " + e);
      m_logger.error("AmObject.updatePreferredAvMRCConnectStr() Exception: " + e);
    }

    return result;
  }

  /**
   * Update the property_value of the given property for the given target
   *
   * @param connection - the EM connection
   * @param targetName - the target name
   * @param targetType - the target type
   * @param name - the property name
   * @param value - the value to set
   */
  private void updateTargetProperty(Connection connection, String targetName, String targetType,
                                    String name, String value) throws Exception
  {
    m_logger.debug("AmObject.updateTargetProperty() targetName: " + targetName + " targetType: " +
                   targetType + " name: " + name + " value: " + value);

    ArrayList<TargetProperty> tgtProps = new ArrayList<TargetProperty>();
    ManageableEntity[] me = new ManageableEntity[1];
    me[0] = new ManageableEntity(targetType, targetName);

    tgtProps.add(new TargetProperty(name, value));
    TargetProperty[] newTgtProps = new TargetProperty[tgtProps.size()];
    tgtProps.toArray(newTgtProps);
    me[0].setProperties(newTgtProps);

    EntityManager entityManager = EntityManager.instance();
    entityManager.saveProperties(connection, me);
  }

  /**
   * Switch the logfile
   *
   * @param targetConn - the database connection
   */
  private void logfileSwitch(Connection targetConn)
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = targetConn.prepareStatement(LOGFILE_SWITCH);
      stmt.execute();
      m_logger.debug("AmObject:logfileSwitch() logfile successfully switched");
    }
    catch (SQLException e)
    {
      // just report an error, we continue with send redo config
      m_logger.error("AmObject.logfileSwitch() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Get the preferred RC connect string, if not set then get the AM Rc connect string from the
   * tape params. If not found then recreate it from the backup config and catalog info.
   *
   * @param repConn - connection to the repository
   * @param useRC - whether the recovery catalog is used
   * @param backupConfig - the backup config object
   * @param catalogInfo - the catalog info object
   * @param doInit - initialize the backup config
   * @param logger - the logger
   *
   * @return String
   */
  static public String getAMRcConnStr(Connection repConn, boolean useRC,
                                      BackupConfig backupConfig, CatalogInfo catalogInfo,
                                      boolean doInit, HALogger logger)
  {

    if (catalogInfo == null)
    {
      logger.debug("AmObject.getAMRcConnStr catalogInfo: null");
      return null;
    }

    //get preferredAvMRCConnectStr
    boolean isPreferred = catalogInfo.isPreferredRcConnStr();
    // A non-empty preferred connect string from the catalog info short-circuits tape-params
    // parsing.
    if (isPreferred)
    {
      String preferredAvMRCConnectStr = catalogInfo.getRcConnStr();
      logger.debug("AmObject.getAMRcConnStr preferredAvMRCConnectStr: " +
                     preferredAvMRCConnectStr);
      if (preferredAvMRCConnectStr != null && !preferredAvMRCConnectStr.isEmpty())
      {
        return preferredAvMRCConnectStr;
      }
    }

    //get tape params
    if (backupConfig == null)
    {
      logger.debug("AmObject.getAMRcConnStr backupConfig: null");
      return null;
    }
    String tapeParams = backupConfig.getTapeParms();
    logger.debug("AmObject.getAMRcConnStr tapeParams: " + tapeParams);
    if (tapeParams == null || tapeParams.isEmpty())
    {
      return null;
    }

    // The tape params are used only when the catalog is in use and they are marked as configured
    // for AM.
    boolean configuredForAM = getConfiguredForAM(useRC, backupConfig);
    logger.debug("AmObject.getAMRcConnStr configuredForAM: " + configuredForAM);
    if (!configuredForAM)
    {
      return null;
    }

    //parse rc conn str
    String rcConnStr = parseAMRcConnStr(tapeParams, logger);
    logger.debug("AmObject.getAMRcConnStr rcConnStr: " + rcConnStr);
    // When parsing yields nothing, the string is rebuilt from the AM target's properties.
    if (rcConnStr == null || rcConnStr.isEmpty())
    {
      //recreate rc conn str
      rcConnStr = recreateAMRcConnStr(repConn, backupConfig, catalogInfo, doInit);
      logger.debug("AmObject.getAMRcConnStr rcConnStr: " + rcConnStr);
    }
    return rcConnStr;

  }

  /**
   * Return the AM Rc Connect Str from the RMAN connect string
   *
   * @param tapeParams - the tape params
   * @return the AM Rc Connect Str
   */
  private static String parseAMRcConnStr(String tapeParams, HALogger logger)
  {
    //locate credential_alias=
    logger.debug("AmObject.parseAMRcConnStr tapeParams: " + tapeParams);
    if (tapeParams == null || tapeParams.isEmpty())
    {
      return null;
    }

    // The leading space is part of the key, so a "credential_alias=" at the very start of the tape
    // params, or one that follows a quote or comma, is not found and null is returned.
    int beg = tapeParams.indexOf(" credential_alias=");
    logger.debug("AmObject.parseAMRcConnStr beg: " + beg);
    if (beg == -1)
    {
      return null;
    }
    // beg now points at the first character of the alias value, just past the "=".
    beg += " credential_alias=".length();

    //locate :dedicated
    int end = tapeParams.indexOf(":dedicated", beg);
    logger.debug("AmObject.parseAMRcConnStr end: " + end);
    if (end != -1)
    {
      // The match is widened to include ":dedicated", so the returned string keeps that suffix,
      // matching what getWalletAlias builds.
      end += ":dedicated".length();
    }
    else
    {
      //locate ') or space if :dedicated not found
      end = tapeParams.indexOf("')", beg);
      // A value that has neither ":dedicated" nor "')" after it is treated as unparseable, even if
      // a space follows it.
      if (end == -1)
      {
        return null;
      }

      int blankIndex = tapeParams.indexOf(' ', beg);
      logger.debug("AmObject.parseAMRcConnStr end: " + end + ", blankIndex: " + blankIndex);
      if (blankIndex != -1 && blankIndex < end)
      {
        logger.debug("AmObject.parseAMRcConnStr: found an ending space");
        end = blankIndex;
      }
    }

    //get AM Rc connect string
    String amRcConnStr = tapeParams.substring(beg, end);
    logger.debug("AmObject.parseAMRcConnStr amRcConnStr: " + amRcConnStr);
    return amRcConnStr;
  }

  /**
   * Recreate catalog connect string using the availability machine name.
   *
   * @param repConn - the repository connection
   * @param doInit - true if this is the initial call to get data from the backup config
   * @return String
   */
  private static String recreateAMRcConnStr(Connection repConn, BackupConfig backupConfig,
                                            CatalogInfo catalogInfo, boolean doInit)
  {
    if (backupConfig == null)
    {
      return null;
    }

    //get rcConnStr using availability machine name
    String amRcConnStr = null;
    String avmTargetName = null;

    // On the first call the AM target is looked up through the catalog target GUID. Later calls
    // use the target already held in backupConfig.
    if (doInit)
    {
      String rcTargetGUID = catalogInfo.getRcTargetGUID();
      m_logger.debug("AmObject.recreateAMRcConnStr rcTargetGUID: " + rcTargetGUID);

      //get availability machine name
      avmTargetName = getAMTargetName(repConn, backupConfig, rcTargetGUID);
    }
    else
    {
      avmTargetName = backupConfig.getAvailMachineTarget();
    }

    m_logger.debug("AmObject.recreateAMRcConnStr avmTargetName: " + avmTargetName);

    if (avmTargetName != null && !avmTargetName.isEmpty())
    {
      //recreate rc conn string using the AM name
      try
      {
        // A null client GUID takes the plain SCAN/SID path. Failures are logged and turned into
        // null.
        amRcConnStr = getWalletAlias(repConn, avmTargetName, null);
      }
      catch (Exception e)
      {
        m_logger.error("AmObject.recreateAMRcConnStr() Exception: " + e);
        amRcConnStr = null;
      }
    }
    m_logger.debug("AmObject.recreateAMRcConnStr amRcConnStr: " + amRcConnStr);
    return amRcConnStr;
  }

  /**
   * Get whether the tape params are configured for AM
   *
   * @param useRC - whether the recovery catalog is used
   * @param backupConfig - the backup config object
   * @return boolean
   */
  public static boolean getConfiguredForAM(boolean useRC, BackupConfig backupConfig)
  {
    return useRC && backupConfig.getTapeParmsConfiguredForAM();
  }

  /**
   * Get the AM target name for the recovery catalog.
   *
   * @param repConn - the repository connection
   * @param backupConfig - the backup config object
   * @param rcTargetGUID - the recovery catalog target GUID
   * @return String
   */
  public static String getAMTargetName(Connection repConn, BackupConfig backupConfig,
                                       String rcTargetGUID)
  {
    if (repConn == null)
    {
      return null;
    }
    if (backupConfig == null)
    {
      return null;
    }
    if (rcTargetGUID == null)
    {
      return null;
    }

    //find the target that the parm points to using the rcTargetGUID
    backupConfig.populateDiscoveredAMTargets(repConn, null, null);

    return backupConfig.getAMTargetName(rcTargetGUID);
  }

  /**
   * The first branch marks a catalog owned by an appliance user. The second marks the second GUID
   * as an existing target. The union can return both rows.
   */
  private static final String RC_IN_AVM =
    new StringBuffer().append("select 'rc_zdlra' from gp_db_ha_rcvcat_config r ").append(" where r.RCVCAT_GUID = HEXTORAW(?) and " +
                                                                                        "lower(r.RCVCAT_USERNAME) in ('rasys', 'orsadmin') ").append("union ").append(" select 'rc_target' from mgmt_targets t ").append(" where t.target_guid = HEXTORAW(?)").toString();

  public enum ZdlraRcType
  {
    ZDLRA_TARGET,
    ZDLRA_NOT_TARGET,
    NOT_ZDLRA;
  }

  /**
   * Determine if the RC is a ZDLRA RC. The RC is a ZDLRA, if the RC user is in RASYS or ORSADMIN.
   *
   * @param repConn - the repository connection
   * @param rcTargetGUID - the recovery catalog target GUID
   * @param targetGUID - the target GUID
   * @param logger - The logger
   *
   * @return the ZDLRA RC type
   */
  public static ZdlraRcType isZdlraRc(EMConnection repConn, String rcTargetGUID,
                                      String targetGUID, Category logger)
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    String result;

    boolean rcZdlra = false;
    boolean rcTarget = false;

    logger.debug("AmObject:isZdlraRc() RC GUID=" + rcTargetGUID);
    logger.debug("AmObject:isZdlraRc() target GUID=" + targetGUID);

    // Missing inputs, and any query error below, are reported as NOT_ZDLRA rather than raised.
    if (repConn == null || rcTargetGUID == null || targetGUID == null)
    {
      return ZdlraRcType.NOT_ZDLRA;
    }

    try
    {
      stmt = (OraclePreparedStatement)repConn.prepareStatement(RC_IN_AVM);
      stmt.setString(1, rcTargetGUID);
      stmt.setString(2, targetGUID);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        result = rs.getString(1);
        logger.debug("AmObject:isZdlraRc() result = " + result);
        if ("rc_zdlra".equals(result))
        {
          rcZdlra = true;
        }
        else if ("rc_target".equals(result))
        {
          rcTarget = true;
        }
      }
    }
    catch (Exception e)
    {
      logger.error("AmObject:isZdlraRc() Exception: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    logger.debug("AmObject:isZdlraRc() rcZdlra = " + rcZdlra);
    logger.debug("AmObject:isZdlraRc() rcTarget = " + rcTarget);

    // The target flag only matters for an appliance catalog. rc_target alone still gives
    // NOT_ZDLRA.
    if (rcZdlra)
    {
      if (rcTarget)
      {
        return ZdlraRcType.ZDLRA_TARGET;
      }
      else
      {
        return ZdlraRcType.ZDLRA_NOT_TARGET;
      }
    }

    return ZdlraRcType.NOT_ZDLRA;
  }

}
