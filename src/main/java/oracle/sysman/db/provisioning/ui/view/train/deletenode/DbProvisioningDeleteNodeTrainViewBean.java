/*
 * Builds and submits a cluster-deletion procedure from a three-step wizard: cluster, schedule and
 * review. When the user picks a cluster in the target selector, repository queries load its
 * servers, storage cells and target stack. These fill the server list, the per-node deletion rows,
 * the credential rows and a tree table model. On the cluster step, doValidation and doNext check
 * the host, root, server and cell credentials; on the schedule step they check the procedure
 * instance name. processSubmit then turns this shared state, including credential names recorded
 * during validation, into a procedure configuration and submits it with the chosen schedule.
 */
package oracle.sysman.db.provisioning.ui.view.train.deletenode;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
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
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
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
 * Train bean that also serves as the page validator for every step. initValidationIntf registers
 * it for all three views, and doValidation and doNext choose their branch from getCurrentStep().
 */
public class DbProvisioningDeleteNodeTrainViewBean
	extends BasicTrainViewBean
	implements DbProvisioningUIPageInterface {
	private static Logger m_log = Logger.getLogger(DbProvisioningDeleteNodeTrainViewBean.class);
	private DbProvisoningResMapperBean resMapper;
	private ResourceBundle rb;
	private DbProvisioningSelectClusterPageModel pageModel;
	/**
	 * Cluster chosen in the selector. fetchGridDisk uses its name as the query key and does
	 * nothing while it is null.
	 */
	private BaseTargetBean target = null;
	private RichTreeTable nodesTable = null;
	/**
	 * Cluster stack returned by the page model. Each entry is a cluster whose children supply the
	 * credential rows, the deletion-row statuses, the tree rows and the procedure variables. Null
	 * or empty means no cluster is chosen, and the cluster step then refuses to advance.
	 */
	private List<BaseTargetBean> nodesList = null;
	/**
	 * Built lazily by getTreeModel and rebuilt on each cluster selection. It stays null while
	 * nodesList is null.
	 */
	private TargetTreeModel treeModel = null;
	/**
	 * Disclosure state of the searched-target tree table. triggerSearchedTargetTable fills it with
	 * the keys of every top-level row.
	 */
	private RowKeySet searchedTargetTableDisclosedState = new RowKeySetTreeImpl();
	/**
	 * Step numbers compared with getCurrentStep() in doValidation and doNext to pick the checks
	 * for the current page.
	 */
	public static final int PROVISION_STEP_CLUSTER = 1;
	public static final int PROVISION_STEP_SCHEDULE = 2;
	public static final int PROVISION_STEP_REVIEW = 3;
	/**
	 * Holds the host and root credential choices, the test states (not_validate, Succeeded,
	 * Failed) and the result messages. fetchSelectedServers hands it the server list that the
	 * credential tests iterate.
	 */
	private DbProvisioningCredentialsViewBean credentialInput = new DbProvisioningCredentialsViewBean();
	/**
	 * Holds the server and cell credential choices. doNext tests them, and prepareVpTargets and
	 * prepareCellTargets read them when the procedure targets are built.
	 */
	private DbProvisioningServerCredentialsViewBean serverCredInput = new DbProvisioningServerCredentialsViewBean();
	private InterviewContext intwCtx = null;
	private RichTable nodesDeleteTable;
	/**
	 * One row per selected server, carrying the HAS, ASM instance and database instance statuses
	 * of that server. updateHostForSearchedTargets rebuilds it, and the select-all and row
	 * checkboxes edit it.
	 */
	private List<DbProvisioningNodesList> nodesDeleteList;
	/**
	 * Rows the user left ticked. The cluster step of doValidation collects them afresh from
	 * nodesDeleteList.
	 */
	private List<DbProvisioningNodesList> nodesDelete = null;
	private Schedule m_schedule = new Schedule();
	/**
	 * Replaced with a new list at the start of every doValidation call, so messages from an
	 * earlier step do not carry over.
	 */
	private List<FacesMessage> errorMessages;
	private ConfirmationData confirmationData = null;
	private RichSelectBooleanCheckbox selectOne;
	/**
	 * Starts true, so freshly built deletion rows start ticked.
	 */
	private boolean isSelectAllChecked = true;
	private RichSelectBooleanCheckbox selectAll;
	/**
	 * Credential rows shown for the chosen cluster: one Grid row per cluster, then at most one
	 * database row and one agent row. prepareProcedureInputs maps them onto the OS credential
	 * variables.
	 */
	private List<DbProvisioningCredentialsDetails> credsList = null;
	private List<Server> selectedServers = new ArrayList<Server>();
	private List<Cell> selectedCells = new ArrayList<Cell>();
	/**
	 * Scratch lists of database and agent credential rows. Only their first entries are copied
	 * into credsList.
	 */
	private List<DbProvisioningCredentialsDetails> racList = new ArrayList<DbProvisioningCredentialsDetails>();
	private List<DbProvisioningCredentialsDetails> agentList =
		new ArrayList<DbProvisioningCredentialsDetails>();
	private boolean isSelectDeleteCluster = false;
	/**
	 * Comma-joined VM names of the selected servers. It is shown as the display host name of every
	 * tree row.
	 */
	private String vmNames;
	private List<BaseTargetBean> nodesTreeTable = new ArrayList<BaseTargetBean>();
	/**
	 * Maps a cell name to its comma-joined grid disks. fetchGridDisk fills it and
	 * prepareCellTargets reads it.
	 */
	private Map<String, String> gridDiskList = new HashMap<String, String>();
	/**
	 * Resolved preferred host credential, as credential name and owner joined by a colon.
	 * validatePreferredHostCred sets it and prepareProcedureInputs writes it into the OS
	 * credential variables, so validation has to run before submit.
	 */
	private String preferredCredName = null;
	/**
	 * Root counterpart of preferredCredName. It is set during validation with flag 1 and later
	 * written to ROOT_OS_CREDS.
	 */
	private String rootPreferredCredName = null;
	/**
	 * Procedure instance name. Each cluster-step validation regenerates it, the schedule step
	 * checks it for duplicates, and submit uses it.
	 */
	private String procInstName = null;
	/**
	 * Version of the last cluster copied into the tree. prepareProcedureInputs compares it with a
	 * fixed version string to set IS_HOME_POST_112.
	 */
	private String dbVersion = "";
	/**
	 * Set true once an osm_cluster child is seen while procedure inputs are prepared, and written
	 * to ASM_PRESENT.
	 */
	private boolean asmPresent = false;
	private boolean asmOnDbHome = false;
	private String dbmName;
	/**
	 * Default machine type used when the interview supplies none. setDbmType ignores null so this
	 * default stays.
	 */
	private String dbmType = "oracle_dbmachine";
	private static final String defaultRedirectURL =
		"/em/faces/db-dbmachine-home?target=DB+Machine+dbm01.example&type=oracle dbmachine";
	/**
	 * Where processCancel sends the browser. A returnUrl interview parameter replaces it.
	 */
	private String redirectURL = defaultRedirectURL;
	/**
	 * Decided once in the constructor from the IsSuperCluster property. It switches the server
	 * target type, the server query, the procedure name and the credential test message keys.
	 */
	private boolean isSolarisZoneCluster;
	public static final String SAME_HOST_CREDS =  "SAME_HOST_CREDS";

	/**
	 * Resolves the interview context, reads the machine name and type from its parameters, and
	 * computes the SuperCluster flag. The flag has to be set before getServerTargetType is called
	 * at the end, because the server target type depends on it.
	 */
	public DbProvisioningDeleteNodeTrainViewBean() {
		resMapper = new DbProvisoningResMapperBean();
		rb = ResourceBundle.getBundle(DbProvisioningDeleteNodeMsg.class.getName(),
				DbProvCommonUIUtil.getClientLocale());
		InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

		// The context is looked up first in the inter-page parameters.
		intwCtx =
				(InterviewContext)ipmBean.getParams()
					.get("intwCtx");
		// Falls back to the session attribute when the inter-page parameters lack the context. The
		// context has to be found in one of the two places, because its interview parameters are
		// read right after.
		if (intwCtx == null) {
			intwCtx =
					(InterviewContext)getRequest().getSession()
						.getAttribute("intwCtx");
		}
		if (intwCtx.getInterviewParams() != null) {
			setDbmName((String)intwCtx.getInterviewParams()
				.get("targetName"));
			setDbmType((String)intwCtx.getInterviewParams()
				.get("targetType"));
			isSolarisZoneCluster = fetchIsSuperClusterDBM(getDbmName(),getDbmType());
		}

		// A failure to register the default credential type for virtual platforms is only logged,
		// and construction continues.
		try {
			EMCredTypeMetadataService.getInstance()
				.registerDefaultCredType("oracle_si_virtual_platform",
						"DMOvsBasicCreds");
		} catch (EMCredentialException e) {
			m_log.warning(e.getMessage());
		}

		// The two credential beans are given the same server target type so that their tests and
		// pickers agree.
		String serverTargetType = getServerTargetType();
		serverCredInput.setServerTargetType(serverTargetType);
		credentialInput.setServerTargetType(serverTargetType);
	}

	/**
	 * Returns host targets for a SuperCluster machine and virtual platform targets otherwise.
	 * prepareVpTargets also uses it as the type of each server target.
	 */
	public String getServerTargetType() {
		return isSolarisZoneCluster ? "host" : "oracle_si_virtual_platform";
	}

	public void setSelectOne(RichSelectBooleanCheckbox selectOne) {
		this.selectOne = selectOne;
	}

	public RichSelectBooleanCheckbox getSelectOne() {
		return selectOne;
	}

	public void setSelectAll(RichSelectBooleanCheckbox selectAll) {
		this.selectAll = selectAll;
	}

	public RichSelectBooleanCheckbox getSelectAll() {
		return selectAll;
	}

	public void setIsSelectAllChecked(boolean isSelectAllChecked) {
		this.isSelectAllChecked = isSelectAllChecked;
	}

	public boolean isIsSelectAllChecked() {
		return isSelectAllChecked;
	}

	/**
	 * Copies the header checkbox value onto every deletion row, then repaints the table and the
	 * row checkbox so the change shows without a full refresh. It expects nodesDeleteList to have
	 * been built by a cluster selection.
	 */
	public void selectAllNodes(ValueChangeEvent valueChangeEvent) {
		isSelectAllChecked =
				((Boolean)valueChangeEvent.getNewValue()).booleanValue();

		for (DbProvisioningNodesList node : nodesDeleteList)
			node.setIsSelected(isSelectAllChecked);

		if (null != nodesDeleteTable) {
			AdfUtil.addPartialTarget(nodesDeleteTable);
		}

		if (null != selectOne) {
			AdfUtil.addPartialTarget(selectOne);
		}
	}

	/**
	 * Stores a row checkbox change on the row the table reports as its selected row. It then
	 * repaints the changed component, the table and the row checkbox.
	 */
	public void selectOrNot(ValueChangeEvent valueChangeEvent) {
		Boolean newValue = (Boolean)valueChangeEvent.getNewValue();
		AdfFacesContext.getCurrentInstance()
			.addPartialTarget(valueChangeEvent.getComponent());
		Object data = nodesDeleteTable.getSelectedRowData();
		DbProvisioningNodesList rowData = (DbProvisioningNodesList)data;
		rowData.setIsSelected(newValue);

		if (null != nodesDeleteTable) {
			AdfUtil.addPartialTarget(nodesDeleteTable);
		}

		if (null != selectOne) {
			AdfUtil.addPartialTarget(selectOne);
		}
	}

	public void setNodesDeleteTable(RichTable nodesDeleteTable) {
		this.nodesDeleteTable = nodesDeleteTable;
	}

	public RichTable getNodesDeleteTable() {
		return nodesDeleteTable;
	}

	public void setNodesDeleteList(List<DbProvisioningNodesList> nodesDeleteList) {
		this.nodesDeleteList = nodesDeleteList;
	}

	public List<DbProvisioningNodesList> getNodesDeleteList() {
		return nodesDeleteList;
	}

	public void setSchedule(Schedule m_schedule) {
		this.m_schedule = m_schedule;
	}

	public Schedule getSchedule() {
		return m_schedule;
	}

	/**
	 * Fixed semicolon-separated list of schedule parts handed to the schedule component.
	 */
	public String getHiddenScheduleComponents() {
		return "REPEAT;GRACEPERIOD;DURATION";
	}

	public void setIntwCtx(InterviewContext intwCtx) {
		this.intwCtx = intwCtx;
	}

	public InterviewContext getIntwCtx() {
		return intwCtx;
	}

	public void setCredentialInput(DbProvisioningCredentialsViewBean credentialInput) {
		this.credentialInput = credentialInput;
	}

	public DbProvisioningCredentialsViewBean getCredentialInput() {
		return credentialInput;
	}

	public void setServerCredInput(DbProvisioningServerCredentialsViewBean serverCredInput) {
		this.serverCredInput = serverCredInput;
	}

	public DbProvisioningServerCredentialsViewBean getServerCredInput() {
		return serverCredInput;
	}

	public void setResMapper(DbProvisoningResMapperBean resMapper) {
		this.resMapper = resMapper;
	}

	public DbProvisoningResMapperBean getResMapper() {
		return resMapper;
	}

	/**
	 * True only for CRED_OPT_PREFERRED, compared ignoring case. The argument must not be null.
	 */
	private boolean isPreferredCredSet(String cred) {
		boolean retVal = false;

		retVal =
				(cred.compareToIgnoreCase("CRED_OPT_PREFERRED") == 0);

		return retVal;
	}

	/**
	 * Resolves a preferred credential set for each host and records the resolved named credential,
	 * as name:owner, in the credential bean. It then fetches the credential to validate it. flag 0
	 * fills the normal host credential rows and preferredCredName; any other value fills the
	 * privileged credential name and rootPreferredCredName. Credential service failures propagate
	 * to the caller.
	 */
	private void validatePreferredHostCred(Set<String> validatedCred, String credSetName,
			List<String> hostTargets, boolean validateRootCred,
			List<EMCredentialReference> credRefForPDPValidation, int flag) throws EMCredentialException {
		// An empty set name skips all work, leaving the names and the caller's reference list
		// unchanged.
		if (!DbProvCommonUtil.isNullOrEmpty(credSetName)) // sanity check
		{
			EMCredentialReferenceForCredSet emCredRefPref =
					EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host",
							credSetName, null, EMCredentialObjectFactory.createDefaultActivity());
			int i = 0;

			for (String hostTarget : hostTargets) {
				EMCredentialReferenceForCredName hostCredRef =
						emCredRefPref.getAssociatedNamedCredentialReference(hostTarget);
				EMCredentialInfo credInfo = hostCredRef.getCredentialInfo();

				// Every credential row gets the same resolved name. With several hosts, the name
				// resolved for the last host is the one that stays.
				if (flag == 0) {
					preferredCredName = credInfo.getCredName() + ":" + credInfo.getCredOwner();
					for (DbProvisioningCredentialsDetails cred : credentialInput.getCredsList()) {
						cred.setNamedCreds(preferredCredName);
					}
				}
				else {
					rootPreferredCredName = credInfo.getCredName() + ":" + credInfo.getCredOwner();
					credentialInput.setSelectedPrivCredName(rootPreferredCredName);
				}

				// History key for this call. For example, host vm1 with set S gives vm1_S.
				String validatedHistory = hostTarget + "_" + credSetName;

				// first member is always validated, no need to validate against
				// repository again.
				if ((!validatedCred.contains(validatedHistory) || (i == 0))) // first time only
				{
					// Only the target name is set on the shared set reference before the fetch, so
					// each host in turn is checked through the same reference.
					emCredRefPref.setTargetName(hostTarget); // just set it, no need to resolve target
					emCredRefPref.getCredential(); // validate

					// Recording the key means a host listed twice is fetched only once in this
					// call.
					validatedCred.add(validatedHistory);
				}

				i++;
			}

			// The set reference itself is added, not each host's named reference, and it is added
			// only once, after every host has been resolved.
			if (validateRootCred) {
				credRefForPDPValidation.add(emCredRefPref);
			}
		}
	}


	/**
	 * Returns the named host credentials the current user can search, as name:owner strings in the
	 * same form the credential rows hold. It returns an empty set when none are found and null
	 * when the search fails. Callers treat null as a reason to skip the access check.
	 */
	public Set<String> findOutAccessibleNamedCredsForCurrentOperator() {

		/* need to check whether current operator can access the host targets selected to use new credential.*/
		Set<String> accessibleNameCredsForCurrentOperator = null;
		EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
		EMCredentialService cs = securityContext.getCredentialService();
		List<EMCredentialInfo> accessibleCredInfos;
		try {
			accessibleCredInfos =
					cs.searchNamedCredentials("TARGETS", "",
							"host", "host", null);
			accessibleNameCredsForCurrentOperator =
					new HashSet<String>();
			if (accessibleCredInfos != null) {
				for (EMCredentialInfo csInfo : accessibleCredInfos) {
					String credOwner = csInfo.getCredOwner();
					String credName = csInfo.getCredName();
					m_log.info(" cred owner : " + credOwner);
					m_log.info("  named creds cred reference :" + credName);
					accessibleNameCredsForCurrentOperator.add(credName + ":" + credOwner);
				}
			}

		} catch (EMCredentialException e) {
			m_log.severe(
					"EMCredentialException occur while trying to find out accessible named credentials for current operator",
					e);
		}
		return accessibleNameCredsForCurrentOperator;
	}
	
	/**
	 * Validates the current step. The cluster step checks the chosen credentials and their PDP
	 * settings, the schedule step checks for a duplicate instance name, and review checks nothing.
	 * Errors go into errorMessages and make the result false. Access-refused errors are instead
	 * shown at once and return false without adding an entry.
	 */
	@Override
	public boolean doValidation() {
		this.confirmationData = null;
		this.errorMessages = new ArrayList<FacesMessage>();
		boolean retVal = true;
		if (getCurrentStep() == PROVISION_STEP_CLUSTER) {
			// With no cluster stack loaded, nothing else is checked.
			if ((nodesList == null) || (nodesList.size() == 0)) {
				errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						resMapper.getResourceString("NO_CLUSTER_SELECTED"),
						resMapper.getResourceString("NO_CLUSTER_SELECTED")));
				return false;
			}
			// nodesDelete is rebuilt from the ticked deletion rows on every validation of this
			// step.
			if ( nodesDelete == null ) {
				nodesDelete = new ArrayList<DbProvisioningNodesList>();
			}
			nodesDelete.clear();
			Iterator itor = nodesDeleteList.iterator();
		    while (itor.hasNext())
		    {
		    	DbProvisioningNodesList node = ((DbProvisioningNodesList)itor.next());
		    	if ( node.getIsSelected()) {
		    		nodesDelete.add(node);
		    	}
		    }
		    List<EMCredentialReference> userCredNameList =
					new ArrayList<EMCredentialReference>();
			
			// Named credential path: each row must hold a non-empty name the user can access. Its
			// credential reference is collected for the PDP check.
			if (!isPreferredCredSet(credentialInput.getSelectedCredOption())) {
				if ((null != credentialInput.getCredsList())
						&& (credentialInput.getCredsList()
							.size() > 0))
				{
					Set<String> accessibleNamedCredsForCurrentOperator = findOutAccessibleNamedCredsForCurrentOperator();
					for ( DbProvisioningCredentialsDetails userCred : credentialInput.getCredsList()) {
						String normalCredName = userCred.getNamedCreds();
						// A null accessible set, from a failed search, lets every name pass this
						// test.
						if (accessibleNamedCredsForCurrentOperator != null
								&& !DbProvCommonUtil.isNullOrEmpty(normalCredName)
								&& !accessibleNamedCredsForCurrentOperator.contains(normalCredName)) {
							DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR,
										rb.getString("CRED_ACCESS_PERMISSION_REFUSED_ERROR_TITLE"),
										rb.getString("CRED_ACCESS_PERMISSION_REFUSED_ERROR_MESSAGE"),null);
										return false;
						}
						boolean validNormalCreds =
								!DbProvCommonUtil.isNullOrEmpty(normalCredName);

						if (!validNormalCreds) {
							retVal = false;
							errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
									resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),
									resMapper.getResourceString("DB_PROV_VAL_NO_USER_MESG")));
							// Stops at the first empty row. References collected before it stay in
							// the list.
							break;
						}

						try {
							userCredNameList.add(EMSecurityContext.getCredentialService()
								.getCredentialReference(userCred.getSelectedNormalCredential()
									.getCredentialGuid()));
						}
						catch (EMCredentialException e) {
							m_log.severe("Exception while trying to get the EMCredential Reference for the Named cred " +
											userCred.getNamedCreds(), e);
							errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
									resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),
									e.getMessage()));
							retVal = false;
						}
					}
				}
			}
			else
			// we only have to validate user preferred cred if and only if there
			// is no named cred set is being used.
			if (null != credentialInput.getSelectedUsePrefCreds()) {
				// Host names for the preferred-set lookup are the VM names of the selected
				// servers.
				List<String> hostTargets = new ArrayList<String>();
				for(Server server : serverCredInput.getSelectedServers())
					hostTargets.add(server.getVmNames());

				Set<String> validatedCred = new HashSet<String>();

				// An empty set name is reported here. validatePreferredHostCred still runs but
				// does nothing for it.
				if (DbProvCommonUtil.isNullOrEmpty(credentialInput.getSelectedUsePrefCreds())) {
					retVal = false;
					errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
							resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),
							resMapper.getResourceString("DB_PROV_VAL_NO_USER_MESG")));
				}

				try {
					// flag 0 records the resolved name as the normal host credential of every row
					// and in preferredCredName.
					validatePreferredHostCred(validatedCred,
							credentialInput.getSelectedUsePrefCreds(), hostTargets, true,
							userCredNameList, 0);
				}
				catch (EMCredentialException e) {
					m_log.severe("Exception while trying to get the EMCredential Reference for the Preferred Cred " +
									credentialInput.getSelectedUsePrefCreds(), e);
					
					retVal = false;
					errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
							resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),
							resMapper.getResourceString("DB_PROV_VAL_NO_PREF_USER_ERR_MESG")));
				}
			}
			
			// Root credentials validation
			if (!isPreferredCredSet(credentialInput.getSelectedRootCredOpt())) {
				// Same checks for the single privileged credential. Unlike the row loop, an empty
				// name does not stop the reference lookup that follows.
				if	(null != credentialInput.getSelectedPrivCredName())
				{
					Set<String> accessibleNamedCredsForCurrentOperator = findOutAccessibleNamedCredsForCurrentOperator();
					String normalCredName = credentialInput.getSelectedPrivCredName();
					if (accessibleNamedCredsForCurrentOperator != null
							&& !DbProvCommonUtil.isNullOrEmpty(normalCredName)
							&& !accessibleNamedCredsForCurrentOperator.contains(normalCredName)) {
						DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR,
									rb.getString("CRED_ACCESS_PERMISSION_REFUSED_ERROR_TITLE"),
									rb.getString("CRED_ACCESS_PERMISSION_REFUSED_ERROR_MESSAGE"),null);
									return false;
					}
						boolean validNormalCreds =
								!DbProvCommonUtil.isNullOrEmpty(normalCredName);

						if (!validNormalCreds) {
							retVal = false;
							errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
									resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),
									resMapper.getResourceString("DB_PROV_VAL_NO_USER_MESG")));
						}

						try {
							userCredNameList.add(EMSecurityContext.getCredentialService()
								.getCredentialReference(credentialInput.getSelectedPrivCredential()
									.getCredentialGuid()));
						}
						catch (EMCredentialException e) {
							m_log.severe("Exception while trying to get the EMCredential Reference for the Named cred " +
											credentialInput.getSelectedPrivCredName(), e);
							errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
									resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),
									e.getMessage()));
							retVal = false;
						}
					}
				}
			
			else
			// we only have to validate user preferred cred if and only if there
			// is no named cred set is being used.
			if (null != credentialInput.getSelectedRootUsePrefCreds()) {
				// The root preferred set is checked against the same VM host list as the normal
				// set.
				List<String> hostTargets = new ArrayList<String>();
				for(Server server : serverCredInput.getSelectedServers())
					hostTargets.add(server.getVmNames());

				Set<String> validatedCred = new HashSet<String>();

				if (DbProvCommonUtil.isNullOrEmpty(credentialInput.getSelectedRootUsePrefCreds())) {
					retVal = false;
					errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
							resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),
							resMapper.getResourceString("DB_PROV_VAL_NO_USER_MESG")));
				}

				try {
					// flag 1 records the resolved name as the privileged credential name and in
					// rootPreferredCredName.
					validatePreferredHostCred(validatedCred,
							credentialInput.getSelectedRootUsePrefCreds(), hostTargets, true,
							userCredNameList, 1);
				}
				catch (EMCredentialException e) {
					m_log.severe("Exception while trying to get the EMCredential Reference for the Preferred Cred " +
									credentialInput.getSelectedRootUsePrefCreds(), e);
					retVal = false;
					errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
							resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"),
							resMapper.getResourceString("DB_PROV_VAL_NO_PREF_USER_ERR_MESG")));
				}
			}
			
			
			
			// The PDP check runs only when every earlier check passed and at least one credential
			// reference was collected.
			if (retVal && null != userCredNameList && userCredNameList.size() > 0) {
				try {
					List<String> hostTargets = new ArrayList<String>();
					for(Server server : serverCredInput.getSelectedServers())
						hostTargets.add(server.getVmNames());
					DbProvCommonPDPChecker pdpChecker =
							new DbProvCommonPDPChecker();

					// Every collected reference, normal and root, is checked against every VM host
					// in one call.
					pdpChecker.validatePDPSettings(getPageModel().getConnection(), hostTargets,
							userCredNameList);
				}
				catch (DbProvCommonPDPNotFoundException e) {
					// The exception carries the hosts that lack PDP settings. They are joined with
					// commas into the formatted message.
					String errorHosts = DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",");

					String smsg =
							MessageFormat.format(resMapper.getResourceString("DBs_PROV_TGT_PDP_NOT_SET"),
									errorHosts);

					m_log.info("PDP is not set for the hosts " + errorHosts);
					errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
							resMapper.getResourceString("DB_PROV_TGT_PDP_NOT_SET_TITLE"), smsg));

					retVal = false;
				}
			}
			
		 // A fresh default instance name is generated on every cluster-step validation, even a
		 // failed one, replacing any earlier name. The schedule step then checks it.
		 procInstName =
					DbProvCommonUtil.getDefaultInstanceName("DBM_DELETE_CLUSTER");
		}
		else
		if (getCurrentStep() == PROVISION_STEP_SCHEDULE) {
		

			// An empty instance name skips the duplicate check, so the step passes.
			if (!DbProvCommonUtil.isNullOrEmpty(procInstName))
			try {
				EMConnection repConn =
						(EMConnection)EMExecutionContext.getExecutionContext()
							.getConnection();
				ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
				ProcedureConfigurationManager confManager =
						ProcedureManagerFactory.instance(repConn)
							.getConfigurationManager();
				ProcedureManager procMgr = factory.getManager();

				// An existing execution with the same name for the current user makes the name a
				// duplicate and fails the step.
				ProcedureExecution procExecObject =
						procMgr.getExecutionByNameAndOwner(procInstName,
								EMExecutionContext.getExecutionContext()
									.getEMUser());
				if (null != procExecObject) {
					FacesMessage fm =
							new FacesMessage(FacesMessage.SEVERITY_ERROR, "Duplicate Instance name",
									"Instance name already exists");
					errorMessages.add(fm);
					retVal = false;
				}
			}
			catch (SQLException e) {
				m_log.severe("Error during validation of instance name", e);
				FacesMessage fm =
						new FacesMessage(FacesMessage.SEVERITY_ERROR, "Validation Error",
								e.getMessage());
				errorMessages.add(fm);

				retVal = false;
			}
			catch (PAFException e) {
				m_log.severe("Error during validation of instance name", e);
				FacesMessage fm =
						new FacesMessage(FacesMessage.SEVERITY_ERROR, "Validation Error",
								e.getMessage());
				errorMessages.add(fm);

				retVal = false;
			}
		}
		else
		if (getCurrentStep() == PROVISION_STEP_REVIEW) {
           
		}

		return retVal;
	}

	public ConfirmationData getConfirmationData() {
		return confirmationData;
	}

	/**
	 * Returns every collected message whatever severity is asked for. It is null until
	 * doValidation has run once.
	 */
	@Override
	public List getMessages(FacesMessage.Severity severity) {
		return errorMessages;
	}

	/**
	 * Always 0. doSubmit and doNext append it to the view id when they set result.
	 */
	@Override
	public int getPageConfigStatus() {
		return 0;
	}

	@Override
	public void processSave() {
		return;
	}

	@Override
	public void updateData() {
		return;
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

	public void setNodesList(ArrayList<BaseTargetBean> nodesList) {
		this.nodesList = nodesList;
	}

	public List<BaseTargetBean> getNodesList() {
		return nodesList;
	}

	public void setTreeModel(TargetTreeModel treeModel) {
		this.treeModel = treeModel;
	}

	/**
	 * Builds the model on first access. It stays null while no cluster stack is loaded.
	 */
	public TargetTreeModel getTreeModel() throws EMCredentialException {
		if (treeModel == null) {
			updateTreeModelForSearchedTargets();
		}
		return this.treeModel;
	}

	public void setSearchedTargetTableDisclosedState(RowKeySet searchedTargetTableDisclosedState) {
		this.searchedTargetTableDisclosedState = searchedTargetTableDisclosedState;
	}

	public RowKeySet getSearchedTargetTableDisclosedState() {
		return searchedTargetTableDisclosedState;
	}

	public void setSelectedServers(List<Server> selectedServers) {
		this.selectedServers = selectedServers;
	}

	public List<Server> getSelectedServers() {
		return selectedServers;
	}
	

	public void setSelectedCells(List<Cell> selectedCells) {
		this.selectedCells = selectedCells;
	}

	public List<Cell> getSelectedCells() {
		return selectedCells;
	}

	public void setCredsList(List<DbProvisioningCredentialsDetails> credsList) {
		this.credsList = credsList;
	}

	public List<DbProvisioningCredentialsDetails> getCredsList() {
		return credsList;
	}
	
	/**
	 * Resetting both test states to not_validate makes the next doNext rerun the host and root
	 * credential tests with the new choice.
	 */
	public void handleCrsNameChange(ValueChangeEvent vce) {
		if (vce == null)
			return;

		vce.getNewValue();

		/**
		 * When credential selection changed reset the test credential to
		 * default value 'not_validate' .
		 */
		credentialInput.setTestHostCredentials("not_validate");
		credentialInput.setTestRootCredentials("not_validate");
	}


	/**
	 * Rebuilds the credential rows and the deletion rows from nodesList and selectedServers, so it
	 * has to run after fetchSelectedServers. credsList gets one Grid row per cluster, then the
	 * first database row and the first agent row found across all clusters. nodesDeleteList gets
	 * one row per server.
	 */
	private void updateHostForSearchedTargets() {

		String owner = "sysman";
		if (credsList != null) {
			credsList.clear();
		} else {
			credsList = new ArrayList<DbProvisioningCredentialsDetails>();
		}
		if (racList.size() != 0)
			racList.clear();

		if (agentList.size() != 0)
			agentList.clear();
		for (BaseTargetBean nodes : nodesList) {
			credsList.add(new DbProvisioningCredentialsDetails("Grid (" + nodes.getOracleHome() + ")",
					nodes.getTargetName(), "", owner, "", nodes.getTargetType()));

		}
		for (BaseTargetBean nodes : nodesList) {
			for (BaseTargetBean node : nodes.getChildren()) {
				if ((node.getTargetType().equalsIgnoreCase("rac_database"))
						|| (node.getTargetType().equalsIgnoreCase("oracle_database"))) {
					racList.add(new DbProvisioningCredentialsDetails("Oracle Database (" + node.getOracleHome()
							+ ")", node.getTargetName(), "", owner, "", node.getTargetType()));
				}
				else if (node.getTargetType().equalsIgnoreCase("oracle_emd")) {
					agentList.add(new DbProvisioningCredentialsDetails("Agent (" + node.getOracleHome() + ")",
							node.getTargetName(), "", owner, "", node.getTargetType()));
				}
			}
		}
		// Only one database row and one agent row are offered, however many such targets exist.
		// For example, two clusters that each have an agent still give a single agent row.
		if ((racList != null) && (racList.size() != 0))
			credsList.add(racList.get(0));
		if ((agentList != null) && (agentList.size() != 0))
			credsList.add(agentList.get(0));

		if (nodesDeleteList == null)
			nodesDeleteList = new ArrayList<DbProvisioningNodesList>();
		else if (nodesDeleteList.size() != 0)
			nodesDeleteList.clear();

		// A status stays 0 when no child of that type runs on the server's VM. A later matching
		// child of the same type overwrites an earlier one.
		for (Server server: selectedServers) {
			int hasStatus = 0;
			int asmStatus = 0;
			int racStatus = 0;
			for (BaseTargetBean nodes : nodesList) {
				for (BaseTargetBean node : nodes.getChildren()) {
					if (node.getHostName().equals(server.getVmNames())) {
						if(node.getTargetType().equalsIgnoreCase("has")) {
							hasStatus = node.getStatus();
						} else if(node.getTargetType().equalsIgnoreCase("osm_instance")) {
							asmStatus = node.getStatus();
						} else if(node.getTargetType().equalsIgnoreCase("oracle_database")) {
							racStatus = node.getStatus();
						}
					}
				}
			}
			nodesDeleteList.add(new DbProvisioningNodesList(server.getVmNames(),hasStatus,asmStatus,racStatus));
		}
		// New rows take the current header checkbox value.
		for (DbProvisioningNodesList node : nodesDeleteList)
		{
			node.setIsSelected(isSelectAllChecked);
		}
	}

	/**
	 * The order matters: credential and deletion rows first, then the tree, then expansion keyed
	 * by the rebuilt tree rows, and finally a repaint of the component with id srchtgt.
	 */
	private void triggerSearchedTargetTable() throws EMCredentialException {
		updateHostForSearchedTargets();
		updateTreeModelForSearchedTargets();

		List discloseKeies = this.getDiscloseKeies(nodesTreeTable);
		DbProvisioningUIUtil.expandTreeTable(this.getTreeModel(),
				searchedTargetTableDisclosedState, discloseKeies);
		// refresh searched target table

		RichTreeTable treeTable = (RichTreeTable)DbProvCommonUIUtil.findComponent("srchtgt");
		AdfUtil.addPartialTarget(treeTable);
	}

	/**
	 * Keys come from getNameAndType, the same property the tree model uses as its row key, so
	 * every top-level row is disclosed. A null or empty list gives no keys.
	 */
	private List<String> getDiscloseKeies(List<BaseTargetBean> targets) {
		List<String> discloseKeies = new ArrayList<String>();
		if ((targets != null) && (!targets.isEmpty())) {
			int size = targets.size();
			for (int i = 0; i < size; i++) {
				discloseKeies.add((targets.get(i))
					.getNameAndType());
			}
		}
		return discloseKeies;
	}
  
	/**
	 * Loads the hosts of the named cluster with server name, agent URL, VM name and VM instance
	 * name, refills selectedServers and hands the list to both credential beans. A null name does
	 * nothing. An SQL failure is only logged and leaves the list as far as it got.
	 */
	public void fetchSelectedServers(String targetName) {
		if(targetName != null) {
		    if (selectedServers == null) {
				selectedServers = new ArrayList<Server>();
			} else {
				selectedServers.clear();
			}
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {			
			EMConnection repConn =
    				(EMConnection) EMExecutionContext.getExecutionContext().getConnection();	
							
			// The SuperCluster query follows each cluster host through its server map and platform
			// map to the host that runs them, reading the agent URL from the platform zones access
			// point. The other query maps cluster hosts to their virtual platform and virtual
			// server aggregates.
			ps =
					repConn.prepareStatement(
						isSolarisZoneCluster ?
" select distinct(t3.TARGET_NAME) as server, ap1.emd_url as emdurl, m1.MEMBER_TARGET_NAME as vmNames, vsc1.GUEST_NAME as vmInstanceNames " +
"      from MGMT$TARGET_FLAT_MEMBERS m1 " +
"           ,GC_ASSOC_INSTANCES a1, MGMT_TARGETS t1, MGMT$SI_VSVR_CONFIG vsc1 " +
"           ,GC_ASSOC_INSTANCES a2, MGMT_TARGETS t2, gc_access_point_details ap1 " +
"           ,GC_ASSOC_INSTANCES a3, MGMT_TARGETS t3 " +
"      where m1.AGGREGATE_TARGET_TYPE='cluster' and m1.AGGREGATE_TARGET_NAME=? " +
"      and m1.MEMBER_TARGET_TYPE='host' " +
"      and a1.ASSOC_TYPE='deployed_on' AND a1.SOURCE_ME_GUID=m1.MEMBER_TARGET_GUID " +
"      and t1.TARGET_TYPE='oracle_si_virtual_server_map' and t1.TARGET_GUID=a1.DEST_ME_GUID " +
"      AND vsc1.CM_TARGET_GUID=t1.TARGET_GUID " +
"      and a2.ASSOC_TYPE='deployed_on' AND a2.SOURCE_ME_GUID=t1.TARGET_GUID " +
"      and t2.TARGET_TYPE='oracle_si_virtual_platform_map' and t2.TARGET_GUID=a2.DEST_ME_GUID " +
"      AND ap1.target_type = 'oracle_si_virtual_platform_zones' AND ap1.parent_target_guid = t2.TARGET_GUID " +
"      and a3.ASSOC_TYPE='hosted_by' AND a3.SOURCE_ME_GUID=t2.TARGET_GUID " +
"      and t3.TARGET_TYPE='host' and t3.TARGET_GUID=a3.DEST_ME_GUID"
:
 		" select distinct(t.TARGET_NAME) as server, t.emd_url as emdurl, m2.member_target_name as vmNames, m3.AGGREGATE_TARGET_NAME as vmInstanceNames "
 		+"       from MGMT$TARGET_FLAT_MEMBERS m1,MGMT$TARGET_FLAT_MEMBERS m2, MGMT$TARGET t, MGMT$TARGET_FLAT_MEMBERS m3 "
 		+"       where m1.AGGREGATE_TARGET_TYPE='cluster' and m1.AGGREGATE_TARGET_NAME=? "
 		+"       and m1.MEMBER_TARGET_TYPE='host' and m1.MEMBER_TARGET_GUID=m2.MEMBER_TARGET_GUID "
 		+"       and m2.AGGREGATE_TARGET_TYPE='oracle_si_virtual_platform' and m2.AGGREGATE_TARGET_GUID=t.TARGET_GUID "
 		+"       and m3.MEMBER_TARGET_GUID=m1.MEMBER_TARGET_GUID "
 		+"       and m3.AGGREGATE_TARGET_TYPE='oracle_si_virtual_server'"
			);
	
			
			ps.setString(1, targetName);
			rs = ps.executeQuery();
		

		while (rs.next()) {
			String server = rs.getString("server");
			String emdurl = rs.getString("emdurl");
			String vmNames = rs.getString("vmNames");
			String vmInstanceNames = rs.getString("vmInstanceNames");
			selectedServers.add(new Server(server, emdurl, vmNames, vmInstanceNames));
		}
		if(serverCredInput != null) {
		  serverCredInput.setSelectedServers(selectedServers);
		}
		if(credentialInput != null) {
		  credentialInput.setSelectedServers(selectedServers);
		}
		}
		catch (SQLException ex) {
			m_log.severe(ex.getMessage());
		}
		finally {
			JDBCUtil.close(ps, rs);
		}
	}
	}

  /**
   * Loads the storage cells whose grid disks back the cluster's ASM cluster on the same machine,
   * tags each with its monitoring source, and hands the list to the server credential bean. A null
   * name does nothing, and SQL failures are only logged.
   */
  public void fetchSelectedCells(String targetName) {
		if(targetName != null) {
		    if (selectedCells == null) {
				selectedCells = new ArrayList<Cell>();
			} else {
				selectedCells.clear();
			}
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {			
			EMConnection repConn =
    				(EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			ps =
					repConn.prepareStatement(
						" select distinct c.target_name cell, t1.EMD_URL emdurl from MGMT_TARGETS clus, MGMT_TARGETS asm, GC$ASSOC_INSTANCES a," +
						"        GP_DB_ASM_DISK_ECM d, MGMT$XA_CELL c, MGMT$TARGET_FLAT_MEMBERS dbm_host, MGMT_TARGETS t1," +
						"        MGMT$TARGET_FLAT_MEMBERS dbm_cell" +
						"        where clus.target_type='cluster' and clus.target_name=?" +
						"        and asm.target_type='osm_cluster'" +
						"        and a.SOURCE_ME_GUID=asm.target_guid" +
						"        and a.DEST_ME_GUID=clus.target_guid" +
						"        and a.ASSOC_TYPE='runs_on_cluster'" +
						"        and d.CM_TARGET_GUID=asm.TARGET_GUID" +
						"        and d.LIBRARY='CELL'" +
						"        and d.CELL_IP=c.ip_address_1" +
						"        and dbm_host.MEMBER_TARGET_TYPE='host'" +
						"        and dbm_host.MEMBER_TARGET_NAME=asm.HOST_NAME" +
						"        and dbm_host.AGGREGATE_TARGET_TYPE='oracle_dbmachine'" +
						"        and dbm_cell.AGGREGATE_TARGET_TYPE='oracle_dbmachine'" +
						"        and dbm_cell.MEMBER_TARGET_TYPE='oracle_exadata'" +
						"        and dbm_cell.MEMBER_TARGET_NAME=c.TARGET_NAME" +
						"        and dbm_cell.AGGREGATE_TARGET_NAME=dbm_host.AGGREGATE_TARGET_NAME" +
						"        and t1.target_name = c.target_name" +
						"        order by 1,2" 
			);	
			
			ps.setString(1, targetName);
			rs = ps.executeQuery();			

		while (rs.next()) {
			String cell = rs.getString("cell");
			String emdurl = rs.getString("emdurl");
			Cell newCell = new Cell(cell,emdurl);
			newCell.setMonitorType(DbProvCommonUtil.getCellTargetMetricSrc(cell));
			// Cells read through RESTfulAPI also need agent credentials, so the agent credential
			// input is rendered for them.
			if (newCell.getMonitorType().equalsIgnoreCase("RESTfulAPI")) {
				newCell.setRenderAgentCreds(true);
			}
			selectedCells.add(newCell);
		}
		if(serverCredInput != null) {
		  serverCredInput.setSelectedCells(selectedCells);
		}
		}
		catch (SQLException ex) {
			m_log.severe(ex.getMessage());
		}
		finally {
			JDBCUtil.close(ps, rs);
		}
	}
	}
  
	
	public void setIsSelectDeleteCluster(boolean isSelectDeleteCluster) {
      this.isSelectDeleteCluster = isSelectDeleteCluster;
    }

    public boolean isIsSelectDeleteCluster() {
      return isSelectDeleteCluster;
    }

	/**
	 * Records whether the dialog ended with OK and repaints the deletion table. Any other outcome
	 * clears the flag.
	 */
	public void returnFromEntitySelectorTargets(DialogEvent dialogEvent) {
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			isSelectDeleteCluster = true;
		} else {
			isSelectDeleteCluster = false;
		}
		if (nodesDeleteTable != null) {
			AdfUtil.addPartialTarget(nodesDeleteTable);
		}	
	}
		

	/**
	 * Handles the return from the cluster selector. Only the first selected target is used. The
	 * calls run in dependency order: servers are fetched before vmNames is joined, and both happen
	 * before the tables are rebuilt, because the tree rows display vmNames and the deletion rows
	 * come from the servers.
	 */
	public void returnFromEntitySelectorCluster(ReturnEvent re) throws EMCredentialException {
		TargetSelectorUIBean tgtSelUIBean = (TargetSelectorUIBean)re.getReturnValue();

		if (tgtSelUIBean != null) {
			List<TargetSelectorTarget> targets = tgtSelUIBean.getSelectedTargets();
			if ((targets != null) && (!targets.isEmpty())) {

				ClusterTargetBean cluster =
					new ClusterTargetBean((targets.get(0)).getTargetName(),
							(targets.get(0)).getTargetType(), (targets.get(0)).getHostName());
		
				cluster.setStatus((targets.get(0)).getCurrentStatus());

				DbProvisioningSelectClusterPageModel.setClusterInstance(cluster);
				this.target = DbProvisioningSelectClusterPageModel.getClusterInstance();


				// A new cluster invalidates earlier credential test results, so doNext tests
				// again.
				credentialInput.setTestHostCredentials("not_validate");
		        credentialInput.setTestRootCredentials("not_validate");

				if (this.target != null) {
					nodesList =
							this.pageModel.searchTargetStackForCluster(cluster);
			 
					// These lookups run only after the page model returns the stack, and cells are
					// fetched independently of the servers.
					fetchSelectedServers(cluster.getTargetName());
					getVmNamesList();
					fetchSelectedCells(cluster.getTargetName());		
					triggerSearchedTargetTable();
				}


				// The field with id it1 is repainted even when no target was stored.
				AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("it1"));
			}
		}
	}

	/**
	 * Configures a single-select search limited to cluster targets. Results are restricted by a
	 * hidden SQL filter that keeps only clusters sharing a member with the machine named dbmName.
	 * The prepared bean reaches the selector only through setTargetSelectorParameters at the end.
	 */
	public void prepareClusterTargetSelector(ActionEvent ae) {

		// A new selector bean is built on every call, so earlier search settings do not carry
		// over.
		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

		// Only cluster targets can be searched and chosen.

		targetSelectorUIBean.getSearchBean().setTargetTypes(new ArrayList<String>(){
			{
			add("cluster");
		                                          }
		                                                   });

		targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(new ArrayList<String>(){
			{
			add("cluster");
		                                                                               }
		                                                                   });         

		// Result columns: name, type, platform property, home property and current status.
		List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>(){
			{
			add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
			add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(),TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));
			add(new PropertyTargetSelectorColumn("Platform", "orcl_gtp_os"));
			add(new PropertyTargetSelectorColumn(rb.getString("SELETECLUSTER_ORACLE_HOME"), "OracleHome"));
			add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
		                          }
		                                   };

		// Set the columns you want to display in the results of the target search.					              
		targetSelectorUIBean.setColumns(columns);
		// Single selection matches returnFromEntitySelectorCluster, which reads only the first
		// selected target.
		targetSelectorUIBean.setSingleSelect(true);
		targetSelectorUIBean.setSimpleSearchFilters(1);

		targetSelectorUIBean.setPageHeader(rb.getString("DBUPG_SEL_DB_SELECT_CRS"));

		List<AbstractTargetFilterGroup> filterGroups =
			new ArrayList<AbstractTargetFilterGroup>();

		SelectOneTargetFilterGroup sqlClusterFilterGroup =
			new SelectOneTargetFilterGroup();

		// Clusters whose hosts belong to the given Database Machine
		String fetchCluster =
			"select distinct(m2.AGGREGATE_TARGET_GUID) " +
			"   from MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2" +
			"    where m1.AGGREGATE_TARGET_NAME = ? " +
			"      and m1.AGGREGATE_TARGET_TYPE = 'oracle_dbmachine' " +
			"      and m2.AGGREGATE_TARGET_TYPE = 'cluster' " +
			"      and m1.MEMBER_TARGET_GUID = m2.MEMBER_TARGET_GUID";
		
		// With no machine name there is no bind value for the filter, so the method returns before
		// the selector parameters are set.
		if (DbProvCommonUtil.isNullOrEmpty(dbmName))
			return;

		List<TargetFilterBindVariable> bindVariables =
			new ArrayList<TargetFilterBindVariable>();
		// dbmName fills the single bind variable in the filter query.
		bindVariables.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, dbmName));

		SQLTargetFilter clusterFilter = new SQLTargetFilter(fetchCluster);
		clusterFilter.setBindVariables(bindVariables);


		List<AbstractTargetFilter> sqlfilters =
			new ArrayList<AbstractTargetFilter>();
		sqlfilters.add(clusterFilter);
		
		// The SQL filter is both the only filter of its group and the selected one, so it always
		// applies.
		sqlClusterFilterGroup.setSelectedTargetFilter(clusterFilter);

		sqlClusterFilterGroup.setTargetFilters(sqlfilters);
		// the sql filter is not shown in the filter list
		sqlClusterFilterGroup.setVisible(false);

		filterGroups.add(sqlClusterFilterGroup);

		// Set the filter groups you want to display in the UI.
		targetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);

		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}  

	
	/**
	 * Joins the VM names of selectedServers with commas and no trailing comma. For example, vm1
	 * and vm2 give vm1,vm2, and no servers give an empty string.
	 */
	private void getVmNamesList() {	 
		vmNames = "";
		int i =1;
		for(Server server: selectedServers) {
			vmNames += server.getVmNames();
			if(selectedServers.size()!=i)
				vmNames += ",";
			i++;
		}
	}


 public void setNodesTreeTable(List<BaseTargetBean> nodesTreeTable) {
     this.nodesTreeTable = nodesTreeTable;
 }

 public List<BaseTargetBean> getNodesTreeTable() {
     return nodesTreeTable;
 }
 
 	/**
 	 * Copies each cluster into a new parent row and attaches at most one child of each of seven
 	 * types, in a fixed order: cluster database, database instance, ASM instance, HAS, agent,
 	 * listener, ASM cluster. The children are the same objects held in nodesList, so the display
 	 * host name and delete flag set here are visible there too.
 	 */
 	private void updateTreeModelForSearchedTargets() {

		if (nodesList != null) {
			// The row list is cleared and reused, not replaced, so the same list object stays
			// bound to the table.
			nodesTreeTable.clear();
			int i = 0;
			BaseTargetBean parent = null;
			for (BaseTargetBean nodes : nodesList) {

				parent =
						new BaseTargetBean(nodes.getTargetName(), nodes.getTargetType(),
								nodes.getHostName());

				nodesTreeTable.add(parent);
				nodesTreeTable.get(i)
					.setOracleHome(nodes.getOracleHome());
				nodesTreeTable.get(i)
					.setOracleHomeTargetName(nodes.getOracleHomeTargetName());
				nodesTreeTable.get(i)
					.setHostName(nodes.getHostName());
				nodesTreeTable.get(i)
					.setTargetName(nodes.getTargetName());
        nodesTreeTable.get(i).setDisplayHostName(vmNames);
				nodesTreeTable.get(i)
					.setStatus(nodes.getStatus());
				nodesTreeTable.get(i)
					.setVersion(nodes.getVersion());
				nodesTreeTable.get(i)
					.setDisplayTargetType(nodes.getDisplayTargetType());
				nodesTreeTable.get(i)
					.setTargetGuid(nodes.getTargetGuid());
				nodesTreeTable.get(i)
					.setProduct(nodes.getProduct());
				
				// Each cluster overwrites dbVersion, so it ends as the last cluster's version.
				dbVersion = nodes.getVersion();

				if ((nodes.getChildren() != null) && (nodes.getChildren()
					.size() > 0)) {
					List<BaseTargetBean> targetBean =
						new ArrayList<BaseTargetBean>();

					//Child Cluster Database
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						BaseTargetBean tmpChild = tgtchild;
				
						if (tgtchild.getTargetType()
							.equalsIgnoreCase("rac_database")) {
							tmpChild.setDisplayHostName(vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							// break keeps only the first child of this type, and later ones are
							// not shown.
							break;
						}
					}
					
					//Child Database Instance
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						BaseTargetBean tmpChild = tgtchild;
				
						if (tgtchild.getTargetType()
							.equalsIgnoreCase("oracle_database")) {
							tmpChild.setDisplayHostName(vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}
					}
					
					//Child ASM Instances
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						BaseTargetBean tmpChild = tgtchild;
				
						if (tgtchild.getTargetType()
							.equalsIgnoreCase("OSM_INSTANCE")) {
							tmpChild.setDisplayHostName(vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}
					}

					//Child HAS
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						BaseTargetBean tmpChild = tgtchild;
				
						if (tgtchild.getTargetType()
							.equalsIgnoreCase("has")) {
							tmpChild.setDisplayHostName(vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}
					}

					//Child Agent
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						BaseTargetBean tmpChild = tgtchild;
				
						if (tgtchild.getTargetType()
							.equalsIgnoreCase("oracle_emd")) {
							tmpChild.setDisplayHostName(vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}

					}

					//Child Listener
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						BaseTargetBean tmpChild = tgtchild;
				
						if (tgtchild.getTargetType()
							.equalsIgnoreCase("oracle_listener")) {
							tmpChild.setDisplayHostName(vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}
					}

					//Child OSM_Cluster
					for (BaseTargetBean tgtchild : nodes.getChildren()) {
						BaseTargetBean tmpChild = tgtchild;
				
						if (tgtchild.getTargetType()
							.equalsIgnoreCase("osm_cluster")) {
							tmpChild.setDisplayHostName(vmNames);
							tmpChild.setdeleteTarget(true);
							targetBean.add(tmpChild);
							break;
						}
					}

					nodesTreeTable.get(i)
						.setChildren(targetBean);
				}
				i++;
			}

			// Rows are keyed by nameAndType and expanded through children. getDiscloseKeies builds
			// its expansion keys from the same property.
			treeModel =
					new TargetTreeModel(nodesTreeTable, "nameAndType",
							"children");
		} else
			treeModel = null;
	}

  /**
   * Tree model whose rows are keyed by a property value, not by position, so disclosure keys built
   * from nameAndType match rows after they are rebuilt.
   */
  public class TargetTreeModel extends ChildPropertyTreeModel {
		private String keyProperty;

		public TargetTreeModel(Object instance, String keyProperty, String childProperty) {
			super(new RowKeyPropertyModel(instance, keyProperty), childProperty);
			this.keyProperty = keyProperty;
		}

		/**
		 * Child collections use the same key property. Row index -1 leaves them with no current
		 * row until the table sets one.
		 */
		@Override
		protected CollectionModel createChildModel(Object childData) {
			// since the 'keyProperty' is used, so the child instance is a
			// collection object
			CollectionModel model = new RowKeyPropertyModel(childData, keyProperty);
			model.setRowIndex(-1);
			return model;
		}
	}
  
	public void setProcInstName(String procInstName) {
		this.procInstName = procInstName;
	}

	public String getProcInstName() {
		return procInstName;
	}

	public void setNodesDelete(List<DbProvisioningNodesList> nodesDelete) {
    this.nodesDelete = nodesDelete;
    }

    public List<DbProvisioningNodesList> getNodesDelete() {
    return this.nodesDelete;
    }
  
	@Override
	protected void initConfigurePageTxt() {
	}

	/**
	 * All three step views validate through this same bean, registered under trainBean.
	 */
	@Override
	protected void initValidationIntf() {
		this.addValidation("/delete-node-task-flow-definition/cluster",
				"trainBean");
		this.addValidation("/delete-node-task-flow-definition/schedule",
				"trainBean");
		this.addValidation("/delete-node-task-flow-definition/review",
				"trainBean");
	}

	/**
	 * Cancel leaves through the returnUrl of the interview, or the default URL when none is
	 * supplied. A failed redirect is shown as a warning message.
	 */
	public void processCancel(ActionEvent actionEvent) {
		// returnUrl is taken from the interview parameters only when both the context and its
		// parameters exist.
		String returnUrl = null;
		if (this.intwCtx != null && this.intwCtx.getInterviewParams() != null) {
			returnUrl = (String)this.intwCtx.getInterviewParams()
					.get("returnUrl");
		}
		// A supplied returnUrl replaces redirectURL for the rest of the bean's life.
		if (returnUrl != null) {
			this.redirectURL = returnUrl;
		}
		try {
			FacesContext.getCurrentInstance()
				.getExternalContext()
				.redirect(redirectURL);

		} catch (IOException e) {
			// A failed redirect keeps the user on the page with a warning message.
			m_log.warning("Error occured while navigating to page.", e);
			FacesContext.getCurrentInstance()
				.addMessage("", new FacesMessage(FacesMessage.SEVERITY_WARN, e.getMessage(), e.getMessage()));
		}
	}

	private HttpServletRequest getRequest() {
		FacesContext context = FacesContext.getCurrentInstance();
		return (HttpServletRequest)context.getExternalContext()
				.getRequest();
	}

	private ServletContext getServletContext() {
		return getRequest().getSession()
			.getServletContext();
	}

  /**
   * Builds the factory on the security context connection. The queries and prepareProcedureInputs
   * use the execution context connection instead.
   */
  private ProcedureManagerFactory getProcedureManagerFactory() throws
                                                               SQLException {
    Connection conn = null;
    EMSecurityContext.getSecurityContext();
    conn = EMSecurityContext.getConnection();

    return ProcedureManagerFactory.instance(conn);
  }
  
  private ProcedureUIManager getUIManager() throws SQLException {
    return getProcedureManagerFactory().getUIManager();
  }

  /**
   * Maps each cell name to a comma-joined list of its grid disks for the chosen cluster. For
   * example, rows (c1,d1), (c1,d2) and (c2,d3) give c1 mapped to d1,d2 and c2 mapped to d3. Does
   * nothing while no target is chosen.
   */
  private void fetchGridDisk() {

		if (target != null) {
			PreparedStatement ps = null;
			ResultSet rs = null;
			EMSecurityContext.getSecurityContext();
			EMSecurityContext.getCredentialService();
			try {
				EMConnection repConn =
    				(EMConnection) EMExecutionContext.getExecutionContext().getConnection();	
				ps =
						repConn.prepareStatement(							
						"   select c.target_name as cell_name, d.disk as grid_disk from MGMT_TARGETS clus, MGMT_TARGETS asm," +
						"    GC$ASSOC_INSTANCES a,  GP_DB_ASM_DISK_ECM d, MGMT$XA_CELL c, MGMT$TARGET_FLAT_MEMBERS dbm_host," +
						"      MGMT$TARGET_FLAT_MEMBERS dbm_cell" +
						"    where clus.target_type='cluster' and clus.target_name=?" +
						"     and asm.target_type='osm_cluster'" +
						"  and a.SOURCE_ME_GUID=asm.target_guid" +
						"     and a.DEST_ME_GUID=clus.target_guid" +
						"  and a.ASSOC_TYPE='runs_on_cluster'" +
						"     and d.CM_TARGET_GUID=asm.TARGET_GUID" +
						"  and d.LIBRARY='CELL'" +
						"  and d.CELL_IP=c.ip_address_1" +
						"     and dbm_host.MEMBER_TARGET_TYPE='host'" +
						"  and dbm_host.MEMBER_TARGET_NAME=asm.HOST_NAME" +
						"     and dbm_host.AGGREGATE_TARGET_TYPE='oracle_dbmachine'" +
						"     and dbm_cell.AGGREGATE_TARGET_NAME=dbm_host.AGGREGATE_TARGET_NAME" +
						"   and dbm_cell.AGGREGATE_TARGET_TYPE='oracle_dbmachine'" +
						"     and dbm_cell.MEMBER_TARGET_TYPE='oracle_exadata'" +
						"  and dbm_cell.MEMBER_TARGET_NAME=c.TARGET_NAME" +
						"  order by 1, 2"
				);
				ps.setString(1, target.getTargetName());
				rs = ps.executeQuery();
				// Cleared only after the query runs, so a failure before that point leaves the
				// previous map.
				gridDiskList.clear();
				while (rs.next()) {
					String cell_name = rs.getString("cell_name");
					String grid_disk = rs.getString("grid_disk");
					if (gridDiskList.containsKey(cell_name)) {
						gridDiskList.put(cell_name, (gridDiskList.get(cell_name) + "," + grid_disk));
					} else {
						gridDiskList.put(cell_name, grid_disk);
					}
				}
			}
			catch (SQLException ex) {
				m_log.severe(ex.getMessage());
			}
			finally {
				JDBCUtil.close(ps, rs);
			}

		}

	}
	
  /**
   * Adds one storage-cell target per selected cell, but only under the named credential option.
   * Credentials follow the monitor type: CellCLI cells get admin credentials, RESTfulAPI cells get
   * the exacli and agent credentials, and other types get none. Any exception is logged, leaving
   * the list as far as it got.
   */
  void prepareCellTargets( EMConnection repConn, ProcedureConfigurationManager pcm, TargetList tgtList) {
	  try {
	      // Grid disks are reloaded first so the griddisks property matches the current target.
	      this.fetchGridDisk();

  		if (serverCredInput.getSelectedCredOption()
  			.equals("CRED_OPT_NAMED")) {

  			for (Cell cell : serverCredInput.getSelectedCells()) {

  				Target target = tgtList.createTarget();
  				target.setType("oracle_exadata");
  				target.setName(cell.getCellName());

  				ScalarValue agentEmdUrl = pcm.createScalarValue(cell.getEmdUrl());
  				target.setProperty("emdUrl", agentEmdUrl);

  				ScalarValue monType = pcm.createScalarValue(cell.getMonitorType());
  				target.setProperty("monitorType", monType);

  				if (cell.getMonitorType().equals("CellCLI") ) {
  					target.addCredential("adminCreds",
  				                         cell.getCredRef());
  				                         
  				} else if (cell.getMonitorType().equals("RESTfulAPI")) {
  					target.addCredential("exacliCreds",
				                         cell.getCredRef());
				                         
  					target.addCredential("monAgentCreds",
				                         cell.getAgentCredRef());
  				}
  						
  				// A cell with no grid disk rows gets a null value.
  				ScalarValue gridDisk = pcm.createScalarValue(gridDiskList.get(cell.getCellName()));
                target.setProperty("griddisks",gridDisk);
                
  				tgtList.add(target);
  			}
  		}
      
    }
    catch (Exception ex) {
      m_log.severe(ex.getMessage(), ex);
    }

  }
  
  /**
   * Adds one server target per selected server with its admin credentials and VM instance names,
   * but only under the named server credential option. Any exception is logged, leaving the list
   * as far as it got.
   */
  void prepareVpTargets( EMConnection repConn, ProcedureConfigurationManager pcm, TargetList tgtList) {
    
    try {

      if (serverCredInput.getSelectedServerCredOpt()
                          .equals("CRED_OPT_NAMED")) {

        for (Server server : serverCredInput.getSelectedServers()) {

          Target target = tgtList.createTarget();
          // The target type follows the SuperCluster flag, matching the type the credential beans
          // were given.
          target.setType(getServerTargetType());
          target.setName(server.getServerName());

          target.addCredential("adminCreds",
                               server.getCredRef());

          ScalarValue vmInstanceName = pcm.createScalarValue(server.getVmInstanceNames());
          target.setProperty("vmNames", vmInstanceName);

          tgtList.add(target);
        }
      }
    } catch (Exception ex) {

      m_log.severe(ex.getMessage(), ex);


    }
  
  }
/**
 * Fills the configuration of the out-of-box procedure with targets, credentials, names and paths.
 * The zone-cluster procedure is used when the Database Machine is a SuperCluster. Any exception is
 * logged, and null is returned.
 */
private ProcedureConfiguration prepareProcedureInputs() {
  ProcedureConfiguration procConfig = null;
    
    try {
      EMConnection repConn =
				(EMConnection)EMExecutionContext.getExecutionContext()
					.getConnection();
      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
      ProcedureConfigurationManager pcm =
        ProcedureManagerFactory.instance(repConn)
          .getConfigurationManager();
      ProcedureManager procMgr = factory.getManager();
		// Takes the latest out-of-box version of the procedure named for the machine kind.
		Procedure dynaProc = procMgr.getLatestOOBProcByName(isSolarisZoneCluster ? "XaSSCDeleteVMandCluster": "DeleteVMandCluster");
      procConfig = procMgr.createProcedureConfiguration(dynaProc);
      ConfigData configData = procConfig.getConfigData();
	
	  Variable<ScalarValue> deleteClusterVar =
        configData.getVar("deleteCluster");
      ScalarValue deleteClusterValue =
        (ScalarValue)deleteClusterVar.getValue();
      // The procedure runs in cluster-deletion mode.
      deleteClusterValue.setActualValue("DELETE_CLUSTER_MODE");
	  
     // Creating VP Targets
         
       TargetList tgtList =
       configData.getTargetList("vpList");
     
       // vpList and cellList are filled in place through the target lists handed to the helpers.
       prepareVpTargets(repConn,pcm,tgtList);	  
	  
	  // Creating Cell Targets
	  
       tgtList =
		configData.getTargetList("cellList");
				
		prepareCellTargets(repConn,pcm,tgtList);
		
		Variable<ScalarValue> deleteGridDisksVar =
          configData.getVar("deleteGriddisks");
        ScalarValue deleteGridDisksValue =
          (ScalarValue)deleteGridDisksVar.getValue();
        // Grid disk deletion is always requested.
        deleteGridDisksValue.setActualValue(Boolean.toString(true));
		

		// Credential variables follow credsList. When several rows share a type, the last one
		// written wins. The preferred branch writes the name resolved during validation to every
		// variable; the named branch writes each row's own name.
		if(credsList != null) {
           if (credentialInput.getSelectedCredOption()
	               .equals("CRED_OPT_PREFERRED")) {
	          for (DbProvisioningCredentialsDetails cred : credsList) {
				  if (cred.getTargetType()
	                         .equalsIgnoreCase("cluster")) {
					    
						Variable<ScalarValue> agentOsCredsVar =
                         configData.getVar("CRS_OS_CREDS");
                        ScalarValue agentOsCredsvarVar =
                         (ScalarValue)agentOsCredsVar.getValue();
                        agentOsCredsvarVar.setActualValue(preferredCredName);
						
                        Variable<ScalarValue> asmOsCredsVar =
                         configData.getVar("ASM_OS_CREDS");
                        ScalarValue asmOsCredsValue =
                         (ScalarValue)asmOsCredsVar.getValue();
                        asmOsCredsValue.setActualValue(preferredCredName );
				  } else if (cred.getTargetType()
						         .equalsIgnoreCase("rac_database") ||
						       cred.getTargetType()
						         .equalsIgnoreCase("oracle_database"))    {														 
										 
		                Variable<ScalarValue> racOsCredsVar =
                         configData.getVar("RAC_OS_CREDS");
                        ScalarValue racOsCredsvarVar =
                         (ScalarValue)racOsCredsVar.getValue();
                        racOsCredsvarVar.setActualValue(preferredCredName);
	
                        // ALL_DB_HOMES_LIST receives the home location of the database credential
                        // row.
                        Variable<ScalarValue> dbHomeListVar =
                         configData.getVar("ALL_DB_HOMES_LIST");
                        ScalarValue dbHomeListvarVar =
                         (ScalarValue)dbHomeListVar.getValue();
                        dbHomeListvarVar.setActualValue(cred.getHomeLocation());								   			    				  
				    } else if (cred.getTargetType()
				                   .equalsIgnoreCase("oracle_emd")) {
						   Variable<ScalarValue> agentOsCredsVar =
                         configData.getVar("AGENT_OS_CREDS");
                       ScalarValue agentOsCredsvarVar =
                         (ScalarValue)agentOsCredsVar.getValue();
                       agentOsCredsvarVar.setActualValue(preferredCredName);
				   }
	    }		    
        } // end of preferred option		 
		   if (credentialInput.getSelectedCredOption()
                .equals("CRED_OPT_NAMED")) {
          for (DbProvisioningCredentialsDetails cred : credsList) {
		      if (cred.getTargetType()
	                         .equalsIgnoreCase("cluster")) {
					    	    
					   	Variable<ScalarValue> agentOsCredsVar =
                         configData.getVar("CRS_OS_CREDS");
                        ScalarValue agentOsCredsvarVar =
                         (ScalarValue)agentOsCredsVar.getValue();
                        agentOsCredsvarVar.setActualValue(cred.getNamedCreds());
						
                        Variable<ScalarValue> asmOsCredsVar =
                         configData.getVar("ASM_OS_CREDS");
                        ScalarValue asmOsCredsValue =
                         (ScalarValue)asmOsCredsVar.getValue();
                        asmOsCredsValue.setActualValue(cred.getNamedCreds());
				   } else if (cred.getTargetType()
						         .equalsIgnoreCase("rac_database") ||
						      cred.getTargetType()
						         .equalsIgnoreCase("oracle_database"))    {
						 
						 
						  	Variable<ScalarValue> racOsCredsVar =
                         configData.getVar("RAC_OS_CREDS");
                        ScalarValue racOsCredsvarVar =
                         (ScalarValue)racOsCredsVar.getValue();
                        racOsCredsvarVar.setActualValue(cred.getNamedCreds());
		  
            
                       Variable<ScalarValue> dbHomeListVar =
                         configData.getVar("ALL_DB_HOMES_LIST");
                       ScalarValue dbHomeListvarVar =
                         (ScalarValue)dbHomeListVar.getValue();
                       dbHomeListvarVar.setActualValue(cred.getHomeLocation());
               } else if (cred.getTargetType()
                   .equalsIgnoreCase("oracle_emd")) {
			       Variable<ScalarValue> agentOsCredsVar =
                          configData.getVar("AGENT_OS_CREDS");
                       ScalarValue agentOsCredsvarVar =
                         (ScalarValue)agentOsCredsVar.getValue();
                       agentOsCredsvarVar.setActualValue(cred.getNamedCreds());				   
        }
			}
			} // end of named options 
		   }//end of list not null
            
	   // Root Credentials
    
	  if (credentialInput.getSelectedRootCredOpt().equals("CRED_OPT_PREFERRED")) {
		// Any root option other than preferred or named leaves ROOT_OS_CREDS as the procedure
		// defines it.
		Variable<ScalarValue> rootOsCredsVar =
                    configData.getVar("ROOT_OS_CREDS");
        ScalarValue rootOsCredsvarVar =
                           (ScalarValue)rootOsCredsVar.getValue();
        rootOsCredsvarVar.setActualValue(rootPreferredCredName);
		
      } else	if (credentialInput.getSelectedRootCredOpt().equals("CRED_OPT_NAMED")) {  
      
		   Variable<ScalarValue> rootOsCredsVar =
                    configData.getVar("ROOT_OS_CREDS");
        ScalarValue rootOsCredsvarVar =
                           (ScalarValue)rootOsCredsVar.getValue();
        rootOsCredsvarVar.setActualValue(credentialInput.getSelectedPrivCredName());
      }

       String custDbName= "";
	   
       String dboracleHomeLoc ="";
	  
	  String gioracleHomeLoc ="";
	  
	  String asmHomeLoc =""; 
	  
	  // Collects the cluster database homes so the ASM home can be matched against them below.
	  HashSet allUniqHomesSet = new HashSet();

	// With several tree rows, the cluster name and home variables hold the last row's values.
	for (BaseTargetBean nodes : nodesTreeTable) {
			     	      
		      Variable<ScalarValue> clusterNameVar =         configData.getVar("CLUSTER_NAME");
		      ScalarValue clusterNameVarVal =           (ScalarValue)clusterNameVar.getValue();
		      clusterNameVarVal.setActualValue(nodes.getTargetName());

		      Variable<ScalarValue> clusterOracleHomeLocVar =           configData.getVar("CLUSTERWARE_ORACLE_HOME_LOC");
		      ScalarValue clusterOracleHomeLocvarVar =           (ScalarValue)clusterOracleHomeLocVar.getValue();
		      clusterOracleHomeLocvarVar.setActualValue(nodes.getOracleHome());
		      
		      for (BaseTargetBean tgtchild : nodes.getChildren()) {    
		       
		       if (tgtchild.getTargetType().equalsIgnoreCase("rac_database")) {
		                Variable<ScalarValue> custDbNameVar =             configData.getVar("CUST_DB_NAME");
		                ScalarValue custDbNameValue =             (ScalarValue)custDbNameVar.getValue();
		                 custDbName = tgtchild.getTargetName();
		               custDbNameValue.setActualValue(tgtchild.getTargetName());

		                Variable<ScalarValue> dbOracleHomeNameVar =             configData.getVar("DB_ORACLE_HOME_NAME");
		                ScalarValue dbOracleHomeNameValue =             (ScalarValue) dbOracleHomeNameVar.getValue();
		                String dbOracleHomeName = tgtchild.getOracleHomeTargetName();
		                // Cuts the home target name three characters before the host name. For
		                // example, dbhome_1_1_node01 with host node01 gives index 11 and keeps
		                // dbhome_1. When the host appears earlier than index 3 or not at all, the
		                // name is kept whole.
		                int hostIndex = dbOracleHomeName.indexOf(tgtchild.getHostName());
		                if (hostIndex >= 3) {
		                	dbOracleHomeName = dbOracleHomeName.substring(0, hostIndex - 3);
		                }
		                dbOracleHomeNameValue.setActualValue(dbOracleHomeName);

		                dboracleHomeLoc = tgtchild.getOracleHome();
		                Variable<ScalarValue> dbOracleHomeLocVar =             configData.getVar("DB_ORACLE_HOME_LOC");
		                ScalarValue dbOracleHomeLocValue =             (ScalarValue) dbOracleHomeLocVar.getValue();
		                dbOracleHomeLocValue.setActualValue(tgtchild.getOracleHome());
		  
		  allUniqHomesSet.add(tgtchild.getOracleHome());              
		           }   
		            
		        // Both the ASM home variable and asmHomeLoc come from the osm_cluster child. When
		        // none exists, asmHomeLoc keeps its initial value.
		        if (tgtchild.getTargetType().equalsIgnoreCase("osm_cluster")) {
		                 gioracleHomeLoc = tgtchild.getOracleHome();
		                 
		                 Variable<ScalarValue> asmOracleHomeLocVar =             configData.getVar("ASM_ORACLE_HOME_LOC");
		                 ScalarValue asmOracleHomeLocValue =             (ScalarValue) asmOracleHomeLocVar.getValue();
		                 asmOracleHomeLocValue.setActualValue(tgtchild.getOracleHome());
		                 asmHomeLoc = tgtchild.getOracleHome();         
		                asmPresent = true;       
		           }     
		        }          
		}

		   Variable<ScalarValue> asmPresentVar =        configData.getVar("ASM_PRESENT");
           ScalarValue asmPresentValue =          (ScalarValue) asmPresentVar.getValue();
		   asmPresentValue.setActualValue(Boolean.toString(asmPresent));
		      	      
          // check if ASM is residing on any of the DB Homes
          
		if ( isASMOnDbHome(asmHomeLoc, allUniqHomesSet)) {
			asmOnDbHome = true;
		} else {
			asmOnDbHome = false;
		}
          // ASM_ON_DB_HOME is true when the ASM cluster's home equals one of the cluster database
          // homes collected above.
          Variable<ScalarValue> asmOnDbHomeVar =             configData.getVar("ASM_ON_DB_HOME");
          ScalarValue asmOnDbHomeValue =              (ScalarValue) asmOnDbHomeVar.getValue();
          asmOnDbHomeValue.setActualValue(Boolean.toString( asmOnDbHome ));

      String dbHomesList = "";
      // Starts as home, database name and two null fields, each followed by a colon. Instance
      // suffixes are appended after it, so /u01/db, orcl and instance orcl_orcl1 give
      // /u01/db:orcl:null:null:orcl1.
      String databaseInstanceList = dboracleHomeLoc + ":" + custDbName + ":null:null:";

      // For each server, and each database instance child running on that server's VM, appends
      // instanceName:home to the homes list and the instance suffix to the instance list.
      for (Server server: serverCredInput.getSelectedServers()) {
        // The counter restarts for each server. With one match per server and two servers, each
        // match gets a trailing separator, and the trim below removes the final one, giving a;b.
        int i = 1;
		for (BaseTargetBean nodes : nodesList) {
          for (BaseTargetBean tgtchild : nodes.getChildren()) {
            if (tgtchild.getTargetType().equalsIgnoreCase("oracle_database") && (tgtchild.getHostName().equals(server.getVmNames()))) {
              dbHomesList += server.getVmInstanceNames();
              dbHomesList += ":";
              dbHomesList += tgtchild.getOracleHome();
                      
              // Keeps the part after the first underscore, so orcl_orcl1 gives orcl1. A name
              // without an underscore is kept whole.
              databaseInstanceList += tgtchild.getTargetName().substring(tgtchild.getTargetName().indexOf("_") + 1,
                                                                         tgtchild.getTargetName().length());
              if (i != (serverCredInput.getSelectedServers().size())) {
                  dbHomesList += ";";   
                  databaseInstanceList += ",";
                }
                i++;
            }
          }
        }
      }
	  
	  
		// Removes one trailing separator left by the loop.
		if ( dbHomesList.endsWith(";")) {
			dbHomesList = dbHomesList.substring(0, dbHomesList.length() - 1);  
		}
		
		if ( databaseInstanceList.endsWith(",")) {
			databaseInstanceList = databaseInstanceList.substring(0, databaseInstanceList.length() - 1);
		}
       
		Variable<ScalarValue> databaseInstanceListVar =             configData.getVar("DATABASE_INSTANCE_LIST");
		ScalarValue databaseInstanceListValue =              (ScalarValue) databaseInstanceListVar.getValue();
		databaseInstanceListValue.setActualValue(databaseInstanceList);
      
      Variable<ScalarValue> dbHomeListVar =             configData.getVar("DB_HOMES_LIST");
      ScalarValue dbHomeListvarVar =
                         (ScalarValue)dbHomeListVar.getValue();
      dbHomeListvarVar.setActualValue(dbHomesList);
		
      String nodesList = "";
      String hostListForDeletion = "";
	  String nodesForDeletion = "";
      int index = 1;
      // Builds three comma lists in one pass: short host names, full host names and VM instance
      // names. For example, vm1.a.b and vm2.a.b give vm1,vm2 and vm1.a.b,vm2.a.b.
      for (Server server: serverCredInput.getSelectedServers()) {
        String hostDeletion = server.getVmNames();
        // short host name: the part before the first dot, or the whole name if there is none
        int dotIndex = hostDeletion.indexOf('.');
        nodesForDeletion = nodesForDeletion + (dotIndex >= 0 ? hostDeletion.substring(0, dotIndex) : hostDeletion);
        hostListForDeletion = hostListForDeletion + hostDeletion;
        nodesList += server.getVmInstanceNames();
        // The separator is skipped only after the last server, so the trims below usually find
        // nothing to remove.
        if (index != (serverCredInput.getSelectedServers().size())) {  
		  hostListForDeletion += ",";
		  nodesForDeletion += ",";
          nodesList += ",";

        }
        index++;
      }
	  
   
		if (hostListForDeletion .endsWith(",")) {
			hostListForDeletion  = hostListForDeletion .substring(0, hostListForDeletion.length() - 1);
		}
		if (nodesForDeletion.endsWith(",")) {
			nodesForDeletion = nodesForDeletion.substring(0, nodesForDeletion.length() - 1);
		}
		if (nodesList.endsWith(",")) {
			nodesList = nodesList.substring(0, nodesList.length() - 1);
		}
		Variable<ScalarValue> nodesListForDeletionVar =             configData.getVar("NODE_LIST_FOR_DELETION");
		ScalarValue nodesListForDeletionvarVar =             (ScalarValue) nodesListForDeletionVar.getValue();
		nodesListForDeletionvarVar.setActualValue(nodesForDeletion);
		
	  	  
	Variable<ScalarValue> pubNodeListAllNodesVar =             configData.getVar("PUB_NODELIST_ALL_NODES");
	ScalarValue pubNodeListAllNodesvarVar =             (ScalarValue) pubNodeListAllNodesVar.getValue();
    pubNodeListAllNodesvarVar.setActualValue(nodesList);
	
	   
	Variable<ScalarValue> hostListForDeletionVar =             configData.getVar("HOST_LIST_FOR_DELETION");
	ScalarValue hostListForDeletionvarVar =             (ScalarValue) hostListForDeletionVar.getValue();
    hostListForDeletionvarVar.setActualValue(hostListForDeletion);

    Variable<ScalarValue> isSharedCRSHOMEVar =      configData.getVar("IS_SHARED_CRS_HOME");
    ScalarValue isSharedCRSHOMEvarVar =      (ScalarValue) isSharedCRSHOMEVar.getValue();
    isSharedCRSHOMEvarVar.setActualValue(Boolean.toString(false));
       						
	// IS_HOME_POST_112 is true only when compareVersion returns 1 for dbVersion against the fixed
	// version string.
	int result = DbProvCommonUtil.compareVersion(dbVersion, "11.2.0.1");
	Variable<ScalarValue> isHomePost112Var =      configData.getVar("IS_HOME_POST_112");
	ScalarValue isHomePost112varVar =      (ScalarValue) isHomePost112Var.getValue();
    isHomePost112varVar.setActualValue(Boolean.toString(result == 1 ));
											   
	// The platform flags are fixed: not Windows, no shared clusterware home and no partial
	// deletion.
	Variable<ScalarValue> isNotWindowsVar =      configData.getVar("IS_NOT_WINDOWS");
	ScalarValue isNotWindowsvarVar =      (ScalarValue) isNotWindowsVar.getValue();
    isNotWindowsvarVar.setActualValue(Boolean.toString(true));
	
	Variable<ScalarValue> isWindowsVar =      configData.getVar("IS_WINDOWS");
	ScalarValue isWindowsvarVar =      (ScalarValue) isWindowsVar.getValue();
    isWindowsvarVar.setActualValue(Boolean.toString(false));
	
	Variable<ScalarValue> sessionTsLocVar =      configData.getVar("SESSION_TS_LOC");
	ScalarValue sessionTsLocvarVar =      (ScalarValue) sessionTsLocVar.getValue();
    // A nanosecond timestamp between slashes gives each submission its own session directory name.
    sessionTsLocvarVar.setActualValue("/" + System.nanoTime() + "/");
  
  	String workDir = "/tmp"; //default value
	
	// Splitting an empty host list still yields one empty element, so the first-host lookup runs
	// whenever this line is reached. workDir then takes the value getWorkDirLocation returns,
	// and keeps "/tmp" when that value is null.
	String[] hosts = hostListForDeletion.split(",");
	if (hosts.length > 0) {
		String hostWorkDir = getWorkDirLocation(hosts[0]); // fetch work dir location of first host
		if (hostWorkDir != null) {
			workDir = hostWorkDir;
		}
	}
	// The dispatcher location and the work directory both take the same workDir value.
	Variable<ScalarValue> dispatcherLocVar =      configData.getVar("DISPATCHER_LOC");          
    ScalarValue dispatcherLocvarVar =      (ScalarValue) dispatcherLocVar.getValue();
    dispatcherLocvarVar.setActualValue(workDir);
   
  
	Variable<ScalarValue> workLocVar =      configData.getVar("WORK_DIR_LOC");          
    ScalarValue workLocvarVar =      (ScalarValue) workLocVar.getValue();
    workLocvarVar.setActualValue(workDir);
	
	Variable<ScalarValue> partialDeletionVar =      configData.getVar("PARTIAL_DELETION");
	ScalarValue partialDeletionvarVar =      (ScalarValue) partialDeletionVar.getValue();
    partialDeletionvarVar.setActualValue(Boolean.toString(false));
	  
    } catch (Exception ex) {
      // Any failure while filling the configuration discards it, so callers must handle null.
      m_log.severe(ex.getMessage(), ex);
      procConfig = null;
    }
    
    return procConfig;
  }
/**
 * Builds the configuration, applies the chosen schedule and submits it under procInstName, then
 * redirects to the procedure activity page. Any failure is logged and shown as an error message.
 */
public void processSubmit(ActionEvent actionEvent) {
    
    // Factory, configuration, schedule and submit run in one try, so any failure stops the rest
    // and shows one error message.
    try {
      ProcedureManagerFactory procManager =
        getProcedureManagerFactory();
      ProcedureConfiguration procConfig =
        prepareProcedureInputs();
      
      // A null configuration from prepareProcedureInputs fails here and is reported by the outer
      // catch.
      procConfig.setSchedule(m_schedule);
      procManager.getExecutionManager()
                 .submitProcedure(procConfig, procInstName);
      
      // A failed redirect is only logged, because the procedure has already been submitted.
      try {
        FacesContext.getCurrentInstance()
                    .getExternalContext()
                    .redirect(getUIManager().getProcedureActivityURL(getServletContext()));
      } catch (IOException e) {
        m_log.warning("Error redirecting after submit of the procedure.",
                      e);
      }
    } catch (Exception e) {
      m_log.severe("Error submitting the procedure.", e);
      FacesContext.getCurrentInstance()
        .addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
            "Error submitting the procedure.", e.getMessage()));
    }
  }
    

	/**
	 * Validates the current page through the interface registered for its view and calls the
	 * superclass submit only when the page passes or no interface is registered. The train stops
	 * only when a registered page fails.
	 */
	@Override
	public String doSubmit() {
		m_log.info("+DELETE NODE CLUSTER TRAIN VIEW BEAN ");
		DbProvisioningUIPageInterface pageIntf =
				DbProvisioningUIUtil.getUIPageInterface(validationIntf, EMObjectUtil.getViewId());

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

		setStopTrain(!valid && (null != pageIntf));
		if (valid || (null == pageIntf)) {
			if (null != pageIntf) {
				// result becomes the view id and the page status joined by a colon, for example
				// view:0.
				this.result = EMObjectUtil.getViewId() + ":" + pageIntf.getPageConfigStatus();
			}
			retPage = super.doSubmit();
		}
		return retPage;
	}

	/**
	 * A forward move that ran component validation goes through doNext, and the train stops when
	 * no page comes back. Any other call goes back with doPrev.
	 */
	@Override
	public void processTrainListener(boolean componentValidationInvoked) {

		m_log.info(" process train listener " + componentValidationInvoked);
		m_log.info(" view id " + EMObjectUtil.getViewId() + " : " +
				EMObjectUtil.getEMObjectInstancesForCurrentView() + " : " +
				EMObjectUtil.getAllEMObjectInstancesForCurrentView());
		super.processTrainListener(componentValidationInvoked);
		if (componentValidationInvoked) {

			String nextpage = doNext();
			System.out.println("NEXT PAGE :" + nextpage);
			if (DbProvCommonUtil.isNullOrEmpty(nextpage)) {
				setStopTrain(true);
			}
			else {
				setStopTrain(false);
			}
		}
		else {
			doPrev();
		}
	}

	/**
	 * Validates the page as doSubmit does. On the review view it submits instead of moving on.
	 * When ignoreWarning is false and a valid page offers confirmation data, the move is held back
	 * by returning null and a confirmation dialog bound to pageFlowScope.trainBean is shown.
	 */
	public String doNext(boolean ignoreWarning) {

		DbProvisioningUIPageInterface pageIntf =
					DbProvisioningUIUtil.getUIPageInterface(validationIntf, EMObjectUtil.getViewId());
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

		setStopTrain(valid);
		if (valid || (null == pageIntf)) {
			if (null != pageIntf) {
				this.result = EMObjectUtil.getViewId() + ":" + pageIntf.getPageConfigStatus();
			}
     Object eMObject =
						DbProvisioningUIUtil.getEMObject("trainBean", true);
     // The review view is matched ignoring case. A train bean has to be found for the submit path
     // to be taken.
     if ((null != eMObject) &&
					     (EMObjectUtil.getViewId().compareToIgnoreCase("/delete-node-task-flow-definition/review") == 0)) {
				retPage = super.doSubmit();
	
				return retPage;
			}
			retPage = super.doNext();
		}

		if (!ignoreWarning && valid) {
			if (pageIntf instanceof AdvanceUIPageInterface) {
				AdvanceUIPageInterface advPageIntf =
						(AdvanceUIPageInterface)pageIntf;
				ConfirmationData confirmationData =
						advPageIntf.getConfirmationData();
				if (confirmationData != null) {
					retPage = null;
					ConfirmationDlgUtil.showConfirmationDlg(confirmationData, "pageFlowScope.trainBean");
				}
			}
		}

		return retPage;
	}

	/**
	 * Tests every host credential row against the first selected server only, and only while the
	 * host test state is not_validate. It returns false only when a row has no credential; failed
	 * tests are reported through the state Failed, which doNext checks. flag true shows the result
	 * dialog even on success, flag false only on errors. Once tested, the stored messages are
	 * simply shown again.
	 */
	public boolean testCredsOnAllHostCredentials(boolean flag) {

		// Each selected server gets a TargetInfo entry, but only the first one is tested.
		List<TargetInfo> targetHostList = new ArrayList<TargetInfo>();
		for(Server server: credentialInput.getSelectedServers()) {
			targetHostList.add(new TargetInfo(server.getVmNames(), "host", "not_validate"));
		}

		if (credentialInput.getTestHostCredentials()
			.equals("not_validate")) {
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds =
					new DbProvisioningTestTargetCreds();
			String successHostMsgId;
String failureHostMsgId;
if (isSolarisZoneCluster) {
				successHostMsgId = "SOLARIS_ZONE_HOST_CREDS_TEST_SUCCEEDED";
				failureHostMsgId = "SOLARIS_ZONE_HOST_CREDS_TEST_FAILED";
	    } else {				
				successHostMsgId = "HOST_CREDS_TEST_SUCCEEDED";
				failureHostMsgId = "HOST_CREDS_TEST_FAILED";
			}	
			// the credentials are tested against the first host only
			Iterator<TargetInfo> iterator = targetHostList.iterator();
			if (iterator.hasNext()) {
				TargetInfo target = iterator.next();
				for (DbProvisioningCredentialsDetails cred : credentialInput.getCredsList()) {
					// A row with no credential stops the whole test and leaves the test state
					// unchanged.
					if (cred.getSelectedNormalCredential() == null) {
						String smsg =
								this.getFormattedMesg(resMapper.getResourceString("CRED_NOT_SET"),
										"Host");
						AdfUtil.showMessageDialog(null, (AdfUtil.MESSAGE_TYPE.ERROR), smsg, null);			
						return false;
					}
					// Maps the row type to its label. Other types leave the label null in the
					// message.
					String credType = null;
					if (cred.getTargetType()
						.equals("cluster")) {
						credType = "Grid Home";
					} else if (cred.getTargetType()
						.equals("rac_database")
												||
					    (cred.getTargetType()
						.equals("oracle_database"))) {
											credType = "Oracle Home";
					} else
					if (cred.getTargetType()
						.equals("oracle_emd")) {
						credType = "Agent Home";
					}

					String testStatus =
							testTargetCreds.doTest(cred.getSelectedNormalCredential(),
									target.getTargetName(), "host");
					target.setTestStatus(testStatus);

					// Only the status Failed counts as a failure; any other returned string counts
					// as success.
					if (target.getTestStatus()
						.equals("Failed")) {
						target.setTestStatus("Failed");
						String smsg =
								this.getFormattedMesg(resMapper.getResourceString(failureHostMsgId),
										resMapper.getResourceString("HOST_CREDENTIAL"), credType);
						errorMsg += smsg;
					}
					else {
						target.setTestStatus("Succeeded");
						String smsg =
								this.getFormattedMesg(resMapper.getResourceString(successHostMsgId),
										resMapper.getResourceString("HOST_CREDENTIAL"), credType);
						succeedMsg += smsg;
					}
				}
			}

			credentialInput.setHostSucceedMsg(succeedMsg);
			credentialInput.setHostErrorMsg(errorMsg);
			// The state becomes Succeeded only when no row failed. No servers means no tests,
			// which also counts as success.
			if (DbProvCommonUtil.isNullOrEmpty(errorMsg))
				credentialInput.setTestHostCredentials("Succeeded");
			else
				credentialInput.setTestHostCredentials("Failed");
			if (flag || !DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg())) {
				AdfUtil.showMessageDialog(
						null,
						(DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg()) ? (AdfUtil.MESSAGE_TYPE.INFORMATION)
								: (AdfUtil.MESSAGE_TYPE.ERROR)),
						(DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg()) ? (credentialInput.getHostSucceedMsg())
								: (credentialInput.getHostErrorMsg())), null);
			}
		}
		else
		if (flag || !DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg())) {
			AdfUtil.showMessageDialog(
					null,
					(DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg()) ? (AdfUtil.MESSAGE_TYPE.INFORMATION)
							: (AdfUtil.MESSAGE_TYPE.ERROR)),
					(DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg()) ? (credentialInput.getHostSucceedMsg())
							: (credentialInput.getHostErrorMsg())), null);
		}

		return true;
	
  }
 private String getFormattedMesg(String input, Object... data) {
 	return MessageFormat.format(input, data);
 }
	/**
	 * Root counterpart of the host test. It tests the single privileged credential against the
	 * first selected server when the root state is not_validate, and returns false only when no
	 * privileged credential is chosen.
	 */
	public boolean testCredsOnRootCredential(boolean flag) {
		List<TargetInfo> targetHostList = new ArrayList<TargetInfo>();
		for(Server server: credentialInput.getSelectedServers()) {
			targetHostList.add(new TargetInfo(server.getVmNames(), "host", "not_validate"));
		}
		if (credentialInput.getTestRootCredentials()
			.equals("not_validate")) {
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds =
					new DbProvisioningTestTargetCreds();
			String successMsgId;
			String failureMsgId;

			if (isSolarisZoneCluster) {
				successMsgId = "SOLARIS_ZONE_HOST_CREDS_VALIDATION_SUCCEEDED";
				failureMsgId = "SOLARIS_ZONE_HOST_CREDS_VALIDATION_FAILED";				
			} else {				
				successMsgId = "CREDS_TEST_SUCCEEDED";				
				failureMsgId = "CREDS_TEST_FAILED";				
			}
			// the root credential is tested against the first host only
			Iterator<TargetInfo> iterator = targetHostList.iterator();
			if (iterator.hasNext()) {
				TargetInfo target = iterator.next();
					if (credentialInput.getSelectedPrivCredential() == null)
				{

					String smsg =
							this.getFormattedMesg(resMapper.getResourceString("CRED_NOT_SET"),
									"Root");
					AdfUtil.showMessageDialog(null, (AdfUtil.MESSAGE_TYPE.ERROR), smsg, null);
					return false;
				}

					String testStatus =
							testTargetCreds.doTest(credentialInput.getSelectedPrivCredential(),
									target.getTargetName(), "host");
					target.setTestStatus(testStatus);
					// As with host rows, only Failed counts as a failure.
					if (target.getTestStatus()
						.equals("Failed")) {
						target.setTestStatus("Failed");
						String smsg =
								this.getFormattedMesg(resMapper.getResourceString(failureMsgId),
										resMapper.getResourceString("CREDENTIALS_FOR_ROOT_PRIVILEGE"));
						errorMsg += smsg;
					}
					else {
						target.setTestStatus("Succeeded");
						String smsg =
								this.getFormattedMesg(resMapper.getResourceString(successMsgId),
										resMapper.getResourceString("CREDENTIALS_FOR_ROOT_PRIVILEGE"));
						succeedMsg += smsg;
					}
				}

			credentialInput.setRootSucceedMsg(succeedMsg);
			credentialInput.setRootErrorMsg(errorMsg);
			// No selected servers means no test runs, and the state becomes Succeeded.
			if (DbProvCommonUtil.isNullOrEmpty(errorMsg))
				credentialInput.setTestRootCredentials("Succeeded");
			else
				credentialInput.setTestRootCredentials("Failed");
			if (flag || !DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg())) {
				AdfUtil.showMessageDialog(
						null,
						(DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg()) ? (AdfUtil.MESSAGE_TYPE.INFORMATION)
								: (AdfUtil.MESSAGE_TYPE.ERROR)),
						(DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg()) ? (credentialInput.getRootSucceedMsg())
								: (credentialInput
									.getRootErrorMsg())), null);
			}
		}
		else
		if (flag || !DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg())) {
			AdfUtil.showMessageDialog(
					null,
					(DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg()) ? (AdfUtil.MESSAGE_TYPE.INFORMATION)
							: (AdfUtil.MESSAGE_TYPE.ERROR)),
					(DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg()) ? (credentialInput.getRootSucceedMsg())
							: (credentialInput.getRootErrorMsg())), null);
		}

		return true;
	}
	/**
	 * On the cluster step, runs all four credential tests in quiet mode and stays on the page,
	 * returning null, when any returns false or the host or root state is Failed. Tests whose
	 * state is already set are not rerun. It then hands over to doNext(false), which shows
	 * confirmation data.
	 */
	@Override
	public String doNext() {
		if (getCurrentStep() == PROVISION_STEP_CLUSTER) {
			if ((nodesList == null) || (nodesList.size() == 0)) {
				FacesContext.getCurrentInstance()
					.addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
							resMapper.getResourceString("NO_CLUSTER_SELECTED"),
							resMapper.getResourceString("NO_CLUSTER_SELECTED")));
				return null;
			}	
			// The host and root tests run before the server and cell tests, and all four run even
			// after one fails.
			boolean resultHost = testCredsOnAllHostCredentials(false); 
		
			boolean resultRoot = testCredsOnRootCredential(false);
			
			boolean resultCell = serverCredInput.testCredsOnAllCells(false,serverCredInput.getSelectedCells());
			boolean resultServer = serverCredInput.testCredsOnAllServers(false, serverCredInput.getSelectedServers());
			if (credentialInput.getTestHostCredentials()
			.equals("Failed")
				||
				 credentialInput.getTestRootCredentials()
			.equals("Failed") 				
				||
				!resultCell ||
				!resultServer ||
				!resultHost ||
				!resultRoot
				) 				
			{
				return null;
			}
		}


		return this.doNext(false);
	}
	
	/**
	 * True when any home in the set equals asmHomeLoc exactly. An empty set gives false.
	 */
	private boolean isASMOnDbHome(String asmHomeLoc, HashSet homeSet){
		boolean isASMOnAnyDBHome = false;
		
        Iterator iterR = homeSet.iterator();
        
		while (iterR.hasNext()) {
          String homeName = (String)iterR.next();
	
         if ( homeName.equals( asmHomeLoc)){
            	isASMOnAnyDBHome = true;
         }	
		}
		return isASMOnAnyDBHome;
	}




	/**
	 * Loads the bundle again for the current client locale on each call, instead of using the one
	 * built in the constructor.
	 */
	@Override
	public String getProcessName() {
		ResourceBundle rb = ResourceBundle.getBundle(DbProvisioningDeleteNodeMsg.class.getName(), DbProvCommonUIUtil.getClientLocale());
    	return rb.getString("DELETE_CLUSTER_DIALOG_TITLE");
	}
	
	/**
	 * Asks the agent that monitors the host for the emStageDir value of its plugin environment. It
	 * returns null on any failure or when the environment is missing, and prepareProcedureInputs
	 * then keeps /tmp.
	 */
	private String getWorkDirLocation(String targetHost) throws ProcedureException {
		String workDir = null;

		try {
			EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			// The agent URL is looked up for the host as a host target, which assumes the name is
			// a monitored host.
			String emdURL = TargetManager.getInstance().getAgentEmdUrl(targetHost, "host", repConn);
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
		
	public String getTargetContextTargetName() {
		return this.dbmName;
	}

	public String getTargetContextTargetType() {
		return this.dbmType;
	}
	public void setDbmName( String dbmName ) {
		this.dbmName = dbmName;
	}

	public String getDbmName() {
		return dbmName;
	}

	public void setDbmType( String dbmType ) {
		// A null type is ignored, keeping the previous type or the default.
		if( dbmType != null ) {
			this.dbmType = dbmType;
		}
	}

	public String getDbmType() {
		return dbmType;
	}

	// checks if this Database Machine is from RAC on SuperCluster
	private boolean fetchIsSuperClusterDBM(String targetName, String targetType) {
		// Reads the IsSuperCluster property of the named target. It is true only when the property
		// reads as 1; no row, any other value or any error gives false.
		PreparedStatement ps = null;
		ResultSet rs = null;
        //All values are initialized to 0 i.e. false.
		int superClusterDBMPropertyValue=0;

		try {
			Connection repConn =
				EMExecutionContext.getExecutionContext().getConnection();
			ps =
					repConn.prepareStatement("SELECT p.property_value from mgmt_target_properties p, mgmt_targets t "+
					" WHERE t.target_name=? and t.target_type=? "+
					"AND p.target_guid=t.target_guid and p.property_name = 'IsSuperCluster' ");
			ps.setString(1, targetName);
			ps.setString(2, targetType);
			rs = ps.executeQuery();

			// Only the first matching row is read.
			if (rs != null && rs.next()) {
				superClusterDBMPropertyValue = rs.getInt(1);
			}
		} catch (Exception ex) {
			m_log.log(Level.SEVERE, "Failed "+
					"to check if this Database Machine is on supercluster : "+
					targetName, ex);
		} finally {
			JDBCUtil.close(ps,rs);
		}
		return (superClusterDBMPropertyValue == 1)? true : false;
	}
}
