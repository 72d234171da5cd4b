/*
 * Holds the display values for one transaction's dependency details: its id, a localized
 * compensating-or-normal label, and a dependent count that starts at zero.
 */
package oracle.sysman.db.util.rec.ftx;

public class DependTxDetailsBean
{
  private String m_xid;
  private String m_comensating;
  private int m_dependTxCount = 0;

  public String getXid()
  {
    return m_xid;
  }

  public String getCompensating()
  {
    return m_comensating;
  }

  public int getDependTxCount()
  {
    return m_dependTxCount;
  }

  public void setXid(String xid)
  {
    m_xid = xid;
  }

  public void setCompensating(String compensating)
  {
    m_comensating = compensating;
  }

  public void setDependTxCount(int count)
  {
    m_dependTxCount = count;
  }

}
