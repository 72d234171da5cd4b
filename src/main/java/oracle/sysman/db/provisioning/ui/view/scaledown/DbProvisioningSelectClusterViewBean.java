/*
 * Backs the select-cluster page for scale-down. It holds the chosen cluster name, the node rows
 * bound to a table component, the unmark toolbar button and a resource mapper created in the
 * constructor. The page-interface methods return fixed results: doValidation gives false,
 * getPageConfigStatus gives 0, getMessages gives an empty list, and updateData and processSave do
 * nothing. The public string constants name table columns and row keys, and nothing in this class
 * reads them.
 */
package oracle.sysman.db.provisioning.ui.view.scaledown;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.view.common.DbProvResourceMapperBean;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * DbProvisioningSelectClusterViewBean Select cluster databean.
 */
public class DbProvisioningSelectClusterViewBean implements
		DbProvisioningUIPageInterface {

	/**
	 * m_log.
	 */
	private static Logger m_log = Logger
			.getLogger(DbProvisioningSelectClusterViewBean.class);

	private DbProvResourceMapperBean resMapper;
	private String selectedCluster = null;
	private RichCommandToolbarButton unmarkBtn;
	private RichTable nodesTable;
	/**
	 * Starts as an empty list so the table binding does not see null before setNodesList is
	 * called. The setter keeps the caller's list object itself, so later changes the caller makes
	 * to it show in the table.
	 */
	private ArrayList<DbProvisioningNodesList> nodesList = new ArrayList<DbProvisioningNodesList>();
	public static final String TABLE_BINDING_HOST_NAME = "HOST_NAME";
	public static final String TABLE_BINDING_CRS = "CRS";
	public static final String TABLE_BINDING_ASM = "ASM";
	public static final String TABLE_BINDING_RAC = "RAC";
	public static final String TABLE_BINDING_DELETION = "DELETION";
	public static final String TABLE_BINDING_TMP_DIR = "TMP_DIR";
	
	public static final String PUB_HOST_NAME = "pubHostName";
	public static final String RAC_PRESENT = "racPresent";
	public static final String RAC_NA = "racNA";
	public static final String CRS_ICON = "crsIco";
	public static final String ASM_ICON = "asmIco";
	public static final String CRS_ICON_TOOL_TIP = "crsIcoToolTip";
	public static final String ASM_ICON_TOOL_TIP = "asmIcoToolTip";
	public static final String RAC_UP = "racUp";
	public static final String RAC_DOWN = "racDown";
	public static final String RAC_UP_TOOL_TIP = "racUpToolTip";
	public static final String RAC_DOWN_TOOL_TIP = "racDownToolTip";
	public static final String RAC_UP_DISPLAY = "racUpDisp";
	public static final String RAC_DOWN_DISPLAY = "racDownDisp";
	public static final String RAC_TOTAL = "racTotal";
	public static final String MARKED_FOR_DELETION = "markedForDeletion";
	/**
	 * Ends in an underscore, so it is used as a prefix with more text joined after it.
	 */
	public static final String EVENT_REMOVE_THIS_HOST = "removeThisHost_";
	public static final String SELECTED_NODE_LIST = "selectedNodes";
	
	public void setNodesList(ArrayList<DbProvisioningNodesList> nodesList) {
		this.nodesList = nodesList;
	}
	public ArrayList<DbProvisioningNodesList> getNodesList() {
		return nodesList;
	}
	public void setNodesTable(RichTable nodesTable) {
		this.nodesTable = nodesTable;
	}
	public RichTable getNodesTable() {
		return nodesTable;
	}
	public void setUnmarkBtn(RichCommandToolbarButton unmarkBtn) {
		this.unmarkBtn = unmarkBtn;
	}
	public RichCommandToolbarButton getUnmarkBtn() {
		return unmarkBtn;
	}
	
	/**
	 * setter for selectedCluster
	 */
	public void setSelectedCluster(String selectedCluster) {
		this.selectedCluster = selectedCluster;
	}

	/**
	 * getter for selectedCluster
	 */
	public String getSelectedCluster() {
		return selectedCluster;
	}

	public void setResMapper(DbProvResourceMapperBean resMapper) {
		this.resMapper = resMapper;
	}

	public DbProvResourceMapperBean getResMapper() {
		return resMapper;
	}

	/**
	 * constructor
	 */
	public DbProvisioningSelectClusterViewBean() {
		// Each bean instance gets its own resource mapper, and setResMapper can replace it.
		resMapper = new DbProvResourceMapperBean();
	}

	public void returnFromEntitySelector(ReturnEvent re) {
		// The cast assumes the dialog returns an EntitySelParam, and a different type would throw
		// ClassCastException here.
		EntitySelParam param = (EntitySelParam) re.getReturnValue();
		if (param != null) {
			List<ComponentSummary> comps = param.getSelectedComponents();
			// A null return value, a null component list or any count other than one is ignored.
			// Even with one component, selectedCluster is not changed by this method.
			if (null != comps && comps.size() == 1) {
				for (ComponentSummary summary : comps) {
				}
			}
		}
	}

	public void beforeDialogLaunch(LaunchEvent launchEvent) {
	}

	/**
	 * doValidation.
	 */
	@Override
	public boolean doValidation() {

		return false;

	}

	/**
	 * getPageConfigStatus.
	 */
	@Override
	public int getPageConfigStatus() {
		return 0;
	}

	/**
	 * updateData.
	 */
	@Override
	public void updateData() {
	}

	/**
	 * getMessages.
	 */
	@Override
	public List<FacesMessage> getMessages(
			FacesMessage.Severity severityType) {
		// Collections.emptyList returns a shared immutable list, so callers must not add messages
		// to it.
		return Collections.emptyList();
	}

	/**
	 * processSave.
	 */
	@Override
	public void processSave() {
	}

}
