package oracle.sysman.db.provisioning.model.datapump.cleanup;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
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
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AbstractSchemaCleanupComputeStep extends DbProvCommonComputeStep {

	private static final Logger s_logger = Logger.getLogger(AbstractSchemaCleanupComputeStep.class);

	private static final String CHECK_SERVICE_STATUS = "select count(1)  FROM v$services where name =?";

	private static final String CHECK_SERVICE_EXISTS = "select count(1)  FROM v$services where name =?";

	public static enum SRVCTL_OPERATION_TYPE {
		STOP_SERVICE, DELETE_SERVICE
	}

	protected EMCredentialReference getCredentialReference(String credName) throws EMCredentialException {

		EMCredentialReference emCredRef = null;
		// get the credentials from the emVariable value.
		if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
			String sCredName = null;
			String sCredOwner = null;

			// A value of the form name:owner is split on the colon. Without a colon the whole
			// value is the name, and the current EM user becomes the owner.
			if (credName.indexOf(":") != -1) {
				// split the emVariable value to get the cred name and owner name.
				List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			} else {
				// If the value is not in the format credname:credowner then the current
				// EM user is used as the owner.
				sCredName = credName;
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}

			emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
					EMCredentialObjectFactory.createDefaultActivity());
		}

		// The reference is saved against the repository connection before it is returned. This is
		// reached only for a non-empty credName, because otherwise emCredRef stays null.
		if (null != emCredRef) {
			EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
		}

		return emCredRef;
	}

	/**
	 *
	 * @param message
	 * @throws ProcedureException
	 */
	protected void logError(String message) throws ProcedureException {
		// This always throws after logging, so callers never continue past a call to logError.
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	/**
	 *
	 * @param message
	 * @param e
	 * @throws ProcedureException
	 */
	protected void logError(String message, Exception e) throws ProcedureException {
		s_logger.severe(message, e);
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message, e);
	}

	/**
	 *
	 * @return
	 * @throws ProcedureException
	 */
	protected Connection getRemoteDatabaseConnection() throws ProcedureException {

		EMCredentialReference dbCredRef = null;
		Connection conn = null;

		String connString = getVariableValueAsString("DB_CONNECT_STRING");

		writeDebugMsgToJobLog("Database connection descriptor is: " + connString + "\n");

		try {
			// If DATABASE_CREDS is empty, getCredentialReference returns null and the procedure
			// fails with an error.
			dbCredRef = getCredentialReference(getVariableValueAsString("DATABASE_CREDS"));
			if (dbCredRef == null) {
				logError("Database credentials are not specified.\n");
			}
			conn = DBConnectionUtil.getConnection(connString, dbCredRef.getCredential(), false);
		} catch (EMCredentialException e) {
			logError("Error occured while fetching database credentials. " + e.getMessage() + "\n", e);
		} catch (SQLException e) {
			logError("Exception occured while creating the connection. " + e.getMessage() + "\n", e);
		} catch (InvalidArgumentException e) {
			logError("Exception occured while creating the connection. " + e.getMessage() + "\n", e);
		}
		// This is null only when no exception was raised, since every catch path throws through
		// logError.
		return conn;
	}

	protected EMCredentialReference getGICredReference() throws EMCredentialException {
		EMCredentialReference credRef = null;
		String var = getVariableValueAsString("GI_CREDS");
		if (!DbProvCommonUtil.isNullOrEmpty(var)) {
			credRef = getCredentialReference(var);
		}

		return credRef;
	}

	protected EMCredentialReference getDbHomeCredReference() throws EMCredentialException {
		EMCredentialReference credRef = null;
		String var = getVariableValueAsString("HOST_NAMED_CRED");
		if (!DbProvCommonUtil.isNullOrEmpty(var)) {
			credRef = getCredentialReference(var);
		}

		return credRef;
	}

	/**
	 *
	 * @param serviceName
	 * @param dbinst
	 * @param dbserviceInstance
	 * @param operationType
	 * @param dbCredRef
	 * @param giCredRef
	 * @throws RemoteOperationException
	 * @throws CommException
	 * @throws EMCredentialException
	 * @throws IOException
	 * @throws ProcedureException
	 * @throws TargetException
	 */
	public void executeSrvCtlCommand(String serviceName, TargetInstance dbinst, TargetInstance dbserviceInstance,
			SRVCTL_OPERATION_TYPE operationType, EMCredentialReference dbCredRef, EMCredentialReference giCredRef)
					throws RemoteOperationException, CommException, EMCredentialException, IOException,
					ProcedureException, TargetException {

		boolean servRegisteredUsingGi = false;

		Connection dbconn = null;

		if (dbserviceInstance != null) {
			// check if the service is registered using GI_HOME or ORACLE_HOME.
			servRegisteredUsingGi = isServiceRegUsingGI(dbserviceInstance);
		} else { // If the service is newly created it is not recorded in the repository.
			writeDebugMsgToJobLog("Service is not regsitered \n");
		}

		/**
		 * If service is registered using GI then find out GI_HOME else find out
		 * ORACLE_HOME.
		 */
		TargetInstance giTarget = getGITarget(dbinst);

		String oracleHome = "";

		RemoteCtrl remoteOp = new RemoteCtrl(dbinst.getEmdUrl());
		String PERL_COMMAND = "%perlbin%/perl";

		StringBuffer input = new StringBuffer();
		input.append("#!/usr/bin/perl\n");

		// The GI home is used only for RAC databases whose service is registered with GI. If no
		// "has" target exists on the host, giTarget is null and the procedure fails with an
		// error.
		if (dbinst.getType().equalsIgnoreCase("rac_database")) {
			if (servRegisteredUsingGi) {
				if (giTarget == null) {
					logError("No high availability services target found on host " + dbinst.getHost() + ".\n");
				}
				oracleHome = giTarget.getProperty("OracleHome");
			} else {
				oracleHome = dbinst.getProperty("OracleHome");
			}

		} else {
			oracleHome = dbinst.getProperty("OracleHome");
		}
		// Every value taken from target properties or the caller passes through toPerlLiteral, so
		// a quote in a home path or service name cannot end the Perl string early.
		input.append("my $srvctl = ").append(toPerlLiteral(oracleHome + "/bin/srvctl")).append(";\n");
		input.append("$ENV{\"ORACLE_HOME\"}= ").append(toPerlLiteral(oracleHome)).append(";\n");
		input.append("my $dbname = ").append(toPerlLiteral(dbinst.getProperty("DBName"))).append(";\n");


		input.append("my $servicename = ").append(toPerlLiteral(serviceName)).append(";\n");

		// Both queries hold the same SQL text, so a service counts as absent only when v$services
		// has no row with that name. The value bound is the serviceName argument.
		boolean serviceExists;
		dbconn = getRemoteDatabaseConnection();
		try {
			serviceExists = chkServcieStatus(dbconn, serviceName, CHECK_SERVICE_STATUS)
					|| chkServcieStatus(dbconn, serviceName, CHECK_SERVICE_EXISTS);
		} finally {
			JDBCUtil.close(dbconn);
		}
		if (!serviceExists) {
			writeOutput("Service does not exists");
		} else {
			if (operationType.equals(SRVCTL_OPERATION_TYPE.STOP_SERVICE)) {
				// The command runs as a list through system(@cmd), so Perl calls srvctl directly
				// with no shell and the arguments are not split or expanded.
				input.append("my @cmd = ").append(
						"($srvctl, 'stop', 'service', '-d', $dbname, '-s', $servicename)")
				.append(";\n");
			} else if (operationType.equals(SRVCTL_OPERATION_TYPE.DELETE_SERVICE)) {
				input.append("my @cmd = ").append(
						"($srvctl, 'remove', 'service', '-d', $dbname, '-s', $servicename)")
				.append(";\n");
			}


			input.append("my $output = system(@cmd);\n");
			// $? holds the raw wait status. Shifting right by 8 gives the program's exit code, for
			// example a status of 256 gives 1.
			input.append("my $exitcode = $? >> 8;\n");
			input.append("if($exitcode != 0)\n");
			input.append("{\n");
			input.append("  print $output.\"\n\";\n");
			input.append("  exit $exitcode.\"\n\";\n");
			input.append("}\n");
			input.append("print $output;\n");
			input.append("exit $exitcode;\n");

			writeOutput("Stopped service using SRVCTL utility successfully....\n");
			// The script runs on the database host's agent under the GI credential when the
			// service home is GI, and otherwise under the database credential. The chosen
			// reference may be null if its variable was empty.
			RemoteOperationResult result = remoteOp.remoteOperation(
					servRegisteredUsingGi ? giCredRef : dbCredRef,
							PERL_COMMAND, null, input.toString(), false);

			writeOutput(result.getOutput());

			// Only a non-zero exit raises an error. A missing or unknown service ends this method
			// after logging, without error.
			if (result.getExitVal() != 0) {
				throw new RemoteOperationException("Unable to stop/delete the service...");
			}

			if (operationType.equals(SRVCTL_OPERATION_TYPE.STOP_SERVICE)) {
				writeOutput("Service stopped successfully using the SRVCTL utility.\n");
			} else {
				writeOutput("Service deleted successfully using the SRVCTL utility.\n");
			}
		}
	}

	/**
	 *
	 * @param dbserviceTarget
	 * @return
	 */
	private boolean isServiceRegUsingGI(TargetInstance dbserviceTarget) {
		// This defaults to true, so a missing property row or a failed query assumes GI
		// registration. Only a non-empty SERVICE_HOME value other than GI_HOME switches it to
		// false. If several rows exist, the last non-empty one wins.
		boolean servRegUsingGI = true;
		final String SERV_REG_GI = "SELECT PROPERTY_VALUE FROM DBSERVICE$TARGET_PROPERTIES WHERE TARGET_NAME = ? AND TARGET_TYPE = ? AND PROPERTY_NAME = ?";

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			pstmt = getConn().prepareStatement(SERV_REG_GI);
			pstmt.setString(1, dbserviceTarget.getName());
			pstmt.setString(2, dbserviceTarget.getType());
			pstmt.setString(3, "SERVICE_HOME");

			rs = pstmt.executeQuery();
			while (rs.next()) {
				String value = rs.getString("PROPERTY_VALUE");
				if (!DbProvCommonUtil.isNullOrEmpty(value)) {
					servRegUsingGI = value.equalsIgnoreCase("GI_HOME");
				}
			}
		} catch (SQLException se) {
			s_logger.warning("Unable to fetch the service home property. " + se.getMessage(), se);
		} finally {
			//Use JDBCUtil.close() to close ResultSet and Statement
			JDBCUtil.close(pstmt, rs);
		}

		return servRegUsingGI;
	}

	/**
	 *
	 * @param targetName
	 * @return
	 * @throws ProcedureException
	 */
	protected TargetInstance getDbTgtInstance(String targetName) throws ProcedureException {
		TargetInstance dbtgt = null;
		ManageableEntity me = new ManageableEntity("oracle_dbsvc", targetName);

		EntityManager em = EntityManager.instance();

		writeDebugMsgToJobLog("Fetching associations for the Database Service target.\n");

		try {
			List<AssocInstance> assocs = em.getAssociations(getExecutionContext().getContextConnection(), me,
					"relies_on_key_component");
			// With no relies_on_key_component association this returns null. Lookup errors are
			// only logged and also give null.
			if ((assocs == null) || (assocs.size() == 0)) {
				// if no associations nothing to delete.
			} else {
				// Only the first associated target is used.
				me = assocs.get(0).getDestination();
				writeDebugMsgToJobLog("Found the association.\n");
				String name = me.getName();
				writeDebugMsgToJobLog("DB target name: " + name + ".\n");
				String type = me.getType();
				writeDebugMsgToJobLog("DB target type: " + type + ".\n");
				final TargetManager tman = TargetManager.getInstance();
				dbtgt = tman.getTargetInstance(me.getName(), me.getType());
			}
		} catch (SQLException e) {
			writeDebugMsgToJobLog("Error fetching connection. " + e.getMessage() + "\n");
		} catch (EntityException e) {
			writeDebugMsgToJobLog("Error fetching the Database Service target information. " + e.getMessage() + "\n");
		} catch (TargetException e) {
			writeDebugMsgToJobLog("Error fetching the Database target information. " + e.getMessage() + "\n");
		}

		return dbtgt;

	}

	/**
	 *
	 * @param dbTarget
	 * @return
	 * @throws TargetException
	 */
	private TargetInstance getGITarget(TargetInstance dbTarget) throws TargetException {
		TargetInstance giTarget = null;
		// Get all the Grid Infrastructure ("has") targets
		Collection<TargetInstance> tgtInstances = TargetManager.getInstance().getTargetsByType(
				"has");

		// The first "has" target whose host matches, ignoring case, is chosen. The result is null
		// when none matches.
		if (tgtInstances != null && tgtInstances.size() != 0) {
			// Select the first one present on the database's host.
			String hostName = dbTarget.getHost();
			for (TargetInstance inst : tgtInstances) {
				if (inst.getHost().equalsIgnoreCase(hostName)) {
					giTarget = inst;
					break;
				}
			}
		}
		return giTarget;
	}

	/**
	 *
	 * @param message
	 */
	private void writeOutput(String message) {
		writeDebugMsgToJobLog(message);
	}

	/**
	 * Renders the value as a single-quoted Perl string literal.
	 * @param value
	 * @return
	 */
	private static String toPerlLiteral(String value) {
		// A null value becomes the text "null" here rather than a NullPointerException.
		String text = String.valueOf(value);
		// Backslashes are doubled before quotes are escaped, so the backslash added in front of a
		// quote is not itself doubled. For example, it's'\ becomes 'it\'s\\'. Inside single quotes
		// Perl interpolates nothing, so $ and @ in paths or names stay literal.
		return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	/**
	 *
	 * @return
	 * @throws ProcedureException
	 */
	protected TargetInstance getDbSvcTargetInstance() throws ProcedureException {

		TargetInstance tgtInst = null;

		try {
			// Get TargetInstance for database service target.
			tgtInst = TargetManager.getInstance().getTargetInstance(
					getVariableValueAsString("TARGET_NAME"), "oracle_dbsvc");
		} catch (TargetException e) {
			writeDebugMsgToJobLog("Unable to fetch the database service target details from repository."
					+ e.getMessage());
			// The exception is rethrown without its cause, so only the message text of the
			// TargetException survives.
			throw new ProcedureException("Unable to fetch the database service target details from repository."
					+ e.getMessage());
		}

		return tgtInst;
	}

	/**
	 * Checks whether the query finds the service.
	 * @param conn
	 * @param tgtName
	 * @param query
	 * @return
	 * @throws ProcedureException
	 */
	protected boolean chkServcieStatus(Connection conn, String tgtName, String query) throws ProcedureException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		boolean returnVal = false;
		try {
			ps = conn.prepareStatement(query);
			ps.clearParameters();
			ps.setString(1, tgtName);
			rs = ps.executeQuery();

			// The result depends only on the last row's count. A count(1) query returns exactly
			// one row, giving true exactly when the count is positive.
			while (rs.next()) {
				int count = rs.getInt(1);
				if (count == 0) {
					returnVal = false;
				} else {
					returnVal = true;
				}

			}
		} catch (SQLException e) {
			// A SQL failure always becomes a ProcedureException, so the false return value means
			// only that nothing was found.
			logError("Failed to stop service. " + e.getMessage() + "\n", e);
		} finally {
			//Use JDBCUtil.close() to close ResultSet and Statement
			JDBCUtil.close(ps, rs);
		}

		return returnVal;
	}
}
