/*
 * Public fields shared for one analysis task: a task id defaulting to "-1", period bounds as dates
 * and as strings, counts held as strings, a findings list, and a requested analysis mode
 * defaulting to "LOCAL".
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.util.ArrayList;
import java.util.Date;

public class HDMTaskCommonAttributes
{
  public ArrayList m_findingsList = new ArrayList();
  public String m_taskID  = "-1";
  public Date m_startPeriodDate;
  public Date m_endPeriodDate;
  public String m_startPeriod;
  public String m_endPeriod;
  public String m_recCount;
  public String m_periodDuration = "";
  public String m_taskCount   = "";

  //
  // Settings used for analysis ( from the analysis query )
  //
  public String m_requestedAnalysis = "LOCAL";
}
