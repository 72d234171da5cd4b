package oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.impl;

import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMPDPOptions;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.channel.ChannelFactory;
import oracle.sysman.emSDK.agent.channel.OSChannel;
import oracle.sysman.emSDK.agent.channel.OSSecureChannel;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.AuthenticationException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResultException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.Session;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionIdentifier;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;

/**
 * <p>Class implementing a {@link Session} for session types which exist in the context of the local EM Agent, e.g. UNIX sessions.</p>
 * <p>This class is meant to be used "as is", it is recommended to NOT try to extend it.
 */

public class UnixLocalSession extends Session
{
	static final Logger logger = LoggerFactory.getLogger (UnixLocalSession.class);


	/** Constant for the key "solaris.zonename". */
	public static final String KEY_SOLARIS_ZONENAME = "solaris.zonename";

	/** <p>Unique URI scheme for local Unix session.</p> */
	public static final String URI_SCHEME = "local";
	
	/** Shell to use for commands */
	static String shell = null;

	/** 
	 * Static{} Block to set the Shell to use for Commands, depending upon the OS name
	 */
	static {
		// The shell is fixed once per class load from the os.name system property. SunOS gets ksh,
		// and every other OS name gets bash.
		if(System.getProperty("os.name").equals("SunOS")) {
			shell = "/bin/ksh";			
		} else {
			shell = "/bin/bash";			
		}
	}


	/** Granularity (ms) of the channel timeout.
	 * <p>The remaining time is rounded up to a whole number of these units before it is passed to the OS channel.</p> */
	private static long OS_CHANNEL_TIMEOUT_GRANULARITY_MS = 3000;


	/**
	 * <p>
	 * Constructor.
	 * </p>
	 * @param identifier : The SessionIdentifier for this session.
	 */
	public UnixLocalSession (SessionIdentifier identifier)
	{
		super (identifier);
	}


	@Override
	public boolean supportsReuse ()
	{
		return true;
	}


	@Override
	public CommandResult exec (String[] commands, String[] nmrCommands, String stdin, long timeoutMillis, boolean exceptionOnFailure) throws IOException, TimeoutException, CommandResultException
	{
		if (commands.length != 1) {
			throw new IllegalArgumentException ("Modal commands not supported");
		}


		if (timeoutMillis <= 0) {
			throw new IllegalArgumentException ("negative or zero timeout");
		}

		String cmd = commands[0];

		// check whether the host is remotely monitored
		String remotelyMonitored = this.getIdentifier().getProperty("session.remote.host.IS_REMOTELY_MONITORED");
		// A missing property means the host is local. Boolean.valueOf is true only for "true" in
		// any case, so any other text also counts as local.
		boolean isRemotelyMonitored = (null != remotelyMonitored) ? Boolean.valueOf(remotelyMonitored) : false;
		if(logger.isDebugEnabled()) {
			logger.debug("Is Remotely Monitored Host : " + isRemotelyMonitored);
		}
		
		// if not remotely monitored host; execute the NMR command if available
		if(!isRemotelyMonitored && nmrCommands != null) {
			if (nmrCommands.length != 1) {
				throw new IllegalArgumentException ("Modal nmr commands not supported");
			}
			// run nmr versions of commands
			cmd = nmrCommands[0];
		}

		// Ownership is checked before any channel is created or any command is run.
		checkOwnership ();

		// The deadline is fixed before the channel is created and the command is built, so that
		// setup time is counted against timeoutMillis.
		long endTime = System.currentTimeMillis () + timeoutMillis;

		// exit value of the command; 127 until the channel reports one
		int retValue = 127;

		String stdout = null;
		String stderr = null;

		// Channel used to execute command
		Object channel = !isRemotelyMonitored ? createOSChannel() : createOSSecureChannel();
		String cmdToRun;
		
		// A query on the session URI may replace the command. When the returned string equals cmd,
		// the command is wrapped in a shell below. Any other string is run exactly as returned.
		cmdToRun = UnixSessionHelper.getCommandFromURIQueryParameters (this.getIdentifier().getUri(), cmd);
		
		if (null == cmdToRun) {
			if (logger.isDebugEnabled()) {
				logger.debug ("null command to execute");
			}
			throw new IllegalArgumentException ("null command to execute");
		}

		/*
		 *  If the command to execute is the same as what the user passed in, then we have to make the "smarts" decision about whether to encapsulate the command with "<shell> -c"
		 *  and whether to bother trying to escape out double quotes. If the user passed in a double quote at the start of the command, then they are deliberately
		 *  giving us a command they want executed as is, so we don't do any escaping of anything.
		 */
		if(cmdToRun.equals(cmd)) {
			// add in the "<shell> -c"
			boolean encapsulate = !(cmd.startsWith("\""));

			// Use appropriate shell for SunOS vs. Linux
			StringBuilder sb = new StringBuilder (shell);
			sb.append(" -c ");
			// When the command does not start with a double quote, it is wrapped in double quotes
			// and its inner quotes are escaped. For example, echo "a" becomes <shell> -c "echo
			// \"a\"". A command that starts with a quote is passed to the shell untouched.
			if (encapsulate) {
				sb.append("\"");
				// if there is a double quote replace it with a escaped double quotes as we are enclosing it with a double quote
				sb.append(cmd.replace("\"", "\\\""));
				sb.append("\"");
			} else {
				sb.append(cmd);
			}
			cmdToRun = sb.toString();			
		}

		// The timeout value must be within the endTime
		long cmdStartTime = System.currentTimeMillis ();
		long commandDuration = -1;

		try {
			if (stdin != null) {
				((OSChannel)channel).setStdinInput(stdin);
			}

			// Whole granularity units still left before endTime, rounded up. With the default 3000
			// ms, 7000 ms left gives (7000 + 2999) / 3000 = 3, and 1 ms left gives 1. A deadline
			// already past gives zero or less, so the clamp below raises it to 1 and the channel
			// always gets a positive value.
			long timeoutChannel = (endTime - System.currentTimeMillis () + OS_CHANNEL_TIMEOUT_GRANULARITY_MS - 1) / OS_CHANNEL_TIMEOUT_GRANULARITY_MS;
			// Prevents to be <= 0 
			if (timeoutChannel < 1) {
				timeoutChannel = 1;
			}
			((OSChannel)channel).runCommand(cmdToRun, null, null, false, true, (int)timeoutChannel, false);
			commandDuration = System.currentTimeMillis () - cmdStartTime;				
			
			if (logger.isDebugEnabled()) {
				// retValue still holds its initial value of 127 at this point, so this log line
				// does not show the real exit code.
				logger.debug ("Sent command " + cmd + " to session: " + this.getIdentifier() + ", exit: " + retValue + ", duration (ms): " + commandDuration);
			}

			stdout = ((OSChannel)channel).stdoutOutput();

			stderr = ((OSChannel)channel).stderrOutput();

			// keep only the low byte of the exit value
			retValue = ((OSChannel)channel).errorValue() & 0x000000ff;

		} catch (IOException e) {
			if (logger.isDebugEnabled()) {
				logger.debug ("IOException in execution - continuing but setting exit code", e);
			}
			// Don't throw; the default exit code is kept
			commandDuration = System.currentTimeMillis () - cmdStartTime;
		} catch (InterruptedException interrupted) {
			commandDuration = System.currentTimeMillis () - cmdStartTime;
			if (logger.isDebugEnabled()) {
				logger.debug ("Timeout after " + commandDuration + " of execution of command '" + cmd + "'", interrupted);
			}
			// An interrupted wait on the channel is treated as a timeout and reported to the
			// caller as a TimeoutException.
			throw new TimeoutException ("Timeout after " + commandDuration + " of execution of command '" + cmd + "'");
		}
		finally {
			// The channel is created for each run and closed here.
			if (channel != null) {
				// The per-run channel is terminated here for local and remote hosts. Errors
				// while closing it are only logged, so they never hide the result or the exception
				// already in flight.
				try {
					((OSChannel)channel).terminate();
				} catch (Exception e) {
					if (logger.isDebugEnabled()) {
						logger.debug ("Unable to close OS channel " + channel, e);
					}
				}			
			}
		}

		CommandResult result = new CommandResult (cmd, stdout, stderr, retValue, commandDuration);

		if ((retValue != 0) && (exceptionOnFailure)) {

			if (logger.isDebugEnabled()) {
				logger.debug ("Command execution exit code: " + retValue);
			}

			throw new CommandResultException ("Non-zero exit status", result);
		}

		return result;
	}

	@Override
	public boolean isAlive (long timeoutMillis)
	{
		// A local session has no connection to lose, so it is alive whenever the caller owns it.
		checkOwnership ();		
		return true;
		
	}
	
	@Override
	public void closeConnection () throws IOException
	{

	}

	@Override
	public void openConnection (long openTimeoutMillis) throws IOException, AuthenticationException
	{

	}

	@Override
	public Object getConnection ()
	{
		// No connection object exists for a local session.
		throw new UnsupportedOperationException ("Not supported.");
	}

	@Override
	public void suspendConnection () throws IOException
	{
	}

	@Override
	public void resumeConnection (long resumeTimeoutMillis) throws IOException
	{
	}

	@Override
	public boolean isOpen ()
	{
		// cannot be closed
		return true;
	}

	@Override
	public boolean isSuspended ()
	{
		return false;
	}


	private OSChannel createOSChannel()
	{
		OSChannel channel = null;

		SessionIdentifier sessionId = this.getIdentifier();
		String username = null;

		username = sessionId.getProperty("bean.cred.HostCredSet.HostUserName");
		// A host user name requires a password. Without a user name, the plain channel runs as the
		// agent's own process user.
		if (username != null) {
			// password based authentication
			String cleartext_password = null;
			TMPDPOptions pdpOptions = null;

			cleartext_password = sessionId.getProperty("bean.cred.HostCredSet.HostPassword");

			if (cleartext_password == null) {
				throw new IllegalArgumentException("HostCredSet.HostUserName set but no HostPassword");
			}

			Properties props = new Properties();
			props.putAll(sessionId.getPropertyMap());
			pdpOptions = TMPDPOptions.getNonTrustedPDPOptions(props);

			TMNativeAgentAuthScheme auth = new TMNativeAgentAuthScheme(username,
					cleartext_password);

			if (pdpOptions != null) {
				auth.setPDPOptions(pdpOptions);
			}

			channel = ChannelFactory.getChannelFactory().newOSSecureChannel();
			((OSSecureChannel) channel).setAuthScheme(auth);
		} else {
			/**
			 * this can be used if no authentication needs to be validated. There either is no password,
			 * or the process is run under a specific user which needs no authentication.
			 */
			channel = ChannelFactory.getChannelFactory().newOSChannel();
		}

		return channel;
	}

	private OSSecureChannel createOSSecureChannel()
	{
		String sshPublicKey = this.getIdentifier().getProperty("bean.cred.SSHKeysCreds.HostSSHCreds.SSH_PUB_KEY");
		String sshPrivateKey = this.getIdentifier().getProperty("bean.cred.SSHKeysCreds.HostSSHCreds.SSH_PVT_KEY");
		String userName = this.getIdentifier().getProperty("bean.cred.SSHKeysCreds.HostSSHCreds.USERNAME");
		String remoteHost = this.getIdentifier().getProperty("session.remote.host.sshdHost");
		// sshdPort must be present and parse as an integer. Otherwise parseInt throws before any
		// channel exists. A value of -1 leaves the port of TMSSHHostInfo unset.
		int remoteHostPort = Integer.parseInt(this.getIdentifier().getProperty("session.remote.host.sshdPort"));


		if(logger.isDebugEnabled()) {
			logger.debug("Inside create OSSecureChannel");
			logger.debug("userName : " + userName + " remoteHost : " + remoteHost + " remoteHostPort : " + remoteHostPort);
		}

		TMSSHKeysAuthScheme authScheme = null;
		TMPDPOptions pdpOptions = null;

		// Preparation of ssh pdp options
		Properties props = new Properties();
		props.putAll(this.getIdentifier().getPropertyMap());
		pdpOptions = TMPDPOptions.getNonTrustedPDPOptions(props);


		// Key authentication is set only when the user name and both keys are non-empty. Otherwise
		// a null auth scheme is given to the channel.
		if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(sshPrivateKey) && !StringUtils.isEmpty(sshPublicKey)) {
			authScheme = new TMSSHKeysAuthScheme(userName, sshPrivateKey, sshPublicKey);
			if (null != pdpOptions) {
				authScheme.setPDPOptions(pdpOptions);
			}
		}

		if (!StringUtils.isEmpty(remoteHost)) {
			TMSSHHostInfo sshHostInfo = new TMSSHHostInfo(remoteHost);

			if (remoteHostPort != -1) {
				sshHostInfo.setPort(remoteHostPort);
			}

			if (authScheme != null) {
				authScheme.setSshHostInfo(sshHostInfo);
			}
		}


		OSSecureChannel sshChannel = (OSSecureChannel) ChannelFactory.getChannelFactory().newOSSecureChannel();

		// Set SSH keys 
		sshChannel.setAuthScheme(authScheme);

		return sshChannel;

	}
}
