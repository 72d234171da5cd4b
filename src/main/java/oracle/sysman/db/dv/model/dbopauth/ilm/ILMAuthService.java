/*
 * Reads Data Vault maintenance authorizations from DVSYS.DBA_DV_MAINTENANCE_AUTH and turns each
 * row into an ILMAuthModel carrying grantee, schema, object, object type and action.
 * getILMAuthList returns every row sorted by grantee. getFilteredILMList takes the grantee text
 * out of a criteria map and hands it to getFilteredILMAuthList, which normalizes it and picks
 * either a LIKE query or a case-insensitive regular-expression query. Both query methods log and
 * rethrow failures and close their statement and result set in a finally block, while the caller
 * keeps ownership of the connection.
 */
package oracle.sysman.db.dv.model.dbopauth.ilm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 *
 * This class provides database services for ILM (maintenance) authorizations
 * 
 */
public class ILMAuthService 
{
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(ILMAuthService.class);

  public final static String ILM_AUTH_LIST_SQL = "select GRANTEE,SCHEMA,OBJECT,OBJECT_TYPE,ACTION from DVSYS.DBA_DV_MAINTENANCE_AUTH ORDER BY GRANTEE";
  public final static String SEARCH_ILM_AUTH_LIST_SQL_IC    = "select GRANTEE,SCHEMA,OBJECT,OBJECT_TYPE,ACTION from DVSYS.DBA_DV_MAINTENANCE_AUTH WHERE  REGEXP_LIKE(GRANTEE,'^?$','i') ORDER BY GRANTEE ";
  public final static String SEARCH_ILM_AUTH_LIST_SQL       = "select GRANTEE,SCHEMA,OBJECT,OBJECT_TYPE,ACTION from DVSYS.DBA_DV_MAINTENANCE_AUTH WHERE  GRANTEE LIKE ? ORDER BY GRANTEE ";
  public final static String SEARCH_ILM_AUTH_SQL = "select GRANTEE,SCHEMA,OBJECT,OBJECT_TYPE,ACTION from DVSYS.DBA_DV_MAINTENANCE_AUTH WHERE ";

  /**
   * @param conn
   * @return List
   * @throws Exception
   */
  public static List<ILMAuthModel> getILMAuthList(EMConnection conn) throws Exception {

    // Stays an empty list rather than null when the view has no rows.
    List<ILMAuthModel> ILMAuthList = new ArrayList<ILMAuthModel>();
    ILMAuthModel iLMAuth = null;
    ResultSet rs = null;
    Statement statement = null;
    try {
      String sql  = ILM_AUTH_LIST_SQL;
      statement = conn.createStatement();
      rs = statement.executeQuery(sql);
      while (rs.next()) {
        iLMAuth = new ILMAuthModel();
        iLMAuth.setGrantee(rs.getString("GRANTEE"));
        iLMAuth.setSchema(rs.getString("SCHEMA"));
        iLMAuth.setObject(rs.getString("OBJECT"));
        iLMAuth.setObjectType(rs.getString("OBJECT_TYPE"));
        iLMAuth.setAction(rs.getString("ACTION"));
                
        ILMAuthList.add(iLMAuth);
      }
    } catch (Exception e) {
      s_log.error("Exception in getILMAuthList() :" + e);
      throw e;
    } finally {
      // Runs on success and on failure, so the statement and cursor are released even when the
      // exception is rethrown.
      JDBCUtil.close(statement,rs);
    }

    return ILMAuthList;
  }


  /**
   *
   * @param conn
   * @param filterCriteria
   * @return List
   * @throws Exception
   */
  public static List<ILMAuthModel> getFilteredILMList(EMConnection conn, Map filterCriteria) throws Exception
  {
    // The map must be non-null; a missing "grantee" key gives null, which the next method treats
    // as match-all.
    return getFilteredILMAuthList(conn, (String) filterCriteria.get("grantee"));
  }
  
  /**
   * This method gets all auth and filter by search text
   */
  
  public static List<ILMAuthModel> getFilteredILMAuthList(EMConnection conn, String granteeCriteria) throws Exception 
  {
    List<ILMAuthModel> ilmAuthList = new ArrayList<ILMAuthModel>();
    ILMAuthModel ilmAuth = null;
    ResultSet rs = null;
    PreparedStatement statement = null;
    // Only null or exactly one space counts as no filter; an empty string falls through, becomes
    // the pattern "^.*$" and so also matches every grantee.
    if (granteeCriteria == null || granteeCriteria.equals(" ")) {
      granteeCriteria = "%";
    } else {
      // A trailing % is dropped because the regex branch already appends ".*"; e.g. "SCOTT%"
      // becomes "SCOTT", while a lone "%" keeps its length of 1 and selects the match-all branch.
      if (granteeCriteria.endsWith("%") && granteeCriteria.length() > 1){
       granteeCriteria = granteeCriteria.substring(0,granteeCriteria.length()-1); 
      } 
    }
    
    try {
      String sql = null;
      // Decides both the SQL text and whether a bind variable must be set after preparing.
      boolean matchAll = granteeCriteria.equals("%");
      if(matchAll)
      {
        // The concatenation here can only ever inline "%", so this branch needs no bind variable.
        sql = SEARCH_ILM_AUTH_SQL + " GRANTEE LIKE '" + granteeCriteria + "'";  
      } else {
        // case-insensitive prefix match, pattern passed as bind variable
        sql = SEARCH_ILM_AUTH_SQL + " REGEXP_LIKE(GRANTEE,?,'i')";
      }
      
      sql = sql  + " ORDER BY GRANTEE"; 
      statement = conn.prepareStatement(sql);
      if (!matchAll) {
        // Anchors the text as a prefix: "scott" becomes "^scott.*$" and, with flag 'i', matches
        // SCOTT, Scott and SCOTT_ADMIN alike.
        statement.setString(1, "^" + granteeCriteria + ".*$");
      }
    
      rs = statement.executeQuery();
      while (rs.next()) {
        ilmAuth = new ILMAuthModel();
        ilmAuth.setGrantee(rs.getString("GRANTEE"));
        ilmAuth.setSchema(rs.getString("SCHEMA"));
        ilmAuth.setObject(rs.getString("OBJECT"));
        ilmAuth.setObjectType(rs.getString("OBJECT_TYPE"));
        ilmAuth.setAction(rs.getString("ACTION"));
    
        ilmAuthList.add(ilmAuth);
      }
    } catch (Exception e) {
      s_log.error("Exception in getILMAuthList :" + e);
      throw e;
    } finally {            
      JDBCUtil.close(statement,rs);
    }
    
    return ilmAuthList;     
  }
}
