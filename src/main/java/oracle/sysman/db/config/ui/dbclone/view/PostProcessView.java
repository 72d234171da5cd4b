package oracle.sysman.db.config.ui.dbclone.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.beans.MaskingDataBean;
import oracle.sysman.db.config.model.dbclone.states.DbClonePostProcessingState;
import oracle.sysman.db.config.ui.dbclone.pagemodel.DbCloneTrainPageModel;
import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class PostProcessView
{
	/**
	 * Taken from the shared train bean, so every change made here lands in the post processing
	 * state that later train steps read.
	 */
	private DbCloneTrainPageModel m_trainBean                  = null;
	private DbClonePostProcessingState postProcessState        = null;
	private List<MaskingDataBean> maskingDefnList              = null;
	Map<String, String> m_folderSelInputParamMap               = null;
	/**
	 * Holds a single space, not an empty string; pages that bind to getEmptyString receive that
	 * space.
	 */
	private final static String EMPTY_STRING                   = " ";

	private List<SelectItem> databaseModesList                 = new ArrayList<SelectItem>();

	private static final Logger m_logger = Logger.getLogger(PostProcessView.class);

	public PostProcessView() throws ProcedureVariableNotFoundException
	{
		initialize();
	}

	// initialize the post processing state, folder selector parameters and database modes
	private void initialize() throws ProcedureVariableNotFoundException
	{
		// The state must be read here, before initializeDatabaseModes, which calls
		// getPostProcessState and would fail on a null state.
		m_trainBean = (DbCloneTrainPageModel) DbProvCommonUIUtil.getEMObject("trainBean", true);
		postProcessState = m_trainBean.getPostProcessingState();
		m_folderSelInputParamMap = new HashMap<String, String>();
		// The key is stored as its own value, which only marks root selection as allowed in the
		// folder selector.
		m_folderSelInputParamMap.put(Constants.FD_SEL_ROOT_ALLOWED, Constants.FD_SEL_ROOT_ALLOWED);
		m_folderSelInputParamMap.put(Constants.FD_SEL_INSTR_TEXT,
				DbCloneUIUtil.getResourceString("SRCDEST_LIVE_CLONE_FOLDER_SEL_INSTR_TEXT"));
		initializeDatabaseModes();
	}

	private void initializeDatabaseModes() {
		SelectItem readOnlyItem = new SelectItem("READONLY", DbCloneUIUtil.getResourceString("POST_PROC_DATABASE_MODE_READ_ONLY"));
		databaseModesList.add(readOnlyItem);
		SelectItem readWriteItem = new SelectItem("READWRITE", DbCloneUIUtil.getResourceString("POST_PROC_DATABASE_MODE_READ_WRITE"));
		databaseModesList.add(readWriteItem);
		SelectItem shutdownItem = new SelectItem("SHUTDOWN", DbCloneUIUtil.getResourceString("POST_PROC_DATABASE_MODE_SHUTDOWN"));
		databaseModesList.add(shutdownItem);
		// This runs after the three items are added, so the normalised mode always equals the
		// value of one of them.
		String dbMode = getPostProcessState().getDatabaseMode();
		if(dbMode != null) {
			// Any stored mode other than the three offered items, including an unknown string,
			// falls back to READONLY, so the drop-down always has a matching selection.
			switch (dbMode) {
				case "READONLY":
					getPostProcessState().setDatabaseMode((String)readOnlyItem.getValue());
					break;
				case "READWRITE":
					getPostProcessState().setDatabaseMode((String)readWriteItem.getValue());
					break;
				case "SHUTDOWN":
					getPostProcessState().setDatabaseMode((String)shutdownItem.getValue());
					break;
				default:
					getPostProcessState().setDatabaseMode((String)readOnlyItem.getValue());
			}
		} else {
			getPostProcessState().setDatabaseMode((String)readOnlyItem.getValue());
		}
	}

	/**
	 * Method to get post processing state object
	 * @return Object of {@link DbClonePostProcessingState}
	 */
	public DbClonePostProcessingState getPostProcessState()
	{
		return this.postProcessState;
	}

	// EM component chooser return listener
	public void onSelectionPreScript(ReturnEvent re)
	{
		if (re != null) {
			try {
				// The true flag sends the chosen component to the pre creation script;
				// onSelectionPostScript passes false for the post creation script.
				postProcessState.populateFromComp((EntitySelParam) re.getReturnValue(), true);
				// The text field is refreshed first and the reset link after its flag changes, so
				// both show the new state in one partial update.
				DbCloneUIUtil.refreshComponentPartially(re, "it3");
				postProcessState.setResetPreScriptBtn(false);
				DbCloneUIUtil.refreshComponentPartially(re, "cil6");
			}
			catch (ComponentException e) {
				m_logger.severe("Unable to fetch component: " + e.getMessage(), e);
			}
			catch (SQLException e) {
				m_logger.severe("Unable to get conn: " + e.getMessage(), e);
			}
		}
	}

	// EM component chooser return listener
	public void onSelectionPostScript(ReturnEvent re) {
		if(re != null) {
			try {
				postProcessState.populateFromComp((EntitySelParam) re.getReturnValue(), false);
				DbCloneUIUtil.refreshComponentPartially(re, "it4");
				postProcessState.setResetPostScriptBtn(false);
				DbCloneUIUtil.refreshComponentPartially(re, "cil8");
			}
			catch (ComponentException e) {
				m_logger.severe("Unable to fetch component: " + e.getMessage(), e);
			}
			catch (SQLException e) {
				m_logger.severe("Unable to get conn: " + e.getMessage(), e);
			}
		}
	}

	public void onResetPreScript(ActionEvent ae) {
		if(ae == null)
			return;
		// Both the script name and its URN are cleared, so no stale URN remains behind an empty
		// name.
		postProcessState.setDbPreCreationScript("");
		postProcessState.setDbPreCreationScriptUrn("");
		DbCloneUIUtil.refreshComponentPartially(ae, "it3");
		postProcessState.setResetPreScriptBtn(true);
		DbCloneUIUtil.refreshComponentPartially(ae, "cil6");
	}

	public void onResetPostScript(ActionEvent ae) {
		if(ae == null)
			return;
		postProcessState.setDbPostCreationScript("");
		postProcessState.setDbPostCreationScriptUrn("");
		DbCloneUIUtil.refreshComponentPartially(ae, "it4");
		postProcessState.setResetPostScriptBtn(true);
		DbCloneUIUtil.refreshComponentPartially(ae, "cil8");
	}

	/**
	 * Method to set the list of masking definitions obtained by fetching them.
	 * <br>
	 * The list should be of objects of type {@link MaskingDataBean}
	 * @param maskingDefnList The list of masking objects
	 */
	public void setMaskingDefnList(List<MaskingDataBean> maskingDefnList)
	{
		this.maskingDefnList = maskingDefnList;
	}

	/**
	 * Method to get the list of all masking definitions. The list is populated by fetching the masking definitions associated to the source database from the DB.
	 * <br>
	 * The list will be of type of {@link MaskingDataBean} class objects.
	 * @return List of Masking Data Bean objects
	 */
	public List<MaskingDataBean> getMaskingDefnList() {
		return maskingDefnList;
	}

	/**
	 * PopupFetch listener, which populates the masking definition list.
	 * It fetches the various masking definitions from the DB.
	 * @param popupFetchEvent Instance of event, which triggers this listener. Nothing is fetched if it is null.
	 */
	public void fetchMaskingDefn(PopupFetchEvent popupFetchEvent)
	{
		if(popupFetchEvent == null)
			return;

		try
		{
			// The connection comes from the security context, and a SQL failure is only logged, so
			// the previous list stays in place.
			maskingDefnList = DbCloneUtil.fetchMaskingDefinitions(EMSecurityContext.getConnection(), postProcessState.getSourceDbTarget().getName(),
					postProcessState.getSourceDbTarget().getType());
		}
		catch (SQLException e)
		{
			m_logger.severe("Error while fetching database masking details: " + e.getMessage(), e);
		}
	}

	/**
	 * Event listener which is used to handle the return from the dialog
	 * @param dialogEvent Instance of the event. Nothing is done if it is null.
	 */
	public void onDialogMaskingDefn(DialogEvent dialogEvent)
	{
		if(dialogEvent == null)
			return;
		if(DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome()))
		{
			// Pressing OK with nothing selected in the table leaves the current masking definition
			// untouched.
			if(!DbProvCommonUtil.isNullOrEmpty(postProcessState.getMaskingDefnSelValue()))
			{
				postProcessState.setMaskingDefn(postProcessState.getMaskingDefnSelValue());
				DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it2");
				postProcessState.setResetMaskingDefnBtn(false);
				DbCloneUIUtil.refreshComponentPartially(dialogEvent, "cil4");
			}
		}
	}

	/**
	 * Method to listen to the selection event
	 * @param selectionEvent Instance of Selection Event. Nothing is done if it is null.
	 */
	public void onMaskingDefnSelection(SelectionEvent selectionEvent)
	{
		if(selectionEvent == null)
			return;

		// Only the first selected row is used; an empty or missing selection changes nothing.
		List maskingDefnList = TableUtilBean.getSelectedRowData(selectionEvent);
		if(maskingDefnList != null && !maskingDefnList.isEmpty())
		{
			MaskingDataBean mBean = (MaskingDataBean)maskingDefnList.get(0);
			if(mBean != null)
				postProcessState.setMaskingDefnSelValue(mBean.getMaskingDefnName());
		}
	}

	/**
	 * Method to listen the reset action of masking definition
	 * @param ae Instance of Action Event. Nothing is done if it is null.
	 */
	public void onResetMaskingDefn(ActionEvent ae) {
		if(ae == null) {
			return;
		}
		// Both the applied value and the pending table selection are nulled, so reopening the
		// dialog and pressing OK cannot bring back the old choice.
		postProcessState.setMaskingDefn(null);
		postProcessState.setMaskingDefnSelValue(null);
		DbCloneUIUtil.refreshComponentPartially(ae, "it2");
		postProcessState.setResetMaskingDefnBtn(true);
		DbCloneUIUtil.refreshComponentPartially(ae, "cil4");
	}
	
	/**
	 * Listener method which should be called when we return from the Select folder dialog box.
	 * This method will then retrieve the path of the folder selected and will proceed further.
	 * @param dialogEvent Instance of the dialog event.
	 */
	public void returnFromFolderSelector(DialogEvent dialogEvent){
		if(dialogEvent != null)
		{
			// Both OK and Yes count as acceptance; any other outcome is ignored.
			if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)
					|| dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)){
				String fullPath = (String)m_folderSelInputParamMap.get(Constants.FD_SEL_FULL_PATH_SEL_FD);
				// The leading "/first/" segment is stripped, so "/a/b" becomes "b"; for "/a/" the
				// result is "", which the blank check below then ignores.
				if (fullPath != null && fullPath.matches("^(/.*?/).*")) {
					fullPath = fullPath.replaceFirst("^(/.*?/)", "");
				}
				// A blank or missing path leaves the profile location unchanged, so cancelling out
				// with nothing chosen never clears an earlier value.
				if(fullPath != null && (!fullPath.trim().equals("")))
				{
					postProcessState.setProfileLocation(fullPath); // destination of the folder selected, is set on the text box for which we have opened the dialog
					DbCloneUIUtil.refreshComponentPartially(dialogEvent, "emT:pt1:it111");
				}
			}
		}
	}
	
	/**
	 * Method to get the map for the input parameters and output (will be populated by the time the control comes back)
	 * @return Map object of the folder selector
	 */
	public Map<String, String> getFolderSelInputParamMap(){
		return m_folderSelInputParamMap;
	}
	
	/**
	 * Returns a string holding a single space
	 * @return String, a single space
	 */
	public String getEmptyString(){
		return PostProcessView.EMPTY_STRING;
	}

	/**
	 * Method to set the flag for rman backup
	 * @param rmanBackup True, if rman backup is selected. False leaves the selection unchanged
	 */
	public void setRmanBackup(boolean rmanBackup) {
		// Only a true value writes; false never clears the option, so selecting DNFS through
		// setRmanImage is what turns this flag off.
		if(rmanBackup)
			postProcessState.setProfileOptSelected("RMAN");
	}

	/**
	 * Method to get the rman backup flag
	 * @return True/false
	 */
	public boolean isRmanBackup() {
		String value = postProcessState.getProfileOptSelected();
		return returnValue(value, "RMAN");
	}

	/**
	 * Method to set the flag for rman image
	 * @param rmanImage True, if rman image is selected.
	 */
	public void setRmanImage(boolean rmanImage) {
		// Like setRmanBackup, false leaves the current option in place.
		if(rmanImage)
			postProcessState.setProfileOptSelected("DNFS");
	}

	/**
	 * Method to get the rman image flag
	 * @return True/false
	 */
	public boolean isRmanImage() {
		String value = postProcessState.getProfileOptSelected();
		return returnValue(value, "DNFS");
	}

	/**
	 * Gives true only for a non-empty value equal to compareValue; null or empty always gives
	 * false.
	 */
	public boolean returnValue(String value, String compareValue) {
		if(!DbProvCommonUtil.isNullOrEmpty(value) && value.equals(compareValue))
			return true;
		return false;
	}
	public void launchSwlibSelector(ActionEvent ae) {
		if(ae != null) {
			try {
				// Failures are logged and swallowed, so the selector may open without initialised
				// data.
				postProcessState.initSwlibSelector();
			} 
			catch (ComponentException e) {
				m_logger.severe("Unable to initialize component selector: " + e.getMessage(), e);
			}
			catch (SQLException e) {
				m_logger.severe("Unable to get conn: " + e.getMessage(), e);
			}
		}
	}

	public boolean isCloudFlow() {
		return postProcessState.isCloud();
	}
	public boolean isRenderTestMasterSection() {
		if(postProcessState.isFullClone()) {
			// The test master section shows only for a full clone that does not recreate the
			// database, is not a cloud flow, was launched from the dashboard and whose target is
			// not a CDB.
			if(!postProcessState.isRecreateDatabase() && !isCloudFlow() && postProcessState.isLaunchedFromDashboard() && !postProcessState.isTargetCdb()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	public boolean isRenderProfilesSection() {
		// Profiles are offered only for full clones that are neither an Exadata test master nor a
		// CDB target.
		if(postProcessState.isFullClone() && !postProcessState.isExadataTestmaster() && !postProcessState.isTargetCdb()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Replacing the list does not re-check the stored database mode against the new items.
	 */
	public void setDatabaseModesList(List<SelectItem> databaseModesList) {
		this.databaseModesList = databaseModesList;
	}

	public List<SelectItem> getDatabaseModesList() {
		return databaseModesList;
	}

}
