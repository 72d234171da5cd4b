/*
 * Holds one row of a scheduler job's log history together with its run details, as plain values
 * filled through setters and read back for display. Text fields start as empty strings and the
 * numeric ones as null, so a getter returns "" or null for anything never set. The locale given to
 * the constructor drives both number labels and the resource lookup for the view header. Owner and
 * name feed the two link builders.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class JobHist
{
  /**
   * Text fields default to "", so their getters return null only if a caller explicitly sets null.
   */
  private String      m_logID = "";
  private String      m_owner = "";
  private String      m_name = "";
  private String      m_logDate = "";
  private String      m_operation = "";
  private String      m_status = "";
  private String      m_userName = "";
  private String      m_logInfo = "";
  private String      m_reqStartDate = "";
  private String      m_actualStartDate = "";
  private String      m_sessionID = "";
  private String      m_slavePID = "";
  private String      m_output = "";
  private String      m_details = "";

  /**
   * Numeric fields start null; the label methods below need their value set first.
   */
  private Integer     m_errorNo;
  private Integer     m_instID;
  private Double      m_runDuration;
  private Double      m_cpuUsed;
  private boolean     version121 = false;
  private boolean     m_showDetails = false;
  private Locale m_locale = null;

  public JobHist(Locale locale)
  {
    m_locale = locale;
  }

  public void setLogID (String val)
  {
    m_logID = val;
  }

  public String getLogID()
  {
    return m_logID;
  }

  public void setOwner(String val)
  {
    m_owner = val;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public void setName(String val)
  {
    m_name = val;
  }

  public String getName()
  {
    return m_name;
  }

  public void setLogDate(String val)
  {
    m_logDate = val;
  }

  public String getLogDate()
  {
    return m_logDate;
  }

  public void setOperation(String val)
  {
    m_operation = val;
  }

  public String getOperation()
  {
    return m_operation;
  }

  public void setStatus (String val)
  {
    m_status = val;
  }

  public String getStatus()
  {
    return m_status;
  }

  public void setUserName (String val)
  {
    m_userName = val;
  }

  public String getUserName()
  {
    return m_userName;
  }

  public void setLogInfo (String val)
  {
    m_logInfo = val;
  }

  public String getLogInfo()
  {
    return m_logInfo;
  }

  public void setErrorNo (Integer val)
  {
    m_errorNo = val;
  }

  public Integer getErrorNo()
  {
    return m_errorNo;
  }

  public void setReqStartDate (String val)
  {
    m_reqStartDate = val;
  }

  public String getReqStartDate()
  {
    return m_reqStartDate;
  }

  public void setActualStartDate (String val)
  {
    m_actualStartDate = val;
  }

  public String getActualStartDate()
  {
    return m_actualStartDate;
  }

  public void setRunDuration (Double val)
  {
    m_runDuration = val;
  }

  public Double getRunDuration()
  {
    return m_runDuration;
  }
  
  /**
   * Formats the run duration with at least one fraction digit in the stored locale: 5 gives "5.0"
   * and 5.75 gives "5.75" under an English locale. A number instance keeps at most three fraction
   * digits and rounds beyond that. The duration must be set first, because formatting a null value
   * is rejected.
   */
  public String getRunDurationLabel()
  {
    NumberFormat nfm = NumberFormat.getNumberInstance(m_locale);
    nfm.setMinimumFractionDigits(1);    

    return nfm.format(m_runDuration);
  }

  public void setInstID (Integer val)
  {
    m_instID = val;
  }

  public Integer getInstID()
  {
    return m_instID;
  }

  public void setSessionID (String val)
  {
    m_sessionID = val;
  }

  public String getSessionID()
  {
    return m_sessionID;
  }

  /**
   * The process ID accessors read and write the m_slavePID field.
   */
  public void setProcessID(String val)
  {
    m_slavePID = val;
  }

  public String getProcessID()
  {
    return m_slavePID;
  }

  public void setCpuUsed (Double val)
  {
    m_cpuUsed = val;
  }

  public Double getCpuUsed()
  {
    return m_cpuUsed;
  }
  
  /**
   * Same formatting as getRunDurationLabel, applied to CPU used, with the same rule that the value
   * must be set first.
   */
  public String getCpuUsedLabel()
  {
    NumberFormat nfm = NumberFormat.getNumberInstance(m_locale);
    nfm.setMinimumFractionDigits(1);    

    return nfm.format(m_cpuUsed);
  }

  public void setDetails (String val)
  {
    m_details = val;
  }

  public String getDetails()
  {
    return m_details;
  }
  
  public void setOutput (String output)
  {
    m_output = output;
  }

  public String getOutput ()
  {
    return m_output;
  }

  public void setVersion121(boolean version)
  {
    version121 = version;
  }

  public boolean isVersion121()
  {
    return version121;
  }
  
  public void setShowDetails(boolean val)
  {
    m_showDetails = val;
  }

  public boolean getShowDetails()
  {
    return m_showDetails;
  }
  
  /**
   * Looks up the OP_DETAIL text in the JobsMsg bundle for the stored locale and appends a colon
   * and the log ID, giving "<text>:42" for log 42. A missing key raises MissingResourceException.
   */
  public String getViewHeader()
  {
    return ResourceBundle.getBundle(JobsMsg.class.getName(), m_locale).getString("OP_DETAIL") + ":" + m_logID;
  }

  /**
   * Link to the job's own view: event=view, with the owner as sname and the job name as oname.
   */
  public String getDest()
  {
    HashMap props = new HashMap(3);
    props.put("event", "view");
    props.put("sname", getOwner());
    props.put("oname", getName());
    return URLUtil.getURL("database/instance/schr/job", props, null, true);
  }

  /**
   * Same target as getDest, but with event=viewRun and the caller's fromPage added as a fourth
   * parameter.
   */
  public String getDestFromRun(String fromPage)
  {
    HashMap props = new HashMap(4);
    props.put("event", "viewRun");
    props.put("sname", getOwner());
    props.put("oname", getName());
    props.put("fromPage", fromPage);
    return URLUtil.getURL("database/instance/schr/job", props, null, true);
  }    

  /**
   * False when the additional info is null, empty or only whitespace; true otherwise.
   */
  public boolean getShowLogInfo()
  {
    if ( m_logInfo == null || m_logInfo.trim().length() == 0 )
      return false;
    return true;
  }
}
