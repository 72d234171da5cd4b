// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentSubtype (the server is not available here).
// A subtype of the software library's entities, by its internal name (SUB_DbProfile, SUB_OracleDB, ...).
package oracle.sysman.emSDK.swlib.component;

public class ComponentSubtype {
    private final ComponentType m_type;
    private final String m_internalName;

    ComponentSubtype(ComponentType type, String internalName) {
        m_type = type;
        m_internalName = internalName;
    }

    public String getInternalName() { return m_internalName; }
    /** The subtype's key, its internal name. */
    public String getKey() { return m_internalName; }
    public String getDisplayName() { return getInternalName(); }
    /** What the library defines for the subtype's entities: no property is predefined here, so its dictionaries start empty. */
    public ComponentTypeMetadata getMetadata() throws ComponentException, oracle.sysman.emSDK.swlib.storage.txfr.TransferException, oracle.sysman.emSDK.swlib.storage.StorageException { return new ComponentTypeMetadata(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof ComponentSubtype && ((ComponentSubtype) o).m_type == m_type && ((ComponentSubtype) o).m_internalName.equals(m_internalName);
    }

    @Override
    public int hashCode() { return m_internalName.hashCode(); }

    @Override
    public String toString() { return m_internalName; }
}
