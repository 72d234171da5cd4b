package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.datasecurity.model.redaction.DRSqlList;
import oracle.sysman.db.security.bean.DataRedactionPolicy;

/**
 * Reads the Data Redaction policies of a database (redaction_policies and redaction_columns).
 */
public class DataRedactionDao
{
  private final Connection m_conn;

  public DataRedactionDao(Connection conn)
  {
    m_conn = conn;
  }

  /**
   * All policies of the database, by owner.
   */
  public List<DataRedactionPolicy> getAllDRPolicies() throws SQLException
  {
    List<DataRedactionPolicy> policies = new ArrayList<DataRedactionPolicy>();
    PreparedStatement stmt = m_conn.prepareStatement(DRSqlList.DR_POLICIES_LIST_SQL);
    try
    {
      // The list query matches lowercased owner, object and policy names with LIKE.
      stmt.setString(1, "%");
      stmt.setString(2, "%");
      stmt.setString(3, "%");
      ResultSet rs = stmt.executeQuery();
      try
      {
        while (rs.next())
        {
          DataRedactionPolicy p = new DataRedactionPolicy();
          p.setObjectOwner(rs.getString(1));
          p.setObjectName(rs.getString(2));
          p.setPolicyName(rs.getString(3));
          // The query returns the first letter of ENABLE: Y(ES) or N(O).
          p.setEnabled("Y".equalsIgnoreCase(rs.getString(4)));
          p.setRedactedColumns(rs.getInt(5));
          policies.add(p);
        }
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
    return policies;
  }
}
