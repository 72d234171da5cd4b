/*
 * Holds the details of one SPIA report on top of the shared execution fields: the names of its
 * first and second trial executions, the workload comparison metric, and the tuning task it refers
 * to. The full constructor hands the common execution fields to SpiaExecution and then splits an
 * owner.task_name string into owner and task name. All other members are plain getters and
 * setters.
 */
package oracle.sysman.emo.perf.bean.spia;

import java.util.Date;
import java.util.StringTokenizer;

/**
  This class represents an SPIA report, usually derived from a task.  
  The report object provides 
  execution names for the first and second trials and the workload 
  comparison metric.  
 */
public class SpiaReportInfo extends SpiaExecution implements Cloneable
{
  public SpiaReportInfo()
  {
  }


  public SpiaReportInfo(String name, String desc, String eType, Date startTime,
                        Date modifiedTime, Date endTime, String status,
                        String perSqlTimeLimit, String firstExecName,
                        String secExecName, String compareMetric,
                        String fullTuningTaskName)
  {
    super(name, desc, eType, startTime, modifiedTime,
          endTime, status, perSqlTimeLimit);
    this.setFirstExecutionName(firstExecName);
    this.setSecondExecutionName(secExecName);
    this.setCompareMetric(compareMetric);
    // A null or empty full name leaves owner and name unset. StringTokenizer drops empty tokens,
    // so OWNER1.TASK_A gives owner OWNER1 and name TASK_A, while .TASK_A gives one token and sets
    // neither. Tokens past the second are ignored.
    if (fullTuningTaskName != null && fullTuningTaskName.length() > 0) 
    { // Example: owner.task_name
      StringTokenizer st = new StringTokenizer(fullTuningTaskName,".");
      if (st.countTokens() > 1)
      {
        this.setTuningTaskOwner(st.nextToken().trim());
        this.setTuningTaskName(st.nextToken().trim());        
      }      
    }
  }


  public String getFirstExecutionName()
  {
    return m_firstExecName;
  }


  public void setFirstExecutionName(String name)
  {
    m_firstExecName = name;
  }


  public String getSecondExecutionName()
  {
    return m_secExecName;
  }


  public void setSecondExecutionName(String name)
  {
    m_secExecName = name;
  }


  public String getCompareMetric()
  {
    return m_compareMetric;
  }


  public void setCompareMetric(String metric)
  {
    m_compareMetric = metric;
  }

 
  public int getTuningTaskId()
  {
    return m_tuningTaskId;
  }


  public void setTuningTaskId(int id)
  {
    m_tuningTaskId = id;
  }


  public String getTuningTaskOwner()
  {
    return m_tuningTaskOwner;
  }


  public void setTuningTaskOwner(String owner)
  {
    m_tuningTaskOwner = owner;
  }


  public String getTuningTaskName()
  {
    return m_tuningTaskName;
  }


  public void setTuningTaskName(String name)
  {
    m_tuningTaskName = name;
  }


  protected String m_firstExecName;
  protected String m_secExecName;
  protected String m_compareMetric;
  /**
   * -1 stands for an id that has not been set, and no constructor assigns it.
   */
  protected int    m_tuningTaskId = -1;
  protected String m_tuningTaskOwner;
  protected String m_tuningTaskName;  
}
