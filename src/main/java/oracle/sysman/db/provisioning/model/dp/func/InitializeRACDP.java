/*
 * Prepares the inner configuration for the latest CONVERT_TO_RAC procedure and stores it in the
 * CONVERT_RAC_DYNAMIC_CONFIG_DATA variable. execute first reads the step arguments and the outer
 * procedure variables into fields. It then reorders RAC_NODE_LIST so the target host comes first,
 * resolves the cluster, SCAN and listener values, and works out the Oracle base home. Finally it
 * copies those fields into a fresh ConfigData and fills its host_target_list and all_target_list
 * with host targets, credentials and properties. In RMAN or DNFS mode it also checks that the
 * recovery and data locations are mounted on the nodes. The calls must run in execute's order,
 * because later steps read fields and variables written by earlier ones; validateLoc also reads
 * the tgt field that createHostTargetList leaves behind.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * A compute step whose fields act as a staging area: readAllParams, readSourceVariablesFromDP,
 * setScanValues and setOracleBaseHome write them, and setInnerDPVal later reads them, so they hold
 * meaningful values only after those calls have run in execute's sequence.
 */
public class InitializeRACDP extends DbProvCommonComputeStep {

	/**
	 * Raw value of TARGET_HOST_LIST; the node-reordering methods compare it as a whole against
	 * single node names, so it only matches when it holds exactly one host.
	 */
	private String hostList;
	/**
	 * Value of RAC_NODE_LIST, read again after the node list has been revised so that later steps
	 * see the reordered order.
	 */
	private String racHostList;
	/**
	 * Set only when IS_WINDOWS is "true"; it chooses the path separator in the location checks and
	 * skips privileged credentials and, for the RAC list, the Oracle Home properties.
	 */
	private boolean isWindows = false;
	private String workDir;
	private ResourceBundle resBundle;
	@SuppressWarnings("unused")
	private Map<String, Object> inputParams;
	/**
	 * Loaded at the start of execute with the caller's locale; verifyCredNames reads its error
	 * texts, so the bundle must be loaded before any target list is built.
	 */
	private static final String resBundleName = "oracle.sysman.db.provisioning.model.sidb.dp.rb.DbProvisioningDPErrMsg";
	private String commonDBSID;
	private String scanPort;
	private String dbTargetName;
	private String dbType;
	private String oracleHomeLoc;
	private String oracleHomeName;
	private String oracleBaseLoc;
	private String oracleBaseConfig;
	private String isRooh;
	private String oracleBaseHome;

	private String commonDBSYSPWD;
	private String databaseSID;
	private String scanName;
	private String clusterName;
	private String lsnrPort;
	private String hostNormalCrd;
	private String hostNormalPrfdCred;
	private String hostPrivNamedCred;
	private String hostPrivPredCredNameSet;


	/**
	 * First step argument; "RMAN" or "DNFS", in any case, changes which variable names
	 * readSourceVariablesFromDP reads and turns on the shared-location checks.
	 */
	private String dataContentMode = null;
	/**
	 * Stays "N" only until readSourceVariablesFromDP overwrites it with IS_RAC_ONE, which may
	 * leave it null.
	 */
	private String isRACONE = "N";
	private String racOneServcieName;
	/**
	 * Holds the host target created last in createHostTargetList; validateLoc reads its privileged
	 * credential and its name, so it is set only once the host list has been built.
	 */
	Target tgt = null;
	private String commonDomainName;
	/**
	 * Passed to the inner procedure as CALL_CONVERT_RAC_DP; setScanValues sets it to "Y" unless
	 * the metadata property below reads true.
	 */
	private String callConvertStepNewFlow;

	/**
	 * Filled as a side effect of getBooleanProperty with the version properties found in the
	 * provisioning metadata.
	 */
	private ProvAppVersionProperties m_versionProperties = null;

	/**
	 * Name of the boolean metadata property that getBooleanProperty reads to choose the convert
	 * flow.
	 */
	private static String CALL_RCONFIG_COVERT_RAC_JOB_STEP = "CALL_RCONFIG_COVERT_RAC_JOB_STEP";

	private boolean m_callRconfigJob = false;

	private static final Logger s_logger = Logger.getLogger(InitializeRACDP.class);

	/**
	 * Finds the cluster targets that contain the given host through an internal_contains
	 * association; GROUP BY yields each cluster name once, and the caller keeps only the last row
	 * returned.
	 */
	private static String FETCH_CLUSTERNAME_FROM_HOST = 
			"SELECT clutgt.target_name cluster_name "+
					"FROM mgmt$target clutgt,gc$assoc_instances assoc,mgmt$target dest "+
					"WHERE clutgt.target_type = 'cluster' " +
					"AND assoc.source_me_guid = clutgt.target_guid  " +
					"AND dest.target_guid = assoc.dest_me_guid " +
					"AND assoc.assoc_type = 'internal_contains' " +
					"AND dest.target_type = 'host' " +
					"AND dest.target_name = ? " +
					"GROUP BY clutgt.target_name";

	/**
	 * Returns the distinct Port property of the listener targets on the given host whose LsnrName
	 * is LISTENER; the mtp2 join only requires that an lsnr_type property exists and does not
	 * filter on its value.
	 */
	private static String FETCH_LISTENER_PORT = 
			"SELECT distinct mtp1.property_value port  \t\n               FROM mgmt_targets tgt , mgmt_target_properties mtp1,mgmt_target_properties mtp2 , mgmt_target_properties mtp3 \t\n                WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? \n              and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid    \t\n               and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='lsnr_type' and " +
					" mtp3.target_guid = tgt.target_guid  " +
					"and mtp3.property_name='LsnrName'\n       and  mtp3.property_value='LISTENER'";

	/**
	 * Runs the whole preparation in a fixed order, because each stage reads what the previous one
	 * wrote. It always returns null; failures surface as ProcedureException.
	 */
	public Object execute() throws ProcedureException {

		// Loaded first because verifyCredNames, reached from setDynamicConfigurationData, reads
		// error messages from this bundle.
		resBundle = ResourceBundle.getBundle(resBundleName, EMExecutionContext.getExecutionContext().getLocale());

		// read all input params
		readAllParams();
		// Must follow readAllParams, since dataContentMode set there decides whether the RMAN/DNFS
		// variable names or the *_LOC names are read.
		readSourceVariablesFromDP();

		boolean isRACOne = false;
		// Only "Y", ignoring case, selects RAC One; any other value, including null, takes the
		// regular RAC path.
		isRACOne = "Y".equalsIgnoreCase((getVariableValueAsString("IS_RAC_ONE")));
		if (isRACOne) {
			reviseNodeList();  // rac one
		} else {
			reviseRACNodeList();   //racDB
		}

		// Runs after the reordering because it takes the cluster from the first entry of
		// RAC_NODE_LIST, which is the target host once the list has been revised.
		setScanValues();
		// Needs oracleHomeLoc and isRooh, which readSourceVariablesFromDP set.
		setOracleBaseHome();
		// Comes last because it copies every field gathered above into the inner configuration.
		setDynamicConfigurationData();
		return null;
	}

	/**
	 * Adds one host target per entry of TARGET_HOST_LIST, in list order, to the given list. Each
	 * target gets a normal credential, on non-Windows hosts a privileged one, and the Oracle Home,
	 * base, plugin version, SID and target name properties. The first host is also used to fill
	 * USERNAME and OS_GROUP_NAME. An empty host list, a plugin older than the minimum or a SID
	 * longer than eight characters aborts with ProcedureException.
	 */
	private void createHostTargetList(TargetList tgtList) throws ProcedureException, EMCredentialException,
	CredentialException {
		if (!DbProvCommonUtil.isNullOrEmpty(hostList)) {
			List<String> hosts = DbProvCommonUtil.explodeString(hostList, ",");

			String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
			// The set name is a fixed non-empty constant, so verifyCredNames performs no check
			// here, and the preferred-set branch below is taken exactly when
			// HOST_NORMAL_NAMED_CRED is empty.
			String normalCredSet = "HostCredsNormal";
			String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
			verifyCredNames(normalCredName, normalCredSet, hosts.size()); // for the first time if the list is passed
			List<String> normalCredNameList = DbProvCommonUtil.explodeString(normalCredName, ",");


			// ORACLE_HOME_LOC takes priority; ORACLE_HOME is the fallback when it is empty.
			String oracleHome = getVariableValueAsString("ORACLE_HOME_LOC");
			if (DbProvCommonUtil.isNullOrEmpty(oracleHome)) {
				oracleHome = getVariableValueAsString("ORACLE_HOME");
			}

			List<String> ohList = new ArrayList<String>();
			List<String> oBaseList = new ArrayList<String>();
			List<String> ohNameList = new ArrayList<String>();
			// With several comma-separated homes, the base and home-name lists are split too and
			// indexed by host position; with one home, all hosts share the same values.
			if (!DbProvCommonUtil.isNullOrEmpty(oracleHome)) { // the oracle home list is not empty
				ohList = DbProvCommonUtil.explodeString(oracleHome, ",");
				if (ohList.size() > 1) {
					oBaseList = DbProvCommonUtil.explodeString(getVariableValueAsString("ORACLE_BASE_LOC"), ",");
					ohNameList = DbProvCommonUtil.explodeString(getVariableValueAsString("ORACLE_HOME_NAME"), ",");
				}
			}

			// Comes from the field set in readSourceVariablesFromDP, not from a fresh variable
			// read.
			List<String> privCredNameList = DbProvCommonUtil.explodeString(hostPrivNamedCred, ",");


			// Position of the current host, used to pick the i-th entry from every per-host list;
			// it advances only after a host has passed the SID check.
			int i = 0;
			String sidPrefix = getVariableValueAsString("COMMON_DB_SID");
			for (String hostname : hosts) {

				tgt = tgtList.createTarget(hostname, "host");
				if (!DbProvCommonUtil.isNullOrEmpty(normalCredSet) && (DbProvCommonUtil.isNullOrEmpty(normalCredName))) {
					// the normal credentials set name is not null so the code
					// below call the method to get the cred set

					if (!DbProvCommonUtil.isNullOrEmpty(credSettargetType) && credSettargetType.equalsIgnoreCase("OracleHome")) {

						String Ohname=null;
						String oracleHomeTarget=null;
						if (ohList.size() > 1) {

							Ohname=ohNameList.get(0);
						} else {
							Ohname=ohList.get(0);
						}

						EMCredentialReference emcred=null;
						try {

							emcred = DbProvCommonUtil.getAssocCredNameForOracleHome(hostname, Ohname);
						} catch (SQLException e) {

							// A repository failure while resolving the Oracle Home target aborts
							// the step for this host.
							throw new ProcedureException("\n Error occurred while fetching OracleHome target Name on host : " + hostname, e);
						}
						addEMCredRefToTarget(tgt, "defaultHostCred", emcred);


					} else {
						// Otherwise each host uses its own preferred credentials from the
						// HostCredsNormal set.
						addEMCredRefToTarget(tgt, "defaultHostCred", getPreferredCredentials(hostname, "host", normalCredSet));
					}



				} else {
					// The normal credential name is passed as the list
					if (normalCredNameList.size() == 1) {
						// the list only contain a single one token, so the same
						// cred is use
						addEMCredRefToTarget(tgt, "defaultHostCred", getNamedCredentials(normalCredNameList.get(0)));
					} else {
						// assuming that the name list will be equal to the
						// size and the order will be kept in the same ac the
						// hostlist.
						addEMCredRefToTarget(tgt, "defaultHostCred", getNamedCredentials(normalCredNameList.get(i)));
					}
				}


				// Windows hosts get no priv_creds entry.
				if (!isWindows) {
					// handling of privilege credentials
					if (DbProvCommonUtil.isNullOrEmpty(hostPrivPredCredNameSet)) {
						// there is no preferred set configured by the user
						if (privCredNameList.size() == 1) {
							// One privileged name is shared by all hosts; with several, the i-th
							// name goes to the i-th host, so "p1,p2" gives the second host p2; an
							// empty list attaches nothing.
							addEMCredRefToTarget(tgt, "priv_creds", getNamedCredentials(privCredNameList.get(0)));
						} else if (privCredNameList.size() > 1) {
							addEMCredRefToTarget(tgt, "priv_creds", getNamedCredentials(privCredNameList.get(i)));
						}
					} else {
						// there is a preferred set configured by the user
						addEMCredRefToTarget(tgt, "priv_creds", getPreferredCredentials(hostname, "host", hostPrivPredCredNameSet));
					}
				}

				// the target properties should be set for every host since
				// every host can have a different setting
				if (ohList.size()==1) {
					// With a single home, every host gets the same ORACLE_HOME and
					// ORACLE_HOME_NAME, and ORACLE_BASE falls back from ORACLE_BASE_LOC to
					// ORACLE_BASE.
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME", oracleHome);
					// get the oracle base, falling back to ORACLE_BASE
					String oraclebase=getVariableValueAsString("ORACLE_BASE_LOC");
					if(DbProvCommonUtil.isNullOrEmpty(oraclebase))
						oraclebase=getVariableValueAsString("ORACLE_BASE");
					setTargetPropertyForStringVal(tgt, "ORACLE_BASE", oraclebase);

					setTargetPropertyForStringVal(tgt, "ORACLE_HOME_NAME", getVariableValueAsString("ORACLE_HOME_NAME"));
				} else {

					// With several homes, each list must have at least as many entries as there
					// are hosts, or get(i) throws IndexOutOfBoundsException.
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME", ohList.get(i));
					setTargetPropertyForStringVal(tgt, "ORACLE_BASE", oBaseList.get(i));
					setTargetPropertyForStringVal(tgt, "ORACLE_HOME_NAME", ohNameList.get(i));

				}




				String agentDbPluginVersion = "";
				// Reads the db plugin version deployed on the host's agent from the repository.
				agentDbPluginVersion = ProvCommonDAO.getAgentPluginVersion(this.getConn(), hostname,
						"oracle.sysman.db");

				String agentDbPluginMinVersion = PluginMinVersion.getVersionByTagName("oracle.sysman.db");
				// compareVersion below 0 means the agent plugin is older than the minimum; an
				// equal version is accepted.
				if (ProvCommonUtil.compareVersion(agentDbPluginVersion, agentDbPluginMinVersion) < 0) {
					// compareVersion below zero means the agent's plugin is older than the
					// minimum, which aborts the whole step.
					throw new ProcedureException("\n Db plugin version on the agent tagrget " + hostname
							+ " is less than minimum version require - " + agentDbPluginMinVersion);
				}
				setTargetPropertyForStringVal(tgt, "DB_PLUGIN_VERSION", agentDbPluginVersion);
				// The SID must be present and at most 8 characters long: "orcl" passes, while a
				// nine-character SID such as "ORCLDB123" throws.
				if (null!=sidPrefix && sidPrefix.length() <=8) {
					setTargetPropertyForStringVal(tgt, "DATABASE_SID", sidPrefix);
					String domain = getVariableValueAsString("COMMON_DOMAIN_NAME");
					String dbTargetName =null;
					if(!DbProvCommonUtil.isNullOrEmpty(domain)) {
						// For example, SID "orcl" with domain "db.local" gives target name
						// "orcl.db.local"; without a domain the name is just "orcl".
						dbTargetName = sidPrefix+"."+domain;                            
						writeDebugMsgToJobLog("\n\t\tThe updated target name is "+dbTargetName);
					} else {
						dbTargetName = sidPrefix;
					}
					writeDebugMsgToJobLog("\n\t\tThe updated target name is "+dbTargetName);
					try {
						// Writes the same name into the outer DB_TARGET_NAME on every host; a
						// locked variable ends the step, because logError always throws.
						setVariableValue("DB_TARGET_NAME", dbTargetName);
						writeDebugMsgToJobLog("\n\t\tSetting Db target Name in DB Var :"+dbTargetName);
					} catch (LockedVariableException e) {
						writeErrMsgToJobLog(e.getMessage());
						logError("Error occurred while setting thr DP variable"+e.getMessage(), e);
					}

					setTargetPropertyForStringVal(tgt, "DB_TARGET_NAME", dbTargetName);

					// Only the first host is used to derive the OS user and group, because
					// checkUser needs a target that already carries defaultHostCred.
					if (i==0) {
						checkUser(tgt);
						checkGroup(tgt.getName());
					}

					// Incremented inside the SID branch; the other branch throws, so the index
					// advances once per completed host.
					i++;
					if (!isWindows) {

					}
				}else {
					throw new ProcedureException("SID " + sidPrefix + " is greater than 8 characters");
				}
			}
			// Debug dump, written only after every host has been added.
			printData();
		} else {
			throw new ProcedureException("Empty Hostlist");
		}

	}

	/**
	 * Writes each target found by getTargetList under the names host_target_list, tp_all_hosts and
	 * all_target_list to the job log. For each target it logs the name, the type and, for every
	 * credential usage, either name:owner for a named reference or the set name for a set
	 * reference. Missing or empty lists are skipped.
	 */
	private void printData() {
		writeDebugMsgToJobLog("\nhost_target_list Target list data \n");
		TargetList tgtList = getTargetList("host_target_list");
		if (null!= tgtList) {
			List<Target> tgts = tgtList.getValues();
			if (null!=tgts && tgts.size() > 0) {
				for (Target tgt:tgts) {
					writeDebugMsgToJobLog("\nName : "+ tgt.getName()+ "\n");
					writeDebugMsgToJobLog("\nType : "+ tgt.getType()+ "\n");
					writeDebugMsgToJobLog("\nTarget name : "+ getStringTargetProperty(tgt, "DB_TARGET_NAME")+ "\n");
					writeDebugMsgToJobLog("\nSID : "+ getStringTargetProperty(tgt, "DATABASE_SID")+ "\n");
					writeDebugMsgToJobLog("\nOracle Base : "+ getStringTargetProperty(tgt, "ORACLE_BASE")+ "\n");
					writeDebugMsgToJobLog("\nHome : "+ getStringTargetProperty(tgt, "ORACLE_HOME")+ "\n");
					Map<String, EMCredentialReference > credMap = tgt.getCredentials();
					if (null!=credMap) {
						Set set = credMap.entrySet();
						Iterator iter = set.iterator();
						while (iter.hasNext()) {
							Map.Entry entry = (Map.Entry) iter.next();
							EMCredentialReference ref = (EMCredentialReference)entry.getValue();
							EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
							// References of any other type are not printed.
							if(type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
								writeDebugMsgToJobLog("\nCredential usage : "+entry.getKey() +" , Credential name : "+((EMCredentialReferenceForCredName)ref).getCredName()+":"+((EMCredentialReferenceForCredName)ref).getCredOwner() +"\n");
							}else if(type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {

								writeDebugMsgToJobLog("\nCredential usage : "+entry.getKey() +" , Credential name : "+((EMCredentialReferenceForCredSet)ref).getCredSetName() );
							}

						}
					}
				}
			}
		}
		writeDebugMsgToJobLog("\n");
		TargetList tpTgtList = getTargetList("tp_all_hosts");
		if (null!= tpTgtList) {
			List<Target> tgts = tpTgtList.getValues();
			if (null!=tgts && tgts.size() > 0) {
				for (Target tgt:tgts) {
					writeDebugMsgToJobLog("\nName : "+ tgt.getName()+ "\n");
					writeDebugMsgToJobLog("\nType : "+ tgt.getType()+ "\n");
					Map<String, EMCredentialReference > credMap = tgt.getCredentials();
					if (null!=credMap) {
						Set set = credMap.entrySet();
						Iterator iter = set.iterator();
						while (iter.hasNext()) {
							Map.Entry entry = (Map.Entry) iter.next();
							EMCredentialReference ref = (EMCredentialReference)entry.getValue();
							EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
							if(type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
								writeDebugMsgToJobLog("\nCredential usage : "+entry.getKey() +" , Credential name : "+((EMCredentialReferenceForCredName)ref).getCredName()+":"+((EMCredentialReferenceForCredName)ref).getCredOwner() +"\n");
							}else if(type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {

								writeDebugMsgToJobLog("\nCredential usage : "+entry.getKey() +" , Credential name : "+((EMCredentialReferenceForCredSet)ref).getCredSetName() );
							}

						}
					}
				}
			}
		}
		writeDebugMsgToJobLog("\n");
		TargetList racTgtList = getTargetList("all_target_list");
		if (null!= racTgtList) {
			List<Target> tgts = racTgtList.getValues();
			if (null!=tgts && tgts.size() > 0) {
				for (Target tgt:tgts) {
					writeDebugMsgToJobLog("\nName : "+ tgt.getName()+ "\n");
					writeDebugMsgToJobLog("\nType : "+ tgt.getType()+ "\n");
					Map<String, EMCredentialReference > credMap = tgt.getCredentials(); 
					if (null!=credMap) {
						Set set = credMap.entrySet();
						Iterator iter = set.iterator();
						while (iter.hasNext()) {
							Map.Entry entry = (Map.Entry) iter.next();
							EMCredentialReference ref = (EMCredentialReference)entry.getValue();
							EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
							if(type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
								writeDebugMsgToJobLog("\nCredential usage : "+entry.getKey() +" , Credential name : "+((EMCredentialReferenceForCredName)ref).getCredName()+":"+((EMCredentialReferenceForCredName)ref).getCredOwner() +"\n");
							}else if(type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {

								writeDebugMsgToJobLog("\nCredential usage : "+entry.getKey() +" , Credential name : "+((EMCredentialReferenceForCredSet)ref).getCredSetName() );
							}

						}
					}
				}
			}
		}	
		writeDebugMsgToJobLog("\n");		
	}

	/**
	 * When OS_GROUP_NAME is empty, asks the repository function for the primary group of the given
	 * host and ORACLE_HOME_LOC and stores the result, which may be null. SQL or lock errors go
	 * through logError, which throws.
	 */
	private void checkGroup(String hostName) throws ProcedureException {
		try {
			String group = getVariableValueAsString("OS_GROUP_NAME");

			if (DbProvCommonUtil.isNullOrEmpty(group)) {                
				group = getPrimaryGroup(getConn(),hostName, getVariableValueAsString("ORACLE_HOME_LOC"));
				setVariableValue("OS_GROUP_NAME", group);

			}                   
			else writeDebugMsgToJobLog("\n The group used for cloning will be :" + group);

		} catch (SQLException e) {
			logError("Error while fetching the group of the user for the given host name  " +e.getMessage(), e);
		}catch (LockedVariableException e) {
			logError("Error while fetching the group of the user for the given host name " +e.getMessage(), e);
		}		
	}

	/**
	 * When USERNAME is empty, derives it from the host's defaultHostCred. A set reference is
	 * resolved to the named credential associated with this host. A missing reference or
	 * association aborts the step, and credential or lock errors are rethrown as
	 * ProcedureException.
	 */
	private void checkUser(Target tgt) throws ProcedureException {
		writeDebugMsgToJobLog("\n\n Checking User \n");
		try {
			String dpUsername = getVariableValueAsString("USERNAME");
			if (DbProvCommonUtil.isNullOrEmpty(dpUsername)) {
				EMCredentialReference cRef = tgt.getCredentials().get("defaultHostCred");
				if (null == cRef) {
					throw new ProcedureException("Unable to get the username from normal credentials");
				} else {
					EMCredential emc = null;
					if (cRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
						EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) cRef;
						EMCredentialReferenceForCredName assocCred = credSet.getAssociatedNamedCredentialReference(tgt.getName());
						if (assocCred != null) {
							emc = assocCred.getCredential();
						} else {
							throw new ProcedureException("Unable to get the username from normal credentials");
						}
					} else {
						emc = cRef.getCredential();
					}
					String runas = null;
					String userName = null;
					runas = DbProvCommonUtil.getBaseHostCredVal(emc);
					// A run-as user other than root wins: with run-as "oracle", USERNAME becomes
					// oracle; with no run-as or "root", the value comes from the USERNAME or
					// HostUserName attribute, and the last matching attribute wins.
					if (DbProvCommonUtil.isNullOrEmpty(runas) || runas.equalsIgnoreCase("root")) {
						List<EMCredentialAttribute> credRefList = emc.getAttributes();
						for (EMCredentialAttribute credAttribute : credRefList) {
							if (credAttribute.getAttributeName().equalsIgnoreCase("USERNAME")
									|| credAttribute.getAttributeName().equalsIgnoreCase("HostUserName")) {
								userName = String.valueOf(credAttribute.getAttributeValue());
							}
						}
					}else {
						userName = runas;
					}

					// May store null if no attribute matched.
					setVariableValue("USERNAME", userName);
				}
			}
		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage());
		}
		catch (EMCredentialException e) {
			throw new ProcedureException(e.getMessage());
		}

	}

	/**
	 * Builds all_target_list from RAC_NODE_LIST in the same way as the host list, attaching normal
	 * credentials per node. On non-Windows nodes it also sets ORACLE_HOME, ORACLE_HOME_NAME and
	 * privileged credentials. No plugin, SID or base properties are set, and an empty node list
	 * throws.
	 */
	private void createRACHostTargetList(TargetList tgtList) throws ProcedureException, EMCredentialException,
	CredentialException {

		if (!DbProvCommonUtil.isNullOrEmpty(racHostList)) {
			getVariableValueAsString("SOURCE_DB_TYPE");
			List<String> hosts = DbProvCommonUtil.explodeString(racHostList, ",");


			String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
			String normalCredSet = "HostCredsNormal";

			verifyCredNames(normalCredName, normalCredSet, hosts.size()); // for the first time if the list is passed
			List<String> normalCredNameList = DbProvCommonUtil.explodeString(normalCredName, ",");


			// Unlike createHostTargetList, the privileged settings are read fresh from the
			// variables here, not from the fields.
			String privCredName = getVariableValueAsString("HOST_PRIV_NAMED_CRED");
			String privCredSet = getVariableValueAsString("HOST_PRIV_PREF_CRED_SET_NAME");

			List<String> privCredNameList = DbProvCommonUtil.explodeString(privCredName, ",");

			String oracleHome = getVariableValueAsString("ORACLE_HOME_LOC");
			if (DbProvCommonUtil.isNullOrEmpty(oracleHome)) {
				oracleHome = getVariableValueAsString("ORACLE_HOME");
			}

			List<String> ohList = new ArrayList<String>();
			List<String> ohNameList = new ArrayList<String>();
			if (!DbProvCommonUtil.isNullOrEmpty(oracleHome)) { // the oracle home list is not empty
				ohList = DbProvCommonUtil.explodeString(oracleHome, ",");
				if (ohList.size() > 1) {
					ohNameList=DbProvCommonUtil.explodeString(getVariableValueAsString("ORACLE_HOME_NAME"), ",");
				}
			}

			int i = 0;

			for (String hostname : hosts) {
				Target tgt = tgtList.createTarget(hostname, "host");
				if (!DbProvCommonUtil.isNullOrEmpty(normalCredSet) && (DbProvCommonUtil.isNullOrEmpty(normalCredName))) {
					// the normal credentials set name is not null so the code
					// below call the method to get the cred set

					String credSettargetType =getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
					// Same Oracle Home credential resolution as in createHostTargetList: the first
					// home name or path is looked up on each node.
					if (!DbProvCommonUtil.isNullOrEmpty(credSettargetType)&& credSettargetType.equalsIgnoreCase("OracleHome")) {

						String Ohname=null;
						String oracleHomeTarget=null;
						if (ohList.size() > 1) {

							Ohname=ohNameList.get(0);
						} else {
							Ohname=ohList.get(0);
						}

						EMCredentialReference emcred=null;
						try {

							emcred = DbProvCommonUtil.getAssocCredNameForOracleHome(hostname, Ohname);
						} catch (SQLException e) {
							writeDebugMsgToJobLog("Could not fetch Oracle Home Target name for the host:  "+hostname);
							throw new ProcedureException("RCould not fetch Oracle Home Target name for the host : " + hostname, e);
						}
						addEMCredRefToTarget(tgt, "defaultHostCred", emcred);

					} else {
						addEMCredRefToTarget(tgt, "defaultHostCred", getPreferredCredentials(hostname, "host", normalCredSet));
					}

				} else {
					// The normal credential name is passed as the list
					if (normalCredNameList.size() == 1) {
						// the list only contain a single one token, so the same
						// cred is use
						addEMCredRefToTarget(tgt, "defaultHostCred", getNamedCredentials(normalCredNameList.get(0)));
					} else {
						// assuming that the name list will be equal to the
						// size and the order will be kept in the same ac the
						// hostlist.
						addEMCredRefToTarget(tgt, "defaultHostCred", getNamedCredentials(normalCredNameList.get(i)));
					}
				}
				if (!isWindows) {

					if (ohList.size()==1) {
						setTargetPropertyForStringVal(tgt, "ORACLE_HOME", oracleHome);

						setTargetPropertyForStringVal(tgt, "ORACLE_HOME_NAME", getVariableValueAsString("ORACLE_HOME_NAME"));
					}

					else{
						// Several homes are indexed by node position, so the lists must be at
						// least as long as RAC_NODE_LIST.
						setTargetPropertyForStringVal(tgt, "ORACLE_HOME", ohList.get(i));
						setTargetPropertyForStringVal(tgt, "ORACLE_HOME_NAME", ohNameList.get(i));

					}

					// Without a preferred set, a privileged name is attached only when there is
					// one normal name and exactly one privileged name, or when there are several
					// normal names and several privileged names, the latter picked by node index.
					if (DbProvCommonUtil.isNullOrEmpty(privCredSet)) {

						if (normalCredNameList.size()==1) {
							if (privCredNameList.size() == 1) {
								addEMCredRefToTarget(tgt, "priv_creds", getNamedCredentials(privCredNameList.get(0)));
							}
						} else if (privCredNameList.size() > 1) {
							addEMCredRefToTarget(tgt, "priv_creds", getNamedCredentials(privCredNameList.get(i)));

						}

					} else if (!DbProvCommonUtil.isNullOrEmpty(privCredSet)) {
						addEMCredRefToTarget(tgt, "priv_creds", getPreferredCredentials(hostname, "host", privCredSet));
					}
				}


				i++;

			}
		} else {
			throw new ProcedureException("Empty Hostlist");
		}
	}

	/**
	 * Calls the repository function dbprov_upgrade.getPrimaryGroup(host, home) and returns its
	 * VARCHAR result. It returns null without calling when the connection is null or closed or
	 * either input is empty, and it closes the statement in finally.
	 */
	private String getPrimaryGroup(Connection conn , String hostName, String oracleHomeLoc) throws SQLException {


		String GET_PRIMARY_GROUP = "{ ? = call dbprov_upgrade.getPrimaryGroup(?, ?)}";
		CallableStatement cs = null;
		String primaryGroup=null;
		if(conn!=null && !conn.isClosed()){

			if (!DbProvCommonUtil.isNullOrEmpty(hostName) && !DbProvCommonUtil.isNullOrEmpty(oracleHomeLoc)) {
				ResultSet rs = null;
				try {
					cs = conn.prepareCall(GET_PRIMARY_GROUP);
					cs.registerOutParameter(1, Types.VARCHAR);
					cs.setString(2, hostName);
					cs.setString(3, oracleHomeLoc);
					cs.execute();
					if (cs != null)
						primaryGroup = cs.getString(1);
				} finally {
					JDBCUtil.close(cs, rs);
				}
			}
		}

		return primaryGroup;
	}

	/**
	 * Checks named credentials only when no preferred set name is given. An empty name list fails.
	 * A list of two or more names that is shorter than the host count fails. For 3 hosts, "a" and
	 * "a,b,c,d" pass, while "a,b" throws DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR.
	 */
	private void verifyCredNames(String credName, String prefCredSetName, int hostCount) throws ProcedureException {
		List<String> normalCredNameList = new ArrayList<String>();

		if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {


			if (null != credName) {
				normalCredNameList = DbProvCommonUtil.explodeString(credName, ",");
			}

			if (null == normalCredNameList
					|| (null != normalCredNameList && normalCredNameList.size() == 0)) {
				writeDebugMsgToJobLog("\n\tCredential name is empty and preferred credential set is also not set\n");
				writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
				throw new ProcedureException(resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
			}

			if (null != normalCredNameList && normalCredNameList.size() > 1
					&& normalCredNameList.size() < hostCount) {
				writeDebugMsgToJobLog("\n\tCredential list is not equal to the host list\n");
				writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
				throw new ProcedureException(resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
			}
		}
	}


	// read all source params
	private void readSourceVariablesFromDP() {

		// Holds IS_WINDOWS until it is turned into the boolean field below.
		String IS_Windows = null;
		hostList = getVariableValueAsString("TARGET_HOST_LIST");
		workDir = getVariableValueAsString("WORK_DIR_LOC");
		racHostList = this.getVariableValueAsString("RAC_NODE_LIST");
		writeDebugMsgToJobLog("\nRAC Host list :" + racHostList + "\n");
		commonDBSID = getVariableValueAsString("COMMON_DB_SID");
		dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
		dbType = getVariableValueAsString("DATABASE_TYPE");
		racOneServcieName = getVariableValueAsString("RAC_ONE_SERVICE_NAME");

		// RMAN/DNFS mode reads ORACLE_BASE, ORACLE_HOME and DB_SYS_PASSWORD; every other mode
		// reads ORACLE_BASE_LOC, ORACLE_HOME_LOC and COMMON_DB_SYS_PASSWORD. Both branches read
		// the same credential, RAC One and Windows variables.
		if (!DbProvCommonUtil.isNullOrEmpty(dataContentMode)
				&& (dataContentMode.equalsIgnoreCase("RMAN") || dataContentMode.equalsIgnoreCase("DNFS"))) {

			oracleBaseLoc = getVariableValueAsString("ORACLE_BASE");
			oracleHomeLoc = getVariableValueAsString("ORACLE_HOME");
			isRooh = getVariableValueAsString("IS_DEST_ROOH");
			oracleBaseConfig = getVariableValueAsString("ORACLE_BASE_CONFIG");
			commonDBSYSPWD = getVariableValueAsString("DB_SYS_PASSWORD");
			oracleHomeName = getVariableValueAsString("ORACLE_HOME_NAME");
			isRACONE = getVariableValueAsString("IS_RAC_ONE");
			hostPrivNamedCred = getVariableValueAsString("HOST_PRIV_NAMED_CRED");
			hostPrivPredCredNameSet = getVariableValueAsString("HOST_PRIV_PREF_CRED_SET_NAME");
			IS_Windows = getVariableValueAsString("IS_WINDOWS");

		} else {

			oracleHomeLoc = getVariableValueAsString("ORACLE_HOME_LOC");
			oracleHomeName = getVariableValueAsString("ORACLE_HOME_NAME");
			oracleBaseLoc = getVariableValueAsString("ORACLE_BASE_LOC");
			isRooh = getVariableValueAsString("IS_DEST_ROOH");
			oracleBaseConfig = getVariableValueAsString("ORACLE_BASE_CONFIG");
			commonDBSYSPWD  = getVariableValueAsString("COMMON_DB_SYS_PASSWORD");
			isRACONE = getVariableValueAsString("IS_RAC_ONE");

			hostPrivNamedCred = getVariableValueAsString("HOST_PRIV_NAMED_CRED");
			hostPrivPredCredNameSet = getVariableValueAsString("HOST_PRIV_PREF_CRED_SET_NAME");

			IS_Windows = getVariableValueAsString("IS_WINDOWS");

		}

		// Only "true", ignoring case and surrounding whitespace, marks the hosts as Windows;
		// anything else, including null, means non-Windows.
		if (!DbProvCommonUtil.isNullOrEmpty(IS_Windows) && Boolean.TRUE.toString().equalsIgnoreCase(IS_Windows.trim())) {
			isWindows = true;
		 } else {
			isWindows = false;
		}

		databaseSID = getVariableValueAsString("DATABASE_SID");
		hostNormalCrd = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
		hostNormalPrfdCred = getVariableValueAsString("HOST_NORMAL_PREF_CRED_SET_NAME");
		commonDomainName = getVariableValueAsString("COMMON_DOMAIN_NAME");

	}

	/**
	 * Gets the configuration data.
	 *
	 * @return the configuration data
	 * @throws Exception the exception
	 */
	private ConfigData getConfigurationData() throws Exception {

		ProcedureManager procMgr = ProcedureManagerFactory.instance(getConn()).getManager();

		Procedure createDBProc = procMgr.getLatestProcedureByName("CONVERT_TO_RAC");


		ProcedureConfiguration dynamicConfiguration = procMgr.createProcedureConfiguration(createDBProc);
		return dynamicConfiguration.getConfigData();
	}

	/**
	 * Builds the inner ConfigData: it copies the variables first, then the host and RAC target
	 * lists, then runs the RMAN/DNFS location checks. It stores the result only if all of these
	 * succeed. Any exception, including ProcedureException from the steps above, is reported with
	 * the prefix "Unable to set the dynamic configuration." through
	 * writeToErrLogAndThrowException.
	 */
	private void setDynamicConfigurationData() throws ProcedureException {

		try {
			ConfigData configData = null;

			Variable configDataVar = getExecData().getVar("CONVERT_RAC_DYNAMIC_CONFIG_DATA");

			configData = getConfigurationData();

			// Set the inner DP variables on the ConfigData
			setInnerDPVal(configData);


			TargetList hostTargets = configData.getTargetList("host_target_list");


			// *** Create the target list for all RAC nodes ***
			createHostTargetList(hostTargets);

			TargetList tgtList = configData.getTargetList("all_target_list");
			createRACHostTargetList(tgtList);


			// Shared-location checks apply only in RMAN or DNFS mode, in any case.
			if  (!DbProvCommonUtil.isNullOrEmpty(dataContentMode) && (dataContentMode.equalsIgnoreCase("RMAN") || dataContentMode.equalsIgnoreCase("DNFS"))) {
				String dbStorageType = getVariableValueAsString("DB_STORAGE_TYPE");
				String fraStorageType = getVariableValueAsString("FRA_STORAGE_TYPE");
				String cloneDBType = getVariableValueAsString("CLONEDB_TYPE");
				String fileLoc= null;
				RemoteOperationResult result =null ;
				String output=null;

				writeDebugMsgToJobLog("\n\tDatabase Storage Type:" + dbStorageType);
				// FRA validation is skipped for ASM (exact match) or for a SPARSE clone (any
				// case).
				if (!DbProvCommonUtil.isNullOrEmpty(fraStorageType)  && "ASM".equals(fraStorageType)){
					writeDebugMsgToJobLog("\nFRA storage type is ASM. Hence skipping the FRA location validation");
				} else if(!DbProvCommonUtil.isNullOrEmpty(cloneDBType) && "SPARSE".equalsIgnoreCase(cloneDBType)){
					writeDebugMsgToJobLog("For Sparse Database cloning, the Recovery Location is always the DiskGroups.Hence skipping the FRA location validation\n");
				} else {	      			    	
					String redoLogFileLocation = getVariableValueAsString("RECOVERY_FILE_LOCATION");

					int indx ;
					if(!isWindows) {
						// Only the top-level directory is checked: "/u01/app/fra" gives index 4
						// and "/u01"; "/fra" has no second separator and is used whole;
						// "C:\app\fra" gives "C:".
						indx = redoLogFileLocation.indexOf("/", 1);
					} else {
						indx=redoLogFileLocation.indexOf("\\", 1);
					}
					if (indx > 0) {
						fileLoc = redoLogFileLocation.substring(0,indx);
					} else {
						fileLoc = redoLogFileLocation;
					}

					result = validateLoc( fileLoc, hostTargets );
					output = result.getOutput();


					// The probe prints matching mount lines, so empty output means no mount entry
					// names the directory, and the step fails.
					if( DbProvCommonUtil.isNullOrEmpty( output)){
						writeDebugMsgToJobLog("RedoLog file location  " + redoLogFileLocation + " is not shared amongst the RAC nodes. Hence exiting");
						throw new ProcedureException("RedoLog file location is not shared amongst RAC node.");
					} 

				}
				if (!DbProvCommonUtil.isNullOrEmpty(dbStorageType) && "ASM".equals(dbStorageType)){
					writeDebugMsgToJobLog("\nData storage type is ASM. Hence skipping the Data location validation");
				} else if(!DbProvCommonUtil.isNullOrEmpty(cloneDBType) && "SPARSE".equalsIgnoreCase(cloneDBType)){
					writeDebugMsgToJobLog("For Sparse Database cloning, the Data File Location is always the DiskGroups.Hence skipping the  Data location validation\n");
				} else {

					// Same check for the data file location: only its top-level directory is
					// validated.
					String dataFileLocation = getVariableValueAsString("DATA_FILE_LOCATION");

					int indx ;
					if(!isWindows) {

						indx = dataFileLocation.indexOf("/", 1);
					} else {
						indx=dataFileLocation.indexOf("\\", 1);
					}

					if (indx > 0) {
						fileLoc = dataFileLocation.substring(0,indx);
					} else {
						fileLoc = dataFileLocation;
					}

					result = validateLoc( fileLoc, hostTargets );
					output = result.getOutput();


					if( DbProvCommonUtil.isNullOrEmpty( output)){
						writeDebugMsgToJobLog("Data file location  " + dataFileLocation + " is not shared amongst the RAC nodes. Hence exiting");
						throw new ProcedureException("Data file location is not shared amongst RAC node.");
					} 		    			    	
				}



			}


			// Reached only when every check passed, so the outer variable never receives a partly
			// validated configuration.
			configDataVar.setValue(configData);

		} catch (Exception e) {
			writeToErrLogAndThrowException("Unable to set the dynamic configuration." + e.getMessage());
		}
	}

	/**
	 * Copies the gathered fields into the inner ConfigData under the same variable names. It first
	 * rereads TARGET_HOST_LIST and RAC_NODE_LIST so the revised node order is used. Failures go
	 * through logError, which throws ProcedureException.
	 */
	private void setInnerDPVal(ConfigData configData) throws ProcedureException {

		hostList = getVariableValueAsString("TARGET_HOST_LIST");
		racHostList = getVariableValueAsString("RAC_NODE_LIST");
		writeDebugMsgToJobLog("\nRAC Host list :" + racHostList + "\n");
		try {

			// The inner TARGET_HOST_LIST receives the full RAC node list, not the outer target
			// host list.
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "TARGET_HOST_LIST", racHostList,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "RAC_NODE_LIST", racHostList,false);

			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "COMMON_DB_SID", commonDBSID,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "WORK_DIR_LOC", workDir,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "SCAN_PORT", scanPort,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "LISTENER_PORT", lsnrPort,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "DB_TARGET_NAME", dbTargetName,false);					
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "DATABASE_TYPE", dbType,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "DATA_CONTENT_MODE", dataContentMode,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "RAC_ONE_SERVICE_NAME", racOneServcieName,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "IS_RAC_ONE", isRACONE,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ORACLE_HOME_LOC", oracleHomeLoc,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ORACLE_HOME_NAME", oracleHomeName,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ORACLE_BASE_LOC", oracleBaseLoc,false);

			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "IS_DEST_ROOH", isRooh,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ORACLE_BASE_CONFIG", oracleBaseConfig,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "COMMON_DB_SYS_PASSWORD", commonDBSYSPWD,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "DATABASE_SID", databaseSID,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "SCAN_NAME", scanName,false);
			
			
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "CLUSTER_NAME", clusterName,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "HOST_NORMAL_NAMED_CRED", hostNormalCrd,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "HOST_NORMAL_PREF_CRED_SET_NAME", hostNormalPrfdCred,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "HOST_PRIV_NAMED_CRED", hostPrivNamedCred, false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "HOST_PRIV_PREF_CRED_SET_NAME", hostPrivPredCredNameSet,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "COMMON_DOMAIN_NAME", commonDomainName,false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "CALL_CONVERT_RAC_DP", callConvertStepNewFlow,false);

			DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ORACLE_BASE_HOME", oracleBaseHome,false);

			getVariableValueAsString("CLUSTER_NAME");

			writeDebugMsgToJobLog("Calling of Optimized Convert to RAC Step is:  " + getVariableValueAsString("CALL_CONVERT_RAC_DP"));

		} catch (Exception e) {
			writeErrMsgToJobLog("\nException encoutered while trying to set the set variable value  for the Inner DP \n" + e.getMessage());
			logError("\nException encoutered while trying to set the set variable value  for the Inner DP \n" + e.getMessage(), e);
		}
	}




	/**
	 * Takes the cluster of the first RAC node and reads its scanName and scanPort properties. When
	 * the step argument gave no listener port, it also queries the port on that node. The three
	 * values are written to the outer variables. Target or lock errors end the step through
	 * logError.
	 */
	private void setScanValues() throws ProcedureException {
		
		racHostList = getVariableValueAsString("RAC_NODE_LIST");
		List<String> nodes = DbProvCommonUtil.explodeString(racHostList, ",");
		String node = nodes.get(0);
		// After the reordering in execute, the first node is the target host whenever that host
		// was in the list.
		clusterName = getClusterNameFromHost(node);
		callConvertStepNewFlow ="N";
		try {
		
			m_callRconfigJob = getBooleanProperty(CALL_RCONFIG_COVERT_RAC_JOB_STEP);
			TargetInstance clusterInstTgt = TargetManager.getInstance().getTargetInstance(clusterName, "cluster");
			scanName = clusterInstTgt.getProperty("scanName");
			scanPort = clusterInstTgt.getProperty("scanPort");
			// A listener port given as the second step argument takes priority over the repository
			// query.
			if (DbProvCommonUtil.isNullOrEmpty(lsnrPort)) {
				lsnrPort = getListenerPort(node);
			}
			
			setVariableValue("SCAN_NAME", scanName);
			setVariableValue("SCAN_PORT", scanPort);
			setVariableValue("LISTENER_PORT", lsnrPort);
			// "N" keeps the rconfig job flow when the metadata property is true; otherwise the
			// inner procedure is told to use the newer convert step.
			if (m_callRconfigJob) {
			 callConvertStepNewFlow ="N";
			}
			else {
				callConvertStepNewFlow ="Y";
			}

		} catch (TargetException e) {
			writeErrMsgToJobLog("\nException encoutered while trying to access the target\n" + e.getMessage());
			logError("\nException encoutered while trying to access the target\n" + e.getMessage(), e);
		} catch (LockedVariableException e) {
			logError("\nException encoutered while trying to access the property variable\n" + e.getMessage(), e);
		}	
	}

	/**
	 * Returns the last cluster name produced by the query, or null when the host belongs to no
	 * cluster; SQL errors end the step through logError.
	 */
	private String getClusterNameFromHost(String hostName) throws ProcedureException {

		String clusterName = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			stmt = this.getConn().prepareStatement(FETCH_CLUSTERNAME_FROM_HOST);
			stmt.clearParameters();
			stmt.setString(1, hostName);
			rs = stmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					clusterName = rs.getString(1);

					writeDebugMsgToJobLog("\nCluster value : " + clusterName + "\n");

				}

			}
		} catch (SQLException e) {
			logError("SQL Exception while fetching the Cluster value" + e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return clusterName;
	}


	/**
	 * Returns the named boolean from the version metadata. It returns false when the metadata or
	 * the property is missing, or when one of the listed errors occurs; those errors are only
	 * written to the debug log.
	 */
	private boolean getBooleanProperty(String propertyName) {

		boolean retval = false;

		ProvAppMetadataProperty prop = null;
		Connection conn = null;

		try {
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();

			m_versionProperties = getVersionMetadata(conn);

			if (m_versionProperties != null) {
				prop = m_versionProperties.getProperty(propertyName);
			}
			if (prop != null) {
				retval = prop.getPropertyValueAsBoolean();
			}
		}

		catch (SQLException e) {
			writeDebugMsgToJobLog("Unable to fetch metadata property: " + propertyName + e.getMessage());
		} catch (ProvAppIllegalDataFormatException e) {
			writeDebugMsgToJobLog("Unable to fetch metadata property: " + propertyName + e.getMessage());
		} catch (ProvAppMetadataNotFoundException e) {
			writeDebugMsgToJobLog("Unable to fetch metadata property: " + propertyName + e.getMessage());
		}

		return retval;
	}

	/**
	 * Looks up the provisioning application metadata of type DBPROV and subtype DB_INIT, and
	 * returns the properties of the fixed version string. It returns null when there is no
	 * metadata, no versions, or a lookup error, which is only logged.
	 */
	public ProvAppVersionProperties getVersionMetadata(Connection conn) {

		final String PLUGIN_VERSION = "12.1.0.7.0";
		final String DBAAS_AAP_TYPE = "DBPROV";
		final String PLACEMENT_SUBTYPE = "DB_INIT";
		ProvAppVersionProperties versionProperties = null;

		try {
			ProvAppMetadataHandlerManager metadataMgr = ProvAppAdapterFactory.instance(conn).getMetadataManager();
			ProvAppMetadataDetails metadata = metadataMgr.getApplicationMetadata(DBAAS_AAP_TYPE, PLACEMENT_SUBTYPE);
			if (metadata != null) {
				if (metadata.getVersions() != null && metadata.getVersions().size() > 0) {
					versionProperties = metadata.getVersion(PLUGIN_VERSION);
				}
			}
		} catch (SQLException sqlEx) {
			writeDebugMsgToJobLog("Unable to fetch the metadata for placement checks :" + sqlEx.getMessage() + sqlEx);
		} catch (ProvAppMetadataNotFoundException pmEx) {
			writeDebugMsgToJobLog("Unable to fetch the metadata for placement checks :" + pmEx.getMessage() + pmEx.getMessage());
		}

		return versionProperties;

	}

	

	/**
	 * Checks through a Perl probe whether a directory appears in the mount output, and returns the
	 * result of the last host iteration. For each host it picks a normal credential: a reference
	 * from SRC_HOST_NORMAL_NAMED_CRED or HostCredsNormal on the host, or on its Oracle Home target
	 * in the OracleHome case. A credential set is resolved to the named credential associated with
	 * that Oracle Home target or with tgt. Credential, SQL and script errors end the step through
	 * logError.
	 */
	private RemoteOperationResult validateLoc( String fileLocation, TargetList tgtList ) throws ProcedureException {
		TargetList tlist = tgtList;
		String directory_check = fileLocation;
		String hostList = getVariableValueAsString("TARGET_HOST_LIST");
		StringBuffer input = new StringBuffer();
		List<String> hosts = DbProvCommonUtil.explodeString(hostList, ",");

		RemoteOperationResult result=null;

		// Starting value from the last host target built; each loop iteration replaces it with a
		// normal credential reference.
		EMCredentialReference emCredRef = tgt.getCredentials().get("priv_creds");

		String oracleHomeTarget=null;
		for (String hostname : hosts) {

			String hostcredName = getVariableValueAsString("SRC_HOST_NORMAL_NAMED_CRED");
			String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");

			if ( DbProvCommonUtil.isNullOrEmpty(hostcredName)){}

			try {

				String credSettargetType=getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
				writeDebugMsgToJobLog("\n\tCredSet Target Type"+credSettargetType);
				// The Oracle Home target is used only when no source credential name or normal
				// credential name is given and the set target type is OracleHome.
				if (DbProvCommonUtil.isNullOrEmpty(hostcredName) && !DbProvCommonUtil.isNullOrEmpty(credSettargetType) && credSettargetType.equalsIgnoreCase("OracleHome") && DbProvCommonUtil.isNullOrEmpty(normalCredName)) {

					String oracleHome = getVariableValueAsString("ORACLE_HOME");
					writeDebugMsgToJobLog("\n\tOracle Home =="+oracleHome);
					List<String> ohList = new ArrayList<String>();
					List<String> ohNameList = new ArrayList<String>();
					if (!DbProvCommonUtil.isNullOrEmpty(oracleHome)) { // the oracle home list is not empty
						ohList = DbProvCommonUtil.explodeString(oracleHome, ",");
					}

					String Ohname=null;

					if (ohList.size() > 1) {

						Ohname=ohNameList.get(0);
					} else {
						Ohname=ohList.get(0);
					}
					writeDebugMsgToJobLog("\n\tOracle Home Target Name =="+Ohname);
					oracleHomeTarget=DbProvCommonTargetUtil.getOracleHomeTargetName(EMExecutionContext.getExecutionContext().getConnection(),hostname,Ohname);
					emCredRef=RMANModelUtil.getCredentialReference(hostcredName, oracleHomeTarget, "oracle_home", "HostCredsNormal");
				}
				else {
					// Otherwise the reference comes from the named credential, or from the
					// HostCredsNormal set on the host target.
					emCredRef=RMANModelUtil.getCredentialReference(hostcredName, hostname, "host", "HostCredsNormal");
				}
			} catch (EMCredentialException e) {
				writeDebugMsgToJobLog("\n\nEEMCredentialException "+ e.getMessage());
				logError(e.getMessage(), e);
			} catch (SQLException e) {
				writeDebugMsgToJobLog("\n\nSQLException "+ e.getMessage());
				logError("\n\nSQLException "+ e.getMessage(), e);
			}

			// A set reference cannot run the script directly, so it is narrowed to the named
			// credential associated with the chosen target.
			if (emCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
				EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet)emCredRef;
				String credSettargetType=getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
				try {
					if(DbProvCommonUtil.isNullOrEmpty(hostcredName) && !DbProvCommonUtil.isNullOrEmpty(credSettargetType) && credSettargetType.equalsIgnoreCase("OracleHome") && DbProvCommonUtil.isNullOrEmpty(normalCredName)) {
						writeDebugMsgToJobLog("\n\tOracle Home Target Name =="+oracleHomeTarget);
						emCredRef = credSet.getAssociatedNamedCredentialReference(oracleHomeTarget);

					}
					else {
						emCredRef = credSet.getAssociatedNamedCredentialReference(tgt.getName());
						writeDebugMsgToJobLog("\n\tTarget Name =="+tgt.getName());
					}
				} catch (EMCredentialException e) {
					writeDebugMsgToJobLog("\n\nEMCredentialException "+ e.getMessage());
					logError("\n\nSQLException "+ e.getMessage(), e);

				}
			}

			//Code to check with cluster file system the same file location is shared across the RAC nodes.
			// the location is passed as a Perl single-quoted literal and shell-quoted with quotemeta
			input.append("my $dir = '" + directory_check.replace("\\", "\\\\").replace("'", "\\'") + "';");
			input.append("\n");
			// Runs "mount | grep -e" on the quoted directory and always exits 0, so the caller
			// judges the result from the output text, not from the exit status.
			input.append("my $cmd =\"mount | grep -e \" . quotemeta($dir);");
			input.append("\n");
			input.append("system($cmd); \n");
			input.append("exit 0; \n");

			String script = input.toString();
			String args[] = new String[1];


			try {
				// The script is sent with the whole TARGET_HOST_LIST string as its host argument.
				result = ConfigUtil.executePerlScript(EMExecutionContext.getExecutionContext().getConnection(),hostList, emCredRef , args , script);
			} catch (SQLException e) {
				writeDebugMsgToJobLog("\n\nExecption while fetvhing the mount location  " );
				logError("\"\\nExecption while fetvhing the mount location  \"" + e.getMessage(), e);

			} catch (Exception e) {
				writeDebugMsgToJobLog("\n\nExecption while fetching the mount location  " );
				logError("\n\nExecption while fetvhing the mount location  "  + e.getMessage(), e);
			}


		}
		return result;

	}

	/**
	 * Overwrites dataContentMode with the initial DATA_CONTENT_MODE value of the software library
	 * component at PROFILE_INTERNAL_PATH; a missing component leaves the field unchanged, and
	 * errors end the step through logError.
	 */
	private void getRequestType() throws ProcedureException {

		String profilePath = getVariableValueAsString("PROFILE_INTERNAL_PATH");

		writeDebugMsgToJobLog("Component Location:=" + profilePath);
		try {
			Component comp = DbProvCommonUtil.getComponent(profilePath);
			if (null != comp) {
				ComponentState cs = new ComponentState(comp);			
				EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
				dataContentMode = (String)getEpd.getType("DATA_CONTENT_MODE").getInitialValue();
				writeDebugMsgToJobLog("\n\tData Content Mode from Profile is: " + dataContentMode);				
			}
		} catch (ComponentException e) {
			logError("\n\tError while fetching the request Type details: " + e.getMessage(), e);
		} catch (SQLException e) {
			logError("\n\tSQL execption while fetching the request Type details: " + e.getMessage(), e);
		} catch (PropertyException e) {
			writeDebugMsgToJobLog("\n\tError while fetching the request Type details: ");
			logError("\n\tError while fetching the request Type details: " + e.getMessage(), e);
		}

	}

	/**
	 * Returns the last port row found for the host, or null when the query returns none; SQL
	 * errors end the step through logError.
	 */
	private String getListenerPort(String hostName) throws ProcedureException {
		String listenerPort = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {

			stmt = this.getConn().prepareStatement(FETCH_LISTENER_PORT);
			stmt.clearParameters();
			stmt.setString(1, hostName);
			rs = stmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					listenerPort = rs.getString(1);

					writeDebugMsgToJobLog("\nListenerPort : " + listenerPort + "\n");

				}

			}
		} catch (SQLException e) {
			logError("SQL Exception  while fetching the listener port", e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return listenerPort;
	}

	/**
	 * Expects at least two arguments: argument 0 is the data content mode, which must be
	 * non-empty, and argument 1 is the listener port, which may be null or empty. A null or empty
	 * argument array throws ProcedureException.
	 */
	private void readAllParams() throws ProcedureException {
		if (getArguments() != null && getArguments().length > 0) {
			int i=0;
			writeDebugMsgToJobLog("\n\n*** Reading Parameters ***\n");
			dataContentMode = (String)this.getArguments()[i++];
			writeDebugMsgToJobLog("\nData Content Mode :" + dataContentMode + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(dataContentMode)) {
				writeErrMsgToJobLog("\n Data Conetent Mode can not be null or empty");
				throw new ProcedureException("\nData Conetent Mode can not be null or empty");
			}else {
				lsnrPort =   (String)this.getArguments()[i++];
				writeDebugMsgToJobLog("\nLocal Listener Port :" + lsnrPort + "\n");				
			}
		} else {
			writeErrMsgToJobLog("\nConfigureTarget : Argument list can not be null");
			throw new ProcedureException("\nConfigureTarget : Argument list can not be null");
		}

	}

	/**
	 * Always throws, so every caller's catch block that calls it ends the method with a
	 * ProcedureException carrying msg; the severe log line uses a fixed prefix whatever the cause.
	 */
	private void logError(String msg, Throwable e) throws ProcedureException {
		writeErrMsgToJobLog(msg);
		s_logger.severe("Unable to get listener information: " + e.getMessage(), e);
		throw new ProcedureException(msg);
	}




	/**
	 * Writes the variable first, so the field changes only when the variable was not locked.
	 */
	private void setRACOneServiceName(String serviceName) throws ProcedureException {
		 
		 try {
			setVariableValue("RAC_ONE_SERVICE_NAME", serviceName);
			racOneServcieName = serviceName;	
		} catch (LockedVariableException e) {
			logError("Error setting RAC One Service Name, important for RAC One Service - variable is locked.", e);
		}
	}

	
	/**
	 * For RAC One, makes sure a service name exists, generated from DATABASE_SID or, failing that,
	 * COMMON_DB_SID. It then replaces RAC_NODE_LIST with every member of the first selected node's
	 * cluster, with hostList moved to the front. For example, selected "n2", cluster n1,n2,n3 and
	 * host n2 give "n2,n1,n3".
	 */
	private void reviseNodeList() throws ProcedureException {
		
		String racOneServiceName = getVariableValueAsString("RAC_ONE_SERVICE_NAME");
		String racNodes = getVariableValueAsString("RAC_NODE_LIST");

		if (DbProvCommonUtil.isNullOrEmpty(racOneServiceName)) {
			if (DbProvCommonUtil.isNullOrEmpty(databaseSID)) {
				databaseSID = commonDBSID;
			}    			    			
			setRACOneServiceName(DbProvCommonUtil.generateRACOneServiceName(
					databaseSID));
		}


		writeDebugMsgToJobLog("\n\tRAC One is selected in the service template.\n\tRAC One Service Name would be : "+ getVariableValueAsString("RAC_ONE_SERVICE_NAME"));

		List<String> selectedNodes =  DbProvCommonUtil.explodeString(racNodes, ",");
		try {
			List<String> members = DbProvCommonTargetUtil.getRACNodesListFromNode(this.getConn(), selectedNodes.get(0));
			for (int i = 0; i < members.size(); i++) {
				String tempName = members.get(i);
				if (tempName.equals(hostList)) {
					members.remove(i);
				}
			}

			List<String> finalList = new ArrayList<String>();
			finalList.add(hostList);
			finalList.addAll(members);

			if (finalList != null && finalList.size() > 0) {
				String revisedNodesList = DbProvCommonUtil.implodeList(finalList, ",");
				this.setVariableValue("RAC_NODE_LIST", revisedNodesList);
				racHostList = this.getVariableValueAsString("RAC_NODE_LIST");

				writeDebugMsgToJobLog("\n\tSince this RAC One Node database selection, revising the RAC Node list as : "+ getVariableValueAsString("RAC_NODE_LIST"));
			}
		} catch (LockedVariableException e) {
			logError("Error trying to retrieve all nodes of the cluster.", e);
		} catch (SQLException e) {
			logError("Error setting RAC One Service Name, important for RAC One Service - variable is locked.", e);
		}
	}

	/**
	 * For regular RAC, moves hostList to the front when the list holds two or more nodes and
	 * contains it: "n1,n2,n3" with host n3 becomes "n3,n1,n2". Otherwise the list is left
	 * unchanged, and a locked variable only logs a warning.
	 */
	private void reviseRACNodeList() throws ProcedureException {
		String racNodes = getVariableValueAsString("RAC_NODE_LIST");
		List<String> selectedNodes =  DbProvCommonUtil.explodeString(racNodes, ",");
		
		if (selectedNodes == null || selectedNodes.isEmpty() || selectedNodes.size() == 1) {
		} else {
			if (selectedNodes.contains(hostList)) {				
				selectedNodes.remove(hostList);
				List<String> finalList = new ArrayList<String>();
				finalList.add(hostList);
				finalList.addAll(selectedNodes);

				try {
					String revisedNodesList = DbProvCommonUtil.implodeList(finalList, ",");
					setVariableValue("RAC_NODE_LIST",revisedNodesList);
					writeDebugMsgToJobLog("\n\tRevised order of RAC Nodes: " + getVariableValueAsString("RAC_NODE_LIST"));
				} catch (LockedVariableException e) {
					s_logger.warning("Error while retrieving nodes of the cluster: " + e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Sets oracleBaseHome to the Oracle Home location, and replaces it with the repository ROOH
	 * configuration's base home when IS_DEST_ROOH is "Y". The configuration lookup runs in every
	 * case, and any failure there aborts the step.
	 */
	private void setOracleBaseHome() throws ProcedureException {

		ROOHConfig destROOHConfig = null;
		oracleBaseHome = oracleHomeLoc;
		try {
			destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(EMSecurityContext.getConnection(), oracleHomeLoc, hostList );
		}
		catch(Exception e) {
			s_logger.warning( "Error while checking if the destination Oracle Home is enabled with ROOH: " +e.getLocalizedMessage(), new Object[0]);
			throw new ProcedureException(e.getMessage());
		} 
		if ( "Y".equalsIgnoreCase(isRooh)) {
			oracleBaseHome = destROOHConfig.getOracleBaseHome(); 
		}


		writeDebugMsgToJobLog("\n\tOracle Base Home :" + oracleBaseHome);
	}

}
