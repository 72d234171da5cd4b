/*
 * Backs the wizard step where the user picks the new Oracle home for a database upgrade.
 * initializeData loads the source database's version, home, names and SID from target properties,
 * chooses the instance and host to run against, and prepares the host credential segment.
 * performLocalValidations then reads both homes' versions on the host, runs the version support
 * check and fills in names from init parameters. getValidationRequestSteps builds the remote check
 * list from the data-bean state those two methods leave behind. previousValidationInvalidated and
 * onReturnValidationResponse reset or refresh that state around the validation subflow.
 */
package oracle.sysman.db.config.ui.emdbu;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.db.config.model.common.OracleHomeFetcher;
import oracle.sysman.db.config.model.emdbu.EmdbuInitParamsModel;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.info.OracleHomeInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.dbupgrade.DBPreUpgradeInfoHandler;
import oracle.sysman.emo.util.dbupgrade.validation.VersionSupportCheck;
import oracle.sysman.emo.util.rconfig.Credentials;

public class EmdbuNewHomePageModel extends EmdbuBasePageModel
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(EmdbuNewHomePageModel.class);
  /**
   * Comparison operator cached by getOperand on its first call and never recomputed after that.
   */
  private String m_operand = null;

  public EmdbuNewHomePageModel()
  {
  }

  public void initializeData() throws Exception
  {
    s_log.debug("Entering method: initializeData");
    
    // Create the DB creds.
    EMCredentialReference credRef = getEmdbuDataBean().getDbCredRef();
    // Built before the try block so the source database gets credentials even when the property
    // lookup below fails; only the user name, password and role come from the stored credential
    // reference.
    Credentials dbcreds = new Credentials(ConfigUtil.getDBUsername(credRef), 
                                          ConfigUtil.getDBPassword(credRef),
                                          ConfigUtil.getDBRole(credRef), null, null, null);
    getEmdbuDataBean().getSourceDbInfo().setCreds(dbcreds);
      
    // Any failure in this block is logged and swallowed, so version, home, names, SID, host and HA
    // flag may stay unset; performLocalValidations reads the source version from the host when it
    // is still null.
    try
    {     
      // Get the oracle version for this target.
      TargetProperty[] props = null;
      EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ManageableEntity target = new ManageableEntity(getEmdbuDataBean().getType(),
                                                     getEmdbuDataBean().getTarget());
      EntityManager manager = EntityManager.instance();
      props = manager.getProperties(conn, target);
      // Property names match case-insensitively, and a later duplicate overwrites an earlier one.
      for(int j=0; j<props.length; j++)
      {
        if( props[j].getName().equalsIgnoreCase("DBVersion") )
        {
          getEmdbuDataBean().getSourceDbInfo().setVersion(props[j].getValue());
        }
        else if( props[j].getName().equalsIgnoreCase("OracleHome") )
        {
          getEmdbuDataBean().getSourceDbInfo().setDbHome(props[j].getValue());
        }
        else if( props[j].getName().equalsIgnoreCase("DBName") )
        { 
          // DBName seeds both the unique name and the global name; performLocalValidations
          // replaces the unique name with the db_unique_name init parameter when that parameter is
          // present.
          getEmdbuDataBean().getSourceDbInfo().setDbUniqueName(props[j].getValue());
          getEmdbuDataBean().getSourceDbInfo().setGdbName(props[j].getValue());
        }
        else if( getEmdbuDataBean().getType().equals("oracle_database") &&
                 props[j].getName().equalsIgnoreCase("SID") )
        {
          // The SID property is used only for single-instance targets; RAC SIDs come from the
          // instance map below.
          getEmdbuDataBean().getSourceDbInfo().setDbSid(props[j].getValue());
        }
      }
      
      if( getEmdbuDataBean().getType().equals("rac_database") )
      {
        // Populate the list of instances for this RAC db.
        String sid = null;
        String instance_name = null;
        // Maps each SID to its instance name; the master-agent instance name is matched against
        // the map's values, not its keys.
        Hashtable instancesHash = RacDatabaseUtil.getInstNamesMap
                         (conn, getEmdbuDataBean().getTarget(), getEmdbuDataBean().getType());
        Enumeration enumeration =  instancesHash.keys() ;
        String masterInstance = RacDatabaseUtil.getInstOnMasterAgent(conn, getEmdbuDataBean().getTarget());
        
        // Use the instance on the master agent; if there is none, use the first instance.
        while(enumeration.hasMoreElements()) 
        {
          sid = (String)enumeration.nextElement() ;
          instance_name = (String)instancesHash.get(sid);
          // The loop stops at the first enumerated pair when no master instance is reported, or at
          // the pair whose instance name equals it. If nothing matches, sid and instance_name keep
          // the last enumerated pair, and with an empty map both stay null.
          if( masterInstance == null || instance_name.equals(masterInstance) ) 
            break;
        }
        
        getEmdbuDataBean().getSourceDbInfo().setDbSid(sid);
        getEmdbuDataBean().getSourceDbInfo().setDbType(1);
        // For RAC the chosen instance name, not the cluster target, becomes the operations target
        // and feeds the host lookup below.
        getEmdbuDataBean().setDbInstTargetForOperations(instance_name);
      }
      else
      {
        // For single instance databases use the target info.
        getEmdbuDataBean().setDbInstTargetForOperations(getEmdbuDataBean().getTarget());
      }
    
      // Get the target host and setup other emdbu requirements.
      String host = TargetManager.getInstance().getHostForTarget((getEmdbuDataBean().getDbInstTargetForOperations()),
                                                                 "oracle_database").getName();
      
      // The host is looked up for the operations target as type oracle_database, so for RAC it is
      // the host of the instance chosen above.
      s_log.debug("Setting the target host to "+host);
      getEmdbuDataBean().setTargetHost(host);
      
      // Check to see if this database is registered with HA
      getEmdbuDataBean().setRegisteredWithHA(TargetUtil.isRegisteredWithHA(conn,getEmdbuDataBean().getTarget(), 
                                                                           getEmdbuDataBean().getType()));
    }
    catch(Exception e)
    {
      s_log.error("Exception caught.", e);
    }
    
    // Setup the host creds info bean.
    EMCredsSegmentBean hostCredsBean = getEmdbuDataBean().getHostCredsSegBean();
    // Set up independently of the lookup above, and its failures are also only logged; the segment
    // edits credentials in the TARGETS stripe, authenticates against the host type, and allows and
    // always saves new credentials, with applyInputSettings called after every setter.
    try 
    {
      hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      hostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      hostCredsBean.setStripeName("TARGETS");
      hostCredsBean.setTitle(null);
      hostCredsBean.setInstruction(getConfigBundle().getString("HOST_CREDENTIALS_INSTR"));
      hostCredsBean.setNewCredAllowed(true);
      hostCredsBean.setAlwaysSaveNewCred(true);
      hostCredsBean.setAuthenticatingTargetType("host");
      hostCredsBean.setTarget(getEmdbuDataBean().getTarget(), getEmdbuDataBean().getType());
      hostCredsBean.applyInputSettings();
    } 
    catch (Exception e) 
    {
      s_log.error("Exception caught: ", e);
    }     
    
    s_log.debug("Calling parent's initializeData");
    // The parent's initialization runs only after the source info and the credential segment are
    // filled in.
    super.initializeData();

    s_log.debug("Leaving method: initializeData");
  }
  
  public String getStepInstruction()
  {
    s_log.debug("Entering method: getStepInstruction");
    String instr = getConfigBundle().getString("EMDBU_STEP_OH_INSTR");
    s_log.debug("Leaving method: getStepInstruction");
    return instr;
  }
  
  /**
   * Returns true or throws: a missing new home throws a plain Exception, and an unreadable version
   * throws ValidationException. Order matters: the source version must be known before
   * performVersionCheck compares it with the new home's version, and the host credential reference
   * is cached only after that check passes.
   */
  public boolean performLocalValidations() throws Exception
  {
    String sourceHomeVersion = null;
    String newHomeVersion = null;
    
    s_log.debug("Entering method: performLocalValidations");
    
    boolean success = true;

    // trim white space on oracle home
    String oh = getEmdbuDataBean().getTargetDbInfo().getDbHome();
    
    // Null or empty fails here; a home made only of spaces passes this test and becomes empty
    // after trimming.
    if(oh == null || oh.length() == 0) {
        s_log.warn("Throwing new exception: " + getConfigBundle().getString("ERR_NEW_ORACLE_HOME_MISSING"));
        throw new Exception(getConfigBundle().getString("ERR_NEW_ORACLE_HOME_MISSING"));
        }
    oh = oh.trim();
    
    // The trimmed path is written back so the version lookup below and the later validation steps
    // use it.
    getEmdbuDataBean().getTargetDbInfo().setDbHome(oh.trim());

    // Get the oracle version of the source home:
    if(getEmdbuDataBean().getSourceDbInfo().getVersion() == null )
    {
      // Reached only when initializeData could not read DBVersion; the version is then read from
      // the source home on the target host with the user's host credentials.
      sourceHomeVersion = getOracleHomeVersion(getEmdbuDataBean().getHostCredsSegBean().getCredentialReference(),
                                               getEmdbuDataBean().getSourceDbInfo().getDbHome(),
                                               getEmdbuDataBean().getOmsPerlPath(), "SKIP");
      if( sourceHomeVersion != null && sourceHomeVersion.length() != 0 )
      {
        getEmdbuDataBean().getSourceDbInfo().setVersion(sourceHomeVersion);
      }
      else
        throw new ValidationException(getConfigBundle().getString("INVALID_ORACLE_HOME"));
    }
    
    // Get the version of the Oracle Home
    newHomeVersion = getOracleHomeVersion(getEmdbuDataBean().getHostCredsSegBean().getCredentialReference(),
                                          getEmdbuDataBean().getTargetDbInfo().getDbHome(),
                                          getEmdbuDataBean().getOmsPerlPath(), "SKIP");
    // The version read from the host replaces any version the home chooser put into the target
    // info.
    if( newHomeVersion != null && newHomeVersion.length() != 0 )
    {             
      getEmdbuDataBean().getTargetDbInfo().setVersion(newHomeVersion);

      // Perform Version check
      // this code will throw exception if version is incorrect.
      performVersionCheck();
      
      // Everything looks good so far.  
      // Cache the host credentials so we don't have to bother the user while processing.
      getEmdbuDataBean().getValidationIntgBean().setHostCredsRef(getEmdbuDataBean().getHostCredsSegBean().getCredentialReference());
      
      // Retrieve information from the initialization parameters.
      EmdbuInitParamsModel paramModel =
              new EmdbuInitParamsModel(getEmdbuDataBean().getTarget(),getEmdbuDataBean().getType());
      // Init parameters are read for the source target; asm_instance is stored as read, which may
      // be null.
      paramModel.initializeData();
      HashMap<String, String> params = paramModel.getInitParams();
      
      String db_unique_name = (String)params.get("db_unique_name");
      if( db_unique_name != null )
      {
        getEmdbuDataBean().getSourceDbInfo().setDbUniqueName(db_unique_name);
      }
      
      // Name fallback order: the DBName property, then the db_name init parameter, then the SID.
      // The SID value is stored as the global name when neither of the others is set.
      String dbname = getEmdbuDataBean().getSourceDbInfo().getGdbName();
      // Example: with the DBName property blank, db_name absent and SID orcl1, the global name
      // ends up orcl1.
      if( dbname == null || dbname.length() == 0 )
      {
        dbname =  (String)params.get("db_name");
        getEmdbuDataBean().getSourceDbInfo().setGdbName(dbname); 
        
        if( dbname == null || dbname.length() == 0 )
        {
          dbname = getEmdbuDataBean().getSourceDbInfo().getDbSid();
          getEmdbuDataBean().getSourceDbInfo().setGdbName(dbname);
        }
      }
    
      getEmdbuDataBean().setAsmInstance((String)params.get("asm_instance"));
      
    }
    else
    {
        throw new ValidationException(getConfigBundle().getString("INVALID_ORACLE_HOME"));
    }
    
    s_log.debug("Leaving method: performLocalValidations with success");
    return success;
    
  }
  
  /**
   * Fixed key under which this page's validation results are cached.
   */
  public String getValidationCacheKey()
  {
    return "emdbuOracleHome";
  }

  /**
   * Builds the ordered steps from the state performLocalValidations leaves: the target version
   * picks the tool check and the info task, the ASM flag adds a storage step, and the target type
   * or HA registration adds a cluster step. The target version must therefore be set before this
   * runs.
   */
  public ArrayList<ValidationStep> getValidationRequestSteps()
  {
    s_log.debug("Entering method: getValidationRequestSteps");
    ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
    ValidationStep step = null;
    ArrayList validationTaskIds = null;
    String stepName = null;
    ArrayList infoIds;
    
    // Source database checks
    stepName = getConfigBundle().getString("EMDBU_SOURCE_DATABASE_CHECK_GROUP");
    // Only this first step omits the target info; it carries a single upgradable-status task.
    step = new ValidationStep("RConfigValidation");
    step.setValidationName(stepName);
    validationTaskIds = new ArrayList<String>();
    validationTaskIds.add("oracle.sysman.assistants.dbma.dbux.validation.DBUpgradableStatusCheck");
    step.setValidationTaskIds(validationTaskIds);
    step.setFixup(false);
    step.setSourceDbInfo(getEmdbuDataBean().getSourceDbInfo());
    stepList.add(step);
    
    // Target versions below 21 use the pre-upgrade tool group,
    // 21 and above use the AutoUpgrade check.
    if( !getEmdbuDataBean().isVersion21AndAbove(getEmdbuDataBean().getTargetDbInfo().getVersion()) ) 
    {
      // Example: a target at 19 gets the PreUpgradeToolGroup class and a target at 21 gets
      // AutoUpgradeCheck; both branches use the same step name and share the info handler map.
      stepName = getConfigBundle().getString("EMDBU_RDBMS_TOOL_CHECK_GROUP");
      step = new ValidationStep("RConfigValidation"); 
      step.setValidationName(stepName);
      step.setValidationGroupClass("oracle.sysman.assistants.dbma.dbux.validation.PreUpgradeToolGroup");
      step.setFixup(false);
      step.setSourceDbInfo(getEmdbuDataBean().getSourceDbInfo());
      step.setTargetDbInfo(getEmdbuDataBean().getTargetDbInfo());
      step.setInfoHandlerMap(getEmdbuDataBean().getInfoHandlerMap());
      stepList.add(step); 
    }
    else
    {
      stepName = getConfigBundle().getString("EMDBU_RDBMS_TOOL_CHECK_GROUP");
      step = new ValidationStep("RConfigValidation");
      step.setValidationName(stepName);
      step.setValidationGroupClass("oracle.sysman.assistants.dbma.dbux.validation.AutoUpgradeCheck");
      step.setFixup(false);
      step.setSourceDbInfo(getEmdbuDataBean().getSourceDbInfo());
      step.setTargetDbInfo(getEmdbuDataBean().getTargetDbInfo());
      step.setInfoHandlerMap(getEmdbuDataBean().getInfoHandlerMap()); 
      stepList.add(step);
    }
    
    // Options and permissions
    stepName = getConfigBundle().getString("EMDBU_OPTIONS_PERMS_GROUP");
    step = new ValidationStep("RConfigValidation");
    step.setValidationName(stepName);
    step.setFixup(false);
    step.setSourceDbInfo(getEmdbuDataBean().getSourceDbInfo());
    step.setTargetDbInfo(getEmdbuDataBean().getTargetDbInfo());
    step.setInfoHandlerMap(getEmdbuDataBean().getInfoHandlerMap());
    validationTaskIds = new ArrayList<String>();
    validationTaskIds.add("oracle.sysman.assistants.dbma.dbux.validation.DatabaseOptionsCheck");
    validationTaskIds.add("oracle.sysman.assistants.common.validation.OratabCheck");
    step.setValidationTaskIds(validationTaskIds);
    
    // Get upgrade info.
    infoIds = new ArrayList<String>();
    // Targets at 12.1 or above collect new-home info and older ones collect storage info; the
    // chosen id goes on the options and permissions step.
    if( getEmdbuDataBean().isVersion121AndAbove(getEmdbuDataBean().getTargetDbInfo().getVersion())) 
    {
      infoIds.add("oracle.sysman.assistants.dbma.dbux.validation.NewOracleHomeInfoTask");
    }
    else
    {
      infoIds.add("oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageInfoTask");
    }
    
    step.setInfoIds(infoIds);
    stepList.add(step);
    
    // Check ASM space if necessary
    if(getEmdbuDataBean().isUsesAsm())
    {
      stepName = getConfigBundle().getString("EMDBU_STORAGE_SPACE_CHECK_GROUP");
      step = new ValidationStep("RConfigValidation");
      step.setValidationName(stepName);
      step.setFixup(false);
      step.setSourceDbInfo(getEmdbuDataBean().getSourceDbInfo());
      step.setTargetDbInfo(getEmdbuDataBean().getTargetDbInfo());
      validationTaskIds = new ArrayList<String>();
      validationTaskIds.add("oracle.sysman.assistants.common.validation.ASMCheck");
      step.setValidationTaskIds(validationTaskIds);
      stepList.add(step);
    }  
    
    // Check cluster or HA services
    stepName = getConfigBundle().getString("EMDBU_HA_SERVICES_CHECK_GROUP");
    step = new ValidationStep("RConfigValidation");
    step.setValidationName(stepName);
    step.setFixup(false);
    step.setSourceDbInfo(getEmdbuDataBean().getSourceDbInfo());
    step.setTargetDbInfo(getEmdbuDataBean().getTargetDbInfo());
    // Starts empty and gains tasks only for RAC targets or HA-registered single instances, so for
    // any other target the step is built but dropped by the size check below.
    validationTaskIds = new ArrayList<String>();
    
    if(getEmdbuDataBean().getType().equals("rac_database"))
    {
      validationTaskIds = new ArrayList<String>();
      validationTaskIds.add("oracle.sysman.assistants.common.validation.RACHomeCheck");
      validationTaskIds.add("oracle.sysman.assistants.common.validation.RACListenerCheck");
      validationTaskIds.add("oracle.sysman.assistants.dbma.dbux.validation.RACUpgradeCheck");
    }
    else if(getEmdbuDataBean().isRegisteredWithHA())
    {
      validationTaskIds = new ArrayList<String>();
      validationTaskIds.add("oracle.sysman.assistants.common.validation.SIHACheck");
    }
    step.setValidationTaskIds(validationTaskIds);
    
    if( validationTaskIds != null && validationTaskIds.size() > 0 )
      stepList.add(step);   

    s_log.debug("Leaving method: getValidationRequestSteps");
    return stepList;
  }
  
  /**
   * Perform any processing needed on return from the validation subflow.
   * @param success (boolean) Indicates whether the validation subflow was successful.
   */
  public void onReturnValidationResponse(boolean success) throws Exception
  {
   // Fill in any return values from the subflow that haven't been set in the data bean.
    DBPreUpgradeInfoHandler infoHandler = getEmdbuDataBean().getPreUpgradeInfoHandler();
    // A non-empty target version reported by the subflow replaces the stored one and is checked
    // again, so an unsupported pair still throws here.
    if( infoHandler.getTargetVersion() != null && infoHandler.getTargetVersion().length() > 0) 
    {
      getEmdbuDataBean().getTargetDbInfo().setVersion(infoHandler.getTargetVersion());
      performVersionCheck();
    }
    
    OracleHomeInfo ohi = getEmdbuDataBean().getNewOracleHomeInfoHandler();
    // The Windows service user is copied only when non-empty; otherwise any earlier value stays.
    if( ohi != null && 
        ohi.getWindowsServiceUserName() != null && !ohi.getWindowsServiceUserName().equals("") )
    {
      getEmdbuDataBean().setWindowsSecurityUser(ohi.getWindowsServiceUserName());
    }
  }
  
  public String getMinOracleHomeVersion()
  {
    s_log.debug("Entering method: getMinOracleHomeVersion");
    String minVersion = null;
    String sourceVersion = getEmdbuDataBean().getSourceDbInfo().getVersion();

    if( VersionUtil.compareVersion(sourceVersion,"11.2.0.1") < 0 )
    {
      minVersion = "11.2.0.1";
    }
    else
    {
      minVersion = sourceVersion;
    }
    s_log.debug("Leaving method: getMinOracleHomeVersion");
    return minVersion;
  }
  
  public String getOperand()
  {
    s_log.debug("Entering method: getOperand");
    if ( m_operand == null ) 
    {
      String sourceVersion = getEmdbuDataBean().getSourceDbInfo().getVersion();
      if( VersionUtil.compareVersion(sourceVersion,"11.2.0.1") < 0 )
      {
        m_operand = OracleHomeFetcher.GTEQ;
      }
      else
      {
        m_operand = OracleHomeFetcher.GT;
      }
    }
    s_log.debug("Leaving method: getOperand");
    return m_operand;
  }
  
  /**
   * Passes both versions to VersionSupportCheck. On a ValidationException the step cache is
   * cleared before the exception is rethrown, while other exception types propagate without
   * clearing it.
   */
  public void performVersionCheck() throws Exception
  {
    s_log.debug("Entering method: performVersionCheck");
    ValidationContext context = new ValidationContext();
    context.put("sourceVersion", getEmdbuDataBean().getSourceDbInfo().getVersion());
    context.put("destVersion", getEmdbuDataBean().getTargetDbInfo().getVersion());  
    
    IValidator versionChecker = new VersionSupportCheck();
    try
    {
      versionChecker.validate(context);
    }
    catch (ValidationException ve)
    {
      s_log.debug("Error during version check", ve);
      getEmdbuDataBean().getValidationIntgBean().clearStepsCache();
      throw ve;
    }
  }
  
  /**
   * Runs the parent reset first, then drops the target version, all cached steps and user
   * responses, the info handler map and the listener list, so none of the earlier validation
   * results remain in the data bean.
   */
  public void previousValidationInvalidated()
  {
    s_log.debug("Entering method: previousValidationInvalidated");
    super.previousValidationInvalidated();
    
    getEmdbuDataBean().getTargetDbInfo().setVersion(null);
    getEmdbuDataBean().getValidationIntgBean().clearAllStepsCache();
    getEmdbuDataBean().getValidationIntgBean().clearAllUserResponses();
    getEmdbuDataBean().initializeInfoHandlerMap();
    getEmdbuDataBean().setListenerList(null);
    
    s_log.debug("Leaving method: previousValidationInvalidated");
  }
  
  /**
   * Runs OracleHomeValidator against the target host with the given credentials, home and OMS Perl
   * path, and returns the version it reports; validation failures propagate as exceptions. The
   * target host must already have been set by initializeData.
   */
  private String getOracleHomeVersion(EMCredentialReference hostCredRef,
                                      String oracleHome,
                                      String omsPerlPath,
                                      String versionToCompareWith)  throws Exception
  {
    String retVal = null;
    ValidationContext context = new ValidationContext();
    context.put("TARGET_NAME", getEmdbuDataBean().getTargetHost());
    context.put("TARGET_TYPE", "host");
    context.put("EM_CRED_REF", hostCredRef);
    context.put("ORACLE_HOME", oracleHome);
    context.put("OMS_PERL_PATH", omsPerlPath);
    context.put("VERSION_TO_COMPARE_WITH", versionToCompareWith);
    
    Locale locale = NLSUtil.getClientLocale();
    OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(locale);
    oracleHomeValidator.validate(context);
    retVal = oracleHomeValidator.getOracleVersionOnHost();
    return retVal;
  }
  
  /**
   * Returns a fixed external page address that does not depend on any data-bean state.
   */
  public String getUpgradeCompanionLink()
  {
    return "http://www.oracle.com/technetwork/database/upgrade/index.html";
  }
}
