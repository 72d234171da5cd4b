/*
 * Backs a credentials page for a cluster, holding non-root and root named host credentials and the
 * per-home credential rows the user fills in. The constructor loads both kinds of named credential
 * from the credential service into two maps keyed "name:owner", and builds the option lists. When
 * setCredentialInput gets a shared DbProvisioningHostCredentialsBean flagged for search, it
 * resolves the cluster through the page model and reads the cluster's IsSuperCluster flag. It then
 * queries the repository for the cluster's servers and builds one credential row per home.
 * Value-change, popup and dialog listeners keep the rows and the root selection in step with the
 * maps. The test actions check the chosen credentials on the first listed host and record
 * "not_validate", "Succeeded" or "Failed" in the shared bean.
 */
package oracle.sysman.db.provisioning.ui.view.extendcluster;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.dn.BaseTargetBean;
import oracle.sysman.db.provisioning.model.dn.ClusterTargetBean;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIValVariableIntf;
import oracle.sysman.db.provisioning.ui.deletenode.rb.DbProvisioningDeleteNodeMsg;
import oracle.sysman.db.provisioning.ui.pagemodel.dn.DbProvisioningSelectClusterPageModel;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisoningResMapperBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningCredentialsDetails;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningHostCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningTestTargetCreds;
import oracle.sysman.emInternalSDK.db.provapp.beans.Server;
import oracle.sysman.emInternalSDK.db.provapp.beans.TargetInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View Bean For Cred segment Page.
 *
 */
public class DbProvisioningHostCredentialsViewBean implements DbProvisioningUIPageInterface
{
	private static Logger m_log = Logger.getLogger(DbProvisioningHostCredentialsViewBean.class);
	
	
	//***********************Cred Segment Data Members******************
	/**
	 * Resource mapper object for localization support
	 */
	private DbProvisoningResMapperBean resMapper;
	/**
	 * Loacle Variable used for Resource Bundle 
	 */
	private Locale locale;
	/**
	 * Resource bundle to map resource indexes and resource value 
	 */
	private ResourceBundle msgBundle;
	
	//Data members for utilities
	/**
	 * Rich table controller for Credential list table input
	 */
	private RichTable credsTable;
	/**
	 * Credential list table
	 */
	private List<DbProvisioningCredentialsDetails> credsList = null;
	/**
	 * Select choice control used for getting credential types
	 */
	private RichSelectOneChoice credsListChoice;
	/**
	 * Bound choice for the root credential. credNameValueChangeLsnr compares the event component's
	 * id with this one and with credsListChoice to decide which list changed, so both bindings
	 * must be set before that listener fires.
	 */
	private RichSelectOneChoice privCredListChoice;
	/**
	 * Controller to select options 
	 */
	private List<SelectItem> credsOptions = new ArrayList<SelectItem>();
	/**
	 * Credential Types for UI Input
	 */
	private List<DbProvisioningUIValVariableIntf> credsUsages;
	
	/**
	 * Select One Credentials Types choise Controller
	 */
	private boolean isSelectedPreferred = true;
	/**
	 * Only read and written through its accessor pair.
	 */
	private boolean isSelectedRootCreds = true;
	/**
	 * Re-rendered, together with the next two choices, every time isIsSelectedPreferred is read.
	 */
	private RichSelectOneChoice preferredSelectChoice;
	private RichSelectOneChoice hostCredsSelectChoice;
	
	private RichSelectOneChoice namedSelectChoice;
	
	/**
	 * Option values shared by credOptions and credRootOptions. isPreferredCredSet and the two type
	 * listeners compare against them ignoring case.
	 */
	public static final String CRED_OPT_PREFERRED		= "CRED_OPT_PREFERRED";
	public static final String CRED_OPT_NAMED			= "CRED_OPT_NAMED";
	/**
	 * Starts on the named option, so isPreferredCredSet is false until a preferred choice is
	 * posted.
	 */
	private String selectedCredOption	= CRED_OPT_NAMED;
	private List<SelectItem> credOptions = new ArrayList<SelectItem>();
	
	/**
	 * With DIFF_HOST_CREEDS each home row keeps its own named credential. With SAME_HOST_CREDS the
	 * first row's credential is copied onto every other row, in hostCredsType,
	 * credNameValueChangeLsnr and returnFromCredsDialog.
	 */
	public static final String DIFF_HOST_CREEDS			= "DIFF_HOST_CREEDS";
	public static final String SAME_HOST_CREDS			= "SAME_HOST_CREDS";
	/**
	 * Defaults to a separate credential per home.
	 */
	private String selectedTypeOption	= DIFF_HOST_CREEDS;
	private List<SelectItem> typeOptions = new ArrayList<SelectItem>();
	
	/**
	 * Credential for Root List
	 */
	private List<SelectItem> credRootOptions 	= new ArrayList<SelectItem>();
	/**
	 * Default choice for the root credential option list, again the named option.
	 */
	private String selectedRootCredOpt			= CRED_OPT_NAMED;
	/**
	 * Selected Credential name
	 */
	private String selectedNormalCredName;
    /**
     * Root selection kept on this bean. The listeners read and write the copy held by
     * credentialInput instead.
     */
    private String selectedPrivCredName;
	
	/**
	 * Credential Segment Bean used for registering credential name save event.
	 */
	private EMCredsSegmentBean credsSegmentBean = null;
	/**
	 * Add button cliked on which cred info is required 
	 */
	private String selectedAddButtonId;
	/**
	 * EM Security Context instance for getting credential service instance
	 */
	private EMSecurityContext sc;
	/**
	 * CredentialService API instance
	 */
	private EMCredentialService cs;
	/** Id for credential add button */
	private static String normalCredAddBtnId = "cil1";
	/**
	 * Matched with endsWith against the popup's launch client id. For example, a client id
	 * "r1:cil2" selects the root path and "r1:cil1" selects the normal path. The two suffixes
	 * differ only in their last character, so they never both match.
	 */
	private static String privCredAddBtnId = "cil2";

	/// HOST NAME CREDENTIALS
	/**
	 * Map which has all credentials
	 */
	private Map<String,EMCredentialInfo> emHostCredMap = new HashMap<String, EMCredentialInfo>();
	
	/**
	 * Map which has all credentials
	 */
	private Map<String,EMCredentialInfo> emRootCredMap = new HashMap<String, EMCredentialInfo>();
	/// HOST CREDENTIALS
	private List<EMCredentialInfo> credHostList = new ArrayList<EMCredentialInfo>();
	/// ROOT CREDENTIALS
	private List<EMCredentialInfo> credRootList = new ArrayList<EMCredentialInfo>();
	
	/**
	 * Confirmation data that will be displayed in the confirmation dialog, and will call function 
	 */
	private ConfirmationData confirmationData = null;
	/**
	 * Selection fields with plain accessors. The listeners keep the live selections on
	 * credentialInput rather than here.
	 */
	private EMCredentialInfo selectedPrivCredential;
	private EMCredentialInfo selectedNormalCredential;
	private String selectedUsePrefCreds;
	private String selectedRootUsePrefCreds;

	
	/**
	 * Base name of the bundle that the constructor loads for the execution context's locale. The
	 * root and host user-name error texts come from it.
	 */
	public static final String UI_MSG_BUNDLE = "oracle.sysman.db.provisioning.ui.deletenode.rb.DbProvisioningDeleteNodeMsg";
	
	/**
	 * Cluster resolved by the page model in setCredentialInput. It stays null when the lookup
	 * fails, and then no rows are built.
	 */
	private BaseTargetBean target = null;
	
	private DbProvisioningCredentialsDetails selectedNormalRowCredUIVar;
	private DbProvisioningCredentialsDetails selectedPrivRowCredUIVar;
	/**
	 * Shared state for the page: credential rows, the selected row, root selection, host test list
	 * and test status strings. Almost every listener and test method reads it, so it must be set
	 * before any of them runs.
	 */
	private DbProvisioningHostCredentialsBean credentialInput;
	/**
	 * List of preferred Credentials
	 */
	private List<NVPair> prefCredSetList = new ArrayList<NVPair>();
	/**
	 * Clutser Name
	 */
	private String clusterName;
	/**
	 * Filled by fetchSelectedServers from the repository query, one Server per returned row.
	 */
	private 	List<Server> selectedServers = new ArrayList<Server>();
	/**
	 * Comma-joined host names built by getVmNamesList.
	 */
	private 	String vmNames;
	/**
	 * Per-type row lists rebuilt by updateHostForSearchedTargets. Only racList and asmList are
	 * handed to credentialInput in full.
	 */
	private List<DbProvisioningCredentialsDetails> oracleDataseList = new ArrayList<DbProvisioningCredentialsDetails>();
	private List<DbProvisioningCredentialsDetails> racList = new ArrayList<DbProvisioningCredentialsDetails>();
	private List<DbProvisioningCredentialsDetails> agentList = new ArrayList<DbProvisioningCredentialsDetails>();
	private List<DbProvisioningCredentialsDetails> asmList = new ArrayList<DbProvisioningCredentialsDetails>();

	public void setSelectedServers(List<Server> selectedServers) {
		this.selectedServers = selectedServers;
	}

	public List<Server> getSelectedServers() {
		return selectedServers;
	}

	/**
	 * Setting the name also re-reads the IsSuperCluster flag. That flag decides which server query
	 * and which test message ids are used later.
	 */
	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
		fetchIsSuperClusterDBM(clusterName);
	}

	public String getClusterName() {
		return clusterName;
	}
	
	public void setPrefCredSetList(List<NVPair> prefCredSetList) {
		this.prefCredSetList = prefCredSetList;
	}

	public List<NVPair> getPrefCredSetList() {
		return prefCredSetList;
	}
	
	/** 
	 * fetching the servers of the cluster and the host list to test credentials on
	 */
	public void fetchSelectedServers(String targetName) {
		// A null name leaves the server list and credentialInput untouched. Otherwise the list is
		// emptied and refilled from the repository.
		if (targetName != null) {

			if (selectedServers == null) {
				selectedServers = new ArrayList<Server>();
			} else {
				selectedServers.clear();
			}
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				// The connection comes from the execution context and is not closed here. Only the
				// statement and result set are released in the finally block.
				EMConnection repConn = (EMConnection) (EMExecutionContext
						.getExecutionContext().getConnection());
				// Two queries return the same four columns. When isSolarisZoneCluster is set, it
				// walks each cluster host through the deployed_on virtual server map, the
				// deployed_on virtual platform map and the hosted_by host, taking emd_url from the
				// zone access point. Otherwise it joins flat members to find each cluster host's
				// virtual platform and virtual server aggregates. The flag must already be
				// current, which is why setCredentialInput calls fetchIsSuperClusterDBM first.
				ps = repConn
						.prepareStatement(isSolarisZoneCluster ? (" select distinct(t3.TARGET_NAME) as server, ap1.emd_url as emdurl, "
						+" m1.MEMBER_TARGET_NAME as vmNames, vsc1.GUEST_NAME as vmInstanceNames "
						+" from MGMT$TARGET_FLAT_MEMBERS m1 ,GC_ASSOC_INSTANCES a1, MGMT_TARGETS t1, MGMT$SI_VSVR_CONFIG vsc1 "
						+" ,GC_ASSOC_INSTANCES a2, MGMT_TARGETS t2, gc_access_point_details ap1 "
						+" ,GC_ASSOC_INSTANCES a3, MGMT_TARGETS t3 "
						+" where m1.AGGREGATE_TARGET_TYPE='cluster' and m1.AGGREGATE_TARGET_NAME=? "
						+" and m1.MEMBER_TARGET_TYPE='host' "
						+" and a1.ASSOC_TYPE='deployed_on' AND a1.SOURCE_ME_GUID=m1.MEMBER_TARGET_GUID "
						+" and t1.TARGET_TYPE='oracle_si_virtual_server_map' and t1.TARGET_GUID=a1.DEST_ME_GUID "
						+" AND vsc1.CM_TARGET_GUID=t1.TARGET_GUID "
						+" and a2.ASSOC_TYPE='deployed_on' AND a2.SOURCE_ME_GUID=t1.TARGET_GUID "
						+" and t2.TARGET_TYPE='oracle_si_virtual_platform_map' and t2.TARGET_GUID=a2.DEST_ME_GUID "
						+" AND ap1.target_type = 'oracle_si_virtual_platform_zones' AND ap1.parent_target_guid = t2.TARGET_GUID "
						+" and a3.ASSOC_TYPE='hosted_by' AND a3.SOURCE_ME_GUID=t2.TARGET_GUID "
						+" and t3.TARGET_TYPE='host' and t3.TARGET_GUID=a3.DEST_ME_GUID")
						: (" select distinct(t.TARGET_NAME) as server, t.emd_url as emdurl, "
						+" m2.member_target_name as vmNames, m3.AGGREGATE_TARGET_NAME as vmInstanceNames "
						+" from MGMT$TARGET_FLAT_MEMBERS m1,MGMT$TARGET_FLAT_MEMBERS m2, MGMT$TARGET t, MGMT$TARGET_FLAT_MEMBERS m3 "
						+" where m1.AGGREGATE_TARGET_TYPE='cluster' and m1.AGGREGATE_TARGET_NAME=? "
						+" and m1.MEMBER_TARGET_TYPE='host' and m1.MEMBER_TARGET_GUID=m2.MEMBER_TARGET_GUID "
						+" and m2.AGGREGATE_TARGET_TYPE='oracle_si_virtual_platform' and m2.AGGREGATE_TARGET_GUID=t.TARGET_GUID "
						+" and m3.MEMBER_TARGET_GUID=m1.MEMBER_TARGET_GUID "+ 
						" and m3.AGGREGATE_TARGET_TYPE='oracle_si_virtual_server'" ));

				// Binds the cluster name into the single placeholder that both queries share.
				ps.setString(1, targetName);
				rs = ps.executeQuery();
				// Every query row becomes one Server. Because all joins are inner joins, a cluster
				// host with no matching platform or server contributes no row.
				while (rs.next()) {
					String server = rs.getString("server");
					String emdurl = rs.getString("emdurl");
					String vmNames = rs.getString("vmNames");
					String vmInstanceNames = rs.getString("vmInstanceNames");
					selectedServers.add(new Server(server,emdurl,vmNames,vmInstanceNames));
				}
				credentialInput.setSelectedServers(selectedServers);
				// In both queries the vmNames column is the cluster member host's name. One host
				// TargetInfo per server is built from it, each starting as "not_validate" so the
				// credential tests treat it as untested.
				List<TargetInfo> targetHostList = new ArrayList<TargetInfo>();
				for (Server server :credentialInput.getSelectedServers()){
					targetHostList.add(new TargetInfo(server.getVmNames(), "host", "not_validate"));
				}
				credentialInput.setTargetHostList(targetHostList);
			} catch (SQLException ex) {
				m_log.severe(ex.getMessage());
			} finally {
				JDBCUtil.close(ps, rs);
			}
		}
	}
	/**
	 * Joins every server's vmNames with commas and no trailing comma. i is the 1-based position,
	 * so for three servers a, b, c the result is "a,b,c". An empty server list gives an empty
	 * string.
	 */
	private void getVmNamesList(){
		this.vmNames="";
		int i=1;
		for(Server server:selectedServers){
			vmNames+=server.getVmNames();
			if(selectedServers.size()!=i){
				vmNames+=",";
			}
			i++;
		}
		
	}
/**
 * fetching the host for credentials
 * oracle homes, agent
 *
 */
	
	private void updateHostForSearchedTargets(){
		// Rebuilds the credential rows from nodesList. Every row gets the fixed owner value and
		// the target's name and type, so the tests can later tell the home type apart.
		String owner = "sysman";
		// The list is reused when present and created on the first call.
		if(credsList!= null){
			credsList.clear();
		}else{
			credsList = new ArrayList<DbProvisioningCredentialsDetails>();
		}
		if(racList.size() !=0){
			racList.clear();
		}
	
		if(agentList.size() !=0){
			agentList.clear();
		}
		if(oracleDataseList.size()!=0){
			oracleDataseList.clear();
		}
		if(oracleDataseList.size()!=0){
			oracleDataseList.clear();
		}
		if(asmList.size()!=0){
			asmList.clear();
		}
		// One Grid row per cluster node is added first. Row 0 is therefore always a Grid row when
		// any node exists, and SAME_HOST_CREDS copies from that row.
		for(BaseTargetBean nodes: nodesList){
			credsList.add(new DbProvisioningCredentialsDetails("Grid ("+nodes.getOracleHome()+")", nodes.getTargetName(), "", owner, "", nodes.getTargetType()));
		}
		for(BaseTargetBean nodes: nodesList){
			// Children are sorted by type, ignoring case. oracle_database goes both to racList and
			// to oracleDataseList, osm_cluster goes to asmList, and any other type is dropped.
			for(BaseTargetBean node :nodes.getChildren()){
				if(node.getTargetType().equalsIgnoreCase("rac_database")){
					racList.add(new DbProvisioningCredentialsDetails("Oracle Database ("+node.getOracleHome()+")", node.getTargetName(), "", owner, "", node.getTargetType()));
				}else if(node.getTargetType().equalsIgnoreCase("oracle_emd")){
					agentList.add(new DbProvisioningCredentialsDetails("Agent ("+node.getOracleHome()+")", node.getTargetName(), "", owner, "", node.getTargetType()));
				}else if(node.getTargetType().equalsIgnoreCase("oracle_database")){
					racList.add(new DbProvisioningCredentialsDetails("Oracle Database("+node.getOracleHome()+")", node.getTargetName(), "", owner, "", node.getTargetType()));
					oracleDataseList.add(new DbProvisioningCredentialsDetails(node.getOracleHome(), node.getTargetName(), "", owner, "", node.getTargetType()));
				}else if(node.getTargetType().equalsIgnoreCase("osm_cluster")){
					asmList.add(new DbProvisioningCredentialsDetails(node.getOracleHome(), node.getTargetName(), "", owner, "", node.getTargetType()));
				}
			}
		}
		// The full database and ASM lists are handed on even though only one database row is shown
		// below.
		credentialInput.setRacList(racList);
		credentialInput.setAsmList(asmList);
		// Only the first database row and the first agent row join the table. For example, two
		// nodes each holding a rac_database and an agent give 2 Grid rows plus 1 database row plus
		// 1 agent row, so 4 rows.
		if(racList !=null && racList.size()!=0){
			credsList.add(racList.get(0));
		}
		if(agentList!=null && agentList.size()!=0){
			credsList.add(agentList.get(0));
		}
		credentialInput.setCredsList(credsList);
		// Re-renders the component found under id "t1" so the new rows appear.
		AdfUtil.addPartialTarget(DbProvCommonUIUtil.findComponent("t1"));
	}
	
	/**
	 * Bound setter that also runs the search when the bean's search flag is set. pageModel must be
	 * set first because it is used to find the cluster and its target stack.
	 */
	public void setCredentialInput(DbProvisioningHostCredentialsBean credentialInput) {
		this.credentialInput = credentialInput;
	
	if(credentialInput.isSetSearchOrNot()){
		if(credentialInput.getCredsList() != null){
			// Existing rows are cleared before the search. When the cluster name is missing or the
			// cluster is not found, the table stays empty.
			credentialInput.getCredsList().clear();
		}
		if(credentialInput.getClusterName()!=null){
			String targetName = credentialInput.getClusterName();
			String targetType = "cluster";
			//here we are going to get the cluster bean
			DbProvisioningSelectClusterPageModel.setClusterInstance(new BaseTargetBean(targetName,targetType,null));
			target = pageModel.getCluster(targetName,targetType,null);
			if (target != null) {
				ClusterTargetBean cluster = new ClusterTargetBean(target);
				// The order below matters. The IsSuperCluster flag must be known before
				// fetchSelectedServers picks its query. The server list feeds getVmNamesList.
				// nodesList, filled here, drives updateHostForSearchedTargets.
				nodesList = pageModel.searchTargetStackForCluster(cluster); //this will have the nodesList with all the children searched
				fetchIsSuperClusterDBM(targetName);
				fetchSelectedServers(targetName);
				getVmNamesList();
				updateHostForSearchedTargets();
			}
		}
	}
	}
	public DbProvisioningHostCredentialsBean getCredentialInput() {
		return credentialInput;
	}
	public void setSelectedPrivRowCredUIVar(DbProvisioningCredentialsDetails selectedPrivRowCredUIVar) {
		this.selectedPrivRowCredUIVar = selectedPrivRowCredUIVar;
	}

	public DbProvisioningCredentialsDetails getSelectedPrivRowCredUIVar() {
		return selectedPrivRowCredUIVar;
	}

	public void setSelectedNormalRowCredUIVar(DbProvisioningCredentialsDetails selectedNormalRowCredUIVar) {
		this.selectedNormalRowCredUIVar = selectedNormalRowCredUIVar;
	}

	public DbProvisioningCredentialsDetails getSelectedNormalRowCredUIVar() {
		return selectedNormalRowCredUIVar;
	}
	
	
	public void setTarget(BaseTargetBean target) {
		this.target = target;
	}

	public BaseTargetBean getTarget() {
		return target;
	}
	
	public void setSelectedRootUsePrefCreds(String selectedRootUsePrefCreds) {
		this.selectedRootUsePrefCreds = selectedRootUsePrefCreds;
	}

	public String getSelectedRootUsePrefCreds() {
		return selectedRootUsePrefCreds;
	}

	public void setSelectedUsePrefCreds(String selectedUsePrefCreds) {
		this.selectedUsePrefCreds = selectedUsePrefCreds;
	}

	public String getSelectedUsePrefCreds() {
		return selectedUsePrefCreds;
	}

	public void setSelectedNormalCredential(EMCredentialInfo selectedNormalCredential) {
		this.selectedNormalCredential = selectedNormalCredential;
	}

	public EMCredentialInfo getSelectedNormalCredential() {
		return selectedNormalCredential;
	}

	public void setSelectedPrivCredential(EMCredentialInfo selectedPrivCredential) {
		this.selectedPrivCredential = selectedPrivCredential;
	}

	public EMCredentialInfo getSelectedPrivCredential() {
		return selectedPrivCredential;
	}

	public void setEmHostCredMap(Map<String, EMCredentialInfo> emHostCredMap) {
		this.emHostCredMap = emHostCredMap;
	}

	public Map<String, EMCredentialInfo> getEmHostCredMap() {
		return emHostCredMap;
	}

	public void setEmRootCredMap(Map<String, EMCredentialInfo> emRootCredMap) {
		this.emRootCredMap = emRootCredMap;
	}

	public Map<String, EMCredentialInfo> getEmRootCredMap() {
		return emRootCredMap;
	}

	public void setConfirmationData(ConfirmationData confirmationData) {
		this.confirmationData = confirmationData;
	}

	public ConfirmationData getConfirmationData() {
		return confirmationData;
	}

	public void setSelectedPrivCredName(String selectedPrivCredName) {
		this.selectedPrivCredName = selectedPrivCredName;
	}

	public String getSelectedPrivCredName() {
		return selectedPrivCredName;
	}
	
	/**
	 * True only when selectedCredOption equals CRED_OPT_PREFERRED ignoring case.
	 * selectedCredOption must be non-null, which holds for the default value.
	 */
	private boolean isPreferredCredSet()
    {
        boolean retVal = false;
        retVal = (selectedCredOption.compareToIgnoreCase(CRED_OPT_PREFERRED) == 0);
        return retVal;
    }
	
	/**
	 * Switches between one credential per home and one shared credential. Any switch resets the
	 * host test state to "not_validate", so the next test runs again instead of replaying old
	 * messages.
	 */
	public void hostCredsType(ValueChangeEvent valueChangeEvent) {
		String value = (String) valueChangeEvent.getNewValue();
		credentialInput.setTestHostCredentials("not_validate");
		boolean enableFirst = true;
		if (credentialInput.getCredsList() != null) {
			// DIFF_HOST_CREEDS shows a selector on every row. Any other value, null included,
			// takes the shared path.
			if (value != null && value.equals(DIFF_HOST_CREEDS)) {
				for (DbProvisioningCredentialsDetails cred : credentialInput.getCredsList()) {
					cred.setRenderNamedCreds(true);
				}
			} else {
				// In the shared path only row 0 keeps its selector. Every other row is hidden and
				// copies row 0's name and credential. For example, rows Grid "hc1:u", DB "hc2:u"
				// and Agent "" all end as "hc1:u".
				for (DbProvisioningCredentialsDetails cred : credentialInput.getCredsList()) {
					if (enableFirst) {
						enableFirst = false;
						cred.setRenderNamedCreds(true);
					} else {
						cred.setRenderNamedCreds(false);
						cred.setNamedCreds(credentialInput.getCredsList().get(0).getNamedCreds());
						cred.setSelectedNormalCredential(credentialInput.getCredsList().get(0)
								.getSelectedNormalCredential());
					}

				}
				if(null!= getCredsTable())
					AdfUtil.addPartialTarget(getCredsTable());
					
			}
			// This refresh also covers the per-home branch, which has no refresh of its own.
			if(null!= getCredsTable())
				AdfUtil.addPartialTarget(getCredsTable());
		}
	}
	public void setPageModel(DbProvisioningSelectClusterPageModel pageModel) {
		this.pageModel = pageModel;
	}

	public DbProvisioningSelectClusterPageModel getPageModel() {
		return pageModel;
	}
	
	/**
	 * Cluster nodes from the page model's target-stack search. Each node's children are the
	 * database, agent and ASM targets that are split into rows.
	 */
	private List<BaseTargetBean> nodesList = null;
	private DbProvisioningCredentialsDetails normalPrefCredential;
    private DbProvisioningCredentialsDetails rootPrefCredential;
	private List<DbProvisioningCredentialsDetails> userCredList;
	/**
	 * Must be injected before setCredentialInput runs a search.
	 */
	private DbProvisioningSelectClusterPageModel pageModel;

	public void setNodesList(List<BaseTargetBean> nodesList) {
		this.nodesList = nodesList;
	}

	public List<BaseTargetBean> getNodesList() {
		return nodesList;
	}

	public void setCredHostList(List<EMCredentialInfo> credHostList) {
		this.credHostList = credHostList;
	}

	/**
	 * Getter with side effects, rebuilt from emHostCredMap on every read, so credentials added to
	 * the map later show up. Entries are sorted by credential name with case-sensitive
	 * String.compareTo. Then every row whose named credential is still empty is given the first
	 * credential, so the table always opens with a default. Needs credentialInput to be set.
	 */
	public List<EMCredentialInfo> getCredHostList() {
		if(null!= emHostCredMap)
		{
			if(credHostList == null)
				credHostList = new ArrayList<EMCredentialInfo>();
			
			credHostList.clear();

			credHostList.addAll(emHostCredMap.values());

			Collections.sort(credHostList, new Comparator<EMCredentialInfo>() {
				@Override
				public int compare(EMCredentialInfo e1, EMCredentialInfo e2) {
					return e1.getCredName().compareTo(e2.getCredName());
				}
			});

			// For example, map keys "b:u" and "a:u" sort to [a, b], and each empty row receives
			// "a:u" together with its EMCredentialInfo.
			if(credHostList != null && credHostList.size() > 0)
			{
				EMCredentialInfo info = credHostList.get(0);
				if(credentialInput.getCredsList()!=null && credentialInput.getCredsList().size()>0){
					for (DbProvisioningCredentialsDetails cred : credentialInput.getCredsList()) {
						if(cred.getNamedCreds().length()==0){
							cred.setSelectedNormalCredential(info);
							cred.setNamedCreds(info.getCredName().trim() +":"+ info.getCredOwner().trim());
						}
					}
				}
			}

		}
		return credHostList;
	}

	public void setCredRootList(List<EMCredentialInfo> credRootList) {
		this.credRootList = credRootList;
	}

	/**
	 * Same rebuild and sort as getCredHostList, using the root map. A default root credential is
	 * picked only when credentialInput has no root name yet, so a user's earlier choice is never
	 * overwritten by a re-render.
	 */
	public List<EMCredentialInfo> getCredRootList() {
		if(null!= emRootCredMap)
		{
			if(credRootList == null)
				credRootList = new ArrayList<EMCredentialInfo>();
			
			credRootList.clear();

			credRootList.addAll(emRootCredMap.values());

			Collections.sort(credRootList, new Comparator<EMCredentialInfo>() {
				@Override
				public int compare(EMCredentialInfo e1, EMCredentialInfo e2) {
					return e1.getCredName().compareTo(e2.getCredName());
				}
			});

			if(credentialInput.getSelectedPrivCredName() == null && credRootList.size() > 0)
			{
				EMCredentialInfo info = credRootList.get(0);
				if(null!= info)
				{
					credentialInput.setSelectedPrivCredential(info);
					credentialInput.setSelectedPrivCredName(info.getCredName().trim() + ":" + info.getCredOwner().trim());
				}
			}
		}
		return credRootList;
	}

	public void setPrivCredListChoice(RichSelectOneChoice privCredListChoice) {
		this.privCredListChoice = privCredListChoice;
	}

	public RichSelectOneChoice getPrivCredListChoice() {
		return privCredListChoice;
	}

	
	/**
	 * Looks up a credential by trimmed name and owner. A null owner means the current EM user, so
	 * ("hc1 ", null) with user U looks up "hc1:U". Returns null when the map or name is null or
	 * the key is absent.
	 */
	public EMCredentialInfo getEMCredInfoFromNameOwner(String credName, String credOwner,
			Map<String,EMCredentialInfo> emCredMap)
	{
		EMCredentialInfo emCredInfo = null;
		
		if(null != emCredMap && null != credName)
		{
			if(null == credOwner)
				credOwner = EMExecutionContext.getExecutionContext().getEMUser();
	
			String key = credName.trim() + ":" + credOwner.trim();
			
			if(emCredMap.containsKey(key))
			{
				emCredInfo = emCredMap.get(key);
			}
		}
		
		return emCredInfo;
	}
	
	/**
	 * Splits a "name:owner" value at its first colon and trims both parts, so "HC1 : OWNER" gives
	 * ["HC1", "OWNER"]. A null or empty input gives null. The value must contain a colon, since
	 * without one substring(0, -1) throws StringIndexOutOfBoundsException.
	 */
	public String[] getCredNameOwnerFromString(String sCredNameOwner)
	{
		String[] credNameOwner = null;
		
		if(!DbProvCommonUtil.isNullOrEmpty(sCredNameOwner))
		{
			credNameOwner = new String[2];
			
			credNameOwner[0] = sCredNameOwner.substring(0, sCredNameOwner.indexOf(":")).trim();
			
			credNameOwner[1] = sCredNameOwner.substring(sCredNameOwner.indexOf(":") + 1).trim();
		}
		
		return credNameOwner;
	}
	
	public void setSelectedAddButtonId(String selectedAddButtonId) {
		this.selectedAddButtonId = selectedAddButtonId;
	}

	public String getSelectedAddButtonId() {
		return selectedAddButtonId;
	}

	public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean) {
		this.credsSegmentBean = credsSegmentBean;
	}

	public EMCredsSegmentBean getCredsSegmentBean() {
		return credsSegmentBean;
	}

	public void setSelectedNormalCredName(String selectedNormalCredName) {
		this.selectedNormalCredName = selectedNormalCredName;
	}

	public String getSelectedNormalCredName() {
		return selectedNormalCredName;
	}

	public void setSelectedRootCredOpt(String selectedRootCredOpt) {
		this.selectedRootCredOpt = selectedRootCredOpt;
	}

	public String getSelectedRootCredOpt() {
		return selectedRootCredOpt;
	}

	public void setCredRootOptions(List<SelectItem> credRootOptions) {
		this.credRootOptions = credRootOptions;
	}

	public List<SelectItem> getCredRootOptions() {
		return credRootOptions;
	}

	public void setTypeOptions(List<SelectItem> typeOptions) {
		this.typeOptions = typeOptions;
	}

	public List<SelectItem> getTypeOptions() {
		return typeOptions;
	}

	public void setSelectedTypeOption(String selectedTypeOption) {
		this.selectedTypeOption = selectedTypeOption;
	}

	public String getSelectedTypeOption() {
		return selectedTypeOption;
	}

	public void setCredOptions(List<SelectItem> credOptions) {
		this.credOptions = credOptions;
	}

	public List<SelectItem> getCredOptions() {
		return credOptions;
	}

	public void setSelectedCredOption(String selectedCredOption) {
		this.selectedCredOption = selectedCredOption;
	}

	public String getSelectedCredOption() {
		return selectedCredOption;
	}

	public void setPreferredSelectChoice(
			RichSelectOneChoice preferredSelectChoice) {
		this.preferredSelectChoice = preferredSelectChoice;
	}

	public RichSelectOneChoice getPreferredSelectChoice() {
		return preferredSelectChoice;
	}

	public void setNamedSelectChoice(RichSelectOneChoice namedSelectChoice) {
		this.namedSelectChoice = namedSelectChoice;
	}

	public RichSelectOneChoice getNamedSelectChoice() {
		return namedSelectChoice;
	}

	public void setHostCredsSelectChoice(
			RichSelectOneChoice hostCredsSelectChoice) {
		this.hostCredsSelectChoice = hostCredsSelectChoice;
	}

	public RichSelectOneChoice getHostCredsSelectChoice() {
		return hostCredsSelectChoice;
	}

	public void setIsSelectedRootCreds(boolean isSelectedRootCreds) {
		this.isSelectedRootCreds = isSelectedRootCreds;
	}

	public boolean isIsSelectedRootCreds() {
		return isSelectedRootCreds;
	}

	public void setIsSelectedPreferred(boolean isSelectedPreferred) {
		this.isSelectedPreferred = isSelectedPreferred;
	}

	/**
	 * Each read also re-renders the three bound selectors that are set, so their display follows
	 * the flag.
	 */
	public boolean isIsSelectedPreferred() {
		
		 if (null != getHostCredsSelectChoice()) {
	            AdfUtil.addPartialTarget(getHostCredsSelectChoice());
	        }
	        if (null != getPreferredSelectChoice()) {
	            AdfUtil.addPartialTarget(getPreferredSelectChoice());
	        }
	        if (null != getNamedSelectChoice()) {
	            AdfUtil.addPartialTarget(getNamedSelectChoice());
	        }
		
		return isSelectedPreferred;
	}

	public void setCredsUsages(List<DbProvisioningUIValVariableIntf> credsUsages) {
		this.credsUsages = credsUsages;
	}

	public List<DbProvisioningUIValVariableIntf> getCredsUsages() {
		return credsUsages;
	}

	public void setCredsOptions(List<SelectItem> credsOptions) {
		this.credsOptions = credsOptions;
	}

	public List<SelectItem> getCredsOptions() {
		return credsOptions;
	}

	public void setCredsListChoice(RichSelectOneChoice credsListChoice) {
		this.credsListChoice = credsListChoice;
	}

	public RichSelectOneChoice getCredsListChoice() {
		return credsListChoice;
	}

	public void setCredsList(List<DbProvisioningCredentialsDetails> credsList) {

		this.credsList = credsList;
	}

	public List<DbProvisioningCredentialsDetails> getCredsList() {

		return credsList;
	}

	public void setCredsTable(RichTable credsTable) {
		this.credsTable = credsTable;
	}

	public RichTable getCredsTable() {
		return credsTable;
	}

	public void setResMapper(DbProvisoningResMapperBean resMapper) {
		this.resMapper = resMapper;
	}

	public DbProvisoningResMapperBean getResMapper() {
		return resMapper;
	}
	
	/**
	 * The resource mapper must exist before populateNamedCreds builds labels from it, and cs must
	 * be set before the credential searches there. The EM execution and security contexts
	 * therefore have to be available when the bean is created.
	 */
	public DbProvisioningHostCredentialsViewBean() {
	
		resMapper = new DbProvisoningResMapperBean();
		locale = EMExecutionContext.getExecutionContext().getLocale();
		msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);

		sc = EMSecurityContext.getSecurityContext();
		cs = EMSecurityContext.getCredentialService();
		populateNamedCreds();
	}
	
	/**
	 * Builds the untrimmed "name:owner" key used when the maps are first filled. A null info gives
	 * null.
	 */
	private String getEMCredNameOwner(EMCredentialInfo credInfo)
	{
		String result = null;
		if(null != credInfo) {
			result = credInfo.getCredName() + ":" + credInfo.getCredOwner();
		}
		return result;
	}
	
	/**
	 * Builds two entries in each of the three option lists and creates the credentials segment
	 * bean that the popup and dialog handlers configure and read. It then fills both credential
	 * maps and loads the preferred credential set names for host targets. If that last call fails,
	 * the exception is only printed and the preferred list stays as it was.
	 */
	private void populateNamedCreds() {
		credOptions.add(new SelectItem(CRED_OPT_PREFERRED, resMapper.getResourceString("USE_PREFERRED_CREDNDITALS")));
		credOptions.add(new SelectItem(CRED_OPT_NAMED, resMapper.getResourceString("OVERRIDE_PREFERRED_CREDENTIALS"))); 

		credRootOptions.add(new SelectItem(CRED_OPT_PREFERRED, resMapper.getResourceString("USE_PREFERRED_CREDNDITALS")));
		credRootOptions.add(new SelectItem(CRED_OPT_NAMED, resMapper.getResourceString("OVERRIDE_PREFERRED_CREDENTIALS"))); 

		typeOptions.add(new SelectItem(DIFF_HOST_CREEDS, resMapper.getResourceString("DIFFERENT_FOR_ORACLE_HOME")));
		typeOptions.add(new SelectItem(SAME_HOST_CREDS, resMapper.getResourceString("SAME_FOR_ORACLE_HOME"))); 

		credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("CreateClusterProvisionInstance1");
		m_log.info(" CREDS SEGMENT BEAN :" + credsSegmentBean);
		fetchHostNamedCreds();
		fetchRootNamedCreds();
		try {
			prefCredSetList = cs.findCredSetNamesNLS("host", "host", EMCredentialService.CredSetType.Preferred);
		} catch (EMCredentialException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Searches the TARGETS stripe for host-authenticated HostCreds and HostSSHCreds named
	 * credentials on any host, excluding those whose HostUserName is "root". Results are merged
	 * into emHostCredMap, so an equal key overwrites the earlier entry. A search failure is only
	 * logged.
	 */
	void fetchHostNamedCreds() {
		String sTargetName = "";
		String sauthTargetType = "host";
		List<String> credTypeList = new ArrayList<String>();
		credTypeList.add("HostCreds");
		credTypeList.add("HostSSHCreds");
		try {
			EMCredFilterCriteria filterCriteria = EMCredentialObjectFactory.createFilterCriteria();
			Vector v = new Vector(0);
			v.add("root");
			filterCriteria.setCriteria("HostCreds", "HostUserName", v, EMCredFilterCriteria.FilterOption.EXCLUDE_CRED);
			List<EMCredentialInfo> tmpCredList = cs.searchNamedCredentials("TARGETS", sTargetName,
					sauthTargetType, sauthTargetType, credTypeList, "", filterCriteria);
			if (null != tmpCredList && tmpCredList.size() > 0) {
				for (EMCredentialInfo csInfo : tmpCredList) {
					emHostCredMap.put(getEMCredNameOwner(csInfo),csInfo);
				}
				
			} else {
				m_log.info("Host cred list is null.");
			}
		} catch (EMCredentialException ex) {
			m_log.info("Fetch host credentials exception.");

		}

	}
	
	/**
	 * Same search as fetchHostNamedCreds, but INCLUDE_CRED keeps only credentials whose
	 * HostUserName is "root". Results go to emRootCredMap.
	 */
	void fetchRootNamedCreds() {
		String sTargetName = "";
		String sauthTargetType = "host";
		List<String> credTypeList = new ArrayList<String>();
		credTypeList.add("HostCreds");
		credTypeList.add("HostSSHCreds");
		try {
			EMCredFilterCriteria filterCriteria = EMCredentialObjectFactory.createFilterCriteria();
			Vector v = new Vector(0);
			v.add("root");
			filterCriteria.setCriteria("HostCreds", "HostUserName", v, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			List<EMCredentialInfo> tmpCredList = cs.searchNamedCredentials("TARGETS", sTargetName,
					sauthTargetType, sauthTargetType, credTypeList, "", filterCriteria);
			if (null != tmpCredList && tmpCredList.size() > 0) {
				for (EMCredentialInfo csInfo : tmpCredList) {
					emRootCredMap.put(getEMCredNameOwner(csInfo),csInfo);
				}
				
			} else {
				m_log.info("Host cred list is null.");
			}
		} catch (EMCredentialException ex) {
			m_log.info("Fetch host credentials exception.");

		}

	}
	
	
	public void popupLaunchListener(PopupFetchEvent popupFetchEvent)
			throws EMCredentialException {
		
		// The launch source id is kept because returnFromCredsDialog later uses it to decide which
		// map and selection receive the new credential.
		selectedAddButtonId = popupFetchEvent.getLaunchSourceClientId();
		
		// The segment bean is shared across launches, so its previous selection is cleared and
		// every setting is re-applied each time the popup opens.
		getCredsSegmentBean().clearCurrentSelection();
		getCredsSegmentBean().setNewCredAllowed(true);
		getCredsSegmentBean().setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
		getCredsSegmentBean().setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		getCredsSegmentBean().setSearchByCredName(false);
		getCredsSegmentBean().setSearchByCredSet(false);
		getCredsSegmentBean().setAlwaysSaveNewCred(true);
		getCredsSegmentBean().setPasswordVerificationAllowed(true);
		getCredsSegmentBean().setTitle("Create a new named credential for host");
		getCredsSegmentBean().setInstruction("");
		EMCredFilterCriteria filterCriteria = EMCredentialObjectFactory.createFilterCriteria();

		// The root button filters the dialog to "root" host users and the normal button excludes
		// them. This mirrors the two fetch methods, so a new credential lands in the list it
		// belongs to.
		if (!DbProvCommonUtil.isNullOrEmpty(selectedAddButtonId)
				&& selectedAddButtonId.endsWith(privCredAddBtnId)) {
			Vector v = new Vector(0);
			v.add("root");
			filterCriteria.setCriteria("HostCreds", "HostUserName", v, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
			getCredsSegmentBean().setFilterCriteria(filterCriteria);
		}
		
		if (!DbProvCommonUtil.isNullOrEmpty(selectedAddButtonId)
				&& selectedAddButtonId.endsWith(normalCredAddBtnId)) {
			Vector v = new Vector(0);
			v.add("root");
			filterCriteria.setCriteria("HostCreds", "HostUserName", v, EMCredFilterCriteria.FilterOption.EXCLUDE_CRED);
			getCredsSegmentBean().setFilterCriteria(filterCriteria);
		}
		
		// A failure to set the authenticating type is only logged. A failure in applyInputSettings
		// aborts the popup with a localized EMSystemException.
		try
		{
			getCredsSegmentBean().setAuthenticatingTargetType("host");
		}
		catch(EMCredentialException ex)
		{
			m_log.info(" " + ex);
		}

		getCredsSegmentBean().setStripeName("TARGETS");

		try {
			getCredsSegmentBean().applyInputSettings();
		} catch (EMCredentialException ex) {
			throw (new EMSystemException(MessageType.ERROR,
					(new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROR_WHILE_APPLY_NEW_INPUT")),
					new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"), ex));

		}
	}
	/**
	 * Case-insensitive test for whether a name is one of the loaded preferred credential set
	 * names. Null or empty gives false.
	 */
	private boolean isCredNamePref(String credname) {
		boolean result = false;
		if (!DbProvCommonUtil.isNullOrEmpty(credname)) {
			for (NVPair nvp : getPrefCredSetList()) {

				if (credname.compareToIgnoreCase(nvp.getName()) == 0) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	public void setNormalPrefCredential(
			DbProvisioningCredentialsDetails normalPrefCredential) {
		this.normalPrefCredential = normalPrefCredential;
	}

	public DbProvisioningCredentialsDetails getNormalPrefCredential() {
		return normalPrefCredential;
	}
	/**
	 * Acts only when the user switches to the preferred option and no preferred set is chosen yet.
	 * The name read is then null, so isCredNamePref is false, and the first preferred set name
	 * becomes the default when any exist. The new value must be non-null.
	 */
	public void normalCredTypeValueChange(ValueChangeEvent valueChangeEvent) {
		String value = (String) valueChangeEvent.getNewValue();
		if (value.compareToIgnoreCase(CRED_OPT_PREFERRED) == 0
				&& null == credentialInput.getSelectedUsePrefCreds()) {
			String credName = credentialInput.getSelectedUsePrefCreds();
			if (!isCredNamePref(credName) && prefCredSetList.size() > 0) {
				credentialInput.setSelectedUsePrefCreds(prefCredSetList.get(0)
						.getName());
			}
		}

	}
	public void setRootPrefCredential(
			DbProvisioningCredentialsDetails rootPrefCredential) {
		this.rootPrefCredential = rootPrefCredential;
	}

	public DbProvisioningCredentialsDetails getRootPrefCredential() {
		return rootPrefCredential;
	}
	/**
	 * Mirrors normalCredTypeValueChange but defaults the root choice to the last preferred set
	 * name. For example, names [A, B, C] give A for host and C for root.
	 */
	public void rootCredTypeValueChange(ValueChangeEvent valueChangeEvent) {
		String value = (String) valueChangeEvent.getNewValue();
		if (value.compareToIgnoreCase(CRED_OPT_PREFERRED) == 0
				&& null == credentialInput.getSelectedRootUsePrefCreds()) {
			String credName = credentialInput
					.getSelectedRootUsePrefCreds();
			if (!isCredNamePref(credName) && prefCredSetList.size() > 0) {
				credentialInput
						.setSelectedRootUsePrefCreds(prefCredSetList.get(
								prefCredSetList.size() - 1).getName());
			}
		}
	}

	/**
	 * Resolves a saved credential's guid to its info. Only name-based references yield info; any
	 * other reference type or a lookup failure gives null.
	 */
	private EMCredentialInfo getEMCredentialInfo(String guid) {
		m_log.info(" getEMCredentialInfo : " + guid);
		EMCredentialInfo retCredInfo = null;
		try {
			EMCredentialReference credRef = cs.getCredentialReference(guid);
			m_log.info(" CRED REF IN getEMCredentialInfo " + credRef);
			if (credRef instanceof EMCredentialReferenceForCredName) {
				retCredInfo = ((EMCredentialReferenceForCredName) credRef)
						.getCredentialInfo();
			}
		} catch (EMCredentialException e) {
			m_log.info(" GET EM CREDENTIAL INFO : " + retCredInfo
					+ " FOR GUID : " + guid + " : " + e);
		}
		return retCredInfo;
	}
	public void credNameValueChangeLsnr(ValueChangeEvent valueChangeEvent) {
		String value = (String) valueChangeEvent.getNewValue();
		// The source list is identified by comparing component ids ignoring case. Both choice
		// bindings must be non-null, because getId is called on each of them.
		if (valueChangeEvent.getComponent().getId()
				.compareToIgnoreCase(getCredsListChoice().getId()) == 0 ) {
			// Any change to a host credential marks the host test as stale.
			credentialInput.setTestHostCredentials("not_validate");
			if (null != credentialInput.getSelectedNormalRowCredUIVar()) {
				credentialInput.getSelectedNormalRowCredUIVar().setNamedCreds(
						value);
				
				// The selected row keeps both the "name:owner" string and the EMCredentialInfo
				// resolved from the host map. The info is null when the key is unknown.
				String[] credNameOwner = getCredNameOwnerFromString(value);
				if(credNameOwner != null)
				{
					credentialInput.getSelectedNormalRowCredUIVar().setSelectedNormalCredential(
							getEMCredInfoFromNameOwner(credNameOwner[0], credNameOwner[1], emHostCredMap));
				}
			}
			if (null != getCredsListChoice()) {
				AdfUtil.addPartialTarget(getCredsListChoice());
			}
			// same credentials for all homes: copy the first row to every row
			if(credentialInput.getSelectedTypeOption().equals(SAME_HOST_CREDS)){
				for(DbProvisioningCredentialsDetails uiCred : credentialInput.getCredsList()){
					uiCred.setNamedCreds(credentialInput.getCredsList().get(0).getNamedCreds());
					uiCred.setSelectedNormalCredential(credentialInput.getCredsList().get(0).getSelectedNormalCredential());
				}
				if(null!= getCredsTable()){
					AdfUtil.addPartialTarget(getCredsTable());
				}
			}
		}
		if (valueChangeEvent.getComponent().getId()
				.compareToIgnoreCase(getPrivCredListChoice().getId()) == 0) {

			credentialInput.setTestRootCredentials("not_validate");
			// The root selection is changed only when a root name is already set. getCredRootList
			// sets a default one whenever the root map is non-empty.
			if(credentialInput.getSelectedPrivCredName()!= null)
			{
				credentialInput.setSelectedPrivCredName(value);
				
				String[] credNameOwner = getCredNameOwnerFromString(value);
				if(credNameOwner != null)
				{
					credentialInput.setSelectedPrivCredential(
							getEMCredInfoFromNameOwner(credNameOwner[0], credNameOwner[1], emRootCredMap));
				}
			}
		
			if (null != getPrivCredListChoice()) {
				AdfUtil.addPartialTarget(getPrivCredListChoice());
			}
		}
	}
	/**
	 * Runs only when the create-credential dialog closes with OK. The new credential is saved and
	 * committed, then re-read by guid, and routed by the launching button's suffix to the root or
	 * the host map.
	 */
	public void returnFromCredsDialog(DialogEvent dialogEvent) {
		m_log.info(" DIALOG EVENT  : " + dialogEvent);
		if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
			try {
				Connection conn = EMSecurityContext.getConnection(true);
				if (!DbProvCommonUtil.isNullOrEmpty(selectedAddButtonId)
						&& selectedAddButtonId.endsWith(privCredAddBtnId)) {
					EMCredentialReference credentialReference = getCredsSegmentBean()
							.getCredentialReference();
					EMCredential emc = credentialReference.getCredential();
					String guid = cs.saveCredentialReference(conn,
							credentialReference);
					conn.commit();

					m_log.info(" GUID AFTER SAVING CRED  : " + guid);
					EMCredentialInfo info = getEMCredentialInfo(guid);
					// The saved credential's HostUserName is checked. Anything other than "root"
					// after trimming shows an error dialog, but the credential is still stored in
					// the root map and selected below.
					String password = new String(emc.getAttributeValue("HostUserName"));
					if(!password.trim().equals("root"))
					{
						AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("ROOT_USERNAME_MESS_ERROR"), null);
					}
					if(null != info) {
						emRootCredMap.put(info.getCredName().trim()+ ":" + info.getCredOwner().trim(), info);
					}
					// Adding a root credential makes the previous root test result stale.
					credentialInput.setTestRootCredentials("not_validate");
					// The new credential is only selected when the info lookup returned it.
					if(null != info) {
						credentialInput.setSelectedPrivCredential(info);
						credentialInput.setSelectedPrivCredName((info.getCredName().trim() + ":"
								+ info.getCredOwner().trim()));
					}
					if (null != getPrivCredListChoice()) {
						AdfUtil.addPartialTarget(getPrivCredListChoice());
					}
					if (null != getCredsListChoice()) {
						AdfUtil.addPartialTarget(getCredsListChoice());
					}
					
					
					if (null != getCredsTable()) {
						AdfUtil.addPartialTarget(getCredsTable());
					}
				}

				//for host normal credentials type
				if (!DbProvCommonUtil.isNullOrEmpty(selectedAddButtonId)
						&& selectedAddButtonId.endsWith(normalCredAddBtnId)) {
					EMCredentialReference credentialReference = getCredsSegmentBean()
							.getCredentialReference();
					EMCredential emc = credentialReference.getCredential();
					String guid = cs.saveCredentialReference(conn,
							credentialReference);
					conn.commit();

					m_log.info(" GUID AFTER SAVING CRED  : " + guid);
					EMCredentialInfo info = getEMCredentialInfo(guid);
					// For a normal credential the check is reversed: a "root" user shows an error
					// dialog, yet the credential is still stored in the host map.
					String user = new String(emc.getAttributeValue("HostUserName"));
					if(user.trim().equals("root"))
					{
						AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msgBundle.getString("HOST_USERNAME_MESS_ERROR"), null);
					}
					if(null != info) {
						emHostCredMap.put(info.getCredName().trim()+ ":" + info.getCredOwner().trim(), info);
					}
					credentialInput.setTestHostCredentials("not_validate");
					
					// Finds the first row whose name matches the selected row's name, ignoring
					// case and outer spaces, and sets the new credential on both that row and the
					// selected row. Nothing is changed when the info lookup returned null or no
					// row is selected.
					if(null != info && null != credentialInput.getSelectedNormalRowCredUIVar() && null != credentialInput.getCredsList())
					{
						if(credentialInput.getCredsList().size() > 0)
						{
							for(DbProvisioningCredentialsDetails uiCred : credentialInput.getCredsList())
							{
								
								if(uiCred.getNamedCreds().trim().compareToIgnoreCase(
										credentialInput.getSelectedNormalRowCredUIVar().getNamedCreds().trim()) == 0)
								{
									credentialInput.getSelectedNormalRowCredUIVar().setSelectedNormalCredential(info);
									credentialInput.getSelectedNormalRowCredUIVar().setNamedCreds(info.getCredName().trim() + ":" + info.getCredOwner().trim());
									uiCred.setSelectedNormalCredential(info);
									uiCred.setNamedCreds(info.getCredName().trim() + ":" + info.getCredOwner().trim());
									break;
								}
							}
						}
					}
					// same credentials for all homes: apply the new credential to every row
					if(null != info && credentialInput.getSelectedTypeOption().equals(SAME_HOST_CREDS)){
						for(DbProvisioningCredentialsDetails uiCred : credentialInput.getCredsList()){
							uiCred.setNamedCreds(info.getCredName().trim() + ":" + info.getCredOwner().trim());
							uiCred.setSelectedNormalCredential(info);
						}
					}
					if (null != getCredsListChoice()) {
						AdfUtil.addPartialTarget(getCredsListChoice());
					}
					
					if (null != getCredsTable()) {
						AdfUtil.addPartialTarget(getCredsTable());
					}

					if (null != getPrivCredListChoice()) {
						AdfUtil.addPartialTarget(getPrivCredListChoice());
					}
				
				}
			} catch (EMCredentialException ex) {

				throw (new EMSystemException(MessageType.ERROR,
						(new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG")),
						new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"), ex));
			} catch (SQLException sqlex) {
				throw (new EMSystemException(MessageType.ERROR,
						(new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG")),
						new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"), sqlex));
			}
		}
	}
	
	//Tests the host credentials and always shows the result
	public void testCredsOnAllHostCredentials(ActionEvent ae) {
		// A true flag makes the result dialog appear even when every test passed.
		testCredsOnAllHostCredentials(true);
	}
	  
	//Tests the host credentials on the first host; the result is shown if flag is set or the test failed
	public void testCredsOnAllHostCredentials(boolean flag) {
		// A fresh test runs only while the state is "not_validate". Otherwise the stored success
		// or error text is shown again without contacting any host.
		if(credentialInput.getTestHostCredentials().equals("not_validate")) {
			String smsg;
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();

			String successHostMsgId;
			String failureHostMsgId;
			if (isSolarisZoneCluster) {
				successHostMsgId = "SOLARIS_ZONE_HOST_CREDS_TEST_SUCCEEDED";
				failureHostMsgId = "SOLARIS_ZONE_HOST_CREDS_TEST_FAILED";
			} else {
				successHostMsgId = "HOST_CREDS_TEST_SUCCEEDED";
				failureHostMsgId = "HOST_CREDS_TEST_FAILED";
			}

			// Only the first host is tested, because of the break after the inner loop. Every
			// row's credential is tried on that host, and the host's status ends as the last row's
			// result.
			for(TargetInfo target : credentialInput.getTargetHostList()) {
				for (DbProvisioningCredentialsDetails cred : credentialInput.getCredsList()) {
					if (cred.getSelectedNormalCredential() != null) {
						String credType = null;
						// Maps the row's target type to the home label used in the message. Types
						// other than cluster, the two database types and oracle_emd leave the
						// label null.
						if (cred.getTargetType().equals("cluster")) {
							credType = "Grid Home";
						} else if (cred.getTargetType().equals("rac_database") || 
								cred.getTargetType().equals("oracle_database")) {
							credType = "Oracle Home";
						} else if (cred.getTargetType().equals("oracle_emd")) {
							credType = "Agent Home";
						}

						String testStatus = testTargetCreds.doTest(cred.getSelectedNormalCredential(), target.getTargetName(), "host");
						target.setTestStatus(testStatus);

						// Any status other than "Failed" counts as success and is normalized to
						// "Succeeded". For example, three rows where only the second fails give
						// one failure text, two success texts and an overall "Failed".
						if (target.getTestStatus().equals("Failed") ) {
							target.setTestStatus("Failed");
							smsg = getFormattedMesg(resMapper.getResourceString(failureHostMsgId),
									resMapper.getResourceString("HOST_CREDENTIAL"), credType);
							errorMsg = errorMsg + smsg;
						} else {
							target.setTestStatus("Succeeded");
							smsg = getFormattedMesg(resMapper.getResourceString(successHostMsgId),
									resMapper.getResourceString("HOST_CREDENTIAL"),
									credType);
							succeedMsg = succeedMsg + smsg;
						}
						
					} else {
						// A row without a credential stops the whole test. An error dialog is
						// shown and the state stays "not_validate", so the next click tests again.
						smsg = getFormattedMesg(resMapper.getResourceString("CRED_NOT_SET"),"host");
						AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, smsg, null);
						return;
					}
				}
				break;
			}
		
			credentialInput.setHostSucceedMsg(succeedMsg.toString());
			credentialInput.setHostErrorMsg(errorMsg.toString());
			
			// The overall state is "Failed" whenever any failure text was collected. With flag
			// false, the dialog appears only if there is an error.
			if (DbProvCommonUtil.isNullOrEmpty(errorMsg)) {
				credentialInput.setTestHostCredentials("Succeeded");
			} else {
				credentialInput.setTestHostCredentials("Failed");
			}
			if(flag || !DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg())){
			AdfUtil.showMessageDialog(null, 
					DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg())?
							AdfUtil.MESSAGE_TYPE.INFORMATION: AdfUtil.MESSAGE_TYPE.ERROR, 
							DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg())?
									credentialInput.getHostSucceedMsg(): credentialInput.getHostErrorMsg(), null);
			}
		} else{
			if(flag || !DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg())){
				AdfUtil.showMessageDialog(null, 
						DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg())?
								AdfUtil.MESSAGE_TYPE.INFORMATION: AdfUtil.MESSAGE_TYPE.ERROR, 
						DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg())?
								credentialInput.getHostSucceedMsg(): credentialInput.getHostErrorMsg(), null);
				}
		}
	}
	/**
	 * Fills MessageFormat placeholders {0}, {1} and so on in order. The first argument is the
	 * localized pattern and the rest are its values.
	 */
	private String getFormattedMesg(String input, Object... data) {
		return MessageFormat.format(input, data);
	}
	
	
	//Tests the root credential and always shows the result
	public void testCredsOnRootCredential(ActionEvent ae) {
		// A true flag makes the result dialog appear even when the test passed.
		testCredsOnRootCredential(true);
	}
	  
	//Tests the root credential on the first host; the result is shown if flag is set or the test failed
	public void testCredsOnRootCredential(boolean flag) {
		// Same caching and flow as the host test, but with the single root credential. It is tried
		// on the first host only, and a missing credential stops with an error dialog.
		if(credentialInput.getTestRootCredentials().equals("not_validate")) {
			String smsg;
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();

			String successMsgId;
			String failureMsgId;
			// Zone clusters use their own validation message ids. The chosen pattern always
			// receives the localized root-privilege label as its only value.
			if (isSolarisZoneCluster) {
				successMsgId = "SOLARIS_ZONE_HOST_CREDS_VALIDATION_SUCCEEDED";
				failureMsgId = "SOLARIS_ZONE_HOST_CREDS_VALIDATION_FAILED";
			} else {
				successMsgId = "CREDS_TEST_SUCCEEDED";
				failureMsgId = "CREDS_TEST_FAILED";
			}

			for(TargetInfo target : credentialInput.getTargetHostList()) {
				if (credentialInput.getSelectedPrivCredential() != null) {
					String testStatus = testTargetCreds.doTest(credentialInput.getSelectedPrivCredential(), target.getTargetName(), "host");
					target.setTestStatus(testStatus);
					if (target.getTestStatus().equals("Failed")) {
						target.setTestStatus("Failed");
						smsg = getFormattedMesg(resMapper.getResourceString(failureMsgId),
								resMapper.getResourceString("CREDENTIALS_FOR_ROOT_PRIVILEGE"));
						errorMsg = errorMsg + smsg;
					} else {
						target.setTestStatus("Succeeded");
						smsg = getFormattedMesg(resMapper.getResourceString(successMsgId),
								resMapper.getResourceString("CREDENTIALS_FOR_ROOT_PRIVILEGE"));
						succeedMsg = succeedMsg + smsg;
					}
				} else {
					smsg = getFormattedMesg(resMapper.getResourceString("CRED_NOT_SET"),"Root");
					AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, smsg, null);
					return;
				}
			
				break;
			}
		
			credentialInput.setRootSucceedMsg(succeedMsg.toString());
			credentialInput.setRootErrorMsg(errorMsg.toString());
			
			if (DbProvCommonUtil.isNullOrEmpty(errorMsg)) {
				credentialInput.setTestRootCredentials("Succeeded");
			} else {
				credentialInput.setTestRootCredentials("Failed");
			}
			if(flag || !DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg())){
			AdfUtil.showMessageDialog(null, 
					DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg())?
							AdfUtil.MESSAGE_TYPE.INFORMATION: AdfUtil.MESSAGE_TYPE.ERROR, 
							DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg())?
									credentialInput.getRootSucceedMsg(): credentialInput.getRootErrorMsg(), null);
			}
		} else {
			if(flag || !DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg())){
				AdfUtil.showMessageDialog(null, 
						DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg())?
								AdfUtil.MESSAGE_TYPE.INFORMATION: AdfUtil.MESSAGE_TYPE.ERROR, 
						DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg())?
								credentialInput.getRootSucceedMsg(): credentialInput.getRootErrorMsg(), null);
			}
		}
	}
	/**
	 * Page-interface hooks: validation returns a constant false, status a constant 0, message
	 * lists are empty, and the update and save hooks do nothing.
	 */
	@Override
	public boolean doValidation() {
		return false;
	}

	@Override
	public int getPageConfigStatus() {
		return 0;
	}

	@Override
	public void updateData() {
	
	}

	@Override
	public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
		return java.util.Collections.emptyList();
	}

	@Override
	public void processSave() {
		
	}
	
	// flag to indicate whether the cluster is a Solaris Zone Cluster on SuperCluster
	private boolean isSolarisZoneCluster = false;

	/**
	 * Set only by fetchIsSuperClusterDBM. It picks the server query in fetchSelectedServers and
	 * the message ids in both credential tests.
	 */
	public boolean isSolarisZoneCluster(){
		return this.isSolarisZoneCluster;
	}

	/**
	 * Reads the IsSuperCluster property of any dbmachine aggregate that contains a host of the
	 * cluster. The flag becomes true only when the first returned value is 1. No row, a value of
	 * 0, or any exception, which is logged, gives false.
	 */
	private void fetchIsSuperClusterDBM(String cluster) {
		
		PreparedStatement ps = null;
        ResultSet rs = null;
        int superClusterDBMPropertyValue = 0;
        
        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection(); 
            ps = repConn.prepareStatement("SELECT p.property_value from mgmt_target_properties p, MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2 "
            		+  " WHERE m1.aggregate_target_type='cluster' AND m1.aggregate_target_name=? "
            		+  " AND m2.aggregate_target_type='oracle_dbmachine' AND m2.member_target_guid=m1.member_target_guid "
            		+  " AND p.target_guid=m2.aggregate_target_guid and p.property_name = 'IsSuperCluster' "
            );
  
            ps.setString(1, cluster);
            rs = ps.executeQuery();
            
            if (rs != null && rs.next()) {
            	// Only the first row is read. getInt needs the property value to be numeric, and a
            	// non-numeric value throws, which lands in the catch block and leaves the flag
            	// false.
            	superClusterDBMPropertyValue  =  rs.getInt(1);  
            }
            
        } catch (Exception ex) {            
              m_log.log(Level.SEVERE, "Failed to check if this Cluster is on SuperCluster : " +cluster, ex);
        } finally {
            JDBCUtil.close(ps, rs);
        }  
        
        // superClusterDBMPropertyValue is 1 if this cluster is on SuperCluster DBM, 0 otherwise
        this.isSolarisZoneCluster = (superClusterDBMPropertyValue == 1) ? true : false;        
	}
}
