package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.io.IOException;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.HashMap;

import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Loads the uploaded AWR snapshots into the warehouse, either by a direct PL/SQL call or by a
 * remote script on the warehouse host.
 */
public class LoadAwrSnapshotsCommand extends AWRBaseCommand 
{
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager commandMgr) 
	{
		Logger logger = commandMgr.getUserLogger();
		
		try {
			readParameters(commandParameters);
		}
		catch (Exception e) {
			CommandHelper.writeOutput (commandMgr, e.getMessage());
			logger.warning("loadAwrSnapshots: aborting, incomplete parameters");
			return new int[] { 4, 1 };
		}
		
		if ("oracle_cloud_adw".equals(m_target.getType()))
		{
			Connection conn = null;
			// call load on ADB
			try {
				conn = commandMgr.getContextConnection();
				
				// Named notation binds by parameter name; the positional indexes below follow the
				// order of the placeholders.
				String loadSql = "{? = call mgmt_caw_load.load_now( "
						+ "em_id => ?, "
						+ "target_name => ?, "
						+ " target_type => ?, "
						+ "out_msg => ?)}";
				
				try (Connection cawrConn = CAWRUtils.getCentralAWRConnection();
						CallableStatement cs = cawrConn.prepareCall(loadSql)) {
					
					// The function's integer return value is registered but never read; only
					// out_msg is written to the output.
					cs.registerOutParameter(1, Types.INTEGER);
					cs.setString(2, m_emId);
					cs.setString(3, m_target.getName());
					cs.setString(4, m_target.getType());
					cs.registerOutParameter(5, Types.VARCHAR);
					
					cs.execute();
					
					String result = cs.getString(5);
					writeOutput(commandMgr, conn, result);
					// A completed call returns {5, 0} whatever the function returned; only an
					// exception gives {4, 2}.
					return new int[] { 5, 0 };
					
				}
			} catch (Exception e) {
				writeOutput(commandMgr, conn, "Failed to load the snapshots in AWR Warehouse: " + e.getMessage());
				return new int[] { 4, 2 };
			}
			finally {
				// Closes the context connection after writeOutput has committed through it.
				JDBCUtil.close(conn);
			}
			
		}
		
		try 
		{
			getCAWRCredentials();
		}
		catch (Exception e) 
		{
			CommandHelper.writeOutput (commandMgr, e.getMessage());
			logger.severe("loadAwrSnapshots: aborting, error in reading warehouse credentials");
			return new int[] { 4, 2 };
		}
		
		// set parameters for script execution
		m_input = "__EM_JOB_DEST_DB_USERNAME__=" + m_cawrDBUser + "\n" +
				"__EM_JOB_DEST_DB_PASSWORD__=" + m_cawrDBPassword + "\n" +
				"__EM_JOB_DEST_DB_ROLE__=" + m_cawrDBRole + "\n" + m_input;
		
		try {
			// run the job user script as a job type app on the warehouse host
			runAsyncRemoteOp(commandMgr, m_cawrHostCredRef);
		}
		catch (RemoteOperationException e) {
			logger.severe("loadAwrSnapshots: aborting, error in remote operation", e);
			return commandMgr.handleRemoteOperationException(e);
		}
		catch (AbortException e) 
		{
			logger.severe("loadAwrSnapshots: aborting, remote operation aborted", e);
			return new int[] { 4, 0 };
		}
		catch (EMCredentialException e) {
			logger.severe("loadAwrSnapshots: aborting, credentials error in remote operation");
			return new int[] { 4, 0 };
		}
		catch (ClientException e) {
			logger.severe("loadAwrSnapshots: aborting, client exception in remote operation");
			try {
				new ExceptionTranslator(e).rethrowRemoteOperationStreaming();
			}
			catch (RemoteOperationException roe) {
				return commandMgr.handleRemoteOperationException(roe);
			}
			catch (CommException ce) {
				return commandMgr.handleCommException(ce);
			}
			catch (IOException io) {
				return commandMgr.handleIOException(io);
			}
		}
		return new int[] { 5, 0 };
	}

	/**
	 * Errors are swallowed here, the same as in the dump extraction command.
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
				if (conn != null)
					conn.commit();
			}
			catch (Throwable t) {
			}
		}
	}

}
