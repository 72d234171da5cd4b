/*
 * Backs a JSF create-database interview by copying values between a DbCreateBean and a procedure's
 * ConfigData. The constructor finds the InterviewContext in inter-page state or the session and
 * takes its procedure configuration, which is transformed against the repository when the context
 * is not embedded. It then builds the DbCreateBean and turns interview parameters into force and
 * default flags. Each wizard page has paired read and write methods that move its values through
 * readScalarVariableValue and writeScalarVariableValue, which also record and reapply lock state
 * in uiLockMap. processDP sets the job flags and submits the configuration, or passes it to the
 * shard segment bean.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.config.ui.validation.ValidationIntgBean;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonProcedureUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.info.ASMInfo;
import oracle.sysman.emo.config.netconfig.ListenerInfo;
import oracle.sysman.emo.config.netconfig.ListenerInfoList;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.DBOptionsInfo;
import oracle.sysman.emo.util.dbcreate.DBOptionsInfoList;
import oracle.sysman.emo.util.dbcreate.DatabaseUserDetails;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;
import oracle.sysman.emo.util.dbcreate.InitParamsInfo;
import oracle.sysman.emo.util.dbcreate.ServerPoolDetails;
import oracle.sysman.emo.util.dbcreate.StaticTemplateHelper;
import oracle.sysman.emo.util.dbcreate.template.TemplateInfo;
import oracle.sysman.ha.gds.ui.lcm.createShard.CreateShardSegmentBean;

/**
 * Holds one interview's page state: the working DbCreateBean, lists that UI pages bind to, and
 * handlers filled by validation responses. The bean and procConfiguration are shared by every read
 * and write method, so values a page writes become the input to the next page's read.
 */
public class CreateDbDataBean {

  // Yes/no flag values
  private static final String YES = "Y";
  private static final String NO = "N";

  /**
   * Listener name used in readDBContentData when a GI listener port is given without a name, and
   * as the new listener's name when the profile supplies a port.
   */
  private static final String DEFAULT_LISTENER_NAME = "LISTENER";
  /**
   * Interview parameter key. A value of TRUE in any case sets shardSegmentRendered, which makes
   * writeDBContentData write the charsets and makes processDP submit through the shard segment
   * bean.
   */
  private static final String SHOW_SHARD_SEGMENT = "SHOW_SHARD_SEGMENT";

  /**
   * Loaded in the constructor for the client locale; no method shown here reads it.
   */
  private ResourceBundle configBundle = null;

  /**
   * The working model that every read method fills from ConfigData and every write method copies
   * back. It is created in the constructor and can be replaced through setDbCreateBean.
   */
  private DbCreateBean dbCreateBean = null;
  private ArrayList<ListenerUIInfo> listenerInfoList = new ArrayList();
  private ArrayList<DbUserDetail> dbUserList = new ArrayList();
  private ArrayList<ServerpoolUIInfo> serverpoolList = new ArrayList();
  /**
   * Filled either from the ASM_DISKGROUPS interview parameter in embedded mode or from a running
   * ASM instance found by getRconfighasASMDGs. readStorageData takes its first two entries as
   * default locations and checks saved ASM file locations against its names.
   */
  private ArrayList<DiskGroupAttributes> asmDiskGroups = new ArrayList();
  /**
   * Post-creation script picker. The constructor configures it for a single selection,
   * readDBContentData restores its saved choice, and writeDBContentData reads its software library
   * flag.
   */
  private ScriptsBean postCreationScriptsBean = null;
  private CreateShardSegmentBean shardSegmentBean = null;
  private boolean shardSegmentRendered = false;

  /**
   * The constructor sets these flags from interview parameters. forceOMF, forceCommonLocation,
   * forceArchiving, defaultUseFra and useDefaultCharSets start false and only a TRUE value sets
   * them. createRacDatabase and supportUsingDifferentStorageTypes start true and only a FALSE
   * value clears them. No setter changes any of them later.
   */
  private boolean forceOMF = false;
  private boolean forceCommonLocation = false;
  private boolean forceArchiving = false;
  private boolean createRacDatabase = true;
  private boolean supportUsingDifferentStorageTypes = true;
  private boolean defaultUseFra = false;
  private boolean useDefaultCharSets = false;
  private ValidationIntgBean m_validationIntgBean = null;

  private HashMap validationUserResponseCache = new HashMap();
  private HashMap validationStepsCache = new HashMap();

  private String defaultOsCharSet = null;
  private String dbCharUnicodeDesc = null;
  private String defCharsetDesc = null;
  private String defNCharsetDesc = null;
  private String nonDefNCharsetDesc = null;

  private HashMap<String, String> charsetMap = new HashMap();
  private String shmmax = null;
  private String shmfree = null;
  private HashMap<String, String> nonRecommendCharactersetList = new HashMap();

  /**
   * Set by the page through setSaveDP. saveDP itself saves under savedDPName whatever this flag
   * holds.
   */
  private boolean saveDP = false;
  /**
   * Default name for a saved configuration. The constructor builds it and cuts it to at most 64
   * UTF-8 bytes, and saveDP applies it as the configuration's name.
   */
  private String savedDPName = null;

  private TemplateInfo templateInfo = null;

  /**
   * Replaced with a fresh ASMInfo by each getASMInfoRequestSteps call. getRconfighasASMDGs reads
   * it back after the validation response has been parsed.
   */
  private ASMInfo asmInfoHandler = null;

  private DBOptionsInfoList dbOptionsInfoHandler = null;
  private InitParamsInfo initParamInfoHandler = null;
  private ListenerInfoList listenerInfoHandler = null;
  /**
   * Set in initializeEmbeddedDPData from the provisioning profile's DB_LISTENER_PORT property.
   * readDBContentData uses it as the new listener's port when no GI listener port is passed.
   */
  private String dbListenerPort;

  // Additional info for UI
  private HashMap<String, Boolean> uiLockMap = new HashMap();
  private RichCommandImageLink credsLock;
  private boolean designerRole; // true if the user may modify locked values

  // Multihost Related Data
  private boolean isCustomSidAndGdb = false;

  // Logger for this class
  private static final Logger s_log = Logger.getLogger(CreateDbDataBean.class);

  //Multihost Details related List
  private List<HostDetail> multiHostDetailList = null;

  /**
   * Only when this is non-null does addTargetSpecificDbIDData attach Windows security credentials
   * and the secure home flag to host targets.
   */
  private String windowsSecurityUserName = null;

  /**
   * Interview parameter key for the page to return to on cancel; the constructor copies its value
   * into returnUrl.
   */
  private static final String RETURN_CANCEL_URL = "RETURN_CANCEL_URL";

  private String returnUrl = null;

  // procedure configuration object
  private ProcedureConfiguration procConfiguration = null;

  /**
   * Must run inside a JSF request, because it reads FacesContext and the current inter-page
   * message bean. procConfiguration must be set before the embedded-mode read and write calls at
   * the end, because getConfigData reads it.
   */
  public CreateDbDataBean() {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    ServletContext servletContext = (ServletContext) context.getExternalContext().getContext();

    // Get the InterviewContext from the inter-page state
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // The context is looked up under the key intwCtx, first in the inter-page parameters and then
    // in the HTTP session.
    InterviewContext interviewContext = (InterviewContext) ipmBean.getParams().get("intwCtx");

    // Attempt get the InterviewContext from the session if needed
    if (interviewContext == null) {
      interviewContext = (InterviewContext) request.getSession().getAttribute("intwCtx");
    }

    // The configuration is taken from the interview context first, so procConfiguration is never
    // null if the transformation below throws. A missing InterviewContext in both the page state
    // and the session fails here with a NullPointerException.
    procConfiguration = interviewContext.getConfiguration();

    /* replace the configdata with transformed one */
    try {
      // Build the PAF context to allow access to the ProcedureConfigurationManager
      setPafContext();

      // Only a non-embedded configuration is transformed against the repository. An embedded
      // configuration is used as it stands.
      if (!interviewContext.isEmbedded()) {
        // The transformed configuration replaces the one taken above. If the transformation
        // throws, the catch blocks only log, and the untransformed configuration stays in use.
        procConfiguration =
            ProvCommonProcedureUtil.transformProcedureConfiguration(interviewContext.getConfiguration(),
                                                                    EMExecutionContext.getExecutionContext()
                                                                                      .getConnection());
      }
    } catch (SQLException e) {
      s_log.severe("SQLException during checking for upgraded CDP ", e);
    } catch (PAFException e) {
      s_log.severe("PAFException during checking for upgraded CDP ", e);
    }

    // Determine if the user may modify fixed or locked values.
    designerRole = interviewContext.isLockModifiable();

    // Create the DbCreateBean
    dbCreateBean = new DbCreateBean();

    // Stored in the bean and later passed to validation through getValidationIntgBean and
    // getRconfighasASMDGs.
    String omsPerlPath = DBVerify.getOMSPerlPath(servletContext, null);
    dbCreateBean.setOmsPerlPath(omsPerlPath);

    // Initialize the DbCreateBean from the interview context
    dbCreateBean.initializeBean(interviewContext);

    // Create the post script bean
    postCreationScriptsBean = new ScriptsBean();
    // Hides the continue-on-error option and allows one script to be chosen. readDBContentData
    // later restores the saved choice into this bean.
    postCreationScriptsBean.setHideContinueOnError(true);
    postCreationScriptsBean.setSingleSelection(true);
    shardSegmentBean = new CreateShardSegmentBean();

    // The client locale picks the message bundle.
    Locale locale = NLSUtil.getClientLocale();
    configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);

    // Create the ValidationIntgBean
    m_validationIntgBean = new ValidationIntgBean();

    // Set default name to be used when saving DP
    if (!this.dbCreateBean.isEmbeddedMode()) {
      // Outside embedded mode the name gets a user and time suffix from
      // getDefaultConfigurationName. In embedded mode the configuration's own name is kept. Both
      // take the name from the interview context's configuration, not from procConfiguration.
      savedDPName =
          getDefaultConfigurationName(interviewContext.getConfiguration().getName());
    } else {
      savedDPName = interviewContext.getConfiguration().getName();
    }
    // truncate it to at most 64 bytes
    try {
      // Truncation counts UTF-8 bytes and rebuilds the String from them as UTF-8, so a
      // multi-byte character cut at byte 64 can turn into a replacement character. For
      // example, a name of 70 bytes is cut to its first 64 bytes and then decoded.
      if (savedDPName.getBytes("UTF-8").length > 64)
        savedDPName = new String(savedDPName.getBytes("UTF-8"), 0, 64, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      s_log.severe("Error while reading data in the Db Profile ", e);
    }

    // getting the parameters
    InterviewParams intParams = getDbCreateBean().getInterviewContext().getInterviewParams();
    // With no interview parameters every flag keeps its initial value and returnUrl stays null.
    if (intParams != null) {
      // return to custom provision OOB page
      returnUrl = (String) intParams.get(RETURN_CANCEL_URL);

      // Only the text TRUE, in any case, shows the shard segment. The flag is also set on the
      // shard bean so the segment renders there.
      String showShardSegment = (String) intParams.get(SHOW_SHARD_SEGMENT);
      if ("TRUE".equalsIgnoreCase(showShardSegment)) {
        shardSegmentRendered = true;
        shardSegmentBean.setShowShardSegment(true);
      }
      // Determine if the template should always be used with OMF
      String enforceOMF = (String) intParams.get("FORCE_OMF_MODE");

      // FORCE_OMF also turns OMF on in the bean at once. The other force flags only set fields
      // that pages read.
      if ("TRUE".equalsIgnoreCase(enforceOMF)) {
        forceOMF = true;
        dbCreateBean.setUseOMF(true);
      }

      // Determine if the template should always be used with a common storage location
      String enforceCommonLoc = (String) intParams.get("FORCE_COMMON_LOCATION");

      if ("TRUE".equalsIgnoreCase(enforceCommonLoc)) {
        forceCommonLocation = true;
      }

      // Determine if the template should always be used with archiving
      String enforceArchiving = (String) intParams.get("FORCE_ARCHIVING");

      if ("TRUE".equalsIgnoreCase(enforceArchiving)) {
        forceArchiving = true;
      }

      // Determine if this procedure performs single or multiple instance database creation
      String createRacDb = (String) intParams.get("CREATE_RAC_DATABASE");
      // Only FALSE, in any case, turns RAC creation off. A missing or other value keeps the
      // default of true.
      if ("FALSE".equalsIgnoreCase(createRacDb)) {
        createRacDatabase = false;
      }

      // Determine if different storage types should be supported
      String allowDifferentStorageTypes = (String) intParams.get("SUPPORT_USING_DIFFERENT_STORAGE_TYPES");
      // Same rule as above: only FALSE, in any case, disables mixed storage types.
      if ("FALSE".equalsIgnoreCase(allowDifferentStorageTypes)) {
        supportUsingDifferentStorageTypes = false;
      }

      // Determine if the FRA should be used by default
      String useFra = (String) intParams.get("DEFAULT_USE_FRA");
      if ("TRUE".equalsIgnoreCase(useFra)) {
        defaultUseFra = true;
      }

      // Determine if the default character sets should be used
      String defaultCharSets = (String) intParams.get("USE_DEFAULT_CHARSET");
      if ("TRUE".equalsIgnoreCase(defaultCharSets)) {
        useDefaultCharSets = true;
      }

    }

    // Intializes inter page data with embedded DP data
    if (dbCreateBean.isEmbeddedMode()) {
      // readSelectedHostsData runs initializeEmbeddedDPData first, so hosts and the database type
      // are known before the template is read. writeSelectedHostsData then stores the bean's
      // values back, including the embedded and software-installed flags.
      readSelectedHostsData();
      readTemplateData();
      // Updates the configData based on the values from the interpage state
      writeSelectedHostsData();
    }
  }

  /**
   * Builds a validation request of at most one step for the reference host. The step runs a
   * database identification check and an ASM info task whose results go to a fresh ASMInfo, saved
   * as asmInfoHandler. The step's source database is the host's ASM home and SID from the
   * repository. If either is not found, an empty list is returned. SQL errors are rethrown wrapped
   * in a plain Exception.
   */
  public ArrayList<ValidationStep> getASMInfoRequestSteps() throws SQLException, Exception {
    ArrayList<ValidationStep> stepList = new ArrayList();
    ArrayList validationTaskIds = new ArrayList();
    ArrayList infoIds = new ArrayList();
    String asmHome = "";
    String asmSID = "";
    String propName = "";
    String propValue = "";
    // Selects the OracleHome and SID properties of targets on the given host whose type qualifier
    // is ASM and whose name contains ASM. If several rows match, the last row read for each
    // property wins.
    String GET_ASM_PROPS =
      "SELECT property_name, property_value " + "FROM mgmt$target_properties " +
      "WHERE target_guid in( SELECT target_guid " + "FROM mgmt$target " +
      "WHERE host_name= ? " + "AND TYPE_QUALIFIER2 = 'ASM' AND target_name  LIKE '%ASM%') AND PROPERTY_NAME IN " +
      "('OracleHome', 'SID')";

    DatabaseInfo sourceDbInfo = null;
    ValidationStep step1 = null;
    ValidationStep step2 = null;

    // Step name under which this validation is grouped.
    String step1Name = "EMDBC_VAL_GROUP_DBID_CHECK";

    HostSpecificDetails details = getDbCreateBean().getReferenceHost();
    step1 = new ValidationStep("RConfigValidation");
    step1.setValidationName(step1Name);


    validationTaskIds = new ArrayList();
    validationTaskIds.add("oracle.sysman.assistants.common.validation.DBIdentificationCheck");
    step1.setValidationTaskIds(validationTaskIds);

    infoIds = new ArrayList();
    infoIds.add("oracle.sysman.assistants.common.info.GetASMInfoTask");
    step1.setInfoIds(infoIds);

    // A new handler is created on each call and stored before the request runs, so that
    // getRconfighasASMDGs reads the handler that belongs to this request.
    ASMInfo asmInfoHandler = new ASMInfo();
    // Save the ASMInfo handler so it can be used to retrieve ASM disk group information.
    setAsmInfoHandler(asmInfoHandler);

    Hashtable infoHandlerMap = new Hashtable();
    infoHandlerMap.put("oracle.sysman.assistants.common.info.GetASMInfoTask", asmInfoHandler);
    step1.setInfoHandlerMap(infoHandlerMap);


    // Query the repository for the Oracle home and SID of the host's ASM target
    EMSecurityContext.getSecurityContext();
    // Only the statement and the result set are closed in the finally block below; the connection
    // is not closed in this method.
    Connection reposConn = EMSecurityContext.getConnection();
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      pstmt = reposConn.prepareStatement(GET_ASM_PROPS);
      pstmt.setString(1, details.getHostTargetName());
      rset = pstmt.executeQuery();
      // Property names and values are trimmed before they are compared and stored, so padded
      // repository values still match.
      while (rset.next()) {
        propName = rset.getString(1);
        propValue = rset.getString(2);
        if (propName.trim().equals("OracleHome"))
          asmHome = propValue.trim();
        if (propName.trim().equals("SID"))
          asmSID = propValue.trim();
      }
    } catch (SQLException es) {
      throw new Exception(es.getLocalizedMessage(), es);
    } finally {
      JDBCUtil.close(pstmt, rset);
    }

    // The emptiness checks run before the null checks, so these values must never be null here.
    // They start as "" and are only ever set from trimmed query results. No step is returned
    // unless both the ASM home and the SID were found.
    if (asmHome.trim().equals("") || asmSID.trim().equals("") || asmHome == null || asmSID == null) {
    } else {
      // The ASM SID serves as both the SID and the global name of the source database.
      sourceDbInfo = new DatabaseInfo(asmHome);
      sourceDbInfo.setDbSid(asmSID);
      sourceDbInfo.setGdbName(asmSID);
      step1.setSourceDbInfo(sourceDbInfo);
      stepList.add(step1);
    }

    return stepList;

  }

  /**
   * Runs the ASM info request on the reference host and sets asmDiskGroups when the ASM instance
   * reports ASM_RUNNING. Nothing is returned. Every failure is logged and the method returns
   * early, which leaves asmDiskGroups unchanged.
   */
  public void getRconfighasASMDGs() throws Exception {
    ValidationRequest request = new ValidationRequest();
    // Get the host details for this host
    HostSpecificDetails details = getDbCreateBean().getReferenceHost();
    ArrayList<ValidationStep> validationSteps = null;

    try {
      validationSteps = getASMInfoRequestSteps();
    } catch (SQLException e) {
      s_log.severe("SQL Exception While getting ASM Info from repo DB." + e.toString(), new Object[] { });
      return;
    } catch (Exception e) {
      s_log.severe("Exception While getting ASM Info from repo DB." + e.toString() + e.toString(),
                   new Object[] { });
      return;
    }
    // An empty list means no ASM home and SID were found, so there is nothing to run.
    if (validationSteps == null || validationSteps.size() <= 0) {
      return;
    }
    // Only the first step's source database is used below for the Oracle home.
    request.setValidationSteps(validationSteps);
    // Check the mandatory parameters
    if (validationSteps.get(0).getSourceDbInfo().getDbHome() == null ||
        getDbCreateBean().getReferenceHost().getHostTargetName() == null || "host" == null ||
        "CONFIG_TYPE_DBCREATE" == null || details.getHostCredsBean() == null) {
      s_log.severe("Mandatory params are missing. Check oracleHome, targetName, targetType, configType and hostcredsReference",
                   new Object[] { });
      return;
    }
    try {
      // Validation runs on the reference host as a host target, with its credentials and with the
      // ASM home as the Oracle home. The ASMInfo handler registered in the step is read only after
      // the response is parsed.
      ValidationResponse response =
        ConfigUtil.performValidation(getDbCreateBean().getReferenceHost().getHostTargetName(), "host",
                                     details.getHostCredsBean(),
                                     validationSteps.get(0).getSourceDbInfo().getDbHome(), request,
                                     "CONFIG_TYPE_DBCREATE", dbCreateBean.getDatabaseVersion(),
                                     dbCreateBean.getOmsPerlPath(), NLSUtil.getClientLocale());
      s_log.fine("About to parse response xml. Received xml is = " + response.getResponseXML());
      response.parseXML();

    } catch (Exception e) {
      s_log.severe("Exception While getting ASM Info from Host." + e.toString(), new Object[] { });
      return;
    }
    ASMInfo asmInfoHandler = getAsmInfoHandler();
    // Disk groups are taken only for the exact status ASM_RUNNING. With any other status the
    // previous list stays.
    if (asmInfoHandler != null && asmInfoHandler.getStatus() != null &&
        asmInfoHandler.getStatus().equals("ASM_RUNNING")) {
      ArrayList dgs = asmInfoHandler.getDiskgroups();
      setAsmDiskGroups(dgs);
    }


  } // end getRconfighasASMDGs method

  // Getters and Setters
  public void setDbCreateBean(DbCreateBean dbCreateBean) {
    this.dbCreateBean = dbCreateBean;
  }

  public DbCreateBean getDbCreateBean() {
    return dbCreateBean;
  }

  public void setListenerInfoList(ArrayList<ListenerUIInfo> listenerInfoList) {
    this.listenerInfoList = listenerInfoList;
  }

  public ArrayList<ListenerUIInfo> getListenerInfoList() {
    return listenerInfoList;
  }

  public void setPostCreationScriptsBean(ScriptsBean postCreationScriptsBean) {
    this.postCreationScriptsBean = postCreationScriptsBean;
  }

  public ScriptsBean getPostCreationScriptsBean() {
    return postCreationScriptsBean;
  }

  public void setShardSegmentBean(CreateShardSegmentBean shardSegmentBean) {
    this.shardSegmentBean = shardSegmentBean;
  }

  public CreateShardSegmentBean getShardSegmentBean() {
    return shardSegmentBean;
  }

  public boolean isShardSegmentRendered() {
    return shardSegmentRendered;
  }

  public boolean isForceOMF() {
    return forceOMF;
  }

  /**
   * True only when the GI_HOME interview parameter is present and non-empty. Interview parameters
   * must exist here, because they are read without a null check.
   */
  public boolean isgiHomeEnabled() {
    String giHome =
      (String) getDbCreateBean().getInterviewContext().getInterviewParams().get("GI_HOME");
    if (null != giHome && !giHome.isEmpty())
      return true;

    return false;
  }

  public boolean isForceCommonLocation() {
    return forceCommonLocation;
  }

  public boolean isForceArchiving() {
    return forceArchiving;
  }

  public boolean isCreateRacDatabase() {
    return createRacDatabase;
  }

  public boolean isSupportUsingDifferentStorageTypes() {
    return supportUsingDifferentStorageTypes;
  }

  public boolean isDefaultUseFRA() {
    return defaultUseFra;
  }

  public boolean isUseDefaultCharSets() {
    return useDefaultCharSets;
  }

  public void setValidationIntgBean(ValidationIntgBean validationIntgBean) {
    this.m_validationIntgBean = validationIntgBean;
  }

  /**
   * Refreshes the validation bean from the reference host on each read, so the target, Oracle
   * home, credentials, version and perl path follow the latest host choice. With no bean or no
   * reference host, the bean comes back with its previous values.
   */
  public ValidationIntgBean getValidationIntgBean() {
    if (getDbCreateBean() != null && getDbCreateBean().getReferenceHost() != null) {
      HostSpecificDetails details = getDbCreateBean().getReferenceHost();
      // Setting host name, credentials and oracle home for validation integration bean
      m_validationIntgBean.setTargetName(details.getHostTargetName());
      m_validationIntgBean.setTargetType("host");
      m_validationIntgBean.setConfigType("CONFIG_TYPE_DBCREATE");
      m_validationIntgBean.setOracleHome(details.getOracleHome());
      m_validationIntgBean.setHostCredsRef(details.getHostCredsBean());
      // Setting database version for validation integration bean
      m_validationIntgBean.setTargetVersion(dbCreateBean.getDatabaseVersion());
      // Setting oms perl path for validation integration bean
      m_validationIntgBean.setOmsPerlPath(dbCreateBean.getOmsPerlPath());
    }

    return m_validationIntgBean;
  }

  public void setDefCharsetDesc(String defCharsetDesc) {
    this.defCharsetDesc = defCharsetDesc;
  }

  /**
   * A blank or whitespace-only description comes back as null, so pages need only one null test.
   */
  public String getDefCharsetDesc() {
    if (defCharsetDesc == null || defCharsetDesc.trim().equals("")) {
      return null;
    } else {
      return defCharsetDesc;
    }

  }

  public void setNonRecommendCharactersetList(HashMap<String, String> nonRecommendCharactersetList) {
    this.nonRecommendCharactersetList = nonRecommendCharactersetList;
  }

  public HashMap<String, String> getNonRecommendCharactersetList() {
    return nonRecommendCharactersetList;
  }

  public void setDefNCharsetDesc(String defNCharsetDesc) {
    this.defNCharsetDesc = defNCharsetDesc;
  }

  public String getDefNCharsetDesc() {
    return defNCharsetDesc;
  }

  public void setNonDefNCharsetDesc(String nonDefNCharsetDesc) {
    this.nonDefNCharsetDesc = nonDefNCharsetDesc;
  }

  public String getNonDefNCharsetDesc() {
    return nonDefNCharsetDesc;
  }


  public void setShmmax(String shmmax) {
    this.shmmax = shmmax;
  }

  public String getShmmax() {
    return shmmax;
  }

  public void setShmfree(String shmfree) {
    this.shmfree = shmfree;
  }

  public String getShmfree() {
    return shmfree;
  }

  public void setDbOptionsInfoHandler(DBOptionsInfoList dbOptionsInfoHandler) {
    this.dbOptionsInfoHandler = dbOptionsInfoHandler;
  }

  public DBOptionsInfoList getDbOptionsInfoHandler() {
    return dbOptionsInfoHandler;
  }

  /**
   * Outside embedded mode the options come from the handler filled by validation, or an empty
   * table before that handler exists. In embedded mode they come from static template data for the
   * selected database version.
   */
  public Hashtable<String, DBOptionsInfo> getOptionsList() {
    if (!getDbCreateBean().isEmbeddedMode()) {
      if (dbOptionsInfoHandler != null) {
        return dbOptionsInfoHandler.getOptionsList();
      } else {
        return new Hashtable<String, DBOptionsInfo>();
      }
    } else {
      return StaticTemplateHelper.getOptionsList(getDbCreateBean().getDatabaseVersion());
    }
  }

  public void setSaveDP(boolean saveDP) {
    this.saveDP = saveDP;
  }

  public boolean isSaveDP() {
    return saveDP;
  }

  public void setSavedDPName(String savedDPName) {
    this.savedDPName = savedDPName;
  }

  public String getSavedDPName() {
    return savedDPName;
  }

  public void setDbUserList(ArrayList<DbUserDetail> dbUserList) {
    this.dbUserList = dbUserList;
  }

  public ArrayList<DbUserDetail> getDbUserList() {
    return dbUserList;
  }

  /**
   * @param serverpoolList the serverpoolList to set
   */
  public void setServerpoolList(ArrayList<ServerpoolUIInfo> serverpoolList) {
    this.serverpoolList = serverpoolList;
  }

  /**
   * @return the serverpoolList
   */
  public ArrayList<ServerpoolUIInfo> getServerpoolList() {
    return serverpoolList;
  }

  public void setCharsetMap(HashMap<String, String> charsetMap) {
    this.charsetMap = charsetMap;
  }

  public HashMap<String, String> getCharsetMap() {
    return charsetMap;
  }

  public void setDefaultOsCharSet(String defaultOsCharSet) {
    this.defaultOsCharSet = defaultOsCharSet;
  }

  public String getDefaultOsCharSet() {
    return defaultOsCharSet;
  }

  public void setDbCharUnicodeDesc(String dbCharUnicodeDesc) {
    this.dbCharUnicodeDesc = dbCharUnicodeDesc;
  }

  public String getDbCharUnicodeDesc() {
    return dbCharUnicodeDesc;
  }

  /**
   * @param templateInfo the templateInfo to set
   */
  public void setTemplateInfo(TemplateInfo templateInfo) {
    this.templateInfo = templateInfo;
  }

  /**
   * @return the templateInfo
   */
  public TemplateInfo getTemplateInfo() {
    return templateInfo;
  }

  public void setAsmInfoHandler(ASMInfo asmInfoHandler) {
    this.asmInfoHandler = asmInfoHandler;
  }

  public ASMInfo getAsmInfoHandler() {
    return asmInfoHandler;
  }

  public void setInitParamInfoHandler(InitParamsInfo initParamInfoHandler) {
    this.initParamInfoHandler = initParamInfoHandler;
  }

  public InitParamsInfo getInitParamInfoHandler() {
    return initParamInfoHandler;
  }

  public void setListenerInfoHandler(ListenerInfoList listenerInfoHandler) {
    this.listenerInfoHandler = listenerInfoHandler;
  }

  public ListenerInfoList getListenerInfoHandler() {
    return listenerInfoHandler;
  }

  /**
   * Every read and write helper goes through this, so they all act on procConfiguration. saveDP,
   * by contrast, names and saves the interview context's configuration.
   */
  public ConfigData getConfigData() {
    return procConfiguration.getConfigData();
  }

  /**
   * Runs only in embedded mode. It loads the bean from interview parameters and from the pseudo
   * host targets of the embedded configuration: software-installed flag, node roles, ASM disk
   * groups, the profile's listener port and template, database and storage type, and host details.
   * Single instance gets one host per pseudo target; RAC gets cluster details plus nodes. Any
   * exception is logged and the remaining setup is skipped.
   */
  public void initializeEmbeddedDPData() {
    setPafContext();
    try {
      DbCreateBean bean = getDbCreateBean();
      if (bean.isEmbeddedMode()) {
        // Reads the interview context's configuration directly rather than through getConfigData.
        ProcedureConfiguration configuration =
          bean.getInterviewContext().getConfiguration();

        ConfigData data = configuration.getConfigData();

        InterviewParams intParams = bean.getInterviewContext().getInterviewParams();
        // Maps a host name to its role text, such as LEAF. It is filled only from
        // TARGET_AND_ROLE_LIST and is used for the RAC nodes below.
        Hashtable noderole = new Hashtable();
        if (intParams != null) {

          String sftInstall = (String) intParams.get("IS_SOFTWARE_INSTALLED");
          // Only the exact value Y marks the software as installed. A missing or other value sets
          // false.
          if (sftInstall != null && sftInstall.equals(YES))
            bean.setSoftwareInstalled(true);
          else
            bean.setSoftwareInstalled(false);


          String hostsroles = (String) intParams.get("TARGET_AND_ROLE_LIST");
          if (hostsroles != null && !hostsroles.trim().equals("")) {
            // Pairs look like "host:ROLE" and are separated by commas. A missing part stays "".
            StringTokenizer tokenizer = new StringTokenizer(hostsroles, ",");
            while (tokenizer.hasMoreTokens()) {
              // For example, "h1:HUB,h2:LEAF" gives h1 to HUB and h2 to LEAF. A host listed twice
              // keeps its last role.
              String hostname = "";
              String category = "";
              String indivPair = tokenizer.nextToken();
              StringTokenizer tknzer = new StringTokenizer(indivPair, ":");

              if (tknzer.hasMoreTokens())
                hostname = tknzer.nextToken();
              if (tknzer.hasMoreTokens())
                category = tknzer.nextToken();
              noderole.put(hostname, category);
            }
          }

          // Parse the ASM disk group input
          String diskGroupList = (String) intParams.get("ASM_DISKGROUPS");
          if (diskGroupList != null && !diskGroupList.trim().equals("")) {
            // Entries look like "name:redundancy:size:free" and are separated by commas. Trailing
            // parts are optional.
            StringTokenizer tokenizer = new StringTokenizer(diskGroupList, ",");
            // The parsed list replaces asmDiskGroups only when the parameter is non-blank. For
            // example, "DATA:EXTERN" gives group DATA with redundancy EXTERN and no sizes. Because
            // StringTokenizer skips empty fields, "A::B" gives name A with redundancy B, and an
            // entry made only of colons adds nothing.
            ArrayList dgs = new ArrayList();
            String dgName="";
            while (tokenizer.hasMoreTokens()) {
              String indivPair = tokenizer.nextToken();
              StringTokenizer tknzer = new StringTokenizer(indivPair, ":");
              if (tknzer.hasMoreTokens()) {
                DiskGroupAttributes attribs = new DiskGroupAttributes();
                dgName=tknzer.nextToken();
                attribs.setDgName(dgName);
                if(tknzer.hasMoreTokens())
                	{
                		attribs.setRedundancy(tknzer.nextToken());
                		if (tknzer.hasMoreTokens())
                    	{
                    		attribs.setSize(tknzer.nextToken());
                    		if(tknzer.hasMoreTokens())
                    			attribs.setFreeSize(tknzer.nextToken());
                    	}
                }
                dgs.add(attribs);
              }
            }
            setAsmDiskGroups(dgs);
          }

          String profilePath = (String) intParams.get("DBPROVISIONING_PROFILE");
          s_log.fine("Initalizing data from profile. Profile path :" + profilePath);
          // Without a profile path the listener port and the template location are not read from a
          // profile.
          if (profilePath != null && !profilePath.trim().equals("")) {
            try {
              EMConnection conn =
                (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              // The provisioning context must be set before the component manager resolves the
              // profile's internal path.
              SwlibProvisionContext context = new SwlibProvisionContext(conn);
              ProvisioningRequest.setContext(context);
              ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
              Component profileComp =
                compMgr.getComponent(compMgr.getURNForInternalPath(profilePath));

              PropertyGetter pg = profileComp.getConfigurationProperties();
              if (pg != null)
                dbListenerPort = pg.getAsString("DB_LISTENER_PORT");

              EntityPropertyDictionary getEpd = profileComp.getEntityPropertyDictionary();

              // A profile that carries a template location marks the template as coming from the
              // software library and stores its URN. readTemplateData later reads both back.
              // Errors in this block are only logged, so the rest of the setup still runs.
              if (getEpd.getType("DB_TEMPLATE_LOC").getInitialValue() != null) {
                String dbTemplatePath =
                  getEpd.getType("DB_TEMPLATE_LOC").getInitialValue().toString();
                if (dbTemplatePath != null && !dbTemplatePath.trim().equals("")) {
                  writeScalarVariableValue(data, "DB_TEMPLATE_IN_SWLIB", YES);
                  writeScalarVariableValue(data, "DB_TEMPLATE_URN",
                                           compMgr.getURNForInternalPath(dbTemplatePath).toString());
                }
              }
            } catch (Exception e) {
              // If there was an error, just log a message.
              s_log.severe("Error while reading data in the Db Profile ", e);
            }

          }
        }
        // A RAC database type only ever sets the RAC flag true here; any other type leaves the
        // bean's flag as it was.
        String databaseType =
          ((ScalarValue) data.getVar("DATABASE_TYPE").getValue()).getActualValue();
        if (databaseType != null && databaseType.equals("dbTypeRAC"))
          bean.setRacDb(true);
        // ASM maps to storage type 1 and any other non-null value maps to 0. A missing value
        // leaves the bean's type unchanged.
        if ((data.getVar("DB_STORAGE_TYPE").getValue()) != null) {
          String storageTypeStr =
            ((ScalarValue) data.getVar("DB_STORAGE_TYPE").getValue()).getActualValue();
          if (storageTypeStr != null && storageTypeStr.equals("ASM"))
            bean.setStorageType(1);
          else
            bean.setStorageType(0);
        }

        // Initalize the pseudo host targets
        TargetList pseudoHostTargets = data.getTargetList("pseudoHostsForDBCreation");
        // The list order of the pseudo targets becomes the order of the bean's host list.
        List targets = pseudoHostTargets.getValues();
        // Single instance: each pseudo target becomes one host with its own credentials, Oracle
        // home, Oracle base and secure home flag.
        if (!bean.isRacDb()) {
          for (int i = 0; i < targets.size(); i++) {
            HostSpecificDetails detail = new HostSpecificDetails();
            Target pseudoHostTarget = (Target) targets.get(i);
            // Initialize the host name from the pseudo host target name
            detail.setHostTargetName(pseudoHostTarget.getName());

            Map credentials = pseudoHostTarget.getCredentials();
            detail.setHostCredsBean((EMCredentialReference) credentials.get("pseudo_dbhost_creds"));
            detail.setWindowsSecurityCredsBean((EMCredentialReference) credentials.get("pseudo_windows_security_creds"));
            // Initialize the Oracle home, secure home and Oracle base from the pseudo host properties
            ScalarValue oraHome =
              (ScalarValue) pseudoHostTarget.getProperty("P_ORACLE_HOME_LOC");
            detail.setOracleHome(oraHome.getActualValue());
            // The secure home flag is set only when the property is scalar, and only the exact
            // value Y makes it true.
            ValueObject vo = pseudoHostTarget.getProperty("P_IS_SECURE_HOME");
            if (vo instanceof ScalarValue) {
              String secureHome = ((ScalarValue) vo).getActualValue();
              if (secureHome != null && secureHome.equals(YES))
                detail.setSecureHome(true);
              else
                detail.setSecureHome(false);
            }
            ScalarValue oraBase =
              (ScalarValue) pseudoHostTarget.getProperty("P_ORACLE_BASE_LOC");
            detail.setOracleBase(oraBase.getActualValue());

            bean.addHostTarget(detail);
          }
        } else {
          HostSpecificDetails detail = new HostSpecificDetails();
          // For RAC, the first pseudo target describes the whole cluster. The node role must be
          // listed for every host in P_RAC_HOSTLIST, or noderole.get(name) is null and the call
          // throws.
          Target pseudoHostTarget = (Target) targets.get(0);
          detail.setHostTargetName(pseudoHostTarget.getName());

          Map credentials = pseudoHostTarget.getCredentials();
          detail.setHostCredsBean((EMCredentialReference) credentials.get("pseudo_dbhost_creds"));
          detail.setWindowsSecurityCredsBean((EMCredentialReference) credentials.get("pseudo_windows_security_creds"));
          ValueObject vo = pseudoHostTarget.getProperty("P_IS_SECURE_HOME");
          if (vo instanceof ScalarValue) {
            String secureHome = ((ScalarValue) vo).getActualValue();
            if (secureHome != null && secureHome.equals(YES))
              detail.setSecureHome(true);
            else
              detail.setSecureHome(false);
          }
          ScalarValue oraHome = (ScalarValue) pseudoHostTarget.getProperty("P_ORACLE_HOME_LOC");
          detail.setOracleHome(oraHome.getActualValue());
          ScalarValue oraBase = (ScalarValue) pseudoHostTarget.getProperty("P_ORACLE_BASE_LOC");
          detail.setOracleBase(oraBase.getActualValue());
          bean.setClusterDetails(detail);
          // P_RAC_HOSTLIST holds comma-separated host names. Each name becomes a node that shares
          // the cluster's home, base and host credentials. Nodes whose role is not LEAF also go to
          // the hub list. For example, "h1,h2" with roles HUB and LEAF gives nodes [h1, h2] and
          // hubs [h1].
          String targetHostList =
            ((ScalarValue) pseudoHostTarget.getProperty("P_RAC_HOSTLIST")).getActualValue();
          StringTokenizer tokenizer = new StringTokenizer(targetHostList, ",");
          ArrayList nodeList = new ArrayList();
          ArrayList hubNodeList = new ArrayList();
          while (tokenizer.hasMoreTokens()) {
            String name = tokenizer.nextToken();

            HostSpecificDetails nodeDetail = new HostSpecificDetails();
            nodeDetail.setHostTargetName(name);
            // The cluster node name is looked up separately from the host target name.
            // readDBIdData and the node list writers match nodes on this node name.
            nodeDetail.setNodeName(ConfigUtil.getNodeNameForHost(name));
            nodeDetail.setOracleHome(detail.getOracleHome());
            nodeDetail.setOracleBase(detail.getOracleBase());
            nodeDetail.setHostCredsBean(detail.getHostCredsBean());
            nodeDetail.setCategory(noderole.get(name).toString());
            // Leaf nodes are not hub nodes
            if (!noderole.get(name).toString().equals("LEAF"))
              hubNodeList.add(nodeDetail);
            nodeList.add(nodeDetail);
          }
          bean.setClusterNodes(nodeList);
          bean.setClusterHubNodes(hubNodeList);
          // The cluster target name comes from the CLUSTERNAME variable, which
          // writeSelectedHostsData writes back for RAC.
          String clusterNameStr = readScalarVariableValue(data, "CLUSTERNAME");
          bean.setClusterTargetName(clusterNameStr);
        }
        // The schedule is copied in both the single-instance and the RAC case.
        bean.setSchedule(configuration.getSchedule());
      }

    } catch (Exception e) {
      s_log.severe("Error while initializing data for the Create Database procedure in embedded mode " +
                   e.toString(), new Object[] { });
    }
  }

  /**
   * Reads the database version, type and RAC One flag into the bean, after the embedded setup. The
   * RAC and RAC One flags are only ever set true here, so a bean already marked RAC stays RAC.
   * Errors are logged.
   */
  public void readSelectedHostsData() {
    setPafContext();
    try {
      DbCreateBean bean = getDbCreateBean();

      ConfigData data = getConfigData();
      // Initialize for embedded mode.
      if (bean.isEmbeddedMode()) {
        // The embedded setup runs first so that hosts and the database type exist before the
        // values below are read.
        initializeEmbeddedDPData();
      }

      //Read the database version
      String dbVersion = readScalarVariableValue(data, "DATABASE_VERSION");
      // A blank version keeps the bean's current version.
      if (dbVersion != null && !dbVersion.trim().equals(""))
        bean.setDatabaseVersion(dbVersion);
      //Read SI/RAC database release
      String databaseType = readScalarVariableValue(data, "DATABASE_TYPE");
      if (databaseType != null && databaseType.equals("dbTypeRAC"))
        bean.setRacDb(true);

      // set RAC ONE vlaue in bean from config data
      String racOneDb = readScalarVariableValue(data, "IS_RAC_ONE");
      // Only the exact value Y sets RAC One.
      if (racOneDb != null && racOneDb.equals(YES))
        bean.setRacOneDb(true);
    } catch (Exception e) {
      s_log.severe("Error while reading hosts details from config data " + e.toString(),
                   new Object[] { });
    }
  }

  /**
   * Outside embedded mode, rebuilds the hostsForDBCreation target list from the bean; in embedded
   * mode the pseudo targets are left as they are. It then writes the version, database type, host
   * target type, cluster name, RAC One flag and the embedded and software-installed flags. Errors
   * are logged.
   */
  public void writeSelectedHostsData() {
    setPafContext();
    DbCreateBean bean = getDbCreateBean();
    ConfigData data = getConfigData();
    // Update the target list from the bean
    try {
      // Embedded configurations keep their pseudo host targets, so only the regular host target
      // list is rebuilt.
      if (!bean.isEmbeddedMode()) {
        TargetList hostTargets = data.getTargetList("hostsForDBCreation");
        // The size is captured before the loop, and the list is emptied by always removing index
        // 0. Looping on getValues().size() while removing would skip entries.
        int targetListSize = hostTargets.getValues().size();
        for (int i = 0; i < targetListSize; i++) {
          hostTargets.remove(0);
        }

        // For RAC, one target stands for the whole cluster and gets index -1. A single-instance
        // database gets one target per host, indexed by its position in the host list.
        if (bean.isRacDb()) {
          HostSpecificDetails detail = bean.getClusterDetails();
          // A RAC database with no cluster details or no cluster name leaves the target list
          // empty.
          if (detail != null && detail.getHostTargetName() != null)
            addTargetSpecificData(hostTargets, detail, -1);
        } else {
          for (int i = 0; i < bean.getHostList().size(); i++) {
            HostSpecificDetails detail = (HostSpecificDetails) bean.getHostList().get(i);
            addTargetSpecificData(hostTargets, detail, i);
          }
        }
      }
      // The version is written in both modes.
      writeScalarVariableValue(data, "DATABASE_VERSION", bean.getDatabaseVersion());

      // Write the database type value
      if (bean.isRacDb()) {
        // RAC uses the host target type Cluster. IS_RAC_ONE is written only in this branch, so a
        // single-instance run leaves its earlier value in place.
        writeScalarVariableValue(data, "DATABASE_TYPE", "dbTypeRAC");
        writeScalarVariableValue(data, "HOST_TARGET_TYPE", "Cluster");
        writeScalarVariableValue(data, "CLUSTERNAME", bean.getClusterTargetName());
        if (bean.isRacOneDb()) {
          writeScalarVariableValue(data, "IS_RAC_ONE", YES);
        } else {
          writeScalarVariableValue(data, "IS_RAC_ONE", NO);
        }
      } else {
        writeScalarVariableValue(data, "DATABASE_TYPE", "dbTypeSI");
        writeScalarVariableValue(data, "HOST_TARGET_TYPE", "host");
      }

      // Written as Y or N.
      writeScalarVariableValue(data, "EMBEDDED_MODE", bean.isEmbeddedMode() ? YES : NO);
      writeScalarVariableValue(data, "DB_SOFTWARE_INSTALLED",
                               bean.isSoftwareInstalled() ? YES : NO);
    } catch (Exception e) {
      s_log.severe("Exception caught while saving hosts Data to the configData " + e.toString(),
                   new Object[] { });
    }
  }

  /**
   * Writes memory management, sizes, process count, connection mode, charsets and CPU count from
   * the bean. The percentage path writes MEMORY_PERCENT and TOTAL_MEMORY. The manual path writes
   * TOTAL_MEMORY for AMM, or SGA and PGA sizes otherwise. Variables of the path not taken are not
   * cleared. Any error is logged and the rest is skipped.
   */
  public void writeInitParamData() {
    setPafContext();
    DbCreateBean bean = getDbCreateBean();
    ConfigData data = getConfigData();
    try {
      // Memory type codes: 0 is AMM, 2 is MANUAL, and any other value is stored as ASMM.
      // readIParamData maps unknown strings back to 1.
      if (bean.getMemoryMgmtType() == 0)
        writeScalarVariableValue(data, "MEMORY_MANAGEMENT_TYPE", "AMM"); // MEMORY_TARGET
      else if (bean.getMemoryMgmtType() == 2)
        writeScalarVariableValue(data, "MEMORY_MANAGEMENT_TYPE", "MANUAL"); // MEMORY MANUAL
      else
        writeScalarVariableValue(data, "MEMORY_MANAGEMENT_TYPE", "ASMM"); // SGA_TARGET

      // With percentage allocation, TOTAL_MEMORY is written alongside the percentage.
      if (bean.isUsePercentMemAllocation()) {
        writeScalarVariableValue(data, "MEM_MGMT_TYPICAL", YES);
        writeScalarVariableValue(data, "MEMORY_PERCENT", bean.getPercentMemAllocation());
        writeScalarVariableValue(data, "TOTAL_MEMORY", bean.getTotalMemory());
      } else {
        writeScalarVariableValue(data, "MEM_MGMT_TYPICAL", NO);
        // Type 0 (AMM) needs only the total. ASMM and manual store separate SGA and PGA values.
        if (bean.getMemoryMgmtType() == 0)
          writeScalarVariableValue(data, "TOTAL_MEMORY", bean.getTotalMemory());
        else {
          writeScalarVariableValue(data, "SGA_MEMORY", bean.getTotalSGAMemory());
          writeScalarVariableValue(data, "PGA_MEMORY", bean.getPgaMemory());
        }
      }
      writeScalarVariableValue(data, "BLOCK_SIZE", bean.getBlocksize());
      writeScalarVariableValue(data, "PROCESSES", bean.getProcesses());

      // Connection mode 0 is shared and anything else is dedicated. The server count is written
      // only for shared mode.
      if (bean.getConnectionMode() == 0)
        writeScalarVariableValue(data, "CONNECTION_MODE", "CONN_MODE_SHARED");
      else
        writeScalarVariableValue(data, "CONNECTION_MODE", "CONN_MODE_DEDICATED");

      if (bean.getConnectionMode() == 0)
        writeScalarVariableValue(data, "NUM_OF_SERVERS", bean.getSharedServers());

      // The database charset is written as the bean holds it, with no check.
      writeScalarVariableValue(data, "DB_CHARSET", bean.getDbCharacterSet());
      // National character set type 1 is AL16UTF16, otherwise UTF8
      if (bean.getNationalCharacterSetType() == 1)
        writeScalarVariableValue(data, "NATIONAL_CHARSET", "AL16UTF16");
      else
        writeScalarVariableValue(data, "NATIONAL_CHARSET", "UTF8");

      // The CPU count is written as decimal text, which readIParamData parses back.
      writeScalarVariableValue(data, "CPU_COUNT", "" + bean.getCpuCount());

    } catch (Exception e) {
      s_log.severe("Exception caught while saving init param Data to the configData " + e.toString(),
                   new Object[] { });
    }
  }

  /**
   * Sets a scalar variable's text. A variable that does not exist is only logged at fine level and
   * the write is dropped. Other errors are logged and rethrown, so the caller's catch ends that
   * caller's whole write pass. The variable's value must be a ScalarValue.
   */
  private void writeScalarVariableValue(ConfigData data, String varName,
                                        String value) throws Exception {
    try {
      // Writing a value needs the variable unlocked first. It is re-locked only when the UI lock
      // map marks it locked, so the UI map, not the earlier configuration state, decides the final
      // lock.
      if (data.getVar(varName) != null) {
        data.unlockVariable(varName);
        (((ScalarValue) data.getVar(varName).getValue())).setActualValue(value);
        if (isVariableLocked(varName)) {
          data.lockVariable(varName);
        }
      } else {
        // Writes to missing variables are skipped so one configuration layout can serve versions
        // that lack some variables.
        s_log.fine("Variable " + varName + " does not exist");
      }
    } catch (Exception e) {
      s_log.severe("Error while writing value of variable " + varName + " to config data " +
                   e.toString(), new Object[] { });
      throw e;
    }
  }

  /**
   * Returns a scalar variable's text, or null when the variable or its value is missing. On the
   * first read of a name, the variable's lock state in ConfigData is copied into uiLockMap. Later
   * reads keep the map entry, so lock changes made through the UI setters survive further reads.
   * Errors are logged and rethrown.
   */
  private String readScalarVariableValue(ConfigData data,
                                         String varName) throws Exception {
    String value = null;
    try {
      if (data.getVar(varName) != null) {
        // Determine if the variable is locked
        if (getUiLockMap().get(varName) == null) {
          if (data.isVariableLocked(varName)) {
            setVariableLocked(varName, true);
          } else {
            setVariableLocked(varName, false);
          }
        }
        // A variable that exists but has no value gives null, the same as a missing one.
        if ((data.getVar(varName).getValue()) != null) {
          value =
              (((ScalarValue) data.getVar(varName).getValue())).getActualValue();
        }
        return value;
      } else {
        s_log.fine("Variable " + varName + " does not exist");
        return null;
      }
    } catch (Exception e) {
      s_log.severe("Error while reading value of variable " + varName + " from config data " +
                   e.toString(), new Object[] { });
      throw e;
    }
  }

  /**
   * Writes the template location type (1 means software library), URN and template name. Outside
   * embedded mode it also writes the reference host's Oracle base into ORACLE_BASE_LOC of the host
   * target with the same name, so the host target list must already be built. Errors are logged.
   */
  public void writeTemplateData() {
    setPafContext();
    DbCreateBean bean = getDbCreateBean();
    ConfigData data = getConfigData();
    try {
      if (bean.getDatabaseTemplateLocationType() == 1)
        writeScalarVariableValue(data, "DB_TEMPLATE_IN_SWLIB", YES);
      else
        writeScalarVariableValue(data, "DB_TEMPLATE_IN_SWLIB", NO);
      writeScalarVariableValue(data, "DB_TEMPLATE_URN", bean.getURN());
      writeScalarVariableValue(data, "DB_TEMPLATE", bean.getDatabaseTemplate());
      if (!bean.isEmbeddedMode()) {
        String targetListName = "hostsForDBCreation";
        String oraBaseName = "ORACLE_BASE_LOC";

        // A reference host must be set here.
        String oraBase = bean.getReferenceHost().getOracleBase();

        List<Target> targetList = data.getTargetList(targetListName).getValues();
        for (int i = 0; i < targetList.size(); i++) {
          Target hostTarget = (Target) targetList.get(i);
          // Only the first target whose name matches the reference host is updated.
          if (hostTarget.getName().equals(bean.getReferenceHost().getHostTargetName())) {
            ((ScalarValue) hostTarget.getProperty(oraBaseName)).setActualValue(oraBase);
            break;
          }
        }


      }

    } catch (Exception e) {
      s_log.severe("Exception caught while saving template Data to the configData " + e.toString(),
                   new Object[] { });
    }

  }

  /**
   * Reads the template URN and name. When DB_TEMPLATE_IN_SWLIB is Y and the URN is non-blank, it
   * looks up the component and uses its display name in the client locale as the template and
   * entity name. The location type becomes 1 for a software library template, even when the lookup
   * fails, and 0 otherwise.
   */
  public void readTemplateData() {
    setPafContext();
    DbCreateBean bean = getDbCreateBean();
    ConfigData data = getConfigData();
    try {
      bean.setURN(readScalarVariableValue(data, "DB_TEMPLATE_URN"));
      bean.setDatabaseTemplate(readScalarVariableValue(data, "DB_TEMPLATE"));

      String templateInSwlib = readScalarVariableValue(data, "DB_TEMPLATE_IN_SWLIB");
      // The stored flag is trimmed before it is compared with Y.
      if ((templateInSwlib != null) && (templateInSwlib.trim().equals(YES))) {
        try {
          EMConnection conn =
            (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
          ProvisionContext context = new SwlibProvisionContext(conn);
          // A blank URN skips the lookup, so the template name read above is kept.
          if (!(bean.getURN() == null || bean.getURN().trim().equals(""))) {
            ProvisioningRequest.setContext(context);
            ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
            Component comp = mgr.getComponent(URN.fromString(bean.getURN()));
            String displayName = comp.getDisplayName(NLSUtil.getClientLocale());
            // The entity name is set before the command shell lookup, so if that lookup throws,
            // the entity name is already updated while the template name keeps the value read from
            // DB_TEMPLATE.
            bean.setEntityName(displayName);
            String cmd =
              HostUtils.getCommandShell(conn, bean.getReferenceHost().getHostTargetName(), "host");
            String separator = "/";
            if (cmd != null && cmd.equals("cmd"))
              separator = "\\";
            bean.setDatabaseTemplate(displayName);
          }
        } catch (Exception e) {
          s_log.severe("Error while reading template details from configData ", e);
        }
        // Set after the inner try, so a failed lookup still records the software library location.
        bean.setDatabaseTemplateLocationType(1);
      } else
        bean.setDatabaseTemplateLocationType(0);
    } catch (Exception e) {
      s_log.severe("Error while reading template data from config data " + e.toString(),
                   new Object[] { });
    }
  }

  /**
   * Picks the pseudo host list in embedded mode and the host list otherwise. Returns null when the
   * configuration has no such list.
   */
  private List<Target> getTargetList(ConfigData data) {
    String targetListName = "hostsForDBCreation";
    if (getDbCreateBean().isEmbeddedMode()) {
      targetListName = "pseudoHostsForDBCreation";
    }
    TargetList targets = data.getTargetList(targetListName);
    if (targets != null) {
      return targets.getValues();
    } else {
      return null;
    }

  }

  // Embedded mode uses the pseudo host property names
  private String getSidFromTarget(Target target) {
    // For example, DB_SID becomes P_DB_SID on a pseudo host target.
    String propertyName = "DB_SID";
    if (getDbCreateBean().isEmbeddedMode()) {
      propertyName = "P_DB_SID";
    }
    return getTargetScalarPropery(target, propertyName);
  }

  private String getPdbnameFromTarget(Target target) {
    String propertyName = "PDB_NAME_PREFIX";
    if (getDbCreateBean().isEmbeddedMode()) {
      propertyName = "P_PDB_NAME_PREFIX";
    }
    return getTargetScalarPropery(target, propertyName);
  }

  private String getGdbNameFromTarget(Target target) {
    String propertyName = "GLOBAL_DB_NAME";
    if (getDbCreateBean().isEmbeddedMode()) {
      propertyName = "P_GLOBAL_DB_NAME";
    }
    return getTargetScalarPropery(target, propertyName);
  }

  public String getDbNameFromTarget(Target target) {
    String propertyName = "DB_NAME";
    if (getDbCreateBean().isEmbeddedMode()) {
      propertyName = "P_DB_NAME";
    }
    return getTargetScalarPropery(target, propertyName);
  }

  /**
   * Returns null when the property is missing or is not a scalar, so callers can treat both cases
   * as no value.
   */
  public String getTargetScalarPropery(Target target,
                                       String propertyName) {
    ValueObject vo = target.getProperty(propertyName);
    if (vo instanceof ScalarValue) {
      return ((ScalarValue) target.getProperty(propertyName)).getActualValue();
    } else {
      return null;
    }
  }

  /**
   * Reads container database settings, the common SID and global name, per-host identity for
   * multi-host single instance, admin passwords and RAC placement into the bean. For RAC,
   * placement comes from the first target of the list for the current mode. Any exception is
   * logged and the remaining reads are skipped.
   */
  public void readDBIdData() {
    setPafContext();
    DbCreateBean bean = getDbCreateBean();
    ConfigData data = getConfigData();
    try {

      String isCDB = readScalarVariableValue(data, "DB_CONSOLIDATE");
      // The container flag needs the exact value Y. The PDB admin password is read only in that
      // case.
      if (isCDB != null && !isCDB.trim().equals("") && isCDB.equals(YES)) {
        bean.setCDB(true);
        String isCreateDefaultPdbs =
          readScalarVariableValue(data, "IS_CREATE_DEFAULT_PDBS");
        bean.setPdbAdminPassword(readScalarVariableValue(data, "PDB_ADMIN_PASSWORD"));
        if (isCreateDefaultPdbs != null && !isCreateDefaultPdbs.trim().equals("") &&
            isCreateDefaultPdbs.equals(YES)) {
          bean.setCreateDefaultPdbs(true);
          // A blank PDB count keeps the bean's value.
          String noOfPdbs = readScalarVariableValue(data, "NO_OF_PDBS");
          if (noOfPdbs != null && !noOfPdbs.trim().equals(""))
            bean.setNumOfPdbs(noOfPdbs);
        } else {
          bean.setCreateDefaultPdbs(false);
        }
        // The prefix is read even when default PDBs are not created, and may set null.
        String pdbName = readScalarVariableValue(data, "COMMON_PDB_NAME_PREFIX");

        bean.setPdbName(pdbName);
      } else {
        bean.setCDB(false);
        bean.setCreateDefaultPdbs(false);
      }

      // The SID and global name are stored even when blank. Blank values then decide custom
      // per-target mode below.
      String sid = readScalarVariableValue(data, "COMMON_DB_SID");
      bean.setSid(sid);
      String gdbName = readScalarVariableValue(data, "COMMON_GLOBAL_DB_NAME");

      bean.setGlobalDbName(gdbName);

      // Custom per-target SID and global name mode applies only when both common values are blank
      // and the first target already carries a SID. This needs a non-empty target list, or get(0)
      // throws and the catch below logs it.
      if ((sid == null || sid.trim().equals("")) && (gdbName == null || gdbName.trim().equals("")) &&
          getSidFromTarget(getTargetList(data).get(0)) != null) {
        setCustomSidAndGdb(true);
      }
      // Multi-host single instance builds one HostDetail per target, in list order. The
      // custom-mode writers later index this list by target position, so the two orders must
      // match.
      if (!bean.isRacDb() && bean.getHostList().size() > 1) {
        List<Target> targetList = getTargetList(data);
        List<HostDetail> multiHostDetailList = new ArrayList<HostDetail>();
        for (int i = 0; i < targetList.size(); i++) {
          Target target = targetList.get(i);
          HostDetail hd = new HostDetail();
          hd.setHostName(target.getName());
          hd.setSid(getSidFromTarget(target));
          hd.setGdbname(getGdbNameFromTarget(target));
          hd.setDbName(getDbNameFromTarget(target));
          multiHostDetailList.add(hd);
        }
        setMultiHostDetailList(multiHostDetailList);
      }
      String isSameAdminPwd = readScalarVariableValue(data, "DB_ADMIN_PASSWORD_SAME");

      if (isSameAdminPwd != null && isSameAdminPwd.equals(YES))
        bean.setSameDbPassword(true);
      else
        bean.setSameDbPassword(false);

      ArrayList<DatabaseUserDetails> list = bean.getDatabaseUsersList();
      // With separate passwords, SYS, SYSTEM and DBSNMP each take their own variable, and any
      // other user is left untouched. With one shared password, every user in the list gets the
      // SYS value.
      if (!bean.isSameDbPassword()) {
        for (int j = 0; j < list.size(); j++) {
          DatabaseUserDetails detail = (DatabaseUserDetails) list.get(j);
          if (detail.getUsername().equalsIgnoreCase("SYS"))
            detail.setPassword(readScalarVariableValue(data, "COMMON_DB_SYS_PASSWORD"));
          else if (detail.getUsername().equalsIgnoreCase("SYSTEM"))
            detail.setPassword(readScalarVariableValue(data, "COMMON_DB_SYSTEM_PASSWORD"));
          else if (detail.getUsername().equalsIgnoreCase("DBSNMP"))
            detail.setPassword(readScalarVariableValue(data,
                                                       "COMMON_DB_DBSNMP_PASSWORD"));

        }
      } else {
        for (int j = 0; j < list.size(); j++) {
          DatabaseUserDetails detail = (DatabaseUserDetails) list.get(j);
          detail.setPassword(readScalarVariableValue(data, "COMMON_DB_SYS_PASSWORD"));
        }
      }
      if (bean.isRacDb()) {
        if (bean.isRacOneDb()) {
          String racOneServiceName = readScalarVariableValue(data, "RAC_ONE_SERVICE_NAME");
          bean.setRacOneServiceName(racOneServiceName);
        }

        // adminManaged maps to 0 and policyManaged to 1. Any other value leaves the bean's RAC
        // config type unchanged.
        String racConfigType = readScalarVariableValue(data, "RAC_CONFIG_TYPE");
        if (racConfigType != null && racConfigType.equals("adminManaged")) {
          bean.setRacConfigType(0);
          String nodeList = null;
          if (bean.isEmbeddedMode()) {
            TargetList pseudoHostTargets = data.getTargetList("pseudoHostsForDBCreation");
            List targets = pseudoHostTargets.getValues();
            // RAC placement values live on the first target only.
            Target pseudoHostTarget = (Target) targets.get(0);
            nodeList = ((ScalarValue) pseudoHostTarget.getProperty("P_RAC_NODELIST")).getActualValue();
            // Nodes are only ever marked selected here, never cleared, so a node missing from the
            // saved list keeps any earlier selection.
            if (nodeList != null) {
              for (int i = 0; i < bean.getClusterNodes().size(); i++) {
                HostSpecificDetails node = (HostSpecificDetails) bean.getClusterNodes().get(i);
                // Node matching compares the node name with each entry of the comma-joined list.
                if (isInCommaList(nodeList, node.getNodeName())) {
                  node.setSelectedNode(true);
                }
              }
            }
          } else {
            TargetList hostTargets = data.getTargetList("hostsForDBCreation");
            List targets = hostTargets.getValues();
            Target hostTarget = (Target) targets.get(0);
            nodeList = ((ScalarValue) hostTarget.getProperty("RAC_NODELIST")).getActualValue();
            if (nodeList != null) {
              for (int i = 0; i < bean.getClusterNodes().size(); i++) {
                HostSpecificDetails node = (HostSpecificDetails) bean.getClusterNodes().get(i);
                if (isInCommaList(nodeList, node.getNodeName())) {
                  node.setSelectedNode(true);
                }
              }
            }
          }
        } else if (racConfigType != null && racConfigType.equals("policyManaged")) {
          // Policy-managed placement either names a new server pool or selects existing pools.
          bean.setRacConfigType(1);
          String serverpoolList = null;
          String newServerpoolName = null;
          String newServerpoolCardinality = null;
          String newPQpoolName = null;
          String newPQCardinality = null;
          if (bean.isEmbeddedMode()) {
            TargetList pseudoHostTargets = data.getTargetList("pseudoHostsForDBCreation");
            List targets = pseudoHostTargets.getValues();
            Target pseudoHostTarget = (Target) targets.get(0);
            serverpoolList =
                ((ScalarValue) pseudoHostTarget.getProperty("P_RAC_SERVER_POOLS")).getActualValue();
            newServerpoolName =
                ((ScalarValue) pseudoHostTarget.getProperty("P_NEW_SERVERPOOL_NAME")).getActualValue();
            newServerpoolCardinality =
                ((ScalarValue) pseudoHostTarget.getProperty("P_NEW_SERVERPOOL_CARDINALITY")).getActualValue();
            newPQpoolName =
                ((ScalarValue) pseudoHostTarget.getProperty("P_NEW_PQPOOL_NAME")).getActualValue();
            newPQCardinality =
                ((ScalarValue) pseudoHostTarget.getProperty("P_NEW_PQPOOL_CARDINALITY")).getActualValue();
            // A new server pool counts only when both its name and its cardinality are non-blank.
            // The parallel query pool is taken only when its own name and cardinality are both
            // non-blank too. Otherwise existing pools named in the saved list are marked selected.
            if (newServerpoolName != null && !(newServerpoolName.trim().equals("")) &&
                newServerpoolCardinality != null &&
                !(newServerpoolCardinality.trim().equals(""))) {
              bean.setCreateNewServerpool(true);
              bean.setNewServerpoolName(newServerpoolName);
              bean.setNewServerpoolCardinality(newServerpoolCardinality);
              if (newPQpoolName != null && !(newPQpoolName.trim().equals("")) &&
                  newPQCardinality != null && !(newPQCardinality.trim().equals(""))) {
                bean.setNewPQpoolName(newPQpoolName);
                bean.setNewPQpoolCardinality(newPQCardinality);
              }
            } else {
              for (int i = 0; i < bean.getServerPoolList().size(); i++) {
                ServerPoolDetails pool = (ServerPoolDetails) bean.getServerPoolList().get(i);
                // Pool selection uses the same entry-by-entry comparison.
                if (isInCommaList(serverpoolList, pool.getName())) {
                  pool.setSelected(true);
                }
              }
            }
          } else {
            // Same logic as the embedded branch, using property names without the P_ prefix.
            TargetList hostTargets = data.getTargetList("hostsForDBCreation");
            List targets = hostTargets.getValues();
            Target hostTarget = (Target) targets.get(0);
            serverpoolList =
                ((ScalarValue) hostTarget.getProperty("RAC_SERVER_POOLS")).getActualValue();
            newServerpoolName =
                ((ScalarValue) hostTarget.getProperty("NEW_SERVERPOOL_NAME")).getActualValue();
            newServerpoolCardinality =
                ((ScalarValue) hostTarget.getProperty("NEW_SERVERPOOL_CARDINALITY")).getActualValue();
            newPQpoolName =
                ((ScalarValue) hostTarget.getProperty("NEW_PQPOOL_NAME")).getActualValue();
            newPQCardinality =
                ((ScalarValue) hostTarget.getProperty("NEW_PQPOOL_CARDINALITY")).getActualValue();
            if (newServerpoolName != null && !(newServerpoolName.trim().equals("")) &&
                newServerpoolCardinality != null &&
                !(newServerpoolCardinality.trim().equals(""))) {
              bean.setCreateNewServerpool(true);
              bean.setNewServerpoolName(newServerpoolName);
              bean.setNewServerpoolCardinality(newServerpoolCardinality);
              if (newPQpoolName != null && !(newPQpoolName.trim().equals("")) &&
                  newPQCardinality != null && !(newPQCardinality.trim().equals(""))) {
                bean.setNewPQpoolName(newPQpoolName);
                bean.setNewPQpoolCardinality(newPQCardinality);
              }
            } else {
              for (int i = 0; i < bean.getServerPoolList().size(); i++) {
                ServerPoolDetails pool = (ServerPoolDetails) bean.getServerPoolList().get(i);
                if (isInCommaList(serverpoolList, pool.getName())) {
                  pool.setSelected(true);
                }
              }
            }
          }
        }
      }

    } catch (Exception e) {
      s_log.severe("Error while reading database identification and placement data from config data " +
                   e.toString(), new Object[] { });
    }
  }

  /**
   * Writes the RAC config type, container settings, the common SID and global name, the RAC One
   * service, the shared-password flag and the three admin passwords. It then writes per-target
   * identity and placement through addTargetSpecificDbIDData or its pseudo variant. For RAC only
   * the first target is written, with index -1. Errors are logged.
   */
  public void writeDBIdData() {
    setPafContext();
    DbCreateBean bean = getDbCreateBean();
    ConfigData data = getConfigData();
    try {
      if (bean.isRacDb()) {
        // Type 0 is written as adminManaged and any other value as policyManaged.
        writeScalarVariableValue(data, "RAC_CONFIG_TYPE",
                                 (bean.getRacConfigType() == 0 ? "adminManaged" :
                                  "policyManaged"));
      }
      // PDB admin credentials are written only for a container database.
      if (bean.isCDB()) {
        writeScalarVariableValue(data, "DB_CONSOLIDATE", YES);
        writeScalarVariableValue(data, "PDB_ADMIN_USERNAME",
                                 bean.getPdbAdminUsername());
        writeScalarVariableValue(data, "PDB_ADMIN_PASSWORD",
                                 bean.getPdbAdminPassword());
        if (bean.isCreateDefaultPdbs()) {
          writeScalarVariableValue(data, "IS_CREATE_DEFAULT_PDBS", YES);
          writeScalarVariableValue(data, "NO_OF_PDBS", bean.getNumOfPdbs());
          writeScalarVariableValue(data, "COMMON_PDB_NAME_PREFIX",
                                   bean.getPdbName());
        } else {
          writeScalarVariableValue(data, "IS_CREATE_DEFAULT_PDBS", NO);
        }
      } else {
        // A non-container database clears the PDB admin name, password and prefix to empty
        // strings, so values from an earlier container choice do not carry over.
        writeScalarVariableValue(data, "DB_CONSOLIDATE", NO);
        writeScalarVariableValue(data, "IS_CREATE_DEFAULT_PDBS", NO);
        writeScalarVariableValue(data, "PDB_ADMIN_USERNAME", "");
        writeScalarVariableValue(data, "PDB_ADMIN_PASSWORD", "");
        writeScalarVariableValue(data, "COMMON_PDB_NAME_PREFIX", "");

      }

      // In custom mode the common values are blanked, so only the identity stored on each target
      // applies.
      if (!isCustomSidAndGdb()) {
        writeScalarVariableValue(data, "COMMON_DB_SID", bean.getSid());
        writeScalarVariableValue(data, "COMMON_GLOBAL_DB_NAME",
                                 bean.getGlobalDbName());
      } else {
        writeScalarVariableValue(data, "COMMON_DB_SID", "");
        writeScalarVariableValue(data, "COMMON_GLOBAL_DB_NAME", "");
      }

      if (bean.isRacOneDb()) {
        writeScalarVariableValue(data, "RAC_ONE_SERVICE_NAME",
                                 bean.getRacOneServiceName());
      }

      if (bean.isSameDbPassword())
        writeScalarVariableValue(data, "DB_ADMIN_PASSWORD_SAME", YES);
      else
        writeScalarVariableValue(data, "DB_ADMIN_PASSWORD_SAME", NO);
      // Each of SYS, SYSTEM and DBSNMP is written to its common variable from the user list, in
      // shared-password mode too. Other users are not written.
      for (int j = 0; j < bean.getDatabaseUsersList().size(); j++) {
        DatabaseUserDetails userDetails =
          (DatabaseUserDetails) bean.getDatabaseUsersList().get(j);
        if (userDetails.getUsername().equalsIgnoreCase("SYS"))
          writeScalarVariableValue(data, "COMMON_DB_SYS_PASSWORD",
                                   userDetails.getPassword());
        else if (userDetails.getUsername().equalsIgnoreCase("SYSTEM"))
          writeScalarVariableValue(data, "COMMON_DB_SYSTEM_PASSWORD",
                                   userDetails.getPassword());
        else if (userDetails.getUsername().equalsIgnoreCase("DBSNMP"))
          writeScalarVariableValue(data, "COMMON_DB_DBSNMP_PASSWORD",
                                   userDetails.getPassword());
      }
      if (!bean.isEmbeddedMode()) {
        TargetList hostTargets = data.getTargetList("hostsForDBCreation");
        if (bean.isRacDb()) {
          // RAC uses only the first target and passes -1, the same index used when the cluster
          // target was created.
          Target target = (Target) hostTargets.getValues().get(0);
          addTargetSpecificDbIDData(target, -1);
        } else {
          // Single-instance targets are indexed by position, matching the order in which
          // writeSelectedHostsData added them from the bean's host list.
          for (int i = 0; i < hostTargets.getValues().size(); i++) {
            Target target = (Target) hostTargets.getValues().get(i);
            addTargetSpecificDbIDData(target, i);
          }
        }
      } else {
        // Embedded mode writes the same identity to the pseudo targets, with property names that
        // have the P_ prefix.
        TargetList pseudoHostTargets = data.getTargetList("pseudoHostsForDBCreation");
        if (bean.isRacDb()) {
          Target pTarget = (Target) pseudoHostTargets.getValues().get(0);
          addPseudoTargetSpecificDbIdData(pTarget, -1);
        } else {
          for (int i = 0; i < pseudoHostTargets.getValues().size(); i++) {
            Target pTarget = (Target) pseudoHostTargets.getValues().get(i);
            addPseudoTargetSpecificDbIdData(pTarget, i);
          }
        }
      }

    } catch (Exception e) {
      s_log.severe("Error while writing  database identification and placement data to config data " +
                   e.toString(), new Object[] { });
    }
  }
  // getter and setter for isCustomSid

  public boolean isCustomSidAndGdb() {
    return isCustomSidAndGdb;
  }

  public void setCustomSidAndGdb(boolean isCustomSidAndGdb) {
    this.isCustomSidAndGdb = isCustomSidAndGdb;
  }

  /**
   * Compares each comma-separated token exactly, case included. StringTokenizer skips empty
   * tokens, so trailing commas from the writers do no harm. For example, "n1,n2," contains n2 but
   * not n.
   */
  private static boolean isInCommaList(String list, String name) {
    StringTokenizer tokenizer = new StringTokenizer(list, ",");
    while (tokenizer.hasMoreTokens()) {
      if (tokenizer.nextToken().equals(name)) {
        return true;
      }
    }
    return false;
  }


  /**
   * Reads storage type, recovery storage, file location mode, OMF, data file and recovery
   * locations, archive mode, redo and archive location lists, template variables and stage
   * location into the bean. The order matters: embedded ASM defaults are set first, a valid saved
   * file location then overrides them, and a saved recovery location overrides the recovery
   * default. Errors are logged.
   */
  public void readStorageData() {
    setPafContext();
    try {
      DbCreateBean bean = getDbCreateBean();
      ConfigData data = getConfigData();
      String storageType = readScalarVariableValue(data, "DB_STORAGE_TYPE");
      String recStorageSameAsDbFiles =
        readScalarVariableValue(data, "REC_STORAGE_TYPE_SAME_AS_DB_FILES");
      // Recovery storage follows the data files unless the value is N. A missing value counts as
      // the same storage.
      if ((recStorageSameAsDbFiles != null) && (recStorageSameAsDbFiles.trim().equalsIgnoreCase(NO))) {
        bean.setRecStorageTypeSameAsDbFiles(false);
      } else {
        bean.setRecStorageTypeSameAsDbFiles(true);
      }
      if (storageType != null) {
        if (storageType.equalsIgnoreCase("ASM")) {
          bean.setStorageType(1);
          // This location type is overwritten just below by FILE_LOC_SAME_AS_TEMPLATE, so a saved
          // Y still yields type 0.
          if (bean.isEmbeddedMode()) {
            bean.setStorageLocationType(1); // Location Type of DB_Files always
            // is common for asm
            bean.setUseOMF(true);
            // With one disk group, data and recovery both use it. With two or more, the first is
            // for data and the second is for recovery. With none, both locations are left
            // unchanged.
            if (getAsmDiskGroups().size() == 1) {
              bean.setStorageLocation(((DiskGroupAttributes) getAsmDiskGroups().get(0)).getDgName());
              bean.setRecoveryAreaLocation(((DiskGroupAttributes) getAsmDiskGroups().get(0)).getDgName());
            } else if (getAsmDiskGroups().size() > 1) {
              bean.setStorageLocation(((DiskGroupAttributes) getAsmDiskGroups().get(0)).getDgName());
              bean.setRecoveryAreaLocation(((DiskGroupAttributes) getAsmDiskGroups().get(1)).getDgName());
            }
          }
        } else {
          bean.setStorageType(0);
        }
      }

      String fileLocationTemplate =
        readScalarVariableValue(data, "FILE_LOC_SAME_AS_TEMPLATE");

      // Y maps to type 0, same as template. Anything else, including a missing value, maps to type
      // 1, common location.
      if (fileLocationTemplate != null && fileLocationTemplate.equalsIgnoreCase(YES)) {
        bean.setStorageLocationType(0);
      } else {
        bean.setStorageLocationType(1);
      }

      // A USE_OMF value other than Y or N leaves the bean's OMF setting unchanged.
      String useOMF = readScalarVariableValue(data, "USE_OMF");

      if (useOMF != null && useOMF.equalsIgnoreCase(YES)) {
        bean.setUseOMF(true);
      } else if (useOMF != null && useOMF.equalsIgnoreCase(NO)) {
        bean.setUseOMF(false);
      }
      // A policy-managed RAC database (config type 1) at 12.2 or later always uses OMF, whatever
      // USE_OMF says.
      if (getDbCreateBean().getRacConfigType() == 1 &&
          getDbCreateBean().isVersion122AndAbove()) {
        bean.setUseOMF(true);
      }
      // A blank saved file location keeps the current storage location.
      String fileLocation = readScalarVariableValue(data, "DB_FILE_LOC");

      if (fileLocation != null && !(fileLocation.trim().equals(""))) {
        if (bean.getStorageType() == 1) {
          boolean found = false;
          // For ASM, a saved file location is accepted only if it names a known disk group.
          // Otherwise the current location is kept.
          for (int i = 0; i < getAsmDiskGroups().size(); i++) {
            if (fileLocation.trim().equals(((DiskGroupAttributes) getAsmDiskGroups().get(i)).getDgName())) {
              found = true;
              break;
            }
          }
          if (found) {
            bean.setStorageLocation(fileLocation);
          }
        } else {
          bean.setStorageLocation(fileLocation);
        }
      }
      String useFra = readScalarVariableValue(data, "USE_FLASH_RECOVERY");

      // N turns the recovery area off and any other value turns it on. A missing value leaves the
      // bean's setting.
      if (useFra != null) {
        if (useFra.equalsIgnoreCase(NO))
          bean.setSetFastRecoveryArea(false);
        else
          bean.setSetFastRecoveryArea(true);
      }

      // A non-blank saved recovery location overrides the disk group default chosen above.
      String fraLoc = readScalarVariableValue(data, "FLASH_REC_AREA");
      if (fraLoc != null && !(fraLoc.trim().equals("")))
        bean.setRecoveryAreaLocation(fraLoc);

      String fraSize = readScalarVariableValue(data, "FLASH_REC_AREA_SIZE");
      if (fraSize != null && !(fraSize.trim().equals("")))
        bean.setRecoveryAreaSize(fraSize);

      // Archive mode is only ever set true here, so a saved N does not clear a bean flag that is
      // already true.
      String useArchive = readScalarVariableValue(data, "ARCHIVE_LOG_MODE");
      if (useArchive != null && useArchive.equalsIgnoreCase(YES))
        bean.setArchive(true);

      List<ScalarValue> redoLogLocsList =
        readListVariableValue(data, "REDO_CONTROL_MULTIPLEX_LOCS");

      // Redo entries that are null or empty are dropped before they are stored. The archive list
      // below also drops entries that are only whitespace, because it trims.
      if (redoLogLocsList != null) {
        ArrayList<String> tempRedoLogLocList = new ArrayList();
        Iterator iter = redoLogLocsList.iterator();
        while (iter.hasNext()) {
          String curr = ((ScalarValue) iter.next()).getActualValue();
          if (!(curr == null || curr.equals("")))
            tempRedoLogLocList.add(curr);
        }
        bean.setRedoLogLoc(tempRedoLogLocList);
      }

      List<ScalarValue> archiveLogLocsList =
        readListVariableValue(data, "ARCHIVE_LOG_LOCS");

      if (archiveLogLocsList != null) {
        ArrayList<String> tempArchiveLogLocList = new ArrayList();
        Iterator iter = archiveLogLocsList.iterator();
        while (iter.hasNext()) {
          String curr = ((ScalarValue) iter.next()).getActualValue();
          if (!(curr == null || curr.trim().equals("")))
            tempArchiveLogLocList.add(curr);
        }
        bean.setArchiveLogLoc(tempArchiveLogLocList);
      }
      // Template variables are restored only when isVersion12101 is false.
      if (!bean.isVersion12101()) {
        List<ScalarValue> customVarsList =
          readListVariableValue(data, "VARIABLES_FROM_TEMPLATE");

        if (customVarsList != null) {
          HashMap<String, String> cvsFromDp = new HashMap();
          Iterator<ScalarValue> cvIter = customVarsList.iterator();
          while (cvIter.hasNext()) {
            String cv = cvIter.next().getActualValue();
            // Entries must look like key=value with a non-empty key. Only keys defined in the
            // current template are restored. The text is split at the first '=' only, so the
            // value keeps any later '='. For example, "A=b=c" gives A
            // -> "b=c".
            if (!(cv == null || cv.equals("")) && cv.indexOf("=") > 0) {
              String[] tkns = cv.split("=", 2);
              if (bean.getTemplateInfo() != null &&
                  bean.getTemplateInfo().getVariables().getVariableMap().containsKey(tkns[0])) {
                cvsFromDp.put(tkns[0], tkns[1]);
              }
            }
          }
          bean.getVariables().putAll(cvsFromDp);
        }
      }
      // The stage location is stored as read, including null.
      bean.setStageLocation(readScalarVariableValue(data, "DB_TEMPLATE_STAGE"));
    } catch (Exception e) {
      s_log.severe("Error while reading database storage data from config data " + e.toString(),
                   new Object[] { });
    }
  }

  /**
   * Writes storage type, recovery storage flag, file location mode and location, OMF, recovery
   * area, archive mode, location lists, changed template variables and stage location. Errors are
   * logged and the remaining writes are skipped.
   */
  public void writeStorageData() {
    setPafContext();
    DbCreateBean bean = getDbCreateBean();
    ConfigData data = getConfigData();
    try {
      // Type 1 is written as ASM and any other value as FS.
      if (bean.getStorageType() == 1)
        writeScalarVariableValue(data, "DB_STORAGE_TYPE", "ASM");
      else
        writeScalarVariableValue(data, "DB_STORAGE_TYPE", "FS");
      if (bean.isRecStorageTypeSameAsDbFiles()) {
        writeScalarVariableValue(data, "REC_STORAGE_TYPE_SAME_AS_DB_FILES", YES);
      } else {
        writeScalarVariableValue(data, "REC_STORAGE_TYPE_SAME_AS_DB_FILES", NO);
      }
      // Type 0 means the file locations follow the template.
      if (bean.getStorageLocationType() == 0) {
        writeScalarVariableValue(data, "FILE_LOC_SAME_AS_TEMPLATE", YES);
        // When "same as template" is chosen, OMF is forced off and the file location is cleared
        // first. The following write then stores the bean's storage location again.
        bean.setUseOMF(false);
        clearValueInConfigData(data, "DB_FILE_LOC");
      } else
        writeScalarVariableValue(data, "FILE_LOC_SAME_AS_TEMPLATE", NO);
      writeScalarVariableValue(data, "DB_FILE_LOC", bean.getStorageLocation());
      if (bean.isUseOMF())
        writeScalarVariableValue(data, "USE_OMF", YES);
      else
        writeScalarVariableValue(data, "USE_OMF", NO);

      if (bean.isSetFastRecoveryArea())
        writeScalarVariableValue(data, "USE_FLASH_RECOVERY", YES);
      else
        writeScalarVariableValue(data, "USE_FLASH_RECOVERY", NO);
      // The recovery location and size are written even when the recovery area is off.
      writeScalarVariableValue(data, "FLASH_REC_AREA", bean.getRecoveryAreaLocation());
      writeScalarVariableValue(data, "FLASH_REC_AREA_SIZE",
                               bean.getRecoveryAreaSize());
      if (bean.isArchive())
        writeScalarVariableValue(data, "ARCHIVE_LOG_MODE", YES);
      else
        writeScalarVariableValue(data, "ARCHIVE_LOG_MODE", NO);
      ArrayList<String> redoLogLocList = bean.getRedoLogLoc();
      // Redo and control file multiplex locations are written only with OMF, and archive locations
      // only in archive mode. Otherwise the previous list values stay in the configuration.
      if (bean.isUseOMF() && redoLogLocList != null && redoLogLocList.size() != 0) {
        writeListVariableValue(data, "REDO_CONTROL_MULTIPLEX_LOCS",
                               redoLogLocList);
      }
      ArrayList<String> archiveLogLocList = bean.getArchiveLogLoc();
      if (bean.isArchive() && archiveLogLocList != null &&
          archiveLogLocList.size() != 0) {
        writeListVariableValue(data, "ARCHIVE_LOG_LOCS", archiveLogLocList);
      }

      if ((!bean.isVersion12101()) && bean.getTemplateInfo() != null) {
        // The list is written only when at least one variable differs from its template default.
        // When none differ, the old VARIABLES_FROM_TEMPLATE value stays. For example, defaults
        // {A=1, B=2} with bean values {A=1, B=5} give ["B=5"].
        ArrayList<String> custVarsList = new ArrayList();
        HashMap<String, String> varMap =
          bean.getTemplateInfo().getVariables().getVariableMap();
        if (varMap != null && varMap.size() > 0) {
          Iterator<String> varIt = varMap.keySet().iterator();
          while (varIt.hasNext()) {
            String key = varIt.next();
            String val = (String) bean.getVariables().get(key);
            // Only template variables whose values differ from the template defaults are saved,
            // each as "key=value". A key missing from bean.getVariables() makes val null and
            // throws here.
            if (!val.equals(varMap.get(key))) {
              String custVar = key + "=" + val;
              custVarsList.add(custVar);
            }
          }

          if (custVarsList.size() > 0)
            writeListVariableValue(data, "VARIABLES_FROM_TEMPLATE", custVarsList);
        }
      }

      // Written last, in both storage types.
      writeScalarVariableValue(data, "DB_TEMPLATE_STAGE", bean.getStageLocation());

    } catch (Exception e) {
      s_log.severe(" exception while saving storage data", e);
    }
  }

  /**
   * Names the interview context's configuration with savedDPName, logs a dump of its variables,
   * then saves it through the interview context. A failed repository connection is only logged.
   * Save errors are logged and rethrown to the caller.
   */
  public void saveDP() throws Exception {
    EMConnection conn = null;
    try {
      conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    } catch (Exception e) {
      s_log.severe("exception getting repos connection for save dp", e);
    }

    ProcedureManagerFactory.instance(conn).getManager();

    ProcedureConfiguration cdp = null;
    DbCreateBean bean = getDbCreateBean();
    // The saved object is the interview context's configuration, not procConfiguration.
    cdp = bean.getInterviewContext().getConfiguration();
    cdp.setName(getSavedDPName());
    s_log.fine("Start: Dumping DP variables for Create Database Dp before saving");
    CreateDBUtil.dumpCreateDbDpVars(cdp.getConfigData());
    s_log.fine("End: Dumping DP variables for Create Database Dp after saving");
    try {
      getDbCreateBean().getInterviewContext().saveProcedureConfiguration();
    } catch (PAFException e) {
      s_log.severe("PAFException during save procedure configuration ",
                   new Object[] { e.getLocalizedMessage() });
      throw e;
    }
  }

  /**
   * Reads memory management, sizing, charsets, connection mode, shared server count and CPU count
   * into the bean. Blank values generally keep the bean's current value. Any error is logged and
   * the remaining reads are skipped.
   */
  public void readIParamData() {
    setPafContext();
    try {
      DbCreateBean bean = getDbCreateBean();
      ConfigData data = getConfigData();
      String memMgmtType = readScalarVariableValue(data, "MEMORY_MANAGEMENT_TYPE");
      // AMM maps to 0 and MANUAL to 2, in any case. Anything else, including a missing value, maps
      // to 1 (ASMM), which matches how writeInitParamData writes it.
      if (memMgmtType != null && memMgmtType.equalsIgnoreCase("AMM"))
        bean.setMemoryMgmtType(0);
      else if (memMgmtType != null && memMgmtType.equalsIgnoreCase("MANUAL"))
        bean.setMemoryMgmtType(2);
      else
        bean.setMemoryMgmtType(1);

      String memMgmtTypical = readScalarVariableValue(data, "MEM_MGMT_TYPICAL");

      // Only Y or N changes percentage allocation. A missing value keeps the bean's choice.
      if (memMgmtTypical != null && memMgmtTypical.equalsIgnoreCase(YES))
        bean.setUsePercentMemAllocation(true);
      else if (memMgmtTypical != null && memMgmtTypical.equalsIgnoreCase(NO))
        bean.setUsePercentMemAllocation(false);

      String memPercent = readScalarVariableValue(data, "MEMORY_PERCENT");
      if (memPercent != null && !memPercent.trim().equals(""))
        bean.setPercentMemAllocation(memPercent);

      // With percentage allocation on, the explicit total, SGA and PGA values are not read and the
      // bean keeps its own.
      if (!bean.isUsePercentMemAllocation()) {
        String totalMem = readScalarVariableValue(data, "TOTAL_MEMORY");
        if (totalMem != null && !totalMem.trim().equals(""))
          bean.setTotalMemory(totalMem);

        String sgaMem = readScalarVariableValue(data, "SGA_MEMORY");
        if (sgaMem != null && !sgaMem.trim().equals(""))
          bean.setTotalSGAMemory(sgaMem);
        String pgaMem = readScalarVariableValue(data, "PGA_MEMORY");
        if (pgaMem != null && !pgaMem.trim().equals(""))
          bean.setPgaMemory(pgaMem);
      }

      String blockSize = readScalarVariableValue(data, "BLOCK_SIZE");
      if (blockSize != null && !blockSize.trim().equals(""))
        bean.setBlocksize(blockSize);

      String processes = readScalarVariableValue(data, "PROCESSES");
      if (processes != null && !processes.trim().equals(""))
        bean.setProcesses(processes);

      String dbCharset = readScalarVariableValue(data, "DB_CHARSET");
      if (dbCharset != null && !dbCharset.trim().equals(""))
        bean.setDbCharacterSet(dbCharset);

      // Exact, case-sensitive values are compared here.
      String nationalCharset = readScalarVariableValue(data, "NATIONAL_CHARSET");


      // Any other national charset value leaves the bean's type unchanged, while
      // writeInitParamData writes UTF8 for any type other than 1.
      if (nationalCharset != null && nationalCharset.equals("AL16UTF16"))
        bean.setNationalCharacterSetType(1);
      else if (nationalCharset != null && nationalCharset.equals("UTF8"))
        bean.setNationalCharacterSetType(0);

      // CONN_MODE_DEDICATED maps to 1 and any other non-blank value maps to 0, shared. A blank
      // value keeps the bean's mode.
      String connMode = readScalarVariableValue(data, "CONNECTION_MODE");
      if (connMode != null && !connMode.trim().equals(""))
      {
        if (connMode.equals("CONN_MODE_DEDICATED"))
          bean.setConnectionMode(1);
        else
          bean.setConnectionMode(0);
      }
      // A blank shared server count keeps the bean's value.
      String numServer = readScalarVariableValue(data, "NUM_OF_SERVERS");
      if (numServer != null && !numServer.trim().equals(""))
        bean.setSharedServers(numServer);


      // A blank CPU count becomes 0. A value that is not a number leaves the bean's count
      // unchanged.
      String cpuCount = readScalarVariableValue(data, "CPU_COUNT");
      if (cpuCount == null || cpuCount.trim().equals("")) {
        cpuCount = "0";
      }
      try {
        bean.setCpuCount(Integer.parseInt(cpuCount));
      } catch (Exception e) {
        // ignore a value that is not a number
      }
    } catch (Exception e) {
      s_log.severe("Error while reading database init params data from config data " +
                   e.toString(), new Object[] { });
    }
  }

  /**
   * Reads listener choices, database options and the post-creation script into the UI lists and
   * the bean. Listener entries in create mode get the new listener name and port. Other entries
   * are selected when their name appears in REGISTER_LISTENER_LIST. The listener part runs only
   * when the listener UI list already has entries. Errors are logged.
   */
  public void readDBContentData() {
    setPafContext();
    try {
      DbCreateBean bean = getDbCreateBean();
      ConfigData data = getConfigData();

      // These may be replaced below by the default name and the profile port.
      String newListenerName = readScalarVariableValue(data, "LISTENER_NAME");
      String newListenerPort = readScalarVariableValue(data, "LISTENER_PORT");
      String regisListenerNames =
        readScalarVariableValue(data, "REGISTER_LISTENER_LIST");

      // In embedded mode with a GI listener port, the GI listener is put first unless the first
      // entry already matches it by name or port. Without a GI port, a profile listener port fills
      // in a new listener at the end of the list.
      if (getListenerInfoList().size() > 0) {
        if (bean.isEmbeddedMode()) {
          InterviewParams interviewParams =
            bean.getInterviewContext().getInterviewParams();
          String giListenerName = (String) interviewParams.get("GI_LISTENER_NAME");
          String giListenerPort = (String) interviewParams.get("GI_LISTENER_PORT");
          String giHome = (String) interviewParams.get("GI_HOME");
          // For example, with GI port 1521 and a first entry that is an existing listener named
          // LISTENER, nothing is added. If that first entry is in create mode or matches neither
          // value, a GI listener entry is inserted at index 0.
          if (giListenerPort != null) {
            if (giListenerName == null)
              giListenerName = DEFAULT_LISTENER_NAME;
            ListenerUIInfo uiInfo = getListenerInfoList().get(0);
            if (!uiInfo.isCreateMode() &&
                (uiInfo.getName().equals(giListenerName) || uiInfo.getPort().equals(giListenerPort))) {
            } else {
              ListenerInfo info = new ListenerInfo("ListenerInfo");
              info.setName(giListenerName);
              info.setHome(giHome);
              ArrayList ports = new ArrayList();
              ports.add(giListenerPort);
              info.setPorts(ports);
              uiInfo = new ListenerUIInfo(info);
              uiInfo.setGiListener(true);
              getListenerInfoList().add(0, uiInfo);
            }

          } else if (dbListenerPort != null) {
            // Only the last entry is checked. When it is in create mode, the default name and the
            // profile port replace the values read from LISTENER_NAME and LISTENER_PORT.
            ListenerUIInfo uiInfo =
              getListenerInfoList().get(getListenerInfoList().size() - 1);
            if (uiInfo.isCreateMode()) {
              newListenerName = DEFAULT_LISTENER_NAME;
              newListenerPort = dbListenerPort;
            }
          }
        }
        // Selection is only ever set true, never cleared, so an earlier selection is kept.
        for (int i = 0; i < getListenerInfoList().size(); i++) {
          ListenerUIInfo uiInfo = getListenerInfoList().get(i);
          if (uiInfo.isCreateMode()) {
            uiInfo.setNewListenerName(newListenerName);
            uiInfo.setNewListenerPort(newListenerPort);
            continue;
          }
          if (regisListenerNames != null) {
            StringTokenizer tokenizer =
              new StringTokenizer(regisListenerNames, ",");
            while (tokenizer.hasMoreTokens()) {
              String token = tokenizer.nextToken();
              if (token.equals(uiInfo.getName())) {
                uiInfo.setSelected(true);
                break;
              }
            }
          }
        }
      }
      String dboptionsStr = readScalarVariableValue(data, "DATABASE_FEATURES");
      // A missing options value keeps the bean's options string.
      if (dboptionsStr != null) {
        bean.setDatabaseOptionsStr(dboptionsStr);
      }
      // Only the exact value Y counts as a software library script.
      boolean swLibSelection =
        YES.equals(readScalarVariableValue(data, "IS_POST_SCRIPT_FROM_SWLIB"));

      // Multi-host configurations always take post scripts from the software library, whatever was
      // saved.
      swLibSelection = swLibSelection | bean.isMultihostConfig();

      bean.setPostScriptsInSwlib(swLibSelection);
      ScriptsBean scriptsBean = getPostCreationScriptsBean();
      if (scriptsBean != null) {
        scriptsBean.setSwLibSelection(swLibSelection);
        String customScript = readScalarVariableValue(data, "CUSTOM_SCRIPTS");
        String customScriptExists =
          readScalarVariableValue(data, "CUSTOM_SCRIPTS_EXIST");

        // A saved script is restored only when CUSTOM_SCRIPTS_EXIST is Y, in any case. From the
        // software library it is an internal path that is also shown as text. Otherwise it becomes
        // the selected script.
        if (customScriptExists != null && customScriptExists.equalsIgnoreCase(YES)) {
          if (customScript != null) {
            if (swLibSelection) {
              scriptsBean.setInternalPath(customScript);
              scriptsBean.setEntityDisplayString(customScript);
            } else
              scriptsBean.setSelectedScript(customScript);
          }
        }
      }

    } catch (Exception e) {
      s_log.severe("Error while reading database options data from config data " +
                   e.toString(), new Object[] { });
    }
  }

  /**
   * Writes an empty string through writeScalarVariableValue, so the same lock handling applies and
   * a missing variable is skipped.
   */
  private void clearValueInConfigData(ConfigData data,
                                      String variable) throws Exception {
    writeScalarVariableValue(data, variable, "");
  }

  /**
   * Clears and then rewrites the listener, options and script variables, plus the charsets when
   * the shard segment is shown. Because the variables are cleared first, any value not written
   * below ends up empty instead of keeping an older entry. Errors are logged and the remaining
   * writes are skipped.
   */
  public void writeDBContentData() {
    setPafContext();
    try {
      DbCreateBean bean = getDbCreateBean();
      ConfigData data = getConfigData();
      // The first host's target name is used for the listener machine lookup, so the host list
      // must not be empty.
      String hostName = ((HostSpecificDetails) bean.getHostList().get(0)).getHostTargetName().toString();

      // Clear the previously saved values before writing the new ones
      clearValueInConfigData(data, "REGISTER_LISTENER_LIST");
      // The clears run before the first write.
      clearValueInConfigData(data, "REGISTER_LISTENER_PORT_LIST");
      clearValueInConfigData(data, "LISTENER_NAME");
      clearValueInConfigData(data, "LISTENER_PORT");
      clearValueInConfigData(data, "DB_TARGET_PORT");
      clearValueInConfigData(data, "DATABASE_FEATURES");
      clearValueInConfigData(data, "IS_POST_SCRIPT_FROM_SWLIB");
      clearValueInConfigData(data, "CUSTOM_SCRIPTS");
      clearValueInConfigData(data, "CUSTOM_SCRIPTS_EXIST");
      // When the shard segment is shown, the charset choices are written here as well, because
      // they are made on this page.
      if (shardSegmentRendered) {
        clearValueInConfigData(data, "DB_CHARSET");
        clearValueInConfigData(data, "NATIONAL_CHARSET");

        writeScalarVariableValue(data, "DB_CHARSET", bean.getDbCharacterSet());
        if (bean.getNationalCharacterSetType() == 1) {
          writeScalarVariableValue(data, "NATIONAL_CHARSET", "AL16UTF16");
        } else {
          writeScalarVariableValue(data, "NATIONAL_CHARSET", "UTF8");
        }
      }

      // Listener names and ports are joined with commas and no trailing comma. For example,
      // ["L1","L2"] gives "L1,L2". Both are written only when listeners to register exist.
      if (bean.getRegisterListeners() != null) {
        StringBuffer listeners = new StringBuffer();
        for (int i = 0; i < bean.getRegisterListeners().length; i++) {
          listeners.append(bean.getRegisterListeners()[i]);
          if (i < ((bean.getRegisterListeners()).length - 1))
            listeners.append(",");
        }
        writeScalarVariableValue(data, "REGISTER_LISTENER_LIST",
                                 listeners.toString());


        StringBuffer ports = new StringBuffer();
        for (int i = 0; i < bean.getRegisterListenerPorts().length; i++) {
          ports.append(bean.getRegisterListenerPorts()[i]);
          if (i < ((bean.getRegisterListenerPorts()).length - 1))
            ports.append(",");
        }
        writeScalarVariableValue(data, "REGISTER_LISTENER_PORT_LIST",
                                 ports.toString());
      }

      // A new listener is written only when both its name and its port are non-blank.
      if (bean.getListenerName() != null && !bean.getListenerName().trim().equals("") &&
          bean.getListenerPort() != null && !bean.getListenerPort().trim().equals("")) {
        writeScalarVariableValue(data, "LISTENER_NAME", bean.getListenerName());
        writeScalarVariableValue(data, "LISTENER_PORT", bean.getListenerPort());
        if (!bean.isRacDb() && !bean.isRacOneDb()) {
          String lsnrMachname = null;
          try {
            // Single-instance databases also store the listener machine name. A repository error
            // is logged and a null name is written.
            lsnrMachname = ConfigUtil.getListenerMachineName(hostName);
          } catch (SQLException se) {
            s_log.severe("Error while fetch the listener name from the repos " +
                         se.toString(), new Object[] { });
          }

          writeScalarVariableValue(data, "LISTENER_MACHINE_NAME",
                                   lsnrMachname);
        }
      } else if (!bean.isRacDb() && !bean.isRacOneDb()) {

        // With no new listener, this path needs at least one registered listener and one port.
        // Otherwise the array access or a null array throws, and the catch below logs it.
        String lsnrMachname =
          ConfigUtil.getListenerMachineName(hostName, bean.getRegisterListeners()[0],
                                            bean.getRegisterListenerPorts()[0]);

        writeScalarVariableValue(data, "LISTENER_MACHINE_NAME",
                                 lsnrMachname);
      }
      // The database target port is written in every case.
      writeScalarVariableValue(data, "DB_TARGET_PORT", bean.getDbTargetPort());
      String dbOptns = bean.getDatabaseOptionsStr();
      // A null options string is stored as an empty string.
      writeScalarVariableValue(data, "DATABASE_FEATURES", dbOptns == null ? "" : dbOptns);

      // Without post-creation scripts only the exists flag is written as N, and the script
      // variables stay cleared.
      if (bean.getPostCreationScripts() != null) {
        if (getPostCreationScriptsBean().isSwLibSelection())
          writeScalarVariableValue(data, "IS_POST_SCRIPT_FROM_SWLIB", YES);
        else
          writeScalarVariableValue(data, "IS_POST_SCRIPT_FROM_SWLIB", NO);

        StringBuffer postScripts = new StringBuffer("");
        for (int i = 0; i < bean.getPostCreationScripts().length; i++)
          postScripts.append(bean.getPostCreationScripts()[i]).append(",");

        String ps = postScripts.toString();
        // Each script is followed by a comma, so the last comma is cut here. For example,
        // "a.sh,b.sh," becomes "a.sh,b.sh". An empty array makes lastIndexOf return -1 and
        // substring throw.
        ps = ps.substring(0, ps.lastIndexOf(","));
        writeScalarVariableValue(data, "CUSTOM_SCRIPTS", ps);

        writeScalarVariableValue(data, "CUSTOM_SCRIPTS_EXIST", YES);
      } else
        writeScalarVariableValue(data, "CUSTOM_SCRIPTS_EXIST", NO);
    } catch (Exception e) {
      s_log.severe("Error while writing database options to config data " + e.toString(),
                   new Object[] { });
    }
  }

  /**
   * Only the recovery area on/off variable is checked.
   */
  public boolean isFRALocked() {
    return isVariableLocked("USE_FLASH_RECOVERY");
  }

  public boolean isTemplateSelectionLocked() {
    boolean templateSelectionLocked = false;
    // Template selection counts as locked when the template name is locked, or when both the URN
    // and the stage are locked.
    if (isVariableLocked("DB_TEMPLATE") ||
        (isVariableLocked("DB_TEMPLATE_URN") && isVariableLocked("DB_TEMPLATE_STAGE"))) {
      templateSelectionLocked = true;
    }
    return templateSelectionLocked;
  }

  /**
   * Sets all three template variables, so isTemplateSelectionLocked then returns the same flag.
   */
  public void setTemplateSelectionLocked(boolean locked) {
    setVariableLocked("DB_TEMPLATE", locked);
    setVariableLocked("DB_TEMPLATE_URN", locked);
    setVariableLocked("DB_TEMPLATE_STAGE", locked);
  }

  /**
   * Identity selection counts as locked only when both the SID and the global name are locked.
   */
  public boolean isDbIDSelectionLocked() {
    boolean dbIdSelectionLocked = false;
    if (isVariableLocked("COMMON_DB_SID") &&
        isVariableLocked("COMMON_GLOBAL_DB_NAME"))
      dbIdSelectionLocked = true;
    return dbIdSelectionLocked;
  }

  public boolean isPDBOptionsLocked() {
    boolean PDBOptionsLocked = false;
    if (isVariableLocked("DB_CONSOLIDATE"))
      PDBOptionsLocked = true;
    return PDBOptionsLocked;
  }

  /**
   * Sets three variables, while isPDBOptionsLocked checks only DB_CONSOLIDATE.
   */
  public void setPDBOptionsLocked(boolean locked) {
    setVariableLocked("DB_CONSOLIDATE", locked);
    setVariableLocked("IS_CREATE_DEFAULT_PDBS", locked);
    setVariableLocked("NO_OF_PDBS", locked);
  }

  public boolean isPDBPrefixLocked() {
    boolean PDBPrefixLocked = false;
    if (isVariableLocked("COMMON_PDB_NAME_PREFIX"))
      PDBPrefixLocked = true;
    return PDBPrefixLocked;
  }

  public void setPDBPrefixLocked(boolean locked) {
    setVariableLocked("COMMON_PDB_NAME_PREFIX", locked);
  }

  public void setDbSizeSelectionLocked(boolean locked) {
    setVariableLocked("BLOCK_SIZE", locked);
    setVariableLocked("PROCESSES", locked);
  }

  /**
   * Locking either variable counts as locked for the whole size selection.
   */
  public boolean isDbSizeSelectionLocked() {
    if (isVariableLocked("BLOCK_SIZE") || isVariableLocked("PROCESSES"))
      return true;
    return false;
  }

  public void setDbCharSelectionLocked(boolean locked) {
    setVariableLocked("DB_CHARSET", locked);
    setVariableLocked("NATIONAL_CHARSET", locked);
  }

  public boolean isDbCharSelectionLocked() {
    if (isVariableLocked("DB_CHARSET") || isVariableLocked("NATIONAL_CHARSET"))
      return true;
    return false;
  }

  public void setDbAreaSelectionLocked(boolean locked) {
    setVariableLocked("DB_FILE_LOC", locked);
    setVariableLocked("FILE_LOC_SAME_AS_TEMPLATE", locked);
    setVariableLocked("USE_OMF", locked);
  }

  /**
   * Any one of the three data area variables being locked locks the group.
   */
  public boolean isDbAreaSelectionLocked() {
    if (isVariableLocked("FILE_LOC_SAME_AS_TEMPLATE") ||
        isVariableLocked("USE_OMF") || isVariableLocked("DB_FILE_LOC"))
      return true;
    return false;
  }

  public void setFRASelectionLocked(boolean locked) {
    setVariableLocked("FLASH_REC_AREA", locked);
    setVariableLocked("USE_FLASH_RECOVERY", locked);
    setVariableLocked("FLASH_REC_AREA_SIZE", locked);
    setVariableLocked("ARCHIVE_LOG_MODE", locked);
  }

  /**
   * Any one of the four recovery and archive variables being locked locks the group.
   */
  public boolean isFRASelectionLocked() {
    if (isVariableLocked("USE_FLASH_RECOVERY") ||
        isVariableLocked("FLASH_REC_AREA") ||
        isVariableLocked("FLASH_REC_AREA_SIZE") ||
        isVariableLocked("ARCHIVE_LOG_MODE"))
      return true;
    return false;
  }

  public void setOptionsLocked(boolean locked) {
    setVariableLocked("DATABASE_FEATURES", locked);
  }

  public boolean isOptionsLocked() {
    return isVariableLocked("DATABASE_FEATURES");
  }

  public void setStorageSelectionLocked(boolean locked) {
    setVariableLocked("DB_STORAGE_TYPE", locked);
  }

  /**
   * Only the storage type variable is checked.
   */
  public boolean isStorageSelectionLocked() {
    if (isVariableLocked("DB_STORAGE_TYPE"))
      return true;
    return false;
  }

  // Listeners
  public boolean isListenersLocked() {
    if (isVariableLocked("REGISTER_LISTENER_LIST"))
      return true;
    return false;
  }

  public void setListenersLocked(boolean locked) {
    setVariableLocked("REGISTER_LISTENER_LIST", locked);
  }

  // Post-Create Script
  public boolean isPostCreateScriptLocked() {
    // Both script variables must be locked for the post-create script to count as locked.
    if (isVariableLocked("CUSTOM_SCRIPTS") && isVariableLocked("CUSTOM_SCRIPTS_EXIST"))
      return true;
    return false;
  }

  public void setPostCreateScriptLocked(boolean locked) {
    setVariableLocked("CUSTOM_SCRIPTS", locked);
    setVariableLocked("CUSTOM_SCRIPTS_EXIST", locked);
  }

  public void setDbConnSelectionLocked(boolean locked) {
    setVariableLocked("CONNECTION_MODE", locked);
    setVariableLocked("NUM_OF_SERVERS", locked);
  }

  /**
   * Either variable being locked locks the connection selection.
   */
  public boolean isDbConnSelectionLocked() {
    boolean dbConnSelectionLocked = false;
    if (isVariableLocked("CONNECTION_MODE") || isVariableLocked("NUM_OF_SERVERS"))
      dbConnSelectionLocked = true;
    return dbConnSelectionLocked;
  }
  //Memory Methods

  public void setDbMemSelectionLocked(boolean locked) {
    setVariableLocked("MEMORY_MANAGEMENT_TYPE", locked);
  }

  /**
   * Only the memory management type is checked; the size variables are not.
   */
  public boolean isDbMemSelectionLocked() {
    if (isVariableLocked("MEMORY_MANAGEMENT_TYPE"))
      return true;
    return false;
  }
  //Identification and placement Methods

  public void setDbIdSelectionLocked(boolean locked) {
    setVariableLocked("COMMON_DB_SID", locked);
    setVariableLocked("COMMON_GLOBAL_DB_NAME", locked);
  }

  public boolean isDbCredsSelectionLocked() {
    boolean dbCredsSelectionLocked = false;
    // With one shared password only the SYS variable matters. Otherwise all three password
    // variables must be locked.
    if (getDbCreateBean().isSameDbPassword()) {
      if (isVariableLocked("COMMON_DB_SYS_PASSWORD")) {
        dbCredsSelectionLocked = true;
      }
    } else {
      if (isVariableLocked("COMMON_DB_SYS_PASSWORD") &&
          isVariableLocked("COMMON_DB_SYSTEM_PASSWORD") &&
          isVariableLocked("COMMON_DB_DBSNMP_PASSWORD")) {
        dbCredsSelectionLocked = true;
      }
    }
    return dbCredsSelectionLocked;
  }

  /**
   * Locks all three password variables, whichever password mode is in use.
   */
  public void setDbCredsSelectionLocked(boolean locked) {
    setVariableLocked("COMMON_DB_SYS_PASSWORD", locked);
    setVariableLocked("COMMON_DB_SYSTEM_PASSWORD", locked);
    setVariableLocked("COMMON_DB_DBSNMP_PASSWORD", locked);
  }

  public boolean isVariableLocked(String name) {
    boolean locked = false;
    // A variable that has never been seen counts as unlocked.
    if (uiLockMap.containsKey(name)) {
      locked = uiLockMap.get(name);
    }
    return locked;
  }

  /**
   * Changes only the UI map. The ConfigData lock is applied when the variable is next written
   * through writeScalarVariableValue or writeListVariableValue.
   */
  public void setVariableLocked(String name, boolean locked) {
    uiLockMap.put(name, locked);
  }

  public void setDesignerRole(boolean designerRole) {
    this.designerRole = designerRole;
  }

  public boolean isDesignerRole() {
    return designerRole;
  }

  /**
   * Replaces the whole map, so earlier lock records are dropped.
   */
  public void setUiLockMap(HashMap<String, Boolean> uiLockMap) {
    this.uiLockMap = uiLockMap;
  }

  public HashMap<String, Boolean> getUiLockMap() {
    return uiLockMap;
  }

  /**
   * Always sets JOB_NEED_PREREQ to Y. JOB_NEED_CONFIG_OPS is N in prerequisite-only mode and Y
   * otherwise. These values are set directly and do not pass through the lock handling in
   * writeScalarVariableValue, and both variables must exist. The variables are then dumped to the
   * log.
   */
  public void preProcessDP(boolean isPrereqOnlyMode) throws Exception {
    // Set NEED_PREREQ to Y for all runs.
    ((ScalarValue) getConfigData().getVar("JOB_NEED_PREREQ").getValue()).setActualValue(YES);
    if (isPrereqOnlyMode) {
      ((ScalarValue) getConfigData().getVar("JOB_NEED_CONFIG_OPS").getValue()).setActualValue(NO);
    } else {
      ((ScalarValue) getConfigData().getVar("JOB_NEED_CONFIG_OPS").getValue()).setActualValue(YES);
    }
    s_log.fine("Start: Dumping DP variables for Create Database Dp before processing");
    CreateDBUtil.dumpCreateDbDpVars(getConfigData());
    s_log.fine("End: Dumping DP variables for Create Database Dp after processing");
  }

  /**
   * Gets a procedure manager, runs preProcessDP and submits. It returns the execution GUID from
   * whichever path submits. Errors from any step reach the caller.
   */
  public String processDP(boolean isPrereqOnlyMode) throws Exception {
    DbCreateBean bean = getDbCreateBean();
    Connection repConn =
      (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    // Getting the manager also sets up the procedure context that the submit calls use.
    ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
    preProcessDP(isPrereqOnlyMode);
    String executionGuid = null;
    // The shard segment submits through its own bean. Otherwise a named deployment procedure is
    // used when one is set, and the default Create DB procedure when the name is blank.
    if (shardSegmentRendered) {
      executionGuid =
          shardSegmentBean.processDP(repConn, bean.getDeplProcName(), this.getConfigData());
    } else if (bean.getDeplProcName() == null || bean.getDeplProcName().trim().equals("")) {
      //submit the Create DB procedure with procedure configuration object
      executionGuid = procMgr.submitProcedure(procConfiguration);

    } else {
      //submit the deplProcedure
      executionGuid = procMgr.submitProcedure(procConfiguration, bean.getDeplProcName());
    }
    // Null only if a submit call returns null.
    return executionGuid;
  }

  /**
   * Creates a host target from the detail, with type host, the dbhost_creds credential, the Oracle
   * home and the Oracle base. For RAC it also stores RAC_HOSTLIST listing every cluster node. The
   * target is appended to the list only after its properties are set.
   */
  private void addTargetSpecificData(TargetList hostTargets,
                                     HostSpecificDetails detail,
                                     int multiHostIndex) throws Exception {
    setPafContext();
    DbCreateBean bean = getDbCreateBean();
    Target hostTarget = null;
    // The new target comes from the list, so it already carries that list's properties.
    hostTarget = hostTargets.createTarget();
    hostTarget.setName(detail.getHostTargetName());
    hostTarget.setType("host");

    hostTarget.addCredential("dbhost_creds",
                                             detail.getHostCredsBean());

    // ORACLE_HOME_LOC and ORACLE_BASE_LOC must exist as scalar properties on the new target.
    ScalarValue oraHome =
      (ScalarValue) hostTarget.getProperty("ORACLE_HOME_LOC");
    oraHome.setActualValue(detail.getOracleHome());
    ScalarValue oraBase =
      (ScalarValue) hostTarget.getProperty("ORACLE_BASE_LOC");
    oraBase.setActualValue(detail.getOracleBase());

    // Every cluster node is listed, whether or not it is selected or a leaf node.
    if (bean.isRacDb()) {
      StringBuffer hostBuffer = new StringBuffer("");
      for (int i = 0; i < bean.getClusterNodes().size(); i++) {
        HostSpecificDetails node =
          (HostSpecificDetails) bean.getClusterNodes().get(i);
        // Every cluster node is appended with a trailing comma. For example, hosts h1 and h2 give
        // "h1,h2,".
        hostBuffer.append(node.getHostTargetName() + ",");
      }

      ((ScalarValue) hostTarget.getProperty("RAC_HOSTLIST")).setActualValue(hostBuffer.toString());
    }
    hostTargets.add(hostTarget);
  }

  /**
   * Writes per-target identity for a host target: Windows credentials and the secure home flag,
   * admin passwords, SID, global name, database name and PDB prefix, and then either RAC placement
   * or the database target name and type. The index selects the per-host values. Errors reach the
   * caller's catch.
   */
  private void addTargetSpecificDbIDData(Target hostTarget,
                                         int multiHostIndex) throws Exception {
    setPafContext();
    DbCreateBean bean = getDbCreateBean();
    // Windows security credentials are added only when a Windows user name was set. For a
    // single-instance database the loop adds every host's credential to the same target, so the
    // last one applies.
    if (windowsSecurityUserName != null) {

      // Embedded mode uses the pseudo credential usage name.
      String credUsage = bean.isEmbeddedMode() ? "pseudo_windows_security_creds" : "windows_security_creds";
      if (bean.isRacDb()) {
        HostSpecificDetails hs = bean.getReferenceHost();
        hostTarget.addCredential(credUsage, hs.getWindowsSecurityCredsBean());
        setSecureHomePropertyValue(hostTarget, hs);
      } else {
        for (int i = 0; i < bean.getHostList().size(); i++) {
          HostSpecificDetails hs = (HostSpecificDetails) bean.getHostList().get(i);

          hostTarget.addCredential(credUsage,
                                                   hs.getWindowsSecurityCredsBean());
          setSecureHomePropertyValue(hostTarget, hs);
        }
      }
    }

    // Each of the three admin users writes its own property. Other users in the list are skipped.
    for (int j = 0; j < bean.getDatabaseUsersList().size(); j++) {
      DatabaseUserDetails userDetails =
        (DatabaseUserDetails) bean.getDatabaseUsersList().get(j);
      if (userDetails.getUsername().equalsIgnoreCase("SYS")) {
        ScalarValue sysPasswd = (ScalarValue) hostTarget.getProperty("DB_SYS_PASSWORD");
        sysPasswd.setActualValue(userDetails.getPassword());
      } else if (userDetails.getUsername().equalsIgnoreCase("SYSTEM")) {
        ScalarValue systemPasswd =
          (ScalarValue) hostTarget.getProperty("DB_SYSTEM_PASSWORD");
        systemPasswd.setActualValue(userDetails.getPassword());
      } else if (userDetails.getUsername().equalsIgnoreCase("DBSNMP"))
        ((ScalarValue) hostTarget.getProperty("DB_DBSNMP_PASSWORD")).setActualValue(userDetails.getPassword());
    }

    //Multihost

    if (bean.isMultihostConfig()) {
      // The bean's per-host getters take 1-based positions, so index i is passed as i+1; for
      // example, target 0 uses getMultihostSid(1). Custom mode instead reads multiHostDetailList
      // at 0-based position i.
      if (!isCustomSidAndGdb()) {
        ((ScalarValue) hostTarget.getProperty("DB_SID")).setActualValue(bean.getMultihostSid(multiHostIndex +
                                                                                               1));
        ((ScalarValue) hostTarget.getProperty("GLOBAL_DB_NAME")).setActualValue(bean.getMultihostGdb(multiHostIndex +
                                                                                                       1));
        ((ScalarValue) hostTarget.getProperty("DB_NAME")).setActualValue(bean.getMultiHostDbName(multiHostIndex +
                                                                                                   1));
      } else {
        ((ScalarValue) hostTarget.getProperty("DB_SID")).setActualValue(((HostDetail) getMultiHostDetailList().get(multiHostIndex)).getSid());

        ((ScalarValue) hostTarget.getProperty("GLOBAL_DB_NAME")).setActualValue(((HostDetail) getMultiHostDetailList().get(multiHostIndex)).getGdbname());
        ((ScalarValue) hostTarget.getProperty("DB_NAME")).setActualValue(((HostDetail) getMultiHostDetailList().get(multiHostIndex)).getDbName());
      }
      // The PDB prefix is set only when the target has it as a scalar property.
      if (bean.isCDB()) {

        ValueObject vo = hostTarget.getProperty("PDB_NAME_PREFIX");
        if (vo instanceof ScalarValue) {
          ((ScalarValue) hostTarget.getProperty("PDB_NAME_PREFIX")).setActualValue(bean.getMultiHostPdbName(multiHostIndex +
                                                                                                              1));
        }


      }
    } else {
      ((ScalarValue) hostTarget.getProperty("DB_SID")).setActualValue(bean.getSid());
      ((ScalarValue) hostTarget.getProperty("GLOBAL_DB_NAME")).setActualValue(bean.getGlobalDbName());
      ((ScalarValue) hostTarget.getProperty("DB_NAME")).setActualValue(bean.getDbName());
      if (bean.isCDB()) {
        ValueObject vo = hostTarget.getProperty("PDB_NAME_PREFIX");
        if (vo instanceof ScalarValue) {
          ((ScalarValue) hostTarget.getProperty("PDB_NAME_PREFIX")).setActualValue(bean.getPdbName());
        }
      }
    }

    // Admin-managed placement lists the selected non-leaf nodes by node name, each followed by a
    // comma. For example, selected hub nodes n1 and n2 give "n1,n2,".
    if (bean.isRacDb()) {
      if (bean.getRacConfigType() == 0) {
        StringBuffer nodeBuffer = new StringBuffer("");
        for (int i = 0; i < bean.getClusterNodes().size(); i++) {
          HostSpecificDetails node =
            (HostSpecificDetails) bean.getClusterNodes().get(i);
          if (node.isSelectedNode()) {
            // Leaf nodes are left out of the node list
            if (!node.getCategory().equalsIgnoreCase("LEAF"))
              nodeBuffer.append(node.getNodeName() + ",");
          }
        }
        ((ScalarValue) hostTarget.getProperty("RAC_NODELIST")).setActualValue(nodeBuffer.toString());
      } else if (bean.getRacConfigType() == 1) {
        // A new pool writes the new pool values. Otherwise those values are blanked and the
        // selected existing pools are listed instead.
        if (bean.isCreateNewServerpool()) {
          ((ScalarValue) hostTarget.getProperty("NEW_SERVERPOOL_NAME")).setActualValue(bean.getNewServerpoolName());
          ((ScalarValue) hostTarget.getProperty("NEW_SERVERPOOL_CARDINALITY")).setActualValue(bean.getNewServerpoolCardinality());
          ((ScalarValue) hostTarget.getProperty("NEW_PQPOOL_NAME")).setActualValue(bean.getNewPQpoolName());
          ((ScalarValue) hostTarget.getProperty("NEW_PQPOOL_CARDINALITY")).setActualValue(bean.getNewPQpoolCardinality());
        } else {

          ((ScalarValue) hostTarget.getProperty("NEW_SERVERPOOL_NAME")).setActualValue("");
          ((ScalarValue) hostTarget.getProperty("NEW_SERVERPOOL_CARDINALITY")).setActualValue("");
          ((ScalarValue) hostTarget.getProperty("NEW_PQPOOL_NAME")).setActualValue("");
          ((ScalarValue) hostTarget.getProperty("NEW_PQPOOL_CARDINALITY")).setActualValue("");
          StringBuffer buffer = new StringBuffer("");
          StringBuffer cardinalityBuffer = new StringBuffer();
          for (int i = 0; i < bean.getServerPoolList().size(); i++) {
            ServerPoolDetails pool =
              (ServerPoolDetails) bean.getServerPoolList().get(i);
            if (pool.isSelected()) {
              // Names and cardinalities are appended in the same order, so the two lists line up
              // position by position.
              buffer.append(pool.getName() + ",");
              cardinalityBuffer.append(pool.getCardinality() + ",");
            }
          }
          ((ScalarValue) hostTarget.getProperty("RAC_SERVER_POOLS")).setActualValue(buffer.toString());
          // Cardinalities are written only when the target has that scalar property. Otherwise the
          // gap is logged at fine level.
          ValueObject vo = hostTarget.getProperty("RAC_SERVER_POOL_CARDINALITIES");
          if (vo instanceof ScalarValue) {
            ((ScalarValue) hostTarget.getProperty("RAC_SERVER_POOL_CARDINALITIES")).setActualValue(cardinalityBuffer.toString());
          } else {
            s_log.fine("Error while reading value of property RAC_SERVER_POOL_CARDINALITIES from  Config Data.");
          }
        }
        ((ScalarValue) hostTarget.getProperty("DB_SID")).setActualValue("");
      }
    } else if (bean.isMultihostConfig()) {
      // Multi-host single instance names the database target after that host's own global name:
      // from multiHostDetailList in custom mode, or from the bean's 1-based getter otherwise.
      String dbTargetName =
        isCustomSidAndGdb() ? ((HostDetail) getMultiHostDetailList().get(multiHostIndex)).getGdbname() :
        bean.getMultihostGdb(multiHostIndex + 1);
      ((ScalarValue) hostTarget.getProperty("DB_TARGET_NAME")).setActualValue(dbTargetName);
      ((ScalarValue) hostTarget.getProperty("DB_TARGET_TYPE")).setActualValue("oracle_database");
    } else {
      ((ScalarValue) hostTarget.getProperty("DB_TARGET_NAME")).setActualValue(bean.getGlobalDbName());
      ((ScalarValue) hostTarget.getProperty("DB_TARGET_TYPE")).setActualValue("oracle_database");
    }
  }

  /**
   * Writes Y or N for the host's secure home onto the target, using the P_ property name in
   * embedded mode.
   */
  private void setSecureHomePropertyValue(Target hostTarget,
                                          HostSpecificDetails hs) throws Exception {
    DbCreateBean bean = getDbCreateBean();
    String secureHomeString = bean.isEmbeddedMode() ? "P_IS_SECURE_HOME" : "IS_SECURE_HOME";
    ValueObject vo = hostTarget.getProperty(secureHomeString);
    // The secure home flag is skipped when the target has no scalar property of that name.
    if (!(vo instanceof ScalarValue)) {
      return;
    }

    ScalarValue secureHomeProperty = (ScalarValue) vo;
    if (secureHomeProperty != null) {
      if (hs.isSecureHome()) {
        secureHomeProperty.setActualValue(YES);
      } else {
        secureHomeProperty.setActualValue(NO);
      }
    }
  }


  /**
   * Does the same per-target work as addTargetSpecificDbIDData for a pseudo target, using P_
   * property names. It adds no Windows credentials or secure home flag. For policy-managed RAC,
   * P_DB_SID is blanked in both the new pool and the existing pool branch.
   */
  private void addPseudoTargetSpecificDbIdData(Target pTarget,
                                               int multiHostIndex) throws Exception {
    setPafContext();
    DbCreateBean bean = getDbCreateBean();
    for (int j = 0; j < bean.getDatabaseUsersList().size(); j++) {
      DatabaseUserDetails userDetails =
        (DatabaseUserDetails) bean.getDatabaseUsersList().get(j);
      if (userDetails.getUsername().equalsIgnoreCase("SYS")) {
        ScalarValue sysPasswd = (ScalarValue) pTarget.getProperty("P_DB_SYS_PASSWORD");
        sysPasswd.setActualValue(userDetails.getPassword());
      } else if (userDetails.getUsername().equalsIgnoreCase("SYSTEM")) {
        ScalarValue systemPasswd =
          (ScalarValue) pTarget.getProperty("P_DB_SYSTEM_PASSWORD");
        systemPasswd.setActualValue(userDetails.getPassword());
      } else if (userDetails.getUsername().equalsIgnoreCase("DBSNMP"))
        ((ScalarValue) pTarget.getProperty("P_DB_DBSNMP_PASSWORD")).setActualValue(userDetails.getPassword());
    }

    // The multi-host indexing is the same as for regular host targets: 1-based bean getters and
    // 0-based custom list.
    if (bean.isMultihostConfig()) {
      if (!isCustomSidAndGdb()) {
        ((ScalarValue) pTarget.getProperty("P_DB_SID")).setActualValue(bean.getMultihostSid(multiHostIndex +
                                                                                              1));
        ((ScalarValue) pTarget.getProperty("P_GLOBAL_DB_NAME")).setActualValue(bean.getMultihostGdb(multiHostIndex +
                                                                                                      1));
        ((ScalarValue) pTarget.getProperty("P_DB_NAME")).setActualValue(bean.getMultiHostDbName(multiHostIndex +
                                                                                                  1));

      } else {
        ((ScalarValue) pTarget.getProperty("P_DB_SID")).setActualValue(((HostDetail) getMultiHostDetailList().get(multiHostIndex)).getSid());

        ((ScalarValue) pTarget.getProperty("P_GLOBAL_DB_NAME")).setActualValue(((HostDetail) getMultiHostDetailList().get(multiHostIndex)).getGdbname());
        ((ScalarValue) pTarget.getProperty("P_DB_NAME")).setActualValue(((HostDetail) getMultiHostDetailList().get(multiHostIndex)).getDbName());
      }
      if (bean.isCDB()) {
        ValueObject vo = pTarget.getProperty("P_PDB_NAME_PREFIX");
        if (vo instanceof ScalarValue) {
          ((ScalarValue) pTarget.getProperty("P_PDB_NAME_PREFIX")).setActualValue(bean.getMultiHostPdbName(multiHostIndex +
                                                                                                              1));
        }
      }
    } else {
      ((ScalarValue) pTarget.getProperty("P_DB_SID")).setActualValue(bean.getSid());
      ((ScalarValue) pTarget.getProperty("P_GLOBAL_DB_NAME")).setActualValue(bean.getGlobalDbName());

      ((ScalarValue) pTarget.getProperty("P_DB_NAME")).setActualValue(bean.getDbName());

      if (bean.isCDB()) {
        ValueObject vo = pTarget.getProperty("P_PDB_NAME_PREFIX");
        if (vo instanceof ScalarValue) {
          ((ScalarValue) pTarget.getProperty("P_PDB_NAME_PREFIX")).setActualValue(bean.getPdbName());
        }
      }
    }

    if (bean.isRacDb()) {
      if (bean.getRacConfigType() == 0) {
        StringBuffer nodeBuffer = new StringBuffer("");
        for (int i = 0; i < bean.getClusterNodes().size(); i++) {
          HostSpecificDetails node =
            (HostSpecificDetails) bean.getClusterNodes().get(i);
          if (node.isSelectedNode()) {
            // Leaf nodes are left out of the node list
            if (!node.getCategory().equalsIgnoreCase("LEAF"))
              nodeBuffer.append(node.getNodeName() + ",");
          }
        }
        ((ScalarValue) pTarget.getProperty("P_RAC_NODELIST")).setActualValue(nodeBuffer.toString());
      } else if (bean.getRacConfigType() == 1) {
        // The new pool branch also clears P_DB_SID.
        if (bean.isCreateNewServerpool()) {
          ((ScalarValue) pTarget.getProperty("P_NEW_SERVERPOOL_NAME")).setActualValue(bean.getNewServerpoolName());
          ((ScalarValue) pTarget.getProperty("P_NEW_SERVERPOOL_CARDINALITY")).setActualValue(bean.getNewServerpoolCardinality());
          ((ScalarValue) pTarget.getProperty("P_NEW_PQPOOL_NAME")).setActualValue(bean.getNewPQpoolName());
          ((ScalarValue) pTarget.getProperty("P_NEW_PQPOOL_CARDINALITY")).setActualValue(bean.getNewPQpoolCardinality());
          ((ScalarValue) pTarget.getProperty("P_DB_SID")).setActualValue("");
        } else {
          ((ScalarValue) pTarget.getProperty("P_NEW_SERVERPOOL_NAME")).setActualValue("");
          ((ScalarValue) pTarget.getProperty("P_NEW_SERVERPOOL_CARDINALITY")).setActualValue("");
          ((ScalarValue) pTarget.getProperty("P_NEW_PQPOOL_NAME")).setActualValue("");
          ((ScalarValue) pTarget.getProperty("P_NEW_PQPOOL_CARDINALITY")).setActualValue("");
          StringBuffer buffer = new StringBuffer("");
          StringBuffer cardinalityBuffer = new StringBuffer();
          for (int i = 0; i < bean.getServerPoolList().size(); i++) {
            ServerPoolDetails pool =
              (ServerPoolDetails) bean.getServerPoolList().get(i);
            if (pool.isSelected()) {
              buffer.append(pool.getName() + ",");
              cardinalityBuffer.append(pool.getCardinality() + ",");
            }
          }

          ((ScalarValue) pTarget.getProperty("P_RAC_SERVER_POOLS")).setActualValue(buffer.toString());
          ValueObject vo = pTarget.getProperty("P_RAC_SERVER_POOL_CARDINALITIES");
          if (vo instanceof ScalarValue) {
            ((ScalarValue) pTarget.getProperty("P_RAC_SERVER_POOL_CARDINALITIES")).setActualValue(cardinalityBuffer.toString());
          } else {
            s_log.fine("Error while reading value of property P_RAC_SERVER_POOL_CARDINALITIES from Config Data.");
          }
          ((ScalarValue) pTarget.getProperty("P_DB_SID")).setActualValue("");
        }
      }
    } else if (bean.isMultihostConfig()) {
      String dbTargetName =
        isCustomSidAndGdb() ? ((HostDetail) getMultiHostDetailList().get(multiHostIndex)).getGdbname() :
        bean.getMultihostGdb(multiHostIndex + 1);
      ((ScalarValue) pTarget.getProperty("P_DB_TARGET_NAME")).setActualValue(dbTargetName);
      ((ScalarValue) pTarget.getProperty("P_DB_TARGET_TYPE")).setActualValue("oracle_database");
    } else {
      ((ScalarValue) pTarget.getProperty("P_DB_TARGET_NAME")).setActualValue(bean.getGlobalDbName());
      ((ScalarValue) pTarget.getProperty("P_DB_TARGET_TYPE")).setActualValue("oracle_database");
    }
  }

  /**
   * Replaces the list object itself; readStorageData reads whatever list is set here.
   */
  public void setAsmDiskGroups(ArrayList<DiskGroupAttributes> asmDiskGroups) {
    this.asmDiskGroups = asmDiskGroups;
  }

  public ArrayList<DiskGroupAttributes> getAsmDiskGroups() {
    return asmDiskGroups;
  }

  /**
   * False when there is no interview context; otherwise the context decides whether the custom
   * variables page is shown.
   */
  public boolean isRenderCustomPropPage() {
    boolean retval = false;
    if (getDbCreateBean().getInterviewContext() != null) {
      retval = getDbCreateBean().getInterviewContext().isVariablesInterviewVisible();
    }
    return retval;
  }


  /**
   * Builds a default configuration name from a prefix, the EM user and the current time. A null
   * prefix becomes empty, so the name then starts with an underscore.
   */
  public static String getDefaultConfigurationName(String prefix) {
    if (null == prefix) {
      prefix = "";
    }

    // 12-hour clock with an AM or PM marker. The constructor may later cut the full name to 64
    // bytes.
    String pattern = "MMM-dd-yy hh-mmaaa";

    // Locale.US keeps month names and markers in English whatever the client locale.
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);

    // This gives names like "<prefix>_<user>_Jan-05-24 03-07PM", using US month names and no
    // colons.
    return prefix + "_" + EMExecutionContext.getExecutionContext().getEMUser() + "_" +
      format.format(new Date()).toString();
  }

  /**
   * Backs a UI flag for the DATABASE_VERSION variable; the setter below records it in uiLockMap.
   */
  public boolean isDbVersionLocked() {
    return isVariableLocked("DATABASE_VERSION");
  }

  public void setDbVersionLocked(boolean locked) {
    setVariableLocked("DATABASE_VERSION", locked);
  }

  public boolean isCpuCountLocked() {
    return isVariableLocked("CPU_COUNT");
  }

  public void setCpuCountLocked(boolean locked) {
    setVariableLocked("CPU_COUNT", locked);
  }

  public boolean isDbTypeLocked() {
    return isVariableLocked("DATABASE_TYPE");
  }

  public void setDbTypeLocked(boolean locked) {
    setVariableLocked("DATABASE_TYPE", locked);
  }

  /**
   * The page read and write methods call this first, so the procedure context exists before
   * ConfigData is touched.
   */
  private void setPafContext() {
    try {
      // Getting a manager is done only for its side effect of setting up the procedure context.
      // Failures are just logged.
      ProcedureManagerFactory.instance((EMConnection) EMExecutionContext.getExecutionContext().getConnection()).getManager();
    } catch (Exception e) {
      s_log.severe("Error setting paf context: ", e);
    }
  }
  // writes a List to ConfigData


  private void writeListVariableValue(ConfigData data, String varName,
                                      List value) throws Exception {
    // Builds a new ListValue from the given strings through the configuration manager and replaces
    // the variable's value, so the old list is discarded as a whole. Each element must be a
    // String. A missing variable is only logged. Locking works as in writeScalarVariableValue, and
    // errors are logged and rethrown.
    try {
      if (data.getVar(varName) != null) {
        data.unlockVariable(varName);
        Connection repConn =
          (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        ProcedureConfigurationManager pcm =
          ProcedureManagerFactory.instance(repConn).getConfigurationManager();

        // The list is built fresh instead of being edited in place.
        ListValue tempValue = pcm.createListValue();
        ScalarValue scalarValue = null;
        Iterator iter = value.iterator();
        while (iter.hasNext()) {
          String curr = (String) iter.next();
          // Null and empty entries are dropped, so the stored list can be shorter than the input.
          if (!(curr == null || curr.equals(""))) {
            scalarValue = pcm.createScalarValue();
            scalarValue.setActualValue(curr);
            tempValue.add(scalarValue);
          }
        }


        // The variable is re-locked only when uiLockMap marks it locked.
        data.getVar(varName).setValue(tempValue);
        if (isVariableLocked(varName)) {
          data.lockVariable(varName);
        }
      } else {
        s_log.fine("Variable " + varName + " does not exist");
      }
    } catch (Exception e) {
      s_log.severe("Error while writing value of variable " + varName + " to config data " +
                   e.toString(), new Object[] { });
      throw e;
    }
  }

  // reads a ListValue from ConfigData
  private List<ScalarValue> readListVariableValue(ConfigData data,
                                                  String varName) throws Exception {
    // Records the lock state in uiLockMap on first read, as readScalarVariableValue does. It
    // returns the list's values, or null when the variable or its value is missing. The value must
    // be a ListValue.
    try {
      if (data.getVar(varName) != null) {
        //Determine if the variable is locked
        if (getUiLockMap().get(varName) == null) {
          if (data.isVariableLocked(varName)) {
            setVariableLocked(varName, true);
          } else {
            setVariableLocked(varName, false);
          }
        }
        if ((data.getVar(varName).getValue()) != null) {
          return (((ListValue) (data.getVar(varName).getValue())).getValues());
        }
        return null;
      } else {
        s_log.fine("Variable " + varName + " does not exist");
        return null;
      }
    } catch (Exception e) {
      s_log.severe("Error while reading value of variable " + varName + " from config data " +
                   e.toString(), new Object[] { });
      throw e;
    }
  }

  /**
   * Set by readDBIdData for multi-host single instance. The custom-mode writers index it by target
   * position.
   */
  public void setMultiHostDetailList(List<HostDetail> multiHostDetailList) {
    this.multiHostDetailList = multiHostDetailList;
  }

  public List<HostDetail> getMultiHostDetailList() {
    return multiHostDetailList;
  }

  /**
   * A non-null value makes addTargetSpecificDbIDData attach Windows security credentials.
   */
  public void setWindowsSecurityUserName(String windowsSecurityUserName) {
    this.windowsSecurityUserName = windowsSecurityUserName;
  }

  public String getWindowsSecurityUserName() {
    return windowsSecurityUserName;
  }

  /**
   * Holds the cancel target taken from the interview parameters.
   */
  public void setReturnUrl(String returnUrl) {
    this.returnUrl = returnUrl;
  }

  public String getReturnUrl() {
    return returnUrl;
  }

  /**
   * Replaces the configuration that getConfigData and processDP use; the interview context's
   * configuration is not changed.
   */
  public void setProcConfiguration(ProcedureConfiguration procConfiguration) {
    this.procConfiguration = procConfiguration;
  }

  public ProcedureConfiguration getProcConfiguration() {
    return procConfiguration;
  }
}
