/*
 * Lists the database users and roles that hold DV_PATCH_ADMIN, excluding holders of DV_OWNER and
 * the built-in Vault roles named in the query, and maps each row to a
 * DBPatchingAuthorizationModel. getAuthorizationList returns the whole list, and the two
 * getFilteredAuthorizationList overloads narrow it with a name-prefix LIKE match. The Map overload
 * only extracts the "user" entry and delegates to the String overload. Both queries return an
 * empty list without querying when the database is below 11.2.0.1.0. Failures are logged at debug
 * level and rethrown unchanged.
 */
package oracle.sysman.db.dv.model.dbopauth.dbpatching.service;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.dbopauth.dbpatching.DBPatchingAuthorizationModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DBPatchingAuthorizationService
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(DBPatchingAuthorizationService.class);

    public static final String ORDER_BY_CLAUSE = " ORDER BY GRANTEE_NAME ASC ";

    /**
     * Each grantee name is wrapped in double quotes before USER_HAS_ROLE_VARCHAR is called.
     * Because the WHERE clause keeps only rows whose DV_PATCH_ADMIN check returns 'Y', the
     * selected DV_PATCH_ADMIN column is 'Y' on every returned row.
     */
    public static final String DB_PATCHING_AUTH_LIST_SQL = "SELECT GRANTEE_NAME,GRANTEE_TYPE,  " +
    		"dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_PATCH_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_PATCH_ADMIN   from DVSYS.DV$SYS_GRANTEE " + 
    		"where dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_PATCH_ADMIN','\"'||GRANTEE_NAME||'\"') = 'Y' AND   " + 
    		"dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') != 'Y'   AND   " + 
    		"GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE',     " + 
    		"'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC')  ";

    /**
     * ORDER BY comes after the LIKE condition, so the single bind placeholder is parameter index
     * 1.
     */
    public static final String SEARCH_DB_PATCHING_AUTH_LIST_SQL = DB_PATCHING_AUTH_LIST_SQL +
    " AND GRANTEE_NAME LIKE ? " + DBPatchingAuthorizationService.ORDER_BY_CLAUSE;

     public static List<DBPatchingAuthorizationModel> getAuthorizationList(EMConnection emconn) throws Exception
    {
        List<DBPatchingAuthorizationModel> dbPatchingAuthList = new ArrayList<DBPatchingAuthorizationModel>();
        String sql;
        ResultSet rs = null;
        Statement statement = null;

        try
        {
        	sql = DB_PATCHING_AUTH_LIST_SQL + ORDER_BY_CLAUSE;
            // The statement is opened before the version check, so the early return still relies
            // on the finally block to close it.
            statement = emconn.createStatement();

            if(emconn.isVersionEqualOrHigher("11.2.0.1.0"))
                sql = DB_PATCHING_AUTH_LIST_SQL + ORDER_BY_CLAUSE;
            else
            	return dbPatchingAuthList;

            rs = statement.executeQuery(sql);
            
            while (rs.next())
            {
                DBPatchingAuthorizationModel dbPatchingAuth = new DBPatchingAuthorizationModel();
                dbPatchingAuth.setGranteeName(rs.getString("GRANTEE_NAME"));
                dbPatchingAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
                // Given the query's filter, this flag is set to true for each row.
                dbPatchingAuth.setDV_PATCH_ADMIN(rs.getString("DV_PATCH_ADMIN").equals("Y"));
                dbPatchingAuthList.add(dbPatchingAuth);
            }
        }
        catch (Exception e)
        {
            s_log.debug("Exception in getSGGAuthorizationList :" + e);
            // Rethrowing the original exception lets callers see the real JDBC failure; the debug
            // log is the only record kept here.
            throw e;
        }
        finally
        {
            // Runs on normal completion, on the early version return and on exceptions; rs may
            // still be null at this point.
            JDBCUtil.close(statement,rs);
        }
        return dbPatchingAuthList;
    } // end of getAuthorizationList

    public static List<DBPatchingAuthorizationModel> getFilteredAuthorizationList(EMConnection emconn, Map filterCriteria)
        throws Exception
    {
        // If the map has no "user" key, the value is null, which the delegate turns into a
        // match-all pattern.
        String userNameCriteria = (String)filterCriteria.get("user");

        return getFilteredAuthorizationList(emconn,userNameCriteria);
    } // end of getFilteredAuthorizationList

    /**
     * Builds a prefix pattern from the criteria: null becomes "%", "SCOTT" becomes "SCOTT%", and
     * "SC%" is kept as is. An empty string becomes "%" and matches every listed grantee.
     */
    public static List<DBPatchingAuthorizationModel> getFilteredAuthorizationList(EMConnection emconn, String userNameCriteria)
        throws Exception
    {
        List<DBPatchingAuthorizationModel> dbPatchingAuthList = new ArrayList<DBPatchingAuthorizationModel>();
        String sql;
        
        ResultSet rs = null;
        PreparedStatement statement = null;

        // Interpret blanks or nulls as wildcards
        if (userNameCriteria == null)
            userNameCriteria = "%";
        else if (!userNameCriteria.endsWith("%"))
            userNameCriteria += "%";

        try
        {
        	sql = SEARCH_DB_PATCHING_AUTH_LIST_SQL;
            // The version gate matches getAuthorizationList, so both paths return an empty list on
            // older databases.
            if(emconn.isVersionEqualOrHigher("11.2.0.1.0"))
                sql = SEARCH_DB_PATCHING_AUTH_LIST_SQL;
            else
            	return dbPatchingAuthList;

            statement = emconn.prepareStatement(sql);
            // The pattern is bound rather than concatenated into the SQL, so any quotes in user
            // input do not change the statement.
            statement.setString(1,userNameCriteria);
            rs = statement.executeQuery();
            while (rs.next())
            {
                DBPatchingAuthorizationModel dbPatchingAuth = new DBPatchingAuthorizationModel();
                dbPatchingAuth.setGranteeName(rs.getString("GRANTEE_NAME"));
                dbPatchingAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
                dbPatchingAuth.setDV_PATCH_ADMIN(rs.getString("DV_PATCH_ADMIN").equals("Y"));
                dbPatchingAuthList.add(dbPatchingAuth);
            }
        }
        catch (Exception e)
        {
            s_log.debug("Exception in getFilteredSGGAuthorizationList :" + e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(statement,rs);
        }
        return dbPatchingAuthList;
    } // end of getFilteredAuthorizationList

} // end of DBPatchingAuthorizationService
