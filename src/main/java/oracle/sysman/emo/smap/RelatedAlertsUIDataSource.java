/*
 * Adapts a RelatedAlertsDataSource for table rendering. It turns the severity column into a
 * context-prefixed image path and a localized label, builds alert-cycle detail links from raw row
 * positions, and hides columns as the data source decides. The context path, servlet context and
 * servlet request come in through setters. They must be set before rendering, because the label
 * and link methods cast them or pass them on directly. getCpuUtilSeverity and getPagingSeverity
 * scan the raw rows for one Load metric column and fall back to the clear image when no row
 * matches.
 */
package oracle.sysman.emo.smap;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 * User Interface representation of the related alerts data
 */
public class RelatedAlertsUIDataSource extends SimpleTableUIDataSource
{
  /**
   * A null or empty value leaves image paths relative, as addContextPath shows.
   */
  private String m_contextPath = null;
  private ServletContext m_servletContext = null;
  private ServletRequest m_servletRequest = null;

  public void setContextPath(String contextPath)
  {
    m_contextPath = contextPath;
  }

  public void setServletContext(ServletContext servletContext)
  {
    m_servletContext = servletContext;
  }

  public void setServletRequest(ServletRequest servletRequest)
  {
    m_servletRequest = servletRequest;
  }

  /**
   * Constructs the DataSource and sets the underlying 2D data model on
   * which the UI representation is based.
   */
  public RelatedAlertsUIDataSource(RelatedAlertsDataSource tableDataSource)
  {
    super(tableDataSource);

    indexOfFirstVisibleRow = -1;
  }

  /**
   * Returns the object located at the given row and column in the table
   *
   * @exception  java.lang.IndexOutOfBoundsException  If indices are invalid.
   */

  public Object getDataAt(int rowIndex, int columnIndex)
  {

    return super.getDataAt(rowIndex, columnIndex);
  }

  /**
   * Oracle EM specific. Return a value name for the table FORM data in
   * order to be able to retrieve the individual column data later.
   */

  public String getFormValueName(int columnIndex)
  {
    return "Object";
  }

  /**
   * Method override to change behaviour of a particular
   * column (like icon or hyperlink mapping) implied
   */
  public String getImageAt(int rowIndex, int columnIndex)
  {
    // The severity comes through this class's getDataAt. A Number is used directly and anything
    // else is parsed. A non-numeric or null value lands in the catch, which logs the trace and
    // uses 0, and DBInstance.getSeverityImage then maps 0 to its default image.
    Object severity =  getDataAt(rowIndex, columnIndex);
    int val = 0;

    if (severity instanceof Number)
    {
      val = ( (Number) severity).intValue();
    }
    else {
      try {
           val = Integer.parseInt( severity.toString());
           }
      catch(Exception ex){ val=0; logStackTrace(ex);}
     }

    String severityImage = DBInstance.getSeverityImage(val);

    return addContextPath(severityImage);
 }


 public String getCpuUtilSeverity()
 {
    RelatedAlertsDataSource ads = (RelatedAlertsDataSource) getTwoDDataSource();
    Object[] obj = null;
    for(int i=0; i < getRowCount(); i++)
    {
      obj = ads.getObjectAt(i);
      // Raw positions 5 and 6 hold the metric and metric column, the same positions getUrlAt sends
      // as metric and metricColumn. The first matching row wins, and its image is read from column
      // 0.
      if( "Load".equals( obj[5]) && "cpuUtil".equals(obj[6]) )
      {
        return getImageAt(i,0);
      }
    }
    //if not found return the "severity-available" icon
    return addContextPath(DBInstance.getSeverityImage(15));
  }

  public String getPagingSeverity()
 {
    RelatedAlertsDataSource ads = (RelatedAlertsDataSource) getTwoDDataSource();
    Object[] obj = null;
    for(int i=0; i < getRowCount(); i++)
    {
      obj = ads.getObjectAt(i);
      if ("Load".equals(obj[5]) && "pgScanRate".equals(obj[6]))
      {
        return getImageAt(i,0);
      }
    }
    //if not found return the "severity-available" icon
    return addContextPath(DBInstance.getSeverityImage(15));
  }

 public String getShortDescAt(int rowIndex, int columnIndex)
 {
  if (columnIndex == 0)
  {
    int severity   = getSeverityAt(rowIndex, 0);
    // Casts the stored request, so setServletRequest must have received an HttpServletRequest
    // before column 0 is described.
    return MetricUtil.getSeverityLabel((HttpServletRequest)m_servletRequest, severity);
  }
  else
  {
    return super.getShortDescAt(rowIndex, columnIndex);
  }
 }

  /**
   * Unlike getImageAt, a null cell yields 0 without logging; only unparsable text is logged.
   */
  private int getSeverityAt(int rowIndex, int columnIndex) {
    int val = 0;
    Object severity = getDataAt(rowIndex, columnIndex);
    if (severity instanceof Number) {
      val = ( (Number) severity).intValue();
    }
    else if (severity != null) {
      try {
        val = Integer.parseInt(severity.toString());
      }
      catch (Exception ex) {
        val = 0;
        logStackTrace(ex);
      }
    }

    return val;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    RelatedAlertsDataSource ads = (RelatedAlertsDataSource) getTwoDDataSource();
    Object[] row = ads.getObjectAt(rowIndex);
    // Positions 10 and 11 are the target name and type, the same positions RelatedAlertsDataSource
    // maps to its TARGET_NAME and TARGET_TYPE columns. The key value and severity entries are only
    // added when they are non-null.
    HashMap props =  new HashMap();
    props.put("target", row[10]);
    props.put("type", row[11]);
    props.put("metric", row[5]);
    props.put("metricColumn", row[6]);
    if( row[7] != null )
      props.put("keyValue", row[7]);
    if( row[0] != null )
      props.put("severityGuid", row[0]);
    props.put("pageType", "byDay");
    return IntegrationManager.getPageURL(m_servletContext,m_servletRequest,"ALERT_CYCLE_DETAILS", props);
  }


  /**
   * For example, context path "/em" and "images/warning.gif" give "/em/images/warning.gif"; a null
   * or empty context path returns the path unchanged.
   */
  public String addContextPath(String path)
  {
    if ((m_contextPath != null) && !m_contextPath.equals(""))
    {
      return m_contextPath + "/" + path;
    }
    else
    {
      return path;
    }
  }
  public String addContextPathWithConsole(String path)
  {
    if ((m_contextPath != null) && !m_contextPath.equals(""))
    {
      return m_contextPath + "/console/" + path;
    }
    else
    {
      // Without a context path the result is still prefixed, giving a relative "console/..." path.
      return "console/" + path;
    }
  }
  /**
   * Writes the whole stack trace into one string so it is logged as a single error entry.
   */
  private static Log4jLogger s_log =  Log4jLogger.getInstance("em.db.perf.sitemap");
   public static final void logStackTrace(Throwable t)
   {
      StringWriter stack = new StringWriter(1000);
      t.printStackTrace(new PrintWriter(stack));
      s_log.error( stack.toString() );
   }

   /**
   * em2go added implementation
     */
  public boolean isColumnHidden(int column)
  {
     // Relies on the constructor having supplied a RelatedAlertsDataSource; columns are only
     // hidden when that source is in em2go mode.
     RelatedAlertsDataSource ds = (RelatedAlertsDataSource)twoDDataSource;
     return ds.isColumnHidden(column);
   }
}
