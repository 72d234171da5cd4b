// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMTargetInstance (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.List;

public class TMTargetInstance {
    private String m_type;
    private String m_name;
    private String m_displayName;
    private final List<TMTargetInstanceProperty> m_properties = new ArrayList<TMTargetInstanceProperty>();

    public TMTargetInstance() {
    }

    public TMTargetInstance(String type, String name) {
        m_type = type;
        m_name = name;
    }

    public String getType() {
        return m_type;
    }

    public void setType(String type) {
        m_type = type;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    public void setDisplayName(String displayName) {
        m_displayName = displayName;
    }

    public List<TMTargetInstanceProperty> getProperties() {
        return m_properties;
    }
}
