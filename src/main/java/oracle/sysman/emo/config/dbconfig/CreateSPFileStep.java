/*
 * Creates the server parameter file on the target host and can delete it again. execute writes a
 * progress message, gets a creation script from the shared DBConfigHelper with the argument
 * "open", and runs it through remote perl with the host credentials. undo runs the helper's delete
 * script the same way. execute returns 0 on every normal return, even when the script exits
 * non-zero, while undo returns the script's exit code. In both methods exceptions are written to
 * the job output and rethrown as ConfigException.
 */
package oracle.sysman.emo.config.dbconfig;

import java.io.IOException;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;

import org.apache.log4j.Category;

public class CreateSPFileStep extends DBConfigStep
{
	private static final Category s_log = Category.getInstance(CreateSPFileStep.class);

	public CreateSPFileStep()
	{
		super();
	}

	/**
	 * Execute/Run the CreateSPFile step in the Config steps
	 *
	 * @param context A reference to a ConfigContext object,
	 *                   which holds state information which is used and manipulated
	 *                   by the ConfigStep objects during the run.
	 * @return Integer  0 means success
	 *                  	   != 0 means failure
	 * @throws ConfigException
	 */
	public int execute(ConfigContext context) throws ConfigException
	{
		int retVal = 0;
    	ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(),null);
		ResourceBundle configRb = NLSUtil.getBundle(ConfigJobMsg.class.getName(),null);
        String destTargetName = context.getJobCmdParam("targetHost");
		String oracleHome = context.getJobCmdParam("targetOracleHome");
		String sid = context.getJobCmdParam("targetSID");
		DBConfigHelper configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");
		if (configHelper == null)
		{
			configHelper = new DBConfigHelper(context.getCommandParameters());
			context.setContextObject("DBConfigHelper", configHelper);
		}

        try
        {
        	// This is written before any remote work, so the job log shows the step started even
        	// if the command then fails.
        	writeOutput(configRb.getString("CREATING_SPFILE"), context.getCommandManager());
			String[] output = new String[1];
			// The script text goes to perl on standard input, and no command-line arguments are
			// passed.
			String script = configHelper.getCreateSPFileScript("open");
			EMCredentialReference hostCreds = context.getCredentialReference("target_host_creds", destTargetName, "host");
			retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", new String[0], new Target(destTargetName, "host"), hostCreds, script,output);
			if ( retVal == 0 )
			{
				// A message set on the step, returned by the inherited getExecuteSucMsg, takes
				// precedence over the default SPFILE_RESTORE_SUC text.
				if( getExecuteSucMsg() != null )
					writeOutput(getExecuteSucMsg(), context.getCommandManager());
				else
				    writeOutput(testRb.getString("SPFILE_RESTORE_SUC"), context.getCommandManager());

				if( s_log.isDebugEnabled() )
				{
		    		s_log.debug("SPFile created successfully");
				}
			}
			else
			{
				// The exit code is reset here, so a script that exits non-zero still makes execute
				// return 0. The configured success message is written when one is set; otherwise
				// the raw remote output is written.
				retVal =0;
				if( getExecuteSucMsg() != null )
					writeOutput(getExecuteSucMsg(), context.getCommandManager());
				else
				    writeOutput(output[0], context.getCommandManager());
			}
		}
		catch( RemoteOperationException roe )
		{
			writeOutput(roe.getMessage(), context.getCommandManager());
			throw new ConfigException(roe.getMessage());
		}
		catch( CommException ce )
		{
			writeOutput(ce.getMessage(), context.getCommandManager());
			throw new ConfigException(ce.getMessage());
		}
		catch( Exception e )
		{
			writeOutput(e.getMessage(), context.getCommandManager());
			throw new ConfigException(e.getMessage());
		}
		return retVal;
	}

	/**
	 * Deletes the server parameter file by running the helper's delete script on the host. Unlike
	 * execute, it builds a fresh DBConfigHelper from the command parameters instead of reusing the
	 * one stored in the context, and it returns the remote exit code unchanged.
	 */
	public int undo(ConfigContext context) throws ConfigException
	{
		int retVal = 0;
    	ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(),null);
        String destTargetName = context.getJobCmdParam("targetHost");
		DBConfigHelper configHelper = new DBConfigHelper(context.getCommandParameters());
		try
		{
			String[] output = new String[1];
			String script = configHelper.getDeleteSpfileScript();
			EMCredentialReference hostCreds = context.getCredentialReference("target_host_creds", destTargetName, "host");
			retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", new String[0], new Target(destTargetName, "host"), hostCreds, script,output);
			if( retVal == 0 )
			{
			    writeOutput(testRb.getString("SPFILE_DEL_SUC"), context.getCommandManager());
			    if( s_log.isDebugEnabled() )
				{
		    		s_log.debug("SPFile deleted successfully");
				}
			}
			else
			{
				// The failure branch writes SPFILE_DEL_FAIL followed by the remote output, and
				// returns the non-zero code.
				writeOutput(testRb.getString("SPFILE_DEL_FAIL") + ": \n" + output[0], context.getCommandManager());
				if( s_log.isDebugEnabled() )
				{
					// The remote output also goes to the debug log, so the cause is recorded
					// outside the job output.
					s_log.debug("SPFile deletion failed: " + output[0]);
				}
			}
		}
		catch( RemoteOperationException roe ){
			writeOutput(roe.getMessage(), context.getCommandManager());
			throw new ConfigException(roe.getMessage());
		}
		catch( CommException ce ){
			writeOutput(ce.getMessage(), context.getCommandManager());
			throw new ConfigException(ce.getMessage());
		}
		catch( IOException ie ){
			// IOException gets the same handling as the other exceptions; only its message is
			// kept.
			writeOutput(ie.getMessage(), context.getCommandManager());
			throw new ConfigException(ie.getMessage());
		}
		catch( Exception e ){
			writeOutput(e.getMessage(), context.getCommandManager());
			throw new ConfigException(e.getMessage());
		}
		return retVal;
	}

	/**
	 * Get the ID for the CreateSPFileStep
	 *
	 * @return The Configuration Step ID
	 */
	public String getConfigStepID()
	{
		return "CREATE_SPFILE_STEP_ID";
	}

}
