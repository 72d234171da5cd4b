/*
 * Deletes the rows of DB_DSM_SCRIPTS whose SEQ_ID matches the "seqId" command parameter, as one
 * step of a job. executeCommand gets a repository connection, runs a parameterized DELETE, reports
 * the result to the manager and returns a status and exit code pair; the statement and connection
 * are closed afterwards whether the delete succeeded or not.
 */
package oracle.sysman.db.datasubsetdefs.importExport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;

import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;

/**
 * Subset Import Cleanup
 * removes the rows of the given sequence id from the DB_DSM_SCRIPTS table.
 */
public class SubsetImportCleanup implements CommandExecutor, LongRunningCommand {
	private HashMap<String, String> m_paramsLst = new HashMap<String, String>();
	private static final Logger s_log = Logger.getLogger(SubsetImportDump.class);

	@Override
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {

		new ConfigContext(manager, commandParameters);

		String seqId = (String) commandParameters.get("seqId");

		// Status 5 and exit code 0 are returned unless the catch block replaces them with 4 and
		// -1.
		int status = 5;

		int exitCode = 0;

		Connection conn = null;
		PreparedStatement pstmt = null;

		try {
			conn = SubsetExecUtils.getRepConnection();

			pstmt = conn.prepareStatement("DELETE FROM DB_DSM_SCRIPTS WHERE SEQ_ID=?");

			// A missing or non-numeric seqId makes parseInt throw, which is reported as a failed
			// step.
			pstmt.setInt(1, Integer.parseInt(seqId));

			// Deleting zero rows still counts as success.
			pstmt.executeUpdate();

			SubsetExecUtils.writeOutput("Step succeeded.", manager);

		} catch (Exception e) {
			s_log.severe("Execption occured in Subset Import Dump", e);
			SubsetExecUtils.writeOutput("Exception occured : ", e, manager);
			status = 4;
			exitCode = -1;
		} finally {
			// The statement and connection are closed on every path.
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ignore) {
				}
			}
			if (conn != null) {
				JDBCUtil.close(conn);
			}
		}

		return new int[] { status, exitCode };
	}
}
