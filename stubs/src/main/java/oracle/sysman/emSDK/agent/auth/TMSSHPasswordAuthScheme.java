// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme (the server is not available here).
package oracle.sysman.emSDK.agent.auth;

public class TMSSHPasswordAuthScheme extends TMSSHAuthScheme {
    private final String m_password;

    public TMSSHPasswordAuthScheme(String username, String password) {
        this(username, password, null);
    }

    public TMSSHPasswordAuthScheme(String username, String password, TMSSHHostInfo sshHostInfo) {
        super(username, sshHostInfo);
        m_password = password;
    }

    public String getPassword() {
        return m_password;
    }

    @Override
    public TMAuthSchemeType getType() {
        return TMAuthSchemeType.SSH_PASSWORD;
    }
}
