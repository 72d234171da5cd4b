/*
 * Breaks a finding's sampled activity down by service, module and action, one row per combination,
 * with an impact bar in column 0. It builds on the inherited wait-details table. createRow turns
 * each ASH query row into event data, getDataAt serves either plain values or the impact chart,
 * and getUrlAt links each name column to a drill-down page. Whether links point to RAC consumer
 * pages or single-instance activity pages depends on the parent finding bean's isRac flag.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsActionTable;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSMAEventData;

public class HDMFindingDetailsActionTable extends WaitDetailsActionTable implements IBreakdownTable
{
  /**
   * Columns selected from ASH for this breakdown. Their order must match the reads in createRow,
   * which come after the count in column 1.
   */
  private static final String ASH_ACTION_COLUMNS = "service_hash, module, action ";

  HDMFindingDetailsActionTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  public String getAshColumns()
  {
    return ASH_ACTION_COLUMNS;
  }

  public String[] getColumnNames()
  {
    // Only on the first call with m_columnNames still unset, it takes the inherited headers and
    // overwrites the first one with the impact label from the finding bean's bundle.
    if (m_columnNames == null)
    {
      String[] columnNames = super.getColumnNames();
      ResourceBundle hdmBundle = ((HDMFindingDetails) m_parentBean).m_rb;
      columnNames[0] = hdmBundle.getString("IMPACT_PCT_TOTAL_ACTIVITY");
    }
    return m_columnNames;
  }

  protected boolean _isCpu()
  {
    return false;
  }

  protected boolean _isOverview()
  {
    return false;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // The parent bean must be an HDMFindingDetails, or this cast throws ClassCastException.
    if (((HDMFindingDetails) m_parentBean).isRac())
    {
      return getRacUrlAt(rowIndex, columnIndex);
    }
    else
    {
      return getSIUrlAt(rowIndex, columnIndex);
    }
  }

  public String getRacUrlAt(int rowIndex, int columnIndex)
  {
    // columns:
    // IMPACT_BAR, SERVICE, MODULE, ACTION
    String url = null;
    // Each deeper column passes the values of the columns before it, so an action link carries
    // service, module and action together. Column 0, the impact bar, matches no branch and returns
    // null.
    if (columnIndex == 2) // MODULE
    {
      String loadMethod = "doLoad";
      url = RacLinkingUtil.getConsumerDetailsURL(5, m_parentBean.getContextPath(),
        loadMethod, m_parentBean.getTargetName(), m_parentBean.getTargetType(), "1", "15",
        (String) getDataAt(rowIndex, 1), (String) getDataAt(rowIndex, 2), "", "");
    }
    else if (columnIndex == 1) // SERVICE
    {
      url = RacLinkingUtil.getConsumerDetailsURL(4, m_parentBean.getContextPath(),
        "doLoad", m_parentBean.getTargetName(), m_parentBean.getTargetType(), "1", "15", (String) getDataAt(rowIndex, 1),
        "", "", "");
    }
    else if (columnIndex == 3) // ACTION
    {
      url = RacLinkingUtil.getConsumerDetailsURL(6, m_parentBean.getContextPath(),
        "doLoad", m_parentBean.getTargetName(), m_parentBean.getTargetType(), "1", "15", (String) getDataAt(rowIndex, 1),
        (String) getDataAt(rowIndex, 2), (String) getDataAt(rowIndex, 3), "");
    }

    return url;
  }

  private String getSIUrlAt(int rowIndex, int columnIndex)
  {
    // columns:
    // IMPACT_BAR, SERVICE, MODULE, ACTION
    String url = null;

    // [start] passing down the start num for time
    Date startPeriod = ((HDMFindingDetails) m_parentBean).m_startPeriodDate;
    // The start of the finding's period in milliseconds, passed as a string. m_startPeriodDate
    // must be set before single-instance links are built, or this throws NullPointerException.
    long time = startPeriod.getTime();
    String timeStr = String.valueOf(time);
    // [end] passing down the start num for time

    if (columnIndex == 2) // module
    {
      url = LinkingUtil.getSMActivityURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
        m_parentBean.getTargetType(), (String) getDataAt(rowIndex, 1), (String) getDataAt(rowIndex, 2), "overview", 
        "HIST_CUST", timeStr, null);
    }
    else if (columnIndex == 1) // service
    {
      url = LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
        m_parentBean.getTargetType(), "Overview",
        (String) getDataAt(rowIndex, 1), "overview", "HIST_CUST", timeStr, null);
    }
    else if (columnIndex == 3) // action
    {
      url = LinkingUtil.getSMADetailsURL(m_parentBean.getContextPath(), "doLoad", m_parentBean.getTargetName(), m_parentBean
        .getTargetType(), (String) getDataAt(rowIndex, 1), (String) getDataAt(rowIndex, 2), (String) getDataAt(rowIndex, 3),
        "RT_15");
    }

    return url;
  }

  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Item 1 is the plain cell value from the parent table. Any other item index returns the
    // impact bar chart for the row instead.
    if (itemIndex == 1)
    {
      return super.getDataAt(rowIndex, columnIndex, 1);
    }
    else
    {
      // this is chart type. pass data to cigar.
      return HDMFindingDetailsAshHelper.getImpactPctCigar(m_ashDataList, rowIndex, m_sampleCount,
        (HDMFindingDetails) m_parentBean);
    }
  }

  public AshData createRow(java.sql.ResultSet result) throws SQLException
  {
    AshRawData dataRow = new AshRawData();
    // Column 1 is the sample count. Service is read as a long because the query selects
    // service_hash, not a service name.
    dataRow.setCount(result.getInt(1));
    dataRow.setService(result.getLong(2));
    dataRow.setModule(result.getString(3));
    dataRow.setAction(result.getString(4));
    return (new AshSMAEventData(dataRow));
  }

  public void setData(AshData[] ashData, int sampleCount)
  {
    super.setData(ashData, sampleCount);
  }

}
