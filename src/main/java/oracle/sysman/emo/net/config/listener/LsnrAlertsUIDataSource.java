/*
 * Sets up the listener alerts table in one of two layouts: five columns, or seven for related
 * alerts, which adds target name and target type after severity. The constructor picks the
 * matching column types and moves the message and target-name indexes, so the base class links the
 * right cells. populate then supplies localized headings in the same order in which the base class
 * stores row values.
 */
package oracle.sysman.emo.net.config.listener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.events.IncidentSummary;

import org.apache.log4j.Category;

public class LsnrAlertsUIDataSource extends LsnrBaseAlertsUIDataSource
{
  private static final Category s_log = Category.getInstance("emo.net");

  /**
   * Column types for the related-alerts layout, one per heading added in the related branch of
   * populate; they are passed to the superclass unchanged.
   */
  private static final int[]    m_relAlertColumnTypes = { 
    101,     // Severity
    100,     // Target Name
    109,     // Target Type
    100,     // Message
    109,     // Created Date
    109,     // Last Updated Date
    109      // Escalation level
  };
  private static final int[] m_alertColumnTypes = {
    101,     // Severity
    100,     // Message
    109,     // Created Date
    109,     // Last updated Date
    109      // Escalation Level
  };
  private static String[] m_alertColumnNames = null;


  protected Hashtable m_targetURL = null;
  
  /**
   * Constructor determining the DataSource is for related alerts
   * or for non related alerts.
   * @param isRelatedAlert 
   */
  public LsnrAlertsUIDataSource(boolean isRelatedAlert)
  {
    super(isRelatedAlert ? m_relAlertColumnTypes : m_alertColumnTypes);
    m_isRelatedAlert = isRelatedAlert;
    
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Constructor of LsnrAlertsUIDataSource. Is related alerts = " + isRelatedAlert);
    }

    // In the seven-column layout the message sits at index 3 and the target name at index 1, so
    // the base getUrlAt links those cells. Otherwise the base defaults stay: message at index 1
    // and no target column.
    if (m_isRelatedAlert)
    {
      MESSAGE = 3;
      this.TARGET_NAME = 1;
    }
  }
  
  public void populate(Locale locale)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("LsnrAlertsUIDataSource.populate IN");
    }

    ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("rb=" + rb);
    }

    List alertColNameList = new ArrayList();

    // Headings must follow the order in which the base add method writes row values, since both
    // are chosen by the same related flag.
    if (!m_isRelatedAlert)
    {
      // Incident column names.
      //
      alertColNameList.add(rb.getString("SEVERITY"));
      alertColNameList.add(rb.getString("INC_MESSAGE"));
      alertColNameList.add(rb.getString("INC_CREATED_DATE"));
      alertColNameList.add(rb.getString("INC_LAST_UPDATED"));
      alertColNameList.add(rb.getString("INC_ESCALATION_LEVEL"));
    }
    else
    {
      alertColNameList.add(rb.getString("SEVERITY"));
      alertColNameList.add(rb.getString("TARGET_NAME"));
      alertColNameList.add(rb.getString("TARGET_TYPE"));
      alertColNameList.add(rb.getString("INC_MESSAGE"));
      alertColNameList.add(rb.getString("INC_CREATED_DATE"));
      alertColNameList.add(rb.getString("INC_LAST_UPDATED"));
      alertColNameList.add(rb.getString("INC_ESCALATION_LEVEL"));
    }

    // Each call builds its own column names array before passing it on.
    String[] alertColumnNames = new String[alertColNameList.size()];
    alertColumnNames = (String[])alertColNameList.toArray(alertColumnNames);

    // Resets the rows and incidents in the base class, so populate must run before any add call.
    super.populate(alertColumnNames);
  }
  
  public boolean isRelatedAlert()
  {
    return m_isRelatedAlert;
  }
  
  public void add(
    String         severity,
    String         name,
    String         type,
    String         incident_summary,
    String         created,
    String         last_updated,
    String         escalation_level,
    IncidentSummary incSumm)
  {
    super.add(severity, name, type, incident_summary, created, last_updated, escalation_level, incSumm);
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
     return super.getUrlAt(rowIndex, columnIndex);
  }
}
