/*
 * Presents the rows of an alerts data source as a UI table, reading cells through the inherited
 * getDataAt with the severity in column 0 and the metric column name in column 1. The severity
 * counts, the icon and short-description lookups and the drill-down link all read severity through
 * getSeverityAt. Call the setters before rendering: links use the stored servlet context and
 * request, descriptions use the locale derived from the request, and icon paths use the context
 * path. Clearing the licensed flag turns off every link.
 */
package oracle.sysman.emo.smap;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

/**
 This class is a UI wrapper around an AlertsDataSource.
 The data source is provided at the constructor so that any changes
 to its content (such as adding a row) can be seen by this class
 without requiring a call to a method to update this class
 with those changes.
 */
public class AlertsUIDataSource
   extends SimpleTableUIDataSource
{
   public void setContextPath(String contextPath)
   {
      m_contextPath = contextPath;
   }

   public void setServletContext(ServletContext servletContext)
   {
      m_servletContext = servletContext;
   }

   /**
    * The locale is null until this runs; HTTP requests yield the client locale, and any other
    * request yields the JVM default.
    */
   public void setServletRequest(ServletRequest servletRequest)
   {
      m_servletRequest = servletRequest;

      if(servletRequest instanceof HttpServletRequest)
      {
         m_locale = NLSUtil.getClientLocale((HttpServletRequest)servletRequest);
      }
      else
      {
         m_locale = Locale.getDefault();
      }
   }

   public void setLicensed(boolean bLicensed)
   {
      m_bLicensed = bLicensed;
   }

   public boolean isLicensed()
   {
      return m_bLicensed;
   }

   public AlertsUIDataSource(AlertsDataSource tableDataSource)
   {
      super(tableDataSource);

      // -1 marks the first visible row as not yet set
      this.indexOfFirstVisibleRow=-1;
   }

   public Object getDataAt(int rowIndex, int columnIndex)
   {
      return super.getDataAt(rowIndex, columnIndex);
   }

   public String getFormValueName(int columnIndex)
   {
      // Every column reports the same form value name, "Object".
      return "Object";
   }

   /**
    * A row is an incident when its column 1 text equals "Incident" exactly; the comparison is
    * case-sensitive.
    */
   private boolean isIncidentAt(int rowIndex)
   {
      // column 1 holds the metric column name
      String metriccolumn = (String) getDataAt(rowIndex, 1);
      if(metriccolumn.equals("Incident"))
      {
         return true;
      }
      return false;
   }

   /**
    * Counts rows that are incidents and whose column 0 severity equals the argument. With the
    * argument 0, rows whose severity is missing or unparsable are also counted.
    */
   public int getIncidentSeverityCount(int severity)
   {
      int numSeverity = 0;

      int numRows = getRowCount();
      for(int row=0; row < numRows; ++row)
      {
         if(isIncidentAt(row))
         {
            if(severity == getSeverityAt(row,0))
            {
               ++numSeverity;
            }
         }
      }
      return numSeverity;
   }

   /**
    * Counts every row whose column 0 severity matches, whether or not it is an incident.
    */
   public int getSeverityCount(int severity)
   {
      int numSeverity = 0;

      int numRows = getRowCount();
      for(int row=0; row < numRows; ++row)
      {
         if(severity == getSeverityAt(row,0))
         {
            ++numSeverity;
         }
      }
      return numSeverity;
   }

   /**
    * Counts only rows whose column 1 is not "Incident", so for any severity this plus the incident
    * count gives getSeverityCount.
    */
   public int getNonIncidentSeverityCount(int severity)
   {
      int numSeverity = 0;
      int numRows = getRowCount();

      for(int row=0; row < numRows; ++row)
      {
         String metriccolumn = (String) getDataAt(row, 1);
         if(!metriccolumn.equals("Incident"))
         {
            if(severity == getSeverityAt(row,0))
            {
                   ++numSeverity;
            }
         }
      }
      return numSeverity;
   }

   // Returns the severity icon for the cell, prefixed with the context path.
   public String getImageAt(int rowIndex,
                            int columnIndex)
   {
      // The severity always comes from the given cell, so pass column 0 to get the row severity.
      int val = getSeverityAt(rowIndex, columnIndex);
      String severityImage = DBInstance.getSeverityImage(val);
      return addContextPath(severityImage);
   }

   /**
    * Numbers are truncated to int, and other values are parsed from their text, so "20" gives 20.
    * Null gives 0 without logging, while unparsable text gives 0 and logs the stack trace.
    */
   private int getSeverityAt(int rowIndex,
                            int columnIndex)
   {
      int val = 0;
      Object severity = getDataAt(rowIndex, columnIndex);

      if(severity instanceof Number)
      {
         val = ((Number) severity).intValue();
      }
      else if(severity != null)
      {
         try
         {
            val = Integer.parseInt(severity.toString());
         }
         catch(Exception ex)
         {
            val = 0;

            // Log the stack trace.
            logStackTrace(ex);
         }
      }
      return val;
   }

   public String getShortDescAt(int rowIndex, int columnIndex)
   {
      // Only the severity column gets a localized label; other columns use the inherited
      // description.
      if(columnIndex==0)
      {
         int severity = getSeverityAt(rowIndex, 0);

         return MetricUtil.getSeverityLabel(m_locale, severity);
      }
      else
      {
         return super.getShortDescAt(rowIndex, columnIndex);
      }
   }

   public String getUrlAt(int rowIndex, int columnIndex)
   {
      if(!isLicensed())
      {
         return null;
      }

      AlertsDataSource ads =
         (AlertsDataSource)getTwoDDataSource();

      // The raw row is read by position: index 10 is the target, 11 the type, 5 the metric, 6 the
      // metric column, 7 an optional key value and 0 an optional severity GUID.
      Object [] data = ads.getObjectAt(rowIndex);

      HashMap props = new HashMap();

      props.put("target", data[10]);
      props.put("type", data[11]);
      props.put("metric", data[5]);
      props.put("metricColumn", data[6]);
      if(data[7] != null)
         props.put("keyValue", data[7]);
      if(data[0] != null)
         props.put("severityGuid", data[0]);
      props.put("pageType", "byDay");

      return IntegrationManager.getPageURL(m_servletContext, m_servletRequest, "ALERT_CYCLE_DETAILS", props);
   }

   public String addContextPath(String path)
   {
      // With context path "/em" and path "img/a.gif" this gives "/em/img/a.gif"; a null or empty
      // context path returns the path unchanged.
      if(m_contextPath!=null && !m_contextPath.equals(""))
      {
         return m_contextPath + "/" +  path;
      }

      return path;
   }

   public String addContextPathWithConsole(String path)
   {
      if(m_contextPath!=null && !m_contextPath.equals(""))
      {
         return m_contextPath + "/console/" + path;
      }

      // With no context path the result is relative, for example "console/a.jsp".
      return "console/" + path;
   }


   ////////////////////////////////////////////////////////////////////
   // Data Members.
   private String m_contextPath        = null;
   private ServletContext m_servletContext = null;
   private ServletRequest m_servletRequest = null;
   /**
    * Starts true, so links are built unless setLicensed(false) is called.
    */
   private boolean m_bLicensed = true;
   private Locale m_locale = null;

   ////////////////////////////////////////////////////////////////////
   // Log the stack trace.
   private static Log4jLogger s_log =
      Log4jLogger.getInstance("em.db.perf.sitemap");

   public static final void logStackTrace(Throwable t)
   {
      // The whole trace is gathered into one string so that it is logged as a single error entry.
      StringWriter stack = new StringWriter(1000);
      t.printStackTrace(new PrintWriter(stack));

      s_log.error(stack.toString());
   }

   // Delegates column visibility to the underlying alerts data source.
   public boolean isColumnHidden(int column)
   {
      return ((AlertsDataSource)twoDDataSource).isColumnHidden(column);
   }
}
