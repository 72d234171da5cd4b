/*
 * Holds the UI state for choosing a script to run: either a file-system path or a software library
 * entity whose URN is stored as the selection. The selection lives in a list, and only the first
 * entry is read back: getSelectedScript trims it, and the display, emptiness, browse-path and
 * internal-path methods all go through it. For library mode, getEntitySelParam lazily builds the
 * search setup used to pick a component. getInternalPath and setInternalPath convert between the
 * stored URN and the component's internal path, and the run-as fields carry an optional user
 * choice and password.
 */
package oracle.sysman.db.config.model.common;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;

public class ScriptsBean  {

	private String m_title = null;
	private String m_description = null;
	private RfbHostBean m_rfbHostBean = null;
	private ArrayList<String> m_selectedScripts = null;
	/**
	 * Defaults to "filesystem"; no method here reads it besides its getter.
	 */
	private String m_type = "filesystem";
	private boolean m_singleSelection = false;
	private boolean m_continueOnError = false;
	private boolean m_hideContinueOnError = false;

	/**
	 * When true, getSelectedScriptForDisplay shows m_entityDisplayString instead of the selected
	 * path.
	 */
	private boolean m_swLibSelection = false;

	private String m_continueOnErrorText = null;
	/**
	 * Starts true, unlike the other flags, which start false.
	 */
	private boolean m_disableContinueOnError = true;

	private EntitySelParam m_entitySelParam = null;
	private String m_entityDisplayString = null;

	private boolean m_disableUIComponents = false;

	/**
	 * Internal subtype name used to restrict the library search to one component subtype.
	 */
	private static final String SUB_KEY_TYPE = "SUB_Generic";

	private String sqlScriptLabel = null;

	private boolean showRunAs = false;

	private String runAsUser = null;

	private boolean enableRunAsPwd = false;

	private String runAsPwd = null;

	private List<String> users = null;

	private boolean disableURNLabel = false;

	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(ScriptsBean.class);

	public ScriptsBean() {
		m_selectedScripts = new ArrayList<String>();
	}

	public void setTitle(String title) {
		m_title = title;
	}

	public String getTitle() {
		return m_title;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public String getDescription() {
		return m_description;
	}

	public void setRfbHostBean(RfbHostBean rfbHostBean) {
		m_rfbHostBean = rfbHostBean;
	}

	public RfbHostBean getRfbHostBean() {
		// Points the host browser at the folder of the current selection, e.g.
		// "/u01/scripts/run.sql" sets the starting path "/u01/scripts". A name without a directory
		// part gives a null parent, and with no selection the starting path is left as it was.
		if (m_rfbHostBean != null) {

			String path = getSelectedScript();
			if (path != null && path.length() > 0) {
				File f = new File(path);
				String parent = f.getParent();
				m_rfbHostBean.setStartingPath(parent);
			}

		}
		return m_rfbHostBean;
	}

	public void setType(String type) {
		m_type = type;
	}

	public String getType() {
		return m_type;
	}

	/**
	 * The list is kept by reference, so a later setSelectedScript clears and refills the caller's
	 * own list.
	 */
	public void setSelectedScripts(ArrayList<String> selectedScripts) {
		m_selectedScripts = selectedScripts;
	}

	public ArrayList<String> getSelectedScripts() {
		return m_selectedScripts;
	}

	/**
	 * Replaces the whole selection with at most one entry and drops the entity display text, which
	 * described the previous choice; null leaves the selection empty.
	 */
	public void setSelectedScript(String script) {
		m_selectedScripts.clear();

		m_entityDisplayString = null;

		if (script != null) {
			m_selectedScripts.add(script);
		}

	}

	/**
	 * Returns the first entry trimmed, or null when the list is null or empty or the entry is
	 * blank; e.g. "  a.sql " gives "a.sql" and "   " gives null.
	 */
	public String getSelectedScript() {
		if (m_selectedScripts != null && m_selectedScripts.size() > 0) {
			String tmp = m_selectedScripts.get(0);
			tmp = tmp.trim();
			if (tmp.length() > 0)
				return tmp;
		}
		return null;
	}

	public String getSelectedScriptForDisplay() {
		if (isSwLibSelection()) {
			return getEntityDisplayString();

		}
		return getSelectedScript();
	}

	/**
	 * Goes through setSelectedScript, so it also clears the entity display string.
	 */
	public void setSelectedScriptForDisplay(String script) {
		setSelectedScript(script);
	}

	public void setSingleSelection(boolean m_singleSelection) {
		this.m_singleSelection = m_singleSelection;
	}

	public boolean isSingleSelection() {
		return m_singleSelection;
	}

	public void setContinueOnError(boolean m_continueOnError) {
		this.m_continueOnError = m_continueOnError;
	}

	public boolean isContinueOnError() {

		return m_continueOnError;
	}

	public void setHideContinueOnError(boolean m_hideContinueOnError) {
		this.m_hideContinueOnError = m_hideContinueOnError;
	}

	public boolean isHideContinueOnError() {

		return m_hideContinueOnError;
	}

	public void setContinueOnErrorText(String m_continueOnErrorText) {
		this.m_continueOnErrorText = m_continueOnErrorText;
	}

	public String getContinueOnErrorText() {
		return m_continueOnErrorText;
	}

	public void setDisableContinueOnError(boolean m_disableContinueOnError) {
		this.m_disableContinueOnError = m_disableContinueOnError;
	}

	public boolean isDisableContinueOnError() {

		return m_disableContinueOnError;
	}

	/**
	 * getSelectedScript already returns null for blank text and trims the rest, so this is true
	 * exactly when it returns null.
	 */
	public boolean isSelectedScriptEmpty() {
		if (getSelectedScript() != null)
			return getSelectedScript().trim().isEmpty();
		else
			return true;
	}

	public void setEntitySelParam(EntitySelParam entitySelParam) {

		m_entitySelParam = entitySelParam;
	}

	public EntitySelParam getEntitySelParam() {

		// Built once and then reused. If building fails, the error is logged, null is returned and
		// the next call tries again.
		if (this.m_entitySelParam == null) {
			try {
				ResourceBundle bundle = getConfigBundle();
				String pageTitle = bundle
						.getString("SEARCH_SELECT_SCRIPT_COMPONENT");
				m_entitySelParam = createEntitySelParam(pageTitle);
			} catch (Exception e) {
				s_log.error(
						"Caught exception while initiatilizing the entitySelParam "
								+ "object. Excetion:\n", e);
			}

		}
		return m_entitySelParam;
	}

	private ResourceBundle getConfigBundle() {

		return ResourceBundle.getBundle(
				"oracle.sysman.db.config.ui.DbConfigUiMsg",
				NLSUtil.getClientLocale());
	}

	public void setSwLibSelection(boolean swLibSelection) {
		m_swLibSelection = swLibSelection;
	}

	public boolean isSwLibSelection() {

		return m_swLibSelection;
	}

	/**
	 * Needs an execution context with a connection, and it installs a software library
	 * provisioning context on ProvisioningRequest before asking ComponentManagerFactory for its
	 * managers. The result is a single-select, latest-revision search with name and description
	 * match filters. It also gets a hidden subtype filter when the subtype lookup succeeds.
	 */
	public static final EntitySelParam createEntitySelParam(String pageTitle)

	throws Exception {
		List<UIFilter> filters = new ArrayList<UIFilter>();

		SearchManager sm = null;
		ComponentManager manager = null;

		URN defaultDirUrn = null;
		String dirGuid = null;

		UIFilter ufSub = null;

		EntitySelParam entitySelParam = null;

		EMConnection conn = (EMConnection) EMExecutionContext
				.getExecutionContext().getConnection();
		SwlibProvisionContext context = new SwlibProvisionContext(conn);
		ProvisioningRequest.setContext(context);

		sm = ComponentManagerFactory.getInstance().getSearchManager();
		manager = ComponentManagerFactory.getInstance().getComponentManager();

		SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
		Filter f = sm.createMatchesFilter(sp, null, false);

		filters.add(new UIFilter(f));

		sp = sm.createSearchProperty(BasicPropertiesEnum.DESCRIPTION);
		f = sm.createMatchesFilter(sp, null, false);

		filters.add(new UIFilter(f));

		// If SUB_KEY_TYPE is not a known subtype the lookup gives null, and no subtype filter is
		// added below.
		ComponentSubtype comps[] = new ComponentSubtype[1];
		comps[0] = ComponentType.COMPONENT
				.getSubtypeFromInternalName(SUB_KEY_TYPE);

		BasicSearchContext bCtx = new BasicSearchContext(filters);

		entitySelParam = new EntitySelParam(bCtx, null);

		entitySelParam.setPageTitle(pageTitle);
		entitySelParam.setMultiSelect(false);
		entitySelParam.setLatestRevisions(true);

		Map<ColumnDescriptor, ColumnDescriptor> columns = getColumns();

		entitySelParam.setColumnDescriptors(columns);

		if (comps[0] != null) {
			Filter filterSubtype = sm.createSubTypeFilter(Arrays.asList(comps));

			entitySelParam.setHiddenFilters(filterSubtype, true);
		}

		return entitySelParam;

	}

	/**
	 * Each descriptor maps to itself; the capacity of 4 matches the four columns put in.
	 */
	private static Map<ColumnDescriptor, ColumnDescriptor> getColumns() {
		Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>(
				4);

		columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
		columns.put(ColumnDescriptor.REVISION, ColumnDescriptor.REVISION);
		columns.put(ColumnDescriptor.STATUS, ColumnDescriptor.STATUS);

		columns.put(ColumnDescriptor.DESCRIPTION,
				ColumnDescriptor.DESCRIPTION);

		return columns;
	}

	public void setEntityDisplayString(String entityDisplayString) {
		m_entityDisplayString = entityDisplayString;
	}

	public String getEntityDisplayString() {

		return m_entityDisplayString;
	}

	public void setDisableUIComponents(boolean disableUIComponents) {
		this.m_disableUIComponents = disableUIComponents;

	}

	public boolean isDisableUIComponents() {
		return this.m_disableUIComponents;
	}

	/**
	 * Treats the selection as a URN string and returns null when nothing is selected or
	 * URN.fromString yields null. Like createEntitySelParam, it first sets the provisioning
	 * context from the current connection.
	 */
	public String getInternalPath() throws Exception {

		String urn = getSelectedScript();
		if (urn == null)
			return null;

		EMConnection conn = (EMConnection) EMExecutionContext

		.getExecutionContext().getConnection();

		ProvisionContext context = new SwlibProvisionContext(conn);

		ProvisioningRequest.setContext(context);

		String internalPath = null;
		URN u = URN.fromString(urn);

		if (u != null) {
			ComponentManager mgr = ComponentManagerFactory.getInstance()

			.getComponentManager();

			internalPath = mgr

			.getComponentInternalPath(u);

		}

		return internalPath;
	}

	public void setInternalPath(String internalPath) throws Exception {

		// A null path leaves the current selection unchanged.
		if (internalPath == null) {

			return;

		}

		// Stores the URN rather than the path, so getInternalPath can map it back to an internal
		// path.
		setSelectedScript(ConfigUtil.getUrnFromInternalPath(internalPath));

	}

	public void setShowRunAs(boolean showRunAs) {

		this.showRunAs = showRunAs;

	}

	public boolean isShowRunAs() {

		return showRunAs;

	}

	public void setRunAsUser(String runAsUser) {

		this.runAsUser = runAsUser;

	}

	public String getRunAsUser() {

		return runAsUser;

	}

	/**
	 * A non-empty list turns the run-as option on; a null or empty list does not turn it off.
	 */
	public void setUsers(List<String> users) {
		this.users = users;
		if (users != null && users.size() > 0)
			setShowRunAs(true);

	}

	public List<String> getUsers() {
		return users;
	}

	public void setDisableURNLabel(boolean disableURNLabel) {
		this.disableURNLabel = disableURNLabel;
	}

	public boolean isDisableURNLabel() {
		return disableURNLabel;
	}

	public void setSqlScriptLabel(String sqlScriptLabel) {
		this.sqlScriptLabel = sqlScriptLabel;
	}

	public String getSqlScriptLabel() {
		return this.sqlScriptLabel;
	}

	public void setEnableRunAsPwd(boolean enableRunAsPwd) {
		this.enableRunAsPwd = enableRunAsPwd;
	}

	public boolean isEnableRunAsPwd() {
		return this.enableRunAsPwd;
	}

	public void setRunAsPwd(String runAsPwd) {
		this.runAsPwd = runAsPwd;
	}

	public String getRunAsPwd() {
		return this.runAsPwd;
	}

}
