package oracle.sysman.db.pdb.ui.config;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.config.ui.progress.IProgressIntg;
import oracle.sysman.db.config.ui.progress.ProgressHandler;
import oracle.sysman.db.pdb.model.config.PDBStatusBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class PdbStatusView implements IProgressIntg, AdvConfirmationDlgListener
{
	// Page parameter
	public final static String PDB_NAME_URL_PARAM = "pdbName";
	public final static String PDB_OPEN_CLOSE_VIEWID = "/em/faces/db-pdb-status-config";

	// Various EL expressions
	private final static String EL_PAGEMODEL = "viewScope.db_pdb_pdbStatusPageModel";
	private final static String EL_VIEW_BEAN = "db_pdb_pdbStatusView";
	// Resource Bundle
	private final static String RB_CLASS = "oracle.sysman.db.pdb.ui.DbPdbUiMsg";

	// Message keys
	private final static String MSG_CONFIRM_CLOSE_PDB = "CONFIRM_CLOSE_PDB_MSG";

	/** Component references **/
	private ComponentReference<UIXTable> m_pdbTableComponent = null;
	private ComponentReference<UIXCommand> m_openRWBtn = null;
	private ComponentReference<UIXCommand> m_openROBtn = null;
	private ComponentReference<UIXCommand> m_closeBtn = null;

	private PDBStatusBean.Status m_currentStatusOperation = null;
	protected ResourceBundle m_pdbBundle = null;
	/**
	 * Maps each requested status to its localized label; OPEN_READ_WRITE uses the "OPEN" key.
	 */
	private HashMap<PDBStatusBean.Status, String> m_pdbStatusMap = new HashMap<PDBStatusBean.Status, String>();
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PdbStatusView.class);
	
	/**
	 * Constructor
	 */
	public PdbStatusView()
	{
		m_pdbBundle = ResourceBundle.getBundle(RB_CLASS, NLSUtil.getClientLocale());
		m_pdbStatusMap.put(PDBStatusBean.Status.OPEN_READ_ONLY, m_pdbBundle.getString("OPEN_READ_ONLY"));
		m_pdbStatusMap.put(PDBStatusBean.Status.OPEN_READ_WRITE, m_pdbBundle.getString("OPEN"));
		m_pdbStatusMap.put(PDBStatusBean.Status.CLOSE, m_pdbBundle.getString("CLOSE"));
	}

	/**
	 * To get page model from scope
	 *
	 * @return model for page
	 */
	protected PdbStatusPageModel getPdbStatusPageModel()
	{
		return (PdbStatusPageModel)AdfUtil.resolveVariable(EL_PAGEMODEL);
	}

	/**
	 * Sets the requested status on the selected pluggable databases and launches the progress dialog
	 *
	 * @param status - status to apply
	 * @throws PDBException
	 */
	protected void launchProgress(PDBStatusBean.Status status) throws PDBException
	{
		s_log.debug("Entered updateStatus method with status " + status);
		if (validatePDBSelection()) {
			PdbStatusPageModel pageModel = getPdbStatusPageModel();
			List<PDBStatusBean> statusList = pageModel.getSelectedList();

			// When the list is shared with the page model, every selected bean is marked here;
			// performAction then applies the change through pageModel.applyStatusChange().
			for (PDBStatusBean statusBean : statusList) {
				statusBean.setRequestedStatus(status);
				statusBean.setResult(PDBStatusBean.Result.PENDING);
			}

			// The operation is remembered on the view bean, not per PDB, so a later launch
			// replaces the earlier value.
			m_currentStatusOperation = status;
			ProgressHandler ph = (ProgressHandler)AdfUtil.resolveVariable("viewScope.db_pdb_statusProgressHandler");
			// This bean registers itself as the progress consumer, so the handler calls back into
			// performAction and the onProgress* methods of this instance.
			ph.registerProgressConsumer((IProgressIntg)this);
			s_log.debug("Leaving updateStatus method with launchProgress");

			ph.launchProgress();
		}
	}

	/**
	 * To open pluggable databases in read write mode
	 *
	 * @param ae
	 * @throws PDBException
	 * @throws SQLException
	 */
	public void openReadWrite(ActionEvent ae) throws PDBException, SQLException
	{
		launchProgress(PDBStatusBean.Status.OPEN_READ_WRITE);
	}

	/**
	 * To open pluggable databases in read only mode
	 *
	 * @param ae
	 * @throws PDBException
	 * @throws SQLException
	 */
	public void openReadOnly(ActionEvent ae) throws PDBException, SQLException
	{
		launchProgress(PDBStatusBean.Status.OPEN_READ_ONLY);
	}

	/**
	 * To close pluggable databases
	 *
	 * @param ae
	 * @throws PDBException
	 * @throws SQLException
	 */
	public void close(ActionEvent ae) throws PDBException, SQLException
	{
		if (validatePDBSelection()) {
			ConfirmationData data = new ConfirmationData(RB_CLASS, null, null, m_pdbBundle.getLocale());
			String mesg = m_pdbBundle.getString(MSG_CONFIRM_CLOSE_PDB);
			data.setPostQuestionText(mesg);
			data.setCompleteId("confirmPopup");
			// The dialog reports back through the EL from getViewBeanEL, so a subclass that
			// overrides it must resolve to a bean that implements AdvConfirmationDlgListener.
			ConfirmationDlgUtil.showConfirmationDlg(data, getViewBeanEL());
		}
	}

	/**
	 * To validate if list of selected pluggable databases is valid
	 *
	 * @return boolean signifying if a permissible PDB set is selected to perform open or close operations
	 */
	protected boolean validatePDBSelection()
	{
		boolean retVal = true;
		List<PDBStatusBean> pdbList = this.getPdbStatusPageModel().getSelectedList();
		if (!Utils.isValidCollectionObject(new Collection[]{pdbList})) {
			String errMsg = m_pdbBundle.getString("OPEN_CLOSE_PDB_INSTRUCTION");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg, true);
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Returns the EL for the view bean; derived classes may override it
	 *
	 * @return view bean EL
	 */
	protected String getViewBeanEL()
	{
		return this.EL_VIEW_BEAN;
	}

	/**
	 * To refresh UI components
	 */
	protected void refreshUIComponents()
	{
		if (m_pdbTableComponent != null) {
			getPdbTable().getSelectedRowKeys().clear();
			AdfUtil.addPartialTarget(getPdbTable());
		}
	}

	/**
	 * Sets the pdb table
	 *
	 * @param table
	 */
	public void setPdbTable(UIXTable table)
	{
		m_pdbTableComponent = ComponentReference.newUIComponentReference(table);
	}

	/**
	 * Returns the table
	 *
	 * @return
	 */
	public UIXTable getPdbTable()
	{
		return (m_pdbTableComponent == null) ? null : m_pdbTableComponent.getComponent();
	}

	/**
	 * Sets the open read write button
	 *
	 * @param openRWBtn
	 */
	public void setOpenRWBtn(UIXCommand openRWBtn)
	{
		m_openRWBtn = ComponentReference.newUIComponentReference(openRWBtn);
	}

	/**
	 * Returns the open read write button
	 *
	 * @return
	 */
	public UIXCommand getOpenRWBtn()
	{
		return (m_openRWBtn == null) ? null : m_openRWBtn.getComponent();
	}

	/**
	 * Sets the open read only button
	 *
	 * @param openROBtn
	 */
	public void setOpenROBtn(UIXCommand openROBtn)
	{
		m_openROBtn = ComponentReference.newUIComponentReference(openROBtn);
	}

	/**
	 * Returns the open read only button
	 *
	 * @return
	 */
	public UIXCommand getOpenROBtn()
	{
		return (m_openROBtn == null) ? null : m_openROBtn.getComponent();
	}

	/**
	 * Sets the close button
	 *
	 * @param closeBtn
	 */
	public void setCloseBtn(UIXCommand closeBtn)
	{
		m_closeBtn = ComponentReference.newUIComponentReference(closeBtn);
	}

	/**
	 * Returns the close button
	 *
	 * @return
	 */
	public UIXCommand getCloseBtn()
	{
		return (m_closeBtn == null) ? null : m_closeBtn.getComponent();
	}

	/**
	 * Task to perform the action
	 *
	 * @return true if success, false otherwise
	 * @throws Exception
	 */
	public boolean performAction() throws Exception
	{
		boolean success = false;
		PdbStatusPageModel pageModel = getPdbStatusPageModel();

		try {
			pageModel.applyStatusChange();
			success = true;
		} catch (Exception e) {
			s_log.debug(e.getMessage());
			throw e;
		}

		return success;
	}

	/**
	 * To retrieve progress step names
	 *
	 * @return a list of progress step names
	 */
	public ArrayList<String> getProgressStepNames()
	{
		ArrayList<String> stepNames = new ArrayList<String>(1);

		if (m_currentStatusOperation == PDBStatusBean.Status.OPEN_READ_WRITE) {
			stepNames.add(m_pdbBundle.getString("OPENRW_STATUS_CHANGE_PROGRESS_MESSAGE"));
		} else if (m_currentStatusOperation == PDBStatusBean.Status.OPEN_READ_ONLY) {
			stepNames.add(m_pdbBundle.getString("OPENRO_STATUS_CHANGE_PROGRESS_MESSAGE"));
		} else if (m_currentStatusOperation == PDBStatusBean.Status.CLOSE) {
			stepNames.add(m_pdbBundle.getString("CLOSE_STATUS_CHANGE_PROGRESS_MESSAGE"));
		} else {
			stepNames.add(m_pdbBundle.getString("STATUS_CHANGE_PROGRESS_MESSAGE"));
		}

		return stepNames;
	}

	/**
	 * Called on the successful completion of the progress action
	 *
	 * @return
	 */
	public String onProgressActionSuccess()
	{
		refreshUIComponents();
		return null;
	}

	/**
	 * Called on the failure of the progress action
	 *
	 * @return
	 */
	public String onProgressActionFailure()
	{
		return this.onProgressActionSuccess();
	}

	/**
	 * Called when there is an exception from the progress action
	 *
	 * @param ex - exception thrown
	 * @return
	 */
	public String onProgressException(Exception ex)
	{
		String errMsg = m_pdbBundle.getString("ERROR_DURING_OPERATION");
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, ex.getMessage());
		return this.onProgressActionSuccess();
	}

	/**
	 * Hashmap to map all message variables to messages
	 *
	 * @return the hashmap containing the progress wizard messages and keys
	 */
	public HashMap<String, String> getDisplayMessages()
	{
		HashMap<String, String> progressMessages = new HashMap<String, String>();

		progressMessages.put("TASK_NAME", m_pdbBundle.getString("OPEN_CLOSE_PLUGGABLE_DATABASE"));
		progressMessages.put("COMPLETED_MESSAGE", m_pdbBundle.getString("STATUS_CHANGE_SUCCEEDED"));
		progressMessages.put("COMPLETED_WITH_WARNINGS_MESSAGE", m_pdbBundle.getString("STATUS_CHANGE_SUCCEEDED"));
		progressMessages.put("FAILED_MESSAGE", m_pdbBundle.getString("STATUS_CHANGE_FAILED"));

		return progressMessages;
	}

	/**
	 * EL for progress handler passed in as "viewScope.db_pdb_statusProgressHandler"
	 *
	 * @return progress handler EL
	 */
	public String getProgressHandlerEL()
	{
		return "viewScope.db_pdb_statusProgressHandler";
	}

	/**
	 * Override to handle event from "Yes" button in SDK Confirmation Dialog
	 *
	 * @param event        - ActionEvent from "Yes" button
	 * @param confirmInputData - Data passed in by the framework
	 */
	public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
	{
		s_log.debug("Entering method: handleConfirmation");
		HashMap action = null;
		if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
			try {
				this.launchProgress(PDBStatusBean.Status.CLOSE);
			} catch (Exception e) {
				s_log.debug("Exception during launch of PDB close operation", e);
			}
		}
		s_log.debug("Leaving method: handleConfirmation");
		return action;
	}

	/**
     * Refreshes the pdb page model
     *
     * @param ae 
     */
	public void filterPdbs(ActionEvent ae) {
		PdbStatusPageModel pageModel = getPdbStatusPageModel();
		pageModel.setRefreshPDBList(true);
		refreshUIComponents();
	}

	/**
	 * Table Row Selection listener for emTable
	 *
	 * @param se
	 */
	public void onSelection(SelectionEvent se)
	{
		List<PDBStatusBean> selectedPdbs = (List<PDBStatusBean>)TableUtilBean.getSelectedRowData(se);
		PdbStatusPageModel pageModel = this.getPdbStatusPageModel();
		pageModel.setSelectedList(selectedPdbs);
	}

	/**
	 * Setter method to set the current status operation
	 *
	 * @param status - Status to set
	 */
	public void setCurrentStatusOperation(PDBStatusBean.Status status)
	{
		m_currentStatusOperation = status;
	}

	/**
	 * Getter method to get the status operation currently in progress
	 *
	 * @return statusOperation
	 */
	public PDBStatusBean.Status getCurrentStatusOperation()
	{
		return m_currentStatusOperation;
	}

	public String performStepAction() {
		return null;
	}

	public String getCurrentMessage() {
		return null;
	}
	
	/**
	 * Getter method to get the map of pdb status
	 *
	 * @return HashMap of pdb status
	 */
	public HashMap<PDBStatusBean.Status, String> getPdbStatusMap() {
		return m_pdbStatusMap;
	}
}
