/*
 * Builds the cleanup target list for a job that removes Oracle homes, taken either from
 * ORACLE_HOME_TARGET_LIST names or from the homes that 'has' targets in ORACLE_RESTART_TARGET_LIST
 * are installed at. execute resolves each name to a GUID in the inherited guidList and classifies
 * each GUID with setDeployType. It then calls buildConfigTargets for each GUID, which adds one
 * host target per home to TARGET_LIST_TO_DELETE and fills the shared hosts and credential-name
 * lists, the last host name and the Windows flag. Those fields then feed the privilege delegation
 * check, which is skipped on Windows, and setWorkDirLoc, after which the resolved GUIDs and
 * settings are written back as job variables.
 */
package oracle.sysman.db.provisioning.model.siha.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPChecker;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.massdb.dp.func.MassDbProvInitializeDP;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * The initialize function for SIHA Uninstall operation
 */
public class DbProvisioningSihaInitializeDP extends MassDbProvInitializeDP {
	/**
	 * Joins the named 'has' target to its home targets through 'installed_at' associations; column
	 * 2 holds the home GUID and only the first row is read.
	 */
	private static final String FETCH_ORACLEHOME_GUID_BY_HAS = "SELECT HOME_TARGET.TARGET_NAME TARGET_NAME,   HOME_TARGET.TARGET_GUID TARGET_GUID   FROM MGMT_TARGETS TARGET,  MGMT_TARGETS HOME_TARGET,  GC$ASSOC_INSTANCES ASSOC  WHERE TARGET.TARGET_TYPE='has'  AND TARGET.TARGET_NAME=?  AND TARGET.TARGET_GUID=ASSOC.SOURCE_ME_GUID  AND ASSOC.ASSOC_TYPE='installed_at'  AND HOME_TARGET.TARGET_GUID=ASSOC.DEST_ME_GUID";

	/**
	 * Given a home GUID, finds 'osm_instance' targets installed at that home, then
	 * 'oracle_database' targets with a 'stores_on' association to that ASM instance.
	 */
	private static final String FETCH_ORACLE_DATABASE_ON_HAS = "SELECT DBTGT.TARGET_NAME  FROM   MGMT$TARGET ASMTGT,  MGMT$TARGET DBTGT,  GC_ASSOC_INSTANCES HASASSC,  GC_ASSOC_INSTANCES DBASSC  WHERE  HASASSC.DEST_ME_GUID=?  AND HASASSC.ASSOC_TYPE='installed_at'  AND ASMTGT.TARGET_GUID=HASASSC.SOURCE_ME_GUID  AND ASMTGT.TARGET_TYPE='osm_instance'  AND DBASSC.DEST_ME_GUID=ASMTGT.TARGET_GUID  AND DBASSC.ASSOC_TYPE='stores_on'  AND DBTGT.TARGET_GUID=DBASSC.SOURCE_ME_GUID  AND DBTGT.TARGET_TYPE='oracle_database'";

	private static final String ORACLE_HOME_ROOT_CRED_NAME = "ORACLE_HOME_ROOT_CRED_NAME";
	/**
	 * Takes the first GUID's type in buildConfigTargets and is written to DEPLOY_TYPE at the end
	 * of execute.
	 */
	private String DeployType = "";
	/**
	 * Holds the host of the last home processed; setWorkDirLoc asks that host's agent for a
	 * staging directory.
	 */
	private String hostName = "";
	/**
	 * Per-run folder name appended to the work locations, so locations from separate runs do not
	 * overlap.
	 */
	private String sessionLoc = "";
	/**
	 * Set only by setPlatformDetails from the first platform row; false until then.
	 */
	private boolean m_windows = false;

	/**
	 * The three lists are filled by buildConfigTargets and consumed together by
	 * validatePDPForCredentialsAndHosts.
	 */
	private List<String> hosts = new ArrayList<String>();
	private List<String> emNormalCredNames = new ArrayList<String>();
	private List<String> emPrefCrednames = new ArrayList<String>();

	@Override
	public Object execute() throws ProcedureException {
		// Taken once per run so every location shares the same subfolder; e.g. 123456 gives
		// /tmp/123456.
		sessionLoc = String.valueOf(System.nanoTime());

		if (guidList == null)
			guidList = new ArrayList<String>();
		// guidList is inherited, so it is cleared here to drop GUIDs left from an earlier execute.
		guidList.clear();

		String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");

		// A non-empty Oracle home list takes precedence; the Oracle Restart list is read only when
		// the home list is null or empty.
		if (DbProvCommonUtil.isNullOrEmpty(oracleHomeList)) {
			//this is for hasOracleTarget target list
			String hasTargetList = getVariableValueAsString("ORACLE_RESTART_TARGET_LIST");
			if (DbProvCommonUtil.isNullOrEmpty(hasTargetList)) {
				writeErrMsgToJobLog("\n\nThe target to be removed is empty.");
				throw new ProcedureException("The target to be removed is empty.");
			}

			// Names are split on commas without trimming, so "a,b" gives two lookups; a single
			// name with no home stops the whole job.
			String[] hasTarget = hasTargetList.split(",");
			for (int idx = 0; idx < hasTarget.length; idx++) {
				final String sGuid = getOracleHomeTargetGuid(getConn(), hasTarget[idx]);
				if (DbProvCommonUtil.isNullOrEmpty(sGuid)) {
					writeErrMsgToJobLog("\n\n" + hasTarget[idx] + " is not present in Enterprise Manager.");
					throw new ProcedureException(hasTarget[idx] + " is not present in Enterprise Manager.");
				} else {
					guidList.add(sGuid);
				}
			}
		} else {
			//this is for oracle home target list
			String[] oracleHomeTarget = oracleHomeList.split(",");
			for (int idx = 0; idx < oracleHomeTarget.length; idx++) {
				String sGuid = null;

				try {
					// A SQL failure for one name becomes a ProcedureException naming that target.
					sGuid = DbProvCommonTargetUtil.getHomeGUIDbyName(getConn(), oracleHomeTarget[idx]);
				} catch (SQLException e) {
					writeErrMsgToJobLog("\n\nCan not get the target to be removed."+oracleHomeTarget[idx]);
					throw new ProcedureException("Can not get the target to be removed."+oracleHomeTarget[idx]);
				}

				if (DbProvCommonUtil.isNullOrEmpty(sGuid)) {
					writeErrMsgToJobLog("\n\n" + oracleHomeTarget[idx] + " is not present in Enterprise Manager.");
					throw new ProcedureException(oracleHomeTarget[idx] + " is not present in Enterprise Manager.");
				}

				guidList.add(sGuid);
			}
		}

		// A preset DEPLOY_TYPE is the expected type; otherwise the first non-empty type found
		// becomes it and every later GUID must match it ignoring case, so SIHA followed by SIDB
		// throws.
		String sDepoyType = getVariableValueAsString("DEPLOY_TYPE");
		String sGuid = "";
		for (String guid : guidList) {
			String dt = setDeployType(guid);
			if (DbProvCommonUtil.isNullOrEmpty(sDepoyType)) {
				sDepoyType = dt;
			} else {
				if (!sDepoyType.equalsIgnoreCase(dt)) {
					writeErrMsgToJobLog("\n\nThe target type " + dt + " is not matched with the deploy type "
							+ sDepoyType);
					throw new ProcedureException("The target type " + dt + " is not matched with the deploy type "
							+ sDepoyType);
				}
			}

			buildConfigTargets(guid, dt);
			// Builds a comma-terminated list such as "A,B,", which replaces
			// ORACLE_HOME_TARGET_LIST so later steps see GUIDs instead of names.
			sGuid += guid + ",";

		}

		try {
			// isWindows reflects the platform that buildConfigTargets found, so this check has to
			// follow the loop.
			if (!isWindows()) {
				validatePDPForCredentialsAndHosts(hosts, emNormalCredNames, emPrefCrednames);
			}
		} catch (DbProvCommonPDPNotFoundException e) {
			writeErrMsgToJobLog("\n\n The hosts " + DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",")
					+ " do not have the PDP settings done. Please go to Setup->Security->Privilege Delegation to set it.");
			writeDebugMsgToJobLog("\n\n The hosts " + DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",")
					+ " do not have the PDP settings done. Please go to Setup->Security->Privilege Delegation to set it.");
			throw new ProcedureException(e.getMessage());
		} catch (EMCredentialException e1) {
			writeErrMsgToJobLog("\n\n " + e1.getMessage() + "\n");
			writeDebugMsgToJobLog("\n\n " + e1.getMessage() + "\n");
			throw new ProcedureException(e1.getMessage());
		} catch (Exception e1) {
			writeErrMsgToJobLog("\n\nError occured while fetching credentials.\n");
			throw new ProcedureException(e1.getMessage());
		}

		try {
			// Needs hostName from buildConfigTargets, so it runs after the target list is built.
			setWorkDirLoc();
			setVariableValue("ORACLE_HOME_TARGET_LIST", sGuid);

			setVariableValue("DEPLOY_TYPE", DeployType);
			writeDebugMsgToJobLog("Set variable value for DEPLOY_TYPE : " + DeployType + "\n\n");

			setVariableValue("SESSION_TS_LOC", sessionLoc);
			writeDebugMsgToJobLog("Set variable value for SESSION_TS_LOC : " + sessionLoc + "\n\n");

			setVariableValue("IS_NOT_WINDOWS", Boolean.toString(!isWindows()));
			writeDebugMsgToJobLog("Set variable value for IS_NOT_WINDOWS : " +  Boolean.toString(!isWindows()) + "\n\n");

		} catch (LockedVariableException e) {
			writeErrMsgToJobLog("\n\n Error occured during set variable value\n" + e.getMessage());
		}

		return null;
	}

	/**
	 * Classifies a home from its installed components and its CLUSTER_NODES clone property; it
	 * returns an empty string when either query returns no rows or SQL fails, which is logged.
	 */
	public String setDeployType(String guid) {
		String GET_COMPONENT_NAME_SQL = "select component_name from mgmt$oh_component where component_name in('oracle.server','oracle.crs') and target_guid=hextoraw(?)";
		String GET_CLUSTER_NODE_SQL = "select property_value from mgmt$oh_clone_properties where property_name='CLUSTER_NODES' and target_guid=hextoraw(?)";
		String sDeployType = "";

		try {

			List<String> compNames = DbProvCommonTargetUtil.getColumnDataFromTable(getConn(), guid,
					GET_COMPONENT_NAME_SQL, "component_name");

			if (compNames.isEmpty())
				return sDeployType;

			// Only the first component row is used, so when both oracle.server and oracle.crs are
			// present the query's row order decides.
			String compName = compNames.get(0);

			List<String> nodeNames = DbProvCommonTargetUtil.getColumnDataFromTable(getConn(), guid,
					GET_CLUSTER_NODE_SQL, "property_value");

			if (nodeNames.isEmpty())
				return sDeployType;

			String nodeName = nodeNames.get(0);

			if (compName.equals("oracle.server")) {
				// A CLUSTER_NODES value longer than two characters counts as a cluster:
				// "node1,node2" gives RAC_DATABASE here or GRID_INFRASTRUCTURE for oracle.crs,
				// while null or a short value gives SIDB or SIHA.
				if ((null != nodeName) && (nodeName.length() > 2)) {
					sDeployType = "RAC_DATABASE";
				} else {
					sDeployType = "SIDB";
				}
			} else if (compName.equals("oracle.crs")) {
				if ((null != nodeName) && (nodeName.length() > 2)) {
					sDeployType = "GRID_INFRASTRUCTURE";
				} else {
					sDeployType = "SIHA";
				}
			}
		} catch (SQLException e2) {
			writeErrMsgToJobLog("\n\nError occured during set variable value for deploy type \n" + e2.getMessage());
		}

		return sDeployType;
	}

	/**
	 * Building Target list for delete
	 * @param guid
	 * @param deployType
	 * @throws ProcedureException
	 */
	protected void buildConfigTargets(final String guid, final String deployType) throws ProcedureException {
		writeDebugMsgToJobLog("\n\n**** CLEANUP TARGET LIST CREATION START ****** ");
		// Every call appends a new target to the same list, giving one entry per GUID.
		final TargetList targetList = this.getTargetList("TARGET_LIST_TO_DELETE");

		Target innerTarget = createTarget(targetList);

		// Only the first call sets the field; later GUIDs were already checked against it in
		// execute.
		if (DbProvCommonUtil.isNullOrEmpty(this.DeployType)) {
			this.DeployType = deployType;
		}
		String homeName = null;
		try {
			// A lookup failure is only logged; homeName stays null and the target is added
			// carrying just DEPLOY_TYPE, with no host, credentials or instance checks.
			homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(this.getConn(), guid);
		} catch (SQLException e) {
			writeDebugMsgToJobLog("\n\noCan not get target name for GUID : " + guid);
		}
		writeDebugMsgToJobLog("\n\nCreating target list for oracle home : " + homeName + "\n");
		writeDebugMsgToJobLog("\n\nOracle Home type : " + deployType + "\n");
		setTargetPropertyForStringVal(innerTarget, "DEPLOY_TYPE", deployType);
		String oracleBase = null;
		String oracleHome = null;
		if (!DbProvCommonUtil.isNullOrEmpty(homeName)) {
			TargetInstance tgtInst = null;
			try {
				tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
			} catch (TargetException e) {
				writeDebugMsgToJobLog("\nCan not get target instance for target : " + homeName + "\n");
				throw new ProcedureException("Can not get target instance for target : " + homeName);
			}

			oracleBase = tgtInst.getProperty("ORACLE_BASE");
			writeDebugMsgToJobLog("\nOracle base is : " + oracleBase + "\n");
			oracleHome = tgtInst.getProperty("INSTALL_LOCATION");
			writeDebugMsgToJobLog("\nInstalled oracle home is : " + oracleHome + "\n");

			setTargetPropertyForStringVal(innerTarget, "ORACLE_BASE", oracleBase);
			setTargetPropertyForStringVal(innerTarget, "ORACLE_HOME", oracleHome);
			String hostName = tgtInst.getHost();
			// The target is addressed by the home's host with type host, not by the home target
			// itself.
			innerTarget.setName(hostName);
			innerTarget.setType("host");
			hosts.add(hostName);
			// hosts grows with each home; the whole list is queried again, but only the first
			// platform row sets the Windows flag.
			setPlatformDetails(hosts);

			//set working loc
			String workingLoc = getVariableValueAsString("TMP_DIR_LOC");
			setTargetPropertyForStringVal(innerTarget, "TMP_DIR_LOC", workingLoc);

			String dispatchLoc = getVariableValueAsString("DISPATCHER_LOC");
			setTargetPropertyForStringVal(innerTarget, "DISPATCHER_LOC", dispatchLoc);

			String rootScriptLoc = getVariableValueAsString("ROOT_SCRIPT_LOC");
			setTargetPropertyForStringVal(innerTarget, "ROOT_SCRIPT_LOC", rootScriptLoc);

			String instList;
			String DelSoftware;
			// For a single-instance database home, a running instance blocks removal only when
			// DELETE_SOFTWARE is true.
			if (deployType.equals("SIDB")) {
				instList = getDatabaseInstanseByHome(this.getConn(), guid, "oracle_database");
				DelSoftware = this.getVariableValueAsString("DELETE_SOFTWARE");
				if (DelSoftware.equalsIgnoreCase("true") && !DbProvCommonUtil.isNullOrEmpty(instList)) {
					throw new ProcedureException("The Database has the running instance : " + instList);
				}
			} else {
				// For every other type, any database stored on an ASM instance installed at this
				// home stops the job.
				instList = getDatabaseInstalledOnAsm(this.getConn(), guid);
				if (!DbProvCommonUtil.isNullOrEmpty(instList)) {
					throw new ProcedureException("The Oracle Restart has the running database instance on ASM: "
							+ instList);
				}
			}

			// If real host name has been set, use it to replace
			this.hostName = hostName;

			try {
				//set credential, only support single host
				EMCredentialReference credReference = null;
				EMCredentialReference credReferenceRoot = null;

				List<NVPair> prefCredSetList = null;
				EMSecurityContext.getSecurityContext();
				EMCredentialService cs = EMSecurityContext.getCredentialService();
				// The OS credential is the named one if given, otherwise the first preferred host
				// credential set; with no preferred sets, a null reference is attached.
				String credName = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
				if (DbProvCommonUtil.isNullOrEmpty(credName)) {
					writeDebugMsgToJobLog("\n\nThe OS Credential is not specified, the preferred credential will be used.");

					prefCredSetList = cs.findCredSetNamesNLS("host", "host",
							EMCredentialService.CredSetType.Preferred);
					if (prefCredSetList.size() > 0) {
						credName = prefCredSetList.get(0).getName();
						writeDebugMsgToJobLog("\n\nPerferred credential : " + credName);
						credReference = getPreferredCredentials(hostName, "host", credName);
					}
				} else {
					credReference = getEMCredRef(credName, null, "host", null);
					writeDebugMsgToJobLog("\n\nOS Credential is specified : " + credName);
				}

				addEMCredRefToTarget(innerTarget, "os_creds", credReference);

				String credNameRoot = this.getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME");
				// On Windows a missing root credential falls back to the OS credential name, so
				// the named branch below is taken.
				if (DbProvCommonUtil.isNullOrEmpty(credNameRoot) && isWindows()) {
					credNameRoot = credName;
				}

				// With no root name, the second preferred host credential set is used, and the OS
				// credential name is recorded for the check; otherwise the named root credential
				// is recorded.
				if (DbProvCommonUtil.isNullOrEmpty(credNameRoot)) {
					writeDebugMsgToJobLog("\n\nThe Root Credential is not specified, the preferred credential will be used.");
					prefCredSetList = cs.findCredSetNamesNLS("host", "host",
							EMCredentialService.CredSetType.Preferred);
					if (prefCredSetList.size() > 1) {
						credNameRoot = prefCredSetList.get(1).getName();
						writeDebugMsgToJobLog("\n\nPerferred credential : " + credNameRoot);
						credReferenceRoot = getPreferredCredentials(hostName, "host", credNameRoot);
					}
					emPrefCrednames.add(credName);
				} else {
					credReferenceRoot = getEMCredRef(credNameRoot, null, "host", null);
					writeDebugMsgToJobLog("\n\nRoot Credential is specified : " + credNameRoot);
					emNormalCredNames.add(credNameRoot);
				}

				addEMCredRefToTarget(innerTarget, "root_creds", credReferenceRoot);

			}

			catch (CredentialException e) {
				writeDebugMsgToJobLog("\n\nCould not get normal crdential : " + e.getMessage());
				throw new ProcedureException("\n\nCould not get normal crdential : " + e.getMessage());
			} catch (EMCredentialException e) {
				writeDebugMsgToJobLog("\n\nCould not get normal crdential : " + e.getMessage());
				throw new ProcedureException("\n\nCould not get normal crdential : " + e.getMessage());
			}

		}

		targetList.add(innerTarget);

		writeDebugMsgToJobLog("\n\n**** CLEANUP TARGET LIST CREATION END ****** \n\n");
	}

	/**
	 * Returns the home GUID from the first row, or null when the target has no 'installed_at'
	 * home; SQL errors become ProcedureException and both resources are closed in finally.
	 */
	public String getOracleHomeTargetGuid(Connection conn, String hasTarget) throws ProcedureException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(FETCH_ORACLEHOME_GUID_BY_HAS);
			stmt.clearParameters();
			stmt.setString(1, hasTarget);
			rs = stmt.executeQuery();
			if (!rs.next())
				return null;
			return rs.getString(2);
		} catch (SQLException se) {
			throw new ProcedureException("Unable to fetch the oracle home target guid " + se.getMessage());
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Returns the first database name found or null; callers treat any non-empty result as
	 * blocking.
	 */
	public String getDatabaseInstalledOnAsm(Connection conn, String hasTarget) throws ProcedureException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(FETCH_ORACLE_DATABASE_ON_HAS);
			stmt.clearParameters();
			stmt.setString(1, hasTarget);
			rs = stmt.executeQuery();
			if (!rs.next())
				return null;
			return rs.getString(1);
		} catch (SQLException se) {
			throw new ProcedureException("Unable to fetch the database target " + se.getMessage());
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Method to fetch the temp directory location of the host
	 * @param targetHost -Target host name
	 * @return location
	 * @throws ProcedureException
	 */
	public String getWorkDirLocation(String targetHost) throws ProcedureException {
		// Falls back to "/tmp" when the agent lookup fails, logging the error; it uses the agent's
		// emStageDir value when a plugin environment is returned.
		String workDir = "/tmp";
		try {
			final String emdURL = TargetManager.getInstance().getAgentEmdUrl(targetHost, "host", getConn());
			final TMClient tmClient = TMClientFactory.getTMClient(emdURL);
			final TMEnvironment env = tmClient.getPluginEnvironment(null);
			if (env != null) {
				workDir = env.get("emStageDir");
			}

		} catch (TargetException e) {
			writeErrMsgToJobLog("\n\nUnable to fetch target instance. " + e.getMessage());
		} catch (Exception e) {
			writeErrMsgToJobLog("\n\nable to fetch TM client agent properties " + e.getMessage());
		}
		return workDir;
	}

	@Override
	public void validatePDPForCredentialsAndHosts(final List<String> hosts, final List<String> emNormalCredNames,
			final List<String> emPrefCrednames) throws EMCredentialException, DbProvCommonPDPNotFoundException,
			ProcedureException, Exception {
		List<EMCredentialReference> emCredList = new ArrayList<EMCredentialReference>();

		// Named credentials are tested against the first host only, preferred sets against each
		// host; only credentials whose remote user id is not zero go into the PDP check.
		if ((null != hosts) && (hosts.size() > 0)) {
			if ((null != emNormalCredNames) && (emNormalCredNames.size() > 0)) {
				for (final String credName : emNormalCredNames) {
					if (!DbProvCommonUtil.isNullOrEmpty(credName)
							&& !checkForRootUser(getNamedCredentials(credName), hosts.get(0))) // only the first host is used for checking credentials
						emCredList.add(getNamedCredentials(credName));
				}
			}

			if ((null != emPrefCrednames) && (emPrefCrednames.size() > 0)) {
				for (final String host : hosts) {
					for (final String credSetName : emPrefCrednames) {
						if (!DbProvCommonUtil.isNullOrEmpty(credSetName)
								&& !checkForRootUser(getPreferredCredentials(host, "host", credSetName), host))
							emCredList.add(getPreferredCredentials(host, "host", credSetName));
					}
				}
			}
			// When every credential resolves to user id zero or has an empty name, nothing is left
			// to check and the job stops.
			if ((null != emCredList) && (emCredList.size() > 0)) {
				final DbProvCommonPDPChecker pdpChecker = new DbProvCommonPDPChecker();
				pdpChecker.validatePDPSettings(this.getConn(), hosts, emCredList);
			} else {
				throw new ProcedureException("Both the normal credential names and preferred credential names are empty");
			}
		} else {
			throw new ProcedureException("Host list is empty for Privilege Delegation Provider check");
		}

	}

	/**
	 * checkForRootUser
	 * @param emCredRefPref - EMCredentialReference
	 * @param hostName -host name
	 * @return boolean - true or false
	 * @throws Exception
	 */
	public boolean checkForRootUser(final EMCredentialReference emCredRefPref, String hostName) throws Exception {
		// Parses the remote user id as a float, so "0" or "0\n" gives true and "1001" gives false;
		// any failure, including non-numeric output, becomes a generic Exception.
		boolean rootFlag = false;
		float output = 0;
		try {
			RemoteOperationResult result = DbProvisioningUtil.getUserId(hostName, emCredRefPref);
			final String str = result.getOutput();
			output = Float.parseFloat(str);
			//a user id of zero means the root user
			if (output == 0) {
				rootFlag = true;
			}
		} catch (Exception e) {
			writeErrMsgToJobLog("\n\nError occured while fetching credentials\n");
			throw new Exception("\n\nError occured while fetching credentials\n");
		}
		return rootFlag;
	}

	/**
	 * Method to set the various working locations
	 * @throws ProcedureException
	 */
	private void setWorkDirLoc() throws ProcedureException {
		try {
			final String SEPERATOR_UNIX = "/";
			final String SEPERATOR_NT = "\\";
			String separator;

			//setting working location
			String workingLoc = getVariableValueAsString("TMP_DIR_LOC");
			// With an empty TMP_DIR_LOC on a Unix host whose agent stage is /u01/stage and session
			// 123, this yields /u01/stage/123.
			if (DbProvCommonUtil.isNullOrEmpty(workingLoc))
				workingLoc = getWorkDirLocation(hostName);

			separator = isWindows() ? SEPERATOR_NT : SEPERATOR_UNIX;
			workingLoc += separator + this.sessionLoc;
			setVariableValue("TMP_DIR_LOC", workingLoc);
			writeDebugMsgToJobLog("Set variable value for TMP_DIR_LOC : " + workingLoc + "\n\n");

			//setting dispatch location
			String dispatchLoc = getVariableValueAsString("DISPATCHER_LOC");
			final String preStage = getVariableValueAsString("IS_PRE_STAGED");

			// An empty dispatcher location reuses the working location; a given one gets the
			// session folder unless IS_PRE_STAGED is true, which keeps a pre-staged path
			// unchanged.
			if (DbProvCommonUtil.isNullOrEmpty(dispatchLoc))
				dispatchLoc = workingLoc;
			else {
				if (!("true".equalsIgnoreCase(preStage)))
					dispatchLoc += separator + this.sessionLoc;
			}
			setVariableValue("DISPATCHER_LOC", dispatchLoc);
			writeDebugMsgToJobLog("Set variable value for DISPATCHER_LOC : " + dispatchLoc + "\n\n");

			//setting root script location
			String rootScriptLoc = getVariableValueAsString("ROOT_SCRIPT_LOC");

			// An empty root script location follows the dispatcher when pre-staged and the working
			// location otherwise; a given one gets the session folder unless pre-staged.
			if (DbProvCommonUtil.isNullOrEmpty(rootScriptLoc)) {
				if ("true".equalsIgnoreCase(preStage))
					rootScriptLoc = dispatchLoc;
				else
					rootScriptLoc = workingLoc;
			} else {
				if (!("true".equalsIgnoreCase(preStage)))
					rootScriptLoc += separator + this.sessionLoc;
			}
			setVariableValue("ROOT_SCRIPT_LOC", rootScriptLoc);
			writeDebugMsgToJobLog("Set variable value for ROOT_SCRIPT_LOC : " + rootScriptLoc + "\n\n");
		} catch (LockedVariableException e1) {
			writeErrMsgToJobLog("\n\n Error occured during set variable value\n" + e1.getMessage());
		}
	}

	/**
	 * Method to get the platform details
	 * @param tgtHostList - target host list
	 */
	protected void setPlatformDetails(final List<String> tgtHostList) {
		// The first platform row alone sets m_windows; when no rows come back the previous value
		// is kept and only a debug message is logged.
		final List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(this.getConn(),
				tgtHostList);
		if ((null != tgtPlatforms) && (tgtPlatforms.size() > 0)) {
			DbProvCommonPlatform platform = tgtPlatforms.get(0);
			this.m_windows = DbProvCommonTargetUtil.isWindows(platform.getAruId());
			writeDebugMsgToJobLog("\n\nIs the platform selected windows? " + Boolean.toString(this.m_windows));
		} else {
			writeDebugMsgToJobLog("Unable to get the platform details for given targets. Need to check if the repository has the required data to query\n");
		}

	}

	protected boolean isWindows() {
		return m_windows;
	}

}
