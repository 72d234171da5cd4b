package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.io.IOException;
import java.util.HashMap;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs the dump space check as a remote operation on the source host,
 * passing the source and warehouse database credentials to the script.
 *
 */
public class DumpSpaceCommand extends AWRBaseCommand
{
	/**
	 * Reads the job parameters, adds the source database credentials for database targets, then
	 * the warehouse credentials, and runs the script on the source host; each step returns its own
	 * status pair on failure.
	 */
	public int[] executeCommand(String cmdName, HashMap cmdParams,
			CommandManager mgr)
	{
		Logger logger = mgr.getUserLogger();
		
		EMCredentialReference srcHostCredRef = null;
		EMCredentialReference srcDBCredRef = null;
		EMCredential srcDbCreds = null;
		String srcDBUser = "";
		String srcDBPassword = "";
		String srcDBRole = "";
		
		try {
			readParameters(cmdParams);
		}
		catch (Exception e) {
			CommandHelper.writeOutput (mgr, e.getMessage());
			logger.warning("checkDumpSpace: aborting, incomplete parameters");
			// Parameter errors return {4, 1}; credential errors below return {4, 2}, so callers
			// can tell the two apart.
			return new int[] { 4, 1 };
		}
		
		// get source host credentials, plus database credentials for database targets
		try {
			srcHostCredRef = mgr.getCredentialReference("sourceHostCreds", m_target);
			
			String srcType = m_target.getType();
			// Only these three target types get source database credentials; for other types the
			// script input carries no source database lines.
			if ("oracle_database".equals(srcType) || "rac_database".equals(srcType) || "oracle_pdb".equals(srcType)) {
				srcDBCredRef = mgr.getCredentialReference("sourceDbCreds", m_target);	
				srcDbCreds = srcDBCredRef.getCredential();
				srcDBUser = String.valueOf( srcDbCreds.getAttributeValue("DBUserName") );
				srcDBPassword = String.valueOf( srcDbCreds.getAttributeValue("DBPassword") );
				srcDBRole = String.valueOf( srcDbCreds.getAttributeValue("DBRole") );
				
				// Source lines are put before the existing input, and the warehouse lines added
				// later go before them, so the warehouse entries come first in the final input.
				m_input = "__EM_JOB_SRC_DB_USERNAME__=" + srcDBUser + "\n" +
						"__EM_JOB_SRC_DB_PASSWORD__=" +srcDBPassword + "\n" +
						"__EM_JOB_SRC_DB_ROLE__=" + srcDBRole + "\n" + m_input;
			}
			
		}
		catch (Throwable t) {
			CommandHelper.writeOutput (mgr, t.getMessage());
			logger.warning("checkDumpSpace: aborting, error in reading source credentials");
			return new int[] { 4, 2 };
		}

		// get CAW host credentials
		try {
			getCAWRCredentials();
		}
		catch (Exception e) {
			CommandHelper.writeOutput (mgr, e.getMessage());
			logger.severe("checkDumpSpace: aborting, error in reading warehouse credentials");
			return new int[] { 4, 2 };
		}
		
		// set parameters for script execution
		m_input = "__EM_JOB_DEST_DB_USERNAME__=" + m_cawrDBUser + "\n" +
				"__EM_JOB_DEST_DB_PASSWORD__=" + m_cawrDBPassword + "\n" +
				"__EM_JOB_DEST_DB_ROLE__=" + m_cawrDBRole + "\n" +
				"__EM_JOB_EM_ID__=" + m_emId + "\n" + m_input;
		
		try {
			// run the job user script as a job type app on the source host
			runAsyncRemoteOp(mgr, srcHostCredRef);
		}
		catch (RemoteOperationException e) {
			logger.severe("checkDumpSpace: aborting, error in remote operation", e);
			return mgr.handleRemoteOperationException(e);
		}
		catch (AbortException e) 
		{
			logger.severe("checkDumpSpace: aborting, remote operation aborted", e);
			return new int[] { 4, 0 };
		}
		catch (EMCredentialException e) {
			logger.severe("checkDumpSpace: aborting, credentials error in remote operation");
			return new int[] { 4, 0 };
		}
		catch (ClientException e) {
			logger.severe("checkDumpSpace: aborting, client exception in remote operation");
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
		// Reached only when the remote operation returns without an exception.
		return new int[] { 5, 0 };
	}
	
}
