/*
 * Converts each row of the 18-column consumer-group statistics query into a Hashtable keyed by
 * field names and returns the rows in a Vector in result order. Every column after the name passes
 * through getMonitorLong, so its values are stored as strings and null database values become
 * empty strings.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

public class RsrcmonSQLStatisticsDataHelper extends SQLHelper
{
  public RsrcmonSQLStatisticsDataHelper()
  {
  }

  public RsrcmonSQLStatisticsDataHelper(EMConnection conn)
  {
    super(conn);
  }
  
  protected Object getFromResultSet() throws SQLException
  {
    Vector rows = new Vector();
    while(m_result.next())
    {
      Hashtable row = new Hashtable();
      // Keys map to columns by position, so the put order must follow the select-list order of the
      // query.
      row.put("consumerGroup",  m_result.getString(1));
      row.put("maxRunningSessions", getMonitorLong(m_result.getString(2)));
      row.put("queueTimeout", getMonitorLong(m_result.getString(3)));
      row.put("queuedSessions", getMonitorLong(m_result.getString(4)));
      row.put("cummulativeQueuedSessions", getMonitorLong(m_result.getString(5)));
      row.put("timeInQueue", getMonitorLong(m_result.getString(6)));
      row.put("queueTimeOuts", getMonitorLong(m_result.getString(7)));
      row.put("limitForExecTime", getMonitorLong(m_result.getString(8)));
      row.put("switchesIntoCG", getMonitorLong(m_result.getString(9)));
      row.put("switchesOutCG", getMonitorLong(m_result.getString(10)));
      row.put("callsCancelled", getMonitorLong(m_result.getString(11)));
      row.put("sessionsKilled", getMonitorLong(m_result.getString(12)));
      row.put("maxIdleTime", getMonitorLong(m_result.getString(13)));
      row.put("idleSessionsKilled", getMonitorLong(m_result.getString(14)));
      row.put("maxIdleTimeBlockingSessions", getMonitorLong(m_result.getString(15)));
      row.put("blockingSessionsKilled", getMonitorLong(m_result.getString(16)));
      row.put("ioMegabytes", getMonitorLong(m_result.getString(17)));
      row.put("ioRequests", getMonitorLong(m_result.getString(18)));
      rows.add(row);
    }
    return rows;
  }

  /**
   * Despite its name, this returns the raw string unchanged, or an empty string for null, and
   * never parses a number; the null check matters because Hashtable.put rejects null values.
   */
  private String getMonitorLong(String rawData)
   {
      long data = -1;
      if( null != rawData)
        {
          return rawData;
        }

      return "";
    }
  
}
