package oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileBuilderOracleHomeData;
import oracle.sysman.db.provisioning.model.profilebuilder.SelectOracleHomesModel;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderOracleHomeUIDetails;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Provides the data model used by the select Oracle homes page of the profile builder.
 */
public class SelectOracleHomesPageModel extends EMObject
{
  private Component                             giComponent             = null;
  private Component                             dbComponent             = null;
  private String                                giComponentPath         = null;
  private String                                dbComponentPath         = null;

  private String                                workDir                 = "/tmp";
  private String                                winWorkDir              = null;

  private EMCredentialService                   cs                      = null;


  List<ProfileBuilderOracleHomeUIDetails>       dbUIDetailsList         = null;
 

  List<ProfileBuilderOracleHomeUIDetails>       giUIDetailsList         = null;


  private EMCredsSegmentBean                    giCredSegBean           = null;
  private EMCredsSegmentBean                    dbCredSegBean           = null;

  private EntitySelParam dbGoldImageSelParam;
  private EntitySelParam giGoldImageSelParam;

  private boolean includeGIDetails;
  /**
   * Field initializers run in order. includeDBDetails and includeGIDetails are still false at this
   * point, so both gold image flags start false. initializeData later sets them from the
   * host page operation beans whenever those operations change.
   */
  private boolean createGIGoldImage = includeGIDetails;
  private boolean includeDBDetails;
  private boolean createDBGoldImage = includeDBDetails;

  // For gi install, holds value of the selected gold image option
  private String                                 giOption                = "GI_CREATE_GOLD_IMAGE_OPTION";
  // For db install, holds value of the selected gold image option
  private String                                 dbOption                = "DB_CREATE_GOLD_IMAGE_OPTION";

  private SelectHostPageModel selHostPageModel             = null;
  
  private List<ProfileBuilderOracleHomeUIDetails>               selectedObjs;
  private static final Logger logger = Logger.getLogger(SelectOracleHomesPageModel.class);
  private String oldSelectedDbHome = null;
  private String oldHostName = null;
  
 
  /**
   * Constructor
   */
  public SelectOracleHomesPageModel()
  {
    // The return value is ignored. The call is made only before getCredentialService, which is
    // taken from the same security context.
    EMSecurityContext.getSecurityContext();
    cs = EMSecurityContext.getCredentialService();
    
    initializeCredSegBeans();

  }

  /**
   * Initialize any required data elements
   */
  @Override
  public void initializeData()
  {
    //Get the operation details - whether Grid Infrastructure configure , 
    //Installation or Database installation is required.
    selHostPageModel    = (SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel", true);
     //Fetch the oracle homes on the host
    
    fetchGiHomes();
    // The GI and DB homes are fetched before the null check below. selHostPageModel is also
    // dereferenced without a check at the last two lines, so a missing host page model throws
    // there.
    fetchDbHomes();
    if(DbProvCommonUtil.isNullOrEmpty(winWorkDir) && 
        selHostPageModel != null && 
        DbProvCommonTargetUtil.isWindows(selHostPageModel.getPlatformId()))
    {
      // winWorkDir is set only once per Windows host selection: the isNullOrEmpty check means a later
      // call does not overwrite it. The default "/tmp" is restored for non-Windows hosts or when the platform is unknown.
      winWorkDir = "C:\\temp";
      setWorkDir(winWorkDir);
    }
    else if (!DbProvCommonUtil.isNullOrEmpty(winWorkDir) &&
             (selHostPageModel == null || !DbProvCommonTargetUtil.isWindows(selHostPageModel.getPlatformId())))
    {
      winWorkDir = null;
      setWorkDir("/tmp");
    }
    // Each call builds its own EntitySelParam, so the DB and GI pickers do not share selection
    // state.
    dbGoldImageSelParam = initializeEntitySelector();
    giGoldImageSelParam = initializeEntitySelector();
    boolean giIncluded = selHostPageModel.getGiOperationData().isValue();
    if (giIncluded != includeGIDetails)
    {
      setIncludeGIDetails(giIncluded);
      setCreateGIGoldImage(giIncluded);
    }
    boolean dbIncluded = selHostPageModel.getDbOperationData().isValue();
    if (dbIncluded != includeDBDetails)
    {
      setIncludeDBDetails(dbIncluded);
      setCreateDBGoldImage(dbIncluded);
    }
    
  }

  /**
   * Initialize the credential segment beans
   */
  private void initializeCredSegBeans ()
  {
    giCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("GICredSegment");
    giCredSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    giCredSegBean.setStripeName("TARGETS");

    dbCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("DbCredSegment");
    dbCredSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    dbCredSegBean.setStripeName("TARGETS");
  }

  /**
   * Fetch the GI homes on the selected host and populate the data to the UI model classes.
   */
  private void fetchGiHomes ()
  {
    SelectHostPageModel selhostPageModel = (SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel", true);
    SelectOracleHomesModel selhomeModel =(SelectOracleHomesModel) DbProvCommonUIUtil.getEMObject("db_profile_selorhome_model", true);
   
    if (selhostPageModel == null || selhomeModel == null)
      return;
    
    List<ProfileBuilderOracleHomeData> homeDataList = selhomeModel.getOracleHomes(selhostPageModel.getHostName(), "oracle.crs");
    if (homeDataList != null)
    {
      List<ProfileBuilderOracleHomeUIDetails> homeUIDetailsList = new ArrayList<ProfileBuilderOracleHomeUIDetails>(homeDataList.size());
      ProfileBuilderOracleHomeUIDetails homeUIData = null;
      boolean setselected = false;
      for (ProfileBuilderOracleHomeData homedata : homeDataList)
      {
        homeUIData = new ProfileBuilderOracleHomeUIDetails ();
        homeUIData.setPath(homedata.getPath());
        homeUIData.setVersion(homedata.getVersion());
        
        // This checks the GI target name on the instance field selHostPageModel, but compares
        // against the location. If a target name is set, only a home whose path equals that
        // location is selected, and no home may be selected at all. If no name is set, the first
        // home is selected.
        if (!DbProvCommonUtil.isNullOrEmpty(selHostPageModel.getGridOracleHomeTargetName()))
        {
          if (homeUIData.getPath().equals(selHostPageModel.getGridOracleHomeLocation()))
          {
            homeUIData.setSelected(true);
            setselected = true;
          }
        }
        else if (!setselected && homeUIData.isSelected() == false)
        {
          homeUIData.setSelected(true);
          setselected = true;
        }
        
        homeUIDetailsList.add(homeUIData);
      }
      setGiUIDetailsList(homeUIDetailsList);
    }
  }

  /**
   * This method resets the selected flag on the Java model classes for other homes. 
   * 
   * @param homeDataList
   * @param hostname
   * @return List<ProfileBuilderOracleHomeUIDetails>
   */
  private List<ProfileBuilderOracleHomeUIDetails> setOracleHomeUIDataList(List<ProfileBuilderOracleHomeData> homeDataList, String hostname)
  {
    List<ProfileBuilderOracleHomeUIDetails> homeUIDetailsList = new ArrayList<ProfileBuilderOracleHomeUIDetails>(homeDataList.size());
    ProfileBuilderOracleHomeUIDetails homeUIData = null;
    
    String oldDbHomePath = null;
    
    //When user moves to select oracle home page, check whether any oracle home has been selected 
    //by the uer previously before going to other pages. If it is return the selected path for resetting the 
    //selection in the new oracle HOME LIST.
    if (dbUIDetailsList != null  && dbUIDetailsList.size() > 0 && hostname.equals(getOldHostName()))
    {
      for(ProfileBuilderOracleHomeUIDetails dbHome : dbUIDetailsList)
      {
        if (dbHome.isSelected())
        {
          oldDbHomePath = dbHome.getPath();
          break;
        }
      }
    }
    setOldHostName(hostname);
    //Now remove the old dbUIDetailsList so that a new list can be created.
    dbUIDetailsList = null;
    boolean setselected = false;
    // The rule is that at most one home ends selected. If the host page location is new (differs
    // from the last one seen), the home at that path wins. If it is unchanged, the user's previous
    // pick on this page wins. If there is no location, the previous pick wins, or failing that,
    // the first home.
    String selectedDbHome = selHostPageModel.getDbOracleHomeLocation();
    for (ProfileBuilderOracleHomeData homedata : homeDataList)
    {
      homeUIData = new ProfileBuilderOracleHomeUIDetails ();
      homeUIData.setPath(homedata.getPath());
      homeUIData.setVersion(homedata.getVersion());
      
      if (!setselected && 
          (
           (!DbProvCommonUtil.isNullOrEmpty(selectedDbHome) && homeUIData.getPath() != null &&(
                                                                                             (homeUIData.getPath().equals(selectedDbHome) && !selectedDbHome.equals(getOldSelectedDbHome())) || 
                                                                                             (selectedDbHome.equals(getOldSelectedDbHome()) &&
                                                                                           homeUIData.getPath().equals(oldDbHomePath))
                                                                                            )
                                                                                            )
           ||(DbProvCommonUtil.isNullOrEmpty(selectedDbHome) && homeUIData.getPath() != null && homeUIData.getPath().equals(oldDbHomePath))
          ))
      {
          homeUIData.setSelected(true);
          setselected = true;
      }
      else
      {
        homeUIData.setSelected(false);
      }
      // Select the first home only when no home was selected earlier, so that a
      // previously deselected home does not lead to an automatic selection.
      if(DbProvCommonUtil.isNullOrEmpty(selectedDbHome)
         && (!setselected && homeUIData.isSelected() == false))
      {
        if(DbProvCommonUtil.isNullOrEmpty(oldDbHomePath))
        {

          homeUIData.setSelected(true);
          setselected = true;
        }
      }
      homeUIDetailsList.add(homeUIData);
    }
    // The location is stored here so that the next rebuild can tell whether the host page changed
    // it.
    setOldSelectedDbHome(selectedDbHome);
    return homeUIDetailsList;
  }
  
  /**
   * Get the named credentials based on target name and type.
   * 
   * @param targetName
   * @param targetType
   * @return credlist
   */
  private List<EMCredentialInfo> fetchNamedCredentials(String targetName, String targetType)
  {
    List<String> credTypeList = null;
    List<EMCredentialInfo> credList = null;
    try
    {
      // A null or empty type skips the search, and the method returns null. A credential failure
      // is logged and also yields null, so callers must handle null.
      if ((targetType != null) && (!targetType.equals("")))
      {
        credList = cs.searchNamedCredentials("TARGETS", targetName, targetType, null, credTypeList);            
      }

    }
    catch(EMCredentialException e)
    {
      logger.severe("Error occured while fetching the named credentials. " + e);
    }

    return credList;
  }

  /**
   * <br>Description: Fetch the database Oracle homes installed on the selected host.
   *               The info is stored in the model class, it will then be flushed to the UI model classes.
   */
  private void fetchDbHomes()
  {
    SelectHostPageModel selhostPageModel = (SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel", true);
    SelectOracleHomesModel selhomeModel =(SelectOracleHomesModel) DbProvCommonUIUtil.getEMObject("db_profile_selorhome_model", true);

    if (selhostPageModel == null || selhomeModel == null)
      return;
    
    String hostname     = selhostPageModel.getHostName();
    List<ProfileBuilderOracleHomeData> homeDataList = selhomeModel.getOracleHomes(selhostPageModel.getHostName(), "oracle.server");
    if (homeDataList != null)
    {
      setDbUIDetailsList(setOracleHomeUIDataList(homeDataList, hostname));
    }
  }

  /**
   * Build the selection model for picking a gold image component from the software library.
   */
  @SuppressWarnings("nls")
  private EntitySelParam initializeEntitySelector()
  {
    List<UIFilter> filters = new ArrayList<UIFilter>();
    SearchManager sm = null;


    boolean ctxSet = false;

    DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
    try
    {
      // A provisioning context is set only for the search setup, and it is cleared in finally only
      // if it was actually set. If a ComponentException occurs, the filters added before the
      // failure are kept and the selector is still built.
      ctxSet = dbProvProcUtil.setProvisioningContext(getConnection(), EMExecutionContext.getExecutionContext().getEMUser());
      sm = ComponentManagerFactory.getInstance().getSearchManager();
      filters.add(getComponentFilter(sm));
      filters.add(getStatusFilter(sm));
      filters.add(createNameMatchesFilter(sm));
    }
    catch (ComponentException e)
    {
      logger.severe(e.getMessage(), e);
    } finally {
      if (ctxSet) {
        dbProvProcUtil.clearProvisioningContext();
      }
    }
    AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
    EntitySelParam entitySelParam = new EntitySelParam(null, advCtx);

    entitySelParam.setExecuteOnLoad(true);
    entitySelParam.setMultiSelect(false);
    return entitySelParam;
  }

  /**
   * A filter for searching for components matching a particular name.
   * @param sm - The search manager
   * @return UIFilter
   */
  @SuppressWarnings("nls")
  private UIFilter createNameMatchesFilter(SearchManager sm)
  {
    SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
    // A null pattern with the false flag leaves the name unconstrained until the user types.
    Filter f = sm.createMatchesFilter(sp, null, false);
    return new UIFilter(f);
  }

  /**
   * Filter using to search for components only for display purposes.  
   * @param sm - The search manager
   * @return UIFilter
   */
  private UIFilter getComponentFilter(SearchManager sm)
  {
    List<ComponentType> types = new ArrayList<ComponentType>();
    // Only entries of type COMPONENT are listed as gold images.
    types.add(ComponentType.COMPONENT);

    Filter f = sm.createTypeFilter(types);
    return new UIFilter(f);
  }

  /**
   * Filter used specifically to search for components that are in the ready or active state.
   * @param sm
   * @return UIFilter
   */
  private UIFilter getStatusFilter(SearchManager sm)
  {
    List<StateType> stateTypeList = new ArrayList<StateType>();

    stateTypeList.add(StateType.READY);
    stateTypeList.add(StateType.ACTIVE);
    Filter statusFilter = sm.createStatusFilter(stateTypeList);

    return new UIFilter(statusFilter);
  }

  /**
   * Set the list of objects for display on the UI page
   * @param dbUIDetailsList
   */
  public void setDbUIDetailsList(List<ProfileBuilderOracleHomeUIDetails> dbUIDetailsList)
  {
    this.dbUIDetailsList = dbUIDetailsList;
  }

  /**
   * Get the list of objects rendered on the UI page
   * @return List<ProfileBuilderOracleHomeUIDetails>
   */
  public List<ProfileBuilderOracleHomeUIDetails> getDbUIDetailsList()
  {
    return dbUIDetailsList;
  }

  /**
   * Set the list of objects for display on the UI page
   * @param giUIDetailsList
   */
  public void setGiUIDetailsList(List<ProfileBuilderOracleHomeUIDetails> giUIDetailsList)
  {
    this.giUIDetailsList = giUIDetailsList;
  }

  /**
   * Get the list of objects rendered on the UI page
   * @return List<ProfileBuilderOracleHomeUIDetails>
   */
  public List<ProfileBuilderOracleHomeUIDetails> getGiUIDetailsList()
  {
    return giUIDetailsList;
  }

  /**
   * Set the grid infrastructure component.
   * 
   * @param giComponent
   */
  public void setGiComponent(Component giComponent)
  {
    this.giComponent = giComponent;
  }

  /**
   * Get the grid infrastructure component.
   * @return Component
   */
  public Component getGiComponent()
  {
    return giComponent;
  }

  /**
   * Set the database component.
   * @param dbComponent
   */
  public void setDbComponent(Component dbComponent)
  {
    this.dbComponent = dbComponent;
  }

  /**
   * Get the database component.
   * @return Component
   */
  public Component getDbComponent()
  {
    return dbComponent;
  }

  /**
   * Set the database gold image selection model.
   * @param dbGoldImageSelParam
   */
  public void setDbGoldImageSelParam(EntitySelParam dbGoldImageSelParam)
  {
    this.dbGoldImageSelParam = dbGoldImageSelParam;
  }

  /**
   * Get the database gold image selection model.
   * @return EntitySelParam
   */
  public EntitySelParam getDbGoldImageSelParam()
  {
    return dbGoldImageSelParam;
  }

  /**
   * Set the grid infrastructure gold image selection model.
   * @param giGoldImageSelParam
   */
  public void setGiGoldImageSelParam(EntitySelParam giGoldImageSelParam)
  {
    this.giGoldImageSelParam = giGoldImageSelParam;
  }

  /**
   * Get the grid infrastructure gold image selection model.
   * @return EntitySelParam
   */
  public EntitySelParam getGiGoldImageSelParam()
  {
    return giGoldImageSelParam;
  }

  /**
   * Set true if the user configures Grid Infrastructure, else false
   */
  public void setIncludeGIDetails(boolean includeGIDetails)
  {
    this.includeGIDetails = includeGIDetails;
  }

  /**
   * Get true if the user configures Grid Infrastructure, else false
   * @return boolean
   */
  public boolean isIncludeGIDetails()
  {
    return includeGIDetails;
  }

  /**
   * Set true if the user indicates to create a new Grid Infrastructure gold image, else false
   * @param createGIGoldImage
   */
  public void setCreateGIGoldImage(boolean createGIGoldImage)
  {
    this.createGIGoldImage = createGIGoldImage;
  }

  /**
   * Get true if the user indicates to create a new Grid Infrastructure gold image, else false
   * @return boolean
   */
  public boolean isCreateGIGoldImage()
  {
    return createGIGoldImage;
  }


  /**
   * Set true if the user configures Datatbase , else false
   * @param includeDBDetails
   */
  public void setIncludeDBDetails(boolean includeDBDetails)
  {
    this.includeDBDetails = includeDBDetails;
  }

  /**
   * Get true if the user configures Datatbase , else false
   * @return boolean
   */
  public boolean isIncludeDBDetails()
  {
    return includeDBDetails;
  }

  /**
   * Set true if the user indicates to create a new database gold image, else false
   * @param createDBGoldImage
   */
  public void setCreateDBGoldImage(boolean createDBGoldImage)
  {
    this.createDBGoldImage = createDBGoldImage;
  }

  /**
   * Get true if the user indicates to create a new database gold image, else false
   * @return boolean
   */
  public boolean isCreateDBGoldImage()
  {
    return createDBGoldImage;
  }

  /**
   * Set the component path for the grid infrastructure gold image
   * @param giComponentPath
   */
  public void setGiComponentPath(String giComponentPath)
  {
    this.giComponentPath = giComponentPath;
  }

  /**
   * Get the component path for the grid infrastructure gold image
   * @return String
   */
  public String getGiComponentPath()
  {
    return giComponentPath;
  }

  /**
   * Set the component path for the database gold image
   * @param dbComponentPath
   */
  public void setDbComponentPath(String dbComponentPath)
  {
    this.dbComponentPath = dbComponentPath;
  }

  /**
   * Get the component path for the database gold image
   * @return String
   */
  public String getDbComponentPath()
  {
    return dbComponentPath;
  }

  public void setGiCredSegBean(EMCredsSegmentBean giCredSegBean)
  {
    this.giCredSegBean = giCredSegBean;
  }

  public EMCredsSegmentBean getGiCredSegBean()
  {
    return giCredSegBean;
  }

  public void setDbCredSegBean(EMCredsSegmentBean dbCredSegBean)
  {
    this.dbCredSegBean = dbCredSegBean;
  }

  public EMCredsSegmentBean getDbCredSegBean()
  {
    return dbCredSegBean;
  }

  public void setGiOption(String giOption)
  {
    this.giOption = giOption;
  }

  public String getGiOption()
  {
    return giOption;
  }

  public void setDbOption(String dbOption)
  {
    this.dbOption = dbOption;
  }

  public String getDbOption()
  {
    return dbOption;
  }

  public void setExistingGiImage(boolean existingGiImage)
  {
    // This is the inverse view of createGIGoldImage; there is no separate field. Setting either
    // one changes the other.
    createGIGoldImage = !existingGiImage;
  }

  public boolean isExistingGiImage()
  {
    return !createGIGoldImage;
  }

  public void setExistingDbImage(boolean existingDbImage)
  {
    // As with the GI flag, this inverts createDBGoldImage.
    createDBGoldImage = !existingDbImage;
  }

  public boolean isExistingDbImage()
  {
    return !createDBGoldImage;
  }


  /**
   * Set the working directory on the host
   * @param wDir
   */
  public void setWorkDir(String wDir) 
  {
    this.workDir = wDir;
  }

  /**
   * Get the working directory on the host
   * @return String
   */
  public String getWorkDir() 
  {
    return this.workDir;
  }
  
 /**
  * Handle the selection of one oracle home on a host with more than 1 oracle home installed
  * 
  * @param selectionEvent
  */
  public void processSelection(SelectionEvent selectionEvent)
  {
    selectedObjs = TableUtilBean.getSelectedRowData(selectionEvent);
    System.out.println("The selected objs :" + selectedObjs);
    // An empty or null selection leaves the previous flags untouched.
    if(selectedObjs != null && selectedObjs.size() > 0 ) 
    {
      if(dbUIDetailsList != null && dbUIDetailsList.size() > 0)
      {
        for (ProfileBuilderOracleHomeUIDetails dbHomeBean : dbUIDetailsList)
        {
          // Only the first selected row counts, since multiple selection is disabled. Rows are
          // matched by path, with null-safe equality. Every other DB home is cleared so that
          // exactly one stays selected.
          if(Objects.equals(dbHomeBean.getPath(), selectedObjs.get(0).getPath()))
          {
            dbHomeBean.setSelected(true);
          }
          else
          {
            dbHomeBean.setSelected(false);
          }
        }
      }
    }
  }
  
  public void setOldSelectedDbHome(String oldSelectedDbHome)
  {
    this.oldSelectedDbHome = oldSelectedDbHome;
  }
  
  public String getOldSelectedDbHome()
  {
    return oldSelectedDbHome;
  }

  /**
   * @param oldHostName the oldHostName to set
   */
  public void setOldHostName(String oldHostName)
  {
    this.oldHostName = oldHostName;
  }

  /**
   * @return the oldHostName
   */
  public String getOldHostName()
  {
    return oldHostName;
  }
}
