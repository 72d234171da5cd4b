/*
 * Backs the Database Service Templates page: it reads the profile table's selection to enable the
 * Delete and Deploy buttons and passes that selection to the injected SystemProfilePageModel. A
 * confirmed delete runs the page model's deleteProfile and then opens the delete popup. Deploy
 * maps the selected profile's type to a target type and fetches the out-of-box deployment
 * procedure for that target type and the profile's version. It then launches that procedure's
 * interview with a copy of the profile and its stored properties. The button-state getters must be
 * evaluated before deployProfile, because they fill the cached selection that deployProfile reads.
 */
package oracle.sysman.db.provisioning.uimodel.provconsole;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.provcommon.model.profile.api.ProfileManager;
import oracle.sysman.db.provcommon.model.profile.api.ProfileStoreFactory;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.profilebuilder.SystemProfileBean;
import oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcedureInfo;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.db.provapp.DbProvisioningAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;

/**
 * Provisioning Console View Bean. This backing bean is used for the Database Service Templates
 * page (a.k.a DB Provisioning Console).
 */
public class SystemProfileViewBean
{

	// ~ Instance fields --------------------------------------------------------
	private SystemProfilePageModel pageModel;
	/**
	 * Bound table that supplies the selection; isDisableDelete and isDisableDeploy read from it
	 * each time they are evaluated.
	 */
	private RichTable              profileTable;
	/**
	 * Popup opened after a successful delete; it is shown without a null check, so the page must
	 * bind it.
	 */
	private RichPopup              deleteDpPopup;
	/**
	 * Cached copy of the table selection, refreshed by each isDisableDelete or isDisableDeploy
	 * call; deployProfile and getSelectedObjs read this copy, not the table.
	 */
	private List                   selectedObjs;
	private boolean                disableDelete;
	private boolean                disableDeploy;
	private Logger                 m_log            =
	                                                  Logger.
	                                                                getLogger(SystemProfileViewBean.class);
	/**
	 * Loaded once per bean for the client locale at construction and used only for the launch
	 * error texts.
	 */
	private ResourceBundle  resBundle;
	
	//~ Constructors -----------------------------------------------------------
	public SystemProfileViewBean()
	{
		this.resBundle =  ResourceBundle.getBundle(DbProvisioningCommonMsg.class.getName(), 
                                                   DbProvCommonUIUtil.getClientLocale());
	}
	
	// ~ Methods ----------------------------------------------------------------
	/**
	 * Will disable Delete button if no profile is selected
	 * @return
	 */
	public boolean isDisableDelete()
	{
		// Reading the selection again here keeps the cached list and the page model's list in step
		// with the table, and the page model's deleteProfile acts on the list pushed here.
		this.selectedObjs = TableUtilBean.getSelectedRowData( getProfileTable() );
		if (null != this.pageModel)
		    this.pageModel.setSelectedObjs(this.selectedObjs);
		// True when the selection is null or empty; any non-empty selection enables the button,
		// and the one-row check is left to the page model's deleteProfile.
		this.disableDelete =
		                      ( null == this.selectedObjs ||
		                       ( null != this.selectedObjs && this.selectedObjs.size() == 0 ) );
		return this.disableDelete;
	}
    /**
     * Will disable Deploy button if no profile is selected
     * @return
     */
    public boolean isDisableDeploy()
    {
        // Same refresh as in isDisableDelete, so whichever getter the page evaluates last decides
        // the selection that deployProfile later sees.
        this.selectedObjs = TableUtilBean.getSelectedRowData( getProfileTable() );
        if (null != this.pageModel)
            this.pageModel.setSelectedObjs(this.selectedObjs);
        // True when the selection is null or empty; deployProfile still acts only when exactly one
        // SystemProfileBean is selected.
        this.disableDeploy =
                              ( null == this.selectedObjs ||
                               ( null != this.selectedObjs && this.selectedObjs.size() == 0 ) );
        return this.disableDeploy;
    }
	/**
	 * Will Delete the Selected Records. Called on the Confirm Popup for Profile Delete
	 * and then display the delete DP in a popup.
	 * @param dialogEvent
	 */
	public void deleteProfile(DialogEvent dialogEvent)
	{
		// Only the yes outcome acts; any other dialog outcome leaves the profiles and popups
		// unchanged.
		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
		{
		    Exception exceptionFaced = null;
			//User has confirmed the Delete Profile
		    try {
                // With no page model nothing is deleted, yet the popup below is still shown.
                if (null != this.pageModel)
                    this.pageModel.deleteProfile();
                //Show the delete popup
                RichPopup.PopupHints hints = new RichPopup.PopupHints();
                // Reached only when deleteProfile returns normally, because either checked
                // exception jumps straight to its catch block and skips the popup.
                this.deleteDpPopup.show( hints );
		    } catch (SQLException e) {
                m_log.severe("Error while getting the connection", e);
                exceptionFaced = e;
            } catch (PAFException e) {
                m_log.severe("Error while deleting the Profile", e);
                exceptionFaced = e;
            }
            // Each failure is reported twice, once as an error FacesMessage carrying the exception
            // text and once as an error popup built from resource ids in the common message
            // bundle.
            if(null != exceptionFaced){
                ErrorPopupData errorData = null;
                String errMsgRscId = 
                    "oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg";
                String errMsgHeaderId = "DBPROV_PROF_LAUNCH_ERR";
                FacesContext.getCurrentInstance().addMessage("", 
                                                             new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                              "Exception while deleting Profile.", 
                                                                              exceptionFaced.getMessage()));
                errorData =
                        new ErrorPopupData(errMsgRscId, errMsgHeaderId, "DBPROV_PROF_LAUNCH_ERR_MSG",
                                           null, exceptionFaced,
                                           NLSUtil.getClientLocale());
                ErrorPopupUtil.showErrorPopup(errorData);
            }
        }
    }

    /**
     * Clearing the context set for the InterViewContext object
     */
    public void clearContext(ActionEvent actionEvent)
    {
        // clearing the context from session
        InterviewContext intwCtx =
            (InterviewContext) DbProvCommonUIUtil.getRequest().
                                getSession().getAttribute( "intwCtx" );
        // Only clears an attribute that is present; setting a session attribute to null removes it
        // under the servlet API.
        if (intwCtx != null)
                    { 
            DbProvCommonUIUtil.getRequest().getSession().
                                                                          setAttribute( "intwCtx", 
                                                                                        null );
        }
    }

    /**
     * Launches the deployment procedure for the single selected profile.
     */
    public void deployProfile(ActionEvent actionEvent)
    {
        // Requires a non-null event and exactly one selected row that is a SystemProfileBean; any
        // other selection returns without a launch or a message.
        if (null != this.selectedObjs && null != actionEvent && 
            this.selectedObjs.size() == 1 && this.selectedObjs.get( 0 ) instanceof SystemProfileBean)
        {
            SystemProfileBean profileBean = (SystemProfileBean) this.selectedObjs.get( 0 );
            if (null != profileBean)
               launchSelectedProfileDP(profileBean);
        }
    }
    
    /**
     * Launch Profile related deploy Procedure
     * 
     * @param profileBean
     */
    private void launchSelectedProfileDP(SystemProfileBean profileBean)
    {
        boolean errorOccur = false;
        Connection conn = null;
        try
        {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                m_log.fine("Profile selected :" + profileBean.getName());
                
                // A profile not marked provisionable, a flag the page model sets when the row is
                // selected, is turned into an exception so it ends on the shared error path below.
                if (!profileBean.isEnableProvision())
                    throw new ProvAppMissingDataException("Provisioning not supported");
                    
                // If instance returns null, the method skips the launch and errorOccur stays
                // false, so no message is shown.
                DbProvisioningAdapter adapter = DbProvisioningAdapter.instance(conn);
                if (null != adapter)
                {
                    String targetType = null;
                    
                    // both GI and DB provisioning cases use a common action
                    String action = "CLONE_ORACLE_HOME";
                    
                    // Determine the targetType basis the profile type
                    String profileType = profileBean.getProfileType();
                    // The profile type match ignores case. For example, "GRID Provisioning
                    // Profile" and "GRID-RAC Provisioning Profile" both map to rac_database, while
                    // any other type leaves targetType null and leads to the error branch.
                    if ("SIHA-SIDB Provisioning Profile".equalsIgnoreCase(profileType))
                    {                    
                        // SIHA provisioning case. Only Single-INstance database target is used.
                        targetType = "oracle_database";
                    }
                    else if ("GRID-RAC Provisioning Profile".equalsIgnoreCase(profileType))
                    {                    
                        // SCAN provsioning case. Database here is a cluster db target.
                        targetType = "rac_database";
                    }
                    else if ("GRID Provisioning Profile".equalsIgnoreCase(profileType))
                    {     
                        // GRID HOME provisioning case. Database here is a cluster db target.
                        targetType = "rac_database";
                    }
                    
                    // Invoke the OOB DP only if profileType is known                    
                    if (!DbProvCommonUtil.isNullOrEmpty(targetType))
                    {
                        //retrieving OOB Deployment Procedure definition
                        ProvAppProcedureInfo oobDP = adapter.fetchOutOfBoxDP(targetType, action, profileBean.getVersion());
                                                
                        // The interview gets a copy of the profile, the chosen target type and a
                        // cancel return path, so cancelling the wizard goes back inside the
                        // console.
                        InterviewParams intvwParams = new InterviewParams();
                        // getDbProvProfile reads the profile's stored properties by its internal
                        // path, which the page model's processSelection fills in when it was
                        // empty.
                        intvwParams.put( "PROFILE", getDbProvProfile(profileBean));                        
                        intvwParams.put( "TARGET_TYPE", targetType);
                       
                        // Add a return URL parameter, for not wanting the user to exit EM
                        intvwParams.put("RETURN_CANCEL_URL", "/em/faces/db-provisioning-dbProvConsole");
                        
                        //launch deployment procedure
                        ProcedureManager mgr = ProcedureManagerFactory.instance(conn).getManager();
                        
                        // Starts the interview for the fetched procedure's GUID against the
                        // current request, using the same connection that the finally block
                        // closes.
                        mgr.launchInterviewFromADFPage(oobDP.getGUID(),
                                                       DbProvCommonUIUtil.getRequest(),
                                                       intvwParams);
                        
                    }
                    
                    // Invalid profile type. Cannot proceed further
                    else{                        
                        // An unknown profile type counts as a failure so the user sees the generic
                        // launch error.
                        errorOccur = true;
                    }
                }
            }
        catch (SQLException e) {
            m_log.severe("Error while launching the Profiles", e);
            errorOccur = true;
        }
        catch(ProvAppMissingDataException e){
            m_log.severe("Error while launching the Profiles", e);
            errorOccur = true;
        }
        catch (PAFException e) {
                m_log.severe("Error while launching the Profiles", e);
            errorOccur = true;
        }
        finally{
            // The connection taken at the start is always closed here; the procedure manager uses
            // the same connection.
            JDBCUtil.close(conn);
        }
        
        // SQL errors, missing data (including non-provisionable profiles), PAF errors and unknown
        // profile types all end in the same localized message; the exception details go only to
        // the log.
        if(errorOccur){
            
            DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, 
                                                resBundle.getString("DBPROV_PROF_LAUNCH_ERR_MSG"), 
                                                resBundle.getString("DBPROV_PROF_LAUNCH_ERR_DETAILS"),
                                                null);
        }
    }
    
    /**
     * Builds the DbProvisioningProfile passed to the interview by copying the bean's name,
     * description, version, type and internal path, then attaching the profile store's properties
     * for that path.
     */
    private DbProvisioningProfile getDbProvProfile(SystemProfileBean profile)
    {
        ProfileStoreFactory profileStore = ProfileManager.getProfileStoreFactoryInstance();
        String profilePath = profile.getInternalProfilePath();
        
        DbProvisioningProfile provProfile = new DbProvisioningProfile();
        
        provProfile.setName(profile.getName());
        provProfile.setDesc(profile.getDescription());
        provProfile.setVersion(profile.getVersion());
        provProfile.setProfileType(profile.getProfileType());
        provProfile.setPath(profile.getInternalProfilePath());
        
        Map<String, String> profileData = new HashMap<String, String>();
        // Properties are looked up by internal path, so a bean whose path was never set by
        // processSelection is looked up with an empty or null path.
        Map<String, String> profileProp = profileStore.getProfileProperties(profilePath);

        Iterator propiterator = profileProp.keySet().iterator();

        while (propiterator.hasNext())
        {
            String key = propiterator.next().toString();
            // Entries with null values are dropped and the rest are converted with toString; for
            // example {A=x, B=null} yields profile data {A=x}.
            if (null != profileProp.get(key))
            {
                String value = profileProp.get(key).toString();
                profileData.put(key, value);
                System.out.println(key +" " + value);
            }
        }
        
        provProfile.setProfileData(profileData);
        
        return provProfile;
    }
	// ~ Setters and Getters ----------------------------------------------------
	/**
	 * @param pageModel the pageModel to set
	 */
	public void setPageModel(SystemProfilePageModel pageModel)
	{
		// Injected model; while it is null, the selection is not passed on and a confirmed delete
		// removes nothing.
		this.pageModel = pageModel;
	}

	/**
	 * @return the pageModel
	 */
	public SystemProfilePageModel getPageModel()
	{
		return pageModel;
	}

	public void setProfileTable(RichTable profileTable)
	{
		this.profileTable = profileTable;
	}

	public RichTable getProfileTable()
	{
		return profileTable;
	}

	public void setDeleteDpPopup(RichPopup deleteDpPopup)
	{
		this.deleteDpPopup = deleteDpPopup;
	}

	public RichPopup getDeleteDpPopup()
	{
		return deleteDpPopup;
	}

    /**
     * Returns the selection cached by the last isDisableDelete or isDisableDeploy call, which may
     * lag behind the table until one of them runs again.
     */
    public List getSelectedObjs() {
        return selectedObjs;
    }
}
