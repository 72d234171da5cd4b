/*
 * Holds a connection and the statement last prepared on it, so a caller can prepare a SQL string
 * and run it as an update, with closing left to finalize. prepareStatement must come first: each
 * call replaces the held statement, and executeUpdate runs whichever one was prepared last.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Class which stores PreparedStatement and ResultSet objects
 * that need to be cleaned up when finalize() is called.
 */

public class SQLStatementManager
{
  private boolean closableConnection = false;
  private PreparedStatement  stmt    = null;
  private ResultSet          rset    = null;
  private EMConnection      conn    = null;

  public SQLStatementManager(EMConnection  con)
  {
    conn = con;
    // Kept false, so finalize closes only the statement and result set and never the connection
    // passed in.
    closableConnection = false;
  }

  public PreparedStatement prepareStatement(String sql) throws SQLException
  {
      if(conn != null)
      {
          stmt = conn.prepareStatement(sql);
          return stmt;
      }
    throw new SQLException("null connection");
  }
  
  public int executeUpdate() throws SQLException 
  {
      if(stmt != null)
      {
          return stmt.executeUpdate();
      }
      throw new SQLException("null statement");
  }

  protected void finalize() throws Throwable
  {
    try
    {
      if (closableConnection)
        JDBCUtil.close(conn, stmt, rset);
      else
        JDBCUtil.close(stmt, rset);
    }
    catch (Exception e)
    {
      // do nothing
    }
  }
}
