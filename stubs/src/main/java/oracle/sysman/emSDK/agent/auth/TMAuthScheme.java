// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.auth.TMAuthScheme (the server is not available here).
package oracle.sysman.emSDK.agent.auth;

public abstract class TMAuthScheme {
    private TMPDPOptions m_pdpOptions;

    public abstract TMAuthSchemeType getType();

    public void setPDPOptions(TMPDPOptions options) {
        m_pdpOptions = options;
    }

    public TMPDPOptions getPDPOptions() {
        return m_pdpOptions;
    }
}
