/*
 * Drives the select-Oracle-homes step of the profile builder. The constructor pulls the host and
 * Oracle-home page models from the EM object store, registers this view with the train bean and
 * initializes the home page model. handleDoNext validates the step: when database options are
 * chosen, databases must exist under the chosen homes, and a working directory must be set. The GI
 * and DB credential popups each set up their own credential segment bean on launch; on OK the new
 * credential is saved, added to the rows of that home list and the matching table is refreshed.
 * Entity-selector returns resolve the chosen software library component and its path, each lookup
 * running inside a provisioning context that is cleared in a finally block.
 */
package oracle.sysman.db.provisioning.ui.view.profilebuilder;

import java.sql.SQLException;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.DatabaseInstanceModel;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileBuilderDbSearchCriteria;
import oracle.sysman.db.provisioning.model.profilebuilder.SelectDatabaseModel;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderOracleHomeUIDetails;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.ProfileBuilderTrainBean;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SelectHostPageModel;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SelectOracleHomesPageModel;
import oracle.sysman.db.provisioning.ui.util.DbProfileUIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * This class provides the implementation for back end processing in 
 * the select Oracle homes page.
 */
public class SelectOracleHomesView extends ProfileBuilderBaseViewBean
{

	/**
	 * Bound through setDbHomeTable and refreshed after the DB credential dialog returns with OK.
	 */
	private RichTable dbHomeTable;
	/**
	 * Bound through setGiHomeTable and refreshed after the GI credential dialog returns with OK.
	 */
	private RichTable giHomeTable;

	/**
	 * Supplies the host name for credential targets and database search, and the operation flags
	 * checked in handleDoNext.
	 */
	SelectHostPageModel selHostPageModel = null;
	/**
	 * Holds the home rows, credential segment beans, working directory and selected components
	 * that this view reads and updates.
	 */
	SelectOracleHomesPageModel selOrHomePageModel = null;

	private static final Logger logger = Logger
			.getLogger(SelectOracleHomesView.class);

	public SelectOracleHomesView()
	{

		selHostPageModel = (SelectHostPageModel) DbProvCommonUIUtil
				.getEMObject("db_profile_selhost_pagemodel", true);

		selOrHomePageModel = (SelectOracleHomesPageModel) DbProvCommonUIUtil
				.getEMObject("db_profile_selorhome_pagemodel", true);

		ProfileBuilderTrainBean trainbean = 
				(ProfileBuilderTrainBean) DbProvCommonUIUtil.getEMObject("trainBean", true);

		// Registration with the train bean is skipped when either the train bean or the home page
		// model is missing.
		if (trainbean != null && selOrHomePageModel != null)
		{
			trainbean.setBaseViewBean(this);
		}

		selOrHomePageModel.initializeData();
		
			if( dbHomeTable != null)
			{
				AdfUtil.addPartialTarget(dbHomeTable);				
			}	
	}

	@Override
	public void initializeData()
	{
	}
	
	@Override
	public boolean handleDoNext()
	{
		boolean ret = true;
		// The database check runs only when both operation flags are set and at least one DB home
		// row exists.
		if( selHostPageModel.getDbOperationData().isValue() && 
				selHostPageModel.getDbDetOperationData().isValue() && 
				selOrHomePageModel.getDbUIDetailsList()!=null &&
				selOrHomePageModel.getDbUIDetailsList().size()>0)
		{
			SelectDatabaseModel seldbModel = (SelectDatabaseModel) DbProvCommonUIUtil
			.getEMObject("db_profile_seldb_model", true);	
			
			if( seldbModel !=null )
			{
				ProfileBuilderDbSearchCriteria srchCriteria  = new ProfileBuilderDbSearchCriteria();
				srchCriteria.setHostName(selHostPageModel.getHostName());
				// The search combines the selected host with the home location derived from the DB
				// home rows.
				srchCriteria.setOracleHomeLocation(DbProfileUIUtil.getOracleHomeLoc(selOrHomePageModel.getDbUIDetailsList())); 
				List<DatabaseInstanceModel> dblist = seldbModel.getDatabaseInstances(srchCriteria);	
							
				// A null result and an empty list are treated the same and block navigation.
				if( dblist == null ||
					(dblist != null && dblist.size()==0) ) /*If no databases present*/
				{
					DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("SELECTORACLEHOMES_DATABASE_EMPTY_ERR_MSG_SUMM"),
							DbProfileUIUtil.getProfileResourceString("SELECTORACLEHOMES_DATABASE_EMPTY_ERR_MSG_DESC"));
					ret = false;
				}
			}
		}
			
		// This check runs whatever the database check found, so both messages can appear at once;
		// for example, no databases plus an empty working directory gives two errors and a false
		// return.
		if(DbProvCommonUtil.isNullOrEmpty(selOrHomePageModel.getWorkDir()))
		{
			DbProfileUIUtil.addErrMsgForPageComponents("", DbProfileUIUtil.getProfileResourceString("SELECTORACLEHOMES_WORKING_DIR_ERR_MSG_SUMM"),
					DbProfileUIUtil.getProfileResourceString("SELECTORACLEHOMES_WORKING_DIR_ERR_MSG_DESC"));
			ret = false;
		}
		
		return ret;
	}

	@Override
	public void saveData()
	{		
	}

	public void setDbHomeTable( RichTable dbHomeTable)
	{
		this.dbHomeTable = dbHomeTable;			
	}

	public RichTable getDbHomeTable()
	{
		return this.dbHomeTable;			
	}
	
	public void setGiHomeTable( RichTable giHomeTable)
	{
		this.giHomeTable = giHomeTable;			
	}

	public RichTable getGiHomeTable()
	{
		return this.giHomeTable;			
	}
/**
	 * This method listens to popup launch action for grid infrastructure credential popup dialog
	 */
	public void popupLaunchListenerForGICreds(PopupFetchEvent popupFetchEvent)
	{
		// The host model is read from the object store here instead of from the field; credentials
		// are scoped to that host with target type "host".
		SelectHostPageModel selhostPageModel = (SelectHostPageModel) DbProvCommonUIUtil
				.getEMObject("db_profile_selhost_pagemodel", true);
		
		String targetName = selhostPageModel.getHostName();
		
		populateCredsBean(selOrHomePageModel.getGiCredSegBean(),
				targetName, "host");

	}	
	
	public void popupLaunchListenerForDbCreds(PopupFetchEvent popupFetchEvent)
	{		
		SelectHostPageModel selhostPageModel = (SelectHostPageModel) DbProvCommonUIUtil
				.getEMObject("db_profile_selhost_pagemodel", true);
		
		String targetName = selhostPageModel.getHostName();
		
		// Uses the DB home segment bean, so DB and GI credential popups keep separate selections.
		populateCredsBean(selOrHomePageModel.getDbCredSegBean(),
				targetName, "host");
	}	
	
	/**
	 * This method populates the credential segment bean for the UI.
	 */
	private void populateCredsBean(EMCredsSegmentBean credSegBean,
			String targetName, String targetType)
	{
		// A null segment bean leaves the popup unconfigured without an error.
		if (credSegBean != null)
		{
			// Clearing the previous selection first means each launch starts from an empty
			// selection.
			credSegBean.clearCurrentSelection();
			credSegBean.setNewCredAllowed(true);
			credSegBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			credSegBean
					.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			credSegBean.setTarget(targetName, targetType);
			credSegBean.setSearchByCredName(false);
			credSegBean.setAlwaysSaveNewCred(true);
			credSegBean.setStripeName("TARGETS");
			credSegBean.setPasswordVerificationAllowed(true);
			credSegBean.setSearchByCredSet(false);

			try
			{
				credSegBean.setAuthenticatingTargetType(targetType);
				// The settings made above take effect only through applyInputSettings; a failure
				// here is only logged and nothing is reported on the page.
				credSegBean.applyInputSettings();
			} catch (EMCredentialException e)
			{
				logger
						.severe(
								"Exception occured while setting the data to cred segment bean. "
										+ e, new Object[0]);
			}
		}
	}
	
	public void returnFromGICredRegDialog(DialogEvent dialogEvent)
	{
		// Any outcome other than OK leaves the GI rows and table untouched.
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
		{			
			handleReturnFromCredSegment(selOrHomePageModel.getGiCredSegBean(),selOrHomePageModel.getGiUIDetailsList());
			if( giHomeTable != null)
			{
				AdfUtil.addPartialTarget(giHomeTable);				
			}	
		}
	}

	public void returnFromDbCredRegDialog(DialogEvent dialogEvent)
	{
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
		{			
			// Saves the new credential and adds it to every DB home row before the table is
			// redrawn.
			handleReturnFromCredSegment(selOrHomePageModel.getDbCredSegBean(),selOrHomePageModel.getDbUIDetailsList());
			if( dbHomeTable != null)
			{
				AdfUtil.addPartialTarget(dbHomeTable);				
			}	
		}
	}
	
	/**
	 * This method gives the handlings of the credential returned from dialog box after its submission
	 * 
	 */
	private void handleReturnFromCredSegment(EMCredsSegmentBean credSegBean,
			List<ProfileBuilderOracleHomeUIDetails> uiDetailsList)
	{
		EMSecurityContext sc = null;
		EMCredentialService cs = null;

		sc = EMSecurityContext.getSecurityContext();
		cs = EMSecurityContext.getCredentialService();

		try
		{
			EMCredentialReferenceForNewCred credentialReference = (EMCredentialReferenceForNewCred) credSegBean
					.getCredentialReference();

			// The credential is stored first; rows are updated only when a non-empty GUID comes
			// back.
			String guid = cs.saveCredentialReference(EMSecurityContext.getConnection(true),
					credentialReference);
			if (!DbProvCommonUtil.isNullOrEmpty(guid))
			{
				EMCredentialInfo credInfo = credentialReference
						.getCredentialInfo();
				
				if (uiDetailsList != null
						&& uiDetailsList.size() > 0)
				{
					// The same saved credential is appended to each row's choices and made its
					// selection; with three rows, each gets its own item labelled "name (owner)".
					for (ProfileBuilderOracleHomeUIDetails uidet : uiDetailsList)
					{
						List<SelectItem> selItemList = uidet.getCredentialsList();

						// A new SelectItem is built per row, so the rows do not share one item
						// instance.
						SelectItem si = new SelectItem(credInfo, credInfo
								.getCredName()
								+ " (" + credInfo.getCredOwner() + ")");
						selItemList.add(si);
						uidet.setSelectedCred(credInfo);										
					}
				}
			}
		} catch (EMCredentialException e)
		{
			logger
					.severe(
							"Exception occured while fetching cred list after saving it to data store.",
							e);
			// Credential-store failures are shown on the page with the localized message as both
			// summary and detail.
			DbProfileUIUtil.addErrMsgForPageComponents("", e.getLocalizedMessage(), e.getLocalizedMessage());
		} catch (SQLException e)
		{
			logger
					.severe(
							"Exception occured while fetching cred list after saving it to data store.",
							e);
			// Database failures during the save are reported on the page the same way as
			// credential-store failures.
			DbProfileUIUtil.addErrMsgForPageComponents("", e.getLocalizedMessage(), e.getLocalizedMessage());
		}		
	}
	public void returnFromGiEntitySelector(ReturnEvent re)
	{
		// A null result, meaning no single component could be resolved, leaves the GI selection
		// and path unchanged.
		Component cmpt = fetchComnponentFromDialog(re);
		if( cmpt != null)
		{
			selOrHomePageModel.setGiComponent(cmpt);
			selOrHomePageModel.setGiComponentPath(getComponentPath(cmpt));
			// Refreshes the GI gold image path field so the new path is shown.
			AdfUtil.addPartialTarget("txtGIGoldImagePath");
		}
	}

	public void returnFromDbEntitySelector(ReturnEvent re)
	{
		// A null result leaves the DB selection and path unchanged.
		Component cmpt = fetchComnponentFromDialog(re);
		if( cmpt != null)
		{
			selOrHomePageModel.setDbComponent(cmpt);
			selOrHomePageModel.setDbComponentPath(getComponentPath(cmpt));
		}
	}
	
	/**
	 * Consume value returned by Entity Selector dialog and return corresponding component
	 * object
	 */
	private Component fetchComnponentFromDialog(ReturnEvent re)
	{
		Component cmpt = null;

		// Tracks whether the context was actually set, so the finally block clears it only in that
		// case.
		boolean ctxSet = false;
		DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
		try
		{
			ctxSet = dbProvProcUtil.setProvisioningContext(getConnection(),
					EMExecutionContext.getExecutionContext().getEMUser());
			EntitySelParam param = (EntitySelParam) re.getReturnValue();
			if (param != null)
			{
				List<ComponentSummary> comps = param.getSelectedComponents();

				// Exactly one selected component is accepted; zero or several yield null.
				if (null != comps && comps.size() == 1)
				{
					try
					{
						ComponentManager compMgr = ComponentManagerFactory
								.getInstance().getComponentManager();
						// A ComponentException is only logged and the method returns null.
						cmpt = compMgr.getComponent(comps.get(0).getUrn());
					} catch (ComponentException e)
					{
						logger
								.severe(
										"Error occured while fetching the component from entiry selector.",
										e);
					}
				}
			}
		} finally
		{
			if (ctxSet)
			{
				// Clearing in finally keeps the provisioning context from outliving this lookup,
				// even when an exception propagates.
				dbProvProcUtil.clearProvisioningContext();
			}
		}
		return cmpt;
	}
	
	/**
	 * Looks up the library path for the component's URN inside its own provisioning context and
	 * returns null if the lookup throws a ComponentException.
	 */
	private String getComponentPath(Component cmpt)
	{
		String path = null;
		boolean ctxSet = false;
		DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
		try
		{
			ctxSet = dbProvProcUtil.setProvisioningContext(getConnection(),
					EMExecutionContext.getExecutionContext().getEMUser());		
			
			ComponentManager compMgr = ComponentManagerFactory
					.getInstance().getComponentManager();
				path = compMgr.getComponentPath(cmpt.getUrn());
			
			
		} catch (ComponentException e)
		{
			logger
					.severe(
							"Error occured while fetching directory path.",
							e);
		}
		finally
		{
			if(ctxSet)
			{
				dbProvProcUtil.clearProvisioningContext();
			}
		}
		return path;
	}
}
