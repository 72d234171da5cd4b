/*
 * Gives the SPA migration steps a shared way to open a JDBC connection to the database target held
 * in m_targetInstance, and a shared way to fail. A subclass must assign m_targetInstance before
 * calling getRemoteDatabaseConnection. That method resolves the credential named by the
 * DATABASE_CREDENTIAL job variable for the target and asks the export data factory for a
 * connection. Credential, SQL and target errors all go through logError, which writes the job log
 * and throws, so the method returns only after createConnection has completed.
 */
package oracle.sysman.db.migration.model.spa.func;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public abstract class MigrationCommonComputeStep extends DbProvCommonComputeStep {

	/**
	 * Null until a subclass's input parsing assigns it; getRemoteDatabaseConnection dereferences
	 * it without a check.
	 */
	protected TargetInstance m_targetInstance = null;

	protected Connection getRemoteDatabaseConnection()
			throws ProcedureException {

		EMCredentialReference dbCredRef = null;
		RemoteDatabaseConnection rconn = null;
		Connection conn = null;

		try {

			dbCredRef = ConfigDataUtil.getCredentialReference(
					getVariableValueAsString(SpaProcedureVariables.DATABASE_CREDENTIAL),
					m_targetInstance.getName(), m_targetInstance.getType(),
					"DBCredsNormal");
			rconn = ExportDataFactory.instance().getRemoteDatabaseConnection(
					m_targetInstance.getName(), m_targetInstance.getType(),
					dbCredRef);
			conn = rconn.createConnection();
		
			
		} catch (EMCredentialException e) {
			logError("Error occured while getching database credentials. "
					+ e.getMessage(), e);
		} catch (SQLException e) {
			logError("Exception occured while creating the connection. "
					+ e.getMessage(), e);
		} catch (TargetException e) {
			logError("Unable to connect to the database. " + e.getMessage(), e);
		}

		// Reached only when no exception was caught, since every catch branch calls logError,
		// which always throws.
		return conn;
	}

	/**
	 * Always throws, so no statement after a logError call in a caller ever runs; the cause may be
	 * null.
	 */
	protected void logError(String message, Exception e)
			throws ProcedureException {
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message, e);
	}

	protected void logError(String message) throws ProcedureException {
		logError(message, null);
	}

}
