/*
 * Backs the deployment procedure console page: it loads visible procedures and their customized
 * configurations for a fixed set of procedure types into a sortable tree-table model, tracks the
 * selected row, and works out which actions the current user may take on it. The constructor
 * caches role and grant privileges once per instance. getCollectionModel fills collectionRef, and
 * selectDP only matches beans already in collectionRef before it loads per-procedure permissions.
 * The isSelectedDP* predicates read those cached permission fields, and delete and launch act on
 * the current selection.
 */
package oracle.sysman.db.provisioning.uimodel.provconsole;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.DeploymentProcedureBean;
import oracle.sysman.db.provisioning.ui.procedure.resource.DatabaseProcedureMsg;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ConsoleHandler;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ConsoleURL;
import oracle.sysman.emInternalSDK.core.provcommon.util.MOSUtilities;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * This page model is to serve as the controller layer for deployment procedure
 * console page.
 * 
 * 
 */
public class DeploymentProcedurePageModel extends EMObject
{
	/**
	 * Used both as the session return URL and as the interview cancel URL, so launching a
	 * procedure and cancelling its interview both come back to this console.
	 */
	private static final String DBPROVISIONING_PAGE_URL  = "/em/faces/db-provisioning-dbProvConsole";
    private static final String BLANK_SEARCH_STRING = "";
	private SortableModel model; //The model that backs tree table component
    /**
     * Types are queried in this array order, so it also sets the order of rows in the table; a
     * type the repository does not know is skipped.
     */
    private static final String[] procedureTypeList = new String[] { "DBPROV", "DB_PROV_UPGRADE", "NGRACPROV", "SIDB", "RACPROV", "DBConfig"};

    //Local constants to store procedure specific grant strings.
    private final String GRANT_LAUNCH_DP = "GRANT_LAUNCH_DP";
    private final String GRANT_FULL_DP = "GRANT_FULL_DP";

	//Bean that backs the tree table component
	private List<DeploymentProcedureBean> collectionRef; //List that backs the collection model

	//Currently selected DP in the tree table
	private DeploymentProcedureBean selectedDP;
    /**
     * Holds "true" or "false" as text, taken from the second element of the array returned by
     * ConsoleHandler.canEditPrivileges; it stays null until setRestrictedEditMode runs.
     */
    private String isRestrictedEditMode;
    private String securityClass;

    //Local logger reference
	private Logger m_log = Logger.getLogger(DeploymentProcedurePageModel.class);

	//Variables to capture the status of various features and actions
    private boolean discloseCurrentStatus = true;
    private boolean discloseRelatedLinks = true;
    private boolean discloseGettingStarted = true;
    private boolean discloseSystemProfile = true;
    private boolean disableCreateProfile = false;
    private boolean disableDeleteProfile = true;
    private boolean disableDownloadProfile = false;

    //Variables to capture various permissions for the logged in user
    private boolean hasFullJobPermissionsOnSelectedDP;
    /**
     * Set by loadDPUserRelativePermissions for the current selection and read by the isSelectedDP*
     * predicates; they keep their last values while there is no selection.
     */
    private boolean hasFullPermissionsOnSelectedDP;
    private boolean isUserOwnerOfSelectedDP;
    private boolean hasUserLaunchPermissionsOnSelectedDP;
    /**
     * The two grant flags and the two role flags are read once in the constructor and are never
     * refreshed for the life of this instance.
     */
    private boolean hasGrantFullDPPermission;
    private boolean hasGrantLaunchPermission;
    private boolean isUserPAFDesigner;
    private boolean isUserPAFOperator;
    
    /**
     * Counts getRefresh calls so that only the second call and later ones reload the list.
     */
    private long refreshCount = 0;
    
	/**
	 * Constructor
	 */
	public DeploymentProcedurePageModel()
	{
        // Role and grant flags must be in place before any isSelectedDP* predicate is evaluated.
        loadUserPermissions();
    }

    private void loadUserPermissions()
    {
        isUserPAFDesigner = ConsoleHandler.isPAFDesigner();
        isUserPAFOperator = ConsoleHandler.isPAFOperator();
        this.hasGrantFullDPPermission = ConsoleHandler.hasPrivilege(GRANT_FULL_DP, null);
        this.hasGrantLaunchPermission = ConsoleHandler.hasPrivilege(GRANT_LAUNCH_DP, null);
    }

    private void disableAndDiscloseAll()
    {
        discloseCurrentStatus     = false;
        discloseRelatedLinks      = false;
        discloseGettingStarted    = false;
        discloseSystemProfile     = false;
        disableCreateProfile      = true;
        disableDeleteProfile      = true;
        disableDownloadProfile    = true;
    }

    /**
     * A page-bound getter used for its side effect: the first evaluation only counts, and every
     * later one rebuilds the list through getCollectionModel. It returns an empty string so that
     * binding it renders nothing.
     */
    public String getRefresh()
    {
    	refreshCount++;
    	if(refreshCount > 1)
    		getCollectionModel();
    	
    	return "";
    }
	/**
	 * Method to return the collection model backing the deployment procedure tree table.
	 * 
	 * @return collection model that has the list of DP's.
	 */
    @SuppressWarnings("unchecked")
	public CollectionModel getCollectionModel()
	{
    	//The list of DP's is reloaded into collectionRef on every call.

		if (model == null)
		{
			// Each load starts from a fresh ArrayList; the raw casts below rely on the wrapped
			// data being this mutable list.
			model = new SortableModel(new ArrayList<DeploymentProcedureBean>());
		}
		else
		{
            // Reusing the existing SortableModel keeps the same model object bound to the table
            // while its rows are replaced.
            model.setWrappedData(new ArrayList<DeploymentProcedureBean>());
        }

        // The selection is dropped because the old bean is no longer in the reloaded list; callers
        // must call selectDP again.
        selectedDP = null;

        // A SQLException or PAFException thrown outside the per-row handlers ends the whole loop,
        // and the model keeps whatever rows were added before the failure.
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            ProcedureManagerFactory pmf =
                    ProcedureManagerFactory.instance(conn);
            
            ProcedureMetadataManager pmm =pmf.getMetadataManager();
            ProcedureManager pm = pmf.getManager();
                        
            // getProcedureType returns null for an unknown type, and that type is then skipped
            // without error.
            for(String procedureType : procedureTypeList)
            {
                ProcedureType pt = pm.getProcedureType(procedureType);
                if (null != pt)
                {
                    // Retrieves the procedure infos for this type, passing null or empty values
                    // for the other criteria.
                    List<ProcedureInfo> infoList = pmm.getProcedureInfos(pt, null, "", "", false, null);
                    ListIterator infoIter = infoList.listIterator();

                    while (infoIter.hasNext())
                    {
                       ProcedureInfo info = (ProcedureInfo)infoIter.next();
                       // Null entries and hidden procedures are left out of the table.
                       if((null != info) && (false == info.isHidden()))
                       {
                           try
                           {
                     	   		// The age in milliseconds is turned into a relative text; for
                     	   		// example, 10 days gives the past-week-plus-3-days message.
                     	   		String lastUpdated = getLastNDisplayString(System.currentTimeMillis() - info.getLastUpdated().getTime());
                    	 
                               DeploymentProcedureBean dpb = new DeploymentProcedureBean(
                                       ConsoleHandler.getFamilyGUID(info.getGUID()),
                                       info.getGUID(),
                                       procedureType == null ? "" : procedureType,
                                       info.getName(),
                                       info.getDisplayName().getString(EMExecutionContext.getExecutionContext().getLocale()),
                                       "None",  /* parent name */
                                       info.getVersion(),
                                       lastUpdated,
                                       info.getCreatedBy(),
                                       info.getDescription().getString(EMExecutionContext.getExecutionContext().getLocale()),
                                       info.isOracle(),
                                       false /* is it a customized DP config? CDP */ );
                               // The broken and deprecated flags decide whether launch, edit and
                               // create-like are enabled.
                               try
                               {
                                   dpb.setBroken(ConsoleHandler.isDPBroken(info.getGUID()));
                                   dpb.setDeprecated(ConsoleHandler.isDPDeprecated(info.getGUID()));
                               }
                               catch (PAFException x)
                               {
                                   // The PAFException is wrapped in an EMSystemException, which
                                   // the enclosing catch(Exception) then logs, so the row is
                                   // dropped while the rest of the list still loads.
                                   m_log.fine(x.getLocalizedMessage(), x);
                                   throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(x.getMessage()),
                                           new LocalizedMessage(x.getLocalizedMessage()), x);
                               }
                               ((List<DeploymentProcedureBean>)(model.getWrappedData())).add(dpb);
                           }
                           catch(Exception e)
                           {
                               // Any failure while building one bean, including a null display
                               // name or timestamp, skips only that procedure.
                               m_log.warning("Failed to get the DP bean; procedure guid " + info.getGUID(), e);
                           }
                       }
                    }

                    //Now add customized configuration procedures as well
                    try
                    {
                        // Customized configurations are fetched for every type, but rows are added
                        // only for users who are PAF operators at this moment.
                        List<ProcedureConfigurationInfo> configurationInfos = pm.getProcedureConfigurationInfos(pt, null, "", "");
                        ListIterator CDPInfoIter = configurationInfos.listIterator();
                        
                        // Calls ConsoleHandler directly instead of the cached isUserPAFOperator
                        // flag, so the role is checked again on each reload.
                        if(ConsoleHandler.isPAFOperator())
                        {
                        	while (CDPInfoIter.hasNext())
                        	{
                        		ProcedureConfigurationInfo info = (ProcedureConfigurationInfo)CDPInfoIter.next();
                        		String parentName = "None";
                        		if(info != null)
                        		{
                            		ProcedureInfo parentInfo = info.getProcedureInfo();
                                    if(parentInfo != null)
                                    	parentName = parentInfo.getDisplayName().getString(Locale.ENGLISH);

                                    String lastUpdated = getLastNDisplayString(System.currentTimeMillis() - info.getLastUpdated().getTime());

                        			DeploymentProcedureBean dpb = new DeploymentProcedureBean(
                        					null, 						//Family guid
                        					info.getGUID(),				//Guid of the CDP itself
                        					"", 						//Procedure type
                        					info.getName(),				//Name of the CDP itself
                        					info.getName(), 			//Display name of CDP
                        					parentName,					//Name of the parent procedure
                        					"", 						//Version
                        					lastUpdated,				//Display string value of last updated timestamp
                        					info.getOwner(),			//Owner of this CDP
                        					info.getDescription(),		//Description of the CDP
                        					false,						//oob							
                        					true 						//CDP?
                        					);

                        			((List<DeploymentProcedureBean>)(model.getWrappedData())).add(dpb);                        		
                        		}
                        	}
                        }
                    }
                    catch(Exception e)
                    {
                        // A failure here drops the configuration rows of this type only; the
                        // procedure rows already added stay.
                        m_log.warning("Failed to get the DP bean ", e);
                    }
                }
            }
        }
        catch (SQLException e)
        {
            // Logged at fine level only, so a failed load leaves the table empty or partial with
            // no message to the user.
            m_log.fine("Failed to get the connection when retrieving DP list", e);
        }
        catch (PAFException e)
        {
            m_log.fine("Failed to get the type when retrieving DP list", e);
       }

        // On the first load collectionRef is the model's own list. On later loads the same
        // collectionRef object is cleared and refilled from the new wrapped list, so anything
        // holding collectionRef sees the new rows.
        if(collectionRef == null)
		{
			collectionRef = (List)model.getWrappedData();
		}
		else
		{
			// After a reload collectionRef and the model's wrapped list are separate lists that
			// hold the same beans.
			collectionRef.clear();
			collectionRef.addAll((List)model.getWrappedData());
		}
		
        return model;
	}

	/**
	 * Method to retrieve the list of DP's in the system so that they can be used as the tree table component
	 * value binding.
	 */
	public List getCollectionReference()
	{
        // The list is loaded from the repository only on the first call; later reloads go
        // through getRefresh or getCollectionModel.
        if (collectionRef == null)
        {
            getCollectionModel();
        }
		return collectionRef;
	}

	/**
	 * Returns the selected item in the tree table component
	 * 
	 * @return selected item in the DP tree table component
	 */
	public DeploymentProcedureBean getSelectedDP()
	{
		return selectedDP;
	}

	/**
	 * Method to hold reference to selected DP in the tree table component
	 * to be used during other operations in the presentation layer
	 * 
	 * @param selection DeploymentProcedureBean passed by the propertyChangeListener defined
	 * on tree table component
	 */
	public void selectDP(DeploymentProcedureBean selection)
	{
        // A null selection is ignored and leaves the current selection and permissions as they
        // were.
        if (null != selection) {
            boolean obsolete = false;
            // The obsolete flag is reset first, so it stays false when the procedure cannot be
            // found by GUID.
            selection.setObsolete(false);
            try {
                ProcedureManager pm = ProcedureManagerFactory
                .instance(EMSecurityContext.getConnection()).getManager();
                // The obsolete check uses the procedure's OOB name; the result is stored on the
                // passed bean, not on the matching bean from collectionRef.
                Procedure p = pm.getProcedure(selection.getGuid());
                if (p != null) {
                    obsolete = pm.isObsolete(p.getOOBProcName());
                    selection.setObsolete(obsolete);
                }
                // collectionRef must already be loaded, through getCollectionReference or
                // getCollectionModel, or this loop fails on a null list.
                selectedDP = null;
                for (DeploymentProcedureBean dpb : collectionRef) {
                    if (selection.getGuid().equalsIgnoreCase(dpb.getGuid())) {
                        selectedDP = dpb;
                        // GUIDs are compared case-insensitively and the loop does not stop at a
                        // match, so with duplicates the last match wins and permissions are loaded
                        // for each match.
                        loadDPUserRelativePermissions();
                    }
                }

                // A selection missing from the loaded list, for example after it was deleted
                // elsewhere, becomes a user-facing warning instead of a silent no-op.
                if (null == selectedDP) {
                    LocalizedMessage lm =
                        new LocalizedMessage(DatabaseProcedureMsg.class.getName(), "FAILED_TO_SELECT_DP");

                    EMApplicationExceptionMessage em =
                        new EMApplicationExceptionMessage(MessageType.WARNING, lm, lm, null);

                    throw new EMApplicationException(em);
                }
            } catch (SQLException e) {
                // Repository or connection failures are only logged, so selectedDP may stay null
                // with no message shown.
                m_log.severe("Exception occured while processing procedure selection. " + e.getMessage(), e);
            } catch (PAFException e) {
                m_log.severe("Exception occured while processing procedure selection. " + e.getMessage(), e);
            }
        }
	}

    public void loadDPUserRelativePermissions()
    {
        // With no selection the permission fields keep their previous values.
        if (null != getSelectedDP()) {
            if (!getSelectedDP().isObsolete()) {
                hasFullJobPermissionsOnSelectedDP = ConsoleHandler.hasFullJobPermission(getSelectedDP().getGuid());
                hasFullPermissionsOnSelectedDP = ConsoleHandler.hasFullDPPermission(getSelectedDP().getGuid());
                isUserOwnerOfSelectedDP = ConsoleHandler.isObjectOwner(getSelectedDP().getOwner());
                // Launch permission is checked on the family GUID, while job and full permissions
                // use the procedure's own GUID; an obsolete procedure gets all four set to false.
                hasUserLaunchPermissionsOnSelectedDP = ConsoleHandler.hasLaunchDPPermission(getSelectedDP().getFamilyGuid()); 
            }
            else {
                hasFullJobPermissionsOnSelectedDP = false;
                hasFullPermissionsOnSelectedDP = false;
                isUserOwnerOfSelectedDP = false;
                hasUserLaunchPermissionsOnSelectedDP = false;                
            }
        }        
    }

    public boolean isSelectedDPLaunchable()
    {
        boolean answ = false;
        // Launch needs a selection, a configured software library and a procedure that is not
        // broken; it does not look at the cached launch permission flag. isSwlibSetup queries the
        // repository on each call.
        if ((null != getSelectedDP()) && (true == isSwlibSetup()) && (false == getSelectedDP().isBroken()))
        {
            answ = true;
        }
        return(answ);
    }

    public boolean isSelectedDPEditable()
    {
    	boolean answ = false;
    	if(null != getSelectedDP())
    	{
            // Editable needs full permission on a non-configuration, non-OOB procedure. The last
            // clause blocks only a deprecated procedure that is not broken, so a procedure that is
            // both deprecated and broken stays editable.
            answ = ( hasFullPermissionsOnSelectedDP &&
                     !(getSelectedDP().isCDP()) )
                   && !( getSelectedDP().isOOB() )
                   && !( getSelectedDP().isDeprecated() && !getSelectedDP().isBroken() )
            ;
    	}
    	return answ;
    }
    
    public boolean isSelectedDPDeletable()
    {
    	boolean answ = false;
    	if(null != getSelectedDP())
    	{
    		// OOB procedures can never be deleted. A customized configuration needs full job
    		// permission, and a regular procedure needs full procedure permission.
    		answ = !(getSelectedDP().isOOB())
    				&& ( ((getSelectedDP().isCDP()) && hasFullJobPermissionsOnSelectedDP)
    					|| (!(getSelectedDP().isCDP()) && hasFullPermissionsOnSelectedDP)
    				);
    	}
    	return answ;
    }
   
     
    public boolean isSelectedDPPermissionsEditable()
    {
        boolean answ = false;
        if(null != getSelectedDP())
        {
            // Ownership of the selected procedure or either user-level grant privilege is enough;
            // the grant privileges allow this for any selected procedure.
            answ = isUserOwnerOfSelectedDP || this.hasGrantFullDPPermission || this.hasGrantLaunchPermission;
        }
        
        return answ;
    }

    public boolean isSelectedDPCreateLikeable()
    {
        boolean answ = false;
        if ((null != getSelectedDP()) )
        {
            // Create-like needs the designer role and either an OOB procedure or launch permission
            // on its family. Broken, deprecated and customized-configuration rows are always
            // excluded.
            answ = isUserPAFDesigner
                    && (getSelectedDP().isOOB() || hasUserLaunchPermissionsOnSelectedDP)
                    && !(getSelectedDP().isBroken())
                    && !(getSelectedDP().isDeprecated())
                    && !(getSelectedDP().isCDP());
        }
        return answ;
    }
    
    public boolean isPackLicVerified()
    {
    	return true;
    }

    public boolean isSwlibSetup()
    {

        return(DbProvCommonUtil.isSwlibSetup(getConnection()));
    }


    /**
	 * Method to delete the selected procedure.
	 */
	public void deleteSelectedProc() throws EMApplicationException
	{
        try
        {
            // The depot connection is set before either delete call, and a SQLException from
            // getConnection is reported with the selection-failure message.
            ConsoleHandler.setPAFDepotConnection(getConnection());
            if(null != getSelectedDP())
            {
                // Customized configurations and procedures go through different delete calls,
                // chosen by the CDP flag on the bean.
                if(getSelectedDP().isCDP())
                {
                    ConsoleHandler.deleteConfiguration(getSelectedDP().getGuid());
                }
                else
                {
                    ConsoleHandler.deleteProcedure(getSelectedDP().getGuid());
                }

                // Only collectionRef is updated here; a later getCollectionModel rebuilds both
                // lists from the repository.
                collectionRef.remove(getSelectedDP());
                selectedDP = null;
            }
		}
        catch (SQLException e)
        {
            LocalizedMessage lm = new LocalizedMessage(DatabaseProcedureMsg.class.getName(), "FAILED_TO_SELECT_DP");

            EMApplicationExceptionMessage em = new EMApplicationExceptionMessage(MessageType.WARNING, lm, lm, null);

            throw new EMApplicationException(em);
        }
    }

	public void launchSelectedProc()
	{
        // The launchability check is done again on the server side, so a stale enabled button
        // still produces the unlaunchable warning.
        if (isSelectedDPLaunchable())
        {
            FacesContext ctx = FacesContext.getCurrentInstance();
            ctx.getExternalContext().getContext();
            try
            {
                // A PAFException from the launch, for example a procedure that is no longer found,
                // becomes the warning telling the user the procedure to launch could not be found.
                launchSelectedDP(getSelectedDP().getGuid());
            }
            catch (PAFException e)
            {
                LocalizedMessage lm = new LocalizedMessage(DatabaseProcedureMsg.class.getName(), "FAILED_TO_FIND_DP_TO_LAUNCH");

                EMApplicationExceptionMessage em = new EMApplicationExceptionMessage(MessageType.WARNING, lm, lm, null);

                throw new EMApplicationException(em);
            }
        }
        else
        {
            LocalizedMessage lm = new LocalizedMessage(DatabaseProcedureMsg.class.getName(), "FAILED_TO_LAUNCH_DP_INTERVIEW_UNLAUNCHABLE");

            EMApplicationExceptionMessage em = new EMApplicationExceptionMessage(MessageType.WARNING, lm, lm, null);

            throw new EMApplicationException(em);
        }


	}

    private void launchSelectedDP(String guid)
            throws PAFException
    {
        ProcedureManagerFactory factory =
                ProcedureManagerFactory.instance(getConnection());

        ProcedureManager mgr = factory.getManager();

        HttpServletRequest request =
            DbProvCommonUIUtil.getRequest();

        // The return URL and the cleared interview context must be in the session before the
        // interview starts, so it returns to this console with no leftover interview state.
        request.getSession().setAttribute("SESSION_ATTR_RETURN_URL_DBPROV",
                                          DBPROVISIONING_PAGE_URL);
        request.getSession().setAttribute("intwCtx", null);

        InterviewParams intwParams = new InterviewParams();
        // The cancel URL is also passed as an interview parameter, so cancelling returns to the
        // same console page.
        intwParams.put("RETURN_CANCEL_URL", DBPROVISIONING_PAGE_URL);

        // Starts the interview for this GUID using the current HTTP request and the parameters set
        // above.
        mgr.launchInterviewFromADFPage(guid, request, intwParams);
    }

    public String getRole()
    {
        // The designer role takes precedence over operator; a user with neither gets the NO_ROLE
        // text from the DatabaseProcedureMsg bundle.
        if(isUserPAFDesigner)
        {
            return getBundle().getString("DESIGNER_ROLE");
        }
        else
        {
            if(isUserPAFOperator)
            {
                return getBundle().getString("OPERATOR_ROLE");
            }
        }

        return getBundle().getString("NO_ROLE");
    }

    public boolean isOfPAFDesigner()
    {
        return isUserPAFDesigner;
    }

    public boolean isSuperUser()
    {
        return (ConsoleHandler.isSuperUser());
    }

    public boolean isNoRole()
    {
        return !isUserPAFDesigner && !isUserPAFOperator;
    }

    public String getSelectedDPName()
    {
        return getSelectedDP().getName();
    }

    public String getSelectedDPDispName()
    {
        return getSelectedDP().getDisplayName();
    }


    public void setRestrictedEditMode(String objOwner, boolean isProcedure)
    {
        boolean[] shouldEdit = ConsoleHandler.canEditPrivileges(objOwner, isProcedure);

        // Only the second element of the array returned by canEditPrivileges is kept, as "true" or
        // "false".
        this.isRestrictedEditMode = String.valueOf(shouldEdit[1]);
    }

    public String getRestrictedEditMode()
    {
        return this.isRestrictedEditMode;
    }

    public String getEditProcURL()
    {
        return (ConsoleURL.getEditProcURL());
    }

    public String getEditPermURL()
    {
        return (ConsoleURL.getEditPermURL());
    }

    public String getMOSNoteUrl()
    {
        return (MOSUtilities.getMOSNoteURL("737939.1"));
    }

    public String getSelectedGUID()
    {
        // Like the other selected-name getters, this needs a current selection and throws
        // NullPointerException without one.
        return getSelectedDP().getGuid();
    }

	public String getPatchTime()
	{
		return "3 Days Ago";
	}
	
	public int getDepInProc()
	{
		return 5;
	}
	
	/**
	 * Turns an age in milliseconds into localized relative text, choosing weeks, days or hours
	 * from the size. Numbers are formatted in the client locale, while the message bundle uses the
	 * execution-context locale.
	 */
	private String getLastNDisplayString(long diff)
	{
        ResourceBundle m_rsc = ProxyUtil.getBundle("oracle.sysman.sdkImpl.core.uifwk.ui.SdkcoreUifwkPublicUiMsg", 
                EMExecutionContext.getExecutionContext().getLocale());
        int m_lastNhour = 0;
    	NumberFormat numberFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());
        // The thresholds are a week (604800000), a day (86400000) and an hour (3600000) in
        // milliseconds. An age of exactly one week fails the strict comparison and goes to the day
        // branch as 7 days.
        if(diff > 604800000) //week
 	     {
 	    	 //If less than 3 weeks, calculate weeks and days
 	    	int week = (int)(diff/604800000);
 	    	// Below three weeks a week-plus-days text is tried first, using the truncated week
 	    	// count and the rounded leftover days.
 	    	if (week < 3) {
 	    		// Example: 10 days gives week 1 and day round(3.0) = 3, which yields the
 	    		// past-week-plus-3-days message. Leftover days that round to 0, 1 or 7 fall
 	    		// through to the weeks-only text.
 	    		int day = (int) Math.round((diff - week * 604800000)/86400000.0);
 	    		if (day > 1 && day < 7)
 	    		{
 	    			if (week == 1)
 	    			{
 	    				m_lastNhour = 24 * (7 + day); 	    				
 	    				return MessageFormat.format(m_rsc.getString("PAST_WEEK_N_DAYS"), numberFormat.format(day));
 	    			}
 	    			else 
 	    			{
 	    				m_lastNhour = 24 * (7*week + day);
 	    				return MessageFormat.format(m_rsc.getString("PAST_N_WEEKS_N_DAYS"), numberFormat.format(week), numberFormat.format(day));	    		}
 	    		}
 	    	}
 	     
 	     //Calculate weeks only
 	     week = (int) Math.round(diff/604800000.0);
 	     		
 	     // Example: 8 days rounds to 1 week and gives PAST_WEEK, while 4 weeks gives PAST_N_WEEKS
 	     // with 4.
 	     if (week == 1)
 	     {
 	    	 m_lastNhour = 24 * 7;
 	    	 return m_rsc.getString("PAST_WEEK");
 	     }
 	     else 
 	     {
 	    	 m_lastNhour = 24 * 7 * week;
 	    	 return MessageFormat.format(m_rsc.getString("PAST_N_WEEKS"), numberFormat.format(week));
 	     }
 	   }
 	     
 	     //If within a week, do basic day hour calculations
 	   else if(diff > 86400000) // day
 	   {
 	 	  //If less than 3 days, calculate days and hours
		  int day = (int) (diff/86400000);
 	      // Below three days a day-plus-hours text is used when the leftover hours round to
 	      // between 2 and 22.
 	      if (day < 3) 
 	      {
 	    	  // Example: 1.5 days gives day 1 and hour round(12.0) = 12, which yields the
 	    	  // past-day-plus-12-hours message.
 	    	  int hour = (int) Math.round((diff - day * 86400000)/3600000.0);
		      // Leftover hours that round to 0, 1, 23 or 24 fall through to the days-only text,
		      // which rounds the whole age to days.
		      if (hour >= 2 && hour <= 22)
		      {
		    	  if (day == 1)
		    	  {
		    		  m_lastNhour = 24 + hour;
		    		  return MessageFormat.format(m_rsc.getString("PAST_DAY_N_HOURS"), numberFormat.format(hour));
		    	  }
		    	  else 
		    	  {
		    		  m_lastNhour = 24 * day + hour;
		    		  return MessageFormat.format(m_rsc.getString("PAST_N_DAYS_N_HOURS"), numberFormat.format(day), numberFormat.format(hour));
		    	  }
		      }
 	      }

 		  //Calculate days only
 		  day = (int) Math.round(diff/86400000.0);
		  // Example: 25 hours leaves 1 leftover hour, so it rounds to 1 day and gives PAST_DAY; 5
		  // days gives PAST_N_DAYS with 5.
		  if (day == 1)
		  {
			  m_lastNhour = 24;
			  return m_rsc.getString("PAST_DAY");
		  }
		  else 
		  {
			  m_lastNhour = 24 * day;
			  return MessageFormat.format(m_rsc.getString("PAST_N_DAYS"), numberFormat.format(day));
		  }
 	   }
 	     
 	     //Calculate hours
 	   else if(diff > 3600000) // hour
 	   {
 	     // Example: 90 minutes rounds to 2 hours and gives PAST_N_HOURS with 2.
 	     int hour = (int) Math.round(diff/3600000.0);
 	     if (hour == 1)
 	     {
 	    	 m_lastNhour = 1;
 	    	 return m_rsc.getString("PAST_HOUR");
 	     }
 	     else 
 	     {
 	    	 m_lastNhour = hour;
 	    	 return MessageFormat.format(m_rsc.getString("PAST_N_HOURS"), numberFormat.format(hour));
 	     }
 	   }

 	   // Any age up to one hour, including zero or a negative age from a future timestamp, is
 	   // shown as the past-hour text.
 	   m_lastNhour = 1;
 	   return m_rsc.getString("PAST_HOUR");
	}

    public void setDiscloseCurrentStatus(boolean discloseCurrentStatus)
    {
        this.discloseCurrentStatus = discloseCurrentStatus;
    }

    public boolean isDiscloseCurrentStatus()
    {
        return discloseCurrentStatus;
    }

    public void setDiscloseRelatedLinks(boolean discloseRelatedLinks)
    {
        this.discloseRelatedLinks = discloseRelatedLinks;
    }

    public boolean isDiscloseRelatedLinks()
    {
        return discloseRelatedLinks;
    }

    public void setDiscloseGettingStarted(boolean discloseGettingStarted)
    {
        this.discloseGettingStarted = discloseGettingStarted;
    }

    public boolean isDiscloseGettingStarted()
    {
        return discloseGettingStarted;
    }

    public void setDiscloseSystemProfile(boolean discloseSystemProfile)
    {
        this.discloseSystemProfile = discloseSystemProfile;
    }

    public boolean isDiscloseSystemProfile()
    {
        return discloseSystemProfile;
    }

    public void setDisableCreateProfile(boolean disableCreateProfile)
    {
        this.disableCreateProfile = disableCreateProfile;
    }

    public boolean isDisableCreateProfile()
    {
        return disableCreateProfile;
    }

    public void setDisableDeleteProfile(boolean disableDeleteProfile)
    {
        this.disableDeleteProfile = disableDeleteProfile;
    }

    public boolean isDisableDeleteProfile()
    {
        return disableDeleteProfile;
    }

    public void setDisableDownloadProfile(boolean disableDownloadProfile)
    {
        this.disableDownloadProfile = disableDownloadProfile;
    }

    public boolean isDisableDownloadProfile()
    {
        return disableDownloadProfile;
    }


    private ResourceBundle getBundle()
    {
        String bundleName = DatabaseProcedureMsg.class.getName();
        // Resolved on each call with getLocale(), so role labels follow the page model's locale.
        return ResourceBundle.getBundle(bundleName, getLocale());
    }

    /**
     * Also true before the first load, while collectionRef is still null.
     */
    public boolean isProcedureListEmpty()
    {
        return (collectionRef == null) || (collectionRef.isEmpty());
    }
}
