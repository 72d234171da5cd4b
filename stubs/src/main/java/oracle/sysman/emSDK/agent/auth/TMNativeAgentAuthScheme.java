// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme (the server is not available here).
package oracle.sysman.emSDK.agent.auth;

public class TMNativeAgentAuthScheme extends TMAuthScheme {
    private final String m_username;
    private final String m_password;

    public TMNativeAgentAuthScheme(String username, String password) {
        m_username = username;
        m_password = password;
    }

    public String getUsername() {
        return m_username;
    }

    public String getPassword() {
        return m_password;
    }

    @Override
    public TMAuthSchemeType getType() {
        return TMAuthSchemeType.NATIVE_AGENT;
    }
}
