/*
 * Brings a database listener on the target host into service as one configuration step. execute
 * reads the host, Oracle home, listener name, port, SID, TNS admin directory and Perl path from
 * the job parameters. It then opens a remote agent client for the host, looks up the host
 * credential reference, and hands them to EMDNetContextProvider. When targetListenerIsCreate is
 * "true" the listener is created and then started; otherwise it is started only if it is not
 * already running. An exception raised inside either branch is written to the job output and
 * rethrown as ConfigException.
 */
package oracle.sysman.emo.config.dbconfig;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.netconfig.EMDNetContextProvider;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

public class ConfigListenerStep extends DBConfigStep
{
	private static final Category s_log = Category.getInstance(ConfigListenerStep.class);

	public ConfigListenerStep()
	{
		super();
	}

	/**
	 * Execute/Run the ConfigListenerStep step in the Config steps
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
		// This value is never changed below: failure is signalled only by throwing, so a normal
		// return is always 0.
		int retVal = 0;
    	// The localized LIST_CREATE_SUC and LIST_START_SUC patterns come from this bundle.
    	ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(),null);
        String targetName = context.getJobCmdParam("targetHost");
		String oracleHome = context.getJobCmdParam("targetOracleHome");
		String listenerName= context.getJobCmdParam("targetListener");
		String port = context.getJobCmdParam("targetPort");
        String sid = context.getJobCmdParam("targetSID");
        String isCreate = context.getJobCmdParam("targetListenerIsCreate");
        String omsPerlPath = context.getJobCmdParam("omsPerlPath");
        String tnsAdmin = context.getJobCmdParam("targetTnsAdmin");
        String fileSeparator = null;
        String[] output = new String[1];


        // isCreate must be non-null, because equals is called outside both try blocks, so a null
        // would escape as a NullPointerException rather than a ConfigException. Any value other
        // than exactly "true" (for example "TRUE") takes the start-only path.
        if (isCreate.equals("true"))
        {
			try
			{
				// Both branches address the target as type "host" and use the "target_host_creds"
				// credential set, so the create and start calls run under the same host login.
				RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(context.getCommandManager().getConnection(),
                targetName, "host");
				EMCredentialReference hostCredsRef = context.getCredentialReference("target_host_creds", targetName,
                "host");

				//Create the listener
				EMDNetContextProvider.createListener(client, targetName, hostCredsRef, tnsAdmin, listenerName, port, omsPerlPath);
				//Start the listener
				EMDNetContextProvider.startListener(client, hostCredsRef, oracleHome,sid,listenerName, tnsAdmin, omsPerlPath);
				// The listener name is the only format argument, so the pattern can refer to it
				// only as {0}.
				MessageFormat msgFmt = new MessageFormat(testRb.getString("LIST_CREATE_SUC"));
                Object[] arg = {listenerName};
                String msg = msgFmt.format(arg);
				writeOutput(msg, context.getCommandManager());
				if(s_log.isDebugEnabled())
				{
	                s_log.debug("Listener created and started successfully");
				}

			}
			catch(RemoteOperationException ex)
			{
                // The message is echoed to the job output before wrapping, because the
                // ConfigException carries only the text and not the original exception.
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
                // Only the catch-all logs the exception object; remote-operation and communication
                // failures are reported through the job output alone.
                s_log.error(ex);
				throw new ConfigException( ex.getMessage());
			}
        }

        else
        {
             try
             {
				 RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(context.getCommandManager().getConnection(),
                        targetName, "host");
				EMCredentialReference hostCredsRef = context.getCredentialReference("target_host_creds", targetName,
                                       "host");
				boolean isRunning = EMDNetContextProvider.isListenerRunning(client, hostCredsRef, oracleHome, listenerName, tnsAdmin, omsPerlPath);
				// When the listener already runs, nothing is started and this path writes no
				// output at all.
				if(!isRunning)
				{
					EMDNetContextProvider.startListener(client, hostCredsRef, oracleHome, sid, listenerName, tnsAdmin, omsPerlPath);
					MessageFormat msgFmt = new MessageFormat(testRb.getString("LIST_START_SUC"));
                    Object[] arg = {listenerName};
                    String msg = msgFmt.format(arg);
				    writeOutput(msg, context.getCommandManager());
				    if(s_log.isDebugEnabled())
				    {
                       s_log.debug("Listener started successfully");
				    }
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
                s_log.error(ex);
				throw new ConfigException( ex.getMessage());
			}
        }
        return retVal;
	}

	/**
	 * Get the ID for the ConfigListenerStep step
	 *
	 * @return The Configuration Step ID
	 */
	public String getConfigStepID()
	{
		return "CONFIG_LISTENER_STEP_ID";
	}
}
