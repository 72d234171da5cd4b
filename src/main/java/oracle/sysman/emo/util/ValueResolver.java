package oracle.sysman.emo.util;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import oracle.sysman.db.util.LRUCache;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListener;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * This Class is used to translate the values used in sql scripts into
 * meaningful textual representations. i.e. SQL commands, service name hash
 * values etc.
 * <p>
 */
public class ValueResolver implements ConnectionListener
{

    /**
     * Returns one shared resolver per connection, or null for a null connection. It uses a check,
     * then unlocked construction, then a second check under the lock, so at most one instance is
     * registered per connection. A losing thread's instance is thrown away.
     */
    public static ValueResolver getValueResolver(EMConnection conn)
            throws Exception
    {
        if (conn == null)
        {
            return null;
        }

        ValueResolver resolver = null;

        // The lazy map creation is locked on the class, so all calls share one map. Access to the
        // map is synchronized on the instance that is returned.
        Map resolverMap = _getResolverMap();
        synchronized (resolverMap)
        {
            resolver = (ValueResolver) resolverMap.get(conn);
        }

        if (resolver == null)
        {
            // there was no resolver, let's make one
            boolean justAdded = false;
            // create the new object outside the synchronized block - this
            // reduces time spent in synchronized block of code
            ValueResolver newResolver = new ValueResolver(conn);
            synchronized (resolverMap)
            {
                // check again to see if someone else got in
                resolver = (ValueResolver) resolverMap.get(conn);
                if (resolver == null)
                {
                    resolver = newResolver;
                    resolverMap.put(conn, resolver);
                    justAdded = true;
                }
                else
                {
                    // someone else got in just before us
                    newResolver = null;
                }
            }

            // Only the thread that registered the resolver adds it as a listener, so each
            // connection gets exactly one listener. Its close event then removes the map entry.
            if (justAdded)
            {
                conn.addConnectionListener(resolver);
            }
        }
        return resolver;
    }

    /**
     * constructor that is private to disallow instantiation from outside world;
     * instead use static method called "getValueResolver".
     */
    private ValueResolver(EMConnection conn) throws Exception
    {
        m_conn = conn;
    }

    /* **************** ConnectionListener interface **************** */

    public void connectionOpened(ConnectionEvent event)
    {
        // we are just here to listen to the connectionClosing() event
    }

    public void connectionClosing(ConnectionEvent event)
    {
        Map resolverMap = _getResolverMap();
        synchronized (resolverMap)
        {
            // The entry is removed when the connection closes, so a later getValueResolver call on
            // the same object builds a new resolver with empty caches.
            resolverMap.remove(event.getConnection());
        }
    }

    /* **************** ConnectionListener interface **************** */

    /**
     * Returns the string describing the sql command with the given id.
     * 
     * <b>NOTE</b>: The m_sqlCommandNumToName structure is loaded into memory on
     * demand.
     */
    public String getSqlCommandName(int sqlCommandId)
    {
        // lazy initialization of m_sqlCommandNumToName
        if (m_sqlCommandNumToName == null)
        {
            _createSqlCommandHash(m_conn);
        }
        String commandString = (String) m_sqlCommandNumToName
                .get(new Integer(sqlCommandId));
        // Unknown command ids return "UNKNOWN" and never null.
        return commandString == null ? UNKNOWN : commandString;
    }

    /**
     * Private method used to create m_sqlCommandNumToName structure. Called
     * only on demand.
     */
    private void _createSqlCommandHash(EMConnection conn)
    {
        // The map is assigned before the query, so a failure still leaves an empty map and the
        // load is not retried.
        m_sqlCommandNumToName = new HashMap();
        PreparedStatement stmt = null;
        ResultSet result = null;

        // A mounted instance before 11.2 returns with an empty map still in place, so
        // getSqlCommandName gives UNKNOWN from then on and never queries.
        if (isInstanceMounted() && !m_conn.isVersionEqualOrHigher("11.2"))
        {
            // a mounted instance below 11.2 cannot be queried for this
            return;
        }

        try
        {
            // From 11.2, v$sqlcommand is used. Older versions read audit_actions, where action and
            // name supply the same number-to-name pairs.
            if (conn.isVersionEqualOrHigher("11.2"))
            {
                stmt = conn
                        .prepareStatement("select command_type, command_name from v$sqlcommand");
            }
            else
            {
                stmt = conn
                        .prepareStatement("SELECT action, name FROM audit_actions");
            }

            stmt.setFetchSize(100);
            result = stmt.executeQuery();

            Integer commandNum = null;
            String commandName = null;
            while (result.next())
            {
                commandNum = new Integer(result.getInt(1));
                commandName = result.getString(2);
                m_sqlCommandNumToName.put(commandNum, commandName);
            }

        }
        catch (SQLException e)
        {
            s_log.error(e, e);
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Converts the waitclass id into the waitclass name.
     */
    public String getWaitClassName(String waitClassId)
    {
        // class id -1 stands for CPU time
        if (waitClassId.equals("-1"))
        {
            return "CPU Used";
        }

        try
        {
            // A failed load leaves m_waitClassMap null, so the load is tried again on the next
            // call. An unknown id returns null.
            return (String) _getWaitClassMap().get(waitClassId);
        }
        catch (Exception e)
        {
            // the map could not be loaded, so we return null here to
            // indicate that.
            return null;
        }
    }

    /**
     * Converts the service name hash value into a service name.
     */
    public synchronized String getServiceName(long servHash)
    {
        // A hash of 0 means the sample has no service and returns a single space. getPdbName
        // returns "" for the same case.
        if (servHash == 0)
        {
            // there is no service hash for this sample
            return " ";
        }
        // presence of the surrogate java object speeds up processing
        // because we don't go to the external SQL table every time
        Long serviceHash = new Long(servHash);

        // The full services map is built on first use, unless this hash was already recorded as
        // missing.
        if (m_servicesMap == null
                && _getServiceHashAlreadyCheckedCache().get(serviceHash) == null)
        {
            try
            {
                _createServicesMap(m_conn);
            }
            catch (SQLException e)
            {
                s_log.error("ValueResolver.getServiceName failed to create "
                        + "services map " + e);
            }
        }

        String serviceName = (String) m_servicesMap.get(serviceHash);
        // A hash that is not in the loaded map forces a full reload once. If it is still missing
        // afterwards, it is recorded in the checked cache (47 entries) and later misses skip the
        // reload.
        if (serviceName == null
                && _getServiceHashAlreadyCheckedCache().get(serviceHash) == null)
        {
            // have to refresh cache
            m_serviceHashMap.clear();
            m_servicesMap.clear();
            m_serviceHashMap = null;
            m_servicesMap = null;
            try
            {
                _createServicesMap(m_conn);
            }
            catch (SQLException e)
            {
                s_log.error("ValueResolver.getServiceName failed to create "
                        + "services map " + e);
                // After a failed reload the hash is recorded as checked, so the failure does not
                // cause a query on every call.
                _getServiceHashAlreadyCheckedCache().put(serviceHash, "");
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(e, e);
                }
                return null;
            }

            serviceName = (String) m_servicesMap.get(serviceHash);
        }

        if (serviceName == null)
        {
            _getServiceHashAlreadyCheckedCache().put(serviceHash, "");
        }

        return serviceName;
    }

    /**
     * Converts the service name into a hash value
     */

    public synchronized long getServiceHash(String serviceName)
    {
        if (serviceName == null)
        {
            return 0;
        }
        // Names are upper-cased before lookup, so the map only matches service names that are
        // stored in upper case.
        serviceName = serviceName.toUpperCase();
        if (m_serviceHashMap == null
                && _getServiceNameAlreadyCheckedCache().get(serviceName) == null)
        {
            try
            {
                _createServicesMap(m_conn);
            }
            catch (SQLException e)
            {
                s_log.error("ValueResolver.getServiceName failed to create "
                        + "services map " + e);
            }
        }

        Long serviceHash = (Long) m_serviceHashMap.get(serviceName);
        if (serviceHash == null
                && _getServiceNameAlreadyCheckedCache().get(serviceName) == null)
        {
            // have to refresh cache
            m_serviceHashMap.clear();
            m_servicesMap.clear();
            m_serviceHashMap = null;
            m_servicesMap = null;

            try
            {
                _createServicesMap(m_conn);
            }
            catch (SQLException e)
            {
                s_log.error("ValueResolver.getServiceName failed to create "
                        + "services map " + e);
                _getServiceNameAlreadyCheckedCache().put(serviceName, "");
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(e, e);
                }
                return 0;
            }

            serviceHash = (Long) m_serviceHashMap.get(serviceName);
            if (serviceHash == null)
            {
                _getServiceNameAlreadyCheckedCache().put(serviceName, "");
            }
        }

        // A name that is missing resolves to 0, the same value used for "no service".
        return serviceHash == null ? 0L : serviceHash;
    }

    /**
     * Static convience method that encapsulates calls to get service names
     * against all input connections.
     * 
     * Clients of ValueResolver should run this method from within a thread.
     */
    public static String getServiceName(long serviceHash, EMConnection conn)
    {
        try
        {
            ValueResolver resolver = ValueResolver.getValueResolver(conn);
            return resolver.getServiceName(serviceHash);
        }
        catch (Exception e)
        {
            s_log.error("ValueResolver.getServiceName failed to get value "
                    + "resolver " + e);
            if (s_log.isDebugEnabled())
            {
                s_log.debug(e, e);
            }
            return null;
        }
    }

    /**
     * Static convience method that encapsulates calls to get service hash
     * against all input connections.
     * 
     * Clients of ValueResolver should run this method from within a thread.
     */
    public static long getServiceHash(String serviceName, EMConnection conn)
    {
        try
        {
            ValueResolver resolver = ValueResolver.getValueResolver(conn);
            return resolver.getServiceHash(serviceName);
        }
        catch (Exception e)
        {
            s_log.error("ValueResolver.getServiceHash failed to get value "
                    + "resolver " + e);
            if (s_log.isDebugEnabled())
            {
                s_log.debug(e, e);
            }
            return 0;
        }
    }

    /**
     * Static convience method that encapsulates calls to get the pdb for a
     * service hash.
     * 
     * Clients of ValueResolver should run this method from within a thread.
     */
    public static String getPdbForServiceHash(long serviceHash, EMConnection conn)
    {
        try
        {
            ValueResolver resolver = ValueResolver.getValueResolver(conn);
            return resolver.getPdbName(serviceHash);
        }
        catch (Exception e)
        {
            s_log.error("ValueResolver.getServiceName failed to get value "
                    + "resolver " + e);
            if (s_log.isDebugEnabled())
            {
                s_log.debug(e, e);
            }
            return null;
        }
    }

    /**
     * Converts the service name hash value into a pdb name.
     */
    public synchronized String getPdbName(long servHash)
    {
        if (servHash == 0)
        {
            // there is no service hash for this sample
            return "";
        }

        // Only do this on 12c or higher
        if (!m_conn.isVersionEqualOrHigher("12"))
        {
            return "";
        }

        // presence of the surrogate java object speeds up processing
        // because we don't go to the external SQL table every time
        Long serviceHash = new Long(servHash);

        // The services maps are loaded here on first use if no lookup has loaded them yet.
        if (m_pdbMap == null)
        {
            try
            {
                _createServicesMap(m_conn);
            }
            catch (SQLException e)
            {
                s_log.error("ValueResolver.getPdbName failed to create "
                        + "services map " + e);
            }
        }
        String pdbName = (String) m_pdbMap.get(serviceHash);

        if (pdbName == null
                && _getServiceHashAlreadyCheckedCache().get(serviceHash) == null)
        {
            // have to refresh cache
            m_serviceHashMap.clear();
            m_servicesMap.clear();
            m_serviceHashMap = null;
            m_servicesMap = null;
            m_pdbMap.clear();
            m_pdbMap = null;

            try
            {
                _createServicesMap(m_conn);
            }
            catch (SQLException e)
            {
                s_log.error("ValueResolver.getPdbName failed to get pdb name "
                        + e);
                _getServiceHashAlreadyCheckedCache().put(serviceHash, "");
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(e, e);
                }
                return null;
            }

            pdbName = (String) m_pdbMap.get(serviceHash);

            if (pdbName == null)
            {
                _getServiceHashAlreadyCheckedCache().put(serviceHash, "");
            }
        }

        return pdbName;
    }

    /**
     * Converts the service name into a pdb name
     */

    public synchronized String getPdbName(String serviceName)
    {
        if (serviceName == null)
        {
            return "";
        }

        // Only do this on 12c or higher
        if (!m_conn.isVersionEqualOrHigher("12"))
        {
            return "";
        }

        if (m_serviceHashMap == null || m_pdbMap == null)
        {
            try
            {
                _createServicesMap(m_conn);
            }
            catch (SQLException e)
            {
                s_log.error("ValueResolver.getPdbName failed to create "
                        + "services map " + e);
            }
        }

        // The name is looked up as given, without the upper-casing that getServiceHash applies.
        Long serviceHash = (Long) m_serviceHashMap.get(serviceName);
        String pdbName = (String) m_pdbMap.get(serviceHash);

        if (pdbName == null
                && _getServiceHashAlreadyCheckedCache().get(serviceHash) == null)
        {
            // have to refresh cache
            m_serviceHashMap.clear();
            m_servicesMap.clear();
            m_serviceHashMap = null;
            m_servicesMap = null;
            m_pdbMap.clear();
            m_pdbMap = null;

            try
            {
                _createServicesMap(m_conn);
            }
            catch (SQLException e)
            {
                s_log.error("ValueResolver.getPdbName failed to get pdb name "
                        + e);
                _getServiceHashAlreadyCheckedCache().put(serviceHash, "");
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(e, e);
                }
                return null;
            }

            pdbName = (String) m_pdbMap.get(serviceHash);
            if (pdbName == null)
            {
                _getServiceHashAlreadyCheckedCache().put(serviceHash, "");
            }
        }

        return pdbName;
    }

    private LRUCache _getServiceNameAlreadyCheckedCache()
    {
        if (m_serviceNameAlreadyCheckedCache == null)
        {
            // Negative results for service names and hashes are kept in bounded LRU caches, so old
            // misses age out and get rechecked.
            m_serviceNameAlreadyCheckedCache = new LRUCache(47);
        }
        return m_serviceNameAlreadyCheckedCache;
    }

    private LRUCache _getServiceHashAlreadyCheckedCache()
    {
        if (m_serviceHashAlreadyCheckedCache == null)
        {
            m_serviceHashAlreadyCheckedCache = new LRUCache(47);
        }
        return m_serviceHashAlreadyCheckedCache;
    }

    /**
     * Creates the m_servicesMap to store services information. Called only on
     * demand.
     */
    private void _createServicesMap(EMConnection conn) throws SQLException
    {
        m_servicesMap = new HashMap();
        m_serviceHashMap = new HashMap();
        m_pdbMap = new HashMap();
        PreparedStatement stmt = null;
        ResultSet result = null;

        if (!conn.isVersionEqualOrHigher("10.1.0.1"))
        {
            return;
        }

        try
        {

            // Mounted instances read v$active_services. From 12 on, cdb_services across all open
            // PDBs is used, with a third column for the PDB. Otherwise all_services is used.
            if (isInstanceMounted())
            {
                stmt = conn
                        .prepareStatement("select name_hash, name from v$active_services");
            }
            else if (m_conn.isVersionEqualOrHigher("12"))
            {
                // For 12c grab service info from all pdbs currently
                // available.
                stmt = conn
                        .prepareStatement("select distinct name_hash, name, pdb from cdb_services");
            }
            else
            {
                stmt = conn
                        .prepareStatement("SELECT name_hash, name FROM all_services");
            }

            result = stmt.executeQuery();

            Long serviceHash = null;
            String serviceName = null;
            String pdbName = null;

            while (result.next())
            {
                serviceHash = new Long(result.getLong(1));
                serviceName = result.getString(2);

                // The PDB column is read when the version is 12 or higher and the instance is not
                // mounted, since the mounted query returns only two columns.
                if (m_conn.isVersionEqualOrHigher("12") && !isInstanceMounted())
                {
                    pdbName = result.getString(3);
                    m_pdbMap.put(serviceHash, pdbName);
                }
                m_servicesMap.put(serviceHash, serviceName);
                // Names map back to hashes one to one. If a name appears with two hashes (possible
                // across PDBs in cdb_services), the last row wins.
                m_serviceHashMap.put(serviceName, serviceHash);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Returns the map of wait class ids to wait class names, loading it on
     * first use.
     */
    private HashMap _getWaitClassMap() throws SQLException
    {
        if (m_waitClassMap != null)
        {
            // it's already initialized
            return m_waitClassMap;
        }

        HashMap waitClassMap = new HashMap();
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            // The map is keyed by the class number as a string and holds the class name. UNIQUE
            // collapses events of the same class into one row per class.
            if (m_conn.isVersionEqualOrHigher("10.1.0.2"))
            {
                stmt = m_conn
                        .prepareStatement("SELECT UNIQUE(wait_class), wait_class# FROM v$event_name");
            }
            else
            {
                stmt = m_conn
                        .prepareStatement("SELECT UNIQUE(class), class# FROM v$event_name");
            }

            result = stmt.executeQuery();

            String waitClassId = null;
            String waitClassName = null;

            while (result.next())
            {
                waitClassName = result.getString(1);
                waitClassId = result.getString(2);
                waitClassMap.put(waitClassId, waitClassName);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

        m_waitClassMap = waitClassMap;
        return m_waitClassMap;
    }

    /**
     * This method takes in as a parameter an array of userIDs, and checks to
     * see if all those userIDs are in the m_usersMap.
     * 
     * If there is a userID in the userIDs[] array that is not in the usersMap,
     * this method executes a query to get the user names for all those user id's
     * that are not in the usersMap.
     * 
     * Note: This method uses sys.user$ when the connection has additional
     * DbApps privileges and all_users otherwise, loading only missing entries.
     * 
     * @param userIDs
     *            array of user IDs for which you want the associated user name.
     */
    public void updateUsersMap(long[] userIDs)
    {
        HashMap usersMap = _getUsersMap();
        synchronized (usersMap)
        {
            // see if you really need to add queries
            HashSet newUserIDSet = new HashSet();
            // Only ids not already in the cache are queried. Duplicate ids in the input are
            // collapsed by the HashSet.
            for (int i = 0; i < userIDs.length; i++)
            {
                Long id = new Long(userIDs[i]);
                if (!usersMap.containsKey(id))
                {
                    newUserIDSet.add(id);
                }
            }

            int newUserNum = newUserIDSet.size();
            if (newUserNum > 0)
            {
                // now add the delta to the cache
                Object[] newUserIDs = newUserIDSet.toArray();

                PreparedStatement stmt = null;
                ResultSet result = null;

                try
                {
                    // With the extra privileges, user names come from sys.user$, or from
                    // SYS."_BASE_USER" on 12 and later. Otherwise all_users is used. The number of
                    // placeholders grows with the number of missing ids, giving " user# = ? or
                    // user# = ? ...", and there is no upper bound.
                    if (m_conn.hasAdditionalDbappsPrivs())
                    {
                        StringBuffer sql = new StringBuffer(
                                "SELECT user#, name FROM sys.user$ "
                                        + "WHERE ");
                        if (m_conn.isVersionEqualOrHigher("12"))
                        {
                            sql = new StringBuffer(
                                    "SELECT user#, name FROM SYS.\"_BASE_USER\" "
                                            + "WHERE ");
                        }

                        for (int j = 0; j < newUserNum; j++)
                        {
                            sql.append(" user# = ? ");
                            if (j < newUserNum - 1)
                            {
                                sql.append("or");
                            }
                        }

                        stmt = m_conn.prepareStatement(sql.toString());
                        // Fetch size is the number of ids queried, capped at 100, so one round
                        // trip covers the expected rows.
                        stmt.setFetchSize(Math.min(newUserNum, 100));
                    }
                    else
                    {
                        StringBuffer sql = new StringBuffer(
                                "SELECT user_id, username FROM all_users "
                                        + "WHERE ");

                        for (int j = 0; j < newUserNum; j++)
                        {
                            sql.append(" user_id = ? ");
                            if (j < newUserNum - 1)
                            {
                                sql.append("or");
                            }
                        }

                        stmt = m_conn.prepareStatement(sql.toString());
                        stmt.setFetchSize(Math.min(newUserNum, 100));
                    }

                    // Parameters are bound in the same order as the set was converted to an array,
                    // one per placeholder built above.
                    for (int j = 0; j < newUserNum; j++)
                    {
                        stmt.setLong(j + 1, ((Long) newUserIDs[j]).longValue());
                    }
                    result = stmt.executeQuery();

                    while (result.next())
                    {
                        long userId = result.getLong(1);
                        String userName = result.getString(2);

                        usersMap.put(new Long(userId), userName);
                    }
                }
                catch (SQLException e)
                {
                    // ignore errors and put in nulls, we don't care
                    int i = 0;
                }
                finally
                {
                    JDBCUtil.close(stmt, result);
                }
            } // end of newUserNum processing
        } // end synchronized
    }

    /**
     * This method takes in as a parameter an array of userIDs, and checks to
     * see if all those userIDs are in the usersMap. If there is a userID in the
     * userIDs[] array that is not in the usersMap, then it executes a query to
     * get the user names for all those user id's that are not in the usersMap.
     * 
     * The given connection is not used; this simply calls
     * updateUsersMap(userIDs[]).
     * 
     * @param userIDs
     *            array of user IDs for which you want the associated user name.
     * 
     * @param conn
     *            unused.
     */
    public void updateUsersMap(long[] userIDs, EMConnection conn)
    {
        updateUsersMap(userIDs);
    }

    /**
     * Returns the user name associated with the given user id.
     * 
     * This code should ensure that the value has been loaded into the user
     * cache (i.e. a requested id is in the m_usersMap Hashtable).
     * 
     * @return userName String representing the user name at the given id, null
     *         otherwise.
     */
    public String getUserName(long userId)
    {
        HashMap usersMap = _getUsersMap();
        synchronized (usersMap)
        {
            return (String) usersMap.get(new Long(userId));
        }
    }

    /**
     * Gets the user cache on first use, initializes it to a new state.
     */
    private HashMap _getUsersMap()
    {
        if (m_usersMap == null)
        {
            m_usersMap = new HashMap();
        }
        return m_usersMap;
    }

    /**
     * Gets the user cache on first use, initializes it to a new state.
     */
    private HashMap _getUsersMapCDB()
    {
        if (m_usersMapCDB == null)
        {
            m_usersMapCDB = new HashMap();
        }
        return m_usersMapCDB;
    }

    /**
     * Returns the user name associated with the given user id.
     * 
     * This code should ensure that the value has been loaded into the user
     * cache (i.e. a requested id is in the m_usersMapCDB Hashtable).
     * 
     * @return userName String representing the user name at the given id, null
     *         otherwise.
     */
    public String getUserNameCDB(long userId, long conId)
    {
        HashMap usersMap = _getUsersMapCDB();
        synchronized (usersMap)
        {
            return (String) usersMap.get(_getGenericKey(userId, conId));
        }
    }

    /**
     * Updates the userNames for the userPairs
     * 
     * Pairs of user_id and con_id are queried in batches of 10 per query.
     * 
     * @param userIDs
     *            array of user IDs for which you want the associated user name.
     * @param conIds
     *            array of corresponding con_ids for which you want the
     *            associated user name.
     */
    public void updateUsersMapCDB(long[] userIDs, long[] conIds)
    {
        HashMap usersMap = _getUsersMapCDB();
        // The backup clone is taken before the lock is acquired. Entries another thread adds
        // between the clone and the lock would be dropped by a restore after an error.
        HashMap usersMapBackUp = (HashMap) usersMap.clone();

        // A mounted instance returns before any lookup, so callers then get null from
        // getUserNameCDB for every pair.
        if (isInstanceMounted())
        {
            // cannot execute this query on a mounted db
            return;
        }

        synchronized (usersMap)
        {
            ArrayList newIndices = new ArrayList();
            // userIDs and conIds are read in parallel by index, so conIds must be at least as long
            // as userIDs. The cache key is "userId.conId", for example 105 and 3 give "105.3".
            for (int i = 0; i < userIDs.length; i++)
            {
                String currentKey = _getGenericKey(userIDs[i], conIds[i]);
                if (!usersMap.containsKey(currentKey))
                {
                    newIndices.add(new Integer(i));
                }
            }

            // loop so as to query in cases of more than 10 pairs of
            // user_id and con_ids.
            while (newIndices.size() > 0)
            {
                int newUsersNum = newIndices.size();

                PreparedStatement stmt = null;
                ResultSet result = null;
                try
                {
                    stmt = m_conn
                            .prepareStatement("select user_id, con_id, username from cdb_users where "
                                    + "(user_id, con_id) in "
                                    + "((?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?))");

                    // The statement always has exactly ten (user_id, con_id) slots. Only the first
                    // min(pending, 10) pending indices are bound; the rest get NULL pairs that
                    // match no row.
                    for (int i = 0; i < 10; i++)
                    {
                        if (i < newUsersNum)
                        {
                            int index = ((Integer) newIndices.get(i)).intValue();
                            stmt.setLong(2 * i + 1, userIDs[index]);
                            stmt.setLong(2 * i + 2, conIds[index]);
                        }
                        else
                        {
                            // setting sqlType parameter as Types.INTEGER. Hope the
                            // query would work fine.
                            stmt.setNull(2 * i + 1, java.sql.Types.INTEGER);
                            stmt.setNull(2 * i + 2, java.sql.Types.INTEGER);
                        }
                    }
                    result = stmt.executeQuery();

                    while (result.next())
                    {
                        long userId = result.getLong(1);
                        long conId = result.getLong(2);
                        String userName = result.getString(3);


                        usersMap.put(_getGenericKey(userId, conId), userName);

                    }

                    // to break out of while loop if the number of pairs were less
                    // than 10.
                    if (newUsersNum <= 10)
                    {
                        break;
                    }

                    // to weed out 10 user_id, con_id pairs which were executed in
                    // the last query loop.
                    for (int i = 0; i < 10; i++)
                    {
                        newIndices.remove(0);
                    }
                } // end of try block.
                catch (SQLException e)
                {
                    s_log
                            .error(
                                    "SQLException ocurred at updateUsersMapCDB: "
                                            + e.getMessage(), e);
                    // repopulate cache on error
                    // this restores a fall back replica of the original cache
                    usersMap.clear();
                    usersMap.putAll(usersMapBackUp);
                    break;
                }
                finally
                {
                    JDBCUtil.close(stmt, result);
                }
            } // end of while loop.

        } // end of synchronized block.
    }

    /**
     * This method takes in as a parameter an array of plsql objectIds, and
     * checks to see if all those objectIds are in the plsqlMap. If there is an
     * objectId in the objectIds[] array that is not in the plsqlMap, then it
     * executes a query to get the subprogram names for all those subprogramIds
     * that are not in the plsqlMap.
     * 
     * @param objectIds
     *            array of object IDs for which you want the associated
     *            subprogram name.
     * 
     * @param subprogramIds
     *            array of subprogram IDs for which you want the associated
     *            subprogram name.
     * 
     * @param conIds
     *            array of con IDs for which you want the associated subprogram
     *            name.
     */
    public void updatePlsqlMapCDB(long[] objectIds, long[] subprogramIds,
            long[] conIds)
    {
        HashMap plsqlMap = _getPlsqlMapCDB();
        synchronized (plsqlMap)
        {
            // see if you really need to add queries
            ArrayList newplsqlIndices = new ArrayList();
            for (int i = 0; i < objectIds.length; i++)
            {
                String currentKey = _getGenericKey(objectIds[i],
                        subprogramIds[i], conIds[i]);
                if (!plsqlMap.containsKey(currentKey))
                {
                    newplsqlIndices.add(new Integer(i));
                }
            }

            int newPlsqlNum = newplsqlIndices.size();

            if (newPlsqlNum > 0)
            {
                // now add the delta to the cache

                PreparedStatement stmt = null;
                ResultSet result = null;
                try
                {
                    stmt = m_conn.prepareStatement(
                            "SELECT OBJECT_ID, SUBPROGRAM_ID, OWNER, OBJECT_NAME, PROCEDURE_NAME, OVERLOAD, "
                                    + "OBJECT_TYPE, CON_ID FROM CDB_PROCEDURES WHERE ("
                                    + "OBJECT_ID, SUBPROGRAM_ID, CON_ID) IN "
                                    + "((?,?,?),(?,?,?),(?,?,?),(?,?,?),(?,?,?)"
                                    + ",(?,?,?),(?,?,?),(?,?,?),(?,?,?),(?,?,?))");

                    // Same fixed ten-slot scheme, with triples (object_id, subprogram_id, con_id).
                    // Only the first ten missing triples are bound and there is no further batch,
                    // so any beyond ten stay unresolved until a later call.
                    for (int i = 0; i < 10; i++)
                    {
                        if (i < newPlsqlNum)
                        {
                            int index = ((Integer) newplsqlIndices.get(i))
                                    .intValue();
                            stmt.setLong(3 * i + 1, objectIds[index]);
                            stmt.setLong(3 * i + 2, subprogramIds[index]);
                            stmt.setLong(3 * i + 3, conIds[index]);
                        }
                        else
                        {
                            // setting sqlType parameter as Types.INTEGER. Hope
                            // the
                            // query would work fine.
                            stmt.setNull(3 * i + 1, java.sql.Types.INTEGER);
                            stmt.setNull(3 * i + 2, java.sql.Types.INTEGER);
                            stmt.setNull(3 * i + 3, java.sql.Types.INTEGER);
                        }
                    }

                    result = stmt.executeQuery();

                    while (result.next())
                    {
                        long objectId = result.getLong(1);
                        long subprogramId = result.getLong(2);
                        String owner = result.getString(3);
                        String objectName = result.getString(4);
                        String procedureName = result.getString(5);
                        // getInt returns 0 for a SQL NULL overload, which getPlsqlResolvedName
                        // treats the same as "no overload", so no "#" suffix is added.
                        int overloadIndex = result.getInt(6);
                        String objectType = result.getString(7);
                        long conId = result.getLong(8);

                        String resolvedName = getPlsqlResolvedName(owner,
                                objectName, procedureName, overloadIndex,
                                objectType);

                        plsqlMap.put(_getGenericKey(objectId, subprogramId,
                                conId), resolvedName);
                    }
                }
                catch (SQLException e)
                {
                    // ignore errors and put in nulls, we don't care
                }
                finally
                {
                    JDBCUtil.close(stmt, result);
                }
            } // end of newPlsqlNum processing
        } // end synchronized
    }

    /**
     * Gets the plsql cache on first use, initializes it to a new state.
     */
    private HashMap _getPlsqlMapCDB()
    {
        if (m_plsqlMapCDB == null)
        {
            m_plsqlMapCDB = new HashMap();
        }
        return m_plsqlMapCDB;
    }

    /**
     * Returns the resolved plsql subprogram name for the given ids.
     * 
     * This code should ensure that the value has been loaded into the plsql
     * cache (i.e. the requested ids are in the m_plsqlMapCDB Hashtable).
     * 
     * @return String representing the subprogram name at the given ids, null
     *         otherwise.
     */
    public String getPlsqlSubprogramCDB(long objectId, long subprogramId,
            long conId)
    {
        HashMap plsqlMap = _getPlsqlMapCDB();
        synchronized (plsqlMap)
        {
            return (String) plsqlMap.get(_getGenericKey(objectId, subprogramId,
                    conId));
        }
    }

    /**
     * Returns the resolved plsql subprogram name for the given ids.
     * 
     * This code should ensure that the value has been loaded into the plsql
     * cache (i.e. the requested ids are in the m_plsqlMapCDB Hashtable).
     * 
     * @return String representing the subprogram name at the given ids, null
     *         otherwise.
     */
    public String getPlsqlSubprogramCDB(String objectId, String subprogramId,
            String conId)
    {
        HashMap plsqlMap = _getPlsqlMapCDB();
        synchronized (plsqlMap)
        {
            // These keys must have the same form _getGenericKey builds, "obj.sub.con". Strings
            // with leading zeros or spaces will not match the keys built from longs.
            return (String) plsqlMap.get(objectId + "." + subprogramId + "."
                    + conId);
        }
    }

    /**
     * This method takes in as a parameter an array of plsql objectIds, and
     * checks to see if all those objectIds are in the plsqlMap. If there is an
     * objectId in the objectIds[] array that is not in the plsqlMap, then it
     * executes a query to get the subprogram names for all those subprogramIds
     * that are not in the plsqlMap.
     * 
     * @param objectIds
     *            array of object IDs for which you want the associated
     *            subprogram name.
     * 
     * @param subprogramIds
     *            array of subprogram IDs for which you want the associated
     *            subprogram name.
     */
    public void updatePlsqlMap(long[] objectIds, long[] subprogramIds)
    {
        HashMap plsqlMap = _getPlsqlMap();
        synchronized (plsqlMap)
        {
            // see if you really need to add queries
            ArrayList newplsqlIndices = new ArrayList();
            for (int i = 0; i < objectIds.length; i++)
            {
                String currentKey = _getPlsqlKey(objectIds[i], subprogramIds[i]);
                if (!plsqlMap.containsKey(currentKey))
                {
                    newplsqlIndices.add(new Integer(i));
                }
            }

            int newPlsqlNum = newplsqlIndices.size();

            if (newPlsqlNum > 0)
            {
                // now add the delta to the cache

                PreparedStatement stmt = null;
                ResultSet result = null;
                try
                {

                    stmt = m_conn.prepareStatement(
                            "SELECT OBJECT_ID, SUBPROGRAM_ID, OWNER, OBJECT_NAME, PROCEDURE_NAME, OVERLOAD, "
                                    + "OBJECT_TYPE FROM DBA_PROCEDURES WHERE (OBJECT_ID, SUBPROGRAM_ID) IN "
                                    + "((?,?),(?,?),(?,?),(?,?),(?,?)"
                                    + ",(?,?),(?,?),(?,?),(?,?),(?,?))");

                    // Ten (object_id, subprogram_id) slots. Only the first ten missing pairs are
                    // queried per call; the remaining ones stay absent from the map.
                    for (int i = 0; i < 10; i++)
                    {
                        if (i < newPlsqlNum)
                        {
                            int index = ((Integer) newplsqlIndices.get(i))
                                    .intValue();
                            stmt.setLong(2 * i + 1, objectIds[index]);
                            stmt.setLong(2 * i + 2, subprogramIds[index]);
                        }
                        else
                        {
                            // setting sqlType parameter as Types.INTEGER. Hope
                            // the
                            // query would work fine.
                            stmt.setNull(2 * i + 1, java.sql.Types.INTEGER);
                            stmt.setNull(2 * i + 2, java.sql.Types.INTEGER);
                        }
                    }

                    result = stmt.executeQuery();

                    while (result.next())
                    {
                        long objectId = result.getLong(1);
                        long subprogramId = result.getLong(2);
                        String owner = result.getString(3);
                        String objectName = result.getString(4);
                        String procedureName = result.getString(5);
                        int overloadIndex = result.getInt(6);
                        String objectType = result.getString(7);

                        String resolvedName = getPlsqlResolvedName(owner,
                                objectName, procedureName, overloadIndex,
                                objectType);

                        plsqlMap.put(_getPlsqlKey(objectId, subprogramId),
                                resolvedName);
                    }
                }
                catch (SQLException e)
                {
                    // ignore errors and put in nulls, we don't care
                }
                finally
                {
                    JDBCUtil.close(stmt, result);
                }
            } // end of newPlsqlNum processing
        } // end synchronized
    }

    /**
     * The result is owner.object, then either ".#package_initialization" for a PACKAGE row with no
     * procedure name, or ".procedure" with "#overload" only when overload is above 0. For example
     * SCOTT, PKG, RUN, 2 gives "SCOTT.PKG.RUN#2", and with overload 0 it gives "SCOTT.PKG.RUN".
     */
    public static String getPlsqlResolvedName(String owner, String objectName,
            String procedureName, int overloadIndex, String objectType)
    {
        // From SQL Script:
        // (owner || '.' || object_name || '.' || procedure_name || '#' ||
        // overload)
        StringBuffer result = new StringBuffer(owner);
        result.append(".").append(objectName);
        if ((procedureName == null) && "PACKAGE".equals(objectType))
        {
            result.append(".#package_initialization");
        }
        else if (procedureName != null)
        {
            result.append(".").append(procedureName);
            if (overloadIndex > 0)
            {
                result.append("#").append(overloadIndex);
            }
        }

        return result.toString();

    }

    /**
     * Returns the resolved plsql subprogram name for the given ids.
     * 
     * This code should ensure that the value has been loaded into the plsql
     * cache (i.e. the requested ids are in the m_plsqlMap Hashtable).
     * 
     * @return String representing the subprogram name at the given ids, null
     *         otherwise.
     */
    public String getPlsqlSubprogram(long objectId, long subprogramId)
    {
        HashMap plsqlMap = _getPlsqlMap();
        synchronized (plsqlMap)
        {
            return (String) plsqlMap.get(_getPlsqlKey(objectId, subprogramId));
        }
    }

    /**
     * Returns the resolved plsql subprogram name for the given ids.
     * 
     * This code should ensure that the value has been loaded into the plsql
     * cache (i.e. the requested ids are in the m_plsqlMap Hashtable).
     * 
     * @return String representing the subprogram name at the given ids, null
     *         otherwise.
     */
    public String getPlsqlSubprogram(String objectId, String subprogramId)
    {
        HashMap plsqlMap = _getPlsqlMap();
        synchronized (plsqlMap)
        {
            // The key is "objectId.subprogramId", as built by _getPlsqlKey. The string form must
            // match Long.toString exactly, so "007" will not find the entry stored for 7.
            return (String) plsqlMap.get(objectId + "." + subprogramId);
        }
    }

    private static String _getPlsqlKey(long objectId, long subprogramId)
    {
        return new StringBuffer(Long.toString(objectId)).append(".").append(
                subprogramId).toString(); // $NON-NLS-NO-SCAN$
    }

    /**
     * Keys are "one.two" in decimal. The CDB loaders split them back on "." and parse both parts,
     * so the separator must stay a character that a long's text never contains.
     */
    private static String _getGenericKey(long one, long two)
    {
        return new StringBuffer(Long.toString(one)).append(".").append(two)
                .toString(); // $NON-NLS-NO-SCAN$
    }

    /**
     * Three-part form "one.two.three", used for the CDB PL/SQL cache. For example 10, 2, 3 gives
     * "10.2.3".
     */
    private static String _getGenericKey(long one, long two, long three)
    {
        return new StringBuffer(Long.toString(one)).append(".").append(two)
                .append(".").append(three).toString(); // $NON-NLS-NO-SCAN$
    }

    /**
     * Gets the plsql cache on first use, initializes it to a new state.
     */
    private HashMap _getPlsqlMap()
    {
        if (m_plsqlMap == null)
        {
            m_plsqlMap = new HashMap();
        }
        return m_plsqlMap;
    }

    public PDBInfo getInfoForPDBName(String pdbName)
    {
        return (PDBInfo) _getPDBNameMap().get(pdbName);
    }

    public PDBInfo getInfoForConId(long conId)
    {
        return (PDBInfo) _getConIdMap().get(new Long(conId));
    }

    public PDBInfo getInfoForConDbId(long dbId)
    {
        return (PDBInfo) _getConDbIdMap().get(new Long(dbId));
    }

    /**
     * Throws when dbId is not in the map, because the lookup returns null. updatePDBMaps must have
     * loaded it first.
     */
    public long getConIdForDbId(long dbId)
    {
        // An unknown dbid throws, because getInfoForConDbId returns null.
        return getInfoForConDbId(dbId).getConId();
    }

    public long getDbIdForConId(long conId)
    {
        // An unknown conId throws, because getInfoForConId returns null.
        return getInfoForConId(conId).getDbId();
    }

    // these two only use con_dbid to con_id mapping
    public long[] getConIdsForDbIds(long[] dbIds)
    {
        long[] conIds = new long[dbIds.length];
        for (int i = 0; i < dbIds.length; i++)
        {
            conIds[i] = getConIdForDbId(dbIds[i]);
        }
        return conIds;
    }

    public long[] getDbIdsForConIds(long[] conIds)
    {
        long[] dbIds = new long[conIds.length];
        for (int i = 0; i < conIds.length; i++)
        {
            dbIds[i] = getDbIdForConId(conIds[i]);
        }
        return dbIds;
    }

    // CDB version only
    private HashMap<Long, PDBInfo> _getConIdMap()
    {
        if (m_conIdMap == null)
        {
            m_conIdMap = new HashMap<Long, PDBInfo>();
        }
        return m_conIdMap;
    }

    // CDB version only
    private HashMap<Long, PDBInfo> _getConDbIdMap()
    {
        if (m_conDbIdMap == null)
        {
            m_conDbIdMap = new HashMap<Long, PDBInfo>();
        }
        return m_conDbIdMap;
    }

    // CDB version only
    private HashMap<String, PDBInfo> _getPDBNameMap()
    {
        if (m_pdbNameMap == null)
        {
            m_pdbNameMap = new HashMap<String, PDBInfo>();
        }
        return m_pdbNameMap;
    }

    // helper function to extract the PDB info for the PDB
    // which has the given name from a list of PDBs
    private PluggableDB getPDBByName(List<PluggableDB> pdbList, String name)
    {
        PluggableDB pdb = null;
        for (PluggableDB ipdb : pdbList)
        {
            if (ipdb.getName().equals(name))
            {
                pdb = ipdb;
                break;
            }
        }
        return pdb;
    }

    // helper to get the root PDB
    private PluggableDB getPDBRoot(List<PluggableDB> pdbList)
    {
        PluggableDB pdb = null;
        for (PluggableDB ipdb : pdbList)
        {
            if (ipdb.isRoot())
            {
                pdb = ipdb;
                break;
            }
        }
        return pdb;
    }

    // used whenever you don't have the target info
    public synchronized void updatePDBMaps()
    {
        // Reuses the target name and type saved by an earlier call with arguments. If none were
        // saved, PDB target info is not attached.
        updatePDBMaps(m_targetName, m_targetType);
    }

    // pass the target info if you have it...
    public synchronized void updatePDBMaps(String targetName, String targetType)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            // you can't take these out of the synchronized block
            // or there will be race conditions and cause confusion
            _getConIdMap().clear();
            _getConDbIdMap().clear();
            _getPDBNameMap().clear();

            // cache the values in case we don't have the
            // target names at any given time
            if (targetName != null)
            {
                m_targetName = targetName;
            }
            if (targetType != null)
            {
                m_targetType = targetType;
            }

            List<PluggableDB> pdbs = null;
            // fetch them and extract the list of PDBs
            if (m_targetName != null)
            {
                // The stored target name decides whether to fetch, but the call passes the
                // arguments. When the no-argument overload is used these are the stored values, so
                // that path stays consistent.
                pdbs = TargetUtils.getPluggableDBs(targetName, targetType);
            }

            // load up the caches
            stmt = m_conn
                    .prepareStatement("SELECT con_uid, dbid, pdb_id, pdb_name from dba_pdbs");
            result = stmt.executeQuery();

            // unpack the values
            while (result.next())
            {

                long uid = result.getLong(1);
                long dbid = result.getLong(2);
                long conid = result.getLong(3);
                String name = result.getString(4);

                PDBInfo info = new PDBInfo(uid, dbid, conid, name);

                // push in the OMS target info if we have it
                if (pdbs != null)
                {
                    // find the right PDB info from the list
                    PluggableDB pdb = getPDBByName(pdbs, name);
                    if (pdb != null)
                    {
                        info.setTargetInfo(pdb.getTargetName(), pdb.getTargetType());
                    }
                }
                // add the PDB info to the caches
                 _getConIdMap().put(new Long(conid), info);
                 _getConDbIdMap().put(new Long(dbid), info);
                 _getPDBNameMap().put(name, info);

            }

            // ADD CDB$ROOT info too -- it is not in dba_pdbs
            // so as a convenience we will do it here.
            long dbid = m_conn.getDBID();
            String name = "CDB$ROOT";
            PDBInfo info = new PDBInfo(dbid, dbid, 1, name);

            // push in the OMS target info if we have it
            if (pdbs != null)
            {
                // find the right PDB info from the list
                PluggableDB pdb = getPDBRoot(pdbs);
                if (pdb != null)
                {
                    info.setTargetInfo(pdb.getTargetName(), pdb.getTargetType());
                }
            }

            _getConIdMap().put(new Long(1), info);
            _getConDbIdMap().put(new Long(dbid), info);
            _getPDBNameMap().put(name, info);
        }
        catch (Exception e)
        {
            // do nothing, is non critical
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    private HashMap _getWaitColorsMap()
    {
        if (m_waitColorsMap == null)
        {
            m_waitColorsMap = new HashMap();
        }
        return m_waitColorsMap;
    }

    /**
     * Look up the color map for the wait index and return it. A missing map is
     * created for later calls.
     */
    public LRUCache getWaitColorsMap(int waitIndex)
    {
        // On a miss the cache is created and stored but this call still returns null. Only the
        // next call returns the primed cache.
        LRUCache colorMap = (LRUCache) _getWaitColorsMap().get(
                new Integer(waitIndex));
        if (colorMap == null)
        {
            // null with no values to add is supported
            addToWaitColorsMap(waitIndex, null);
        }

        return colorMap;
    }

    /**
     * Add wait events to the list. You can call this with a null to initialize
     * the LRUCache.
     */
    public void addToWaitColorsMap(int waitIndex, String[] waitEvents)
    {
        LRUCache colorMap = (LRUCache) _getWaitColorsMap().get(
                new Integer(waitIndex));
        // A new color cache is seeded with the keys "0" to "30", mapped to their own indexes, so
        // it starts full at WAIT_COLOR_SIZE_LIMIT. Each event added later pushes out the least
        // recently used entry.
        if (colorMap == null)
        {
            // no LRUCache yet -- make it with 32 - 1 entries
            colorMap = new LRUCache(WAIT_COLOR_SIZE_LIMIT); // best size is a
            // power of two minus one
            synchronized (colorMap)
            {
                // prime color list with one entry per color index
                for (int i = 0; i < WAIT_COLOR_SIZE_LIMIT; i++)
                {
                    colorMap.put(Integer.toString(i), new Integer(i));
                }
                _getWaitColorsMap().put(new Integer(waitIndex), colorMap);
            }
        }

        if (colorMap != null && waitEvents != null)
        {
            synchronized (colorMap)
            {
                // for all values in the array add them
                // to the LRUCache
                for (int i = 0; i < waitEvents.length; i++)
                {
                    // put with a single argument is this LRUCache's own method. What value it
                    // stores is decided inside LRUCache, not here.
                    colorMap.put(waitEvents[i]);
                }
            }
        }
    } // end of addToWaitColorsMap

    public String[] getValidBaselineNames()
    {
        // This reads through _getTimeGroupings, so an unloaded map gives an empty list.
        TreeSet baselineSet = new TreeSet(_getTimeGroupings().keySet());
        String[] baselines = new String[baselineSet.size()];

        // copy into array
        int i = 0;
        for (Iterator iter = baselineSet.iterator(); iter.hasNext();)
        {
            baselines[i++] = (String) iter.next();
        }

        return baselines;
    }

    /**
     * Returns the timegrouping for the baseline with the given name.
     */
    public String getTimeGrouping(String baselineName)
    {
        return (String) _getTimeGroupings().get(baselineName);
    }

    /**
     * Gets or instantiates the timegroupings map.
     */
    private HashMap _getTimeGroupings()
    {
        if (m_timeGroupings == null)
        {
            m_timeGroupings = new HashMap();
        }
        return m_timeGroupings;
    }

    /**
     * Updates the timegrouping hashmap from the baselines of this instance.
     */
    public void updateTimeGroupings()
    {
        HashMap timeGroupings = _getTimeGroupings();
        synchronized (timeGroupings)
        {
            PreparedStatement stmt = null;
            ResultSet result = null;
            try
            {
                stmt = m_conn
                        .prepareStatement("select ba.baseline_name, b.timegrouping "
                                + " from dbsnmp.bsln_baselines b,"
                                + "       dba_hist_baseline ba "
                                + " where  b.baseline_id = ba.baseline_id and "
                                + " b.instance_name = ? and "
                                + " b.dbid = ?");
                stmt.setString(1, m_conn.getInstanceName());
                stmt.setLong(2, m_conn.getDBID());
                result = stmt.executeQuery();

                // The old groupings are cleared only after executeQuery succeeds. On a SQL error
                // the previous contents are kept.
                timeGroupings.clear();
                while (result.next())
                {
                    String baselineName = result.getString(1);
                    String timeGrouping = result.getString(2);
                    timeGroupings.put(baselineName, timeGrouping);
                }
            }
            catch (SQLException e)
            {
                s_log.error(e, e);
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
            return;
        }
    }

    /**
     * Returns a hashmap which yields timegroup as a key, and value which is
     * Float encoding % 99th value for that timegroup
     * 
     * @param baselineName
     * @param metricId
     *            The metricId as found in the Metric_ID column of the
     *            BSLN_STATISTICS table
     */
    public HashMap getBaselineValues(String baselineName, int metricId)
    {
        HashMap baselineValues = (HashMap) _getBaselineValues().get(
                baselineName);
        if (baselineValues != null)
        {
            return (HashMap) baselineValues.get(new Integer(metricId));
        }

        return null;
    }

    private HashMap _getBaselineValues()
    {
        if (m_baselineValues == null)
        {
            m_baselineValues = new HashMap();
        }
        return m_baselineValues;
    }

    /**
     * Updates the baseline values for the last known compute date for all the
     * metric id's in the baselineName.
     * 
     * @param baselineName
     */
    public void updateBaselineValues(String baselineName)
    {
        HashMap baselineValues = _getBaselineValues();
        synchronized (baselineValues)
        {
            PreparedStatement stmt = null;
            ResultSet result = null;
            try
            {
                stmt = m_conn
                        .prepareStatement("select s.metric_id, s.pctile_99, s.timegroup "
                                + "  from dba_hist_baseline_metadata ab, "
                                + "       dbsnmp.bsln_baselines b, "
                                + "       dbsnmp.bsln_statistics s, "
                                + "       dbsnmp.bsln_metric_defaults md "
                                + " where ab.baseline_name = ? "
                                + " and b.dbid = ab.dbid "
                                + " and b.baseline_id = ab.baseline_id "
                                + " and b.instance_name = ? "
                                + " and s.bsln_guid = b.bsln_guid "
                                + " and s.compute_date = b.last_compute_date "
                                + " and s.timegrouping = ? "
                                + " and s.metric_id = md.metric_id "
                                + " and md.status = 'PREFERRED' "
                                + " and md.metric_id in (2147, 2018, 2003, 2004, 2005, 2016, 2017, 2144, 2145, 2146)");
                stmt.setString(1, baselineName);
                stmt.setString(2, m_conn.getInstanceName());
                // The time grouping comes from the map filled by updateTimeGroupings. If that has
                // not run for this baseline, null is bound and no statistics rows match.
                stmt.setString(3, getTimeGrouping(baselineName));
                result = stmt.executeQuery();

                // The per-baseline map is cleared and refilled only after the query succeeds, so a
                // failure leaves the previous values in place.
                HashMap metricIdMap = (HashMap) baselineValues
                        .get(baselineName);
                if (metricIdMap != null)
                {
                    metricIdMap.clear();
                }
                else
                {
                    metricIdMap = new HashMap();
                    baselineValues.put(baselineName, metricIdMap);
                }

                while (result.next())
                {
                    int metricId = result.getInt(1);
                    float percent99 = result.getFloat(2);
                    String timeGroup = result.getString(3);

                    HashMap timeGroupMap = (HashMap) metricIdMap.get(new Integer(metricId));
                    if (timeGroupMap == null)
                    {
                        timeGroupMap = new HashMap();
                        metricIdMap.put(new Integer(metricId), timeGroupMap);
                    }

                    // scale block counts by the block size in kb
                    if (metricId == 2004 || metricId == 2005)
                    {
                        // Metrics 2004 and 2005 are multiplied by the block size in KB, computed
                        // with integer division: an 8192-byte block gives a factor of 8, so 12.5
                        // becomes 100.0.
                        percent99 *= (m_conn.getDBBlockSize() / 1024);
                    }
                    // scale down by 1024
                    else if (metricId == 2016 || metricId == 2017)
                    {
                        // Metrics 2016 and 2017 are divided by 1024, for example 2048.0 becomes
                        // 2.0.
                        percent99 /= 1024;
                    }
                    timeGroupMap.put(timeGroup, new Float(percent99));

                }
            }
            catch (SQLException e)
            {
                s_log.error(e, e);
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
        }
        return;
    }

    /*
     * Return global CPU cores for the RAC
     */
    public Integer getCpuCoresRac()
    {
        // Cores are summed over all instances through gv$osstat. A failed or empty result leaves
        // the field null, so the query is tried again on each call.
        if (m_cpuCoresRac == null)
        {
            PreparedStatement stmt = null;
            ResultSet result = null;
            try
            {
                stmt = m_conn
                        .prepareStatement("select SUM(value) FROM gv$osstat WHERE stat_name = 'NUM_CPU_CORES'");
                result = stmt.executeQuery();
                if (result.next())
                {
                    m_cpuCoresRac = new Integer(result.getInt(1));
                }
            }
            catch (SQLException e)
            {
                s_log.error(e, e);
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
        }
        return m_cpuCoresRac;
    }

    /**
     * Returns the number of CPU cores for the instance
     */
    public Integer getCpuCores()
    {
        if (m_cpuCores == null)
        {
            // CPU cores introduced in 11g
            if (!m_conn.isVersionEqualOrHigher("11"))
            {
                return null;
            }

            PreparedStatement stmt = null;
            ResultSet result = null;

            // Test if the new SQL(v$osstat) worked for cpu cores
            try
            {
                stmt = m_conn
                        .prepareStatement("select value from v$osstat where stat_name = 'NUM_CPU_CORES'");
                result = stmt.executeQuery();
                if (result.next())
                {
                    m_cpuCores = new Integer(result.getInt(1));
                }
            }
            catch (SQLException e)
            {
                s_log.error(e, e);
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }

            // If there is no value for cores then fall back to NUM_CPUS
            if (m_cpuCores == null)
            {
                try
                {
                    stmt = m_conn
                            .prepareStatement("select value from v$osstat where stat_name = 'NUM_CPUS'");
                    result = stmt.executeQuery();
                    if (result.next())
                    {
                        m_cpuCores = new Integer(result.getInt(1));
                    }
                }
                catch (SQLException e)
                {
                    s_log.error(e, e);
                }
                finally
                {
                    JDBCUtil.close(stmt, result);
                }
            } // end if (m_cpuCores == null)
        } // end if (m_cpuCores == null)

        return m_cpuCores;
    }

    /**
     * Checks if the instance is in MOUNT state
     */
    public boolean isInstanceMounted()
    {
        // The status is read once and cached. If the query fails, the result is taken as not
        // mounted and that answer is kept for the life of the resolver.
        if (m_mounted == null)
        {
            PreparedStatement sqlStmt = null;
            ResultSet result = null;
            m_mounted = Boolean.FALSE;
            try
            {
                sqlStmt = m_conn
                        .prepareStatement("select status from v$instance");
                result = sqlStmt.executeQuery();

                if (result.next())
                {
                    String value = result.getString(1);
                    if ("MOUNTED".equalsIgnoreCase(value))
                    {
                        m_mounted = Boolean.TRUE;
                    }
                }
            }
            catch (SQLException e)
            {
                s_log.error(e, e);
                // ignore errors...
                m_mounted = Boolean.FALSE;
            }
            finally
            {
                JDBCUtil.close(sqlStmt, result);
            }
        }
        return m_mounted;
    }

    /**
     * Checks if the current db is a physical standby
     */
    public boolean isPhysicalStandby()
    {
        // Cached after the first query, and a failure counts as not a physical standby for good.
        if (m_physicalStandby == null)
        {
            PreparedStatement sqlStmt = null;
            ResultSet result = null;
            m_physicalStandby = Boolean.FALSE;
            try
            {
                sqlStmt = m_conn
                        .prepareStatement("select database_role from v$database");
                result = sqlStmt.executeQuery();

                if (result.next())
                {
                    String value = result.getString(1);
                    if ("PHYSICAL STANDBY".equalsIgnoreCase(value))
                    {
                        m_physicalStandby = Boolean.TRUE;
                    }
                }
            }
            catch (SQLException e)
            {
                s_log.error(e, e);
                // ignore errors...
                m_physicalStandby = Boolean.FALSE;
            }
            finally
            {
                JDBCUtil.close(sqlStmt, result);
            }
        }
        return m_physicalStandby;
    }

    /**
     * This method takes an object ID and returns an DbObjAttr object corresponding
     * to that object ID.
     * 
     * @param id
     *            the object ID
     * @return DbObjAttr the object attribute object corresponding to that ID.
     */
    public DbObjAttr getDbObj(long id)
    {
        DbObjAttr ret = null;
        long[] idArray = new long[1];
        idArray[0] = id;
        // Single-id form of the array lookup. It returns null when the id is not found.
        DbObjAttr[] attr = getDbObj(idArray);
        if ((attr != null) && (attr.length > 0))
        {
            ret = attr[0];
        }
        return ret;
    }

    /**
     * This method takes an array of object IDs and returns an array of
     * DbObjAttr objects corresponding to those object IDs.
     * 
     * @param id
     *            an array of obj id's associated with an DbObjAttr object.
     * @return an array of DbObjAttr's associated with the obj id's passed in.
     */
    public DbObjAttr[] getDbObj(long[] id)
    {
        if (id == null)
        {
            return null;
        }

        DbObjAttr[] objAttr = new DbObjAttr[id.length];
        LRUCache objCache = _getObjCache();

        HashMap notFoundMap = new HashMap();

        synchronized (objCache)
        {
            for (int i = 0; i < id.length; ++i)
            {
                Long key = new Long(id[i]);
                DbObjAttr value = (DbObjAttr) objCache.get(key);
                if (value == null)
                {
                    notFoundMap.put(key, null);
                    objAttr[i] = null;
                }
                else
                {
                    // Cached objects are handed out as clones, so callers can change the results
                    // without altering the shared cache.
                    objAttr[i] = (DbObjAttr) value.clone();
                }
            }
        }

        // check for those not found to make sure no one checked before
        Object[] notFoundList = notFoundMap.keySet().toArray();
        for (int i = 0; i < notFoundList.length; i++)
        {
            // get the next id looking for in cache
            Long keyAlreadyChecked = (Long) notFoundList[i];
            // check for this id in the temp cache, if you find it then no need
            // to check for it again!
            if (_getObjAlreadyCheckedCache().get(keyAlreadyChecked) != null)
            {
                // no need to check this one either...
                notFoundMap.remove(keyAlreadyChecked);
            }
        }

        // If all items are in the cache, return.
        if (notFoundMap.size() == 0)
        {
            return objAttr;
        }

        // There is something to fetch
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            stmt = m_conn
                    .prepareStatement("SELECT object_id, owner, object_name, object_type FROM dba_objects "
                            + "WHERE object_id in (?,?,?,?,?,?,?,?,?,?)");
            // MAX_SQLTEXT_BATCH_SIZE is 10, so this fetch size is 10, which matches the most rows
            // one batch of ten ids can return if each id has one row.
            stmt.setFetchSize(Math.min(MAX_SQLTEXT_BATCH_SIZE, 100));
            int i = 0;
            // Batches of ten ids are bound on one statement. For 23 missing ids there are three
            // executions, the last one binding 3 ids and 7 NULLs.
            while (i < notFoundList.length)
            {
                // get the max number in each java loop
                for (int j = 0; j < MAX_SQLTEXT_BATCH_SIZE; j++)
                {
                    if (i < notFoundList.length)
                    {
                        stmt.setLong(j + 1, ((Long) notFoundList[i++])
                                .longValue());
                    }
                    else
                    {
                        // Leftover slots are bound to NULL so that ids from the previous batch are
                        // not queried again. IN never matches NULL.
                        stmt.setNull(j + 1, java.sql.Types.BIGINT);
                    }
                }

                // do the fetch
                rs = stmt.executeQuery();
                while (rs.next())
                {
                    // fill the attributes
                    DbObjAttr attr = new DbObjAttr();

                    {
                        int k = 1;
                        attr.id = rs.getLong(k++);
                        attr.schema = rs.getString(k++);
                        attr.name = rs.getString(k++);
                        attr.type = rs.getString(k++);
                    }

                    // add rs to notFound hash map
                    notFoundMap.put(new Long(attr.id), attr);
                }
                // loop on these until we have them all
                JDBCUtil.close(rs);
                rs = null;

            } // end of while loop that does batches of objects...

        }
        catch (SQLException e)
        {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                s_log.error(e, e);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        // Fill the result array from the cache.
        // Sets attributes for positions with null only. Positions with
        // actual objects won't be null and thus won't be even looked up.
        synchronized (objCache)
        {
            for (int i = 0; i < id.length; ++i)
            {
                if (objAttr[i] == null)
                {
                    // test to see if you found it, if not you have already checked
                    // it!
                    Long key = new Long(id[i]);
                    DbObjAttr value = (DbObjAttr) notFoundMap.get(key);
                    if (value != null)
                    {

                        objCache.put(key, value);
                        objAttr[i] = (DbObjAttr) value.clone();
                    }
                    else
                    {
                        // insert the (null) value of this not found into the temp
                        // cache so no one downstream ever checks for it again
                        _getObjAlreadyCheckedCache().put(key, "");
                    }
                }
            }
        }

        return objAttr;
    }

    /**
     * This method will return an LRUCache object, reference to the private member
     * m_objCache, an LRUCache object that associates object IDs with the
     * DbObjAttr object that it represents.
     * 
     * @return LRUCache object representing obj cache.
     */
    private LRUCache _getObjCache()
    {
        if (m_objCache == null)
        {
            // Found objects and known-missing ids are kept in separate LRU caches of 47 entries
            // each, so evicting a miss allows it to be queried again.
            m_objCache = new LRUCache(47);
        }
        return m_objCache;
    }

    /**
     * Temporary cache to keep track of objects that you have checked for but not
     * yet found (NOT loaded in the _getObjCache() yet).
     */
    private LRUCache _getObjAlreadyCheckedCache()
    {
        if (m_objAlreadyCheckedCache == null)
        {
            m_objAlreadyCheckedCache = new LRUCache(47);
        }
        return m_objAlreadyCheckedCache;
    }

    /**
     * Temporary cache to keep track of objects that you have checked for but not
     * yet found (NOT loaded in the _getObjCacheCDB() yet).
     */
    private LRUCache _getObjAlreadyCheckedCacheCDB()
    {
        if (m_objAlreadyCheckedCacheCDB == null)
        {
            m_objAlreadyCheckedCacheCDB = new LRUCache(47);
        }
        return m_objAlreadyCheckedCacheCDB;
    }

    /**
     * This method will return an LRUCache object, reference to the private member
     * m_objCacheCDB, an LRUCache object that associates object IDs with the
     * DbObjAttr object that it represents. NOTE: this version supports CDB
     * objects only
     * 
     * @return LRUCache object representing obj cache.
     */
    private LRUCache _getObjCacheCDB()
    {
        if (m_objCacheCDB == null)
        {
            m_objCacheCDB = new LRUCache(47);
        }
        return m_objCacheCDB;
    }

    public DbObjAttr getDbObjCDB(long id, long conId)
    {
        DbObjAttr ret = null;
        long[] idArray = new long[1];
        long[] conIdArray = new long[1];
        idArray[0] = id;
        conIdArray[0] = conId;
        // The single-id form wraps the id and conId into one-element arrays.
        DbObjAttr[] attr = getDbObjCDB(idArray, conIdArray);
        if ((attr != null) && (attr.length > 0))
        {
            ret = attr[0];
        }
        return ret;
    }

    public DbObjAttr[] getDbObjCDB(long[] id, long[] conIds)
    {
        if (id == null || conIds == null)
        {
            return null;
        }

        DbObjAttr[] objAttr = new DbObjAttr[id.length];
        LRUCache objCache = _getObjCacheCDB();

        HashMap notFoundMap = new HashMap();

        synchronized (objCache)
        {
            for (int i = 0; i < id.length; ++i)
            {
                String key = _getGenericKey(id[i], conIds[i]);
                DbObjAttr value = (DbObjAttr) objCache.get(key);
                if (value == null)
                {
                    notFoundMap.put(key, null);
                    objAttr[i] = null;
                }
                else
                {
                    objAttr[i] = (DbObjAttr) value.clone();
                }
            }
        }

        // check for those not found to make sure no one checked before
        Object[] notFoundList = notFoundMap.keySet().toArray();
        for (int i = 0; i < notFoundList.length; i++)
        {
            // get the next id looking for in cache
            String keyAlreadyChecked = (String) notFoundList[i];
            // check for this id in the temp cache, if you find it then no need
            // to check for it again!
            if (_getObjAlreadyCheckedCacheCDB().get(keyAlreadyChecked) != null)
            {
                // no need to check this one either...
                notFoundMap.remove(keyAlreadyChecked);
            }
        }

        // If all items are in the cache, return.
        if (notFoundMap.size() == 0)
        {
            return objAttr;
        }

        // There is something to fetch
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            stmt = m_conn
                    .prepareStatement("SELECT object_id, owner, object_name, object_type, con_id FROM cdb_objects "
                            + "WHERE (object_id,con_id) in ((?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?))");
            stmt.setFetchSize(Math.min(MAX_SQLTEXT_BATCH_SIZE, 100));
            int i = 0;
            // The outer loop walks notFoundList in chunks of MAX_SQLTEXT_BATCH_SIZE pairs, reusing
            // one prepared statement and rebinding every slot each pass. Empty slots get NULL
            // pairs so that a partial final batch does not reuse old values.
            while (i < notFoundList.length)
            {
                // get the max number in each java loop
                for (int j = 0; j < MAX_SQLTEXT_BATCH_SIZE; j++)
                {
                    if (i < notFoundList.length)
                    {
                        String notFoundKey = (String) notFoundList[i++];
                        // The key is split back into its two numbers. This relies on
                        // _getGenericKey's "id.conId" form; a negative id still parses because '-'
                        // is not the separator.
                        String[] notFoundIds = notFoundKey.split("\\.");
                        stmt.setLong(2 * j + 1, Long.parseLong(notFoundIds[0]));
                        stmt.setLong(2 * j + 2, Long.parseLong(notFoundIds[1]));
                    }
                    else
                    {
                        stmt.setNull(2 * j + 1, java.sql.Types.BIGINT);
                        stmt.setNull(2 * j + 2, java.sql.Types.BIGINT);
                    }
                }

                // do the fetch
                rs = stmt.executeQuery();
                while (rs.next())
                {
                    // fill the attributes
                    DbObjAttr attr = new DbObjAttr();

                    {
                        int k = 1;
                        attr.id = rs.getLong(k++);
                        attr.schema = rs.getString(k++);
                        attr.name = rs.getString(k++);
                        attr.type = rs.getString(k++);
                        attr.conId = rs.getLong(k++);
                    }

                    // add rs to notFound hash map
                    String key = _getGenericKey(attr.id, attr.conId);
                    notFoundMap.put(key, attr);
                }

                // loop on these until we have them all
                JDBCUtil.close(rs);
                rs = null;

            } // end of while loop that does batches of objects...

        }
        catch (SQLException e)
        {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                s_log.error(e, e);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        // Fill the result array from the cache.
        // Sets attributes for positions with null only. Positions with
        // actual objects won't be null and thus won't be even looked up.
        synchronized (objCache)
        {
            for (int i = 0; i < id.length; ++i)
            {
                if (objAttr[i] == null)
                {
                    // test to see if you found it, if not you have already checked
                    // it!
                    String key = _getGenericKey(id[i], conIds[i]);
                    DbObjAttr value = (DbObjAttr) notFoundMap.get(key);
                    if (value != null)
                    {

                        objCache.put(key, value);
                        objAttr[i] = (DbObjAttr) value.clone();
                    }
                    else
                    {
                        // insert the (null) value of this not found into the temp
                        // cache so no one downstream ever checks for it again
                        _getObjAlreadyCheckedCacheCDB().put(key, "");
                    }
                }
            }
        }

        return objAttr;
    }

    /**
     * This method takes an array of file numbers and returns an array of
     * DbFileAttr objects corresponding to those file numbers.
     * 
     * @param num
     *            an array of file numbers associated with an DbFileAttr object.
     * @return an array of DbFileAttr's associated with the file numbers passed
     *         in.
     */
    public DbFileAttr[] getDbFile(int[] num)
    {
        if (num == null)
        {
            return null;
        }

        DbFileAttr[] fileAttr = new DbFileAttr[num.length];
        LRUCache fileCache = _getFileCache();

        HashMap notFoundMap = new HashMap();

        synchronized (fileCache)
        {
            for (int i = 0; i < num.length; ++i)
            {
                Integer key = new Integer(num[i]);
                DbFileAttr value = (DbFileAttr) fileCache.get(key);
                if (value == null)
                {
                    notFoundMap.put(key, null);
                    fileAttr[i] = null;
                }
                else
                {
                    fileAttr[i] = (DbFileAttr) value.clone();
                }
            }
        }

        // If all items are in the cache, return.
        if (notFoundMap.size() == 0)
        {
            return fileAttr;
        }

        // There is something to fetch
        Object[] notFoundList = notFoundMap.keySet().toArray();

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            stmt = m_conn
                    .prepareStatement("SELECT df.file#, df.name, ts.name "
                            + "FROM v$datafile df, v$tablespace ts "
                            + "where df.ts# = ts.ts# and df.file# in (?,?,?,?,?,?,?,?,?,?)");
            stmt.setFetchSize(Math.min(MAX_SQLTEXT_BATCH_SIZE, 100));
            int i = 0;
            while (i < notFoundList.length)
            {
                // get the max number in each java loop
                for (int j = 0; j < MAX_SQLTEXT_BATCH_SIZE; j++)
                {
                    if (i < notFoundList.length)
                    {
                        stmt.setInt(j + 1, ((Integer) notFoundList[i++])
                                .intValue());
                    }
                    else
                    {
                        stmt.setNull(j + 1, java.sql.Types.INTEGER);
                    }
                }

                // do the fetch
                rs = stmt.executeQuery();
                while (rs.next())
                {
                    // fill the attributes
                    DbFileAttr attr = new DbFileAttr();

                    {
                        int k = 1;
                        attr.num = rs.getInt(k++);
                        attr.name = rs.getString(k++);
                        attr.tablespaceName = rs.getString(k++);
                    }

                    // add rs to notFound hash map
                    notFoundMap.put(new Integer(attr.num), attr);
                }
                // loop on these until we have them all
                JDBCUtil.close(rs);
                rs = null;

            } // end of while loop that does batches of objects...

        }
        catch (SQLException e)
        {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                s_log.error(e, e);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        // Fill the result array from the cache.
        // Sets attributes for positions with null only. Positions with actual
        // objects won't be null and thus won't be even looked up.
        synchronized (fileCache)
        {
            for (int i = 0; i < num.length; ++i)
            {
                if (fileAttr[i] == null)
                {
                    Integer key = new Integer(num[i]);
                    // Unlike the object lookups, file numbers that are not found are not
                    // remembered, so each call queries them again.
                    DbFileAttr value = (DbFileAttr) notFoundMap.get(key);
                    if (value != null)
                    {
                        fileCache.put(key, value);
                        fileAttr[i] = (DbFileAttr) value.clone();
                    }
                }
            }
        }

        return fileAttr;
    }

    /**
     * This method takes a file number and returns a DbFileAttr object
     * corresponding to that file number.
     * 
     * NOTE: prefer getDbFile(int[] fileNum) when looking up several files.
     * 
     * @param fileNum
     *            the file number associated with an DbFileAttr object.
     * @return DbFileAttr object associated with the file number passed in.
     */
    public DbFileAttr getDbFile(int fileNum)
    {
        DbFileAttr ret = null;
        int[] fileArray = new int[1];
        fileArray[0] = fileNum;
        DbFileAttr[] attr = getDbFile(fileArray);
        if ((attr != null) && (attr.length > 0))
        {
            ret = attr[0];
        }
        return ret;
    }

    /**
     * This method takes an array of file numbers and returns an array of
     * DbFileAttr objects corresponding to those file numbers.
     * 
     * @param num
     *            an array of file numbers associated with an DbFileAttr object.
     * @param conIds
     *            the con ids of the files.
     * @return an array of DbFileAttr objects corresponding to those file
     *         numbers.
     */
    public DbFileAttr[] getDbFileCDB(int[] num, long[] conIds)
    {
        // Live and historical CDB lookups share one implementation but use separate caches,
        // because their second key part differs (con_id against con_dbid).
        return getDbFileCDB(num, conIds, _getFileCacheCDB(), false);
    }

    public DbFileAttr[] getHistDbFileCDB(int[] num, long[] dbIds)
    {

        return getDbFileCDB(num, dbIds, _getHistFileCacheCDB(), true);
    }

    public DbFileAttr getHistDbFileCDB(int fileNum, long dbId)
    {
        DbFileAttr ret = null;
        int[] fileArray = new int[1];
        fileArray[0] = fileNum;
        long[] dbIdArray = new long[1];
        dbIdArray[0] = dbId;
        DbFileAttr[] attr = getHistDbFileCDB(fileArray, dbIdArray);
        if ((attr != null) && (attr.length > 0))
        {
            ret = attr[0];
        }
        return ret;
    }

    private DbFileAttr[] getDbFileCDB(int[] num, long[] conIds,
            LRUCache fileCache, boolean historical)
    {
        if (num == null || conIds == null)
        {
            return null;
        }

        DbFileAttr[] fileAttr = new DbFileAttr[num.length];

        HashMap notFoundMap = new HashMap();

        synchronized (fileCache)
        {
            for (int i = 0; i < num.length; ++i)
            {
                String key = _getGenericKey(num[i], conIds[i]);
                DbFileAttr value = (DbFileAttr) fileCache.get(key);
                if (value == null)
                {
                    notFoundMap.put(key, null);
                    fileAttr[i] = null;
                }
                else
                {
                    fileAttr[i] = (DbFileAttr) value.clone();
                }
            }
        }

        // If all items are in the cache, return.
        if (notFoundMap.size() == 0)
        {
            return fileAttr;
        }

        // There is something to fetch
        Object[] notFoundList = notFoundMap.keySet().toArray();

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            String sql;
            // For the historical path the second key part is con_dbid and not con_id. The caller
            // passes dbIds, and attr.conId then holds a con_dbid value.
            if (historical)
            {
                // Historical rows are ordered by file# and creation_change#. Rows are put into the
                // map in that order, so for a reused file number the later creation overwrites the
                // earlier one and wins.
                sql = "SELECT df.file#, df.filename, df.tsname, df.con_dbid "
                        + "FROM dba_hist_datafile df, "
                        + "v$database db "
                        + "WHERE df.dbid = db.dbid "
                        + "AND (df.file#, df.con_dbid) in ((?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?)) "
                        + "ORDER BY df.file#, df.creation_change#";
            }
            else
            {
                sql = "SELECT df.file#, df.name, ts.name, df.con_id "
                        + "FROM v$datafile df, v$tablespace ts "
                        + "where df.ts# = ts.ts# and df.con_id = ts.con_id "
                        + "and (df.file#, df.con_id) in ((?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?))";
            }
            stmt = m_conn.prepareStatement(sql);
            stmt.setFetchSize(Math.min(MAX_SQLTEXT_BATCH_SIZE, 100));
            int i = 0;
            while (i < notFoundList.length)
            {
                // get the max number in each java loop
                for (int j = 0; j < MAX_SQLTEXT_BATCH_SIZE; j++)
                {
                    if (i < notFoundList.length)
                    {
                        String notFoundKey = (String) notFoundList[i++];
                        String[] notFoundIds = notFoundKey.split("\\.");
                        stmt.setLong(2 * j + 1, Long.parseLong(notFoundIds[0]));
                        stmt.setLong(2 * j + 2, Long.parseLong(notFoundIds[1]));
                    }
                    else
                    {
                        stmt.setNull(2 * j + 1, java.sql.Types.BIGINT);
                        stmt.setNull(2 * j + 2, java.sql.Types.BIGINT);
                    }
                }

                // do the fetch
                rs = stmt.executeQuery();
                while (rs.next())
                {
                    // fill the attributes
                    DbFileAttr attr = new DbFileAttr();

                    {
                        int k = 1;
                        attr.num = rs.getInt(k++);
                        attr.name = rs.getString(k++);
                        attr.tablespaceName = rs.getString(k++);
                        attr.conId = rs.getLong(k++);
                    }
                    // add rs to notFound hash map
                    notFoundMap.put(_getGenericKey(attr.num, attr.conId), attr);
                }
                // loop on these until we have them all
                JDBCUtil.close(rs);
                rs = null;

            } // end of while loop that does batches of objects...

        }
        catch (SQLException e)
        {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                s_log.error(e, e);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        // Fill the result array from the cache.
        // Sets attributes for positions with null only. Positions with actual
        // objects won't be null and thus won't be even looked up.
        synchronized (fileCache)
        {
            for (int i = 0; i < num.length; ++i)
            {
                if (fileAttr[i] == null)
                {
                    String key = _getGenericKey(num[i], conIds[i]);
                    DbFileAttr value = (DbFileAttr) notFoundMap.get(key);
                    if (value != null)
                    {
                        fileCache.put(key, value);
                        fileAttr[i] = (DbFileAttr) value.clone();
                    }
                }
            }

        }

        return fileAttr;
    }

    public DbFileAttr getDbFileCDB(int fileNum, long conId)
    {
        DbFileAttr ret = null;
        int[] fileArray = new int[1];
        fileArray[0] = fileNum;
        long[] conIdArray = new long[1];
        conIdArray[0] = conId;
        DbFileAttr[] attr = getDbFileCDB(fileArray, conIdArray);
        if ((attr != null) && (attr.length > 0))
        {
            ret = attr[0];
        }
        return ret;
    }

    /**
     * This method takes an array of file numbers and returns an array of
     * DbFileAttr objects corresponding to those file numbers.
     * 
     * @param num
     *            an array of file numbers associated with an DbFileAttr object.
     * @return an array of DbFileAttr objects corresponding to those file
     *         numbers.
     */
    public DbFileAttr[] getHistDbFile(int[] num)
    {
        if (num == null)
        {
            return null;
        }

        DbFileAttr[] fileAttr = new DbFileAttr[num.length];
        LRUCache fileCache = _getHistFileCache();

        HashMap notFoundMap = new HashMap();

        synchronized (fileCache)
        {
            for (int i = 0; i < num.length; ++i)
            {
                Integer key = new Integer(num[i]);
                DbFileAttr value = (DbFileAttr) fileCache.get(key);
                if (value == null)
                {
                    notFoundMap.put(key, null);
                    fileAttr[i] = null;
                }
                else
                {
                    fileAttr[i] = (DbFileAttr) value.clone();
                }
            }
        }

        // If all items are in the cache, return.
        if (notFoundMap.size() == 0)
        {
            return fileAttr;
        }

        // There is something to fetch
        Object[] notFoundList = notFoundMap.keySet().toArray();

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            // Ordering by creation_change# makes the last row for each file number win in
            // notFoundMap, so the most recently created file with that number is returned.
            stmt = m_conn
                    .prepareStatement("SELECT df.file#, df.filename, df.tsname "
                            + "FROM dba_hist_datafile df, "
                            + "v$database db "
                            + "WHERE df.dbid = db.dbid "
                            + "AND df.file# in (?,?,?,?,?,?,?,?,?,?) "
                            + "ORDER BY df.file#, df.creation_change#");
            stmt.setFetchSize(Math.min(MAX_SQLTEXT_BATCH_SIZE, 100));
            int i = 0;
            while (i < notFoundList.length)
            {
                // get the max number in each java loop
                for (int j = 0; j < MAX_SQLTEXT_BATCH_SIZE; j++)
                {
                    if (i < notFoundList.length)
                    {
                        stmt.setInt(j + 1, ((Integer) notFoundList[i++])
                                .intValue());
                    }
                    else
                    {
                        stmt.setNull(j + 1, java.sql.Types.INTEGER);
                    }
                }

                // do the fetch
                rs = stmt.executeQuery();
                while (rs.next())
                {
                    // fill the attributes
                    DbFileAttr attr = new DbFileAttr();

                    {
                        int k = 1;
                        attr.num = rs.getInt(k++);
                        attr.name = rs.getString(k++);
                        attr.tablespaceName = rs.getString(k++);
                    }
                    // add rs to notFound hash map
                    notFoundMap.put(new Integer(attr.num), attr);
                }
                // loop on these until we have them all
                JDBCUtil.close(rs);
                rs = null;

            } // end of while loop that does batches of objects...

        }
        catch (SQLException e)
        {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                s_log.error(e, e);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        // Fill the result array from the cache.
        // Sets attributes for positions with null only. Positions with actual
        // objects won't be null and thus won't be even looked up.
        synchronized (fileCache)
        {
            for (int i = 0; i < num.length; ++i)
            {
                if (fileAttr[i] == null)
                {
                    Integer key = new Integer(num[i]);
                    DbFileAttr value = (DbFileAttr) notFoundMap.get(key);
                    if (value != null)
                    {
                        fileCache.put(key, value);
                        fileAttr[i] = (DbFileAttr) value.clone();
                    }
                }
            }
        }

        return fileAttr;
    }

    /**
     * Everything is loaded into local maps first and assigned to the fields only at the end. A
     * reader that sees m_waitClassMap10i set therefore never sees a half-filled map, but after a
     * SQL error the maps are still assigned as they were at that point, possibly empty, and are
     * not reloaded.
     */
    private void _setUpWaits10i()
    {
        // load the wait events and their classes once
        if ((m_waitClassMap10i == null) || (m_waitEventMap10i == null))
        {
            HashMap waitClassMap10i = new HashMap();
            HashMap waitEventMap10i = new HashMap();
            HashMap waitEventNumToNameMap10i = new HashMap();
            HashMap waitEventNameToNumMap10i = new HashMap();
            HashMap waitEventIdToNameMap10i = new HashMap();

            PreparedStatement stmt = null;
            ResultSet result = null;
            try
            {
                if (m_conn.isVersionEqualOrHigher("10.1.0.2"))
                {
                    stmt = m_conn
                            .prepareStatement("select event#, event_id, name, wait_class from v$event_name");
                }
                else
                {
                    stmt = m_conn
                            .prepareStatement("select event#, event_id, name, class from v$event_name");
                }

                stmt.setFetchSize(100);
                result = stmt.executeQuery();

                int waitEventCount = 0;
                while (result.next())
                {
                    waitEventCount++;
                    int idx = 1;
                    int eventNum = result.getInt(idx++);
                    long eventId = result.getLong(idx++);
                    String eventName = result.getString(idx++);
                    String className = result.getString(idx++);

                    // Names are interned because the same class and event strings are repeated
                    // many times and compared across maps.
                    if (eventName != null)
                    {
                        eventName = eventName.intern();
                    }
                    if (className != null)
                    {
                        className = className.intern();
                    }

                    // produce event map
                    waitEventMap10i.put(eventName, className);

                    // produce number/id to name map
                    waitEventNumToNameMap10i.put(new Integer(eventNum),
                            eventName);
                    waitEventIdToNameMap10i
                            .put(new Long(eventId), eventName);
                    waitEventNameToNumMap10i
                            .put(eventName, new Integer(eventNum));

                    // produce map of class name to lists of event names
                    ArrayList eventList = (ArrayList) waitClassMap10i
                            .get(className);
                    if (eventList == null)
                    {
                        eventList = new ArrayList();
                        waitClassMap10i.put(className, eventList);
                    }
                    eventList.add(eventName);
                }

                // convert map of class name to lists of event names to map
                // with class name key & array of event name value.
                for (Iterator iter = waitClassMap10i.keySet().iterator(); iter
                        .hasNext();)
                {
                    String className = (String) iter.next();
                    ArrayList eventList = (ArrayList) waitClassMap10i
                            .get(className);
                    String[] eventArray = new String[eventList.size()];
                    eventList.toArray(eventArray);

                    // replace event list with event array
                    waitClassMap10i.put(className, eventArray);
                }

            }
            catch (SQLException e)
            {
                s_log.error(e, e);
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }

            // assign local member variables to query results
            m_waitClassMap10i = waitClassMap10i;
            m_waitEventMap10i = waitEventMap10i;
            m_waitEventNumToNameMap10i = waitEventNumToNameMap10i;
            m_waitEventNameToNumMap10i = waitEventNameToNumMap10i;
            m_waitEventIdToNameMap10i = waitEventIdToNameMap10i;
        }
    }

    /**
     * Returns a String array of all wait events that have not been render
     * obsolete in the version of the product being monitored.
     */
    public String[] getNonDiscardedWaitEvents()
    {
        if (m_nonDiscardedWaitEvents10i == null)
        {
            // make sure data is loaded
            _setUpWaits10i();

            // use non discarded wait classes to get list of non discarded wait
            // events
            ArrayList waitEvents = new ArrayList();
            String[] waitEventsInClass = null;
            // The class list comes from DbConst and depends on whether the connection reports RAC,
            // so the result is cached per resolver together with the RAC state at the time of the
            // first call.
            String[] nonDiscardedClasses = getNonDiscardedWaitClasses(m_conn);
            for (int i = 0; i < nonDiscardedClasses.length; i++)
            {
                waitEventsInClass = getWaitEvents(nonDiscardedClasses[i]);
                if (waitEventsInClass != null)
                {
                    for (int j = 0; j < waitEventsInClass.length; j++)
                    {
                        waitEvents.add(waitEventsInClass[j]);
                    }
                }
            }

            // convert to String array for future use
            m_nonDiscardedWaitEvents10i = new String[waitEvents.size()];
            waitEvents.toArray(m_nonDiscardedWaitEvents10i);
        }
        return m_nonDiscardedWaitEvents10i;
    }

    /**
     * Returns a String array of all wait classes that have not been render
     * obsolete in the version of the product being monitored.
     */
    public static String[] getNonDiscardedWaitClasses(EMConnection conn)
    {
        if (isRac(conn))
        {
            return DbConst.NON_DISCARDED_WAIT_CLASSES_WITH_CLUSTER;
        }
        return DbConst.NON_DISCARDED_WAIT_CLASSES_NO_CLUSTER;
    }

    /*
     * Check Database State for RAC
     */
    public static boolean isRac(EMConnection conn)
    {
        // Option 2 on the connection is what decides the RAC path here.
        return conn
                .isOptionSupported((short) 2);
    }

    public String getWaitClass(String waitEvent)
    {
        _setUpWaits10i();
        return (String) m_waitEventMap10i.get(waitEvent);
    }

    public int getEventNumFromName(String eventName)
    {
        if ("CPU".equals(eventName))
        {
            return -1;
        }

        _setUpWaits10i();
        // Unknown names throw here, because the map lookup returns null and is unboxed. "CPU" is
        // mapped to -1 ahead of the lookup, matching getEventNameFromNum.
        return ((Integer) m_waitEventNameToNumMap10i.get(eventName)).intValue();
    }

    public String getStatisticName(long dbid, long statNum)
    {
        DbidValueResolver resolver = _getDbidValueResolver(dbid);
        return resolver.getStatisticName(statNum);
    }

    public long getStatisticNumber(long dbid, String statName)
    {
        DbidValueResolver resolver = _getDbidValueResolver(dbid);
        return resolver.getStatisticNumber(statName);
    }

    public String getParameterName(long dbid, long paramNum)
    {
        DbidValueResolver resolver = _getDbidValueResolver(dbid);
        return resolver.getParameterName(paramNum);
    }

    public long getParameterNumber(long dbid, String paramName)
    {
        DbidValueResolver resolver = _getDbidValueResolver(dbid);
        return resolver.getParameterNumber(paramName);
    }

    public String getEventNameFromId(long dbid, long eventId)
    {
        // -1 is the CPU marker used across the event lookups. It is answered directly and never
        // reaches the event tables.
        if (eventId == -1)
        {
            return "CPU";
        }
        DbidValueResolver resolver = _getDbidValueResolver(dbid);
        return resolver.getEventNameFromId(eventId);
    }

    public String getEventNameFromId(long eventId)
    {
        if (eventId == -1)
        {
            return "CPU";
        }
        _setUpWaits10i();
        return (String) m_waitEventIdToNameMap10i.get(new Long(eventId));
    }

    public String getEventNameFromNum(int eventNum)
    {
        if (eventNum == -1)
        {
            return "CPU";
        }
        _setUpWaits10i();
        return (String) m_waitEventNumToNameMap10i.get(new Integer(eventNum));
    }

    // NOTE: this will work only on discrete classes, as opposted to
    // logical classes (so its not useful for wait intelligence)
    public String[] getWaitEvents(String waitClass)
    {
        _setUpWaits10i();
        return (String[]) m_waitClassMap10i.get(waitClass);
    }

    /**
     * Gets statistic names and classes at same time. This is important to
     * expedite the classes (some costly work is done up front).
     */
    private void _getStatisticNamesAndClasses()
    {
        if ((m_sessionStatisticNames == null)
                || (m_sessionStatisticClasses == null))
        {
            // Both Vectors are assigned before the query. After a SQL error they stay empty and
            // are not reloaded, so getStatisticsCount then returns 0.
            m_sessionStatisticNames = new Vector(350, 50);
            m_sessionStatisticClasses = new Vector(350, 50);

            PreparedStatement stmt = null;
            ResultSet result = null;
            try
            {
                // Class codes outside the DECODE list come back as 'Other', so the class column is
                // never null and the intern() below does not fail.
                stmt = m_conn
                        .prepareStatement("SELECT name, "
                                + "DECODE(class, "
                                + "1, 'User', "
                                + "2, 'Redo',  "
                                + "4, 'Enqueue', "
                                + "8, 'Cache', "
                                + "16, 'OS',  "
                                + "32, 'Parallel Server', "
                                + "64, 'SQL', "
                                + "40, 'Global Cache', "
                                + "128, 'Debug',"
                                + "'Other') "
                                + " FROM v$statname ORDER BY statistic#");
                stmt.setFetchSize(200);
                result = stmt.executeQuery();

                // The Vector index is the row position, which matches statistic# only because the
                // query orders by statistic# and the numbers are contiguous from 0.
                // getStatisticName(int) depends on that.
                int statisticNumber = 0;
                while (result.next())
                {
                    // the vector index matches the statistic order
                    m_sessionStatisticNames.add(statisticNumber, result
                            .getString(1)); // statistic name
                    m_sessionStatisticClasses.add(statisticNumber, result
                            .getString(2).intern()); // statistic class
                    statisticNumber++;
                }
            }
            catch (SQLException e)
            {
                s_log.error(e, e);
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }

        }
    }

    /**
     * Returns a count of the number of statistics for the session.
     * 
     * @return int number of statistics
     */
    public int getStatisticsCount()
    {
        // make sure statistics are loaded
        _getStatisticNamesAndClasses();
        return m_sessionStatisticNames.size();
    }

    /**
     * Returns statistic name at index specified.
     * 
     * @return String with statistic name
     */
    public String getStatisticName(int statisticNumber)
    {
        // make sure statistics are loaded
        _getStatisticNamesAndClasses();
        return (String) m_sessionStatisticNames.elementAt(statisticNumber);
    }

    /**
     * Returns statistic class at index specified.
     * 
     * @return String with statistic class
     */
    public String getStatisticClass(int statisticNumber)
    {
        // make sure statistics are loaded
        _getStatisticNamesAndClasses();
        return (String) m_sessionStatisticClasses.elementAt(statisticNumber);
    }

    /**
     * Initializes valid paramter values only if needed. Should only be done for
     * 10.2 and higher.
     */
    private void _initValidParameterValues()
    {
        // Before 10.2 the map stays null and every getValidValuesForParameter call returns null,
        // with no query.
        if (m_conn.isVersionEqualOrHigher("10.2")
                && (m_validParameterValues == null))
        {

            PreparedStatement stmt = null;
            ResultSet result = null;
            try
            {
                stmt = m_conn
                        .prepareStatement("select name, value from v$parameter_valid_values");
                result = stmt.executeQuery();

                // The map is created only after executeQuery succeeds. A failed query leaves it
                // null, so the load is tried again on the next call.
                m_validParameterValues = new HashMap(50);
                while (result.next())
                {
                    String name = result.getString(1);
                    String value = result.getString(2);

                    // drop values into hashtable...
                    Object itemInMap = m_validParameterValues.get(name);
                    if (itemInMap == null)
                    {
                        ArrayList valueList = new ArrayList();
                        valueList.add(value);
                        m_validParameterValues.put(name, valueList);
                    }
                    else
                    {
                        ArrayList valueList = (ArrayList) itemInMap;
                        valueList.add(value);
                    }
                }
            }
            catch (SQLException e)
            {
                s_log.error(e, e);
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
        }
    }

    /**
     * Returns an array list of valid values for the parameter given.
     */
    public ArrayList getValidValuesForParameter(String parameter)
    {
        _initValidParameterValues();
        ArrayList valueList = null;

        // return valid values if we have it...
        if (m_validParameterValues != null)
        {
            Object object = m_validParameterValues.get(parameter);
            if (object != null)
            {
                valueList = (ArrayList) object;
            }
        }

        return valueList;
    }

    private LRUCache _getFileCache()
    {
        // The file caches hold 23 entries for non-CDB lookups and 50 for CDB lookups.
        if (m_fileCache == null)
        {
            // 23 is a prime number
            m_fileCache = new LRUCache(23);
        }
        return m_fileCache;
    }

    private LRUCache _getFileCacheCDB()
    {
        if (m_fileCacheCDB == null)
        {
            m_fileCacheCDB = new LRUCache(50);
        }
        return m_fileCacheCDB;
    }

    private LRUCache _getHistFileCache()
    {
        if (m_histFileCache == null)
        {
            m_histFileCache = new LRUCache(23);
        }
        return m_histFileCache;
    }

    private LRUCache _getHistFileCacheCDB()
    {
        if (m_histFileCacheCDB == null)
        {
            m_histFileCacheCDB = new LRUCache(50);
        }
        return m_histFileCacheCDB;
    }

    /**
     * Initialize the cache with sql text values for a range of sql ids
     */
    public void initSqlText(String[] sqlIds, boolean bRT)
    {
        if (sqlIds == null)
        {
            return;
        }

        // sqlTexts is filled but never returned. The only lasting effect of this method is what it
        // puts into the shared sql text cache.
        String[] sqlTexts = new String[sqlIds.length];

        LRUCache sqlTextCache = _getSqlTextCache();

        HashMap notFoundMap = new HashMap();

        synchronized (sqlTextCache)
        {
            for (int i = 0; i < sqlIds.length; ++i)
            {
                String key = sqlIds[i];
                // Null and empty sql ids are never looked up. They get "" in the local array and
                // are not added to notFoundMap.
                if (key != null && !key.equals(""))
                {
                    String sqlText = (String) sqlTextCache.get(sqlIds[i]);
                    if (sqlText == null)
                    {
                        notFoundMap.put(key, null);
                        sqlTexts[i] = null;
                    }
                    else
                    {
                        sqlTexts[i] = sqlText;
                    }
                } // end if key = null
                else
                {
                    sqlTexts[i] = "";
                }
            }
        }

        // If all items are in the cache, return.
        if (notFoundMap.size() == 0)
        {
            return;
        }

        // Sql text is loaded only when feature 0 is enabled on the connection. When it is
        // disabled, notFoundMap stays all null and nothing is cached. getSqlText checks the same
        // flag.
        boolean bSWRF = m_conn
                .isFeatureEnabled(0);

        // bRT picks the real-time views over the historical sqltext table. Both loaders fill
        // notFoundMap in place rather than returning a result.
        if (bRT)
        {
            if (bSWRF)
            {
                initSQLTextForRT10i(sqlIds, notFoundMap);
            }
        }
        else
        {
            if (bSWRF)
            {
                initSQLTextForHist10i(sqlIds, notFoundMap);
            }
        }

        // Only ids that resolved to a non-null text are written to the cache. Misses are not
        // remembered, so they are queried again on later calls.
        synchronized (sqlTextCache)
        {
            // update cache with all the ones you found
            Iterator newKeys = notFoundMap.keySet().iterator();
            while (newKeys.hasNext())
            {
                String key = (String) newKeys.next();
                String value = (String) notFoundMap.get(key);
                if (value != null)
                {
                    // throw it into LRU cache for later...
                    sqlTextCache.put(key, value);
                }
            }
        }
        return;
    }

    public void initSQLTextForRT10i(String[] sqlIds, HashMap notFoundMap)
    {

        // There is something to fetch
        Object[] notFoundList = notFoundMap.keySet().toArray();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // v$sqlstats is used from 10.2 on and v$sql before that. Both return the same two
            // columns, so the row loop below works for either.
            if (m_conn.isVersionEqualOrHigher("10.2"))
            {
                stmt = m_conn
                        .prepareStatement("SELECT sql_id,sql_text from v$sqlstats "
                                + " WHERE sql_id in (?,?,?,?,?,?,?,?,?,?)");
            }
            else
            {
                stmt = m_conn
                        .prepareStatement("SELECT sql_id,sql_text from v$sql "
                                + " WHERE sql_id in (?,?,?,?,?,?,?,?,?,?)");
            }
            stmt.setFetchSize(Math.min(MAX_SQLTEXT_BATCH_SIZE, 100));

            //initSQLTextForRT10i() only handles up to 10 sql ids
            int i = 0;
            // Only the first MAX_SQLTEXT_BATCH_SIZE keys of notFoundMap are bound and there is no
            // outer loop, so one call resolves at most ten sql ids. Any further ids stay null in
            // notFoundMap, and initSqlText leaves them out of the cache. Unused slots are bound to
            // NULL, which an IN list never matches.
            for (int j = 0; j < MAX_SQLTEXT_BATCH_SIZE; j++)
            {
                if (j < notFoundList.length)
                {
                    stmt.setString(j + 1, (String) notFoundList[j]);
                }
                else
                {
                    stmt.setNull(j + 1, java.sql.Types.VARCHAR);
                }
            }

            rs = stmt.executeQuery();
            while (rs.next())
            {
                String sql_id = rs.getString(1);
                String sqlText = rs.getString(2);
                // A null text is stored as "" rather than null. initSqlText caches only non-null
                // values, so this keeps a row that was found from being fetched again.
                if (sqlText == null)
                {
                    sqlText = "";
                }
                // The same 256-character cap as the historical path, applied to a plain String.
                // Longer text is cut and gets "..." appended, so a cached value can be up to 259
                // characters long.
                if (sqlText.length() > MAX_SQL_TEXT_SIZE)
                {
                    sqlText = sqlText.substring(0, MAX_SQL_TEXT_SIZE)
                            + "...";
                }
                notFoundMap.put(sql_id, sqlText);
            }

            JDBCUtil.close(rs);
            rs = null;
        }

        catch (SQLException e)
        {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                s_log.error(e, e);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return;
    }

    public void initSQLTextForHist10i(String[] sqlIds, HashMap notFoundMap)
    {

        // There is something to fetch
        Object[] notFoundList = notFoundMap.keySet().toArray();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // The dbid placeholder is written as ":1" while the sql id slots use "?". Parameters
            // are numbered by position, so the dbid is bound at index 1 and the sql ids at 2 to
            // 11.
            stmt = m_conn
                    .prepareStatement("SELECT sql_id,sql_text from dba_hist_sqltext "
                            + " WHERE dbid = :1 "
                            + "AND sql_id in (?,?,?,?,?,?,?,?,?,?)");
            stmt.setLong(1, m_conn.getDBID());

            stmt.setFetchSize(Math.min(MAX_SQLTEXT_BATCH_SIZE, 100));

            // Parameter 1 is the dbid, so the ten sql id slots start at index 2. With three
            // pending ids, slots 2 to 4 get the ids and slots 5 to 11 are bound to NULL.
            for (int j = 0; j < MAX_SQLTEXT_BATCH_SIZE; j++)
            {
                if (j < notFoundList.length)
                {
                    stmt.setString(j + 2, (String) notFoundList[j]);
                }
                else
                {
                    stmt.setNull(j + 2, java.sql.Types.VARCHAR);
                }
            }

            rs = stmt.executeQuery();
            while (rs.next())
            {
                String sql_id = rs.getString(1);
                Clob sqltextLob = rs.getClob(2);
                // A null Clob is skipped and not put into notFoundMap, so that id stays unresolved
                // and is queried again on the next call.
                if (sqltextLob == null)
                {
                    continue;
                }
                // only the first MAX_SQL_TEXT_SIZE characters are kept
                int sqlTextLength = (int) sqltextLob.length();
                boolean bPartialSqlText = false;
                if ((int) sqltextLob.length() > MAX_SQL_TEXT_SIZE)
                {
                    sqlTextLength = MAX_SQL_TEXT_SIZE;
                    bPartialSqlText = true;
                }
                String sqlText = "";
                // An empty Clob leaves sqlText as "". That still counts as found, so the empty
                // value is cached and the id is not queried again.
                if ((int) sqltextLob.length() > 0)
                {
                    sqlText = sqltextLob.getSubString(1, sqlTextLength);
                    if (bPartialSqlText)
                    {
                        sqlText += "...";
                    }
                }
                notFoundMap.put(sql_id, sqlText);

            }
            JDBCUtil.close(rs);
            rs = null;

        }
        catch (SQLException e)
        {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
            {
                s_log.error(e, e);
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return;
    }

    /**
     * Fetch the sql text for a sql id from the cache
     */
    public String getSqlText(String sqlId)
    {
        LRUCache sqlTextCache = _getSqlTextCache();
        boolean bSWRF = m_conn
                .isFeatureEnabled(0);
        // The feature check and the null/empty check both return "" rather than null. A cache miss
        // for a valid id returns null, which lets callers tell "not loaded" apart from "not
        // applicable".
        if (bSWRF && sqlId != null && !sqlId.equals(""))
        {
            return (String) sqlTextCache.get(sqlId);
        }
        return "";
    }

    private LRUCache _getSqlTextCache()
    {
        if (m_sqlTextCache == null)
        {
            m_sqlTextCache = new LRUCache(50);
        }
        return m_sqlTextCache;
    }

    /**
     * Gets the value resolver for the given dbid, creating it on first use.
     */
    private DbidValueResolver _getDbidValueResolver(long dbid)
    {
        // One DbidValueResolver is kept per dbid and reused. The map is not synchronized.
        if (m_dbidResolver == null)
        {
            m_dbidResolver = new HashMap();
        }
        Long key = new Long(dbid);
        DbidValueResolver resolver = (DbidValueResolver) m_dbidResolver
                .get(key);
        if (resolver == null)
        {
            resolver = new DbidValueResolver(dbid, m_conn);
            m_dbidResolver.put(key, resolver);
        }
        return resolver;
    }

    /**
     * Accessor to get the resolver map lazily
     */
    private static synchronized Map _getResolverMap()
    {
        if (m_resolverMap == null)
        {
            m_resolverMap = new HashMap();
        }
        return m_resolverMap;
    }

    /* variable declarations */

    private HashMap m_sqlCommandNumToName = null;
    private HashMap m_servicesMap = null;
    private HashMap m_pdbMap;
    private HashMap m_serviceHashMap;
    private HashMap<Long, PDBInfo> m_conIdMap;
    private HashMap<Long, PDBInfo> m_conDbIdMap;
    private HashMap<String, PDBInfo> m_pdbNameMap;

    private HashMap m_usersMap;
    private HashMap m_usersMapCDB;
    private HashMap m_plsqlMap;
    private HashMap m_plsqlMapCDB;
    private LRUCache m_serviceNameAlreadyCheckedCache;
    private LRUCache m_serviceHashAlreadyCheckedCache;
    private LRUCache m_objAlreadyCheckedCache;
    private LRUCache m_objAlreadyCheckedCacheCDB;
    private LRUCache m_objCache;
    private LRUCache m_objCacheCDB;
    private HashMap m_waitClassMap;
    private LRUCache m_fileCache;
    private LRUCache m_histFileCache;
    private LRUCache m_histFileCacheCDB;
    private LRUCache m_fileCacheCDB;
    private HashMap m_waitClassMap10i; // 10g changes
    private HashMap m_waitEventMap10i; // 10g changes
    private HashMap m_waitEventNumToNameMap10i; // 10g changes
    private HashMap m_waitEventNameToNumMap10i; // 10g changes
    private HashMap m_waitEventIdToNameMap10i; // 10g changes
    private String[] m_nonDiscardedWaitEvents10i; // 10g changes
    private HashMap m_validParameterValues; // 10g changes
    private Vector m_sessionStatisticNames;
    private Vector m_sessionStatisticClasses;
    private LRUCache m_sqlTextCache;
    private static final int MAX_SQL_TEXT_SIZE = 256;
    /**
     * This size matches the ten placeholders written into every batched IN list. Changing it would
     * need every such statement to change with it.
     */
    public static final int MAX_SQLTEXT_BATCH_SIZE = 10;
    private static Log4jLogger s_log = Log4jLogger
            .getInstance("em.db");
    // Used as a resolver map for finding already created instances of
    // ValueResolver objects
    private static HashMap m_resolverMap;
    private EMConnection m_conn;

    // time grouping maps
    private HashMap m_timeGroupings;
    private HashMap m_baselineValues;
    private Integer m_cpuCores;
    private Integer m_cpuCoresRac;
    private Boolean m_mounted = null;
    private Boolean m_physicalStandby = null;
    private HashMap m_waitColorsMap;
    /**
     * The color caches are seeded with exactly this many entries, one per color index.
     */
    public static final int WAIT_COLOR_SIZE_LIMIT = 31; // max entries for the
    // color LRU cache map
    private static final String UNKNOWN = "UNKNOWN";

    private HashMap m_dbidResolver;

    // the OMS target names for the PDBs
    private String m_targetName = null;
    private String m_targetType = null;
}
