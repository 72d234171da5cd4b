/*
 * Lists database users and roles that hold Database Vault replication admin roles but not
 * DV_OWNER, leaving out the built-in DV accounts and roles, by querying DVSYS.DV$SYS_GRANTEE. Both
 * list methods choose one SQL constant by the connection's database version, run it and turn each
 * row into an SGGAuthorizationModel with boolean role flags. Below 11.2.0.1.0 no query runs and an
 * empty list is returned. The Map overload only pulls the "user" entry and hands it to the String
 * overload, which runs the LIKE-filtered query. The caller owns the connection; these methods
 * close only the statement and result set they open.
 */
package oracle.sysman.db.dv.model.dbopauth.sgg.service;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.dbopauth.sgg.SGGAuthorizationModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * SGGAuthorizationService.java
 * This class contains static methods for retrieving sgg autorizations.
 */
public class SGGAuthorizationService{

	/**
	 * Used only to log a failure at debug level just before the exception is rethrown.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(SGGAuthorizationService.class);

    /**
     * This constants define the Order by clause .
     */
    public static final String ORDER_BY_CLAUSE = " ORDER BY GRANTEE_NAME ASC ";
    
    /*
     * This constants defines the sql to get the list of all users/roles.
     */
    public static final String SGG_AUTH_LIST_SQL ="SELECT GRANTEE_NAME,GRANTEE_TYPE, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_STREAMS_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_STREAMS_ADMIN " +
            "  from  DVSYS.DV$SYS_GRANTEE WHERE  (dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_STREAMS_ADMIN','\"'||GRANTEE_NAME||'\"') = 'Y' )   " +
            " AND dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') != 'Y'   " +
            " AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE',    " +
            " 'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC') " +
            " ";
    
    /*
     * This constants defines the sql to get the list of users/roles filtered by name.
     */
    public static final String SEARCH_SGG_AUTH_LIST_SQL = "SELECT GRANTEE_NAME,GRANTEE_TYPE, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_STREAMS_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_STREAMS_ADMIN " +
            "  from  DVSYS.DV$SYS_GRANTEE WHERE  (dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_STREAMS_ADMIN','\"'||GRANTEE_NAME||'\"') = 'Y' )   " +
            " AND dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') != 'Y'   " +
            " AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE',    " +
            " 'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC') " +
            "  AND GRANTEE_NAME LIKE ? ORDER BY GRANTEE_NAME ASC " ;
    
    
    // 11.2.0.3 sql queries
    
    public static final String SGG_AUTH_LIST_SQL_1123 = "SELECT GRANTEE_NAME,GRANTEE_TYPE, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_STREAMS_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_STREAMS_ADMIN, " +
    "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_XSTREAM_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_XSTREAM_ADMIN, " +
    "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_GOLDENGATE_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_GOLDENGATE_ADMIN, " +
    " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_GOLDENGATE_REDO_ACCESS','\"'||GRANTEE_NAME||'\"') as  DV_GOLDENGATE_REDO_ACCESS "      +
    "  from  DVSYS.DV$SYS_GRANTEE WHERE  (dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_STREAMS_ADMIN','\"'||GRANTEE_NAME||'\"') = 'Y'   " +
    " OR dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_XSTREAM_ADMIN','\"'||GRANTEE_NAME||'\"') = 'Y'   " +
    "OR dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_GOLDENGATE_ADMIN','\"'||GRANTEE_NAME||'\"') = 'Y'    " +
    "OR dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_GOLDENGATE_REDO_ACCESS','\"'||GRANTEE_NAME||'\"') = 'Y' ) " +
    "   AND dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') != 'Y'   " +
    " AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE',    " +
   " 'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC') " +
    " ";
    
    /*
     * This constants defines the sql to get the list of users/roles filtered by name.
     */
    public static final String SEARCH_SGG_AUTH_LIST_SQL_1123 = "SELECT GRANTEE_NAME,GRANTEE_TYPE, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_STREAMS_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_STREAMS_ADMIN, " +
    "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_XSTREAM_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_XSTREAM_ADMIN, " +
    "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_GOLDENGATE_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_GOLDENGATE_ADMIN, " +
    " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_GOLDENGATE_REDO_ACCESS','\"'||GRANTEE_NAME||'\"') as  DV_GOLDENGATE_REDO_ACCESS "      +
    "  from  DVSYS.DV$SYS_GRANTEE WHERE  (dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_STREAMS_ADMIN','\"'||GRANTEE_NAME||'\"') = 'Y'   " +
    " OR dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_XSTREAM_ADMIN','\"'||GRANTEE_NAME||'\"') = 'Y'   " +
    "OR dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_GOLDENGATE_ADMIN','\"'||GRANTEE_NAME||'\"') = 'Y'    " +
    "OR dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_GOLDENGATE_REDO_ACCESS','\"'||GRANTEE_NAME||'\"') = 'Y' ) " +
    "   AND dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') != 'Y'   " +
    " AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE',    " +
   " 'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC') " +
   "  AND GRANTEE_NAME LIKE ? ORDER BY GRANTEE_NAME ASC " ;
    /**
     * Get sgg authorization list from a database connection.
     *
     * @param conn Database connection.
     * @return sggAuthList List of sgg authorization object.
     * @throws Exception If any error occur while getting.
     */
    public static List<SGGAuthorizationModel> getSGGAuthorizationList(EMConnection conn)
            throws Exception
    {
        // Returned as is when the version is too old or no rows match, so callers get an empty
        // list, not null.
        List<SGGAuthorizationModel> sggAuthList = new ArrayList<SGGAuthorizationModel>();
        ResultSet rs = null;
        Statement statement = null;
        try {
            // Starting value only; the version branches below either replace it or return early.
            String sql = SGG_AUTH_LIST_SQL;
            // The statement is created before the version check, so on the early-return path the
            // finally block still closes it.
            statement = conn.createStatement();

            // From 11.2.0.3.0 the query also selects the XStream, GoldenGate and GoldenGate redo
            // role columns, and a grantee qualifies if any one of the four roles is 'Y' rather
            // than only the streams role.
            if(conn.isVersionEqualOrHigher("11.2.0.3.0")){
                sql = SGG_AUTH_LIST_SQL_1123;
            }
            else if(conn.isVersionEqualOrHigher("11.2.0.1.0")){
            sql = SGG_AUTH_LIST_SQL;
            }
            else{
            // Returning inside the try still runs the finally block, so the open statement is
            // closed while rs is still null.
            return sggAuthList;
            }
            
            // The unfiltered constants carry no ORDER BY, so sorting by grantee name is appended
            // here; the search constants already end with one.
            sql = sql + ORDER_BY_CLAUSE;
            rs = statement.executeQuery(sql);

            while (rs.next()) {
                SGGAuthorizationModel sggAuth = new SGGAuthorizationModel();
                sggAuth.setGranteeName(rs.getString("GRANTEE_NAME"));
                
                sggAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
               
                // The role function's result is mapped to true only when it is exactly "Y"; any
                // other value gives false.
                sggAuth.setDV_STREAMS_ADMIN(rs.getString("DV_STREAMS_ADMIN").equals("Y"));
                // Uses the same version test that chose the query, so the three extra columns are
                // read only when the selected SQL has them; on older versions these setters are
                // not called.
                if(conn.isVersionEqualOrHigher("11.2.0.3.0")){
                    sggAuth.setDV_XSTREAM_ADMIN(rs.getString("DV_XSTREAM_ADMIN").equals("Y"));
                    sggAuth.setDV_GOLDENGATE_ADMIN(rs.getString("DV_GOLDENGATE_ADMIN").equals("Y"));
                    sggAuth.setDV_GOLDENGATE_REDO_ACCESS(rs.getString("DV_GOLDENGATE_REDO_ACCESS").equals("Y"));
                }
                sggAuthList.add(sggAuth);
            }

        } catch (Exception e) {
            // The exception is logged and rethrown unchanged, so the caller receives the original
            // SQL or runtime error.
            s_log.debug("Exception in getSGGAuthorizationList :" + e);
            throw e;
        } finally {
            // Closes the statement and result set on success, on early return and on failure; the
            // connection is left open for the caller.
            JDBCUtil.close(statement, rs);
        }
        return sggAuthList;
    }
    
    
    /**
     * Get sgg authorization list from a database connection.
     *
     * @param conn Database connection.
     * @return sggAuthList List of sgg authorization object.
     * @throws Exception If any error occur while getting.
     */
    public static List<SGGAuthorizationModel> getFilteredSGGAuthorizationList(EMConnection conn,Map filterCriteria)
            throws Exception
    {
    	
    	 // A missing "user" key yields null, which the String overload treats as match-all; a
    	 // value that is not a String fails this cast with ClassCastException.
    	 return getFilteredSGGAuthorizationList(conn, (String)filterCriteria.get("user"));
    }
    
    /**
     * Get sgg authorization list from a database connection.
     *
     * @param conn Database connection.
     * @return sggAuthList List of sgg authorization object.
     * @throws Exception If any error occur while getting.
     */
    public static List<SGGAuthorizationModel> getFilteredSGGAuthorizationList(EMConnection conn,String userNameCriteria)
            throws Exception
    {
        List<SGGAuthorizationModel> sggAuthList = new ArrayList<SGGAuthorizationModel>();
        ResultSet rs = null;
        PreparedStatement statement = null;
        
        // Turns the criterion into a prefix pattern: null becomes "%" (every grantee), "SCOTT"
        // becomes "SCOTT%", and "SC%" is kept as is. Other wildcards the caller includes, such as
        // "_" or an inner "%", pass through unchanged.
        if(userNameCriteria == null){
        	userNameCriteria = "%";
        }else if(!userNameCriteria.endsWith("%")){
        	userNameCriteria = userNameCriteria + "%";
        }
        
        try {
            // Both search constants already contain the LIKE placeholder and the ORDER BY, so
            // nothing is appended here.
            String sql = SEARCH_SGG_AUTH_LIST_SQL;

            if(conn.isVersionEqualOrHigher("11.2.0.3.0")){
                sql = SEARCH_SGG_AUTH_LIST_SQL_1123;
            }
            else if(conn.isVersionEqualOrHigher("11.2.0.1.0")){
            sql = SEARCH_SGG_AUTH_LIST_SQL;
            }
            else{
            // The statement has not been prepared yet on this path, so the finally block receives
            // null for both statement and result set.
            return sggAuthList;
            }
            
            // Prepared only after a supported version is confirmed, because the chosen SQL text
            // depends on that check.
            statement = conn.prepareStatement(sql);
            // The pattern is bound as the single LIKE parameter rather than joined into the SQL,
            // so quotes in the user's input stay part of the value.
            statement.setString(1, userNameCriteria);
            
            // Rows come back sorted by grantee name through the ORDER BY inside the search
            // constant.
            rs = statement.executeQuery();

            while (rs.next()) {
                SGGAuthorizationModel sggAuth = new SGGAuthorizationModel();
                sggAuth.setGranteeName(rs.getString("GRANTEE_NAME"));
                
                sggAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
               
                // As in the unfiltered method, only an exact "Y" sets the flag to true.
                sggAuth.setDV_STREAMS_ADMIN(rs.getString("DV_STREAMS_ADMIN").equals("Y"));
                if(conn.isVersionEqualOrHigher("11.2.0.3.0")){
                    sggAuth.setDV_XSTREAM_ADMIN(rs.getString("DV_XSTREAM_ADMIN").equals("Y"));
                    sggAuth.setDV_GOLDENGATE_ADMIN(rs.getString("DV_GOLDENGATE_ADMIN").equals("Y"));
                    sggAuth.setDV_GOLDENGATE_REDO_ACCESS(rs.getString("DV_GOLDENGATE_REDO_ACCESS").equals("Y"));
                }
                sggAuthList.add(sggAuth);
            }

        } catch (Exception e) {
            // Logged under this method's name so filtered failures can be told apart from
            // unfiltered ones, then rethrown.
            s_log.debug("Exception in getFilteredSGGAuthorizationList :" + e);
            throw e;
        } finally {
            // Releases only the JDBC resources opened here; the caller still owns the connection.
            JDBCUtil.close(statement, rs);
        }
        return sggAuthList;
    }

}
