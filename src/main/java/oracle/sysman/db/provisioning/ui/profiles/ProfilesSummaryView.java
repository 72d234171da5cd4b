/*
 * Backs a page that lists database profiles, or continuous-sync (test master) profiles, together
 * with the versions of the selected profile. The constructor sets a software library provisioning
 * context, loads both profile lists, applies the stored search term, and then clears the context.
 * Selection listeners copy the chosen profile or version into the page-flow-scoped
 * ProfilesSummaryModel, which holds the state shared across requests. Dialog handlers check an
 * edit or delete privilege on the profile's component location, then submit a procedure or change
 * keep-forever, and clear the context in a finally block.
 */
package oracle.sysman.db.provisioning.ui.profiles;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonSwlibUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profiles.DatabaseBean;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfileVersionSummaryBean;
import oracle.sysman.db.provisioning.model.beans.profiles.ProfilesSummaryBean;
import oracle.sysman.db.provisioning.model.profiles.ProfilesSummaryModel;
import oracle.sysman.db.provisioning.model.util.ProfilesUtil;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileManager;
import oracle.sysman.emInternalSDK.db.dbprofile.bean.ViewProfilesInputParamBean;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * JSF backing bean. The page injects its table, button and popup bindings through the setters
 * below. Handlers that dereference profilesTable, versionsTable, schedulePopup or the buttons need
 * the page to have bound those components before the event fires.
 */
public class ProfilesSummaryView
{

  /**
   * Resource bundle keys that are resolved through getNLSString. Many callers pass profileType as
   * the formatting argument, so a single key serves both snapshot and profile wording.
   */
  private static final String  ERROR_SETTING_PURGE_POLICY     = "ERROR_SETTING_PURGE_POLICY";
  private static final String  ERROR_SETTING_PURGE_POLICY_MSG = "ERROR_SETTING_PURGE_POLICY_MSG";
  private static final String  ERROR_SETTING_SCHEDULE         = "ERROR_SETTING_SCHEDULE";
  private static final String  ERROR_SETTING_SCHEDULE_MSG     = "ERROR_SETTING_SCHEDULE_MSG";
  private static final String  SUCCESS_SETTING_PURGE_POLICY     = "SUCCESS_SETTING_PURGE_POLICY";
  private static final String  SUCCESS_SETTING_PURGE_POLICY_MSG = "SUCCESS_SETTING_PURGE_POLICY_MSG";
  private static final String  SUCCESS_SETTING_SCHEDULE         = "SUCCESS_SETTING_SCHEDULE";
  private static final String  SUCCESS_SETTING_SCHEDULE_MSG     = "SUCCESS_SETTING_SCHEDULE_MSG";
  private static final String  ERROR_REFRESHING_SIN_PROFILE = "ERROR_REFRESHING_SIN_PROFILE";
  private static final String  ERROR_REFRESHING_TM_PROFILE = "ERROR_REFRESHING_SIN_PROFILE";
  private static final String  ERROR_REFRESHING_SIN_PROFILE_MSG = "ERROR_REFRESHING_SIN_PROFILE_MSG";
  private static final String  ERROR_REFRESHING_TM_PROFILE_MSG = "ERROR_REFRESHING_SIN_PROFILE_MSG";
  /**
   * Chosen by getRetainPopupMessage, according to whether the selected version is already kept
   * forever.
   */
  private static final String MESAGE_ENABLE_KEEP_ALIVE_CONFIRM = "DB_PROVISIONING_ENABLE_KEEP_ALIVE_CONFIRM";
  private static final String MESAGE_DISABLE_KEEP_ALIVE_CONFIRM = "DB_PROVISIONING_DISABLE_KEEP_ALIVE_CONFIRM";
  private static final String  ERROR_PROFILE_PERMISSION_DENIED         = "ERROR_PROFILE_PERMISSION_DENIED";
  private static final String  DELETE_PROFILES_SUBMIT_DP_CONFIRM             = "DELETE_PROFILES_SUBMIT_DP_CONFIRM";

  /**
   * Used directly as the dialog summary text, without going through the resource bundle.
   */
  private static final String  SUCCESS                                       = "Success";
  private static final String  DELETE_PROFILES_SUBMIT_DP_ERROR               = "DELETE_PROFILES_SUBMIT_DP_ERROR";
  private static final String  USED_BY_DATABASES_TITLE                       = "USED_BY_DATABASES_TITLE";
  private static final String  DELETE_PROFILE_VERSION_SUBMIT_DP_ERROR        = "DELETE_PROFILE_VERSION_SUBMIT_DP_ERROR";
  private static final String  DELETE_PROFILE_VERSION_SUBMIT_DP_ERROR_MSG    = "DELETE_PROFILE_VERSION_SUBMIT_DP_ERROR_MSG";
  
  /**
   * Chosen by getDeletePopupMessage. The warning key is used when the selected version is marked
   * keep-forever.
   */
  private static final String  MESSAGE_PROFILES_DELETE_CONFIRM = "DB_PROVISIONING_PROFILES_DELETE_CONFIRM";
  private static final String MESSAGE_PROFILE_DEL_ISALIVE_WARN = "DB_PROVISIONING_PROFILE_DEL_ISALIVE_WARN";
  /**
   * Set to true only when initialize finds that the software library is not set up.
   */
  private boolean                 disableCreate      = false;
  /**
   * Set to true only in "nonCloud" view mode, when the model's input target already has a
   * continuous-sync profile.
   */
  private boolean                 disableTMCreate    = false;
  /**
   * getProfileList returns this list or contSyncProfileList, depending on the model's isContSync
   * flag. Both stay null if initialize skips or fails the fetch.
   */
  private List<ProfilesSummaryBean> profileList        = null;
  private List<ProfilesSummaryBean> contSyncProfileList        = null;
  private RichTable                 profilesTable;
  private RichTable                 versionsTable;
  private RichCommandToolbarButton  deleteButton;
  /**
   * Name of the last submitted delete execution. It is embedded in the confirmation HTML.
   */
  private String                    deleteDpName       = null;
  /**
   * Name and tracking URL of the last refresh execution. Both are set together in refreshDbProfile
   * and then used to build its success message.
   */
  private String  refreshDpName        = null;
  private RichPopup                 schedulePopup      = null;
  private RichSelectOneChoice       searchCriteriaComp = null;
  private RichCommandToolbarButton  deleteVersionButton;
  private RichCommandToolbarButton refreshButton;
  private RichCommandToolbarButton retainButton;
  /**
   * Last computed keep-forever state. getRetainPopupMessage, getDeletePopupMessage and
   * keepAliveDbProfile overwrite it, so its value depends on which of them ran last.
   */
  private boolean keepAliveVal;
  private RichCommandToolbarButton  refreshTestMasterProfileButton; 
  private String                    usedByDatabaseTitle;
  /**
   * Execution handle used by goToProcedureActivityUrl. It is assigned only through
   * setExecutionGuid.
   */
  private String                    executionGuid      = null;
  private boolean swlibsetup = false;
  private static final Logger logger      = Logger.getLogger(ProfilesSummaryView.class);
  
  private String refreshDpUrl;

  /**
   * Either "snapshot" or "profile". It is decided at the end of initialize from the model's
   * contSync flag, and passed as the argument to most user-facing messages.
   */
  String profileType = "";
  private String retainPopupMessage = null;
  
  private boolean disableRetainButon;
  
  
  /**
   * Loads the data eagerly, so every new instance reads the repository and the software library
   * once.
   */
  public ProfilesSummaryView()
  {
    initialize();
  }
  
  /**
   * Each fetch depends on the model's input bean, view mode and supported subtypes. The model must
   * therefore already be in pageFlowScope when the bean is created.
   */
  private void initialize()
  {
    // fetch profile list.
    EMExecutionContext ec = EMExecutionContext.getExecutionContext();
    // This bundle, localised with the execution context's locale, is handed to ProfilesUtil so the
    // fetched rows carry translated text.
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.DbProvisioningUiMsg",
                                                 ec.getLocale());
    ProfilesSummaryModel modelBean = getModelBean();
    
    // Set the swlib configuration here for the UI page to refer to.
    // The UI page does not run as a job so it does not get any swlib setup from a job context.

    try {
      // The context must be set before isSwlibSetup and the fetches run, because the page does not
      // run as a job. The finally block clears it even when a fetch throws.
      DbProvCommonSwlibUtil.setSwlibProvisioningContext();
      if(DbProvCommonUtil.isSwlibSetup(ec.getConnection()) )
      {
        setSwlibsetup(true);
        // Only in "nonCloud" mode is creation of a test master restricted. In other modes
        // disableTMCreate stays false.
        if((modelBean.getViewMode()!=null) && (modelBean.getViewMode().equals("nonCloud")))
          {     
            boolean contSyncProfileExist = false;
            //Check if the associated source database has continuous data sync profile
            try
            {
                // The lookup runs only when the input bean carries both a target name and a target
                // type. Otherwise contSyncProfileExist stays false.
                if ((modelBean.getInputBean() != null) &&
                   (modelBean.getInputBean().getTargetName() != null) && (modelBean.getInputBean().getTargetType() != null))
                   {
                       contSyncProfileExist = DbProvCommonUtil.contSyncProfileExist(modelBean.getInputBean().getTargetName(),
                                             modelBean.getInputBean().getTargetType(), null);
                   }
            }
            catch (Exception e)
            {
                // Any failure during the lookup is treated as "no continuous-sync profile".
                // Creation therefore stays enabled, and the failure is only logged.
                contSyncProfileExist = false;
                logger.warning("Error determining whether the database target is enabled for cont sync provisioning: " + 
                         e.getMessage(), new Object[]{} );
            }
             
            if (contSyncProfileExist)
               disableTMCreate = true;
         }

        // fetch test master profiles
        contSyncProfileList = ProfilesUtil.fetchTestMasterProfiles("SUB_DbProfile",
                                                           rb,
                                                           EMSecurityContext.getConnection(),
                                                           modelBean.getInputBean(), null);
        
        // The regular list is limited to the model's supported subtypes. The test master fetch
        // above passes null for that argument.
        profileList = ProfilesUtil.fetchProfiles("SUB_DbProfile",
                                                 rb,
                                                 EMSecurityContext.getConnection(),
                                                 modelBean.getInputBean(),
                                                 modelBean.getSupportedSubTypeList());
        // The search filter narrows only profileList. contSyncProfileList is always shown
        // unfiltered.
        filterProfiles(modelBean.getSearchTerm());
      }
      else
      {
        // When the library is not set up, both lists stay null and creation is disabled.
        setSwlibsetup(false);
        disableCreate = true;
      }
    }
    catch (Exception e)
    {
      // Any failure from the context setup, the setup check or the fetches ends up here. The lists
      // keep whatever had been assigned before the exception.
      logger.severe("Unable to fetch repository connection: " + e.getMessage(), e);
    }
    finally
    {
      // reset the provisioning context
      ProvisioningRequest.clearContext();
    }
     // This runs after the try block whatever its outcome, so profileType is always set even when
     // loading failed.
     if (getModelBean().isContSync()){           // profile type used in the messages
        profileType = "snapshot";
     }else
     {
        profileType = "profile";
     }
  }

  /**
   * Delete is enabled only when the profiles table is bound and has at least one selected row key.
   */
  public boolean isDeleteProfileDisabled()
  {
    RowKeySet keys = (profilesTable != null) ? profilesTable.getSelectedRowKeys() : null;
    return (keys == null || keys.getSize() == 0);
  }

  
  /**
   * Enabled only when all four conditions hold: the model exists, its version list is non-null,
   * that list is non-empty, and the versions table has selected rows. For example, with three
   * loaded versions and none selected, the method returns true.
   */
  public boolean isDeleteProfileVersionDisabled()
  {
    boolean isDeletebaleVersionDisabled = true;
    
    if(getModelBean()!=null && getModelBean().getSelectedProfileVersionsList()!=null && 
       getModelBean().getSelectedProfileVersionsList().size()>0 && versionsTable!=null && 
       versionsTable.getSelectedRowKeys().size()>0)
      isDeletebaleVersionDisabled = false;
    
    return isDeletebaleVersionDisabled;
  }
  
  /**
   * Disabled when no profile is selected, when the selection is not refreshable, or when it is
   * recurrent. If the model's check throws SQLException, the initial true is kept and the button
   * stays disabled.
   */
  public boolean isRefreshButtonDisabled()
  {
    boolean disableRefreshButton = true;
    if (getModelBean().getSelectedProfile() == null)
      return disableRefreshButton;
    try
    {
      disableRefreshButton = (!(getModelBean().isSelectedRefreshable())
                              || getModelBean().isRecurrentProfile());
    }
    catch (SQLException e)
    {
      logger.warning("Exception while checking recurrent or not : " + e.getMessage(), new Object[]{});
    }
    return disableRefreshButton;
  }

  /**
   * Same pattern as the refresh check, except that a recurrent profile can still be edited. Only
   * refreshability matters, and an SQLException leaves the button disabled.
   */
  public boolean isEditButtonDisabled()
  {
    boolean disableEditButton = true;
    if (getModelBean().getSelectedProfile() == null)
      return disableEditButton;
    try
    {
      disableEditButton = !getModelBean().isSelectedRefreshable();
    }
    catch (SQLException e)
    {
      logger.warning("Exception while checking recurrent or not : " + e.getMessage(), new Object[]{});
    }
    return disableEditButton;
  }

  public void profileSelectionListener(SelectionEvent selectionEvent)
  {
	// The "forRefresh" view mode, matched ignoring case, suppresses the partial refresh of the
	// toolbar buttons and the full page refresh below.
	String FOR_REFRESH = "forRefresh";
	boolean refreshContext = false;
	if (!DbProvCommonUtil.isNullOrEmpty(getModelBean().getViewMode()) && getModelBean().getViewMode().equalsIgnoreCase(FOR_REFRESH))
	{
		refreshContext = true;
	}
	if (selectionEvent != null)
	{
	  List<ProfilesSummaryBean> selectedProfiles = (List <ProfilesSummaryBean>)
			                                          TableUtilBean.getSelectedRowData(selectionEvent);
	  ProfilesSummaryBean selectedProfileSummaryBean = null;
	  if ((selectedProfiles != null) && (!selectedProfiles.isEmpty()))
	  {
		// Only the first selected row is used, even when the table allows several.
		selectedProfileSummaryBean = (ProfilesSummaryBean) selectedProfiles.get(0);
		// set the selected profile image in the model.
		// also set the selected profile's current schedule and purge policy.
		String selectedImageId = selectedProfileSummaryBean.getImageId();
		// A row with a null or empty image id updates nothing in the model. The button refresh
		// below still runs.
		if (!DbProvCommonUtil.isNullOrEmpty(selectedImageId))
		{
		  ProfilesSummaryModel modelBean = getModelBean();
		  // set the procedure config bean with the selected profile or
		  // it's initialized empty.
		  modelBean.setProcedureConfig(selectedProfileSummaryBean);
		  // The selection, the purge policy and the version list are stored in the model, which
		  // later handlers read instead of the table.
		  modelBean.setSelectedProfile(selectedProfileSummaryBean);
		  modelBean.setPurgePolicyFromDB(selectedImageId);
		  // populate the profileVersions list with the version of the selected profile.
		  modelBean.setSelectedProfileVersionsList(modelBean.getVersionsList(selectedImageId,
																			 selectedProfileSummaryBean.getType(),
																			 selectedProfileSummaryBean.getBackupType()));
			
		  // update the input bean so that on refresh of the page this selection is not lost
		  ViewProfilesInputParamBean paramBean = modelBean.getInputBean();
		  // Copying the name, component location and image id into the input bean lets the next
		  // fetch, which is driven by that bean, show the same selection.
		  if (paramBean != null)
		  {
			paramBean.setName(selectedProfileSummaryBean.getName());
			paramBean.setCompLoc(selectedProfileSummaryBean.getCompLoc());
			paramBean.setImageId(selectedProfileSummaryBean.getImageId());
		  }
		}
	  }
	  
	  //enable and disable of table buttons on profile table
	  RowKeySet selection = profilesTable.getSelectedRowKeys();
	  // The buttons are added as partial targets only when at least one row is selected, so their
	  // disabled getters are evaluated again.
	  if(selection.size() > 0 && (!refreshContext)){
		  AdfUtil.addPartialTarget(deleteButton);
		  AdfUtil.addPartialTarget(refreshButton);
		  AdfUtil.addPartialTarget(refreshTestMasterProfileButton);
	  }
	  		  
	  if(!refreshContext)
	  {
		  // Outside the refresh view mode, the whole page is re-rendered so that the versions
		  // table shows the new list.
		  RefreshBean.refreshPage();
	  }
	}
  }

  public void profileVersionSelectionListener(SelectionEvent selectionEvent)
  {
    if (selectionEvent != null)
    {
      List <ProfileVersionSummaryBean> selectedProfileVersions = (List <ProfileVersionSummaryBean>)
                                                          TableUtilBean.getSelectedRowData(selectionEvent);
      ProfileVersionSummaryBean selectedProfileVersion = null;
      if ((selectedProfileVersions != null) && (!selectedProfileVersions.isEmpty()))
      {
        // Only the first selected version is stored as the model's selected version.
        selectedProfileVersion = (ProfileVersionSummaryBean) selectedProfileVersions.get(0);
        getModelBean().setSelectedProfileVersion(selectedProfileVersion);
      }
      
      //enable and disable of table buttons on versions table
      RowKeySet selection = versionsTable.getSelectedRowKeys();
      
      // With one selected row the retain flag is cleared. With two or more it is set again by the
      // next check. For example, two selected rows give false and then true. With zero rows the
      // flag keeps its previous value.
      if(selection.size() > 0){
        AdfUtil.addPartialTarget(deleteVersionButton);
        disableRetainButon = false;
      }

      if(selection.size() > 1){
        disableRetainButon = true; 
        }
      
      // The retain button is always re-rendered, so isretainButtonDisabled is evaluated again
      // whatever the selection.
      AdfUtil.addPartialTarget(retainButton);
    }
  }
  
  /**
   * Launches the interview for the latest out-of-box DB_PROFILE_BUILDER procedure. Its parameters
   * decide whether the wizard runs in the context of one target or is launched from the cloud
   * setup.
   */
  public void launchDbProfile(ActionEvent ae)
  {
    if (ae == null) 
    {
      return;
    }
    try
    {
      // use the manager to launch the procedure here
      ProcedureManager mgr = ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getManager();
      Procedure proc = mgr.getLatestOOBProcByName("DB_PROFILE_BUILDER");
      
      HttpServletRequest request = (HttpServletRequest) (FacesContext.getCurrentInstance().getExternalContext().getRequest());
      //pass input param while launching procedure
      InterviewParams intvwParams = new InterviewParams();
      // The launch counts as cloud unless the input bean supplies both a non-empty target name and
      // a non-empty target type.
      boolean isCloud = true;
      ViewProfilesInputParamBean inputBean = getModelBean().getInputBean();
      if (inputBean != null)
      {
        String targetName = inputBean.getTargetName();
        String targetType = inputBean.getTargetType();
        if (!DbProvCommonUtil.isNullOrEmpty(targetName) && !DbProvCommonUtil.isNullOrEmpty(targetType)){
          isCloud=false;
          intvwParams.put("TARGET_NAME", targetName);
          intvwParams.put("TARGET_TYPE", targetType);
          intvwParams.put("IS_LAUNCH_FROM_DBAAS", "false");
          intvwParams.put("IS_LAUNCH_IN_CONTEXT","true");
          // The cancel URL is built by concatenation. For example, target db1 of type
          // oracle_database gives "/em/faces/db-clone-dashboard?target=db1&type=oracle_database".
          intvwParams.put("RETURN_CANCEL_URL", "/em/faces/db-clone-dashboard?target="+targetName+"&type="+targetType);
        }
      }
      if(isCloud){
        intvwParams.put("IS_LAUNCH_FROM_DBAAS", "true");
        intvwParams.put("RETURN_CANCEL_URL", "/em/faces/cfw-setup-workflow?target=Cloud&type=oracle_cloud");
      }
      // Connection and launch failures are only logged, so the user stays on the page without a
      // dialog.
      mgr.launchInterviewFromADFPage(proc.getGUID(), request, intvwParams);

    }
    catch (SQLException e)
    {
       logger.severe("Unable to fetch repository connection: " + e.getMessage(), e);
    }
    catch (PAFException e)
    {
      logger.severe("Unable to launch profile procedure: " + e.getMessage(), e);
    }
  }
  
  /**
   * Works like launchDbProfile, with the same target and cloud branching and the same cancel URLs,
   * but launches the CONT_SYNC_PROFILE procedure.
   */
  public void launchContSyncProfile(ActionEvent ae)
  {
    if (ae == null) 
    {
      return;
    }
    try
    {
      // use the manager to launch the procedure here
      ProcedureManager mgr = ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getManager();
      Procedure proc = mgr.getLatestOOBProcByName("CONT_SYNC_PROFILE");
      
      HttpServletRequest request = (HttpServletRequest) (FacesContext.getCurrentInstance().getExternalContext().getRequest());
      //pass input param while launching procedure
      InterviewParams intvwParams = new InterviewParams();
      boolean isCloud = true;
      ViewProfilesInputParamBean inputBean = getModelBean().getInputBean();
      if (inputBean != null)
      {
        String targetName = inputBean.getTargetName();
        String targetType = inputBean.getTargetType();
        if (!DbProvCommonUtil.isNullOrEmpty(targetName) && !DbProvCommonUtil.isNullOrEmpty(targetType)){
          isCloud=false;
          intvwParams.put("TARGET_NAME", targetName);
          intvwParams.put("TARGET_TYPE", targetType);
          intvwParams.put("IS_LAUNCH_FROM_DBAAS", "false");
          intvwParams.put("IS_LAUNCH_IN_CONTEXT","true");
          intvwParams.put("RETURN_CANCEL_URL", "/em/faces/db-clone-dashboard?target="+targetName+"&type="+targetType);
        }
      }
      if(isCloud){
        intvwParams.put("IS_LAUNCH_FROM_DBAAS", "true");
        intvwParams.put("RETURN_CANCEL_URL", "/em/faces/cfw-setup-workflow?target=Cloud&type=oracle_cloud");
      }
      mgr.launchInterviewFromADFPage(proc.getGUID(), request, intvwParams);

    }
    catch (SQLException e)
    {
       logger.severe("Unable to fetch repository connection: " + e.getMessage(), e);
    }
    catch (PAFException e)
    {
      logger.severe("Unable to launch profile procedure: " + e.getMessage(), e);
    }
  }
  
  /**
   * Sets the current model selection as the procedure config before showing the popup, so the
   * schedule fields bind to that profile. If no profile is selected, null is passed.
   */
  public void launchSchedulePopup()
  {
    ProfilesSummaryBean bean = getModelBean().getSelectedProfile();
    // the selected profile must be in the procedure config.
    getModelBean().setProcedureConfig(bean);
    AdfUtil.addPartialTarget(schedulePopup);
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    schedulePopup.show(hints);
  }

  /**
   * Action listener that does nothing. The popup's content comes from the procedure config set in
   * launchSchedulePopup.
   */
  public void populateScheduleComponent(ActionEvent ae)
  {
    // Nothing to do here
    if (ae == null)
    {
      return;
    }
  }
  
  /**
   * Fills the "used by" popup when it is fetched. It uses only the first selected version row,
   * stores that row in the model, and loads the databases using the row's version id.
   */
  public void populateUsedByTable(PopupFetchEvent popupFetchEvent)
  {
      if(popupFetchEvent == null){
          return;
      }


      RowKeySet keys = versionsTable.getSelectedRowKeys();
      Iterator selection = keys.iterator();

      if(selection == null){
          return;
      }

      if(selection.hasNext())
      {
          // The row data is read by key, so the popup reflects the table selection even if the
          // selection listener has not run.
          ProfileVersionSummaryBean selectedProfileVersion = (ProfileVersionSummaryBean) versionsTable.getRowData(selection.next());
          if(selectedProfileVersion!=null)
          {
              getModelBean().setSelectedProfileVersion(selectedProfileVersion);
              try
              {
                  // On SQLException the model's previous used-by list stays in place and the popup
                  // shows it.
                  List<DatabaseBean> usedByDatabases = getModelBean().getUsedByDetails(selectedProfileVersion.getVersionId());
                  // set the above list in the model bean so that the table
                  // component can bind to it.
                  getModelBean().setUsedByDatabases(usedByDatabases);
              }
              catch (SQLException e)
              {
                  logger.severe("Unable to populate used by details  : " + e.getMessage(), e);
              }              
          }
      }       	
  }
  
  /**
   * Return listener that does nothing beyond its null check.
   */
  public void returnFromUsedByPopup(ReturnEvent returnEvent)
  {
	if(returnEvent == null){
	  return;
	  }
  }
  
  /**
   * The popup returns a string describing the submitted procedure. When the string is non-null, a
   * confirmation is shown with the translated text followed by that string inside an HTML body. A
   * null return shows nothing.
   */
  public void returnFromTestMasterPopup(ReturnEvent returnEvent)
  {
	if(returnEvent == null){
	  return;
	  }
	
	String submittedDpUrl = (String) returnEvent.getReturnValue();
	if(submittedDpUrl!=null)
	{
	  String summaryMsg = SUCCESS;
	  
	  String detailMsg = "<html><body>"
		                     +getNLSString("CREATE_TEST_MASTER_PROFILES_SUBMIT_DP_CONFIRM")+"<br/><br/>"
		                     +submittedDpUrl
		                     +"</a>.</body></html>";
	  
	  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, summaryMsg, detailMsg,true, "emT:inlineMsgView");
	}

  }
  
  /**
   * Refreshes the first selected profile after the user confirms. It submits a refresh procedure
   * through the model, records the execution's name and tracking URL, and reports the result in an
   * inline dialog.
   */
  public void refreshDbProfile(DialogEvent dialogEvent)
  {

    if(dialogEvent == null){
      return;
    }
    

    // Only the "yes" outcome acts. Any other outcome returns without changes.
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)){
      RowKeySet keys = profilesTable.getSelectedRowKeys();
      Iterator selection = keys.iterator();

      if(selection == null)
        return;

      if(selection.hasNext()){
          // The selected row is at the head of the selection list.
          ProfilesSummaryBean profileComponent = (ProfilesSummaryBean) profilesTable.getRowData(selection.next());
          
          EMExecutionContext ec = EMExecutionContext.getExecutionContext();
          try
          {
              Connection conn = ec.getConnection();
              ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
              
              // EDIT privilege check to be performed for Refresh operation on supplied compLoc
              DbProvCommonSwlibUtil.setSwlibProvisioningContext();
              ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
              // The component location is converted to a software library URN so that the edit
              // privilege can be checked on that component.
              if (cm.hasEditPriv(cm.getURNForInternalPath(profileComponent.getCompLoc())))
              {
                  boolean iscontSync = getModelBean().isContSync();
                  // The model returns a submission id. That id is resolved to an execution to
                  // obtain its display name and its tracking URL in the current servlet context.
                  String guid = getModelBean().refreshDatabaseProfile(profileComponent, iscontSync);
            	  ProcedureExecution exec = procMgr.getExecutionBySubmissionID(guid);
            	  this.refreshDpName = exec.getName();
            	  this.refreshDpUrl = procMgr.getExecutionTrackingURL(exec.getGUID(), DbProvisioningUIUtil.getRequest().getSession().getServletContext());
            	  getModelBean().setRefreshDpUrl(refreshDpUrl);
              }
              else
              {
                  // When the privilege is missing, an error dialog is shown and the method
                  // returns. The finally block still clears the provisioning context.
                  String summaryMessage = getNLSString(ERROR_REFRESHING_SIN_PROFILE, profileType);;
                  String detailMessage = getNLSString(ERROR_PROFILE_PERMISSION_DENIED,profileType);
                  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
                  return;
              }
              
          }
          catch(SQLException e)
          {
              logger.severe("Unable to refresh profile  : "+e.getMessage(), e);
              String summaryMessage = getNLSString(ERROR_REFRESHING_SIN_PROFILE, profileType);
              String detailMessage = getNLSString(ERROR_REFRESHING_SIN_PROFILE_MSG,profileType);
              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
              return;
          }
          catch(ComponentException e)
          {
              // ComponentException must stay before the general Exception catch. All three catches
              // show the same refresh error and return before the success dialog.
              logger.severe("Unable to refresh profile  : "+e.getMessage(), e);
              String summaryMessage = getNLSString(ERROR_REFRESHING_SIN_PROFILE, profileType);
              String detailMessage = getNLSString(ERROR_REFRESHING_SIN_PROFILE_MSG,profileType);
              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
              return;
          }
          catch(Exception e)
          {
              logger.severe("Unable to refresh profile : "+e.getMessage(), e);
              String summaryMessage = getNLSString(ERROR_REFRESHING_SIN_PROFILE, profileType);
              String detailMessage = getNLSString(ERROR_REFRESHING_SIN_PROFILE_MSG,profileType);
              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
              return;
          }
          finally
          {
              // reset the provisioning context
              ProvisioningRequest.clearContext();
          }
          // This is reached only when the try block finished without returning, so refreshDpUrl
          // and refreshDpName belong to this refresh.
          String summaryMsg = SUCCESS;
          String detailMsg = "<html><body>"
                             +getNLSString("REFRESH_PROFILES_SUBMIT_DP_CONFIRM", profileType)
                             +"<br/><br/> Check procedure at <a href=\"" +this.refreshDpUrl+"\">"
                             +this.refreshDpName
                             +"</a>.</body></html>";
          
		  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, summaryMsg, detailMsg,true, "emT:inlineMsgView");
	
      }
    }
    

  }
  
  /**
   * Applies the purge policy edited in the dialog to the first selected profile. It acts only on
   * the "ok" outcome and expects a non-null event.
   */
  public void editPurgePolicy(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      RowKeySet keys = profilesTable.getSelectedRowKeys();
      Iterator selection = keys.iterator();
      
      if (selection == null) 
      {
        return;
      }
      
      if (selection.hasNext())
      {
        // The selected row is at the head of the selection list.
        ProfilesSummaryBean bean = (ProfilesSummaryBean) profilesTable.getRowData(selection.next());
        
        try
        {
          // EDIT privilege check to be performed on supplied compLoc
          DbProvCommonSwlibUtil.setSwlibProvisioningContext();
          ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
          if (cm.hasEditPriv(cm.getURNForInternalPath(bean.getCompLoc())))
          {
            // After the update, refreshProfileTable reloads the list that matches the current
            // contSync mode. The page is then re-rendered, and the stored search term is not
            // applied again.
            getModelBean().updatePurgePolicy(bean);
            // TODO: update the ProfilesSummaryBean fields in the selected row too.
            refreshProfileTable();
            RefreshBean.refreshPage();
            
            String summaryMessage = getNLSString(SUCCESS_SETTING_PURGE_POLICY);
            String detailMessage = getNLSString(SUCCESS_SETTING_PURGE_POLICY_MSG);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, summaryMessage, detailMessage,true, "emT:inlineMsgView");
            
          }
          else
          {
            // A missing edit privilege shows a permission-denied detail with profileType as its
            // argument. The policy is left unchanged.
            String summaryMessage = getNLSString(ERROR_SETTING_PURGE_POLICY);
            String detailMessage = getNLSString(ERROR_PROFILE_PERMISSION_DENIED,profileType);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
            return;
          }
          
        }
        catch (SQLException e)
        {
          logger.severe("Unable to update purge policy  : " + e.getMessage(), e);
          String summaryMessage = getNLSString(ERROR_SETTING_PURGE_POLICY);
          String detailMessage = getNLSString(ERROR_SETTING_PURGE_POLICY_MSG);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
        }
        catch (ComponentException e)
        {
          logger.severe("Unable to update purge policy  : " + e.getMessage(), e);
          String summaryMessage = getNLSString(ERROR_SETTING_PURGE_POLICY);
          String detailMessage = getNLSString(ERROR_SETTING_PURGE_POLICY_MSG);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
        }
        catch(Exception e)
        {
          logger.severe("Unable to update purge policy  : " + e.getMessage(), e);
          String summaryMessage = getNLSString(ERROR_SETTING_PURGE_POLICY);
          String detailMessage = getNLSString(ERROR_SETTING_PURGE_POLICY_MSG);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
        }
        finally
        {
          // reset the provisioning context
          ProvisioningRequest.clearContext();
        }
      }
    }
  }

  /**
   * Applies the schedule edited in the popup to the first selected profile. It follows the same
   * privilege check, reload and refresh sequence as editPurgePolicy, and acts only on "ok".
   */
  public void editSchedule(DialogEvent dialogEvent)
  {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      RowKeySet keys = profilesTable.getSelectedRowKeys();
      Iterator selection = keys.iterator();
      
      if (selection == null) 
      {
        return;
      }
      
      if (selection.hasNext())
      {
        // The selected row is at the head of the selection list.
        ProfilesSummaryBean bean = (ProfilesSummaryBean) profilesTable.getRowData(selection.next());
        try
        {
          // EDIT privilege check to be performed on supplied compLoc
          DbProvCommonSwlibUtil.setSwlibProvisioningContext();
          ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
          if (cm.hasEditPriv(cm.getURNForInternalPath(bean.getCompLoc())))
          {
            // As in editPurgePolicy, this path clears the provisioning context in a finally
            // block.
            getModelBean().updateSchedule(bean);
            // TODO: update the ProfilesSummaryBean fields in the selected row too.
            refreshProfileTable();
            RefreshBean.refreshPage();
            String summaryMessage = getNLSString(SUCCESS_SETTING_SCHEDULE);
            String detailMessage = getNLSString(SUCCESS_SETTING_SCHEDULE_MSG);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, summaryMessage, detailMessage,true, "emT:inlineMsgView");
            
          }
          else
          {
            String summaryMessage = getNLSString(ERROR_SETTING_SCHEDULE);
            String detailMessage = getNLSString(ERROR_PROFILE_PERMISSION_DENIED,profileType);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
            return;
          }
        }
        catch (PAFException e)
        {
          // Each specific exception is caught before Exception. All of them produce the same
          // schedule error dialog, so one catch could be changed without affecting the others.
          logger.severe("Unable to update schedule : " + e.getMessage(), e);
          String summaryMessage = getNLSString(ERROR_SETTING_SCHEDULE);
          String detailMessage = getNLSString(ERROR_SETTING_SCHEDULE_MSG);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
        }
        catch (SQLException e)
        {
          logger.severe("Unable to update schedule : " + e.getMessage(), e);
          String summaryMessage = getNLSString(ERROR_SETTING_SCHEDULE);
          String detailMessage = getNLSString(ERROR_SETTING_SCHEDULE_MSG);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
        }
        catch (PropertyException e)
        {
          logger.severe("Unable to update schedule : " + e.getMessage(), e);
          String summaryMessage = getNLSString(ERROR_SETTING_SCHEDULE);
          String detailMessage = getNLSString(ERROR_SETTING_SCHEDULE_MSG);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
        }
        catch (UrnException e)
        {
          logger.severe("Unable to update schedule : " + e.getMessage(), e);
          String summaryMessage = getNLSString(ERROR_SETTING_SCHEDULE);
          String detailMessage = getNLSString(ERROR_SETTING_SCHEDULE_MSG);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
        }
        catch(ComponentException e){
          logger.severe("Unable to update schedule : " + e.getMessage(), e);
          String summaryMessage = getNLSString(ERROR_SETTING_SCHEDULE);
          String detailMessage = getNLSString(ERROR_SETTING_SCHEDULE_MSG);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
        }
        catch(Exception e)
        {
          logger.severe("Unable to update schedule : " + e.getMessage(), e);
          String summaryMessage = getNLSString(ERROR_SETTING_SCHEDULE);
          String detailMessage = getNLSString(ERROR_SETTING_SCHEDULE_MSG);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage,true, "emT:inlineMsgView");
        }
        finally
        {
          // reset the provisioning context
          ProvisioningRequest.clearContext();
        }
      }
    }
  }

  /**
   * Deletes only the first selected profile, even when several rows are selected. It submits one
   * delete procedure for that profile and shows a link to its tracking page.
   */
  public void deleteProfiles(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      RowKeySet keys = profilesTable.getSelectedRowKeys();
      Iterator selection = keys.iterator();
      
      if (selection == null) 
      {
        return;
      }
      
      EMExecutionContext ec = EMExecutionContext.getExecutionContext();
      try
      {
        if(selection.hasNext())
        {
          Connection conn = ec.getConnection();
          // DELETE privilege check to be performed on supplied compLoc
          DbProvCommonSwlibUtil.setSwlibProvisioningContext();
          ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
          ProfilesSummaryBean bean = (ProfilesSummaryBean) profilesTable.getRowData(selection.next());
          // Without the delete privilege nothing is submitted and no message is shown. The handler
          // simply finishes and clears the context.
          if (cm.hasDeletePriv(cm.getURNForInternalPath(bean.getCompLoc())))
          {
              ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
              
              boolean isContSync = getModelBean().isContSync();
              // The contSync flag lets the model choose between deleting a regular profile and
              // deleting a test master.
              String guid = getModelBean().deleteDatabaseProfile(bean, isContSync);
              ProcedureExecution exec = procMgr.getExecutionBySubmissionID(guid);
              this.deleteDpName = exec.getName();
              String deleteDpUrl = procMgr.getExecutionTrackingURL(exec.getGUID(), DbProvisioningUIUtil.getRequest().getSession().getServletContext());
              getModelBean().setDeleteDpUrl(deleteDpUrl);
              String detailMsg = "<html><body>"
                                 +getNLSString(DELETE_PROFILES_SUBMIT_DP_CONFIRM, profileType)
                                 +"<br/><br/>&nbsp;Check procedure at <a href=\"" +deleteDpUrl+"\">"
                                 +this.deleteDpName
                                 +"</a>.</body></html>";
                             
              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, SUCCESS, detailMsg, true, "emT:inlineMsgView");
          }
            
        }
      } catch(Exception e)
      {
        // Any failure, including a missing connection, is logged. The exception's message becomes
        // the dialog detail.
        logger.severe("Error while getting the connection",e);
        String detailMsg = e.getMessage();
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error", detailMsg, true);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "Error", detailMsg, true, "emT:inlineMsgView");

      }
      finally
      {
        // reset the provisioning context
        ProvisioningRequest.clearContext();
      }
    }
  }
  
  /**
   * Method to launch profile delete procedure for each of the 
   * selected profile version.
   * 
   * @param dialogEvent
   */
  public void deleteProfileVersions(DialogEvent dialogEvent)
  {
    // Every selected version is checked against the delete privilege of the selected profile's
    // component location. Permitted versions are collected and submitted together as one
    // procedure, with their names joined by commas, for example "v1,v2".
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      RowKeySet keys = versionsTable.getSelectedRowKeys();
      Iterator selection = keys.iterator();
      
      if (selection == null) 
      {
        return;
      }
      
      EMExecutionContext ec = EMExecutionContext.getExecutionContext();
      try
      {
        // DELETE privilege check to be performed on the selected profile's compLoc
        DbProvCommonSwlibUtil.setSwlibProvisioningContext();
        ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
        List<String> versionSelectedList = new ArrayList<String>();
        while(selection.hasNext())
        {
            ProfileVersionSummaryBean bean = (ProfileVersionSummaryBean) versionsTable.getRowData(selection.next());
            // The privilege is checked on the parent profile, so the same answer applies to each
            // version. A denied version shows its own error dialog, and the loop then continues
            // with the rest.
            if (cm.hasDeletePriv(cm.getURNForInternalPath(getModelBean().getSelectedProfile().getCompLoc())))
            {
              versionSelectedList.add(bean.getName());
              // Boolean.parseBoolean returns true only for "true", ignoring case. A null or any
              // other keep-alive value counts as not kept.
              boolean currentValue = Boolean.parseBoolean(bean.getKeepAlive());
              // Keep-forever is switched off immediately for each permitted version, before the
              // delete procedure is submitted. If the submission later fails, these versions stay
              // switched off.
              if(currentValue){
                DbProfileManager.disableKeepAlive(bean.getVersionId());
              }
            }
            else {
              String summaryMessage = getNLSString(DELETE_PROFILE_VERSION_SUBMIT_DP_ERROR, profileType);
              String detailMessage = getNLSString(DELETE_PROFILE_VERSION_SUBMIT_DP_ERROR_MSG,
                                                  profileType, bean.getName());
              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, summaryMessage, detailMessage, true, "emT:inlineMsgView");
            }       
        }
        // When no version passed the privilege check, no procedure is submitted and only the
        // per-version errors remain.
        if(!versionSelectedList.isEmpty()){
            Connection conn = ec.getConnection();
            ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
            
            boolean isContSync = getModelBean().isContSync();
            String guid = getModelBean().deleteDatabaseProfileVersion(DbProvCommonUtil.implodeList(versionSelectedList, ","), isContSync);
            ProcedureExecution exec = procMgr.getExecutionBySubmissionID(guid);
            this.deleteDpName = exec.getName();
            String deleteDpUrl = procMgr.getExecutionTrackingURL(exec.getGUID(), DbProvisioningUIUtil.getRequest().getSession().getServletContext());
            getModelBean().setDeleteDpUrl(deleteDpUrl);
            String detailMsg = "<html><body>"
                               +getNLSString(DELETE_PROFILES_SUBMIT_DP_CONFIRM, profileType)
                               +"<br/><br/>&nbsp;Check procedure at <a href=\"" +deleteDpUrl+"\">"
                               +this.deleteDpName
                               +"</a>.</body></html>";
                           
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, SUCCESS, detailMsg, true, "emT:inlineMsgView");
            
        }
      }
      catch(Exception e)
      {
        logger.severe("Error while getting the connection",e);
        String detailMsg = e.getMessage();
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "Error", detailMsg, true, "emT:inlineMsgView");
      }
      finally
      {
        // reset the provisioning context
        ProvisioningRequest.clearContext();
      }
    }    

  }
  
  /**
   * The model is resolved from pageFlowScope on every call, so all methods share the instance that
   * belongs to the current page flow. The result is null when that variable is absent.
   */
  public ProfilesSummaryModel getModelBean()
  {
    return (ProfilesSummaryModel) AdfUtil.resolveVariable("pageFlowScope.db_provisioning_profiles_model");
  }


  public void setProfilesTable(RichTable profilesTable)
  {
    this.profilesTable = profilesTable;
  }

  public RichTable getProfilesTable()
  {
    return profilesTable;
  }

  public void setProfileList(List<ProfilesSummaryBean> profileList)
  {
    this.profileList = profileList;
  }

  /**
   * The contSync flag in the model decides which cached list the table shows. The other list is
   * still kept in memory.
   */
  public List<ProfilesSummaryBean> getProfileList()
  {
    if(isContSync())
      return contSyncProfileList;
    else
      return this.profileList;
  }

  public boolean isDisableCreate()
  {
    return disableCreate;
  }

  public boolean isDisableTMCreate()
  {
    return disableTMCreate;
  }

 

  /**
   * Keeps only the profiles whose name contains the search term, compared with case. For example,
   * "dev" matches "mydev1" but not "DEV1". A null or empty term leaves profileList unchanged. The
   * loop expects profileList and each name to be non-null.
   */
  private void filterProfiles(String searchTerm)
  {
    
    //filter the profiles
    List<ProfilesSummaryBean> selectedProfileList = new ArrayList<ProfilesSummaryBean>();
    if(!DbProvCommonUtil.isNullOrEmpty(searchTerm))
    {
      for(ProfilesSummaryBean profile: profileList)
      {
        String name = profile.getName();
        if(name.contains(searchTerm))
        {
          selectedProfileList.add(profile);
        }
      }
      profileList = selectedProfileList;
    }

  }
  
  /**
   * The arguments are forwarded to DbProvisioningUIUtil.getResourceString, which resolves the key
   * and applies them.
   */
  protected String getNLSString(String toTranslate,Object...args)
  {
    return DbProvisioningUIUtil.getResourceString(toTranslate,args);
  }



  public void setDeleteButton(RichCommandToolbarButton deleteButton)
  {
    this.deleteButton = deleteButton;
  }

  public RichCommandToolbarButton getDeleteButton()
  {
    return deleteButton;
  }



  public String getDeleteDpName()
  {
    return deleteDpName;
  }

  public void setSearchCriteriaComp(RichSelectOneChoice searchCriteriaComp)
  {
    this.searchCriteriaComp = searchCriteriaComp;
  }


  public RichSelectOneChoice getSearchCriteriaComp()
  {
    return searchCriteriaComp;
  }

  /**
   * Only stores the new term in the model. filterProfiles reads it only during initialize, so the
   * table is filtered when a new instance of this bean is created.
   */
  public void updateSearchTerm(ValueChangeEvent vce)
  {
    if (vce != null)
    {
      getModelBean().setSearchTerm((String)vce.getNewValue());
    }
  }

  /**
   * Reads straight from the model, so the versions table follows whatever the latest profile
   * selection or keep-forever reload stored there.
   */
  public List <ProfileVersionSummaryBean> getVersionsList()
  {
    return getModelBean().getSelectedProfileVersionsList();
  }

  public void setVersionsTable(RichTable versionsTable)
  {
    this.versionsTable = versionsTable;
  }

  public RichTable getVersionsTable()
  {
    return versionsTable;
  }

  public void setDeleteVersionButton(RichCommandToolbarButton deleteVersionButton)
  {
    this.deleteVersionButton = deleteVersionButton;
  }

  public RichCommandToolbarButton getDeleteVersionButton()
  {
    return deleteVersionButton;
  }

  public void setRefreshButton(RichCommandToolbarButton refreshButton)
  {
    this.refreshButton = refreshButton;
  }

  public RichCommandToolbarButton getRefreshButton()
  {
    return refreshButton;
  }

  public void setRefreshDpName(String refreshDpName)
  {
    this.refreshDpName = refreshDpName;
  }

  public String getRefreshDpName()
  {
    return refreshDpName;
  }

  public void setSchedulePopup(RichPopup schedulePopup)
  {
    this.schedulePopup = schedulePopup;
  }

  public RichPopup getSchedulePopup()
  {
    return schedulePopup;
  }

  public void setSwlibsetup(boolean swlibsetup)
  {
    this.swlibsetup = swlibsetup;
  }

  public boolean isSwlibsetup()
  {
    return swlibsetup;
  }

  public void setRefreshDpUrl(String refreshDpUrl)
  {
    this.refreshDpUrl = refreshDpUrl;
  }

  public String getRefreshDpUrl()
  {
    return refreshDpUrl;
  }

  /**
   * The used-by list lives in the model, not in this bean, so it survives across instances within
   * the page flow.
   */
  public void setUsedByDatabase(List<DatabaseBean> usedByDatabase)
  {
      getModelBean().setUsedByDatabases(usedByDatabase);
  }

  public List<DatabaseBean> getUsedByDatabase()
  {
    return getModelBean().getUsedByDatabases();
  }

  public void setUsedByDatabaseTitle(String usedByDatabaseTitle)
  {
    this.usedByDatabaseTitle = usedByDatabaseTitle;
  }

  /**
   * Recomputed on every call from the selected version's name, so the value passed to the setter
   * is overwritten. A selected version must exist when the popup renders.
   */
  public String getUsedByDatabaseTitle()
  {
    usedByDatabaseTitle = getNLSString(USED_BY_DATABASES_TITLE,getModelBean().getSelectedProfileVersion().getName());
    return usedByDatabaseTitle;
  }
  
  /**
   * Redirects to the tracking page of executionGuid. Any failure, including a null guid or no
   * connection, is only logged, and the current page stays.
   */
  public void goToProcedureActivityUrl(ActionEvent ae)
  {
    try
    {
      String procedureActivityUrl = null;
      ProcedureUIManager procUiMgr = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getUIManager();
      FacesContext ctx = FacesContext.getCurrentInstance();
      ServletContext servletContext = (ServletContext) ctx.getExternalContext().getContext();
      procedureActivityUrl = procUiMgr.getExecutionTrackingURL(executionGuid, servletContext);
      FacesContext.getCurrentInstance().getExternalContext().redirect(procedureActivityUrl);

    }catch(Exception e)
    {
      logger.severe("Cannot redirect to the procedure activity page " + e.getMessage(), e);
    }
  }
  
  /**
   * refresh the profile table
   *
   * @throws ComponentException
   * @throws EntitySearchException
   * @throws SQLException
   */
  private void refreshProfileTable() throws ComponentException, EntitySearchException, SQLException
  {
    // The provisioning context is set here but not cleared. The callers editPurgePolicy and
    // editSchedule clear it in their finally blocks.
    EMExecutionContext ec = EMExecutionContext.getExecutionContext();
    DbProvCommonSwlibUtil.setSwlibProvisioningContext();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.DbProvisioningUiMsg", ec.getLocale());
    ProfilesSummaryModel modelBean = getModelBean();
    // Only the list for the current mode is fetched again, and the search filter is not applied to
    // the result.
    if(isContSync())
    {
      contSyncProfileList = ProfilesUtil.fetchTestMasterProfiles("SUB_DbProfile",
                                                                  rb,
                                                                  EMSecurityContext.getConnection(),
                                                                  modelBean.getInputBean(), null);
    }
    else
    {
      profileList = ProfilesUtil.fetchProfiles("SUB_DbProfile",
                                               rb,
                                               EMSecurityContext.getConnection(),
                                               modelBean.getInputBean(),
                                               modelBean.getSupportedSubTypeList());
    }
  }
  
  

  public void setExecutionGuid(String createExecutionGuid)
  {
    this.executionGuid = createExecutionGuid;
  }

  public String getExecutionGuid()
  {
    return executionGuid;
  }

  public void setRefreshTestMasterProfileButton(RichCommandToolbarButton refreshTestMasterProfileButton)
  {
    this.refreshTestMasterProfileButton = refreshTestMasterProfileButton;
  }

  public RichCommandToolbarButton getRefreshTestMasterProfileButton()
  {
    return refreshTestMasterProfileButton;
  }
  
  /**
   * The contSync flag is kept only in the model. getProfileList and refreshProfileTable read it
   * through isContSync.
   */
  public void setContSync(boolean contSync)
  {
    getModelBean().setContSync(contSync);
  }  

  public boolean isContSync()
  {
    return getModelBean().isContSync();
  }
  
  public void setRetainButton(RichCommandToolbarButton retainButton)
  {
    this.retainButton = retainButton;
  }

  public RichCommandToolbarButton getRetainButton()
  {
    return retainButton;
  }
  /**
   * Enabled first when the model holds any versions. When a profile is selected, its refreshable
   * flag overrides that result. For example, a non-empty list with a non-refreshable selected
   * profile returns true. On SQLException the earlier value is kept.
   */
  public boolean isretainButtonDisabled(){
    boolean disableRetainBtn = true; 
    if(getModelBean()!=null && getModelBean().getSelectedProfileVersionsList()!=null && getModelBean().getSelectedProfileVersionsList().size()>0){
      disableRetainBtn = false;
    }
    
    try{         
      if(getModelBean()!=null && getModelBean().getSelectedProfile()!=null){        
        disableRetainBtn = !(getModelBean().isSelectedRefreshable());
      }
         
    }
    catch (SQLException e){
      logger.warning("Exception while checking recurrent or not : " + e.getMessage(), new Object[] {});
    }

    return disableRetainBtn;
  }
  /**
   * Toggles keep-forever on each selected version, based on that version's current value. Every
   * outcome except "no" proceeds, and afterwards the version list is reloaded from the model.
   */
  public void keepAliveDbProfile(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.no))
      return;
    
    RowKeySet keys = versionsTable.getSelectedRowKeys();
    Iterator selection = keys.iterator();
    
    if (selection == null) 
    {
      return;
    }
    
    EMExecutionContext.getExecutionContext();
    try
    {
      DbProvCommonSwlibUtil.setSwlibProvisioningContext();
      ComponentManagerFactory.getInstance().getComponentManager();
      List<ProfileVersionSummaryBean> versionSelectedList = new ArrayList<ProfileVersionSummaryBean>();
      while(selection.hasNext())
      {
          // setRowKey makes each selected key the table's current row, so that getRowData()
          // without arguments returns that row's bean.
          versionsTable.setRowKey(selection.next());
          ProfileVersionSummaryBean bean = (ProfileVersionSummaryBean) versionsTable.getRowData();
               versionSelectedList.add(bean);
      }
      String message ="";
      if(!versionSelectedList.isEmpty()){
          for(ProfileVersionSummaryBean bean: versionSelectedList) 
          {
                  // Each version is toggled separately. With versions A (true) and B (false and
                  // active), A is switched off and B is switched on, and the message reports the
                  // last one processed.
                  boolean currentValue = Boolean.parseBoolean(bean.getKeepAlive());
                  // Holds the value before the toggle for the version last processed. It is
                  // replaced again after the reload below.
                  keepAliveVal = currentValue;
                  if(currentValue)
                  {
                      DbProfileManager.disableKeepAlive(bean.getVersionId());
                      message = "The seleted profile is no more marked as Keep Forever.";
                  }
                  else
                  {
                      String chkStatus = bean.getStatus();
                      // Keep-forever can be enabled only for a version whose status equals
                      // GIVersionObject.ACTIVE, compared without regard to case. On the first
                      // version that is not active, the method shows the message and returns.
                      // Versions earlier in the selection have already been changed by then, so
                      // the version list is reloaded before the error is shown.
                      if(!GIVersionObject.ACTIVE.equalsIgnoreCase(chkStatus))
                      {
                        message = "The status of seleted profile is not Active. Cannot be marked as Keep Forever";
                        ProfilesSummaryBean selProfile = getModelBean().getSelectedProfile();
                        getModelBean().setSelectedProfileVersionsList(getModelBean().getVersionsList(selProfile.getImageId(), selProfile.getType(), selProfile.getBackupType()));
                        AdfUtil.addPartialTarget(versionsTable);
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error", message, true);
                        return;
                      }
                      // This is reached only for versions whose status passed the active check
                      // above.
                      DbProfileManager.enableKeepAlive(bean.getVersionId());
                      message = "The seleted profile is marked as Keep Forever successfully.";
                  }
          }
      }
      // reload the version list of the selected profile
      ProfilesSummaryBean profile = getModelBean().getSelectedProfile();
      // The list is reloaded so that the table shows the keep-alive values now stored for the
      // versions.
      getModelBean().setSelectedProfileVersionsList(getModelBean().getVersionsList(profile.getImageId(), profile.getType(), profile.getBackupType()));
      if(getModelBean().getSelectedProfileVersion()!=null){
          String currentKeepAliveStr = getModelBean().getSelectedProfileVersion().getKeepAlive();
          // Stores the negation of the selected version's keep-alive string. A null string gives
          // true, because Boolean.valueOf(null) is false.
          keepAliveVal = !Boolean.valueOf(currentKeepAliveStr);
      }
      
      AdfUtil.addPartialTarget(versionsTable);
      AdfUtil.addPartialTarget(retainButton);
      // When no version was selected, message is still empty and the confirmation is shown with
      // empty text.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, SUCCESS, message, true);
      
    } 
    catch(Exception e)
    {
      // Failures from the context setup, the keep-alive calls or the reload all end up here.
      // Versions already toggled before the failure stay toggled.
      logger.severe("Error while getting the connection",e);
      String msg = e.getMessage();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error", msg, true);
    }
    finally
    {
      // reset the provisioning context
      ProvisioningRequest.clearContext();
    } 
    
  }
  
  public boolean isKeepAliveVal(){
  return keepAliveVal;
}
  public void setRetainPopupMessage(String retainPopupMessage)
  {
    this.retainPopupMessage = retainPopupMessage;
  }

  /**
   * Besides returning the confirmation text, this sets keepAliveVal from the selected version.
   * With no selection the string is null, so keepAliveVal becomes false and the enable-confirm
   * text is chosen.
   */
  public String getRetainPopupMessage()
  {
    String currentKeepAliveStr = null;
    if(getModelBean().getSelectedProfileVersion()!=null){
      currentKeepAliveStr = getModelBean().getSelectedProfileVersion().getKeepAlive();
    }
    keepAliveVal = Boolean.valueOf(currentKeepAliveStr);
    if(!keepAliveVal)
    {
        retainPopupMessage= getNLSString(MESAGE_ENABLE_KEEP_ALIVE_CONFIRM);
    }
    else
    {
      retainPopupMessage=  getNLSString(MESAGE_DISABLE_KEEP_ALIVE_CONFIRM);
    }
    return retainPopupMessage;
  }
  
  /**
   * Sets keepAliveVal the same way getRetainPopupMessage does. When the selected version is kept
   * forever, the delete warning is returned. Otherwise, including when no version is selected, the
   * normal delete confirmation is returned.
   */
  public String getDeletePopupMessage()
  {
    String currentKeepAliveStr = null;
    String deleteMessage = null;
    if(getModelBean().getSelectedProfileVersion()!=null){
        currentKeepAliveStr = getModelBean().getSelectedProfileVersion().getKeepAlive();
    }
    keepAliveVal = Boolean.valueOf(currentKeepAliveStr);
    if(!keepAliveVal)
    {
        deleteMessage= getNLSString(MESSAGE_PROFILES_DELETE_CONFIRM);
    }
    else
    {
      deleteMessage=  getNLSString(MESSAGE_PROFILE_DEL_ISALIVE_WARN);
    }
    return deleteMessage;
  }
}
