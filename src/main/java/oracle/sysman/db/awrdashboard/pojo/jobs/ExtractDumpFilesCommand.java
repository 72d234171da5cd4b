package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;

/**
 * Extracts the list of uploaded dump files from the output of a previous job step.
 *
 */
public class ExtractDumpFilesCommand extends AWRBaseCommand
{
	/**
	 * The dot is unescaped, so any character may stand before "dmp"; the name is limited to word
	 * characters, which stops it at the first space.
	 */
	private static final Pattern DMP_FILE = Pattern.compile("file:\\s*(\\w+.dmp)");
	/**
	 * File and size matchers run separately over the same output, so the nth file is paired with
	 * the nth size.
	 */
	private static final Pattern DMP_SIZE = Pattern.compile("size:\\s*(\\d+)");
	private static final String STATUS_READY_TO_IMPORT = "1";
	
	public int[] executeCommand(String cmdName, HashMap cmdParams,
			CommandManager mgr)
	{
		Logger logger = mgr.getUserLogger();
		
		try {
			readParameters(cmdParams);
		}
		catch (Exception e) {
			CommandHelper.writeOutput (mgr, e.getMessage());
			logger.warning("extractDumpFiles: aborting, incomplete parameters");
			return new int[] { 4, 1 };
		}
		
		// Warehouse on this type: read the previous step's output from the repository and record
		// each dump directly, with no remote script.
		if ("oracle_cloud_adw".equals(m_target.getType())) {
			
			// extract the uploaded file(s) from the output of the previous step
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			ArrayList<String[]> dumpFiles = new ArrayList<String[]>();
			
			try
			{
				// The cast is needed for the repository CommandHelper and fails for any other
				// manager type.
				oracle.sysman.emdrep.jobs.CommandManager mgrImpl = (oracle.sysman.emdrep.jobs.CommandManager)mgr;
				String jobStep = getStringParam(cmdParams, "useOutput");
				String jobIndex = getStringParam(cmdParams, "jobIterateIndex");
				
				conn = mgr.getContextConnection();
				stmt = conn.prepareStatement("SELECT h.OUTPUT FROM mgmt$job_step_history h "
						+ "WHERE h.execution_id = HEXTORAW(?) "
							+ "AND h.ITERATE_PARAM_INDEX = ? "
							+ "AND h.step_name = ?");
				
				stmt.setString(1, mgr.getExecutionId());
				// A non-numeric iterate index throws here and the step ends with {4, 2}.
				stmt.setInt(2, Integer.parseInt(jobIndex));
				stmt.setString(3, jobStep);
				
				rs = stmt.executeQuery();
				
				// Only the first matching history row is read; with no row, nothing is recorded
				// and the step still returns {5, 0}.
				if (rs.next()) {
					String stepOutput = rs.getString(1);
					
					Matcher matcherF = DMP_FILE.matcher(stepOutput);
					Matcher matcherS = DMP_SIZE.matcher(stepOutput);
					
					// The loop ends when either matcher runs out, so an extra file or size without
					// a partner is dropped.
					while (matcherF.find() && matcherS.find()) {
						String dmpFile = String.valueOf( matcherF.group(1) );
						String dmpSize = String.valueOf( matcherS.group(1) );
						dumpFiles.add(new String[] {dmpFile, dmpSize} );
						
						writeOutput(mgr, conn, "Last Uploaded file: " + dmpFile);
						CommandHelper.writeOutput(mgrImpl, "Last Uploaded file: "+ dmpFile +"\n");
					}
				}
				
				// write entry in CAW_LOAD_METADATA table on the WH 
				for(String[] dmpFile : dumpFiles) {
					String dmpFileName = dmpFile[0];
					String dmpFileSize = dmpFile[1];
					
					// The name must hold at least five underscore fields: em id, one field that is
					// skipped, dbid, begin snap and end snap plus the extension. For example,
					// "E1_x_42_100_200.dmp" gives em id E1, dbid 42, snaps 100 to 200. Fewer
					// fields throw, and the command fails with {4, 2}.
					String[] dmpInfo = dmpFileName.split("_");
					String emId = dmpInfo[0];
					String dbId = dmpInfo[2];
					String beginSnap = dmpInfo[3];
					String endSnap = dmpInfo[4].split("\\.")[0];
					String uri = getStringParam(cmdParams, "uri");
					String dmpDir = uri;
					String targetName = getStringParam(cmdParams, "srcTargetName");
					String targetType = getStringParam(cmdParams, "srcTargetType");
					
					String updateWH = "INSERT INTO CAW_LOAD_METADATA(DUMP_ID, DUMP_FILE, DUMP_DIR, EM_ID, TARGET_NAME, "
							+ "TARGET_TYPE, DBID, DUMP_SIZE, BEGIN_SNAP_ID, END_SNAP_ID, STATUS) "
							+ "VALUES(CAW_DUMP_ID_SEQ.NEXTVAL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
					
					// A new warehouse connection is opened and closed for each file; rows inserted
					// for earlier files are not undone if a later one fails.
					try (Connection cawConn = CAWRUtils.getCentralAWRConnection();
							PreparedStatement ps = cawConn.prepareStatement(updateWH)) {
						ps.setString(1, dmpFileName);
						ps.setString(2, dmpDir);
						ps.setString(3, emId);
						ps.setString(4, targetName);
						ps.setString(5, targetType);
						ps.setString(6, dbId);
						ps.setString(7, dmpFileSize);
						ps.setString(8, beginSnap);
						ps.setString(9, endSnap);
						ps.setString(10, STATUS_READY_TO_IMPORT);
						
						int rows = ps.executeUpdate();
						writeOutput(mgr, conn, "Rows updated: " + rows + "\n");
					}
				}
				
				return new int[] { 5, 0 };
			}
			catch (Exception e) {
				writeOutput(mgr, conn, "Error while trying to get output from step: " + e.getMessage());
				return new int[] { 4, 2 };
			}
			finally {
				JDBCUtil.close(conn, stmt, rs);
			}
		}
		
		// get CAW host credentials
		try {
			getCAWRCredentials();
		}
		catch (Exception e) {
			CommandHelper.writeOutput (mgr, e.getMessage());
			logger.severe("extractDumpFiles: aborting, error in reading warehouse credentials");
			return new int[] { 4, 2 };
		}

		// set parameters for script execution on destination
		m_input = "__EM_JOB_DEST_DB_USERNAME__=" + m_cawrDBUser + "\n" +
				"__EM_JOB_DEST_DB_PASSWORD__=" + m_cawrDBPassword + "\n" +
				"__EM_JOB_DEST_DB_ROLE__=" + m_cawrDBRole + "\n" + m_input;
		
		try {
			// run dest and the job user script as a job type app
			runAsyncRemoteOp(mgr, m_cawrHostCredRef);
		}
		catch (RemoteOperationException e) {
			logger.severe("extractDumpFiles: aborting, error in remote operation", e);
			return mgr.handleRemoteOperationException(e);
		}
		catch (AbortException e) 
		{
			logger.severe("extractDumpFiles: aborting, remote operation aborted", e);
			return new int[] { 4, 0 };
		}
		catch (EMCredentialException e) {
			logger.severe("extractDumpFiles: aborting, credentials error in remote operation");
			return new int[] { 4, 0 };
		}
		catch (ClientException e) {
			logger.severe("extractDumpFiles: aborting, client exception in remote operation");
			try {
				new ExceptionTranslator(e).rethrowRemoteOperationStreaming();
			}
			catch (RemoteOperationException roe) {
				return mgr.handleRemoteOperationException(roe);
			}
			catch (CommException ce) {
				return mgr.handleCommException(ce);
			}
			catch (IOException io) {
				return mgr.handleIOException(io);
			}
		}
		return new int[] { 5, 0 };
	}
	
	/**
	 * Output failures are swallowed so that logging never changes the command's status.
	 */
	private void writeOutput(CommandManager mgr, Connection conn, String string)
	{
		Writer w = null;
		try {
			w = mgr.getOutputWriter(conn);
			w.write(string + "\n");
		}
		catch (Throwable t) {
		}
		finally {
			try {
				if (w != null) {
					w.flush();
					w.close();
				}
			}
			catch (Throwable t) {
			}
			try {
				// The commit makes the written output visible on the context connection.
				if (conn != null)
					conn.commit();
			}
			catch (Throwable t) {
			}
		}
	}
			

}
