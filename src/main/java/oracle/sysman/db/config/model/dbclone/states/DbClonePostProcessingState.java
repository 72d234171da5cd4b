/*
 * Holds the page state for the post-processing step of a database clone wizard: a masking
 * definition, pre- and post-creation scripts picked from the software library, a post-clone SQL
 * script with its run-as user, and optional creation of a database profile. loadDataFromProcedure
 * copies procedure variables and custom attributes from a ProvisioningRuntimeBean into fields. The
 * page changes those fields through setters, and saveStateData writes them back as procedure
 * variables. initSwlibSelector builds the library chooser whose selection populateFromComp
 * records. Flags set while loading (clone source type, exadata test master, hybrid use case)
 * decide which save steps run, so loading must happen before saving.
 */
package oracle.sysman.db.config.model.dbclone.states;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.beans.TargetDataBean;
import oracle.sysman.db.config.model.dbclone.rb.DbCloneMsg;
import oracle.sysman.db.config.model.dbclone.validate.DbClonePostProcessingValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;
import oracle.sysman.emInternalSDK.db.dbprofile.bean.ViewProfilesInputParamBean;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Bean for Post processing State
 */
public class DbClonePostProcessingState extends ProvisioningState
{
  /**
   * Loaded from DBCLONE_CLONE_TYPE_KEY and compared against the codes "cl_li_sp", "fu_pr", "fu_li"
   * and "cs_pr" to choose which load steps run.
   */
  private String              m_cloneSourceType           = null;
  /**
   * Set to true only when the interview parameter DLM_LAUNCH_POINT equals "DLM_DASHBOARD". Nothing
   * in this class sets it back to false.
   */
  private boolean             m_launchedFromDashboard     = false;
  
  /**
   * Written to MASKING_DEFINITION_NAME on save, but only when it is non-empty.
   */
  private String              m_maskingDefn               = null;
  private String              m_maskingDefnSelValue       = null;
  /**
   * These three reset-button flags start as true and are changed only through their setters.
   */
  private boolean             m_resetMaskingDefnBtn       = true;
  /**
   * Display names and URNs of the chosen pre- and post-creation scripts, filled in by
   * populateFromComp. On save the names go into custom attributes and the URNs go into procedure
   * variables.
   */
  private String              m_dbPreCreationScript       = null;
  private String              m_dbPostCreationScript      = null;
  private String              m_dbPreCreationScriptUrn    = null;
  private String              m_dbPostCreationScriptUrn   = null;
  private boolean             m_resetPreScriptBtn         = true;
  private boolean             m_resetPostScriptBtn        = true;

  /**
   * Starts as SCRIPT_IN_SWLIB. Changing it through setPostScriptLocation also clears the script
   * selected in m_postSqlScriptBean.
   */
  private String               m_postSqlScriptLocation     = null;
  /**
   * Carries the post-clone SQL script URN, the run-as user and its password between the page and
   * the runtime bean.
   */
  private ScriptsBean          m_postSqlScriptBean         = null;
  /**
   * Taken from REF_TARGET_INSTANCE. For the "cl_li_sp" clone type, its name and type are used to
   * look up the target GUID and read the DATA_MASKED property.
   */
  private TargetInstance       sourceDbTarget              = null;
  
  // Profile fields
  private boolean              m_cloud                     = false; 
  /**
   * Decides, together with the recreate-database case, whether IS_SAVE_TARGET_PROFILE is saved as
   * "Y".
   */
  private boolean              m_createProfile             = false;
  /**
   * setExadataProperty switches this to "DNFS" when the TM purpose is "cloneDBs". initProfileData
   * and saveProfileData can overwrite it. It also chooses between the RMAN and image backup type
   * names.
   */
  private String               m_profileOptSelected        = "RMAN";  // default radio button selection
  private String               m_profileLocation           = null;
  private String               m_profileName               = null; 
  private String               m_profileDesc               = null;
  private String               m_profileVersion            = null;
  private String               m_profileVendor             = null;
  private String               m_profileNotes              = null;

  private String               m_rmanBackupLocation        = null;
  private String               m_rmanBackupType            = null;
  private String               m_rmanBackupTag             = null; 
  /**
   * The two mode flags are not kept exclusive by the setters. saveProfileData checks offline
   * first, so offline wins when both are true. When both are false, m_rmanBackupType keeps its
   * earlier value.
   */
  private boolean              m_rmanOnlineBackupMode;
  private boolean              m_rmanOfflineBackupMode     = true;

  /**
   * The policy value is saved as its decimal string, so the default 1L becomes "1".
   */
  private String               m_purgePolicyType           = "NONE";  
  private long                 m_purgePolicyDaysOrMaxCount = 1L;
  
  /**
   * initProfileData creates a fresh Schedule. saveProfileData reads its frequency code whenever it
   * saves a profile, so it must be non-null by then, either from initProfileData or from
   * setProfileSchedule.
   */
  private Schedule             m_profileSchedule           = null;
  /**
   * In the recreate-database case this is built from destTargetProperties. When its component
   * location is non-empty, saveProfileData reloads the profile fields from that library component.
   */
  private ViewProfilesInputParamBean m_profileBean         = null;
  // Fields end
  
  private boolean              m_fullClone                 = false; 
  private boolean              sparseBaseDbMasked          = false;
  /**
   * Recomputed by setExadataProperty on every load from the TM_PURPOSE attribute.
   */
  private boolean              exadataTestmaster           = false;
  private boolean              m_recreateDatabase          = false;
  /**
   * Only the keys "destTargetName" and "destTargetType" are read, when the profile bean is built
   * during load.
   */
  private Map<String, String>  destTargetProperties        = null;
  /**
   * Read from and written to DATABASE_MODE only when dataSourceHybridUsecase is true.
   */
  private String               m_databaseMode;
  /**
   * Read from DATA_SOURCE_HYBRID_USECASE during load. It must be set before initProfileData runs,
   * because that method branches on it.
   */
  private boolean              dataSourceHybridUsecase;
  private boolean              m_targetCdb                 = false;
  private ProvisioningValidator m_validator                 = null;
  /**
   * The logger records every caught exception in this class as severe. Those failures do not reach
   * the caller.
   */
  private Logger               m_logger                    = Logger.getLogger(DbClonePostProcessingState.class);
  /**
   * Null until initSwlibSelector has run.
   */
  private EntitySelParam        entitySelParam;

  /**
   * When true, saveStateData writes IS_TESTMASTER_DATABASE as "Y". It never writes "N", and the
   * hybrid case forces it to true.
   */
  private boolean m_testMaster = false;
  /**
   * True only when ARCHIVE_LOG_MODE is exactly "YES"; the match is case-sensitive.
   */
  private boolean archiveLog = false;

  private static final String  SCRIPT_IN_SWLIB            = "1";
  /**
   * The current time in milliseconds is appended to this prefix, so a time of 12345 gives the tag
   * "data_backup_12345".
   */
  public static final String   DEFAULT_BACKUP_TAG = "data_backup_";

  public DbClonePostProcessingState(String stateId, Locale locale)
  {
    super(stateId, locale);
    // The location defaults to the software library. The ScriptsBean is set to single selection
    // with the continue-on-error option hidden.
    m_postSqlScriptLocation = SCRIPT_IN_SWLIB;
    // Initialize the ScriptsBean
    m_postSqlScriptBean     = new ScriptsBean();
    m_postSqlScriptBean.setHideContinueOnError(true);
    m_postSqlScriptBean.setSingleSelection(true);
    // ResourceBundle.getBundle throws MissingResourceException if no DbCloneMsg bundle can be
    // found for the locale, so construction fails in that case.
    ResourceBundle rb = ResourceBundle.getBundle(DbCloneMsg.class.getName(), locale);
    m_validator =  new DbClonePostProcessingValidator(this, rb);
  }
  
  /*
   * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState#getValidator()
   */
  @Override
  public ProvisioningValidator getValidator()
  {
    // Returns the single validator built in the constructor, which is bound to this state object.
    return m_validator;
  }

  /**
   * Resolves the management agent URL for the host and reads "emStageDir" from the agent's plugin
   * environment. It falls back to "/tmp" only when the environment is null; a present environment
   * without that key returns whatever get yields. A TargetException and any other exception are
   * each wrapped in a ProcedureException with a different message.
   */
  private String fetchStageDirectory(String hostName) throws ProcedureException {
    String tempStagingLoc = "/tmp";
    try {
      String emdURL = TargetManager.getInstance().getAgentEmdUrl(hostName,
              "host", EMExecutionContext.getExecutionContext().getConnection());
      TMClient tmClient = TMClientFactory.getTMClient(emdURL);
      TMEnvironment env = tmClient.getPluginEnvironment(null);

      if (env != null) {
        tempStagingLoc = env.get("emStageDir");
      }
      return tempStagingLoc;
    } catch (TargetException e) {
      throw new ProcedureException("Unable to fetch target instance: "
              + e.getMessage(), e);
    } catch (Exception e) {
      throw new ProcedureException(
              "Unable to fetch TM client agent properties: " + e.getMessage(),
              e);
    }
  }

  /**
   * Writes fields back in a fixed order: hybrid overrides, masking, custom scripts, test master
   * flag, then the profile. Every exception is caught and logged, so a failure partway leaves the
   * earlier variables written and skips the later ones. Every step passes fieldLocked as false.
   */
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
  {
    try
    {
      // In the hybrid case each save forces profile creation and the test master flag. It also
      // replaces the backup location with the destination host's stage directory, overriding any
      // value entered on the page.
      if (dataSourceHybridUsecase) {
        m_createProfile = true;
        m_testMaster = true;
        String destHostName = (String) runtimeBean.getCustomAttribute("DBCLONE_DEST_HOST_NAME");
        m_rmanBackupLocation = fetchStageDirectory(destHostName);
        runtimeBean.setStringValue("DATABASE_MODE", m_databaseMode, false);
      }
      saveMaskingData(runtimeBean, false);
      saveCustomScriptsData(runtimeBean, false);
      if (m_testMaster) {
        runtimeBean.setStringValue("IS_TESTMASTER_DATABASE", "Y", false);
      }
      
      // This is the same condition under which loadDataFromProcedure calls initProfileData, so the
      // profile fields and the schedule have been prepared before this call.
      if (m_fullClone && !exadataTestmaster) {
        saveProfileData(runtimeBean, false);
      }
      
    }
    catch (Exception e)
    {
  
      m_logger.severe("Error reading data from the runtime bean: " +e.getMessage() , e);
    }
  }

  public void loadData()
  {
    
  }

  /**
   * The order matters. setExadataProperty runs first because exadataTestmaster gates
   * initProfileData. m_cloneSourceType must be set before initPostCloningSqlRegion checks it.
   * dataSourceHybridUsecase must be set before initProfileData reads it.
   */
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    setExadataProperty(runtimeBean);
    
    // The casts with auto-unboxing here, at the hybrid flag and at IS_TARGET_CDB require each
    // attribute to be present as a Boolean.
    m_cloud = ((Boolean)runtimeBean.getCustomAttribute("cloud"));
    sourceDbTarget = (TargetInstance)runtimeBean.getCustomAttribute("REF_TARGET_INSTANCE");
    m_cloneSourceType = (String)runtimeBean.getCustomAttribute("DBCLONE_CLONE_TYPE_KEY");
    dataSourceHybridUsecase =  (Boolean)runtimeBean.getCustomAttribute("DATA_SOURCE_HYBRID_USECASE");

    InterviewContext intrvwCtx = (InterviewContext)runtimeBean.getCustomAttribute("INTERVIEW_CONTEXT");
    // The interview context attribute must be present, because its parameter map is read directly.
    String cloneLaunchPoint = (String)intrvwCtx.getInterviewParams().get("DLM_LAUNCH_POINT");
    if (cloneLaunchPoint != null &&  "DLM_DASHBOARD".equals(cloneLaunchPoint) ) {
      m_launchedFromDashboard = true;
    }

    initPostCloningSqlRegion(runtimeBean);

         
    // For this clone type, the DATA_MASKED property value is parsed with Boolean.valueOf. Any text
    // other than "true" (in any case) gives false. A SQLException is logged and leaves the
    // previous flag value in place.
    if("cl_li_sp".equals(m_cloneSourceType))
    {
      try
      {
        TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext.getExecutionContext().getConnection());
        TMTargetProperty maskStatus = testMasterManager.getTargetProperty(DbProvCommonUtil.getTargetGUID(this.sourceDbTarget.getName(),
                                                                                                     this.sourceDbTarget.getType()),
                                                                      EnumPropertyTypes.DATA_MASKED);
        this.sparseBaseDbMasked = Boolean.valueOf(maskStatus.getPropertyValue()).booleanValue();
      }
      catch(SQLException e)
      {
        m_logger.severe("Error while getting base database mask status: " + e.getMessage(), e);   
      }
    }
    else if("fu_pr".equals(m_cloneSourceType) ||
       "fu_li".equals(m_cloneSourceType))
    {
      m_fullClone = true;
      if (!exadataTestmaster) {
        try
        {
          initProfileData(runtimeBean);
          // archiveLog is computed only if initProfileData returned without throwing, because both
          // calls share one try block.
          archiveLog = "YES".equals(runtimeBean.getStringValue("ARCHIVE_LOG_MODE"));
        }
        catch (Exception e)
        {
          m_logger.severe("Error reading data from post processing bean: " +e.getMessage() , e); 
        }
        
        // Depends on setRecreateDatabase and setDestTargetProperties having been called before
        // load. The resulting bean is what saveProfileData later reads its component location
        // from.
        if (isRecreateDatabase()) {
          setProfileBean(new ViewProfilesInputParamBean(destTargetProperties.get("destTargetName"), destTargetProperties.get("destTargetType")));      
        }
      }
    }
    if(isRecreateDatabase())
    {
          
    }
    if(dataSourceHybridUsecase)
    {
      try{
      // A missing DATABASE_MODE variable is logged and leaves the current m_databaseMode
      // unchanged.
      this.m_databaseMode = runtimeBean.getStringValue("DATABASE_MODE");
      }catch(ProcedureVariableNotFoundException e){
        m_logger.severe("database mode variable value is not retrievable.");
      }
    }
    m_targetCdb = (Boolean)runtimeBean.getCustomAttribute("IS_TARGET_CDB");
  }


  /**
   * The run-as user list always begins with "sys". For clone types other than "cs_pr", the source
   * database's users are added using the source credential reference. If that lookup fails, only
   * "sys" remains. A previously saved script URN, run-as user and password are then restored into
   * the bean.
   */
  private void initPostCloningSqlRegion(ProvisioningRuntimeBean runtimeBean) {
    List<String> users = new ArrayList<String>();
    users.add("sys");
    if(!"cs_pr".equals(m_cloneSourceType))
    {
      try
      {
        String srcDBTargetName = runtimeBean.getStringValue("SRC_DB_TARGET_NAME");
        String srcDBTargetType = runtimeBean.getStringValue("SRC_DB_TARGET_TYPE");
        EMCredentialReference srcDBCredRef = (EMCredentialReference)runtimeBean.getCustomAttribute(
                  "DBCLONE_SRC_DB_CRED_REF");
        users.addAll(DbCloneUtil.getDBUsers(srcDBTargetName, srcDBTargetType, srcDBCredRef));
      }
      catch (Exception e)
      {
        m_logger.severe("Error while getting the list of DB Users: " +e.getMessage(), e);
        
      }
    }
    // The bean is switched to library selection with run-as user and password input enabled,
    // whether or not the user lookup succeeded.
    m_postSqlScriptBean.setUsers(users);
    m_postSqlScriptBean.setShowRunAs(true);
    m_postSqlScriptBean.setDisableURNLabel(true);
    m_postSqlScriptBean.setSwLibSelection(true);
    m_postSqlScriptBean.setEnableRunAsPwd(true);
    try
    {
      String urn = runtimeBean.getStringValue("POST_SQL_SCRIPT_URN");
      // The URN is stored even when it is empty. The display path is resolved from the library
      // only for a non-empty URN.
      m_postSqlScriptBean.setSelectedScript(urn);
      if(!DbProvCommonUtil.isNullOrEmpty(urn))
      {
        ProvisionContext pctx = new DbProfileSwlibProvisioningContext( EMSecurityContext.getConnection(),
                                                                      EMExecutionContext.getExecutionContext().getEMUser());
        String fileName = ConfigUtil.getMainFilePath(pctx, urn);
        m_postSqlScriptBean.setEntityDisplayString(fileName);
        String runAsUser = runtimeBean.getStringValue("RUN_AS_USER");
        // The run-as user is copied only when it is non-empty. The password is read for any value
        // other than "sys", including null: "sys".equals(null) is false, so RUN_AS_USER_PWD is
        // still read.
        if(!DbProvCommonUtil.isNullOrEmpty(runAsUser))
          m_postSqlScriptBean.setRunAsUser(runAsUser);
        
        if(!"sys".equals(runAsUser))
        {
          String runAsUserPwd  = runtimeBean.getStringValue("RUN_AS_USER_PWD");
          m_postSqlScriptBean.setRunAsPwd(runAsUserPwd);
        }
      }
    }
    catch(Exception e)
    {
      m_logger.severe("Error while getting post cloning SQL urn from config data: " +e.getMessage(), e);
    }
  }

  /**
   * Matches TM_PURPOSE case-insensitively, and a missing attribute counts as an empty string. Only
   * "exadataSnapshot" sets exadataTestmaster; every other value clears it. Only "cloneDBs" changes
   * the profile option, and any other purpose leaves it as it was.
   */
  private void setExadataProperty(ProvisioningRuntimeBean runtimeBean) {
    String tmPurpose = "";
    if (null != runtimeBean.getCustomAttribute("TM_PURPOSE"))
    {
      tmPurpose = (String)runtimeBean.getCustomAttribute("TM_PURPOSE");
    }
    if ("exadataSnapshot".equalsIgnoreCase(tmPurpose)){
      exadataTestmaster = true;
    }else {
      exadataTestmaster = false;
    }
    if ("cloneDBs".equalsIgnoreCase(tmPurpose)){
      m_profileOptSelected = "DNFS";
    }
  }

  private void saveMaskingData(ProvisioningRuntimeBean runtimeBean,  boolean fieldLocked) throws LockedVariableException,
    ProcedureVariableNotFoundException, SQLException, ComponentException,
    PropertyException, UrnException
  {
    // Nothing is written when no masking definition is chosen, so an earlier
    // MASKING_DEFINITION_NAME value stays in the runtime bean.
    if(!DbProvCommonUtil.isNullOrEmpty(m_maskingDefn))
    {
      runtimeBean.setStringValue("MASKING_DEFINITION_NAME", m_maskingDefn, fieldLocked);    // Masking definition name
      // Save the source DB creds in a new variable
      String sourceDbCreds = runtimeBean.getStringValue("SRC_DB_CRED");
      runtimeBean.setStringValue("dbCreds", sourceDbCreds, fieldLocked);
      
    }
  }
  
  /**
   * Each of the four pre and post values is written only when it is non-empty, so clearing a field
   * on the page does not remove a value saved earlier. The URN variables are always written
   * unlocked, whatever fieldLocked is.
   */
  private void saveCustomScriptsData(ProvisioningRuntimeBean runtimeBean,  boolean fieldLocked) throws Exception
  {
    if(!DbProvCommonUtil.isNullOrEmpty(m_dbPreCreationScript) )
      runtimeBean.addCustomAttribute("DBCLONE_PRECLONE_SCRIPTS", m_dbPreCreationScript);
    if(!DbProvCommonUtil.isNullOrEmpty(m_dbPreCreationScriptUrn) )
      runtimeBean.setStringValue("CUSTOM_PRE_SCRIPTS_URN", m_dbPreCreationScriptUrn, false);
    if(!DbProvCommonUtil.isNullOrEmpty(m_dbPostCreationScript) )
      runtimeBean.addCustomAttribute("DBCLONE_POSTCLONE_SCRIPTS", m_dbPostCreationScript);
    if(!DbProvCommonUtil.isNullOrEmpty(m_dbPostCreationScriptUrn) )
      runtimeBean.setStringValue("CUSTOM_POST_SCRIPTS_URN", m_dbPostCreationScriptUrn, false);
    
    if(m_postSqlScriptBean != null)
    {
      String urn = m_postSqlScriptBean.getSelectedScript();
      String runAsUser = m_postSqlScriptBean.getRunAsUser();
      String runAsUserPwd = "";
      // For "sys", the password comes from COMMON_DB_SYS_PASSWORD, or from DATABASE_PASSWORDS when
      // that is empty. Any other user gets the password typed into the ScriptsBean.
      if("sys".equals(runAsUser))
      {
        runAsUserPwd = runtimeBean.getStringValue("COMMON_DB_SYS_PASSWORD");
        if(DbProvCommonUtil.isNullOrEmpty(runAsUserPwd))
          runAsUserPwd = runtimeBean.getStringValue("DATABASE_PASSWORDS");
      }
      else
      {
        runAsUserPwd = m_postSqlScriptBean.getRunAsPwd();
      }
      
      // Unlike the custom scripts above, these three variables are written every time, even when
      // the URN or the user is null.
      runtimeBean.setStringValue("POST_SQL_SCRIPT_URN", urn, fieldLocked);
      runtimeBean.setStringValue("RUN_AS_USER", runAsUser, fieldLocked);
      runtimeBean.setStringValue("RUN_AS_USER_PWD", runAsUserPwd, fieldLocked);
    }
  }
  
  /**
   * Works in two phases. First, if the database is being recreated and the profile bean names an
   * existing component, the profile fields are reloaded from that library component, overriding
   * the page values. Then IS_SAVE_TARGET_PROFILE is written, and when it is "Y" all the profile,
   * backup, purge and schedule variables follow.
   */
  private void saveProfileData(ProvisioningRuntimeBean runtimeBean, boolean fieldLocked)  throws LockedVariableException, 
  ProcedureVariableNotFoundException, SQLException, ComponentException, PropertyException, UrnException {
    
    if(this.isRecreateDatabase() && !DbProvCommonUtil.isNullOrEmpty(this.getProfileBean().getCompLoc()) ) {
      boolean ctxSet = true;
      try {
        // Library lookups need the provisioning context set on the request. The finally block
        // clears it so later calls do not inherit it.
        ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext( EMSecurityContext.getConnection(),
                                                                              EMExecutionContext.getExecutionContext().getEMUser()));
        ctxSet = true;
        
        ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
        // The internal path is turned into a URN, and that URN is used to load the profile
        // component.
        Component profileComponent = cmptManager.getComponent(cmptManager.getURNForInternalPath(this.getProfileBean().getCompLoc()));
        m_profileName = profileComponent.getDisplayName();
        m_profileLocation = cmptManager.getCategoryInternalPath(profileComponent.getParentCategoryUrn());
        // Drops one trailing slash, so "Profiles/12c/" becomes "Profiles/12c".
        if ( m_profileLocation.endsWith("/") )
          m_profileLocation = m_profileLocation.substring(0, m_profileLocation.lastIndexOf("/"));
        m_profileDesc = profileComponent.getDescription();
        m_profileVersion = profileComponent.getVersion();
        m_profileVendor = "";
        EntityPropertyType contentMode = profileComponent.getEntityPropertyDictionary().getType("DATA_CONTENT_MODE");
        // The data content mode is taken from the initial value of the component's
        // DATA_CONTENT_MODE property.
        m_profileOptSelected = (String)contentMode.getInitialValue();
        // A new tag with a new timestamp is generated on each save of a recreated profile.
        m_rmanBackupTag = DEFAULT_BACKUP_TAG + System.currentTimeMillis();
        String dataVersionURN = profileComponent.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
        Component profileDataComponent = cmptManager.getComponent(URN.fromString(dataVersionURN));
        
        List<Map<String,String>> dataMapList = (List<Map<String, String>>) profileDataComponent.getConfigurationProperties().get("DataMap");
        Map<String,String> dataMap = null;
        // Takes the first DataMap entry whose variableName matches "DataFilesBackupLocation"
        // case-insensitively. With no match, the backup location keeps its current value.
        for(Map<String,String> map : dataMapList) {
          if("DataFilesBackupLocation".equalsIgnoreCase(map.get("variableName")) ) {
            dataMap = map;
            break;
          }
        }
        if(dataMap != null) {
          m_rmanBackupLocation = dataMap.get("variableValue");
          // Keeps the parent path, so "/stage/bk/data" becomes "/stage/bk".
          m_rmanBackupLocation = m_rmanBackupLocation.substring(0, m_rmanBackupLocation.lastIndexOf("/"));
        }
      }
      finally {
        if(ctxSet) 
          ProvisioningRequest.clearContext(); 
      }           
    }
       
    // "N" is written only when no profile is requested and no existing profile is being reused.
    // For example, recreate=true with a non-empty component location gives "Y" even when
    // createProfile is false.
    if(!this.isCreateProfile() && (!this.isRecreateDatabase() || DbProvCommonUtil.isNullOrEmpty(this.getProfileBean().getCompLoc() ) ) ) {
      runtimeBean.setStringValue("IS_SAVE_TARGET_PROFILE", "N", fieldLocked);
    }
    else {
      runtimeBean.setStringValue("IS_SAVE_TARGET_PROFILE", "Y", fieldLocked);
      
      runtimeBean.setStringValue("NEW_PROFILE_NAME", m_profileName, fieldLocked);
      runtimeBean.setStringValue("NEW_PROFILE_LOCATION", m_profileLocation, fieldLocked);
      runtimeBean.setStringValue("PROFILE_DESC", m_profileDesc, fieldLocked);
      runtimeBean.setStringValue("PROFILE_VERSION", m_profileVersion, fieldLocked);
      runtimeBean.setStringValue("PROFILE_VENDOR", m_profileVendor, fieldLocked);
      runtimeBean.setStringValue("PROFILE_NOTES", m_profileNotes, fieldLocked);
      
      runtimeBean.setStringValue("DATA_CONTENT_MODE", m_profileOptSelected, fieldLocked);
      
      runtimeBean.setStringValue("RMAN_BACKUP_LOCATION", m_rmanBackupLocation, fieldLocked);
      runtimeBean.setStringValue("BACKUP_FILE_TAG", m_rmanBackupTag, fieldLocked);
      runtimeBean.setStringValue("PROFILE_PURGE_POLICY_TYPE", m_purgePolicyType, fieldLocked);
      // The purge value is written as its decimal string.
      runtimeBean.setStringValue("PROFILE_PURGE_POLICY_VALUE", String.valueOf(m_purgePolicyDaysOrMaxCount), fieldLocked);
      boolean profileRefresh = false;
      // Frequency codes 0 and 1 mean no recurring refresh
      if( 0 != m_profileSchedule.getFrequencyCode() &&
          1 != m_profileSchedule.getFrequencyCode() ) {
        profileRefresh = true;
      }
      // Written as the string "true" or "false".
      runtimeBean.setStringValue("PROFILE_SCHEDULE", String.valueOf(profileRefresh), fieldLocked);
     
      // Offline with "RMAN" gives "OFFLINE", and offline with any other option gives
      // "OfflineImage"; online follows the same pattern. The "RMAN" match ignores case, so "DNFS"
      // always maps to an image type.
      if(this.isRmanOfflineBackupMode()) {
        if ("RMAN".equalsIgnoreCase(m_profileOptSelected) )
          m_rmanBackupType = "OFFLINE"; 
        else
          m_rmanBackupType = "OfflineImage";
      }
      else if(this.isRmanOnlineBackupMode()) {
        if ("RMAN".equalsIgnoreCase(m_profileOptSelected) )
          m_rmanBackupType = "ONLINE"; 
        else
          m_rmanBackupType = "OnlineImage";
      }
      runtimeBean.setStringValue("BACKUP_TYPE", m_rmanBackupType, fieldLocked);
    }
  }
  
  /**
   * In the hybrid case, profile creation is forced and the backup location comes from the
   * destination stage directory. Otherwise, profile creation follows IS_SAVE_TARGET_PROFILE equal
   * to "Y" in any case. A requested profile reloads the user's earlier input from procedure
   * variables; otherwise defaults are derived from the source host and database.
   */
  private void initProfileData(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException, ProcedureException {
    if(dataSourceHybridUsecase) {
      m_createProfile = true;
      String destHostName = (String) runtimeBean.getCustomAttribute("DBCLONE_DEST_HOST_NAME");
      m_rmanBackupLocation = fetchStageDirectory(destHostName);
    } else {
      String saveTargetProfile = runtimeBean.getStringValue("IS_SAVE_TARGET_PROFILE");
      if("Y".equalsIgnoreCase(saveTargetProfile))
        m_createProfile = true;
      else
        m_createProfile = false;
    }   
    if(this.isCreateProfile()) {
      // Reading from user input
      m_profileLocation = runtimeBean.getStringValue("NEW_PROFILE_LOCATION");
      m_profileName = runtimeBean.getStringValue("NEW_PROFILE_NAME");
      m_profileVersion = runtimeBean.getStringValue("PROFILE_VERSION");
      m_profileDesc = runtimeBean.getStringValue("PROFILE_DESC");
      m_profileVendor = runtimeBean.getStringValue("PROFILE_VENDOR");
      m_profileNotes = runtimeBean.getStringValue("PROFILE_NOTES");
      
      m_profileOptSelected = runtimeBean.getStringValue("DATA_CONTENT_MODE");
      m_rmanBackupLocation = runtimeBean.getStringValue("RMAN_BACKUP_LOCATION");
      m_rmanBackupTag = runtimeBean.getStringValue("BACKUP_FILE_TAG");
      m_rmanBackupType = runtimeBean.getStringValue("BACKUP_TYPE");
      // BACKUP_TYPE must be non-null here. "OFFLINE" or "OfflineImage" in any case selects offline
      // mode, and any other value, including "ONLINE", selects online mode.
      if(m_rmanBackupType.equalsIgnoreCase("OFFLINE") ||
         m_rmanBackupType.equalsIgnoreCase("OfflineImage")) {
        this.setRmanOfflineBackupMode(true);
        this.setRmanOnlineBackupMode(false);
      }
      else {
        this.setRmanOnlineBackupMode(true);
        this.setRmanOfflineBackupMode(false);
      }
      // In the hybrid case the stage directory replaces the RMAN_BACKUP_LOCATION just read, so the
      // staged path wins.
      if(dataSourceHybridUsecase) {
        String destHostName = (String) runtimeBean.getCustomAttribute("DBCLONE_DEST_HOST_NAME");
        m_rmanBackupLocation = fetchStageDirectory(destHostName);
      }
    }
    else
    {
      TargetDataBean m_srcHostTarget = null;
      // The source host bean supplies the host name for the OS lookup and the notes, and the
      // database version for the folder and the profile version.
      m_srcHostTarget = (TargetDataBean) runtimeBean.getCustomAttribute("DBCLONE_SRC_HOST_TARGET");
      
        // Prepare the folder location (Version, OS Type hierarchy)
        String profileFolderPrefix = "Database Provisioning Profiles";
        String hostOs = null;
        try
        {
          // A SQLException is logged and hostOs stays null, which is then passed to
          // getFolderWithSep.
          hostOs = DbCloneUtil.getHostOsType(m_srcHostTarget.getTargetName());
        }
        catch (SQLException e)
        {
          m_logger.severe("Error while fetching OS Type details: "+e.getMessage(), e);
        }
        // The default location is the fixed prefix, then a version folder, then an OS folder, each
        // built by getFolderWithSep with its own flag values.
        m_profileLocation = profileFolderPrefix +
                             DbCloneUtil.getFolderWithSep(m_srcHostTarget.getDbVersion(), true, true)+
                             DbCloneUtil.getFolderWithSep(hostOs, false, false);
        
      // Initialize the profile name and profile description
      String profilePrefix = "Database Reference Profile";
      String dataContentDisplayString = "Structure and Data";
      String targetTypeDisplayString = "";
      String targetName = runtimeBean.getStringValue("SRC_DB_TARGET_NAME");
      String targetType = runtimeBean.getStringValue("SRC_DB_TARGET_TYPE");
      
      // Only these two target types get defaults. Any other type returns here, leaving the name,
      // description and backup fields unset, and skipping the new Schedule at the end.
      if("oracle_database".equals(targetType))
        targetTypeDisplayString = "Database";
      else if(targetType.equals("rac_database"))
        targetTypeDisplayString = "RAC";
      else
        return;
      
      // The pattern uses a 12-hour clock with an AM/PM marker, formatted in the JVM's default
      // locale.
      SimpleDateFormat sdf = new SimpleDateFormat ("dd-MM-yyyy hh:mm aaa", Locale.getDefault());
      String currentDate   = sdf.format (new Date());
     
      // For a RAC target "orcl" the name is "RAC orcl Profile " followed by the date. Names longer
      // than 64 characters keep only their first 64, so a long target name can cut off the date.
      m_profileName = targetTypeDisplayString + " " + targetName + " " + "Profile" + " " + currentDate;
      //capping the profile name to 64 characters
      if(m_profileName.length()>64)
      {
        m_profileName = m_profileName.substring(0, 64);  
      }
      m_profileVersion = m_srcHostTarget.getDbVersion();
      // The description has two lines: the prefix, date and source name, then the version.
      m_profileDesc =  profilePrefix +" "+ currentDate +" from "+targetName + "\n"+
                     "Version : " + m_profileVersion;
      m_profileVendor = "Oracle";
      m_profileNotes =  "Host Name: "+ m_srcHostTarget.getTargetName() + "\n"+
                      targetTypeDisplayString + ": " + targetName + "\n" +  "Data Content: " + dataContentDisplayString; 
      m_rmanBackupTag = DEFAULT_BACKUP_TAG + System.currentTimeMillis();
          
      // The flash recovery area becomes the default backup location only when FLASH_REC_AREA is
      // non-empty and FRA_STORAGE_TYPE is exactly "FS". Otherwise m_rmanBackupLocation keeps its
      // earlier value.
      String fraLoc = runtimeBean.getStringValue("FLASH_REC_AREA");
      if(!DbProvCommonUtil.isNullOrEmpty(fraLoc))
      {
        String fraType = runtimeBean.getStringValue("FRA_STORAGE_TYPE");
        if("FS".equals(fraType))
          m_rmanBackupLocation = fraLoc;
      }
    }       
    // A fresh Schedule replaces any schedule set before, on every path except the early return for
    // an unsupported target type.
    m_profileSchedule = new Schedule();
  }
  
  // Setters -> Getters
  
  public void setPostScriptLocation(String postScriptLocation) 
  {
    // Changing the location turns library selection back on and drops the selected script, so a
    // URN picked under the old location is not saved.
    m_postSqlScriptLocation = postScriptLocation;
    m_postSqlScriptBean.setSwLibSelection(true);
    m_postSqlScriptBean.setSelectedScript(null);
  }
  
  public String getPostScriptLocation()
  {
    return m_postSqlScriptLocation;
  }
  
  public void setPostSqlScriptBean(ScriptsBean m_postSqlScriptBean)
  {
    // Replacing the bean with null makes saveCustomScriptsData skip the post-clone SQL variables.
    this.m_postSqlScriptBean = m_postSqlScriptBean;
  }
  
  public ScriptsBean getPostSqlScriptBean()
  {
    return m_postSqlScriptBean;
  }
  
  public void setDbPreCreationScript(String m_dbPreCreationScript)
  {
    this.m_dbPreCreationScript = m_dbPreCreationScript;
  }

  public String getDbPreCreationScript()
  {
    return m_dbPreCreationScript;
  }

  public void setDbPostCreationScript(String m_dbPostCreationScript)
  {
    this.m_dbPostCreationScript = m_dbPostCreationScript;
  }

  public String getDbPostCreationScript()
  {
    return m_dbPostCreationScript;
  }

  public void setMaskingDefn(String m_maskingDefn)
  {
    this.m_maskingDefn = m_maskingDefn;
  }

  public String getMaskingDefn()
  {
    return m_maskingDefn;
  }
  
  public void setProfileLocation(String m_profileLocation)
  {
    this.m_profileLocation = m_profileLocation;
  }

  public String getProfileLocation()
  {
    return m_profileLocation;
  }

  public void setProfileName(String m_profileName)
  {
    this.m_profileName = m_profileName;
  }

  public String getProfileName()
  {
    return m_profileName;
  }

  public void setProfileDesc(String m_profileDesc)
  {
    this.m_profileDesc = m_profileDesc;
  }

  public String getProfileDesc()
  {
    return m_profileDesc;
  }

  public void setProfileVersion(String m_profileVersion)
  {
    this.m_profileVersion = m_profileVersion;
  }

  public String getProfileVersion()
  {
    return m_profileVersion;
  }  

  public void setProfileVendor(String m_profileVendor)
  {
    this.m_profileVendor = m_profileVendor;
  }

  public String getProfileVendor()
  {
    return m_profileVendor;
  }

  public void setProfileNotes(String m_profileNotes)
  {
    this.m_profileNotes = m_profileNotes;
  }

  public String getProfileNotes()
  {
    return m_profileNotes;
  }

  public void setRmanBackupLocation(String m_rmanBackupLocation)
  {
    this.m_rmanBackupLocation = m_rmanBackupLocation;
  }

  public String getRmanBackupLocation()
  {
    return m_rmanBackupLocation;
  }
  
  public void setRmanBackupType(String m_rmanBackupType)
  {
    this.m_rmanBackupType = m_rmanBackupType;
  }

  public String getRmanBackupType()
  {
    return m_rmanBackupType;
  }

  public void setRmanBackupTag(String m_rmanBackupTag)
  {
    this.m_rmanBackupTag = m_rmanBackupTag;
  }

  public String getRmanBackupTag()
  {
    return m_rmanBackupTag;
  }
  
  public void setCreateProfile(boolean m_createProfile)
  {
    this.m_createProfile = m_createProfile;
  }
  
  public boolean isCreateProfile()
  {
    return m_createProfile;
  }
  
  
  public void setProfileOptSelected(String m_profileOptSelected)
  {
    this.m_profileOptSelected = m_profileOptSelected;
  }

  public String getProfileOptSelected()
  {
    return m_profileOptSelected;
  }

  public void setRmanOnlineBackupMode(boolean m_rmanOnlineBackupMode)
  {
    this.m_rmanOnlineBackupMode = m_rmanOnlineBackupMode;
  }

  public boolean isRmanOnlineBackupMode()
  {
    return m_rmanOnlineBackupMode;
  }

  public void setRmanOfflineBackupMode(boolean m_rmanOfflineBackupMode)
  {
    this.m_rmanOfflineBackupMode = m_rmanOfflineBackupMode;
  }

  public boolean isRmanOfflineBackupMode()
  {
    return m_rmanOfflineBackupMode;
  }
  
  /**
   * Must be set before loadDataFromProcedure for the profile bean to be built. saveProfileData
   * reads it again to decide between reloading and saving.
   */
  public void setRecreateDatabase(boolean m_recreateDatabase) {
    this.m_recreateDatabase = m_recreateDatabase;
  }

  public boolean isRecreateDatabase() {
    return m_recreateDatabase;
  }

  /**
   * Should contain "destTargetName" and "destTargetType" when the recreate-database path builds
   * the profile bean.
   */
  public void setDestTargetProperties(Map<String, String> destTargetProperties) {
    this.destTargetProperties = destTargetProperties;
  }
  
  public Map<String, String> getDestTargetProperties() {
    return destTargetProperties;
  }

  public void setProfileBean(ViewProfilesInputParamBean m_profileBean) {
    this.m_profileBean = m_profileBean;
  }

  public ViewProfilesInputParamBean getProfileBean() {
    return m_profileBean;
  }
  // Setters -> Getters: End

  public void initSwlibSelector() throws SQLException, ComponentException
  {
    // Sets the provisioning context for the lookup and clears it in finally. It builds a visible
    // filter on the name and a hidden filter limited to Directives in READY or ACTIVE state. If
    // the search manager throws, the exception propagates and entitySelParam is not replaced.
    List<UIFilter> filters = new ArrayList<UIFilter>();
    SearchManager sm = null;
    ProvisioningRequest.setContext(new DbProvSwlibProvisionContext( EMExecutionContext.getExecutionContext().getConnection(),
                                               EMExecutionContext.getExecutionContext().getEMUser()));
    try
    {
      sm = ComponentManagerFactory.getInstance().getSearchManager();
      filters.add(createNameMatchesFilter(sm));

      AdvanceSearchContext advCtx=new AdvanceSearchContext(filters);
      entitySelParam = new EntitySelParam(null, advCtx);
      entitySelParam.setHiddenFilters(getDirectiveFilter(sm), true);
      
    }
    finally
    {
      ProvisioningRequest.clearContext();
    }
    // The chooser does not search on open, allows one selection, shows only latest revisions and
    // displays four columns.
    entitySelParam.setExecuteOnLoad(false);
    entitySelParam.setMultiSelect(false);
    entitySelParam.setLatestRevisions(true);
    entitySelParam.setColumnDescriptors(getColumns());
  }
  
  private UIFilter createNameMatchesFilter(SearchManager sm)
  {
    SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
    Filter f =  sm.createMatchesFilter(sp, null, false);
    return new UIFilter(f);
  }
  /**
   * Combines a type filter and a status filter with AND, so only ready or active Directives are
   * listed.
   */
  private Filter getDirectiveFilter(SearchManager sm) throws ComponentException
  {
    List<ComponentType> types = new ArrayList<ComponentType>();
    types.add(ComponentType.DIRECTIVES);
    Filter f = sm.createTypeFilter(types);

    List<StateType> stateTypeList = new ArrayList<StateType>();
    stateTypeList.add(StateType.READY);
    stateTypeList.add(StateType.ACTIVE);
    Filter statusFilter = sm.createStatusFilter(stateTypeList);
    ANDFilter filter = sm.createANDFilter();
    filter.addFilter(f);
    filter.addFilter(statusFilter);
    return filter;
  }

  private Map<ColumnDescriptor, ColumnDescriptor> getColumns()
  {
    // Each of the four column descriptors maps to itself, and the map is sized for exactly those
    // four.
    Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>(4);
    columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
    columns.put(ColumnDescriptor.REVISION, ColumnDescriptor.REVISION);
    columns.put(ColumnDescriptor.STATUS, ColumnDescriptor.STATUS);
    columns.put(ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);
    return columns;
  }
  
  /**
   * A null parameter or an empty selection leaves all fields unchanged. Only the first selected
   * component is used, which fits the single-select chooser. isPreScript decides whether the pre-
   * or post-creation name and URN are replaced. The provisioning context is set for the library
   * call and cleared in finally.
   */
  public void populateFromComp(EntitySelParam param, boolean isPreScript) throws SQLException, ComponentException
  {
    if (param == null)
      return;
    List <ComponentSummary> comps = param.getSelectedComponents();

    String compLoc = null;
    if (comps != null && !comps.isEmpty())
    {
      ComponentSummary comp = comps.get(0);
      if(comp != null)
        try
        {
          ProvisioningRequest.setContext(new DbProvSwlibProvisionContext( EMExecutionContext.getExecutionContext().getConnection(),
                                                 EMExecutionContext.getExecutionContext().getEMUser()));
          ComponentManager compMgr =ComponentManagerFactory.getInstance().getComponentManager();
          compLoc = compMgr.getComponentInternalPath(comp.getUrn());
          if(isPreScript)
          {
            m_dbPreCreationScript = comp.getDisplayName();
            m_dbPreCreationScriptUrn = comp.getUrn().toString();
          }
          else
          {
            m_dbPostCreationScript = comp.getDisplayName();
            m_dbPostCreationScriptUrn = comp.getUrn().toString();
          }
        }
        finally
        {
          ProvisioningRequest.clearContext();
        }
    }
  }
  
  public EntitySelParam getEntitySelParam()
  {
    return entitySelParam;
  }


  /**
   * saveCustomScriptsData writes this URN only when it is non-empty.
   */
  public void setDbPreCreationScriptUrn(String m_dbPreCreationScriptUrn)
  {
    this.m_dbPreCreationScriptUrn = m_dbPreCreationScriptUrn;
  }

  public void setDbPostCreationScriptUrn(String m_dbPostCreationScriptUrn)
  {
    this.m_dbPostCreationScriptUrn = m_dbPostCreationScriptUrn;
  }

  public void setPurgePolicyType(String m_purgePolicyType)
  {
    this.m_purgePolicyType = m_purgePolicyType;
  }// NONE/DAYS/VERSIONS

  public String getPurgePolicyType()
  {
    return m_purgePolicyType;
  }

  /**
   * Saved as the decimal string of this long value.
   */
  public void setPurgePolicyDaysOrMaxCount(long m_purgePolicyDaysOrMaxCount)
  {
    this.m_purgePolicyDaysOrMaxCount = m_purgePolicyDaysOrMaxCount;
  }

  public long getPurgePolicyDaysOrMaxCount()
  {
    return m_purgePolicyDaysOrMaxCount;
  }

  public void setProfileSchedule(Schedule m_profileSchedule)
  {
    this.m_profileSchedule = m_profileSchedule;
  }

  public Schedule getProfileSchedule()
  {
    return m_profileSchedule;
  }

  /**
   * @return the m_testmaster
   */
  public boolean isTestMaster()
  {
    return m_testMaster;
  }

  
  /**
   * @param testmaster the m_testmaster to set
   */
  public void setTestMaster(boolean testmaster)
  {
    this.m_testMaster = testmaster;
  }

  public boolean isCloud()
  {
    return m_cloud;
  }

  public boolean isArchiveLog()
  {
    return archiveLog;
  }

  public void setExadataTestmaster(boolean exadataTestmaster) {
    this.exadataTestmaster = exadataTestmaster;
  }

  public boolean isExadataTestmaster() {
    return exadataTestmaster;
  }

  public void setSparseBaseDbMasked(boolean sparseBaseDbMasked)
  {
    this.sparseBaseDbMasked = sparseBaseDbMasked;
  }

  public boolean isSparseBaseDbMasked()
  {
    return sparseBaseDbMasked;
  }


  public void setResetMaskingDefnBtn(boolean m_resetMaskingDefnBtn)
  {
    this.m_resetMaskingDefnBtn = m_resetMaskingDefnBtn;
  }

  public boolean isResetMaskingDefnBtn()
  {
    return m_resetMaskingDefnBtn;
  }

  public void setResetPreScriptBtn(boolean m_resetPreScriptBtn)
  {
    this.m_resetPreScriptBtn = m_resetPreScriptBtn;
  }

  public boolean isResetPreScriptBtn()
  {
    return m_resetPreScriptBtn;
  }

  public void setResetPostScriptBtn(boolean m_resetPostScriptBtn)
  {
    this.m_resetPostScriptBtn = m_resetPostScriptBtn;
  }

  public boolean isResetPostScriptBtn()
  {
    return m_resetPostScriptBtn;
  }

  public void setMaskingDefnSelValue(String m_maskingDefnSelValue)
  {
    this.m_maskingDefnSelValue = m_maskingDefnSelValue;
  }

  public String getMaskingDefnSelValue()
  {
    return m_maskingDefnSelValue;
  }


  public TargetInstance getSourceDbTarget()
  {
    return sourceDbTarget;
  }

  public String getCloneSourceType() 
  {
    return m_cloneSourceType;
  }

  public boolean isLaunchedFromDashboard() 
  {
    return m_launchedFromDashboard;
  }
  
  public void setFullClone(boolean m_fullClone) {
    this.m_fullClone = m_fullClone;
  }

  public boolean isFullClone() {
    return m_fullClone;
  }
  
  /**
   * Written back to DATABASE_MODE only in the hybrid case.
   */
  public void setDatabaseMode(String m_databaseMode) {
    this.m_databaseMode = m_databaseMode;
  }

  public String getDatabaseMode() {
    return m_databaseMode;
  }
  
  public boolean isTargetCdb() {
    return m_targetCdb;
  }
}
