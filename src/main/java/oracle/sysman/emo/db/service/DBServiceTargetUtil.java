/*
 * Resolves the name of the service target that belongs to a given database target and service
 * name. Answers are kept in a bounded, access-ordered map that all callers share. A lookup checks
 * that map first and falls back to a repository query, storing the query's answer. The setter lets
 * callers seed or overwrite an entry directly. A failed query is not stored, so the next call for
 * that key queries again.
 */
package oracle.sysman.emo.db.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.EmoJDBCUtil;

public class DBServiceTargetUtil
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(DBServiceTargetUtil.class);
    private static final int CACHE_MAX_SIZE = 100;
    /**
     * A distinct instance compared by identity, so it marks a failed query apart from any string
     * or null a query can return.
     */
    private static final String QUERY_FAILED = new String();

    @SuppressWarnings("serial")
    private static Map<String, String> cache = Collections.synchronizedMap(new LinkedHashMap<String, String>(CACHE_MAX_SIZE, 0.75f, true) { 
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > CACHE_MAX_SIZE;
        }
    });

    public static String getDBServiceTargetName(Connection p_repoConn, String p_parentDBTargetName, String p_parentDBTargetType, String p_dbServiceName)
    {
        String l_key = getKey(p_parentDBTargetName, p_parentDBTargetType, p_dbServiceName);
        // The check and the get are done under the map's lock, so no other thread can change the
        // entry in between.
        synchronized (cache)
        {
            // Because a lookup that matched no row stores null, containsKey is what tells a known
            // missing target from an uncached key; both return null to the caller.
            if (cache.containsKey(l_key))
                return cache.get(l_key);
        }

        // The query runs outside the lock, so two threads missing on the same key may both query,
        // and the later put wins.
        String l_svcTgtName = getDBServiceTargetNameFromRepos(p_repoConn, p_parentDBTargetName, p_parentDBTargetType, p_dbServiceName);
        // Identity comparison is what detects the failure marker; returning here skips the put, so
        // the failure is not cached.
        if (l_svcTgtName == QUERY_FAILED)
            return null;
        cache.put(l_key, l_svcTgtName);
        return l_svcTgtName;
    }

    public static void setDBServiceTargetName(String p_parentDBTargetName, String p_parentDBTargetType, String p_dbServiceName, String p_svcTgtName)
    {
        String l_key = getKey(p_parentDBTargetName, p_parentDBTargetType, p_dbServiceName);
        cache.put(l_key, p_svcTgtName);
    }

    private static String getKey(String p_parentDBTargetName, String p_parentDBTargetType, String p_dbServiceName)
    {
        // For example, target db1, type oracle_database and service svc give the key
        // db1_oracle_database_svc.
        StringBuilder l_builder = new StringBuilder(p_parentDBTargetName);
        l_builder.append("_");
        l_builder.append(p_parentDBTargetType);
        l_builder.append("_");
        l_builder.append(p_dbServiceName);
        return l_builder.toString();
    }

    /**
     * Returns null when no row matches, or QUERY_FAILED when the query fails; the SQL error is
     * logged, not thrown.
     */
    private static String getDBServiceTargetNameFromRepos(Connection p_repoConn, String p_parentDBTargetName, String p_parentDBTargetType, String p_dbServiceName)
    {
        PreparedStatement l_stmt = null;
        ResultSet l_rset = null;
        String l_svcTgtName = null;
        try
        {
            l_stmt = p_repoConn.prepareStatement(DBServiceTargetSQLList.GET_SVC_TGT_NAME_FROM_SVCNDBNAME);
            
            l_stmt.setString(1, p_dbServiceName);
            l_stmt.setString(2, p_parentDBTargetName);
            l_stmt.setString(3, p_parentDBTargetType);

            l_rset = l_stmt.executeQuery();

            // When several rows match, the last one read is kept; when none match, null is
            // returned.
            while (l_rset.next())
                l_svcTgtName = l_rset.getString(1);
        }
        catch(SQLException e)
        {
            s_log.error("SQL Exception in getDBServiceTargetNameFromRepos" + e);
            l_svcTgtName = QUERY_FAILED;
        }
        finally
        {
            // Runs on both the success and the exception path, so the statement and result set are
            // closed either way.
            EmoJDBCUtil.close(l_stmt, l_rset);
        }
        
        return l_svcTgtName;
    }
}
