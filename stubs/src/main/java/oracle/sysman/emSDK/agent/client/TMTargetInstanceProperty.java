// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty (the server is not available here).
package oracle.sysman.emSDK.agent.client;

public class TMTargetInstanceProperty {
    private final String m_name;
    private final String m_value;

    public TMTargetInstanceProperty(String name, String value) {
        m_name = name;
        m_value = value;
    }

    public String getName() {
        return m_name;
    }

    public String getValue() {
        return m_value;
    }
}
