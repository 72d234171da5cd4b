/*
 * Creates the database password file on the target host. execute fetches or creates the shared
 * DBConfigHelper, asks it for the password-file command, and runs that text as a Perl script on
 * the remote host with the host credentials. The remote exit code becomes the return value. A code
 * of 0 writes a success message, and any other code writes the failure message followed by the
 * remote output. Exceptions are written to the job output and rethrown as ConfigException.
 */
package oracle.sysman.emo.config.dbconfig;

import java.io.IOException;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;

import org.apache.log4j.Category;

public class CreatePwdFileStep extends DBConfigStep
{
	private static final Category s_log = Category.getInstance(CreatePwdFileStep.class);

	public CreatePwdFileStep()
	{
		super();
	}

	/**
	 * Execute/Run the CreatePwdFileStep step in the Config steps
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
        String destTargetName = context.getJobCmdParam("targetHost");
		String oracleHome = context.getJobCmdParam("targetOracleHome");
		String sid = context.getJobCmdParam("targetSID");
		// Reuses the helper stored under "DBConfigHelper" by an earlier step, or else creates one
		// and stores it so that later steps share it.
		DBConfigHelper configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");
		if (configHelper == null)
		{
			configHelper = new DBConfigHelper(context.getCommandParameters());
			context.setContextObject("DBConfigHelper", configHelper);
		}

        try
        {
			String[] output = new String[1];			String orapwdCmd = configHelper.getCreatePasswordFileCommand();
			EMCredentialReference hostCreds = context.getCredentialReference("target_host_creds", destTargetName, "host");
			// No arguments are passed, so perl reads the whole command text from standard input,
			// and output[0] collects what it prints.
			retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", new String[0], new Target(destTargetName, "host"), hostCreds, orapwdCmd,output);
			if( retVal == 0 )
			{
				writeOutput(testRb.getString("PWDFILE_CREATE_SUC"), context.getCommandManager());
				if( s_log.isDebugEnabled() )
				{
					s_log.debug("Password file created successfully");
				}
			}
			else
			{
				// A non-zero code is returned as is rather than thrown, so the caller decides how
				// to treat the failure.
				writeOutput(testRb.getString("PWDFILE_CREATE_FAIL") + ": \n" + output[0], context.getCommandManager());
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
			// IOException is handled exactly like the other exceptions; only its message is
			// carried into the ConfigException.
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
	 * Get the ID for the CreatePwdFileStep step
	 *
	 * @return The Configuration Step ID
	 */
	public String getConfigStepID()
	{
		return "CREATE_PWD_FILE_STEP_ID";
	}
}
