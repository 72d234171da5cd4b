/*
 * Backs a provisioning wizard step that picks software sources and install locations. The first
 * setPageModel call builds every UI variable from its backend counterpart through getSwSelUIVar,
 * filling values from the selected profile or from per-platform defaults. It then resolves image
 * versions and rendered flags, in an order the setters depend on. Listeners toggle locks and
 * replace library locations from the entity selector or the version popups. updateData copies each
 * UI variable back and saves the bean. doValidation rebuilds errorMessages, which getMessages
 * returns, through a chain of emptiness, path, repository, remote-host, version and platform
 * checks.
 */
package oracle.sysman.db.provisioning.ui.view.common.swsel;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.DbProvCommonSwlibFilter;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.beans.ImageVersionBean;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.swsel.DbProvisioningSoftwareSelectionBean;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetDataList;
import oracle.sysman.db.provisioning.model.beans.common.users.DbProvisioningUserCredList;
import oracle.sysman.db.provisioning.model.common.impl.creds.DbProvisioningUserCred;
import oracle.sysman.db.provisioning.model.common.impl.swsel.DbProvisioningSwSelVariable;
import oracle.sysman.db.provisioning.model.common.validate.DbProvisioningValidationException;
import oracle.sysman.db.provisioning.model.common.validate.DbProvisioningValidator;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.swsel.DbProvisioningSwSelUIVariable;
import oracle.sysman.db.provisioning.ui.pagemodel.common.swsel.DbProvisioningSwSelPageModel;
import oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * The view bean for the software location page. All the UI components bind to the various UI Variable
 * data members. These UI variables are mapped to their appropriate variables in the back end page
 * model.
 */
public class DbProvisioningSwSelViewBean implements DbProvisioningUIPageInterface
{

  /**
   * Set only through setPageModel. It supplies the repository connection, the task selector,
   * platform data, the target list and the software selection bean that nearly every method here
   * reads, mostly without a null check.
   */
  private DbProvisioningSwSelPageModel          pageModel;

  /**
   * UI-side copies of the backend software selection variables. getSwSelUIVar creates them during
   * the first setPageModel call, and updateData writes them back one by one. Until then they are
   * null, so listeners that dereference them rely on setPageModel having run.
   */
  private DbProvisioningSwSelUIVariable         giSwLibLoc;
  private DbProvisioningSwSelUIVariable         dbSwLibLoc;
  /**
   * Hold the chosen image version's id and name. setImageVersion and the version popups set them
   * together with the library location, so the three stay consistent when updateData saves them.
   */
  private DbProvisioningSwSelUIVariable         giImageVersionId;
  private DbProvisioningSwSelUIVariable         dbImageVersionId;
  private DbProvisioningSwSelUIVariable         giImageVersionName;
  private DbProvisioningSwSelUIVariable         dbImageVersionName;
  /**
   * Product versions of the chosen components. setProdVersionForComponent fills them after an
   * entity-selector pick, and checkVersions and the RAC One Node rule compare them.
   */
  private DbProvisioningSwSelUIVariable         dbProdVer;
  private DbProvisioningSwSelUIVariable         giProdVer;
  private DbProvisioningSwSelUIVariable         giOracleBase;
  private DbProvisioningSwSelUIVariable         giOracleHome;
  private DbProvisioningSwSelUIVariable         dbOracleBase;
  private DbProvisioningSwSelUIVariable         dbOracleHome;
  /**
   * updateData normalizes it to end with a separator before it is saved.
   */
  private DbProvisioningSwSelUIVariable         workDir;
  /**
   * Assigned only when the bean reports isAfter12cDP; otherwise it stays null.
   */
  private DbProvisioningSwSelUIVariable         dispatchLoc;
  /**
   * Installer parameter strings. On Unix, checkpath rejects them when they contain shell-special
   * characters, and their lock links toggle even when the field is empty.
   */
  private DbProvisioningSwSelUIVariable         additionalParam;
  private DbProvisioningSwSelUIVariable         giAdditionalParam;

  /**
   * Through isSourceTypeSwlib, its value decides whether library locations or reference-host
   * fields are shown. setPageModel therefore assigns it before any setter that consults it.
   */
  private DbProvisioningSwSelUIVariable         sourceType;
  /**
   * Reference-host source fields. Their setters show them only when the source type is not the
   * software library.
   */
  private DbProvisioningSwSelUIVariable         giRefHostName;
  private DbProvisioningSwSelUIVariable         dbRefHostName;
  private DbProvisioningSwSelUIVariable         giRefOH;
  private DbProvisioningSwSelUIVariable         dbRefOH;
  private DbProvisioningSwSelUIVariable         giRefWorkDir;
  private DbProvisioningSwSelUIVariable         dbRefWorkDir;
  private DbProvisioningSwSelUIVariable         giRefExclPattern;
  private DbProvisioningSwSelUIVariable         dbRefExclPattern;

  /**
   * handleLockClick keeps their lock state equal to the matching home's lock. Their setters show
   * them only for deployments that are not single instance.
   */
  private DbProvisioningSwSelUIVariable         sharedCrsHome;
  private DbProvisioningSwSelUIVariable         sharedRacHome;
  /**
   * Assigned only for isAfter12cDP beans.
   */
  private DbProvisioningSwSelUIVariable         preStage;
  
  
  /**
   * Assigned only for isAfter12cDP beans. Their rendered flag follows the subtype of the currently
   * chosen library component, and an entity-selector pick resets their value to "false".
   */
  private DbProvisioningSwSelUIVariable         relinkGIBinary;
  private DbProvisioningSwSelUIVariable         relinkDBBinary;
  
  /**
   * Serves as the one-time initialization marker: setPageModel builds the UI variables only while
   * this is null, so later calls just replace pageModel.
   */
  private DbProvisioningSoftwareSelectionBean   softwareSelectionBean;

  private String                                swSelHeaderTxt;
  /**
   * True when each library location is either locked or not rendered. GI locked with DB not
   * rendered gives true; GI locked with DB rendered but unlocked gives false. It is recomputed in
   * setPageModel and after the library lock link is clicked.
   */
  private boolean                               swLibLock;

  /**
   * Image paths exposed to the page for the lock, unlock and browse icons.
   */
  private String                                lockedImg        = "/images/credentialprov_ena.png";
  private String                                unlockedImg      = "/images/unlock_ena.png";
  private String                                browseImg        = "/images/lov_ena.png";

  /**
   * Maps a backend variable name to its localized label. initResStrings fills it once and
   * getSwSelUIVar reads it; unlisted names get a null label.
   */
  private Map<String, String>                   nameToResMap     = new HashMap<String, String>();

  /**
   * Resolves resource keys to localized strings; setCommonProcConfigData can point it at a custom
   * bundle.
   */
  private DbProvisioningResourceMapperBean      resMapper;

  private DbProvCommonProcedureConfigData       commonProcConfigData;


  /**
   * Lock links bound from the page. initCmdLinkMap keys its map by the ids of the eight links
   * other than swLibLockComp, so those eight must be bound before any lock click.
   */
  private RichCommandImageLink            swLibLockComp;
  private RichCommandImageLink            giObaseLockComp;
  private RichCommandImageLink            giOhomeLockComp;
  private RichCommandImageLink            dbObaseLockComp;
  private RichCommandImageLink            dbOhomeLockComp;
  private RichCommandImageLink            workDirLockComp;
  private RichCommandImageLink            dispatchLocLockComp;
  private RichCommandImageLink            addlParamLockComp;
  private RichCommandImageLink            addGiParamLockComp;

  /**
   * Maps component id to UI variable. It is rebuilt from scratch on every lock click, so it always
   * points at the current variable instances.
   */
  private Map<String, DbProvisioningSwSelUIVariable> cmdLinkUIVarMap;

  /**
   * Filled by doValidation and its helpers. It is null until the first validation and replaced
   * with a new list at the start of each one.
   */
  private List<FacesMessage>                    errorMessages;

  /**
   * Browse links that open the entity selector. beforeDialogLaunch and returnFromEntitySelector
   * compare the event component's id with these ids to tell the GI picker from the DB picker.
   */
  private RichCommandImageLink            giSwLibLocComp;
  private RichCommandImageLink            dbSwLibLocComp;
  /**
   * Input fields added as partial targets, so a lock toggle or a new selection repaints them.
   */
  private RichInputText        giSwLibLocIT;
  private RichInputText        dbSwLibLocIT;

  /**
   * Home fields repainted after the shared-home checkboxes change.
   */
  private RichInputText                   giOracleLocIT;
  private RichInputText                   dbOracleLocIT;
  /**
   * Confirmation popup that doValidation shows when the database home is not under its base.
   */
  private RichPopup warningPopup;


  /**
   * The popup's confirm button sets it and its cancel button clears it. While it is true,
   * doValidation skips the home-outside-base warning, and it stays true for later validations
   * until cancel is pressed.
   */
  private  boolean skipWarningMessage =false;



  /**
   * Maps a variable name to a pair of defaults: index 0 for non-Windows platforms, index 1 for
   * Windows, as chosen in getSwSelUIVar.
   */
  private Map<String, String[]>                 defaultValues;

  /**
   * Maps a variable name to the profile data key whose value replaces the template in
   * getSwSelUIVar when a profile is selected.
   */
  private Map<String, String> varToProfileDataMap = new HashMap<String, String>();

  private static Logger                         m_log            = Logger.getLogger(DbProvisioningSwSelViewBean.class);

  /**
   * Labels used in validation messages, built lazily by initResTitles. Indices: 0 GI source, 1 DB
   * source, 2 GI base, 3 GI home, 4 DB base, 5 DB home, 6 working directory, 7 dispatcher
   * directory, 8 GI installer parameters, 9 DB installer parameters.
   */
  private Object[]                              titles           = null;

  private final static String                   standardSeparatorChar = "/";
  /**
   * Platform id that isValidPlatformID treats as absent, which makes the platform checks pass
   * instead of comparing.
   */
  private final static String                   invalidID        = "-1";
  
  /**
   * Set by setImageVersion: true when an image id is present, turned false again if that image has
   * no versions. When false, setPageModel shows the plain library path instead of the version
   * text.
   */
  private boolean                               showGIImageVersion = false;
  private boolean                               showDBImageVersion = false;

  /**
   * Display text is prefix + image name + " - " + version name + suffix. Image "IMG" with version
   * "V3" gives "Latest available version  - (IMG - V3)".
   */
  private String IMAGE_VERSION_PREFIX="Latest available version  - (";
  private String IMAGE_VERSION_SUFFIX=")";

  /**
   * Status of the shown version. The version warning getters lowercase it with Locale.US into
   * their texts.
   */
  private String            giVersionStatus = "";
  private String            dbVersionStatus = "";  
  
  /**
   * Rows of the version selection popup tables, rebuilt by getAllDBVersions and getAllGIVersions
   * on each popup fetch.
   */
  private List<ImageVersionBean> dbVersionList = new ArrayList<ImageVersionBean>();

  private List<ImageVersionBean> giVersionList = new ArrayList<ImageVersionBean>();
  
  /**
   * Component ids passed to findComponent to reach the version tables whose selected row
   * getSelectedVersion reads.
   */
  private static final String   dbVersionTab ="dbtab1";
  private static final String   giVersionTab ="gitab1";

  /**
   * Component ids of the fields repainted after a version is chosen in the popup.
   */
  private static final String   dbVersionLabel ="it11";
  private static final String   giVersionLabel ="it10";

  private final String PROC_CONFIG_DATA_BEAN = "commonProcConfigData";

  /**
   * Builds the mapper, reads the header text and fills the lookup maps. pageModel is not known
   * yet, so everything that depends on it waits for setPageModel.
   */
  public DbProvisioningSwSelViewBean()
  {
    resMapper = new DbProvisioningResourceMapperBean();
    // Read once, with the bundle in effect now; a custom bundle set later does not change it.
    swSelHeaderTxt = (String) resMapper.get("DB_PROV_SW_LOC_HEADER_TEXT");
    // Runs before any page model exists, so only lookups that need no pageModel happen here.
    initResStrings();
    m_log.info(" DbProvisioningSwSelViewBean CONSTRUCTOR :");
    
  }

  /**
   * Fills three tables used later: nameToResMap for labels, defaultValues for per-platform
   * fallbacks and varToProfileDataMap for profile overrides. Several names share one resource key,
   * such as the GI and DB reference host names.
   */
  private void initResStrings()
  {
    nameToResMap.put("DB_ORACLE_BASE_LOC",
        (String) resMapper.get("DB_PROV_COMMON_ORACLE_BASE_DATABASE"));
    nameToResMap.put("DB_ORACLE_HOME_LOC",
        (String) resMapper.get("DB_PROV_COMMON_ORACLE_HOME_DATABASE"));
    nameToResMap.put("GI_ORACLE_BASE_LOC",
        (String) resMapper.get("DB_PROV_COMMON_ORACLE_BASE_GRID_INFRASTRUCTURE"));
    nameToResMap.put("GI_ORACLE_HOME_LOC",
        (String) resMapper.get("DB_PROV_COMMON_ORACLE_HOME_GRID_INFRASTRUCTURE"));
    nameToResMap.put("DB_COMPONENT",
        (String) resMapper.get("DB_PROV_COMMON_ORACLE_DATABASE"));
    nameToResMap.put("GI_COMPONENT",
        (String) resMapper.get("DB_PROV_COMMON_GRID_INFRASTRUCTURE"));
    nameToResMap.put("WORK_DIR_LOC",
        (String) resMapper.get("DB_PROV_COMMON_WORKING_DIRECTORY"));
    nameToResMap.put("DISPATCHER_LOC",
        (String) resMapper.get("DB_PROV_DISPATCH_DIRECTORY"));
    nameToResMap.put("ADDITIONAL_PARAM",
        (String) resMapper.get("DB_PROV_COMMON_INSTALLER_PARAMS"));
    nameToResMap.put("GI_ADDITIONAL_PARAM",
        (String) resMapper.get("DB_PROV_GI_INSTALLER_PARAMS"));

    nameToResMap.put("GI_REF_HOST_NAME",
        (String) resMapper.get("DB_PROV_SW_LOC_SOURCE_INSTHOME_REFHOST_NAME_TEXT"));
    nameToResMap.put("DB_REF_HOST_NAME",
        (String) resMapper.get("DB_PROV_SW_LOC_SOURCE_INSTHOME_REFHOST_NAME_TEXT"));
    nameToResMap.put("SOURCE_GI_HOME_LOC",
        (String) resMapper.get("DB_PROV_COMMON_ORACLE_HOME_GRID_INFRASTRUCTURE"));
    nameToResMap.put("SOURCE_DB_HOME_LOC",
        (String) resMapper.get("DB_PROV_COMMON_ORACLE_HOME_DATABASE"));

    nameToResMap.put("GI_REF_HOST_WORK_DIR_LOC",
        (String) resMapper.get("DB_PROV_COMMON_WORKING_DIRECTORY"));
    nameToResMap.put("DB_REF_HOST_WORK_DIR_LOC",
        (String) resMapper.get("DB_PROV_COMMON_WORKING_DIRECTORY"));
    
    nameToResMap.put("GI_HOME_SHARED",
        (String) resMapper.get("DB_PROV_GI_HOME_SHARED"));
    nameToResMap.put("RAC_HOME_SHARED",
        (String) resMapper.get("DB_PROV_RAC_HOME_SHARED"));
    
    nameToResMap.put("NOT_RELINK_GI_HOME_SELECTED",
        (String) resMapper.get("NOT_RELINK_BINARIES"));
    nameToResMap.put("NOT_RELINK_DB_HOME_SELECTED",
        (String) resMapper.get("NOT_RELINK_BINARIES"));

    nameToResMap.put("GI_FILE_EXCLUDE_PATTERN",
        (String) resMapper.get("DB_PROV_SW_LOC_SOURCE_INSTHOME_FILES_TO_EXCLUDE"));
    nameToResMap.put("DB_FILE_EXCLUDE_PATTERN",
        (String) resMapper.get("DB_PROV_SW_LOC_SOURCE_INSTHOME_FILES_TO_EXCLUDE"));

    defaultValues = new HashMap<String, String[]>();
    // Each pair lists the non-Windows value first and the Windows value second, matching the index
    // computed in getSwSelUIVar.
    defaultValues.put("GI_ORACLE_BASE_LOC", new String[] { "/u01/app/asmuser", "C:\\app\\asmuser" });
    
    String giHome="";
    // The procedure config bean is read as soon as the view bean is built and is dereferenced
    // without a check, so it must already exist at that point.
    DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject("commonProcConfigData", true);
    String existingCrsName = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), "CLUSTER_NAME");
    // When the procedure names an existing cluster, its OracleHome property becomes the GI home
    // default for both platforms. A TargetException is logged and the fixed defaults apply.
    if(!DbProvCommonUtil.isNullOrEmpty(existingCrsName))
    {
      TargetInstance tgtInst;
      try {
        tgtInst = TargetManager.getInstance().getTargetInstance(existingCrsName, "cluster");
        giHome = tgtInst.getProperty("OracleHome");
      } catch (TargetException e) {
        m_log.severe("failed to get home for gi target " , e);
      }
    }
    
    if(DbProvCommonUtil.isNullOrEmpty(giHome))
      defaultValues.put("GI_ORACLE_HOME_LOC", new String[] { "/u01/grid", "C:\\app\\grid" });
    else
      defaultValues.put("GI_ORACLE_HOME_LOC", new String[] { giHome, giHome });

    defaultValues.put("DB_ORACLE_BASE_LOC", new String[] { "/u02/app/oracle", "C:\\app\\oracle" });
    // The "%ORACLE_BASE%" token stays in this default. getSwSelUIVar replaces the entry with one
    // built from the selected database version.
    defaultValues.put("DB_ORACLE_HOME_LOC", new String[] {
        "%ORACLE_BASE%/app/product/11.2.0/db", "%ORACLE_BASE%\\app\\product\\11.2.0\\db" });
    defaultValues.put("WORK_DIR_LOC", new String[] { "/tmp", "C:\\temp" });
      
    // Only these four variables can take values from a selected profile.
    varToProfileDataMap.put("GI_ORACLE_HOME_LOC", "GRID_ORACLE_HOME");
    varToProfileDataMap.put("DB_ORACLE_HOME_LOC", "DB_ORACLE_HOME");
    varToProfileDataMap.put("GI_ORACLE_BASE_LOC", "GRID_ORACLE_BASE");      
    varToProfileDataMap.put("DB_ORACLE_BASE_LOC", "DB_ORACLE_BASE");    
     
  }
  
  /**
   * Resolves the image version behind each library location when the deployment procedure names an
   * image. For GI and DB alike, the version is chosen by priority: the saved version id, then the
   * version whose external id equals the URN of the saved library path, then the first entry
   * getVersions returns. The chosen URN becomes the location's internal path plus a readable
   * display value. Without either image id, the locations come from the selected profile instead.
   * It must run after the location and version variables exist.
   */
  private void setImageVersion()
  {
    // Image ids come from the deployment procedure bean; an empty id means that side is not image
    // based.
    String giImageID = DbProvCommonProcedureUtil.getVariableValueAsString(pageModel.getSoftwareSelBean().getDpBean(), "DB_PROV_PROFILE_GIIMAGEID");
    String dbImageID = DbProvCommonProcedureUtil.getVariableValueAsString(pageModel.getSoftwareSelBean().getDpBean(), "DB_PROV_PROFILE_DBIMAGEID");
    
    // The software library calls below need a provisioning context bound to this connection and
    // user.
    ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(pageModel.getConnection(),
        (EMExecutionContext.getExecutionContext().getEMUser())));
    
    ComponentManager compMgr;
    try
    {
      compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      GIManager giManager = new GIManager(pageModel.getConnection());
      if(!DbProvCommonUtil.isNullOrEmpty(giImageID))
      {
        showGIImageVersion = true;
        // Null when the variable was not created, which skips the saved-id lookup.
        String giVersionId = (giImageVersionId != null) ? giImageVersionId.getValue():null; 
        // Without a location variable nothing is resolved, and the show flag set just above stays
        // true.
        if(giSwLibLoc != null)
        {
           String imageName="";
           GIObject giObject = giManager.getImage(giImageID);
           if(giObject!= null)
           {
             imageName = giObject.getmName();
           }
           String versionName = "";
           String versionStatus ="";
           String versionURN = "";           
           // First priority is an explicitly saved version id. If that lookup returns nothing, the
           // URN stays empty and the next rule applies.
           if(!DbProvCommonUtil.isNullOrEmpty(giVersionId))
           {
             GIVersionObject giVersion = giManager.getVersion(giVersionId);
             if(giVersion!= null)
             {
               versionURN = giVersion.getmExternalId();
               versionName = giVersion.getmName();
               versionStatus = giVersion.getmStatus();
             }
           }
       
          List<GIVersionObject> giVersionList = giManager.getVersions(giImageID, null);
          // An image with no versions hides the version display and leaves the location untouched.
          if(giVersionList!= null && giVersionList.size() > 0)
          {
            // Second priority: match the saved internal path's URN against each version's external
            // id, and adopt that version's id and name.
            if(DbProvCommonUtil.isNullOrEmpty(versionURN)){
              String savedPath = giSwLibLoc.getValue();
              URN savedURN = null;
              if(!DbProvCommonUtil.isNullOrEmpty(savedPath)) 
              {
                savedURN = compMgr.getURNForInternalPath(savedPath);
                for(GIVersionObject giversion : giVersionList)
                {
                  // savedURN is null when the path does not resolve, and then no version matches.
                  if(savedURN != null && giversion.getmExternalId() != null && giversion.getmExternalId().equals(savedURN.toString()))
                  {
                    versionName = giversion.getmName();
                    versionStatus = giversion.getmStatus();            
                    versionURN =giversion.getmExternalId();
                    giImageVersionId.setValue(giversion.getmVersionId());
                    giImageVersionName.setValue(versionName);
                    break;
                    
                  }
                }
              }
            }
            // Last resort is the first listed version. With no saved id and a saved path that
            // matches nothing, entry 0's id, name and URN become the selection.
            if(DbProvCommonUtil.isNullOrEmpty(versionURN))
            {
              versionName = giVersionList.get(0).getmName();
              versionStatus = giVersionList.get(0).getmStatus();            
              versionURN =giVersionList.get(0).getmExternalId();
              giImageVersionId.setValue(giVersionList.get(0).getmVersionId());
              giImageVersionName.setValue(versionName);
            }
            if(!DbProvCommonUtil.isNullOrEmpty(versionURN))
            {
              // If URN.fromString yields null, the display value, path and status stay as they
              // were, even though the id and name may already have changed above.
              URN giurn = URN.fromString(versionURN);
              if(giurn != null)
              {
                giSwLibLoc.setDisplayValue(this.IMAGE_VERSION_PREFIX + imageName + " - " + versionName +this.IMAGE_VERSION_SUFFIX);
                // The stored value is the internal path, not the URN, the same form the entity
                // selector stores.
                giSwLibLoc.setValue(compMgr.getComponentInternalPath(giurn));
                giVersionStatus = versionStatus;
              }
            }
          }
          else{
            showGIImageVersion =false;
          }
        }
      }
      else{
        showGIImageVersion = false;
      }
      // Same three-step resolution as the GI branch, applied to the database image and its
      // variables.
      if(!DbProvCommonUtil.isNullOrEmpty(dbImageID))
      {
        showDBImageVersion = true;
        String dbVersionId = (dbImageVersionId != null) ? dbImageVersionId.getValue():null; 
        if(dbSwLibLoc != null)
        {
           String imageName="";
           GIObject giObject = giManager.getImage(dbImageID);
           if(giObject!= null)
           {
             imageName = giObject.getmName();
           }
           
           String versionName = "";
           String versionStatus="";
           String versionURN = "";           
           if(!DbProvCommonUtil.isNullOrEmpty(dbVersionId))
           {
             GIVersionObject dbVersion = giManager.getVersion(dbVersionId);
             if(dbVersion != null)
             {
               versionURN = dbVersion.getmExternalId();
               versionName = dbVersion.getmName();
               versionStatus = dbVersion.getmStatus();
             }
           }
          
           List<GIVersionObject> giVersionList = giManager.getVersions(dbImageID, null);
           if(giVersionList!= null && giVersionList.size() > 0)
           {
             
              if(DbProvCommonUtil.isNullOrEmpty(versionURN)) {
                String savedPath = dbSwLibLoc.getValue();
                URN savedURN = null;
                if(!DbProvCommonUtil.isNullOrEmpty(savedPath))
                {          
                  savedURN = compMgr.getURNForInternalPath(savedPath);
                  for(GIVersionObject giversion : giVersionList)
                  {
                    if(savedURN != null && giversion.getmExternalId() != null && giversion.getmExternalId().equals(savedURN.toString()))
                    { 
                      versionName = giversion.getmName();
                      versionStatus = giversion.getmStatus(); 
                      versionURN = giversion.getmExternalId();
                      dbImageVersionId.setValue(giversion.getmVersionId());
                      dbImageVersionName.setValue(versionName);
                break;                     
                    }
                  }
                }
              }
              if(DbProvCommonUtil.isNullOrEmpty(versionURN)) {
                versionName = giVersionList.get(0).getmName();
                versionStatus = giVersionList.get(0).getmStatus(); 
                versionURN = giVersionList.get(0).getmExternalId();
                dbImageVersionId.setValue(giVersionList.get(0).getmVersionId());
                dbImageVersionName.setValue(versionName);
              }
              if(!DbProvCommonUtil.isNullOrEmpty(versionURN)){
                URN giurn = URN.fromString(versionURN);
                if(giurn != null)
                {
                dbSwLibLoc.setDisplayValue(this.IMAGE_VERSION_PREFIX + imageName + " - " + versionName +this.IMAGE_VERSION_SUFFIX);
                dbSwLibLoc.setValue(compMgr.getComponentInternalPath(giurn));
                dbVersionStatus = versionStatus;
                }
              }
           }
           else{
             showDBImageVersion = false;
           }
        }
      }
      else{
        showDBImageVersion = false;
      }
      // When neither side is image based, GRID_COMP_LOC and DB_COMP_LOC are copied from the
      // selected profile. Empty entries are skipped so the template values remain.
      if(!showDBImageVersion && !showGIImageVersion)
      {
        if(pageModel.getSoftwareSelBean().getSelectedProfile()!= null){
          String sgiVal = (String) pageModel.getSoftwareSelBean().getSelectedProfile().getProfileData().get("GRID_COMP_LOC");
          String sdbVal = (String) pageModel.getSoftwareSelBean().getSelectedProfile().getProfileData().get("DB_COMP_LOC");
          if(!DbProvCommonUtil.isNullOrEmpty(sgiVal))
          {
            giSwLibLoc.setValue(sgiVal);
          }
          if(!DbProvCommonUtil.isNullOrEmpty(sdbVal))
          {
            dbSwLibLoc.setValue(sdbVal);
          }
        }
      }
      
    } 
    catch (ComponentException e)
    {
      // Failures are only logged; fields and show flags keep whatever was set before the
      // exception.
      m_log.severe("failed to get component " , e);
    } catch (SQLException e) {
      m_log.severe("failed to get component " , e);

    } catch (UrnException e) {
      m_log.severe("failed to get URN " , e);
    }

    
  }
 
  
  /**
   * @param pageModel the pageModel to set
   */
  public void setPageModel(DbProvisioningSwSelPageModel pageModel)
  {
    // Builds the page state on the first call only, while softwareSelectionBean is still null. The
    // setter order matters. sourceType comes first because later setters read isSourceTypeSwlib.
    // The library locations and version variables come before setImageVersion, which comes before
    // the relink setters because they inspect the resolved library path.
    this.pageModel = pageModel;
    if (null == softwareSelectionBean && null != pageModel)
    {
      setSoftwareSelectionBean(pageModel.getSoftwareSelBean());
      
      if(null != softwareSelectionBean){
        // Must come before every setter that calls isSourceTypeSwlib.
        setSourceType(this.getSwSelUIVar(softwareSelectionBean.getSourceType()));
        
        setGiOracleBase(this.getSwSelUIVar(softwareSelectionBean.getGiOracleBase()));
        setDbOracleBase(this.getSwSelUIVar(softwareSelectionBean.getDbOracleBase()));
        setGiOracleHome(this.getSwSelUIVar(softwareSelectionBean.getGiOracleHome()));
        setDbOracleHome(this.getSwSelUIVar(softwareSelectionBean.getDbOracleHome()));
        setSharedCrsHome(this.getSwSelUIVar(softwareSelectionBean.getSharedCrsHome()));
        setSharedRacHome(this.getSwSelUIVar(softwareSelectionBean.getSharedRacHome()));
        
        setDbProdVer(this.getSwSelUIVar(softwareSelectionBean.getDbProductVersion()));
        setGiProdVer(this.getSwSelUIVar(softwareSelectionBean.getGiProductVersion()));
        
        setDbSwLibLoc(this.getSwSelUIVar(softwareSelectionBean.getDbSwLibLoc()));
        setGiSwLibLoc(this.getSwSelUIVar(softwareSelectionBean.getGiSwLibLoc()));
        setGiImageVersionId(this.getSwSelUIVar(softwareSelectionBean.getGiImageVersionId()));
        setDbImageVersionId(this.getSwSelUIVar(softwareSelectionBean.getDbImageVersionId()));
        setGiImageVersionName(this.getSwSelUIVar(softwareSelectionBean.getGiImageVersionName()));
        setDbImageVersionName(this.getSwSelUIVar(softwareSelectionBean.getDbImageVersionName()));
        setImageVersion();
        // Without image versions, the stored internal path is turned into a readable component
        // path for display.
        if(!showDBImageVersion){
          this.updateDisplayNameForComps(getDbSwLibLoc(), null);
        }
        if(!showGIImageVersion){
          this.updateDisplayNameForComps(getGiSwLibLoc(), null);
        }
        // relink binaries, dispatcher location and prestage
        if( softwareSelectionBean.isAfter12cDP()){
          // These setters read giSwLibLoc and dbSwLibLoc, so they rely on the locations already
          // resolved above.
          setRelinkGIBinary(this.getSwSelUIVar(softwareSelectionBean.getRelinkGIBinary()));
          setRelinkDBBinary(this.getSwSelUIVar(softwareSelectionBean.getRelinkDBBinary()));
          setDispatchLoc(this.getSwSelUIVar(softwareSelectionBean.getDispatchLoc()));
          setPreStage(this.getSwSelUIVar(softwareSelectionBean.getPreStage()));
        }
        
        // Installer parameters, working directory and reference fields do not depend on the
        // location logic; the reference setters only need sourceType and the task selector.
        setAdditionalParam(this.getSwSelUIVar(softwareSelectionBean.getAdditionalParam()));
        setGiAdditionalParam(this.getSwSelUIVar(softwareSelectionBean.getGiAdditionalParam()));

        setWorkDir(this.getSwSelUIVar(softwareSelectionBean.getWorkDir()));

        setGiRefHostName(this.getSwSelUIVar(softwareSelectionBean.getGiRefHostName()));
        setDbRefHostName(this.getSwSelUIVar(softwareSelectionBean.getDbRefHostName()));
        setGiRefOH(this.getSwSelUIVar(softwareSelectionBean.getGiRefOH()));
        setDbRefOH(this.getSwSelUIVar(softwareSelectionBean.getDbRefOH()));
        setGiRefWorkDir(this.getSwSelUIVar(softwareSelectionBean.getGiRefWorkDir()));
        setDbRefWorkDir(this.getSwSelUIVar(softwareSelectionBean.getDbRefWorkDir()));
        setGiRefExclPattern(this.getSwSelUIVar(softwareSelectionBean.getGiRefExclPattern()));
        setDbRefExclPattern(this.getSwSelUIVar(softwareSelectionBean.getDbRefExclPattern()));

        // Sets the initial combined lock state for the single library lock link.
        if (null != getDbSwLibLoc() && null != getGiSwLibLoc())
          setSwLibLock((giSwLibLoc.isLock() || !giSwLibLoc.isRendered())
              && (dbSwLibLoc.isLock() || !dbSwLibLoc.isRendered()));
      }
      
      // Binds a provisioning context for the connection and user so later service calls in this
      // request find one.
      if (null != pageModel)
      {
        // get a temporary context to default an access the service
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(pageModel.getConnection(),
                  (EMExecutionContext.getExecutionContext().getEMUser())));
      }

    }
    m_log.info(" DbProvisioningSwSelViewBean setPageModel:" + pageModel);

  }
  
  /**
   * Wraps a backend variable in a new UI variable with its name, value, lock and localized label;
   * a null input returns null. The value is replaced when it is empty or a profile is selected.
   * The profile's mapped key is used first if non-empty; otherwise, when a task selector exists,
   * the platform default from defaultValues is used. So with a profile selected but no profile
   * value, a listed variable takes the default even if the template had a value.
   */
  private DbProvisioningSwSelUIVariable getSwSelUIVar(DbProvisioningSwSelVariable varIntf)
  {
    if(null == varIntf) return null;
    
    DbProvisioningSwSelUIVariable retVar = new DbProvisioningSwSelUIVariable(varIntf.getName(), varIntf.getValue());
    retVar.setDisplayName(nameToResMap.get(varIntf.getName()));
    retVar.setLock(varIntf.isLock());
    // copy over the default values if any template values are not present
    boolean profileDataSet =false;   
    // Entered when the template value is empty or a profile is selected; otherwise the template
    // value is kept.
    if (DbProvCommonUtil.isNullOrEmpty(retVar.getValue()) || ((null != pageModel) && (null != pageModel.getSoftwareSelBean()) && ( null != pageModel.getSoftwareSelBean().getSelectedProfile()))){

      //from profile
      if( null != pageModel && null != pageModel.getSoftwareSelBean() && null != pageModel.getSoftwareSelBean().getSelectedProfile()){
        DbProvisioningProfile profile=  pageModel.getSoftwareSelBean().getSelectedProfile();
        // Only names in varToProfileDataMap are read from profile data.
        if(varToProfileDataMap.containsKey(retVar.getName())){
            String sVal = (String) profile.getProfileData().get(varToProfileDataMap.get(retVar.getName()));
            if(!DbProvCommonUtil.isNullOrEmpty(sVal)){
            //not empty, copy to the ui variable
            retVar.setValue(sVal);
            profileDataSet =true;
          }            
        }
      }
      // Reached when no profile value was taken.
      if(!profileDataSet){
         if(null != pageModel && null != pageModel.getTaskSelector()){
             // The database home default is rebuilt on each call from the selected database
             // version. Version "12.1.0.2.0" gives "%ORACLE_BASE%/app/product/12.1.0.2.0/db" plus
             // its Windows form. It reads softwareSelectionBean, which setPageModel assigns before
             // calling here.
             if("DB_ORACLE_HOME_LOC".equals(retVar.getName())){
               defaultValues.put("DB_ORACLE_HOME_LOC",
                   new String[] {
                   "%ORACLE_BASE%/app/product/"+
                   softwareSelectionBean.getTaskSelector().getDbVersion()+"/db",
                  "%ORACLE_BASE%\\app\\product\\"+
                  softwareSelectionBean.getTaskSelector().getDbVersion() + "\\db" });               
             }
        
         
            // Index 1 is used for a Windows platform id from the task selector, 0 otherwise. Names
            // absent from defaultValues keep their value.
            if (defaultValues.containsKey(retVar.getName()))
            {
              int index = (DbProvCommonTargetUtil.isWindows(pageModel.getTaskSelector()
                .getPlatformAruIdSelected())) ? 1 : 0;
            retVar.setValue(defaultValues.get(retVar.getName())[index]);
          }
        }
      }
    }
    
    return retVar;
  }


  /**
   * @return the pageModel
   */
  public DbProvisioningSwSelPageModel getPageModel()
  {
    return pageModel;
  }

  /**
   * @param giSwLibLoc the giSwLibLoc to set
   */
  public void setGiSwLibLoc(DbProvisioningSwSelUIVariable giSwLibLoc)
  {
      // Only switches rendering on, for GI deployments sourced from the software library;
      // otherwise the variable's existing flag stands. The argument must not be null.
      if (showSihaOptions() && isSourceTypeSwlib())
      giSwLibLoc.setRendered(true);
    this.giSwLibLoc = giSwLibLoc;
    
  }

  /**
   * @return the giSwLibLoc
   */
  public DbProvisioningSwSelUIVariable getGiSwLibLoc()
  {
    return giSwLibLoc;
  }

  /**
   * @param dbSwLibLoc the dbSwLibLoc to set
   */
  public void setDbSwLibLoc(DbProvisioningSwSelUIVariable dbSwLibLoc)
  {
    // Database counterpart: shown for database deployments sourced from the software library, and
    // never switched off here.
    if (showDbOptions() && isSourceTypeSwlib())
      dbSwLibLoc.setRendered(true);
    this.dbSwLibLoc = dbSwLibLoc;
  }

  /**
   * @return the dbSwLibLoc
   */
  public DbProvisioningSwSelUIVariable getDbSwLibLoc()
  {
    return dbSwLibLoc;
  }

  /**
   * @param giOracleBase the giOracleBase to set
   */
  public void setGiOracleBase(DbProvisioningSwSelUIVariable giOracleBase)
  {
    // Shown for GI deployments. Like the other location setters, it never switches rendering off.
    if (showSihaOptions())
      giOracleBase.setRendered(true);
    this.giOracleBase = giOracleBase;
  }

  /**
   * @return the giOracleBase
   */
  public DbProvisioningSwSelUIVariable getGiOracleBase()
  {
    return giOracleBase;
  }

  /**
   * @param giOracleHome the giOracleHome to set
   */
  public void setGiOracleHome(DbProvisioningSwSelUIVariable giOracleHome)
  {
    if (showSihaOptions())
      giOracleHome.setRendered(true);
    this.giOracleHome = giOracleHome;
  }
  
  public void setSharedCrsHome(DbProvisioningSwSelUIVariable sharedCrsHome) {
    // Shown only for GI deployments that are not single instance. It reads the task selector from
    // pageModel without a null check.
    if (showSihaOptions() && !getPageModel().getTaskSelector().isSingleInstance())
      sharedCrsHome.setRendered(true);
    this.sharedCrsHome = sharedCrsHome;
  }

  public DbProvisioningSwSelUIVariable getSharedCrsHome() {
    return sharedCrsHome;
  }
  
  public void setSharedRacHome(DbProvisioningSwSelUIVariable sharedRacHome) {
    if (showDbOptions() && !getPageModel().getTaskSelector().isSingleInstance())
      sharedRacHome.setRendered(true);
    this.sharedRacHome = sharedRacHome;
  }

  public DbProvisioningSwSelUIVariable getSharedRacHome() {
    return sharedRacHome;
  }


  /**
   * @return the giOracleHome
   */
  public DbProvisioningSwSelUIVariable getGiOracleHome()
  {
    return giOracleHome;
  }
  
  public void setRelinkGIBinary(DbProvisioningSwSelUIVariable relinkGIBinary)
  {
    // Hidden first, then shown only when a GI library path is set, GI is being deployed and the
    // path is a SUB_OracleCRS component. giSwLibLoc must already be assigned for this check to see
    // it.
    relinkGIBinary.setRendered(false);
    if (giSwLibLoc != null && giSwLibLoc.getValue()!= null && giSwLibLoc.getValue().length()!=0 &&
        showSihaOptions() && DbProvCommonUtil.isCompOfGivenSubType(pageModel.getConnection(), giSwLibLoc.getValue(), "SUB_OracleCRS"))
    {
      relinkGIBinary.setRendered(true);
    }
    this.relinkGIBinary = relinkGIBinary;
  }

  public DbProvisioningSwSelUIVariable getRelinkGIBinary()
  {
    return relinkGIBinary;
  }
  
  public void setRelinkDBBinary(DbProvisioningSwSelUIVariable relinkDBBinary)
  {
    // Same rule as the GI relink flag, using the database library path and the SUB_OracleDB
    // subtype.
    relinkDBBinary.setRendered(false);
    if(dbSwLibLoc !=null && dbSwLibLoc.getValue()!=null && dbSwLibLoc.getValue().length()!=0 &&
        showDbOptions() && DbProvCommonUtil.isCompOfGivenSubType(pageModel.getConnection(), dbSwLibLoc.getValue(), "SUB_OracleDB"))
    {
      relinkDBBinary.setRendered(true);
    }
    this.relinkDBBinary = relinkDBBinary;
  }

  public DbProvisioningSwSelUIVariable getRelinkDBBinary()
  {
    return relinkDBBinary;
  }

  /**
   * @param dbOracleBase the dbOracleBase to set
   */
  public void setDbOracleBase(DbProvisioningSwSelUIVariable dbOracleBase)
  {
    if (showDbOptions())
      dbOracleBase.setRendered(true);
    this.dbOracleBase = dbOracleBase;
  }

  /**
   * @return the dbOracleBase
   */
  public DbProvisioningSwSelUIVariable getDbOracleBase()
  {
    return dbOracleBase;
  }

  /**
   * @param dbOracleHome the dbOracleHome to set
   */
  public void setDbOracleHome(DbProvisioningSwSelUIVariable dbOracleHome)
  {
    if (showDbOptions())
      dbOracleHome.setRendered(true);
    this.dbOracleHome = dbOracleHome;
  }

  /**
   * @return the dbOracleHome
   */
  public DbProvisioningSwSelUIVariable getDbOracleHome()
  {
    return dbOracleHome;
  }

  /**
   * @param workDir the workDir to set
   */
  public void setWorkDir(DbProvisioningSwSelUIVariable workDir)
  {
    this.workDir = workDir;
  }

  /**
   * @return the workDir
   */
  public DbProvisioningSwSelUIVariable getWorkDir()
  {
    return workDir;
  }


  public void setDispatchLoc(DbProvisioningSwSelUIVariable dispatchLoc)
  {
    // Shown by default, and hidden when the platform data's ARU id is a Windows platform.
    dispatchLoc.setRendered(true);
    if(null != pageModel && null != pageModel.getPlatformData() && DbProvCommonTargetUtil.isWindows( pageModel.getPlatformData().getAruId())) 
      dispatchLoc.setRendered(false);
      
    this.dispatchLoc = dispatchLoc;
  }

  /**
   * @return the dispatchLoc
   */
  public DbProvisioningSwSelUIVariable getDispatchLoc()
  {
    return dispatchLoc;
  }

  /**
   * @param additionalParam the additionalParam to set
   */
  public void setAdditionalParam(DbProvisioningSwSelUIVariable additionalParam)
  {
    this.additionalParam = additionalParam;
  }

  /**
   * @return the additionalParam
   */
  public DbProvisioningSwSelUIVariable getAdditionalParam()
  {
    return additionalParam;
  }

  /**
   * @param softwareSelectionBean the softwareSelectionBean to set
   */
  public void setSoftwareSelectionBean(
      DbProvisioningSoftwareSelectionBean softwareSelectionBean)
  {
    this.softwareSelectionBean = softwareSelectionBean;
  }

  /**
   * @return the softwareSelectionBean
   */
  public DbProvisioningSoftwareSelectionBean getSoftwareSelectionBean()
  {
    return softwareSelectionBean;
  }

  /**
   * @param resMapper the resMapper to set
   */
  public void setResMapper(DbProvisioningResourceMapperBean resMapper)
  {
    this.resMapper = resMapper;
  }

  /**
   * @return the resMapper
   */
  public DbProvisioningResourceMapperBean getResMapper()
  {
    return resMapper;
  }

  /**
   * @return the swSelHeaderTxt
   */
  public String getSwSelHeaderTxt()
  {
    return swSelHeaderTxt;
  }

  /**
   * @param swLibLock the swLibLock to set
   */
  public void setSwLibLock(boolean swLibLock)
  {
    this.swLibLock = swLibLock;
  }

  /**
   * @return the swLibLock
   */
  public boolean isSwLibLock()
  {
    return swLibLock;
  }

  /**
   * @param unlockedImg the unlockedImg to set
   */
  public void setUnlockedImg(String unlockedImg)
  {
    this.unlockedImg = unlockedImg;
  }

  /**
   * @return the unlockedImg
   */
  public String getUnlockedImg()
  {
    return unlockedImg;
  }

  /**
   * Rebuilds the id-to-variable map from the eight bound lock links. Each getId call needs its
   * link to be bound, and the map always points at the current UI variable fields.
   */
  private void initCmdLinkMap()
  {
    cmdLinkUIVarMap = new HashMap<String, DbProvisioningSwSelUIVariable>();
    cmdLinkUIVarMap.put(giObaseLockComp.getId(), giOracleBase);
    cmdLinkUIVarMap.put(giOhomeLockComp.getId(), giOracleHome);
    cmdLinkUIVarMap.put(dbObaseLockComp.getId(), dbOracleBase);
    cmdLinkUIVarMap.put(dbOhomeLockComp.getId(), dbOracleHome);
    cmdLinkUIVarMap.put(workDirLockComp.getId(), workDir);
    cmdLinkUIVarMap.put(dispatchLocLockComp.getId(), dispatchLoc);
    cmdLinkUIVarMap.put(addlParamLockComp.getId(), additionalParam);
    cmdLinkUIVarMap.put(addGiParamLockComp.getId(), giAdditionalParam);

  }

  /**
   * Toggles the lock of the field whose link was clicked. Mapped fields toggle only when
   * non-empty, and a home toggle carries over to the matching shared-home flag; installer
   * parameters and the dispatcher location also toggle when empty. The library lock link,
   * identified by id, toggles the rendered library locations together, but only when each rendered
   * one has a value, and then recomputes swLibLock. Other methods call this with a synthetic
   * ActionEvent to reuse the same toggling.
   */
  public void handleLockClick(ActionEvent actionEvent)
  {
    m_log.info(" action Event " + actionEvent.getComponent() + " : " + actionEvent.getSource());
    // Events from any other component type are ignored.
    if (actionEvent.getComponent() instanceof RichCommandImageLink)
    {
      initCmdLinkMap();
      DbProvisioningSwSelUIVariable uiVar = cmdLinkUIVarMap
          .get(((RichCommandImageLink) actionEvent.getComponent()).getId());
      // Null means the click came from a link outside the map, which is then checked against the
      // library lock link.
      if (null != uiVar)
      {
        // handles cases where the field is empty
        if (!DbProvCommonUtil.isNullOrEmpty(uiVar.getValue()))
        {
          uiVar.setLock(!uiVar.isLock());

          // The shared-home flag takes the home's new lock state rather than toggling on its own,
          // so the two stay equal.
          if (uiVar.equals(giOracleHome))
            sharedCrsHome.setLock(uiVar.isLock());
          else if (uiVar.equals(dbOracleHome))
            sharedRacHome.setLock(uiVar.isLock());
        }

        // lock the additional params which are not set initially
        if (uiVar.equals(additionalParam) && DbProvCommonUtil.isNullOrEmpty(uiVar.getValue()))
          uiVar.setLock(!uiVar.isLock());

        // When empty, these fields were skipped by the non-empty branch above, so each click still
        // flips them exactly once.
        if (uiVar.equals(giAdditionalParam) && DbProvCommonUtil.isNullOrEmpty(uiVar.getValue()))
          uiVar.setLock(!uiVar.isLock());

        if (uiVar.equals(dispatchLoc) && DbProvCommonUtil.isNullOrEmpty(uiVar.getValue()))
          uiVar.setLock(!uiVar.isLock());

      }
      else if (actionEvent.getComponent().getId()
          .compareToIgnoreCase(getSwLibLockComp().getId()) == 0)
      {
        // With both locations rendered, both must have values before either toggles, so they
        // always change together. With only one rendered, only that one is considered.
        if (giSwLibLoc.isRendered() && dbSwLibLoc.isRendered())
        {
          if ((!DbProvCommonUtil.isNullOrEmpty(giSwLibLoc.getValue()))
              && (!DbProvCommonUtil.isNullOrEmpty(dbSwLibLoc.getValue())))
          {
            giSwLibLoc.setLock(!giSwLibLoc.isLock());
            dbSwLibLoc.setLock(!dbSwLibLoc.isLock());
          }
        }
        else if (giSwLibLoc.isRendered() && !dbSwLibLoc.isRendered())
        {
          if ((!DbProvCommonUtil.isNullOrEmpty(giSwLibLoc.getValue())))
          {
            giSwLibLoc.setLock(!giSwLibLoc.isLock());
          }
        }
        else if (!giSwLibLoc.isRendered() && dbSwLibLoc.isRendered())
        {
          if ((!DbProvCommonUtil.isNullOrEmpty(dbSwLibLoc.getValue())))
          {
            dbSwLibLoc.setLock(!dbSwLibLoc.isLock());
          }
        }

        // GI rendered and now locked, with DB not rendered, gives true.
        setSwLibLock((giSwLibLoc.isLock() || !giSwLibLoc.isRendered())
            && (dbSwLibLoc.isLock() || !dbSwLibLoc.isRendered()));

      }
      // Partial targets make the link and both library inputs repaint without a full page refresh.
      AdfUtil.addPartialTarget(actionEvent.getComponent());
      if (null != getGiSwLibLocIT())
        AdfUtil.addPartialTarget(getGiSwLibLocIT());
      if (null != getDbSwLibLocIT())
        AdfUtil.addPartialTarget(getDbSwLibLocIT());

    }
  }

  /**
   * When the shared-home checkbox turns on, the GI home takes the NAME_HomeLocation property of
   * the chosen library component. The lock is then toggled through handleLockClick on every value
   * change, on or off, and only if the home has a value at that moment.
   */
  public void handleGIChecked(ValueChangeEvent actionEvent)
  {
    m_log.info(" valueChange Event " + actionEvent.getComponent() + " : " + actionEvent.getSource());
    if (actionEvent.getComponent() instanceof RichSelectBooleanCheckbox)
    {
      // take the home location from the selected component
      if ("true".equalsIgnoreCase(actionEvent.getNewValue().toString()))
        giOracleHome.setValue(DbProvCommonUtil.getConfigPropertyFromComponent(pageModel.getConnection(),
            giSwLibLoc.getValue(), "NAME_HomeLocation"));

      // Reuses the GI home lock link's handling, which also copies the lock onto sharedCrsHome.
      handleLockClick(new ActionEvent(giOhomeLockComp));
      if (null != getGiOracleLocIT())
        AdfUtil.addPartialTarget(getGiOracleLocIT());
      AdfUtil.addPartialTarget(actionEvent.getComponent());
      m_log.info("giOracleHome is locked : " + giOracleHome.isLock());
      m_log.info("giOracleHome.value is  " + giOracleHome.getValue());
      m_log.info("viewScope.swselViewBean.relinkGIBinary.value is  " + relinkGIBinary.getValue());
    }
  }

  /**
   * Database counterpart of handleGIChecked. When checked, it fills the database home from the
   * component's NAME_HomeLocation, then toggles that home's lock and the shared RAC flag through
   * the database home lock link.
   */
  public void handleDBChecked(ValueChangeEvent actionEvent)
  {
    m_log.info(" valueChange Event " + actionEvent.getComponent() + " : " + actionEvent.getSource());
    if (actionEvent.getComponent() instanceof RichSelectBooleanCheckbox)
    {
      // take the home location from the selected component
      if ("true".equalsIgnoreCase(actionEvent.getNewValue().toString()))
        dbOracleHome.setValue(DbProvCommonUtil.getConfigPropertyFromComponent(pageModel.getConnection(),
            dbSwLibLoc.getValue(), "NAME_HomeLocation"));

      handleLockClick(new ActionEvent(dbOhomeLockComp));
      if (null != getDbOracleLocIT())
        AdfUtil.addPartialTarget(getDbOracleLocIT());
      AdfUtil.addPartialTarget(actionEvent.getComponent());
      m_log.info("dbOracleHome is locked : " + dbOracleHome.isLock());
    }
  }

  /**
   * @return the lockedImg
   */
  public String getLockedImg()
  {
    return lockedImg;
  }

  /**
   * @param swLibLockComp the swLibLockComp to set
   */
  public void setSwLibLockComp(RichCommandImageLink swLibLockComp)
  {
    this.swLibLockComp = swLibLockComp;
  }

  /**
   * @return the swLibLockComp
   */
  public RichCommandImageLink getSwLibLockComp()
  {
    return swLibLockComp;
  }

  /**
   * @param giObaseLockComp the giObaseLockComp to set
   */
  public void setGiObaseLockComp(RichCommandImageLink giObaseLockComp)
  {
    this.giObaseLockComp = giObaseLockComp;
  }

  /**
   * @return the giObaseLockComp
   */
  public RichCommandImageLink getGiObaseLockComp()
  {
    return giObaseLockComp;
  }

  /**
   * @param giOhomeLockComp the giOhomeLockComp to set
   */
  public void setGiOhomeLockComp(RichCommandImageLink giOhomeLockComp)
  {
    this.giOhomeLockComp = giOhomeLockComp;
  }

  /**
   * @return the giOhomeLockComp
   */
  public RichCommandImageLink getGiOhomeLockComp()
  {
    return giOhomeLockComp;
  }

  /**
   * @param dbObaseLockComp the dbObaseLockComp to set
   */
  public void setDbObaseLockComp(RichCommandImageLink dbObaseLockComp)
  {
    this.dbObaseLockComp = dbObaseLockComp;
  }

  /**
   * @return the dbObaseLockComp
   */
  public RichCommandImageLink getDbObaseLockComp()
  {
    return dbObaseLockComp;
  }

  /**
   * @param dbOhomeLockComp the dbOhomeLockComp to set
   */
  public void setDbOhomeLockComp(RichCommandImageLink dbOhomeLockComp)
  {
    this.dbOhomeLockComp = dbOhomeLockComp;
  }

  /**
   * @return the dbOhomeLockComp
   */
  public RichCommandImageLink getDbOhomeLockComp()
  {
    return dbOhomeLockComp;
  }

  /**
   * @param workDirLockComp the workDirLockComp to set
   */
  public void setWorkDirLockComp(RichCommandImageLink workDirLockComp)
  {
    this.workDirLockComp = workDirLockComp;
  }

  /**
   * @return the workDirLockComp
   */
  public RichCommandImageLink getWorkDirLockComp()
  {
    return workDirLockComp;
  }

  /**
   * @param addlParamLockComp the addlParamLockComp to set
   */
  public void setAddlParamLockComp(RichCommandImageLink addlParamLockComp)
  {
    this.addlParamLockComp = addlParamLockComp;
  }

  /**
   * @return the addlParamLockComp
   */
  public RichCommandImageLink getAddlParamLockComp()
  {
    return addlParamLockComp;
  }

  public void setAddGiParamLockComp(RichCommandImageLink addGiParamLockComp)
  {
    this.addGiParamLockComp = addGiParamLockComp;
  }

  public RichCommandImageLink getAddGiParamLockComp()
  {
    return addGiParamLockComp;
  }

  /**
   * Pushes each UI variable's name, value and lock onto its backend variable. It then normalizes
   * the working directory, records whether the platform is Windows and saves the bean to the
   * deployment procedure.
   */
  @Override
  public void updateData()
  {
    if (null != getPageModel() && null != getPageModel().getSoftwareSelBean())
    {
      updateBackendData(getGiSwLibLoc(), getPageModel().getSoftwareSelBean().getGiSwLibLoc());
      updateBackendData(getDbSwLibLoc(), getPageModel().getSoftwareSelBean().getDbSwLibLoc());
      updateBackendData(getGiImageVersionId(), getPageModel().getSoftwareSelBean().getGiImageVersionId());
      updateBackendData(getDbImageVersionId(), getPageModel().getSoftwareSelBean().getDbImageVersionId());
      updateBackendData(getGiImageVersionName(), getPageModel().getSoftwareSelBean().getGiImageVersionName());
      updateBackendData(getDbImageVersionName(), getPageModel().getSoftwareSelBean().getDbImageVersionName());

      updateBackendData(getGiProdVer(), getPageModel().getSoftwareSelBean().getGiProductVersion());
      updateBackendData(getDbProdVer(), getPageModel().getSoftwareSelBean().getDbProductVersion());

      updateBackendData(getGiOracleBase(), getPageModel().getSoftwareSelBean().getGiOracleBase());
      updateBackendData(getGiOracleHome(), getPageModel().getSoftwareSelBean().getGiOracleHome());

      updateBackendData(getDbOracleBase(), getPageModel().getSoftwareSelBean().getDbOracleBase());
      updateBackendData(getDbOracleHome(), getPageModel().getSoftwareSelBean().getDbOracleHome());

      updateBackendData(getSharedCrsHome(), getPageModel().getSoftwareSelBean().getSharedCrsHome());
      updateBackendData(getSharedRacHome(), getPageModel().getSoftwareSelBean().getSharedRacHome());

      // Relink variables exist only for isAfter12cDP beans, so they are copied only then.
      if(null != softwareSelectionBean && softwareSelectionBean.isAfter12cDP()){
        updateBackendData(getRelinkGIBinary(), getPageModel().getSoftwareSelBean().getRelinkGIBinary());
        updateBackendData(getRelinkDBBinary(), getPageModel().getSoftwareSelBean().getRelinkDBBinary());
      }
      updateBackendData(getAdditionalParam(), getPageModel().getSoftwareSelBean().getAdditionalParam());
      updateBackendData(getGiAdditionalParam(), getPageModel().getSoftwareSelBean().getGiAdditionalParam());
      // Stays false when there is no task selector, which also leaves the working directory
      // unnormalized.
      boolean isWin = false;
      
      if(null != pageModel && null != pageModel.getTaskSelector())
      {
        isWin= DbProvCommonTargetUtil.isWindows(pageModel.getTaskSelector().getPlatformAruIdSelected());
        
        // Ensures a trailing separator before converting to native form: "/tmp" becomes "/tmp/"
        // before getNativePath, while "C:\temp\" is passed on as is. The Windows flag comes from
        // the task selector's platform id.
        if (!getWorkDir().getValue().endsWith("/") && !getWorkDir().getValue().endsWith("\\"))
          getWorkDir().setValue(
              DbProvCommonUtil.getNativePath(getWorkDir().getValue() + "/", DbProvCommonTargetUtil
                  .isWindows(pageModel.getTaskSelector().getPlatformAruIdSelected())));
        else
          getWorkDir().setValue(
              DbProvCommonUtil.getNativePath(getWorkDir().getValue(), DbProvCommonTargetUtil
                  .isWindows(pageModel.getTaskSelector().getPlatformAruIdSelected())));
      
      }

      updateBackendData(getWorkDir(), getPageModel().getSoftwareSelBean().getWorkDir());
      updateBackendData(getDispatchLoc(), getPageModel().getSoftwareSelBean().getDispatchLoc());
      updateBackendData(getPreStage(), getPageModel().getSoftwareSelBean().getPreStage());

      getPageModel().getSoftwareSelBean().setIsWindows(isWin);
      // Saves only after every variable, including the normalized working directory, has been
      // copied.
      getPageModel().getSoftwareSelBean().saveBeanToDP();
      
    }
  }

  /**
   * Skips when the backend variable is null. Otherwise the UI variable must be non-null, since its
   * name, value and lock are copied across.
   */
  private void updateBackendData(DbProvisioningSwSelUIVariable uiVar,
      DbProvisioningSwSelVariable backendVar)
  {
    if (null != backendVar)
    {
      backendVar.setName(uiVar.getName());
      backendVar.setValue(uiVar.getValue());
      backendVar.setLock(uiVar.isLock());
    }
  }


  /**
   * Ignores the severity argument and returns the list from the latest doValidation, or null
   * before any validation.
   */
  @Override
  public List<FacesMessage> getMessages(FacesMessage.Severity severityType)
  {
    return errorMessages;
  }
  
  /**
   * Reads the product version from the component and stores it in the DB or GI product version
   * variable, chosen by a case-insensitive match of compType against DB_COMPONENT or GI_COMPONENT.
   * Any other type, a null component or a missing manager leaves both unchanged.
   */
  private void setProdVersionForComponent(String compType, Component component)
  {
     if (null != pageModel)
            ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(pageModel.getConnection(),
              (EMExecutionContext.getExecutionContext().getEMUser())));     

    ComponentManager compMgr;
    try
    {
      compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      if (null != compMgr && null != component)
      {
        String version = null;
        if (DbProvCommonUtil.isNullOrEmpty(version)){
          if(compType.compareToIgnoreCase("DB_COMPONENT") == 0){
            version = DbProvCommonUtil.getProductVersion(component);
            getDbProdVer().setValue(version);
          } else if(compType.compareToIgnoreCase("GI_COMPONENT") == 0){
            version = DbProvCommonUtil.getProductVersion(component);
            getGiProdVer().setValue(version);
          }
        }
      }
    }catch (ComponentException e)
  {
    m_log.severe("Error during setting of the product version", e);  
  }

  }
  /**
   * Sets the display value to the component path, in the client locale, for the internal path held
   * in var. A manager is fetched when none is passed and pageModel exists. An empty value, or a
   * path that resolves to no URN, leaves the display value unchanged. A ComponentException falls
   * back to showing the raw internal path.
   */
  private void updateDisplayNameForComps(DbProvisioningSwSelUIVariable var, ComponentManager compMgr)
  {
    try
    {
      if (null != pageModel && null == compMgr)
      {
        // get a temporary context to default an access the service
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(pageModel.getConnection(),
                  (EMExecutionContext.getExecutionContext().getEMUser())));

        compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      }
      if (null != compMgr && null != var && !DbProvCommonUtil.isNullOrEmpty(var.getValue()))
      {
        URN compUrn = compMgr.getURNForInternalPath(var.getValue());
        if (null != compUrn)
        {
          var.setDisplayValue(compMgr.getComponentPath(compUrn, NLSUtil.getClientLocale()));
        }
      }
    }
    catch (ComponentException e)
    {
      m_log.severe("Unable to get the display path for the component : " + var.getValue(), e);
      var.setDisplayValue(var.getValue());
    }

  }
  /**
   * Same as the two-argument form, but takes the URN directly and skips the internal-path lookup.
   * It is used after an entity-selector pick, when the URN is already known.
   */
  private void updateDisplayNameForComps(DbProvisioningSwSelUIVariable var, ComponentManager compMgr, URN compUrn)
  {
    try
    {
      if (null != pageModel && null == compMgr)
      {
        // get a temporary context to default an access the service
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(pageModel.getConnection(),
                  (EMExecutionContext.getExecutionContext().getEMUser())));

        compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      }
      if (null != compMgr && null != var && null != compUrn)
      {
          var.setDisplayValue(compMgr.getComponentPath(compUrn, NLSUtil.getClientLocale()));
      }
    }
    catch (ComponentException e)
    {
      m_log.severe("Unable to get the display path for the component : " + var.getValue(), e);
      var.setDisplayValue(var.getValue());
    }

  }

  /**
   * Handles the software library entity selector's return. Only a result with exactly one
   * component is applied, and the event component's id decides whether it fills the GI or the DB
   * location. The location takes the component's internal path, display path and product version.
   * For isAfter12cDP beans, the relink option is re-evaluated and reset to "false", and a locked
   * home is unlocked. A ComponentException is rethrown as an EMSystemException.
   */
  public void returnFromEntitySelector(ReturnEvent re)
  {
    if (null != pageModel)
      ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(pageModel.getConnection(),
              EMExecutionContext.getExecutionContext().getEMUser()));
    
    // A null return value changes nothing.
    EntitySelParam param = (EntitySelParam) re.getReturnValue();
    if (param != null)
    {
      List<ComponentSummary> comps = param.getSelectedComponents();
      // Zero or several selected components are ignored.
      if (null != comps && comps.size() == 1)
      {
        for (ComponentSummary comp : comps)
        {
          try
          {
            ComponentManager compMgr =  ComponentManagerFactory.getInstance().getComponentManager();
            if(null != compMgr){
              String internalPath = compMgr.getComponentInternalPath(comp.getUrn());
              Component component = compMgr.getComponent(comp.getUrn());
              if (null != giSwLibLocComp
                  && re.getComponent().getId().equalsIgnoreCase(giSwLibLocComp.getId()))
              {
                getGiSwLibLoc().setValue(internalPath);
                updateDisplayNameForComps(getGiSwLibLoc(), compMgr, comp.getUrn());                 
                setProdVersionForComponent("GI_COMPONENT", component);
                
                if(null != softwareSelectionBean && softwareSelectionBean.isAfter12cDP()){ 
                  // GI relink is shown for a SUB_OracleCRS component or when
                  // isVersionGreaterThan12102 holds; the DB branch below checks the subtype only.
                  if(DbProvCommonUtil.isCompOfGivenSubType(pageModel.getConnection(), giSwLibLoc.getValue(), "SUB_OracleCRS") || isVersionGreaterThan12102()){
                    getRelinkGIBinary().setRendered(true);      
                  }else{
                    getRelinkGIBinary().setRendered(false);
                  }
                  
                  m_log.info("returnFromEntitySelector: getRelinkGIBinary rendered:" + getRelinkGIBinary().isRendered());
                  // The relink choice is reset to "false" for every new component.
                  getRelinkGIBinary().setValue("false");
                  // A locked GI home is toggled to unlocked through its lock link; this check
                  // keeps the toggle from locking a home that is already unlocked.
                  if(giOracleHome.isLock()) {
                    handleLockClick(new ActionEvent(giOhomeLockComp));
                    if (null != getGiOracleLocIT())
                      AdfUtil.addPartialTarget(getGiOracleLocIT());
                  }
                }
                AdfUtil.addPartialTarget(giSwLibLocIT);
                
              }
              // Database counterpart of the block above; relink is shown only for a SUB_OracleDB
              // component.
              if (null != dbSwLibLocComp
                  && re.getComponent().getId().equalsIgnoreCase(dbSwLibLocComp.getId()))
              {
                getDbSwLibLoc().setValue(internalPath);
                updateDisplayNameForComps(getDbSwLibLoc(), compMgr, comp.getUrn());                 
                setProdVersionForComponent("DB_COMPONENT", component);
                if(null != softwareSelectionBean && softwareSelectionBean.isAfter12cDP()){ 
                  if (DbProvCommonUtil.isCompOfGivenSubType(pageModel.getConnection(), dbSwLibLoc.getValue(), "SUB_OracleDB"))
                  {
                    getRelinkDBBinary().setRendered(true);
                  }else
                    getRelinkDBBinary().setRendered(false);
                  
                  m_log.info("returnFromEntitySelector: getRelinkDBBinary rendered:" + getRelinkDBBinary().isRendered());
                  getRelinkDBBinary().setValue("false");
                  if(dbOracleHome.isLock()) {
                    handleLockClick(new ActionEvent(dbOhomeLockComp));
                    if (null != getDbOracleLocIT())
                      AdfUtil.addPartialTarget(getDbOracleLocIT());
                  }
                }
                AdfUtil.addPartialTarget(dbSwLibLocIT);
                

              }
              
              
            }
          } catch (ComponentException e)
          {
            // Builds a localized error that uses the same key for summary and detail, with the
            // caught exception attached.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
              DbProvisioningCommonMsg.class.getName(), "ERROR_WHILE_RETURN_FROM_SW_SELECTOR"),
            new LocalizedMessage(DbProvisioningCommonMsg.class.getName(),
              "ERROR_WHILE_RETURN_FROM_SW_SELECTOR"), e);
          }

        }

      }
    }
  }

  /**
   * @param giSwLibLocComp the giSwLibLocComp to set
   */
  public void setGiSwLibLocComp(RichCommandImageLink giSwLibLocComp)
  {
    this.giSwLibLocComp = giSwLibLocComp;
  }

  /**
   * @return the giSwLibLocComp
   */
  public RichCommandImageLink getGiSwLibLocComp()
  {
    return giSwLibLocComp;
  }

  /**
   * @param dbSwLibLocomp the dbSwLibLocComp to set
   */
  public void setDbSwLibLocComp(RichCommandImageLink dbSwLibLocomp)
  {
    this.dbSwLibLocComp = dbSwLibLocomp;
  }

  /**
   * @return the dbSwLibLocComp
   */
  public RichCommandImageLink getDbSwLibLocComp()
  {
    return dbSwLibLocComp;
  }

  /**
   * @param giSwLibLocIT the giSwLibLocIT to set
   */
  public void setGiSwLibLocIT(RichInputText giSwLibLocIT)
  {
    this.giSwLibLocIT = giSwLibLocIT;
  }

  /**
   * @return the giSwLibLocIT
   */
  public RichInputText getGiSwLibLocIT()
  {
    return giSwLibLocIT;
  }

  /**
   * @param dbOracleLocIT the dbOracleLocIT to set
   */
  public void setDbOracleLocIT(RichInputText dbOracleLocIT)
  {
    this.dbOracleLocIT = dbOracleLocIT;
  }

  /**
   * @return the dbOracleLocIT
   */
  public RichInputText getDbOracleLocIT()
  {
    return dbOracleLocIT;
  }

  /**
   * @param giOracleLocIT the giOracleLocIT to set
   */
  public void setGiOracleLocIT(RichInputText giOracleLocIT)
  {
    this.giOracleLocIT = giOracleLocIT;
  }

  /**
   * @return the giOracleLocIT
   */
  public RichInputText getGiOracleLocIT()
  {
    return giOracleLocIT;
  }

  /**
   * @param dbSwLibLocIT the dbSwLibLocIT to set
   */
  public void setDbSwLibLocIT(RichInputText dbSwLibLocIT)
  {
    this.dbSwLibLocIT = dbSwLibLocIT;
  }

  /**
   * @return the dbSwLibLocIT
   */
  public RichInputText getDbSwLibLocIT()
  {
    return dbSwLibLocIT;
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface#processSave()
   */
  @Override
  public void processSave()
  {
    // Delegates persistence of the software selection bean; does nothing without a page model or
    // bean.
    if (null != getPageModel() && null != getPageModel().getSoftwareSelBean()){
      DbProvisioningSIDBProcedureUtil.save(getPageModel().getSoftwareSelBean());
      }
  }

  /**
   * @param sourceType the sourceType to set
   */
  public void setSourceType(DbProvisioningSwSelUIVariable sourceType)
  {
    this.sourceType = sourceType;
  }

  /**
   * @return the sourceType
   */
  public DbProvisioningSwSelUIVariable getSourceType()
  {
    return sourceType;
  }

  /**
   * @param giRefHostName the giRefHostName to set
   */
  public void setGiRefHostName(DbProvisioningSwSelUIVariable giRefHostName)
  {
    // Reference-host fields are shown only when the source is not the software library, the
    // reverse of the library location setters.
    if (showSihaOptions() && !isSourceTypeSwlib())
      giRefHostName.setRendered(true);
    this.giRefHostName = giRefHostName;
  }

  /**
   * @return the giRefHostName
   */
  public DbProvisioningSwSelUIVariable getGiRefHostName()
  {
    return giRefHostName;
  }

  /**
   * @param dbRefHostName the dbRefHostName to set
   */
  public void setDbRefHostName(DbProvisioningSwSelUIVariable dbRefHostName)
  {
    if (showDbOptions() && !isSourceTypeSwlib())
      dbRefHostName.setRendered(true);
    this.dbRefHostName = dbRefHostName;
  }

  /**
   * @return the dbRefHostName
   */
  public DbProvisioningSwSelUIVariable getDbRefHostName()
  {
    return dbRefHostName;
  }

  /**
   * @param giRefOH the giRefOH to set
   */
  public void setGiRefOH(DbProvisioningSwSelUIVariable giRefOH)
  {
    if (showSihaOptions() && !isSourceTypeSwlib())
      giRefOH.setRendered(true);
    this.giRefOH = giRefOH;
  }

  /**
   * @return the giRefOH
   */
  public DbProvisioningSwSelUIVariable getGiRefOH()
  {
    return giRefOH;
  }

  /**
   * @param dbRefOH the dbRefOH to set
   */
  public void setDbRefOH(DbProvisioningSwSelUIVariable dbRefOH)
  {
    if (showDbOptions() && !isSourceTypeSwlib())
      dbRefOH.setRendered(true);
    this.dbRefOH = dbRefOH;
  }

  /**
   * @return the dbRefOH
   */
  public DbProvisioningSwSelUIVariable getDbRefOH()
  {
    return dbRefOH;
  }

  /**
   * True only when the task selector says GI is being deployed; a missing page model or task
   * selector gives false.
   */
  private boolean showSihaOptions()
  {
    if (null != pageModel && null != pageModel.getTaskSelector() && pageModel.getTaskSelector().isDeployGi())
      return true;

    return false;
  }

  /**
   * Same rule for database deployment.
   */
  private boolean showDbOptions()
  {
    if (null != pageModel && null != pageModel.getTaskSelector() && pageModel.getTaskSelector().isDeployDb())
      return true;
    return false;
  }

  /**
   * Case-insensitive match against "SOFTWARE_LIBRARY"; a null source type variable counts as not
   * library sourced.
   */
  private boolean isSourceTypeSwlib()
  {
    if (null != getSourceType()
        && getSourceType().getValue().compareToIgnoreCase("SOFTWARE_LIBRARY") == 0)
      return true;

    return false;
  }

  /**
   * @param giRefWorkDir the giRefWorkDir to set
   */
  public void setGiRefWorkDir(DbProvisioningSwSelUIVariable giRefWorkDir)
  {
    if (showSihaOptions() && !isSourceTypeSwlib())
      giRefWorkDir.setRendered(true);
    this.giRefWorkDir = giRefWorkDir;
  }

  /**
   * @return the giRefWorkDir
   */
  public DbProvisioningSwSelUIVariable getGiRefWorkDir()
  {
    return giRefWorkDir;
  }

  /**
   * @param dbRefWorkDir the dbRefWorkDir to set
   */
  public void setDbRefWorkDir(DbProvisioningSwSelUIVariable dbRefWorkDir)
  {
    if (showDbOptions() && !isSourceTypeSwlib())
      dbRefWorkDir.setRendered(true);
    this.dbRefWorkDir = dbRefWorkDir;
  }

  /**
   * @return the dbRefWorkDir
   */
  public DbProvisioningSwSelUIVariable getDbRefWorkDir()
  {
    return dbRefWorkDir;
  }

  /**
   * @param giRefExclPattern the giRefExclPattern to set
   */
  public void setGiRefExclPattern(DbProvisioningSwSelUIVariable giRefExclPattern)
  {
    if (showSihaOptions() && !isSourceTypeSwlib())
      giRefExclPattern.setRendered(true);
    this.giRefExclPattern = giRefExclPattern;
  }

  /**
   * @return the giRefExclPattern
   */
  public DbProvisioningSwSelUIVariable getGiRefExclPattern()
  {
    return giRefExclPattern;
  }

  /**
   * @param dbRefExclPattern the dbRefExclPattern to set
   */
  public void setDbRefExclPattern(DbProvisioningSwSelUIVariable dbRefExclPattern)
  {
    if (showDbOptions() && !isSourceTypeSwlib())
      dbRefExclPattern.setRendered(true);
    this.dbRefExclPattern = dbRefExclPattern;
  }

  /**
   * @return the dbRefExclPattern
   */
  public DbProvisioningSwSelUIVariable getDbRefExclPattern()
  {
    return dbRefExclPattern;
  }



  /**
   * @return the browseImg
   */
  public String getBrowseImg()
  {
    return browseImg;
  }

  /**
   * @param dbProdVer the dbProdVer to set
   */
  public void setDbProdVer(DbProvisioningSwSelUIVariable dbProdVer)
  {
    this.dbProdVer = dbProdVer;
  }

  /**
   * @return the dbProdVer
   */
  public DbProvisioningSwSelUIVariable getDbProdVer()
  {
    return dbProdVer;
  }

  /**
   * @param giProdVer the giProdVer to set
   */
  public void setGiProdVer(DbProvisioningSwSelUIVariable giProdVer)
  {
    this.giProdVer = giProdVer;
  }

  /**
   * @return the giProdVer
   */
  public DbProvisioningSwSelUIVariable getGiProdVer()
  {
    return giProdVer;
  }

  /**
   * Prepares the entity selector before it opens. It builds a hidden component filter from the
   * selected platform ARU id and version, chosen by which browse link launched it. The DB link
   * uses the single-instance or RAC filter according to the task selector; the GI link uses the GI
   * filter. The selector's page title is set to match, and a ComponentException is rethrown as an
   * EMSystemException.
   */
  public void beforeDialogLaunch(LaunchEvent launchEvent)
  {
    if (null != pageModel)
    {
      EntitySelParam entitySelParam = pageModel.getEntitySelParam();
      try
      {
        // get a temporary context to default and access the service
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(pageModel.getConnection(),
                  (EMExecutionContext.getExecutionContext().getEMUser())));

        SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();

        String aruID = null;

        // Default filter, used if the launching link matches neither picker.
        ORFilter compFilter = sm.createORFilter();
        DbProvCommonSwlibFilter swlibFilter = new DbProvCommonSwlibFilter();
        // Without platform data, the filter gets no platform or version.
        if (null != getPageModel() && null != getPageModel().getPlatformData())
        {
          swlibFilter.setPlatformId(getPageModel().getPlatformData().getAruId()); // aru id
          swlibFilter.setVersion(getPageModel().getTaskSelector().getVersionSelected());
        }

        // The DB picker binding is dereferenced first, so it must be bound even when the GI picker
        // launches.
        if (launchEvent.getComponent().getId().compareToIgnoreCase(getDbSwLibLocComp().getId()) == 0)
        {
          compFilter = getPageModel().getTaskSelector().isSingleInstance() ? DbProvCommonUtil
              .getEntityFilterForSI(sm, swlibFilter) : DbProvCommonUtil.getEntityFilterForRAC(sm,
              swlibFilter);
          if ((null != entitySelParam))
          {
            entitySelParam.setPageTitle(resMapper
                .getResourceString("DB_PROV_SWLIB_ENTITY_SELECTOR_DB_HEADER"));
          }
        }
        else if (launchEvent.getComponent().getId()
            .compareToIgnoreCase(getGiSwLibLocComp().getId()) == 0)
        {
          compFilter = DbProvCommonUtil.getEntityFilterForGI(sm, swlibFilter);
          if ((null != entitySelParam))
          {
            entitySelParam.setPageTitle(resMapper
                .getResourceString("DB_PROV_SWLIB_ENTITY_SELECTOR_GI_HEADER"));
          }
        }

        if (null != entitySelParam)
        {
          // Nothing is attached when the page model has no EntitySelParam.
          entitySelParam.setHiddenFilters(compFilter, true);
        }
      }
      catch (ComponentException ce)
      {
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          DbProvisioningCommonMsg.class.getName(), "ERROR_WHILE_LAUNCH_SW_SELECTOR"),
        new LocalizedMessage(DbProvisioningCommonMsg.class.getName(),
          "ERROR_WHILE_LAUNCH_SW_SELECTOR"), ce);
      }

    }
  }


  /**
   * Runs the page checks, collects messages into a fresh errorMessages, and returns false if any
   * check fails. Emptiness and path syntax checks always both run. Repository path use, the remote
   * base and home checks, the version match (only without a profile) and the component platform
   * match are joined with &&, so each runs only if every earlier one passed. checkDupe runs
   * regardless, followed by the RAC One Node rule, the host platform checks and the home placement
   * rules.
   */
  @Override
  public boolean doValidation()
  {
    boolean retValue = true;
    boolean retValueCheckPath = true;
    List<String> componentSubtypesDB = null;
    List<String> componentSubtypesGI = null;
    componentSubtypesDB = new ArrayList<>();
    componentSubtypesGI = new ArrayList<>();
    
    // Subtypes accepted per product, in the order the platform checks try them. The first match
    // decides which config property holds the platform id.
    componentSubtypesDB.add("SUB_OracleDB");
    componentSubtypesDB.add("SUB_InstallationMedia");
    
    componentSubtypesGI.add("SUB_OracleCRS");
    componentSubtypesGI.add("SUB_InstallationMedia");

    // Titles must exist before the checks below index into them.
    initResTitles();
    errorMessages = new ArrayList<FacesMessage>();

    m_log.info(" SwSelViewBean : DO VALIDATION " + pageModel);
    DbProvisioningTaskSelection taskSel = pageModel.getTaskSelector();
    if (null == taskSel)
      m_log.info(" SwSelViewBean : taskSel is null");

    // Both checks run unconditionally, so syntax errors are reported alongside missing values.
    retValue = checkEmptiness(taskSel.isDeployGi(), taskSel.isDeployDb());
    retValueCheckPath = checkpath(taskSel.isDeployGi(), taskSel.isDeployDb());
    retValue = retValue && retValueCheckPath;
    //check that the homes are not already in use on the selected hosts
    retValue = retValue && isPathUsed(taskSel.isDeployGi(), taskSel.isDeployDb());       
    //check ORACLE_BASE and ORACLE_HOME
    retValue = retValue && checkOracleBaseOracelHome(taskSel.isDeployGi(), taskSel.isDeployDb());

    // With a profile selected, the GI and DB product versions are not compared.
    if (taskSel.getSelectedProfile() == null)
      retValue = retValue && checkVersions(taskSel.isDeployGi(), taskSel.isDeployDb());

    // The platforms are compared only when both components are deployed and both have recognized
    // subtypes.
    retValue = retValue
        && checkPlatforms(taskSel.isDeployGi(), taskSel.isDeployDb(), componentSubtypesDB,
            componentSubtypesGI, dbSwLibLoc.getValue(), giSwLibLoc.getValue());

    // Runs even after earlier failures, so a duplicate location is always reported.
    if (!checkDupe(taskSel.isDeployGi(), taskSel.isDeployDb()))
    {
      errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper
          .getResourceString("DB_PROV_VAL_LOC_DUPE_TITLE"), resMapper.getResourceString("DB_PROV_VAL_LOC_DUPE_MESG")));
      retValue = false;
    } 

      //Need disable racOneNode for releases < 11.2.0.2
     if(retValue && null!= softwareSelectionBean && softwareSelectionBean.isAfter12cDP() && taskSel!= null && 
         !taskSel.isSingleInstance() && taskSel.isDeployDb() && taskSel.getRacDbcaMode() != null)
     {
       // Applies only to RAC database deployments in isAfter12cDP beans with a DBCA mode set, and
       // only while no earlier check has failed.
       String racDbcaMode = taskSel.getRacDbcaMode();
       String racOneNodeSupportVersion = "11.2.0.2.0";
       // compareVersion(...) gives 1 for a DB version at or above 11.2.0.2.0, so < 1 fails only
       // the versions below it.
       if("CreateRACOneNode".equalsIgnoreCase(racDbcaMode) && 
           (DbProvCommonUtil.compareVersion(getDbProdVer().getValue(), racOneNodeSupportVersion) < 1))
       {
         errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
             resMapper.getResourceString("DB_PROV_VAL_RAC_ONE_NODE_NOT_SUPPORT_VERSION_TITLE"),
             resMapper.getResourceString("DB_PROV_VAL_RAC_ONE_NODE_NOT_SUPPORT_VERSION_MESG")));
         retValue = false;
       }
     }
    
    // Each deployed library component must match the host platform ARU id; this is skipped for
    // reference-host sources.
    if (null != pageModel && null != pageModel.getPlatformData() && isSourceTypeSwlib())
    {
      String aruID = pageModel.getPlatformData().getAruId();
      String ouiID = pageModel.getPlatformData().getOuiId();
      m_log.info("The ARU Id of the selected targets is : " + aruID);
      m_log.info("The OUI Id of the selected targets is : " + ouiID);
      if (null != taskSel && taskSel.isDeployDb() && null != dbSwLibLoc
              && null != dbSwLibLoc.getValue())
        retValue = retValue && checkForPlatform(dbSwLibLoc.getValue(),
            componentSubtypesDB, aruID);

      if (null != taskSel && taskSel.isDeployGi() && null != giSwLibLoc
              && null != giSwLibLoc.getValue())
        retValue = retValue && checkForPlatform(giSwLibLoc.getValue(),
            componentSubtypesGI, aruID);
    }
    
    // Check if GI Oracle Home is inside ORACLE_BASE
    if (null != taskSel && taskSel.isDeployGi() && retValueCheckPath)
    {
      m_log.info("Checking if the GI Oracle Home is inside the Oracle Base. It shouldnt be");
      if (!DbProvCommonUtil.isNullOrEmpty(giOracleHome.getValue()) && !DbProvCommonUtil.isNullOrEmpty(giOracleBase.getValue()))
      {

         // The GI-home-inside-base check applies only to cluster deployments, and only when the
         // path syntax checks passed.
         if(!taskSel.isSingleInstance()){
             try
             {
                 String giBase = giOracleBase.getValue();
                 // The GI home may contain the %GRID_ORACLE_BASE% token, so it is expanded with
                 // the entered base before the comparison.
                 String giHome = DbProvisioningSIDBProcedureUtil.instantiateTextInFSPath(
                              giOracleHome.getValue(), "%GRID_ORACLE_BASE%",  giBase,
                              this.pageModel.getPlatformData().isWindows());
                 // Fails when the expanded GI home lies at or below the GI base in the path
                 // hierarchy.
                 if (isSubDirectory(new File(giBase), new File(giHome)))
                 {
                   errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,resMapper.getResourceString("DB_PROV_VAL_GI_HOME_IN_BASE"),
                       MessageFormat.format(resMapper.getResourceString("DB_PROV_VAL_GI_HOME_IN_BASE_SI_MESG"), giHome)));
                   retValue = false;
                 }
            } catch (IOException e)
            {
              // An IOException counts as a failed check, and its message is shown.
              m_log.severe("Error while trying to get the Canonical path ", e);
              errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper
                  .getResourceString("DB_PROV_VAL_GI_HOME_IN_BASE"), e.getMessage()));
              retValue = false;
            }
        }
      }
    }
    // check if the DB Oracle Home is inside its ORACLE_BASE. It should be
    m_log.info("Checking if the DB Oracle Home is not inside the Oracle Base. It should be");
    // Database placement rules run only for database deployments whose base and home are filled in
    // and whose path syntax passed.
    if (null != taskSel && taskSel.isDeployDb() && retValueCheckPath && !DbProvCommonUtil.isNullOrEmpty(dbOracleHome.getValue()) && !DbProvCommonUtil.isNullOrEmpty(dbOracleBase.getValue()))
    {
        try
        {
          String dbBase = dbOracleBase.getValue();
          String dbHome = DbProvisioningSIDBProcedureUtil.instantiateTextInFSPath(
                dbOracleHome.getValue(), "%ORACLE_BASE%",
                dbBase, this.pageModel.getPlatformData().isWindows());
                     
          //check if db base is under giHome
          String existingCrsName = taskSel.getExistingCrsName();
          // The DB base must not lie inside a GI home. This is checked when GI is deployed as well
          // or an existing cluster is named; the GI fields on this page must be filled in either
          // case.
          if(taskSel.isDeployGi() || !DbProvCommonUtil.isNullOrEmpty(existingCrsName))
          {
            if(!DbProvCommonUtil.isNullOrEmpty(giOracleHome.getValue()) && !DbProvCommonUtil.isNullOrEmpty(giOracleBase.getValue())) {
             String giBase = giOracleBase.getValue();
             String giHome = DbProvisioningSIDBProcedureUtil
                      .instantiateTextInFSPath(giOracleHome.getValue(),
                          "%GRID_ORACLE_BASE%", giBase,
                          this.pageModel.getPlatformData().isWindows());
              
             
             
              // For an existing cluster, the GI home and base come from its target and the
              // repository. On failure, the values from this page are kept.
              if(!DbProvCommonUtil.isNullOrEmpty(existingCrsName))
              {
                TargetInstance tgtInst;
                try {
                  tgtInst = TargetManager.getInstance().getTargetInstance(existingCrsName, "cluster");
                  giHome = tgtInst.getProperty("OracleHome");
                  Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                  giBase = DbProvCommonTargetUtil.getOracleBase(conn, tgtInst.getHost(), giHome);
                } catch (TargetException e) {
                  m_log.info("could not get oracle home of existing gi" );
                } catch (SQLException e) {
                  m_log.info("could not get oracle base of existing gi" );

                }
              }
              
              File dbBaseFile = new File(dbBase);
              File giHomeFile = new File(giHome);
              
              // A GI home "/u01/grid" with a DB base "/u01/grid/oracle" is rejected; a DB base
              // "/u02/app/oracle" passes.
              if (isSubDirectory(giHomeFile,dbBaseFile))
              {
                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper
                    .getResourceString("DB_PROV_VAL_DB_HOME_IN_GI"),
                    MessageFormat.format(resMapper.getResourceString("DB_PROV_VAL_DB_HOME_IN_GI_MESG"), dbBase)));
                retValue = false;
              }     
            }  
          }
          // Reached only when no error so far. A DB home that does not start with the DB base,
          // such as base "/u02/app/oracle" with home "/u03/db", opens the warning popup and fails
          // validation. After the user confirms, the next validation skips this warning.
          if(retValue && !dbHome.startsWith(dbBase) && !skipWarningMessage)
          {
             m_log.info("show warning message popup");
             this.showPopup(null);
             retValue = false;
          }
        } catch (IOException e)
        {
          m_log.severe("Error while trying to get the Canonical path ", e);
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper
              .getResourceString("DB_PROV_VAL_GI_HOME_IN_BASE"), e.getMessage()));
          retValue = false;
        }     
     }
    return retValue;
  }

  /**
   * Runs the remote base and home checks on every selected host, with an OS credential taken from
   * the credential list. GI uses entry 1 of the preferred or named list and needs both lists to
   * hold more than one entry; DB uses entry 0 and needs both lists to be non-empty. With no
   * credential the check is skipped and counts as passed. The GI check runs first, and a GI
   * failure returns before DB is checked.
   */
  private boolean checkOracleBaseOracelHome(boolean sihaDeploy, boolean sidbDeploy)
  {
    boolean result = true;
    // The "credList" EM object must exist; it is dereferenced without a check.
    DbProvisioningUserCredList userCreds = (DbProvisioningUserCredList)DbProvCommonUIUtil.getEMObject("credList", true);
    boolean isPrefCred = userCreds.isPrefCredSet();
    List<DbProvisioningUserCred> userCredList = userCreds.getNormalUserCredNameList();
    List<DbProvisioningUserCred> prefCredList = userCreds.getNormalUserPrefCredList();
    if (sihaDeploy)
    {
        // Paths are canonicalized, and the home's %GRID_ORACLE_BASE% token is expanded with the
        // base, before they are sent to the hosts.
        String giBase = DbProvCommonUtil.getCanonicalPath(giOracleBase.getValue());

        String giHome = DbProvisioningSIDBProcedureUtil.instantiateTextInFSPath(
            giOracleHome.getValue(), "%GRID_ORACLE_BASE%",  giBase,
            this.pageModel.getPlatformData().isWindows());
        giHome = DbProvCommonUtil.getCanonicalPath(giHome);
        DbProvisioningUserCred namedCred = null;
        if(prefCredList.size() > 1 && userCredList.size() > 1) {
          namedCred = isPrefCred ? prefCredList.get(1):userCredList.get(1);
        }
        if(namedCred !=null) {
          result = checkOracleBaseOracelHome(giBase, giHome, namedCred, isPrefCred);
        }
        if(!result)
          return false;
    }
    if(sidbDeploy) {
      String dbBase = DbProvCommonUtil.getCanonicalPath(dbOracleBase.getValue());

      String dbHome = DbProvisioningSIDBProcedureUtil.instantiateTextInFSPath(
          dbOracleHome.getValue(), "%ORACLE_BASE%",  dbBase,
          this.pageModel.getPlatformData().isWindows());
      dbHome = DbProvCommonUtil.getCanonicalPath(dbHome);
      DbProvisioningUserCred namedCred = null;
      if(prefCredList.size() > 0 && userCredList.size() > 0) {
        namedCred = isPrefCred? prefCredList.get(0):userCredList.get(0);
      }
      if(namedCred !=null) {
        result = checkOracleBaseOracelHome(dbBase, dbHome, namedCred, isPrefCred);
      }
      if(!result)
        return false;
    }
    return true;
  }
  
  /**
   * Runs two Perl scripts on each selected host with the given credential. The base passes when it
   * is a writable directory or does not exist. The home passes when it is an empty writable
   * directory or does not exist. Anything else prints "false", and the first host that prints it
   * adds an error and returns false. Any output other than exactly "false" counts as a pass, as
   * does a credential error.
   */
  private boolean checkOracleBaseOracelHome(String base, String home, DbProvisioningUserCred namedCred, boolean isPrefCred)
  {
    // Comma-separated host names of the selected targets.
    String hostList = pageModel.getTargetDataList().getSelectedTargetList();
    // Values go through escapePerlString, so quotes, backslashes, "$" and "@" in a path stay
    // literal inside the Perl string.
    String checkBase = "my $giBase=\"" + escapePerlString(base) + "\";if(-e \"$giBase\" && -d \"$giBase\" && -w \"$giBase\"){print \"true\";}elsif(! -e \"$giBase\"){print \"true\";}else{print \"false\";}";
    String checkHome = "my $giHome=\"" + escapePerlString(home) + "\";if(-e \"$giHome\" && -d \"$giHome\" && -w \"$giHome\"){my @dir_files=<$giHome/*>;if(@dir_files){print \"false\";}else{print \"true\";}}elsif(! -e \"$giHome\"){print \"true\";}else{print \"false\";}";
    m_log.info("check base script is" + checkBase + "\n");
    m_log.info("check home script is" + checkHome + "\n");
    //build the OS credential reference
    EMCredentialReference os_creds = null;
    if(namedCred !=null) {
      String credName = namedCred.getValue();
      String sCredName = null;
      String sCredOwner = null;
      // A named credential is given as "name:owner": "NC1:ADMIN" gives name NC1 and owner ADMIN.
      // Without a colon, the owner is the current EM user and the name stays null.
      if(credName != null && credName.indexOf(":")!=-1) {
        List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      }else {
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      try
      {
        // Named credentials are referenced by owner and name; preferred credentials by the "host"
        // credential set name, with the target set per host below.
        if(!isPrefCred) {
          os_creds = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
              sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
        }
        else {
          os_creds = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
              "host", credName, null, EMCredentialObjectFactory.createDefaultActivity());
        }
        // An empty host list runs nothing and passes.
        if(!DbProvCommonUtil.isNullOrEmpty(hostList))
        {
          List<String> hosts = DbProvCommonUtil.explodeString(hostList, ",");
          for(String hostname: hosts)
          {
            // A preferred credential reference is re-pointed at each host before use.
            if(isPrefCred && os_creds !=null) {
              ((EMCredentialReferenceForCredSet)os_creds).setTargetName(hostname);
            }
            if(os_creds != null) {
              
              RemoteOperationResult baseResult = DbProvCommonUtil.executePerlScript( os_creds, hostname,
                checkBase, pageModel.getPlatformData().isWindows());
              // A null result from the remote run gives no verdict, so the base check is passed
              // over and the home check still runs.
              String output = (baseResult == null) ? null : baseResult.getOutput();
              m_log.info("base check result is" + output + "\n");
              // A base failure stops at this host: its home is not checked and later hosts are not
              // visited.
              if ("false".equals(output)) {
                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg(resMapper
                    .getResourceString("DB_PROV_VAL_LOC_TITLE"), base), getFormattedMesg(
                    resMapper.getResourceString("DB_PROV_VAL_LOC_BASE_INVALID"), base, hostname)));
                return false;
              }
              
              RemoteOperationResult homeResult = DbProvCommonUtil.executePerlScript( os_creds, hostname,
                  checkHome, pageModel.getPlatformData().isWindows());
              // As with the base check, a null result gives no verdict and the next host is checked.
              String output1 = (homeResult == null) ? null : homeResult.getOutput();
              m_log.info("home check result is" + output1 + "\n");
              if("false".equals(output1)) {
                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg(resMapper
                    .getResourceString("DB_PROV_VAL_LOC_TITLE"), home), getFormattedMesg(
                    resMapper.getResourceString("DB_PROV_VAL_LOC_HOME_INVALID"), home, hostname)));
                return false;
              }
            }

          }
          return true;
         }
         return true;
      } catch (EMCredentialException e)
      {
        // Credential errors are logged and the check passes.
        m_log.severe("failed to get credential", e);
        return true;
      }
    }
    return true;
  }

  // escapes a value for use inside a double-quoted Perl string literal
  private String escapePerlString(String value)
  {
    if (null == value) return null;
    StringBuilder sb = new StringBuilder();
    for (char c : value.toCharArray())
    {
      // Each of \ " $ @ gets a preceding backslash, so a"b$c becomes a\"b\$c, which Perl reads
      // back as the original text.
      if (c == '\\' || c == '"' || c == '$' || c == '@')
        sb.append('\\');
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Walks child and then its parents through getParentFile, reporting whether any equals base, so
   * a path equal to base counts too. "/u01/app/grid" under base "/u01/app" matches on the second
   * step. File.equals compares path names without resolving links or "..".
   */
  public boolean isSubDirectory(File base, File child) throws IOException {
      for (File parentFile = child; parentFile != null; parentFile = parentFile.getParentFile()) {
          if (base.equals(parentFile)) {
              return true;
          }
      }
      return false;
  }
  /**
   * 
   * @param compPath
   * @param subTypeKey
   * @param aruID
   * @return
   */
  private boolean checkForPlatform(String compPath, List<String> subTypeKey,
      String aruID)
  {
    // Checks that a library component's platform matches the hosts' ARU id. The first subtype in
    // subTypeKey that the component belongs to picks the config property: "ouiPlatform" for
    // SUB_InstallationMedia, "aruid" for the others. A component of none of the subtypes passes,
    // as does one whose platform id is empty or "-1". A null host id or a case-insensitive
    // mismatch adds an error naming both platforms.
    boolean retVal = true;
    boolean isValidComponent = false;
    Connection connection = pageModel.getConnection();
    String configPropToCheck = "ouiPlatform";
    for (String subtype : subTypeKey)
    {
      isValidComponent = isValidComponent
          || DbProvCommonUtil.isCompOfGivenSubType(connection, compPath, subtype);
      if (isValidComponent)
      {
        if (subtype.compareToIgnoreCase("SUB_InstallationMedia") != 0)
        {
          configPropToCheck = "aruid";
        }
        break;
      }
    }

    if (isValidComponent)
    {
        String ouiPlatformConfigProp = DbProvCommonUtil.getConfigPropertyFromComponent(
            pageModel.getConnection(), compPath, configPropToCheck);
        m_log.info("The aru Id from the component's config property " + configPropToCheck + " is :"
            + ouiPlatformConfigProp);
        if (!isValidPlatformID(ouiPlatformConfigProp))
        {
          return true;
        }
        // Host id "X" and component id "x" match; "X" against "Y" fails, and both platform names
        // are looked up for the message.
        if (null == aruID || null == ouiPlatformConfigProp
            || aruID.compareToIgnoreCase(ouiPlatformConfigProp) != 0)
        {
          String hostPlatfromName = DbProvCommonUtil
              .getPlatformByID(pageModel.getConnection(), aruID);
          String compPlatformName = DbProvCommonUtil.getPlatformByID(pageModel.getConnection(),
              ouiPlatformConfigProp);
          errorMessages
              .add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                    resMapper.getResourceString("DB_PROV_VALID_PLATFORM_TITLE"), 
                                    MessageFormat.format(resMapper.getResourceString("DB_PROV_VALID_OUIPLATFORM_MESG"),
                                                            hostPlatfromName, compPlatformName)));
          retVal = false;
        }
        else
        {
          retVal = true;
        }

    }

    return retVal;

  }
  
  /**
   * Checks that the versions match
   *
   */

  private boolean checkVersions(boolean isGi, boolean isDb)
  {
     // GI and DB product versions are compared only when both are deployed, through
     // DbProvCommonUtil.isValidVersion(db, gi); a failure names both versions.
     if (isGi && isDb){
       if (!DbProvCommonUtil.isValidVersion(dbProdVer.getValue(), giProdVer.getValue()))
       {
         errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper
             .getResourceString("DB_PROV_VALID_VERSION_TITLE"),
             MessageFormat.format(resMapper.getResourceString("DB_PROV_VALID_VERSION_MESG"), 
                                  dbProdVer.getValue(), giProdVer.getValue())));
         return false;
       }
     }
  return true;
  }
  
  
  /**
   * Checks that the platforms match
   * @param isGi
   * @param isDb
   * @param subTypeKeyDB
   * @param subTypeKeyGI
   * @param dbCompPath
   * @param giCompPath
   * @return
   */
  
  private boolean checkPlatforms(boolean isGi, boolean isDb,
    List<String> subTypeKeyDB, List<String> subTypeKeyGI, String dbCompPath, String giCompPath)
  {
    // Checks that the DB and GI library components share a platform. Each component's first
    // matching subtype picks the property: "aruid" for SUB_OracleDB or SUB_OracleCRS,
    // "ouiPlatform" for installation media. The comparison needs both components deployed and
    // recognized. The ids must then be equal, compared case-sensitively here, unlike
    // checkForPlatform.
    boolean isValidDBComponent = false;
    boolean isValidGIComponent = false;
    Connection connection = pageModel.getConnection();
    String dbConfigPropToCheck = "ouiPlatform";
    String giConfigPropToCheck = "ouiPlatform";
    
    for (String subtype : subTypeKeyDB)
    {
      isValidDBComponent = isValidDBComponent
          || DbProvCommonUtil.isCompOfGivenSubType(connection, dbCompPath, subtype);
      if (isValidDBComponent)
      {
        if ("SUB_OracleDB".compareToIgnoreCase(subtype) == 0)
        {
          dbConfigPropToCheck = "aruid";
        }
        break;
      }
    }

    for (String subtype : subTypeKeyGI)
    {
      isValidGIComponent = isValidGIComponent
          || DbProvCommonUtil.isCompOfGivenSubType(connection, giCompPath, subtype);
      if (isValidGIComponent)
      {
        if ("SUB_OracleCRS".compareToIgnoreCase(subtype) == 0)
        {
          giConfigPropToCheck = "aruid";
        }
        break;
      }
    }

    if (isValidDBComponent && isValidGIComponent && isGi && isDb)
    {
      // Get the values of the platform config property from each
      // of the components
      String dbPlatformConfigProp = DbProvCommonUtil.getConfigPropertyFromComponent(
          pageModel.getConnection(), dbSwLibLoc.getValue(), dbConfigPropToCheck);
      String giPlatformConfigProp = DbProvCommonUtil.getConfigPropertyFromComponent(
          pageModel.getConnection(), giSwLibLoc.getValue(), giConfigPropToCheck);
      // If either id is missing or "-1", the comparison is skipped rather than failed.
      if (!isValidPlatformID(dbPlatformConfigProp) || !isValidPlatformID(giPlatformConfigProp)) 
      {
        return true;
      }

      if (!dbPlatformConfigProp.equals(giPlatformConfigProp))
      {
        String dbPlatformName = DbProvCommonUtil.getPlatformByID(pageModel.getConnection(),
            dbPlatformConfigProp);
        String giPlatfromName = DbProvCommonUtil.getPlatformByID(pageModel.getConnection(),
            giPlatformConfigProp);
        errorMessages
            .add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper.getResourceString("DB_PROV_VALID_PLATFORM_TITLE"), MessageFormat.format(resMapper.getResourceString("DB_PROV_VALID_PLATFORM_MESG"), dbPlatformName, giPlatfromName)));
        return false;
      }
    }
    return true;
  }

  /**
   * Checks if the platform ID is valid
   * 
   * @param id platform ID
   * @return true if ID is non null and not -1
   */
  private boolean isValidPlatformID(String id) {
    // Empty strings are rejected as well as null and "-1".
    return !DbProvCommonUtil.isNullOrEmpty(id) && !invalidID.equals(id);
  }
  
  /**
   * Checks if the path specified by the user is already in use on the selected machines or not
   * @param sihaDeploy
   * @param sidbDeploy
   */
  private boolean isPathUsed(boolean sihaDeploy, boolean sidbDeploy) {

    // Asks the repository, through DbProvisioningValidator, which hosts already use the canonical
    // GI or DB home, and fails when any selected host is among them. A validation exception adds a
    // repository error message. It reads titles[3] and titles[5], so initResTitles must have run.
    boolean retValue = true;
    Connection connection = pageModel.getConnection();
    DbProvisioningTargetDataList targetListData = pageModel.getTargetDataList();
    // The selected targets arrive as one comma-separated string.
    String sTgtlist = targetListData.getSelectedTargetList();
    List<String> hostList = DbProvCommonUtil.explodeString(sTgtlist,",");
    ArrayList<String> errorList;
    DbProvisioningValidator validator = new DbProvisioningValidator();

    //check gi home path and db home path
    if (sihaDeploy) {
      try {
        String giBase = DbProvCommonUtil.getCanonicalPath(giOracleBase.getValue());
        String giHome = DbProvisioningSIDBProcedureUtil
            .instantiateTextInFSPath(giOracleHome.getValue(),
                "%GRID_ORACLE_BASE%", giBase,
                this.pageModel.getPlatformData().isWindows());
        giHome = DbProvCommonUtil.getCanonicalPath(giHome);

        //check if GI Home is already in use
        errorList = validator.getpathErrorListFromRepos(connection, giHome);
        // The title passed in names the field, here the GI home, in the messages.
        retValue = retValue && isPathInList(hostList, errorList, titles[3]);

      } catch (DbProvisioningValidationException e) {
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
            resMapper.getResourceString("DB_PROV_ERROR_REPOS_VAL"), e.getMessage()));
      }
    }

    if (sidbDeploy) {
      try {
        String dbBase = DbProvCommonUtil.getCanonicalPath(dbOracleBase.getValue());
        String dbHome = DbProvisioningSIDBProcedureUtil.instantiateTextInFSPath(
            dbOracleHome.getValue(), "%ORACLE_BASE%", dbBase,
            this.pageModel.getPlatformData().isWindows());
        dbHome = DbProvCommonUtil.getCanonicalPath(dbHome);

        //check if DB Home is already in use
        errorList = validator.getpathErrorListFromRepos(connection, dbHome);
        retValue = retValue && isPathInList(hostList, errorList, titles[5]);

      } catch (DbProvisioningValidationException e) {
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
            resMapper.getResourceString("DB_PROV_ERROR_REPOS_VAL"), e.getMessage()));
      }
    }
    
    return retValue;
  }

  /**
   * Checks if the list of hosts to be installed to is described in errorList or not.
   * errorList contains locations which are already in use.
   * @param hostList
   * @param errorList
   * @param titlesGiHome
   * @return
   * @throws DbProvisioningValidationException
   */
  private boolean isPathInList (List<String> hostList, ArrayList<String> errorList, Object titlesGiHome) throws DbProvisioningValidationException {
    // Adds one message per selected host found in errorList and keeps going, so every clash is
    // reported. Host names must match exactly.
    boolean retValue = true;
    
    for(String host : hostList) {
      for(String errorHost : errorList) {
        if (errorHost.equals(host)) {
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
              getFormattedMesg(resMapper.getResourceString("DB_PROV_VAL_LOC_PATH_TITLE"), titlesGiHome),
              getFormattedMesg(resMapper.getResourceString("DB_PROV_VAL_LOC_PATH_MESG"), titlesGiHome, host)));
          retValue = false;
        }
      }
    }
    return retValue;
  }
  
  private boolean checkEmptiness(boolean sihaDeploy, boolean sidbDeploy)
  {
    // Adds a "not specified" error for each required field that is null or blank after trimming.
    // Library locations are required only for software-library sources, GI and DB base and home
    // only for their own deployments. Title and detail are both formatted from the same resource
    // with the field's title.
    boolean retValue = true;
    if (sihaDeploy)
      {
        if(isSourceTypeSwlib() && isNullOrEmpty(giSwLibLoc.getValue()))
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                               getFormattedMesg(resMapper
                                                                  .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                                  + "", titles[0]),
                                               getFormattedMesg(resMapper
                                                                  .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                                  + "", titles[0])));
            retValue = false;
        }

        if (isNullOrEmpty(giOracleBase.getValue()))
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                               getFormattedMesg(resMapper
                                                                  .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                                  + "", titles[2]),
                                               getFormattedMesg(resMapper
                                                                  .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                                  + "", titles[2])));
            retValue = false;
        }
        if (isNullOrEmpty(giOracleHome.getValue()))
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                               getFormattedMesg(resMapper
                                                                  .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                                  + "", titles[3]),
                                               getFormattedMesg(resMapper
                                                                  .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                                  + "", titles[3])));
            retValue = false;
          } 
      }
    if (sidbDeploy)
      {
        if(isSourceTypeSwlib() && isNullOrEmpty(dbSwLibLoc.getValue()))
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               getFormattedMesg(resMapper
                                                                  .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                                  + "", titles[1]),
                                               getFormattedMesg(resMapper
                                                                  .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                                  + "", titles[1])));
            retValue = false;
          } 
        if (isNullOrEmpty(dbOracleBase.getValue()))
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                               getFormattedMesg(resMapper
                                                                .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                                + "", titles[4]),
                                               getFormattedMesg(resMapper
                                                                .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                                + "", titles[4])));
            retValue = false;
          } 
        if (isNullOrEmpty(dbOracleHome.getValue()))
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                               getFormattedMesg(resMapper
                                                                  .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                                  + "", titles[5]),
                                               getFormattedMesg(resMapper
                                                                  .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                                  + "", titles[5])));
            retValue = false;
      }
    }
    // The working directory is required for every kind of deployment.
    if (isNullOrEmpty(workDir.getValue()))
      {
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                           getFormattedMesg(resMapper
                                                               .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                               + "", titles[6]),
                                           getFormattedMesg(resMapper
                                                               .get("DB_PROV_VAL_NOT_SPECIFIED_TITLE")
                                                               + "", titles[6])));
        retValue = false;
      }
    return retValue;
  }

  private boolean checkpath(boolean sihaDeploy, boolean sidbDeploy)
  {
    // Builds titles if doValidation has not, so this check can also run on its own.
    initResTitles();
    boolean retValue = true;
    // Unix is assumed unless the platform data says Windows. A failure while detecting the
    // platform is logged, and the Unix rules apply.
    boolean isUnix = true;

    try
    {
      if (null != pageModel && null != pageModel.getTaskSelector())
          isUnix = !DbProvCommonTargetUtil.isWindows(pageModel.getPlatformData().getAruId());
    }
    catch (Exception e)
    {
      m_log.severe("Unable to detect Platform group. Windows or Unix", e);
    }
    // Appending "" turns the mapper's Object result into a String, which reads "null" if the key
    // is missing.
    String loc_title = resMapper.get("DB_PROV_VAL_LOC_TITLE") + "";
    String loc_mesg = resMapper.get("DB_PROV_VAL_LOC_MESG") + "";

    if (sihaDeploy)
      {
        if((!DbProvCommonUtil.isValidPath(giOracleBase.getValue(), isUnix)))
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                               getFormattedMesg(loc_title,
                                                                titles[2]),
                                               getFormattedMesg(loc_mesg, titles[2])));
            retValue = false;
          }
        if((!DbProvCommonUtil.isValidPath(giOracleHome.getValue(), isUnix)))
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                               getFormattedMesg(loc_title,
                                                                titles[3]),
                                               getFormattedMesg(loc_mesg, titles[3])));
            retValue = false;
          }
      }
    if (sidbDeploy)
      {
        if((!DbProvCommonUtil.isValidPath(dbOracleBase.getValue(), isUnix)))
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                               getFormattedMesg(loc_title,
                                                                titles[4]),
                                               getFormattedMesg(loc_mesg, titles[4])));
            retValue = false;
          }
        if((!DbProvCommonUtil.isValidPath(dbOracleHome.getValue(), isUnix)))
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                               getFormattedMesg(loc_title,
                                                                titles[5]),
                                               getFormattedMesg(loc_mesg, titles[5])));
            retValue = false;
          }

        // Inside the database branch, the working directory and, on Unix, a non-empty dispatcher
        // location are also checked for valid syntax.
        if((!DbProvCommonUtil.isValidPath(workDir.getValue(), isUnix)))
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                               getFormattedMesg(loc_title, titles[6]),
                                               getFormattedMesg(loc_mesg, titles[6])));
            retValue = false;
          }
        if(isUnix){
            if((!DbProvCommonUtil.isNullOrEmpty(dispatchLoc.getValue()) &&(!DbProvCommonUtil.isValidPath(dispatchLoc.getValue(), isUnix))))
            {
              errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                 getFormattedMesg(loc_title, titles[7]),
                                                 getFormattedMesg(loc_mesg, titles[7])));
              retValue = false;
            }
        }
      }

    // check additional params for invalid characters
    if (isUnix)
    {
	  // On Unix, each non-empty installer parameter string is rejected when
	  // DbProvCommonUtil.isValidInput returns true for a pattern of characters such as !, &, |, ;,
	  // <, > and $.
	  if (!DbProvCommonUtil.isNullOrEmpty(giAdditionalParam.getValue())
        && (DbProvCommonUtil.isValidInput(giAdditionalParam.getValue(), ".*[!@^&()+|`~\\[{\\]};'<>?#$].*")))
      {
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, getFormattedMesg(
                   resMapper.get("ADDITIONAL_PARAM_INVALID_VALUES") + "",
                   titles[8]), getFormattedMesg(resMapper
                    .get("ADDITIONAL_PARAM_INVALID_VALUES") + "",
                  titles[8])));
        retValue = false;
      }

      if (!DbProvCommonUtil.isNullOrEmpty(additionalParam.getValue())
          && (DbProvCommonUtil.isValidInput(additionalParam.getValue(), ".*[!@^&()+|`~\\[{\\]};'<>?#$].*")))
      {
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
            getFormattedMesg(resMapper.get("ADDITIONAL_PARAM_INVALID_VALUES")
                + "", titles[9]), getFormattedMesg(resMapper
                .get("ADDITIONAL_PARAM_INVALID_VALUES") + "", titles[9])));
        retValue = false;
      }
    }
    return retValue;
  }

  private String getFormattedMesg(String input, Object... data)
  {
    // MessageFormat substitutes {0}, {1} and so on. A single quote in the pattern starts quoted
    // text, so an apostrophe in a resource must be doubled to appear.
    return MessageFormat.format(input, data);
  }

  private boolean checkDupe(boolean sihaDeploy, boolean sidbDeploy)
  {
    // Fails on the first repeated value among GI home, DB base, DB home and working directory,
    // skipping empty ones. Values are compared as exact strings, so "/tmp" and "/tmp/" count as
    // different.
    Set duped = new HashSet();

    if(!DbProvCommonUtil.isNullOrEmpty(giOracleHome.getValue())) {
      if (!duped.add(giOracleHome.getValue())) return false;
    }
    
    if(!DbProvCommonUtil.isNullOrEmpty(dbOracleBase.getValue())) {
      if (!duped.add(dbOracleBase.getValue())) return false;
    }
    if(!DbProvCommonUtil.isNullOrEmpty(dbOracleHome.getValue())) {
      if (!duped.add(dbOracleHome.getValue())) return false;
    }
    if(!DbProvCommonUtil.isNullOrEmpty(workDir.getValue())) {
      if (!duped.add(workDir.getValue())) return false;
    }
    return true;
  }

  private void initResTitles()
  {
    // Built once. Later calls, including the one in checkpath, reuse the same array, so a bundle
    // change after the first validation does not reach these titles.
    if (null != titles)
      return;

    String sourceTitle = resMapper.get("DB_PROV_SW_LOC_SOURCE_HEADER_TEXT") + "";

    // This order fixes the indices used by the checks: two source titles, GI base and home, DB
    // base and home, the working and dispatcher directories, then GI and DB installer parameters.
    titles = new Object[] {
        resMapper.get("DB_PROV_COMMON_GRID_INFRASTRUCTURE") + " " + sourceTitle,
        resMapper.get("DB_PROV_COMMON_ORACLE_DATABASE") + " " + sourceTitle,
        resMapper.get("DB_PROV_COMMON_ORACLE_BASE_GRID_INFRASTRUCTURE"),
        resMapper.get("DB_PROV_COMMON_ORACLE_HOME_GRID_INFRASTRUCTURE"),
        resMapper.get("DB_PROV_COMMON_ORACLE_BASE_DATABASE"),
        resMapper.get("DB_PROV_COMMON_ORACLE_HOME_DATABASE"),
        resMapper.get("DB_PROV_COMMON_WORKING_DIRECTORY"),
        resMapper.get("DB_PROV_DISPATCH_DIRECTORY"),
        resMapper.get("DB_PROV_GI_INSTALLER_PARAMS"),
        resMapper.get("DB_PROV_COMMON_INSTALLER_PARAMS")
     };
  }

  @Override
  public int getPageConfigStatus()
  {
    // Unconfigured unless every variable has a value; configured when they all do, and
    // configured-locked when every variable is also locked. Reads the software selection bean
    // without a null check.
    int retVal = DbProvisioningConfigureProvBean.TASK_UNCONFIGURED;
    if (null != getPageModel()  && getPageModel().getSoftwareSelBean().isAllVarsValueSet())
    {
          retVal = DbProvisioningConfigureProvBean.TASK_CONFIGURED;
        if (getPageModel().getSoftwareSelBean().isAllVarsLocked())
          retVal = DbProvisioningConfigureProvBean.TASK_CONFIGURED_LOCKED;
    }
    return retVal;
  }
  
  private boolean isNullOrEmpty(String data)
  {
    // Whitespace-only text counts as empty.
    if(null == data) return true;
    if(data.trim().length() < 1) return true;
    return false;
  }


  /**
   * @param dispatchLocLockComp the dispatchLocLockComp to set
   */
  public void setDispatchLocLockComp(RichCommandImageLink dispatchLocLockComp)
  {
    this.dispatchLocLockComp = dispatchLocLockComp;
  }

  /**
   * @return the dispatchLocLockComp
   */
  public RichCommandImageLink getDispatchLocLockComp()
  {
    return dispatchLocLockComp;
  }

  /**
   * @param preStage the preStage to set
   */
  public void setPreStage(DbProvisioningSwSelUIVariable preStage)
  {
    this.preStage = preStage;
  }

  /**
   * @return the preStage
   */
  public DbProvisioningSwSelUIVariable getPreStage()
  {
    return preStage;
  }



  /**
   * @param showGIImageVersion the showGIImageVersion to set
   */
  public void setShowGIImageVersion(boolean showGIImageVersion)
  {
    this.showGIImageVersion = showGIImageVersion;
  }

  /**
   * @return the showGIImageVersion
   */
  public boolean isShowGIImageVersion()
  {
    return showGIImageVersion;
  }

  /**
   * @param showDBImageVersion the showDBImageVersion to set
   */
  public void setShowDBImageVersion(boolean showDBImageVersion)
  {
    this.showDBImageVersion = showDBImageVersion;
  }

  /**
   * @return the showDBImageVersion
   */
  public boolean isShowDBImageVersion()
  {
    return showDBImageVersion;
  }
    
  public String getGiVersionWarningMsg(){
    // Lowercasing with Locale.US keeps the status text independent of the server's default locale.
    return MessageFormat.format(resMapper.getResourceString("DB_PROV_VERSION_WARNING"),  giVersionStatus.toLowerCase(Locale.US));
 }
   
   public String getDbVersionWarningMsg(){
    return MessageFormat.format(resMapper.getResourceString("DB_PROV_VERSION_WARNING"),dbVersionStatus.toLowerCase(Locale.US));
 }

  /**
   * @return the giVersionStatus
   */
  public String getGiVersionStatus()
  {
    return giVersionStatus;
  }

  /**
   * @return the dbVersionStatus
   */
  public String getDbVersionStatus()
  {
    return dbVersionStatus;
  }

  public void setDbVersionList(List<ImageVersionBean> dbVersionList) {
    this.dbVersionList = dbVersionList;
  }

  public List<ImageVersionBean> getDbVersionList() {
    return dbVersionList;
  }

  public void setGiVersionList(List<ImageVersionBean> giVersionList) {
    this.giVersionList = giVersionList;
  }

  public List<ImageVersionBean> getGiVersionList() {
    return giVersionList;
  }
  
  public void getAllDBVersions(PopupFetchEvent pfe) {
    // Popup fetch listener that rebuilds the DB version table from the image's versions. Each row
    // gets "V" plus the position, the status, name and id, the internal path of its URN and the
    // image name. A bad URN is logged and that row is still added, without path or image name. A
    // SQL or component failure is logged and leaves the rows added so far.
    String dbImageID = DbProvCommonProcedureUtil.getVariableValueAsString(pageModel.getSoftwareSelBean().getDpBean(), "DB_PROV_PROFILE_DBIMAGEID");
    if(!DbProvCommonUtil.isNullOrEmpty(dbImageID))
    {
      // Cleared only once an image id exists; with no image id the table keeps its previous rows.
      dbVersionList.clear();
      GIManager giManager = new GIManager(pageModel.getConnection());
      ComponentManager compMgr;
      
      try {
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(pageModel.getConnection(),
            (EMExecutionContext.getExecutionContext().getEMUser())));
        compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      List<GIVersionObject> giVersionList = giManager.getVersions(dbImageID, null);
      for(GIVersionObject giversion : giVersionList)
      {
        ImageVersionBean imageVersionBean = new ImageVersionBean();
        imageVersionBean.setPosition("V" +giversion.getmPosition());
        imageVersionBean.setStatus(giversion.getmStatus());
        imageVersionBean.setVersionName(giversion.getmName());
        imageVersionBean.setVersionId(giversion.getmVersionId());
        String urnString = giversion.getmExternalId();
        if(!DbProvCommonUtil.isNullOrEmpty(urnString)){
          try {
            URN dbURN= URN.fromString(urnString);
            if(dbURN != null){
              String dbPath= compMgr.getComponentInternalPath(dbURN);
              imageVersionBean.setVersionPath(dbPath);
            }
            // The image is fetched again for each version row.
            GIObject giObject = giManager.getImage(dbImageID);
            if(giObject != null)
            {
              String imageName = giObject.getmName();
              imageVersionBean.setImageName(imageName);
            }
          } catch (UrnException e) {
           m_log.severe("Error during getting urn from String " +urnString, e);
          }
        }
        dbVersionList.add(imageVersionBean);
        }
        
     } catch (SQLException e) {
       m_log.severe("Error while getting verions from image id " + dbImageID, e);
     } catch (ComponentException e) {
       m_log.severe("Error while getting component manager",e);
     }
    }
  }
  
   public void getAllGIVersions( PopupFetchEvent pfe) {
    // GI counterpart of getAllDBVersions, filling giVersionList from the GI image id.
    String giImageID = DbProvCommonProcedureUtil.getVariableValueAsString(pageModel.getSoftwareSelBean().getDpBean(), "DB_PROV_PROFILE_GIIMAGEID");
    if(!DbProvCommonUtil.isNullOrEmpty(giImageID))
    { 
      giVersionList.clear();
      GIManager giManager = new GIManager(pageModel.getConnection());
      ComponentManager compMgr;
      
      try {
        ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(pageModel.getConnection(),
            (EMExecutionContext.getExecutionContext().getEMUser())));
        compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      List<GIVersionObject> giVersList = giManager.getVersions(giImageID, null);
      for(GIVersionObject giversion : giVersList)
      {
       ImageVersionBean imageVersionBean = new ImageVersionBean();
       imageVersionBean.setPosition("V"+giversion.getmPosition());
       imageVersionBean.setStatus(giversion.getmStatus());
       imageVersionBean.setVersionName(giversion.getmName());
       imageVersionBean.setVersionId(giversion.getmVersionId());
       String urnString = giversion.getmExternalId();
       if(!DbProvCommonUtil.isNullOrEmpty(urnString)){
         try {
           URN giURN= URN.fromString(urnString);
           if(giURN != null){
             String giPath= compMgr.getComponentInternalPath(giURN);
             imageVersionBean.setVersionPath(giPath);
           }
           GIObject giObject = giManager.getImage(giImageID);
           if(giObject != null)
           {
             String imageName = giObject.getmName();
             imageVersionBean.setImageName(imageName);
           }
         } catch (UrnException e) {
           m_log.severe("Error during getting urn from String " + urnString , e);
         }
      } 
       giVersionList.add(imageVersionBean);
        }
     } catch (SQLException e) {
       m_log.severe("Error while getting verions from image id " + giImageID, e);

     } catch (ComponentException e) {
       m_log.severe("Error while getting component manager", e);
     }
    }
  }
   
   public String getGiVersionTitle(){
     String giVersionTitle = "";
     // Uses the first row's image name, so the title is empty before the popup has been fetched.
     if(giVersionList != null && giVersionList.size() > 0){
       String imageName = giVersionList.get(0).getImageName();
       giVersionTitle = resMapper.get("DB_PROV_VERSION_SELECTOR_TITLE") + imageName;
     }
     return giVersionTitle;
   }
   
   public String getDbVersionTitle(){
     String dbVersionTitle = "";
     if(dbVersionList != null && dbVersionList.size() > 0){
       String imageName = dbVersionList.get(0).getImageName();
       dbVersionTitle = resMapper.get("DB_PROV_VERSION_SELECTOR_TITLE") + imageName;
     }
     return dbVersionTitle;
   }
   
   public void handleSelectDBVersion(DialogEvent de)
   {
     // Only the OK outcome applies the selection; any other outcome leaves the fields unchanged.
     if(!de.getOutcome().equals(DialogEvent.Outcome.ok))
       return;
     // Null when the table is not found or has no selected row, which leaves everything unchanged.
     ImageVersionBean imageVersionBean = getSelectedVersion(false);
     if(imageVersionBean != null)
     {
       dbSwLibLoc.setDisplayValue(this.IMAGE_VERSION_PREFIX+imageVersionBean.getImageName() + " - " +imageVersionBean.getVersionName() + this.IMAGE_VERSION_SUFFIX);
       // Location, status, version id and name are updated together, so updateData saves a
       // consistent set.
       dbSwLibLoc.setValue(imageVersionBean.getVersionPath());
       dbVersionStatus = imageVersionBean.getStatus();
       dbImageVersionId.setValue(imageVersionBean.getVersionId());
       dbImageVersionName.setValue(imageVersionBean.getVersionName());
        // Repaints the field that shows the version text.
        UIComponent obj = DbProvCommonUIUtil.findComponent(DbProvisioningSwSelViewBean.dbVersionLabel);
        if(obj != null)
        {
           AdfUtil.addPartialTarget(obj);
        }
     }
   }
   
     public void handleSelectGIVersion(DialogEvent de)
   {
     if(!de.getOutcome().equals(DialogEvent.Outcome.ok))
       return;
     ImageVersionBean imageVersionBean = getSelectedVersion(true);
     if(imageVersionBean != null)
     {
       giSwLibLoc.setDisplayValue(this.IMAGE_VERSION_PREFIX+imageVersionBean.getImageName() + " - " +imageVersionBean.getVersionName() +this.IMAGE_VERSION_SUFFIX);
       giSwLibLoc.setValue(imageVersionBean.getVersionPath());
       giVersionStatus = imageVersionBean.getStatus();
       giImageVersionId.setValue(imageVersionBean.getVersionId());
       giImageVersionName.setValue(imageVersionBean.getVersionName());
       UIComponent obj = DbProvCommonUIUtil.findComponent(DbProvisioningSwSelViewBean.giVersionLabel);
       if(obj != null)
       {
          AdfUtil.addPartialTarget(obj);
       }
      }
   }
   
   /**
    * Looks up the GI or DB version table by id and returns its selected row as an
    * ImageVersionBean, or null if the table or the selection is missing.
    */
   private ImageVersionBean getSelectedVersion(boolean isGI)
   {
     RichTable richTable;
     if(isGI)
     {
        richTable = (RichTable)DbProvCommonUIUtil.findComponent(DbProvisioningSwSelViewBean.giVersionTab);
     }
     else
     {
       richTable = (RichTable)DbProvCommonUIUtil.findComponent(DbProvisioningSwSelViewBean.dbVersionTab);
     }
     if(richTable != null && richTable.getSelectedRowData() != null)
     {
       return (ImageVersionBean) richTable.getSelectedRowData();
     }
     return null;
     
   }

  /**
   * @param commonProcConfigData the commonProcConfigData to set
   */
  public void setCommonProcConfigData(DbProvCommonProcedureConfigData commonProcConfigData)
  {
    // Switches the resource mapper to the custom bundle when one is named. Labels and the header
    // already read in the constructor keep their earlier text; titles use whichever bundle is
    // active when they are first built.
    this.commonProcConfigData = commonProcConfigData;
    //need to reset with custom resource bundle
    String customResourceBundle = commonProcConfigData.getCustomResourceBundle();
    if(null != customResourceBundle ){
      resMapper.setCustomResBundle(customResourceBundle);
    }
  }

  /**
   * @return the commonProcConfigData
   */
  public DbProvCommonProcedureConfigData getCommonProcConfigData()
  {
    return commonProcConfigData;
  }

  public void showPopup(ActionEvent actionEvent) {
    //also called without an event from doValidation
    m_log.info("show warning message popup");
    // Shows the warning popup with default hints; the event argument is not read.
    RichPopup.PopupHints ph = new RichPopup.PopupHints();
    getWarningPopup().show(ph);
  }

  public void makeSureButtonAction(ActionEvent actionEvent) {
    m_log.info("user click ok ");
    // Confirm: the next doValidation skips the home-outside-base warning.
    this.skipWarningMessage =true;
  }

  public void makeNoButtonAction(ActionEvent actionEvent) {
    m_log.info("user click cancel");
    // Cancel: the warning is shown again on the next validation.
    this.skipWarningMessage =false;

  }

  public void setWarningPopup(RichPopup warningPopup) {
    this.warningPopup = warningPopup;
  }

  public RichPopup getWarningPopup() {
    return warningPopup;
  }


     public void setGiImageVersionId(DbProvisioningSwSelUIVariable giImageVersionId)
   {
     this.giImageVersionId = giImageVersionId;
   }
   
   public DbProvisioningSwSelUIVariable getGiImageVersionId()
   {
     return giImageVersionId;
   }
   
    public void setDbImageVersionId(DbProvisioningSwSelUIVariable dbImageVersionId)
    {
      this.dbImageVersionId = dbImageVersionId;
    }
   
   public DbProvisioningSwSelUIVariable getDbImageVersionId()
   {
     return dbImageVersionId;
   }
   
    public void setGiImageVersionName(DbProvisioningSwSelUIVariable giImageVersionName)
   {
     this.giImageVersionName = giImageVersionName;
   }
   
   public DbProvisioningSwSelUIVariable getGiImageVersionName()
   {
     return giImageVersionName;
   }
   
    public void setDbImageVersionName(DbProvisioningSwSelUIVariable dbImageVersionName)
    {
      this.dbImageVersionName = dbImageVersionName;
    }
   
   public DbProvisioningSwSelUIVariable getDbImageVersionName()
   {
     return dbImageVersionName;
   }
   
     
  public void setGiAdditionalParam(DbProvisioningSwSelUIVariable giAdditionalParam)
  {
    this.giAdditionalParam = giAdditionalParam;
  }

  public DbProvisioningSwSelUIVariable getGiAdditionalParam()
  {
    return giAdditionalParam;
  }
  
  private boolean isVersionGreaterThan12102(){
    // Reads GROUP_VERSION from the deployment procedure bean and returns true when
    // ProvCommonUtil.compareVersion returns 1 or more against "12.2.0.0.0". It is used only to
    // decide whether to show the GI relink option.
    String version = DbProvCommonProcedureUtil.getVariableValueAsString(pageModel.getSoftwareSelBean().getDpBean(), "GROUP_VERSION");
    if(ProvCommonUtil.compareVersion(version, "12.2.0.0.0")>=1)
      return true;
    return false;
  }
}
