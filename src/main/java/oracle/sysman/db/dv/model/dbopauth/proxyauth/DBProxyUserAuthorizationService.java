/*
 * Runs a parameterized LIKE query on DVSYS.DBA_DV_PROXY_AUTH for grantees starting with a given
 * prefix and turns each row into a DBProxyUserAuthorizationModel. The caller supplies the
 * connection at construction or through the setter, and it is never closed here; only the
 * statement and result set are.
 */
package oracle.sysman.db.dv.model.dbopauth.proxyauth;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Database access for proxy user authorizations
 */
public class DBProxyUserAuthorizationService 
{
  private EMConnection connection = null;
 
  public static final String PROXY_USER_AUTHORIZATION_LIST_SQL = 
    "SELECT * FROM DVSYS.DBA_DV_PROXY_AUTH WHERE GRANTEE like ? ORDER BY GRANTEE ASC";
 
  /**
   * @param conn
   */
  public DBProxyUserAuthorizationService(EMConnection conn) {
    super();
    connection = conn;
  }

  /**
   * @param connection
   */
  public void setConnection(EMConnection connection) {
    this.connection = connection;
  }

  public EMConnection getConnection() {
    return connection;
  }

  /**
   * @param proxyUserSearchFilter grantee prefix to match
   * @return the matching proxy user authorizations
   */
  public List<DBProxyUserAuthorizationModel> getProxyUserAuthorizationList(
    String proxyUserSearchFilter) throws Exception {
    // result
    List<DBProxyUserAuthorizationModel> authList = 
      new ArrayList<DBProxyUserAuthorizationModel>();
    // Without a connection the method returns an empty list rather than failing.
    if (connection == null) 
    {
      return authList;
    }
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try 
    {
      // Null matches everything; otherwise the text becomes a prefix pattern, e.g. "SC" becomes
      // "SC%", while "SC%" is left as is. Case is not changed, so callers must pass upper case.
      if(proxyUserSearchFilter == null)
      {
        proxyUserSearchFilter = "%";
      }
      else if(!proxyUserSearchFilter.endsWith("%"))
      {
        proxyUserSearchFilter += "%";
      }
      pstmt = connection.prepareStatement(PROXY_USER_AUTHORIZATION_LIST_SQL);
      pstmt.setString(1, proxyUserSearchFilter);
      rs = pstmt.executeQuery();
      while (rs.next()) 
      {
        String grantee = rs.getString("GRANTEE");
        String client = rs.getString("SCHEMA");
        // GRANTEE becomes the proxy user and SCHEMA the client user, matching the constructor's
        // argument order.
        authList.add(new DBProxyUserAuthorizationModel(grantee, client));
      }
    } 
    catch (SQLException sqle) 
    {
      // Propagate the exception to presentation layer
      // handle the exception there
      throw sqle;
    } 
    catch (Exception e) 
    {
      throw e;
    } 
    finally 
    {
      // Runs on every path, including rethrown exceptions.
      JDBCUtil.close(pstmt, rs);
    }
    return authList;
  }
}
