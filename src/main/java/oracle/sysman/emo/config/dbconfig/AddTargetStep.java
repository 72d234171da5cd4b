/*
 * Registers a newly configured database or ASM deployment as monitored targets in the management
 * repository, as one configuration step. execute reads the job parameters and takes one of three
 * paths. For ASM on a cluster, it sends asmConfig.pl plus a few appended Perl lines to a remote
 * perl to list the ASM instances, then adds an osm_cluster target with them. For any other cluster
 * type, it runs db_common.pl remotely to map nodes to instances and VIPs, then creates a
 * rac_database with its oracle_database instances. Otherwise it creates a single target through
 * addTarget. For consolidated databases the step may first drop pluggable databases over a SYSDBA
 * connection, then syncs the pluggable database targets. The lsnrMachName field is set by execute
 * and read by addTarget; execute reports failures through writeOutput and returns 0.
 */
package oracle.sysman.emo.config.dbconfig;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.config.ASMConfigMsg;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emInternalSDK.db.asm.ASMUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Generic step that adds targets using  Management Services
 */
public class AddTargetStep extends DBConfigStep
{

	private static final Logger s_log = Logger.getLogger(AddTargetStep.class);

	/**
	 * Perl file read from omsPerlPath/config; its text, with lines appended, becomes the program
	 * sent to the remote perl in addASMClusterTargets.
	 */
	private static final String ASM_CONFIG_PL = "asmConfig.pl";

	/**
	 * Perl file read from omsPerlPath/config and extended by getRACDBClusterTargets with calls
	 * that print instance and VIP data.
	 */
	private static final String DB_COMMON_PL = "db_common.pl";

	/**
	 * Used by execute when the targetPort job parameter is null or blank, and then passed on to
	 * every path as the listener port.
	 */
	private static final String DEFAULT_DB_TARGET_PORT = "1521";

	/**
	 * Forms the ASM cluster target name as prefix, underscore and cluster name; for example,
	 * cluster c1 gives +ASM_c1. It is also stored as that target's ServiceName property.
	 */
	private static final String ASM_TARGET_NAME_PREFIX = "+ASM";

	/**
	 * The PDB name is the single bind variable and is placed inside double quotes, so it is used
	 * as an exact-case identifier; the datafiles are removed with the PDB.
	 */
	private static final String DROP_PDB = " declare     l_pdbname VARCHAR2(40);  begin     l_pdbname := ? ;    execute immediate 'DROP PLUGGABLE DATABASE \"' || l_pdbname || '\" INCLUDING DATAFILES';  end; ";

	/**
	 * Used when isRAC is true: closes the PDB on every instance before it is dropped.
	 */
	private static final String CLOSE_PDB = " declare     l_pdbname VARCHAR2(40);  begin     l_pdbname := ? ;    execute immediate 'ALTER PLUGGABLE DATABASE \"' || l_pdbname || '\" CLOSE IMMEDIATE INSTANCES = ALL';  end; ";

	/**
	 * Single-instance form of the close, without the INSTANCES clause.
	 */
	private static final String CLOSE_SI_PDB = " declare     l_pdbname VARCHAR2(40);  begin     l_pdbname := ? ;    execute immediate 'ALTER PLUGGABLE DATABASE \"' || l_pdbname || '\" CLOSE IMMEDIATE';  end; ";

	/**
	 * Binds the user name first, checked by DBMS_ASSERT.SIMPLE_SQL_NAME, and the password second.
	 * A password containing a double quote raises -20000 before any ALTER USER runs, since the
	 * password is placed inside double quotes in the statement.
	 */
	private static final String UNLOCK_USER = " declare     l_user VARCHAR2(32767);    l_pwd VARCHAR2(32767);  begin     l_user := DBMS_ASSERT.SIMPLE_SQL_NAME(?) ;    l_pwd := ? ;    IF INSTR(l_pwd, '\"') > 0 THEN      RAISE_APPLICATION_ERROR(-20000, 'Password must not contain double quotes');    END IF;    execute immediate 'ALTER USER ' || l_user || ' IDENTIFIED BY \"' || l_pwd || '\" ACCOUNT UNLOCK';  end; ";

	/**
	 * Fallback that only unlocks the account and leaves its password unchanged; binds just the
	 * user name.
	 */
	private static final String ONLY_UNLOCK_USER = " declare     l_user VARCHAR2(32767);  begin     l_user := DBMS_ASSERT.SIMPLE_SQL_NAME(?) ;    execute immediate 'ALTER USER ' || l_user || ' ACCOUNT UNLOCK';  end; ";
	// Holds the hostName of ASM Listener to be used
	private String lsnrMachName = null;

	/**
	 * Adds the ASM cluster target and its ASM instances in EM to enable
	 * monitoring.
	 * 
	 * @param targetHost
	 *            Host for which tagets should be added
	 * @param hostCredsRef
	 *            Node level host credentials containing username and password
	 *            to login to the cluster node /cluster leaf node (where the ASM
	 *            operation should be carried out)
	 * @param omsPerlPath
	 *            OMS Perl path for the asmConfig Perl script
	 * @param targetPort
	 *            Port name for ASM target
	 * @param targetOracleHome
	 *            OracleHome name for ASM target
	 * @param monUsername
	 *            Monitoring Username for ASM target
	 * @param monPassword
	 *            Monitoring Password for ASM target
	 * @param monRole
	 *            Monitoring Role for ASM target
	 */
	@SuppressWarnings({
		"unchecked", "rawtypes"
	})
	private void addASMClusterTargets(ConfigContext context, String targetHost, EMCredentialReference hostCredsRef,
		String omsPerlPath, String targetPort, String targetOracleHome, String monUsername, String monPassword,
		String monRole)
	{
		// Looked up before the try, so the catch below can use it for its failure message.
		ResourceBundle asmRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(), null);
		try
		{
			// Remote operations go to the agent of targetHost as a host target and run with the
			// node's host credentials passed to executeRemoteOp.
			RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(
					context.getCommandManager().getConnection(), targetHost, "host");
			String command = "%perlbin%/perl";

			String[] arguments = null; // we don't need arguments, built-in perl
										// script is not using argument at all

			String asm_config_pl = DBVerifyRemoteOp.getFileContent(omsPerlPath + System.getProperty("file.separator")
					+ "config" + System.getProperty("file.separator") + ASM_CONFIG_PL);

			// The following statements add PERL subroutines to the PERL script
			// which eventually is sent to the cluster node (collectors) side.
			StringBuffer input = new StringBuffer();

			// The script is passed as the operation's input rather than as a file. It holds the
			// shipped script first, then an assignment of the Oracle home and a call that prints
			// the ASM instance list, then exit 0 so a normal run returns exit value 0.
			input.append(asm_config_pl);
			// The Oracle home goes through getEscapedOutputForPerl before being placed inside a
			// double-quoted Perl string.
			input.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(targetOracleHome) + "\"; \n");
			input.append("print getASMInstances($oracle_home); \n");
			input.append("exit 0; \n");

			RemoteOperationResult result = ConfigUtil.executeRemoteOp(client, hostCredsRef, command, arguments,
				input.toString());

			int exitVal = result.getExitVal();
			String outputDelimiter = ",";

			// A nonzero exit only logs the output and writes the failure message; no target is
			// added and nothing is thrown.
			if (exitVal != 0)
			{
				String errMsg = result.getOutput();
				s_log.severe("Error executing srvctl " + errMsg);

				writeOutput(asmRb.getString("ASM_TARGETS_ADD_FAIL"), context.getCommandManager());
			}
			else
			{
				s_log.fine("Output: " + result.getOutput());

				ArrayList retVals = new ArrayList();

				// The output is read as comma-separated instance:node pairs, for example
				// +ASM1:n1,+ASM2:n2.
				retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), outputDelimiter);

				// This strips the first label of the host to get the domain. For example,
				// "n1.dom.net" gives "dom.net". A host with no dot yields an empty domain.
				String domainName = targetHost.indexOf(".") >= 0 ? targetHost.substring(targetHost.indexOf(".") + 1) : "";

				EMConnection conn = (EMConnection) context.getCommandManager().getConnection();
				// The cluster that contains targetHost is looked up in the repository. If it is
				// null or blank, the whole add is skipped without any message.
				String clusterName = ClusterUtil.getParent(conn, targetHost, "host");
				s_log.info("Cluster Name: " + clusterName);

				if (clusterName != null && !clusterName.trim().equals(""))
				{
					ManageableEntity asmClusterME = getASMClusterME(clusterName, targetHost, monUsername, monPassword,
						monRole);

					List<ManageableEntity> asmInstanceList = new ArrayList<>();

					// One osm_instance entity is built per pair, all sharing the same port, Oracle
					// home and monitoring credentials.
					for (int i = 0; i < retVals.size(); i++)
					{
						String retVal = (String) retVals.get(i);

						ArrayList al = new ArrayList();

						al = DBVerifyRemoteOp.getTokens(retVal, ":");

						// A pair without a colon makes get(1) throw; the catch below then reports
						// failure, and no target of the cluster is added.
						String asmInstance = (String) al.get(0);
						String nodeName = (String) al.get(1);

						// Example: targetHost n1.dom.net and pair +ASM2:n2 give host n2.dom.net.
						// With a dotless targetHost the node name is used as is.
						String targetHostName = domainName.isEmpty() ? nodeName : nodeName + "." + domainName;

						// Continuing the example, the target name becomes +ASM2_n2.dom.net.
						String targetName = asmInstance + "_" + targetHostName;

						ManageableEntity asmInstEntity = getASMInstME(targetName, targetHostName, targetPort,
							asmInstance, targetOracleHome, monUsername, monPassword, monRole);

						asmInstanceList.add(asmInstEntity);
					}

					// The cluster entity and all its instance entities are handed over together in
					// one call.
					ASMUtil.addClusterAsm(conn, asmClusterME, asmInstanceList, null, null);

					s_log.info("ASM cluster added successfully as target in EM.");

					// format msg
					MessageFormat msgFmt = new MessageFormat(asmRb.getString("ASM_TARGET_ADD_SUC"));
					// Same name as built in getASMClusterME, so the message names the target just
					// added.
					Object[] arg = new Object[]{
						ASM_TARGET_NAME_PREFIX + "_" + clusterName
					};
					String msg = msgFmt.format(arg);

					writeOutput(msg, context.getCommandManager());
				}
			}
		}
		catch (Exception e)
		{
			// Any exception, including ones from the entity builders and addClusterAsm, is logged
			// and reported here and not rethrown, so execute continues normally.
			s_log.severe("Error while adding ASM target: " + e.toString());
			RConfigLogger.debug("Error while adding ASM target " + e.toString(), e);
			writeOutput(asmRb.getString("ASM_TARGETS_ADD_FAIL") + ":\n" + e.getMessage(), context.getCommandManager());
		}
	}

	/**
	 * Get the clusterware name for the given cluster target name. Falls back
	 * to the cluster target name if it cannot be retrieved.
	 * 
	 * @param clusterTargetName
	 * @return cluster name (might be in different case from Clusterware name)
	 */
	private String getClusterName(String clusterTargetName)
	{
		String clusterName = null;

		// A null clusterTargetName skips the lookup and returns null, since the fallback sits
		// inside this check.
		if (clusterTargetName != null)
		{
			try
			{
				clusterName = TargetUtil.getClusterName(clusterTargetName);
			}
			catch (Exception e)
			{
				RConfigLogger.debug("Unable to retrieve crs name for cluster target: " + clusterTargetName + "\n"
						+ e.getMessage());
			}
			// Covers both a lookup that threw and a lookup that returned null.
			if (clusterName == null)
			{
				clusterName = clusterTargetName;
			}
		}
		return clusterName;
	}

	/**
	 * Creates one target of targetType on targetHost in the repository through conn. It also opens
	 * a SYSDBA connection to the database by SID, host and port, and sets the password and unlocks
	 * the monitoring user there before the entity is created, so a failed unlock leaves no target
	 * behind. Credentials are attached only for oracle_database, rac_database and osm_instance.
	 * Any failure is written to the output and rethrown as a ConfigException carrying only the
	 * message.
	 */
	private void addTarget(ConfigContext context, Connection conn, String targetHost, String targetName,
		String targetType, String targetPort, String targetSID, String targetOracleHome, String monUsername,
		String monPassword, String monRole) throws Exception
	{
		ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(), null);
		try
		{
			// The agent URL of the host's remote client becomes the entity's agent, so the target
			// is monitored from targetHost.
			EMDClient destEmdClient = EMDClient.createRemoteEMDClient(targetHost, "host");
			ManageableEntity targetinst[] = new ManageableEntity[1];
			targetinst[0] = new ManageableEntity(targetType, targetName);

			targetinst[0].setHostName(targetHost);
			targetinst[0].setAgent(destEmdClient.getEMDUrl());

			ArrayList newTargetProps = new ArrayList();
			TargetProperty prop = null;

			// machine name should be picked from target listener
			if (lsnrMachName != null && !lsnrMachName.isEmpty())
				prop = new TargetProperty("MachineName", lsnrMachName);
			else
				prop = new TargetProperty("MachineName", targetHost);

			newTargetProps.add(prop);

			// port name
			prop = new TargetProperty("Port", targetPort);
			newTargetProps.add(prop);

			// SID for the target database
			prop = new TargetProperty("SID", targetSID);
			newTargetProps.add(prop);

			// OracleHome for the target database
			prop = new TargetProperty("OracleHome", targetOracleHome);
			newTargetProps.add(prop);

			// The entity gets four properties: MachineName (lsnrMachName when execute set it
			// non-empty, else targetHost), Port, SID and OracleHome.
			TargetProperty destTgtProps[] = new TargetProperty[newTargetProps.size()];
			newTargetProps.toArray(destTgtProps);

			targetinst[0].setProperties(destTgtProps);

			EMSecurityContext.getSecurityContext();
			EMSecurityContext.getCredentialService();
			HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();

			// The connection string for the new database uses the SID and a single listener at
			// targetHost:targetPort; the SYS password comes from the targetDbSysPwd job parameter.
			DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
			builder.setSid(targetSID);
			builder.addListener(targetHost, targetPort);
			String tgtDBSysPass = context.getJobCmdParam("targetDbSysPwd");
			Connection remoteConn = DBConnectionUtil.getConnection(builder, "SYS", tgtDBSysPass, "SYSDBA", false);
			// remoteConn is handed to unlockUser, which passes it to JDBCUtil.close when done, so
			// it is not used again here.
			unlockUser(remoteConn, monUsername, monPassword);
			if (targetType.equals("oracle_database") || targetType.equals("rac_database"))
			{
				// Only a non-null credential is stored; otherwise the entity is created with an
				// empty credential map.
				EMCredential emCred = DBCreds.createDBCreds(monUsername, monPassword, monRole);
				if (emCred != null)
					credMap.put("DBCredsMonitoring", emCred);
			}
			else if (targetType.equals("osm_instance"))
			{
				// ASM instances carry user, password and role as separate attributes of an
				// ASMCreds credential; a null value here throws at toCharArray and ends in the
				// catch.
				List<EMCredentialAttribute> attrs = new ArrayList<EMCredentialAttribute>(3);

				attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", monUsername.toCharArray()));
				attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", monPassword.toCharArray()));
				attrs.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", monRole.toCharArray()));
				EMCredential emCred = EMCredentialObjectFactory.createCredential(targetType, "ASMCreds", attrs);
				credMap.put("ASMCredsMonitoring", emCred);
			}

			// For any other target type the map stays empty.
			targetinst[0].setMonitoringCredentials(credMap);

			EntityManager mgr = EntityManager.instance();

			// Entities are created through the caller's repository connection, not the SYSDBA
			// connection above; this method does not commit.
			mgr.createEntities(conn, targetinst);
		}
		catch (Exception ie)
		{
			// Logs and writes the message before rethrowing, so the catch in execute writes a
			// second failure line.
			RConfigLogger.debug(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + ie.getMessage(), ie);
			writeOutput(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + ie.getMessage(), context.getCommandManager());
			throw new ConfigException(ie.getMessage());
		}
	}

	/**
	 * Reads the job parameters, picks the ASM-cluster, RAC or single-target path, and reports
	 * success or failure through writeOutput. Each path catches its own exceptions, and the method
	 * returns 0 whether or not the target was created.
	 */
	@Override
	public int execute(ConfigContext context) throws ConfigException
	{
		ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(), null);

		String targetType = context.getJobCmdParam("JOB_PARAM_NEW_EM_TARGET_TYPE");
		String targetName = context.getJobCmdParam("JOB_PARAM_NEW_EM_TARGET_NAME");

		String monUsername = context.getJobCmdParam("JOB_PARAM_TARGET_MON_USERNAME");
		String monPassword = context.getJobCmdParam("JOB_PARAM_TARGET_MON_PASSWORD");
		String monRole = context.getJobCmdParam("JOB_PARAM_TARGET_MON_ROLE");

		String targetHost = context.getJobCmdParam("targetHost");
		String targetOracleHome = context.getJobCmdParam("targetOracleHome");
		String targetSID = context.getJobCmdParam("targetSID");
		String targetPort = context.getJobCmdParam("targetPort");

		// Must be set here before addTarget runs, because addTarget reads this field for the
		// MachineName property; a missing parameter leaves it null, and targetHost is used
		// instead.
		lsnrMachName = context.getJobCmdParam("lsnrMachName");

		// A null or blank port becomes 1521 for every path below.
		if (targetPort == null || targetPort.trim().equals(""))
			targetPort = DEFAULT_DB_TARGET_PORT;

		String hostTargetType = context.getJobCmdParam("hostTargetType");
		String omsPerlPath = context.getJobCmdParam("omsPerlPath");

		// The host target whose stored host credentials are looked up for the two cluster paths.
		Target target = new Target(targetHost, "host");
		EMCredentialReference targetHostCredsRef = null;

		// ASM on a cluster: add the ASM cluster target and its instances
		if (hostTargetType != null && hostTargetType.equals("Cluster") && targetType != null
				&& targetType.equals("osm_instance"))
		{
			try
			{
				// Credential lookup failures land in the catch below, so the ASM path is skipped
				// with a failure message.
				targetHostCredsRef = credentialDetails(context.getCommandManager(), target, "target_host_creds");

				// addASMClusterTargets catches its own exceptions after its resource bundle
				// lookup, so errors inside it do not reach this catch.
				addASMClusterTargets(context, targetHost, targetHostCredsRef, omsPerlPath, targetPort, targetOracleHome,
					monUsername, monPassword, monRole);
			}

			catch (Exception e)
			{
				RConfigLogger.debug(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + e.getMessage(), e);
				writeOutput(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + e.getMessage(),
					context.getCommandManager());
			}
		}
		else if (hostTargetType != null && hostTargetType.equals("Cluster"))
		{
			try
			{
				// Any cluster host type other than ASM is treated as a RAC database.
				targetHostCredsRef = credentialDetails(context.getCommandManager(), target, "target_host_creds");

				RConfigLogger.debug("Adding the RAC Target ");
				// addRACDBTarget catches the exceptions of its main work itself and returns 0, so
				// those failures are reported inside it.
				addRACDBTarget(context, targetHost, targetHostCredsRef, omsPerlPath, targetOracleHome, monUsername,
					monPassword, monRole, targetPort);
			}

			catch (Exception e)
			{
				RConfigLogger.debug(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + e.getMessage(), e);
				writeOutput(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + e.getMessage(),
					context.getCommandManager());
			}
		}
		else
		{
			try
			{
				// Repository connection used for entity creation and, for consolidated databases,
				// for the commit below.
				Connection conn = context.getCommandManager().getConnection();
				String isCDB = context.getJobCmdParam("dbConsolidate");
				String isCreateDefPdbs = context.getJobCmdParam("isCreateDefaultPdbs");
				boolean boolIsDefPdbs = false;
				// Only a value that trims to Y counts as a request for default PDBs; null, blank
				// or anything else leaves it false.
				if (isCreateDefPdbs != null && !isCreateDefPdbs.trim().equals("")
						&& isCreateDefPdbs.trim().equals("Y"))
				{
					boolIsDefPdbs = (true);
				}
				String template = context.getJobCmdParam("dbTemplate");
				// For a consolidated database created from a template, drop all
				// pluggable databases except PDB$SEED
				String dbVersion = context.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");

				// First case: the version compares equal to 12.1.0.2.0 and the template name
				// matches the .dbt/.DBT pattern. All PDBs except the seed are dropped, regardless
				// of isCreateDefaultPdbs.
				if ("Y".equals(isCDB) && dbVersion != null
						&& oracle.sysman.emSDK.core.util.jdk.VersionUtil.compareVersion("12.1.0.2.0", dbVersion) == 0
						&& (template != null && template.matches("(.*).dbt||(.*).DBT")))
				{
					// Connects as SYS with SYSDBA to the new database by SID at
					// targetHost:targetPort.
					DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
					builder.setSid(targetSID);
					builder.addListener(targetHost, targetPort);
					String tgtDBSysPass = context.getJobCmdParam("targetDbSysPwd");
					Connection remoteConn = DBConnectionUtil.getConnection(builder, "SYS", tgtDBSysPass, "SYSDBA", false);
					try
					{
						// false selects the single-instance close statement before each drop.
						deleteAllPDBs(remoteConn, false);
					}
					finally
					{
						// Closed in finally so a failed drop still releases the SYSDBA connection.
						remoteConn.close();
					}
				}
				else if ("Y".equals(isCDB) && dbVersion != null
						&& oracle.sysman.emSDK.core.util.jdk.VersionUtil.compareVersion("12.1.0.2.0", dbVersion) == -1
						&& !boolIsDefPdbs
						&& (template != null && template.matches("(.*).dbt||(.*).DBT")))
				{
					// Second case: compareVersion returns -1 for 12.1.0.2.0 against dbVersion,
					// default PDBs were not requested, and the template matches. The PDBs are
					// dropped and the monitoring user is unlocked.
					DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
					builder.setSid(targetSID);
					builder.addListener(targetHost, targetPort);
					String tgtDBSysPass = context.getJobCmdParam("targetDbSysPwd");
					Connection remoteConn = DBConnectionUtil.getConnection(builder, "SYS", tgtDBSysPass, "SYSDBA", false);
					deleteAllPDBs(remoteConn, false);
					// remoteConn is handed to unlockUser, which passes it to JDBCUtil.close when
					// done; this branch has no close of its own.
					unlockUser(remoteConn, monUsername, monPassword);
				}

				// Runs in both CDB cases and for non-consolidated databases; it opens its own
				// SYSDBA connection.
				addTarget(context, conn, targetHost, targetName, targetType, targetPort, targetSID, targetOracleHome,
					monUsername, monPassword, monRole);
				if ("Y".equals(isCDB))
				{
					// The created entity is committed on the repository connection before the
					// pluggable database targets of targetName are synchronized.
					conn.commit();
					DBConfigUtil.syncPluggableDbTargets(targetName, targetType);
				}
				// format msg
				MessageFormat msgFmt = new MessageFormat(testRb.getString("TARGET_CREATE_SUC"));
				// The success message takes the target name as its only argument.
				Object[] arg = new Object[]{
					targetName
				};
				String msg = msgFmt.format(arg);

				writeOutput(msg, context.getCommandManager());
			}
			catch (Exception e)
			{
				// Failures from addTarget reach here after addTarget has already written its own
				// message.
				RConfigLogger.debug(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + e.getMessage(), e);
				writeOutput(testRb.getString("TARGET_CREATE_FAIL") + ":\n" + e.getMessage(),
					context.getCommandManager());
			}
		}

		// Returned on every path, including failures.
		return 0;
	}

	/**
	 * Gets the Hostname and Instance Name of the RAC Database
	 */
	@SuppressWarnings({
		"unchecked", "rawtypes"
	})
	protected Map getRACDBClusterTargets(ConfigContext context, String targetName, String targetType,
		EMCredentialReference hostCredsRef, String omsPerlPath, String targetOracleHome, String dbUnqName,
		String[] hostList, boolean isPre112)
	{
		RConfigLogger.debug("AddTargetStep: getRACDBClusterTargets()  ");

		// The remote script prints the instance list and the VIP list separated by #, and each
		// list separates its entries with commas.
		String cmdOutputDelimiter = "#";
		String outputDelimiter = ",";
		// Maps node name to instance name, later extended to instance:vip; it is returned even
		// when partly filled, or empty after a failure.
		HashMap<String, String> hostInstanceMap = new HashMap<String, String>();
		try
		{
			String dbCommon_pl = null;
			// Read on the OMS side and sent as the script body; a read failure ends in the catch
			// and an empty map.
			dbCommon_pl = DBVerifyRemoteOp.getFileContent(omsPerlPath + System.getProperty("file.separator") + "config"
					+ System.getProperty("file.separator") + DB_COMMON_PL);

			String nodeNamesString = "";

			// Builds a comma-joined node list from the hosts, used only by the pre-11.2 VIP
			// lookup; for example, hosts mapping to nodes n1 and n2 give n1,n2 once the trailing
			// comma is cut.
			for (String host : hostList)
			{
				String node = ConfigUtil.getNodeNameForHost(host);
				nodeNamesString += node + ",";
			}

			// An empty hostList leaves an empty string here, so substring throws and the catch
			// returns an empty map.
			nodeNamesString = nodeNamesString.substring(0, nodeNamesString.length() - 1);
			RConfigLogger.debug("getRACDBClusterTargets():  nodeNamesString is   " + nodeNamesString);
			StringBuffer input = new StringBuffer();

			// The following statements add PERL subroutines to the PERL script
			// which eventually is sent to the cluster node (collectors) side.
			input.append(dbCommon_pl);
			// Both values go through getEscapedOutputForPerl before being placed in double-quoted
			// Perl strings.
			input.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(targetOracleHome) + "\"; \n");
			input.append("my $db_name = \"" + RecUtils.getEscapedOutputForPerl(dbUnqName) + "\"; \n");

			// For 11.2 and later the VIPs come from the Oracle home alone; before 11.2 the node
			// names are passed in as well.
			if (!isPre112)
			{
				input.append("print getRACDBInstances($oracle_home, $db_name); \n");
				input.append("print '" + cmdOutputDelimiter + "';\n");
				input.append("print getVIPAddressForNodes($oracle_home); \n");
			}
			else
			{
				input.append("my $node_names = \"" + RecUtils.getEscapedOutputForPerl(nodeNamesString) + "\";\n");
				input.append("print getRACDBInstances($oracle_home, $db_name); \n");
				input.append("print '" + cmdOutputDelimiter + "';\n");
				input.append("print getPreTBVIPAddressForNodes($oracle_home, $node_names); \n");
			}
			input.append("exit 0; \n");

			String script = input.toString();

			String output[] = new String[1];
			// Runs perl against the given host target with the host credentials; the script is the
			// input, and the command's output comes back in output[0].
			int exitVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", new String[0],
				new Target(targetName, targetType), hostCredsRef, script, output);

			// A nonzero exit writes the raw output and returns the empty map.
			if (exitVal != 0)
			{
				String errMsg = output[0];
				RConfigLogger.error("AddTargetStep: Error executing srvctl " + errMsg);
				writeOutput(errMsg, context.getCommandManager());

			}
			else
			{
				String output1 = output[0];

				ArrayList cmdOutputVals = new ArrayList();

				RConfigLogger.debug("AddTargetStep: Output from srvctl " + output1);
				cmdOutputVals = DBVerifyRemoteOp.getTokens(output1, cmdOutputDelimiter);

				// Anything other than exactly two #-separated parts leaves the map empty. Example:
				// output orcl1:n1,orcl2:n2#n1:n1-vip,n2:n2-vip yields n1 to orcl1:n1-vip and n2 to
				// orcl2:n2-vip.
				if (cmdOutputVals.size() == 2)
				{
					// Get the node name and instance name pairs
					String hostInstanceOutput = (String) cmdOutputVals.get(0);
					ArrayList<String> retVals = new ArrayList<String>();
					retVals = DBVerifyRemoteOp.getTokens(hostInstanceOutput, outputDelimiter);

					for (int i = 0; i < retVals.size(); i++)
					{
						String retVal = retVals.get(i);

						ArrayList al = new ArrayList();

						// Each instance entry is instance:node; a later entry for the same node
						// replaces the earlier one.
						al = DBVerifyRemoteOp.getTokens(retVal, ":");

						String instanceName = (String) al.get(0);
						String nodeName = (String) al.get(1);

						// Entries with a blank instance name are skipped.
						if (instanceName != null && instanceName.trim().length() > 0)
						{
							hostInstanceMap.put(nodeName, instanceName);
							RConfigLogger.debug("AddTargetStep: Node Name, Instance Name added   " + nodeName + " "
									+ instanceName);
						}
					}

					// Get the node name and VIPs
					String hostVIPOutput = (String) cmdOutputVals.get(1);

					ArrayList<String> hostVIPRetVals = new ArrayList<String>();

					hostVIPRetVals = DBVerifyRemoteOp.getTokens(hostVIPOutput, outputDelimiter);

					for (int i = 0; i < hostVIPRetVals.size(); i++)
					{
						String retVal = hostVIPRetVals.get(i);

						ArrayList al = new ArrayList();

						// Each VIP entry is node:vip, the reverse order of the instance entries.
						al = DBVerifyRemoteOp.getTokens(retVal, ":");

						String nodeName = (String) al.get(0);
						String vipName = (String) al.get(1);

						String instanceName = hostInstanceMap.get(nodeName);

						// A VIP is attached only to a node that already has an instance, so this
						// list never adds new nodes to the map.
						if (instanceName != null && instanceName.trim().length() > 0)
						{
							hostInstanceMap.put(nodeName, instanceName + ":" + vipName);
							RConfigLogger.debug("AddTargetStep: Node Name, Instance Name with VIP added   " + nodeName
									+ " " + instanceName + ":" + vipName);
						}

					}

				}

			}
		}

		catch (Exception e)
		{

			// All exceptions are written to the output and swallowed; the caller then works with
			// whatever the map holds.
			RConfigLogger.error("AddTargetStep: Error executing srvctl " + e.getMessage());
			writeOutput(e.getMessage(), context.getCommandManager());

		}

		return hostInstanceMap;
	}

	/**
	 * Registers a RAC database and its instances. It reads the global name, cluster target name
	 * and host list from the job, and asks getRACDBClusterTargets for each node's instance and
	 * VIP. It builds one oracle_database entity per node plus one rac_database entity linked to
	 * each instance by two associations, and creates them all in one call. For consolidated
	 * databases it then commits, may drop PDBs over a SYSDBA service connection, and syncs the
	 * pluggable targets.
	 */
	protected int addRACDBTarget(ConfigContext context, String targetHostNameStr,
		EMCredentialReference targetHostCredsRef, String omsPerlPath, String oracleHome, String dbsnmpUsername,
		String dbsnmpPassword, String dbsnmpRole, String port) throws ConfigException
	{
		ResourceBundle rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(), null);

		String gdbName = context.getJobCmdParam("targetGdbName");
		String clusterName = context.getJobCmdParam("targetClusterName");
		String hostListString = context.getJobCmdParam("targetHostList");
		String targetHostType = "host";
		String dbVersion = context.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");

		// The unique name is the global name up to its first dot, for example orcl.dom gives orcl;
		// the service name keeps the full orcl.dom.
		String dbUnqName = gdbName;
		int domainIndex = gdbName.indexOf(".");

		if (domainIndex > 0)
			dbUnqName = gdbName.substring(0, domainIndex);

		String serviceName = gdbName;
		String hostDomainName = "";
		RConfigLogger.debug("AddTargetStep: The service name is " + serviceName);

		// Chooses the pre-11.2 VIP lookup in getRACDBClusterTargets when compareVersion places
		// dbVersion below 11.2.
		boolean isPre112 = oracle.sysman.emSDK.core.util.jdk.VersionUtil.compareVersion(dbVersion, "11.2") < 0;

		// A null or blank role becomes NORMAL before it is used in the RAC database credential.
		if (dbsnmpRole == null || dbsnmpRole.trim().length() == 0)
			dbsnmpRole = "NORMAL";

		RConfigLogger.debug("AddTargetStep: The host list is " + hostListString);

		// The host list is comma-separated; its first entry supplies the domain suffix and the
		// listener host for the PDB connection below.
		StringTokenizer st = new StringTokenizer(hostListString, ",");

		String hostList[] = new String[st.countTokens()];

		int h = 0;

		while (st.hasMoreTokens())
		{
			hostList[h++] = st.nextToken();
		}

		try
		{
			writeOutput(MessageFormat.format(rconfigBundle.getString("ADD_RAC_DB_TARGET"), serviceName),
				context.getCommandManager());
			String targetHost = hostList[0];

			ManageableEntity racME = null;

			ArrayList<AssocInstance> assocs = new ArrayList<AssocInstance>();
			ArrayList<ManageableEntity> alMEnt = new ArrayList<>();
			// Get the instance names for the database

			Map hostDBInstanceMap = getRACDBClusterTargets(context, targetHostNameStr, targetHostType,
				targetHostCredsRef, omsPerlPath, oracleHome, dbUnqName, hostList, isPre112);

			// The suffix keeps its leading dot: host n1.dom gives .dom, which is later appended to
			// bare node names. A host without a dot, or starting with one, leaves it empty.
			if (targetHost.indexOf(".") > 0)
				hostDomainName = targetHost.substring(targetHost.indexOf("."));

			// The map from getRACDBClusterTargets is a HashMap, so which node comes first is not
			// defined; that node decides the RAC entity's host and the racRef job parameters.
			Set instanceNames = hostDBInstanceMap.entrySet();
			Iterator it = instanceNames.iterator();
			int i = 0;

			while (it.hasNext())
			{
				Map.Entry entry = (Map.Entry) it.next();
				String nodeName = (String) entry.getKey();
				String instanceNVip = (String) entry.getValue();

				RConfigLogger.debug("AddTargetStep: NodeName " + nodeName + " instanceNVip " + instanceNVip);
				ArrayList<String> al = new ArrayList<String>();
				al = DBVerifyRemoteOp.getTokens(instanceNVip, ":");

				String dbInstance = al.get(0);
				// Values without a VIP part, such as plain orcl1, give an empty VIP.
				String vipName = al.size() > 1 ? al.get(1) : "";

				// Example: node n2 without a VIP and suffix .dom gives machine name n2.dom; with
				// VIP n2-vip, the VIP is used as is.
				String machineName = vipName.trim().length() != 0 ? vipName : nodeName + hostDomainName;

				// find hostname for the target database instance nodename

				String targetHostName = ClusterUtil.getHostFromNodeName(nodeName,
					context.getCommandManager().getConnection());

				RConfigLogger.debug("AddTargetStep: Target HostName for node " + nodeName + " is " + targetHostName);

				// The instance target name is serviceName_instance. Its agent host is the host
				// found for the node, while MachineName is the VIP or qualified node name.
				ManageableEntity instME = getInstManageableEntity(context, oracleHome, machineName, serviceName,
					dbsnmpUsername, dbsnmpPassword, dbsnmpRole, port, dbInstance, targetHostName);

				// The cluster entity is built once, on the first pass, and every association's
				// source points to that same entity.
				if (racME == null)
					racME = getRACManageableEntity(context, clusterName, serviceName, dbsnmpUsername, dbsnmpPassword,
						dbsnmpRole, targetHostName);

				// Each instance gets two associations from the same RAC entity, cluster_contains
				// and rac_instance.
				AssocInstance assoc = new AssocInstance();
				assoc.setSource(racME);
				assoc.setAssocType("cluster_contains");
				assoc.setDestination(instME);

				assocs.add(assoc);

				assoc = new AssocInstance();
				assoc.setSource(racME);
				assoc.setAssocType("rac_instance");
				assoc.setDestination(instME);

				assocs.add(assoc);

				// Entity order is first instance, RAC database, then the remaining instances.
				alMEnt.add(instME);
				if (i == 0)
					alMEnt.add(racME);

				// On the first pass only, the port, host and service name are stored both as
				// context objects and as job parameters under racRef names.
				if (i == 0)
				{
					Parameter[] params = new Parameter[3];
					context.setContextObject("racRefPort", port);
					params[0] = new Parameter("racRefPort", port);

					context.setContextObject("racRefHost", targetHostName);
					params[1] = new Parameter("racRefHost", targetHostName);

					context.setContextObject("racRefServiceName", serviceName);
					params[2] = new Parameter("racRefServiceName", serviceName);
					context.getCommandManager().addJobParams(params);
				}

				i++;
			}

			// Each pass adds two associations, so toArray returns a new array of the full size
			// whenever any node was found.
			AssocInstance assocArray[] = new AssocInstance[1];
			assocArray = assocs.toArray(assocArray);

			// With an empty map the loop never ran, racME is still null, and this call throws into
			// the catch, so nothing is created.
			racME.setAssociations(assocArray);

			ManageableEntity entities[] = alMEnt.toArray(new ManageableEntity[alMEnt.size()]);

			Connection conn = context.getCommandManager().getConnection();

			// All instance entities and the RAC database are created together through the
			// repository connection.
			EntityManager.instance().createEntities(conn, entities);
			String isCDB = context.getJobCmdParam("dbConsolidate");
			if ("Y".equals(isCDB))
			{
				// Commits the created entities before any PDB work and the pluggable target sync.
				conn.commit();
				String template = context.getJobCmdParam("dbTemplate");
				String monUsername = context.getJobCmdParam("JOB_PARAM_TARGET_MON_USERNAME");
				String monPassword = context.getJobCmdParam("JOB_PARAM_TARGET_MON_PASSWORD");
				String isCreateDefPdbs = context.getJobCmdParam("isCreateDefaultPdbs");
				boolean boolIsDefPdbs = false;
				if (isCreateDefPdbs != null && !isCreateDefPdbs.trim().equals("")
						&& isCreateDefPdbs.trim().equals("Y"))
				{
					boolIsDefPdbs = (true);
				}
				// Same version and template rules as in execute, but the connection goes through
				// the service name and the first host of the list.
				if (dbVersion != null
						&& oracle.sysman.emSDK.core.util.jdk.VersionUtil.compareVersion("12.1.0.2.0", dbVersion) == 0
						&& (template != null && template.matches("(.*).dbt||(.*).DBT")))
				{
					DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
					builder.setServiceName(serviceName);
					builder.addListener(targetHost, port);
					String tgtDBSysPass = context.getJobCmdParam("targetDbSysPwd");
					Connection remoteConn = DBConnectionUtil.getConnection(builder, "SYS", tgtDBSysPass, "SYSDBA", false);
					try
					{
						// true closes each PDB on all instances before dropping it.
						deleteAllPDBs(remoteConn, true);
					}
					finally
					{
						remoteConn.close();
					}
				}
				else if (dbVersion != null
						&& oracle.sysman.emSDK.core.util.jdk.VersionUtil.compareVersion("12.1.0.2.0", dbVersion) == -1
						&& !boolIsDefPdbs
						&& (template != null && template.matches("(.*).dbt||(.*).DBT")))
				{
					DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
					builder.setServiceName(serviceName);
					builder.addListener(targetHost, port);
					String tgtDBSysPass = context.getJobCmdParam("targetDbSysPwd");
					Connection remoteConn = DBConnectionUtil.getConnection(builder, "SYS", tgtDBSysPass, "SYSDBA", false);
					deleteAllPDBs(remoteConn, true);
					// remoteConn is handed to unlockUser, which passes it to JDBCUtil.close when
					// done.
					unlockUser(remoteConn, monUsername, monPassword);
				}

				// Pluggable targets are synchronized under the service name, which is the RAC
				// database target's name.
				DBConfigUtil.syncPluggableDbTargets(serviceName, "rac_database");
			}

		}

		catch (Exception ie)
		{
			// Failures are logged and written but not rethrown, so execute's catch for this path
			// does not see them.
			s_log.severe("Error while adding RAC database target : " + ie.toString());
			RConfigLogger.debug("Error while adding RAC database target: " + ie.getMessage(), ie);
			writeOutput(ie.getMessage(), context.getCommandManager());
		}

		return 0;
	}

	/**
	 * Builds the rac_database entity named after the service name. Its agent is taken from the
	 * repository for targetHost, it gets ServiceName and resolved ClusterName properties and
	 * DBCredsMonitoring credentials, and the caller adds the associations.
	 */
	private ManageableEntity getRACManageableEntity(ConfigContext context, String clusterName, String serviceName,
		String dbsnmpUsername, String dbsnmpPassword, String role, String targetHost) throws Exception
	{
		RConfigLogger.debug("AddTargetStep:getRACManageableEntity  " + clusterName + " : " + serviceName + " : "
				+ targetHost);

		String emdUrl = DBVerify.getEmdURL((EMConnection) context.getCommandManager().getConnection(), targetHost,
			"host");
		RConfigLogger.debug("AddTargetStep:getRACManageableEntity emdURL for host " + targetHost + " is " + emdUrl);

		ManageableEntity racME = new ManageableEntity("rac_database", serviceName);
		racME.setAgent(emdUrl);
		racME.setDisplayName(serviceName);
		racME.setHostName(targetHost);

		TargetProperty propsArray[] = new TargetProperty[2];

		propsArray[0] = new TargetProperty("ServiceName", serviceName);

		// get clusterware name from cluster target
		clusterName = getClusterName(clusterName);
		// Holds the resolved clusterware name, or the cluster target name when that can't be
		// resolved.
		propsArray[1] = new TargetProperty("ClusterName", clusterName);

		racME.setProperties(propsArray);

		DBCreds dbcreds = DBCreds.createDBCreds(dbsnmpUsername, dbsnmpPassword, role);

		HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
		credMap.put("DBCredsMonitoring", dbcreds);
		racME.setMonitoringCredentials(credMap);

		return racME;
	}

	/**
	 * Builds one oracle_database entity for a RAC instance, setting agent, host name and six
	 * properties; no monitoring credentials are attached here.
	 */
	private ManageableEntity getInstManageableEntity(ConfigContext context, String oracleHome, String nodeVIPName,
		String serviceName, String dbsnmpUsername, String dbsnmpPassword, String role, String port, String dbInstance,
		String targetHostName) throws Exception
	{
		RConfigLogger.debug("AddTargetStep:getInstManageableEntity() " + nodeVIPName + " : " + serviceName + " : "
				+ dbInstance);

		String emdURL = DBVerify.getEmdURL((EMConnection) context.getCommandManager().getConnection(), targetHostName,
			"host");

		RConfigLogger.debug("AddTargetStep:getInstManageableEntity() emdURL for host   " + targetHostName + " is "
				+ emdURL);

		// Example: service orcl.dom and instance orcl2 give target name orcl.dom_orcl2.
		String newTargetName = serviceName + "_" + dbInstance;

		ManageableEntity instME = new ManageableEntity("oracle_database", newTargetName);
		instME.setAgent(emdURL);
		instME.setHostName(targetHostName);

		TargetProperty propsArray[] = new TargetProperty[6];

		propsArray[0] = new TargetProperty("OracleHome", oracleHome);
		propsArray[1] = new TargetProperty("Port", port);
		propsArray[2] = new TargetProperty("SID", dbInstance);
		// MachineName holds the VIP or qualified node name chosen by the caller, while the
		// entity's host name is the host resolved from the node.
		propsArray[3] = new TargetProperty("MachineName", nodeVIPName);
		propsArray[4] = new TargetProperty("ServiceName", serviceName);
		propsArray[5] = new TargetProperty("Protocol", "TCP");

		instME.setProperties(propsArray);

		return instME;
	}

	/**
	 * Identifies this step with a fixed ID string.
	 */
	@Override
	public String getConfigStepID()
	{
		return "ADD_EM_TARGET_STEP_ID";
	}

	/**
	 * Builds the osm_cluster entity named +ASM_ plus the cluster name, monitored by targetHost's
	 * agent. It has ServiceName +ASM, the cluster name as ClusterName, and an ASMCreds credential
	 * built from the monitoring user, password and role.
	 */
	private ManageableEntity getASMClusterME(String clusterName, String targetHost, String username, String password,
		String role)
	{
		String asmClusterName = ASM_TARGET_NAME_PREFIX + "_" + clusterName;

		ManageableEntity asmClusterEntity = new ManageableEntity("osm_cluster", asmClusterName);

		RConfigLogger.debug("AddTargetStep:getASMClusterME() " + clusterName + " : " + ASM_TARGET_NAME_PREFIX + " : "
				+ targetHost);

		EMDClient destEmdClient = EMDClient.createRemoteEMDClient(targetHost, "host");
		String emdUrl = destEmdClient.getEMDUrl();

		RConfigLogger.debug("AddTargetStep:getASMClusterME() emdURL for host " + targetHost + " is " + emdUrl);

		asmClusterEntity.setAgent(emdUrl);
		asmClusterEntity.setDisplayName(asmClusterName);
		asmClusterEntity.setHostName(targetHost);

		TargetProperty propsArray[] = new TargetProperty[2];

		propsArray[0] = new TargetProperty("ServiceName", ASM_TARGET_NAME_PREFIX);
		propsArray[1] = new TargetProperty("ClusterName", clusterName);

		asmClusterEntity.setProperties(propsArray);

		HashMap<String, EMCredential> monitorCredentials = new HashMap<String, EMCredential>();

		List<EMCredentialAttribute> attributes = new ArrayList<EMCredentialAttribute>();

		attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", username.toCharArray()));
		attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
		attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));

		try
		{

			// If creating the credential fails, the error is only logged and the entity keeps an
			// empty credential map.
			EMCredential emCred = EMCredentialObjectFactory.createCredential("osm_cluster", "ASMCreds", attributes);
			monitorCredentials.put("ASMCredsMonitoring", emCred);
		}
		catch (EMCredentialException e)
		{
			s_log.severe("Error while creating credential: " + e.getLocalizedMessage());
		}

		asmClusterEntity.setMonitoringCredentials(monitorCredentials);

		return asmClusterEntity;
	}

	/**
	 * Builds one osm_instance entity for an ASM instance on targetHostName, using that host's
	 * agent, the instance name as SID, the shared port and Oracle home, and its own ASMCreds
	 * credential; a credential failure is only logged.
	 */
	private ManageableEntity getASMInstME(String targetName, String targetHostName, String targetPort,
		String targetSID, String targetOracleHome, String username, String password, String role)
	{
		ManageableEntity asmInstEntity = new ManageableEntity("osm_instance", targetName);

		EMDClient destEmdClient = EMDClient.createRemoteEMDClient(targetHostName, "host");
		String emdUrl = destEmdClient.getEMDUrl();

		RConfigLogger.debug("AddTargetStep:getASMInstME() emdURL for host " + targetHostName + " is " + emdUrl);

		asmInstEntity.setAgent(emdUrl);
		asmInstEntity.setDisplayName(targetName);
		asmInstEntity.setHostName(targetHostName);

		TargetProperty[] arrTgtProps = new TargetProperty[4];

		// machine name should be picked from target listener
		arrTgtProps[0] = new TargetProperty("MachineName", targetHostName);

		// port name
		arrTgtProps[1] = new TargetProperty("Port", targetPort);

		// SID for the target db
		arrTgtProps[2] = new TargetProperty("SID", targetSID);

		// OracleHome for the target database
		arrTgtProps[3] = new TargetProperty("OracleHome", targetOracleHome);

		asmInstEntity.setProperties(arrTgtProps);

		HashMap<String, EMCredential> monitorCredentials = new HashMap<String, EMCredential>();

		List<EMCredentialAttribute> attributes = new ArrayList<EMCredentialAttribute>();

		attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", username.toCharArray()));
		attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
		attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));

		try
		{

			EMCredential emCred = EMCredentialObjectFactory.createCredential("osm_instance", "ASMCreds", attributes);
			monitorCredentials.put("ASMCredsMonitoring", emCred);
		}
		catch (EMCredentialException e)
		{
			s_log.severe("Error during credential creation: " + e.getLocalizedMessage());
		}

		asmInstEntity.setMonitoringCredentials(monitorCredentials);

		return asmInstEntity;
	}

	/**
	 * Drops every PDB listed in v$pdbs except PDB$SEED, comparing names without regard to case. If
	 * the query fails, checkPluggableDBs fails the step.
	 */
	private void deleteAllPDBs(Connection conn, boolean isRAC) throws ConfigException
	{
		RConfigLogger.debug("\nChecking if there are any PDB's in the dest Database");
		// The list holds every name in v$pdbs, the seed included.
		List<String> pdbsPresent = checkPluggableDBs(conn);
		if (!pdbsPresent.isEmpty())
		{
			for (String s : pdbsPresent)
			{
				RConfigLogger.debug("\nPDB Present : " + s);
				if (!s.equalsIgnoreCase("PDB$SEED"))
				{
					RConfigLogger.debug("\nDeleting the PDB : " + s);
					// A failure on any PDB throws out of the loop; PDBs dropped before it stay
					// dropped, and later ones are left.
					deletePdb(conn, s, isRAC);
				}
			}
		}
	}

	/**
	 * Closes, then drops, one PDB over conn; isRAC picks the statement that closes it on all
	 * instances. A null or empty name does nothing. A closed or missing connection, or any SQL
	 * error, ends in a ConfigException.
	 */
	private void deletePdb(Connection conn, String pdbName, boolean isRAC) throws ConfigException
	{
		CallableStatement cStmt = null;
		try
		{
			RConfigLogger.debug("\nPDB Name : " + pdbName);
			// Checked before any statement is prepared, so a closed connection fails before any
			// SQL is sent.
			if (conn == null || conn.isClosed())
			{
				RConfigLogger.debug("Connection is closed or not available");
				throw new ConfigException("Connection is closed or not available\\n");
			}

			RConfigLogger.debug("Closing Pluggable database...\n");
			if (pdbName != null && !pdbName.isEmpty())
			{
				try
				{
					if (isRAC)
						cStmt = conn.prepareCall(CLOSE_PDB);
					else
						cStmt = conn.prepareCall(CLOSE_SI_PDB);

					cStmt.setString(1, pdbName);
					cStmt.execute();
					RConfigLogger.debug("Closed the Pluggable database successfully.\n");
				}
				catch (SQLException e)
				{
					RConfigLogger.debug("SQL Exception Occurred " + e);
					// A failed close throws here, so the drop is never attempted on a PDB that may
					// still be open.
					throw new ConfigException("SQL Exception while closing PDBs \\n");
				}
				// Releases the close statement before the variable is reused for the drop; the
				// finally block then closes the drop statement.
				JDBCUtil.close(cStmt);
				RConfigLogger.debug("Dropping Pluggable database...\n");
				cStmt = conn.prepareCall(DROP_PDB);
				cStmt.setString(1, pdbName);
				cStmt.execute();
				RConfigLogger.debug("Dropped Pluggable database successfully.\n");
			}
		}
		catch (SQLException e)
		{
			RConfigLogger.debug("SQL Exception Occurred " + e);
			// Prepare and drop failures are reported with the same message as close failures.
			throw new ConfigException("SQL Exception while closing PDBs \\n");
		}
		finally
		{
			JDBCUtil.close(cStmt);
		}
	}

	/**
	 * Lists the names in v$pdbs over the given connection, returning an empty list when there are
	 * none. The statement is cast to OraclePreparedStatement, so the connection must come from the
	 * Oracle driver. A SQL error is logged and turned into a ConfigException, and the statement
	 * and result set are closed either way.
	 */
	private List<String> checkPluggableDBs(Connection m_pdbConn) throws ConfigException
	{
		List<String> l_returnVal = new ArrayList<>();
		OraclePreparedStatement l_stmt = null;
		ResultSet l_rset = null;
		String query = "select name from v$pdbs";
		try
		{
			l_stmt = (OraclePreparedStatement) m_pdbConn.prepareStatement(query);
			l_stmt.clearParameters();
			l_rset = l_stmt.executeQuery();
			while (l_rset.next())
			{
				l_returnVal.add(l_rset.getString(1));
			}
		}
		catch (SQLException e)
		{
			RConfigLogger.debug("SQL Exception Occurred " + e);
			throw new ConfigException("SQL Exception while listing PDBs");
		}
		finally
		{
			JDBCUtil.close(l_stmt, l_rset);
		}
		return l_returnVal;
	}

	/**
	 * Sets the given password on the user and unlocks the account; when the error message contains
	 * ORA-28007 it only unlocks the account. Any other failure, or a failure of the fallback, is
	 * rethrown as a plain Exception naming the user. The connection passed in is handed to
	 * JDBCUtil.close when the method ends, whether it succeeds or fails.
	 */
	private void unlockUser(Connection conn, String user, String pwd) throws Exception
	{
		RConfigLogger.debug("Unlocking the user '" + user + "'  \n");
		CallableStatement stmt = null;
		try
		{
			stmt = conn.prepareCall(UNLOCK_USER);
			stmt.setString(1, user);
			stmt.setString(2, pwd);
			stmt.execute();
		}
		catch (Exception e)
		{

			// if the alter with password is rejected with ORA-28007, just
			// unlock the account
			if (e.getMessage() != null && e.getMessage().indexOf("ORA-28007") >= 0)
			{
				try
				{
					// The failed statement is closed before the variable is reused for the
					// fallback.
					JDBCUtil.close(stmt);
					stmt = conn.prepareCall(ONLY_UNLOCK_USER);
					stmt.setString(1, user);
					stmt.execute();
				}
				catch (SQLException e1)
				{
					RConfigLogger.debug("Error while Unlocking the user '" + user + "'  \n" + e1.getMessage());
					throw new Exception("Error while unlocking the user '" + user + "' " + e1.getMessage(), e1);

				}
			}
			else
			{
				RConfigLogger.debug("Error while Unlocking the user '" + user + "'  \n" + e.getMessage());
				throw new Exception("Error while unlocking the user '" + user + "' " + e.getMessage(), e);
			}
		}
		finally
		{
			// conn goes to JDBCUtil.close along with the statement, so callers do not use conn
			// after this call.
			JDBCUtil.close(conn, stmt);
		}

	}
}
