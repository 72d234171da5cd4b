// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentManager (the server is not available here).
// The software library's folders and entities, read from and stored in the repository (see LibraryStore); an entity or
// folder the library doesn't hold is refused with a ComponentException.
package oracle.sysman.emSDK.swlib.component;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;

public class ComponentManager {
    public ComponentManager() {}

    /** Keeps the attachment (its content read from the stream) with the entity's revision. */
    public void addAttachment(URN a0, String a1, String a2, Object a3, String a4, boolean a5) throws ComponentException, TransferException, StorageException {
        LibraryStore.with(c -> {
            LibraryStore.revision(c, a0);
            LibraryStore.insertAttachment(c, a0.toString(), a2, a4, (java.io.InputStream) a3);
            return null;
        });
    }

    public void deleteComponent(URN a0) throws ComponentException {
        LibraryStore.with(c -> {
            LibraryStore.revision(c, a0);
            LibraryStore.delete(c, a0.toString(), true);
            return null;
        });
    }

    /** The entities of the criteria's folder: of the given revision, or each one's latest. */
    public ComponentSummary[] findComponents(ComponentSearchCriteria a0) throws ComponentException {
        return LibraryStore.with(c -> {
            String folder = a0.m_parentUrn == null || LibraryStore.ROOT_URN.equals(a0.m_parentUrn) ? null : a0.m_parentUrn;
            List<ComponentState> rows = folder == null ? LibraryStore.revisions(c, "PARENT_FOLDER_URN IS NULL")
                : LibraryStore.revisions(c, "PARENT_FOLDER_URN = ?", folder);
            if (a0.m_revision == null) {
                rows = LibraryStore.latest(rows);
            } else {
                rows.removeIf(s -> !a0.m_revision.equals(s.m_revision));
            }
            return summaries(rows);
        });
    }

    static ComponentSummary[] summaries(List<ComponentState> rows) {
        ComponentSummary[] summaries = new ComponentSummary[rows.size()];
        for (int i = 0; i < summaries.length; i++) {
            summaries[i] = new ComponentSummary(rows.get(i));
        }
        return summaries;
    }

    public Component[] getAllRevisions(URN a0) throws ComponentException {
        return LibraryStore.with(c -> {
            List<ComponentState> all = LibraryStore.allRevisions(c, a0);
            Component[] components = new Component[all.size()];
            for (int i = 0; i < components.length; i++) {
                components[i] = new Component(all.get(i));
            }
            return components;
        });
    }

    public ComponentCategory getCategory(URN a0) throws ComponentException {
        return LibraryStore.with(c -> {
            if (a0 == null || LibraryStore.ROOT_URN.equals(a0.toString())) {
                return new ComponentCategory(LibraryStore.ROOT_URN, "", true);
            }
            LibraryStore.Folder folder = LibraryStore.folders(c).get(a0.toString());
            if (folder == null) {
                throw new ComponentException("The software library has no folder " + a0);
            }
            return new ComponentCategory(folder.urn, folder.name, folder.oracleOwned);
        });
    }

    /** The folder's path of names from the library's root (Database Provisioning Profiles/19.0.0.0.0). */
    public String getCategoryInternalPath(URN a0) throws ComponentException {
        return LibraryStore.with(c -> LibraryStore.folderPath(LibraryStore.folders(c), a0 == null ? LibraryStore.ROOT_URN : a0.toString()));
    }

    public Component getComponent(URN a0) throws ComponentException {
        return LibraryStore.with(c -> new Component(LibraryStore.revision(c, a0)));
    }

    /** The entity's path: its folder's path and its name. */
    public String getComponentInternalPath(URN a0) throws ComponentException {
        return LibraryStore.with(c -> {
            ComponentState s = LibraryStore.revision(c, a0);
            String folder = LibraryStore.folderPath(LibraryStore.folders(c), s.m_parentUrn);
            return folder.isEmpty() ? s.m_name : folder + "/" + s.m_name;
        });
    }

    /** The component manager itself. */
    public ComponentManager getComponentManager() { return this; }

    public String getComponentPath(URN a0) throws ComponentException { return getComponentInternalPath(a0); }

    public String getComponentPath(URN a0, java.util.Locale a1) throws ComponentException { return getComponentInternalPath(a0); }

    public ComponentState getComponentState(URN a0) throws ComponentException {
        return LibraryStore.with(c -> LibraryStore.revision(c, a0));
    }

    /** The files of the entity at the path (its latest revision); null where the library holds no entity there. */
    public FileSet<FileEntry> getFileSetForInternalPath(String a0, Object a1) {
        try {
            URN urn = getURNForInternalPath(a0);
            if (urn == null || urn.toString().contains(":cat:")) {
                return null;
            }
            @SuppressWarnings("unchecked")
            FileSet<FileEntry> files = getComponent(urn).getFileSet();
            return files;
        } catch (ComponentException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public ComponentCategory getRootCategory() throws ComponentException { return getCategory(null); }

    public oracle.sysman.emSDK.swlib.component.search.SearchManager getSearchManager() throws ComponentException {
        return new oracle.sysman.emSDK.swlib.component.search.SearchManager();
    }

    /**
     * The URN at the path of names (folders, then a folder or an entity; a leading "/" is allowed): a folder's, or the
     * latest revision of the entity's. Null where the library holds nothing at the path, which callers test for.
     */
    public URN getURNForInternalPath(String a0) throws ComponentException {
        return LibraryStore.with(c -> {
            Map<String, LibraryStore.Folder> folders = LibraryStore.folders(c);
            List<String> names = new ArrayList<>();
            for (String name : a0 == null ? new String[0] : a0.split("/")) {
                if (!name.isEmpty()) {
                    names.add(name);
                }
            }
            String at = LibraryStore.ROOT_URN;
            for (int i = 0; i < names.size(); i++) {
                String found = null;
                for (LibraryStore.Folder folder : folders.values()) {
                    if (folder.parentUrn.equals(at) && folder.name.equals(names.get(i))) {
                        found = folder.urn;
                    }
                }
                if (found == null && i == names.size() - 1) {
                    List<ComponentState> rows = LibraryStore.ROOT_URN.equals(at)
                        ? LibraryStore.revisions(c, "NAME = ? AND PARENT_FOLDER_URN IS NULL", names.get(i))
                        : LibraryStore.revisions(c, "NAME = ? AND PARENT_FOLDER_URN = ?", names.get(i), at);
                    rows = LibraryStore.latest(rows);
                    return rows.isEmpty() ? null : LibraryStore.urn(rows.get(0).m_urn);
                }
                if (found == null) {
                    return null;
                }
                at = found;
            }
            return LibraryStore.urn(at);
        });
    }

    /** Grants the user or role the view privilege on the entity (a row of MGMT_PRIV_GRANTS on the entity's GUID). */
    public void grantViewPriv(URN a0, String a1) throws ComponentException {
        LibraryStore.with(c -> {
            LibraryStore.revision(c, a0);
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO MGMT_PRIV_GRANTS (GRANTEE, PRIV_NAME, GUID) VALUES (?, 'VIEW_SWLIB_ENTITY', ?)")) {
                ps.setString(1, a1);
                ps.setString(2, a0.getGuid());
                ps.executeUpdate();
            }
            return null;
        });
    }

    /** Whether the caller may delete the entity: its owner, the super administrator, or a grantee of the privilege on it. */
    public boolean hasDeletePriv(URN a0) {
        try {
            return holds(a0, "DELETE_SWLIB_ENTITY");
        } catch (ComponentException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Whether the caller may edit the entity: its owner, the super administrator, or a grantee of the privilege on it. */
    public boolean hasEditPriv(URN a0) throws java.sql.SQLException, ComponentException, oracle.sysman.emSDK.swlib.UrnException {
        return holds(a0, "EDIT_SWLIB_ENTITY");
    }

    private static boolean holds(URN urn, String privilege) throws ComponentException {
        final String user = LibraryStore.caller();
        return LibraryStore.with(c -> {
            ComponentState s = LibraryStore.revision(c, urn);
            if ("SYSMAN".equalsIgnoreCase(user) || user.equalsIgnoreCase(s.m_owner)) {
                return true;
            }
            try (PreparedStatement ps = c.prepareStatement(
                     "SELECT 1 FROM MGMT_PRIV_GRANTS WHERE UPPER(GRANTEE) = UPPER(?) AND PRIV_NAME = ? AND (GUID IS NULL OR GUID = ?)")) {
                ps.setString(1, user);
                ps.setString(2, privilege);
                ps.setString(3, urn.getGuid());
                try (ResultSet rs = ps.executeQuery()) {
                    return rs.next();
                }
            }
        });
    }

    /** Makes the folder in its parent folder; a name the parent already holds is refused. */
    public ComponentCategory newCategory(ComponentDescriptionState a0) throws ComponentException {
        String name = a0.m_internalName != null ? a0.m_internalName : a0.m_displayName;
        if (name == null || name.isEmpty()) {
            throw new ComponentException("A folder of the software library needs a name");
        }
        String urn = LibraryStore.with(c -> LibraryStore.insertFolder(c, name, a0.m_description,
                                                                      a0.m_parentUrn == null ? null : a0.m_parentUrn.toString()));
        return getCategory(LibraryStore.urn(urn));
    }

    /** Stores a new entity (its first revision, 0.1) in its folder. */
    public Component newComponent(ComponentState a0) throws ComponentException {
        return LibraryStore.with(c -> {
            String urn = LibraryStore.newUrn(a0.m_subtype, LibraryStore.newGuid(), "0.1");
            LibraryStore.insert(c, a0, urn, "0.1");
            return new Component(LibraryStore.revision(c, LibraryStore.urn(urn)));
        });
    }

    public void setState(ComponentState a0, StateType a1) throws ComponentException {
        LibraryStore.with(c -> {
            LibraryStore.revision(c, LibraryStore.urn(a0.m_urn));
            LibraryStore.setColumn(c, a0.m_urn, "STATUS", a1.name());
            a0.m_status = a1.name();
            return null;
        });
    }

    /** Stores the state: as the entity's next revision, or over the revision it was read from. */
    public Component updateComponent(ComponentState a0, boolean a1) throws ComponentException {
        return LibraryStore.with(c -> {
            if (a0.m_urn == null) {
                throw new ComponentException("The state is of no entity of the software library; create the entity first");
            }
            String urn = a0.m_urn;
            if (a1) {
                List<ComponentState> all = LibraryStore.allRevisions(c, LibraryStore.urn(a0.m_urn));
                String revision = LibraryStore.nextRevision(all.get(all.size() - 1).m_revision);
                URN current = LibraryStore.urn(a0.m_urn);
                urn = a0.m_urn.substring(0, a0.m_urn.length() - current.getUrnVersion().length()) + revision;
                LibraryStore.insert(c, a0, urn, revision);
            } else {
                LibraryStore.update(c, a0);
            }
            return new Component(LibraryStore.revision(c, LibraryStore.urn(urn)));
        });
    }

    /** Writes the streams into the files of the entity's file set, where its storage keeps them; the entity is then uploaded. */
    public Component uploadFiles(FileSetStreamUploadInfo a0) throws ComponentException, TransferException, StorageException {
        Component component = getComponent(a0.getUrn());
        FileSet<?> files = component.getFileSet();
        if (files == null) {
            throw new ComponentException("The entity " + a0.getUrn() + " has no file set to upload files to");
        }
        for (Map.Entry<String, FileEntryStreamUploadInfo> entry : a0.getEntries().entrySet()) {
            files.write(entry.getKey(), entry.getValue().getStream());
        }
        LibraryStore.with(c -> {
            LibraryStore.setColumn(c, a0.getUrn().toString(), "UPLOAD_STATUS", UploadStatusType.getDone().getKey());
            return null;
        });
        return getComponent(a0.getUrn());
    }
}
