/*
 * Registers single-instance Oracle database targets in Enterprise Manager, one per host in a
 * comma-separated host list, then stores a monitoring credential for each one and asks for a host
 * configuration refresh. execute drives the sequence: readAllParams fills the instance fields from
 * the job arguments, addTarget creates each target and records its name in targetsCreated,
 * configureTarget sets credentials only for names in that list, and refreshHost runs last.
 * Failures from creation and configuration are collected rather than thrown at once, so every host
 * is attempted before the step fails. Refresh runs only when no error was collected, and refresh
 * failures are only logged.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.ecm.track.EmRepositoryOperationException;
import oracle.sysman.emSDK.ecm.track.SnapshotFactory;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class CreateDatabaseTarget extends DbProvCommonComputeStep {

	private String      sid;
	private String      hostList;
	private String      port;
	private String      oracleHome;
	private String 		dbTargetType;
	private String      dbTargetName;
	/**
	 * Monitoring password, used for the dbsnmp user or, when useSysForMonitoring is true, for sys.
	 */
	private String 		dbsnmpPassword;
	/**
	 * Set from the optional ninth argument; false when that argument is absent or empty.
	 */
	private boolean     useSysForMonitoring;
	private String 		dbDisplayName;

	/**
	 * Credential set name under which configureTarget stores the monitoring credential of each
	 * oracle_database target.
	 */
	public static final String DB_MGMT_CRED_MON_SET_NAME = "DBCredsMonitoring";
	public static final String DB_TARGET_MON_USERNAME = "dbsnmp";
	public static final String DB_TARGET_MON_ROLE = "normal";
	public static final String DB_TARGET_SYS_MON_USERNAME = "sys";
	public static final String DB_TARGET_SYS_MON_ROLE = "sysdba";
	/**
	 * Placeholder that the listener machine-name lookup is compared against, ignoring case; a
	 * match falls back to the plain hostname.
	 */
	public static final String UNKNOWN = "<unknown>";	
	

	/**
	 * Names of the targets that addTarget created during this run, in host order; execute reads it
	 * to decide which targets get credentials, so a host whose creation failed is never
	 * configured.
	 */
	private List<String> targetsCreated = new ArrayList<String>();


	/*
	 *  Input Parameters
	 *  [0] Target Type
	 *  [1] Host list (in case of RAC, host list will have multiple nodes separated by comma)
	 *  [2] Target name
	 *  [3] Oracle Home
	 *  [4] SID
	 *  [5] Port
	 *  [6] Monitoring password
	 *  [7] Display name
	 *  [8] Use sys for monitoring (optional)
	 */
	@Override
	public Object execute() throws ProcedureException {
		writeDebugMsgToJobLog("Creating the database target\n");
		writeDebugMsgToJobLog("----------------------------\n");
		readAllParams();
		writeDebugMsgToJobLog("Params:\n(a)Host list="
				+ hostList
				+ "\n(b)Database SID=" + sid + "\n");
		writeDebugMsgToJobLog("(c)Port=" + port + "\n(d)Oracle Home=" + oracleHome
				+ "\n");
		// The host list is split at the "," separator, and each resulting host gets its own target
		// and, later, its own refresh.
		List<String> hosts = DbProvCommonUtil.explodeString(this.hostList,",");
		List<String> targetAdditionErrMsgs = new ArrayList<String>();
		// Only the dbTypeSI type, matched ignoring case, does any work; for any other value,
		// including dbTypeRAC, execute returns null without creating anything.
		if (dbTargetType.equalsIgnoreCase("dbTypeSI")) {
			for (String hostname : hosts) {
				writeDebugMsgToJobLog("Creating Database target for host "
						+ hostname);
				// Each host is tried on its own: any of the three checked failures from addTarget
				// is recorded with the hostname, and the loop moves on to the next host.
				try {
					addTarget(hostname);
				} catch (TargetException e) {
					targetAdditionErrMsgs.add("Hostname :" + hostname + "Error Msg :" + e.getMessage());
				} catch (SQLException e) {
					targetAdditionErrMsgs.add("Hostname :" + hostname + "Error Msg :" + e.getMessage());
				} catch (ProcedureException e) {
					targetAdditionErrMsgs.add("Hostname :" + hostname + "Error Msg :" + e.getMessage());
				}
			}
			writeDebugMsgToJobLog("Completed creating the database target\n");
			writeDebugMsgToJobLog("--------------------------------------\n");
			writeDebugMsgToJobLog("Configuring the database target\n");
			writeDebugMsgToJobLog("-------------------------------\n");
			// Configuration covers only targets that were actually created, so after a partial
			// failure the targets that were created still get credentials.
			if (!targetsCreated.isEmpty()) {
				for (String tgt : targetsCreated) {
					try {
						configureTarget(tgt);
					} catch (ProcedureException e) {
						targetAdditionErrMsgs.add("Target name :" + tgt + "Error Msg :" + e.getMessage());
					}
				}
			}
			writeDebugMsgToJobLog("Completed configuring the database target\n");
			writeDebugMsgToJobLog("------------------------------------------\n");
			// All collected messages are logged before the single ProcedureException is thrown,
			// because the exception text carries none of the details.
			if (!targetAdditionErrMsgs.isEmpty()) {
				for (String errmsg : targetAdditionErrMsgs) {
					writeDebugMsgToJobLog("\nError message : "+errmsg);	
				}
				throw new ProcedureException("Error in creating and/or configuring the targets");
			}
			// Reached only when every target was created and configured; a failure anywhere skips
			// all host refreshes.
			for (String hostname : hosts) {
				writeDebugMsgToJobLog("Refreshing the hosts to update the Repository with latest host details"
						+ (hostname));
				refreshHost(hostname);
			}
		}
		return null;

	}

	private void configureTarget(String targetName) 
			throws ProcedureException {
		// Checks the password again here, so a call without it fails with a ProcedureException
		// before any credential is built.
		if (DbProvCommonUtil.isNullOrEmpty(dbsnmpPassword)) {
			throw new ProcedureException("Monitoring password is not available. Unable to configure target");
		}
		
		String db_role = this.DB_TARGET_MON_ROLE;
		try {
			EMCredential emCred = null;
			// With useSysForMonitoring the credential is sys with the sysdba role; otherwise it is
			// dbsnmp with the normal role. Both use the same supplied password.
			if (useSysForMonitoring) {
				emCred = DBCreds.createDBCreds(DB_TARGET_SYS_MON_USERNAME,
						dbsnmpPassword, DB_TARGET_SYS_MON_ROLE);

			} else {
				emCred = DBCreds.createDBCreds(DB_TARGET_MON_USERNAME,
						dbsnmpPassword, db_role);
			}
			this.writeDebugMsgToJobLog("\nConfiguring the target :"
					+ targetName + " with username :" + DB_TARGET_MON_USERNAME
					+ " and role :" + db_role);
			if (emCred != null) {
				EMSecurityContext.getSecurityContext();
				EMCredentialService cs = EMSecurityContext
						.getCredentialService();
				// Stores the credential as the monitoring credential of the oracle_database target
				// through the step's repository connection, then commits that connection so the
				// stored credential is persisted.
				cs.setMonitoringCredential(getConn(), targetName, "oracle_database", DB_MGMT_CRED_MON_SET_NAME, emCred);
				writeDebugMsgToJobLog("\n Commiting conection");
				getConn().commit();
				writeDebugMsgToJobLog("\nSaved creds for DB Target");
			}
		} catch (SQLException e) {
			throw new ProcedureException(e.getMessage());
		}
		catch (EMCredentialException e) {
			throw new ProcedureException(e.getMessage());
		}
	}

	/**
	 * Submits a snapshot collection job for a single host target, so that the repository picks up
	 * current host details. The job name is the hostname with a unique ID appended. Submission
	 * failures are logged and swallowed, so a refresh never fails the step.
	 */
	private void refreshHost(String hostname) {
		try {
			Target[] targets = new JobTarget[1];
			targets[0] = new JobTarget(hostname, "host");
			SnapshotFactory.submitSnapshotCollectionJob(hostname
					+ DbProvCommonUtil.getUniqueID(), null, targets,
					(OracleConnection) this.getConn());
		} catch (SQLException se) {
			this.writeDebugMsgToJobLog("\n\nRefresh Host Config Job Submission " + se.getMessage());
		}
		catch (EmRepositoryOperationException e) {
			writeDebugMsgToJobLog("\n\nRefresh Host Config Job Submission " + e.getMessage());
		}
	
	}

	/**
	 * Builds one oracle_database entity bound to the agent of the given host, attaches its
	 * connection properties and creates it in the repository. The name is added to targetsCreated
	 * only after createEntities returns, so a failed creation leaves the list unchanged. Entity
	 * exceptions are wrapped into a ProcedureException with their message, while TargetException
	 * and SQLException reach execute unchanged.
	 */
	private void addTarget(String hostname)  throws TargetException,
	SQLException, ProcedureException 
	{
		try {
			// Looks up the URL of the agent on the host; the new target is assigned to that agent.
			String emdUrl = TargetManager.getInstance().getAgentEmdUrl(hostname, "host",getConn());
			ManageableEntity[] targetinst = new ManageableEntity[1];

			// With no name given, the default is "<sid>.<hostname>", for example "orcl.node1". The
			// default is built per host and is not written back to the field.
			String targetName = dbTargetName;
			if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
				targetName = sid + "." + hostname;
			}

			targetinst[0] = new ManageableEntity("oracle_database", targetName);
			targetinst[0].setHostName(hostname);
			targetinst[0].setAgent(emdUrl);
			// The display name is set only when one was supplied; otherwise the entity keeps
			// whatever default it has.
			if(!DbProvCommonUtil.isNullOrEmpty(this.dbDisplayName)) {
				targetinst[0].setDisplayName(this.dbDisplayName);
			}

			writeDebugMsgToJobLog("\n***Database Target Properties***\n");
			writeDebugMsgToJobLog("\nTarget name :" + targetName);
			ArrayList newTargetProps = new ArrayList();
			TargetProperty prop = null;
			// MachineName uses the listener's machine name when the lookup returns a real value,
			// and falls back to the hostname when the result is empty or "<unknown>" in any letter
			// case.
			String machName = DbProvCommonUtil.getListenerMachineName(hostname);
			if(!DbProvCommonUtil.isNullOrEmpty(machName) && !UNKNOWN.equalsIgnoreCase(machName)) {
				prop = new TargetProperty("MachineName", machName);
				writeDebugMsgToJobLog("\nMachineName Target Property:" + prop.getName() + machName);
			} else {
				prop = new TargetProperty("MachineName", hostname);
				writeDebugMsgToJobLog("\nMachineName Target Property:" + hostname);
			}
			newTargetProps.add(prop);
			prop = new TargetProperty("Port", port);
			newTargetProps.add(prop);
			writeDebugMsgToJobLog("\nPort Target Property:" + port);
			String protocol = DbProvCommonUtil.getProtocol(port, hostname);
			prop = new TargetProperty("Protocol", protocol);
			newTargetProps.add(prop);
			writeDebugMsgToJobLog("\nProtocol Target Property:" + protocol);
			prop = new TargetProperty("SID", sid);
			newTargetProps.add(prop);
			writeDebugMsgToJobLog("\nSID Target Property:" + sid);
			prop = new TargetProperty("OracleHome", oracleHome);
			newTargetProps.add(prop);
			writeDebugMsgToJobLog("\nOracleHome Target Property:" + oracleHome);
			prop = new TargetProperty("UserName", DB_TARGET_MON_USERNAME);
			newTargetProps.add(prop);
			writeDebugMsgToJobLog("\nUserName Target Property:"+DB_TARGET_MON_USERNAME);

			// The list is copied into an array of exactly its size because setProperties takes an
			// array; the six properties keep their insertion order, from MachineName to UserName.
			TargetProperty[] destTgtProps = new TargetProperty[newTargetProps.size()];
			newTargetProps.toArray(destTgtProps);

			targetinst[0].setProperties(destTgtProps);
		
			EntityManager mgr = EntityManager.instance();

			mgr.createEntities(getConn(), targetinst);
			writeDebugMsgToJobLog("\n*****Successfully created DB Target " + targetinst[0].getName() + "*****\n");
			targetsCreated.add(targetName);
		} catch (InvalidEntityException e) {
			throw new ProcedureException(e.getMessage());
		} catch (InvalidPropertyException e) {
			throw new ProcedureException(e.getMessage());
		} catch (InsufficientPrivilegesException e) {
			throw new ProcedureException(e.getMessage());
		} catch (DuplicateEntityException e) {
			throw new ProcedureException(e.getMessage());
		} catch (EntityException e) {
			throw new ProcedureException(e.getMessage());
		}

	}

	/**
	 * Reads the positional job arguments into the fields in a fixed order and stops at the first
	 * missing required value, writing it to the error log before throwing. Target type, host list,
	 * Oracle home, SID, port and password are always required; the target name is required only
	 * for dbTypeRAC, and the display name may be empty.
	 */
	private void readAllParams() throws ProcedureException {
		if(this.getArguments()==null||getArguments().length<=0){
			writeErrMsgToJobLog("\nConfigureTarget : Argument list can not be null");
			throw new ProcedureException("\nConfigureTarget : Argument list can not be null");
		}
		
		int i = 0;
		writeDebugMsgToJobLog("\n\n*** Reading Parameters ***\n");
		
		dbTargetType = (String) this.getArguments()[i++];
		writeDebugMsgToJobLog("\nTarget Type :" + dbTargetType + "\n");
		if(DbProvCommonUtil.isNullOrEmpty(dbTargetType)) {
			writeErrMsgToJobLog("\nConfigureTarget : Database Target Type can not be null or empty");
			throw new ProcedureException("\nConfigureTarget : Database Target Type can not be null or empty. It should be dbTypeRAC or dbTypeSI");
		}
		hostList = (String) this.getArguments()[i++];
		writeDebugMsgToJobLog("\nHost List(s) :" + hostList + "\n");
		if(DbProvCommonUtil.isNullOrEmpty(hostList)) {
			writeErrMsgToJobLog("\nConfigureTarget : Target hosts can not be null or empty");
			throw new ProcedureException("\nConfigureTarget : Target hosts can not be null or empty");
		}
		dbTargetName = (String) this.getArguments()[i++];
		writeDebugMsgToJobLog("\nDatabase Target Name :" + dbTargetName + "\n");
		// For dbTypeSI an empty name is accepted, because addTarget then derives a name for each
		// host.
		if(DbProvCommonUtil.isNullOrEmpty(dbTargetName)&&dbTargetType.equalsIgnoreCase("dbTypeRAC")) {
			writeErrMsgToJobLog("\nConfigureTarget : Database Target name for RAC  can not be null or empty");
			throw new ProcedureException("\nConfigureTarget : Database Target name for RAC can not be null or empty");
		}
		oracleHome = (String) this.getArguments()[i++];
		writeDebugMsgToJobLog("\nOracle Home :" + oracleHome + "\n");
		if(DbProvCommonUtil.isNullOrEmpty(oracleHome)) {
			writeErrMsgToJobLog("\nConfigureTarget : Oracle Home can not be null or empty");
			throw new ProcedureException("\nConfigureTarget : Oracle Home can not be null or empty");
		}
		sid = (String) this.getArguments()[i++];
		writeDebugMsgToJobLog("\nSID :" + sid + "\n");
		if(DbProvCommonUtil.isNullOrEmpty(sid)) {
			writeErrMsgToJobLog("\nConfigureTarget : DB SID can not be null or empty");
			throw new ProcedureException("\nConfigureTarget : DB SID can not be null or empty");
		}
		port = (String) this.getArguments()[i++];
		writeDebugMsgToJobLog("\nPort :" + port + "\n");
		if(DbProvCommonUtil.isNullOrEmpty(port)) {
			writeErrMsgToJobLog("\nConfigureTarget : Port can not be null or empty");
			throw new ProcedureException("\nConfigureTarget : Port can not be null or empty");
		}
		dbsnmpPassword = (String) this.getArguments()[i++];
		if(DbProvCommonUtil.isNullOrEmpty(dbsnmpPassword)) {
			writeErrMsgToJobLog("\nConfigureTarget : Monitoring Password can not be null or empty");
			throw new ProcedureException("\nConfigureTarget : Monitoring Password can not be null or empty");
		}		
		// Only a mask is logged; the password value itself is never written to the job log.
		writeDebugMsgToJobLog("\nPassword : ***** \n");
		dbDisplayName = (String) this.getArguments()[i++];
		writeDebugMsgToJobLog("\nTarget Display Name:" + dbDisplayName + "\n");
		String useSysForMonitor = "";
		// The flag is read only when exactly nine arguments are present; otherwise it stays empty
		// and monitoring uses dbsnmp.
		if(getArguments().length == (i+1)) {
			useSysForMonitor = (String) this.getArguments()[i++];
		}
		if(DbProvCommonUtil.isNullOrEmpty(useSysForMonitor)) {
			useSysForMonitoring = false;
		} else {
			// Boolean.valueOf gives true only for "true" in any letter case, so values such as
			// "yes" or "1" give false.
			useSysForMonitoring = Boolean.valueOf(useSysForMonitor);
		}
		writeDebugMsgToJobLog("\nUse system credentials for monitoring:" + useSysForMonitoring + "\n");
	}

}
