/*
 * Opens the keystore of a pluggable database and sets its master encryption key, as one job step.
 * execute first resolves the parent container and pluggable database targets from job variables
 * into the two fields. It then connects by the pluggable database target name and runs both key
 * management statements on that connection. The lookup has to come first because
 * executeKMOperations reads the pluggable database field it fills.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class KeystoreManagmentOperations extends PdbAbstractComputeStep
{
	/**
	 * Filled from DB_TARGET_NAME and DB_TARGET_TYPE; in this class it is only used for its display
	 * name in the job log.
	 */
	private TargetInstance m_targetCDBInstance = null;
	/**
	 * Filled with the oracle_pdb target whose name selects the connection in executeKMOperations.
	 */
	private TargetInstance m_targetPDBInstance = null;

	@Override
	public Object execute() throws ProcedureException
	{
		printHeader("Pluggable Database Service Details");
		writeDebugMsgToJobLog("About to fetch service target details....\n");
		fetchDbAndServiceDetails();
		writeDebugMsgToJobLog("Service Target details fetched successfully....\n");
		executeKMOperations();
		return null;
	}

	/**
	 * The keystore must be opened before the key can be set, so the two statements run in this
	 * order on one PDB connection. A SQL failure is logged and the step fails.
	 */
	private void executeKMOperations() throws ProcedureException
	{
		String walletPassword = getVariableValueAsString("WALLET_PASSWORD");
		Connection conn = super.getTargetPdbConnection(m_targetPDBInstance.getName());
		PreparedStatement pstmt = null;
		try
		{
			// Quoting happens before any statement is prepared, so a password containing a double
			// quote fails here and goes straight to the catch with nothing executed.
			String quotedPassword = quotePassword(walletPassword);
			String keystoreOpenSQL = "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY " + quotedPassword;
			String setencryptionkeySQL = "ADMINISTER KEY MANAGEMENT SET KEY IDENTIFIED BY " + quotedPassword + " WITH BACKUP";
			writeDebugMsgToJobLog("About to open the key store in wallet...\n");
			pstmt = conn.prepareStatement(keystoreOpenSQL);
			pstmt.execute();
			writeDebugMsgToJobLog("Key store opened successfully.\n");
			// The first statement is closed before pstmt is reused, since the finally block closes
			// only the last one assigned.
			pstmt.close();
			writeDebugMsgToJobLog("About to set the master encryption key for Pluggable Database...\n");
			pstmt = conn.prepareStatement(setencryptionkeySQL);
			pstmt.execute();
			writeDebugMsgToJobLog("Master Encryption key for Pluggable Database opened successfully.\n");
		}
		catch (SQLException e)
		{
			logError("Unable to perform keystore management operations. " + e.getMessage());

			return;
		}
		finally
		{
			JDBCUtil.close(conn, pstmt);
		}

	}

	/**
	 * Wraps the password in double quotes, so secret becomes "secret" in the SQL text; a double
	 * quote inside would end the quoting early and is rejected. A null password is not rejected
	 * and is concatenated as the text null.
	 */
	private static String quotePassword(String password) throws SQLException
	{
		if (password != null && password.indexOf('"') >= 0)
		{
			throw new SQLException("Wallet password must not contain double quotes.");
		}
		return "\"" + password + "\"";
	}

	/**
	 * On a TargetException the error is logged and the step fails.
	 */
	private void fetchDbAndServiceDetails() throws ProcedureException
	{
		String cdbTargetName = getVariableValueAsString("DB_TARGET_NAME");
		String cdbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
		String pdbTargetName = constructPDBEMTargetName();

		try
		{
			m_targetCDBInstance = TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);
			writeDebugMsgToJobLog("CDB Instance name is: " + m_targetCDBInstance.getDisplayName() + "\n");
			// The pluggable database target is looked up with the fixed type oracle_pdb, under the
			// name built by constructPDBEMTargetName in the base step.
			m_targetPDBInstance = TargetManager.getInstance().getTargetInstance(pdbTargetName, "oracle_pdb");
			writeDebugMsgToJobLog("Pluggable Database Instance name is: " + m_targetPDBInstance.getDisplayName() + "\n");

		}
		catch (TargetException e)
		{
			logError("Unable to fetch target data from repository. " + e.getMessage());
		}
	}

}
