/*
 * Turns the top SQL rows picked by the page into pie-chart input. setData stores the rows and
 * works out the share left over for all other SQL. getPieDataSource builds one label/percent row
 * per SQL, adds an "all others" slice when that leftover is large enough, and fills the image map
 * with drill-down links. Labels and headers come from a resource bundle that is loaded on first
 * use with whatever locale was set by then.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emo.adm.DBMonitoringObject;

public class SpotSqlPie
{
  
  public SpotSqlPie(DBMonitoringObject parentBean)
  {
    m_parentBean = parentBean;
    m_imageMap = new EmChartImageMapDataSource();
  }

  public String getNoDataMessage()
  {
    return(getBundle().getString("NO_DATA_FOR_INTERVAL"));
  }

  public EmChartImageMapDataSource getImageMap()
  {
    return m_imageMap;
  }

  /**
   * m_pieData is cleared first, so a null or empty list makes getPieDataSource return an empty
   * chart source; m_sortingCol is kept either way and picks the header.
   */
  public void setData(ArrayList data, int sortingCol)
  {
    m_pieData = null;
    m_sortingCol = sortingCol;
    if (data != null && data.size() > 0)
    {
      m_pieData = new SpotSqlTableDS.SqlValue[data.size()];
      SpotSqlTableDS.SqlValue[] currItem;
      // The leftover share starts at 100 and each row's percent is subtracted, e.g. rows of 40, 25
      // and 10 leave 25 for the others slice.
      m_otherPercent = 100;
      for (int i=0; i < data.size(); i++)
      {
        m_pieData[i] = (SpotSqlTableDS.SqlValue)data.get(i);
        m_otherPercent -= m_pieData[i].m_percent;
      }
    }
  }

  public ChartDataSource getPieDataSource() throws Exception
  {
    if (m_pieData == null)
    {
      return new SimpleChartDataSource(new String[0][0]);
    }

    // With the 40/25/10 example there are four slices; if the rows add up to 100, the leftover is
    // under 0.01 and no others slice is added.
    int numSlices = ((m_otherPercent >= 0.01)?m_pieData.length+1:m_pieData.length);
    String[][] dataRows = new String[numSlices][2];
    // The image map has one row holding only the SQL slices, so the others slice gets no link.
    EmChartImageMapItem[][] urlMap = new EmChartImageMapItem[1][m_pieData.length];

    for (int i = 0 ; i < m_pieData.length; i++)
    {
      dataRows[i][0] = String.valueOf(m_pieData[i].m_sqlId);
      dataRows[i][1] = String.valueOf(m_pieData[i].m_percent);
      urlMap[0][i] = new EmChartImageMapItem(m_pieData[i].m_sqlId,
                                             getUrlForSql(m_pieData[i].m_sqlId,
                                                          m_pieData[i].m_sqlPlanHash));
    }
    m_imageMap.setDataItems(urlMap);

    if (m_otherPercent >= 0.01)
    {
      dataRows[m_pieData.length][0] = getBundle().getString("ALL_OTHERS");
      dataRows[m_pieData.length][1] = String.valueOf(m_otherPercent);
    }
    return new SimpleChartDataSource(dataRows);
  }

   /**
    * returns the SQL details URL for drilling into the Top SQLs pie chart,
    * or null if there is no SQL id or plan hash value.
    * @param sqlId   the sqlID
    * @param sqlPlanHash   the sqlPlanhashvalue  
    * @return  a String containing the URL that describes the anchor
    */
   String getUrlForSql(String sqlId, Long sqlPlanHash)
   {
     // An id of "0" or a missing plan hash gives a null URL, so that slice has no link target.
     if ((sqlId != null) && !("0".equals(sqlId)) && (sqlPlanHash != null))
     {
       return LinkingUtil.getSQLDetailsURL10g(
           m_parentBean.getContextPath(),
           m_parentBean.getTargetName(),
           m_parentBean.getTargetType(),
           sqlId ,String.valueOf(sqlPlanHash.longValue()),
           null,null,null,null,null,null,null);
     }
     return null;
   }

  public String getChartHeader()
  {
    String chartHeader = null;
    // sorting column: 2 = activity, 3 = CPU, 4 = wait
    switch (m_sortingCol)
    {
      case 2:
        chartHeader = getBundle().getString("TOP_SQL_ORD_BY_ACTIVITY");
        break;
      case 3:
        chartHeader = getBundle().getString("TOP_SQL_ORD_BY_CPU");
        break;
      case 4:
        chartHeader = getBundle().getString("TOP_SQL_ORD_BY_WAIT");
        break;
    }
    return chartHeader;
  }
  
  void setLocale(Locale locale)
  {
    m_locale = locale;
  
  }
  
  private ResourceBundle getBundle()
  {
    // The bundle is cached after the first call, so a later setLocale does not change the strings.
    if(m_resBundle == null)
    {
      m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    }
    return m_resBundle;
  }

  private double m_otherPercent = 0;
  private int m_sortingCol;
  private DBMonitoringObject m_parentBean;
  private SpotSqlTableDS.SqlValue[] m_pieData;
  private ResourceBundle     m_resBundle;
  private Locale    m_locale;
  private EmChartImageMapDataSource m_imageMap;
  private boolean m_hasNull;
}
