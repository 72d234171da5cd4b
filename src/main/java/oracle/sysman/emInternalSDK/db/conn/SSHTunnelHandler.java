/*
 * Keeps a process-wide registry of SSH tunnels, one per agent hostname, through which callers open
 * forwards, release them and look up local ports. createSSHTunnel finds or creates the tunnel for
 * the agent named in the auth scheme and then opens the forward on it; removeSSHTunnel and
 * getLocalPort find a tunnel by a host name and delegate to it. Entries are never removed from the
 * registry, so a tunnel whose session closed is reused and reopens its session on the next create.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.util.logging.Logger;

public class SSHTunnelHandler
{
	// Logger variable
	private static final Logger s_log     = Logger.getLogger(SSHTunnelHandler.class);

	/**
	 * Single shared registry; the private constructor prevents other instances.
	 */
	private static final SSHTunnelHandler s_instance = new SSHTunnelHandler();;

	/** 
	 * Key to the member variable is the hostname of the agent the SSH
	 * connection goes to. Keys are compared as given, so the same host
	 * written in different case maps to different tunnels.
	 */
	private ConcurrentHashMap<String, SSHTunnel> m_sshTunnelObjMap = new ConcurrentHashMap<String, SSHTunnel>();

	public static SSHTunnelHandler getInstance()
	{
		return s_instance;
	}

	private SSHTunnelHandler()
	{
	}

	public void createSSHTunnel(TMSSHAuthScheme tmsas, String remotePort) throws IOException
	{
		 String agentHost = tmsas.getSshHostInfo().getHostname();
		 // Forwards to a port on the agent host itself, so remote host and agent host are the same
		 // name.
		 createSSHTunnel(tmsas, agentHost, remotePort);
	}
	
	public void createSSHTunnel(TMSSHAuthScheme tmsas, 
			String remoteHost, String remotePort) throws IOException
	{
		if(s_log.isFineEnabled()){
			s_log.entering(SSHTunnelHandler.class.getName(), "createSSHTunnel", new Object[]{tmsas, remotePort});
		}

		// The registry key is always the scheme's hostname, whatever remoteHost is, so all
		// forwards through one agent share one tunnel and session.
		String agentHost = tmsas.getSshHostInfo().getHostname();  //the mapping is per agent hostname 

		String key = getKey(agentHost);
		SSHTunnel sshTunnel = null;
		// The lookup and insert run under one lock so two threads cannot each create a tunnel for
		// the same agent.
		synchronized(m_sshTunnelObjMap)
		{
			sshTunnel = m_sshTunnelObjMap.get(key);
			if(sshTunnel == null)
			{
				sshTunnel = new SSHTunnel(tmsas);
				m_sshTunnelObjMap.put(key, sshTunnel);
			}
		}

		if(sshTunnel !=null)
		{
			// Called outside the registry lock; the tunnel's own lock serializes session setup, so
			// other agents are not blocked.
			sshTunnel.createSSHTunnel(remoteHost, remotePort);
		}
		if(s_log.isFineEnabled()){
			s_log.exiting(SSHTunnelHandler.class.getName(), "createSSHTunnel");
		}
	}

	public void removeSSHTunnel(String remoteHost, String remotePort)
	{
		if(s_log.isFineEnabled()){
			s_log.entering(SSHTunnelHandler.class.getName(), "removeSSHTunnel", new Object[]{remoteHost, remotePort});
		}
		// The tunnel is looked up by remoteHost, so this finds it only when remoteHost is the
		// agent hostname used at creation.
		String key = getKey(remoteHost);
		SSHTunnel sshTunnel = m_sshTunnelObjMap.get(key);
		if(sshTunnel != null)
		{
			// Releases one use; a missing tunnel makes the call a no-op.
			sshTunnel.removeSSHTunnel();
		}
		if(s_log.isFineEnabled()){
			s_log.exiting(SSHTunnelHandler.class.getName(), "removeSSHTunnel");
		}
	}

	public String getLocalPort(String remoteHost, String remotePort)
	{
		if(s_log.isFineEnabled()){
			s_log.entering(SSHTunnelHandler.class.getName(), "getLocalPort", new Object[]{remoteHost, remotePort});
		}
		String localPort = null;

		// As with removal, remoteHost must equal the agent hostname for the tunnel to be found;
		// null is returned otherwise.
		String key = getKey(remoteHost);
		SSHTunnel sshTunnel = m_sshTunnelObjMap.get(key);
		if(sshTunnel != null)
		{
			localPort = sshTunnel.getLocalPort(remoteHost,remotePort);
		}
		if(s_log.isFineEnabled()){
			s_log.exiting(SSHTunnelHandler.class.getName(), "getLocalPort", localPort);
		}
		return localPort;
	}

	public String getLocalPort(String agentHost, String remoteHost, String remotePort)
	{
		if(s_log.isFineEnabled()){
			s_log.entering(SSHTunnelHandler.class.getName(), "getLocalPort", new Object[]{remoteHost, remotePort});
		}
		String localPort = null;

		// Lets a forward to a host other than the agent be found: the agent picks the tunnel, and
		// the remote host and port pick the forward.
		String key = getKey(agentHost);
		SSHTunnel sshTunnel = m_sshTunnelObjMap.get(key);
		if(sshTunnel != null)
		{
			localPort = sshTunnel.getLocalPort(remoteHost,remotePort);
		}
		if(s_log.isFineEnabled()){
			s_log.exiting(SSHTunnelHandler.class.getName(), "getLocalPort", localPort);
		}
		return localPort;
	}
	
	private String getKey(String remoteHost)
	{
		// Hostnames are used unchanged as keys.
		return remoteHost;
	}

}
