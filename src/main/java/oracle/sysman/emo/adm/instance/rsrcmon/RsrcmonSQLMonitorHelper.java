/*
 * Turns each row of the eight-column consumer-group statistics query into an
 * RsrcmonMonitorAttributes object and collects them in result order in a Vector, walking the
 * m_result cursor supplied by SQLHelper.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

public class RsrcmonSQLMonitorHelper extends SQLHelper
{

  private Vector m_groupStatistics = null;

  public RsrcmonSQLMonitorHelper()
  {
  }

  public RsrcmonSQLMonitorHelper(EMConnection conn)
  {
      super(conn);
  }
  
  protected Object getFromResultSet() throws SQLException
  {      
    // The field is rebuilt on every call, so an earlier read's results are replaced rather than
    // added to.
    m_groupStatistics = new Vector();
    while(m_result.next())
    {
      RsrcmonMonitorAttributes attr = new RsrcmonMonitorAttributes();
      attr.consumer_group = m_result.getString(1);
      // Each numeric column goes through Long.parseLong, so a null or non-integer value throws
      // NumberFormatException and ends the whole read.
      attr.active_sessions = Long.parseLong(m_result.getString(2));
      attr.sessions_waiting = Long.parseLong(m_result.getString(3));
      attr.requests = Long.parseLong(m_result.getString(4));
      attr.cpu_wait_time = Long.parseLong(m_result.getString(5));
      attr.cpu_waits = Long.parseLong(m_result.getString(6));
      attr.consumed_cpu_time = Long.parseLong(m_result.getString(7));
      attr.yields = Long.parseLong(m_result.getString(8));
      m_groupStatistics.addElement(attr);
    }

    return m_groupStatistics;
  }

}
