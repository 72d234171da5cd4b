// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme (the server is not available here).
package oracle.sysman.emSDK.agent.auth;

public abstract class TMSSHAuthScheme extends TMAuthScheme {
    private final String m_username;
    private TMSSHHostInfo m_sshHostInfo;

    protected TMSSHAuthScheme(String username, TMSSHHostInfo sshHostInfo) {
        m_username = username;
        m_sshHostInfo = sshHostInfo;
    }

    public String getUsername() {
        return m_username;
    }

    public TMSSHHostInfo getSshHostInfo() {
        return m_sshHostInfo;
    }

    public void setSshHostInfo(TMSSHHostInfo sshHostInfo) {
        m_sshHostInfo = sshHostInfo;
    }
}
