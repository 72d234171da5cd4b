// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.auth.TMSSHHostInfo (the server is not available here).
package oracle.sysman.emSDK.agent.auth;

public class TMSSHHostInfo {
    public static final int DEFAULT_PORT = 22;

    private final String m_hostname;
    private int m_port = DEFAULT_PORT;
    private boolean m_wrapForbidden;

    public TMSSHHostInfo(String hostname) {
        m_hostname = hostname;
    }

    public TMSSHHostInfo(String hostname, int port) {
        m_hostname = hostname;
        m_port = port;
    }

    public String getHostname() {
        return m_hostname;
    }

    public int getPort() {
        return m_port;
    }

    public void setPort(int port) {
        m_port = port;
    }

    public boolean isWrapForbidden() {
        return m_wrapForbidden;
    }

    public void setWrapForbidden(boolean wrapForbidden) {
        m_wrapForbidden = wrapForbidden;
    }
}
