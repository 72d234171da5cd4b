package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.util.HashMap;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.agent.RemoteFileIO;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Transfers files between the source host and the destination host.
 */
public class TransferCommand extends AWRBaseCommand 
{
	/**
	 * These fields are set by the overridden readParameters and are kept between calls on the same
	 * instance.
	 */
	private String m_sourceFile = null;
	private String m_destFile = null;
	private JobTarget m_srcTarget = null;
	private JobTarget m_dstTarget = null;
	private EMCredentialReference m_srcCredRef = null;
	private EMCredentialReference m_dstCredRef = null;
	
	@Override
	public int[] executeCommand(String cmdName, HashMap cmdParams, CommandManager mgr) 
	{
		Logger logger = mgr.getUserLogger();
		logger.entering("transferFile", "executeCommand");
		try 
		{
			readParameters(cmdParams);
		} 
		catch (Exception ex) 
		{
			CommandHelper.writeOutput(mgr, ex.getMessage());
			logger.warning("transferFile: aborting, incomplete parameters");
			return new int[] { 4, 1};
		}

		try
		{
			// The credential set is looked up against the source target from the parameters, not
			// against m_target.
			m_srcCredRef = mgr.getCredentialReference("sourceHostCreds", m_srcTarget);
		} 
		catch (Throwable t)
		{
			CommandHelper.writeOutput(mgr, t.getMessage());
			logger.warning("transferFile: aborting, error in reading source credentials");
			return new int[] { 4, 2};
		}

		try
		{
			getCAWRCredentials();
			// The destination always uses the warehouse host credentials, whatever the
			// destTargetName parameter names.
			m_dstCredRef = m_cawrHostCredRef;
		} 
		catch (Exception ex) 
		{
			CommandHelper.writeOutput(mgr, ex.getMessage());
			logger.severe("transferFile: aborting, error in reading warehouse credentials");
			return new int[] { 4, 2};
		}
		
		try 
		{
			logger.fine("transferFile: source file " + m_sourceFile);
			logger.fine("transferFile: destination file " + m_destFile);
			
			try 
			{
				// copy file from source host to dest host
				AgentProxy srcAgent = mgr.getAgentProxy(m_srcTarget, false);
				AgentProxy destAgent = mgr.getAgentProxy(m_dstTarget, false);
				
				// Get the file IO objects used to do the file copy
				RemoteFileIO srcFileOp = srcAgent.createRemoteFileIO();
				RemoteFileIO destFileOp = destAgent.createRemoteFileIO();
				
				// Set credentials and paths
				srcFileOp.setCredentials(m_srcCredRef).setRemotePath(m_sourceFile);
				destFileOp.setCredentials(m_dstCredRef).setRemotePath(m_destFile);
				
				// download from source agent
				destFileOp.copyFileFromAgent(srcFileOp);
			} 
			catch (ClientException ex) 
			{
				// translate the client exception and rethrow it, caught below
				new ExceptionTranslator(ex).rethrowFileFromRemoteEMD();
			} 
			catch (EMCredentialException ex) 
			{
				// Credential and abort errors are wrapped so the single RemoteOperationException
				// handler below reports them.
				throw createRemoteOpException(ex);
			} 
			catch (AbortException ex) 
			{
				throw createRemoteOpException(ex);
			}

			return new int[] { 5, 0};
		} 
		catch (RemoteOperationException ex) 
		{
			logger.severe("transferFile:", ex);
			return mgr.handleRemoteOperationException(ex);
		} 
		catch (CommException ex) 
		{
			logger.severe("transferFile:", ex);
			return mgr.handleCommException(ex);
		}
	}

	/**
	 * This replaces the base parameter reading, so only the file and target fields here are set by
	 * this command.
	 */
	@Override
	protected void readParameters(HashMap params) throws Exception 
	{
		m_sourceFile = getStringParam(params, "sourceFile");
		m_destFile = getStringParam(params, "destFile");
		
		String tgtName = getStringParam(params, "sourceTargetName");
		String tgtType = getStringParam(params, "sourceTargetType");
		m_srcTarget = new JobTarget(tgtName, tgtType);
		
		tgtName = getStringParam(params, "destTargetName");
		tgtType = getStringParam(params, "destTargetType");
		m_dstTarget = new JobTarget(tgtName, tgtType);
	}

	private RemoteOperationException createRemoteOpException(Exception ex)
	{
		// initCause keeps the original exception as the cause for the logs.
		RemoteOperationException rme = new RemoteOperationException(ex.getMessage());
		rme.initCause(ex);
		return rme;
	}
}
