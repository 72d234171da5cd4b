/*
 * Tracks one collection run for a target by pairing two DataSource objects, one for SQL data and
 * one for preliminary data, and combining their state. The entry counts as done or canceled only
 * when both sources are. getCurrentData wraps each source's errors and XML in prelim_data and
 * sql_data elements, then adds an oms_data element carrying the escaped target name and type.
 * isTooOld lets the coordinator decide when to replace the entry.
 */
package oracle.sysman.emo.perf.bean.emergencyADDM;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

class CacheEntry
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(CacheEntry.class.getName());

  static final long MAX_RUN_TIME_MILLIS = 300 * 1000;   // five minutes
  static final long TOO_OLD_MILLIS = 20 * 1000;         // how long after completion before an entry is considered too old

  private String m_targetType = null;
  private String m_targetName = null;
  private long m_startTimeMillis = 0;
  DataSource m_sql = null;
  DataSource m_prelim = null;
  private EMConnection m_connection = null;

  CacheEntry(String targetType, String targetName)
  {
    m_targetType = targetType;
    m_targetName = targetName;
    m_sql = new DataSource();
    m_prelim = new DataSource();

    // The start time is fixed at construction and drives the age check while the sources are still
    // running.
    m_startTimeMillis = System.currentTimeMillis();
  }  

  synchronized boolean isDone()
  {
    return m_sql.isDone() && m_prelim.isDone();
  }  

  synchronized boolean isTooOld()
  {
    long now = System.currentTimeMillis();
    
    // A finished entry expires 20 s after its later source ended. An unfinished one expires 320 s
    // after start: an entry started at 0 and still running at 321000 ms counts as too old.
    if (isDone())
    {
      return ((now - getEndTime()) > TOO_OLD_MILLIS);
    }

      // if the entry is not done
    return ((now - m_startTimeMillis) > (MAX_RUN_TIME_MILLIS + TOO_OLD_MILLIS));
  }

  long getStartTime()
  {
    return m_startTimeMillis;
  }

  long getEndTime()
  {
    // The entry ends when its later source ends. A source that has neither finished nor been
    // canceled still reports 0, so it does not affect the maximum.
    return Math.max(m_sql.getEndTime(), m_prelim.getEndTime());
  }

  synchronized String getCurrentData()
  {
    String retData = "<prelim_data>\n" + m_prelim.getError() + "\n" + m_prelim.getXML() + 
                     "</prelim_data>\n<sql_data>\n" + m_sql.getError() + "\n" + m_sql.getXML() + 
                     "</sql_data>\n<oms_data name=\"" + escapeAttr(m_targetName) + "\" type=\"" + escapeAttr(m_targetType) + "\" />";

    if (s_log.isInfoEnabled())
    {
      s_log.info("current data is " + retData);
    }
    
    return retData;
  }
  

  /**
   * The ampersand must be replaced first, or the ampersands of the entities added later would be
   * escaped again. A null name passes through and becomes the text "null" in the concatenation.
   */
  private static String escapeAttr(String s)
  {
    if (s == null)
    {
      return null;
    }
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;");
  }

  synchronized void cancel()
  {
    m_sql.cancel();
    m_prelim.cancel();
  }

  synchronized boolean isCanceled()
  {
    return m_sql.isCanceled() && m_prelim.isCanceled();
  }
  
  String getTargetType()
  {
    return m_targetType;
  }
  
  String getTargetName()
  {
    return m_targetName;
  }
}
