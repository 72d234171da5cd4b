/*
 * Gathers the job variables and host target lists that a database deletion step needs. It reads
 * the step inputs, finds the database target in the repository and attaches host, root and GI
 * credentials to hosts. execute first reads the sys credential and the ROOH setting. It then
 * resolves the target name and GUID, lists the profiles made from the target, and chooses a
 * THINPROV or RMAN source before filling the dbRefHost and dbHosts lists. The fields are set
 * during execute and read by the private helpers, so those helpers rely on execute having run
 * first; getDynamicConfigData, for example, passes smftargetID on.
 */
package oracle.sysman.db.provisioning.model.dbcleanup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.statemodel.SelectTargetStateModel;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Prepares the variables and target lists needed to delete a database.
 * 
 */

public class DbCleanupInitImpl extends DbProvCommonComputeStep
{
	/**
	 * Set from DB_SID at the start of execute and reused later for each RAC node's instance name
	 * and Oracle home lookups, even after dbName has diverged from it.
	 */
	private String dbSid;
	private String provType = null;
	/**
	 * Read only when PROVISIONING_TYPE is DB_THIN_PROV and no DB_TARGET_GUID was given, and stays
	 * null otherwise. A non-empty value forces THINPROV after an InvalidEntityException, skips
	 * deleteProfiles, and is passed to prepareDeleteTargetConfigData.
	 */
	private String smftargetID = null;
	/**
	 * Filled from RAC_NODE_LIST only when the repository returns no nodes for the RAC target.
	 */
	private String racNodeList = null;
	private static final Logger logger;
	
	static {
		logger = Logger.getLogger(DbCleanupInitImpl.class);
	}
	
	
	/**
	 * Returns null on every path that completes; any failure surfaces as a ProcedureException. The
	 * steps run in a set order: inputs and ROOH check, target and GUID resolution, profile fetch,
	 * source decision, target lists, then thin provisioning cleanup.
	 */
	@Override
	public Object execute() throws ProcedureException
	{
		boolean isRAC = false;
		String ohLocation = getVariableValueAsString("DB_ORACLE_HOME_LOC");
		dbSid = getVariableValueAsString("DB_SID");
		String hostName = getVariableValueAsString("HOST_NAME");
		String dbCredGuid = getVariableValueAsString("HOST_CREDS");
		String rootCredGuid = getVariableValueAsString("ROOT_CREDS");
		String giCredGuid = getVariableValueAsString("GI_CREDS");
		EMCredentialReference emCredRef = null;
		
		String dbType = getVariableValueAsString("DATABASE_TYPE");
		provType = getVariableValueAsString("PROVISIONING_TYPE");
		String targetGuid = getVariableValueAsString("DB_TARGET_GUID");
		
		// For a thin provisioning request without a target GUID, the SMF target id is the only
		// identity carried forward for the delete configuration.
		if (provType.equalsIgnoreCase("DB_THIN_PROV")
				&& DbProvCommonUtil.isNullOrEmpty(targetGuid)) {
			smftargetID = getVariableValueAsString("SMF_TARGET_ID");
		}
		String sysdbCreds = getVariableValueAsString("DB_CREDS_NAME");
		// The sys user and password are looked up only when a database named credential is given;
		// getDBSysPassword sets sysDBAUserName and sysDBAPassword.
		if(!(DbProvCommonUtil.isNullOrEmpty(sysdbCreds)))
		{
			getDBSysPassword(sysdbCreds);
		}
		
		writeDebugMsgToJobLog("\nOH :" + ohLocation + " SID : " + dbSid + " Host : " + hostName + "  Cred Guid : " + dbCredGuid
		      + "  DB Type: " + dbType + "\n");
		writeDebugMsgToJobLog("\n Sys Database Credentials =" + sysdbCreds);
		// Only these four inputs are required; the credential and GUID inputs may be empty.
		// Because the check follows the debug messages, the values that were received already
		// appear in the job log when the step fails.
		if (DbProvCommonUtil.isNullOrEmpty(ohLocation) || DbProvCommonUtil.isNullOrEmpty(dbSid)
		      || DbProvCommonUtil.isNullOrEmpty(hostName) || DbProvCommonUtil.isNullOrEmpty(dbType)) {
			throw new ProcedureException("Not all inputs are set ");
		}
		
		// Sets IS_ROOH and ORACLE_BASE_CONFIG, and fails the step if the repository lookup throws.
		checkIfDbIsRooh();
		
		// Stays RMAN unless the thin provisioning checks below switch it to THINPROV.
		String dbSrc = "RMAN";
		
		String tType = "oracle_database";
		String inst = null;
		// With a GUID, the name comes from the repository. Otherwise it is built as SID.host, so
		// SID orcl on host h1 gives "orcl.h1".
		if (targetGuid != null && !targetGuid.isEmpty()) {
			try {
				// getTargetName returns null when no row matches, and inst is then null in the
				// lookups below.
				inst = getTargetName(getConn(), targetGuid);
			}
			catch (SQLException sqlexcp) {
				throw new ProcedureException("Error getting targetName ", sqlexcp);
			}
		}
		else {
			inst = dbSid + "." + hostName;
		}
		writeDebugMsgToJobLog("\nInstance name  = " + inst);
		
		String dbName=dbSid;
		String dbInstName = "";
		try {
			// For a RAC database, the bare SID replaces any name obtained from the GUID, and the
			// type becomes rac_database.
			if (dbType.compareToIgnoreCase("dbTypeRAC") == 0) {
				tType = "rac_database";
				inst = dbSid;
				isRAC = true;
			}
			
			writeDebugMsgToJobLog("\nFetching the instance for following target from repository: " + inst + "\n");
			writeDebugMsgToJobLog("Target Type is: " + tType + "\n");
			TargetInstance tgt = null;
			try 
			{
				// A TargetException is only logged, leaving tgt null. For RAC, this sends the code
				// to the DBNAME fallback further down.
				tgt = TargetManager.getInstance().getTargetInstance(inst, tType);
			} 
			catch (TargetException ex)
			{
				writeDebugMsgToJobLog("Error fetching target metadata.");
			}
			ManageableEntity dbME = new ManageableEntity(tType, inst);
			String guid = null;
			try {
				// On an InvalidEntityException, guid stays null and DB_TARGET_GUID keeps its input
				// value.
				guid = EntityManager.instance().getEntityGuid(getConn(), dbME);
				writeDebugMsgToJobLog("The database target GUID obtained from the provided information is: " + guid + "\n");
				setVariableValue("DB_TARGET_GUID", guid);
			}
			catch (InvalidEntityException e) {
				writeDebugMsgToJobLog("Error while validating target");
			}
			// Runs even when guid is null. In that case the search has no TARGET_GUID filter and
			// returns every DbProfile component.
			this.fetchProfiles(guid);
			
			writeDebugMsgToJobLog("Checking whether the target " + inst + " of type " + tType + " is enabled for thin provisioning.\n");
			try{
				TestMasterManager testMasterManager = new TestMasterManager(getConn());
				// A target whose USAGE_MODE is testMaster is never treated as a thin-provisioned
				// source, even when it was user provisioned.
				TMTargetProperty usageIdType = testMasterManager.getTargetProperty(guid, EnumPropertyTypes.USAGE_MODE);
				boolean isTestMaster = false;
				if (usageIdType != null && TMTargetProperty.UsageModes.testMaster.toString().equalsIgnoreCase(usageIdType.getPropertyValue())){
					isTestMaster = true;
				}
				// THINPROV needs three things: the thin provisioning plugin is enabled, the target
				// was user provisioned, and the target is not a test master.
				if (DbThinProvAdapter.isThinProvisioningPluginEnabled(getConn()) != null && DbThinProvAdapter.getInstance().isTargetUserProvisioned(inst, tType,
				      getConn()) && !isTestMaster) {
					dbSrc = "THINPROV";
					writeDebugMsgToJobLog("Yes, it is.\n");
					
					writeDebugMsgToJobLog("\nValidating whether its safe to delete target " + inst + " of type " + tType + "\n");
					// This ProcedureException is not caught by the handlers below, so a failed
					// deletion check ends the whole step.
					if (!DbThinProvAdapter.getInstance().canDeleteTarget(inst, tType, getConn())) {
						throw new ProcedureException(
						      "Encountered a validation failure for target " + inst + " of type " + tType + "\n");
					}
					else {
						writeDebugMsgToJobLog("Yes, its safe.\n");
					}
				}
			}
			catch (SQLException e){
                // Failures while checking for snapshots are only logged, and dbSrc keeps the value
                // it had. Only an InvalidEntityException with an SMF target id still forces
                // THINPROV.
                logger.severe("Error while checking for snapshots. " + e.getMessage(), e);				
			}
			catch (ProvAppMissingDataException e){
                logger.warning("Error while checking for snapshots. " + e.getMessage(), e);
			}
			catch (InvalidEntityException e){
                logger.severe("Error while checking for snapshots. " + e.getMessage(), e);
                if (!DbProvCommonUtil.isNullOrEmpty(smftargetID)) {
                	dbSrc = "THINPROV";
                }				
			} catch (EMPluginException e) {
                logger.severe("Error while checking for snapshots. " + e.getMessage(), e);
                
			}
			
			// DB_SOURCE is written here, but getDynamicConfigData may later set it back to RMAN.
			setVariableValue("DB_SOURCE", dbSrc);
			if (isRAC)
			{
				// A RAC target with metadata supplies DBName and InstanceName. Without metadata,
				// DBNAME becomes DB_SID and the GUID is looked up as an oracle_database named by
				// the original dbSid. If that lookup fails, targetGuid keeps its input value and
				// is written back.
				if (tgt != null) {
					dbName = tgt.getProperty("DBName");
					dbInstName = tgt.getProperty("InstanceName");
					setVariableValue("DB_INST_NAME", dbInstName);
				} else {
					dbName = this.getVariableValueAsString("DBNAME");
					setVariableValue("DB_SID",dbName);
					dbME = new ManageableEntity("oracle_database", dbSid);
					try {
						targetGuid = EntityManager.instance().getEntityGuid(getConn(), dbME);
					} catch (InvalidEntityException e) {
						writeDebugMsgToJobLog("Error while fetching database target GUID");
					}
					setVariableValue("DB_TARGET_GUID",targetGuid);
				}
			}
		}
		catch (LockedVariableException ex) {
		
			// Within this block, a locked variable, missing metadata, bad data format or SQL error
			// aborts the step.
			throw new ProcedureException("Error setting value to DP variable.",ex);
			}
		catch (ProvAppMetadataNotFoundException e) {
		
			throw new ProcedureException("Error while validating target", e);
			
		}
		catch (ProvAppIllegalDataFormatException e) {
		
			throw new ProcedureException("Error while validating target", e);
			
		}
		catch (SQLException e) {
		
			throw new ProcedureException("Error while validating target", e);
		}

		
		writeDebugMsgToJobLog("\nCreating targetlist : dbRefHost\n");
		
		// It is a thin provisioned database and the root credentials are empty
		if (dbSrc.equalsIgnoreCase("THINPROV")&&DbProvCommonUtil.isNullOrEmpty(rootCredGuid)) {
			try {
				writeDebugMsgToJobLog("\n\t It is a thin provisionined database and the root cred is not present.\n\tTrying to get from preferred cred of the host");
				// A thin clone without root credentials falls back to the host's preferred
				// HostCredsPriv credential. That credential's reference GUID then stands in as
				// rootCredGuid for the steps below.
				emCredRef=getEMCredRef(null, hostName, "host", "HostCredsPriv");
			} catch (EMCredentialException e) {
				throw new ProcedureException(e.getMessage());
			}
			
			if (null==emCredRef) {
				throw new ProcedureException("This is a Thin Cloned Database and the root credentials is not available for delete");
			} else {
				rootCredGuid=emCredRef.getReferenceGuid();
			}
		}
		
		// dbHosts may come back null, and each use of it below checks for that.
		TargetList tgtList = getTargetList("dbRefHost");
		//This is the list of all hosts of the database
		TargetList allHostsTgtList = getTargetList("dbHosts");
		try {
				 
			// All host building, including filling dbHosts, happens only when dbRefHost exists and
			// is still empty. A list that already has entries is left exactly as it is.
			if (null == tgtList || tgtList.getValues().size() > 0) {
				// host is already in our target list.
			}
			else {
				// The new target is created here but joins dbRefHost only at the end of this
				// block.
				Target tgt = tgtList.createTarget();
				tgt.setName(hostName);
				writeDebugMsgToJobLog("Target Name : " + hostName);
				tgt.setType("host");
				writeDebugMsgToJobLog("Target Type : host\n");
			
				// Search the named credentials of the HostCredsNormal set for the host
				List<String> credSetNames = new ArrayList<String>();
				credSetNames.add("HostCredsNormal");
				
				EMSecurityContext.getSecurityContext();
				EMCredentialService cs = EMSecurityContext.getCredentialService();

				// These are the named credentials of the HostCredsNormal set for the host; the
				// first one found is attached below.
				List<EMCredentialInfo> credInfos = cs.searchNamedCredentials("TARGETS", hostName, "host", "host", credSetNames);
				setTargetProperty(tgt, "DB_ORACLE_HOME_LOC", "DB_ORACLE_HOME_LOC");
				// DB_SID on the host carries dbName. For RAC, that is the DBName property or the
				// DBNAME variable rather than the input SID.
				setTargetPropertyForStringVal(tgt, "DB_SID", dbName);
			
				if (isRAC) {
					writeDebugMsgToJobLog("Adding the DB Instance Name : "+dbInstName);
					if (null != dbInstName && !dbInstName.isEmpty()) {
						setTargetProperty(tgt, "DB_INST_NAME", "DB_INST_NAME");
					}
				}
				EMCredentialReference dbHostCredRef = null;
				EMCredentialReferenceForCredSet prefCred = null;
				String srcdbType = dbType;
				
				// Maps the input database type to a target type for the Oracle home lookup; any
				// other value passes through unchanged.
				if (dbType.equals("dbTypeRAC")){
					srcdbType = "rac_database";
				}
				else if (dbType.equals("dbTypeSI")){
					srcdbType = "oracle_database";					
				}
				
				// First choice for os_creds is the preferred HostCredsNormal credential of the
				// Oracle home on this host. SQL and credential errors only log and fall through to
				// HOST_CREDS.
				try {
					String OHTgtname = DbProvCommonTargetUtil.getOracleHomeTargetNameOnHost(tgt.getName(), dbName, srcdbType);
					prefCred = (EMCredentialReferenceForCredSet) RMANModelUtil.getCredentialReference(null, OHTgtname, "oracle_home", "HostCredsNormal");
					dbHostCredRef = prefCred.getAssociatedNamedCredentialReference(OHTgtname);
				} catch (SQLException ex) {							
					writeDebugMsgToJobLog("Preferred creds are not set for oracle home.Hence will try to fetch the os_creds");
				} catch (EMCredentialException ex) {
					writeDebugMsgToJobLog("Preferred creds are not set for oracle home.Hence will try to fetch the os_creds");
				}

				// The fallback applies only when HOST_CREDS was given. The value pref_creds means
				// find the Oracle home of dbName in the repository; any other value is treated as
				// a credential GUID.
				if (dbHostCredRef == null && dbCredGuid != null) {
					if (dbCredGuid.equalsIgnoreCase("pref_creds"))
					{
						String str = DbProvCommonUtil.getOracleHomeTargetName(EMSecurityContext.getConnection(), dbName);
						if (!DbProvCommonUtil.isNullOrEmpty(str)) {
							prefCred = (EMCredentialReferenceForCredSet) RMANModelUtil.getCredentialReference(null, str, "oracle_home", "HostCredsNormal");
							dbHostCredRef = prefCred.getAssociatedNamedCredentialReference(str);
						}
					}
					else {
						dbHostCredRef = EMSecurityContext.getCredentialService().getCredentialReference(dbCredGuid);
					}
				}
				if (dbCredGuid != null && dbHostCredRef != null) {
					writeDebugMsgToJobLog("Adding normal host credentials");
					addEMCredRefToTarget(tgt, "os_creds", dbHostCredRef);
				}
				// The first named credential found for the host is attached as os_creds after any
				// reference above, and later lookups of os_creds read whatever the target then
				// holds.
				if (credInfos != null && credInfos.size() > 0) {
					EMCredentialReference hostCredential = cs.getCredentialReference(credInfos.get(0).getCredentialGuid());
					addEMCredRefToTarget(tgt, "os_creds", hostCredential);
				}

				// The value pref_creds selects the host's preferred HostCredsPriv credential; any
				// other value is looked up as a credential GUID.
				if (!DbProvCommonUtil.isNullOrEmpty(rootCredGuid)) {
					writeDebugMsgToJobLog("\nAdding root credentials");
					if (rootCredGuid.equalsIgnoreCase("pref_creds")){
						prefCred = (EMCredentialReferenceForCredSet) RMANModelUtil.getCredentialReference(null, hostName, "host", "HostCredsPriv");
						EMCredentialReference destPrivCredRef = prefCred.getAssociatedNamedCredentialReference(hostName);
						addEMCredRefToTarget(tgt, "root_creds", destPrivCredRef);

					}					
					else {
						EMCredentialReference rootHostCredRef = EMSecurityContext.getCredentialService()
								.getCredentialReference(rootCredGuid);
						addEMCredRefToTarget(tgt, "root_creds", rootHostCredRef);
					}
				}
				else if(null != emCredRef){
					writeDebugMsgToJobLog("\nAdding root credentials from known named cred");
					addEMCredRefToTarget(tgt, "root_creds", emCredRef);
				}

				// Every node of a RAC database has to be added to the all hosts list
				if (isRAC && (null!=allHostsTgtList) && allHostsTgtList.getValues().size() == 0) {
					// Nodes of the RAC target come from SelectTargetStateModel, and only when
					// dbHosts exists and is still empty.
					SelectTargetStateModel smodel = new SelectTargetStateModel();
					TargetSelectorTarget tgtData = new TargetSelectorTarget();
					tgtData.setTargetName(inst);
					tgtData.setTargetType(tType);
					List<String> nodes = smodel.getNodeList(getConn(), tgtData);
					// An empty repository result falls back to the comma-separated RAC_NODE_LIST,
					// so "n1,n2" gives the nodes n1 and n2. If that input is empty too, no node is
					// added.
					if(nodes.size() == 0)
					{
						// This is a discovered database. Node list will be part 
						// of the input.
						racNodeList = getVariableValueAsString("RAC_NODE_LIST");
						if(!DbProvCommonUtil.isNullOrEmpty(racNodeList))
						{
							nodes = DbProvCommonUtil.explodeString(racNodeList, ",");
						}
					}
					
					if(null != nodes)
					{
						for (String node : nodes) {
							Target alltgt = allHostsTgtList.createTarget();
							EMCredentialReference credRef = null;
							alltgt.setName(node);
							writeDebugMsgToJobLog("Target Name : " + node);
							alltgt.setType("host");
							writeDebugMsgToJobLog("Target Type : host\n");
							// The instance SID on each node is looked up by node name and the
							// input SID.
							String instanceName=DbProvCommonUtil.getRACInstanceNameonHost(EMSecurityContext.getConnection(), node, dbSid);
							setTargetPropertyForStringVal(alltgt, "INSTANCE_SID", instanceName);
							try {
								// Each node first tries its own Oracle home preferred credential.
								// Failing that, it uses the reference host's os_creds, which must
								// therefore be attached before this loop.
								String OHTgtName = DbProvCommonTargetUtil.getOracleHomeTargetNameOnHost(node, dbSid, "rac_database");
								prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null, OHTgtName, "oracle_home", "HostCredsNormal");	
								credRef = prefCred.getAssociatedNamedCredentialReference(OHTgtName);
							} catch (SQLException ex) {
								writeDebugMsgToJobLog("Preferred creds are not set for oracle home.Hence will try to fetch the os_creds");
							} catch (EMCredentialException ex) {
								writeDebugMsgToJobLog("Preferred creds are not set for oracle home.Hence will try to fetch the os_creds");
							}
							if (credRef == null) {
								credRef = (EMCredentialReference) tgt.getCredentials().get("os_creds");
							}
							if(null != credRef)
							{
								addEMCredRefToTarget(alltgt, "os_creds", credRef);
							} 
							EMCredentialReference rootCredRef = null;
							// Root credentials are looked up per node only for pref_creds.
							// Otherwise the node reuses the reference host's root_creds.
							if (!DbProvCommonUtil.isNullOrEmpty(rootCredGuid) && rootCredGuid.equalsIgnoreCase("pref_creds")){
								prefCred = (EMCredentialReferenceForCredSet) RMANModelUtil.getCredentialReference(null, node, "host", "HostCredsPriv");
								rootCredRef = prefCred.getAssociatedNamedCredentialReference(node);
							}
							if (rootCredRef == null){
								rootCredRef = (EMCredentialReference) tgt.getCredentials().get("root_creds");
							}
							// A node without root credentials is left out of the list
							if(null != rootCredRef)
							{
								addEMCredRefToTarget(alltgt, "root_creds", rootCredRef);
								allHostsTgtList.add(alltgt);
							}
							
							// It also needs GI creds
							if (!DbProvCommonUtil.isNullOrEmpty(giCredGuid)) {
								// GI credentials are attached even to a node that was left out for
								// lacking root credentials. For pref_creds, the node's HAS cluster
								// target and its HostCreds set are used.
								writeDebugMsgToJobLog("\nAdding gi credentials");
								EMCredentialReference giHostCredRef;
								if (giCredGuid.equalsIgnoreCase("pref_creds")) {

									String clusterName = DbProvCommonUtil.getHASTargetName(EMSecurityContext.getConnection(),
											node);
									prefCred = (EMCredentialReferenceForCredSet) RMANModelUtil.getCredentialReference(null,
											clusterName, "has", "HostCreds");
									giHostCredRef = prefCred.getAssociatedNamedCredentialReference(clusterName);
								}
								else {
									giHostCredRef = EMSecurityContext.getCredentialService().getCredentialReference(giCredGuid);
								}
								addEMCredRefToTarget(alltgt, "gi_creds", giHostCredRef);

							}
						}
					}
				}
				else if (!isRAC && null != allHostsTgtList) {
					// Add the single database host to the all hosts list
					Target siTgt = null;
					// Unlike the RAC branch, this runs whether or not dbHosts already has entries,
					// and adds the single host once per run.
					siTgt = allHostsTgtList.createTarget();
					siTgt.setName(hostName);
					writeDebugMsgToJobLog("Target Name : " + hostName);
					siTgt.setType("host");
					if (!DbProvCommonUtil.isNullOrEmpty(giCredGuid)) {
						writeDebugMsgToJobLog("\nAdding gi credentials");
						EMCredentialReference giHostCredRef = null;
						writeDebugMsgToJobLog("\nAdding gi credentials");
						if (giCredGuid.equalsIgnoreCase("pref_creds")) {
							// Preferred GI credentials are used only for an SIHA host
							if (DbProvCommonTargetUtil.isSIHATarget(EMSecurityContext.getConnection(), hostName)) {
								// Preferred GI credentials come from the SIHA target's HostCreds
								// set, so a host that is not SIHA gets no gi_creds for pref_creds.
								String clusterName = DbProvCommonTargetUtil.getSIHATargetName(
										EMSecurityContext.getConnection(), hostName);
								prefCred = (EMCredentialReferenceForCredSet) RMANModelUtil.getCredentialReference(null,
										clusterName, "has", "HostCreds");
								giHostCredRef = prefCred.getAssociatedNamedCredentialReference(clusterName);
								addEMCredRefToTarget(siTgt, "gi_creds", giHostCredRef);
							}
						}
						else {
							giHostCredRef = EMSecurityContext.getCredentialService().getCredentialReference(giCredGuid);
							addEMCredRefToTarget(siTgt, "gi_creds", giHostCredRef);
						}
					}

					// os_creds and root_creds are copied from the reference host; root_creds is
					// copied only when that host has one.
					addEMCredRefToTarget(siTgt, "os_creds",(EMCredentialReference) tgt.getCredentials().get("os_creds"));
					EMCredentialReference rootCredRef = (EMCredentialReference) tgt.getCredentials().get("root_creds");
					if(null != rootCredRef)
					{
						addEMCredRefToTarget(siTgt, "root_creds",
								(EMCredentialReference) tgt.getCredentials().get("root_creds"));
					}
					// The single host joins dbHosts even without root credentials, unlike RAC
					// nodes.
					allHostsTgtList.add(siTgt);
				}
				// The reference host joins dbRefHost only after all credentials are attached. A
				// credential or SQL error above logs and fails the step.
				tgtList.add(tgt);
			}
		}
		catch (EMCredentialException emcEx) {
			// Each credential or SQL failure while building the lists is logged with its stack
			// trace and fails the step.
			writeDebugMsgToJobLog("\nError Initializing the tgtList. " + emcEx.getMessage());
			emcEx.printStackTrace();
			throw new ProcedureException("Error Initializing the tgtList.", emcEx);
		} catch (CredentialException cEx) {
			writeDebugMsgToJobLog("\nError Initializing the tgtList. " + cEx.getMessage());
			cEx.printStackTrace();
			throw new ProcedureException("Error Initializing the tgtList.", cEx);
		} catch (SQLException cEx) {
		      writeDebugMsgToJobLog("\nError Initializing the tgtList. " + cEx.getMessage());
		      cEx.printStackTrace();
		      throw new ProcedureException("Error Initializing the tgtList.", cEx);
	   }

		//Delete profiles
		//If the source is thin provisioning, then delete all the profiles of the given db target
		if (dbSrc.equalsIgnoreCase("THINPROV")){
			// Profiles are deleted only when the target was found through its GUID and not through
			// an SMF id. The dynamic delete configuration is built for every THINPROV source from
			// the dbHosts list.
			if (DbProvCommonUtil.isNullOrEmpty(smftargetID)) {
				this.deleteProfiles();
			}			
			getDynamicConfigData(allHostsTgtList);
		}
		return null;
	}
	
	/**
	 * Searches the software library for the latest revision of DbProfile components, narrowed by
	 * TARGET_GUID when a GUID is given. It stores their internal paths in DB_PROFILE_LIST for
	 * deleteProfiles; if the search returns null, the variable is left untouched, and search or
	 * component errors fail the step.
	 */
	private void fetchProfiles(String dbTgtGuid) throws ProcedureException {
		writeDebugMsgToJobLog("Trying to fetch profiles created from DB target with GUID: " + dbTgtGuid + "\n");
		ComponentManager compMgr = null;
		try
		{
			// Sets the provisioning context for the job owner before the search.
			DbProfileSwlibUtil.setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			SearchManager smgr = ComponentManagerFactory.getInstance().getSearchManager();
			
			List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
			subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbProfile"));
			
			Filter subtypeFilter = smgr.createSubTypeFilter(subtypesList);
			ANDFilter andFilter = smgr.createANDFilter();
			andFilter.addFilter(subtypeFilter);
			
			if(!DbProvCommonUtil.isNullOrEmpty(dbTgtGuid))
			{
			SearchProperty guidProp = smgr.createEntityPropertySearchProperty("TARGET_GUID");
			Filter dbTgtGuidFilter = smgr.createEqualsFilter(guidProp, dbTgtGuid);
			andFilter.addFilter(dbTgtGuidFilter);
			}
			boolean getLatestRevision = true;
			ComponentSummary[] summaryList = smgr.search(andFilter, getLatestRevision);
			
			compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			if(null != summaryList)
			{
				List<String> profiles = new ArrayList<String>(summaryList.length);
				for(ComponentSummary summary : summaryList)
				{
					URN urn = summary.getUrn();
					String profilePath = compMgr.getComponentInternalPath(urn);
					profiles.add(profilePath);
				}
				setListValuetoDPVariable("DB_PROFILE_LIST", profiles, this.getExecData());
			}
		}
		catch(ComponentException e)
		{
			throw new ProcedureException("Error while fetching/deleting the Profile", e);
		}
		catch(EntitySearchException e)
		{
			throw new ProcedureException("Error while searching profiles", e);
		}
	}
	
	/**
	 * Deletes each profile path recorded in DB_PROFILE_LIST by fetchProfiles. A ComponentException
	 * is logged only and ends the loop, so any remaining profiles stay and the step goes on.
	 */
	private void deleteProfiles() throws ProcedureException {
		ComponentManager compMgr = null;
		List<String> profileList = getVariableValueAsList("DB_PROFILE_LIST", null);
		try {
			
			compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			if (null != profileList && !profileList.isEmpty()) {
				for (String profilePath : profileList) {
					writeDebugMsgToJobLog("\nTrying to delete profile : " + profilePath + "\n");
					DbProfileSwlibUtil.deleteDataComp(compMgr, profilePath);
					writeDebugMsgToJobLog("Deleted profile : " + profilePath + "\n");
				}
			}
		}
		catch (ComponentException e) {
			writeDebugMsgToJobLog("Error while deleting the Profile " + e);
		}
	}
	
	/**
	 * Looks up the target name for a hex GUID string, which hextoraw converts for the comparison.
	 * It returns null when no row matches and the last name read when several match. The statement
	 * and result set are closed in the finally block even when the query fails.
	 */
	private String getTargetName(Connection conn, String targetGuid) throws SQLException {
		String targetName = null;
		final String GET_TARGET_NAME = "select target_name from mgmt$target where target_guid=hextoraw(?)";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		
		try {
			pStmt = conn.prepareStatement(GET_TARGET_NAME);
			pStmt.clearParameters();
			pStmt.setString(1, targetGuid);
			rs = pStmt.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					targetName = rs.getString(1);
				}
			}
		}
		finally {
			JDBCUtil.close(pStmt, rs);
		}
		return targetName;
	}
	
	/**
	 * Builds the thin provisioning delete configuration from DB_TARGET_GUID, smftargetID and the
	 * given host list, and stores it in DYNAMIC_CONFIG_DATA. A null configuration and most errors
	 * fail the step; missing data sets DB_SOURCE back to RMAN instead.
	 */
	private void getDynamicConfigData(TargetList targetList) throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\n*** Getting the dynamic procedure configuration data ***\n");
		
		try
		{
			String targetGuid = getVariableValueAsString("DB_TARGET_GUID");
			writeDebugMsgToJobLog("\n\t Target GUID :" + targetGuid);
			ConfigData embeddedConfigData = DbThinProvAdapter
					.getInstance().prepareDeleteTargetConfigData(targetGuid,smftargetID,targetList);
			if (null != embeddedConfigData)
			{
				Variable<ConfigData> configDataVar = getExecData().getVar("DYNAMIC_CONFIG_DATA");
				configDataVar.setValue(embeddedConfigData);
				writeDebugMsgToJobLog("\n\tEmbedded configuration successful set\n");
			}
			else
			{
				throw new ProcedureException("Unable to retrieve the embedded configuration data");
			}
		}
		catch (LockedVariableException e)
		{
			throw new ProcedureException(e.getMessage());
		}
		catch (SQLException e)
		{
			throw new ProcedureException(e.getMessage());
		}
		catch (ProvAppMissingDataException e)
		{
			// A missing target is treated as a non-thin database. Switching DB_SOURCE back to RMAN
			// lets the procedure go on, and a locked variable here is only logged.
			writeDebugMsgToJobLog("target does not exist"+e.getMessage());
			try {
				setVariableValue("DB_SOURCE", "RMAN");
			} catch (LockedVariableException e1) {
				writeDebugMsgToJobLog(e1.getMessage());
			}
		}
		catch (ProvAppMetadataNotFoundException e)
		{
			throw new ProcedureException(e.getMessage());
		}
		catch (ProvAppIllegalDataFormatException e)
		{
			throw new ProcedureException(e.getMessage());
		} catch (InvalidEntityException e) {
			throw new ProcedureException(e.getMessage());
		}
	}
	
	/*
	 * Obtains sys user name and password of target database
	 */
	private void getDBSysPassword(String sysdbCreds)throws ProcedureException {
		EMCredential emCredential = null;
		EMCredentialReference emCredRef=null;

		try {
			// Reads DBUserName and DBPassword from the named credential. Both variables are set
			// only when the password is non-empty, and a locked variable is ignored. A credential
			// error is logged only, so the step continues without them.
			emCredRef = getNamedCredentials(sysdbCreds);
			emCredential = emCredRef.getCredential();
			if (emCredential != null) {
				char[] sysPassword = emCredential.getAttributeValue("DBPassword");
				char[] sysUser = emCredential.getAttributeValue("DBUserName");

				String m_sysPwd = new String(sysPassword);
				String m_sysUser = new String(sysUser);

				if (!DbProvCommonUtil.isNullOrEmpty(m_sysPwd)) {
					try{
					setVariableValue("sysDBAPassword", m_sysPwd);
					setVariableValue("sysDBAUserName", m_sysUser);
					}
					catch(LockedVariableException e){}
				} else {
					logger.severe("Could not find destination DB sys password.");					
				}
			}
		}
		catch (EMCredentialException e) {		
			logger.severe("Exception while getting the credentials for the destination DB ", new Object[]{e.getMessage()});			
		}
	}


	
	/**
	 * Reads DB_ORACLE_HOME_LOC and HOST_NAME again and asks the repository for the Oracle home's
	 * ROOH configuration; any lookup exception fails the step. A ROOH home gives IS_ROOH Y and its
	 * configured Oracle base; any other home gives N with the home path itself as
	 * ORACLE_BASE_CONFIG.
	 */
	private void checkIfDbIsRooh()
			throws ProcedureException {
		String destOracleHome = getVariableValueAsString("DB_ORACLE_HOME_LOC");
		String hostName = getVariableValueAsString("HOST_NAME");

		ROOHConfig roohConfig = null;
		String isRooh = "N";
		String oracleBaseConfig = destOracleHome;

		try {
			roohConfig = TargetUtils.getROOHConfigFromReposForOH(EMSecurityContext.getConnection(), destOracleHome,
					hostName);
		}
		catch (Exception e) {
			logger.severe("Error while checking if the destination Oracle Home providedis enabled with ROOH: "
					+ e.getLocalizedMessage());
			throw new ProcedureException(e.getMessage());
		}

		if ((roohConfig != null) && roohConfig.isROOH()) {
			isRooh = "Y";
			oracleBaseConfig = roohConfig.getOracleBaseConfig();
		}

		try {
			setVariableValue("IS_ROOH", isRooh);
			setVariableValue("ORACLE_BASE_CONFIG", oracleBaseConfig);
		}
		catch (LockedVariableException e) {
			logger.severe("Unable to set IS_ROOH and ORACLE_BASE_CONFIG" + e.getLocalizedMessage());
			throw new ProcedureException(e.getMessage());
		}

		writeDebugMsgToJobLog("\nIs database present in ROOH :" + isRooh);
		writeDebugMsgToJobLog("\nOracle Base Config :" + oracleBaseConfig);
	}
}
