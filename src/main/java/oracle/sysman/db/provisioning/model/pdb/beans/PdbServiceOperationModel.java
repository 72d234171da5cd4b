/*
 * Creates, starts, stops and removes a database service for a pluggable database along one of two
 * paths. If a target of type "has" is found on the container database's host, a Perl script runs
 * srvctl remotely through the agent with the stored credential. Otherwise PL/SQL blocks call
 * DBMS_SERVICE over the pluggable database's JDBC connection. Only the credential constructor
 * looks for that target, so the connection constructor always takes the JDBC path. For a
 * rac_database container, both constructors also record a server pool when the database is policy
 * managed, and progress text goes to the shared writer.
 */
package oracle.sysman.db.provisioning.model.pdb.beans;

import java.io.IOException;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * A class to take care of creation,deletion and stopping of the service of a
 * pluggable database.
 * 
 * 
 */
public class PdbServiceOperationModel {
	/**
	 * Name bound into every PL/SQL block, used as the srvctl service name and used in the
	 * existence query.
	 */
	private String m_serviceName = null;
	private TargetInstance m_pdbTarget = null;
	private TargetInstance m_cdbTarget = null;
	/**
	 * Repository connection, used for the policy-managed check, the cluster association lookup and
	 * the Oracle home fallback on removal.
	 */
	private Connection m_emConnection = null;
	private Writer m_writer = null;
	/**
	 * Used by the JDBC path and by isExistingService; removeService replaces it with the
	 * connection it is given.
	 */
	private Connection m_pdbConn  = null;
	/**
	 * Credential passed to every remote srvctl run; it is set only by the second constructor.
	 */
	private EMCredentialReference m_giCredRef = null;
	/**
	 * Left null unless getGITarget finds a matching host, and a null value selects the
	 * DBMS_SERVICE path everywhere.
	 */
	private TargetInstance m_giTarget = null;
	/**
	 * Non-null only for a policy-managed rac_database that has a pool; it makes the srvctl add
	 * command use -g instead of an instance list.
	 */
	private String serverPool = null;
	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance(PdbServiceOperationModel.class);
	/**
	 * Each block takes one bind parameter, the service name; because l_servName is VARCHAR2(30), a
	 * longer name fails on assignment. This one passes the name as both the service name and the
	 * network name.
	 */
	private static final String CREATE_SERVICE = "DECLARE "
			+ "  l_servName VARCHAR2(30);"
			+ "BEGIN " + "  l_servName := ? ; "
			+ " DBMS_SERVICE.CREATE_SERVICE(l_servName, l_servName); "
			+ "END;";

	private static final String DELETE_SERVICE = "DECLARE "
			+ "  l_servName VARCHAR2(30);"
			+ "BEGIN "
			+ "  l_servName := ? ; "
			+ " DBMS_SERVICE.DELETE_SERVICE(l_servName); "
			+ "END;";

	/**
	 * ALL_INSTANCES stops the service on every instance, not only on the one this session is
	 * connected to.
	 */
	private static final String STOP_SERVICE = "DECLARE "
			+ "  l_servName VARCHAR2(30);"
			+ "BEGIN "
			+ "  l_servName := ? ; "
			+ " DBMS_SERVICE.STOP_SERVICE(l_servName, DBMS_SERVICE.ALL_INSTANCES); "
			+ "END;";

	/**
	 * startService picks this block for any container type other than rac_database.
	 */
	String START_SI_SERVICE = "DECLARE "
			+ "  l_servName VARCHAR2(30);" + "BEGIN "
			+ "  l_servName := ? ; "
			+ " DBMS_SERVICE.START_SERVICE(l_servName); "
			+ "END;";

	String START_RAC_SERVICE = "DECLARE "
			+ "  l_servName VARCHAR2(30);"
			+ "BEGIN "
			+ "  l_servName := ? ; "
			+ " DBMS_SERVICE.START_SERVICE(l_servName, DBMS_SERVICE.ALL_INSTANCES); "
			+ "END;";

	/**
	 * 
	 * @param pdbConnection
	 *            Connection
	 * @param emConnection
	 *            Connection
	 * @param serviceName
	 *            String
	 * @param pdbTargetInstance
	 *            TargetInstance
	 * @param cdbTargetInstance
	 *            TargetInstance
	 * @param writer
	 *            Writer
	 */
	public PdbServiceOperationModel(Connection pdbConnection,
			Connection emConnection, String serviceName,
			TargetInstance pdbTargetInstance, TargetInstance cdbTargetInstance,
			Writer writer) {
		this.m_pdbConn = pdbConnection;
		this.m_emConnection = emConnection;
		m_serviceName = serviceName;
		m_pdbTarget = pdbTargetInstance;
		m_cdbTarget = cdbTargetInstance;
		m_writer = writer;

		// Only a rac_database container can carry a server pool, so single-instance containers
		// skip the repository query.
		if (cdbTargetInstance.getType().equals("rac_database"))
			fetchServerPoolName(emConnection, cdbTargetInstance);
	}

	/**
	 * 
	 * @param giCredRef EMCredentialReference
	 * @param emConnection Connection
	 * @param serviceName String
	 * @param pdbTargetInstance TargetInstance
	 * @param cdbTargetInstance TargetInstance
	 * @param writer Writer
	 * @throws TargetException
	 */
	public PdbServiceOperationModel(EMCredentialReference giCredRef,
			Connection emConnection, String serviceName,
			TargetInstance pdbTargetInstance, TargetInstance cdbTargetInstance,
			Writer writer) throws TargetException {
		m_giCredRef = giCredRef;
		m_emConnection= emConnection;
		m_serviceName = serviceName;
		m_pdbTarget = pdbTargetInstance;
		m_cdbTarget = cdbTargetInstance;
		m_writer = writer;
		// Must run after m_cdbTarget is set, because it matches on that target's host.
		getGITarget();
		if (cdbTargetInstance.getType().equals("rac_database"))
			fetchServerPoolName(emConnection, cdbTargetInstance);
	}

	/**
	 * Scans every "has" target and keeps the first whose host equals the container's host,
	 * ignoring case; for example, "DBHOST1" matches "dbhost1". If there are none or none match,
	 * m_giTarget stays null.
	 */
	private void getGITarget() throws TargetException {
		Collection<TargetInstance> tgtInstances = TargetManager.getInstance()
				.getTargetsByType("has");
		if (tgtInstances == null || tgtInstances.size() == 0)
			return;
		String hostName = m_cdbTarget.getHost();
		for (TargetInstance inst : tgtInstances) {
			if (inst.getHost().equalsIgnoreCase(hostName)) {
				this.m_giTarget = inst;
				break;
			}
		}

	}

	private void fetchServerPoolName(Connection emConnection,
			TargetInstance cdbTargetInstance) {
		String dbTargetName = cdbTargetInstance.getName();
		String dbTargetType = cdbTargetInstance.getType();
		// Only policy-managed databases are given a pool; for an admin-managed one serverPool
		// stays null and the srvctl path falls back to an explicit instance list.
		boolean isPolicyManaged = DbProvCommonUtil.isDatabasePolicyManaged(
				emConnection, dbTargetName, dbTargetType);
		if (isPolicyManaged) {
			try {
				writeOutput("\nDatabase is Policy Managed\n");
				serverPool = DbProvCommonUtil.fetchServerPool(emConnection,
						dbTargetName, dbTargetType);
				if (serverPool != null) {
					writeOutput("\nServer Pool name is " + serverPool);
				} else {
					writeOutput("\nNo Server Pool exists for '" + dbTargetName
							+ "' database\n");
				}
			} catch (IOException e) {
				// A writer failure is only logged, so construction continues; the pool stays null
				// if the failure came before the fetch.
				s_log.error("IO Exception " + e);
			}
		}
	}

	/**
	 * Public method to create a service
	 * 
	 * @throws SQLException
	 * @throws IOException
	 * @throws DBServiceException
	 * @throws CommException
	 * @throws EMCredentialException
	 * @throws EntityException
	 * @throws TargetException
	 * @throws RemoteOperationException
	 */
	public void createService() throws SQLException, IOException,
			DBServiceException, RemoteOperationException, CommException,
			EMCredentialException, EntityException, TargetException {
		// Under srvctl, one script adds the service and starts it. Under DBMS_SERVICE, an existing
		// service is kept and only started, so calling this twice does not fail on creation.
		if (this.m_giTarget != null) {
			createServiceUsingGI();
		} else {
			if (isExistingService()) {
				s_log.info("ServiceName: " + m_serviceName
						+ " already exists in the database");
			} else {
				createRemoteService();
			}
			startService();
		}

	}

	/**
	 * removeService
	 * 
	 * @throws SQLException
	 * @throws IOException
	 * @throws DBServiceException
	 * @throws CommException
	 * @throws EMCredentialException
	 * @throws EntityException
	 * @throws TargetException
	 * @throws RemoteOperationException
	 */
	public void removeService(Connection pdbConnection)
			throws SQLException, IOException, DBServiceException,
			RemoteOperationException, CommException, EMCredentialException,
			EntityException, TargetException {
		// Stored first because isExistingService reads m_pdbConn rather than the parameter.
		m_pdbConn= pdbConnection;

		if (this.m_giTarget != null) {
			if (isExistingService()) {
				removeServiceUsingGI();
			}
		} else {
			if (isExistingService()) {
				// Stops before deleting. A stop failure is only reported by stopRemoteService, so
				// the delete is still attempted.
				stopRemoteService(pdbConnection);
				deleteRemoteService(pdbConnection);
			}
		}

	}

	/**
	 * createServiceUsingGI
	 * 
	 * @throws RemoteOperationException
	 * @throws CommException
	 * @throws EMCredentialException
	 * @throws IOException
	 * @throws SQLException
	 * @throws TargetException
	 * @throws EntityException
	 */
	private void createServiceUsingGI() throws RemoteOperationException,
			CommException, EMCredentialException, IOException, SQLException,
			EntityException, TargetException {
		// The script runs on the agent of the pluggable database target, while removal uses the
		// container's agent.
		RemoteCtrl remoteOp = new RemoteCtrl(m_pdbTarget.getEmdUrl());
		boolean isRacOneNode = DbProvCommonUtil.isRACOneNodeDatabase(m_cdbTarget.getName());    
		String PERL_COMMAND = "%perlbin%/perl";

		StringBuffer input = new StringBuffer();
		String oracleHome = m_cdbTarget.getProperty("OracleHome");

		input.append("#!/usr/bin/perl\n");
		// Each value goes through perlLiteral, so a quote or backslash in it cannot end the Perl
		// string early.
		input.append("my $srvctl = ").append(perlLiteral(oracleHome + "/bin/srvctl"))
				.append(";\n");
		input.append("my $dbname = ")
				.append(perlLiteral(m_cdbTarget.getProperty("DBName")))
				.append(";\n");
		input.append("my $pdbname = ")
				.append(perlLiteral(m_pdbTarget.getProperty("Name")))
				.append(";\n");
		input.append("my $servicename = ").append(perlLiteral(m_serviceName))
				.append(";\n");
		input.append(" $ENV{ORACLE_HOME} =  ").append(perlLiteral(oracleHome))
				.append(";\n");
		// Built as a list, so Perl's system runs srvctl directly without a shell splitting or
		// expanding the arguments.
		input.append("my @addcmd = ($srvctl, 'add', 'service', '-db', $dbname, '-service', $servicename, '-pdb', $pdbname);\n");
		if (this.serverPool != null) {
			input.append("my $serverpool = ").append(perlLiteral(this.serverPool))
					.append(";\n");
			// RAC One Node databases get neither -g nor an instance list.
			if (!isRacOneNode)
			input.append("push @addcmd, '-g', $serverpool;\n");
		} else {
			if (!isRacOneNode)
			input.append("push @addcmd, split(' ', ")
					.append(perlLiteral(getNodeListCommand())).append(");\n");
		}
		input.append("my @startcmd = ($srvctl, 'start', 'service', '-db', $dbname, '-service', $servicename);\n");
		input.append(
				"print \"\nAbout to create the pluggable database service $servicename\n\";\n")
				.append("my $output = system(@addcmd);\n").append(
						"my $exitcode = $? >> 8;\n").append(
						"if($exitcode != 0)\n").append("{\n").append(
						"  print $output.\"\n\";\n").append(
						"  exit $exitcode.\"\n\";\n").append("}\n").append(
						"print \"\nCreated pluggable database service $servicename successfully... \n\";\n");
		input.append(
				"print \"\nAbout to start the pluggable database service $servicename\n\";\n")
				.append("$output = system(@startcmd);\n").append(
						"$exitcode = $? >> 8;\n").append(
						"if($exitcode != 0)\n").append("{\n").append(
						"   print $output.\"\n\";\n").append(
						"   exit $exitcode.\"\n\";\n").append("}\n").append(
						"print \"\nStarted the pluggable database service $servicename successfully ...\n\";\n");
		input.append("print $output;\n").append("exit  $exitcode;\n");
		writeOutput("About to create service using SRVCTL utility....\n");
		RemoteOperationResult result = remoteOp.remoteOperation(m_giCredRef,
				PERL_COMMAND, null, input.toString(), false);

		writeOutput(result.getOutput());
		// The output is echoed before the check, so the srvctl messages reach the writer even when
		// creation fails.
		if (result.getExitVal() != 0) {
			throw new RemoteOperationException(
					"Unable to create the service...");
		}
		writeOutput("Service created successfully using the SRVCTL utility.\n");
	}

	/**
	 * removeServiceUsingGI
	 * 
	 * @throws RemoteOperationException
	 * @throws CommException
	 * @throws EMCredentialException
	 * @throws IOException
	 * @throws SQLException
	 * @throws TargetException
	 * @throws EntityException
	 */
	public void removeServiceUsingGI() throws RemoteOperationException,
			CommException, EMCredentialException, IOException, SQLException,
			EntityException, TargetException {
		// Runs on the container's agent, using the same credential as creation.
		RemoteCtrl remoteOp = new RemoteCtrl(m_cdbTarget.getEmdUrl());
		String PERL_COMMAND = "%perlbin%/perl";

		StringBuffer input = new StringBuffer();
		String oracleHome = m_cdbTarget.getProperty("OracleHome");
		String dbName = m_cdbTarget.getProperty("DBName");
		// When a RAC container has no OracleHome property, the home, and if needed the DBName, are
		// read from its master instance target as an oracle_database.
		if (DbProvCommonUtil.isNullOrEmpty(oracleHome) && "rac_database".equals(m_cdbTarget.getType()))
		{
			String referenceTargetName = CreateDBUtil.getMasterInstanceForRACDatabase(m_cdbTarget.getName());
			writeOutput("RAC Instance target running on Master Agent Node: " + referenceTargetName + "\n");
			oracleHome = DbProvCommonUtil.getOracleHomeLocation(m_emConnection, referenceTargetName, "oracle_database");
			writeOutput("Oracle Home Location of RAC Instance: " + oracleHome + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(dbName))
			{
				dbName = DbProvCommonUtil.getDBName(m_emConnection, referenceTargetName, "oracle_database");
				writeOutput("DBName: " + dbName + "\n");
			}	
		}
		input.append("#!/usr/bin/perl\n");
		input.append("my $srvctl = ").append(perlLiteral(oracleHome + "/bin/srvctl"))
				.append(";\n");
		input.append("my $dbname = ").append(perlLiteral(dbName))
				.append(";\n");
		input.append("my $servicename = ").append(perlLiteral(m_serviceName))
				.append(";\n");
		input.append(" $ENV{ORACLE_HOME} =  ").append(perlLiteral(oracleHome))
				.append(";\n");

		input.append("my @stopcmd = ($srvctl, 'stop', 'service', '-db', $dbname, '-service', $servicename);\n");
		input.append("my @removecmd = ($srvctl, 'remove', 'service', '-db', $dbname, '-service', $servicename);\n");
		input.append(
				"print \"\nAbout to remove the pluggable database service $servicename\n\";\n")
				.append("my $output = system(@stopcmd);\n").append(
						"my $exitcode = $? >> 8;\n").append(
						"if($exitcode != 0)\n").append("{\n").append(
						"  print $output.\"\n\";\n").append("}\n").append(
						"print \"\nStopped the pluggable database service $servicename successfully ...\n\";\n");
		input.append("$output = system(@removecmd);\n").append(
				"$exitcode = $? >> 8;\n").append("if($exitcode != 0)\n")
				.append("{\n").append("   print $output.\"\n\";\n").append(
						"   exit $exitcode.\"\n\";\n").append("}\n").append(
						"print \"\nRemoved pluggable database service $servicename successfully... \n\";\n");
		input.append("print $output;\n").append("exit  $exitcode;\n");

		writeOutput("About to remove service using SRVCTL utility....\n");
		RemoteOperationResult result = remoteOp.remoteOperation(m_giCredRef,
				PERL_COMMAND, null, input.toString(), false);
		writeOutput(result.getOutput());
		// The script's final exit value is that of the remove step, so a failed stop alone does
		// not raise this exception.
		if (result.getExitVal() != 0) {
			throw new RemoteOperationException(
					"Unable to remove the service...");
		}
		writeOutput("Service removed successfully using the SRVCTL utility.\n");
	}

	/**
	 * createRemoteService
	 * 
	 * @throws SQLException
	 */
	private void createRemoteService() throws SQLException, IOException {
		CallableStatement cstmt = null;
		try {
			cstmt = m_pdbConn.prepareCall(CREATE_SERVICE);
			// Each call prepares a fresh statement, and the statement is closed in finally even
			// when execute throws.
			cstmt.clearParameters();
			cstmt.setString(1, m_serviceName);
			writeOutput("About to create the pluggable database service target\n");
			cstmt.execute();
			writeOutput("\nPluggable Database service '" + m_serviceName
					+ "' created successfully.\n");
		} finally {
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * deleteRemoteService
	 * 
	 * @throws SQLException
	 */
	private void deleteRemoteService(Connection pdbConnection) throws SQLException,
			IOException {
		CallableStatement cstmt = null;
		try {
			cstmt = pdbConnection.prepareCall(DELETE_SERVICE);
			cstmt.clearParameters();
			cstmt.setString(1, m_serviceName);
			writeOutput("About to delete the pluggable database service target\n");
			cstmt.execute();
			writeOutput("\nPluggable Database service '" + m_serviceName
					+ "' deleted successfully.\n");
		} finally {
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * stopRemoteService
	 * 
	 * @throws IOException
	 */
	private void stopRemoteService(Connection pdbConnection) throws IOException {
		CallableStatement cstmt = null;
		try {
			cstmt = pdbConnection.prepareCall(STOP_SERVICE);
			cstmt.clearParameters();
			cstmt.setString(1, m_serviceName);
			writeOutput("About to stop the pluggable database service \n");
			cstmt.execute();
			writeOutput("\nPluggable Database service '" + m_serviceName
					+ "' stopped successfully.\n");
		} catch (SQLException e) {
			writeOutput("\nCannot stop the Pluggable Database  service. Service '"
					+ m_serviceName + "' may  not be running.\n");
		} finally {
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * startService
	 * 
	 * @throws IOException
	 */
	private void startService() throws IOException {
		CallableStatement cstmt = null;
		// RAC containers start on all instances; every other type uses the single-argument start.
		String sql = m_cdbTarget.getType().equals("rac_database") ? START_RAC_SERVICE
				: START_SI_SERVICE;
		try {
			cstmt = m_pdbConn.prepareCall(sql);
			cstmt.clearParameters();
			cstmt.setString(1, m_serviceName);
			writeOutput("About to start the database service\n");
			cstmt.execute();

			writeOutput("\nDatabase service '" + m_serviceName
					+ "' created successfully.\n");
		}catch (SQLException e) {
			// Only error code 44305 is ignored silently. Any other SQL error is reported and
			// rethrown wrapped in an IOException, so callers see it as an I/O failure.
			if(e.getErrorCode()!=44305){
				writeOutput("\nCannot start the database service '" + m_serviceName + "'.\n");
				throw new IOException(e);
			}
		} finally {
			JDBCUtil.close(cstmt);
		}

	}

	/**
	 * getNodeListCommand
	 * 
	 * @throws EntityException
	 * @throws SQLException
	 * @return String
	 */
	private String getNodeListCommand() throws SQLException, EntityException,
			TargetException {
		// Stays empty when the container has no cluster_contains associations, which adds no
		// instance argument to srvctl.
		String cmd = "";
		List<String> dblist = null;
		ManageableEntity me = new ManageableEntity(m_cdbTarget.getType(),
				m_cdbTarget.getName()); // database
		List<AssocInstance> assocs = EntityManager.instance()
				.getAssociations(m_emConnection, me, "cluster_contains");

		if (assocs != null && assocs.size() > 0) {
			dblist = new ArrayList<String>();
			for (AssocInstance assoc : assocs) {
				// Writer failures while logging are ignored, so one bad write does not stop the
				// instance list from being built.
				ManageableEntity db = assoc.getDestination();
				try {
					writeOutput("db Name" + db.getName() + " db Type"
							+ db.getType() + "\n");
				} catch (IOException e) {
				}
				TargetInstance dbInst = TargetManager.getInstance()
						.getTargetInstance(db.getName(), db.getType());
				try {
					writeOutput("Db instance name = "
							+ dbInst.getProperty("InstanceName")
							+ "\n");
				} catch (IOException e) {
				}
				dblist.add(dbInst.getProperty("InstanceName"));
			}

			// Joins the InstanceName of every associated target with commas; for example,
			// instances i1 and i2 give " -r i1,i2".
			cmd = " -r " + DbProvCommonUtil.implodeList(dblist, ",");
		}

		return cmd;
	}

	/**
	 * Flushes after every message so progress appears while long remote operations are still
	 * running.
	 */
	private void writeOutput(String message) throws IOException {
		m_writer.write(message);
		m_writer.flush();
	}

	private static String perlLiteral(String value) {
		// Backslashes are doubled before quotes are escaped; the reverse order would double the
		// backslash added before each quote. For example, O'Bri\en becomes 'O\'Bri\\en', and a
		// null value becomes 'null'.
		return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	private boolean isExistingService() throws IOException, SQLException {
		boolean l_returnVal = false;
		OraclePreparedStatement l_stmt = null;
		ResultSet l_rset = null;
		// Counts matching rows in v$services over the pluggable database connection. Any count
		// above zero means the service exists, and a missing row is treated as absent.
		String query = "select count(1) from v$services where name = ?";
		try {
			l_stmt = (OraclePreparedStatement) m_pdbConn.prepareStatement(query);
			l_stmt.clearParameters();
			l_stmt.setString(1, m_serviceName);
			l_rset = l_stmt.executeQuery();
			if (l_rset.next()) {
				int count = l_rset.getInt(1);
				if (count == 0) {
					l_returnVal = false;
				} else {
					l_returnVal = true;
				}
			}
		} catch (SQLException e) {
			// The SQL error is echoed to the writer and then rethrown, so the create or remove
			// flow stops.
			writeOutput("SQL Exception Ocurred " + e);
			throw e;
		} finally {
			JDBCUtil.close(l_stmt, l_rset);
		}
		return l_returnVal;
	}
}
