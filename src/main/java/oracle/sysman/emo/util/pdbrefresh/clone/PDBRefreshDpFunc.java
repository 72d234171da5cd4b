/*
 * Job step that refreshes a PDB in place, with a phase chosen by the first argument. "INIT" reads
 * the input variables, checks that the PDB is monitored as an oracle_pdb target, fills in the
 * parent CDB's name and type when either is missing, and validates the CDB credential. "ACTION"
 * resolves the same credential, checks whether the PDB is mounted, and runs one batch on the CDB:
 * switch container, close if open, refresh, reopen read-only if it was open. Any other argument,
 * or none, does nothing. Helper methods share m_ctx and m_inputParams, which are set during the
 * execute call.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class PDBRefreshDpFunc extends DBConfigDpFunction {

	/**
	 * Set at the start of each execute call; every helper logs through it, so helpers must run
	 * only inside execute.
	 */
	protected ExecutionContext m_ctx = null;

	private static final Logger s_log = Logger.getLogger(PDBRefreshDpFunc.class);

	/**
	 * Filled only by the INIT phase; validateCdbCreds reads the CDB name, type and credential from
	 * it.
	 */
	Map<String, Object> m_inputParams = new HashMap<String,Object>();

	/**
	 * Banner placed around step titles in the job log, for example around "Prepare for refresh".
	 */
	private static final String LINE_START = "\n\t===========   ";
	private static final String LINE_END = "   ===========\n";

	/**
	 * Expected values of arg[0]. Matching is exact, so a lower-case "init" falls through and does
	 * nothing.
	 */
	private static final String PROCESS_TYPE_INIT = "INIT";
	private static final String PROCESS_TYPE_ACTION = "ACTION";
	/**
	 * Credential set type used in both phases when resolving the CDB credential.
	 */
	private static final String DB_PREF_CRED="DBCredsSYSDBA";

	public Object execute(ExecutionContext executionContext, Object[] arg)
	throws ProcedureException
	{
		m_ctx = executionContext;
		// Without arguments the call is a no-op that returns null.
		if (arg == null || arg.length < 1)
		{
			return null;
		}
		String processType = (String)arg[0];

		if (PROCESS_TYPE_INIT.equals(processType))
		{
			initialize();
		}
		else if (PROCESS_TYPE_ACTION.equals(processType))
		{
			performRefresh();
		}
		return null;
	}

	private void initialize() throws ProcedureException
	{
		ExecutionData data = m_ctx.getExecutionData();

		// With no execution data, initialization is skipped entirely, including credential
		// validation.
		if(data == null){
			return;
		}

		try {

			// Replaces any earlier map. Blank variables are left out, so containsKey below means
			// the value is present and non-blank.
			m_inputParams = fetchInputParams(data);

			String pdbTargetName = (String)m_inputParams.get("PDB_TARGET_NAME");

			if(!DLMCommonUtil.isTargetMonitoredByEM(m_ctx.getContextConnection(), pdbTargetName, "oracle_pdb")){
				throw new ProcedureException("Invalid PDB target: " + pdbTargetName);
			}

			// If either the name or the type is missing, both are taken from the PDB's parent CDB
			// and written to the map and to the job variables, so the ACTION phase can read them
			// from the execution data.
			if(!(m_inputParams.containsKey("CDB_TARGET_NAME")) || !(m_inputParams.containsKey("CDB_TARGET_TYPE"))){

				//Get the parent CDB of this PDB
				ConsolidatedDB srcCdb = TargetUtils.getParentConsolidatedDB(pdbTargetName);
				if(srcCdb == null){
					throw new ProcedureException("Could not get the CDB details.");
				}

				m_inputParams.put("CDB_TARGET_NAME", srcCdb.getTargetName());
				setVariableValue("CDB_TARGET_NAME", srcCdb.getTargetName(), data);

				m_inputParams.put("CDB_TARGET_TYPE", srcCdb.getTargetType());
				setVariableValue("CDB_TARGET_TYPE", srcCdb.getTargetType(), data);
			}
		} catch (Exception e) {
			s_log.severe("Error while initializing data for refresh PDB: " + e.getMessage(), e);
			throw new ProcedureException(e.getLocalizedMessage(), e);
		}

		// Called after the try block so that the CDB name and type in m_inputParams are already
		// complete.
		validateCdbCreds();
	}

	private void performRefresh() throws ProcedureException
	{
		ExecutionData data = m_ctx.getExecutionData();

		// m_inputParams is filled only in the INIT phase, so this phase reads its inputs straight
		// from the execution data.
		String pdbTargetName = getVariableValueAsString(data, "PDB_TARGET_NAME");
		TargetInstance pdbTargetInst = null;
		try {
			pdbTargetInst = TargetManager.getInstance().getTargetInstance(pdbTargetName, "oracle_pdb");
		} catch (TargetException e) {
			s_log.severe("Error while getting PDB target instance: " + e.getMessage(), e);
			throw new ProcedureException(e.getLocalizedMessage(), e);
		}

		writeDebugMsgToJobLog(m_ctx, LINE_START + "Prepare for refresh" + LINE_END);

		String cdbTargetName = getVariableValueAsString(data, "CDB_TARGET_NAME");
		String cdbTargetType = getVariableValueAsString(data, "CDB_TARGET_TYPE");
		String cdbCred = getVariableValueAsString(data, "CDB_CRED");

		EMCredentialReference cdbCredRef = null;
		try {
			cdbCredRef = getCredentialReference(cdbCred, cdbTargetName,
					cdbTargetType, DB_PREF_CRED);
			//In case it is preferred credential get the actual credentials for the target
			ConfigUtil.populatePrefCredRef(cdbCredRef, cdbTargetName, cdbTargetType);
		} catch (Exception e) {
			s_log.severe("Error while getting EM Credential Reference: " + e.getMessage(), e);
			throw new ProcedureException(e.getLocalizedMessage(), e);
		}

		// Opens and closes its own connection, separate from the one used for the refresh batch.
		boolean pdbClosed = isPdbClosed(pdbTargetInst, cdbTargetName, cdbTargetType, cdbCredRef);

		// The container name comes from the PDB target's "Name" property, for example "ALTER
		// SESSION SET CONTAINER=SALES1".
		String alterContainerSql  = "ALTER SESSION SET CONTAINER=" + pdbTargetInst.getProperty("Name");
		String closePdbSql = "ALTER PLUGGABLE DATABASE CLOSE IMMEDIATE";
		String refreshSql = "ALTER PLUGGABLE DATABASE REFRESH";
		String openPdbSql = "ALTER PLUGGABLE DATABASE OPEN READ ONLY";

		// For a RAC CDB the close and open statements apply to every instance, for example "ALTER
		// PLUGGABLE DATABASE CLOSE IMMEDIATE INSTANCES=ALL".
		if("rac_database".equals(cdbTargetType)){
			closePdbSql += " INSTANCES=ALL";
			openPdbSql += " INSTANCES=ALL";
		}

		writeDebugMsgToJobLog(m_ctx, "PDB Target Name: " + pdbTargetName);
		writeDebugMsgToJobLog(m_ctx, "PDB Name: " + pdbTargetInst.getProperty("Name"));
		writeDebugMsgToJobLog(m_ctx, "Is PDB closed: " + pdbClosed);
		writeDebugMsgToJobLog(m_ctx, "CDB Target Name: " + cdbTargetName);
		writeDebugMsgToJobLog(m_ctx, "CDB Target Type: " + cdbTargetType);

		Statement stmt = null;
		Connection cdbConn = null;
		try {
			cdbConn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, cdbCredRef.getCredential(), m_ctx.getContextConnection());
			stmt = cdbConn.createStatement();
			writeDebugMsgToJobLog(m_ctx, LINE_START + "About to perform refresh" + LINE_END);
			// Switching the session container comes first, so the statements after it, which name
			// no PDB, act on this PDB.
			stmt.addBatch(alterContainerSql);

			// Close and reopen are added only when the PDB was open; a PDB that was already
			// mounted is refreshed and stays mounted.
			if (!pdbClosed) {
				stmt.addBatch(closePdbSql);
			}

			stmt.addBatch(refreshSql);
			if (!pdbClosed) {
				stmt.addBatch(openPdbSql);
			}
			// Runs the queued statements in order on the one session that holds the container
			// setting.
			stmt.executeBatch();
			writeDebugMsgToJobLog(m_ctx, "Pluggable database " + pdbTargetName + " refreshed successfully.");
		} catch (Exception e) {
			String errorMsg = "Error while refreshing the PDB " + pdbTargetName;
			s_log.severe(errorMsg, e);
			writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
			throw new ProcedureException(errorMsg, e);
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(cdbConn);
		}
	}

	/**
	 * Returns true only when the PDB mode read is exactly "MOUNTED". Any other mode, a null mode,
	 * or a failure (logged at info level) gives false, so the caller then closes and reopens the
	 * PDB.
	 */
	private boolean isPdbClosed(TargetInstance pdbTargetInst, String cdbTargetName, String cdbTargetType, EMCredentialReference cdbCredRef){
		Connection conn = null;
		try {
			conn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, cdbCredRef.getCredential(), m_ctx.getContextConnection());
			String pdbMode = PDBConfigUtil.readPdbMode(conn, pdbTargetInst.getProperty("Name"));
			if(pdbMode != null && "MOUNTED".equals(pdbMode)){
				return true;
			}
		} catch (Exception e) {
			s_log.info("Error while determinig whether the PDB is closed: " + e.getMessage());
		} finally{
			JDBCUtil.close(conn);
		}
		return false;
	}

	/**
	 * Resolves the credential the same way performRefresh does and then tests it against the CDB.
	 * A null result or a failed test throws; the catch below writes that message to the job log
	 * and rethrows with a generic message.
	 */
	private void validateCdbCreds() throws ProcedureException
	{
		String cdbCred = (String)m_inputParams.get("CDB_CRED");

		EMTestResult cdbResult = null;
		try {
			EMCredentialReference cdbCredRef = getCredentialReference(cdbCred,
					(String)m_inputParams.get("CDB_TARGET_NAME"),
					(String)m_inputParams.get("CDB_TARGET_TYPE"),
					DB_PREF_CRED);
			ConfigUtil.populatePrefCredRef(cdbCredRef, (String)m_inputParams.get("CDB_TARGET_NAME"),
					(String)m_inputParams.get("CDB_TARGET_TYPE"));
			cdbResult = DbCloneMgmtUtil.validateTargetCredential((String)m_inputParams.get("CDB_TARGET_NAME"),
					(String)m_inputParams.get("CDB_TARGET_TYPE"), cdbCredRef);
			if (cdbResult==null || cdbResult.isTestFailed())
			{
				throw new ProcedureException("Authentication failure: Invalid container database credentials.");
			}
		} catch (Exception e) {
			String errorMsg = "Error while validating the CDB credentials.";
			s_log.severe(errorMsg, e);
			writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
			throw new ProcedureException(errorMsg, e);
		}
	}

	/**
	 * Collects PDB_TARGET_NAME, CDB_TARGET_NAME, CDB_TARGET_TYPE and CDB_CRED, keeping only those
	 * with non-blank values.
	 */
	private Map<String, Object> fetchInputParams(ExecutionData data) throws Exception
	{
		writeDebugMsgToJobLog(m_ctx, LINE_START + "Reading the input parameters" + LINE_END);
		writeNewLineToJobLog(m_ctx);
		Map<String, Object> inputParams = new HashMap<String, Object>();
		setValueToInputParam(data, inputParams, "PDB_TARGET_NAME");
		setValueToInputParam(data, inputParams, "CDB_TARGET_NAME");
		setValueToInputParam(data, inputParams, "CDB_TARGET_TYPE");
		setValueToInputParam(data, inputParams, "CDB_CRED");
		return inputParams;
	}

	/**
	 * A null or whitespace-only value such as "  " is not stored. Any other value is stored
	 * untrimmed and echoed to the job log.
	 */
	private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key)
	{
		String value = getVariableValueAsString(data, key);
		if(value == null || value.trim().equals("")){
			return;
		}
		inputParams.put(key, value);
		writeDebugMsgToJobLog(m_ctx, key + " = " + value);
		writeNewLineToJobLog(m_ctx);
	}

}
