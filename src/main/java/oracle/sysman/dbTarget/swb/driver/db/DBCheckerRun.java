/*
 * Holds one database health-check run built from a query row. The constructor copies the id, name,
 * checker, start and end times and source incident into fields. It also turns the status and
 * run-type strings into the integer codes that getStatus and getRunType return. Parameters are not
 * part of construction: they stay null until setParameters is called, and getParameters returns
 * whatever map was last set.
 */
package oracle.sysman.dbTarget.swb.driver.db;

import java.sql.Timestamp;
import java.util.Map;

import oracle.sysman.emSDK.swb.drivers.core.CoreCheckerRun;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
* DBCheckerRun represents a database checker run and its attributes
*/
public class DBCheckerRun extends CoreCheckerRun
{
  public DBCheckerRun(long  id, String name, 
                      DBChecker checker, 
                      String runType, 
                      int runTimeOut,
                      Timestamp 
                      startTime,
                      Timestamp 
                      lastResumeTime,
                      Timestamp 
                      endTime,
                      Timestamp
                      modifiedTime,
                      String status,
                      long srcIncident,
                      int  numIncidents)
  {
    super();
    m_runId    = id;
    m_name     = name;
    m_checker  = checker;
    m_startTime = startTime;
    m_endTime   = endTime;
    m_srcIncident = srcIncident;

    //set status
    if (STATUS_STRING_RUNNING.equals(status.toUpperCase(NLSUtil.getClientLocale())))
      m_status = 1;

    // Each status check upper-cases the text with the client locale, so "completed" matches
    // COMPLETED. A null status throws NullPointerException at the first check. A status that
    // matches none of the three constants leaves m_status at its default of 0.
    if (STATUS_STRING_COMPLETED.equals(status.toUpperCase(NLSUtil.getClientLocale())))
      m_status = 3;

    if (STATUS_STRING_ERROR.equals(status.toUpperCase(NLSUtil.getClientLocale())))
      m_status = 4;

    //set type
    if (RUN_TYPE_STRING_MANUAL.equals(runType.toUpperCase(NLSUtil.getClientLocale())))
      m_runType = 3;

    // The run type uses the same locale-based upper-casing, and a null runType throws
    // NullPointerException. Any value other than MANUAL or REACTIVE leaves m_runType at 0.
    if (RUN_TYPE_STRING_REACTIVE.equals(runType.toUpperCase(NLSUtil.getClientLocale())))
      m_runType = 2;
  }

  public DBChecker getChecker()
  {
    return m_checker;
  }

  public boolean getResult()
  {
    return true;
  }

  public Map getParameters()
  {
    return m_params;
  }

  public void setParameters(Map<DBCheckerParam, String> params)
  {
    m_params = params;
  }

  public long getTriggeringIncident()
  {
    return m_srcIncident;
  }

  public long getID()
  {
    return m_runId;
  }

  public int getRunType()
  {
    return m_runType;
  }

  public int getStatus()
  {
    return m_status;
  }

  public String getName()
  {
    return m_name;
  }

  public Timestamp getStartTime()
  {
    return m_startTime;
  }

  public Timestamp getEndTime()
  {
    return m_endTime;
  }

  //DB-specific constants
  public final static String STATUS_STRING_RUNNING   = "EXECUTING";
  /**
   * These are compared with the upper-cased status text. EXECUTING becomes status code 1,
   * COMPLETED becomes 3 and ERROR becomes 4.
   */
  public final static String STATUS_STRING_ERROR     = "ERROR";
  public final static String STATUS_STRING_COMPLETED = "COMPLETED";

  public final static String RUN_TYPE_STRING_MANUAL   = "MANUAL";
  public final static String RUN_TYPE_STRING_REACTIVE = "REACTIVE";


  //DB-Specific private variables
  private long               m_runId;
  private String             m_name;
  private DBChecker          m_checker;
  private Timestamp          m_startTime;
  private Timestamp          m_endTime;
  private int                m_status;
  private int                m_runType;
  private long               m_srcIncident;
  /**
   * Null until setParameters is called; getParameters hands it back as a raw Map.
   */
  private Map<DBCheckerParam, String> m_params;
}
