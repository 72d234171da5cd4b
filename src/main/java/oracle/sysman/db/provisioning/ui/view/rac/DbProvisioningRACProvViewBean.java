/*
 * Backs the RAC provisioning wizard view. When it is constructed, it builds a map from wizard task
 * keys to task-flow call names, stores that map on the inherited page model, and then creates its
 * own RAC page model. setRacPageModel later swaps in a RAC page model and makes that model's
 * provisioning page model the inherited one, so later getPageModel calls read it.
 */
package oracle.sysman.db.provisioning.ui.view.rac;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provisioning.ui.constants.sidb.DbProvisioningSIDBUIConstants;
import oracle.sysman.db.provisioning.ui.pagemodel.rac.DbProvisioningRACProvPageModel;
import oracle.sysman.db.provisioning.ui.view.common.configure.DbProvisioningConfigureProvViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ViewBean class for the Grid Prov wizard.
 */
public class DbProvisioningRACProvViewBean extends
		DbProvisioningConfigureProvViewBean {

	private DbProvisioningRACProvPageModel racPageModel;

	/**
	 * log.
	 */
	private static Logger m_log = Logger
			.getLogger(DbProvisioningRACProvViewBean.class);

	/**
	 * Constructor.
	 */
	public DbProvisioningRACProvViewBean() {
		// initTaskList runs before racPageModel is assigned, so it reads the inherited page model,
		// not the RAC one.
		initTaskList();
		racPageModel = new DbProvisioningRACProvPageModel();

		m_log.info("In constructor");

	}

	/**
	 * Maps each task of the wizard to its task flow call.
	 */
	protected void initTaskList() {

		Map<String, String> actionList = new HashMap<String, String>();

		actionList.put("DB_PROV_SELECT_HOSTS_TASK", "callSetupHosts");
		actionList.put("DB_PROV_DEPLOY_SOFTWARE_TASK", "callSwSelLoc");
		actionList.put("DB_PROV_CONFIG_GI_TASK", "callGIConfig");

		// With configure-database set, five task keys map to calls; otherwise only the host,
		// software and grid infrastructure tasks are mapped.
		if (getPageModel().getModel().getTaskSelectorObject().isConfigureDb()) {
			actionList.put("DB_PROV_CREATE_DB_TASK", "callDBConfigure");
		}
		// This is the same check as above, so the CONFIG_STD task is present exactly when the
		// create-database task is.
		if (getPageModel().getModel().getTaskSelectorObject().isConfigureDb()) {
			actionList.put("DB_PROV_CONFIG_STD_TASK",
					DbProvisioningSIDBUIConstants.CONFIG_STD_TASK_FLOW_CALL);
		}
		getPageModel().setActionList(actionList);
	}

	/**
	 * setRacPageModel
	 * 
	 * @param racPageModel
	 */
	public void setRacPageModel(
			DbProvisioningRACProvPageModel racPageModel) {
		m_log.info("Setting racPageModel " + racPageModel);
		this.racPageModel = racPageModel;
		m_log.info("racPageModel.getProvPageModel = "
				+ racPageModel.getProvPageModel());
		// racPageModel must be non-null, and the logging below dereferences the page model, its
		// model and the task selector in turn.
		setPageModel(racPageModel.getProvPageModel());
		m_log.info("pageModel = " + getPageModel());
		m_log.info("model = " + getPageModel().getModel());
		m_log.info("taskSelectorObject =" + getPageModel().getModel().getTaskSelectorObject());
	}

	/**
	 * getRacPageModel
	 * 
	 * @return racPageModel
	 */
	public DbProvisioningRACProvPageModel getRacPageModel() {
		return racPageModel;
	}
}
