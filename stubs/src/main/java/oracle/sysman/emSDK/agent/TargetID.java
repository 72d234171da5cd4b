// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.TargetID (the server is not available here).
package oracle.sysman.emSDK.agent;

import java.util.Objects;

public class TargetID {
    private final String m_typeName;
    private final String m_name;

    protected TargetID(String typeName, String name) {
        m_typeName = typeName;
        m_name = name;
    }

    public static TargetID generateID(String typeName, String name) {
        return new TargetID(typeName, name);
    }

    public String getTypeName() {
        return m_typeName;
    }

    public String getName() {
        return m_name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TargetID)) {
            return false;
        }
        TargetID t = (TargetID) o;
        return Objects.equals(m_typeName, t.m_typeName) && Objects.equals(m_name, t.m_name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_typeName, m_name);
    }

    @Override
    public String toString() {
        return m_typeName + ":" + m_name;
    }
}
