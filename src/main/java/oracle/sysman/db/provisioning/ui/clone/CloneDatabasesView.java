/*
 * Backing bean for a page that lists the clones of one source database target and runs the actions
 * on them. The list of ClonedDatabaseDetailsBean rows lives in a CloneDatabasesModel that is
 * looked up from page-flow scope on every call. The row the user picked is kept in
 * selectedDatabase, which the isDisable* getters, the credential popups and the remove, drop and
 * refresh handlers all read. Actions do one of three things: write test-master properties and then
 * reload and repaint, redirect to another page, or build a custom data map and launch a
 * provisioning interview. Credential popups run an init step, then a return step that reads the
 * chosen reference back into a display name.
 */
package oracle.sysman.db.provisioning.ui.clone;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.clone.ClonedDatabaseDetailsBean;
import oracle.sysman.db.provisioning.model.clone.CloneDatabasesModel;
import oracle.sysman.db.provisioning.model.util.CloneDatabaseUtil;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcedureInfo;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.provapp.DbProvisioningAdapter;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Extends EMObject and overrides getTargetType so that the target type comes from the page-flow
 * model rather than being held in this bean.
 */
public class CloneDatabasesView extends EMObject
{
	private static final Logger logger = Logger.getLogger(CloneDatabasesView.class);

	// Private variables
	private ClonedDatabaseDetailsBean selectedDatabase;
	/**
	 * Bound clone table. Handlers that act on a row read its selected row keys, but they copy that
	 * row into selectedDatabase only when nothing was selected before.
	 */
	private RichTable cloneDbsTable;
	/**
	 * Toolbar button bindings are null until the page binds them. refreshAll checks each one for
	 * null before adding it to the partial-render list.
	 */
	private RichCommandToolbarButton removeButton = null;
	private RichCommandToolbarButton refreshButton = null;
	private RichCommandToolbarButton refreshPdbButton = null;
	private RichCommandToolbarButton promoteToCloudButton = null;
	private RichCommandToolbarButton removeFromCloudButton = null;
	private RichCommandToolbarButton dropButton = null;
	/**
	 * Recomputed for every row passed to tableSelectionListener and false until the first
	 * selection. It gates the remove-from-cloud, enable-as-test-master, promote and recreate
	 * buttons.
	 */
	private boolean cloudLicenseEnabledForSelectedDB;
	/**
	 * Set once, in the constructor, from the cloud license check on the page's source target.
	 * disableCreateSnapCloneButton copies the same value, so the two create buttons are always
	 * enabled or disabled together.
	 */
	private boolean disableCreateCloneDBButton;
	private boolean disableCreateSnapCloneButton;
	/**
	 * Written by initDropDbDetails before the drop popup opens. It is true when the selected
	 * database has clones of its own, and false when it has none or when the lookup fails.
	 */
	private boolean disableDelete;
	/**
	 * Set by the constructor from the software library check. If the connection throws, it keeps
	 * its default of false.
	 */
	private boolean swlibsetup = false;
	private RichSelectOneChoice searchCriteriaComp = null;
	/**
	 * Starts false and turns true on the first non-empty table selection. Nothing in this class
	 * turns it back to false.
	 */
	private boolean m_enableActionButtons = false;

	// Constants
	private static final String DBCLONE_DASHBOARD_URL =  "/em/faces/db-clone-dashboard";
	/**
	 * Used by fetchReturnUrl as the return address for cloud flows. Non-cloud flows return to the
	 * dashboard URL with target and type query parameters.
	 */
	private static final String CLOUD_PORTAL_URL = "/em/faces/cfw-setup-workflow?target=Cloud&type=oracle_cloud";

	/**
	 * Reads the model from page-flow scope before anything else, so the model must already hold
	 * the source target name and type when this bean is created.
	 */
	public CloneDatabasesView()
	{
		disableCreateCloneDBButton = CloneDatabaseUtil.isDBCloudLicensePackEnabled(getModelBean().getTargetName(), getModelBean().getTargetType());
		disableCreateSnapCloneButton = disableCreateCloneDBButton;

		try {
			// A SQLException while getting the connection is only logged, and swlibsetup then
			// stays false.
			if (DbProvCommonUtil.isSwlibSetup(EMExecutionContext.getExecutionContext().getConnection())) {
				setSwlibsetup(true);
			} else {
				setSwlibsetup(false);
			}
		} catch (SQLException e) {
			logger.severe("Not able to fetch connection.", e);
		}
	}

	/**
	 * Reloads the clone list of the page's target from the repository and passes the model's cloud
	 * flag along. Handlers call this and then refreshAll so the table shows the new state. If the
	 * model cannot be resolved, nothing happens. On a SQLException the previous list stays in the
	 * model.
	 */
	@Override
	public void initializeData()
	{
		EMExecutionContext ec = EMExecutionContext.getExecutionContext();

		try {
			CloneDatabasesModel modelBean = getModelBean();
			if (modelBean != null) {
				modelBean.setCloneDatabases(CloneDatabaseUtil.getCloneDatabases(ec.getConnection(), getTargetName(), modelBean.isCloud()));
			}
		} catch (SQLException e) {
			logger.severe("Not able to fetch connection.", e);
		}
	}

	/**
	 * Filters the stored list in place. Because each search narrows the list it searches, terms do
	 * not add up. Example: rows [dev1, dev2, test1] with term "dev" leave [dev1, dev2]. A
	 * following term "test" then finds nothing, and only an empty term reloads all rows from the
	 * repository.
	 */
	public void filterClones(ActionEvent ae)
	{
		if (ae == null)
			return;

		CloneDatabasesModel modelBean = getModelBean();

		if (modelBean == null)
			return;

		String searchTerm = modelBean.getSearchTerm();

		// Matching uses String.contains on the display name, so it is a case-sensitive substring
		// test: "DEV" does not match "dev1".
		if (!DbProvCommonUtil.isNullOrEmpty(searchTerm)) {
			List<ClonedDatabaseDetailsBean> selectedCloneDbList = new ArrayList<ClonedDatabaseDetailsBean>();
			for (ClonedDatabaseDetailsBean cloneDetailsBean : modelBean.getCloneDatabases()) {
				String dbName = cloneDetailsBean.getDisplayName();
				if (dbName.contains(searchTerm))
					selectedCloneDbList.add(cloneDetailsBean);
			}
			modelBean.setCloneDatabases(selectedCloneDbList);
		} else {
			try {
				EMExecutionContext ec = EMExecutionContext.getExecutionContext();
				modelBean.setCloneDatabases(CloneDatabaseUtil.getCloneDatabases(ec.getConnection(), getTargetName(), modelBean.isCloud()));
			} catch (SQLException e) {
				logger.severe("Not able to fetch connection.", e);
			}
		}
	}

	/**
	 * This method handles the menu items click on Create clone database menu on clone databases page.
	 * @param ae
	 */
	public void handleMenuClick(ActionEvent ae) {


		// The page's source target and the model's sync and snapshot flags are read first. The
		// refresh branch below replaces the name and type with those of the selected clone's
		// datasource.
		String targetName = getModelBean().getTargetName();
		String targetType = getModelBean().getTargetType();
		boolean isContSyncEnabled = getModelBean().isContSyncEnabled();
		boolean isSnapclonable = getModelBean().isSnapCloneable();
		
		// The id of the clicked menu item chooses the clone flow. For the refresh id "ctb4", the
		// id is rewritten into one of the flow ids below, so a single dispatch chain serves both
		// new clones and refreshes.
		UIComponent comp = ae.getComponent();
		String id = comp.getId();
		String cloneTypeString = null;
		// The map starts with TARGET_NAME, TARGET_TYPE and IS_LAUNCH_IN_CONTEXT=false.
		// DBCLONE_IS_CLOUD_FLOW is then set to "Y" or "N" from the model.
		Map<String,String> customDataMap = getDataMap(targetName, targetType);
		String cloudFlow = isCloud() ? "Y" : "N";
		customDataMap.put("DBCLONE_IS_CLOUD_FLOW", cloudFlow);

		boolean refreshClone = false;

		// for refresh clone
		// if it is refresh clone then fetch target name from
		// cloned database variable
		// and set the other related basic attributes
		// and then based on type/mode though which clone has been created
		// fire the procedure

		if ( id.equals("ctb4") ) {

			// Makes the snapshot branch further down keep the id computed here, instead of
			// choosing between cs_pr and th_pr from the model flags.
			refreshClone = true;

			// A refresh needs a selected clone whose datasource has a name. Without one, the
			// method returns before any wizard launches.
			if ( selectedDatabase == null || selectedDatabase.getDatasource() == null || selectedDatabase.getDatasource().getName() == null ) {
				return;
			}

			// A refresh launches the wizard against the clone's datasource and passes the existing
			// clone as the destination with the recreate flag. The map is rebuilt from scratch, so
			// the cloud flag has to be added again.
			targetName = selectedDatabase.getDatasource().getName();
			targetType = selectedDatabase.getDatasource().getType();
			
			customDataMap = getDataMap(targetName, targetType);
			customDataMap.put( "DBCLONE_DEST_TARGET_NAME_KEY", selectedDatabase.getName());
			customDataMap.put( "DBCLONE_DEST_TARGET_TYPE_KEY", selectedDatabase.getTargetType());
			customDataMap.put( "DBCLONE_RECREATE_KEY", "true");
			customDataMap.put("DBCLONE_IS_CLOUD_FLOW", cloudFlow);
			cloneTypeString = selectedDatabase.getCloneType().toString();

			if (!DbProvCommonUtil.isNullOrEmpty(cloneTypeString)) {
				if(cloneTypeString.equals(TMTargetProperty.CloneTypes.SNAP_CLONE.toString())) {

					String backupType =  selectedDatabase.getDatasource().getBackupType() != null ? selectedDatabase.getDatasource().getBackupType().toString() : null; 
					if (backupType != null) {
						// SNAP_CLONE with a backup type: cs_pr needs continuous sync enabled and a
						// TEST_MASTER_SNAPSHOT backup, otherwise th_pr needs the target to be
						// snap-cloneable. If neither holds, id stays "ctb4". It then reaches the
						// final else and is sent as DBCLONE_CLONE_TYPE_KEY "ctb4".
						if(isContSyncEnabled && backupType.equals(TMTargetProperty.BackupTypes.TEST_MASTER_SNAPSHOT.toString()))
							id = "cs_pr";
						else if (isSnapclonable) 
							id = "th_pr";
					} else 
						id = "th_pr";  


				} else if (cloneTypeString.equals(TMTargetProperty.CloneTypes.DNFS_CLONE.toString())) {
					// The remaining mapping: DNFS_CLONE gives cl_pr. FULL_CLONE gives cl_cld_pr
					// when the row has an OPC clone type and is an OPC target, and fu_pr
					// otherwise. Any other clone type gives fu_pr.
					id = "cl_pr";
				} else if (cloneTypeString.equals(TMTargetProperty.CloneTypes.FULL_CLONE.toString()))	{
					if ( selectedDatabase.getOpcCloneType() != null && selectedDatabase.isOPCTarget() )
						id = "cl_cld_pr";
					else {
						id = "fu_pr";

					}
				} else {
					id = "fu_pr";       
				}
			} else {
				// An empty clone type string uses the same OPC test as FULL_CLONE to choose
				// between cl_cld_pr and fu_pr.
				if ( selectedDatabase.getOpcCloneType() != null && selectedDatabase.isOPCTarget() )
					id = "cl_cld_pr";
				else	
					id = "fu_pr";       
			} 

		}

		// The dispatch matches on id prefixes, so any id that starts with one of these strings
		// takes that branch. For a PDB, fu_pr sends type key CLONE_PDB with category
		// clone_pdb_from_cloud on PaaS targets and full_clone_pdb otherwise. DLM_LAUNCH_POINT is
		// added only in this branch.
		if (id.startsWith("fu_pr")) {
			if ( targetType.equals("oracle_pdb")) {
				String pdbCloneCategory = getModelBean().isPaasTarget() ? "clone_pdb_from_cloud" : "full_clone_pdb";
				customDataMap.put("cloneCategoryKey", pdbCloneCategory);
				customDataMap.put("DBCLONE_CLONE_TYPE_KEY", "CLONE_PDB");
			} else {
				customDataMap.put( "DBCLONE_CLONE_TYPE_KEY", "fu_pr");
			}
			customDataMap.put("DLM_LAUNCH_POINT", "DLM_DASHBOARD");
		} else if (id.startsWith("cs_pr") || id.startsWith("th_pr")) {
			// A refresh keeps its computed id. A new clone prefers cs_pr when continuous sync is
			// on, then th_pr when the target is snap-cloneable. If neither holds, no type key is
			// set.
			if(refreshClone) {
				customDataMap.put( "DBCLONE_CLONE_TYPE_KEY", id);       
			} else if (isContSyncEnabled) {
				customDataMap.put( "DBCLONE_CLONE_TYPE_KEY", "cs_pr");
			} else if(isSnapclonable == true) {
				customDataMap.put( "DBCLONE_CLONE_TYPE_KEY", "th_pr");
			}          
		} else if (id.startsWith("cl_pr")) {
			customDataMap.put( "DBCLONE_CLONE_TYPE_KEY", "cl_pr");
		} else if(id.startsWith("pdb_sp")) {			
			// The PDB snapshot menu item uses the generic CLONE_PDB type key with its own
			// category.
			customDataMap.put( "cloneCategoryKey", "snapshot_clone_pdb");
			customDataMap.put( "DBCLONE_CLONE_TYPE_KEY", "CLONE_PDB");
		} else if(id.startsWith("cl_cld_pr") || 
				  id.startsWith("cl_frm_cld_pr") ||
				  id.startsWith("cl_in_cld_pr")) {
		    // The three cloud-related ids share the type key cl_cld_pr. The exact id that was
		    // clicked travels as cloneToCloudCategoryKey.
		    customDataMap.put("DBCLONE_CLONE_TYPE_KEY", "cl_cld_pr");
		    customDataMap.put("cloneToCloudCategoryKey", id);
		} else if ( id.startsWith( "pdb_cloud" ) ) {
			// The category choice is the reverse of the fu_pr PDB branch: PaaS targets get
			// full_clone_pdb, all others get clone_pdb_to_cloud.
			String pdbCloneCategory = getModelBean().isPaasTarget() ? "full_clone_pdb" : "clone_pdb_to_cloud";
			customDataMap.put("cloneCategoryKey", pdbCloneCategory);
			customDataMap.put("DBCLONE_CLONE_TYPE_KEY", "CLONE_PDB");
		} else {
			// Any other id is passed through unchanged as the clone type key.
			customDataMap.put( "DBCLONE_CLONE_TYPE_KEY", id);
		}

		// The return URL is built from the target actually being cloned. After a refresh, that is
		// the datasource, not the page's source target.
		customDataMap.put( "RETURN_URL", fetchReturnUrl( targetName, targetType, isCloud()) );

		// Launch failures are written to the log only. This method adds no Faces message, so the
		// user gets no feedback on the page.
		try {
			launchCloneWizard(customDataMap, targetName, targetType);
		} catch (ProvAppMetadataNotFoundException e) {
			logger.severe("Unable to fetch the metadata for the clone property. " + e.getMessage(), e);
		} catch (PAFException e) {
			logger.severe("Unable to fetch the deployment procedure to clone the database. " + e.getMessage(), e);
		} catch (ProvAppMissingDataException e) {
			logger.severe("Unable to fetch the metadata for the clone property. " + e.getMessage(), e);
		} catch (SQLException e) {
			logger.severe("Unable to fetch the data from repository for cloning database. " + e.getMessage(), e);
		}
	}

	/**
	 * Marks the selected row as a test master. Exadata targets with cloning enabled, and PDBs, go
	 * to the enable-testmaster page instead. All others get USAGE_MODE=testMaster written
	 * directly, followed by a reload and repaint.
	 */
	public void publishToCloud(ActionEvent ae) {
		if ( ae==null || selectedDatabase==null )
			return;
		
		//check if selected target is EXADATA Database or Oracle_PDB then redirect to DLM Enable Test Master page
		if ( ( DbProvCommonUtil.isExadataTarget(selectedDatabase.getName(), selectedDatabase.getTargetType()) && DbProvCommonUtil.exadataCloningEnabled() )
				|| selectedDatabase.getTargetType().equals("oracle_pdb") ) {

			// The target name and type go into the query string, followed by event=reset. If the
			// redirect fails, a warning message is added to the current page.
			StringBuffer redirectURL = new StringBuffer("/em/faces/db-clone-enable-testmaster");
	        redirectURL.append("?target=").append(selectedDatabase.getName()).append("&type=").append(selectedDatabase.getTargetType())
	              .append("&").append("event=reset");                 
	          try {
	              FacesContext.getCurrentInstance().getExternalContext().redirect(redirectURL.toString());
	          } catch (IOException e) {
	             logger.warning("Error occured while navigating to page.",e);	              
	             FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_WARN, e.getMessage(), e.getMessage()));
	          }					
		} else {
	        try{	        	
	        	TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext.getExecutionContext().getConnection());
				Map<EnumPropertyTypes, String> properties = new HashMap<EnumPropertyTypes, String>();
				properties.put(EnumPropertyTypes.USAGE_MODE, TMTargetProperty.UsageModes.testMaster.toString());
				testMasterManager.addTargetProperties(selectedDatabase.getGuid(), properties, true);
	        } catch (SQLException e) {
	        	logger.severe("Not able to set usage mode to testMaster",e);            
	        	// The return on failure skips the flag update and the reload, so the row's
	        	// in-memory state still matches the repository.
	        	return;
	        }
			// Setting the flag on the selected bean lets the isDisable* getters reflect the change
			// before the table is rebuilt by initializeData.
			selectedDatabase.setTestMaster(true);
			initializeData();
			refreshAll();
		}
	}
	
	/**
	 * The button is enabled only when all four conditions hold. Example: licensed, selected and a
	 * test master, but an OPC target, returns true (disabled). With nothing selected it also
	 * returns true.
	 */
	public boolean isDisableRemoveFromCloud() {
		// Enabled only for a cloud licensed TestMaster that is not an OPC target
		if ( cloudLicenseEnabledForSelectedDB && selectedDatabase != null && 
				selectedDatabase.isTestMaster() && !selectedDatabase.isOPCTarget() )
			return false;
		
		return true;
	}

	/**
	 * Unlike the other isDisable* getters, the default here is false. With nothing selected or no
	 * license the button stays enabled, and it is disabled only for a licensed row that is already
	 * a test master.
	 */
	public boolean isDisableEnableAsTestMasterBtn() {
		// Disabled if cloud license enabled AND already TestMaster
		if ( cloudLicenseEnabledForSelectedDB && selectedDatabase != null && selectedDatabase.isTestMaster() )			
			return true;
		
		return false;
	}

	/**
	 * Returns false only for a manually added row. Every other case returns true, including a PDB
	 * and no selection at all.
	 */
	public boolean isDisableRemoveFromNonCloud()
	{
		// Enabled only for Manually added targets
		if ( selectedDatabase != null && selectedDatabase.isManualAdd() )
			return false;
		
		// Disabled if PDB is selected
		if ( selectedDatabase != null && "oracle_pdb".equals( selectedDatabase.getTargetType() ) )
			return true;
		
		return true;
	}

	/**
	 * Example: a licensed row that is not a test master, not OPC, not a cloud target, with a null
	 * clone type returns false (enabled). The same row with SNAP_CLONE returns true.
	 */
	public boolean isDisablePromoteToCloud()
	{
		// Enabled only for a cloud licensed database that is not a TestMaster, not an OPC target,
		// not a cloud target, and is a full clone or has no clone type
		if ( cloudLicenseEnabledForSelectedDB && selectedDatabase != null &&
				!selectedDatabase.isTestMaster() && !selectedDatabase.isOPCTarget() && 
				(null == selectedDatabase.getCloneType() || 
				 TMTargetProperty.CloneTypes.FULL_CLONE.equals( selectedDatabase.getCloneType())) &&
				!selectedDatabase.isCloudTarget() )
			return false;

		return true;
	}

	/**
	 * Returns true when the license is off or nothing is selected. Otherwise the checks run in the
	 * order shown, and the first match disables the button. The Exadata and sparse-clone lookups
	 * run only after all the checks on the row itself have passed.
	 */
	public boolean isDisableRecreate() {

		// Disabled if not cloud enabled
		// Disabled for Standby CloneType
		// Disabled for NULL CloneType
		// Disabled if cloud target
		// Disabled if PDB is selected
		// Disabled for Exadata TestMaster or sparse clone
		if ( cloudLicenseEnabledForSelectedDB ) {
			if (selectedDatabase != null) {
				
				// Standby clones are found by looking for "Standby" in the clone type's display
				// text, not by comparing the enum value.
				if (selectedDatabase.getCloneType() != null && selectedDatabase.getCloneTypeDisplay().contains("Standby") ) {
					return true;
				}
				
				if (selectedDatabase.getCloneType() == null) {
					return true;
				}
				if(selectedDatabase.isCloudTarget()) {					
					return true;
				}
				
				if ("oracle_pdb".equals( selectedDatabase.getTargetType() )) {
					return true;
				}
				
				// TestMaster disabled for Exadata
				if ( DbProvCommonUtil.isExadataTarget(selectedDatabase.getName(), selectedDatabase.getTargetType())
						&& (selectedDatabase.isTestMaster() || DbProvCommonUtil.isSparseClone(selectedDatabase.getName(), selectedDatabase.getTargetType(), null, null)) ) {
					// Because of short-circuit ||, the sparse-clone lookup runs only for an
					// Exadata row that is not a test master.
					return true;
	            }
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * The target type is not checked here, so any selected row with a non-empty PDB refresh mode
	 * enables the refresh button.
	 */
	public boolean isDisablePdbRefresh() {
		// Enabled only when the selected PDB has a refresh mode
		if ( selectedDatabase != null && !DbProvCommonUtil.isNullOrEmpty(selectedDatabase.getPdbRefreshMode()))
			return false;
		
		return true;
	}
	
	/**
	 * No selection returns true. A cloud target returns true. A non-cloud PDB returns true. Any
	 * other non-cloud row returns false.
	 */
	public boolean isDisableDrop()
	{
    	if(selectedDatabase == null) {
    		return true;   		
    	}

		// Disabled if Cloud Database is selected
    	if(!selectedDatabase.isCloudTarget())
    	{
			// Disabled if PDB is selected
			if ( selectedDatabase != null && "oracle_pdb".equals( selectedDatabase.getTargetType() ) )
				return true;
    		
    		return false ;
    	}

		return true;
	}
		
	/**
	 * Takes a row off test-master duty. Exadata targets with cloning enabled, and PDBs, go to the
	 * disable-testmaster page. All others get USAGE_MODE reset to clonedDatabase, the flag
	 * cleared, and the list reloaded and repainted.
	 */
	public void removeFromCloud(ActionEvent ae)
	{
		if ( ae == null ) {
			return;
		}
		try {
			// Only the first selected key is read. The table's current row key is moved to it,
			// which is what makes getRowData return that row.
			RowKeySet keys = cloneDbsTable.getSelectedRowKeys();
			Iterator selection = keys.iterator();
			if ( selection == null ) {
				return;
			}

			// With an empty selection and no stored row, selectedDatabase stays null and the calls
			// below dereference it.
			if ( selection.hasNext() ) {
				cloneDbsTable.setRowKey( selection.next() );
				ClonedDatabaseDetailsBean database = (ClonedDatabaseDetailsBean)cloneDbsTable.getRowData();
				if ( selectedDatabase == null ) {
					selectedDatabase = database;
				}
			}

			// if Exadata database or PDB selected, redirect to disableTestmaster page
			if ( (DbProvCommonUtil.isExadataTarget(selectedDatabase.getName(), selectedDatabase.getTargetType()) 
					&& DbProvCommonUtil.exadataCloningEnabled()) ||
				 (selectedDatabase.getTargetType().equals("oracle_pdb") )) {

					StringBuffer redirectURL = new StringBuffer("/em/faces/db-clone-disable-testmaster");
					redirectURL.append("?target=").append(selectedDatabase.getName()).append("&type=").append(selectedDatabase.getTargetType())
					.append("&").append("event=reset");                 
				try {
					FacesContext.getCurrentInstance().getExternalContext().redirect(redirectURL.toString());
				} catch (IOException e) {
					logger.warning("Error occured while navigating to page.",e);	              
					FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_WARN, e.getMessage(), e.getMessage()));
				}
			} else {
				TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext.getExecutionContext().getConnection());
				Map<EnumPropertyTypes, String> properties = new HashMap<EnumPropertyTypes, String>();
				properties.put(EnumPropertyTypes.USAGE_MODE, TMTargetProperty.UsageModes.clonedDatabase.toString());
				testMasterManager.addTargetProperties(selectedDatabase.getGuid(), properties, true);
				selectedDatabase.setTestMaster(false);
				initializeData();
				refreshAll();
			}
		} catch (SQLException e) {
			// Only SQLException is caught. If the repository write fails, the in-memory flag and
			// the table stay as they were.
			logger.severe("Unable remove tag test master for database " + selectedDatabase.getName() + e.getMessage(), e);
		}
	}

	/**
	 * Unlinks the selected clone from the page's source target. Three source properties are
	 * deleted, then the cloned-from association is removed. The reload and repaint after the try
	 * run whether or not these steps succeed.
	 */
	public void removeFromClones(ActionEvent ae)
	{
		if ( ae == null ) {
			return;
		}

		try {
			RowKeySet keys = cloneDbsTable.getSelectedRowKeys();
			Iterator selection = keys.iterator();
			if ( selection == null ) {
				return;
			}
			
			if ( selection.hasNext() ) {
				cloneDbsTable.setRowKey( selection.next() );
				ClonedDatabaseDetailsBean database = (ClonedDatabaseDetailsBean)cloneDbsTable.getRowData();
				// Like the sibling handlers, this takes the row only when no selection is stored
				// yet.
				if ( selectedDatabase == null ) {
					selectedDatabase = database;
				}
			}

			// If a delete fails part-way, the remaining steps are skipped. This method does not
			// undo the deletes that already ran.
			TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext.getExecutionContext().getConnection());
			testMasterManager.deleteTargetProperty(selectedDatabase.getGuid(), EnumPropertyTypes.SOURCE_DB_TARGET_GUID);
			testMasterManager.deleteTargetProperty(selectedDatabase.getGuid(), EnumPropertyTypes.SOURCE_NAME);
			testMasterManager.deleteTargetProperty(selectedDatabase.getGuid(), EnumPropertyTypes.SOURCE_TYPE);
			// The association is identified by type-and-name entities. The clone is the
			// destination and the page's target is the source, the same direction that
			// createClonedFromAssociation uses.
			ManageableEntity destMe = new ManageableEntity(selectedDatabase.getTargetType(), selectedDatabase.getName());
			ManageableEntity sourceTgtInstance = new ManageableEntity(getTargetType(), getTargetName());
			DbProvCommonUtil.deleteClonedFromAssociation(getConnection(), destMe, sourceTgtInstance);

		}catch (SQLException e) {
			logger.severe("Unable remove tag test master for database " + selectedDatabase.getName() + e.getMessage(), e);
		}

		initializeData();
		refreshAll();
	}

	/**
	 * Table Selection-handler
	 *
	 * This method handles table selection events. It stores the selected database,
	 * checks its cloud license and refreshes the action buttons.
	 *
	 * @param selectionEvent event
	 */
	public void tableSelectionListener(SelectionEvent selectionEvent)
	{
		// Every selected row is visited, so with several rows the last one wins for both
		// selectedDatabase and the license flag. The license check runs once per row.
		List<ClonedDatabaseDetailsBean> selectedDatabasesList = TableUtilBean.getSelectedRowData(selectionEvent);
		
		for(ClonedDatabaseDetailsBean bean : selectedDatabasesList)
		{
			selectedDatabase = bean;
			cloudLicenseEnabledForSelectedDB = CloneDatabaseUtil.isDBCloudLicensePackEnabled(bean.getName(), bean.getTargetType());
		}
		
		// An empty selection leaves the previous selectedDatabase and flags in place and skips the
		// repaint.
		if (!selectedDatabasesList.isEmpty()) {
			m_enableActionButtons = true;
			AdfUtil.addPartialTarget(removeButton);
			refreshAll();
		}
	}

	/**
	 * Launches a new-clone wizard, with type key fu_pr, for the target picked in the selector.
	 * Return values that are not a TargetSelectorUIBean are ignored.
	 */
	public void returnFromTargetSelector(ReturnEvent re)
	{
		Object obj = re.getReturnValue();
		if (obj != null && obj instanceof TargetSelectorUIBean) {
			TargetSelectorUIBean uibean = (TargetSelectorUIBean)obj;
			String targetName = "";
			String targetType ="";
			// The loop keeps the last selected target. If the selection is empty, name and type
			// stay "" and the wizard is still launched with those empty strings.
			if (uibean != null && uibean.getSelectedTargets() != null && uibean.getSelectedTargets().size() > 0 ) {
				List<TargetSelectorTarget> selectedTargets = uibean.getSelectedTargets();
				for (TargetSelectorTarget tgtselTgt : selectedTargets) {
					targetName = tgtselTgt.getTargetName();
					targetType = tgtselTgt.getTargetType();
				}
			}

			String cloudFlow = isCloud() ? "Y" : "N";
			Map<String,String> customDataMap = getDataMap(targetName, targetType);
			customDataMap.put("DBCLONE_IS_CLOUD_FLOW", cloudFlow);
			customDataMap.put("DBCLONE_CLONE_TYPE_KEY", "fu_pr");
			// The return URL is always the cloud portal, because true is passed here, while
			// DBCLONE_IS_CLOUD_FLOW still follows the model's isCloud value.
			customDataMap.put( "RETURN_URL", fetchReturnUrl( targetName, targetType, true) );

			try {
				launchCloneWizard(customDataMap, targetName, targetType);
			} catch (ProvAppMetadataNotFoundException e) {
				logger.severe("Unable to fetch the metadata for the clone property. " + e.getMessage(), e);
			} catch (PAFException e) {
				logger.severe("Unable to fetch the deployment procedure to clone the database. " + e.getMessage(), e);
			} catch (ProvAppMissingDataException e) {
				logger.severe("Unable to fetch the metadata for the clone property. " + e.getMessage(), e);
			} catch (SQLException e) {
				logger.severe("Unable to fetch the data from repository for cloning database. " + e.getMessage(), e);
			}
		}
	}
	
	/**
	 * This method is called on return from target selector from 'Add Cloned Database' on Clone database page.
	 * @param re
	 */
	public void returnFromTargetSelectorForAdd(ReturnEvent re)
	{
		// Adds the target picked in the selector as a test master. It uses the same redirect rule
		// as publishToCloud, and records standby details when the target reports a standby Data
		// Guard status.
		Object obj = re.getReturnValue();
		if (obj != null && obj instanceof TargetSelectorUIBean) {
			TargetSelectorUIBean uibean = (TargetSelectorUIBean)obj;
			String targetGuid = "";
			String targetName= "";
			TargetSelectorTarget selTgtInstance = null;
			if (uibean != null && uibean.getSelectedTargets() != null && uibean.getSelectedTargets().size() > 0 ) {
				List<TargetSelectorTarget> selectedTargets = uibean.getSelectedTargets();
				for (TargetSelectorTarget tgtselTgt : selectedTargets) {
					targetGuid = tgtselTgt.getTargetGUID();
					targetName = tgtselTgt.getTargetName();
					selTgtInstance = tgtselTgt;
				}
			}

			// An empty GUID means nothing was selected. Nothing is written or reloaded in that
			// case, and the redirect branch does not reload either.
			if (!DbProvCommonUtil.isNullOrEmpty(targetGuid)) {
				
				//check if selected target is EXADATA Database or Oracle_PDB then redirect to DLM Enable Test Master page
				if ( ( DbProvCommonUtil.isExadataTarget(selTgtInstance.getTargetName(), selTgtInstance.getTargetType()) && DbProvCommonUtil.exadataCloningEnabled() )
						|| selTgtInstance.getTargetType().equals("oracle_pdb") ) {
					
					StringBuffer redirectURL = new StringBuffer("/em/faces/db-clone-enable-testmaster");
			        redirectURL.append("?target=").append(selTgtInstance.getTargetName()).append("&type=").append(selTgtInstance.getTargetType())
			              .append("&").append("event=reset");                 
			          try {
			              FacesContext.getCurrentInstance().getExternalContext().redirect(redirectURL.toString());
			          } catch (IOException e) {
			             logger.warning("Error occured while navigating to page.",e);	              
			             FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_WARN, e.getMessage(), e.getMessage()));
			          }
				} else {
					try {
						// USAGE_MODE=testMaster is merged with whatever getPropertiesForStandby
						// returns. For a standby, that helper has already created the association
						// before the properties are written here.
						Map<EnumPropertyTypes, String> properties = new HashMap<EnumPropertyTypes, String>();
						TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext.getExecutionContext().getConnection());
						properties.put(EnumPropertyTypes.USAGE_MODE, TMTargetProperty.UsageModes.testMaster.toString());

						properties.putAll(getPropertiesForStandby(selTgtInstance));
						testMasterManager.addTargetProperties(targetGuid, properties, true);
					}  catch (SQLException e) {
						logger.severe("Unable add testMaster tag for database " + targetName + e.getMessage(), e);
					}  catch (InvalidEntityException e) {
						logger.severe("Unable add testMaster tag for database " + targetName + e.getMessage(), e);
					}  catch (ProcedureException e) {
						logger.severe("Unable add testMaster tag for database " + targetName + e.getMessage(), e);
					}  catch (Exception e) {
						logger.severe("Unable add testMaster tag for database " + targetName + e.getMessage(), e);
					}  
					
					// The reload and repaint run even if an exception was logged above, so the
					// table shows what the repository actually holds.
					initializeData();
					refreshAll();
				}
			}
		}
	}

	/**
	 * For a target that is not a standby, returns an empty map. For a standby it always sets
	 * CLONE_TYPE and BACKUP_TYPE, and adds source and date properties only when a primary is
	 * found. It also creates the standby-to-primary association as a side effect.
	 */
	private Map<EnumPropertyTypes, String> getPropertiesForStandby( TargetSelectorTarget selTgtInstance) throws SQLException, InvalidEntityException, ProcedureException, Exception {
		Map<EnumPropertyTypes, String> properties = new HashMap<EnumPropertyTypes, String>();
		TargetProperty dataGuardStatus = null;
		if(selTgtInstance != null) {
			// The DataGuardStatus entry is read from the selector target's property map. If it is
			// missing, the target is treated as not a standby.
			dataGuardStatus = (TargetProperty) selTgtInstance.getTargetProperties().get("DataGuardStatus");
		}
		// The substring test accepts any status containing "Standby". Example: "Physical Standby"
		// matches, "Primary" does not.
		if(dataGuardStatus != null && dataGuardStatus.getValue().contains("Standby")) {
			properties.put(EnumPropertyTypes.CLONE_TYPE, TMTargetProperty.CloneTypes.STANDBY_PHYSICAL.toString());
			properties.put(EnumPropertyTypes.BACKUP_TYPE, TMTargetProperty.BackupTypes.LIVE_DATA.toString());			
			// The primary lookup runs on the execution context connection. The GUID lookup and the
			// association below use the inherited getConnection().
			ManageableEntity primaryMe = getPrimaryDatabase(selTgtInstance, EMExecutionContext.getExecutionContext().getConnection());

			if (primaryMe != null) {
				properties.put(EnumPropertyTypes.SOURCE_NAME, primaryMe.getName());
				properties.put(EnumPropertyTypes.SOURCE_TYPE, primaryMe.getType());
				String parentGuid = "";
				parentGuid = EntityManager.instance().getEntityGuid(getConnection(), primaryMe);
				properties.put(EnumPropertyTypes.SOURCE_DB_TARGET_GUID, parentGuid);
				String primCreatedDate = DbProvCommonUtil.getDBCreationDate(primaryMe.getName());
				properties.put(EnumPropertyTypes.SOURCE_DB_CREATED_DATE, primCreatedDate);
				String stdbyCreatedDate = DbProvCommonUtil.getDBCreationDate(selTgtInstance.getTargetName());
				properties.put(EnumPropertyTypes.CREATED_TIME, stdbyCreatedDate);	

				ManageableEntity standbyMe = new ManageableEntity(selTgtInstance.getTargetType(), selTgtInstance.getTargetName());
				// The association is written here, while the map is being built. A later failure
				// in the caller's addTargetProperties does not remove it.
				DbProvCommonUtil.createClonedFromAssociation(getConnection(), standbyMe, primaryMe, "FROM_LIVE_DATABASE");
			}			
		}
		return properties;
	}

	/**
	 * Returnhandler for target selector, invoked when user tag "Add From Target List" on clone database page.
	 * @param re
	 */
	public void addFromNonCloud(ReturnEvent re)
	{
		// Adds the picked target as a manually added clone, with USAGE_MODE=clonedDatabase and
		// MANUAL_ADD=true. A standby gets its primary recorded as source. Any other target gets
		// the page's target as source, plus a cloned-from association.
		Object obj = re.getReturnValue();
		if (obj != null && obj instanceof TargetSelectorUIBean) {
			TargetSelectorUIBean uibean = (TargetSelectorUIBean)obj;
			String targetGuid = "";
			String targetName= "";
			TargetSelectorTarget selTgtInstance = null;
			if (uibean != null && uibean.getSelectedTargets() != null && uibean.getSelectedTargets().size() > 0 ) {
				List<TargetSelectorTarget> selectedTargets = uibean.getSelectedTargets();
				for (TargetSelectorTarget tgtselTgt : selectedTargets) {
					targetGuid = tgtselTgt.getTargetGUID();
					targetName = tgtselTgt.getTargetName();
					selTgtInstance = tgtselTgt;
				}
			}

			if (!DbProvCommonUtil.isNullOrEmpty(targetGuid)) {
				try {
					Map<EnumPropertyTypes, String> properties = new HashMap<EnumPropertyTypes, String>();
					TestMasterManager testMasterManager = new TestMasterManager(EMExecutionContext.getExecutionContext().getConnection());
					properties.put(EnumPropertyTypes.USAGE_MODE, TMTargetProperty.UsageModes.clonedDatabase.toString());
					properties.put(EnumPropertyTypes.MANUAL_ADD, Boolean.TRUE.toString());
					TargetProperty dataGuardStatus = null;
					if(selTgtInstance != null) {
						dataGuardStatus = (TargetProperty) selTgtInstance.getTargetProperties().get("DataGuardStatus");
					}
					// The standby test here matches the one inside getPropertiesForStandby, so the
					// helper adds its CLONE_TYPE and BACKUP_TYPE whenever this branch is taken.
					if(dataGuardStatus != null && dataGuardStatus.getValue().contains("Standby")) {
						properties.putAll(getPropertiesForStandby(selTgtInstance));			
					} else {
						// For a non-standby, the source is the page's own target. Its GUID is
						// looked up by type and name, and the association is created before the
						// properties are written.
						String tgtName = getModelBean().getTargetName();
						String tgtType = getModelBean().getTargetType();
						properties.put(EnumPropertyTypes.SOURCE_NAME, tgtName);
						properties.put(EnumPropertyTypes.SOURCE_TYPE, tgtType);
						ManageableEntity sourceMe = new ManageableEntity(tgtType, tgtName);
						String tgtGuid = EntityManager.instance().getEntityGuid(getConnection(), sourceMe );
						properties.put(EnumPropertyTypes.SOURCE_DB_TARGET_GUID, tgtGuid);
						ManageableEntity destMe = new ManageableEntity(selTgtInstance.getTargetType(), selTgtInstance.getTargetName());
						DbProvCommonUtil.createClonedFromAssociation(getConnection(), destMe, sourceMe, "FROM_LIVE_DATABASE");
					}	
					testMasterManager.addTargetProperties(targetGuid, properties, true);
				} catch (SQLException e) {
					logger.severe("Unable add  database " + targetName + e.getMessage(), e);
				} catch (InvalidEntityException e) {
					logger.severe("Unable add target " + targetName + e.getMessage(), e);
				} catch (ProcedureException e) {
					logger.severe("Unable add target " + targetName + e.getMessage(), e);
				}
				catch (Exception e) {
					logger.severe("Unable add target " + targetName + e.getMessage(), e);
				}
			}
		}
		// Unlike returnFromTargetSelectorForAdd, the reload and repaint run in every case,
		// including an unexpected return value or an empty selection.
		initializeData();
		refreshAll();
	}

	/**
	 * Finds the primary of a standby through associations. The standby's name must be the
	 * destination of a data_protected_by association. The same source's relies_on_key_component
	 * destinations are then searched for DataGuardStatus 'Primary'. A null target returns null
	 * without running any query.
	 */
	public ManageableEntity getPrimaryDatabase( TargetSelectorTarget selTarget, Connection conn) throws SQLException
	{
		ManageableEntity PrimaryDatabaseEntity = null;
		if(null != selTarget)
		{
			String targetName = selTarget.getTargetName();
			// The standby is matched by target name only, bound as the single parameter; its type
			// is not part of the query.
			String PRIMARY_TGT_QUERY = "select mtp.target_name,mtp.target_type " + 
					" from gc$assoc_instances assoc,gc$assoc_instances primassoc, mgmt$target_properties mtp, mgmt_targets dest where \n "
					+ " dest.target_guid = assoc.dest_me_guid and  dest.target_name = ? " +
					" and assoc.assoc_type = 'data_protected_by' and  assoc.source_me_guid = primassoc.source_me_guid \n " +
					" and mtp.target_guid =  primassoc.dest_me_guid and primassoc.assoc_type = 'relies_on_key_component' and mtp.property_name = 'DataGuardStatus' and mtp.property_value = 'Primary'";
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			try {
				pstmt = conn.prepareStatement(PRIMARY_TGT_QUERY);
				pstmt.setString(1, targetName);
				rs = pstmt.executeQuery();
				// If several rows match, the last one read wins. If none match, the result stays
				// null and getPropertiesForStandby adds no source properties.
				while (rs.next()) {
					PrimaryDatabaseEntity = new ManageableEntity(rs.getString("target_type"), rs.getString("target_name"));
				}
			} finally {
				// The statement and result set are closed here. The connection belongs to the
				// caller and is left open.
				JDBCUtil.close(pstmt, rs);
			}
		}
		return PrimaryDatabaseEntity;
	}

	/**
	 * Adds every bound table and button to partial page rendering so they are redrawn in the
	 * response. The search choice component is not included.
	 */
	private void refreshAll()
	{
		if (cloneDbsTable != null)
			AdfUtil.addPartialTarget(cloneDbsTable);
		if (removeButton != null)
			AdfUtil.addPartialTarget(removeButton);
		if (refreshButton != null)
			AdfUtil.addPartialTarget(refreshButton);
		if (refreshPdbButton != null)
			AdfUtil.addPartialTarget(refreshPdbButton);
		if (promoteToCloudButton != null)
			AdfUtil.addPartialTarget(promoteToCloudButton);
		if (removeFromCloudButton != null)
			AdfUtil.addPartialTarget(removeFromCloudButton);
		if (dropButton != null)
			AdfUtil.addPartialTarget(dropButton);
	}

	/*
	 * API to set target selector with targetpresent on cloned database page
	 * @param ae - action event 
	 */
	public void prepareTargetSelector(ActionEvent ae) {
		if (ae == null) return;
		// Sets up a single-select selector limited to oracle_database and rac_database, showing
		// name, type and status columns. createSQLTgtFilterForCreateFromCloud is the hidden
		// filter. The finished bean is handed to TargetSelectorUtils.
		List<String> targetTypeList = new ArrayList<String>();
		targetTypeList.add("oracle_database");
		targetTypeList.add("rac_database");
		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
		targetSelectorSearchBean.setTargetTypes(targetTypeList);
		targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
		targetSelectorSearchBean.setIncludeSimpleSearch(true);
		targetSelectorUIBean.setSimpleSearchFilters(3);
		targetSelectorUIBean.setSingleSelect(true);

		List<AbstractTargetSelectorColumn> columnsList = new ArrayList<AbstractTargetSelectorColumn>();

		columnsList.add(
				new TargetSelectorColumn( TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
						TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));

		columnsList.add(
				new TargetSelectorColumn( TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(),
						TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));

		columnsList.add(
				new TargetSelectorColumn( TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
						TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));

		targetSelectorUIBean.setColumns(columnsList);


		List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
		filterGroups.add(createSQLTgtFilterForCreateFromCloud());
		targetSelectorSearchBean.setHiddenFilters(filterGroups);
		targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	/**
	 * API to set target selector with target present on cloned database page
	 * @param ae - action event 
	 */
	public void prepareTargetSelectorForAdd(ActionEvent ae) {
		if (ae == null) return;
		// A PDB page offers only PDBs. Any other page offers single-instance and RAC databases.
		// The extra property column shows DataGuardStatus so standbys can be told apart.
		List<String> targetTypeList = new ArrayList<String>();
		if ("oracle_pdb".equals( getTargetType() )) {
			targetTypeList.add("oracle_pdb");			
		} else {
			targetTypeList.add("oracle_database");
			targetTypeList.add("rac_database");
		}
		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
		targetSelectorSearchBean.setTargetTypes(targetTypeList);
		targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
		targetSelectorSearchBean.setIncludeSimpleSearch(true);
		targetSelectorUIBean.setSimpleSearchFilters(3);
		targetSelectorUIBean.setSingleSelect(true);

		List<AbstractTargetSelectorColumn> columnsList = new ArrayList<AbstractTargetSelectorColumn>();

		columnsList.add( new TargetSelectorColumn( TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));

		columnsList.add( new TargetSelectorColumn( TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));

		columnsList.add( new TargetSelectorColumn( TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));

		PropertyTargetSelectorColumn pcol = new PropertyTargetSelectorColumn(DbProvisioningUIUtil.getResourceString("SSA_DBAAS_CLONE_DATAGUARD_STATUS", null), "DataGuardStatus");
		columnsList.add(pcol);

		targetSelectorUIBean.setColumns(columnsList);

		List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
		// In cloud mode the hidden filter excludes existing test masters. Otherwise it applies the
		// source-relative filter, which needs the page target's GUID.
		if (isCloud()) {
			filterGroups.add(createSQLTgtFilterForAddFromCloud());
		} else filterGroups.add(createSQLTgtFilterForAddFromNonCloud());		

		targetSelectorSearchBean.setHiddenFilters(filterGroups);
		targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	/**
	 * Builds the hidden filter for manual adds. Only targets of the right type with current_status
	 * equal to 1 are kept. The query drops the page target itself, physical standbys other than
	 * those of the page target's system, and existing clones. It also drops the page target's own
	 * source and cloud service instances.
	 */
	private SQLTargetFilter createSQLTgtFilterForAddFromNonCloud()
	{
		// Both query variants share the same exclusions. The non-PDB variant also drops the target
		// named 'Oemrep_Database' and any member of a RAC database through cluster_contains.
		String sqlQuery = ( "oracle_pdb".equals( getTargetType()) ?
				
			"SELECT mt.target_guid\n" +
			"FROM mgmt$target mt,\n" +
			"     mgmt_current_availability avail\n" +
			"WHERE target_type IN 'oracle_pdb'\n" +
			"  AND avail.target_guid = mt.target_guid\n" +
			"  AND avail.current_status = 1\n" +
			"  AND mt.target_guid != ?\n" +
			"  AND mt.target_guid NOT IN\n" +
			"    (SELECT target_guid\n" +
			"     FROM mgmt$target_properties\n" +
			"     WHERE property_name = 'DataGuardStatus'\n" +
			"       AND property_value = 'Physical Standby'\n" +
			"       AND target_guid NOT IN\n" +
			"         ( SELECT mtp.target_guid\n" +
			"          FROM gc$assoc_instances assoc,\n" +
			"               gc$assoc_instances standbyassoc,\n" +
			"               mgmt$target_properties mtp,\n" +
			"               mgmt_targets dest\n" +
			"          WHERE dest.target_guid = assoc.dest_me_guid\n" +
			"            AND dest.target_guid = ?\n" +
			"            AND assoc.assoc_type = 'relies_on_key_component'\n" +
			"            AND assoc.source_me_guid = standbyassoc.source_me_guid\n" +
			"            AND mtp.target_guid = standbyassoc.dest_me_guid\n" +
			"            AND standbyassoc.assoc_type = 'data_protected_by'\n" +
			"            AND mtp.property_name = 'DataGuardStatus'\n" +
			"            AND mtp.property_value = 'Physical Standby' )\n" +
			"     UNION SELECT target_guid\n" +
			"     FROM DB_PROV$TM_PROPERTIES\n" +
			"     WHERE property_name = 'SOURCE_DB_TARGET_GUID'\n" +
			"     UNION SELECT mttm.target_guid\n" +
			"     FROM DB_PROV$TM_PROPERTIES provtm, mgmt$target mttm\n" +
			"     WHERE provtm.property_name = 'SOURCE_DB_TARGET_GUID'\n" +
			"      AND mttm.target_guid = provtm.property_value\n" +
			"       AND provtm.target_guid = ?  \n" +
			"     UNION SELECT instance_guid\n" +
			"     FROM GP_CFW_SVC_INSTANCES)\n"
				
			:								

			"SELECT mt.target_guid\n" +
			"FROM mgmt$target mt,\n" +
			"     mgmt_current_availability avail\n" +
			"WHERE target_type IN ('oracle_database',\n" +
			"                      'rac_database')\n" +
			"  AND avail.target_guid = mt.target_guid\n" +
			"  AND avail.current_status = 1\n" +
			"  AND mt.target_guid != ?\n" +
			"  AND mt.target_name != 'Oemrep_Database'\n" +
			"  AND mt.target_guid NOT IN\n" +
			"    ( SELECT target_guid\n" +
			"     FROM mgmt$target_properties\n" +
			"     WHERE property_name = 'DataGuardStatus'\n" +
			"       AND property_value = 'Physical Standby'\n" +
			"       AND target_guid NOT IN\n" +
			"         ( SELECT mtp.target_guid\n" +
			"          FROM gc$assoc_instances assoc,\n" +
			"               gc$assoc_instances standbyassoc,\n" +
			"               mgmt$target_properties mtp,\n" +
			"               mgmt_targets dest\n" +
			"          WHERE dest.target_guid = assoc.dest_me_guid\n" +
			"            AND dest.target_guid = ?\n" +
			"            AND assoc.assoc_type = 'relies_on_key_component'\n" +
			"            AND assoc.source_me_guid = standbyassoc.source_me_guid\n" +
			"            AND mtp.target_guid = standbyassoc.dest_me_guid\n" +
			"            AND standbyassoc.assoc_type = 'data_protected_by'\n" +
			"            AND mtp.property_name = 'DataGuardStatus'\n" +
			"            AND mtp.property_value = 'Physical Standby' )\n" +
			"     UNION SELECT target_guid\n" +
			"     FROM DB_PROV$TM_PROPERTIES\n" +
			"     WHERE property_name = 'SOURCE_DB_TARGET_GUID'\n" +
			"     UNION SELECT mttm.target_guid\n" +
			"     FROM DB_PROV$TM_PROPERTIES provtm, mgmt$target mttm\n" +
			"     WHERE provtm.property_name = 'SOURCE_DB_TARGET_GUID'\n" +
			"      AND mttm.target_guid = provtm.property_value\n" +
			"       AND provtm.target_guid = ?  \n" +
			"     UNION SELECT instance_guid\n" +
			"     FROM GP_CFW_SVC_INSTANCES\n" +
			"     UNION SELECT assoc.dest_me_guid\n" +
			"     FROM mgmt$target tgt1,\n" +
			"           gc_assoc_instances assoc\n" +
			"     WHERE tgt1.target_type = 'rac_database'\n" +
			"       AND tgt1.target_guid = assoc.source_me_guid\n" +
			"       AND assoc.assoc_type = 'cluster_contains')\n" 
			);
		
		// Three '?' placeholders appear in each variant, and each one receives the page target's
		// GUID in the order they appear. If the GUID lookup fails, the filter is returned with no
		// bind variables and is never set active.
		SQLTargetFilter sqlfilter = new SQLTargetFilter(sqlQuery);

		try{
			ManageableEntity me = new ManageableEntity(getTargetType(), getTargetName());
			String targetGuid = EntityManager.instance().getEntityGuid(getConnection(), me);
			List<TargetFilterBindVariable> bindVariables = new ArrayList<TargetFilterBindVariable>();
			bindVariables.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetGuid));
			bindVariables.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetGuid));
			bindVariables.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetGuid));
			sqlfilter.setBindVariables(bindVariables);
			sqlfilter.setActive(true);
		} catch (SQLException e) {
			logger.severe("Not able to create sql filter.", e);
		} catch (InvalidEntityException e) {
			logger.severe("Not able to create sql filter.", e);
		}

		return sqlfilter;
	}

	private SQLTargetFilter createSQLTgtFilterForAddFromCloud()
	{
		// Keeps oracle_database and rac_database targets with current_status 1. It excludes
		// 'Oemrep_Database', targets already tagged USAGE_MODE testMaster, cloud service instances
		// and RAC members. No bind variables are needed.
		SQLTargetFilter sqlfilter = new SQLTargetFilter(
				"SELECT mt.target_guid\n" +
				"FROM mgmt$target mt,\n" +
				"                 mgmt_current_availability avail\n" +
				"WHERE target_type IN ('oracle_database',\n" +
				"                      'rac_database')\n" +
				"  AND avail.target_guid = mt.target_guid\n" +
				"  AND avail.current_status = 1\n" +
				"  AND mt.target_name != 'Oemrep_Database'\n" +
				"  AND mt.target_guid NOT IN\n" +
				"    (SELECT target_guid\n" +
				"     FROM DB_PROV$TM_PROPERTIES\n" +
				"     WHERE property_name = 'USAGE_MODE'\n" +
				"       AND property_value = 'testMaster'\n" +
				"     UNION SELECT instance_guid\n" +
				"     FROM GP_CFW_SVC_INSTANCES\n" +
				"     UNION SELECT assoc.dest_me_guid\n" +
				"     FROM mgmt$target tgt1,\n" +
				"                      gc_assoc_instances assoc\n" +
				"     WHERE tgt1.target_type = 'rac_database'\n" +
				"       AND tgt1.target_guid = assoc.source_me_guid\n" +
				"       AND assoc.assoc_type = 'cluster_contains')\n");

		sqlfilter.setActive(true);
		return sqlfilter; 
	}

	private SQLTargetFilter createSQLTgtFilterForCreateFromCloud()
	{
		// Same as the cloud add filter but without the test-master exclusion, so existing test
		// masters can be picked for a new clone.
		SQLTargetFilter sqlfilter = new SQLTargetFilter(
				"SELECT mt.target_guid\n" +
				"FROM mgmt$target mt,\n" +
				"    mgmt_current_availability avail\n" +
				"WHERE target_type IN ('oracle_database',\n" +
				"                      'rac_database')\n" +
				"  AND avail.target_guid = mt.target_guid\n" +
				"  AND avail.current_status = 1\n" +
				"  AND mt.target_name != 'Oemrep_Database'\n" +
				"  AND mt.target_guid NOT IN\n" +
				"    (SELECT instance_guid\n" +
				"     FROM GP_CFW_SVC_INSTANCES\n" +
				"     UNION SELECT assoc.dest_me_guid\n" +
				"     FROM mgmt$target tgt1,\n" +
				"                      gc_assoc_instances assoc\n" +
				"     WHERE tgt1.target_type = 'rac_database'\n" +
				"       AND tgt1.target_guid = assoc.source_me_guid\n" +
				"       AND assoc.assoc_type = 'cluster_contains')");

		sqlfilter.setActive(true);

		return sqlfilter;
	}

	/**
	 * Finds the out-of-box deployment procedure for the target and action, then launches its
	 * interview with the custom data map and the current HTTP request. Because it reads the Faces
	 * request, it must run inside a Faces request.
	 */
	private void launchCloneWizard(Map<String,String> customDataMap, String targetName, String targetType)
			throws SQLException,
			ProvAppMissingDataException,
			PAFException,
			ProvAppMetadataNotFoundException {
		DbProvisioningAdapter dbprovAdapter =  DbProvisioningAdapter.instance(EMSecurityContext.getConnection());	    

		// Non-PDB targets always use the NEW_CLONE_DATABASE action. A PDB uses the map's
		// DBCLONE_CLONE_TYPE_KEY as the action, for example CLONE_PDB from the PDB branches of
		// handleMenuClick.
		String action = "NEW_CLONE_DATABASE";
		if(targetType.equals("oracle_pdb")) {
			action = customDataMap.get("DBCLONE_CLONE_TYPE_KEY");
		}
		// The procedure list is filtered by target and action. The out-of-box procedure is then
		// chosen from it by a fixed key that depends on whether the target is a PDB.
		List<ProvAppProcedureInfo> procList = dbprovAdapter.getProcedureList(targetName, targetType, action);

		ProvAppProcedureInfo oobDP = null;

		if(targetType.equals("oracle_pdb")) {
			oobDP = dbprovAdapter.fetchOutOfBoxDP(procList, "pdb_clone_procedure");
		} else {
			oobDP = dbprovAdapter.fetchOutOfBoxDP(procList, "db_config_procedure");
		}

		FacesContext context = FacesContext.getCurrentInstance() ;
		HttpServletRequest request =  (HttpServletRequest)context.getExternalContext().getRequest();

		dbprovAdapter.launchInterview(oobDP, action, targetName, targetType, customDataMap, request);
	}

	/**
	 * Returns a new mutable map on every call, so callers can add keys without affecting each
	 * other.
	 */
	private Map<String, String> getDataMap(String targetName, String targetType){
		Map<String,String> customDataMap = new HashMap<String, String>();
		customDataMap.put("TARGET_NAME", targetName);
		customDataMap.put("TARGET_TYPE", targetType);
		customDataMap.put("IS_LAUNCH_IN_CONTEXT", "false");

		return customDataMap;
	}

	/**
	 * Example: not cloud, "db1" and "oracle_database" give
	 * "/em/faces/db-clone-dashboard?target=db1&type=oracle_database". Parameters are appended when
	 * either value is non-empty. A null value is appended as the text "null" by StringBuffer, and
	 * two empty values give the bare dashboard URL.
	 */
	private String fetchReturnUrl(String targetName, String targetType, boolean isCloudFlow) {
		String returnUrl = null;
		if(isCloudFlow) {
			returnUrl = CLOUD_PORTAL_URL;
		} else {
			StringBuffer url = new StringBuffer(DBCLONE_DASHBOARD_URL);
			if( !DbProvCommonUtil.isNullOrEmpty(targetName) || !DbProvCommonUtil.isNullOrEmpty(targetType))
				url.append("?target=").append(targetName).append("&type=").append(targetType);
			returnUrl = url.toString();
		}

		return returnUrl;
	}

	/**
	 * Deletes the selected clone through a deployment procedure. The credentials are checked
	 * first, the submission GUID is resolved to its execution, and a confirmation with a tracking
	 * link is shown.
	 */
	public void deleteDatabase(DialogEvent dialogEvent)
	{
		RowKeySet keys = cloneDbsTable.getSelectedRowKeys();
		Iterator selection = keys.iterator();
		if ( selection == null )
		{
			return;
		}
		if ( selection.hasNext() )
		{
			cloneDbsTable.setRowKey( selection.next() );
			ClonedDatabaseDetailsBean database = (ClonedDatabaseDetailsBean) cloneDbsTable.getRowData();
			if ( selectedDatabase == null ) {
				selectedDatabase = database;
			}
		}
		
		// When a credential name is missing, validateCreds has already queued an error message,
		// and nothing is submitted.
		if (validateCreds()) {
			String submissionGUID = getModelBean().deleteDatabase(selectedDatabase);
			try
			{
				ProcedureManager procMgr = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getManager();
				ProcedureExecution exec = procMgr.getExecutionBySubmissionID(submissionGUID);
				// The tracking URL is built from the servlet context of the current session. The
				// procedure's name becomes the link text in the HTML message.
				String deleteDpUrl = procMgr.getExecutionTrackingURL(exec.getGUID(), DbProvisioningUIUtil.getRequest().getSession().getServletContext());
				String detailMsg = "<html><body>" + 
						DbProvisioningUIUtil.getResourceString("DELETE_DATABASE_SUBMIT_DP_CONFIRM",null) + "<br/><br/> Check procedure at <a href=" + "\"" + deleteDpUrl + "\"" +">" + exec.getName() + "</a>." + "</body></html>";
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Success", detailMsg, true, "emT:inlineMsgView");
			}
			catch (SQLException e)
			{
				// These failures are only logged, so the submission still runs but no confirmation
				// dialog appears.
				logger.severe("Exception occured while accessing procedure submission data for submissionGUID:" + submissionGUID + ": " + e,  new Object[0]);
			}
			catch (PAFException e)
			{
				logger.severe("Exception occured while accessing procedure submission data for submissionGUID:" + submissionGUID + ": " + e,  new Object[0]);
			}
		}
	}
	
	 /**
	  * Checks host, root and SYSDBA credential names in that order, and the root check applies
	  * only to SNAP_CLONE rows. It stops at the first gap with a single error message. Example: a
	  * snap clone with a host name but no root name gets one root error and returns false.
	  */
	 public boolean validateCreds() {
         if(DbProvCommonUtil.isNullOrEmpty(selectedDatabase.getDbHostCredsName())){
             FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error",DbProvisioningUIUtil.getResourceString("DBCLONE_SELECT_DB_HOME_CREDS_LBL",null)));
             return false;
         }
         // The names are filled by the returnFrom*CredsDialog handlers, so those dialogs must be
         // confirmed before a delete can pass.
         if(isSnapCloneDbSelected() && DbProvCommonUtil.isNullOrEmpty(selectedDatabase.getDbRootCredsName())) {
             FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error",DbProvisioningUIUtil.getResourceString("DBCLONE_SELECT_DB_PRIV_CREDS_LBL",null)));
             return false;
         }
         if(DbProvCommonUtil.isNullOrEmpty(selectedDatabase.getDbSysCredsName())){
             FacesContext.getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error",DbProvisioningUIUtil.getResourceString("DBCLONE_SELECT_DB_SYS_CREDS_LBL",null)));
             return false;
         }

         return true;
  }

	/**
	 * Runs when the drop popup opens. It lists clones whose source is the selected database. If
	 * there are any, delete is disabled and an error names the database and the count. Example:
	 * two clones give the arguments display name and "2".
	 */
	public void initDropDbDetails(PopupFetchEvent popupFetchEvent)
	{
		RowKeySet keys = cloneDbsTable.getSelectedRowKeys();
		Iterator selection = keys.iterator();
		if ( selection == null )
		{
			return;
		}
		if ( selection.hasNext() )
		{
			cloneDbsTable.setRowKey( selection.next() );
			ClonedDatabaseDetailsBean database = (ClonedDatabaseDetailsBean) cloneDbsTable.getRowData();
			if ( selectedDatabase == null ) {
				selectedDatabase = database;
			}
		}
		
		try
		{
			List<ClonedDatabaseDetailsBean> cloneDbs = CloneDatabaseUtil.getCloneDatabases(EMExecutionContext.getExecutionContext().getConnection(), selectedDatabase.getName(), false);
			if(!cloneDbs.isEmpty()) {
				disableDelete = true;
				String disableDeleteText = DbProvisioningUIUtil.getResourceString("DBCLONE_CANNOT_DELETE_TEXT", selectedDatabase.getDisplayName(), String.valueOf(cloneDbs.size()));
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error", disableDeleteText);				
			} else {
				disableDelete = false;
			}
		}
		catch (SQLException e)
		{
			// A lookup failure leaves delete enabled, the opposite of the case where clones were
			// found.
			disableDelete = false;
		}
	}

	/**
	 * When SYSDBA preferred credentials exist on the parent CDB, the displayed CDB credential name
	 * becomes "Preferred Credentials". Otherwise the row's existing name is left alone.
	 */
	public void initRefreshPdb(PopupFetchEvent popupFetchEvent) {
		if ( popupFetchEvent == null )
			return;

		RowKeySet keys = cloneDbsTable.getSelectedRowKeys();
		Iterator selection = keys.iterator();
		if ( selection == null )
		{
			return;
		}
		if ( selection.hasNext() )
		{
			cloneDbsTable.setRowKey( selection.next() );
			ClonedDatabaseDetailsBean selectedPdb = (ClonedDatabaseDetailsBean) cloneDbsTable.getRowData();
			if ( selectedDatabase == null ) {
				selectedDatabase = selectedPdb;
			}
		}
		
		if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", selectedDatabase.getParentCdbName(), selectedDatabase.getParentCdbType())) {
			selectedDatabase.setCdbCredName("Preferred Credentials");
		}
	}

	/**
	 * Unlike the host, root and SYSDBA popups, this creates a new segment bean on every popup
	 * fetch, so any earlier choice in the CDB dialog is discarded.
	 */
	public void initCdbCredBean(PopupFetchEvent popupFetchEvent)
	{
		if ( popupFetchEvent == null )
		{
			return;
		}

		EMCredsSegmentBean cdbCredBean = EMCredentialObjectFactory.createCredsSegmentBean( "cdbInstance" );

		cdbCredBean.setTitle( "" );
		cdbCredBean.setInstruction( "" );

		boolean isSearchByCredSet = false;
		// Preferred-credential search is turned on only when SYSDBA preferred credentials are set
		// on the parent CDB. Only the DBCredsSYSDBA set is offered, with the SYSDBA role forced.
		if (CredsUtil.isPrefCredsSet("DBCredsSYSDBA", selectedDatabase.getParentCdbName(), selectedDatabase.getParentCdbType())) {
			cdbCredBean.setCredSetUsageType( EMCredentialService.CredSetType.Preferred );
			isSearchByCredSet = true;
		}

		cdbCredBean.setSearchByCredSet( isSearchByCredSet );
		cdbCredBean.addConfigOption("dbcreds.force_sysdba_role", "true");

		String[] supportedCredSets = { "DBCredsSYSDBA" };
		cdbCredBean.setSupportedCredSets( supportedCredSets );

		// The parent CDB is both the credential target and the authenticating target type, so the
		// credential applies to the CDB, not to the PDB.
		initCredsSegBean( cdbCredBean, selectedDatabase.getParentCdbName(), selectedDatabase.getParentCdbType(),
				selectedDatabase.getParentCdbType() );

		selectedDatabase.setCdbCredBean( cdbCredBean );
	}

	/**
	 * Acts only on OK, and only when the selected row has a CDB credential bean. A new credential
	 * is saved to the repository before its reference is stored on the row. The display name then
	 * replaces the preferred set name with "Preferred Credentials".
	 */
	public void returnFromCdbCredDialog( DialogEvent dialogEvent )
	{
		if (dialogEvent == null)
			return;

		if ( dialogEvent.getOutcome() == DialogEvent.Outcome.ok && getCdbCredsBean() != null )
		{
			EMCredentialReference dbCredRef = null;
			try
			{
				dbCredRef = selectedDatabase.getCdbCredBean().getCredentialReference();

				if ( dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED )
				{
					EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred) dbCredRef;
					EMSecurityContext.getSecurityContext();
					EMCredentialService credService = EMSecurityContext.getCredentialService();
					Connection reposConn = EMSecurityContext.getConnection();
					credService.saveCredentialReference( reposConn, newCredRef );
				}

				selectedDatabase.setCdbCredRef( dbCredRef );

				String cdbCredName = ConfigUtil.getCredName( dbCredRef );
				if (  "DBCredsSYSDBA".equals( cdbCredName ) )
				{
					cdbCredName =  "Preferred Credentials";
				}
				selectedDatabase.setCdbCredName( cdbCredName );
				// Repaints the component with this fixed client id so the CDB credential name
				// field shows the new value.
				AdfUtil.addPartialTarget( "emT:r1:pc1:it1" );
			}
			catch ( EMCredentialException e )
			{
				logger.severe( "Exception occurred while getting credential reference", e );
				AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage() );
			}
			catch ( SQLException e )
			{
				logger.severe( "Exception occurred while getting credential reference", e );
				AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage() );
			}
		}
	}

	/**
	 * On OK, submits the PDB refresh procedure for the selected row through the model and shows a
	 * confirmation with a tracking link. Any other outcome does nothing.
	 */
	public void submitRefreshPdb( DialogEvent dialogEvent )
	{
		if (dialogEvent == null)
		{
			return;
		}
		
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			RowKeySet keys = cloneDbsTable.getSelectedRowKeys();
			Iterator selection = keys.iterator();
			if ( selection == null )
			{
				return;
			}
			if ( selection.hasNext() )
			{
				cloneDbsTable.setRowKey( selection.next() );
				ClonedDatabaseDetailsBean selectedPdb = (ClonedDatabaseDetailsBean) cloneDbsTable.getRowData();
				if ( selectedDatabase == null ) {
					selectedDatabase = selectedPdb;
				}
			}
			
			// If getModelBean() cannot be resolved or the submission yields no execution, the
			// lookups below fail. Only SQLException and PAFException are caught and logged.
			String submissionGUID = getModelBean().submitRefreshPdbProc(selectedDatabase);
			try
			{
				ProcedureManager procMgr = ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getManager();
				ProcedureExecution exec = procMgr.getExecutionBySubmissionID(submissionGUID);
				String refreshDpUrl = procMgr.getExecutionTrackingURL(exec.getGUID(), DbProvisioningUIUtil.getRequest().getSession().getServletContext());
				String detailMsg = "<html><body>" + DbProvisioningUIUtil.getResourceString("REFRESH_PDB_SUBMIT_DP_CONFIRM",null) + "<br/><br/> Check procedure at <a href=" + "\"" + refreshDpUrl + "\"" +">" + exec.getName() + "</a>." + "</body></html>";
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Success", detailMsg, true, "emT:inlineMsgView");
			} catch (SQLException e)
			{
				logger.severe("Exception while accessing procedure submission data for submissionGUID:" + submissionGUID + ": " + e,  new Object[0]);
			}
			catch (PAFException e)
			{
				logger.severe("Exception while accessing procedure submission data for submissionGUID:" + submissionGUID + ": " + e,  new Object[0]);
			}
		}
	}

	/**
	 * Reads a configuration flag and returns false when the property is not set.
	 */
	public boolean isShowRefreshPdbModes() {
		ConfigManager mgr = ConfigManager.getInstance();
		return mgr.getBooleanProperty("oracle.sysman.db.pdb.showRefreshModes", false);
	}

	/**
	 * Dereferences selectedDatabase, so it is meaningful only after a row has been selected.
	 */
	public String getRefreshPdbTitleInfo( )
	{
		return DbProvisioningUIUtil.getResourceString("REFRESH_PDB_DESC", selectedDatabase.getDisplayName());
	}

	public String getRefreshPdbCredInfo()
	{
		return DbProvisioningUIUtil.getResourceString( "CRED_DESC", selectedDatabase.getParentCdbName() );
	}

	/**
	 * Ignores its argument. The displayed name lives on the selected row and is written by
	 * initRefreshPdb and returnFromCdbCredDialog.
	 */
	public void setCdbCredName( String cdbCredName )
	{
	}

	/**
	 * Maps a null name to "" so the bound field never shows null.
	 */
	public String getCdbCredName()
	{
		String cdbCredName =  selectedDatabase.getCdbCredName();
		if ( cdbCredName == null )
		{
			return "";
		}
		else
		{
			return cdbCredName;
		}
	}

	/**
	 * The comparison ignores case, and every type other than rac_database counts as single
	 * instance. The result decides whether credentials target the host or the cluster.
	 */
	public boolean isSiDbSelected()
	{
		//If RAC is selected then return false else return true
		if("rac_database".equalsIgnoreCase(selectedDatabase.getTargetType()))
		{ 
			return false;
		}
		else 
			return true;
	}

	/**
	 * Comparing the enum constant against the row's clone type returns false for a null type, so
	 * rows without a clone type never count as snap clones.
	 */
	public boolean isSnapCloneDbSelected() {
		if( null != selectedDatabase) {
			if ( TMTargetProperty.CloneTypes.SNAP_CLONE.equals(selectedDatabase.getCloneType()) ) {						
				return true;		               
			} 
			else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * This getter and the two after it map a missing credential name to "" for display.
	 * validateCreds reads the row's names directly instead.
	 */
	public String getDbHostCredsName()
	{
		String destHostCredsName =  selectedDatabase.getDbHostCredsName();
		if (destHostCredsName != null)
		{
			return destHostCredsName;
		}
		else
		{
			return "";
		}
	}

	public String getDbRootCredsName()
	{
		String destRootCredsName =  selectedDatabase.getDbRootCredsName();
		if (destRootCredsName != null)
		{
			return destRootCredsName;
		}
		else
		{
			return "";
		}
	}

	public String getDbSysCredsName()
	{
		String destSysCredsName =  selectedDatabase.getDbSysCredsName();
		if (destSysCredsName != null)
		{
			return destSysCredsName;
		}
		else
		{
			return "";
		}
	}

	/**
	 * Reuses the row's existing host credential bean and configures nothing when the row has none.
	 * The host is looked up from the database target. A single instance uses that host as the
	 * credential target, while RAC uses an unnamed cluster target that authenticates as host.
	 */
	public void initDbHostCredsBean(PopupFetchEvent popupFetchEvent)
	{
		EMCredsSegmentBean dbHostCredsBean = selectedDatabase.getDbHostCredsBean();
		try
		{
			TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(selectedDatabase.getName(), selectedDatabase.getTargetType());
			String hostTargetName = tgtInst.getHost();
			if ( dbHostCredsBean != null )
			{
				dbHostCredsBean.setTitle( "" );
				dbHostCredsBean.setInstruction( "" );

				boolean isSearchByCredSet = false;
				// Preferred search is turned on only when HostCredsNormal preferred credentials
				// exist on the database's host.
				if ( CredsUtil.isPrefCredsSet( "HostCredsNormal", hostTargetName, "host" ) )
				{
					dbHostCredsBean.setCredSetUsageType( EMCredentialService.CredSetType.Preferred );
					isSearchByCredSet = true;
				}

				dbHostCredsBean.setSearchByCredSet( isSearchByCredSet );

				String[] supportedCredSets = { "HostCredsNormal" };
				dbHostCredsBean.setSupportedCredSets( supportedCredSets );
				if ( isSiDbSelected() )
				{
					initCredsSegBean( dbHostCredsBean, hostTargetName, "host", "host" );
				}
				else
				{
					initCredsSegBean( dbHostCredsBean, "", "cluster", "host" );
				}

				selectedDatabase.setDbHostCredsBean( dbHostCredsBean );
			}
		}
		catch ( TargetException e )
		{
			logger.severe( "Exception occured while accessing target information for target " + selectedDatabase.getName() + ": " + e,  new Object[0]);
		}
	}

	/**
	 * Shared setup for every credential segment bean: the target, the TARGETS stripe, edit mode,
	 * new credentials allowed and always saved, a test button and password checks.
	 * applyInputSettings runs after every setter.
	 */
	public void initCredsSegBean( EMCredsSegmentBean credsSegBean, String targetName, String targetType, String authTargetType )
	{
		credsSegBean.setTarget( targetName, targetType );
		credsSegBean.setStripeName( "TARGETS" );
		credsSegBean.setMode( EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE );
		credsSegBean.setNewCredAllowed( true );
		credsSegBean.setAlwaysSaveNewCred( true );
		credsSegBean.setShowTestButton( true );
		credsSegBean.setShowBorder( false );
		credsSegBean.setPasswordVerificationAllowed( true );

		// If creating the activity fails, the settings above stay in place but applyInputSettings
		// is skipped and the failure is only logged.
		try
		{
			EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
			credsSegBean.setActivity( activity );
			credsSegBean.setAuthenticatingTargetType( authTargetType );
			credsSegBean.applyInputSettings();
		}
		catch ( EMCredentialException e )
		{
			logger.severe( "Exception occured while initializing credential segment bean for target " + targetName + ": " + e,  new Object[0]);
		}
	}

	/**
	 * Without a selection, this and the next three getters return a newly created bean with a
	 * fixed instance id on every call. Nothing is stored, so the value does not persist between
	 * calls.
	 */
	public EMCredsSegmentBean getDbHostCredsBean()
	{
		if(null != selectedDatabase)
		{    	 
			return selectedDatabase.getDbHostCredsBean();
		}
		else 
			return EMCredentialObjectFactory.createCredsSegmentBean( "destHostInstance" );
	}

	public EMCredsSegmentBean getDbRootCredsBean()
	{
		if(null != selectedDatabase)
		{    	 
			return selectedDatabase.getDbRootCredsBean();
		}
		else 
			return EMCredentialObjectFactory.createCredsSegmentBean( "privHostInstance" );
	} 

	public EMCredsSegmentBean getDbSysCredsBean()
	{
		if(null != selectedDatabase)
		{    	 
			return selectedDatabase.getDbSysCredsBean();
		}
		else {
			return EMCredentialObjectFactory.createCredsSegmentBean( "DbCredSegment" );
		}

	}

	public EMCredsSegmentBean getCdbCredsBean()
	{
		if(null != selectedDatabase)
		{    	 
			return selectedDatabase.getCdbCredBean();
		}
		else {
			return EMCredentialObjectFactory.createCredsSegmentBean( "cdbInstance" );
		}

	}

	/**
	 * Acts only on OK. A new credential is saved to the repository first. The preferred set name
	 * (compared ignoring case) is shown as "Preferred Credentials", and any other reference is
	 * shown as name:owner, for example "c1:u1".
	 */
	public void returnFromDbHostCredsDialog(DialogEvent dialogEvent)
	{
		if ( dialogEvent.getOutcome() == DialogEvent.Outcome.ok )
		{
			EMCredsSegmentBean dbHostCredsBean = selectedDatabase.getDbHostCredsBean();
			try
			{
				if(dbHostCredsBean != null) {
					EMCredentialReference dbHostCredRef = dbHostCredsBean.getCredentialReference();

					if (dbHostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)dbHostCredRef;
						EMSecurityContext.getSecurityContext();
						EMCredentialService credService = EMSecurityContext.getCredentialService();
						credService.saveCredentialReference(EMExecutionContext.getExecutionContext().getConnection(), newCredRef);
					}

					// The name is taken from the reference after any save, so a new credential
					// shows the name it was saved under.
					String credsName = ConfigUtil.getCredName(dbHostCredRef);
					if ("HostCredsNormal".equalsIgnoreCase(credsName)) {
						selectedDatabase.setDbHostCredsName("Preferred Credentials");
					}
					else {
						EMCredentialInfo credInfo = null;
						String dbCredName = null;
						// A new credential is read from its own reference. Any other reference not
						// matching the preferred name is treated as a named credential.
						if (dbHostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
							EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred)dbHostCredRef;
							dbCredName = newCred.getCredentialInfo().getCredName() + ":" + newCred.getCredentialInfo().getCredOwner();
						} else {
							credInfo = ((EMCredentialReferenceForCredName)dbHostCredRef).getCredentialInfo();
							dbCredName = credInfo.getCredName() + ":" + credInfo.getCredOwner();
						}
						selectedDatabase.setDbHostCredsName(dbCredName);
					}

					// Repaints the host credential field by its fixed client id.
					AdfUtil.addPartialTarget("emT:r1:pc1:it15");
				}
			} catch (EMCredentialException e)
			{
				logger.severe("Exception occurred while getting credential reference",e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			} 
			catch (SQLException e)
			{
				logger.severe("Exception occurred while getting credential reference",e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}

		}
	}

	/**
	 * Same flow as initDbHostCredsBean, but for the HostCredsPriv set, whose name feeds the root
	 * credential check in validateCreds.
	 */
	public void initDbRootCredsBean(PopupFetchEvent popupFetchEvent)
	{
		EMCredsSegmentBean dbRootCredsBean = selectedDatabase.getDbRootCredsBean();
		try
		{
			TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(selectedDatabase.getName(), selectedDatabase.getTargetType());
			String hostTargetName = tgtInst.getHost();
			if ( dbRootCredsBean != null )
			{
				dbRootCredsBean.setTitle( "" );
				dbRootCredsBean.setInstruction( "" );

				boolean isSearchByCredSet = false;
				if ( CredsUtil.isPrefCredsSet( "HostCredsPriv", hostTargetName, "host" ) )
				{
					dbRootCredsBean.setCredSetUsageType( EMCredentialService.CredSetType.Preferred );
					isSearchByCredSet = true;
				}

				dbRootCredsBean.setSearchByCredSet( isSearchByCredSet );

				String[] supportedCredSets = { "HostCredsPriv" };
				dbRootCredsBean.setSupportedCredSets( supportedCredSets );
				if ( isSiDbSelected() )
				{
					initCredsSegBean( dbRootCredsBean, hostTargetName, "host", "host" );
				}
				else
				{
					initCredsSegBean( dbRootCredsBean, "", "cluster", "host" );
				}

				selectedDatabase.setDbRootCredsBean( dbRootCredsBean );
			}
		}
		catch ( TargetException e )
		{
			logger.severe( "Exception occured while accessing target information for target " + selectedDatabase.getName() + ": " + e,  new Object[0]);
		}	
	}

	/**
	 * Same flow as returnFromDbHostCredsDialog, but for privileged host credentials, matching
	 * HostCredsPriv and repainting its own field.
	 */
	public void returnFromDbRootCredsDialog(DialogEvent dialogEvent)
	{
		if ( dialogEvent.getOutcome() == DialogEvent.Outcome.ok )
		{
			EMCredsSegmentBean dbRootCredsBean = selectedDatabase.getDbRootCredsBean();
			try
			{
				if(dbRootCredsBean != null) {
					EMCredentialReference dbRootCredRef = dbRootCredsBean.getCredentialReference();

					if (dbRootCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)dbRootCredRef;
						EMSecurityContext.getSecurityContext();
						EMCredentialService credService = EMSecurityContext.getCredentialService();
						credService.saveCredentialReference(EMExecutionContext.getExecutionContext().getConnection(), newCredRef);
					}

					String credsName = ConfigUtil.getCredName(dbRootCredRef);
					if ("HostCredsPriv".equalsIgnoreCase(credsName)) {
						selectedDatabase.setDbRootCredsName("Preferred Credentials");
					}
					else {
						EMCredentialInfo credInfo = null;
						String dbCredName = null;
						if (dbRootCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
							EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred)dbRootCredRef;
							dbCredName = newCred.getCredentialInfo().getCredName() + ":" + newCred.getCredentialInfo().getCredOwner();
						} else {
							credInfo = ((EMCredentialReferenceForCredName)dbRootCredRef).getCredentialInfo();
							dbCredName = credInfo.getCredName() + ":" + credInfo.getCredOwner();
						}

						selectedDatabase.setDbRootCredsName(dbCredName);
					}

					AdfUtil.addPartialTarget("emT:r1:pc1:it19");
				}
			} catch (EMCredentialException e)
			{
				logger.severe("Exception occurred while getting credentialreference",e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			} 
			catch (SQLException e)
			{
				logger.severe("Exception occurred while getting credential reference",e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}
		}
	}

	/**
	 * The database itself is the credential target, and the SYSDBA role is forced. The target
	 * lookup result is not used, but a TargetException from it still skips the whole
	 * configuration.
	 */
	public void initDbCredsBean(PopupFetchEvent popupFetchEvent)
	{
		EMCredsSegmentBean dbSysCredsBean = selectedDatabase.getDbSysCredsBean();
		try
		{
			TargetManager.getInstance().getTargetInstance(selectedDatabase.getName(), selectedDatabase.getTargetType());
			if(dbSysCredsBean!=null) {
				dbSysCredsBean.setTitle( "" );
				dbSysCredsBean.setInstruction( "" );

				boolean isSearchByCredSet = false;
				// Preferred search depends on DBCredsSYSDBA preferred credentials being set on the
				// database target itself, not on its host.
				if ( CredsUtil.isPrefCredsSet( "DBCredsSYSDBA", selectedDatabase.getName(), selectedDatabase.getTargetType() ) )
				{
					dbSysCredsBean.setCredSetUsageType( EMCredentialService.CredSetType.Preferred );
					isSearchByCredSet = true;
				}

				dbSysCredsBean.setSearchByCredSet( isSearchByCredSet );

				String[] supportedCredSets = { "DBCredsSYSDBA" };
				dbSysCredsBean.setSupportedCredSets( supportedCredSets );

				dbSysCredsBean.addConfigOption("dbcreds.force_sysdba_role", "true");

				initCredsSegBean( dbSysCredsBean, selectedDatabase.getName(), selectedDatabase.getTargetType(), selectedDatabase.getTargetType() );

				selectedDatabase.setDbSysCredsBean( dbSysCredsBean );
			}
		}
		catch ( TargetException e )
		{
			logger.severe( "Exception occured while accessing target information for target " + selectedDatabase.getName() + ": " + e,  new Object[0]);
		}	
	}

	/**
	 * Same as returnFromDbHostCredsDialog, but for SYSDBA credentials.
	 */
	public void returnFromDbSysCredsDialog(DialogEvent dialogEvent)
	{
		String dbCredName = null;
		if ( dialogEvent.getOutcome() == DialogEvent.Outcome.ok )
		{
			EMCredsSegmentBean dbSysCredsBean = selectedDatabase.getDbSysCredsBean();
			try
			{
				if(dbSysCredsBean != null) {
					EMCredentialReference dbSysCredRef = dbSysCredsBean.getCredentialReference();

					if (dbSysCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
						EMCredentialReferenceForNewCred newCredRef = (EMCredentialReferenceForNewCred)dbSysCredRef;
						EMSecurityContext.getSecurityContext();
						EMCredentialService credService = EMSecurityContext.getCredentialService();
						credService.saveCredentialReference(EMExecutionContext.getExecutionContext().getConnection(), newCredRef);
					}

					String credsName = ConfigUtil.getCredName(dbSysCredRef);
					// The preferred set is shown as "Preferred Credentials". Any other reference
					// becomes name:owner, the same form the host and root dialogs use.
					if ("DBCredsSYSDBA".equalsIgnoreCase(credsName)) {
						selectedDatabase.setDbSysCredsName("Preferred Credentials");
					}
					else {
						if ( dbSysCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED ) {
							EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred)dbSysCredRef;
							String name = newCred.getCredentialInfo().getCredOwner();
							dbCredName = newCred.getCredentialInfo().getCredName() + ":" + name;
						}
						else {
							EMCredentialInfo credInfo = null;
							credInfo = ((EMCredentialReferenceForCredName)dbSysCredRef).getCredentialInfo();
							dbCredName = credInfo.getCredName() + ":" + credInfo.getCredOwner();
						}
						selectedDatabase.setDbSysCredsName(dbCredName);
					}

					// Repaints the SYSDBA credential field by its fixed client id.
					AdfUtil.addPartialTarget("emT:r1:pc1:it20");        
				}
			} catch (EMCredentialException e)
			{
				logger.severe("Exception occurred while getting credentialreference",e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			} 
			catch (SQLException e)
			{
				logger.severe("Exception occurred while getting credential reference",e);
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
			}

		}
	}

	 /**
	  * Looks up the model on every call instead of caching it. All the target name, type and cloud
	  * accessors below delegate to it, so the view never keeps its own copy.
	  */
	 public CloneDatabasesModel getModelBean()
	 {
		 return (CloneDatabasesModel)AdfUtil.resolveVariable("pageFlowScope.db_provisioning_clone_database_model");
	 }

	 /**
	  * Writes straight into the page-flow model, so the change is visible to every later call in
	  * this bean.
	  */
	 public void setTargetName(String targetName)
	 {
		 getModelBean().setTargetName(targetName);
	 }

	 public String getTargetName()
	 {
		 return getModelBean().getTargetName();
	 }

	 public void setTargetType(String targetType)
	 {
		 getModelBean().setTargetType(targetType);
	 }

	 @Override
	 public String getTargetType()
	 {
		 return getModelBean().getTargetType();
	 }

	 public void setCloud(boolean cloud)
	 {
		 getModelBean().setCloud(cloud);
	 }

	 public boolean isCloud()
	 {
		 return getModelBean().isCloud();
	 }

	 /**
	  * Called when the page binds the table. Until then, the row-reading handlers that dereference
	  * cloneDbsTable cannot run.
	  */
	 public void setCloneDbsTable (RichTable cloneDbsable)
	 {
		 cloneDbsTable = cloneDbsable;
	 }

	 public RichTable getCloneDbsTable()
	 {
		 return cloneDbsTable;
	 }

	 /**
	  * Null until tableSelectionListener or one of the row-reading handlers sets it.
	  */
	 public ClonedDatabaseDetailsBean getSelectedDatabase( )
	 {
		 return selectedDatabase;
	 }

	 public void setEnableActionButtons( boolean m_enableActionButtons )
	 {
		 this.m_enableActionButtons = m_enableActionButtons;
	 }

	 public boolean isEnableActionButtons( )
	 {
		 return m_enableActionButtons;
	 }

	 public void setRemoveButton( RichCommandToolbarButton removeButton )
	 {
		 this.removeButton = removeButton;
	 }

	 public RichCommandToolbarButton getRemoveButton( )
	 {
		 return removeButton;
	 }

	 public void setRefreshButton( RichCommandToolbarButton refreshButton )
	 {
		 this.refreshButton = refreshButton;
	 }

	 public RichCommandToolbarButton getRefreshButton( )
	 {
		 return refreshButton;
	 }

	 public void setRefreshPdbButton( RichCommandToolbarButton refreshPdbButton )
	 {
		 this.refreshPdbButton = refreshPdbButton;
	 }

	 public RichCommandToolbarButton getRefreshPdbButton( )
	 {
		 return refreshPdbButton;
	 }
	 
	 public void setPromoteToCloudButton( RichCommandToolbarButton promoteToCloudButton )
	 {
		 this.promoteToCloudButton = promoteToCloudButton;
	 }

	 public RichCommandToolbarButton getPromoteToCloudButton( )
	 {
		 return promoteToCloudButton;
	 }

	 public void setRemoveFromCloudButton( RichCommandToolbarButton removeFromCloudButton )
	 {
		 this.removeFromCloudButton = removeFromCloudButton;
	 }

	 public RichCommandToolbarButton getRemoveFromCloudButton( )
	 {
		 return removeFromCloudButton;
	 }
	 
	 public void setSwlibsetup(boolean swlibsetup) {
		 this.swlibsetup = swlibsetup;
	 }

	 public boolean isSwlibsetup() {
		 return swlibsetup;
	 }

	 /**
	  * Fixed at construction from the source target's license check. It is not recomputed when the
	  * selection changes.
	  */
	 public boolean isDisableCreateCloneDBButton() {    	
		 return disableCreateCloneDBButton;
	 }

	 public boolean isDisableCreateSnapCloneButton() {    	
		 return disableCreateSnapCloneButton;
	 }

	 public void setDropButton(RichCommandToolbarButton dropButton) {
		 this.dropButton = dropButton;
	 }

	 public RichCommandToolbarButton getDropButton() {
		 return dropButton;
	 }

	 /**
	  * Also written by initDropDbDetails whenever the drop popup opens, which overwrites any value
	  * set here.
	  */
	 public void setDisableDelete(boolean disableDelete) {
		 this.disableDelete = disableDelete;
	 }

	 public boolean isDisableDelete() {
		 return disableDelete;
	 }

	 public void setSearchCriteriaComp(RichSelectOneChoice searchCriteriaComp) {
		 this.searchCriteriaComp = searchCriteriaComp;
	 }

	 public RichSelectOneChoice getSearchCriteriaComp() {
		 return searchCriteriaComp;
	 }

	 /**
	  * Only stores the new term in the model. The list is not narrowed until filterClones runs. A
	  * null event is ignored.
	  */
	 public void updateSearchTerm( ValueChangeEvent vce )
	 {
		 if ( vce != null ) {
			 getModelBean().setSearchTerm( (String)vce.getNewValue() );
		 }
	 }
}
