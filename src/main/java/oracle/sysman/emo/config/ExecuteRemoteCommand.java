/*
 * Runs a Perl script built by a subclass on that subclass's host target, using the host credential
 * reference from the CommandInfo, and turns the exit value into a RemoteCommandStatus. The execute
 * method stores the CommandInfo before it calls the abstract hooks, so those hooks can read it
 * through getCommandInfo.
 */
package oracle.sysman.emo.config;

import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.util.ConfigUtil;

public abstract class ExecuteRemoteCommand implements RemoteCommandExecutor
{
	private CommandInfo m_info;
	public RemoteCommandStatus execute(CommandInfo info) throws Exception
	{
		m_info = info;
		String[] args = getInputArgs();
		// If args is {"a","b"}, it becomes {"-","a","b"}. If args already starts with "-", it is
		// left unchanged. Null or empty args become an empty array with no "-".
		if (args != null && args.length >= 1)
		{
			// prepend "-" as the first script argument
			if (!"-".equals(args[0]))
			{
				String[] tmpArgs = new String[args.length + 1];

				tmpArgs[0] = "-";
				for (int i = 1; i < tmpArgs.length; i++)
					tmpArgs[i] = args[i-1];
				args = tmpArgs;
			}
		}
		else
		{
			args = new String[0];
		}
		String script = constructPerlScript();
		RemoteOperationResult remoteOpRes = ConfigUtil.executePerlScript(getHostTarget(),"host",info.getHostCredRef(),script,args);
		RemoteCommandStatus remStatus = new RemoteCommandStatus();
		// Any non-zero exit value gives FAILED and zero gives SUCCEEDED. Both cases keep the exit
		// value as the status code and append the script output to the message.
		if (remoteOpRes.getExitVal() !=0)
		{
			remStatus.setStatus("FAILED");
			remStatus.setStatusCode(remoteOpRes.getExitVal());
			remStatus.setMessage("Remote command execution failed: "+ remoteOpRes.getOutput());
		}
		else
		{
			remStatus.setStatus("SUCCEEDED");
			remStatus.setStatusCode(remoteOpRes.getExitVal());
			remStatus.setMessage("Remote command execution succeeded: "+ remoteOpRes.getOutput());
		}
		return remStatus;
	}
	public abstract String constructPerlScript() throws Exception;
	public abstract String[] getInputArgs() throws Exception;
	public abstract String getHostTarget() throws Exception;
	public CommandInfo getCommandInfo()
	{
		return m_info;
	}
}
