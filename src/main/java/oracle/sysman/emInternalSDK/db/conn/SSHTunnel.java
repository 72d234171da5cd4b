/*
 * Holds one SSH session to an agent host and the local port forwards opened over it, shared by
 * reference count. createSSHTunnel opens the session when it is absent or closed, adds a local
 * forward for a remote host and port if not already present, and counts one more user.
 * removeSSHTunnel counts one user less and closes the session when the count reaches zero. The
 * forward table maps "host_port" to the allocated local port, which getLocalPort reads back. Every
 * public method that changes state is synchronized on the instance, and every session comes from
 * one SshClient shared by all tunnels.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.io.IOException;
import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.auth.TMAuthSchemeType;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.config.TMClientSSHExecutor;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.common.SshdUtils;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.session.ClientSession;

class SSHTunnel
{
    // Logger variable
    private static final Logger s_log           = Logger.getLogger(SSHTunnel.class);
    
    /**
     * Number of open createSSHTunnel calls not yet matched by removeSSHTunnel; reset to zero
     * whenever a new session is opened.
     */
    private int m_connectionCount;
    
    private ClientSession m_session;
    
    private TMSSHAuthScheme m_tmsas;

    //Provides mapping of remote host and port to its corresponding local port
    private Map<String,String> m_portMap = new HashMap<String,String>();

	public SSHTunnel(TMSSHAuthScheme tmsas){
		m_tmsas = tmsas;
	}
	
	/**
	 * Forwards to a port on the SSH host itself, using the auth scheme's hostname as the remote
	 * host.
	 */
	public synchronized void createSSHTunnel(String remotePort) throws IOException
	{
		String agentHost = m_tmsas.getSshHostInfo().getHostname();
		createSSHTunnel(agentHost, remotePort);
	}
		
	public synchronized void createSSHTunnel(String remoteHost, String remotePort) throws IOException
	{
	    if(s_log.isFineEnabled()){
            s_log.entering(SSHTunnel.class.getName(), "createSSHTunnel",null);
        }
	    
		// A closed session invalidates every recorded forward, so the count and the port table are
		// cleared before reconnecting.
		if(m_session == null || !m_session.isOpen())
		{
		    if(s_log.isFineEnabled()){
		        s_log.fine("SSH connection doesn't exist with remote host : "+m_tmsas.getSshHostInfo().getHostname()+
		                ". Establishing SSH connection.");
		    }
		    m_connectionCount = 0;
            m_portMap.clear();
			createSSHSession();
		}
		portForwardL(remoteHost,remotePort);
		// The count rises on every call, even when the forward already existed, so each create
		// must be matched by one remove.
		m_connectionCount += 1;
		
		if(s_log.isFineEnabled()){
		    s_log.fine("Remote Host : " + m_tmsas.getSshHostInfo().getHostname() + 
		            ", Connection Count: "+m_connectionCount);
		    s_log.exiting(SSHTunnel.class.getName(), "createSSHTunnel");
		}
	}
	
	public synchronized void removeSSHTunnel()
	{
        if(s_log.isFineEnabled()){
            s_log.entering(SSHTunnel.class.getName(), "removeSSHTunnel",null);
        }

        // The guard keeps extra removes from driving the count below zero or closing an already
        // closed session.
        if(m_connectionCount > 0) {
            m_connectionCount--;

            if(m_connectionCount == 0)
            {
                // The port table is not cleared here; the next create sees the closed session and
                // clears it then.
                m_session.close(true);
                if(s_log.isFineEnabled()){
                    s_log.fine("Disconnecting SSH tunnel from host : "+m_tmsas.getSshHostInfo().getHostname());
                }
            }
		}
        if(s_log.isFineEnabled()){
            s_log.fine("Remote Host : " + m_tmsas.getSshHostInfo().getHostname() + 
                    ", Connection Count: "+m_connectionCount);
            s_log.exiting(SSHTunnel.class.getName(), "removeSSHTunnel");
        }
	}
	
	public int getConnectionCount()
	{
		return m_connectionCount;
	}
	
	/**
	 * 
	 * @param remotePort port to forward
	 * @return local port
	 */
	public synchronized String getLocalPort(String remotePort)
	{
		String agentHost = m_tmsas.getSshHostInfo().getHostname();
		return getLocalPort(agentHost, remotePort);
	}
	
	/**
	 * 
	 * @param remoteHost host which this specific connection is connected to
	 * @param remotePort port to forward
	 * @return local port
	 */
	public synchronized String getLocalPort(String remoteHost, String remotePort)
	{
		// Key format is "host_port", e.g. host "dbhost", port "1521" gives "dbhost_1521"; the
		// result is null if that pair was never forwarded on the current session.
		return m_portMap.get(remoteHost+"_"+remotePort);
	}

	private static SshClient sshClnt = null;

	/**
	 * Created lazily on first use and then shared by every tunnel; the static lock keeps two
	 * threads from creating it twice.
	 */
	private static synchronized SshClient getSshClient() {
		if (sshClnt == null) {
			sshClnt = SshdUtils.getDefaultClient();
		}
		return sshClnt;
	}

	private void createSSHSession() throws IOException
	{
		if(s_log.isFineEnabled()){
			s_log.entering(SSHTunnel.class.getName(),"createSSHSession",null);
		}		

		int sshPort       = m_tmsas.getSshHostInfo().getPort();
		String hostName   = m_tmsas.getSshHostInfo().getHostname();
		String userName   = m_tmsas.getUsername();
		String password   = null;
		KeyPair keyPair = null;

		try{
			SshClient jsch = getSshClient();
			// start is called before each new session on the shared client.
			jsch.start();

			if (m_tmsas.getType().equals(TMAuthSchemeType.SSH_KEYS)) {
				String privateKey = ((TMSSHKeysAuthScheme) m_tmsas).getPrivateKey();
				// A blank private key is only logged; the session is still attempted and has no
				// key identity.
				if ((privateKey == null) || privateKey.trim().equals("")) {
					s_log.severe(
							"Invalid SSH credential for remote host : " +
									hostName);
				} else {
					keyPair = SshdUtils.genKeyPair(privateKey, null);
				}
			}
			else
			{
				password = ((TMSSHPasswordAuthScheme)m_tmsas).getPassword();
			}
			// verify blocks until the TCP and SSH connection is set up and throws on failure.
			m_session = (ClientSession) jsch.connect(userName,
					hostName, sshPort).verify().getSession();

			TMClientManager mgr = TMClientManager.getInstance();
			TMClientSSHExecutor exe = mgr.getSSHExecutor();	
			// A failure to apply proxy settings is logged and the connection continues without
			// them.
			try {
				exe.setProxyInSession (m_session);
			}
			catch (Exception ex) {
				s_log.severe("unable to set proxy for jsch session.", ex);
			}

			// A non-blank password takes precedence; otherwise the key pair is used, and with
			// neither only an error is logged before authentication.
			if ((password == null) || password.trim().equals("")) {
				if (keyPair != null) {
					m_session.addPublicKeyIdentity(keyPair);
				} 
				else {
					s_log.severe(
							"Invalid SSH credential for remote host : " +
							hostName);
				}
			}
			else {
				m_session.addPasswordIdentity(password);
			}

			SshdUtils.testTurnOffHostKeyChecking (m_session);
			// Authentication happens only after identities and host-key handling are set on the
			// session.
			m_session.auth().verify();

			Properties config = new Properties();			
			config.put("Compression", "yes");
			config.put("CompressionLevel", "6");
			SshdUtils.setConfig(m_session, config);
			SshdUtils.setCompressionS2C (m_session, "zlib,none");

			if(s_log.isFineEnabled()){
				s_log.fine("SSH Tunnel has been established with Remote Host : Port" + hostName+" : "+sshPort);
				s_log.exiting(SSHTunnel.class.getName(),"createSSHSession");
			}
		}
		catch (IOException ex)
		{
			s_log.severe("Unable to establish SSH connection to remote host."+
					"Host Name: "+hostName+", SSH Server Port : "+sshPort+"User Name : "+userName, ex);
			if (m_session != null) {
				m_session.close(true);
			}
			throw ex;
		}
	}

	private void portForwardL(String remotePort) throws IOException
	{
		String agentHost = m_tmsas.getSshHostInfo().getHostname();
		portForwardL(agentHost, remotePort);
	}	

	private void portForwardL(String remoteHost, String remotePort) throws IOException
	{
		// Does nothing without a session, and does nothing when the host and port pair is already
		// forwarded.
		if(m_session !=null)
		{
			if(!m_portMap.containsKey(remoteHost+"_"+remotePort))
			{
				try
				{
					int allocLPort = 0;
					int localPort = SshdUtils.setPortForwardingL (m_session, allocLPort,
							remoteHost, Integer.parseInt(remotePort));
					m_portMap.put(remoteHost+"_"+remotePort, String.valueOf(localPort));

					if(s_log.isFineEnabled()){
						s_log.fine("SSH local port forwarding has been done successfully. " +
								"Machine Name : "+m_tmsas.getSshHostInfo().getHostname()+
								" Listener Port: "+remotePort+" Local Port : "+localPort);
					}
				}catch(IOException ex)
				{
					s_log.severe("Caught IOException while doing SSH local port forwarding. " +
							"Remote Machine Name : "+m_tmsas.getSshHostInfo().getHostname()+
							" Remote Listener Port: "+remotePort, ex);
					throw ex;
				}
			}
		}
	}																

}
