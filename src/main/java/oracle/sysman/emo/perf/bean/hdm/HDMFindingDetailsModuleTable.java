/*
 * Backs an HDM finding's breakdown table by service and module. It names the ASH columns to fetch
 * and turns each result row (sample count, service hash, module) into an AshSMEventData. Cells
 * show an impact-percentage bar for every item other than item 1. Links on the service and module
 * columns go to RAC consumer-detail pages when the parent reports RAC, otherwise to
 * single-instance activity pages tied to the parent's start period. Several methods cast the
 * parent bean to HDMFindingDetails, so it must be one.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsModuleTable;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSMEventData;

/**
 * Module Table to list module Breakdown findings
 */
public class HDMFindingDetailsModuleTable extends WaitDetailsModuleTable
    implements IBreakdownTable
{
  /**
   * The order must match createRow, which reads the service hash from result column 2 and the
   * module from column 3, after the count in column 1.
   */
  private final static String ASH_MODULE_COLUMNS = "service_hash, module ";

  HDMFindingDetailsModuleTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  public String getAshColumns()
  {
    return ASH_MODULE_COLUMNS;
  }

  // TODO: push this hack into the framework...
  public String[] getColumnNames()
  {
    // Only while m_columnNames is still null, the first header from the superclass is replaced
    // with the HDM bundle's impact label.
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
    // The choice between RAC and single-instance links is made on every call, from the parent's
    // current isRac() answer.
    if(((HDMFindingDetails)m_parentBean).isRac())
    {
      return getRacUrlAt(rowIndex, columnIndex);
    }
    else
    {
      //If it is not RAC , then return old service link
      return getSIUrlAt(rowIndex, columnIndex);
    }
  }

  public String getRacUrlAt(int rowIndex, int columnIndex)
  {
    // Column 1 holds the service hash and column 2 the module, so the module link needs both
    // values and the service link needs only the first.
    if(columnIndex == 2)
    {
      //If is RAC , then return module drilldown url
      String serviceHash =  (String)  getDataAt(rowIndex, 1);
      String module =  (String) getDataAt(rowIndex,2);

      return RacLinkingUtil.getConsumerDetailsURL(5,
              m_parentBean.getContextPath(),
              "doLoad",
              m_parentBean.getTargetName(),
              m_parentBean.getTargetType(),
              "1",
              "15",
              serviceHash,
              module, "", "");
    }
    else if(columnIndex == 1)
    {
      //If is RAC , then return service drilldown url

      String serviceHash =  (String) getDataAt(rowIndex,1);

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

    // Any other column, such as the impact bar, gets no link.
    return null;
  }

  private String getSIUrlAt(int rowIndex, int columnIndex)
  {
    // The parent's start period must be set before any link is built, since getTime is called on
    // it without a null check; its epoch milliseconds are passed as a string with the HIST_CUST
    // period type.
    Date startPeriod = ((HDMFindingDetails)m_parentBean).m_startPeriodDate;
    long time = startPeriod.getTime();
    String timeStr = String.valueOf(time);

    if(columnIndex == 2)
    {
      String serviceHash =  (String)  getDataAt(rowIndex, 1);
      String module =  (String) getDataAt(rowIndex,2);
      return LinkingUtil.getSMActivityURL(m_parentBean.getContextPath(),
                                          m_parentBean.getTargetName(),
                                          m_parentBean.getTargetType(),serviceHash,module,"overview",
    		                                  "HIST_CUST",timeStr,null);
    }
    else if(columnIndex == 1)
    {
      String serviceHash =  (String) getDataAt(rowIndex,1);
      return LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(),
                                          m_parentBean.getTargetName(),
                                          m_parentBean.getTargetType(),
                                          "Overview",
                                          serviceHash,
                                          "overview",
                                          "HIST_CUST",timeStr,null);

    }
    // Columns other than 1 and 2 get no link.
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
    // Item 1 is the plain cell value from the superclass; any other item index gets the impact
    // bar, built from the row's samples against m_sampleCount.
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
    dataRow.setCount(result.getInt(1));
    // The service hash is read as a long here, although the link methods later cast the cell value
    // to a String.
    dataRow.setService(result.getLong(2));
    dataRow.setModule(result.getString(3));
    return new AshSMEventData(dataRow);
  }

  public void setData(AshData[] ashData, int sampleCount)
  {
    super.setData(ashData,sampleCount);
  }
}
