/*
 * Holds the settings used when evolving plan baselines as plain strings: a time limit, a minutes
 * value, an action flag and a verify-performance flag. Each is read and written through a paired
 * getter and setter, and the constructor supplies the defaults.
 */
package oracle.sysman.emo.perf.bean.sqlplan;

/**
 * Holds the settings used when evolving SQL plan baselines.
 */
public class EvolveBean
{
  private String m_timeLimit;
  private String m_timeInMins;
  private String m_action;
  private String m_verifyPerf;

  public EvolveBean()
  {
    // Defaults are a time limit of "-1", a minutes value of "1" and "YES" for both flags; the
    // setters store any string unchecked.
    m_timeLimit="-1";
    m_timeInMins="1";
    m_action="YES";
    m_verifyPerf="YES";
  }
  
  public void setTimeLimit(String s)
  {
    m_timeLimit=s;
  }
  
  public String getTimeLimit()
  {
    return m_timeLimit;
  }
  
  public void setTimeInMins(String s)
  {
    m_timeInMins=s;
  }
  
  public String getTimeInMins()
  {
    return m_timeInMins;
  }
  
  public void setAction(String s)
  {
    m_action=s;
  }
  
  public String getAction()
  {
    return m_action;
  }
  
  public void setVerifyPerf(String s)
  {
    m_verifyPerf=s;
  }
  
  public String getVerifyPerf()
  {
    return m_verifyPerf;
  }
}
