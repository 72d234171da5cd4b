/*
 * Narrows the base history context to one service: the service hash is appended after the
 * superclass's bind values, both in the object array and on the prepared statement.
 */
package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class AshHistServiceCtx extends AshHistCtx
{
  //---------------------------------------------------------------------
  // Data
  //---------------------------------------------------------------------
  private long m_serviceHash;
  
  //---------------------------------------------------------------------
  // Code
  //---------------------------------------------------------------------
  public AshHistServiceCtx(long dbId,
                           int instanceNumber,
                           long serviceHash)
  {
    super(dbId, instanceNumber);
    m_serviceHash = serviceHash;
  }
  
  protected int getBindVariableNumber()
  {
    return 5;
  }

  protected Object[] getBindVariables()
  {
    Object[] values = super.getBindVariables();
    int idx = super.getBindVariableNumber();
    values[idx++] = new Long(m_serviceHash);
    return values;
  }

  protected int setBindVariables(PreparedStatement stmt)
    throws SQLException
  {
    // The superclass returns the next 1-based parameter index; in the service queries that is the
    // fifth placeholder, service_hash.
    int idx = super.setBindVariables(stmt);
    stmt.setLong(idx++, m_serviceHash);
    return idx;
  }
}
