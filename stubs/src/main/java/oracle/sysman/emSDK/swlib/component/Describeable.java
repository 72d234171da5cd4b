// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.Describeable (the server is not available here).
// A folder or an entity in a folder of the software library: its URN and name.
package oracle.sysman.emSDK.swlib.component;

public class Describeable {
    private final String m_urn;
    private final String m_name;

    Describeable(String urn, String name) {
        m_urn = urn;
        m_name = name;
    }

    public String getDisplayName() { return m_name; }

    public oracle.sysman.emSDK.swlib.URN getUrn() {
        try {
            return LibraryStore.urn(m_urn);
        } catch (ComponentException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
