/*
 * Backs one step of a provisioning flow that builds a reference profile from a chosen target.
 * loadDataFromProcedure reads runtime bean variables and repository data to derive a default
 * profile name, location, description, notes, gold image names, storage choices, working directory
 * and purge policy. saveStateData then writes the possibly edited values back into procedure
 * variables. Derived values pass through the m_props map, which initializeProps fills before later
 * load steps read it, so the load steps must keep their order. Saving depends on a prior load and
 * on loadData, because it reads m_profileLocation, m_components, m_props and m_schedule.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.states;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.rb.ProfileBuilderModelMsg;
import oracle.sysman.db.provisioning.model.profilebuilder.statemodel.ProfileStateModel;
import oracle.sysman.db.provisioning.model.profilebuilder.validator.ProfileStateValidator;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds page state between load and save: the load steps or the page setters fill the fields, and
 * the save steps read them back.
 */
public class ProfileState 
  extends ProvisioningState
{
  /**
   * Built by setProfileParameterDetails as folder, version and platform joined by slashes.
   * saveProfileDetails collapses repeated slashes before writing it, so it must be non-null by
   * then.
   */
  private String                m_profileLocation = null;
  private String                m_profileName = null;
  private String                m_profileDesc = null;
  private String                m_profileVersion = null;
  private String                m_profileVendor = null;
  private String                m_profileNotes = null;
  // If true, this profile will be used as data refresh profile
  private boolean               m_dataRefreshProfile = false;
  /**
   * One map per component, each with COMP_TYPE_ID, COMP_TYPE_DISPLAY_NAME and COMP_TYPE_VALUE
   * keys, ordered database home, cluster home, data. Null until setProfileComponents runs.
   * saveProfileDetails iterates it.
   */
  private List<Map<String,String>> m_components = null;
  /**
   * Created empty by loadData. saveScheduleAndWorkDir reads its frequency code, so it must be set
   * before any save.
   */
  private Schedule              m_schedule = null;
  /**
   * Reset to NONE on load whenever the procedure variable is empty.
   */
  private String                m_purgePolicyType = "NONE";
  /**
   * Zero until loaded. initializePurgePolicyDetails sets 1 when the procedure variable is empty.
   */
  private long                  m_purgePolicyDaysOrMaxCount;
  /**
   * Defaults to /tmp or c:\temp, chosen from the platform name during load.
   */
  private String                m_workingDirectory = null;
  /**
   * Built for the host in m_props, with a credential reference when one can be resolved.
   */
  private RfbHostBean           m_remoteFileBrowserBean = null;
  private List<Map<String,String>> m_softwareStorageTypes = null;
  private List<Map<String,String>> m_dataStorageTypes = null;
  /**
   * One of the descriptor maps from m_softwareStorageTypes. Its STORAGE_TYPE_KEY entry is what
   * gets saved.
   */
  private Map<String,String>     m_softwareStorageTypeSelected = null;
  private String                 m_softwareStorageNameSelected = null;
  private Map<String,String>     m_dataStorageTypeSelected = null;
  private String                 m_dataStorageNameSelected = null;
  private String                 m_useDataStorage = null;
  private boolean               m_renderSoftwareStorage = false;
  /**
   * Derived properties keyed by the *_PROP constants and by the DB and GI home name and version
   * keys. initializeProps stores "" instead of null for missing data.
   */
  private Map<String,String>    m_props = null;
  private boolean               m_renderDataStorage = false;
  /**
   * Message bundle for the constructor's locale, used for component display names.
   */
  private ResourceBundle        m_rb = null;
  private ProfileStateValidator m_validator = null;
  private ProfileStateModel     m_profStateModel = null;
  private static final Logger   s_logger = Logger.getLogger(ProfileState.class);
  
  /**
   * Keys into m_props, not procedure variable names.
   */
  private static final String VERSION_PROP    = "VERSION_PROP";         
  private static final String PLATFORM_NAME_PROP    = "PLATFORM_NAME_PROP";         
  private static final String DATE_PROP    = "DATE_PROP";         
  private static final String HOST_PROP    = "HOST_PROP";         
  private static final String TARGET_TYPE_PROP    = "TARGET_TYPE_PROP";         
  private static final String TARGET_PROP    = "TARGET_PROP";         
  private static final String DATA_CONTENT_PROP    = "DATA_CONTENT_PROP";         
  private static final String DATA_CONTENT_MODE_PROP    = "DATA_CONTENT_MODE_PROP";         
  
  /**
   * Separator used both when building m_profileLocation and when normalizing it.
   */
  private static final String FOLDER_SEP = "/";
  /**
   * Lowercase fragment matched against the lowercased platform name to pick a Windows working
   * directory.
   */
  private static final String WINDOWS_PLATFORM= "window";
  /**
   * Static, yet replaced by every constructor call with a new, filled map. Instances share one map,
   * so it is keyed by data content mode and used in setProfileComponents as the prefix of the
   * component value.
   */
  private static volatile Map<String ,String> s_compNamePrefix = null;

  /**
   * Maps a storage type key (OmsShared or OmsAgent) to its location names, in the order the plugin
   * returned them. Each initializePluginTypes call replaces it.
   */
  private Map<String, List<String>> m_storageNameMap = null;
  
  // Storage type key -> storage type properties (key, display name, description)
  Map<String, Map<String, String>> m_storagePlugins = new HashMap<String, Map<String, String>>(); 
  
  /**
   * Gold image names, descriptions and version labels. setProfileParameterDetails generates them
   * and saveImageInfo writes them only when useCustName is true. The generated names are capped at
   * 64 characters.
   */
  private String                giImageName = "";
  private String                dbImageName = "";
  private String                giVersionName = "";
  private String                dbVersionName = "";
  private String                dbImageDesc = "";
  private String                giImageDesc = "";
  private String                dbVersionNotes = "";
  private String                giVersionNotes = "";
  /**
   * These two flags decide whether saveHomeExcludeFiles writes the GI and DB exclude lists.
   * initializeProps sets them from the target or from the gold image type variables.
   */
  private boolean               showGIImage = false;
  private boolean               showDBImage = false;
  /**
   * Selects whether saveImageInfo writes the custom image fields or only the "false" flag.
   */
  private boolean               useCustName = false;
  /**
   * Comma-separated file and directory patterns left out of the database home image. The GI list
   * below plays the same role for the grid home.
   */
  private String                dbFileExcludeList = "*.log,*.dbf,*.trc,EMStagedPatches,sqlnet.ora,tnsnames.ora,listener.ora,oratab,rdbms/audit";
  private String                giFileExcludeList = "*.log,sqlnet.ora,crsgenconfig_params";
      
  /**
   * Loads the message bundle for the locale before building the validator, which receives both
   * this state and the bundle. Each construction also runs initializeCompMap.
   */
  public ProfileState(String stateId,
                      Locale locale)
  {
    super(stateId, locale);
    m_rb = ResourceBundle.getBundle(ProfileBuilderModelMsg.class.getName(), locale);
    
    m_validator = new ProfileStateValidator(this, m_rb);
    m_profStateModel = new ProfileStateModel();
    initializeCompMap();
  }

  /**
   * Maps each data content mode ID to the text that setProfileComponents puts before a unique ID
   * to form the component value. For example, mode RMAN yields "RMAN Backup" followed by the ID.
   * The map is filled locally and published in a single assignment, so a reader sees either the
   * previous map or the complete new one.
   */
  private void initializeCompMap() 
  {
    Map<String, String> prefixes = new HashMap<String, String>();
    prefixes.put("ORACLE_DATABASE_OH_CMPT", "Oracle Home");
    prefixes.put("RMAN", "RMAN Backup");
    prefixes.put("DNFS", "RMAN Database Image Backup");
    prefixes.put("THIN_PROVISIONING", "Snapshot");
    prefixes.put("EXPORT", "Oracle Database Export");
    prefixes.put("DBCA_TEMPLATE", "Oracle Database Template");
    prefixes.put("CONT_SYNC", "CONTINOUS SYNC");
    s_compNamePrefix = prefixes;
  }

  /**
   * Fills m_storagePlugins and m_storageNameMap. A provisioning context is set for the storage
   * lookup and cleared in finally only if it was actually set. On a repository or storage error
   * the failure is logged and both maps keep their previous values, so a failed first load offers
   * no storage type.
   */
  private void initializeStorage() 
  {
    StorageManager smgr;
    // Stays false if setProvisioningContext throws, so in that case finally clears nothing.
    boolean ctxSet = false;
    try
    {
      // setProvisioningContext reports whether it set a context. Only a true result lets finally
      // clear it.
      ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(EMSecurityContext.getConnection(), 
          EMSecurityContext.getSecurityContext().getEMUser());
      smgr = StorageManagerFactory.getInstance().getStorageManager();
      // Assigned only when plugin collection succeeds. The name map is rebuilt inside
      // initializePluginTypes itself.
      m_storagePlugins = initializePluginTypes(smgr);
    } catch (SQLException e)
    {
      s_logger.severe("Exceuption occured while fetching storage plugins." + e.getMessage(), e);
      // The return still runs the finally block, so the context is cleared on errors as well.
      return;
    } catch (StorageException e)
    {
      s_logger.severe("Exceuption occured while fetching storage plugins." + e.getMessage(), e);
      return;
    }
    finally
    {
      if(ctxSet)
      {
        ProvisioningRequest.clearContext();
      }
    }
  }

  /**
   * Queries the plugin for type code 0, then the one for code 3. A plugin with at least one
   * storage location gets a descriptor map (key, display name, description) under OmsShared or
   * OmsAgent, and its locations go into m_storageNameMap. A plugin with no locations adds nothing,
   * so the result holds zero, one or two entries. If only the second plugin has locations, only
   * OmsAgent is present.
   */
  private Map<String, Map<String, String>> initializePluginTypes(StorageManager smgr) throws StorageException
  {
    StoragePlugin plugin = null;
    List<String> names = null;
    Map<String, Map<String, String>> pluginsDetMap = new HashMap<String, Map<String, String>>();
    Map<String, String> pluginMap = new HashMap<String, String>();
    // Reset before the queries, so location names from an earlier load do not carry over.
    m_storageNameMap = new HashMap<String, List<String>>();
    /* Collecting Shared OMS storage plugins initialization attributes */
    plugin = smgr.getStoragePlugin(StoragePluginType.fromCode(0));
    
    // The check needs both a non-null collection and at least one element before any entry is
    // made.
    if(plugin.getAllStorageLocations() != null && plugin.getAllStorageLocations().iterator().hasNext())
    {
      pluginMap.put("STORAGE_TYPE_KEY", "OmsShared");
      pluginMap.put("STORAGE_TYPE_DISPLAY_NAME", "OMS Shared Filesystem");
      pluginMap.put("STORAGE_TYPE_DESCRIPTION", "OMS Shared Filesystem");
      pluginsDetMap.put("OmsShared", pluginMap);
      Iterator itr = plugin.getAllStorageLocations().iterator();
      names = new ArrayList<String>();
      while (itr.hasNext())
      {
        // The iterator is raw, so each location is cast to String.
        names.add((String)itr.next());
      }
      m_storageNameMap.put("OmsShared", names);
    }
    /* Collecting OMS agent  storage plugins initialization attributes */
    plugin = smgr.getStoragePlugin(StoragePluginType.fromCode(3));
    // A fresh map, so the OmsShared descriptor already stored in pluginsDetMap is not overwritten
    // by the OmsAgent values.
    pluginMap = new HashMap<String, String>();
    if(plugin.getAllStorageLocations() != null && plugin.getAllStorageLocations().iterator().hasNext())
    {
      pluginMap.put("STORAGE_TYPE_KEY", "OmsAgent");
      pluginMap.put("STORAGE_TYPE_DISPLAY_NAME", "OMS Agent Filesystem");
      pluginMap.put("STORAGE_TYPE_DESCRIPTION", "OMS Agent Filesystem");
      
      pluginsDetMap.put("OmsAgent", pluginMap);
      Iterator itr = plugin.getAllStorageLocations().iterator();
      names = new ArrayList<String>();
      while (itr.hasNext())
      {
        names.add((String) itr.next());
      }
      m_storageNameMap.put("OmsAgent", names);
    }
    return pluginsDetMap;
  }
  
  
  /**
   * Gets the validator instance for this page
   * 
   * @return ProvisioningValidator validator instance
   */
  public ProvisioningValidator getValidator()
  {
    // Returns the single instance created in the constructor for this state.
    return m_validator;
  }

  /**
   * Save the current state
   * @param runtimeBean Provisioning Runtime bean
   */
  public void saveStateData(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, 
  ProcedureVariableNotFoundException
  {
    // Runs the save steps in this order, and the first exception stops the rest, leaving the
    // earlier variables already written. saveImageInfo and saveHomeExcludeFiles can both write the
    // exclude lists, but from the same fields, so the values agree.
    saveProfileDetails(runtimeBean);
    saveStorageDetails(runtimeBean);
    saveScheduleAndWorkDir(runtimeBean);
    savePurgePolicy(runtimeBean);
    saveImageInfo(runtimeBean);
    saveHomeExcludeFiles(runtimeBean);
  }

  /**
   * Set profile details in procedure
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException 
   * @throws LockedVariableException 
   */
  private void saveProfileDetails(ProvisioningRuntimeBean runtimeBean) throws 
  LockedVariableException, ProcedureVariableNotFoundException
  {
    // Collapses each run of slashes into one. For example "A//B///C" becomes "A/B/C", whatever
    // value setProfileLocation stored.
    m_profileLocation = m_profileLocation.replaceAll("[" + FOLDER_SEP + "]+", FOLDER_SEP);
    // Data content mode IDs that get a data gold image entity name. They are the prefix map's keys
    // apart from ORACLE_DATABASE_OH_CMPT.
    List<String> dataSubtypes = Arrays.asList(
        "DBCA_TEMPLATE" ,
        "EXPORT" , 
        "RMAN" , 
        "THIN_PROVISIONING","DNFS", "CONT_SYNC");
    runtimeBean.clearZoneData("PROFILE_DETAILS_ZONE");
    runtimeBean.setStringValue("PROFILE_NAME", m_profileName, false);
    runtimeBean.setStringValue("PROFILE_LOCATION", m_profileLocation, false);  
    runtimeBean.setStringValue("PROFILE_DESC", m_profileDesc, false);
    runtimeBean.setStringValue("PROFILE_VERSION", m_profileVersion, false);
    runtimeBean.setStringValue("PROFILE_VENDOR", m_profileVendor, false);
    runtimeBean.setStringValue("PROFILE_NOTES", m_profileNotes, false);
    // Set the gold image entity name for each selected component
    for (Map<String,String> cmpMap : m_components)
    {
      // Every map built by setProfileComponents carries this key. For the data component it holds
      // the mode ID.
      String cmptId = cmpMap.get("COMP_TYPE_ID");
      if(cmptId.equals("ORACLE_DATABASE_OH_CMPT"))
      {
        // The entity name is the profile name plus a suffix, kept within 64 characters by
        // getValidComponentName.
        runtimeBean.setStringValue("DB_GOLD_IMAGE_ENTITY_NAME", 
            getValidComponentName(m_profileName, "Database gold image"), false);
      }
      else if(cmptId.equals("ORACLE_DATABASE_CLUSTER_CMPT"))
      {
        runtimeBean.setStringValue("GI_GOLD_IMAGE_ENTITY_NAME", 
            getValidComponentName(m_profileName, "Grid infrastructure gold image"), false);
      }
      else
      {
        // A data component with a mode outside the list gets no data entity name.
        if(dataSubtypes.contains(cmptId))
        {
          // Passes the mode display string stored in m_props, such as "RMAN Backup", rather than
          // the mode ID. It is empty when setProfileParameterDetails matched no display string.
          runtimeBean.setStringValue("DATA_GOLD_IMAGE_ENTITY_NAME",
              DbProvCommonUtil.getDefaultInstanceWithTimestamp(m_props.get(DATA_CONTENT_MODE_PROP)), false);
        }
      }
    }
  }
  
  /**
   * If the component name is longer than 64 characters, the start of the
   * profile name is cut off so that the name fits in 64 characters
   * @param profileName
   * @param suffix
   * @return component Name
   */
  private String getValidComponentName(String profileName, String suffix)
  {
    String compName = profileName + " - " + suffix;
    int len = compName.length();
    
    // With a 60-character profile name and suffix "Database gold image" (19 characters), len is
    // 60+3+19=82. The first 82-64=18 characters of the profile name are dropped, giving
    // 42+3+19=64.
    if(len <= 64)
      return compName;
    else
      return profileName.substring(len-64, profileName.length()) + " - " + suffix;  
  }

  /**
   * Set Storage Details in procedure
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException 
   * @throws LockedVariableException 
   */
  private void saveStorageDetails(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, 
  ProcedureVariableNotFoundException
  {
    // Written only if the software storage section was enabled during load, and
    // m_softwareStorageTypeSelected must then be non-null.
    if(m_renderSoftwareStorage)
    {
      runtimeBean.clearZoneData("SOFTWARE_STORAGE_ZONE");
      // Save storage type for software and the selected storage location in procedure
      runtimeBean.setStringValue("STORAGE_TYPE_FOR_SOFTWARE", 
          m_softwareStorageTypeSelected.get("STORAGE_TYPE_KEY"), false);
      runtimeBean.setStringValue("STORAGE_NAME_FOR_SOFTWARE", 
          m_softwareStorageNameSelected, false);
    }
    // Written only if the data storage section was enabled, which initializeDataStorage allows
    // only for DBCA_TEMPLATE data.
    if(m_renderDataStorage)
    {
      runtimeBean.clearZoneData("DATA_STORAGE_ZONE");
      // Save storage type for data and the selected storage location in procedure
      runtimeBean.setStringValue("STORAGE_TYPE_FOR_DATA", 
          m_dataStorageTypeSelected.get("STORAGE_TYPE_KEY"), false);
      runtimeBean.setStringValue("STORAGE_NAME_FOR_DATA", 
          m_dataStorageNameSelected, false);
    }
  }

  /**
   * Set schedule and working directory details in procedure
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException 
   * @throws LockedVariableException 
   */
  private void saveScheduleAndWorkDir(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, 
  ProcedureVariableNotFoundException
  {
    boolean profileRefresh = false;
    // Frequency codes 0 and 1 give "false", and any other code gives "true". The codes come from
    // the Schedule object.
    if((0 != m_schedule.getFrequencyCode())
      && (1 != m_schedule.getFrequencyCode()))
    {
      profileRefresh = true;
    }
    runtimeBean.setStringValue("PROFILE_SCHEDULE", String.valueOf(profileRefresh), false);
    // The Schedule object itself goes along as a custom attribute, next to the flag string.
    runtimeBean.addCustomAttribute("SCHEDULE_OBJECT", m_schedule);
    runtimeBean.setStringValue("WORKING_DIRECTORY", m_workingDirectory, false);
  }
  
  /**
   * Set purge policy details in procedure
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException 
   * @throws LockedVariableException 
   */
  private void savePurgePolicy(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, 
  ProcedureVariableNotFoundException
  {
    runtimeBean.setStringValue("PROFILE_PURGE_POLICY_TYPE", m_purgePolicyType, false);
    // The long is written as its decimal string, so 7 becomes "7".
    runtimeBean.setStringValue("PROFILE_PURGE_POLICY_VALUE", m_purgePolicyDaysOrMaxCount+"", false);
  }
  
  /**
   * Set Image details in procedure
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException 
   * @throws LockedVariableException 
   */
  private void saveImageInfo(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, 
  ProcedureVariableNotFoundException
  {
    // With custom names, the DB and GI names, descriptions, version labels and exclude lists are
    // all written. Otherwise only USE_CUST_NAME "false" is set and those variables stay untouched.
    if(useCustName)
    {
      runtimeBean.setStringValue("USE_CUST_NAME", Boolean.TRUE.toString(), false);
      runtimeBean.setStringValue("DB_IMAGE_NAME", dbImageName, false);
      runtimeBean.setStringValue("DB_IMAGE_DESC", dbImageDesc, false);
      runtimeBean.setStringValue("DB_VERSION_NAME", dbVersionName, false);
      runtimeBean.setStringValue("DB_VERSION_NOTES", dbVersionNotes, false);
      runtimeBean.setStringValue("DB_EXCLUDE_FILE_LIST", dbFileExcludeList, false);
      
      runtimeBean.setStringValue("GI_IMAGE_NAME", giImageName, false);
      runtimeBean.setStringValue("GI_IMAGE_DESC", giImageDesc, false);
      runtimeBean.setStringValue("GI_VERSION_NAME", giVersionName, false);
      runtimeBean.setStringValue("GI_VERSION_NOTES", giVersionNotes, false);
      runtimeBean.setStringValue("GI_EXCLUDE_FILE_LIST", giFileExcludeList, false);
    }
    else
    {
      runtimeBean.setStringValue("USE_CUST_NAME", Boolean.FALSE.toString(), false);
    }
  }
  
  /**
   *  Set Exclude file string in procedure
   *  @param runtimeBean
   *  @throws ProcedureVariableNotFoundException 
   *  @throws LockedVariableException 
   */
  private void saveHomeExcludeFiles(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, 
  ProcedureVariableNotFoundException
  {
    // Each list is written whenever its image is shown, independent of useCustName, so an edited
    // list reaches the procedure even without custom names.
    if(showGIImage)
    {
      runtimeBean.setStringValue("GI_EXCLUDE_FILE_LIST", giFileExcludeList, false);
    }
    
    if(showDBImage)
    {
      runtimeBean.setStringValue("DB_EXCLUDE_FILE_LIST", dbFileExcludeList, false);
    }
  }
  
  /**
   * Load any data for this state
   */
  public void loadData() 
  {
    // Gives the page a fresh Schedule. This is separate from loadDataFromProcedure, and
    // saveScheduleAndWorkDir depends on it having run.
    m_schedule = new Schedule();
  }

  /**
   * Load any data for this state from procedure
   * @param runtimeBean
   */
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    try
    {
      // Storage must load first, because the software and data storage steps read m_storagePlugins
      // and m_storageNameMap. loadProfileData must come before initializeWorkingDirectory, which
      // reads platform and host from m_props.
      initializeStorage();
      loadProfileData(runtimeBean);
      initializeWorkingDirectory(runtimeBean);
      initializeSoftwareStorage(runtimeBean);
      initializeDataStorage(runtimeBean);
      initializePurgePolicyDetails(runtimeBean);
    }   
    catch (ProcedureVariableNotFoundException e)
    {
      s_logger.severe("Procedure variable not found. " + e.getErrorMessage() , e);
    }
    catch (SQLException e)
    {
      s_logger.severe("Exception occured while accessing repos. " + e.getMessage(), e);
    } 
  }

  /**
   * Load software storage details
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException
   */
  private void initializeSoftwareStorage(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
  {
    // Reset first, so a reload that no longer needs software storage hides the section.
    m_renderSoftwareStorage = false;
    // Enabled when either a database or a grid infrastructure gold image type is set.
    if(!DbProvCommonUtil.isNullOrEmpty(runtimeBean.getStringValue("DATABASE_GOLD_IMAGE_TYPE")) || 
        !DbProvCommonUtil.isNullOrEmpty(runtimeBean.getStringValue("GI_GOLD_IMAGE_TYPE")))
    {
      m_renderSoftwareStorage = true;
      m_softwareStorageTypes = new ArrayList<Map<String,String>>();
      // OmsShared is added before OmsAgent, so it is the default when both exist.
      if(m_storagePlugins.get("OmsShared") != null)
      {
        m_softwareStorageTypes.add(m_storagePlugins.get("OmsShared"));
      }
      if(m_storagePlugins.get("OmsAgent") != null)
      {
        m_softwareStorageTypes.add(m_storagePlugins.get("OmsAgent"));
      }
      if(m_softwareStorageTypes != null && m_softwareStorageTypes.size() > 0)
      {
        // Defaults to the first type and its first location. With no plugins, the section is still
        // enabled but the earlier selections are left as they were.
        m_softwareStorageTypeSelected = m_softwareStorageTypes.get(0);
        List<String> names = m_storageNameMap.get(m_softwareStorageTypeSelected.get("STORAGE_TYPE_KEY"));
        if(names != null && names.size() > 0)
        {
           m_softwareStorageNameSelected = names.get(0);
        }
      } 
    }
  }
  
  /**
   * Load Data storage details
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException
   */
  private void initializeDataStorage(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
  {
    m_renderDataStorage = false;
    String dataContentVal = runtimeBean.getStringValue("DATA_CONTENT");
    String dataContentModelVal = runtimeBean.getStringValue("DATA_CONTENT_MODE");
        
    // Enabled only for DBCA_TEMPLATE mode with non-empty data content. Any other mode hides the
    // data storage section.
    if(!DbProvCommonUtil.isNullOrEmpty(dataContentVal) && !DbProvCommonUtil.isNullOrEmpty(dataContentModelVal) && 
        dataContentModelVal.equals("DBCA_TEMPLATE"))
    {
      m_renderDataStorage = true;
      m_dataStorageTypes = new ArrayList<Map<String,String>>();
      // Same order as for software storage, so OmsShared is the default data storage type when
      // present.
      if(m_storagePlugins.get("OmsShared") != null)
      {
        m_dataStorageTypes.add(m_storagePlugins.get("OmsShared"));
      }
      if(m_storagePlugins.get("OmsAgent") != null)
      {
        m_dataStorageTypes.add(m_storagePlugins.get("OmsAgent"));
      }
      if(m_dataStorageTypes != null && m_dataStorageTypes.size() > 0)
      {
        m_dataStorageTypeSelected = m_dataStorageTypes.get(0);
        List<String> names = m_storageNameMap.get(m_dataStorageTypeSelected.get("STORAGE_TYPE_KEY"));
        if(names != null && names.size() > 0)
        {
          m_dataStorageNameSelected = names.get(0);
        }
      } 
    }
  }

  /**
   * Load profile details(name, description, notes etc)
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException
   * @throws SQLException
   */
  private void loadProfileData(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException, SQLException
  {
    // initializeProps must run first: setProfileParameterDetails reads m_props, and
    // setProfileComponents reads the same REF_TARGET attribute.
    TargetSelectorTarget targetData = (TargetSelectorTarget) runtimeBean.getCustomAttribute("REF_TARGET");
    // Node chosen for cluster or RAC targets. initializeProps uses it in place of the target's own
    // host name.
    String host = runtimeBean.getStringValue("REF_NODE_SELECTED");
    initializeProps(targetData, host, runtimeBean);
    setProfileParameterDetails(m_props, runtimeBean);
    setProfileComponents(runtimeBean);
  }
  
  /**
   * Load working directory for profile 
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException
   * @throws SQLException
   */
  private void initializeWorkingDirectory(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException, SQLException
  {
    // Default for non-Windows hosts. A platform name containing "window" in any case, such as
    // "Windows x64", switches to c:\temp.
    m_workingDirectory = "/tmp";
    if(
        !DbProvCommonUtil.isNullOrEmpty(m_props.get(PLATFORM_NAME_PROP)) && 
        m_props.get(PLATFORM_NAME_PROP).toLowerCase(Locale.ENGLISH).indexOf(WINDOWS_PLATFORM) != -1)
    {
      m_workingDirectory = "c:\\temp";
    }

    TargetSelectorTarget targetData = (TargetSelectorTarget) runtimeBean.getCustomAttribute("REF_TARGET");
    // The browser bean is created for the host stored in m_props. Its credential is attached below
    // when one resolves.
    m_remoteFileBrowserBean = new RfbHostBean(m_props.get(HOST_PROP));
    EMCredentialReference credRef = null;
    try
    {
      // Cluster and has targets read the GI credential variable, and every other target type reads
      // the host credential variable.
      String credVar = (!targetData.getTargetType().equals("cluster") && 
          !targetData.getTargetType().equals("has")) ? "REF_HOST_CREDENTIALS" : 
            "REF_GI_CREDENTIALS";
      // A non-empty variable names a stored credential. An empty one falls back to the
      // HostCredsNormal preferred set for the host.
      credRef = getCredentialReference(runtimeBean.getStringValue(credVar), 
          m_props.get(HOST_PROP), "host", "HostCredsNormal");
      m_remoteFileBrowserBean.setCredentialReference(credRef);
    }
    catch (EMCredentialException e)
    {
      // With no credential reference, the browser is told to always save a newly entered
      // credential. An SQLException from the lookup is not caught and leaves this method.
      s_logger.severe("No credentials available. " + e.getMessage(), e);
      m_remoteFileBrowserBean.setAlwaysSaveNewCred(true);
    }
  }
  
  /**
   * Load previously selected purge policy details
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException
   * @throws SQLException
   */
  private void initializePurgePolicyDetails(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException, SQLException
  {
   
    String purgePolicyType = runtimeBean.getStringValue("PROFILE_PURGE_POLICY_TYPE");
    // An empty or missing type falls back to NONE, so a stale value from an earlier page does not
    // survive.
    if(!DbProvCommonUtil.isNullOrEmpty(purgePolicyType))
    {
      m_purgePolicyType = purgePolicyType; 
    }
    else
    {
      m_purgePolicyType = "NONE";
    }
    String purgePolicyDaysOrMaxCount = runtimeBean.getStringValue("PROFILE_PURGE_POLICY_VALUE");
    if(!DbProvCommonUtil.isNullOrEmpty(purgePolicyDaysOrMaxCount))
    {
      // Long.valueOf throws NumberFormatException on non-numeric text, and that exception is not
      // caught here.
      m_purgePolicyDaysOrMaxCount = Long.valueOf(purgePolicyDaysOrMaxCount);
    }
    else
    {
      // An empty value falls back to 1.
      m_purgePolicyDaysOrMaxCount = 1;
    }
    
  }
  
  /**
   * Get credentials for the selected the user
   * @param credName
   * @param targetName
   * @param targetType
   * @param credSetName
   * @return
   * @throws EMCredentialException
   */
  private EMCredentialReference getCredentialReference(String credName, String targetName, 
      String targetType, String credSetName) throws EMCredentialException, SQLException
  {
    // Chooses between two lookups. An empty credName selects the preferred set credSetName for
    // targetType, narrowed to targetName when that is given. A non-empty credName names a stored
    // credential, either as "name:owner" or as a bare name owned by the current EM user, so
    // "MYCRED:ADMIN" gives name MYCRED and owner ADMIN. Any reference built is saved through the
    // credential service before it is returned. The result is null, with nothing saved, when
    // neither path applies.
    EMCredentialReference emCredRef = null;
    String prefCredSetName = null;
    
    if (DbProvCommonUtil.isNullOrEmpty(credName))
    {
      prefCredSetName = credSetName;
    }

    if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      // Without a target type no set-based reference can be built, so null is returned before
      // anything is saved.
      if (DbProvCommonUtil.isNullOrEmpty(targetType))
        return emCredRef;

      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
          .createCredentialReferenceUsingSetName(targetType, prefCredSetName, null,
              EMCredentialObjectFactory.createDefaultActivity());

      if (!DbProvCommonUtil.isNullOrEmpty(targetName))
      {
        credRefForCredSet.setTargetName(targetName);
      }
      emCredRef = credRefForCredSet;
    } else if (!DbProvCommonUtil.isNullOrEmpty(credName))
    {
      String sCredName = null;
      String sCredOwner = null;
      // Only the first two parts are used, with the owner second.
      if (credName.indexOf(":") != -1)
      {
        List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      } else
      {
        sCredName = credName;
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }

      emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
          EMCredentialObjectFactory.createDefaultActivity());
    }

    if (null != emCredRef)
    {
      EMSecurityContext.getCredentialService().saveCredentialReference(
          EMSecurityContext.getConnection(), emCredRef);
    }

    return emCredRef;
  }
  
  /**
   * Initializes all the required properties
   * @param targetData
   * @param host
   * @throws SQLException
   * @throws ProcedureVariableNotFoundException 
   */
  private void initializeProps(TargetSelectorTarget targetData, String host, 
      ProvisioningRuntimeBean runtimeBean) throws SQLException, ProcedureVariableNotFoundException
  {
    // Rebuilt on each load. Every put in this method goes through setPropValue, so its values are
    // non-null.
    m_props = new HashMap<String, String>();
    String hostName = targetData.getHostName();
    // For RAC databases and clusters, the node from REF_NODE_SELECTED replaces the target's host
    // name. That host then drives the platform lookup and the browser bean.
    if(targetData.getTargetType().equals("rac_database") || 
        targetData.getTargetType().equals("cluster"))
    {
      hostName = host;
    }
    setPropValue(m_props, HOST_PROP, hostName);
    DbProvCommonPlatform platform = m_profStateModel.getPlatformDetails(EMSecurityContext.getConnection(), hostName);
    // A host with no platform record gets an empty platform name, so no Windows directory is
    // chosen later.
    String platformName = (platform == null)? "" : platform.getDirectoryNameForAruId();
    setPropValue(m_props, PLATFORM_NAME_PROP, platformName);
    setPropValue(m_props, VERSION_PROP, getTargetVersion(targetData));
    setPropValue(m_props, TARGET_PROP, targetData.getTargetName());
    setPropValue(m_props, TARGET_TYPE_PROP, targetData.getTargetType());
    // For an Oracle home target, exactly one image type is shown: GI for a CRS home, otherwise DB.
    if ("oracle_home".equals(targetData.getTargetType()) && !DbProvCommonUtil.isNullOrEmpty(targetData.getTargetName()))
    {
    	boolean isCrs = DbProvCommonTargetUtil.isCRSHome(EMSecurityContext.getConnection(), targetData.getTargetName());
    	if (true == isCrs) 
    	{
		showGIImage = true;
		showDBImage = false;
	} 
    	else 
    	{
		showGIImage = false;
		showDBImage = true;
	}
    }
    else
    {
    	// For other targets, each image is shown when its gold image type variable is non-empty.
    	// Home names and versions are looked up only for homes present as custom attributes.
    	String createDBImage = runtimeBean.getStringValue("DATABASE_GOLD_IMAGE_TYPE");
    	String createGIImage = runtimeBean.getStringValue("GI_GOLD_IMAGE_TYPE");
    	Object dbOracleHomeName = runtimeBean.getCustomAttribute("DB_ORACLE_HOME_NAME");
    	Object giOracleHomeName = runtimeBean.getCustomAttribute("GI_ORACLE_HOME_NAME");
    	if(dbOracleHomeName != null)
    	{
    		setPropValue(m_props, "DB_ORACLE_HOME_NAME", (String)dbOracleHomeName);
    		// The version is found in two steps: the home GUID by name, then the version by GUID.
    		String home_guid = DbProvCommonTargetUtil.getHomeGUIDbyName(EMSecurityContext.getConnection(), (String)dbOracleHomeName);
    		String dbVersion = DbProvCommonTargetUtil.getHomeVersionbyGUID(EMSecurityContext.getConnection(), home_guid);
    		setPropValue(m_props, "DB_ORACLE_HOME_VERSION", dbVersion);
    	}

    	if(giOracleHomeName != null)
    	{
    		setPropValue(m_props, "GI_ORACLE_HOME_NAME", (String)giOracleHomeName);
    		String home_guid = DbProvCommonTargetUtil.getHomeGUIDbyName(EMSecurityContext.getConnection(), (String)giOracleHomeName);
    		String giVersion = DbProvCommonTargetUtil.getHomeVersionbyGUID(EMSecurityContext.getConnection(), home_guid);
    		setPropValue(m_props, "GI_ORACLE_HOME_VERSION", giVersion);
    	}
    	if(!DbProvCommonUtil.isNullOrEmpty(createDBImage))
    	{
    		showDBImage = true;
    	}
    	else
    	{
    		showDBImage =  false;
    	}

    	if(!DbProvCommonUtil.isNullOrEmpty(createGIImage))
    	{
    		showGIImage = true;
    	}
    	else
    	{
    		showGIImage =  false;
    	}
    }
    // Day-month-year with a 12-hour clock and an AM/PM marker. Locale.US keeps the marker in
    // English whatever the page locale is.
    SimpleDateFormat     sdf      = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa",Locale.US);
    setPropValue(m_props, DATE_PROP, sdf.format(new Date()));
  }
  
  /**
   * Fetch target version from repository
   * @param targetData
   * @return
   */
  private String getTargetVersion(TargetSelectorTarget targetData)
  {
    // Stays null when the repository query fails, and setPropValue then stores an empty string.
    String version = null;
    try
    {
    	version = m_profStateModel.getTargetVersion(EMSecurityContext.getConnection(), targetData.getTargetName(),
              targetData.getTargetType());
      } catch (SQLException e)
      {
        s_logger.severe("Unable to fetch the target version." + e.getMessage(), e);
      }
      return version;
  }
  
  /**
   * Set property key-value pair in the property map
   * @param props
   * @param name
   * @param value
   */
  private void setPropValue(Map<String, String> props, String name, String value)
  {
    // Null and empty both become "", so later concatenations yield an empty part rather than the
    // text "null".
    if(!DbProvCommonUtil.isNullOrEmpty(value))
    {
      props.put(name, value);
    } 
    else
    {
      props.put(name, "");
    }
  }
  
  /**
   * Load profile components from previously update procedure variables
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException
   */
  private void setProfileComponents(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
  {
    // Replaced on every load, so components from an earlier load are dropped.
    m_components = new ArrayList<Map<String,String>>();
    Map<String, String> comp = null;
    Boolean createDbGoldImage = (Boolean) runtimeBean.getCustomAttribute("CREATE_DB_GOLD_IMAGE");
    TargetSelectorTarget targetData = (TargetSelectorTarget) runtimeBean.getCustomAttribute("REF_TARGET");
    // The database home component depends on the Boolean custom attribute, while the cluster
    // component depends on the GI image type variable.
    if(createDbGoldImage != null && createDbGoldImage)
    {
      comp = new HashMap<String, String>();
      comp.put("COMP_TYPE_ID", "ORACLE_DATABASE_OH_CMPT");
      comp.put("COMP_TYPE_DISPLAY_NAME", m_rb.getString("ORACLE_DATABASE_OH_CMPT"));
      // The host name and the unique ID are joined with no space between them.
      comp.put("COMP_TYPE_VALUE", 
               "Oracle Home " + targetData.getHostName() + DbProvCommonUtil.getUniqueID());

      m_components.add(comp);
    }
    String createGIGoldImage = runtimeBean.getStringValue("GI_GOLD_IMAGE_TYPE");
    if(!DbProvCommonUtil.isNullOrEmpty(createGIGoldImage))
    {
      comp = new HashMap<String, String>();
      comp.put("COMP_TYPE_ID", "ORACLE_DATABASE_CLUSTER_CMPT");
      comp.put("COMP_TYPE_DISPLAY_NAME", 
                m_rb.getString("ORACLE_DATABASE_CLUSTER_CMPT"));
      comp.put("COMP_TYPE_VALUE", 
                "Cluster Host " + targetData.getHostName() + DbProvCommonUtil.getUniqueID());
      m_components.add(comp);
    }
    String createData = null;
    try
    {
      // A missing DATA_CONTENT_MODE variable is logged and leaves only the home components. A
      // missing GI_GOLD_IMAGE_TYPE above instead propagates to the caller.
      createData = runtimeBean.getStringValue("DATA_CONTENT_MODE");
      if(!DbProvCommonUtil.isNullOrEmpty(createData))
      {
        comp = new HashMap<String, String>();
        comp.put("COMP_TYPE_ID", createData);
        // The display name is looked up in the bundle by mode ID, and the value prefix comes from
        // s_compNamePrefix.
        comp.put("COMP_TYPE_DISPLAY_NAME", m_rb.getString(createData));
        comp.put("COMP_TYPE_VALUE", 
            s_compNamePrefix.get(createData) + DbProvCommonUtil.getUniqueID());
        m_components.add(comp);
      }
    }
    catch (ProcedureVariableNotFoundException e)
    {
      s_logger.severe("Unable to find the procedure variable. " + e.getMessage(), e);
    }
  }
  
  /**
   * Load profile details(name, description, notes etc)
   * @param props
   * @param runtimeBean
   * @throws ProcedureVariableNotFoundException 
   */
  private void setProfileParameterDetails(Map<String,String> props, ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException
  {
    // All four variables are read up front, so a missing one throws before any field changes.
    String dataContent = runtimeBean.getStringValue("DATA_CONTENT");
    String dataContentMode = runtimeBean.getStringValue("DATA_CONTENT_MODE");
    String dbTargetAvailable = runtimeBean.getStringValue("DB_TARGET_AVAILABLE");
    String createDataOption =  runtimeBean.getStringValue("CREATE_DATA_OPTION");
    String profileFolderPrefix = "";
    String profilePrefix = "";
    String targetTypeDisplayString = "";
    String dataContentDisplayString = "";
    String dataContentModeDisplayString = "";
    String targetType = props.get(TARGET_TYPE_PROP);

    // The target type chooses the folder, the description prefix and the display label. Any other
    // type returns here and leaves every profile and image field as it was.
    if (targetType.equals("oracle_database"))
    {
      profileFolderPrefix = "Database Provisioning Profiles";
      profilePrefix = "Database Reference Profile";
      targetTypeDisplayString = "Database";
    }
    else if (targetType.equals("rac_database"))
    {
      profileFolderPrefix = "Database Provisioning Profiles";
      profilePrefix = "Database Reference Profile";
      targetTypeDisplayString = "RAC";
    }
    else if (targetType.equals("has")) 
    {
      profileFolderPrefix = "Database Provisioning Profiles";
      profilePrefix = "Database Reference Profile";
      targetTypeDisplayString = "SIHA";
    }
    else if (targetType.equals("cluster")) 
    {
      profileFolderPrefix = "Grid Infrastructure Home Provisioning Profiles";
      profilePrefix = "Grid Infrastructure Home Reference Profile";
      targetTypeDisplayString = "Cluster";
    }
    else if (targetType.equals("oracle_home")) 
    {
      profileFolderPrefix = "Oracle Home Provisioning Profiles";
      profilePrefix = "Oracle Home Reference Profile";
      targetTypeDisplayString = "Oracle Home";
    }
    else
    {
      return;
    }
    String dbImagePrefix = "Oracle Home Reference Image";
    String dbImageDisplayString = "OracleHome-";
    String giImagePrefix = "Grid Infrastructure Home Reference Image";
    String giImageDisplayString = "GIHome-";
    String giVersion = "", dbVersion = "";
    // Oracle home targets take version and name from the target itself. Other targets use the DB
    // and GI home versions and names that initializeProps stored.
    if(targetType.equals("oracle_home"))
    {
    	// Shape is "V OracleHome- P" for version V and platform P, before the sequence suffix
    	// added below.
    	dbImageName = (props.get(VERSION_PROP) + " " + dbImageDisplayString + " " + props.get(PLATFORM_NAME_PROP)); 
    	giImageName = (props.get(VERSION_PROP) + " " + giImageDisplayString + " " + props.get(PLATFORM_NAME_PROP));
    	giVersion = props.get(VERSION_PROP);
    	dbVersion = props.get(VERSION_PROP);
    	dbImageDesc = dbImagePrefix + " "  + props.get(DATE_PROP) + " from " + props.get(TARGET_PROP);
    	giImageDesc = giImagePrefix + " "  + props.get(DATE_PROP) + " from " + props.get(TARGET_PROP);
    	dbVersionName = "Version1";
    	giVersionName = "Version1";
    	dbVersionNotes = "Database gold image of " + props.get(TARGET_PROP) + " created at " + props.get(DATE_PROP);
    	giVersionNotes = "Grid Infrastructure gold image of " + props.get(TARGET_PROP) + " created at " + props.get(DATE_PROP);
    }
    else
    {
    	dbImageName = (props.get("DB_ORACLE_HOME_VERSION") + " " + dbImageDisplayString + " " + props.get(ProfileState.PLATFORM_NAME_PROP)); 
    	giImageName = (props.get("GI_ORACLE_HOME_VERSION") + " " + giImageDisplayString + " " + props.get(ProfileState.PLATFORM_NAME_PROP));
    	dbVersion = props.get("DB_ORACLE_HOME_VERSION");
    	giVersion = props.get("GI_ORACLE_HOME_VERSION");
    	dbImageDesc = dbImagePrefix + " "  + props.get(DATE_PROP) + " from " + props.get("DB_ORACLE_HOME_NAME");
    	giImageDesc = giImagePrefix + " "  + props.get(DATE_PROP) + " from " + props.get("GI_ORACLE_HOME_NAME");
    	dbVersionName = "Version1";
    	giVersionName = "Version1";
    	dbVersionNotes = "Database gold image of " + props.get("DB_ORACLE_HOME_NAME") + " created at " + props.get(DATE_PROP);
    	giVersionNotes = "Grid Infrastructure gold image of " + props.get("GI_ORACLE_HOME_NAME") + " created at " + props.get(DATE_PROP);
    }
    String hostName = props.get(HOST_PROP);
    if(!DbProvCommonUtil.isNullOrEmpty(hostName))
    {
    		List<String> hostnames = new ArrayList<String>();
    		hostnames.add(hostName);
    		try 
    		{
    			// The sequence suffix is added only when exactly one platform record is found for
    			// the host. Otherwise the names carry no suffix.
    			List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(EMSecurityContext.getConnection(), hostnames);
    			String platformId = "";
    			if (null != plats && plats.size() == 1) 
    			{
    				platformId = plats.get(0).getAruId();
    				GIManager manager = new GIManager(EMSecurityContext.getConnection());
    				// Existing images are searched by version and by the platform's ARU ID, which
    				// must parse as an integer.
    				List<GIObject> dbmages = manager.searchImage("", dbVersion, "", "", Integer.parseInt(platformId), "");
					List<GIObject> gimages = manager.searchImage("", giVersion, "", "", Integer.parseInt(platformId), "");
					int dbCurrImageNumber = dbmages.size();
					int giCurrImageNumber = gimages.size();
					// No existing image gives suffix _0, while n existing images give n+1. For
					// example, 2 images give _3.
					if(dbCurrImageNumber != 0)
					    dbCurrImageNumber = dbCurrImageNumber + 1;
					if(giCurrImageNumber != 0)
					    {
					    	giCurrImageNumber = giCurrImageNumber + 1;
					    }
    				dbImageName = dbImageName + "_" + (dbCurrImageNumber);
    				giImageName = giImageName + "_" + (giCurrImageNumber);
    			} 
    		} catch (SQLException e) 
    		{
    			s_logger.severe("Exception occured while accessing repos. " + e.getMessage(), e);
    		}
    }
    // Caps at 64 characters by cutting the end, unlike getValidComponentName, which cuts the start
    // of the profile name.
    if(dbImageName.length() > 64)
      dbImageName = dbImageName.substring(0, 64);
    if(giImageName.length() > 64)
      giImageName = giImageName.substring(0, 64);
    if(dbVersionName.length() > 64)
      dbVersionName = dbVersionName.substring(0,64);
    if(giVersionName.length() > 64)
      giVersionName = giVersionName.substring(0,64);
    
    String targetName = props.get(ProfileState.TARGET_PROP);
    TargetManager tgtMgr = TargetManager.getInstance();
    String profileAddPrefix = "";
    boolean m_cdb = false;
    try
    {
      // A CDB property of YES, in any case, marks a container database and prefixes the
      // description with "Container ". A lookup failure is logged and treated as non-CDB.
      TargetInstance dbInst = tgtMgr.getTargetInstance(targetName, targetType);
      String cdbProp = dbInst.getProperty("CDB");
      m_cdb = "YES".equalsIgnoreCase(cdbProp);
      if(m_cdb)
          profileAddPrefix = "Container ";
    } catch (TargetException e)
    {
      s_logger.severe("Unable to get target details for target " 
            + targetName + " of type " + targetType + ". " + e.getMessage(), 
            e);
    }
    // Folder F, version V and platform P give "F/V/P". An empty version gives "F/P", an empty
    // platform gives "F/V/", and both empty give "F/".
    m_profileLocation = profileFolderPrefix + 
                              getSepValue(props.get(ProfileState.VERSION_PROP), true, true) + 
                              getSepValue(props.get(ProfileState.PLATFORM_NAME_PROP), false, false);
    
    // Built as "<label> <target> Profile <date>" and cut to 64 characters from the end.
    m_profileName = targetTypeDisplayString + " " +props.get(ProfileState.TARGET_PROP)  
                      + " Profile " + props.get(ProfileState.DATE_PROP);
    if(m_profileName.length() > 64)
      m_profileName = m_profileName.substring(0, 64);
    
    if(m_cdb)
    {
      m_profileDesc = profileAddPrefix + profilePrefix + " "  + props.get(ProfileState.DATE_PROP) + " from " + props.get(ProfileState.TARGET_PROP);
    }
    else
    {
      m_profileDesc = profilePrefix + " "  + props.get(ProfileState.DATE_PROP) + " from " + props.get(ProfileState.TARGET_PROP);
    }
    m_profileVersion = props.get(ProfileState.VERSION_PROP);
    m_profileVendor = "Oracle";
    
    m_profileNotes = "Host Name: " + props.get(HOST_PROP) + "\n" + 
                     targetTypeDisplayString + ": " + props.get(TARGET_PROP);
    // Data content details are added only when DATA_CONTENT is set. dataContentMode must then be
    // non-null, since it is compared directly.
    if(!DbProvCommonUtil.isNullOrEmpty(dataContent))
    {
      // METADATA_AND_DATA means structure and data. Any other non-empty value is treated as
      // structure only, where only EXPORT and DBCA_TEMPLATE get a mode label.
      if(dataContent.equals("METADATA_AND_DATA"))
      {
        dataContentDisplayString = "Structure and Data";
        
        if(dataContentMode.equals("EXPORT"))
          dataContentModeDisplayString = "Schema Objects";
        if(dataContentMode.equals("RMAN"))
          dataContentModeDisplayString = "RMAN Backup";
        if(dataContentMode.equals("DBCA_TEMPLATE"))
          dataContentModeDisplayString = "Database Template";
        if(dataContentMode.equals("THIN_PROVISIONING"))
          dataContentModeDisplayString = "Database Snapshot";
        if(dataContentMode.equals("DNFS"))
          dataContentModeDisplayString = "RMAN Database Image Backup";
        // Continuous sync shares the snapshot label with THIN_PROVISIONING.
        if(dataContentMode.equals("CONT_SYNC"))
          dataContentModeDisplayString = "Database Snapshot";
        // A data refresh profile needs all of these: mode RMAN, THIN_PROVISIONING, CONT_SYNC or
        // DNFS; DB_TARGET_AVAILABLE absent or not "false"; and CREATE_DATA_OPTION "true", both
        // compared ignoring case. For example, RMAN with DB_TARGET_AVAILABLE "false" is not a
        // refresh profile.
        if((dataContentMode.equals("RMAN") 
            || dataContentMode.equals("THIN_PROVISIONING")
            || dataContentMode.equals("CONT_SYNC")
            || dataContentMode.equals("DNFS")) && (dbTargetAvailable == null || !Boolean.FALSE.toString().equalsIgnoreCase(dbTargetAvailable)) && Boolean.TRUE.toString().equalsIgnoreCase(createDataOption))
        {
          setDataRefreshProfile(true);
        } else
        {
          setDataRefreshProfile(false);
        }
      }
      else
      {
        dataContentDisplayString = "Structure only";
        if(dataContentMode.equals("EXPORT"))
          dataContentModeDisplayString = "Schema Definitions";
        if(dataContentMode.equals("DBCA_TEMPLATE"))
          dataContentModeDisplayString = "Database Template";
      }
      // DATA_CONTENT_MODE_PROP holds the display string that saveProfileDetails later passes for
      // the data gold image name. An unmatched mode leaves it empty.
      props.put(DATA_CONTENT_PROP, dataContentDisplayString);
      props.put(DATA_CONTENT_MODE_PROP, dataContentModeDisplayString);
      m_profileNotes += "\nData Content: " + dataContentDisplayString + "\nData Content Mode: " + dataContentModeDisplayString;
      m_profileDesc += "\nVersion : " + m_profileVersion;
      String includes = "";
      // Lists each home gold image being created, one per line. The Includes line is omitted when
      // neither home image is being created.
      Boolean createDbGoldImage = (Boolean) runtimeBean.getCustomAttribute("CREATE_DB_GOLD_IMAGE");
      if(createDbGoldImage != null && createDbGoldImage)
      {
        includes = includes + "Database gold image.\n";
      }
      String createGIGoldImage = runtimeBean.getStringValue("GI_GOLD_IMAGE_TYPE");
      if(!DbProvCommonUtil.isNullOrEmpty(createGIGoldImage))
      {
        includes = includes + "Grid infrastructure gold image.\n";
      }
      if(!DbProvCommonUtil.isNullOrEmpty(includes))
      {
        m_profileNotes += "\nIncludes: " + includes;
      }
    }
  }
  
  /**
   * Reloads all defaults from the procedure, then overrides the name and purge policy before
   * saving. The overrides must follow the load, which would otherwise replace them. Storage
   * details and home exclude lists are not saved here. purgePolicyDaysOrMaxCount must be non-null,
   * since it is unboxed to long.
   */
  public void saveStorageTestMasterDetails(ProvisioningRuntimeBean runtimeBean, String testMasterName, Long purgePolicyDaysOrMaxCount, String purgePolicyType) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    loadDataFromProcedure(runtimeBean);
    setProfileName(testMasterName);
    setPurgePolicyDaysOrMaxCount(purgePolicyDaysOrMaxCount);
    setPurgePolicyType(purgePolicyType);
    saveProfileDetails(runtimeBean);
    saveScheduleAndWorkDir(runtimeBean);
    savePurgePolicy(runtimeBean);
    saveImageInfo(runtimeBean);
  }
  
  
  /**
   * Wraps a folder segment with separators as requested. An empty value yields only the leading
   * separator when includePreSep is set, otherwise "". For example ("V", true, true) gives "/V/",
   * (null, true, true) gives "/", and ("P", false, false) gives "P".
   */
  private String getSepValue(String value, boolean includePreSep, boolean includePostSep)
  {
    String retval = "";
    if(DbProvCommonUtil.isNullOrEmpty(value))
    {
      retval = (includePreSep ? FOLDER_SEP : "") +"";
    } 
    else
    {
      retval = (includePreSep ? FOLDER_SEP : "") +value+(includePostSep ? FOLDER_SEP : "");
    }
    return retval;
  }

  /**
   * Should warnings continue?
   * @return true or false. If true is returned then warning will not be triggered
   */
  @Override
  public boolean isIgnoreWarnings()
  {
    return false;
  }

  public String getProfileLocation()
  {
    return this.m_profileLocation;
  }

  /**
   * Stored as given. Slash runs are collapsed only when saveProfileDetails runs.
   */
  public void setProfileLocation(String profileLocation)
  {
    m_profileLocation = profileLocation;
  }

  /**
   * saveProfileDetails also derives the DB and GI gold image entity names from this value.
   */
  public void setProfileName(String profileName)
  {
    this.m_profileName = profileName;
  }

  public String getProfileName()
  {
    return this.m_profileName;
  }

  /**
   * Null until a load has run setProfileComponents.
   */
  public List<Map<String,String>> getComponents()
  {
    return this.m_components;
  }
  
  /**
   * The new schedule decides the refresh flag written by saveScheduleAndWorkDir, and it must not
   * be null at save time.
   */
  public void setSchedule(Schedule schedule)
  {
    this.m_schedule = schedule;
  }

  public Schedule getSchedule()
  {
    return this.m_schedule;
  }

  /**
   * Overrides the /tmp or c:\temp default picked during load.
   */
  public void setWorkingDirectory(String workingDirectory)
  {
    this.m_workingDirectory = workingDirectory;
  }

  public String getWorkingDirectory()
  {
    return this.m_workingDirectory;
  }

  public void setProfileDesc(String profileDesc)
  {
    this.m_profileDesc = profileDesc;
  }

  public String getProfileDesc()
  {
    return this.m_profileDesc;
  }

  public void setProfileVersion(String profileVersion)
  {
    this.m_profileVersion = profileVersion;
  }

  public String getProfileVersion()
  {
    return this.m_profileVersion;
  }

  public void setProfileVendor(String profileVendor)
  {
    this.m_profileVendor = profileVendor;
  }

  public String getProfileVendor()
  {
    return this.m_profileVendor;
  }

  public void setProfileNotes(String profileNotes)
  {
    this.m_profileNotes = profileNotes;
  }

  public String getProfileNotes()
  {
    return this.m_profileNotes;
  }
  
  /**
   * Kept for the page. None of the save steps in this class writes it.
   */
  public void setUseDataStorage(String dataStorageSelected)
  {
    m_useDataStorage = dataStorageSelected;
  }
  
  public String getUseDataStorage()
  {
    return m_useDataStorage;
  }

  /**
   * True when a DB or GI gold image type was set at the last load.
   */
  public boolean isRenderSoftwareStorage() 
  {
    return m_renderSoftwareStorage;
  }

  /**
   * True only for non-empty data content in DBCA_TEMPLATE mode at the last load.
   */
  public boolean isRenderDataStorage() 
  {
      return m_renderDataStorage;
  }

  /**
   * The map must carry STORAGE_TYPE_KEY, since saveStorageDetails writes that entry.
   */
  public void setSoftwareStorageTypeSelected(Map<String, String> softwareStorageTypeSelected) 
  {
    m_softwareStorageTypeSelected = softwareStorageTypeSelected;
  }

  public Map<String, String> getSoftwareStorageTypeSelected() 
  {
    return m_softwareStorageTypeSelected;
  }

  public void setDataStorageTypeSelected(Map<String, String> dataStorageTypeSelected) 
  {
    m_dataStorageTypeSelected = dataStorageTypeSelected;
  }

  public Map<String, String> getDataStorageTypeSelected() 
  {
    return m_dataStorageTypeSelected;
  }

  public List<Map<String,String>> getSoftwareStorageTypes() 
  {
    return m_softwareStorageTypes;
  }

  public List<Map<String,String>> getDataStorageTypes() 
  {
    return m_dataStorageTypes;
  }
  
  /**
   * Keys match the STORAGE_TYPE_KEY values of the descriptor maps, so a selected type's locations
   * are found by that key.
   */
  public Map<String,List<String>> getStorageNameMap()
  {
    return m_storageNameMap;
  }

  /**
   * Expected to be one of the locations listed for the selected type. This setter does not check
   * it.
   */
  public void setSoftwareStorageNameSelected(String softwareStorageNameSelected)
  {
    m_softwareStorageNameSelected = softwareStorageNameSelected;
  }

  public String getSoftwareStorageNameSelected()
  {
    return m_softwareStorageNameSelected;
  }

  public void setDataStorageNameSelected(String dataStorageNameSelected)
  {
    m_dataStorageNameSelected = dataStorageNameSelected;
  }

  public String getDataStorageNameSelected()
  {
    return m_dataStorageNameSelected;
  }

  /**
   * Null until initializeWorkingDirectory has run.
   */
  public RfbHostBean getRemoteFileBrowserBean()
  {
    return this.m_remoteFileBrowserBean;
  }

  /**
   * The parameter shadows the field, so this. is required.
   */
  public void setPurgePolicyType(String m_purgePolicyType)
  {
    this.m_purgePolicyType = m_purgePolicyType;
  }

  public String getPurgePolicyType()
  {
    return m_purgePolicyType;
  }

  /**
   * savePurgePolicy writes it to the procedure as a decimal string.
   */
  public void setPurgePolicyDaysOrMaxCount(long m_purgePolicyDaysOrMaxCount)
  {
    this.m_purgePolicyDaysOrMaxCount = m_purgePolicyDaysOrMaxCount;
  }

  public long getPurgePolicyDaysOrMaxCount()
  {
    return m_purgePolicyDaysOrMaxCount;
  }

  /**
   * GI image fields set through these setters are written only when useCustName is true.
   */
  public void setGiImageName(String giImageName) {
    this.giImageName = giImageName;
  }

  public String getGiImageName() {
    return giImageName;
  }

  /**
   * DB image fields set through these setters are written only when useCustName is true.
   */
  public void setDbImageName(String dbImageName) {
    this.dbImageName = dbImageName;
  }

  public String getDbImageName() {
    return dbImageName;
  }

  public void setGiVersionName(String giVersionName) {
    this.giVersionName = giVersionName;
  }

  public String getGiVersionName() {
    return giVersionName;
  }

  public void setDbVersionName(String dbVersionName) {
    this.dbVersionName = dbVersionName;
  }

  public String getDbVersionName() {
    return dbVersionName;
  }

  public void setDbImageDesc(String dbImageDesc) {
    this.dbImageDesc = dbImageDesc;
  }

  public String getDbImageDesc() {
    return dbImageDesc;
  }

  public void setGiImageDesc(String giImageDesc) {
    this.giImageDesc = giImageDesc;
  }

  public String getGiImageDesc() {
    return giImageDesc;
  }

  public void setDbVersionNotes(String dbVersionNotes) {
    this.dbVersionNotes = dbVersionNotes;
  }

  public String getDbVersionNotes() {
    return dbVersionNotes;
  }

  public void setGiVersionNotes(String giVersionNotes) {
    this.giVersionNotes = giVersionNotes;
  }

  public String getGiVersionNotes() {
    return giVersionNotes;
  }

  /**
   * Controls whether saveHomeExcludeFiles writes the GI exclude list.
   */
  public void setShowGIImage(boolean showGIImage) {
    this.showGIImage = showGIImage;
  }

  public boolean isShowGIImage() {
    return showGIImage;
  }

  /**
   * Controls whether saveHomeExcludeFiles writes the DB exclude list.
   */
  public void setShowDBImage(boolean showDBImage) {
    this.showDBImage = showDBImage;
  }

  public boolean isShowDBImage() {
    return showDBImage;
  }

  /**
   * When false, saveImageInfo writes only USE_CUST_NAME.
   */
  public void setUseCustName(boolean useCustName) {
    this.useCustName = useCustName;
  }

  public boolean isUseCustName() {
    return useCustName;
  }
  
  /**
   * setProfileParameterDetails sets this only for structure-and-data content. This class writes it
   * to no procedure variable.
   */
  public void setDataRefreshProfile(boolean m_dataRefreshProfile)
  {
    this.m_dataRefreshProfile = m_dataRefreshProfile;
  }

  public boolean isDataRefreshProfile()
  {
    return m_dataRefreshProfile;
  }
  
  /**
   * Comma-separated pattern list, written as DB_EXCLUDE_FILE_LIST.
   */
  public void setDbFileExcludeList(String dbFileExcludeList) {
    this.dbFileExcludeList = dbFileExcludeList;
  }

  public String getDbFileExcludeList() {
    return dbFileExcludeList;
  }

  /**
   * Comma-separated pattern list, written as GI_EXCLUDE_FILE_LIST.
   */
  public void setGiFileExcludeList(String giFileExcludeList) {
    this.giFileExcludeList = giFileExcludeList;
  }

  public String getGiFileExcludeList() {
    return giFileExcludeList;
  }

}
