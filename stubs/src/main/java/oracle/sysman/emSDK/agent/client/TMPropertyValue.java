// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMPropertyValue (the server is not available here).
package oracle.sysman.emSDK.agent.client;

public class TMPropertyValue {
    private final String m_value;
    private final boolean m_secret;

    public TMPropertyValue(String value) {
        this(value, false);
    }

    public TMPropertyValue(String value, boolean secret) {
        m_value = value;
        m_secret = secret;
    }

    public String getValue() {
        return m_value;
    }

    public boolean isSecret() {
        return m_secret;
    }

    @Override
    public String toString() {
        return m_secret ? "****" : m_value;
    }
}
