package oracle.sysman.emo.perf.bean.hdm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsClientTable;
import oracle.sysman.emo.perf.metric.ash.AshClientEventData;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshRawData;

/**
 * Client Table to list client breakdown details
 */
public class HDMFindingDetailsClientTable extends WaitDetailsClientTable
    implements IBreakdownTable
{
  /**
   * Column list appended to the ASH query. createRow reads client_id from result column 2, because
   * the sample count always comes first in column 1.
   */
  private final static String ASH_CLIENT_COLUMNS = "client_id ";

  HDMFindingDetailsClientTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  public String getAshColumns()
  {
    return ASH_CLIENT_COLUMNS;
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
    // Item 1 of a cell is the plain value from the parent table. Every other item index gets the
    // impact-percentage cigar, which compares this row's sample count against m_sampleCount.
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

  /**
   * On RAC every column links to the client consumer details page, keyed by the client id in
   * column 1. Other targets fall back to the parent table's link.
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Overriding this method for RAC
    if(((HDMFindingDetails)m_parentBean).isRac())
    {
      //If is RAC , then return client drilldown url
      String clientId = (String)getDataAt(rowIndex,1);
      return RacLinkingUtil.getConsumerDetailsURL(7,
            m_parentBean.getContextPath(),
            "doLoad",
            m_parentBean.getTargetName(),
            m_parentBean.getTargetType(),
            "1",
            "15",
            null,null, null,clientId);
    }
    return super.getUrlAt(rowIndex, columnIndex);
  }

  // AshDataParser methods

  public AshData createRow(ResultSet result) throws SQLException
  {
    // Get count of db samples associated with this client.
    AshRawData dataRow = new AshRawData();
    // Reads must follow the query order: count first, then the columns of getAshColumns in the
    // order listed.
    dataRow.setCount(result.getInt(1));
    dataRow.setClientID(result.getString(2));
    return new AshClientEventData(dataRow);
  }

  public void setData(AshData[] ashData, int sampleCount)
  {
    super.setDataHelper(ashData,sampleCount);
  }
}
