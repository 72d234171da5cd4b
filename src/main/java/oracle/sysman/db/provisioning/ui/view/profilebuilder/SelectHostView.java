/*
 * Backs the host-selection step of a database profile wizard. The constructor loads the page
 * model, the train bean and the host model from the EM object registry. When the session holds an
 * interview context of the hidden profile builder procedure, it preselects the target from that
 * context's parameters. Otherwise launchTgtSelector sets up a single-select target selector with a
 * visible platform filter and two hidden filters, and returnFromTgtSel records the chosen target,
 * host and platform. Both paths end in updateOperationsData, which sets the three operation
 * options from the Oracle homes and databases found on the host. handleDoNext then checks the
 * selection before the wizard moves on.
 */
package oracle.sysman.db.provisioning.ui.view.profilebuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.DatabaseInstanceModel;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileBuilderDbSearchCriteria;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileBuilderOracleHomeData;
import oracle.sysman.db.provisioning.model.profilebuilder.SelectHostModel;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.ProfileBuilderTrainBean;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SelectHostPageModel;
import oracle.sysman.db.provisioning.ui.util.DbProfileUIUtil;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * SelectHostView Responsible for handling actions of Select Target Host Element of Database Profile ADF Train
 */

public class SelectHostView extends ProfileBuilderBaseViewBean {

	/**
	 * Page model shared by every method here; it holds the selected target, host, platform, home
	 * locations and the three operation options.
	 */
	SelectHostPageModel pm = null;
	/**
	 * Host model used for all host, platform, Oracle home and database lookups, including those
	 * made by PlatformPruneFilter.
	 */
	SelectHostModel selHostModel = null;

	// The MGMT console logger
	private static Logger logger = Logger
			.getLogger(oracle.sysman.db.provisioning.ui.view.profilebuilder.SelectHostView.class);

	/**
	 * Standard selector columns, in display order; launchTgtSelector turns each into a
	 * TargetSelectorColumn before adding the hidden Platform column.
	 */
	private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns = Arrays.asList(
			TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
			TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);

	public SelectHostView() {
		// The page model is used on the next lines without a null check, so this lookup is
		// expected to return an instance.
		pm = (SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel", true);
		ProfileBuilderTrainBean trainbean = (ProfileBuilderTrainBean) DbProvCommonUIUtil.getEMObject("trainBean", true);
		selHostModel = (SelectHostModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_model", true);

		// Not in context unless launched from the hidden profile builder procedure
		pm.setInContext(false);

		// Switch to in-context mode when the session holds an interview context
		// of the hidden profile builder procedure; otherwise drop the context
		InterviewContext intwCtx = (InterviewContext) DbProvCommonUIUtil.getRequest().getSession()
				.getAttribute("intwCtx");
		// Each link from context to configuration to procedure to name is checked for null in
		// turn; only an exact, case-sensitive match of the procedure name turns on in-context
		// mode.
		if (intwCtx != null && intwCtx.getConfiguration() != null && intwCtx.getConfiguration().getProcedure() != null
				&& !DbProvCommonUtil.isNullOrEmpty(intwCtx.getConfiguration().getProcedure().getName())
				&& intwCtx.getConfiguration().getProcedure().getName().equals("hidden_profile_builder_procedure")) {
			pm.setInContext(true);
			setInContextOperation(intwCtx);
		} else if (intwCtx != null) {
			// A context from any other procedure is removed from the session, so a later
			// construction of this view sees no context and stays out of context.
			DbProvCommonUIUtil.getRequest().getSession().setAttribute("intwCtx", null);
		}

		if ((trainbean != null) && (pm != null)) {
			// Registers this view as the train bean's current base view bean; this is skipped if
			// either object is missing.
			trainbean.setBaseViewBean(this);
		}
	}

	/**
	 * Fills the selection from the interview parameters TARGET_NAME and TARGET_TYPE and resolves
	 * the host from the target name. It then loads the platform and recomputes the operations, the
	 * same way returnFromTgtSel does for a selector pick.
	 */
	private void setInContextOperation(InterviewContext intwCtx) {
		pm.setSelectedTargetName((String) (intwCtx.getInterviewParams().get("TARGET_NAME")));
		pm.setSelectedTargetType((String) (intwCtx.getInterviewParams().get("TARGET_TYPE")));
		pm.setHostName(selHostModel.getHostTargetName(pm.getSelectedTargetName()));
		pm.setHostSelected(true);
		// The platform list is read by position: index 0 is the platform id and index 1 the name.
		// A non-null list with fewer than two entries would throw IndexOutOfBoundsException.
		List<String> platform = selHostModel.getPlatform(pm.getHostName());
		if (platform != null) {
			pm.setPlatformId(platform.get(0));
			pm.setPlatformName(platform.get(1));
		}
		updateOperationsData();
	}

	/**
	 * Launches target Selector
	 * 
	 * @param e
	 *            on click of Launch Target Selector Button
	 */

	@SuppressWarnings("unchecked")
	public void launchTgtSelector(ActionEvent e) {
		// These are the only four target types the selector offers; updateOperationsData handles
		// each of them.
		List<String> targetTypeList = new ArrayList<String>();
		targetTypeList.add("host");
		targetTypeList.add("oracle_home");
		targetTypeList.add("oracle_database");
		targetTypeList.add("rac_database");

		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
		targetSelectorUIBean.setSimpleSearchFilters(3);
		targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
		List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
		filterGroups = new ArrayList<AbstractTargetFilterGroup>();
		SelectOneTargetFilterGroup selectPlatformFilter = new SelectOneTargetFilterGroup();

		List<AbstractTargetFilter> selectManyPlatFilters = new ArrayList<AbstractTargetFilter>();

		// Add the Prune Filter.

		try {
			// Keys are ARU ids and values are platform display names. Each entry becomes one
			// PlatformPruneFilter, so the platform choices follow the map's iteration order.
			Map<String, String> platList = selHostModel.getPlatformList();
			if ((null != platList) && (platList.size() > 0)) {
				Iterator it = platList.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry pairs = (Map.Entry) it.next();
					String aruId = (String) pairs.getKey();
					String platName = (String) pairs.getValue();

					PlatformPruneFilter aruFilter = new PlatformPruneFilter(aruId);
					aruFilter.setDisplayName(platName);
					aruFilter.setActive(true);
					aruFilter.setSupportsMultipleSelection(true);
					selectManyPlatFilters.add(aruFilter);
				}
			}
		} catch (SQLException se) {
			// On SQLException the platform group keeps only the filters added before the failure,
			// possibly none, and the selector is still configured.
			logger.severe("Error during adding the Platform filters", se);
		}

		selectPlatformFilter.setDisplayName("Platform");
		selectPlatformFilter.setEditable(true);

		// The first platform filter is preselected only when at least one exists, so an empty
		// platform list leaves the group with nothing selected.
		if (!selectManyPlatFilters.isEmpty()) {
			selectPlatformFilter.setSelectedTargetFilter(selectManyPlatFilters.get(0));
		}

		selectPlatformFilter.setVisible(true);
		selectPlatformFilter.setTargetFilters(selectManyPlatFilters);

		// hidden filter that keeps only up targets and Oracle homes
		SelectOneTargetFilterGroup selectOne = new SelectOneTargetFilterGroup();
		selectOne.setVisible(false);

		List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();

		// Accepts a target whose current status is 1, or any oracle_home whatever its status; a
		// null target is rejected.
		AbstractJavaTargetFilter upFilter = new AbstractJavaTargetFilter() {
			public boolean accept(final TargetSelectorTarget target) {
				if (target != null && (target.getCurrentStatus() == 1
						|| target.getTargetType().equals("oracle_home"))) {
					return true;
				} else {
					return false;
				}
			}
		};

		filters.add(upFilter);

		selectOne.setSelectedTargetFilter(upFilter);
		selectOne.setTargetFilters(filters);
		selectOne.setVisible(false);
		selectOne.setEditable(false);

		SelectOneTargetFilterGroup sqlGridOracleHomeFilter = new SelectOneTargetFilterGroup();
		SelectHostModel selHostModel = this.selHostModel;
		// Limits choices to hosts, Oracle homes that have an oracle.crs or oracle.server
		// component, and single-instance or RAC databases.
		SQLTargetFilter oracleHomeFilter = new SQLTargetFilter(
				"select distinct t.target_guid from mgmt_targets t,"
						+ "      mgmt$oh_component oc where t.target_type='host'" + "       or (t.target_type='oracle_home'"
						+ "          and oc.component_name='oracle.crs'"
						+ "          and t.target_name=oc.target_name)" + "       or (t.target_type='oracle_home'"
						+ "          and oc.component_name='oracle.server'"
						+ "          and t.target_name=oc.target_name)" + "       or (target_type='oracle_database'"
						+ "          or target_type='rac_database') ");

		List<AbstractTargetFilter> sqlfilters = new ArrayList<AbstractTargetFilter>();
		sqlfilters.add(oracleHomeFilter);

		sqlGridOracleHomeFilter.setSelectedTargetFilter(oracleHomeFilter);
		sqlGridOracleHomeFilter.setTargetFilters(sqlfilters);
		sqlGridOracleHomeFilter.setVisible(false);
		sqlGridOracleHomeFilter.setEditable(false);

		// Group order is the hidden status filter, then the visible platform filter, then the
		// hidden SQL filter.
		filterGroups.add(selectOne);
		filterGroups.add(selectPlatformFilter);
		filterGroups.add(sqlGridOracleHomeFilter);

		List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
		for (TargetSelectorUIBean.TABLE_COLUMN c : m_standardColumns) {
			TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
			columns.add(col);
		}

		// Hidden column named Platform, backed by the OS target property.
		PropertyTargetSelectorColumn pcol = new PropertyTargetSelectorColumn("Platform", "OS");
		columns.add(pcol);
		pcol.setVisible(false);

		targetSelectorUIBean.setColumns(columns);
		targetSelectorSearchBean.setFilterGroups(filterGroups);

		// set up the search elements in UI Bean
		targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
		targetSelectorUIBean.setSingleSelect(true);
		// Hands the configured selector bean to TargetSelectorUtils; nothing in this method
		// records a selection.
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	/**
	 * Processes the Target selected from Target Selector
	 * 
	 * @param e
	 *            return event carrying the target selector bean
	 */
	public void returnFromTgtSel(ReturnEvent e) {
		// A null return value leaves the page model unchanged.
		TargetSelectorUIBean bean = (TargetSelectorUIBean) e.getReturnValue();
		if (bean == null) {
			return;
		}
		List<TargetSelectorTarget> targets = bean.getSelectedTargets();
		if (null != targets && !targets.isEmpty()) {
			// The selector is single-select, so only the first target is used.
			TargetSelectorTarget selectedTarget = targets.get(0);
			selectedTarget.getTargetProperties();
			pm.setHostSelected(true);
			pm.setHostName(selectedTarget.getHostName());
			pm.setSelectedTargetName(selectedTarget.getTargetName());
			pm.setSelectedTargetType(selectedTarget.getTargetType());
			// Looked up again under the same registry key the constructor uses for the field.
			SelectHostModel selHostModel = (SelectHostModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_model",
					true);
			List<String> platform = selHostModel.getPlatform(pm.getHostName());
			if (platform != null) {
				pm.setPlatformId(platform.get(0));
				pm.setPlatformName(platform.get(1));
			}
			updateOperationsData();
		}
	}

	/**
	 * Helper function to find the type of operations supported on a host
	 */
	private void updateOperationsData() {
		// Every call first disables and unchecks all three operations and clears the home and
		// instance names, so nothing from an earlier selection carries over.
		pm.getDbOperationData().setDisabled(true);
		pm.getDbOperationData().setValue(false);
		pm.getGiOperationData().setDisabled(true);
		pm.getGiOperationData().setValue(false);
		pm.getDbDetOperationData().setDisabled(true);
		pm.getDbDetOperationData().setValue(false);
		pm.setGridOracleHomeTargetName(null);
		pm.setGridOracleHomeLocation(null);
		pm.setDbOracleHomeTargetName(null);
		pm.setDbOracleHomeLocation(null);
		pm.setDbInstanceTargetName(null);
		List<String> reposTarget = selHostModel.getReposDBTargetGuid();
		String repDBHost = null;
		if ((reposTarget != null) && (reposTarget.size() > 0)) {
			repDBHost = reposTarget.get(0);
		}
		// For a database target the instance name is the target itself. The DB home location is
		// looked up by host and instance, and stays null when the lookup returns null or empty.
		if (!DbProvCommonUtil.isNullOrEmpty(pm.getSelectedTargetType()) && (pm.getSelectedTargetType().equals(
				"oracle_database") || pm.getSelectedTargetType().equals("rac_database"))) {
			pm.setDbInstanceTargetName(pm.getSelectedTargetName());
			String dbOracleHome = selHostModel.getDatabaseOracleHome(pm.getHostName(), pm.getDbInstanceTargetName());
			if (!DbProvCommonUtil.isNullOrEmpty(dbOracleHome)) {
				pm.setDbOracleHomeLocation(dbOracleHome);
			}
		}

		// An Oracle home with an oracle.server location is taken as a DB home. Otherwise it is
		// taken as a grid home, and its oracle.crs location is stored even when that is null or
		// empty.
		if (!DbProvCommonUtil.isNullOrEmpty(pm.getSelectedTargetType()) && pm.getSelectedTargetType().equals(
				"oracle_home")) {
			String oracleHomeLocation = selHostModel.getOracleHomeLocation(pm.getSelectedTargetName(), "oracle.server");
			if (!DbProvCommonUtil.isNullOrEmpty(oracleHomeLocation)) {
				pm.setDbOracleHomeTargetName(pm.getSelectedTargetName());
				pm.setDbOracleHomeLocation(oracleHomeLocation);
			} else {
				oracleHomeLocation = selHostModel.getOracleHomeLocation(pm.getSelectedTargetName(), "oracle.crs");
				pm.setGridOracleHomeTargetName(pm.getSelectedTargetName());
				pm.setGridOracleHomeLocation(oracleHomeLocation);
			}
		}
		// The options depend on the whole host, not only on the chosen target. For example, a host
		// with an oracle.crs home but no oracle.server home and no database enables only the grid
		// operation.
		if (!DbProvCommonUtil.isNullOrEmpty(pm.getSelectedTargetType()) && selHostModel != null) {
			List<ProfileBuilderOracleHomeData> list = selHostModel.getOracleHomes(pm.getHostName(), "oracle.server");
			if ((list != null) && (list.size() > 0)) {
				pm.getDbOperationData().setDisabled(false);
				pm.getDbOperationData().setValue(true);
			}
			list = selHostModel.getOracleHomes(pm.getHostName(), "oracle.crs");
			if ((list != null) && (list.size() > 0)) {
				pm.getGiOperationData().setDisabled(false);
				pm.getGiOperationData().setValue(true);
			}

			ProfileBuilderDbSearchCriteria searchCriteria = new ProfileBuilderDbSearchCriteria();
			searchCriteria.setHostName(pm.getHostName());
			List<DatabaseInstanceModel> dbList = selHostModel.getTargets(searchCriteria, "oracle_database");
			// RAC databases are queried only when the host has no single-instance database.
			if ((dbList == null) || ((dbList != null) && (dbList.size() == 0))) {
				dbList = selHostModel.getTargets(searchCriteria, "rac_database");
			}
			if ((dbList != null) && (dbList.size() > 0)) {
				pm.getDbDetOperationData().setDisabled(false);
				pm.getDbDetOperationData().setValue(true);
			}
		}
	}

	/**
	 * Checks run in order and only the first failing rule adds a message and returns false.
	 * Example: a target is chosen, the DB option is checked, the type is oracle_database and no
	 * home location was found, so the third error is raised. That third rule does not apply to
	 * rac_database targets.
	 */
	@Override
	public boolean handleDoNext() {
		boolean ret = true;
		if (DbProvCommonUtil.isNullOrEmpty(pm.getSelectedTargetName())) {
			DbProfileUIUtil.addErrMsgForPageComponents("",
					DbProfileUIUtil.getProfileResourceString("SELECT_TARGET_EMPTY_ERR_MSG_SUMM"),
					DbProfileUIUtil.getProfileResourceString("SELECT_TARGET_EMPTY_ERR_MSG_DESC"));
			ret = false;
		} else if (!pm.getDbDetOperationData().isValue() && !pm.getGiOperationData().isValue()
				&& !pm.getDbOperationData().isValue()) {
			DbProfileUIUtil.addErrMsgForPageComponents("",
					DbProfileUIUtil.getProfileResourceString("REF_HOST_OPERATIONS_EMPTY_ERR_MSG_SUMM"),
					DbProfileUIUtil.getProfileResourceString("REF_HOST_OPERATIONS_EMPTY_ERR_MSG_DESC"));
			ret = false;
		} else if (!DbProvCommonUtil.isNullOrEmpty(pm.getSelectedTargetType()) && pm.getSelectedTargetType().equals(
				"oracle_database")
				&& pm.getDbOperationData().isValue()
				&& (DbProvCommonUtil.isNullOrEmpty(pm.getDbOracleHomeLocation()))) {
			DbProfileUIUtil.addErrMsgForPageComponents("",
					DbProfileUIUtil.getProfileResourceString("DB_ORACLE_HOME_EMPTY_ERR_MSG_SUMM"),
					DbProfileUIUtil.getProfileResourceString("DB_ORACLE_HOME_EMPTY_ERR_MSG_DESC"));
			ret = false;
		}
		return ret;
	}

	/**
	 * This step stores nothing here; its state lives in the page model.
	 */
	@Override
	public void saveData() {
	}

	/**
	 * One filter per platform: it keeps a target only when its host's ARU id equals the id this
	 * filter was built with. An ARU id of null rejects the target.
	 */
	class PlatformPruneFilter extends AbstractJavaTargetFilter {
		private String aruId;

		public PlatformPruneFilter(String aru) {
			aruId = aru;
		}

		public boolean accept(TargetSelectorTarget targetSelectorTarget) {

			String hostName = targetSelectorTarget.getHostName();
			// The host model is called once for each target this filter checks.
			String targetAruId = selHostModel.getTargetAruId(hostName);

			// accept only targets whose host is on this filter's platform
			if (targetAruId != null) {
				return targetAruId.equals(aruId);
			}
			return false;
		}
	}

}
