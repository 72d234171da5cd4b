package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.db.datasecurity.model.redaction.DRSqlList;

/**
 * Reads the Database Vault status of a database.
 */
public class DVDao
{
  private static final String DV_CONFIGURE_STATUS = "DV_CONFIGURE_STATUS";
  private static final String DV_ENABLE_STATUS = "DV_ENABLE_STATUS";

  private final Connection m_conn;

  public DVDao(Connection conn)
  {
    m_conn = conn;
  }

  /**
   * Whether Database Vault is configured and enabled: from dba_dv_status (12.1.0.2 and later);
   * where that view does not exist, whether the option is on and DVSYS exists.
   */
  public boolean getIsEnabled() throws SQLException
  {
    Statement stmt = m_conn.createStatement();
    try
    {
      ResultSet rs;
      try
      {
        rs = stmt.executeQuery(DRSqlList.DV_STATUS);
      }
      catch (SQLException e)
      {
        // ORA-00942: dba_dv_status does not exist before 12.1.0.2.
        if (e.getErrorCode() != 942)
        {
          throw e;
        }
        ResultSet opt = stmt.executeQuery(DRSqlList.v$option);
        try
        {
          return opt.next() && opt.getInt(1) == 1;
        }
        finally
        {
          opt.close();
        }
      }
      try
      {
        boolean configured = false;
        boolean enabled = false;
        while (rs.next())
        {
          String name = rs.getString(1);
          boolean on = !"FALSE".equalsIgnoreCase(rs.getString(2));
          if (DV_CONFIGURE_STATUS.equalsIgnoreCase(name))
          {
            configured = on;
          }
          else if (DV_ENABLE_STATUS.equalsIgnoreCase(name))
          {
            enabled = on;
          }
        }
        return configured && enabled;
      }
      finally
      {
        rs.close();
      }
    }
    finally
    {
      stmt.close();
    }
  }
}
