// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.CollectionID (the server is not available here).
package oracle.sysman.emSDK.agent;

public class CollectionID {
    private final TargetID m_target;
    private final String m_collectionName;

    public CollectionID(TargetID target, String collectionName) {
        m_target = target;
        m_collectionName = collectionName;
    }

    public TargetID getTargetID() {
        return m_target;
    }

    public String getTargetName() {
        return m_target == null ? null : m_target.getName();
    }

    public String getTargetType() {
        return m_target == null ? null : m_target.getTypeName();
    }

    public String getCollectionName() {
        return m_collectionName;
    }

    @Override
    public String toString() {
        return m_target + ":" + m_collectionName;
    }
}
