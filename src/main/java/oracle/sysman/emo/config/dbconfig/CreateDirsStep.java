/*
 * Creates a list of directories on the target host, one at a time, by piping a small Perl script
 * to the remote perl interpreter. The script loads db_common.pl, calls its mkDir on the path
 * passed as the first argument, prints the result, and exits 0 only when that result is "OK".
 * execute reports each directory in the job output and stops at the first failure, returning that
 * exit code. Exceptions are reported and rethrown as ConfigException.
 */
package oracle.sysman.emo.config.dbconfig;

import java.text.MessageFormat;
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

public class CreateDirsStep extends DBConfigStep
{
	/**
	 * This line is prepended to the script so that mkDir is defined before the script calls it.
	 */
	private static final String DB_COMMON_PL = "require \"db/db_common.pl\";\n";
	private static final Category s_log = Category.getInstance(CreateDirsStep.class);

	public CreateDirsStep()
	{
		super();
	}

	/**
	 * Execute/Run the CreateDirs step in the Config steps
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
		DBConfigHelper configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");
		if (configHelper == null)
		{
			configHelper = new DBConfigHelper(context.getCommandParameters());
			context.setContextObject("DBConfigHelper", configHelper);
		}
		String targetName = context.getJobCmdParam("targetHost");
		// The parameter must be a non-null String array; an empty array runs no command and
		// returns 0.
		String[] dirs =  (String[])context.getJobCmdParamObject("targetCreateDirs");
		String[] output = new String[1];

        // The script's exit status becomes the value of executeRemoteCommand, so retVal 0 means
        // mkDir answered "OK".
        String stdin = DB_COMMON_PL +
        "$dirName    = $ARGV[0];\n" +
        "$retVal = mkDir($dirName);\n" +
        "print \"$retVal\";\n" +
        "exit(($retVal eq \"OK\") ? 0 : 1);\n";

        try
        {
	        for (int i=0; i <dirs.length; i++)
	        {
				// The "-" argument makes perl read its program from standard input, which leaves
				// the directory as $ARGV[0] for the script.
				String[] args = new String[]{"-", dirs[i]};
				EMCredentialReference hostCreds = context.getCredentialReference("target_host_creds", targetName, "host");
				// The same script text is sent for every directory; only the argument changes.
				retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", args, new Target(targetName, "host"), hostCreds, stdin,output);
		    	if( s_log.isDebugEnabled() )
		    	{
		    		s_log.debug("Return code for creating directory " + dirs[i] + "is " + retVal );
		    	}
	    		if ( retVal == 0 )
	    		{
			    	MessageFormat msgFmt = new MessageFormat(testRb.getString("DIR_CREATE_SUC"));
                	Object[] arg = {dirs[i], targetName};
                	String msg = msgFmt.format(arg);
		    		writeOutput(msg, context.getCommandManager());
		    	}
	    		else
	    		{
			    	MessageFormat msgFmt = new MessageFormat(testRb.getString("DIR_CREATE_FAIL"));
                	Object[] arg = {dirs[i], targetName};
                	String msg = msgFmt.format(arg);
		    		writeOutput(msg, context.getCommandManager());
		    		// Stops the loop so later directories are not attempted; retVal keeps this
		    		// non-zero code and is returned.
		    		break;
		    	}
		    }
			// After a break retVal is non-zero, so this logs only when every directory succeeded
			// or the list was empty.
			if ( retVal == 0 &&  s_log.isDebugEnabled() )
			{
				s_log.debug("Directories created successfully");
			}
     	}
		catch(RemoteOperationException ex)
		{
			writeOutput(ex.getMessage(), context.getCommandManager());
			throw new ConfigException( ex.getMessage());
		}
		catch(CommException ex)
		{
			writeOutput(ex.getMessage(), context.getCommandManager());
			throw new ConfigException( ex.getMessage());
		}
		catch(Exception ex)
		{
			writeOutput(ex.getMessage(), context.getCommandManager());
			throw new ConfigException( ex.getMessage());
		}
		return retVal;
	}

	/**
	 * Get the ID for the CreateDirsStep
	 *
	 * @return The Configuration Step ID
	 */
	public String getConfigStepID()
	{
		return "CREATEDIRS_STEP_ID";
	}

}
