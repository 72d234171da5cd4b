/*
 * Backs the create-primary-shard page. After the user picks a sharded database in the target
 * selector, the bean loads that database's shardspaces, shardgroups and shard directors, and
 * builds one primary shard row for each host in the segment bean's host list. Credentials are
 * collected through credential segments that are created on first use. doLocalValidation must run
 * before getConfigData or processDP, because it checks the input, creates the CreatePrimaryShard
 * procedure configuration and fills it through writeConfigData. processDP then nests the database
 * creation configuration, copies each host's SID into the matching shard host entry and submits
 * the procedure. The setShardSegmentBean copy keeps state across back navigation.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;
import oracle.sysman.ha.gds.ui.GdsBaseLaunchViewBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.dp.SubmitDeployDP;
import oracle.sysman.ha.gds.ui.lcm.PrimaryShardDataBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.GsmHostCredSelectionBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.GsmUserCredSelectionBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.SdbCredSelectionBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUiUtil;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Manages UI input of the create primary shard page.
 */
public class CreateShardViewBean extends GdsBaseLaunchViewBean implements CreateShardBean {

	/**
	 * Appended between the commands of each add shard script as a separator. StringBuffer.append
	 * uses its toString, so the script text holds the literal marker.
	 */
	private static final Object NEW_LINE = "::NL::";
	
	/*
	 * Macros used
	 */
	private static final String GSM_HOST_LIST_VAR    = "gsmHostList";
	/**
	 * Names of the variables and target properties that are read and written in the procedure
	 * configuration data. getTargetList, getVar and getProperty look entries up by these exact
	 * strings.
	 */
	private static final String SHARD_HOST_LIST_VAR  = "shardHostList";
	private static final String SHARD_HOST_CREDS_VAR = "shardHostCreds";
	private static final String GSM_HOST_CREDS_VAR   = "gsmHostCreds";
	private static final String ORACLE_HOME          = "ORACLE_HOME";
	private static final String ORACLE_SID           = "ORACLE_SID";
	private static final String AGENT_DB_PLUGIN_HOME = "AGENT_DB_PLUGIN_HOME";
	private static final String ADD_SHARD_SCRIPT     = "ADD_SHARD_SCRIPT";
	private static final String GSMUSER_PWD          = "GSMUSER_PWD";
	private static final String CREATE_SHARD         = "CREATE_SHARD";
	private static final String DEPLOY_SHARDS_DATA   = "DEPLOY_SHARDS_DATA";
	private static final String DEPLOY               = "DEPLOY";

	private static final Logger s_log = Logger.getLogger("CreateShardViewBean"); 
	/**
	 * Message bundle resolved in the client's locale when the bean is built. Every validation and
	 * error message below comes from it.
	 */
	public ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale()); 

	/**
	 * Segment bean shared with the page flow. It holds the GDS and GSM selection, the GSM host
	 * details, the host list and the host credential segment, and it stores a reference back to
	 * the current CreateShardViewBean.
	 */
	private CreateShardSegmentBean shardSegmentBean = null;

	/**
	 * Created by doLocalValidation and filled by writeConfigData. It is null until then, so
	 * getConfigData and processDP depend on that call having happened first.
	 */
	private ProcedureConfiguration createShardConfig  = null;

	/**
	 * Shard director choices for the selected sharded database, with the GSM target name as each
	 * item's value. updateDataBean makes the first one the default.
	 */
	private List<SelectItem>      gsmTargets   = new ArrayList<SelectItem>();;
	private boolean               gdsNotSelected  = true;           // flag indicating whether a GDS target has been chosen
	private boolean               deploy          = false;          // indicates whether to deploy gsm after adding shard
	private ShardGdsDataBean      gdsDataBean = new ShardGdsDataBean();   // will store details of GDS selected in target selector
	/**
	 * One row per host in the segment's host list, built by populatePrimaryShardList. Each row
	 * carries its own GSMUSER credential selection and its host credential reference.
	 */
	private List<PrimaryShardDataBean> primaryShardList = new ArrayList<PrimaryShardDataBean>();
	/**
	 * Row selected in the host table. updatePrimaryShardgroup edits it and initGsmUserCredSegBean
	 * reads its target type.
	 */
	private PrimaryShardDataBean  currentPrimaryShard = null;
	
	/**
	 * National character set names, compared in doLocalValidation to choose the DbCreateBean's
	 * national character set type.
	 */
	private static final String AL16UTF16 = "AL16UTF16";
	private static final String AL8UTF8 = "AL8UTF8";
	
	/*
	 * Beans used to store selected credentials in the page, DB Create PageFlow uses it while submission
	 */
	private GsmUserCredSelectionBean      gsmUserCredSelectionBean = new GsmUserCredSelectionBean();
	/**
	 * Replaced with a new instance bound to the chosen GSM target whenever setGsmTarget runs.
	 */
	private GsmHostCredSelectionBean      gsmHostCredSelectionBean = new GsmHostCredSelectionBean();
	private SdbCredSelectionBean  gdsAdminCredSelectionBean = new SdbCredSelectionBean();
	
	/**
	 * Credential entry segments behind the add-credential popups. Each is created on first get and
	 * reset to null after its popup closes, so the next opening starts from a new segment.
	 */
	private EMCredsSegmentBean gdsAdminCredSegBean;
	private EMCredsSegmentBean shardDirCredSegBean;
	private EMCredsSegmentBean gsmUserCredSegBean;
	
	/**
	 * Copies the selections from the bean previously registered in the segment bean, so returning
	 * to this page keeps the chosen GDS, shard rows and credentials. It then registers this bean
	 * as the current one. The stored bean is cast to CreateShardViewBean, so it has to be of this
	 * class.
	 */
	public void setShardSegmentBean(CreateShardSegmentBean shardSegmentBean) {
		this.shardSegmentBean = shardSegmentBean;
		CreateShardViewBean bean = (CreateShardViewBean) shardSegmentBean.getCreateShardBean();
		//For back button creds are require to be populate
		if(bean!=null) {
			this.deploy                   = bean.isDeploy();



			this.gdsDataBean                     = bean.getGdsDataBean();
			this.gdsNotSelected                  = bean.isGdsNotSelected();
			this.primaryShardList          = bean.getPrimaryShardList();
			this.currentPrimaryShard       = bean.getCurrentPrimaryShard();
			this.gsmUserCredSelectionBean  = bean.getGsmUserCredSelectionBean();
			this.gsmHostCredSelectionBean  = bean.getGsmHostCredSelectionBean();
			this.gdsAdminCredSelectionBean = bean.getGdsAdminCredSelectionBean();
			this.gsmTargets                                = bean.getGsmTargets();
		}
		// Runs after the copy so the previous bean is read before it is replaced.
		shardSegmentBean.setCreateShardBean(this);
	}
	
	public CreateShardSegmentBean getShardSegmentBean() {
		return shardSegmentBean;
	}

	/**
	 * Builds drop-down items with the shardspace name as both label and value. When no GDS data is
	 * loaded it yields an empty list.
	 */
	public List<SelectItem> getShardspaceList() {
		List<SelectItem> shardspaceList = new ArrayList<SelectItem>();

		SelectItem item = null;
		if(this.gdsDataBean!=null) {
			for(ShardspaceDataBean shardspace : this.gdsDataBean.getShardspaceList()) {
				item = new SelectItem();  
				item.setLabel(shardspace.getName());  
				item.setValue(shardspace.getName());
				shardspaceList.add(item);
			}
		}
		return shardspaceList;
	}
	
	/**
	 * Same as getShardspaceList but over the GDS shardgroups. The flat list is not filtered by
	 * shardspace.
	 */
	public List<SelectItem> getShardgroupList() {
		List<SelectItem> shardgroupList = new ArrayList<SelectItem>();

		SelectItem item = null;
		if(this.gdsDataBean!=null) {
			for(ShardgroupDataBean shardgroup : this.gdsDataBean.getShardgroupList()) {
				item = new SelectItem();  
				item.setLabel(shardgroup.getName());  
				item.setValue(shardgroup.getName());
				shardgroupList.add(item);
			}
		}
		return shardgroupList;
	}

	public void setGdsDataBean(ShardGdsDataBean gdsDataBean) {
		this.gdsDataBean = gdsDataBean;
	}

	public ShardGdsDataBean getGdsDataBean() {
		return gdsDataBean;
	}
	
	public List<SelectItem> getGsmTargets() {
		return gsmTargets;
	}
	
	public void setGsmTargets(List<SelectItem> gsmTargets) {
		this.gsmTargets = gsmTargets;
	}

	public void setGdsNotSelected(boolean gdsNotSelected) {
		this.gdsNotSelected = gdsNotSelected;
	}
	
	public boolean isGdsNotSelected() {
		return this.gdsNotSelected;
	}
	
	public void setDeploy(boolean deploy) {
		this.deploy = deploy;
	}
	
	public boolean isDeploy() {
		return this.deploy;
	}
	
	/**
	 * Delegates to the segment bean, which holds the GSM selection, so shardSegmentBean must be
	 * set before the page reads this.
	 */
	public String getGsmTarget() {
		return shardSegmentBean.getGsmTarget();
	}
	
	/**
	 * Switching the shard director also switches the host it runs on. The host target name is
	 * derived from the GSM target, the host credential selection is rebuilt for that target, and
	 * the credential segment is pointed at that host. Failed lookups of the Oracle home or agent
	 * plug-in home are only logged. In that case the earlier values stay in the segment bean, and
	 * if only the plug-in home lookup fails the Oracle home is still updated.
	 */
	public void setGsmTarget(String gsmTarget) {
		shardSegmentBean.setGsmTarget(gsmTarget);
		shardSegmentBean.setGsmHost(HaGdsUtil.getGsmHostTarget(gsmTarget));
		this.gsmHostCredSelectionBean = new GsmHostCredSelectionBean(gsmTarget);
		
		try {
			// The segment authenticates against a host target, so it gets the GSM host rather than
			// the GSM target, and its input settings are then reapplied.
			shardSegmentBean.getCredsSegmentBean().setTarget(shardSegmentBean.getGsmHost(), "host");
			shardSegmentBean.getCredsSegmentBean().applyInputSettings();
		} catch (EMCredentialException ex) {
			s_log.severe("Error setting credential segment properties " + ex.getMessage());
		}
		try {
			shardSegmentBean.setGsmOracleHome(HaGdsUtil.getGsmOracleHome(gsmTarget));
			shardSegmentBean.setGsmHostAgentPluginHome(HaGdsUtil.getAgentPluginHome(gsmTarget,"gds_shard_director"));
		} catch (Exception ex) {
			s_log.severe("Error getting gsm host oracle home and db plugin home" + ex.getMessage());
		}
	}
	
	@Override
	protected List<String> getPropertiesToFetch() {
		//no specific properties need to be fetched
		return Collections.emptyList();
	}

	@Override
	protected List<String> getTargetTypesToFetch() {
		// The list is created empty just above, so the check always passes and the selector offers
		// only sharded database targets.
		List<String> targetTypes = new ArrayList<String>();
		if((targetTypes == null) || (targetTypes.size() <= 0)){
			targetTypes.add("gds_sharded_database");
		}
		return targetTypes;
	}

	@Override
	protected List<AbstractTargetFilter> getTargetSelFilter() {
		// No specific filter required
		return Collections.emptyList();
	}

	@Override
	protected List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns() {
		// Standard columns as name, type, status etc are required by default
		return null;
	}

	@Override
	protected List<String> getUIComponents() {
		// The listed ids cover every control whose contents depend on the selected GDS: the
		// shardgroup and shardspace choices, the GDS field, the shard director list and the host
		// table.
		ArrayList<String> compList = new ArrayList<String>();
		// provide UI component for whom partial refresh is required
		compList.add("selectShardgroup");
		compList.add("gdsTarget");
		compList.add("selectGsm");
		compList.add("selectShardspace1");
		compList.add("hostTbl");
		return compList;
	}

	@Override
	protected List<AbstractTargetSelectorColumn> getAdditionalColumns() {
		// No additional columns are required
		return Collections.emptyList();
	}
	

	
	/**
	 * Runs after the user picks a sharded database. Only the first selected target is used, so the
	 * list must hold at least one. The first shard director is chosen before the GDS details load,
	 * and the primary shard rows are built only after gdsDataBean holds the new database's
	 * shardspaces. Registering the bean again keeps the segment pointing at this updated instance.
	 */
	@Override
	protected void updateDataBean(List<TargetSelectorTarget> targetList) {
		String targetName = targetList.get(0).getTargetName();
		//set the selected value in target 
		shardSegmentBean.setGdsTarget(targetName);
		gsmTargets = HaGdsUiUtil.getGsmTargets(targetName);
		//set the default values of gsm target
		if(gsmTargets != null && gsmTargets.size() != 0) {
			// Choosing the first director through setGsmTarget also sets the GSM host, its
			// credential segment and its homes. With no directors, the previous GSM selection
			// stays as it was.
			setGsmTarget((String) gsmTargets.get(0).getValue());
		}
		gdsNotSelected = false;
		// get the details of gds selected in target selector
		this.gdsDataBean = HaGdsUtil.getShardGdsData(targetName);
		populatePrimaryShardList();
		// store this bean in the segment bean
		shardSegmentBean.setCreateShardBean(this);
	}
	
	/**
	 * Builds one primary shard row per host from the segment's host list. User-defined sharding
	 * needs a shardspace for every host: with 3 hosts and 2 shardspaces it posts
	 * NOT_ENOUGH_SHARDSPACES, refreshes the page and leaves the earlier rows in place. Otherwise
	 * host n takes shardspace n in list order. Other sharding types put every host in the first
	 * shardspace and, when shardgroups apply, in that shardspace's primary shardgroup. Past the
	 * check, an empty shardspace list or host list makes one of the get(0) calls throw.
	 */
	private void populatePrimaryShardList() {

    	String shardingType = this.gdsDataBean.getShardingType();

    	if("USER".equals(shardingType) &&
    	   shardSegmentBean.getHostList().size() > this.gdsDataBean.getShardspaceList().size()) {
    		String msg = m_gdsRB.getString("NOT_ENOUGH_SHARDSPACES");
    		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    		HaGdsUtil.refreshPage();
    		return;
    	}

    	this.primaryShardList = new ArrayList<PrimaryShardDataBean>();
    	String defaultShardspace = this.gdsDataBean.getShardspaceList().get(0).getName();
		String defaultShardgroup = "";
    	if(this.gdsDataBean.isShardGroupApplies()) {
    		defaultShardgroup  = this.gdsDataBean.getShardspaceList().get(0).getPrimaryShardgroup().getName();
    	}
    	
    	List<ShardspaceDataBean> shardspaceList = this.gdsDataBean.getShardspaceList();
    	int i = 0;
		for(HostSpecificDetails hostDetail : shardSegmentBean.getHostList()) {
    		PrimaryShardDataBean primaryShard = new PrimaryShardDataBean();
    		primaryShard.setHostName(hostDetail.getHostTargetName());
    		primaryShard.setOracleHome(hostDetail.getOracleHome());
    		primaryShard.setName("");
    		// The host credential chosen for this host in the host list is later attached to the
    		// shard host target in writeConfigData.
    		primaryShard.setDbHostCredRef(hostDetail.getHostCredsBean());

    		if("USER".equals(shardingType)) {
        		// i advances only here, so with user-defined sharding the size check above
        		// guarantees a shardspace for every host.
        		primaryShard.setShardSpace(shardspaceList.get(i++).getName());
    		}
    		else {
    			primaryShard.setShardSpace(defaultShardspace);
    			primaryShard.setShardGroup(defaultShardgroup);
    		}
    		
    		primaryShardList.add(primaryShard);    		
    	}
    	this.currentPrimaryShard = primaryShardList.get(0);
	}
	
	/**
	 * Ignores selections of zero or several rows and keeps the previous current row.
	 */
	public void setSelectedPrimaryShard(SelectionEvent se) {
		List tableList = TableUtilBean.getSelectedRowData(se);
		if (tableList != null && tableList.size() == 1) {
			currentPrimaryShard = (PrimaryShardDataBean) tableList.get(0);
		}
	}
	
	/**
	 * The new value is treated as a shardspace name. It is first stored as the shard group, then
	 * replaced by the name of the matching shardspace's shardgroup that is deployed as PRIMARY. If
	 * several are PRIMARY the last one wins. If none matches, the raw value stays as the shard
	 * group. currentPrimaryShard must be set.
	 */
	public void updatePrimaryShardgroup(ValueChangeEvent ve) {
		currentPrimaryShard.setShardGroup((String)ve.getNewValue());
		String newShardspace = (String)ve.getNewValue();
		for(ShardspaceDataBean shardspace : this.gdsDataBean.getShardspaceList()) {
			if(shardspace.getName().equals(newShardspace)) {
				for(ShardgroupDataBean shardgroup : shardspace.getShardgroupList()) {
					if("PRIMARY".equals(shardgroup.getDeployAs())) {
						this.currentPrimaryShard.setShardGroup(shardgroup.getName());
					}
				}
			}
		}
	}
	
	/**
	 * Valid only after doLocalValidation has created createShardConfig.
	 */
	public ConfigData getConfigData() {
		return createShardConfig.getConfigData();
	}

	/**
	 * Receives the database creation procedure's configuration and nests it in the create shard
	 * procedure. It then completes each shard host entry with the real SID and submits under
	 * instanceName, returning whatever submitProcedure returns.
	 */
	public String processDP(Connection conn, String instanceName, ConfigData cdpData) throws Exception {

		ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();

		ConfigData createPrimaryShardData = createShardConfig.getConfigData();

		// --------------
		// Add shard
		// --------------
		// Pass on the DB creation configuration data to create shard procedure
		Variable<ConfigData> dynamicVal = createPrimaryShardData.getVar("CREATE_DB_DATA");
		dynamicVal.setValue(cdpData);
		
		// Add DB_SIDs to the add shard script
		TargetList hostList = cdpData.getTargetList("hostsForDBCreation");
		List hostTargets = hostList.getValues();
		TargetList shardHostList = createPrimaryShardData.getTargetList(SHARD_HOST_LIST_VAR);
		List shardHosts = shardHostList.getValues();
		
		String dbSid = "";
		String script = "";

		// Hosts are paired by position. The i-th host chosen for database creation must match the
		// i-th shard host written by writeConfigData, and the shard list must be at least as long,
		// or get(i) throws.
		for(int i = 0; i < hostTargets.size(); i++){
			Target hostTarget = (Target) hostTargets.get(i);
			Target shardHost = (Target) shardHosts.get(i);
			
			// The SID the creation step assigned replaces the one writeConfigData derived from the
			// prefix.
			ScalarValue hostSid   =  (ScalarValue) hostTarget.getProperty("DB_SID");
			dbSid = hostSid.getActualValue();

			ScalarValue shardSid = (ScalarValue) shardHost.getProperty(ORACLE_SID);
			shardSid.setActualValue(dbSid);

			ScalarValue addShardScript = (ScalarValue) shardHost.getProperty(ADD_SHARD_SCRIPT);
			script = addShardScript.getActualValue();
			// The script from writeConfigData ends in '-connect host:port:', so appending the SID
			// completes the connect string. For example, '-connect h1:1521:' plus 'sdb1' gives
			// '-connect h1:1521:sdb1'.
			script += dbSid;
			addShardScript.setActualValue(script);
		}
		
		// submit DP
		return procMgr.submitProcedure(createShardConfig, instanceName);
	}
	
	

	/**
	 * Does a local validation on UI data entered by user
	 * Creates a JDBC connection and ProcedureConfiguration
	 * Populates ProcedureConfiguration with UI data
	 * @throws Exception
	 */
	public void doLocalValidation(DbCreateBean dbCreateBean) throws Exception {
		// Checks run in a fixed order, and the first failure throws with a localized message. The
		// order is: GDS chosen, GSM chosen, sharded database admin credential, shard director host
		// credential, then for each shard a GSMUSER credential. On any failure the connection is
		// closed before the exception is rethrown.
		Connection conn = null;

		try {
			// validate input GDS target
			if(gdsDataBean == null || "".equals(gdsDataBean.getName())) {
				throw new Exception(m_gdsRB.getString("SELECT_GDS_TARGET"));
			}
			// validate GSM target
			if(shardSegmentBean.getGsmTarget() == null || "".equals(shardSegmentBean.getGsmTarget())) {
				throw new Exception(m_gdsRB.getString("SELECT_GSM_TARGET_VERIFY_UP"));
			}

			// validate credentials
			if(gdsAdminCredSelectionBean.getCurrentCredential() == null) {
				throw new Exception(m_gdsRB.getString("SELECT_SHARDED_DATABASE_ADMIN_CREDS"));
			}					
			if(gsmHostCredSelectionBean.getCurrentCredential() == null) {
				throw new Exception(m_gdsRB.getString("SELECT_SHARD_DIRECTOR_HOST_CREDS"));
			}		
			for(PrimaryShardDataBean shard : primaryShardList) {
				if(shard.getGsmUserCredSelectionBean().getCurrentCredential() == null) {
					String msg = MessageFormat.format(m_gdsRB.getString("NO_GSMUSER_CRED_SELECTED_FOR_OH"), 
															shard.getHostName() + ":" + shard.getOracleHome());
					throw new Exception(msg);					
				}		
				
				// The selected credential is resolved for the shard's target so its user name can
				// be checked. Only GSMUSER, in any letter case, is accepted.
				EMCredentialReference credRef = shard.getGsmUserCredSelectionBean().getCurrentCredential().getCredRef(
						shard.getTargetName(), shard.getTargetType(), "oracle_database");
				EMCredential cred = credRef.getCredential();
				if(!"GSMUSER".equalsIgnoreCase(cred.getTargetUsername())) {
					throw new Exception(MessageFormat.format(m_gdsRB.getString("SPECIFY_VALID_GSMUSER_CRED_FOR_OH"), 
							shard.getHostName() + ":" + shard.getOracleHome()));										
				}
			}

			
			// copy GDS character set values to the passed in DbCreateBean
			if(gdsDataBean.getDbCharacterSet() != null) {
				// Shards are created with the sharded database's character set.
				dbCreateBean.setDbCharacterSet(gdsDataBean.getDbCharacterSet());
			}
			if(gdsDataBean.getNationalCharacterSet() != null) {
				// AL16UTF16 maps to type 1 and AL8UTF8 to type 0. Any other national character set
				// leaves the DbCreateBean's setting as it was.
				if(AL16UTF16.equals(gdsDataBean.getNationalCharacterSet())) {
					dbCreateBean.setNationalCharacterSetType(1);
				}
				else if(AL8UTF8.equals(gdsDataBean.getNationalCharacterSet())) {
					dbCreateBean.setNationalCharacterSetType(0);
				}
			}

			//get a connection from EM context
			conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

			//get a handle on current ProcedureManager
			ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager(); 

			//get an instance of the create procedure and store in config object
			Procedure proc = procMgr.getLatestOOBProcByName("CreatePrimaryShard");

			//get DP name from bean
			String instanceName = dbCreateBean.getDeplProcName();

			
			//If instance name is not present create one
			if(instanceName == null || "".equals(instanceName)) {
				// The generated name is written back into the bean, so later calls that read the
				// same DbCreateBean find it set.
				instanceName = getDefaultInstanceName();
				dbCreateBean.setDeplProcName(instanceName);
			}
			
			//create a configuration for dp 	
			createShardConfig  = procMgr.createProcedureConfiguration(instanceName, proc);
			
			// writeConfigData wraps its errors in RuntimeException, which the catch below also
			// handles.
			writeConfigData(dbCreateBean);
		}
		catch (Exception e) {
			JDBCUtil.close(conn); 
			throw e;
		}

	}

	/**
	 * Fills the shard host target list with one host target per primary shard row. Each entry gets
	 * an Oracle home, SID, GSMUSER password, host credential and add shard script, plus a nested
	 * list holding the single GSM host with its credential, Oracle home and agent plug-in home. It
	 * then sets CREATE_SHARD and DEPLOY and, when deploying, nests a deploy procedure's
	 * configuration. Any exception is logged and rethrown unchecked.
	 */
	private void writeConfigData(DbCreateBean dbCreateBean){

		try {
			ConfigData createPrimaryShardData = createShardConfig.getConfigData();
			TargetList shardHostList = createPrimaryShardData.getTargetList(SHARD_HOST_LIST_VAR);
			
			// remove any host targets, in case the dp is reentered
			int shardListSize = shardHostList.getValues().size();
			// Removes index 0 once per original entry. Removing index i instead would skip entries
			// as the list shrinks.
			for(int i = 0; i < shardListSize; i++) {
				shardHostList.remove(0);
			}

			String listenerPort = dbCreateBean.getDbTargetPort();
			String dbSidPrefix = dbCreateBean.getSid();
			// SID numbering: with prefix 'sdb' and three shards the SIDs are sdb1, sdb2 and sdb3,
			// while a single shard gets the bare prefix 'sdb'.
			int dbNumber = 1;
			
			EMCredentialReference gdsAdminCredRef = gdsAdminCredSelectionBean.getCurrentCredential().getCredRef(
										gdsDataBean.getTargetName(), gdsDataBean.getTargetType(), "oracle_database");
			EMCredential gdsAdminCred = gdsAdminCredRef.getCredential();

			for(PrimaryShardDataBean primaryShard : primaryShardList) {				
				StringBuffer script = new StringBuffer("");
				// For director gsm1 and a system-managed shard in shardgroup sg1 on host h1 with
				// port 1521, and no connect line, the script reads 'set gsm -gsm gsm1 ::NL::add
				// shard  -shardgroup sg1 -connect h1:1521:'. processDP appends the SID.
				String setShDirCmd = "set gsm -gsm " + HaGdsUtil.getGsmName(shardSegmentBean.getGsmTarget()) + " ";
				script.append(setShDirCmd);
				script.append(NEW_LINE);
				
				// The connect line is added only when both an admin user name and a catalog
				// connect descriptor are known. Without it, the script holds only the set and add
				// commands.
				if(gdsAdminCred.getTargetUsername() != null && !"".equals(gdsAdminCred.getTargetUsername()) &&
						gdsDataBean.getCatalogDataBean()                  != null &&
						gdsDataBean.getCatalogDataBean().getConnDesc()    != null &&
						!"".equals(gdsDataBean.getCatalogDataBean().getConnDesc()) ) {
					script.append("connect " + gdsAdminCred.getTargetUsername() + "@'" +
										   gdsDataBean.getCatalogDataBean().getConnDesc() + "'");
				    script.append(NEW_LINE);					
				}
				
				String dbSid = dbSidPrefix;
				if(primaryShardList.size() > 1) {
					dbSid = dbSidPrefix + dbNumber++;
				}
	    		EMCredentialReference credRef = primaryShard.getGsmUserCredSelectionBean().getCurrentCredential().getCredRef(
						primaryShard.getName(), primaryShard.getTargetType(), "oracle_database");
				// The GSMUSER password is read from the selected credential and stored as an
				// ordinary property value of the shard host target.
				char []gsmUserPwd = credRef.getCredential().getAttributeValue("DBPassword");
			

				script.append("add shard ");
				// User-defined sharding places the shard in its shardspace, deployed as primary.
				// Otherwise the shard joins the shardgroup chosen for the row.
				if(gdsDataBean.isUserSharding()) {
					script.append(" -shardspace " + primaryShard.getShardSpace());
					script.append(" -deploy_as primary ");					
				}
				else {
					script.append(" -shardgroup " + primaryShard.getShardGroup());
				}
				// Each threshold is added only when it has a non-empty value.
				if(primaryShard.getCpuUtilThreshold() != null && !"".equals(primaryShard.getCpuUtilThreshold())) {
					script.append(" -cpu_threshold " + primaryShard.getCpuUtilThreshold());	
				}
				if(primaryShard.getDiskThreshold() != null && !"".equals(primaryShard.getDiskThreshold())) {
					script.append(" -disk_threshold " + primaryShard.getDiskThreshold());	
				}				
				// Ends with a trailing colon because processDP appends the SID.
				script.append(" -connect " + primaryShard.getHostName() + ":" + listenerPort + ":");

				//Create shard host target
				Target shardHostTarget = null;
	
				shardHostTarget = shardHostList.createTarget();
				shardHostTarget.setName(primaryShard.getHostName());
				shardHostTarget.setType("host");

				ScalarValue shardOracleHome = (ScalarValue) shardHostTarget.getProperty(ORACLE_HOME);
				shardOracleHome.setActualValue(primaryShard.getOracleHome());
				
				ScalarValue shardSid = (ScalarValue) shardHostTarget.getProperty(ORACLE_SID);
				// Provisional SID; processDP overwrites it with the SID the database creation step
				// reports.
				shardSid.setActualValue(dbSid);

				ScalarValue gsmUserPwdParam = (ScalarValue) shardHostTarget.getProperty(GSMUSER_PWD);
				gsmUserPwdParam.setActualValue(new String(gsmUserPwd));

				shardHostTarget.addCredential(SHARD_HOST_CREDS_VAR, primaryShard.getDbHostCredRef());

				ScalarValue addShardScript = (ScalarValue) shardHostTarget.getProperty(ADD_SHARD_SCRIPT);
				addShardScript.setActualValue(new String(script));
				
				// Cleared first, so repeated runs leave a single GSM host entry per shard host.
				TargetList gsmHostList = (TargetList) shardHostTarget.getProperty(GSM_HOST_LIST_VAR);
				int targetListSize = gsmHostList.getValues().size();
				for(int i = 0; i < targetListSize; i++) {
					gsmHostList.remove(0);
				}
				Target gsmHostTarget = null;

				gsmHostTarget = gsmHostList.createTarget();
				gsmHostTarget.setName(shardSegmentBean.getGsmHost());
				gsmHostTarget.setType("host");
				
				// The GSM host credential comes from the segment bean's credential segment, which
				// setGsmTarget pointed at that host.
				gsmHostTarget.addCredential(GSM_HOST_CREDS_VAR, shardSegmentBean.getCredsSegmentBean().getCredentialReference());
				
				ScalarValue oraHome = (ScalarValue) gsmHostTarget.getProperty(ORACLE_HOME);
				oraHome.setActualValue(shardSegmentBean.getGsmOracleHome());
				
				ScalarValue agtPluginHome = (ScalarValue) gsmHostTarget.getProperty(AGENT_DB_PLUGIN_HOME);
				agtPluginHome.setActualValue(shardSegmentBean.getGsmHostAgentPluginHome());

				gsmHostList.add(gsmHostTarget);
				shardHostTarget.setProperty(GSM_HOST_LIST_VAR, gsmHostList);
				// add the target to target list
				shardHostList.add(shardHostTarget);	
			}
			
			// CREATE_SHARD is always true here, while DEPLOY mirrors the deploy flag.
			ScalarValue createShard =  (ScalarValue) createPrimaryShardData.getVar(CREATE_SHARD).getValue();
			createShard.setActualValue("true");
			
			ScalarValue deploy =  (ScalarValue) createPrimaryShardData.getVar(DEPLOY).getValue();
			deploy.setActualValue(this.deploy ? "true" : "false");
			
			if(this.deploy) {
			    // For deploying shards during creation, submit deploy DP
				SubmitDeployDP submitDeployDp = new SubmitDeployDP();
				submitDeployDp.init(gdsDataBean);
				submitDeployDp.addDPVariables();
				// set the deploy data procedure as input for create shard procedure
				Variable<ConfigData> dynamicVal = getConfigData().getVar(DEPLOY_SHARDS_DATA);
				dynamicVal.setValue(submitDeployDp.getConfigData());
				
			}

		}
		catch(Exception ex){
			s_log.severe("Error adding GSM host");
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Builds the name from a fixed prefix and the current time as month_day_year_hour_minute_AM/PM
	 * on a 12-hour clock, so two calls in the same minute give the same name.
	 */
	private String getDefaultInstanceName(){
		ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.rb.shard.DbProvisioningShardMsg", NLSUtil.getClientLocale());
		SimpleDateFormat sdf = new SimpleDateFormat("MM_dd_yyyy_hh_mm_aaa"); 
		return "Create Primary Shards_" + sdf.format(new Date());
    }
	
    public void setPrimaryShardList(List<PrimaryShardDataBean> primaryShardList) {
    	this.primaryShardList = primaryShardList;
    }

    public List<PrimaryShardDataBean> getPrimaryShardList() {
    	return this.primaryShardList;
    }
    
	public void setCurrentPrimaryShard(PrimaryShardDataBean currentPrimaryShard) {
		this.currentPrimaryShard = currentPrimaryShard;
	}

	public PrimaryShardDataBean getCurrentPrimaryShard() {
		return currentPrimaryShard;
	}

	public void setGsmUserCredSelectionBean(GsmUserCredSelectionBean gsmUserCredSelectionBean) {
		this.gsmUserCredSelectionBean = gsmUserCredSelectionBean;
	}

	public GsmUserCredSelectionBean getGsmUserCredSelectionBean() {
		return gsmUserCredSelectionBean;
	}

	public void setGsmHostCredSelectionBean(GsmHostCredSelectionBean gsmHostCredSelectionBean) {
		this.gsmHostCredSelectionBean = gsmHostCredSelectionBean;
	}

	public GsmHostCredSelectionBean getGsmHostCredSelectionBean() {
		return gsmHostCredSelectionBean;
	}

	public void setGdsAdminCredSelectionBean(SdbCredSelectionBean gdsAdminCredSelectionBean) {
		this.gdsAdminCredSelectionBean = gdsAdminCredSelectionBean;
	}

	public SdbCredSelectionBean getGdsAdminCredSelectionBean() {
		return gdsAdminCredSelectionBean;
	}
	
	/*******************************************************************************
	 *                                                                             *
	 *                  Get the credential segment properties                      *
	 *                                                                             *
	 ******************************************************************************/

	/**
	 * Get the credential segment properties
	 * 
	 */
	public EMCredsSegmentBean getGdsAdminCredSegBean() {
		// Creates the segment on first use. If creation fails, the error is logged, null is
		// returned and the next call tries again.
		try {
			if (gdsAdminCredSegBean == null) {
				gdsAdminCredSegBean = initGdsAdminCredSegBean();
			}
		} catch (EMCredentialException e) {
			s_log.severe("Error initiating credential segment for GDS Admin credentials " + e.getMessage());
		}
		return gdsAdminCredSegBean;
	}

	/**
	 * Sets the segment up to enter a new credential for sharded database targets. It uses no
	 * specific target name, edit mode, the TARGETS stripe and password verification, always saves
	 * new credentials, and then applies the input settings.
	 */
	public EMCredsSegmentBean initGdsAdminCredSegBean() throws EMCredentialException {
		EMCredsSegmentBean credsBean = EMCredentialObjectFactory.createCredsSegmentBean("gdsadmin_crednameselection");
		credsBean.setTarget("", "gds_sharded_database");
		credsBean.setAuthenticatingTargetType("gds_sharded_database");
		credsBean.setTitle("");
		credsBean.setInstruction("");
		credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		credsBean.setStripeName("TARGETS");
		credsBean.setNewCredAllowed(true);
		credsBean.setPasswordVerificationAllowed(true);
		credsBean.setSearchByCredName(false);
		credsBean.setSearchByCredSet(false);
		credsBean.setAlwaysSaveNewCred(true);
		credsBean.applyInputSettings();
        return credsBean;
	}

	/**
	 * On OK, saves the entered credential, commits, refreshes the admin credential choices and
	 * redraws the two related components. Save errors are only logged. Whatever the outcome, the
	 * segment is dropped so the next popup starts blank.
	 */
	public void onAddGdsAdminCredsPopupButtonPress(DialogEvent de) {
		if (de.getOutcome() == DialogEvent.Outcome.ok) {
			OracleConnection conn = null;
			try {
				EMSecurityContext.getSecurityContext();
				conn = (OracleConnection) EMSecurityContext.getConnection();

				HaGdsUtil.saveCredentials(conn, gdsAdminCredSegBean);
				conn.commit();

				// refresh the se/co lists so that the new cred appears
				getGdsAdminCredSelectionBean().refreshApplicableCreds();

				// refresh the correct se/co object for this cred segment
				UIComponent uiComp = ((UIComponent) de.getSource()).findComponent("soccrd1");
				if (uiComp != null) {
					RequestContext.getCurrentInstance().addPartialTarget(uiComp);
				}
				uiComp = ((UIComponent) de.getSource()).findComponent("sicrd1");
				if (uiComp != null) {
					RequestContext.getCurrentInstance().addPartialTarget(uiComp);
				}
			} catch (SQLException | EMCredentialException | CredentialException ex) {
				s_log.severe("Error saving new credential " + ex.getMessage());
			} finally {
				// Closed in finally, so the connection is released after both success and failure.
				JDBCUtil.close(conn);
			}
		}
		gdsAdminCredSegBean = null;
	}

	/**
	 * Get the shard director host credential segment properties
	 * 
	 */
	public EMCredsSegmentBean getShardDirectorCredSegBean() {
		try {
			if (shardDirCredSegBean== null) {
				shardDirCredSegBean = initShardDirectorCredSegBean();
			}
		} catch (EMCredentialException e) {
			s_log.severe("Error initiating credential segment for Shard Director Host credentials " + e.getMessage());
		}
		return shardDirCredSegBean;
	}

	/**
	 * Like the admin segment, but for shard director targets, with credentials authenticated
	 * against a host.
	 */
	public EMCredsSegmentBean initShardDirectorCredSegBean() throws EMCredentialException {
		EMCredsSegmentBean credsBean = EMCredentialObjectFactory.createCredsSegmentBean("shdir_crednameselection");
		credsBean.setTarget("", "gds_shard_director");
		credsBean.setAuthenticatingTargetType("host");
		credsBean.setTitle("");
		credsBean.setInstruction("");
		credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		credsBean.setStripeName("TARGETS");
		credsBean.setNewCredAllowed(true);
		credsBean.setPasswordVerificationAllowed(true);
		credsBean.setSearchByCredName(false);
		credsBean.setSearchByCredSet(false);
		credsBean.setAlwaysSaveNewCred(true);
		credsBean.applyInputSettings();
        return credsBean;
	}

	/**
	 * Same flow as the admin popup, but it refreshes the shard director host credential choices
	 * and the components whose ids end in 2.
	 */
	public void onAddShDirCredsPopupButtonPress(DialogEvent de) {
		if (de.getOutcome() == DialogEvent.Outcome.ok) {
			OracleConnection conn = null;
			try {
				EMSecurityContext.getSecurityContext();
				conn = (OracleConnection) EMSecurityContext.getConnection();

				HaGdsUtil.saveCredentials(conn, shardDirCredSegBean);
				conn.commit();

				// refresh the se/co lists so that the new cred appears
				getGsmHostCredSelectionBean().refreshApplicableCreds();

				// refresh the correct se/co object for this cred segment
				UIComponent uiComp = ((UIComponent) de.getSource()).findComponent("soccrd2");
				if (uiComp != null) {
					RequestContext.getCurrentInstance().addPartialTarget(uiComp);
				}
				uiComp = ((UIComponent) de.getSource()).findComponent("sicrd2");
				if (uiComp != null) {
					RequestContext.getCurrentInstance().addPartialTarget(uiComp);
				}
			} catch (SQLException | EMCredentialException | CredentialException ex) {
				s_log.severe("Error saving new credential " + ex.getMessage());
			} finally {
				JDBCUtil.close(conn);
			}
		}
		shardDirCredSegBean = null;
	}
    
	/**
	 * Get the GSM user credential segment properties
	 * 
	 */
	public EMCredsSegmentBean getGsmUserCredSegBean() {
		try {
			if (gsmUserCredSegBean== null) {
				gsmUserCredSegBean = initGsmUserCredSegBean();
			}
		} catch (EMCredentialException e) {
			s_log.severe("Error initiating credential segment for GSMUSER credentials " + e.getMessage());
		}
		return gsmUserCredSegBean;
	}

	/**
	 * Uses the current primary shard row's target type, so populatePrimaryShardList must already
	 * have set currentPrimaryShard.
	 */
	public EMCredsSegmentBean initGsmUserCredSegBean() throws EMCredentialException {
		EMCredsSegmentBean credsBean = EMCredentialObjectFactory.createCredsSegmentBean("gsmuser_crednameselection");
		credsBean.setTarget("", this.currentPrimaryShard.getTargetType());
		credsBean.setAuthenticatingTargetType("oracle_database");
		credsBean.setTitle("");
		credsBean.setInstruction("");
		credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		credsBean.setStripeName("TARGETS");
		credsBean.setNewCredAllowed(true);
		credsBean.setPasswordVerificationAllowed(true);
		credsBean.setSearchByCredName(false);
		credsBean.setSearchByCredSet(false);
		credsBean.setAlwaysSaveNewCred(true);
		credsBean.applyInputSettings();
        return credsBean;
	}

	/**
	 * Every shard row has its own GSMUSER credential selection, so all of them are refreshed and
	 * the whole host table is redrawn.
	 */
	public void onAddGsmCredsPopupButtonPress(DialogEvent de) {
		if (de.getOutcome() == DialogEvent.Outcome.ok) {
			OracleConnection conn = null;
			try {
				EMSecurityContext.getSecurityContext();
				conn = (OracleConnection) EMSecurityContext.getConnection();

				HaGdsUtil.saveCredentials(conn, gsmUserCredSegBean);
				conn.commit();

				// refresh the se/co lists so that the new cred appears
				for(PrimaryShardDataBean shard : primaryShardList) {
					shard.getGsmUserCredSelectionBean().refreshApplicableCreds();
				}
				// refresh the correct se/co object for this cred segment
				UIComponent uiComp = ((UIComponent) de.getSource()).findComponent("hostTbl");
				if (uiComp != null) {
					RequestContext.getCurrentInstance().addPartialTarget(uiComp);
				}
			} catch (SQLException | EMCredentialException | CredentialException ex) {
				s_log.severe("Error saving new credential " + ex.getMessage());
			} finally {
				JDBCUtil.close(conn);
			}
		}
		// Reset regardless of outcome, like the other popups, so the next opening builds a new
		// segment.
		gsmUserCredSegBean = null;
	}

}
