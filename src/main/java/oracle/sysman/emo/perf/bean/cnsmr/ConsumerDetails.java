package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * This is the parent Bean class for the detail pages of top services, service module,
 * service module action or client.
 */

public abstract class ConsumerDetails extends DBMonitoringObject
{

  protected static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.cnsmr");

  public static final String SERVICE_TYPE = "SERVICE";
  public static final String SM_TYPE = "SM";
  public static final String SMA_TYPE = "SMA";
  public static final String CLIENT_TYPE = "CLIENT";
  public static final String HISTORICAL = "HIST_CUST";

  /**
   * This is the statistic values retrived from the statistics data source
   */
  protected MetricResult m_metricResult;

  /**
   * m_refreshChoice -- set/gotten by setRefreshChoice/getRefreshChoice this string
   * is set to "RT_MAN" if the user has set the page to manual refresh, "RT_AUTO" if it's on auto
   * refresh, and "HIST_CUST" if the user has selected a custom timeframe. "RT_MAN" is the default.
   */
  protected String m_refreshChoice = "RT_MAN";

  /**
   * statistics data source for statistics table
   */
  protected ConsumerStatistics m_statDS = null;
  
  protected EMConnection m_conn = null;

  protected PageInfo m_pageInfo;

  public abstract String getHeader();

  protected void init(EMConnection c) throws Exception
  {
    m_conn = c;
  }

  public Date getDateCollected()
  {
    // With no statistics yet, the current time stands in as the collection date.
    if (m_metricResult != null)
    {
      return m_metricResult.getComputeDate();
    }
    else
    {
      return new Date();
    }
  }

  public String getLastUpdatedTime()
  {
    // Throws NullPointerException if statistics have not been loaded; callers check m_metricResult
    // first, as getShowTime does.
    Date date = m_metricResult.getComputeDate();
    java.util.Locale locale = getLocale();
    return NLSUtil.getFormattedDate(locale, date);
  }

  /**
   * Get resource bundle associated with this component.
   */
  protected ResourceBundle getBundle()
  {
    // Messages come from the TopConsumersMsg bundle in the page locale.
    return ResourceBundle.getBundle(TopConsumersMsg.class.getName(), getLocale());
  }

  /**
   * Used when refreshing the page.
   */
  public void setRefreshChoice(String refreshChoice)
  {
    m_refreshChoice = refreshChoice;
  }

  public String getRefreshChoice()
  {
    return m_refreshChoice;
  }

  public ConsumerStatistics getStatisticsDataSource() throws Exception
  {
    if (m_statDS == null)
    {
      // Built once and cached; every setter must run before initialize, which collects the data.
      m_statDS = new ConsumerStatistics();
      m_statDS.setCredentials(getCredentials());
      m_statDS.setTargetName(getTargetName());
      m_statDS.setTargetType(getTargetType());
      m_statDS.setLocale(getLocale());
      m_statDS.setContextPath(getContextPath());
      m_statDS.setTimestamp(getTimestamp());

      m_statDS.setType(getType());
      m_statDS.setKey(getKey());
      m_statDS.setParent(this);

      // Initialization collects the statistics, so m_metricResult is filled right after.
      try
      {
        m_statDS.initialize(m_conn);
      }
      catch (Exception e)
      {
        m_statDS = null;
        throw e;
      }
      m_metricResult = m_statDS.getMetricResult();
    }
    else
    {
      // On later calls only the credentials are refreshed; type and key stay as first set.
      m_statDS.setCredentials(getCredentials());
    }
    return m_statDS;

  }
  
  // The following two functions should be implemented by the classes who extends this.
  // type is like "SERVICE", "SM", "SMA", or "CLIENT";
  // the key is what column of the table (rows of the MetricResult) we want to retrieve.
  abstract protected String getType();
  
  abstract protected String getKey();

  public void refreshStatistics()
  {
    try
    {
      // Any failure is logged, leaving the previous statistics in place.
      getStatisticsDataSource().refresh(null);
      m_metricResult = getStatisticsDataSource().getMetricResult();
    }
    catch (Exception e)
    {
      m_log.error("Failed to refresh consumer statistics", e);
    }
  }

  /**
   * This function is called by the facelet to decide whether or not to render the last updated time.
   */
  public String getShowTime()
  {

    // Calls getLastUpdatedTime only after the null check, which it needs.
    if (m_metricResult != null && getLastUpdatedTime().trim().length() != 0)
    {
      return "true";
    }
    else
    {
      return "false";
    }
  }
  
  public boolean isVersion10iOrHigher()
  {
    // Activity content is shown only on database version 10.0 or later.
    return m_conn.isVersionEqualOrHigher("10.0");
  }

  /**
   * This function is called by the facelet to decide whether or not to show the activity content.
   */
  public String getShowActivity()
  {
    return isVersion10iOrHigher() ? "true" : "false";
  }

  /**
   * getNode --- this function is called by the facelet to decide what node to render.
   * If there is no data in the metricResult then use "errNode", otherwise use "okNode".
   * Postcondition: The name of faces-config node the page should return
   */
  public String getNode() throws Exception
  {
    // Without statistics the page renders the error node.
    if (m_metricResult == null)
    {
      return "errNode";
    }
    else
    {
      return "okNode";
    }

  }

  public EMConnection getConnection()
  {
    return m_conn;
  }

  public void setConnection(EMConnection conn)
  {
    m_conn = conn;
  }

  public PageInfo getPageInfo()
  {
    return m_pageInfo;
  }

  public void setPageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
  }
}
