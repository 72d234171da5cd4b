/*
 * Creates an ASM instance on the target host by running the rconfig tool remotely, with an XML
 * specification fed on standard input. execute makes sure a shared DBConfigHelper exists in the
 * context, builds the argument list, and gets the platform-specific tool path from
 * getRConfigCommand. It then runs the command with the host credentials and reports the result
 * through localized messages. A non-zero exit code is returned to the caller rather than thrown;
 * only exceptions become ConfigException.
 */
package oracle.sysman.emo.config.dbconfig;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ASMConfigMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;

import org.apache.log4j.Category;

public class CreateAsmUsingAsmcaStep extends DBConfigStep
{
	private static final Category s_log = Category.getInstance(CreateAsmUsingAsmcaStep.class);

	public CreateAsmUsingAsmcaStep()
	{
		super();
	}

	/**
	 * Execute/Run the CreateAsmUsingAsmcaStep step in the ASM Config steps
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
		 ResourceBundle asmConfigRb = NLSUtil.getBundle(ASMConfigMsg.class.getName(),null);
		// Steps share one helper through the context key "DBConfigHelper". The first step to run
		// creates it from the command parameters, and later steps reuse it; this step does nothing
		// else with it.
		DBConfigHelper configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");
		if (configHelper == null)
		{
			configHelper = new DBConfigHelper(context.getCommandParameters());
			context.setContextObject("DBConfigHelper", configHelper);
		}

		String oracleHome = context.getJobCmdParam("targetOracleHome");

		String targetName = context.getJobCmdParam("targetHost");

		String rconfigInvoker = context.getJobCmdParam("rconfigInvoker");
		// This XML is passed to rconfig as its standard input, not as a file argument.
		String rconfXml = context.getJobCmdParam("rconfigCreateAsmXML");

		String[] output = new String[1];
		String stdin = null;
		String[] args = null;
		try
		{

			// make the cmdline of rconfig
			stdin = rconfXml;
			// The argument order is fixed: EMRCONFIG, the Oracle home, ASYNCJOB, then the invoker
			// value.
			args = new String[] { "EMRCONFIG", oracleHome, "ASYNCJOB", rconfigInvoker };

            EMCredentialReference hostCredsRef = context.getCredentialReference("target_host_creds", targetName, "host");
			// output[0] receives the command's output and is read only when the exit code is
			// non-zero.
			retVal = context.getCommandManager().executeRemoteCommand(getRConfigCommand(oracleHome), args, new Target(targetName, "host"), hostCredsRef, stdin,output);

			if( s_log.isDebugEnabled() )
				s_log.debug("Return code for creating asm is  " + retVal);

			if ( retVal == 0 )
			{
				if( s_log.isDebugEnabled() )
				s_log.debug("ASM Created successfully");
				writeOutput(asmConfigRb.getString("ASM_CONF_SUC"), context.getCommandManager());
			}
			else
			{
				if( s_log.isDebugEnabled() )
					s_log.debug("ASM Creation failed");
				// The remote output follows the failure text so the cause reaches the job log, and
				// retVal keeps the non-zero code that is returned.
				writeOutput(asmConfigRb.getString("ASM_CONF_FAIL") + " : "+ output[0], context.getCommandManager());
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
		catch ( Exception ex)
		{
			writeOutput(ex.getMessage(), context.getCommandManager());
			throw new ConfigException( ex.getMessage());
		}
		return retVal;
	}

	/**
	 * Picks the script by path separator: a home containing "/" is treated as Unix, so "/u01/db"
	 * gives "/u01/db/bin/rconfig". Any other home is treated as Windows, so "C:\db" gives
	 * "C:\db\bin\rconfig.bat". The value assigned before the test is always replaced.
	 */
	private String getRConfigCommand( String oracleHome)
	{
		String command = oracleHome + "/bin/rconfig";
		String fileSeparator = null;
		// if unix
		if (oracleHome.indexOf("/") != -1)
		{
			fileSeparator = "/";
			command = oracleHome + fileSeparator +"bin" +fileSeparator +  "rconfig";

		}
		else // platform is windows
		{
			fileSeparator ="\\";
			command = oracleHome + fileSeparator +"bin" +fileSeparator+  "rconfig.bat";

		}
		return command;
	}
	/**
	 * Get the ID for the CreateAsmUsingAsmcaStep
	 *
	 * @return The Configuration Step ID
	 */
	public String getConfigStepID()
	{
		return "CREATEASM_USING_ASMCA_STEP_ID";


	}
}
