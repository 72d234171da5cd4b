package oracle.sysman.assistants.common.dbutil.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.ops.mgmt.trace.Trace;

/**
 * Quiet closing of JDBC resources: null is skipped, and a failure to close is traced and not
 * thrown, so it can be used in finally blocks. Result sets are closed before their statements,
 * statements before their connection.
 */
public class JDBCUtil
{
  private JDBCUtil()
  {
  }

  public static void close(ResultSet rs)
  {
    if (rs != null)
    {
      try
      {
        rs.close();
      }
      catch (SQLException e)
      {
        Trace.out("JDBCUtil: closing result set failed: " + e.getMessage());
      }
    }
  }

  public static void close(Statement stmt)
  {
    if (stmt != null)
    {
      try
      {
        stmt.close();
      }
      catch (SQLException e)
      {
        Trace.out("JDBCUtil: closing statement failed: " + e.getMessage());
      }
    }
  }

  public static void close(Connection conn)
  {
    if (conn != null)
    {
      try
      {
        conn.close();
      }
      catch (SQLException e)
      {
        Trace.out("JDBCUtil: closing connection failed: " + e.getMessage());
      }
    }
  }

  public static void close(Statement stmt, ResultSet rs)
  {
    close(rs);
    close(stmt);
  }

  public static void close(Connection conn, Statement stmt)
  {
    close(stmt);
    close(conn);
  }

  public static void close(Connection conn, Statement stmt, ResultSet rs)
  {
    close(rs);
    close(stmt);
    close(conn);
  }
}
