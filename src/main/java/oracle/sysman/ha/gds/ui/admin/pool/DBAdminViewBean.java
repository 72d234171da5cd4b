package oracle.sysman.ha.gds.ui.admin.pool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.progress.GdsProgressHandler;
import oracle.sysman.ha.gds.ui.util.GdsRemoteCtrl;
import oracle.sysman.ha.gds.ui.util.GdsTargetService;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts.DialogMode;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * A view class that contains administrative operations on Global Data Service Database(s)
 *
 */
public class DBAdminViewBean extends PoolAdminViewBean {
	private DatabaseDataBean m_newDB = null;
	private DatabaseDataBean m_selDB = null;

	private static final String DB_TABLE_PATH = "emT:r2:pt1:pc1:dbTree";
	private static final String LOV_COMP_PATH = "emT:r2:pt1:pc1:ilov1";
	private static final String DLG_COMP_PATH = "emT:r2:pt1:pc1:d1";
	private static final String DB_NAME_PATH = "emT:r2:pt1:pc1:dbName";

	private ArrayList<DatabaseDataBean> m_dbList = null;
	private TreeModel m_dbTreeModel = null;
	private ListOfValuesModel m_myLovModel = null;

	// list of regions
	private ArrayList<RegionDataBean> m_regList = new ArrayList<RegionDataBean>();

	// list of DB targetName or DB name if target name is not found
	private ArrayList<String> m_dbNames = new ArrayList<String>();

	/**
	 * Normal Constructor
	 */
	public DBAdminViewBean() {
		super();
		refreshBrokerConfigProperty();
	}

	/**
	 * Registers progress handler with the DB admin bean
	 */
	@Override
	protected void registerProgressHandler() {
		if (m_progressHandler == null) {
			m_progressHandler = (GdsProgressHandler) AdfUtil.resolveVariable("viewScope.progressHandler");
			m_progressHandler.registerProgressConsumer(this);
		}
	}


	/**
	 * Populates the tree model as a list of DatabaseDataBean objects
	 *
	 * @param dbList - list of db retrieved from the repository
	 */
	private void populateTreeData(List<DatabaseDataBean> dbList) {
		// child nodes of each database are taken from its "standbyDB" property
		m_dbTreeModel = new ChildPropertyTreeModel(dbList, "standbyDB");
	}

	/**
	 * Sets the current db, depending on the mode
	 *
	 * @param selDB Database
	 */
	public void setCurrDB(DatabaseDataBean selDB) {
		if (m_mode == DialogMode.ADD) {
			m_newDB = selDB;
		} else {
			m_selDB = selDB;
		}
	}

	/**
	 * Retrieves current db, depending on the mode
	 * @return currently selected DB data bean
	 */
	public DatabaseDataBean getCurrDB() {
		if (m_mode == DialogMode.ADD) {
			return m_newDB;
		} else {
			return m_selDB;
		}
	}

	/**
	 * Listener for operation button pressed
	 * @param ae
	 * @throws GdsAdminException
	 */
	public void actionPerformed(ActionEvent ae) throws GdsAdminException {
		String aeMode = ae.getComponent().getId();
		if (aeMode.equals("addDB")) {
			m_mode = DialogMode.ADD;
			m_newDB = new DatabaseDataBean();
		} else if (aeMode.equals("editDB")) {
			m_mode = DialogMode.EDIT;
		} else if (aeMode.equals("syncDB")) {
			m_mode = DialogMode.SYNC;
		} else if (aeMode.equals("remDB")) {
			refreshBrokerConfigProperty();
			m_mode = DialogMode.REMOVE;
			checkDBServices(m_selDB);
		}
		showPopup();
	}

	private void checkDBServices(DatabaseDataBean dataBean) {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			if (m_dbConn == null || m_dbConn.isClosed() || dataBean == null) {
				return;
			}

			stmt = m_dbConn.prepareStatement(
					"select count(1) from GSMADMIN_INTERNAL.SERVICE_PREFERRED_AVAILABLE where pool_name=? and database=?");

			stmt.setString(1, m_selGdsInfo.getName());
			stmt.setString(2, dataBean.getName());
			rs = stmt.executeQuery();
			if (rs != null && rs.next()) {
				int count = rs.getInt(1);
				if (count > 0) {
					dataBean.setHasServices(true);
				}
			}

		} catch (SQLException e) {
			s_log.severe("DBAdminViewBean:checkDBServices SQLException", e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Controls if db admin popup window is displayed
	 */
	private void showPopup() {
		if (m_mode == DialogMode.ADD 
				|| m_mode == DialogMode.EDIT
				|| m_mode == DialogMode.SYNC
				|| m_mode == DialogMode.REMOVE) {
			m_popup.show(new RichPopup.PopupHints());
		}
	}

	/**
	 * Retrieves current db list for the selected pool
	 * @return database array list
	 */
	public ArrayList<DatabaseDataBean> getDbList() {
		if (m_dbList == null) {
			refreshDBList();
		}
		return m_dbList;
	}

	/**
	 * Gets a list of regions
	 * It's retrieved only while the list is empty
	 * @return region list
	 */
	public ArrayList<RegionDataBean> getRegList() {
		if (m_regList.isEmpty()) {
			refreshRegList();
		}
		return m_regList;
	}

	/**
	 * Refreshes database list every time when add/edit/remove operation is performed
	 */
	private void refreshDBList() {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			if (m_dbConn == null || m_dbConn.isClosed()) {
				return;
			}

			stmt = m_dbConn.prepareStatement(
					"select d.name,d.connect_string,d.ons_port,d.scan_address,d.num_assigned_instances,r.name as region from GSMADMIN_INTERNAL.DATABASE d left join GSMADMIN_INTERNAL.REGION r on d.region_num = r.num where d.pool_name= ? order by name");

			stmt.setString(1, m_selGdsInfo.getName());
			rs = stmt.executeQuery();

			m_dbList = new ArrayList<DatabaseDataBean>();
			m_dbNames = new ArrayList<String>();
			while (rs != null && rs.next()) {
				DatabaseDataBean dbInfo = new DatabaseDataBean();
				dbInfo.setName(rs.getString("NAME"));
				dbInfo.setConnDesc(rs.getString("CONNECT_STRING").toLowerCase(Locale.US));
				dbInfo.setAssignedIns(rs.getString("NUM_ASSIGNED_INSTANCES"));
				dbInfo.setRegion(rs.getString("REGION"));
				String onsPort = rs.getString("ONS_PORT");
				if (onsPort != null && !onsPort.equals("0")) {
					dbInfo.setOnsPort(onsPort);
				} else {
					dbInfo.setOnsPort("");
				}

				dbInfo.setScanAdd(rs.getString("SCAN_ADDRESS"));
				dbInfo.setPool(m_targetName);

				if (dbInfo.isRAC()) {
					setRACDBInPool(true);
				}

				m_dbList.add(dbInfo);
			}

			try (Connection repConn = HaGdsUtil.getRepConnection()) {
				GdsTargetService.updateDBDataBean(repConn, m_dbList);
			} catch (SQLException se) {
				s_log.warning("Cannot get DB Target Name: ", new Object[] { se.getMessage() });
			}

			for (DatabaseDataBean dbInfo : m_dbList) {
				if (HaGdsUtil.isNullOrEmpty(dbInfo.getTargetName())) {
					m_dbNames.add(dbInfo.getName());
				} else {
					m_dbNames.add(dbInfo.getTargetName());
				}
			}

		} catch (SQLException e) {
			s_log.severe("DBAdminViewBean::get DBList SQLException", e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Refreshes region list when the lov model is needed
	 */
	public void refreshRegList() {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			if (m_dbConn == null || m_dbConn.isClosed()) {
				return;
			}
			stmt = m_dbConn.prepareStatement(
					"select r1.name, r2.name as buddy from gsmadmin_internal.region r1 left join gsmadmin_internal.region r2 on r1.buddy_region = r2.num order by name");
			rs = stmt.executeQuery();

			while (rs != null && rs.next()) {
				RegionDataBean regInfo = new RegionDataBean();
				regInfo.setName(rs.getString("NAME"));

				m_regList.add(regInfo);
			}
		} catch (SQLException e) {
			s_log.severe("DBAdminBean::getRegList SQLException", e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Validator attached to the ONS port input component; accepts any value.
	 * @param facesContext context instance
	 * @param comp port component, to which this event validator is attached
	 * @param object new value the component will be updated to
	 * @throws GdsAdminException
	 */
	public void validatePort(FacesContext facesContext, UIComponent comp, Object object) throws GdsAdminException {

	}

	/**
	 * Returns table lov list model
	 * @return ListOfValuesModel
	 */
	public ListOfValuesModel getRegLovModel() {
		List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
		EMLovColumnDescriptor col = new EMLovColumnDescriptor("center",
				m_gdsBundle.getString("NAME"), "name");
		col.setWidth(250);
		cols.add(col);

		ArrayList<RegionDataBean> regList = getRegList();

		if (!regList.isEmpty()) {
			m_myLovModel = new MyEMLovModel(regList, cols, LOV_COMP_PATH);
		}

		return m_myLovModel;
	}

	/**
	 * Lov with action listener
	 *
	 */
	public class MyEMLovModel extends EMLovModel {
		private String m_componentName = null;

		/**
		 * MyEMLovModel constructor
		 * 
		 * @param items
		 * @param cols
		 * @param name
		 */
		public MyEMLovModel(List<? extends Object> items, List<ColumnDescriptor> cols, String name) {
			super((List) items, cols);
			m_componentName = name;
		}

		/**
		 * Overrides valueSelected method in EMLovModel. Invoked when an item is selected in the lov dialog
		 */
		@Override
		public void valueSelected(Object object) {
			super.valueSelected(object);
			if (m_componentName.equals(LOV_COMP_PATH)) {
				if (m_mode == DialogMode.EDIT) {
					m_selDB.setRegion(((RegionDataBean) getSelection()).getName());
				} else {
					m_newDB.setRegion(((RegionDataBean) getSelection()).getName());
				}
			}
		}
	}

	/**
	 * Handles popup cancel button clicked event
	 * @param e PopupCanceledEvent
	 */
	public void popupCancelled(PopupCanceledEvent e) {
		refreshDBList();
		m_popup.cancel();
		UIComponent dlgComp = getDlgComp(DLG_COMP_PATH);
		if (dlgComp != null)
			resetStaleValues(dlgComp);
	}

	/**
	 * Whether an operation can be performed, i.e. a database is selected
	 * @return
	 */
	public boolean isOperationEnabled() {
		return m_selDB != null;
	}

	/**
	 * Handles row selection in table
	 *
	 * @param ev
	 */
	public void setSelectedRow(SelectionEvent ev) {
		List tableList = TableUtilBean.getSelectedRowData(ev);
		if (tableList != null && tableList.size() == 1) {
			m_selDB = (DatabaseDataBean) tableList.get(0);
		}
	}

	/**
	 * Sets the tree model
	 *
	 * @param dbTreeModel
	 */
	public void setDbTreeModel(TreeModel dbTreeModel) {
		this.m_dbTreeModel = dbTreeModel;
	}

	/**
	 * Retrieves the tree model
	 *
	 * @return the treeModel
	 */
	public TreeModel getDbTreeModel() {
		if (m_dbList == null) {
			refreshDBList();
		}
		populateTreeData(m_dbList);
		return this.m_dbTreeModel;
	}

	//
	// Methods to support progress handling
	//

	/**
	 * Returns the target name of the current db, or its name if there is none, for confirmation prompts
	 * @return
	 */
	private String getDBName() {

		DatabaseDataBean dataBean = getCurrDB();
		return HaGdsUtil.isNullOrEmpty(dataBean.getTargetName()) ? dataBean.getName() : dataBean.getTargetName();

	}
	
	/**
	 * Returns the db sync confirmation message.
	 * 
	 * @return the sync confirmation
	 */
	public String getSyncConfirmMessage() {
		if (isBrokerConfigured()) {
			return m_gdsBundle.getString("SYNC_CONFIRM_BROKER");
		} 
		
		return MessageFormat.format(m_gdsBundle.getString("SYNC_CONFIRM_DB"), getDBName());
	}
	
	/**
	 * Returns the db removal confirmation message.
	 * 
	 * @return the removal confirmation
	 */
	public String getRemoveConfirmMessage() {
		StringBuilder sb = new StringBuilder();
		if (isBrokerConfigured()) {
			sb.append(m_gdsBundle.getString("REMOVE_CONFIRM_BROKER"));
		} else {		
			sb.append(MessageFormat.format(m_gdsBundle.getString("REMOVE_CONFIRM_DB"), getDBName()));
		}
		
		if (m_selDB.isHasServices()) {
			sb.append(" ").append(MessageFormat.format(m_gdsBundle.getString("DB_SERVICES_WARN"), getDBName()));
		} 
		return sb.toString();
	}

	/**
	 * Perform database operation (listener for ok button click).
	 */
	public void performAdminOper(DialogEvent de) throws ValidatorException {
		if (de.getOutcome().equals(DialogEvent.Outcome.ok)) {
			//Verify db name
			if (m_mode == DialogMode.ADD
					&& HaGdsUtil.isNullOrEmpty(m_newDB.getName())) {
				throw new ValidatorException(new FacesMessage(m_gdsBundle.getString("DB_NAME_REQUIRED")));
			}

			m_progressHandler.launchProgress();
		}
	}

	/**
	 * Success post action
	 */
	@Override
	public String onProgressActionSuccess() {
		//refresh db list
		refreshDBList();

		if (m_mode == DialogMode.ADD) {
			//select added db in the tree table
			if (!HaGdsUtil.isNullOrEmpty(m_newDB.getTargetName())) {
				selectCreatedTreeRow(DB_TABLE_PATH, m_newDB.getTargetName(), m_dbNames);
			} else {
				selectCreatedRow(DB_TABLE_PATH, m_newDB.getName(), m_dbNames);
			}
			
			//set the selected db to the db just entered
			m_selDB = m_newDB;
			refreshBrokerConfigProperty();
			AdfUtil.addPartialTarget(DB_TABLE_PATH);
		} else if (m_mode == DialogMode.REMOVE || m_mode == DialogMode.SYNC) {
			//unselect db tree row
			if (m_mode == DialogMode.REMOVE) {
				if (m_selDB.getDGRole() != null) {
					if (m_selDB.getDGRole().trim().equalsIgnoreCase("primary")) {
						setBrokerConfigured(false);
					}
				}
				if (m_selDB.isRAC()) {
					setRACDBInPool(false);
				}
			}

			if (getCurrTreeTable(DB_TABLE_PATH).getSelectedRowKeys() != null
					&& getCurrTreeTable(DB_TABLE_PATH).getSelectedRowKeys().getSize() != 0) {
				getCurrTreeTable(DB_TABLE_PATH).getSelectedRowKeys().clear();
			}
			if (getCurrTreeTable(DB_TABLE_PATH).getDisclosedRowKeys() != null) {
				getCurrTreeTable(DB_TABLE_PATH).getDisclosedRowKeys().clear();
			}
			refreshBrokerConfigProperty();
			AdfUtil.addPartialTarget(DB_TABLE_PATH);
			m_selDB = null;
		}

		//refresh gds members target property
		HaGdsUtil.refreshGdsMembers(getCloudTargetName(), "gds_cloud");
		return null;
	}

	/**
	 * Failure post action
	 */
	@Override
	public String onProgressActionFailure() {

		if (m_mode == DialogMode.ADD || m_mode == DialogMode.EDIT) {
			refreshDBList();
			refreshBrokerConfigProperty();
			AdfUtil.addPartialTarget(DB_TABLE_PATH);
		}

		return null;
	}

	@Override
	public String onProgressException(Exception ex) {
		if (m_mode == DialogMode.ADD || m_mode == DialogMode.REMOVE) {
			refreshBrokerConfigProperty();
			AdfUtil.addPartialTarget(DB_TABLE_PATH);
		}
		if (ex != null)
			HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, ex.getMessage());

		return null;
	}

	@Override
	public HashMap<String, String> getDisplayMessages() {
		initDisplayMessages();
		return m_progressMessages;
	}

	@Override
	public ArrayList<String> getProgressStepNames() {
		ArrayList<String> stepName = new ArrayList<String>();

		if (m_mode == DialogMode.ADD) {
			stepName.add(m_gdsBundle.getString("ADDING_DB"));
		} else if (m_mode == DialogMode.EDIT) {
			stepName.add(m_gdsBundle.getString("EDITING_DB"));
		} else if (m_mode == DialogMode.REMOVE) {
			stepName.add(m_gdsBundle.getString("REMOVING_DB"));
		} else if (m_mode == DialogMode.SYNC) {
			stepName.add(m_gdsBundle.getString("SYNCING_DB"));
		}

		return stepName;
	}

	public void initDisplayMessages() {

		m_progressMessages = new HashMap<String, String>();

		if (m_mode == DialogMode.ADD) {
			m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("ADD_DB_NAME"));
			m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("ADD_DB_SUCCEEDED"));
			m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE",
					m_gdsBundle.getString("ADD_DB_COMPLETED_WARNINGS"));
			m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("ADD_DB_FAILED"));
		}
		if (m_mode == DialogMode.EDIT) {
			m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("EDIT_DB_NAME"));
			m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("EDIT_DB_SUCCEEDED"));
			m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE",
					m_gdsBundle.getString("EDIT_DB_COMPLETED_WARNINGS"));
			m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("EDIT_DB_FAILED"));
		} else if (m_mode == DialogMode.REMOVE) {
			m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("REMOVE_DB_NAME"));
			m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("REMOVE_DB_SUCCEEDED"));
			m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE",
					m_gdsBundle.getString("REMOVE_DB_COMPLETED_WARNINGS"));
			m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("REMOVE_DB_FAILED"));
		} else if (m_mode == DialogMode.SYNC) {
			m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("SYNC_DB_NAME"));
			m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("SYNC_DB_SUCCEEDED"));
			m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE",
					m_gdsBundle.getString("SYNC_DB_COMPLETED_WARNINGS"));
			m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("SYNC_DB_FAILED"));
		}
	}

	/**
	 * This method contains the task to be performed.
	 */
	@Override
	public boolean performAction() throws Exception {
		runDBOperation();
		refreshDBList();
		return true;
	}

	@Override
	public String performStepAction() throws Exception {

		return null;
	}

	/**
	 * Runs operation via gdsctl command (add/edit/remove/sync database)
	 *
	 * @throws GdsAdminException
	 */
	public void runDBOperation() throws GdsAdminException {
		try (Connection repConn = HaGdsUtil.getRepConnection()) {
			DatabaseDataBean db = getCurrDB();
			StringBuilder sb = new StringBuilder(getCommonScripts());

			if (m_mode == DialogMode.ADD) {
				if (!HaGdsUtil.isNullOrEmpty(db.getDGRole()) && db.isUsingBroker()) {
					//only add primary site as it's done in gdsctl
					if (db.getDGRole().toLowerCase(Locale.US).equals("primary")) {
						sb.append("add_broker_config('").append(perlQuote(db.getConnDesc())).append("',");
					}
				} else {
					sb.append("add_database('").append(perlQuote(db.getConnDesc())).append("',");
				}
			}

			if (m_mode == DialogMode.EDIT) {
				sb.append("modify_database('").append(perlQuote(db.getName())).append("'");
				sb.append(",'");
				if (!HaGdsUtil.isNullOrEmpty(db.getConnDesc())) {
					sb.append(perlQuote(db.getConnDesc()));
				}
				sb.append("','");
				if (!HaGdsUtil.isNullOrEmpty(db.getOnsPort()) && !HaGdsUtil.isNullOrEmpty(db.getOnsPort())) {
					sb.append(perlQuote(db.getOnsPort()));
				}
				sb.append("','");
				if (!HaGdsUtil.isNullOrEmpty(db.getScanAdd()) && !db.getScanAdd().equals("N/A")) {
					sb.append(perlQuote(db.getScanAdd()));
				}
				sb.append("',");
			}

			if (m_mode == DialogMode.REMOVE) {
				if (isBrokerConfigured()) {
					sb.append("remove_broker_config(");
				} else {
					sb.append("remove_database('").append(perlQuote(db.getName())).append("'").append(",'")
							.append(db.isUseForce() ? "true" : "false").append("',");
				}
			}

			if (m_mode == DialogMode.SYNC) {
				if (isBrokerConfigured()) {
					sb.append("sync_broker_config(");
				} else {
					sb.append("sync_database('").append(perlQuote(db.getName())).append("'").append(",");
				}
			}

			sb.append("'").append(perlQuote(m_selGdsInfo.getName())).append("'");
			if (m_mode == DialogMode.ADD || m_mode == DialogMode.EDIT) {
				sb.append(",'");
				if (!HaGdsUtil.isNullOrEmpty(db.getGsmUsrPwd())) {
					sb.append(perlQuote(db.getGsmUsrPwd()));
				}
				sb.append("','");
				if (!HaGdsUtil.isNullOrEmpty(db.getRegion())) {
					sb.append(perlQuote(db.getRegion()));
				}
				sb.append("'");
			}

			sb.append(");\n");

			String[] args = null;
			// run the script on the host of the selected GSM
			ArrayList msgs = GdsRemoteCtrl.runRemoteOperation(repConn, m_selGdsInfo.getSelectedGsm().getHost(),
					getSelGsmCredRef(), sb.toString(), "host", args);

			String errMsg = (String) msgs.get(2);

			if (!HaGdsUtil.isNullOrEmpty(errMsg))
				throw new GdsAdminException(errMsg);

			setRemoteOpOutput(msgs);
		} catch (Exception e) {
			throw new GdsAdminException(e.getMessage());
		}

		if ((m_mode == DialogMode.ADD || m_mode == DialogMode.DELETE)) {
			HaGdsUtil.refreshGdsMembers(getCloudTargetName(), "gds_cloud");
		}
	}

	/**
	 * Escape a value for use inside a Perl single-quoted string.
	 */
	private static String perlQuote(String value) {
		if (value == null)
			return null;
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

}
