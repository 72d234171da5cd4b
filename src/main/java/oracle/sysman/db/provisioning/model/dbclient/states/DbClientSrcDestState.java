/*
 * A provisioning workflow state that holds the chosen client software source, the reference host
 * and the per-destination host settings, and writes them to the runtime bean as named string
 * variables when saved. The constructor binds a validator to this state and loads a
 * locale-specific message bundle. saveStateData writes the source fields first and reads PRODUCT
 * back from the bean. It then resolves the reference credential from refCredBean and walks
 * hostDetailList, building comma-joined lists of hosts, paths and credentials whose contents
 * depend on pathOption and credChoice. refCredBean must be set by loadData, loadCredSegBean or
 * setRefCredBean before saveStateData runs, because saving dereferences it.
 */
package oracle.sysman.db.provisioning.model.dbclient.states;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provisioning.model.dbclient.beans.DbClientHostBean;
import oracle.sysman.db.provisioning.model.dbclient.rb.DbClientMsg;
import oracle.sysman.db.provisioning.model.dbclient.validator.DbClientSrcDestValidator;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompSubTypesEnum;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 *  The workflow state that will be used to collect the source software and destination host details.
 */
public class DbClientSrcDestState extends ProvisioningState
{
  /**
   * Message bundle for DbClientMsg in this state's locale, shared with the validator.
   */
  private ResourceBundle                 m_rb;

  /**
   * Built once in the constructor around this state and returned unchanged by getValidator.
   */
  private ProvisioningValidator          m_validator;

  private final static Logger            s_logger                     = Logger.getLogger(DbClientSrcDestState.class);

  private EntitySelParam                 m_entitySelParam             = null;

  private String                         m_softwareSrcComp            = null;

  private String                         m_softwareSrcCompDesc        = null;

  private String                         m_softwareSrcCompVersion     = null;

  private String                         m_softwareSrcCompFileName    = null;

  /**
   * Kept as a String, not a boolean, and written verbatim as IS_GOLD_IMAGE.
   */
  private String                         isGoldImage                  = "false";

  private String                         refWorkDirLoc                = "";

  /**
   * Default comma-separated exclusion patterns, saved as FILE_EXCLUDE_PATTERN unless replaced
   * through setRefExcludePattern.
   */
  private String                         refExcludePattern            = "*.log,*.dbf,*.trc,EMStagedPatches";

  private String                         additionalParams             = "";

  private String                         sourceType                   = "SOFTWARE_LIBRARY";

  /**
   * Default only; saveStateData overwrites it with the PRODUCT value read from the runtime bean.
   */
  private String                         product                      = "DBCLIENT";


/**
 * credChoice values tested in saveStateData are PREF_CREDENTIAL, OVERRIDE_PREF_CRED_SAME_ALL_HOSTS
 * and this one. Any other value falls into the final branches, which take per-host GUIDs with
 * preferred-credential names.
 */
private static final String               OVERRIDE_PREF_CRED_DIFF_EACH_HOSTS       = "OVERRIDE_PREF_CRED_DIFF_EACH_HOSTS";

  /**
   * This path variable decides whether the same path will be used for all the installations.
   * PATH_SAME_ALL_HOST : the same path is used on all the hosts where the home is to be created.
   * PATH_DIFF_EACH_HOST : each host uses its own path.
   */
  private final static String            PATH_DIFF_EACH_HOST          = "PATH_DIFF_EACH_HOST";

  /**
   * Only the value PATH_SAME_ALL_HOST (case-insensitive) changes saving; every other value,
   * including this default, lists each host's own paths.
   */
  private String                         pathOption                   =   PATH_DIFF_EACH_HOST;

  private String                        credChoice                   =   OVERRIDE_PREF_CRED_DIFF_EACH_HOSTS;

  private  CloneOhCompSubTypesEnum       productType                  = null;

  private String                     refHostedOn  					= "";

  private String                     refPlatform  					= "";

  private String                     refHomeLocation  				= "";

  /**
   * Credential segment for the reference host; loadCredSegBean replaces it with a freshly
   * configured bean.
   */
  private EMCredsSegmentBean         refCredBean  					= null;

  /**
   * List order fixes the order of entries in every comma list saved, so the lists stay aligned by
   * index across hosts.
   */
  private List<DbClientHostBean>     hostDetailList                = new ArrayList<DbClientHostBean>();

  /**
   * Constructor
   * @param stateId
   * @param locale
   */
  public DbClientSrcDestState(String stateId, Locale locale)
  {
    super(stateId, locale);
    // The class name of DbClientMsg is the bundle base name; ResourceBundle.getBundle throws
    // MissingResourceException if no bundle is found.
    m_rb = ResourceBundle.getBundle(DbClientMsg.class.getName(), locale);
    // The validator receives this state so it can read the values the user has entered.
    m_validator = new DbClientSrcDestValidator(this, m_rb);
  } // end of DbClientSrcDestState

  /**
   * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState#getValidator()
   */
  public ProvisioningValidator getValidator()
  {
    return m_validator;
  }

  /**
   * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState#saveStateData(oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean)
   */
  public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException,
      ProcedureVariableNotFoundException
  {
    // Saving input parameter    

	  runtimeBean.setStringValue("DBCLIENT_COMPONENT", m_softwareSrcComp, false);

    runtimeBean.setStringValue("FILENAME", m_softwareSrcCompFileName, false);

    runtimeBean.setStringValue("PRODUCT_VERSION", m_softwareSrcCompVersion, false);

    runtimeBean.setStringValue("SOURCE_TYPE", sourceType, false);

    runtimeBean.setStringValue("IS_GOLD_IMAGE", isGoldImage, false);
    
    // Refreshing product from the bean means a value passed to setProduct is lost on save; only an
    // exact "GSM" match disables prerequisite runs.
    product = runtimeBean.getStringValue("PRODUCT");
    if(product!=null && product!="" && product.equals("GSM")){
    	runtimeBean.setStringValue("RUN_PREREQS", "false", false);
    }
    
    // Written unconditionally as "true" on every save.
    runtimeBean.setStringValue("NOT_WINDOWS", "true", false);

    runtimeBean.setStringValue("REF_WORK_DIR_LOC", refWorkDirLoc, false);

    runtimeBean.setStringValue("FILE_EXCLUDE_PATTERN", refExcludePattern, false);    

    // These stay empty when the segment holds no credential reference or reading it fails, so
    // REF_HOST_CRED and REF_HOST_CRED_NAME are then saved as empty strings.
    String refCredGuid = "";
    String refCredName = "";

    try
    {
      // refCredBean must be non-null here; the catch below only covers EMCredentialException.
      EMCredentialReference refCredRef  = refCredBean.getCredentialReference();

      if(refCredRef != null)
      {
        refCredGuid = refCredRef.getReferenceGuid();
        refCredName = ConfigUtil.getCredName(refCredRef);
      }
    }
    catch (EMCredentialException ex)
    {
      // The failure is logged rather than rethrown, so the rest of the state is still saved.
      s_logger.severe("Unable to read the reference host credential", ex);
    }

    runtimeBean.setStringValue("SOURCE_DBCLIENT_HOME_LOC"  , refHomeLocation , false);

    runtimeBean.setStringValue("REF_HOST_NAME"  , refHostedOn , false);

    runtimeBean.setStringValue("REF_HOST_CRED"  , refCredGuid , false);

    runtimeBean.setStringValue("REF_HOST_CRED_NAME"  , refCredName , false);

    // Accumulators for the comma lists; the common* values supply the entry reused for each later
    // host when a SAME option is chosen.
    String hosts = "";
    String installBase = "";
    String installHome = "";
    String workDirs = "";
    String hostCred = "";
    String hostCredName = "";
    String rootCred = "";
    String rootCredName = "";
    String commonBase = "";
    String commonHome = "";
    String commonWork = "";
    String commonHostCred = "";
    String commonHostCredName = "";
    String commonRootCred = "";
    String commonRootCredName = "";

    // Example with hosts h1 and h2: hosts becomes "h1,h2", and each path and credential list gets
    // one entry per host in the same order.
    for (DbClientHostBean host: hostDetailList)
    {      
      if (hosts.equals("")) {
        hosts = host.getHostName();
      } else {
        hosts = hosts + "," + host.getHostName();
      }

      // commonBase is overwritten by every host with a non-null base. Under PATH_SAME_ALL_HOST
      // each appended entry is therefore this host's base, or the most recent non-null base when
      // this host's is null.
      if (host.getOracleBase() != null) {
        commonBase = host.getOracleBase();
      }
      // The empty check marks the first entry; if that host's base is an empty string, the next
      // host starts the list again.
      if (installBase.equals("")) 
      {
        installBase = host.getOracleBase();
      } 
      else
      {
        if (pathOption.equalsIgnoreCase("PATH_SAME_ALL_HOST"))
        {
          installBase = installBase + "," + commonBase;
        } 
        else 
        {
          installBase = installBase + "," + host.getOracleBase();
        }
      }

      // Same scheme as the base paths. Example with homes /a, null, /c: PATH_SAME_ALL_HOST gives
      // "/a,/a,/c", while the per-host option gives "/a,null,/c" because Java string concatenation
      // renders null as "null".
      if (host.getOracleHome() != null) 
      {
        commonHome = host.getOracleHome();
      }
      if (installHome.equals("")) 
      {
        installHome = host.getOracleHome();
      } 
      else 
      {
        if (pathOption.equalsIgnoreCase("PATH_SAME_ALL_HOST"))
        {
          installHome = installHome + "," + commonHome;
        } 
        else 
        {
          installHome = installHome + "," + host.getOracleHome();
        }
      }

      // Work directories follow the same first-entry and common-value rules as base and home.
      if (host.getWorkDir() != null) 
      {
        commonWork = host.getWorkDir();
      }
      if (workDirs.equals("")) 
      {
        workDirs = host.getWorkDir();
      } 
      else 
      {
        if (pathOption.equalsIgnoreCase("PATH_SAME_ALL_HOST")) 
        {
          workDirs = workDirs + "," + commonWork;
        } 
        else 
        {
          workDirs = workDirs + "," + host.getWorkDir();
        }
      }


      // Unlike the path values, commonHostCred is captured once, from the first host with a
      // credential bean, because of the isEmpty check. SAME_ALL_HOSTS then repeats that first
      // credential.
      if (host.getHostCredsBean() != null && commonHostCred.isEmpty()) 
      {
        commonHostCred = host.getHostCredsBean().getReferenceGuid();
        commonHostCredName = host.getSelectedNamedCred();
      }
      // The first host's credential is read without a null check, so its host credential bean must
      // be set.
      if (hostCred.isEmpty()) 
      {
        hostCred = host.getHostCredsBean().getReferenceGuid();
        // Under PREF_CREDENTIAL the name comes from the host's preferred credential; otherwise it
        // comes from the selected named credential.
        if(credChoice.equalsIgnoreCase("PREF_CREDENTIAL"))
        {
          hostCredName = host.getSelectedPrefcred();
        }
        else
        {
          hostCredName = host.getSelectedNamedCred();
        }
      } 
      else
      {
        // Example with h1 (guid g1, name n1) and h2 (g2, n2): SAME_ALL_HOSTS gives "g1,g1" and
        // "n1,n1", DIFF_EACH_HOSTS gives "g1,g2" and "n1,n2", and any other choice gives "g1,g2"
        // with preferred-credential names.
        if (credChoice.equalsIgnoreCase("OVERRIDE_PREF_CRED_SAME_ALL_HOSTS"))
        {
          hostCred = hostCred + "," + commonHostCred;
          hostCredName = hostCredName + "," + commonHostCredName;
        }
        else if (credChoice.equalsIgnoreCase("OVERRIDE_PREF_CRED_DIFF_EACH_HOSTS"))
        {
          hostCred = hostCred + "," + host.getHostCredsBean().getReferenceGuid();
          hostCredName = hostCredName + "," + host.getSelectedNamedCred();
        }
        else
        {
          hostCred = hostCred + "," + host.getHostCredsBean().getReferenceGuid();
          hostCredName = hostCredName + "," + host.getSelectedPrefcred();
        }
      }


      // Root credentials are captured like host credentials, except the guard tests the name for
      // null or empty. A first host whose root named credential is null lets a later host supply
      // the common value.
      if (host.getHostRootCredsBean() != null && (commonRootCredName == null || commonRootCredName.isEmpty())) 
      {
        commonRootCredName = host.getSelectedRootNamedCred();
        commonRootCred = host.getHostRootCredsBean().getReferenceGuid();
      }
      // The first host's root credential bean must be non-null; later hosts follow the same
      // three-way choice as the install credentials.
      if (rootCred.isEmpty()) 
      {
        rootCred = host.getHostRootCredsBean().getReferenceGuid();
        if(credChoice.equalsIgnoreCase("PREF_CREDENTIAL"))
        {
          rootCredName = host.getSelectedPrefcredRoot();
        }
        else
        {
          rootCredName = host.getSelectedRootNamedCred();
        }
      } 
      else
      {
        if (credChoice.equalsIgnoreCase("OVERRIDE_PREF_CRED_SAME_ALL_HOSTS"))
        {
          rootCred = rootCred + "," + commonRootCred;
          rootCredName = rootCredName + "," + commonRootCredName;
        }
        else if (credChoice.equalsIgnoreCase("OVERRIDE_PREF_CRED_DIFF_EACH_HOSTS"))
        {
          rootCred = rootCred + "," + host.getHostRootCredsBean().getReferenceGuid();
          rootCredName = rootCredName + "," + host.getSelectedRootNamedCred();
        }
        else 
        {
          rootCred = rootCred + "," + host.getHostRootCredsBean().getReferenceGuid();
          rootCredName = rootCredName + "," + host.getSelectedPrefcredRoot();
        }
      }

    }

    // The path and credential options are saved alongside the lists so later steps can interpret
    // them.
    runtimeBean.setStringValue("PATH_OPTION",      pathOption , false);

    runtimeBean.setStringValue("CRED_OPTION",      credChoice, false);

    runtimeBean.setStringValue("DEST_TARGET_LIST", hosts , false);

    runtimeBean.setStringValue("ORACLE_HOME_BASE_LOCS", installBase, false);   

    runtimeBean.setStringValue("DB_ORACLE_HOME_LOCATIONS", installHome, false);

    runtimeBean.setStringValue("WORK_DIR_LOCS", workDirs, false);

    // Under PREF_CREDENTIAL the user lists carry credential names; under any other choice they
    // carry reference GUIDs.
    if(credChoice.equalsIgnoreCase("PREF_CREDENTIAL"))
    {
      runtimeBean.setStringValue("INSTALL_USERS",hostCredName, false);
      runtimeBean.setStringValue("ROOT_USERS", rootCredName, false);
    }
    else
    {
      runtimeBean.setStringValue("INSTALL_USERS",hostCred, false);
      runtimeBean.setStringValue("ROOT_USERS", rootCred, false);
    }

    // ADDITIONAL_PARAM is written only when non-empty; otherwise this state does not set it.
    if(additionalParams != null && !additionalParams.equals(""))
    {
       runtimeBean.setStringValue("ADDITIONAL_PARAM",additionalParams, false);
    }
  }

  /**
   * Uses a case-sensitive equals, unlike the equalsIgnoreCase tests in saveStateData, so
   * "pref_credential" counts as preferred there but not here.
   */
  public boolean isPreferredCreds() {
    if (getCredChoice().equals("PREF_CREDENTIAL")) {
      return true;
    } else {
      return false;
    }
  }
  /**
   * Builds a credential-set reference for the given target type and set name, with empty extra
   * info and the default activity; credential errors propagate to the caller.
   */
  private  EMCredentialReferenceForCredSet createCredentialReferenceForSetName(String targetType, String credSetName)
      throws EMCredentialException
  {
    HashMap<String, String> map = new HashMap<String, String>();
    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    EMActivity        activity = EMCredentialObjectFactory.createDefaultActivity();
    return EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo, activity);
  }

  /**
   * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState#loadData()
   */
  public void loadData()
  {
    // Rebuilds the reference credential segment in edit mode. Credential exceptions are dropped,
    // so refCredBean may then be missing or only partly configured.
    try
    {
      /*
       *  Load the saved cred bean
       */
      loadCredSegBean(false);
    }
    catch (EMCredentialException ex)
    {
    }
  }

  /**
   * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState#loadDataFromProcedure(oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean)
   */
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
  }

  /**
   * setCredChoice
   *  @param cred
   */
  public void setCredChoice(String cred)
  {
    // Stored as given; saveStateData recognises only the values listed with the constant
    // OVERRIDE_PREF_CRED_DIFF_EACH_HOSTS.
    credChoice = cred;
  } // end of setCredChoice

  /**
   * getCredChoice
   * @return String
   */
  public String getCredChoice()
  {
    return credChoice;
  } // end of getCredChoice

  public void setPathOption(String pathOpt)
  {
    // Stored as given; only PATH_SAME_ALL_HOST changes how path lists are built.
    pathOption = pathOpt;
  } // end of setPathOption

  /**
   * getPathOption
   * @return String
   */
  public String getPathOption()
  {

    return pathOption;
  } // end of getPathOption

  /**
   * setEntitySelParam
   *  @param entitySelParam
   */
  public void setEntitySelParam(EntitySelParam entitySelParam)
  {
    m_entitySelParam = entitySelParam;
  } // end of setEntitySelParam

  /**
   * getEntitySelParam
   * @return EntitySelParam
   */
  public EntitySelParam getEntitySelParam()
  {
    return m_entitySelParam;
  } // end of getEntitySelParam

  /**
   * getter for  m_softwareSrcComp
   * @return String
   */
  public String getSoftwareSrcComp()
  {
    return m_softwareSrcComp;
  } // end of getSoftwareSrcComp

  /**
   * setter for  m_softwareSrcComp
   * @param  softwareSrcComp
   */
  public void setSoftwareSrcComp(String softwareSrcComp)
  {
    m_softwareSrcComp = softwareSrcComp;
  } // end of setSoftwareSrcComp

  /**
   * getter for  m_softwareSrcCompDesc
   * @return String
   */
  public String getSoftwareSrcCompDesc()
  {
    return m_softwareSrcCompDesc;
  } // end of getSoftwareSrcCompDesc

  /**
   * setter for  m_softwareSrcCompDesc
   * @param  softwareSrcCompDesc
   */
  public void setSoftwareSrcCompDesc(String softwareSrcCompDesc)
  {
    m_softwareSrcCompDesc = softwareSrcCompDesc;
  } // end of setSoftwareSrcCompDesc

  /**
   * getter for  m_softwareSrcCompVersion
   * @return String
   */
  public String getSoftwareSrcCompVersion()
  {
    return m_softwareSrcCompVersion;
  } // end of getSoftwareSrcCompVersion

  /**
   * setter for  m_softwareSrcCompVersion
   * @param softwareSrcCompVer
   */
  public void setSoftwareSrcCompVersion(String softwareSrcCompVer)
  {
    m_softwareSrcCompVersion = softwareSrcCompVer;
  } // end of setSoftwareSrcCompVersion
  /**
   * setHostDetailList
   * @param  list
   */
  public void setHostDetailList(List<DbClientHostBean> list)
  {
    // Stores the caller's list itself, so later changes to that list are seen by saveStateData.
    hostDetailList = list;
  } // end of setHostDetailList

  /**
   * getHostDetailList
   */
  public List<DbClientHostBean> getHostDetailList()
  {
    // Returns the live list; changes by the caller alter what is saved.
    return hostDetailList;
  } // end of getHostDetailList


  /**
   * setter for  product
   * @param  _product
   */
  public void setProduct(String _product)
  {
    // Replaced by the PRODUCT variable whenever saveStateData runs.
    product = _product;
  }

  /**
   * getter for  product
   * @return String
   */
  public String getProduct()
  {
    return product;
  }
  /**
   * getter for  m_softwareSrcCompFileName
   * @return String
   */
  public String getSoftwareSrcCompFileName()
  {
    return m_softwareSrcCompFileName;
  } // end of getSoftwareSrcCompFileName

  /**
   * setter for  m_softwareSrcCompFileName
   * @param  softwareSrcCompFileName
   */
  public void setSoftwareSrcCompFileName(String softwareSrcCompFileName)
  {
    m_softwareSrcCompFileName = softwareSrcCompFileName;
  } // end of setSoftwareSrcCompFileName

  public void setIsGoldImage(String goldImage){
    // Written verbatim as IS_GOLD_IMAGE; the default is "false".
    isGoldImage = goldImage;
  }

  /**
   * getIsGoldImage
   * @return String
   */
  public String getIsGoldImage()
  {
    return isGoldImage;
  } // end of getIsGoldImage


  /**
   * setRefWorkDirLoc
   */
  public void setRefWorkDirLoc(String refWorkDir){
    refWorkDirLoc = refWorkDir;
  }
  /**
   * getRefWorkDirLoc
   * @return String
   */
  public String getRefWorkDirLoc()
  {
    return refWorkDirLoc;
  }

  /**
   * setRefExcludePattern
   */
  public void setRefExcludePattern(String excludePattern){
    refExcludePattern = excludePattern;
  }

  /**
   * getRefExcludePattern
   * @return String
   */
  public String getRefExcludePattern(){
    return refExcludePattern;
  }

  /**
   * setter for  DbClient software source type
   * @param  _sourceType
   */
  public void setSourceType(String _sourceType)
  {
    sourceType = _sourceType;
  }

  /**
   * getSourceType
   * @return String
   */
  public String getSourceType(){
    return sourceType;
  }

  public void setProductType( CloneOhCompSubTypesEnum  type){
    // Held for callers; saveStateData does not write it.
    productType = type;
  }
  public  CloneOhCompSubTypesEnum getProductType(){
    return productType;
  }

  public void setRefHostedOn(String _refHostedOn){
    refHostedOn = _refHostedOn;
  }

  public String getRefHostedOn(){
    return refHostedOn;
  }

  public void setRefPlatform(String _refPlatform){
	  refPlatform = _refPlatform;
  }

  public String getRefPlatform(){
    return refPlatform;
  }

  public void setRefHomeLocation(String _refHomeLocation){
	  refHomeLocation = _refHomeLocation;
  }

  public String getRefHomeLocation(){
	  return refHomeLocation;
  }

  public void setRefCredBean( EMCredsSegmentBean refCredBean ){
	  // Replaced whenever loadCredSegBean or loadData runs.
	  this.refCredBean = refCredBean;
  }

  public EMCredsSegmentBean getRefCredBean(){
	  return refCredBean;
  }

  public void loadCredSegBean(boolean view) throws EMCredentialException
  {
    // The segment offers these two credential sets and these two credential types.
    String[] credSets  = {"HostCredsPriv", "HostCredsNormal"};
    String[] credTypes = {"HostCreds", "HostSSHCreds"};

    // A new bean is created on every call, discarding any earlier credential selection.
    refCredBean = EMCredentialObjectFactory.createCredsSegmentBean("gsmSubTypes");
    // The target name is empty and the type is host, so the segment is not tied to one named host.
    refCredBean.setTarget("", "host");
    refCredBean.setAuthenticatingTargetType("host");
    refCredBean.setSupportedCredTypes(credTypes);
    refCredBean.setSupportedCredSets(credSets);
    refCredBean.setSearchByCredName(true);
    refCredBean.setSearchByCredSet(true);
    refCredBean.setNewCredAllowed(true);
    refCredBean.setStripeName("TARGETS");
    refCredBean.setAlwaysSaveNewCred(true);
    // The view flag selects read-only view mode; false selects edit mode.
    if(view)
      refCredBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
    else
      refCredBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    // Called after all the setters so the segment picks up the settings above.
    refCredBean.applyInputSettings();
  }

  public void setAdditionalParams(String addParams)
  {
	  // Saved as ADDITIONAL_PARAM only when neither null nor empty.
	  additionalParams = addParams;
  }
  /**
   * getter for additionalParams
   * @return additionalParams
   */
  public String getAdditionalParams()
  {
    return additionalParams;
  }
}
