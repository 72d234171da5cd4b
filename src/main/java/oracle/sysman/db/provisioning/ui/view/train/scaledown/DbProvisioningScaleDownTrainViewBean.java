/*
 * Drives a three-step wizard (cluster, schedule, review) that removes chosen nodes from a cluster
 * belonging to a database machine target, then submits a scale-down procedure. Picking a cluster
 * in the target selector triggers returnFromEntitySelector, which loads the cluster's target
 * stack, its virtual servers and its storage cells from the repository. That data fills the
 * credential rows, the per-server delete rows and the tree table. doNext and doValidation test and
 * check the host, root, cell and server credentials step by step, and processSubmit turns the
 * collected state into a procedure configuration through prepareProcedureInputs. Several loops
 * read nodesDeleteList and the selected server list by the same index, so both must keep one entry
 * per server in the same order.
 */
package oracle.sysman.db.provisioning.ui.view.train.scaledown;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPChecker;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.dn.BaseTargetBean;
import oracle.sysman.db.provisioning.model.dn.ClusterTargetBean;
import oracle.sysman.db.provisioning.ui.common.api.AdvanceUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.deletenode.rb.DbProvisioningDeleteNodeMsg;
import oracle.sysman.db.provisioning.ui.pagemodel.dn.DbProvisioningSelectClusterPageModel;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisoningResMapperBean;
import oracle.sysman.db.provisioning.ui.view.deletenode.Cell;
import oracle.sysman.db.provisioning.ui.view.deletenode.DbProvisioningCredentialsDetails;
import oracle.sysman.db.provisioning.ui.view.deletenode.DbProvisioningCredentialsViewBean;
import oracle.sysman.db.provisioning.ui.view.deletenode.DbProvisioningServerCredentialsViewBean;
import oracle.sysman.db.provisioning.ui.view.deletenode.Server;
import oracle.sysman.db.provisioning.ui.view.scaledown.DbProvisioningNodesList;
import oracle.sysman.db.provisioning.ui.view.train.common.BasicTrainViewBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningTestTargetCreds;
import oracle.sysman.emInternalSDK.db.provapp.beans.TargetInfo;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

/**
 * Page bean that keeps the whole wizard's state between requests. It is registered as the
 * validation interface for every page of the flow, so its doValidation and getMessages serve all
 * three steps.
 */
public class DbProvisioningScaleDownTrainViewBean extends
		BasicTrainViewBean implements DbProvisioningUIPageInterface {
	/**
	 * Static, so setLog swaps the logger for every instance at once.
	 */
	private static Logger m_log = Logger
			.getLogger(DbProvisioningScaleDownTrainViewBean.class);
	/**
	 * Resolves most validation and test message keys; rb below is used for the selector labels,
	 * permission errors and the process name.
	 */
	private DbProvisoningResMapperBean resMapper;
	/**
	 * Loaded once in the constructor for the client locale, so a later locale change is not picked
	 * up until a new bean is built.
	 */
	private ResourceBundle rb;

	/**
	 * Must be injected before a cluster is picked: returnFromEntitySelector asks it for the
	 * cluster's target stack, and doValidation takes the repository connection for the PDP check
	 * from it.
	 */
	private DbProvisioningSelectClusterPageModel pageModel;
	/**
	 * The chosen cluster as stored in the page model; fetchGridDisk does nothing while it is null.
	 */
	private BaseTargetBean target = null;
	private RichTreeTable nodesTable = null;
	/**
	 * Target stack of the chosen cluster: top-level entries with their children. It stays null
	 * until a cluster is picked, and doNext and doValidation treat null or empty as "no cluster
	 * selected".
	 */
	private List<BaseTargetBean> nodesList = null;
	/**
	 * Built lazily by getTreeModel and rebuilt on each new cluster choice.
	 */
	private TargetTreeModel treeModel = null;
	/**
	 * Disclosure state of the searched-target tree table; triggerSearchedTargetTable adds the keys
	 * of all top-level rows so they show expanded.
	 */
	private RowKeySet searchedTargetTableDisclosedState = new RowKeySetTreeImpl();
	/**
	 * Fixed-size list from Arrays.asList: it can be replaced through the setter but not grown or
	 * shrunk.
	 */
	private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumnsForClusterTargets = Arrays
			.asList(new TargetSelectorUIBean.TABLE_COLUMN[] { TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
					TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS });
	/**
	 * Host and root credential choices and their test state; it shares the server list that
	 * fetchSelectedServers hands it.
	 */
	private DbProvisioningCredentialsViewBean credentialInput = new DbProvisioningCredentialsViewBean();
	/**
	 * Taken from inter-page parameters or the session in the constructor; its interview parameters
	 * supply the machine name, type and the cancel URL.
	 */
	private InterviewContext intwCtx = null;
	private Schedule m_schedule = new Schedule();
	/**
	 * Replaced by a new list at the start of each doValidation and returned as is by getMessages,
	 * so it is null until the first validation.
	 */
	private List<FacesMessage> errorMessages;
	private ConfirmationData confirmationData = null;

	/**
	 * One entry per virtual server (or zone) of the chosen cluster, in query order;
	 * nodesDeleteList is built from it in the same order.
	 */
	private List<Server> selectedServers;
	private RichTable nodesDeleteTable;
	/**
	 * One row per selected server with its clusterware, ASM and database status; the row's
	 * checkbox marks the node for removal.
	 */
	private List<DbProvisioningNodesList> nodesDeleteList;
	/**
	 * The rows ticked for removal, gathered again on every cluster-step validation.
	 */
	private List<DbProvisioningNodesList> nodesDelete = null;
	private RichSelectBooleanCheckbox selectOne;
	/**
	 * Scratch list of database credential rows; only its first entry is copied into credsList.
	 */
	private List<DbProvisioningCredentialsDetails> racList = new ArrayList<DbProvisioningCredentialsDetails>();
	/**
	 * Scratch list of agent credential rows; only its first entry is copied into credsList.
	 */
	private List<DbProvisioningCredentialsDetails> agentList = new ArrayList<DbProvisioningCredentialsDetails>();
	/**
	 * Credential rows used when building the procedure: one grid row per top-level target, then at
	 * most one database row and one agent row.
	 */
	private List<DbProvisioningCredentialsDetails> credsList = null;
	/**
	 * Copies of the top-level targets with their selected children; both the tree table and
	 * prepareProcedureInputs read it.
	 */
	private List<BaseTargetBean> nodesTreeTable = new ArrayList<BaseTargetBean>();

	/**
	 * Comma-joined VM names of all selected servers, shown as the display host name of every tree
	 * row.
	 */
	private String vmNames;

	private DbProvisioningServerCredentialsViewBean serverCredInput = new DbProvisioningServerCredentialsViewBean();

	private String asmCredential;
	private String asmPassword;

	/**
	 * Cell name mapped to a comma-separated list of its grid disks; filled by fetchGridDisk, which
	 * appends to what is already there.
	 */
	private Map<String, String> gridDiskList = new HashMap<String, String>();

	/**
	 * Storage cells backing the cluster's ASM, handed to serverCredInput for cell credential input
	 * and tests.
	 */
	private List<Cell> selectedCells = new ArrayList<Cell>();

	/**
	 * "name:owner" of the normal credential resolved from the preferred set;
	 * prepareProcedureInputs writes it into the OS credential variables when the preferred option
	 * is chosen.
	 */
	private String preferredCredName = null;
	/**
	 * "name:owner" of the root credential resolved from the preferred set, later written into
	 * ROOT_OS_CREDS.
	 */
	private String rootPreferredCredName = null;

	/**
	 * Step numbers compared with getCurrentStep in doValidation and doNext.
	 */
	public final static int PROVISION_STEP_CLUSTER = 1;
	public final static int PROVISION_STEP_SCHEDULE = 2;
	public final static int PROVISION_STEP_REVIEW = 3;

	/**
	 * Set to a default instance name at the end of a cluster-step validation, checked for
	 * duplicates on the schedule step and used as the execution name on submit.
	 */
	private String procInstName = null;
	private String dbVersion = "";
	/**
	 * Set once an osm_cluster child is seen while building the configuration and then written to
	 * ASM_PRESENT.
	 */
	private boolean asmPresent = false;
	private boolean asmOnDbHome = false;

	/**
	 * Database machine name from the interview parameters; prepareClusterTargetSelector sets no
	 * selector parameters while it is empty.
	 */
	private String dbmName;
	/**
	 * Default type kept when the interview gives none, because setDbmType ignores null.
	 */
	private String dbmType = "oracle_dbmachine";
	/**
	 * Sent as the deleteCluster variable; since no shown code assigns any other value,
	 * PARTIAL_DELETION comes out true.
	 */
	private String deleteMode = "SCALE_DOWN_MODE";
	private static final String defaultRedirectURL = "/em/faces/db-dbmachine-home?target=DB+Machine+dbm01.example&type=oracle dbmachine";
	/**
	 * processCancel overwrites this with the interview's returnUrl, and the field keeps that value
	 * for later cancels.
	 */
	private String redirectURL = defaultRedirectURL;

	/**
	 * Decided first from the machine's property in the constructor and set to true again by
	 * fetchSelectedServers when only the zone query finds servers. It selects the server target
	 * type, the procedure name and the test message keys.
	 */
	private boolean isSolarisZoneCluster = false;// assume false by default

	/**
	 * Reads the interview context from the inter-page parameters and falls back to the session
	 * attribute of the same name. The super-cluster check must run before getServerTargetType,
	 * because that method reads the flag it sets.
	 */
	public DbProvisioningScaleDownTrainViewBean() {
		resMapper = new DbProvisoningResMapperBean();
		rb = ResourceBundle.getBundle(
				DbProvisioningDeleteNodeMsg.class.getName(),
				DbProvCommonUIUtil.getClientLocale());

		InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
		intwCtx = (InterviewContext) ipmBean.getParams().get("intwCtx");
		if (intwCtx == null) {
			intwCtx = (InterviewContext) this.getRequest().getSession().getAttribute("intwCtx");
		}
		// Without interview parameters the machine name stays null, which later blocks the cluster
		// selector.
		if (intwCtx != null && intwCtx.getInterviewParams() != null) {
			this.setDbmName((String) intwCtx.getInterviewParams().get("targetName"));
			this.setDbmType((String) intwCtx.getInterviewParams().get("targetType"));
			isSolarisZoneCluster = fetchIsSuperClusterDBM(getDbmName(),
					getDbmType());
		} else {
			m_log.warning("Interview Context may be Null");
		}

		// Both credential beans get the same server target type so that tests and procedure
		// targets agree.
		String serverTargetType = getServerTargetType();

		this.serverCredInput.setServerTargetType(serverTargetType);
		this.credentialInput.setServerTargetType(serverTargetType);

		// Starts empty so fetchSelectedServers can call size() on it before any query.
		selectedServers = new ArrayList<Server>();
	}

	/**
	 * "host" for zone clusters, otherwise the virtual platform type; used for the credential beans
	 * and for the vpList targets of the procedure.
	 */
	public String getServerTargetType() {
		return isSolarisZoneCluster ? "host" : "oracle_si_virtual_platform";
	}

	/**
	 * An injected bean keeps its own server target type unless this is a zone cluster, in which
	 * case it is forced to "host".
	 */
	public void setServerCredInput(
			DbProvisioningServerCredentialsViewBean serverCredInput) {
		this.serverCredInput = serverCredInput;
		if (serverCredInput != null && isSolarisZoneCluster) {
			serverCredInput.setServerTargetType("host");
		}
	}

	public DbProvisioningServerCredentialsViewBean getServerCredInput() {
		return serverCredInput;
	}

	public void setSelectOne(RichSelectBooleanCheckbox selectOne) {
		this.selectOne = selectOne;
	}

	public RichSelectBooleanCheckbox getSelectOne() {
		return selectOne;
	}

	/**
	 * Checkbox listener for the delete table: it writes the new value onto the row the table
	 * reports as selected, then re-renders the table and the select-one checkbox. The click must
	 * therefore also select that row.
	 */
	public void selectOrNot(ValueChangeEvent valueChangeEvent) {
		Boolean newValue = (Boolean) valueChangeEvent.getNewValue();
		AdfFacesContext.getCurrentInstance().addPartialTarget(valueChangeEvent.getComponent());
		Object data = nodesDeleteTable.getSelectedRowData();
		DbProvisioningNodesList rowData = (DbProvisioningNodesList)data;
		rowData.setIsSelected(newValue);
		if (null != nodesDeleteTable)
			AdfUtil.addPartialTarget(nodesDeleteTable);
		if (null != this.selectOne)
			AdfUtil.addPartialTarget(this.selectOne);
	}

	/**
	 * Case-insensitive match against "CRED_OPT_PREFERRED"; the option passed in must not be null.
	 */
	private boolean isPreferredCredSet(String cred) {
		boolean retVal = false;
		retVal = cred.compareToIgnoreCase("CRED_OPT_PREFERRED") == 0;

		return retVal;
	}
	public void setSelectedServers(List<Server> selectedServers) {
		this.selectedServers = selectedServers;
	}

	public List<Server> getSelectedServers() {
		return selectedServers;
	}

	public void setNodesDeleteTable(RichTable nodesDeleteTable) {
		this.nodesDeleteTable = nodesDeleteTable;
	}

	public RichTable getNodesDeleteTable() {
		return nodesDeleteTable;
	}

	public void setNodesDeleteList(
			List<DbProvisioningNodesList> nodesDeleteList) {
		this.nodesDeleteList = nodesDeleteList;
	}

	public List<DbProvisioningNodesList> getNodesDeleteList() {
		return nodesDeleteList;
	}

	public void setNodesDelete(List<DbProvisioningNodesList> nodesDelete) {
		this.nodesDelete = nodesDelete;
	}

	public List<DbProvisioningNodesList> getNodesDelete() {
		return nodesDelete;
	}

	/**
	 * Resolves a preferred credential set for each listed host through the credential store. With
	 * flag 0 it records the normal credential name and writes it onto every credential row; with
	 * any other flag it records the root name. Because the name is overwritten per host, the last
	 * host's credential wins: for hosts [h1, h2] the recorded name is h2's. A failed getCredential
	 * throws EMCredentialException to the caller. An empty set name does nothing, while an empty
	 * host list still adds the reference when validateRootCred is true.
	 */
	private void validatePreferredHostCred(Set<String> validatedCred,
			String credSetName, List<String> hostTargets,
			boolean validateRootCred,
			List<EMCredentialReference> credRefForPDPValidation, int flag)
			throws EMCredentialException {
		if (!DbProvCommonUtil.isNullOrEmpty(credSetName)) {
			// One set reference for target type "host"; its target name is moved from host to host
			// in the loop below.
			EMCredentialReferenceForCredSet emCredRefPref = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName("host", credSetName,
							null,
							EMCredentialObjectFactory.createDefaultActivity());

			int i = 0;
			for (String hostTarget : hostTargets) {
				// The cast expects the set to resolve to a named credential for the host.
				EMCredentialReferenceForCredName hostCredRef = (EMCredentialReferenceForCredName) emCredRefPref
						.getAssociatedNamedCredentialReference(hostTarget);
				EMCredentialInfo credInfo = hostCredRef.getCredentialInfo();
				if (flag == 0)// normal host credentials, otherwise root
				{
					// Same "name:owner" form that findOutAccessibleNamedCredsForCurrentOperator
					// builds, so the two can be compared directly.
					this.preferredCredName = credInfo.getCredName() + ":"
							+ credInfo.getCredOwner();
					for (DbProvisioningCredentialsDetails cred : this.credentialInput
							.getCredsList()) {

						cred.setNamedCreds(this.preferredCredName);

					}
				} else {
					this.rootPreferredCredName = credInfo.getCredName() + ":"
							+ credInfo.getCredOwner();
					this.credentialInput
							.setSelectedPrivCredName(this.rootPreferredCredName);
				}
				// The history key is built from the host plus the set name, so the credential is
				// fetched for the first host and for every host whose key is unseen.
				String validatedHistory = hostTarget + "_" + credSetName;
				if ((!validatedCred.contains(validatedHistory)) || i == 0) {
					emCredRefPref.setTargetName(hostTarget);
					emCredRefPref.getCredential();
					validatedCred.add(validatedHistory);
				}
				i++;
			}
			// Adds the set reference, not the per-host references, to the PDP validation list.
			if (validateRootCred)
				credRefForPDPValidation.add(emCredRefPref);
		}
	}

	/**
	 * Searches the named host credentials visible to the current user and returns them as
	 * "name:owner" strings. It returns an empty set when nothing is found and null when the search
	 * throws; callers skip the permission check on null.
	 */
	public Set<String> findOutAccessibleNamedCredsForCurrentOperator() {
		Set<String> accessibleNameCredsForCurrentOperator = null;
		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		try {
			List<EMCredentialInfo> accessibleCredInfos = cs
					.searchNamedCredentials("TARGETS", "", "host", "host", null);
			accessibleNameCredsForCurrentOperator = new HashSet<String>();
			if (accessibleCredInfos != null) {
				for (EMCredentialInfo csInfo : accessibleCredInfos) {
					// This is querying EM specific named credentials.
					String credOwner = csInfo.getCredOwner();
					String credName = csInfo.getCredName();
					m_log.info(" cred owner : " + credOwner);
					m_log.info("  named creds cred reference :" + credName);
					accessibleNameCredsForCurrentOperator.add(credName + ":"
							+ credOwner);
				}
			}
		} catch (EMCredentialException e) {
			m_log
					.severe(
							"EMCredentialException occur while trying to find out accessible named credentials for current operator",
							e);
		}
		return accessibleNameCredsForCurrentOperator;
	}

	/**
	 * Loads the grid disks of every cell that backs the ASM cluster running on the chosen cluster
	 * and appends them per cell. Rows are ordered by cell then disk, so rows (c1,d1), (c1,d2),
	 * (c2,d3) give c1="d1,d2" and c2="d3". On an SQL error the map keeps what was read before it.
	 */
	private void fetchGridDisk() {
		if (this.target == null) {
			return;
		}

		PreparedStatement ps = null;
		ResultSet rs = null;

		EMSecurityContext.getSecurityContext();
		EMSecurityContext.getCredentialService();

		try {
			EMConnection repConn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();
			ps = repConn
					.prepareStatement("   select c.target_name as cell_name, d.disk as grid_disk from MGMT_TARGETS clus, MGMT_TARGETS asm,   "
							+ " GC$ASSOC_INSTANCES a,  GP_DB_ASM_DISK_ECM d, MGMT$XA_CELL c, MGMT$TARGET_FLAT_MEMBERS dbm_host,     "
							+ " MGMT$TARGET_FLAT_MEMBERS dbm_cell   "
							+ " where clus.target_type='cluster' and clus.target_name=? "
							+ "   and asm.target_type='osm_cluster'  and a.SOURCE_ME_GUID=asm.target_guid    "
							+ " and a.DEST_ME_GUID=clus.target_guid  and a.ASSOC_TYPE='runs_on_cluster'    "
							+ " and d.CM_TARGET_GUID=asm.TARGET_GUID  and d.LIBRARY='CELL'  and d.CELL_IP=c.ip_address_1    "
							+ " and dbm_host.MEMBER_TARGET_TYPE='host'  and dbm_host.MEMBER_TARGET_NAME=asm.HOST_NAME    "
							+ " and dbm_host.AGGREGATE_TARGET_TYPE='oracle_dbmachine'    "
							+ " and dbm_cell.AGGREGATE_TARGET_NAME=dbm_host.AGGREGATE_TARGET_NAME  "
							+ " and dbm_cell.AGGREGATE_TARGET_TYPE='oracle_dbmachine'    "
							+ " and dbm_cell.MEMBER_TARGET_TYPE='oracle_exadata' "
							+ " and dbm_cell.MEMBER_TARGET_NAME=c.TARGET_NAME "
							+ " order by 1, 2");

			// The cluster name is the only bind variable.
			ps.setString(1, target.getTargetName()); // target_name

			rs = ps.executeQuery();

			while (rs.next()) {
				String cell_name = rs.getString("cell_name");
				String grid_disk = rs.getString("grid_disk");

				// Appends to an existing entry, which is why prepareCellTargets clears the map
				// before calling this.
				if (this.gridDiskList.containsKey(cell_name)) {
					this.gridDiskList.put(cell_name, this.gridDiskList
							.get(cell_name)
							+ "," + grid_disk);
				} else {
					this.gridDiskList.put(cell_name, grid_disk);
				}
			}
		} catch (SQLException ex) {
			m_log.severe(ex.getMessage());
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}

	public void setCredsList(List<DbProvisioningCredentialsDetails> credsList) {
		this.credsList = credsList;
	}

	public List<DbProvisioningCredentialsDetails> getCredsList() {
		return credsList;
	}

	/**
	 * Any cluster-name change resets both test states, so the next doNext runs the host and root
	 * tests again instead of reusing old results.
	 */
	public void handleCrsNameChange(ValueChangeEvent vce) {
		if (vce == null) {
			return;
		}
		vce.getNewValue();
		this.credentialInput.setTestHostCredentials("not_validate");
		this.credentialInput.setTestRootCredentials("not_validate");
	}

	/**
	 * Rebuilds credsList and nodesDeleteList from nodesList and selectedServers. nodesList must be
	 * set; the fixed owner value is passed to every credential row.
	 */
	private void updateHostForSearchedTargets() {
		final String owner = "sysman";

		if (credsList != null) {
			credsList.clear();
		} else {
			credsList = new ArrayList<DbProvisioningCredentialsDetails>();
		}
		// Fetching values for the Credentials
		if (racList.size() != 0) {
			racList.clear();
		}

		if (agentList.size() != 0) {
			agentList.clear();
		}

		// One grid-home row per top-level target, labelled with that target's Oracle home.
		for (BaseTargetBean nodes : nodesList) {
			credsList.add(new DbProvisioningCredentialsDetails("Grid ("
					+ nodes.getOracleHome() + ")", nodes.getTargetName(), "",
					owner, "", nodes.getTargetType()));
		}

		// Database children (RAC or single instance) and agent children go into the scratch lists;
		// other child types are ignored here.
		for (BaseTargetBean nodes : nodesList) {
			for (BaseTargetBean node : nodes.getChildren()) {
				if (node.getTargetType().equalsIgnoreCase("rac_database")
						|| node.getTargetType().equalsIgnoreCase(
								"oracle_database")) {
					racList.add(new DbProvisioningCredentialsDetails(
							"Oracle Database (" + node.getOracleHome() + ")",
							node.getTargetName(), "", owner, "", node
									.getTargetType()));
				} else if (node.getTargetType().equalsIgnoreCase("oracle_emd")) {
					agentList.add(new DbProvisioningCredentialsDetails("Agent ("
							+ node.getOracleHome() + ")", node.getTargetName(),
							"", owner, "", node.getTargetType()));
				}
			}
		}
		// Only the first database and first agent row are kept, so each kind of credential is
		// asked once: two database children on different nodes still give one row.
		if (racList != null && racList.size() > 0) {
			credsList.add(racList.get(0));
		}
		if (agentList != null && agentList.size() > 0) {
			credsList.add(agentList.get(0));
		}

		// Fetching Values from the selected nodes to be deleted
		if (nodesDeleteList == null) {
			nodesDeleteList = new ArrayList<DbProvisioningNodesList>();
		} else if (nodesDeleteList.size() != 0) {
			nodesDeleteList.clear();
		}

		// Status per server comes from children whose host name equals the server's VM name; for
		// several matches of one type the last one wins, and a type with no match stays 0.
		for (Server server : selectedServers) {
			int hasStatus = 0;
			int asmStatus = 0;
			int racStatus = 0;
			for (BaseTargetBean nodes : nodesList) {
				for (BaseTargetBean node : nodes.getChildren()) {
					if (node.getHostName().equals(server.getVmNames())) {
						if (node.getTargetType().equalsIgnoreCase("has")) {
							hasStatus = node.getStatus();
						} else if (node.getTargetType().equalsIgnoreCase(
								"osm_instance")) {
							asmStatus = node.getStatus();
						} else if (node.getTargetType().equalsIgnoreCase(
								"oracle_database")) {
							racStatus = node.getStatus();
						}
					}
				}
			}
			// Rows are added in selectedServers order, which keeps the index pairing used by
			// doValidation and prepareProcedureInputs.
			nodesDeleteList.add(new DbProvisioningNodesList(server.getVmNames(),
					hasStatus, asmStatus, racStatus));
		}
	}

	/**
	 * Rebuilds the tree, discloses every top-level row and re-renders the component with id
	 * "srchtgt".
	 */
	private void triggerSearchedTargetTable() throws EMCredentialException {
		updateTreeModelForSearchedTargets();
		// Keys come from getNameAndType, the same property the tree model uses as its row key, so
		// the disclosure matches the rows.
		List discloseKeies = getDiscloseKeies(nodesTreeTable);
		DbProvisioningUIUtil.expandTreeTable(getTreeModel(),
				searchedTargetTableDisclosedState, discloseKeies);
		RichTreeTable treeTable = (RichTreeTable) DbProvCommonUIUtil
				.findComponent("srchtgt");
		AdfUtil.addPartialTarget(treeTable);
	}

	/**
	 * Returns the nameAndType key of each target in list order, or an empty list for null or empty
	 * input.
	 */
	private List getDiscloseKeies(List<BaseTargetBean> targets) {
		List discloseKeies = new ArrayList();
		if (targets != null && (!targets.isEmpty())) {
			int size = targets.size();
			for (int i = 0; i < size; i++) {
				discloseKeies.add(targets.get(i).getNameAndType());
			}
		}
		return discloseKeies;
	}

	/**
	 * OK sets the delete-cluster flag and any other outcome clears it; the delete table is then
	 * re-rendered.
	 */
	public void returnFromEntitySelectorTargets(DialogEvent dialogEvent) {
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			this.isSelectDeleteCluster = true;
		} else {
			this.isSelectDeleteCluster = false;
		}

		if (nodesDeleteTable != null) {
			AdfUtil.addPartialTarget(nodesDeleteTable);
		}

	}

	/**
	 * Handles the cluster selector's return. Only the first selected target is used. Order
	 * matters: servers must be loaded before getVmNamesList joins their names and before
	 * updateHostForSearchedTargets pairs rows with them, and vmNames must be set before the tree
	 * copies it into display host names. A null return value or an empty selection changes
	 * nothing.
	 */
	public void returnFromEntitySelector(ReturnEvent re) throws EMCredentialException {
		TargetSelectorUIBean tgtSelUIBean = (TargetSelectorUIBean) re.getReturnValue();
		if (tgtSelUIBean != null) {
			List<TargetSelectorTarget> targets = tgtSelUIBean
					.getSelectedTargets();
			if (targets != null && (!targets.isEmpty())) {

				ClusterTargetBean cluster = new ClusterTargetBean(targets.get(
						0).getTargetName(), targets.get(0).getTargetType(),
						targets.get(0).getHostName());
				cluster.setStatus(targets.get(0).getCurrentStatus());
				// Stored in the page model's static holder and read back, so target holds the page
				// model's instance.
				DbProvisioningSelectClusterPageModel.setClusterInstance(cluster);
				this.target = DbProvisioningSelectClusterPageModel.getClusterInstance();

				// Reset the test state of the host and root credentials
				credentialInput.setTestHostCredentials("not_validate");
				credentialInput.setTestRootCredentials("not_validate");
				if (this.target != null) {

					// fetchSelectedServers may switch isSolarisZoneCluster to true on this path,
					// after the constructor already set the server target types.
					nodesList = this.pageModel
							.searchTargetStackForCluster(cluster);
					fetchSelectedServers(cluster.getTargetName());

					getVmNamesList();
					fetchSelectedCells(cluster.getTargetName());
					updateHostForSearchedTargets();
					triggerSearchedTargetTable();
				}
				// Re-renders the component with id "it1".
				AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("it1"));
			}
		}
	}

	/**
	 * Replaces selectedCells with the cells whose grid disks serve the cluster's ASM, each with
	 * its agent URL and monitor type. A null name returns early and leaves the old list. On an SQL
	 * error the list keeps the cells read so far and is not handed to serverCredInput.
	 */
	public void fetchSelectedCells(String targetName) {
		if (targetName == null) {
			return;
		}
		if (selectedCells == null) {
			selectedCells = new ArrayList<Cell>();
		} else {
			selectedCells.clear();
		}
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			EMConnection repConn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();
			ps = repConn
					.prepareStatement(" select distinct c.target_name cell, t1.EMD_URL emdurl from MGMT_TARGETS clus, MGMT_TARGETS asm, GC$ASSOC_INSTANCES a, "
							+ "       GP_DB_ASM_DISK_ECM d, MGMT$XA_CELL c, MGMT$TARGET_FLAT_MEMBERS dbm_host, MGMT_TARGETS t1, "
							+ "       MGMT$TARGET_FLAT_MEMBERS dbm_cell "
							+ "       where clus.target_type='cluster' and clus.target_name=? "
							+ "       and asm.target_type='osm_cluster' "
							+ "       and a.SOURCE_ME_GUID=asm.target_guid "
							+ "       and a.DEST_ME_GUID=clus.target_guid "
							+ "       and a.ASSOC_TYPE='runs_on_cluster' "
							+ "       and d.CM_TARGET_GUID=asm.TARGET_GUID "
							+ "       and d.LIBRARY='CELL' "
							+ "       and d.CELL_IP=c.ip_address_1 "
							+ "       and dbm_host.MEMBER_TARGET_TYPE='host' "
							+ "       and dbm_host.MEMBER_TARGET_NAME=asm.HOST_NAME "
							+ "       and dbm_host.AGGREGATE_TARGET_TYPE='oracle_dbmachine' "
							+ "       and dbm_cell.AGGREGATE_TARGET_TYPE='oracle_dbmachine' "
							+ "       and dbm_cell.MEMBER_TARGET_TYPE='oracle_exadata' "
							+ "       and dbm_cell.MEMBER_TARGET_NAME=c.TARGET_NAME "
							+ "       and dbm_cell.AGGREGATE_TARGET_NAME=dbm_host.AGGREGATE_TARGET_NAME "
							+ "       and t1.target_name = c.target_name " +
							  "   order by 1,2");
			ps.setString(1, targetName); // cluster_target_name

			rs = ps.executeQuery();

			while (rs.next()) {
				String cell = rs.getString("cell");
				String emdurl = rs.getString("emdurl");
				Cell newCell=new Cell(cell, emdurl);
				// The monitor type chooses the credential names in prepareCellTargets;
				// "RESTfulAPI" cells also need an agent credential, so its input is shown.
				newCell.setMonitorType(DbProvCommonUtil.getCellTargetMetricSrc(cell));
				if(newCell.getMonitorType().equalsIgnoreCase("RESTfulAPI"))
					newCell.setRenderAgentCreds(true);
				this.selectedCells.add(newCell);

			}
			if(serverCredInput != null)
				this.serverCredInput.setSelectedCells(this.selectedCells);

		} catch (SQLException ex) {
			m_log.severe(ex.getMessage());
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}

	/**
	 * Replaces selectedServers with the servers of the cluster: each row gives the server target,
	 * its agent URL, the VM host name and the VM instance name. A null name returns early and
	 * keeps the old list. The filled list is passed to both credential beans, which then share the
	 * same list object.
	 */
	public void fetchSelectedServers(String targetName) {

		if (targetName == null) {
			return;
		}
		if (selectedServers.size() != 0) {
			selectedServers.clear();
		}
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			EMConnection repConn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();
			ps = repConn
					.prepareStatement(" select distinct(t.TARGET_NAME) as server, t.emd_url as emdurl, m2.member_target_name as vmNames, m3.AGGREGATE_TARGET_NAME as vmInstanceNames"
							+ "       from MGMT$TARGET_FLAT_MEMBERS m1,MGMT$TARGET_FLAT_MEMBERS m2, MGMT$TARGET t, MGMT$TARGET_FLAT_MEMBERS m3"
							+ "       where m1.AGGREGATE_TARGET_TYPE='cluster' and m1.AGGREGATE_TARGET_NAME=?"
							+ "       and m1.MEMBER_TARGET_TYPE='host' and m1.MEMBER_TARGET_GUID=m2.MEMBER_TARGET_GUID"
							+ "       and m2.AGGREGATE_TARGET_TYPE='oracle_si_virtual_platform' and m2.AGGREGATE_TARGET_GUID=t.TARGET_GUID"
							+ "       and m3.MEMBER_TARGET_GUID=m1.MEMBER_TARGET_GUID"
							+ "       and m3.AGGREGATE_TARGET_TYPE='oracle_si_virtual_server'"
							  );
			ps.setString(1, targetName); // cluster name

			rs = ps.executeQuery();
			// No virtual platform found: look the cluster up as a Solaris zone cluster
			if (rs == null || !rs.isBeforeFirst()) {
				// The first statement and result set are closed before both variables are reused
				// for the second query.
				JDBCUtil.close(ps, rs);
						ps = repConn
								.prepareStatement(" select distinct(t3.TARGET_NAME) as server, ap1.emd_url as emdurl, m1.MEMBER_TARGET_NAME as vmNames, vsc1.GUEST_NAME as vmInstanceNames"
										+ "       from MGMT$TARGET_FLAT_MEMBERS m1"
										+ "            ,GC_ASSOC_INSTANCES a1, MGMT_TARGETS t1, MGMT$SI_VSVR_CONFIG vsc1"
										+ "            ,GC_ASSOC_INSTANCES a2, MGMT_TARGETS t2, gc_access_point_details ap1"
										+ "            ,GC_ASSOC_INSTANCES a3, MGMT_TARGETS t3"
										+ "       where m1.AGGREGATE_TARGET_TYPE='cluster' and m1.AGGREGATE_TARGET_NAME=?"
										+ "       and m1.MEMBER_TARGET_TYPE='host'"
										+ "       and a1.ASSOC_TYPE='deployed_on' AND a1.SOURCE_ME_GUID=m1.MEMBER_TARGET_GUID"
										+ "       and t1.TARGET_TYPE='oracle_si_virtual_server_map' and t1.TARGET_GUID=a1.DEST_ME_GUID"
										+ "       AND vsc1.CM_TARGET_GUID=t1.TARGET_GUID"
										+ "       and a2.ASSOC_TYPE='deployed_on' AND a2.SOURCE_ME_GUID=t1.TARGET_GUID"
										+ "       and t2.TARGET_TYPE='oracle_si_virtual_platform_map' and t2.TARGET_GUID=a2.DEST_ME_GUID"
										+ "       AND ap1.target_type = 'oracle_si_virtual_platform_zones' AND ap1.parent_target_guid = t2.TARGET_GUID"
										+ "       and a3.ASSOC_TYPE='hosted_by' AND a3.SOURCE_ME_GUID=t2.TARGET_GUID"
														+ "       and t3.TARGET_TYPE='host' and t3.TARGET_GUID=a3.DEST_ME_GUID"
										);
						ps.setString(1, targetName); // cluster name

						rs = ps.executeQuery();
						// Only the second query sets the zone flag, and only when it finds rows.
						if (rs != null && rs.isBeforeFirst()) {
							isSolarisZoneCluster = true;
						}
					}
			// Reads whichever result set is current; both queries use the same column aliases.
			while (rs.next()) {
				String server = rs.getString("server");
				String emdurl = rs.getString("emdurl");
				String vmNames = rs.getString("vmNames");
				String vmInstanceNames = rs.getString("vmInstanceNames");
				this.selectedServers.add(new Server(server, emdurl, vmNames,
						vmInstanceNames));
			}
			// Not reached on an SQL error, so the credential beans keep their previous list then.
			if(serverCredInput != null)
				this.serverCredInput.setSelectedServers(this.selectedServers);
			if(credentialInput != null)
				this.credentialInput.setSelectedServers(this.selectedServers);

		} catch (SQLException ex) {
			m_log.severe(ex.getMessage());
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}

	/**
	 * Set by returnFromEntitySelectorTargets from the dialog outcome.
	 */
	private boolean isSelectDeleteCluster = false;

	public void setIsSelectDeleteCluster(boolean isSelectDeleteCluster) {
		this.isSelectDeleteCluster = isSelectDeleteCluster;
	}

	public boolean isIsSelectDeleteCluster() {
		return isSelectDeleteCluster;
	}

	/**
	 * Joins the VM names with commas and no trailing comma: servers a, b, c give "a,b,c", and no
	 * servers give "". The counter i is compared with the size to skip the last separator.
	 */
	private void getVmNamesList() {
		vmNames = "";

		int i = 1;
		for (Server server : selectedServers) {
			vmNames += server.getVmNames();

			if (selectedServers.size() != i) {
				vmNames += ",";
			}
			i++;
		}
	}

	/**
	 * Sets up a single-select cluster search with name, type, platform, home and status columns,
	 * filtered by a hidden SQL filter to clusters that share members with the database machine.
	 * When dbmName is empty it returns before the selector parameters are set.
	 */
	public void prepareClusterTargetSelector(ActionEvent ae) {
		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		// Double-brace initialisation: each list is an anonymous subclass filled in its
		// initializer.
		targetSelectorUIBean.getSearchBean().setTargetTypes(new ArrayList<String>(){{add("cluster");}});
		targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(new ArrayList<String>(){{add("cluster");}});
		List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>(){
			{
				add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
				add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));
				add(new PropertyTargetSelectorColumn("Platform","orcl_gtp_os"));
				add(new PropertyTargetSelectorColumn(rb.getString("SELETECLUSTER_ORACLE_HOME"),"OracleHome"));
				add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
			}
		};
		targetSelectorUIBean.setColumns(columns);
		targetSelectorUIBean.setSingleSelect(true);
		targetSelectorUIBean.setSimpleSearchFilters(1);
		targetSelectorUIBean.setPageHeader(this.rb.getString("DBUPG_SEL_DB_SELECT_CRS"));

		List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
		SelectOneTargetFilterGroup sqlClusterFilterGroup = new SelectOneTargetFilterGroup();

		
		// Finds clusters that have a member in common with the named database machine; the machine
		// name is the one bind variable.
		String fetchCluster = "select distinct(m2.AGGREGATE_TARGET_GUID)"+
							"    from MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2"+
							"    where m1.AGGREGATE_TARGET_NAME = ?"+
							"       and m1.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine'"+
							"       and m2.AGGREGATE_TARGET_TYPE = 'cluster'"+
							"       and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID";
		 
		// Cluster member clause filter
		if (DbProvCommonUtil.isNullOrEmpty(this.dbmName)) {
			return;
		} else {
			List<TargetFilterBindVariable> bindVariables = new ArrayList<TargetFilterBindVariable>();
			bindVariables.add(new TargetFilterBindVariable(
					TargetFilterBindVariable.BindVariableType.STRING, this.dbmName));
			SQLTargetFilter clusterFilter = new SQLTargetFilter(fetchCluster);
			clusterFilter.setBindVariables(bindVariables);
			List<AbstractTargetFilter> sqlfilters = new ArrayList<AbstractTargetFilter>();
			sqlfilters.add(clusterFilter);
			sqlClusterFilterGroup
					.setSelectedTargetFilter(clusterFilter);
			sqlClusterFilterGroup.setTargetFilters(sqlfilters);
			// Hidden, so the user cannot turn off the restriction to the machine's clusters.
			sqlClusterFilterGroup.setVisible(false);

		}
		filterGroups.add(sqlClusterFilterGroup);
		targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}

	public void setNodesTreeTable(List<BaseTargetBean> nodesTreeTable) {
		this.nodesTreeTable = nodesTreeTable;
	}

	public List<BaseTargetBean> getNodesTreeTable() {
		return nodesTreeTable;
	}

	/**
	 * Builds nodesTreeTable from nodesList: each top-level target is copied into a new bean, but
	 * its children are the original objects, marked for deletion and given vmNames as display
	 * host. For each child type, in the order rac_database, oracle_database, OSM_INSTANCE, has,
	 * oracle_emd, oracle_listener, osm_cluster, only the first matching child (case-insensitive)
	 * is kept. A null nodesList leaves the table untouched and sets the model to null.
	 */
	private void updateTreeModelForSearchedTargets() throws EMCredentialException {
		if (this.nodesList != null) {
			this.nodesTreeTable.clear();
			int i = 0;
			for (BaseTargetBean nodes : nodesList) {
				final BaseTargetBean parent = new BaseTargetBean(nodes
						.getTargetName(), nodes.getTargetType(), nodes
						.getHostName());

				nodesTreeTable.add(parent);
				this.nodesTreeTable.get(i).setOracleHome(
						nodes.getOracleHome());
				this.nodesTreeTable.get(i).setOracleHomeTargetName(
						nodes.getOracleHomeTargetName());
				this.nodesTreeTable.get(i).setHostName(nodes.getHostName());
				// Every row shows the joined names of all servers, not just its own host.
				this.nodesTreeTable.get(i).setDisplayHostName(
						this.vmNames);
				this.nodesTreeTable.get(i).setStatus(nodes.getStatus());
				this.nodesTreeTable.get(i).setDisplayTargetType(
						nodes.getDisplayTargetType());
				this.nodesTreeTable.get(i).setVersion(
						nodes.getVersion());
				this.nodesTreeTable.get(i).setTargetGuid(
						nodes.getTargetGuid());
				this.nodesTreeTable.get(i).setProduct(nodes.getProduct());
				// Overwritten per top-level target, so with several the last one's version is
				// kept.
				dbVersion = nodes.getVersion();
				if (nodes.getChildren() != null
						&& nodes.getChildren().size() > 0) {
					List<BaseTargetBean> targetBean = new ArrayList<BaseTargetBean>();
					// Each loop stops at the first match, so a type that appears on several nodes
					// contributes one row.
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						final BaseTargetBean tmpChild = tgtchild;
						if (tgtchild.getTargetType().equalsIgnoreCase(
								"rac_database")) {
							tmpChild.setDisplayHostName(vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}
					}
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						final BaseTargetBean tmpChild = tgtchild;
						if (tgtchild.getTargetType().equalsIgnoreCase(
								"oracle_database")) {
							tmpChild.setDisplayHostName(this.vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}
					}
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						final BaseTargetBean tmpChild = tgtchild;
						if (tgtchild.getTargetType().equalsIgnoreCase(
								"OSM_INSTANCE")) {
							tmpChild.setDisplayHostName(this.vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}
					}
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						final BaseTargetBean tmpChild = tgtchild;
						if (tgtchild.getTargetType().equalsIgnoreCase("has")) {
							tmpChild.setDisplayHostName(this.vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}
					}
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						final BaseTargetBean tmpChild = tgtchild;
						if (tgtchild.getTargetType().equalsIgnoreCase(
								"oracle_emd")) {
							tmpChild.setDisplayHostName(this.vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}
					}
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						final BaseTargetBean tmpChild = tgtchild;
						if (tgtchild.getTargetType().equalsIgnoreCase(
								"oracle_listener")) {
							tmpChild.setDisplayHostName(this.vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}
					}
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						final BaseTargetBean tmpChild = tgtchild;
						if (tgtchild.getTargetType().equalsIgnoreCase(
								"osm_cluster")) {
							tmpChild.setDisplayHostName(this.vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}
					}
					// Children are only set when the source has any, so a childless copy keeps
					// whatever children its constructor gives it.
					nodesTreeTable.get(i).setChildren(targetBean);
				}
				// The index advances for every row, so it stays in step with nodesTreeTable.
				i++;
			}	
			// "nameAndType" is the row key and "children" the child property, matching the keys
			// getDiscloseKeies produces.
			treeModel = new TargetTreeModel(nodesTreeTable, "nameAndType",
					"children");
		} else {
			treeModel = null;
		}
	}
	
	/**
	 * Tree model whose rows at every level are keyed by the same bean property, so a row key stays
	 * stable across re-renders and can be found in the disclosure set.
	 */
	public class TargetTreeModel extends ChildPropertyTreeModel {
		private String keyProperty;

		public TargetTreeModel(Object instance, String keyProperty,
				String childProperty) {
			super(new RowKeyPropertyModel(instance, keyProperty), childProperty);
			this.keyProperty = keyProperty;
		}

		protected CollectionModel createChildModel(Object childData) {
			CollectionModel model = new RowKeyPropertyModel(childData,
					keyProperty);
			// Row index -1 means no child row is current when the model is handed out.
			model.setRowIndex(-1);
			return model;
		}
	}

	/**
	 * Validates the current step and collects errors in errorMessages. On the cluster step the
	 * order is: a cluster is selected, ticked rows are gathered, host credentials, root
	 * credentials, the PDP check (only if all is still valid) and the selected-node count, which
	 * must be neither zero nor all nodes. Lacking access to a named credential returns false at
	 * once through a dialog instead of errorMessages. The schedule step rejects an instance name
	 * the current user already has. The review step has no checks.
	 */
	public boolean doValidation() {
		confirmationData = null;
		errorMessages = new ArrayList<FacesMessage>();
		boolean retVal = true;
		if (this.getCurrentStep() == PROVISION_STEP_CLUSTER) {
			
			// Returns at once: the later checks need the cluster's rows.
			if (nodesList == null || nodesList.size() == 0) {
				errorMessages
						.add(new FacesMessage(
								FacesMessage.SEVERITY_ERROR,
								resMapper
										.getResourceString("NO_CLUSTER_SELECTED"),
								resMapper
										.getResourceString("NO_CLUSTER_SELECTED")));
				return false;
			}// Validation of CRS Clusterware details
			
			  // nodesDeleteList must already exist here; it is built when a cluster is picked.
			  if(this.nodesDelete == null) { this.nodesDelete = new
			  ArrayList<DbProvisioningNodesList>(); } this.nodesDelete.clear();
			  Iterator itor = nodesDeleteList.iterator(); while (itor.hasNext()) {
			  DbProvisioningNodesList node = (DbProvisioningNodesList) itor.next();
			  if(node.getIsSelected()) { this.nodesDelete.add(node); } }
			 
			//Validation of Host credentials
			List<EMCredentialReference> userCredNameList = new ArrayList<EMCredentialReference>();
			if (!isPreferredCredSet(this.credentialInput.getSelectedCredOption())) {
				if (null != this.credentialInput.getCredsList() && this.credentialInput.getCredsList().size() > 0) {
					if (null != this.credentialInput.getCredsList() && this.credentialInput.getCredsList().size() > 0) {
						// A null result means the search failed and the access check below is
						// skipped.
						Set<String> accessibleNamedCredsForCurrentOperator = this.findOutAccessibleNamedCredsForCurrentOperator();
						for (DbProvisioningCredentialsDetails userCred : this.credentialInput.getCredsList()) {
							String normalCredName = (userCred.getNamedCreds());
							// A named credential the user cannot see ends validation immediately.
							if(accessibleNamedCredsForCurrentOperator != null && !DbProvCommonUtil.isNullOrEmpty(normalCredName) && !accessibleNamedCredsForCurrentOperator.contains(normalCredName)){
					    		DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, rb.getString("CRED_ACCESS_PERMISSION_REFUSED_ERROR_TITLE"), rb.getString("CRED_ACCESS_PERMISSION_REFUSED_ERROR_MESSAGE"), null);
					    		return false;
					    	}
							boolean validNormalCreds = (!DbProvCommonUtil.isNullOrEmpty(normalCredName));
							if (!validNormalCreds) {
								retVal = false;
								errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
										resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),
										resMapper.getResourceString("DB_PROV_VAL_NO_USER_MESG")));
								// Stops at the first row without a credential name, so only one
								// such error is reported.
								break;
							}
							try {
								// The reference is looked up from the selected credential's GUID
								// and kept for the PDP check.
								userCredNameList.add(EMSecurityContext.getCredentialService().getCredentialReference(userCred.getSelectedNormalCredential().getCredentialGuid()));
							} catch (EMCredentialException e) {
								m_log.severe("Exception while trying to get the EMCredential Reference for the Named cred "+ userCred.getNamedCreds(), e);
								errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),e.getMessage()));
									
								retVal = false;
							}
						}
					}
				}
			} else {
				if (null != this.credentialInput.getSelectedUsePrefCreds()) {
				
					List<String> hostTargets = new ArrayList<String>();
					// Row i and server i are paired by index, so both lists must be the same
					// length: with three servers and row 1 ticked, only server 1's VM name is
					// sent.
					for (int i=0; i != this.nodesDeleteList.size(); i++) {
						DbProvisioningNodesList node =  this.nodesDeleteList.get(i);
						Server server =  this.selectedServers.get(i);
						
						if(node.getIsSelected())
						{
							hostTargets.add(server.getVmNames());
						}
				}
					
				
					Set<String> validatedCred = new HashSet<String>();
					// An empty set name adds an error, but validatePreferredHostCred is still
					// called and then does nothing.
					if (DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getSelectedUsePrefCreds())) {
						retVal = false;
						errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),resMapper.getResourceString("DB_PROV_VAL_NO_USER_MESG")));
					}
					try {
						// Flag 0 records the result as the normal preferred credential name.
						validatePreferredHostCred(validatedCred, this.credentialInput.getSelectedUsePrefCreds(),hostTargets, true, userCredNameList,0);
					} catch (EMCredentialException e) {
						m_log.severe("Exception while trying to get the EMCredential Reference for the Preferred Cred "+ this.credentialInput.getSelectedUsePrefCreds(), e);
						retVal = false;
						errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),resMapper.getResourceString("DB_PROV_VAL_NO_PREF_USER_ERR_MESG")));
					}
				}
			}
			
			//					Root Credentials Validation
					
						if (!isPreferredCredSet(this.credentialInput.getSelectedRootCredOpt())) {
							
							// With the named option but no root credential picked, nothing is
							// checked or added for root.
							if (null != this.credentialInput.getSelectedPrivCredName()) {
								
								Set<String> accessibleNamedCredsForCurrentOperator = this.findOutAccessibleNamedCredsForCurrentOperator();
								String normalCredName = this.credentialInput.getSelectedPrivCredName();
								if(accessibleNamedCredsForCurrentOperator != null && !DbProvCommonUtil.isNullOrEmpty(normalCredName) && !accessibleNamedCredsForCurrentOperator.contains(normalCredName)){
						    		DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, rb.getString("CRED_ACCESS_PERMISSION_REFUSED_ERROR_TITLE"), rb.getString("CRED_ACCESS_PERMISSION_REFUSED_ERROR_MESSAGE"), null);
						    		return false;
						    	}
								boolean validNormalCreds = (!DbProvCommonUtil.isNullOrEmpty(normalCredName));
								if (!validNormalCreds) {
									retVal = false;
									errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
											resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),
											resMapper.getResourceString("DB_PROV_VAL_NO_USER_MESG")));
								}
								try {
									userCredNameList.add(EMSecurityContext.getCredentialService().getCredentialReference(this.credentialInput.getSelectedPrivCredential().getCredentialGuid()));
								} catch (EMCredentialException e) {
									m_log.severe("Exception while trying to get the EMCredential Reference for the Named cred "+ this.credentialInput.getSelectedPrivCredName(), e);
									errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),e.getMessage()));
									retVal = false;
								}
							} 
						} else {
							if (null != this.credentialInput.getSelectedRootUsePrefCreds()) {
							
								List<String> hostTargets = new ArrayList<String>();
								for (int i=0; i != this.nodesDeleteList.size(); i++) {
									DbProvisioningNodesList node =  this.nodesDeleteList.get(i);
									Server server =  this.selectedServers.get(i);
								   
									if(node.getIsSelected()){
										hostTargets.add(server.getVmNames());
									}
								}
									
								
								Set<String> validatedCred = new HashSet<String>();
								if (DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getSelectedRootUsePrefCreds())) {
									retVal = false;
									errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
											resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),
											resMapper.getResourceString("DB_PROV_VAL_NO_USER_MESG")));
								}
								try {
									// Flag 1 records the root preferred credential name used later
									// for ROOT_OS_CREDS.
									validatePreferredHostCred(validatedCred, this.credentialInput.getSelectedRootUsePrefCreds(),
											hostTargets, true, userCredNameList,1);
								} catch (EMCredentialException e) {
									m_log.severe("Exception while trying to get the EMCredential Reference for the Preferred Cred "
											+ this.credentialInput.getSelectedRootUsePrefCreds(), e);
									retVal = false;
									errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
											resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),
											resMapper.getResourceString("DB_PROV_VAL_NO_PREF_USER_ERR_MESG")));
								}
							}
						}
			// User credential PDP roles validation
			if (retVal && null != userCredNameList && userCredNameList.size() > 0) {
				try {
					List<String> hostTargets = new ArrayList<String>();
					for (int i=0; i != this.nodesDeleteList.size(); i++) {
						DbProvisioningNodesList node =  this.nodesDeleteList.get(i);
						Server server =  this.selectedServers.get(i);
					   
						if(node.getIsSelected()){
							hostTargets.add(server.getVmNames());
						}
					}
					DbProvCommonPDPChecker pdpChecker = new DbProvCommonPDPChecker();
					pdpChecker.validatePDPSettings(this.getPageModel()
							.getConnection(), hostTargets, userCredNameList);
				} catch (DbProvCommonPDPNotFoundException e) {
					// Hosts without PDP come from the exception and are joined with commas into
					// the message.
					String errorHosts = DbProvCommonUtil.implodeList(e
							.getHostWithoutPDP(), ",");
					String smsg = MessageFormat.format(resMapper
							.getResourceString("DBs_PROV_TGT_PDP_NOT_SET"), errorHosts);
					m_log.info("PDP is not set for the hosts " + errorHosts);
					errorMessages.add(new FacesMessage(
							FacesMessage.SEVERITY_ERROR, resMapper
									.getResourceString("DB_PROV_TGT_PDP_NOT_SET_TITLE"),
							smsg));
					retVal = false;
				}

			}
			// Three rows with none ticked give the "no node" error; three rows with all ticked
			// give the "all nodes" error. At least one node must stay in the cluster.
			int selectedNodesToDeletion = 0;
			try {
				for (DbProvisioningNodesList node : nodesDeleteList) {
					if (node.getIsSelected()) {
						selectedNodesToDeletion++;
					}
				}
				if (selectedNodesToDeletion == 0) {
					errorMessages.add(new FacesMessage(
							FacesMessage.SEVERITY_ERROR,
							resMapper.getResourceString("DELETE_CLUSTER_TITLE"),
							resMapper
									.getResourceString("DELETE_CLUSTER_TITLE_ERR_MESG")));
					retVal = false;
				}
				if(selectedNodesToDeletion == this.nodesDeleteList.size()){
					errorMessages.add(new FacesMessage(
							FacesMessage.SEVERITY_ERROR,
							resMapper.getResourceString("ALL_NODES_SELECTED"),
							resMapper
									.getResourceString("ALL_NODES_SELECTED_ERR_MESG")));
					retVal = false;
				}
			} catch (Exception e) {
				if (selectedNodesToDeletion == 0) {
					m_log
							.severe("Exception while trying to execute delete node for not selecting any node. ",
									e);
				}

			}

			// Set Instance name

			procInstName = DbProvCommonUtil
					.getDefaultInstanceName("DBM_SCALEDOWN_CLUSTER");

		} else if (this.getCurrentStep() == PROVISION_STEP_SCHEDULE) {
			// Check existence of procedure instance name
			if (!DbProvCommonUtil.isNullOrEmpty(this.procInstName)) {
				// An execution with the same name owned by the current EM user counts as a
				// duplicate.
				try {
					EMConnection repConn = (EMConnection) EMExecutionContext
							.getExecutionContext().getConnection();
					ProcedureManagerFactory factory = ProcedureManagerFactory
							.instance(repConn);

					ProcedureManagerFactory
							.instance(repConn).getConfigurationManager();
					ProcedureManager procMgr = factory.getManager();
					ProcedureExecution procExecObject = procMgr
							.getExecutionByNameAndOwner(this.procInstName,
									EMExecutionContext.getExecutionContext()
											.getEMUser());
					if (null != procExecObject) {
						FacesMessage fm = new FacesMessage(
								FacesMessage.SEVERITY_ERROR,
								"Duplicate Instance name",
								"Instance name already exists");
						errorMessages.add(fm);
						retVal = false;
					}
				} catch (SQLException e) {
					m_log.severe("Error during validation of instance name", e);
					FacesMessage fm = new FacesMessage(
							FacesMessage.SEVERITY_ERROR, "Validation Error", e
									.getMessage());
					errorMessages.add(fm);
					retVal = false;
				} catch (PAFException e) {
					m_log.severe("Error during validation of instance name", e);
					FacesMessage fm = new FacesMessage(
							FacesMessage.SEVERITY_ERROR, "Validation Error", e
									.getMessage());
					errorMessages.add(fm);
					retVal = false;
				}
			}
		} else if (this.getCurrentStep() == PROVISION_STEP_REVIEW) {

		}
		return retVal;

	}

	/**
	 * Replaces the shared static logger for all instances.
	 */
	public static void setLog(Logger m_log) {
		DbProvisioningScaleDownTrainViewBean.m_log = m_log;
	}

	public static Logger getLog() {
		return m_log;
	}

	public void setResMapper(DbProvisoningResMapperBean resMapper) {
		this.resMapper = resMapper;
	}

	public DbProvisoningResMapperBean getResMapper() {
		return resMapper;
	}

	public void setRb(ResourceBundle rb) {
		this.rb = rb;
	}

	public ResourceBundle getRb() {
		return rb;
	}

	public void setPageModel(DbProvisioningSelectClusterPageModel pageModel) {
		this.pageModel = pageModel;
	}

	public DbProvisioningSelectClusterPageModel getPageModel() {
		return pageModel;
	}

	public void setTarget(BaseTargetBean target) {
		this.target = target;
	}

	public BaseTargetBean getTarget() {
		return target;
	}

	public void setNodesTable(RichTreeTable nodesTable) {
		this.nodesTable = nodesTable;
	}

	public RichTreeTable getNodesTable() {
		return nodesTable;
	}

	public void setNodesList(List<BaseTargetBean> nodesList) {
		this.nodesList = nodesList;
	}

	public List<BaseTargetBean> getNodesList() {
		return nodesList;
	}

	public void setTreeModel(TargetTreeModel treeModel) {
		this.treeModel = treeModel;
	}

	/**
	 * Builds the model on first use; while nodesList is null it stays null and each call tries
	 * again.
	 */
	public TargetTreeModel getTreeModel() throws EMCredentialException {
		if (this.treeModel == null)
		{
			updateTreeModelForSearchedTargets();
		}
		return treeModel;
	}

	public void setSearchedTargetTableDisclosedState(
			RowKeySet searchedTargetTableDisclosedState) {
		this.searchedTargetTableDisclosedState = searchedTargetTableDisclosedState;
	}

	public RowKeySet getSearchedTargetTableDisclosedState() {
		return searchedTargetTableDisclosedState;
	}

	public void setStandardColumnsForClusterTargets(
			List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumnsForClusterTargets) {
		this.m_standardColumnsForClusterTargets = m_standardColumnsForClusterTargets;
	}

	public List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumnsForClusterTargets() {
		return m_standardColumnsForClusterTargets;
	}

	/**
	 * Like setServerCredInput: an injected bean gets "host" as server type only for a zone
	 * cluster.
	 */
	public void setCredentialInput(
			DbProvisioningCredentialsViewBean credentialInput) {
		this.credentialInput = credentialInput;
		if (credentialInput != null && isSolarisZoneCluster) {
			credentialInput.setServerTargetType("host");
		}
	}

	public DbProvisioningCredentialsViewBean getCredentialInput() {
		return credentialInput;
	}

	public void setIntwCtx(InterviewContext intwCtx) {
		this.intwCtx = intwCtx;
	}

	public InterviewContext getIntwCtx() {
		return intwCtx;
	}

	public void setSchedule(Schedule m_schedule) {
		this.m_schedule = m_schedule;
	}

	public Schedule getSchedule() {
		return m_schedule;
	}

	/**
	 * Semicolon-separated list of the schedule parts the schedule page should hide.
	 */
	public String getHiddenScheduleComponents() {
		return "REPEAT;GRACEPERIOD;DURATION";
	}

	public void setConfirmationData(ConfirmationData confirmationData) {
		this.confirmationData = confirmationData;
	}

	public ConfirmationData getConfirmationData() {
		return confirmationData;
	}

	public void setProcInstName(String procInstName) {
		this.procInstName = procInstName;
	}

	public String getProcInstName() {
		return procInstName;
	}

	@Override
	protected void initConfigurePageTxt() {

	}

	/**
	 * Registers the "trainBean" object for each of the three views, so the page interface found
	 * for any step of this flow is that bean.
	 */
	@Override
	protected void initValidationIntf() {
		this.addValidation(
				"/scale-down-node-task-flow-definition/cluster",
				"trainBean");
		this.addValidation(
				"/scale-down-node-task-flow-definition/schedule",
				"trainBean");
		this.addValidation(
				"/scale-down-node-task-flow-definition/review",
				"trainBean");
	}

	/**
	 * Cancel returns to the URL supplied in the interview parameters, or to the default URL
	 * when none is supplied.
	 */
	public void processCancel(ActionEvent actionEvent) {
			// A returnUrl from the interview parameters replaces redirectURL for good; otherwise
			// the current field value is used.
			String returnUrl = null;
			if (intwCtx != null && intwCtx.getInterviewParams() != null) {
				returnUrl = (String) intwCtx.getInterviewParams().get(
						"returnUrl");
			}
			if (returnUrl != null) {
				redirectURL = returnUrl;
			}
			try {
				FacesContext.getCurrentInstance().getExternalContext()
						.redirect(redirectURL);
			} catch (IOException e) {
				// A failed redirect leaves the user on the page with a warning message.
				m_log.warning("Error occured while navigating to page.", e);
				FacesContext
						.getCurrentInstance()
						.addMessage(
								"",
								new FacesMessage(FacesMessage.SEVERITY_WARN, e
										.getMessage(), e.getMessage()));
			}
	}

	private HttpServletRequest getRequest() {
		FacesContext context = FacesContext.getCurrentInstance();
		return (HttpServletRequest) context
				.getExternalContext().getRequest();
	}

	private ServletContext getServletContext() {
		return this.getRequest().getSession().getServletContext();
	}

	/**
	 * Uses the security context's connection, while prepareProcedureInputs builds its own factory
	 * from the execution context's connection.
	 */
	private ProcedureManagerFactory getProcedureManagerFactory()
			throws SQLException {
		Connection conn = null;
		EMSecurityContext.getSecurityContext();
		conn = EMSecurityContext.getConnection();
		return ProcedureManagerFactory.instance(conn);
	}

	private ProcedureUIManager getUIManager() throws SQLException {
		return this.getProcedureManagerFactory()
				.getUIManager();
	}

	/**
	 * Adds one target per ticked row to the vpList, but only when the server credential option is
	 * named. The row is also required to match its server by VM name, and the target carries the
	 * server's admin credential and its VM instance name in "vmNames". Errors are logged, so the
	 * list may be left partly filled.
	 */
	void prepareVpTargets(EMConnection repConn,
			ProcedureConfigurationManager pcm, TargetList tgtList) {

		try {
			if (this.serverCredInput.getSelectedServerCredOpt().equals(
					"CRED_OPT_NAMED")) {

					for (int i=0; i != this.nodesDeleteList.size(); i++) {
						DbProvisioningNodesList node =  this.nodesDeleteList.get(i);
						// Reads serverCredInput's server list by the row index, so it must hold
						// the same servers in the same order as nodesDeleteList.
						Server server =  (Server) this.serverCredInput.getSelectedServers().get(i);
						if(node.getIsSelected() && node.getHostName().equals(server.getVmNames()) )
						{
							final Target target = tgtList.createTarget();
							target.setType(getServerTargetType());
							target.setName(server.getServerName()); //VP name
							target.addCredential("adminCreds", server.getCredRef());
							ScalarValue vmInstanceName = pcm.createScalarValue(server.getVmInstanceNames());
							target.setProperty("vmNames", vmInstanceName);
							tgtList.add(target);
						}	
					}
			}
		} catch (Exception ex) {
			m_log.severe(ex.getMessage(), ex);
		}
	}

	/**
	 * Adds one target per cell to the cellList when the cell credential option is named. The
	 * monitor type picks the credentials: "CellCLI" gets adminCreds, "RESTfulAPI" gets exacliCreds
	 * plus monAgentCreds, and any other type gets none. Each cell's grid disks go in "griddisks";
	 * a cell missing from the map gets a null value.
	 */
	void prepareCellTargets(EMConnection repConn,
			ProcedureConfigurationManager pcm, TargetList tgtList) {

		try {
			// fetchGridDisk appends to gridDiskList, so the list is cleared first to keep disk
			// names from repeating when this runs more than once.
			this.gridDiskList.clear();
			this.fetchGridDisk();

			if (this.serverCredInput.getSelectedCredOption().equals(
					"CRED_OPT_NAMED")) {

				for (Cell cell : this.serverCredInput
						.getSelectedCells()) {
					final Target target = tgtList.createTarget();
					target.setType("oracle_exadata");
					target.setName(cell.getCellName()); //cell name
					ScalarValue agentEmdUrl = pcm
							.createScalarValue(cell.getEmdUrl());
					target.setProperty("emdUrl", agentEmdUrl);
					ScalarValue monType = pcm
					.createScalarValue(cell.getMonitorType());
					target.setProperty("monitorType", monType);
					if(cell.getMonitorType().equals("CellCLI"))
					{
					    target.addCredential("adminCreds", cell.getCredRef());
					}
					else if(cell.getMonitorType().equals("RESTfulAPI"))
					{
						target.addCredential("exacliCreds", cell.getCredRef());
						target.addCredential("monAgentCreds", cell.getAgentCredRef());
					}
					  
					ScalarValue gridDisk = pcm
							.createScalarValue(gridDiskList.get(cell.getCellName()));
					target.setProperty("griddisks", gridDisk);
					tgtList.add(target);
				}
			}
		} catch (Exception ex) {
			m_log.severe(ex.getMessage(), ex);
		}
	}

	/**
	 * Builds the configuration for the scale-down procedure from the bean state. Any exception is
	 * logged and null is returned.
	 */
	private ProcedureConfiguration prepareProcedureInputs() {
		ProcedureConfiguration procConfig = null;
		try {
			EMConnection repConn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();
			ProcedureManagerFactory factory = ProcedureManagerFactory
					.instance(repConn);

			ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
			ProcedureManager procMgr = factory.getManager();
			// The procedure name depends on whether the cluster was found to be a zone cluster.
			Procedure dynaProc = procMgr.getLatestOOBProcByName((isSolarisZoneCluster ? "XaSSCScaleDownVMandCluster" : "ScaleDownVMandCluster"));

			procConfig = procMgr.createProcedureConfiguration(dynaProc);
			ConfigData configData = procConfig.getConfigData();

			// Servers and cells go into two separate target lists of the procedure's
			// configuration.
			TargetList tgtList = configData.getTargetList("vpList");
			this.prepareVpTargets(repConn, pcm, tgtList);
			// cell targets
			tgtList = configData.getTargetList("cellList");
			this.prepareCellTargets(repConn, pcm, tgtList);
			@SuppressWarnings("unchecked")
			Variable<ScalarValue> deleteGridDisksVar = (Variable<ScalarValue>) configData
					.getVar("deleteGriddisks");
			ScalarValue deleteGridDisksValue = (ScalarValue) deleteGridDisksVar
					.getValue();
			// Grid disks are never marked for deletion by this wizard.
			deleteGridDisksValue.setActualValue(Boolean.toString(false));
// Without credential rows (no cluster was loaded) the OS credential variables are left unset.
if(this.credsList != null) {
	
			// With the preferred option every OS variable gets the single name resolved during
			// validation; with the named option each row supplies its own name. Since credsList
			// holds at most one database row, ALL_DB_HOMES_LIST ends up with that row's home
			// location.
			if (this.credentialInput.getSelectedCredOption().equals(
					"CRED_OPT_PREFERRED")) {
				  for(DbProvisioningCredentialsDetails cred : this.credsList)
				  { 
					  // The grid row sets both the clusterware and the ASM credential variables.
					  if(cred.getTargetType().equalsIgnoreCase("cluster")) {
						  @SuppressWarnings("unchecked") 
					  
						  Variable<ScalarValue> agentOsCredsVar =
						  (Variable<ScalarValue>) configData.getVar("CRS_OS_CREDS");
						  ScalarValue agentOsCredsvarVar = (ScalarValue) agentOsCredsVar.getValue();
						  agentOsCredsvarVar.setActualValue(this.preferredCredName);
						  
						  @SuppressWarnings("unchecked") 
						  Variable<ScalarValue> asmOsCredsVar = (Variable<ScalarValue>) configData.getVar("ASM_OS_CREDS");
						  ScalarValue asmOsCredsValue = (ScalarValue) asmOsCredsVar.getValue();
						  asmOsCredsValue.setActualValue(this.preferredCredName); 
					  } else if(cred.getTargetType().equalsIgnoreCase("rac_database") ||
					  cred.getTargetType().equalsIgnoreCase("oracle_database")) 
					  {
					  @SuppressWarnings("unchecked") 
					  Variable<ScalarValue> racOsCredsVar = (Variable<ScalarValue>) configData.getVar("RAC_OS_CREDS");
					  ScalarValue racOsCredsvarVar = (ScalarValue) racOsCredsVar.getValue();
					  racOsCredsvarVar.setActualValue(this.preferredCredName);
					  @SuppressWarnings("unchecked")
					  Variable<ScalarValue> dbHomeListVar = (Variable<ScalarValue>) configData.getVar("ALL_DB_HOMES_LIST");
					  ScalarValue dbHomeListvarVar = (ScalarValue) dbHomeListVar.getValue();
					  dbHomeListvarVar.setActualValue(cred.getHomeLocation()); 
					  }
					  else if(cred.getTargetType().equalsIgnoreCase("oracle_emd")) {
					  @SuppressWarnings("unchecked") 
					  Variable<ScalarValue> agentOsCredsVar = (Variable<ScalarValue>) configData.getVar("AGENT_OS_CREDS");
			  		  ScalarValue agentOsCredsvarVar = (ScalarValue) agentOsCredsVar.getValue();
					  agentOsCredsvarVar.setActualValue(this.preferredCredName);
				 	  } 
				   }
				 } else if (this.credentialInput.getSelectedCredOption().equals("CRED_OPT_NAMED")) { 
				 
				 for(DbProvisioningCredentialsDetails cred : this.credsList) {
				 if(cred.getTargetType().equalsIgnoreCase("cluster")) 
				 { 
				 	@SuppressWarnings("unchecked") 
					Variable<ScalarValue> agentOsCredsVar = (Variable<ScalarValue>) configData.getVar("CRS_OS_CREDS");
					  ScalarValue agentOsCredsvarVar = (ScalarValue) agentOsCredsVar.
					  getValue();
					  agentOsCredsvarVar.setActualValue(cred.getNamedCreds());
					
				 @SuppressWarnings("unchecked")
					Variable<ScalarValue> asmOsCredsVar = (Variable<ScalarValue>) configData.getVar("ASM_OS_CREDS");
					 ScalarValue asmOsCredsValue = (ScalarValue) asmOsCredsVar.getValue();
					 asmOsCredsValue.setActualValue(cred.getNamedCreds());
				
				} else if(cred.getTargetType().equalsIgnoreCase("rac_database") ||
				cred.getTargetType().equalsIgnoreCase("oracle_database")) { 
				 @SuppressWarnings("unchecked")
					Variable<ScalarValue> racOsCredsVar = (Variable<ScalarValue>) configData.getVar("RAC_OS_CREDS");
					 ScalarValue racOsCredsvarVar = (ScalarValue) racOsCredsVar.getValue();
					 racOsCredsvarVar.setActualValue(cred.getNamedCreds()); 
					 @SuppressWarnings("unchecked") 
					 Variable<ScalarValue> dbHomeListVar = (Variable<ScalarValue>) configData.getVar("ALL_DB_HOMES_LIST");
					 ScalarValue dbHomeListvarVar = (ScalarValue) dbHomeListVar.getValue();
					 dbHomeListvarVar.setActualValue(cred.getHomeLocation());
					}
				 	else if(cred.getTargetType().equalsIgnoreCase("oracle_emd")) {
				 @SuppressWarnings("unchecked") 
				   Variable<ScalarValue> agentOsCredsVar = (Variable<ScalarValue>) configData.getVar("AGENT_OS_CREDS");
					  ScalarValue agentOsCredsvarVar = (ScalarValue) agentOsCredsVar.getValue();
					  agentOsCredsvarVar.setActualValue(cred.getNamedCreds()); 
					  } 
				 	 
				   }
				 }
}
				 // The root variable takes the preferred name or the named choice; any other
				 // option leaves it unset.
				 if ("CRED_OPT_PREFERRED".equals(this.credentialInput.getSelectedRootCredOpt())) 
				 { 
				 @SuppressWarnings("unchecked") 
				 Variable<ScalarValue> rootOsCredsVar = (Variable<ScalarValue>) configData.getVar("ROOT_OS_CREDS");
				 ScalarValue rootOsCredsvarVar = (ScalarValue) rootOsCredsVar.getValue();
				 rootOsCredsvarVar.setActualValue(this.rootPreferredCredName); 
				}
				 if ("CRED_OPT_NAMED".equals(this.credentialInput.getSelectedRootCredOpt())) 
				 {
				@SuppressWarnings("unchecked") 
				Variable<ScalarValue> rootOsCredsVar = (Variable<ScalarValue>) configData.getVar("ROOT_OS_CREDS");
				 ScalarValue rootOsCredsvarVar = (ScalarValue) rootOsCredsVar.getValue();
				 rootOsCredsvarVar.setActualValue(this.credentialInput.getSelectedPrivCredName());	 
				}
		
		
		String custDbName = "";
		String dbOracleHomeLoc = "";
		String giOracleHomeLoc = "";
		String asmHomeLoc = "";
		HashSet allUniqHomesSet = new HashSet();
		// Each top-level row overwrites the cluster variables, so with several rows the last one's
		// name and home are used.
		for (BaseTargetBean nodes : this.nodesTreeTable) {

			Variable<ScalarValue> clusterNameVar = (Variable<ScalarValue>) configData.getVar("CLUSTER_NAME");
			ScalarValue clusterNameVarVal = (ScalarValue) clusterNameVar.getValue();
			clusterNameVarVal.setActualValue(nodes.getTargetName());
			
			Variable<ScalarValue> clusterOracleHomeLocVar = (Variable<ScalarValue>) configData.getVar("CLUSTERWARE_ORACLE_HOME_LOC");
			ScalarValue clusterOracleHomeLocvarVar = (ScalarValue) clusterOracleHomeLocVar.getValue();
			clusterOracleHomeLocvarVar.setActualValue(nodes.getOracleHome());
			
			for (BaseTargetBean tgtchild : nodes.getChildren()) {
				if (tgtchild.getTargetType().equalsIgnoreCase("rac_database")) {
					Variable<ScalarValue> custDbNameVar = (Variable<ScalarValue>) configData.getVar("CUST_DB_NAME");
					ScalarValue custDbNameValue = (ScalarValue) custDbNameVar.getValue();
					custDbName = tgtchild.getTargetName();
					custDbNameValue.setActualValue(tgtchild.getTargetName());
				}	
				if (tgtchild.getTargetType().equalsIgnoreCase("oracle_database")) {
					Variable<ScalarValue> dbOracleHomeNameVar = (Variable<ScalarValue>) configData.getVar("DB_ORACLE_HOME_NAME");
					ScalarValue dbOracleHomeNameValue = (ScalarValue) dbOracleHomeNameVar.getValue();
					String dbOracleHomeName = tgtchild.getOracleHomeTargetName();
					// Strips the host name and the three characters before it from the home target
					// name: for "homeA___host1" on host "host1" the index is 8, leaving "homeA".
					// Names with the host at index below 3 are kept whole.
					int hostIndex = dbOracleHomeName.indexOf(tgtchild.getHostName());
					if (hostIndex >= 3) {
						dbOracleHomeName = dbOracleHomeName.substring(0, hostIndex-3);
					}
					dbOracleHomeNameValue.setActualValue(dbOracleHomeName);	
							
					dbOracleHomeLoc = tgtchild.getOracleHome();
					Variable<ScalarValue> dbOracleHomeLocVar = (Variable<ScalarValue>) configData.getVar("DB_ORACLE_HOME_LOC");
					ScalarValue dbOracleHomeLocValue = (ScalarValue) dbOracleHomeLocVar.getValue();
					dbOracleHomeLocValue.setActualValue(tgtchild.getOracleHome());
					// Every database home is collected so the ASM home can be compared with them
					// below.
					allUniqHomesSet.add(tgtchild.getOracleHome());
				}
				
				if (tgtchild.getTargetType().equalsIgnoreCase("osm_cluster")) {
					giOracleHomeLoc = tgtchild.getOracleHome();
					Variable<ScalarValue> asmOracleHomeLocVar = (Variable<ScalarValue>) configData.getVar("ASM_ORACLE_HOME_LOC");
					ScalarValue asmOracleHomeLocValue = (ScalarValue) asmOracleHomeLocVar.getValue();
					asmOracleHomeLocValue.setActualValue(tgtchild.getOracleHome());
					asmHomeLoc = tgtchild.getOracleHome();
					asmPresent = true;
				}			
			}
		}
		Variable<ScalarValue> asmPresentVar = (Variable<ScalarValue>) configData.getVar("ASM_PRESENT");
		ScalarValue asmPresentValue = (ScalarValue) asmPresentVar.getValue();
		asmPresentValue.setActualValue(Boolean.toString(asmPresent));	
		
	
		
		// True when the ASM home equals any collected database home.
		if(isASMOnDbHome(asmHomeLoc, allUniqHomesSet)) {
			asmOnDbHome=true;	
		} else {
			asmOnDbHome=false;
		}
		
		Variable<ScalarValue> asmOnDbHomeVar = (Variable<ScalarValue>) configData.getVar("ASM_ON_DB_HOME");
		ScalarValue asmOnDbHomeValue = (ScalarValue)  asmOnDbHomeVar.getValue();
		asmOnDbHomeValue.setActualValue(Boolean.toString(asmOnDbHome));	
		
			Variable<ScalarValue> deleteClusterVar = (Variable<ScalarValue>) configData.getVar("deleteCluster");
			ScalarValue deleteClusterValue = (ScalarValue) deleteClusterVar.getValue();
			deleteClusterValue.setActualValue(this.deleteMode);	
				
			String dbHomesList="";
			// Starts as "<dbHome>:<dbName>:null:null:" and then gets the instance names of the
			// nodes to delete, separated by commas.
			String databaseInstanceList=dbOracleHomeLoc+":"+custDbName+":null:null:";
			
			for (int i=0; i != this.nodesDeleteList.size(); i++) {
				Server server =  (Server) this.serverCredInput.getSelectedServers().get(i);
				DbProvisioningNodesList node =  this.nodesDeleteList.get(i);
				// Only ticked rows whose server matches the row's host contribute entries.
				if(server.getVmNames()==node.getHostName() && node.getIsSelected()) {
					int index = 1;
					for (BaseTargetBean nodes : this.nodesList) {
						for (BaseTargetBean tgtchild : nodes.getChildren()) {
							 if (tgtchild.getHostName().equals(server.getVmNames()) && tgtchild.getTargetType().equalsIgnoreCase("oracle_database")) {
								// Each entry is "<vmInstanceName>:<oracleHome>", with ";" between
								// entries.
								dbHomesList = dbHomesList + server.getVmInstanceNames();
								dbHomesList = dbHomesList + ":";
								dbHomesList = dbHomesList + tgtchild.getOracleHome();
								// The instance name is everything after the first underscore:
								// "db_db2" gives "db2"; a name without an underscore is kept whole
								// since indexOf returns -1.
								databaseInstanceList=databaseInstanceList + tgtchild.getTargetName().substring(tgtchild.getTargetName().indexOf("_")+1,tgtchild.getTargetName().length());
								// The separator depends on a count compared with the number of
								// servers, not with the number of entries, so a trailing separator
								// can remain; the trims below remove it.
								if (index != this.serverCredInput.getSelectedServers().size()) {
									dbHomesList = dbHomesList + ";";
									databaseInstanceList = databaseInstanceList + ",";
								}
								index++;
							}
						}
					}
				}
			}
			
			// One trailing separator is trimmed from each list.
			if (dbHomesList.endsWith(";")) {
				dbHomesList = dbHomesList.substring(0,dbHomesList.length() - 1);
			}
			
			if (databaseInstanceList.endsWith(",")) {
				databaseInstanceList = databaseInstanceList.substring(0,databaseInstanceList.length() - 1);
			}
			
			Variable<ScalarValue> databaseInstanceListVar = (Variable<ScalarValue>) configData.getVar("DATABASE_INSTANCE_LIST");
			ScalarValue databaseInstanceListValue = (ScalarValue)  databaseInstanceListVar.getValue();
			databaseInstanceListValue.setActualValue(databaseInstanceList);	
			
			Variable<ScalarValue> dbHomeListVar = (Variable<ScalarValue>) configData.getVar("DB_HOMES_LIST");
			ScalarValue dbHomeListvarVar = (ScalarValue) dbHomeListVar.getValue();
			dbHomeListvarVar.setActualValue(dbHomesList);	
			
			// Builds three lists from the server/row pairs: the VM instance names of every server,
			// the short names of the ticked hosts, and their full names. Selected host names must
			// contain a dot: "node2.example.com" gives "node2", and a name without a dot makes
			// substring throw, which the outer catch turns into a null configuration.
			String nodesList = "";
			String hostListForDeletion = "";
			String nodesForDeletion = "";
			
			int index = 1;
			//Fetch the server name and nodes name
			for (int i=0; i != this.nodesDeleteList.size(); i++) {
				Server server =  (Server) this.serverCredInput.getSelectedServers().get(i);
				DbProvisioningNodesList node =  this.nodesDeleteList.get(i);
				if(server.getVmNames()==node.getHostName())
				{
					nodesList = nodesList +server.getVmInstanceNames() + ",";
					if(node.getIsSelected()) {
						String hostDeletion = server.getVmNames();
						// Takes the host name up to its first dot.
						nodesForDeletion = nodesForDeletion + hostDeletion.substring(0, hostDeletion.indexOf("."));
						nodesForDeletion = nodesForDeletion + ",";
						hostListForDeletion = hostListForDeletion + hostDeletion;
						hostListForDeletion = hostListForDeletion + ",";
					}
				}
				index++;
			}
			
			if (hostListForDeletion.endsWith(",")) {
				hostListForDeletion = hostListForDeletion.substring(0,hostListForDeletion.length() - 1);
			}
			
			if (nodesForDeletion.endsWith(",")) {
				nodesForDeletion = nodesForDeletion.substring(0,nodesForDeletion.length() - 1);
			}
			
			
			
			// Each list loses its trailing comma before it is stored.
			if (nodesList.endsWith(",")) {
				nodesList = nodesList.substring(0,nodesList.length() - 1);
			}
			
			Variable<ScalarValue> nodesListForDeletionVar = (Variable<ScalarValue>) configData.getVar("NODE_LIST_FOR_DELETION");
			ScalarValue nodesListForDeletionvarVar = (ScalarValue) nodesListForDeletionVar.getValue();
			nodesListForDeletionvarVar.setActualValue(nodesForDeletion);	
			
			
			Variable<ScalarValue> pubNodeListAllNodesVar = (Variable<ScalarValue>) configData.getVar("PUB_NODELIST_ALL_NODES");
			ScalarValue pubNodeListAllNodesvarVar = (ScalarValue) pubNodeListAllNodesVar.getValue();
			pubNodeListAllNodesvarVar.setActualValue(nodesList);	
			
			Variable<ScalarValue> hostListForDeletionVar = (Variable<ScalarValue>) configData.getVar("HOST_LIST_FOR_DELETION");
			ScalarValue hostListForDeletionvarVar = (ScalarValue) hostListForDeletionVar.getValue();
			hostListForDeletionvarVar.setActualValue(hostListForDeletion);	
			
			Variable<ScalarValue> isSharedCRSHOMEVar = (Variable<ScalarValue>) configData.getVar("IS_SHARED_CRS_HOME");
			ScalarValue isSharedCRSHOMEvarVar = (ScalarValue) isSharedCRSHOMEVar.getValue();
			isSharedCRSHOMEvarVar.setActualValue(Boolean.toString(false));	
			
			
			// Only a comparison result of exactly 1 marks the home as newer than 11.2.0.1.
			int result = DbProvCommonUtil.compareVersion(dbVersion, "11.2.0.1");
			
			Variable<ScalarValue> isHomePost112Var = (Variable<ScalarValue>) configData.getVar("IS_HOME_POST_112");
			ScalarValue isHomePost112varVar = (ScalarValue) isHomePost112Var.getValue();
			isHomePost112varVar.setActualValue(Boolean.toString((result == 1)));	
			
			
			// The platform variables are fixed to non-Windows.
			Variable<ScalarValue> isNotWindowsVar = (Variable<ScalarValue>) configData.getVar("IS_NOT_WINDOWS");
			ScalarValue isNotWindowsvarVar = (ScalarValue) isNotWindowsVar.getValue();
			isNotWindowsvarVar.setActualValue(Boolean.toString(true));
			
			Variable<ScalarValue> isWindowsVar = (Variable<ScalarValue>) configData.getVar("IS_WINDOWS");
			ScalarValue isWindowsvarVar = (ScalarValue) isWindowsVar.getValue();
			isWindowsvarVar.setActualValue(Boolean.toString(false));
			
			Variable<ScalarValue> sessionTsLocVar = (Variable<ScalarValue>) configData.getVar("SESSION_TS_LOC");
			ScalarValue sessionTsLocvarVar = (ScalarValue) sessionTsLocVar.getValue();
			// A nanosecond clock value wrapped in slashes, such as "/123456789/", gives each built
			// configuration its own session path.
			sessionTsLocvarVar.setActualValue("/" + System.nanoTime() + "/");
			
			String workDir="/tmp";
			
			// Splitting an empty host list still yields one empty element. In that case the work
			// directory is looked up for an empty host name, and "/tmp" stays if nothing is found.
			String[] hosts = hostListForDeletion.split(",");
			
			if(hosts.length > 0) {
				// This replaces the "/tmp" default with the agent's emStageDir value. The default
				// is kept when the lookup fails or the agent reports no environment.
				String agentWorkDir = getWorkDirLocation(hosts[0]);
				if (agentWorkDir != null) {
					workDir = agentWorkDir;
				}
			}

			// The dispatcher location and the work directory get the same value.
			Variable<ScalarValue> dispatcherLocVar = (Variable<ScalarValue>) configData.getVar("DISPATCHER_LOC");
			ScalarValue dispatcherLocvarVar = (ScalarValue) dispatcherLocVar.getValue();
			dispatcherLocvarVar.setActualValue(workDir);
			
			Variable<ScalarValue> workLocVar = (Variable<ScalarValue>) configData.getVar("WORK_DIR_LOC");
			ScalarValue workLocvarVar = (ScalarValue) workLocVar.getValue();
			workLocvarVar.setActualValue(workDir);
			
			// False only in DELETE_CLUSTER_MODE, which is the reverse of removing some nodes from
			// a cluster that stays.
			boolean partialDeletion = true;
			if(this.deleteMode.equalsIgnoreCase("DELETE_CLUSTER_MODE")) {
				partialDeletion = false;
			}
			
			Variable<ScalarValue> partialDeletionVar = (Variable<ScalarValue>) configData.getVar("PARTIAL_DELETION");
			ScalarValue partialDeletionvarVar = (ScalarValue) partialDeletionVar.getValue();
			partialDeletionvarVar.setActualValue(Boolean.toString(partialDeletion));
			
	} catch (Exception ex) {
			m_log.severe(ex.getMessage(), ex);
			// Any failure while building discards the whole configuration.
			procConfig = null;
		}
		return procConfig;
	}

	/**
	 * Builds and submits the procedure with the chosen schedule, then redirects to the procedure
	 * activity page. A submit failure is logged and shown as an error message.
	 */
	public void processSubmit(ActionEvent actionEvent) {
		// When prepareProcedureInputs returns null, the setSchedule call throws and the outer
		// catch shows the error message instead of submitting.
		final ProcedureManagerFactory procManager;
		try {
			procManager = this.getProcedureManagerFactory();
			final ProcedureConfiguration procConfig = this
					.prepareProcedureInputs();
			procConfig.setSchedule(this.m_schedule);
			procManager.getExecutionManager().submitProcedure(procConfig,
					this.procInstName);
			// A redirect failure after a submit is only logged, because the procedure has already
			// been submitted.
			try {
				FacesContext.getCurrentInstance().getExternalContext()
						.redirect(
								this.getUIManager().getProcedureActivityURL(
										getServletContext()));
			} catch (IOException e) {
				m_log.warning(
						"Error redirecting after submit of the procedure.", e);
			}

		} catch (Exception e) {
			m_log.severe("Error submitting the procedure.", e);
			FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Error submitting the procedure.", e.getMessage()));
		}
	}

	/**
	 * Validates the current page through its registered interface before handing off to the
	 * parent's submit. With no interface the parent submit runs without validation, and with
	 * invalid input it returns null after showing the messages.
	 */
	public String doSubmit() {
		m_log.info("+SCALE DOWN CLUSTER  TRAIN VIEW BEAN " );
		// The interface is looked up by the current view id among those registered in
		// initValidationIntf.
		DbProvisioningUIPageInterface pageIntf = DbProvisioningUIUtil.getUIPageInterface(validationIntf, EMObjectUtil.getViewId());
		boolean valid = false;
		String retPage = null;
		if (null != pageIntf) {
			m_log.info(" calling :" + pageIntf);
			valid = DbProvisioningUIUtil.processNext(pageIntf);
			if (!valid) {
				m_log.info(" VALIDATION RESULT : " + valid);
				DbProvisioningUIUtil.showValidationMessages(pageIntf);
			}
		}
		// The train is stopped when the page fails validation. When there is no page interface,
		// it is not stopped.
		this.setStopTrain(!valid && (null != pageIntf));
		if (valid || null == pageIntf) {
			if (null != pageIntf) {
				// Records "<viewId>:<status>" in the parent's result field before submitting.
				result = EMObjectUtil.getViewId() + ":"
						+ pageIntf.getPageConfigStatus();
			}
			retPage = super.doSubmit();
		}
		return retPage;
	}

	/**
	 * Forward navigation runs doNext and stops the train when it returns no page; backward
	 * navigation runs doPrev. The parent's listener runs first in both cases.
	 */
	public void processTrainListener(boolean componentValidationInvoked) {
		String nextpage;
		m_log.info(" process train listener " + componentValidationInvoked);
		m_log.info(" view id "
				+ EMObjectUtil.getViewId()
				+ " : "
				+ EMObjectUtil.getEMObjectInstancesForCurrentView()
				+ " : "
				+ EMObjectUtil.getAllEMObjectInstancesForCurrentView()
				);
		super.processTrainListener(componentValidationInvoked);
		if (componentValidationInvoked) {
			nextpage = doNext();
			System.out.println("NEXT PAGE :" + nextpage);
			if (DbProvCommonUtil.isNullOrEmpty(nextpage)) {
				this.setStopTrain(true);
			} else {
				this.setStopTrain(false);
			}
		} else {
			doPrev();
		}
	}
	/**
	 * Validates the current page, then moves on. On the review view with a "trainBean" object
	 * present it submits instead of going next. When ignoreWarning is false and the page interface
	 * supplies confirmation data, it returns null and opens a confirmation dialog bound to
	 * pageFlowScope.trainBean.
	 */
	public String doNext(boolean ignoreWarning){
		DbProvisioningUIPageInterface pageIntf = DbProvisioningUIUtil.getUIPageInterface(
				validationIntf, EMObjectUtil.getViewId());
		boolean valid = false;
		String retPage = null;
		if (null != pageIntf) {
			m_log.info(" calling :" + pageIntf);
			valid = DbProvisioningUIUtil.processNext(pageIntf);
			if (!valid) {
				m_log.info(" VALIDATION RESULT : " + valid);
				DbProvisioningUIUtil.showValidationMessages(pageIntf);
			}
		}
		this.setStopTrain(valid);
		if (valid || null == pageIntf) {
			if (null != pageIntf) {
				result = EMObjectUtil.getViewId() + ":"
						+ pageIntf.getPageConfigStatus();
			}
			// The bean is looked up with its create argument set to true.
			Object eMObject = DbProvisioningUIUtil.getEMObject("trainBean", true);
 			if( null != eMObject && EMObjectUtil.getViewId().compareToIgnoreCase("/scale-down-node-task-flow-definition/review") == 0){
 				retPage = super.doSubmit();
 				return retPage;
 			}

			retPage = super.doNext();
		}
		if (!ignoreWarning && valid
				&& pageIntf instanceof AdvanceUIPageInterface) {
			AdvanceUIPageInterface advPageIntf = (AdvanceUIPageInterface) pageIntf;
			ConfirmationData confirmationData = advPageIntf
					.getConfirmationData();
			if (confirmationData != null) {
				retPage = null;
				ConfirmationDlgUtil.showConfirmationDlg(confirmationData,
						"pageFlowScope.trainBean");
			}
		}
		return retPage;
	}


	/**
	 * Tests the host credentials only when their state is "not_validate"; otherwise it shows the
	 * stored messages again. It returns false only when a credential row has no credential chosen.
	 * Failed tests still return true and are reported through the test state, which doNext checks.
	 * With flag true the result dialog also appears on success. With no selected servers nothing
	 * is tested and the state becomes "Succeeded".
	 */
	@SuppressWarnings("unused")
	public boolean testCredsOnAllHostCredentials(boolean flag) {

		List<TargetInfo> targetHostList = new ArrayList<TargetInfo>();
		for (Server server : this.credentialInput.getSelectedServers()) {
			targetHostList.add(new TargetInfo(server.getVmNames(), "host",
					"not_validate"));
		}
		if (this.credentialInput.getTestHostCredentials().equals("not_validate")) {
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();
			// localized the message based on the target type as there are different message for the solaris zone cluster
			String successHostMsgId, failureHostMsgId;
			// Zone clusters use their own success and failure message keys.
			if (isSolarisZoneCluster) {
				successHostMsgId="SOLARIS_ZONE_HOST_CREDS_TEST_SUCCEEDED";
				failureHostMsgId="SOLARIS_ZONE_HOST_CREDS_TEST_FAILED";
			} else {
				successHostMsgId="HOST_CREDS_TEST_SUCCEEDED";
				failureHostMsgId="HOST_CREDS_TEST_FAILED";
			}

			// Only the first host is tested
			Iterator<TargetInfo> iterator = targetHostList.iterator();
			if (iterator.hasNext()) {
				TargetInfo emMetricsForTestTargetCreds = iterator.next();
				for(DbProvisioningCredentialsDetails cred : this.credentialInput.getCredsList()) {
					if(cred.getSelectedNormalCredential() == null) {
						String smsg = getFormattedMesg(resMapper
								.getResourceString("CRED_NOT_SET"), "Host");
							AdfUtil.showMessageDialog(null,
									AdfUtil.MESSAGE_TYPE.ERROR, smsg, null);
						return false;
					}
					// The label in the message follows the row's target type; other types leave it
					// null.
					String credType=null, testStatus;
						if(cred.getTargetType().equals("cluster")){
							credType = "Grid Home";
						} else if(cred.getTargetType().equals("rac_database") ||
								cred.getTargetType().equals("oracle_database")) {
							credType = "Oracle Home";
						} else if(cred.getTargetType().equals("oracle_emd")) {
							credType = "Agent Home";
						}
						// Any status other than "Failed" counts as success.
						testStatus = testTargetCreds.doTest(cred.getSelectedNormalCredential(), emMetricsForTestTargetCreds.getTargetName(), "host");
						emMetricsForTestTargetCreds
							.setTestStatus(testStatus);
						if (emMetricsForTestTargetCreds.getTestStatus().equals(
								"Failed")) {
							emMetricsForTestTargetCreds.setTestStatus("Failed");
							String smsg = getFormattedMesg(
								resMapper
										.getResourceString(failureHostMsgId),
								resMapper
										.getResourceString("HOST_CREDENTIAL"), credType);
							// Messages are concatenated without a separator, one per credential
							// row.
							errorMsg = errorMsg + smsg;
						} else {
							emMetricsForTestTargetCreds
									.setTestStatus("Succeeded");
							String smsg = getFormattedMesg(
									resMapper
											.getResourceString(successHostMsgId),
									resMapper
											.getResourceString("HOST_CREDENTIAL"), credType);
							succeedMsg = succeedMsg + smsg;
						}
				}
			}
			// The messages are stored so later calls can show them again without another test.
			this.credentialInput.setHostSucceedMsg(succeedMsg);
			this.credentialInput.setHostErrorMsg(errorMsg);
			if (DbProvCommonUtil.isNullOrEmpty(errorMsg)) {
				this.credentialInput.setTestHostCredentials("Succeeded");
			} else {
				this.credentialInput.setTestHostCredentials("Failed");
			}
			if (flag || !DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getHostErrorMsg())) {
				AdfUtil
						.showMessageDialog(
								null,
								DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getHostErrorMsg()) ? AdfUtil.MESSAGE_TYPE.INFORMATION
										: AdfUtil.MESSAGE_TYPE.ERROR,
								DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getHostErrorMsg()) ? this.credentialInput.getHostSucceedMsg()
										: this.credentialInput.getHostErrorMsg(),
								null);
			}
		} else {
			if (flag || !DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getHostErrorMsg())) {
				AdfUtil
						.showMessageDialog(
								null,
								DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getHostErrorMsg()) ? AdfUtil.MESSAGE_TYPE.INFORMATION
										: AdfUtil.MESSAGE_TYPE.ERROR,
								DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getHostErrorMsg()) ? this.credentialInput.getHostSucceedMsg()
										: this.credentialInput.getHostErrorMsg(),
								null);
			}
		}
		return true;
	}

	/**
	 * Fills MessageFormat placeholders in order: pattern "{0} on {1}" with ("Host", "Grid Home")
	 * gives "Host on Grid Home".
	 */
	private String getFormattedMesg(String input, Object... data) {
		return MessageFormat.format(input, data);
	}

	/**
	 * Tests the chosen root credential against every selected server, not only the first. It
	 * returns false when no root credential is chosen and there is at least one server; with no
	 * servers the loop does not run and the state becomes "Succeeded". As in the host test,
	 * failures return true and are reported through the test state.
	 */
	public boolean testCredsOnRootCredential(boolean flag) {
		List<TargetInfo> targetHostList = new ArrayList<TargetInfo>();
		for (Server server : this.credentialInput.getSelectedServers()) {
			targetHostList.add(new TargetInfo(server.getVmNames(), "host",
					"not_validate"));
		}
		if (this.credentialInput.getTestRootCredentials().equals("not_validate")) {
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();
			String testStatus;
			String successMsgId,failureMsgId;
			if (isSolarisZoneCluster) {
				successMsgId="SOLARIS_ZONE_HOST_CREDS_VALIDATION_SUCCEEDED";
				failureMsgId="SOLARIS_ZONE_HOST_CREDS_VALIDATION_FAILED";
			} else {
				successMsgId="CREDS_TEST_SUCCEEDED";
				failureMsgId="CREDS_TEST_FAILED";
			}

			for (TargetInfo emMetricsForTestTargetCreds : targetHostList) {

				if(this.credentialInput.getSelectedPrivCredential() == null) {
					String smsg = getFormattedMesg(resMapper
							.getResourceString("CRED_NOT_SET"), "Root");
						AdfUtil.showMessageDialog(null,
							AdfUtil.MESSAGE_TYPE.ERROR, smsg, null);
					return false;
				}
				testStatus = testTargetCreds.doTest(this.credentialInput.getSelectedPrivCredential(),
						emMetricsForTestTargetCreds
								.getTargetName(), "host");
				emMetricsForTestTargetCreds.setTestStatus(testStatus);
				if (emMetricsForTestTargetCreds.getTestStatus().equals("Failed")) {
					emMetricsForTestTargetCreds.setTestStatus("Failed");
					String smsg = getFormattedMesg(resMapper
							.getResourceString(failureMsgId), resMapper
							.getResourceString("CREDENTIALS_FOR_ROOT_PRIVILEGE"));
					// One message per host is appended: three failing hosts give three failure
					// messages in one string.
					errorMsg += smsg;
				} else {
					emMetricsForTestTargetCreds.setTestStatus("Succeeded");
					String smsg = getFormattedMesg(resMapper
							.getResourceString(successMsgId),
							resMapper
							.getResourceString("CREDENTIALS_FOR_ROOT_PRIVILEGE"));
					succeedMsg += smsg;
				}
			}
			this.credentialInput.setRootSucceedMsg(succeedMsg);
			this.credentialInput.setRootErrorMsg(errorMsg);
			if (DbProvCommonUtil.isNullOrEmpty(errorMsg)) {
				this.credentialInput.setTestRootCredentials("Succeeded");
			} else {
				this.credentialInput.setTestRootCredentials("Failed");
			}
			if (flag || !DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getRootErrorMsg())) {
				AdfUtil
						.showMessageDialog(
								null,
								DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getRootErrorMsg()) ? AdfUtil.MESSAGE_TYPE.INFORMATION
										: AdfUtil.MESSAGE_TYPE.ERROR,
								DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getRootErrorMsg()) ? this.credentialInput.getRootSucceedMsg()
										: this.credentialInput.getRootErrorMsg(),
								null);

			}
		} else {
			if (flag || !DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getRootErrorMsg())) {
				AdfUtil
						.showMessageDialog(
								null,
								DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getRootErrorMsg()) ? AdfUtil.MESSAGE_TYPE.INFORMATION
										: AdfUtil.MESSAGE_TYPE.ERROR,
								DbProvCommonUtil.isNullOrEmpty(this.credentialInput.getRootErrorMsg()) ? this.credentialInput.getRootSucceedMsg()
										: this.credentialInput.getRootErrorMsg(),
								null);
			}
		}
		return true;
	}

	/**
	 * On the cluster step it runs the host, root, cell and server tests with dialogs only on
	 * errors, and stays on the page when any test returns false or a stored host or root state is
	 * "Failed". Stored states matter because the host and root tests skip retesting once their
	 * state is set. It then validates and moves on through doNext(false).
	 */
	public String doNext() {

		if (this.getCurrentStep() == PROVISION_STEP_CLUSTER) {

			if (nodesList == null || nodesList.size() == 0) {

				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								resMapper.getResourceString("NO_CLUSTER_SELECTED"),
								resMapper
										.getResourceString("NO_CLUSTER_SELECTED")));
				// Without a cluster none of the credential tests run.
				return null;
			}
			// Testing Host credentials inputs
			boolean resultHost=testCredsOnAllHostCredentials(false);
			//Testing Root credentials inputs
			boolean resultRoot=testCredsOnRootCredential(false);
			//Testing Cells credentials inputs
			boolean resultCell=this.serverCredInput.testCredsOnAllCells(false,this.serverCredInput.getSelectedCells());
			//Testing Servers credentials inputs
			boolean resultServer=this.serverCredInput.testCredsOnAllServers(false,this.serverCredInput.getSelectedServers());
			
			if(this.credentialInput.getTestHostCredentials().equals("Failed") ||
					this.credentialInput.getTestRootCredentials().equals("Failed")
				|| !resultCell
				|| !resultServer 
				|| !resultHost
				|| !resultRoot
			)
			{
				return null;
			}
		} else if (this.getCurrentStep() == PROVISION_STEP_SCHEDULE) {

		} else if (this.getCurrentStep() == PROVISION_STEP_REVIEW) {

		}
		return doNext(false);
	}

	
	/**
	 * Linear scan of the collected database homes; true when any equals the ASM home. An empty set
	 * gives false.
	 */
	private boolean isASMOnDbHome(String asmHomeLoc,HashSet homeSet) {
		boolean isASMOnAnyDBHome=false;
	
		Iterator iterR = homeSet.iterator();
		String homeName;
		while(iterR.hasNext()) {
			homeName = (String) iterR.next();
			if(homeName.equals(asmHomeLoc)) {
				isASMOnAnyDBHome = true;
			}
		}

		return isASMOnAnyDBHome;
	}
	
	/*
	 *  Get ${emStageDir} value as work dir location.
	 * @param targetHost
	 * @return workDir
	 */
	private String getWorkDirLocation(final String targetHost) throws ProcedureException {
		String workDir = null;
		try {
			EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			final String emdURL = TargetManager.getInstance().getAgentEmdUrl(targetHost, "host", repConn);
			TMClient tmClient = TMClientFactory.getTMClient(emdURL);
			TMEnvironment env = tmClient.getPluginEnvironment(null);
			if (env != null) {
				workDir = env.get("emStageDir");
			}
		} catch (TargetException e) {
			m_log.severe("Unable to fetch target instance. " + e.getMessage(), e);
		} catch (Exception e) {
			m_log.severe("Unable to fetch TM client agent properties. " + e.getMessage(), e);
		}
		return workDir;
	}

	public void setDbmName(String dbmName) {
		this.dbmName = dbmName;
	}

	public String getDbmName() {
		return dbmName;
	}

	/**
	 * Null is ignored so the default machine type set on the field stays.
	 */
	public void setDbmType(String dbmType) {
		if (dbmType != null) {
			this.dbmType = dbmType;
		}
	}

	public String getDbmType() {
		return dbmType;
	}

	/**
	 * Loads the bundle again on each call, so the name follows the client's current locale.
	 */
	@Override
	public String getProcessName() {
		final ResourceBundle rb = ResourceBundle.getBundle(
				DbProvisioningDeleteNodeMsg.class.getName(),
				DbProvCommonUIUtil.getClientLocale());
		return rb.getString("SCALEDOWN_TRAINSTOP_DISPLAYNAME");
	}

	public String getTargetContextTargetName() {
		return this.dbmName;
	}

	public String getTargetContextTargetType() {
		return this.dbmType;
	}

	/**
	 * Always reports status 0 for this bean's own page configuration.
	 */
	@Override
	public int getPageConfigStatus() {
		return 0;
	}

	@Override
	public void updateData() {

	}

	/**
	 * Ignores the requested severity and returns every error from the last doValidation, or null
	 * before one has run.
	 */
	@Override
	public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
		return this.errorMessages;
	}

	@Override
	public void processSave() {

	}

	/**
	 * Check whether the given Database Machine target is on SuperCluster
	 * 
	 * @param targetName
	 * @param targetType
	 * @return true if the IsSuperCluster property of the target is 1
	 */
	private boolean fetchIsSuperClusterDBM(String targetName, String targetType){
		PreparedStatement ps = null;
		ResultSet rs = null;
		int superClusterDBMPropertyValue=0;
		
		try {
			Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
			ps = repConn.prepareStatement("SELECT p.property_value from mgmt_target_properties p, mgmt_targets t "
					+ " WHERE t.target_name=? and t.target_type=? AND p.target_guid=t.target_guid and p.property_name = 'IsSuperCluster' ");
			ps.setString(1, targetName);
			ps.setString(2, targetType);
			rs = ps.executeQuery();
			if(rs != null && rs.next()) {
				superClusterDBMPropertyValue = rs.getInt(1);
			}
		} catch (Exception ex) {
			m_log.log(Level.SEVERE, "Failed to check if this Database Machine is on supercluster : " + targetName, ex);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return superClusterDBMPropertyValue == 1;
	}

}
