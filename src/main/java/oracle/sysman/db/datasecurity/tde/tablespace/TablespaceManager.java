package oracle.sysman.db.datasecurity.tde.tablespace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.datasecurity.tde.DBTablespace;
import oracle.sysman.db.datasecurity.tde.service.TDESqlQueries;
import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Reads the tablespaces of a database with their TDE encryption state, space usage and data
 * files. Name filters match tablespace names that contain the given text (case ignored); a
 * filter that already holds a % or _ wildcard is used as it is.
 */
public class TablespaceManager implements TDESqlQueries
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(TablespaceManager.class);

    public static final String ENCRYPTED_YES = "YES";

    public static final String ENCRYPTED_NO = "NO";

    public static final String STATUS_OFFLINE = "OFFLINE";

    /** Conversion states of V$ENCRYPTED_TABLESPACES.STATUS that mean an online conversion is under way. */
    private static final String[] CONVERSION_IN_PROGRESS = { "ENCRYPTING", "DECRYPTING", "REKEYING" };

    private TablespaceManager()
    {
    }

    /**
     * All tablespaces with their space usage, filtered by name and by DBA_TABLESPACES.ENCRYPTED
     * ("YES" or "NO"; null or empty for all). Encrypted tablespaces also get their encryption
     * algorithm.
     */
    public static List<DBTablespace> listTablespace(EMConnection conn, String tablespaceName, String encrypted)
        throws SQLException
    {
        List<DBTablespace> all = readTablespaces(conn, tablespaceName);
        List<DBTablespace> result = new ArrayList<DBTablespace>();
        Map<String, String> algorithms = null;
        for (DBTablespace ts : all)
        {
            if (encrypted != null && encrypted.length() > 0 && !encrypted.equalsIgnoreCase(ts.getEncrypted()))
            {
                continue;
            }
            if (ts.isEncryptedTablespace())
            {
                if (algorithms == null)
                {
                    algorithms = readEncryptionAlgorithms(conn);
                }
                ts.setEncryptionAlgo(algorithms.get(ts.getName()));
            }
            result.add(ts);
        }
        return result;
    }

    /**
     * The tablespaces that are not encrypted, filtered by name.
     */
    public static List<DBTablespace> listUnencryptedTablespace(EMConnection conn, String tablespaceName)
        throws SQLException
    {
        return listTablespace(conn, tablespaceName, ENCRYPTED_NO);
    }

    /**
     * The tablespaces that are not encrypted, filtered by name. On 12.2 and later
     * (isDB122) tablespaces whose online conversion is under way are left out. With offline only
     * the tablespaces that are offline are listed.
     */
    public static List<DBTablespace> listUnencryptedTablespace(EMConnection conn, String tablespaceName,
        boolean isDB122, boolean offline) throws SQLException
    {
        List<DBTablespace> unencrypted = listTablespace(conn, tablespaceName, ENCRYPTED_NO);
        Set<String> converting = isDB122 ? readTablespacesInConversion(conn) : new HashSet<String>();
        List<DBTablespace> result = new ArrayList<DBTablespace>();
        for (DBTablespace ts : unencrypted)
        {
            if (converting.contains(ts.getName()))
            {
                continue;
            }
            if (offline && !STATUS_OFFLINE.equalsIgnoreCase(ts.getStatus()))
            {
                continue;
            }
            result.add(ts);
        }
        return result;
    }

    /**
     * The tablespaces that can be encrypted offline: not encrypted, or on 12.2 and later
     * (isDB122) with data files whose header is not encrypted yet. With offline only the
     * tablespaces that are offline are listed.
     */
    public static List<DBTablespace> listUnencryptedTablespaceInOfflineMode(EMConnection conn, String tablespaceName,
        boolean isDB122, boolean offline) throws SQLException
    {
        List<DBTablespace> result = new ArrayList<DBTablespace>();
        for (DBTablespace ts : readTablespaces(conn, tablespaceName))
        {
            if (offline && !STATUS_OFFLINE.equalsIgnoreCase(ts.getStatus()))
            {
                continue;
            }
            if (!ts.isEncryptedTablespace())
            {
                result.add(ts);
            }
            else if (isDB122)
            {
                List<String> plainFiles = readDatafiles(conn, TS_DATA_FILES_V122_OFFLINE, ts.getName());
                if (!plainFiles.isEmpty())
                {
                    ts.setDatafiles(plainFiles);
                    result.add(ts);
                }
            }
        }
        return result;
    }

    /**
     * The encrypted tablespaces with their algorithm and status. In the CDB root the tablespaces
     * of all containers are listed with their container name; in a PDB those of the current
     * container. Errors are logged and give the tablespaces read so far.
     */
    public static List<DBTablespace> getEncryptedTablespaces(EMConnection conn)
    {
        Map<String, DBTablespace> tablespaces = new LinkedHashMap<String, DBTablespace>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            boolean cdb = TDEService.isCDBEnabled(conn);
            boolean root = cdb && TDEService.isRootContainer(conn);
            if (root)
            {
                stmt = conn.prepareStatement(ENCRYPTED_TABLESPACES_ACROSS_PDBS);
                rs = stmt.executeQuery();
                while (rs.next())
                {
                    DBTablespace ts = new DBTablespace(rs.getString(1));
                    ts.setEncryptionAlgo(rs.getString(2));
                    ts.setContainerName(rs.getString(3));
                    ts.setStatus(rs.getString(4));
                    ts.setEncrypted(ENCRYPTED_YES);
                    tablespaces.put(ts.getContainerName() + "/" + ts.getName(), ts);
                }
            }
            else
            {
                if (cdb)
                {
                    int containerId = TDEService.getCurrentContainerId(conn);
                    stmt = conn.prepareStatement(V$ENCRYPTED_TABLESPACES_CDB_CONTAINER);
                    stmt.setInt(1, containerId);
                    stmt.setInt(2, containerId);
                }
                else
                {
                    stmt = conn.prepareStatement(V$ENCRYPTED_TABLESPACES);
                }
                rs = stmt.executeQuery();
                while (rs.next())
                {
                    DBTablespace ts = new DBTablespace(rs.getString(1));
                    ts.setEncryptionAlgo(rs.getString(2));
                    ts.setStatus(rs.getString(3));
                    ts.setEncrypted(ENCRYPTED_YES);
                    tablespaces.put(ts.getName(), ts);
                }
            }
        }
        catch (SQLException e)
        {
            s_log.error("SQLException while reading the encrypted tablespaces:", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return new ArrayList<DBTablespace>(tablespaces.values());
    }

    /**
     * The encrypted tablespaces of a 12.2 or later database, including those whose online
     * conversion (encryption, decryption or rekey) is under way, with their conversion state.
     * Errors are logged and give the tablespaces read so far.
     */
    public static List<DBTablespace> getEncryptedTablespacesIn122DB(EMConnection conn)
    {
        Map<String, DBTablespace> tablespaces = new LinkedHashMap<String, DBTablespace>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            boolean cdb = TDEService.isCDBEnabled(conn);
            boolean root = cdb && TDEService.isRootContainer(conn);
            if (root)
            {
                stmt = conn.prepareStatement(ENCRYPTED_TABLESPACES_ACROSS_PDBS_V122);
            }
            else if (cdb)
            {
                int containerId = TDEService.getCurrentContainerId(conn);
                stmt = conn.prepareStatement(V$ENCRYPTED_TABLESPACES_V122_CDB_CONTAINER);
                stmt.setInt(1, containerId);
                stmt.setInt(2, containerId);
            }
            else
            {
                stmt = conn.prepareStatement(V$ENCRYPTED_TABLESPACES_V122);
            }
            rs = stmt.executeQuery();
            while (rs.next())
            {
                DBTablespace ts = new DBTablespace(rs.getString(1));
                ts.setEncryptionAlgo(rs.getString(2));
                ts.setStatus(rs.getString(3));
                ts.setEncryptionStatus(rs.getString(4));
                ts.setEncrypted(ENCRYPTED_YES);
                if (root)
                {
                    ts.setContainerName(rs.getString(5));
                }
                tablespaces.put((root ? ts.getContainerName() + "/" : "") + ts.getName(), ts);
            }
        }
        catch (SQLException e)
        {
            s_log.error("SQLException while reading the encrypted tablespaces:", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return new ArrayList<DBTablespace>(tablespaces.values());
    }

    /**
     * The tablespaces that are online, filtered by name; only their name and status are set.
     */
    public static List<DBTablespace> getOnlineTablespaces(EMConnection conn, String tablespaceName) throws SQLException
    {
        return readNames(conn, ONLINE_TABLESPACES, tablespaceName, "ONLINE");
    }

    /**
     * The tablespaces that are offline, filtered by name; only their name and status are set.
     */
    public static List<DBTablespace> getOfflineTablespaces(EMConnection conn, String tablespaceName)
        throws SQLException
    {
        return readNames(conn, OFFLINE_TABLESPACES, tablespaceName, STATUS_OFFLINE);
    }

    /**
     * Reads the data files of the tablespace (by its name) into it.
     */
    public static void updateDatafilesForTheGivenTablespace(EMConnection conn, DBTablespace ts) throws SQLException
    {
        if (ts == null || ts.getName() == null)
        {
            return;
        }
        String sql = conn.isVersionEqualOrHigher("12.2") ? TS_DATA_FILES_V122_ONLINE : TS_DATA_FILES_VPRE122;
        List<String> files = readDatafiles(conn, sql, ts.getName());
        ts.setDatafiles(files);
        ts.setDatafileCount(files.size());
    }

    /**
     * The name filter as a LIKE pattern.
     */
    static String toLikePattern(String tablespaceName)
    {
        if (tablespaceName == null || tablespaceName.trim().length() == 0)
        {
            return "%";
        }
        String name = tablespaceName.trim().toUpperCase();
        if (name.indexOf('%') >= 0 || name.indexOf('_') >= 0)
        {
            return name;
        }
        return "%" + name + "%";
    }

    private static List<DBTablespace> readTablespaces(EMConnection conn, String tablespaceName) throws SQLException
    {
        List<DBTablespace> tablespaces = new ArrayList<DBTablespace>();
        String pattern = toLikePattern(tablespaceName);
        String sql = conn.isVersionEqualOrHigher("12.2") ? TablespacesList_122 : TablespacesList;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, pattern);
            stmt.setString(2, pattern);
            stmt.setString(3, pattern);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                DBTablespace ts = new DBTablespace(rs.getString(1));
                String used = rs.getString(2);
                ts.setUsedPercent(used == null ? null : used.trim());
                ts.setAllocatedUsedPercent(rs.getDouble(3));
                ts.setAutoExtensible(rs.getString(4));
                ts.setTotalSizeGB(rs.getDouble(5));
                ts.setUsedSizeGB(rs.getDouble(6));
                ts.setFreeSizeGB(rs.getDouble(7));
                ts.setStatus(rs.getString(8));
                ts.setEncrypted(rs.getString(9));
                ts.setDatafileCount(rs.getInt(10));
                ts.setContents(rs.getString(11));
                ts.setExtentManagement(rs.getString(12));
                ts.setSegmentSpaceManagement(rs.getString(13));
                tablespaces.add(ts);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return tablespaces;
    }

    /** Encryption algorithm of each encrypted tablespace of the current container, by name. */
    private static Map<String, String> readEncryptionAlgorithms(EMConnection conn)
    {
        Map<String, String> algorithms = new HashMap<String, String>();
        for (DBTablespace ts : getEncryptedTablespaces(conn))
        {
            if (ts.getContainerName() == null || !algorithms.containsKey(ts.getName()))
            {
                algorithms.put(ts.getName(), ts.getEncryptionAlgo());
            }
        }
        return algorithms;
    }

    /** Names of the tablespaces whose online conversion is under way. */
    private static Set<String> readTablespacesInConversion(EMConnection conn)
    {
        Set<String> names = new HashSet<String>();
        for (DBTablespace ts : getEncryptedTablespacesIn122DB(conn))
        {
            for (String state : CONVERSION_IN_PROGRESS)
            {
                if (state.equalsIgnoreCase(ts.getEncryptionStatus()))
                {
                    names.add(ts.getName());
                }
            }
        }
        return names;
    }

    private static List<DBTablespace> readNames(EMConnection conn, String sql, String tablespaceName, String status)
        throws SQLException
    {
        List<DBTablespace> tablespaces = new ArrayList<DBTablespace>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, toLikePattern(tablespaceName));
            rs = stmt.executeQuery();
            while (rs.next())
            {
                DBTablespace ts = new DBTablespace(rs.getString(1));
                ts.setStatus(status);
                tablespaces.add(ts);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return tablespaces;
    }

    private static List<String> readDatafiles(EMConnection conn, String sql, String tablespaceName) throws SQLException
    {
        List<String> files = new ArrayList<String>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, tablespaceName);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                files.add(rs.getString(1));
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return files;
    }
}
