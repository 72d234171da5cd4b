// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentCategory (the server is not available here).
// A folder of the software library (SWLIB_FOLDERS; the root has no row) with what it holds, read from the repository.
package oracle.sysman.emSDK.swlib.component;

import java.util.ArrayList;
import java.util.List;

public class ComponentCategory {
    private final String m_urn;
    private final String m_name;
    private final boolean m_oracleOwned;

    ComponentCategory(String urn, String name, boolean oracleOwned) {
        m_urn = urn;
        m_name = name;
        m_oracleOwned = oracleOwned;
    }

    private List<ComponentState> entities(java.sql.Connection c) throws java.sql.SQLException, ComponentException {
        return LibraryStore.latest(LibraryStore.ROOT_URN.equals(m_urn) ? LibraryStore.revisions(c, "PARENT_FOLDER_URN IS NULL")
                                   : LibraryStore.revisions(c, "PARENT_FOLDER_URN = ?", m_urn));
    }

    /** The entities in the folder (each one's latest revision). */
    public ComponentSummary[] getChildEntities() throws ComponentException {
        return LibraryStore.with(c -> ComponentManager.summaries(entities(c)));
    }

    /** The folders and the entities (each one's latest revision) in the folder. */
    public Describeable[] getChildren() throws ComponentException {
        return LibraryStore.with(c -> {
            List<Describeable> children = new ArrayList<>();
            for (LibraryStore.Folder folder : LibraryStore.folders(c).values()) {
                if (m_urn.equals(folder.parentUrn)) {
                    children.add(new Describeable(folder.urn, folder.name));
                }
            }
            for (ComponentState s : entities(c)) {
                children.add(new Describeable(s.m_urn, s.m_name));
            }
            return children.toArray(new Describeable[0]);
        });
    }

    public String getDisplayName() throws ComponentException { return m_name; }

    /** Whether the folder is one the library comes with (ORACLE_OWNED) rather than a user's. */
    public boolean isOracleOwned() { return m_oracleOwned; }

    public oracle.sysman.emSDK.swlib.URN getUrn() {
        try {
            return LibraryStore.urn(m_urn);
        } catch (ComponentException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
