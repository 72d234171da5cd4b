package oracle.sysman.emo.perf.bean.hdm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsServiceTable;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshServiceEventData;

/**
 * Service Table to list service breakdown details
 */
public class HDMFindingDetailsServiceTable extends WaitDetailsServiceTable
    implements IBreakdownTable
{
  /**
   * service_hash is read as a long from result column 2.
   */
  private final static String ASH_SERVICE_COLUMNS = "service_hash ";

  HDMFindingDetailsServiceTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  public String getAshColumns()
  {
    return ASH_SERVICE_COLUMNS;
  }

  // TODO: push this hack into the framework...
  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      String[] columnNames = super.getColumnNames();
      ResourceBundle hdmBundle = ((HDMFindingDetails) m_parentBean).m_rb;
      columnNames[0] = hdmBundle.getString("IMPACT_PCT_TOTAL_ACTIVITY");
    }
    return m_columnNames;
  }

  // BreakdownTabularWidget methods.

  // UNSUPPORTED.
  protected boolean _isCpu() { return false; }

  // UNSUPPORTED.
  protected boolean _isOverview() { return false; }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Only column 1 is a link. RAC targets get the service consumer page, and others get the
    // service activity page for the period start.
    if(columnIndex == 1)
    {
      //If is RAC , then return service drilldown url
      if(((HDMFindingDetails)m_parentBean).isRac())
      {
        String serviceHash = (String)  getDataAt(rowIndex, 1);
        return RacLinkingUtil.getConsumerDetailsURL(4,
              m_parentBean.getContextPath(),
              "doLoad",
              m_parentBean.getTargetName(),
              m_parentBean.getTargetType(),
              "1",
              "15",
              serviceHash,
              "", "", "");
      }

      // The period start is passed in epoch milliseconds as a custom historical time.
      // m_startPeriodDate must be set.
      Date startPeriod = ((HDMFindingDetails)m_parentBean).m_startPeriodDate;
      long time = startPeriod.getTime();
      String timeStr = String.valueOf(time);

      String serviceHash =  (String) getDataAt(rowIndex,1);
      return LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(),
                                          m_parentBean.getTargetName(),
                                          m_parentBean.getTargetType(),
                                          "Overview",
                                          serviceHash,
                                          "overview",
                                          "HIST_CUST",timeStr,null);
    }
    return null;
  }

  /**
   * Returns an Object containing the data at the specified location.
   *
   * @param rowIndex the given row
   * @param columnIndex the given column
   * @param itemIndex the given item within the cell
   * @return The data at the specified location
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Item 1 is the parent's plain value. Other items get the impact cigar for this row.
    if (itemIndex == 1)
    {
      return super.getDataAt(rowIndex, columnIndex, itemIndex);
    }
    else
    {
      return HDMFindingDetailsAshHelper.getImpactPctCigar(m_ashDataList, rowIndex, m_sampleCount,
                                          (HDMFindingDetails) m_parentBean);
    }
  }

  // AshDataParser methods

  public AshData createRow(ResultSet result) throws SQLException
  {
    // Get count of db samples associated with this service.
    AshRawData dataRow = new AshRawData();
    // Result column 1 is the count and column 2 the service hash.
    dataRow.setCount(result.getInt(1));
    dataRow.setService(result.getLong(2));
    return new AshServiceEventData(dataRow);
  }

  public void setData(AshData[] ashData, int sampleCount)
  {
    super.setData(ashData,sampleCount);
  }
}
