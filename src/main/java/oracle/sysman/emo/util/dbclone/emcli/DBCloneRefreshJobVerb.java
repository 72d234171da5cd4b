/*
 * Builds and submits a refresh deployment procedure for an existing clone database target from the
 * command line or from a caller that passes properties directly. From the command line, execute
 * runs initCloneVerb, which parses the options, then parseArgs, which loads the data text into
 * m_prop and rewrites init parameters, then submitRefreshProcedure. Submission reads the clone's
 * stored test-master properties, the live target and the repository to fill a nested
 * configuration. Caller key-value properties are laid over it, the result goes into the refresh
 * configuration, and the new execution GUID is printed. getProcedureConfiguration must run before
 * anything that uses m_factory, and m_prop is shared and changed in place by several steps.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.initparams.EMCLIInitParamsUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBTarget;

/**
 * This is the implementation class for job verbs related to database clone
 *
 */

public class DBCloneRefreshJobVerb
    implements Verb, OptionConstants
{
  private final static Logger s_log = Logger.getLogger(DBCloneRefreshJobVerb.class);

  /** Constants **/
  private final static String GET_TARGET_NAME_FROM_INSTALL_LOCATION =
      "SELECT gme.entity_name " + " FROM mgmt_target_properties mtp, gc_manageable_entities gme "
      + " WHERE mtp.property_name='INSTALL_LOCATION' " + " AND mtp.property_value=? "
      + " AND mtp.target_guid = gme.entity_guid "
      + " AND gme.host_name=? " + " AND gme.entity_type='oracle_home' ";

  // Target details
  protected String m_destDBTargetName;
  /**
   * Any type other than oracle_database sends extractDataFromTarget down the cluster (RAC) path.
   */
  protected String m_destDBTargetType;


  /**
   * Raw text of the data option, read in Java properties format by loadCloneData.
   */
  private String m_profileData = null;
  /**
   * Key-value input from the data option or from submitRefreshCloneVerb. It stays null when no
   * data was given, and handleInitParams removes and re-adds indexed keys in it.
   */
  private Properties m_prop = null;

  /**
   * Repository connection used by every repository query here. Statements and result sets are
   * handed to JDBCUtil.close, but the connection itself is not.
   */
  protected Connection m_repConn;
  protected String m_emUser;
  protected PageInfo pageInfo;
  protected Locale m_locale;
  protected ResourceBundle m_orb;
  protected ResourceBundle m_crb;
  /**
   * Set by initCloneVerb; parseArgs reads the three option values from it.
   */
  protected CommandOptions m_opt = null;
  /**
   * Reassigned on every getProcedureConfiguration call, so it holds whatever factory the latest
   * configuration lookup produced.
   */
  private ProcedureManagerFactory m_factory = null;
  /**
   * Return code of loadCloneData when the data text cannot be read.
   */
  private final static int INVALID_INPUT_DATA = 1;

  /**
   * Only the connection, user and page info are stored here; locale and message bundles are set
   * later by initCloneVerb or submitRefreshCloneVerb.
   */
  public DBCloneRefreshJobVerb(Connection repConn, String emUser, PageInfo pageInfo)
  {
    this.m_repConn = repConn;
    this.m_emUser = emUser;
    this.pageInfo = pageInfo;
  }

  /**
   * Each stage returns 0 on success, and the first nonzero code is returned at once without
   * running later stages. Submission returns 254 on any exception.
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    // The spec declares three string options; readOptions checks the given options against it.
    int retCode = initCloneVerb(command, out, err,
        "target_name=s," + "target_type=s," + "data=s");
    if (retCode != 0)
    {
        return retCode;
    }

    // Parse the command arguments
    retCode = parseArgs(out, err);

    if (retCode != 0)
    {
        return retCode;
    }

    // create job and return GUID
    return submitRefreshProcedure(out, err);
  }

  /**
   * Programmatic entry that skips option parsing and takes its properties as given. Unlike
   * execute, exceptions reach the caller, and handleInitParams runs even when props is empty.
   * m_orb is not set here, yet extractDataFromTarget and parseAndStoreProperties read it on their
   * error paths.
   */
  public void submitRefreshCloneVerb(Properties props, PrintStream out, Locale locale, String destDBTargetName, String destDBTargetType) throws Exception
  {
    this.m_prop = props;
    this.m_locale = locale;
    this.m_destDBTargetName = destDBTargetName;
    this.m_destDBTargetType = destDBTargetType;

    // Must come first because it assigns m_factory, which parseAndStoreProperties and the
    // submission below use.
    ProcedureConfiguration refreshConfiguration = getProcedureConfiguration("DB_Refresh");
    //parse init params present in properties
    handleInitParams(out);

    // handleInitParams has already turned indexed keys into INIT_PARAM_LIST.n keys, which this
    // call gathers into the list variable.
    parseAndStoreProperties(refreshConfiguration);
    // The instance name is RefreshDatabase plus the EM user and a timestamp; the returned value is
    // the submission GUID, not the execution GUID.
    String guid = m_factory.getManager().submitProcedure(refreshConfiguration, getDefaultInstanceName("RefreshDatabase"));

    //Get procedrue execution status
    ProcedureExecutionManager pem = m_factory.getExecutionManager();
    List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
    // Only the first execution of the submission is reported; an empty list would throw
    // IndexOutOfBoundsException.
    ProcedureExecutionInfo execInfo = procInfoList.get(0);
    String execGUID = execInfo.getGUID();


    // Prints the instance name, the execution GUID and a ready-made command line for polling its
    // status.
    out.println("Refresh Database deployment procedure has been submitted successfully" +
        " with the instance name : '" +
        execInfo.getName() + "' and execution_guid='" +
        execGUID + "'");
    out.println("You can track the status of procedure using the following command:");
    out.println("emcli get_instance_status -exec=" + execGUID + " -xml -details -showJobOutput");
  }

  /**
   * Loads both message bundles for the command's locale before anything prints, then parses the
   * options against optionSpec. Option messages go to err whatever the return code, and the
   * readOptions code is passed back unchanged.
   */
  public int initCloneVerb(Command command, PrintStream out, PrintStream err, String optionSpec)
  {
    // Init Localized messages
    this.m_locale = command.getLocale();
    // m_orb holds this verb's own messages; m_crb holds the shared CLI messages.
    this.m_orb = ResourceBundle.getBundle(DBCloneOMSSideMsg.class.getName(), this.m_locale);
    this.m_crb = ResourceBundle.getBundle(CLIMsg.class.getName(), this.m_locale);
    // Parse command line args
    out.println(this.m_orb.getString("PARSING_CMD_LINE_ARGS"));
    this.m_opt = new CommandOptions(optionSpec);
    int retCode = this.m_opt.readOptions(command.getOptions(), this.m_locale);
    this.m_opt.setClientNewline(null);
    if (this.m_opt.getOptionMessages() != null) {
      err.print(this.m_opt.getOptionMessages());
    }
    return retCode;
  }

  /**
   * Returns 0 on every path, so execute always goes on to submission once options parse.
   */
  public int parseArgs(PrintStream out, PrintStream err)
  {
    // get target details
    m_destDBTargetName = this.m_opt.getStringArg("target_name");
    m_destDBTargetType = this.m_opt.getStringArg("target_type");

    // get data
    m_profileData = this.m_opt.getStringArg("data");

    // With no data, or empty data, m_prop keeps its earlier value (null on a new instance) and
    // init parameters are not touched.
    if ((null != m_profileData) && (m_profileData.length() > 0))
    {
      loadCloneData(err);

      //parse init params present in properties
      handleInitParams(err);
    }

    return 0;
  }

  /**
   * This is to parse the init params into INIT_PARAM_LIST
   * @param err
   */
  private void handleInitParams(PrintStream err)
  {
    // Looks up the clone's source target, takes the numbered keys out of m_prop and passes them
    // with clone details to EMCLIInitParamsUtil. The list it returns is written back as
    // INIT_PARAM_LIST.0, .1 and so on. Any failure is logged and printed but not rethrown.
    List<String> paramsList = null;
    try
    {
      Map<String, String> customProperties = getCustomProperties(getTargetGUID());

      String srcTargetName = customProperties.get("srcTargetName");
      String srcTargetType = customProperties.get("srcTargetType");

      // Properties rejects null values with NullPointerException, so a clone without a stored
      // source name or type ends up in the catch block.
      m_prop.put("SRC_DB_TARGET_NAME", srcTargetName);
      m_prop.put("SRC_DB_TARGET_TYPE", srcTargetType);

      // Numbered keys are removed from m_prop here. If a later step throws, they are not put back,
      // and addInitParamList adds nothing.
      Map<String, Object> initParamsEntered = parseInitParamsOnly(m_prop);
      // CLONE_TYPE is copied even when null, which HashMap accepts; the three optional entries
      // below are added only when present.
      initParamsEntered.put("CLONE_TYPE",m_prop.get("CLONE_TYPE"));
      Object profileInternalPath = m_prop.get("PROFILE_INTERNAL_PATH");
      if (profileInternalPath != null){
        initParamsEntered.put("PROFILE_INTERNAL_PATH", profileInternalPath);
      }
      Object profileVersionURN = m_prop.get("PROFILE_VERSION_URN");
      if (profileVersionURN != null){
        initParamsEntered.put("PROFILE_VERSION_URN", profileVersionURN);
      }
      // SRC_DB_TARGET_NAME and SRC_DB_TARGET_TYPE were just put into m_prop, so these null checks
      // pass whenever those puts succeeded.
      Object srcDBTargetName = m_prop.get("SRC_DB_TARGET_NAME");
      if (srcDBTargetName != null){
        initParamsEntered.put("SRC_DB_TARGET_NAME",srcDBTargetName);
      }
      Object srcDBTargetType = m_prop.get("SRC_DB_TARGET_TYPE");
      if (srcDBTargetType != null){
        initParamsEntered.put("SRC_DB_TARGET_TYPE", srcDBTargetType);
      }

      paramsList = EMCLIInitParamsUtil.handleInitParameters(initParamsEntered);
    }
    catch (Exception e)
    {
      s_log.severe("Error while preparing init parameters for the clone:" +
          e.getMessage(), e);
      err.println(e.getMessage());
    }
    // Runs after a failure too; a null paramsList leaves m_prop unchanged.
    addInitParamList(m_prop, paramsList);
  }

  /**
   * Same sequence as submitRefreshCloneVerb without init-parameter handling (parseArgs has done
   * it). Any exception is logged, its message printed to err, and 254 returned.
   */
  public int submitRefreshProcedure(PrintStream out, PrintStream err)
  {

    try
    {
      ProcedureConfiguration refreshConfiguration = getProcedureConfiguration("DB_Refresh");

      // Store properties
      parseAndStoreProperties(refreshConfiguration);

      String guid = m_factory.getManager().submitProcedure(refreshConfiguration, getDefaultInstanceName("RefreshDatabase"));

      //Get procedrue execution status
      ProcedureExecutionManager pem = m_factory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
      ProcedureExecutionInfo execInfo = procInfoList.get(0);
      String execGUID = execInfo.getGUID();

      out.println("Refresh Database deployment procedure has been submitted successfully" +
        " with the instance name : '" +
        execInfo.getName() + "' and execution_guid='" +
        execGUID + "'");
      out.println("You can track the status of procedure using the following command:");
      out.println("emcli get_instance_status -exec=" + execGUID + " -xml -details -showJobOutput");

    }
    catch (Exception e)
    {
      s_log.severe("Exception occured while processing data." +
          e.getMessage(), e);
      err.println(e.getMessage());
      return 254;
    }

    return 0;
  }

  /**
     * Loads the property names and values from the data argument
     *
     * @param err            stream for error messages
     * @return               0 if successful, INVALID_INPUT_DATA otherwise
     */
  private int loadCloneData(PrintStream err)
  {
    // Replaces any earlier m_prop with a fresh Properties, so only keys from the current data text
    // remain.
    this.m_prop = new Properties();
    InputStream is = null;

    try
    {
      is = new ByteArrayInputStream(m_profileData.getBytes("UTF-8"));
      // The text is encoded and decoded as UTF-8, so non-ASCII characters survive. Properties.load
      // parses key=value lines and skips lines starting with # or !.
      this.m_prop.load(new InputStreamReader(is, "UTF-8"));
    }
    catch (IOException e)
    {
      err.println(m_orb.getString("UNABLE_TO_PARSE_DATA_FILE"));
      // The only failure reported; parseArgs does not look at this value.
      return INVALID_INPUT_DATA;
    }

    return 0;
  }

  /**
   * Sets the destination target on the refresh procedure, fills the
   * dynamic clone configuration from the target and from the loaded
   * key-value properties, and stores it in CLONE_DYNAMIC_CONFIG_DATA.
   *
   * @param refreshConfiguration configuration of the refresh procedure
   * @throws Exception
   */
  private void parseAndStoreProperties(ProcedureConfiguration refreshConfiguration) throws Exception
  {
    ProcedureConfigurationManager configManager = this.m_factory.getConfigurationManager();
    this.m_factory.getManager();
    String propKey = null;
    String propValue = null;
    ConfigData refreshConfData = refreshConfiguration.getConfigData();

    // The refresh procedure itself only receives the destination target; everything else travels
    // in the nested configuration built below.
    setStringValueToDPVariable(refreshConfData, "DB_TARGET_NAME", m_destDBTargetName, false);
    setStringValueToDPVariable(refreshConfData, "DB_TARGET_TYPE", m_destDBTargetType, false);

    // Calling this reassigns m_factory; configManager was taken from the factory current before
    // this call.
    ProcedureConfiguration dynamicProcedureConfiguration = getProcedureConfiguration("db_config_procedure");

    ConfigData dynamicConfigData = dynamicProcedureConfiguration.getConfigData();

    //Fetch target relevant properties from DB
    extractDataFromTarget(dynamicConfigData);

    // Only public scalar or list variables of db_config_procedure can be set from the input; any
    // other key is skipped without a message.
    Map<String, VariableDef> dynamicConfigPropMap = getPublicVariableMap(dynamicProcedureConfiguration);
    // A null m_prop is treated as empty, so only values from the target are stored.
    Enumeration enumeration = (this.m_prop == null) ? new Properties().propertyNames() : this.m_prop.propertyNames();
    List<String> datalist = Collections.list(enumeration);
    String[] keyValues = null;
    for (String line : datalist) {

      //Key='Value'  ---> key with its value and this value is already in this.m_prop
      //Key.index='Value'  --> key is repeating and hence getting more values with index
      if (!line.trim().startsWith("#") && line.length() != 0 && line.trim() != null
          && this.m_prop.getProperty(line) != null) {

        // The value is trimmed and the key is reduced by getPropertyKey. For example,
        // INIT_PARAM_LIST.3 becomes INIT_PARAM_LIST and its value is appended to that list.
        // Properties enumerates keys in hash order, so list items follow that order rather than
        // their numeric suffix.
        propValue = this.m_prop.getProperty(line).trim();
        keyValues = getPropertyKey(line.trim());
        propKey = keyValues[0];

        // Saving a profile cannot be requested through the input; this key aborts the whole
        // submission.
        if ("IS_SAVE_PROFILE".equalsIgnoreCase(propKey))
            throw new Exception(m_orb.getString("INVALID_PROFILE_OPTION"));

        //**Update Config Data**
        //Check public variable names
        if (dynamicConfigPropMap != null && dynamicConfigPropMap.containsKey(propKey)) {
          // This runs after extractDataFromTarget, so an input scalar replaces the value read from
          // the target, while an input list value is appended.
          VariableDef varDef = (VariableDef)dynamicConfigPropMap.get(propKey);
          parseAndStoreValue(propKey, propValue, varDef, dynamicConfigData, configManager);
        }
      }
    }


    // The filled nested configuration becomes the value of one variable of the refresh procedure.
    Variable dynamicVal = refreshConfData.getVar("CLONE_DYNAMIC_CONFIG_DATA");
    dynamicVal.setValue(dynamicConfigData);
  }

  /**
   * Collects the values of the indexed (key.number) properties
   * into INIT_PARAM_LIST
   * @param processedProperties
   */
  private Map<String, Object> parseInitParamsOnly(Properties processedProperties)
  {
    // Collects the value of every key with exactly one dot and an all-digit suffix, whatever its
    // prefix, then removes those keys. For example, INIT_PARAM_LIST.0=processes=300 yields
    // processes=300, and A.B.C is kept. Values are listed in hash iteration order.
    Map<String, Object> initParamsMap = new HashMap<String, Object>();

    List<String> initParams = new ArrayList<String>();
    List<String> tobeRemovedKeys = new ArrayList<String>();
    for (Iterator it = processedProperties.keySet().iterator(); it.hasNext(); ) {
      String propKey = (String)it.next();
      String propValue = (String)processedProperties.get(propKey);
      // The regex dot is escaped. Java's split drops trailing empty strings, so a key ending in a
      // dot splits into one part and is kept.
      String[] temp = propKey.split("\\.");

      if (temp.length == 2) {
        if (temp[1].matches("[0-9]*")) {
          initParams.add(propValue);
          tobeRemovedKeys.add(propKey);
        }
      }
    }

    // Removal waits until iteration ends because changing a Hashtable during iteration makes its
    // key iterator throw ConcurrentModificationException.
    for (String key : tobeRemovedKeys) {
      processedProperties.remove(key);
    }
    initParamsMap.put("INIT_PARAM_LIST", initParams);
    return initParamsMap;
  }

  /**
   * Writes each value under INIT_PARAM_LIST with a running index from 0; for example, [a, b] gives
   * INIT_PARAM_LIST.0=a and INIT_PARAM_LIST.1=b. Null or empty input adds nothing.
   */
  private void addInitParamList(Properties properties, List<String> initParamsList)
  {
    if ((initParamsList != null) && (!initParamsList.isEmpty()))
    {
      int i = 0;
      for (String param : initParamsList)
      {
        properties.put("INIT_PARAM_LIST." + i++, param);
      }
    }
  }

  /**
   * Extract info from target db and set the same to PAF
   * @param dynamicConfigData
   * @throws Exception
   */
  private void extractDataFromTarget(ConfigData dynamicConfigData) throws Exception
  {
    //Test Master target
    TargetInstance tgtInst =
      TargetManager.getInstance().getTargetInstance(m_destDBTargetName, m_destDBTargetType);

    //Get Target
    Map<String, String> customProperties =
      getCustomProperties(getTargetGUID());

    // Custom properties come from the clone's stored test-master records, looked up by the target
    // GUID.
    String cloneType = customProperties.get("cloneType");

    // Only targets whose stored usage mode is testMaster (ignoring case) can be refreshed;
    // anything else, including a missing mode, stops the submission.
    if (!"testMaster".equalsIgnoreCase(customProperties.get("usageMode"))) {
      throw new Exception(m_orb.getString("INVALID_REFRESH_OPTION"));
    }

    //Source Target
    String srcTargetName = customProperties.get("srcTargetName");
    String srcTargetType = customProperties.get("srcTargetType");

    // Source identity and clone type come from the stored records, not from the live target.
    setStringValueToDPVariable(dynamicConfigData, "SRC_DB_TARGET_NAME", srcTargetName, false);
    setStringValueToDPVariable(dynamicConfigData, "SRC_DB_TARGET_TYPE", srcTargetType, false);
    setStringValueToDPVariable(dynamicConfigData, "CLONE_TYPE", cloneType, false);
    setStringValueToDPVariable(dynamicConfigData, "PROFILE_INTERNAL_PATH",
        customProperties.get("profileLocation"), false);
    setStringValueToDPVariable(dynamicConfigData, "EXECUTION_MODE", "PROVISIONING", false);
    setStringValueToDPVariable(dynamicConfigData, "DB_TARGET_NAME", m_destDBTargetName, false);
    // The destination target name is used as both the target name and the global database name.
    setStringValueToDPVariable(dynamicConfigData, "COMMON_GLOBAL_DB_NAME", m_destDBTargetName, false);

    //Configure dynamic data
    setStringValueToDPVariable(dynamicConfigData, "COMMON_DB_SID", tgtInst.getProperty("SID"), false);
    setStringValueToDPVariable(dynamicConfigData, "COMMON_DOMAIN_NAME", tgtInst.getProperty("DBDomain"), false);
    setStringValueToDPVariable(dynamicConfigData, "TARGET_HOST_LIST", tgtInst.getHost(), false);
    // Single instance is the default. The RAC branch also overwrites COMMON_DB_SID with the DBName
    // property instead of SID.
    String databaseType = "dbTypeSI";
    if (!"oracle_database".equalsIgnoreCase(m_destDBTargetType)) {

      databaseType = "dbTypeRAC";
      setStringValueToDPVariable(dynamicConfigData, "COMMON_DB_SID", tgtInst.getProperty("DBName"), false);

      setStringValueToDPVariable(dynamicConfigData, "RAC_CONFIG_TYPE", "ADMIN_MANAGED", false);
      // The ClusterName property is mapped to a cluster target name through the repository
      // connection.
      String clusterName =
        ClusterUtil.getClusterTargetName(m_repConn, tgtInst.getProperty("ClusterName"));
      setStringValueToDPVariable(dynamicConfigData, "CLUSTERNAME", clusterName, false);

      //get cluster nodes
      Vector clusterNodes = RacTargetUtil.getComps(m_repConn, m_destDBTargetName, m_destDBTargetType);
      // Each member is looked up as an oracle_database target and its host appended with a comma.
      // For hosts h1 and h2 the buffer reads h1,h2, and the last comma is cut off; no members
      // gives an empty list.
      StringBuffer nodeNames = new StringBuffer();
      for (int i = 0; i < clusterNodes.size(); i++) {
        TargetInstance dbTgtInst =
          TargetManager.getInstance().getTargetInstance((String)clusterNodes.get(i), "oracle_database");
        nodeNames.append(dbTgtInst.getHost() + ",");
      }
      String nodeList = "";
      if (nodeNames.length() > 0) {
        nodeList = nodeNames.substring(0, nodeNames.length() - 1);
      }
      setStringValueToDPVariable(dynamicConfigData, "RAC_NODE_LIST", nodeList, false);

    } else {
      // REFRESH_DATABASE is set only for single-instance targets.
      setStringValueToDPVariable(dynamicConfigData, "REFRESH_DATABASE", "true", false);
    }
    setStringValueToDPVariable(dynamicConfigData, "DATABASE_TYPE", databaseType, false);

    // Empty string when the repository has no Oracle home target for this host and install path.
    String oracleHome = getOracleHomeTargetName(tgtInst.getHost(), tgtInst.getProperty("OracleHome"));

    setStringValueToDPVariable(dynamicConfigData, "ORACLE_HOME_NAME", oracleHome, false);
    setStringValueToDPVariable(dynamicConfigData, "ORACLE_HOME_LOC", tgtInst.getProperty("OracleHome"), false);
    setStringValueToDPVariable(dynamicConfigData, "ORACLE_BASE_LOC", tgtInst.getProperty("AdrBase"), false);
    String enableLiveClone = "false";
    // Only clone type DUPLICATE (ignoring case) turns live clone on; every other value, including
    // null, leaves it false.
    if ("DUPLICATE".equalsIgnoreCase(cloneType)) {
      enableLiveClone = "true";
    }
    setStringValueToDPVariable(dynamicConfigData, "ENABLE_LIVE_CLONE", enableLiveClone, false);

    //Update Credentials
    setStringValueToDPVariable(dynamicConfigData, "SRC_DB_CRED",
        getCredential(customProperties.get("srcDbCredGuid")), false);
    // Each stored credential GUID is turned into a credName:owner string by getCredential.
    setStringValueToDPVariable(dynamicConfigData, "SRC_HOST_NORMAL_NAMED_CRED",
        getCredential(customProperties.get("srcHostCredGuid")), false);
    setStringValueToDPVariable(dynamicConfigData, "HOST_NORMAL_NAMED_CRED",
        getCredential(customProperties.get("destHostCredGuid")), false);

    OracleConnection srcDBConn = null;
    // The connection is opened to the destination target by name and type, using the credential
    // stored under srcDbCredGuid.
    DBTarget srcDB = new DBTarget(m_destDBTargetName, m_destDBTargetType);
    EMCredentialReference m_srcDBCredRef =
      EMSecurityContext.getCredentialService().getCredentialReference(customProperties.get("srcDbCredGuid"));

    srcDB.setCredRef(m_srcDBCredRef);

    srcDBConn = srcDB.getConnection();
    Connection dbConnection = srcDBConn;
    // That method closes the connection it is given, so dbConnection must not be used after this
    // call.
    Map<String, String> datafileDetails =  getDatafileDetailsForTarget(dbConnection);

      String dataFileLoc =
        datafileDetails.get("db_create_file_dest");

      String dataFileType = "FS";

      // A leading plus marks ASM storage, and every plus sign is removed; for example, +DATA gives
      // ASM and DATA. A missing parameter leaves FS with a null location.
      if (dataFileLoc != null && dataFileLoc.startsWith("+")) {
        dataFileType = "ASM";
        dataFileLoc = dataFileLoc.replaceAll("\\+", "");
      }


      String fraFileLoc =
        datafileDetails.get("db_recovery_file_dest");


      String fraFileType = "FS";

      // Recovery area type and location are stored only when the parameter has a non-empty value;
      // otherwise the defaults of the configuration remain.
      if (null != fraFileLoc && !fraFileLoc.isEmpty()) {
        if (fraFileLoc.startsWith("+")) {
          fraFileType = "ASM";
          fraFileLoc = fraFileLoc.replaceAll("\\+", "");
        }
        setStringValueToDPVariable(dynamicConfigData, "FRA_STORAGE_TYPE", fraFileType, false);
        setStringValueToDPVariable(dynamicConfigData, "FLASH_REC_AREA", fraFileLoc, false);
      }

      // v$parameter reports this size in bytes, and dividing twice by 1024 gives megabytes; for
      // example, 10737418240 becomes 10240.0. A missing row makes parseDouble throw
      // NullPointerException.
      double fraSize =
        Double.parseDouble(datafileDetails.get("db_recovery_file_dest_size")) / 1024.0 / 1024.0;

      setStringValueToDPVariable(dynamicConfigData, "DB_STORAGE_TYPE", dataFileType, false);
      setStringValueToDPVariable(dynamicConfigData, "DB_FILE_LOC", dataFileLoc, false);
      // String.valueOf keeps the decimal part, so the stored text looks like 10240.0.
      setStringValueToDPVariable(dynamicConfigData, "FLASH_REC_AREA_SIZE", String.valueOf(fraSize), false);


    //Listener
    setStringValueToDPVariable(dynamicConfigData, "LISTENER_PORT", tgtInst.getProperty("Port"), false);

    //Listener
    String listenerSelection = "GRID_INFRA";
    //Check whether listener is running from the same ORACLE_HOME
    boolean listenerOnDatabaseHome = checkListenerLocation(oracleHome, tgtInst.getProperty("Port"));
    // The check counts listener targets whose name equals the given port value and which are
    // installed at the Oracle home target. One or more gives DEST_DB_HOME, otherwise GRID_INFRA is
    // kept.
    if (listenerOnDatabaseHome) {
      listenerSelection = "DEST_DB_HOME";
    }
    setStringValueToDPVariable(dynamicConfigData, "DEST_LISTENER_SELECTION", listenerSelection, false);

    //Profiles
    //Only in case when a profile gets created, updation needs to be done.
    String destProfileName = customProperties.get("destProfileName");

    // Profile variables are filled only when the clone has a stored destination profile path that
    // resolved to a display name; IS_SAVE_TARGET_PROFILE is then forced to Y.
    if (null != destProfileName && !destProfileName.isEmpty()) {
        setStringValueToDPVariable(dynamicConfigData, "NEW_PROFILE_NAME",
                customProperties.get("destProfileName"), false);
        setStringValueToDPVariable(dynamicConfigData, "PROFILE_DESC",
                customProperties.get("destProfileDesc"), false);
        setStringValueToDPVariable(dynamicConfigData, "PROFILE_VERSION",
                customProperties.get("destProfileVersion"), false);
        setStringValueToDPVariable(dynamicConfigData, "PROFILE_VENDOR",
                customProperties.get("destProfileVendor"), false);
        setStringValueToDPVariable(dynamicConfigData, "NEW_PROFILE_LOCATION",
                customProperties.get("destProfileLocation"), false);
        setStringValueToDPVariable(dynamicConfigData, "BACKUP_TYPE",
                customProperties.get("destProfileBackupMode"), false);
        setStringValueToDPVariable(dynamicConfigData, "RMAN_BACKUP_LOCATION",
                customProperties.get("destProfileBackupLocation"), false);
        setStringValueToDPVariable(dynamicConfigData, "IS_SAVE_TARGET_PROFILE", "Y", false);
        setStringValueToDPVariable(dynamicConfigData, "DATA_CONTENT_MODE",
                    customProperties.get("dataContentMode"), false);

    }

  }

  /**
   *
   * @param destTargetGUID Destination Clone Target GUID
   * @return Key:Value pair of all custom properties
   * @throws Exception
   */
  private Map<String,String> getCustomProperties(String destTargetGUID) throws Exception
  {
    //Get Target
    Map<String, String> customProperties =
      new HashMap<String, String>();
    // Each stored property whose id maps to a known type is copied under a fixed key; unknown ids
    // are skipped, and a repeated id overwrites the earlier value. An empty or unknown GUID yields
    // an empty map.
    TestMasterManager testMasterManager = new TestMasterManager(m_repConn);
    List<TMTargetProperty> props =
      testMasterManager.getTargetPropertiesByTargetGuid(destTargetGUID);
    for (TMTargetProperty prop : props) {

      if (EnumPropertyTypes.SOURCE_NAME.equals(EnumPropertyTypes.toEnum(prop.getPropertyId()))) {
        customProperties.put("srcTargetName",
            prop.getPropertyValue());
      } else if (EnumPropertyTypes.SOURCE_TYPE.equals(EnumPropertyTypes.toEnum(prop.getPropertyId()))) {
        customProperties.put("srcTargetType",
            prop.getPropertyValue());
      } else if (EnumPropertyTypes.CLONE_TYPE.equals(EnumPropertyTypes.toEnum(prop.getPropertyId()))) {
        customProperties.put("cloneType",
            prop.getPropertyValue());
      } else if (EnumPropertyTypes.USAGE_MODE.equals(EnumPropertyTypes.toEnum(prop.getPropertyId()))) {
        customProperties.put("usageMode",
            prop.getPropertyValue());
      } else if (EnumPropertyTypes.SOURCE_DB_CRED_GUID.equals(EnumPropertyTypes.toEnum(prop.getPropertyId()))) {
        customProperties.put("srcDbCredGuid",
            prop.getPropertyValue());
      } else if (EnumPropertyTypes.SOURCE_HOST_CRED_GUID.equals(EnumPropertyTypes.toEnum(prop.getPropertyId()))) {
        customProperties.put("srcHostCredGuid",
            prop.getPropertyValue());
      } else if (EnumPropertyTypes.DEST_HOST_CRED_GUID.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
      {
        customProperties.put("destHostCredGuid",
            prop.getPropertyValue());
      } else if (EnumPropertyTypes.PROFILE_IMAGE_ID.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
      {
        //Fetch profile location
        GIManager giManager = new GIManager(m_repConn);
        // The profile location is the image name up to, but not including, the character before
        // the component type. For example, Dir/Type with component type Type gives Dir. If the
        // type is absent, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        GIObject giObject = giManager.getImage(prop.getPropertyValue());
        String profileName = giObject.getmName();
        String profileComponentLoc = profileName.substring(0, profileName.indexOf(giObject.getmComponentType())-1);
        customProperties.put("profileLocation", profileComponentLoc);
      }
      else if (EnumPropertyTypes.DEST_PROFILE_BACKUP_MODE.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
      {
        customProperties.put("destProfileBackupMode", prop.getPropertyValue());
      }
      else if (EnumPropertyTypes.DEST_PROFILE_BACKUP_LOCATION.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
      {
        customProperties.put("destProfileBackupLocation", prop.getPropertyValue());
      }
      else if (EnumPropertyTypes.DATA_CONTENT_MODE.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
      {
        customProperties.put("dataContentMode", prop.getPropertyValue());
      }
      else if (EnumPropertyTypes.DEST_PROFILE_PATH.equals(EnumPropertyTypes.toEnum(prop.getPropertyId())))
      {
        String profileComponentLoc = prop.getPropertyValue();
        // Tracks whether setContext succeeded so that clearContext runs only for a context this
        // method set.
        boolean ctxSet = false;
        try
        {
          // The software library lookups below run with this provisioning context, and the finally
          // block clears it even when a lookup throws.
          ProvisioningRequest.
            setContext(new DbProfileSwlibProvisioningContext(m_repConn, m_emUser));
          ctxSet = true;
          ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
          Component profileComponent =
            cmptManager.getComponent(cmptManager.getURNForInternalPath(profileComponentLoc));

          customProperties.put("destProfileName",profileComponent.getDisplayName());
          customProperties.put("destProfileDesc",profileComponent.getDescription());
          customProperties.put("destProfileVersion",profileComponent.getVersion());
          // The vendor is always an empty string.
          customProperties.put("destProfileVendor","");
          // The new profile location is the internal path of the component's parent category.
          customProperties.put("destProfileLocation",cmptManager.getCategoryInternalPath(profileComponent.getParentCategoryUrn()));
        }
        finally
        {
          if (ctxSet)
            ProvisioningRequest.clearContext();
        }
      }
    } //end for
    return customProperties;
  }

  private ProcedureConfiguration getProcedureConfiguration(String procedureName) throws Exception
  {
    ProcedureConfiguration procedureConfiguration = null;
    // The factory for the repository connection is stored in m_factory, which the submit methods
    // and parseAndStoreProperties use.
    m_factory = ProcedureManagerFactory.instance(m_repConn);
    ProcedureMetadataManager metadataMgr = m_factory.getMetadataManager();

    try
    {
      // Picks the latest out-of-box procedure with this name. A PAFException becomes a plain
      // Exception with a fixed message, and its details go only to the log.
      Procedure procedure = metadataMgr.getLatestOOBProcByName(procedureName);
      procedureConfiguration = m_factory.getConfigurationManager().createProcedureConfiguration(procedure);
    }
    catch (PAFException e)
    {
      s_log.severe("Unable to fetch the refresh deployment procedure. " +
          e.getMessage(), e);
      throw new Exception("Unable to fetch the refresh deployment procedure.");
    }
    return procedureConfiguration;
  }

  /**
   * Returns the name of the first oracle_home target on the host whose INSTALL_LOCATION equals the
   * path, or an empty string if none match.
   */
  public String getOracleHomeTargetName(String hostName, String oracleHomePath) throws SQLException
  {
    String ohTargetName = "";
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt =
        m_repConn.prepareStatement(GET_TARGET_NAME_FROM_INSTALL_LOCATION);
      pStmt.setString(1, oracleHomePath);
      pStmt.setString(2, hostName);

      rs = pStmt.executeQuery();
      if (rs.next())
      {
        ohTargetName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return ohTargetName;
  }

  /**
   * Fetches datafile details for TEST_MASTER database command
   * @param connection
   * @throws SQLException
   */
  private Map<String, String> getDatafileDetailsForTarget(Connection connection) throws SQLException {
      String ohTargetName = "";
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      Map<String, String> datafileDetails = new HashMap<String, String>();
      try {
          // Keys in the map are parameter names, so a parameter with no row is simply absent.
          pStmt =
              connection.prepareStatement("select name,value from v$parameter where name in ('db_create_file_dest','db_recovery_file_dest','db_recovery_file_dest_size')");


          rs = pStmt.executeQuery();
          while (rs.next()) {
              datafileDetails.put(rs.getString(1), rs.getString(2));
          }
      } finally {
          // The connection passed in is handed to close here as well, unlike the repository
          // queries, which close only statement and result set.
          JDBCUtil.close(connection, pStmt, rs);
      }
      return datafileDetails;
  }

  private boolean checkListenerLocation(String oracleHomeTarget, String listenerPort) throws SQLException {

    // The first bind value is compared with the listener target name and the second with the
    // Oracle home target name.
    String CHECK_LISTENER =
        "select count(1) from gc$assoc_instances gc ,mgmt$target tgt,mgmt$target tgtd "
         + "where tgt.target_name=? and tgt.target_type='oracle_listener' "
         + "and tgt.target_guid = gc.source_me_guid "
         + "and gc.assoc_type='installed_at' "
         + "and gc.dest_me_guid = tgtd.target_guid "
         + "and tgtd.target_name=? and tgtd.target_type='oracle_home'";

    ResultSet rSet = null;
    PreparedStatement stmt = null;
    int listenerCount = 0;

    try
    {
      stmt = m_repConn.prepareStatement(CHECK_LISTENER);
      stmt.clearParameters();
      stmt.setString(1, listenerPort);
      stmt.setString(2, oracleHomeTarget);
      rSet = stmt.executeQuery();
      if ((rSet != null) && (rSet.next()))
      {
        listenerCount = rSet.getInt(1);
      }
      // A count of zero, or no row, means no matching association, so the result is false.
      if (listenerCount <= 0)
      {
        return false;
      }

      return true;
    }
    finally
    {
      JDBCUtil.close(stmt, rSet);
    }
  }

  /**
   * A variable counts as scalar only when its type name is exactly scalar; isList below does the
   * same for list.
   */
  protected boolean isScalar(VariableDef vardef)
  {
    boolean retval = false;
    if (vardef.getTypeName().equals("scalar"))
      retval = true;
    return retval;
  }

  protected boolean isList(VariableDef vardef)
  {
    boolean retval = false;
    if (vardef.getTypeName().equals("list"))
      retval = true;
    return retval;
  }

  /**
   * Gets crdentialGUID and returns [credName:Cred Owner]
   * @param credentialGUID
   * @throws EMCredentialException
   */
  private String getCredential(String credentialGUID) throws EMCredentialException {
      // The reference must be an EMCredentialReferenceForCredName or the cast throws
      // ClassCastException; the result has the form credName:owner.
      EMCredentialReference credentialRef =
          EMSecurityContext.getCredentialService().getCredentialReference(credentialGUID);
      EMCredentialInfo credInfo =
          ((EMCredentialReferenceForCredName)credentialRef).getCredentialInfo();

      return credInfo.getCredName() + ":" + credInfo.getCredOwner();
  }

  /**
   * Looks up the GUID of the destination target by name and type. Returns null when no row
   * matches. A SQLException is logged and rethrown as an IllegalStateException.
   */
  private String getTargetGUID() {
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      String targetGuid = null;

      try {
          pStmt =
                  m_repConn.prepareStatement("SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?");
          pStmt.clearParameters();
          pStmt.setString(1, m_destDBTargetName);
          pStmt.setString(2, m_destDBTargetType);

          rs = pStmt.executeQuery();
          if ((rs != null) && (rs.next())) {
              targetGuid = rs.getString(1);
          }
      } catch (SQLException e) {
          s_log.severe("Error occured while retreiving target GUID.", e);
          throw new IllegalStateException("Error occured while retreiving target GUID.", e);
      } finally {
          JDBCUtil.close(pStmt, rs);
      }
      return targetGuid;
  }

  private void parseAndStoreValue(String key, String value, VariableDef vardef, ConfigData configData,
                                  ProcedureConfigurationManager configManager) throws Exception
  {
    try
    {
      // Scalars overwrite the variable's value. Lists get the value appended to the existing list,
      // or to a new one when none is set. Any other type, or a locked variable, raises an error
      // naming the key.
      if (isScalar(vardef))
      {
        setStringValueToDPVariable(configData, key, value, false);
      }
      else
      {
        if (isList(vardef))
        {
          ListValue listValue = null;
          ScalarValue scalarVal = configManager.createScalarValue();
          scalarVal.setActualValue(value);

          ValueObject valueObject = configData.getValue(vardef);
          if (valueObject == null)
          {
            listValue = configManager.createListValue();
          }
          else
          {
            // If the current value is not a list, listValue stays null and the input value is
            // dropped without an error.
            if (valueObject.getValueType().equals(ValueType.LIST))
              listValue = (ListValue)valueObject;
          }
          if (listValue != null)
          {
            listValue.add(scalarVal);
            configData.setValue(vardef, listValue);
          }
        }
        else
        {
          throw new Exception(MessageFormat.format(m_orb.getString("UNABLE_TO_SET_PROPERTY_VALUE"), key));
        }
      }
    }
    catch (LockedVariableException e)
    {
      throw new Exception(MessageFormat.format(m_orb.getString("UNABLE_TO_SET_PROPERTY_VALUE"), key));
    }
  }

  /**
   * Element 0 is the key the caller matches. For example, DB_SID gives [DB_SID], INIT_PARAM_LIST.2
   * gives [INIT_PARAM_LIST], and A.B gives [B, A]. A key with two or more dots, such as A.B.C,
   * throws an error naming A.
   */
  private String[] getPropertyKey(String propKey) throws Exception
  {
    String[] keyValues = null;
    String[] temp = propKey.split("\\.");

    if (temp.length > 1)
    {
      if (temp.length != 2) {
        throw new Exception(MessageFormat.format(m_orb.getString("UNABLE_TO_SET_PROPERTY_VALUE"), temp[0]));
      }
      if (temp[1].matches("[0-9]*")) {
        keyValues = new String[1];
        keyValues[0] = temp[0];
      } else {
        keyValues = new String[2];
        keyValues[1] = temp[0];
        keyValues[0] = temp[1];
      }
    }
    else {
      keyValues = new String[1];
      keyValues[0] = propKey;
    }
    return keyValues;
  }

  /**
   * Variables that are not public, or are neither scalar nor list, are left out, so input keys
   * naming them are ignored.
   */
  private Map<String, VariableDef> getPublicVariableMap(ProcedureConfiguration procedureConfiguration)
  {
    Map<String, VariableDef> configPropMap = new HashMap<String, VariableDef>();
    List<VariableDef> vardefs = procedureConfiguration.getProcedure().getVariableDefs();
    for (VariableDef varDef : vardefs) {
      if ((varDef.isPublic()) && ((isScalar(varDef)) || (isList(varDef)))) {
        configPropMap.put(varDef.getName(), varDef);
      }
    }
    return configPropMap;
  }

  /**
   * Updates only a variable that already exists and already holds a scalar value; otherwise it
   * does nothing. The variable is unlocked before writing, so a locked value is overwritten, and
   * lock decides the final state. Every call here passes false.
   */
  private void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock) throws LockedVariableException
  {
    if ((null != configData) && (null != variableName)) {
      Variable dpVar = configData.getVar(variableName);

      if ((null != dpVar) && (null != dpVar.getValue())) {
        ScalarValue scalarVal = (ScalarValue)dpVar.getValue();
        if (null != scalarVal) {
          dpVar.unlock();
          scalarVal.setActualValue(value);

          if (lock)
            dpVar.lock();
          else
            dpVar.unlock();
        }
      }
    }
  }

  /**
       * Construct default instance name
       * @param prefix
       */
  private String getDefaultInstanceName(String prefix)
  {
      if (null == prefix)
          prefix = "";
      // HH gives a 24-hour clock next to the AM/PM marker. Locale.ENGLISH keeps the marker in
      // English whatever the server locale is.
      String pattern = "MM_dd_yyyy_HH_mm_aaa";
      SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);

      // The user comes from the current execution context, not from m_emUser.
      String defaultInstanceName = getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());

      return defaultInstanceName + "_" + format.format(new Date()).toString();

  }

  /**
   * Trims prefix_user to at most 44 characters. If the prefix is over 33 and the user over 10,
   * both are cut to those lengths. Otherwise the longer side loses the excess; for example,
   * RefreshDatabase (15) with a 40-character user is 56 long, so the user is cut by 12 to 28,
   * giving 44.
   */
  private String getNameWithoutTimestamp(String prefix, String emUser)
  {
    String defaultNameWithoutTimestamp = prefix + "_" + emUser;
    if (defaultNameWithoutTimestamp.length() > 44)
    {
      int diff = defaultNameWithoutTimestamp.length() -44;
      int max_possible_length;
      if ((prefix.length() > 33) && (emUser.length() > 10))
      {
        defaultNameWithoutTimestamp = prefix.substring(0, 33) + "_" + emUser.substring(0, 10);
      } else {
        if (prefix.length() > 33)
        {
          max_possible_length = prefix.length();
          max_possible_length -= diff;
          defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + "_" + emUser;
        }
        else {
          if (emUser.length() > 10)
          {
            max_possible_length = emUser.length();
            max_possible_length -= diff;
            defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0, max_possible_length);
          }
        }
      }
    }
    return defaultNameWithoutTimestamp;
  }

}
