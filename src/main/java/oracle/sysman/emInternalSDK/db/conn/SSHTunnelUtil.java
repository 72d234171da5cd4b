/*
 * Static front for SSH tunnel work: each tunnel method logs entry and exit at fine level and hands
 * its arguments to the SSHTunnelHandler singleton, which creates tunnels, removes them and reports
 * local ports. It also resolves the SSH auth scheme for an agent. The target-based lookup first
 * reads the agent URL from the repository connection and then asks the TMClientManager's SSH
 * executor for that URL's scheme.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.config.TMClientSSHExecutor;
import oracle.sysman.emSDK.util.logging.Logger;

public class SSHTunnelUtil
{

	/**
	 * Shared by all methods. The isFineEnabled checks keep the argument arrays from being built
	 * when fine logging is off.
	 */
	private static final Logger				s_log		= Logger
																.getLogger(SSHTunnelUtil.class);

	/**
	 * Passes no remote host, so the handler alone decides which host the tunnel reaches;
	 * IOException from the handler reaches the caller.
	 */
	public static void createSSHTunnel(TMSSHAuthScheme tsas, String remotePort)
			throws IOException
	{
		if (s_log.isFineEnabled())
			s_log.entering(SSHTunnelUtil.class.getName(), "createSSHTunnel",
					new Object[] { tsas, remotePort });

		SSHTunnelHandler.getInstance().createSSHTunnel(tsas, remotePort);

		if (s_log.isFineEnabled())
			s_log.exiting(SSHTunnelUtil.class.getName(), "createSSHTunnel");
	}

	/**
	 * Same as the two-argument form but names the remote host explicitly.
	 */
	public static void createSSHTunnel(TMSSHAuthScheme tsas,
			String remoteHost, String remotePort) throws IOException
	{
		if (s_log.isFineEnabled())
			s_log.entering(SSHTunnelUtil.class.getName(), "createSSHTunnel",
					new Object[] { tsas, remotePort });

		SSHTunnelHandler.getInstance().createSSHTunnel(tsas, remoteHost,
				remotePort);

		if (s_log.isFineEnabled())
			s_log.exiting(SSHTunnelUtil.class.getName(), "createSSHTunnel");
	}

	/**
	 * Host and port are passed through as given; no exception is declared here.
	 */
	public static void removeSSHTunnel(String remoteHost, String remotePort)
	{
		if (s_log.isFineEnabled())
			s_log.entering(SSHTunnelUtil.class.getName(), "removeSSHTunnel",
					new Object[] { remoteHost, remotePort });

		SSHTunnelHandler.getInstance().removeSSHTunnel(remoteHost, remotePort);

		if (s_log.isFineEnabled())
			s_log.exiting(SSHTunnelUtil.class.getName(), "removeSSHTunnel");
	}

	/**
	 * Returns whatever local port string the handler reports, after logging it on exit.
	 */
	public static String getLocalPort(String remoteHost, String remotePort)
	{
		if (s_log.isFineEnabled())
			s_log.entering(SSHTunnelUtil.class.getName(), "getLocalPort",
					new Object[] { remoteHost, remotePort });

		String localPort = SSHTunnelHandler.getInstance().getLocalPort(
				remoteHost, remotePort);

		if (s_log.isFineEnabled())
			s_log.exiting(SSHTunnelUtil.class.getName(), "getLocalPort",
					localPort);

		return localPort;
	}

	/**
	 * Adds the agent host to the lookup so the handler can match the tunnel by agent as well as by
	 * remote host and port.
	 */
	public static String getLocalPort(String agentHost, String remoteHost,
			String remotePort)
	{
		if (s_log.isFineEnabled())
			s_log.entering(SSHTunnelUtil.class.getName(), "getLocalPort",
					new Object[] { remoteHost, remotePort });

		String localPort = SSHTunnelHandler.getInstance().getLocalPort(
				agentHost, remoteHost, remotePort);

		if (s_log.isFineEnabled())
			s_log.exiting(SSHTunnelUtil.class.getName(), "getLocalPort",
					localPort);

		return localPort;
	}

	/**
	 * The agent URL comes from TargetUtils using the repository connection; SQLException from that
	 * lookup or from the scheme lookup reaches the caller.
	 */
	public static TMSSHAuthScheme getSSHAuthScheme(String targetName,
			String targetType, Connection reposConn) throws SQLException
	{
		String paasAgentUrl = TargetUtils.getAgentUrl(targetName, targetType,
				reposConn);

		return getSSHAuthScheme(paasAgentUrl);
	}

	public static TMSSHAuthScheme getSSHAuthScheme(String paasAgentUrl)
			throws SQLException
	{
		TMSSHAuthScheme tsas = null;

		TMClientManager mgr = TMClientManager.getInstance();
		TMClientSSHExecutor exe = mgr.getSSHExecutor();

		try
		{
			// Any exception from the executor is turned into an SQLException whose text holds the
			// agent URL and the original message; the original exception is not attached as its
			// cause.
			tsas = exe.getSSHAuthSchemeForAgent(paasAgentUrl);
		} catch (Exception e)
		{
			throw new SQLException("Agent Url : " + paasAgentUrl
					+ " Error Message : " + e.getMessage());
		}

		return tsas;
	}
}
