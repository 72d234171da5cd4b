// Stand-in for the management server's software library store (the server is not available here): the library's
// folders, its entities' revisions with their properties, files, attachments and comments, kept in the repository
// (SWLIB_FOLDERS, SWLIB_REVISIONS, SWLIB_REVISION_PROPERTIES, SWLIB_REVISION_FILES, SWLIB_REVISION_ATTACHMENTS,
// SWLIB_REVISION_COMMENTS) and read and written with the connection of the caller's provisioning context.
package oracle.sysman.emSDK.swlib.component;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

public final class LibraryStore {

    /** The URN of the library's root folder, which every library has; its folders are the rows with no parent. */
    public static final String ROOT_URN = "oracle:defaultService:em:provisioning:1:cat:C:ROOT:0.1";

    private static final String URN_PREFIX = "oracle:defaultService:em:provisioning:1:";

    private static final String REVISION_COLUMNS = "SELECT URN, NAME, DESCRIPTION, TYPE, SUBTYPE, STATUS, MATURITY, REVISION, "
        + "PARENT_FOLDER_URN, OWNER, CREATED_DATE, LAST_MODIFIED_BY, LAST_MODIFIED_DATE, PRODUCT_VERSION, UPLOAD_STATUS, ORACLE_OWNED "
        + "FROM SWLIB_REVISIONS";

    private LibraryStore() {}

    /** Work on the repository. */
    public interface Work<T> {
        T run(Connection connection) throws SQLException, ComponentException;
    }

    /** A folder of the library (a row of SWLIB_FOLDERS; the root has none). */
    public static final class Folder {
        public final String urn;
        public final String name;
        public final String description;
        public final String parentUrn;
        public final boolean oracleOwned;

        Folder(String urn, String name, String description, String parentUrn, boolean oracleOwned) {
            this.urn = urn;
            this.name = name;
            this.description = description;
            this.parentUrn = parentUrn;
            this.oracleOwned = oracleOwned;
        }
    }

    /** Runs the work with the repository connection of the caller's provisioning context, or with a handle of its own. */
    public static <T> T with(Work<T> work) throws ComponentException {
        Connection connection = null;
        ProvisionContext context = ProvisioningRequest.getContext();
        if (context != null) {
            try {
                connection = context.getRepositoryConnection();
            } catch (ProvisionContextException e) {
                throw new ComponentException(e.getMessage(), e);
            }
        }
        try {
            if (connection != null) {
                return work.run(connection);
            }
            try (Connection own = EMSecurityContext.getConnection()) {
                if (own == null) {
                    throw new ComponentException("The software library has no repository connection");
                }
                return work.run(own);
            }
        } catch (SQLException e) {
            throw new ComponentException(e.getMessage(), e);
        }
    }

    /** The user the library works for: the provisioning context's caller, or the security context's user. */
    public static String caller() {
        try {
            ProvisionContext context = ProvisioningRequest.getContext();
            if (context != null && context.getCallerUsername() != null) {
                return context.getCallerUsername();
            }
        } catch (ComponentException e) {
            // no context: the security context's user
        }
        String user = EMSecurityContext.getSecurityContext().getEMUser();
        return user != null ? user : EMAuthzService.signedInUser();
    }

    static String newUrn(ComponentSubtype subtype, String guid, String revision) {
        return URN_PREFIX + "cmp:COMP_Component:" + (subtype == null ? "SUB_Generic" : subtype.getInternalName()) + ":" + guid + ":" + revision;
    }

    static String newGuid() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
    }

    static URN urn(String value) throws ComponentException {
        try {
            return value == null ? null : URN.fromString(value);
        } catch (UrnException e) {
            throw new ComponentException(e.getMessage(), e);
        }
    }

    /** The next revision: 0.1 gives 0.2. */
    static String nextRevision(String revision) {
        int dot = revision.lastIndexOf('.');
        return revision.substring(0, dot + 1) + (Integer.parseInt(revision.substring(dot + 1)) + 1);
    }

    /** Compares two revisions part by part (0.2 before 0.10). */
    public static int compareRevisions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // ---- search

    /** The revisions the filter takes (of each entity only its latest, if asked), by name. */
    public static ComponentSummary[] search(java.util.function.Predicate<ComponentState> filter, boolean latestOnly) throws ComponentException {
        return with(c -> {
            Map<String, Folder> folders = folders(c);
            List<ComponentState> rows = revisions(c, null);
            if (latestOnly) {
                rows = latest(rows);
            }
            List<ComponentState> found = new ArrayList<>();
            for (ComponentState s : rows) {
                s.m_folderGuids = folderGuids(folders, s.m_parentUrn);
                if (filter == null || filter.test(s)) {
                    found.add(s);
                }
            }
            return ComponentManager.summaries(found);
        });
    }

    /** A revision's own value for a search: NAME, DESCRIPTION, TYPE, SUBTYPE, STATUS, ORACLE_OWNED or FOLDER_GUIDS (its folder's and those above). */
    public static Object attribute(ComponentState s, String what) {
        switch (what) {
            case "NAME": return s.m_name;
            case "DESCRIPTION": return s.m_description;
            case "TYPE": return s.m_type.name();
            case "SUBTYPE": return s.m_subtype == null ? null : s.m_subtype.getInternalName();
            case "STATUS": return s.m_status;
            case "ORACLE_OWNED": return s.m_oracleOwned;
            case "FOLDER_GUIDS": return s.m_folderGuids;
            default: throw new IllegalArgumentException(what);
        }
    }

    /** A revision's property value for a search. */
    public static Object property(ComponentState s, String name) {
        return s.m_properties.get(name);
    }

    // ---- folders

    public static Map<String, Folder> folders(Connection c) throws SQLException {
        Map<String, Folder> folders = new LinkedHashMap<>();
        try (PreparedStatement ps = c.prepareStatement(
                 "SELECT FOLDER_URN, NAME, DESCRIPTION, PARENT_FOLDER_URN, ORACLE_OWNED FROM SWLIB_FOLDERS ORDER BY NAME");
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                folders.put(rs.getString(1), new Folder(rs.getString(1), rs.getString(2), rs.getString(3),
                                                        rs.getString(4) == null ? ROOT_URN : rs.getString(4), "Y".equals(rs.getString(5))));
            }
        }
        return folders;
    }

    /** The folder's path of names from the root ("" for the root); a folder the library doesn't hold is refused. */
    public static String folderPath(Map<String, Folder> folders, String urn) throws ComponentException {
        StringBuilder path = new StringBuilder();
        String at = urn;
        while (!ROOT_URN.equals(at)) {
            Folder folder = folders.get(at);
            if (folder == null) {
                throw new ComponentException("The software library has no folder " + urn);
            }
            path.insert(0, path.length() == 0 ? folder.name : folder.name + "/");
            at = folder.parentUrn;
        }
        return path.toString();
    }

    /** The GUIDs of the folder and of the folders above it. */
    public static List<String> folderGuids(Map<String, Folder> folders, String urn) throws ComponentException {
        List<String> guids = new ArrayList<>();
        for (String at = urn; at != null && !ROOT_URN.equals(at); at = folders.get(at).parentUrn) {
            if (!folders.containsKey(at)) {
                throw new ComponentException("The software library has no folder " + at);
            }
            guids.add(urn(at).getGuid());
        }
        return guids;
    }

    static String insertFolder(Connection c, String name, String description, String parentUrn) throws SQLException, ComponentException {
        String parent = parentUrn == null || ROOT_URN.equals(parentUrn) ? null : parentUrn;
        try (PreparedStatement ps = c.prepareStatement(parent == null
                 ? "SELECT 1 FROM SWLIB_FOLDERS WHERE NAME = ? AND PARENT_FOLDER_URN IS NULL"
                 : "SELECT 1 FROM SWLIB_FOLDERS WHERE NAME = ? AND PARENT_FOLDER_URN = ?")) {
            ps.setString(1, name);
            if (parent != null) {
                ps.setString(2, parent);
            }
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    throw new ComponentException("A folder named " + name + " already exists in the folder");
                }
            }
        }
        if (parent != null && !folders(c).containsKey(parent)) {
            throw new ComponentException("The software library has no folder " + parent);
        }
        String urn = URN_PREFIX + "cat:C:" + newGuid() + ":0.1";
        try (PreparedStatement ps = c.prepareStatement(
                 "INSERT INTO SWLIB_FOLDERS (FOLDER_URN, NAME, DESCRIPTION, PARENT_FOLDER_URN, OWNER, CREATED_DATE) VALUES (?, ?, ?, ?, ?, ?)")) {
            ps.setString(1, urn);
            ps.setString(2, name);
            ps.setString(3, description);
            ps.setString(4, parent);
            ps.setString(5, caller());
            ps.setTimestamp(6, new Timestamp(System.currentTimeMillis()));
            ps.executeUpdate();
        }
        return urn;
    }

    // ---- revisions

    /** The revisions the WHERE clause (with its bind values) selects, each with its properties, files, attachments and comments. */
    public static List<ComponentState> revisions(Connection c, String where, String... binds) throws SQLException {
        List<ComponentState> rows = new ArrayList<>();
        try (PreparedStatement ps = c.prepareStatement(REVISION_COLUMNS + (where == null ? "" : " WHERE " + where) + " ORDER BY NAME, URN")) {
            for (int i = 0; i < binds.length; i++) {
                ps.setString(i + 1, binds[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    ComponentState s = new ComponentState();
                    s.m_urn = rs.getString(1);
                    s.m_name = rs.getString(2);
                    s.m_description = rs.getString(3);
                    s.m_type = rs.getString(4) == null ? ComponentType.COMPONENT : ComponentType.valueOf(rs.getString(4).toUpperCase(Locale.ROOT));
                    s.m_subtype = rs.getString(5) == null ? null : new ComponentSubtype(s.m_type, rs.getString(5));
                    s.m_status = rs.getString(6);
                    s.m_maturity = rs.getString(7);
                    s.m_revision = rs.getString(8);
                    s.m_parentUrn = rs.getString(9) == null ? ROOT_URN : rs.getString(9);
                    s.m_owner = rs.getString(10);
                    s.m_created = rs.getTimestamp(11);
                    s.m_lastModifiedBy = rs.getString(12);
                    s.m_lastModified = rs.getTimestamp(13);
                    s.m_productVersion = rs.getString(14);
                    s.m_uploadStatus = rs.getString(15);
                    s.m_oracleOwned = "Y".equals(rs.getString(16));
                    rows.add(s);
                }
            }
        }
        Map<String, Folder> folders = rows.isEmpty() ? Map.of() : folders(c);
        for (ComponentState s : rows) {
            Folder folder = folders.get(s.m_parentUrn);
            s.m_folderName = folder == null ? "" : folder.name;
            readChildren(c, s);
        }
        return rows;
    }

    /** The revision with the URN; one the library doesn't hold is refused. */
    public static ComponentState revision(Connection c, URN urn) throws SQLException, ComponentException {
        if (urn == null) {
            throw new ComponentException("No URN given");
        }
        List<ComponentState> rows = revisions(c, "URN = ?", urn.toString());
        if (rows.isEmpty()) {
            throw new ComponentException("The software library has no entity " + urn);
        }
        return rows.get(0);
    }

    /** The revisions of the entity (all that share its GUID), oldest first. */
    static List<ComponentState> allRevisions(Connection c, URN urn) throws SQLException, ComponentException {
        ComponentState one = revision(c, urn);
        List<ComponentState> all = new ArrayList<>();
        for (ComponentState s : revisions(c, "URN LIKE ?", "%:" + urn.getGuid() + ":%")) {
            if (urn.getGuid().equals(urn(s.m_urn).getGuid())) {
                all.add(s);
            }
        }
        if (all.isEmpty()) {
            all.add(one);
        }
        all.sort((a, b) -> compareRevisions(a.m_revision, b.m_revision));
        return all;
    }

    /** Keeps the latest revision of each entity. */
    public static List<ComponentState> latest(List<ComponentState> rows) throws ComponentException {
        Map<String, ComponentState> byGuid = new LinkedHashMap<>();
        for (ComponentState s : rows) {
            String guid = urn(s.m_urn).getGuid();
            ComponentState seen = byGuid.get(guid);
            if (seen == null || compareRevisions(s.m_revision, seen.m_revision) > 0) {
                byGuid.put(guid, s);
            }
        }
        List<ComponentState> kept = new ArrayList<>(rows);
        kept.retainAll(byGuid.values());
        return kept;
    }

    private static void readChildren(Connection c, ComponentState s) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("SELECT NAME, VALUE FROM SWLIB_REVISION_PROPERTIES WHERE URN = ? ORDER BY NAME")) {
            ps.setString(1, s.m_urn);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    s.m_properties.put(rs.getString(1), rs.getString(2));
                }
            }
        }
        try (PreparedStatement ps = c.prepareStatement(
                 "SELECT FILE_PATH, MAIN_FILE, STORAGE_TYPE, STORAGE_LOCATION FROM SWLIB_REVISION_FILES WHERE URN = ? ORDER BY FILE_PATH")) {
            ps.setString(1, s.m_urn);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    if (s.m_fileSet == null) {
                        StoragePluginType type = rs.getString(3) == null ? StoragePluginType.OMS
                            : StoragePluginType.valueOf(rs.getString(3).toUpperCase(Locale.ROOT));
                        s.m_fileSet = new FileSet<FileEntry>(type, rs.getString(4));
                        s.m_fileSet.setOwner(s.m_urn);
                    }
                    s.m_fileSet.keep(rs.getString(1), "Y".equals(rs.getString(2)));
                }
            }
        }
        try (PreparedStatement ps = c.prepareStatement(
                 "SELECT FILE_NAME, CONTENT FROM SWLIB_REVISION_ATTACHMENTS WHERE URN = ? ORDER BY FILE_NAME")) {
            ps.setString(1, s.m_urn);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    s.m_attachments.add(new Attachment(rs.getString(1), rs.getString(2)));
                }
            }
        }
        try (PreparedStatement ps = c.prepareStatement(
                 "SELECT COMMENT_TEXT FROM SWLIB_REVISION_COMMENTS WHERE URN = ? ORDER BY CREATED_DATE")) {
            ps.setString(1, s.m_urn);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    s.m_comments.add(new Comment(rs.getString(1)));
                }
            }
        }
    }

    /** Stores a new revision of the state under the URN, with its properties, files and comments. */
    static void insert(Connection c, ComponentState s, String urn, String revision) throws SQLException, ComponentException {
        if (s.m_name == null || s.m_name.isEmpty()) {
            throw new ComponentException("An entity of the software library needs a name");
        }
        if (s.m_parentUrn != null && !ROOT_URN.equals(s.m_parentUrn) && !folders(c).containsKey(s.m_parentUrn)) {
            throw new ComponentException("The software library has no folder " + s.m_parentUrn);
        }
        Timestamp now = new Timestamp(System.currentTimeMillis());
        try (PreparedStatement ps = c.prepareStatement(
                 "INSERT INTO SWLIB_REVISIONS (URN, NAME, DESCRIPTION, TYPE, SUBTYPE, STATUS, MATURITY, REVISION, PARENT_FOLDER_URN, OWNER, "
                 + "CREATED_DATE, LAST_MODIFIED_BY, LAST_MODIFIED_DATE, PRODUCT_VERSION, UPLOAD_STATUS, ORACLE_OWNED) "
                 + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'N')")) {
            ps.setString(1, urn);
            ps.setString(2, s.m_name);
            ps.setString(3, s.m_description);
            ps.setString(4, s.m_type == null ? ComponentType.COMPONENT.name() : s.m_type.name());
            ps.setString(5, s.m_subtype == null ? null : s.m_subtype.getInternalName());
            ps.setString(6, s.m_status == null ? StateType.READY.name() : s.m_status);
            ps.setString(7, s.m_maturity == null ? MaturityType.getLowest().getKey() : s.m_maturity);
            ps.setString(8, revision);
            ps.setString(9, s.m_parentUrn == null || ROOT_URN.equals(s.m_parentUrn) ? null : s.m_parentUrn);
            ps.setString(10, s.m_owner == null ? caller() : s.m_owner);
            ps.setTimestamp(11, s.m_created == null || !urn.equals(s.m_urn) ? now : new Timestamp(s.m_created.getTime()));
            ps.setString(12, caller());
            ps.setTimestamp(13, now);
            ps.setString(14, s.m_productVersion);
            ps.setString(15, s.m_uploadStatus == null ? (s.m_fileSet == null ? UploadStatusType.getDone().getKey()
                                                         : UploadStatusType.getNotDone().getKey()) : s.m_uploadStatus);
            ps.executeUpdate();
        }
        writeChildren(c, s, urn);
    }

    /** Rewrites the revision the state was read from, in place. */
    static void update(Connection c, ComponentState s) throws SQLException, ComponentException {
        revision(c, urn(s.m_urn));
        delete(c, s.m_urn, false);
        insert(c, s, s.m_urn, s.m_revision);
    }

    static void setColumn(Connection c, String urn, String column, String value) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(
                 "UPDATE SWLIB_REVISIONS SET " + column + " = ?, LAST_MODIFIED_BY = ?, LAST_MODIFIED_DATE = ? WHERE URN = ?")) {
            ps.setString(1, value);
            ps.setString(2, caller());
            ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
            ps.setString(4, urn);
            ps.executeUpdate();
        }
    }

    /** Removes the revision's rows; with its attachments and comments too unless it is being rewritten. */
    static void delete(Connection c, String urn, boolean all) throws SQLException {
        List<String> tables = new ArrayList<>(List.of("SWLIB_REVISION_PROPERTIES", "SWLIB_REVISION_FILES", "SWLIB_REVISIONS"));
        if (all) {
            tables.add(0, "SWLIB_REVISION_ATTACHMENTS");
            tables.add(0, "SWLIB_REVISION_COMMENTS");
        }
        for (String table : tables) {
            try (PreparedStatement ps = c.prepareStatement("DELETE FROM " + table + " WHERE URN = ?")) {
                ps.setString(1, urn);
                ps.executeUpdate();
            }
        }
    }

    private static void writeChildren(Connection c, ComponentState s, String urn) throws SQLException, ComponentException {
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO SWLIB_REVISION_PROPERTIES (URN, NAME, VALUE) VALUES (?, ?, ?)")) {
            for (Map.Entry<String, Object> p : s.m_properties.entrySet()) {
                ps.setString(1, urn);
                ps.setString(2, p.getKey());
                ps.setString(3, p.getValue() == null ? null : String.valueOf(p.getValue()));
                ps.executeUpdate();
            }
        }
        if (s.m_fileSet != null) {
            try (PreparedStatement ps = c.prepareStatement(
                     "INSERT INTO SWLIB_REVISION_FILES (URN, FILE_PATH, MAIN_FILE, STORAGE_TYPE, STORAGE_LOCATION) VALUES (?, ?, ?, ?, ?)")) {
                FileEntry main = s.m_fileSet.getMainFileEntry();
                for (Object o : s.m_fileSet.getFileEntries()) {
                    FileEntry entry = (FileEntry) o;
                    ps.setString(1, urn);
                    ps.setString(2, entry.getPath());
                    ps.setString(3, entry == main ? "Y" : "N");
                    ps.setString(4, s.m_fileSet.getStoragePluginType() == null ? null : s.m_fileSet.getStoragePluginType().name());
                    ps.setString(5, s.m_fileSet.getStorageLocationName());
                    ps.executeUpdate();
                }
            } catch (oracle.sysman.emSDK.swlib.storage.StorageException e) {
                throw new ComponentException(e.getMessage(), e);
            }
            s.m_fileSet.setOwner(urn);
        }
        try (PreparedStatement ps = c.prepareStatement(
                 "INSERT INTO SWLIB_REVISION_COMMENTS (URN, COMMENT_TEXT, AUTHOR, CREATED_DATE) VALUES (?, ?, ?, ?)")) {
            for (String text : s.m_newComments) {
                ps.setString(1, urn);
                ps.setString(2, text);
                ps.setString(3, caller());
                ps.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
                ps.executeUpdate();
            }
        }
        s.m_newComments.clear();
    }

    static void insertAttachment(Connection c, String urn, String fileName, String contentType, InputStream content)
        throws SQLException, ComponentException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = content) {
            if (in != null) {
                in.transferTo(bytes);
            }
        } catch (IOException e) {
            throw new ComponentException("The attachment " + fileName + " could not be read: " + e.getMessage(), e);
        }
        try (PreparedStatement ps = c.prepareStatement(
                 "INSERT INTO SWLIB_REVISION_ATTACHMENTS (URN, FILE_NAME, CONTENT_TYPE, CONTENT) VALUES (?, ?, ?, ?)")) {
            ps.setString(1, urn);
            ps.setString(2, fileName);
            ps.setString(3, contentType);
            ps.setString(4, bytes.toString(java.nio.charset.StandardCharsets.UTF_8));
            ps.executeUpdate();
        }
    }
}
