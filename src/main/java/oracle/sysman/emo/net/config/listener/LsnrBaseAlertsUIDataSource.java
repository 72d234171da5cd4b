/*
 * Holds alert rows for a table as string arrays, with a parallel list of incident summaries that
 * add keeps in step, so row i and incident i describe the same alert. populate clears both lists,
 * sets the headings and must be called before add. Cells in the message column link to the
 * incident page, cells in the target-name column link to a host target page, and the severity
 * column shows the incident's severity icon.
 */
package oracle.sysman.emo.net.config.listener;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentSummary;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emo.net.common.CommonDataSource;

import org.apache.log4j.Category;

public class LsnrBaseAlertsUIDataSource extends CommonDataSource
{
  private static final Category  s_log = Category.getInstance("emo.net");

  private ServletContext         m_servContext = null;
  private HttpServletRequest          m_servRequest = null;
  protected ArrayList     m_incidents;
  protected boolean       m_isRelatedAlert = false;
  
  //indexes of columns
  protected int SEVERITY = 0;
  protected int MESSAGE = 1;
  protected int TARGET_NAME = -1;
  
  protected LsnrBaseAlertsUIDataSource(int[] columnTypes)
  {
    super(columnTypes);
  }
  
  protected void populate(String[] columnNames)
  {
    m_rows = new ArrayList();
    m_incidents = new ArrayList();

    m_columnNames = columnNames;

    initializeColumnSortStatus();
    setColumnComparators();
  }
  
  protected void add(
    String         severity,
    String         name,
    String         type,
    String         incidentSumm,
    String         created,
    String         lastupdated,
    String         escalated,
    IncidentSummary incSumm)
  {

    if (s_log.isDebugEnabled())
    {
      s_log.debug("LsnrAlertsUIDataSource.add alert");
    }
    
    String[] rowArray = null;
    // The related flag picks the row shape; the order here must match the column types and
    // headings given for that layout.
    if (!m_isRelatedAlert)
    {
      rowArray = new String[] {severity, incidentSumm, created, lastupdated, escalated};
    }
    else
    {
      rowArray = new String[] {severity, name, type, incidentSumm, created, lastupdated, escalated};
    }
    
    m_rows.add(rowArray);
    m_incidents.add(incSumm);
  }
 
  public void setServletContext(ServletContext context)
  {
    m_servContext = context;
  }

  public ServletContext getServletContext()
  {
    return m_servContext;
  }
  
  public void setServletRequest(HttpServletRequest request)
  {
    m_servRequest = request;
  }
  
  public HttpServletRequest getServletRequest()
  {
    return m_servRequest;
  }
  
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("LsnrAlertsUIDataSource.getUrlAt( " + rowIndex + "," + columnIndex + ")");
    }
    
    if (columnIndex == MESSAGE)
    {
      IncidentSummary incSumm = (IncidentSummary)m_incidents.get(rowIndex);
      return EventAccessManager.getIncidentURL(incSumm, m_servContext, m_servRequest);
    }
    else if(columnIndex==TARGET_NAME){
    	IntegrationManager im = IntegrationManager.getInstance(m_servContext);
    	URLGenerator ug = im.getTargetURLGenerator("host");
        HashMap paramsMap = new HashMap(2);
        paramsMap.put("target", this.getDataAt(rowIndex, TARGET_NAME));
        paramsMap.put("type", "host");
        return ug.getURL(m_servContext,m_servRequest, paramsMap);
    }

    return null;
  }
  
  public int getColumnAlignment(int columnIndex)
  {
    // The severity column gets its own alignment code, and all other columns share the second one.
    if (columnIndex == SEVERITY)
    {
      return 203;
    }

    return 201;
  }
  
  public String getImageAt(int rowIndex, int columnIndex)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("LsnrAlertsUIDataSource.getImageAt( " + rowIndex + "," + columnIndex + ")");
    }
    
    if (columnIndex == SEVERITY)
    {
      // The icon comes from the incident at the same index, so m_incidents must stay aligned with
      // the rows; its path is prefixed with /em/.
      IncidentSummary incSumm = (IncidentSummary)m_incidents.get(rowIndex);
      return "/em/" + incSumm.getSeverityIconPath();
    }

    return null;
  }
}
