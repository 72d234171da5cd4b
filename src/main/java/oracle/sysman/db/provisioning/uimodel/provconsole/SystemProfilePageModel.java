package oracle.sysman.db.provisioning.uimodel.provconsole;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.profile.api.Profile;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileException;
import oracle.sysman.db.provisioning.model.profilebuilder.SystemProfileBean;
import oracle.sysman.db.provisioning.model.profilebuilder.api.DatabaseProfileFactory;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * This page model is used for the Database Service Templates page (a.k.a DB
 * Provisioning Console).
 */

public class SystemProfilePageModel
{
	//~ Instance fields --------------------------------------------------------

	private SortableModel      model;
	private Logger             logger       = Logger.getLogger(SystemProfilePageModel.class);
	private List               selectedObjs;
	private String             deleteDpName;
	private String             deleteDpUrl;

	private long    refreshCount = 0; 
	//~ Constructors -----------------------------------------------------------

	/**
	 * Database Service Templates base model.
	 *
	 */
	public SystemProfilePageModel()
	{
		initializeProfileData();
	}

    public boolean isSwlibSetup()
    {
        // Stays false when the connection or the check throws, so callers treat a failed check the
        // same as an unconfigured library.
        boolean setup = false;
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            setup = DbProvCommonUtil.isSwlibSetup(conn);
        }
        catch (SQLException e)
        {
            logger.severe("Error during checking if swlib is configured ", e);
        }
        return setup;
    }

	/**
	 * Loads the database profiles into the table model.
	 */
	private void initializeProfileData()
	{
		// The model is replaced before loading, so a failed load leaves an empty table rather than
		// the previous rows, and a partial failure keeps only the profiles added before the
		// exception.
		model = new SortableModel(new ArrayList());
		try
		{

			// Both arguments are passed as null, so every database profile the factory returns is
			// listed; no filtering happens here.
			List<Profile> profiles = new DatabaseProfileFactory().getDatabaseProfiles(null, null);

			for (Profile prof : profiles)
			{
				// The third constructor argument is left null; version and type shown in the table
				// may later be overridden by component properties when a row is selected.
				SystemProfileBean spb = new SystemProfileBean(
				                                               prof.getProfileName(),
				                                               prof.getProfileVersion(),
				                                               null,
				                                               prof.getProfileDescription(),
				                                               prof.getProfilePath());

				spb.setUrn(prof.getUrn());
				spb.setProfileType(prof.getProfileType());
				spb.setEnableProvision(prof.isSupportProvisioning());
				// Provisioning support and status start from the profile's own values and are
				// recomputed from component properties only for selected rows in processSelection.
				spb.setStatus( prof.getProfileStatus()); 

				((List) model.getWrappedData()).add(spb);
			}
		}
		catch (ProfileException e)
		{
			logger.severe("Error during getting the profiles ", e);
		}
	}

    /**
     * This will delete the Profile when user clicks on Delete button
     * @throws SQLException 
     * @throws PAFException 
     */
    public void deleteProfile() throws PAFException, SQLException
    {
        // Only a single selected SystemProfileBean is deleted; an empty, multiple or foreign
        // selection makes this a silent no-op, leaving deleteDpName and deleteDpUrl at their
        // previous values.
        if( null != selectedObjs && 
            selectedObjs.size() == 1 && selectedObjs.get( 0 ) instanceof SystemProfileBean )
        {
            //beans are used for passing the selected profile from view to model layer

            SystemProfileBean profileBean = (SystemProfileBean) selectedObjs.get( 0 );

            // The internal path is filled in by processSelection when it was empty, so deletion
            // relies on the row having been selected through that method first.
            String profilePath = profileBean.getInternalProfilePath();

            String guid = DbProfileSwlibUtil.deleteDatabaseProfile( profilePath, 
                                                                    EMExecutionContext.getExecutionContext().
                                                                    getConnection(), null );

            ProcedureManager pm = 
                ProcedureManagerFactory.instance( EMExecutionContext.getExecutionContext().
                                                  getConnection() ).
                                        getManager();

            // The submission id returned by the delete call is used to look up the running
            // execution, whose name and tracking URL feed the popup shown after deletion.
            ProcedureExecution exec = pm.getExecutionBySubmissionID( guid );
            deleteDpName = exec.getName();
            deleteDpUrl = 
            pm.getExecutionTrackingURL( exec.getGUID(), DbProvCommonUIUtil.getRequest().getSession().getServletContext() );
        }

    }

    /**
     * This will be invoked after the popup becomes visible. The first time "On Page Refresh" executes, no calls to the
     * action method will come. However following calls will come because this will be after the delete operation.
     * So when this is called the first time, dont execute it.
     */
    public String getRefresh()
    {
        // The first call comes when the page first renders and is skipped, because the table was
        // already loaded by the constructor; every later call follows a delete and reloads the
        // list.
        refreshCount++;
        if (refreshCount > 1) {
            initializeProfileData();
        }
        // Returns an empty string so the getter can be bound in the page purely for its side
        // effect.
        return "";
    }

	public CollectionModel getCollectionModel()
	{
		return model;
	}

	/**
	 * Will process the selection event and provide the selections in a List of beans.
	 * Each selected bean is updated with the properties of its component.
	 * @param selectionEvent
	 */
	public void processSelection(SelectionEvent selectionEvent)
	{
		SystemProfileBean profileBean = null;

		// The selection is stored before the empty check, so an empty selection still clears the
		// previously stored rows.
		selectedObjs = TableUtilBean.getSelectedRowData(selectionEvent);
		if (selectedObjs == null || selectedObjs.size() == 0)
			return;

		try
		{
	        // The provisioning context is set for the current user before any component lookup and
	        // is always cleared in the finally block, even when a lookup throws.
	        DbProfileSwlibUtil.setProvisioningContext(EMExecutionContext.getExecutionContext().
	                                                  getConnection(), EMSecurityContext.getSecurityContext().
	                                                  getEMUser());
            // Get the instance of Component Manager
            ComponentManager cmptMgr = ComponentManagerFactory.getInstance().getComponentManager();

			for (int i = 0; i < selectedObjs.size(); i++)
			{
				// Every selected row is assumed to be a SystemProfileBean; any other row type
				// raises ClassCastException, which is not caught here.
				profileBean = (SystemProfileBean) selectedObjs.get(i);

				if(DbProvCommonUtil.isNullOrEmpty(profileBean.getInternalProfilePath())){
					// The internal path is looked up once by URN and cached on the bean, so later
					// selections of the same row skip the lookup.
					profileBean.setInternalProfilePath(cmptMgr.getComponentInternalPath( profileBean.getUrn()));
				}

				// Get the component from the repository
                Component profileComp = cmptMgr.getComponent(profileBean.getUrn());

                // An exception for one row stops the loop, so rows after it keep the values loaded
                // at startup.
                setProperties(profileComp, profileBean);

			}
		}
		catch (SQLException e)
		{
            logger.severe("Exception occured while fetching repository connection. " + e.getMessage(), 
                          e);
		}
		catch (ComponentException e)
		{
			logger.severe("Unable to fetch the instance of Component Manager. " + e.getMessage(), e);
		}
		catch (PropertyException e)
		{
			logger.severe("Unable to fetch the property value of the component. " + e.getMessage(), e);
		}
		finally
		{
		    ProvisioningRequest.clearContext();
		}
	}
	
	/**
	 * set properties which have initial value in Profile 
	 * @param cmpt 
	 * @param profile
	 * @throws ComponentException
	 * @throws PropertyException
	 */
	private void setProperties(Component cmpt, SystemProfileBean profile) throws ComponentException, PropertyException {
		
		EntityPropertyDictionary getEpd = cmpt.getEntityPropertyDictionary();
		
		// The component's state type is applied first; for older profiles it may be replaced by
		// PROFILE_STATUS below.
		profile.setStateType(cmpt.getStateType());
		

        // Override profile type and version with the component's values, if set
        if (getEpd.getType("PROFILE_TYPE").getInitialValue() != null)
        {
            String profileType =
                getEpd.getType("PROFILE_TYPE").getInitialValue().toString();
            if (!DbProvCommonUtil.isNullOrEmpty(profileType))
                profile.setProfileType(profileType);
        }

        if (getEpd.getType("PRODUCT_VERSION").getInitialValue() != null)
        {
            String prodVersion =
                getEpd.getType("PRODUCT_VERSION").getInitialValue().toString();
            if (!DbProvCommonUtil.isNullOrEmpty(prodVersion))
                profile.setVersion(prodVersion);
        }

        // Profiles carrying a target GUID use the post 12.1.0.5 handling
        String initialValue =
            (String) getEpd.getType("TARGET_GUID").getInitialValue();

        // A missing, empty or "NA" target GUID, compared without case, selects the older handling;
        // any other value selects the newer one.
        if (DbProvCommonUtil.isNullOrEmpty(initialValue) || initialValue.equalsIgnoreCase("NA"))
        {
        	setProfilePropsPre12105(profile, getEpd);
        }
        else
        {
        	setProfilePropsPost12105(profile, getEpd);
        }
	}

	/**
	 * Set profiles properties suited for profiles before 12.1.0.5
	 * @param profile
	 * @param epd
	 * @throws PropertyException
	 */
    private void setProfilePropsPre12105(SystemProfileBean profile, EntityPropertyDictionary epd)
        throws PropertyException
    {
        // Older profiles always support provisioning, whatever the value loaded at startup.
        profile.setEnableProvision(true);

        // Set the ProfileStatus. Only for profiles before 12.1.0.5.
        if (epd.getType("PROFILE_STATUS").getInitialValue() != null)
        {
            String profileStatus =
                epd.getType("PROFILE_STATUS").getInitialValue().toString();
            if (!DbProvCommonUtil.isNullOrEmpty(profileStatus))
            {
                try
                {
                    // A status string that StateType cannot parse is only logged, and the
                    // component's state type set earlier stays in place.
                    profile.setStateType(StateType.fromString(profileStatus));
                }
                catch (Exception e)
                {
                    logger.warning("setProfilePropsPre12105()=> " + "Invalid log tyep specified : " +
                                   profileStatus);
                }
            }
        }
    
    }
    
	/**
	 * Set profile properties suited for 12.1.0.5 profiles
	 * Provisioning is supported for profiles that are not user initiated and
	 * use a DBCA template or a 'GOLD IMAGE' as the source.
	 * @param profile
	 * @param epd
	 * @throws PropertyException
	 */
    private void setProfilePropsPost12105(SystemProfileBean profile, EntityPropertyDictionary epd)
        throws PropertyException
    {
        // Starts from false so provisioning is enabled only when the properties below prove it; a
        // missing USER_INITIATED leaves it disabled.
        profile.setEnableProvision(false);

        // Set the Enable provision value. For 12.1.0.5 onwards, this determines the support
        // for profiles with Gold image as the source.
        if (epd.getType("USER_INITIATED").getInitialValue() != null)
        {
            String userInitiated =
                epd.getType("USER_INITIATED").getInitialValue().toString();
            if (!DbProvCommonUtil.isNullOrEmpty(userInitiated))
                profile.setEnableProvision(!Boolean.parseBoolean(userInitiated));
        }
        // The three mode checks below are ORed: any one match enables provisioning, and none
        // leaves it false.
        if (profile.isEnableProvision())
        {

            // ReSet the local provisioning support basis the underlying Gold Image/ Template modes
            profile.setEnableProvision(false);

            // Only profiles with DBCA-Tempate supports provioning
            if (epd.getType("DATA_CONTENT_MODE").getInitialValue() != null)
            {
                String dataContentMode =
                    epd.getType("DATA_CONTENT_MODE").getInitialValue().
                    toString();
                // This check ignores case, while the two gold image checks below require an exact
                // "GOLD_IMAGE".
                if (!DbProvCommonUtil.isNullOrEmpty(dataContentMode) &&
                    "DBCA_TEMPLATE".equalsIgnoreCase(dataContentMode))
                    profile.setEnableProvision(true);
            }

            // GOLD IMAGE selected for GI profiles
            if (epd.getType("GI_GOLD_IMAGE_MODE").getInitialValue() != null)
            {
                String giGoldimageMode =
                    epd.getType("GI_GOLD_IMAGE_MODE").getInitialValue().
                    toString();
                if (!DbProvCommonUtil.isNullOrEmpty(giGoldimageMode) &&
                    "GOLD_IMAGE".equals(giGoldimageMode))
                    profile.setEnableProvision(true);
            }

            // GOLD IMAGE selected for Standlone DB profiles
            if (null != epd.getType("DB_GOLD_IMAGE_MODE").getInitialValue())
            {
                String dbGoldimageMode =
                    epd.getType("DB_GOLD_IMAGE_MODE").getInitialValue().
                    toString();
                if (!DbProvCommonUtil.isNullOrEmpty(dbGoldimageMode) &&
                    "GOLD_IMAGE".equals(dbGoldimageMode))
                    profile.setEnableProvision(true);
            }
        }

    } 

    public void setSelectedObjs(List selectedObjs)
    {
        this.selectedObjs = selectedObjs;
    }

    public List getSelectedObjs()
    {
        return selectedObjs;
    }

    public String getDeleteDpUrl()
    {
        return deleteDpUrl;
    }

    public String getDeleteDpName()
    {
        return deleteDpName;
    }

}
