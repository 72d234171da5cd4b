/*
 * Holds one performance-analysis execution's name, description, type, start, modified and end
 * times, status, selection flag and per-SQL time limit. It answers questions about the execution
 * from the type string alone. The test and plan type constants are the execution_type values
 * written into generated PL/SQL, and the status constants are keys of the image map in SPIAUtil.
 * Within this class, fields are filled by the full constructor or copied by clone, and only the
 * selection flag has a setter.
 */
package oracle.sysman.emo.perf.bean.spia;

import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SPIAMsg;

public class SpiaExecution implements Cloneable
{

  String m_name;
  String m_desc;
  String m_executionType;

  Date m_startTime;
  Date m_modifiedTime;
  Date m_endTime;

  String m_status;
  boolean m_selected = false;
  /**
   * Kept as text and returned unchanged by getPerSqlTimeLimit for test-execute runs only.
   */
  String m_perSqlTimeLimit;

  public static final String TEST_EXECUTION_TYPE = "TEST EXECUTE";
  public static final String PLAN_EXECUTION_TYPE = "EXPLAIN PLAN";  
  public static final String ANALYZE_EXECUTION_TYPE = "COMPARE PERFORMANCE";    
  public static final String NOT_STARTED_STATUS = "INITIAL";
  public static final String IN_PROGRESS_STATUS = "EXECUTING";
  public static final String COMPLETED_STATUS = "COMPLETED";
  public static final String FAILED_STATUS = "FAILED";
  public static final String UNKNOWN_STATUS = "Unknown";
  

  public SpiaExecution() {}

  public SpiaExecution(String name, String desc, String eType, Date startTime, Date modifiedTime, Date endTime, String status, String perSqlTimeLimit)
  {
    m_name = name;
    m_desc = desc;
    m_executionType = eType;
    m_startTime = startTime;
    m_modifiedTime = modifiedTime;
    m_endTime = endTime;
    m_status = status;
    m_perSqlTimeLimit = perSqlTimeLimit;
  }

  public boolean isAnalyzeExecution()
  {
    return ANALYZE_EXECUTION_TYPE.equals(m_executionType);
  }
  
  /**
   * Compares against a literal rather than one of the type constants, so it is true only for that
   * exact string.
   */
  public boolean isConvertSTS()
  {
    return "CONVERT SQLSET".equals(m_executionType);
  }
   
  public boolean getCollectExecStats()
  {
    return TEST_EXECUTION_TYPE.equals(m_executionType);
  }

  /**
   * True for every type except explain plan, including a null type.
   */
  public boolean getSqlStatsAvail()
  {
    return !PLAN_EXECUTION_TYPE.equals(m_executionType);
  }

  public void setSelected(boolean val)
  {
    m_selected = val;
  }
  
  public boolean getSelected()
  {
    return m_selected;
  }

  public String getExecutionType()
  {
    return m_executionType;
  }

  /**
   * The Date fields are copied so later changes to a clone's dates do not affect the original; the
   * per-SQL time limit is copied as well.
   */
  public Object clone()
  {
    SpiaExecution e;

    // The copy starts from the no-argument constructor, so a null source field stays null; strings
    // are shared because they are immutable.
    e = new SpiaExecution();
    if (m_name != null)
      e.m_name = m_name;
    if (m_desc != null)
      e.m_desc = m_desc;
    if (m_executionType != null)
      e.m_executionType = m_executionType;
    if (m_startTime != null)
      e.m_startTime = (Date)m_startTime.clone();
    if (m_modifiedTime != null)
      e.m_modifiedTime = (Date)m_modifiedTime.clone();
    if (m_endTime != null)
      e.m_endTime = (Date)m_endTime.clone();
    if (m_status != null)
      e.m_status = m_status;
    e.m_perSqlTimeLimit = m_perSqlTimeLimit;
    e.setSelected(m_selected);

    return e;
  }

  /**
   * Method purpose: return time limit per sql for test-execute executions,
   * otherwise the localized explain-only text.
   */

  public String getPerSqlTimeLimit(Locale locale)
  {
    String res_str = null;
    // The bundle is loaded on every call, even when the test-execute branch does not use it, so a
    // missing SPIAMsg bundle throws MissingResourceException for any type.
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
    res_str = (TEST_EXECUTION_TYPE.equals(m_executionType) ? m_perSqlTimeLimit : rb.getString("EXPLAIN_ONLY"));
    return res_str;
  }
  
}
