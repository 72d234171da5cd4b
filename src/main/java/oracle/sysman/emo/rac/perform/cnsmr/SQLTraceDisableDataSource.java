/*
 * Abstract grid data source for the disable-SQL-trace page. It collects no metric data and borrows
 * its columns from the owning top-consumers object. execute walks the value rows and disables
 * tracing, through the subclass hook, for each row whose original info shows trace enabled,
 * recording the outcome in m_status and m_errorMsg.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;
import oracle.sysman.emo.perf.bean.cnsmr.ConsumerEnableInfo;

import org.apache.log4j.Category;

public abstract class SQLTraceDisableDataSource
    extends DBMonitoringTwoDDataSource
{
  protected final static Category m_log = Category.getInstance("em.rac.perform.cnsmr");
  /**
   * These are the values of m_status: no action, at least one row disabled, or an exception
   * stopped execute.
   */
  public static final int STATUS_NOP = 0;
  public static final int STATUS_SUCCEED = 1;
  public static final int STATUS_FAILED = 2;

  protected RacTopConsumers m_topConsumers;
  protected EMConnection m_conn;
  protected int m_status;
  protected String m_errorMsg;

  public SQLTraceDisableDataSource(RacTopConsumers topConsumers)
  {
    m_topConsumers = topConsumers;
  }

  public String getHeader()
  {
    return getTitle();
  }

  public String getTitle()
  {
    ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(), getLocale());
    return rb.getString("DISABLE_SQL_TRACE");
  }

  protected void init(EMConnection conn)
      throws Exception
  {
    m_conn = conn;
    super.init(conn);
  }

  /**
   * No metric data is collected here.
   * @return null
   * @throws Exception
   */
  public MetricResult collectMetricResult()
      throws Exception
  {
    return null;
  }

  /**
   * return column index of columns that need to be displayed as a link.
   */
  protected int[] getLinkColIndex()
  {
    return new int[0];
  }

  /**
   * return column info.
   */
  protected String[][] getColumns()
  {
    return m_topConsumers.getColumns();
  }

  /**
   * The column index is turned into its value key through getColumns, so it must follow the order
   * of the top-consumers column array.
   */
  public void setDataAt(int rowIndex,
                        int columnIndex,
                        Object obj)
  {
    ValueRow valueRow = (ValueRow)m_metricResult.getValueRows().elementAt(rowIndex);
    valueRow.setValue(getColumns()[columnIndex][0], (String) obj);
  }

  /**
   * The status is reset first, so a run where no row had trace on ends as STATUS_NOP.
   */
  public void execute()
  {
    m_status = STATUS_NOP;
    Vector rows = m_metricResult.getValueRows();
    try
    {
      for (int i = 0; i < rows.size(); i++)
      {
        ValueRow row = (ValueRow) rows.get(i);
        ConsumerEnableInfo origInfo = getOriginalInfo(row);
        ConsumerEnableInfo currInfo = getCurrentInfo(row);
        // The original info decides whether to act, while the current info, built from the
        // possibly edited row, is what gets disabled.
        if (origInfo.getSQLTraceEnabled().equals("TRUE"))
        {
          disableSQLTrace(currInfo);
          m_status = STATUS_SUCCEED;
        }
      }
    }
    catch (Exception e)
    {
      // The first exception ends the loop, and rows disabled before it stay disabled.
      m_status = STATUS_FAILED;
      m_errorMsg = e.getMessage();
    }
  }

  public int getStatus()
  {
    return m_status;
  }

  public String getErrorMessage()
  {
    return m_errorMsg;
  }

  public void resetStatus()
  {
    m_status = STATUS_NOP;
  }

  protected abstract ConsumerEnableInfo getOriginalInfo(ValueRow row);

  protected abstract ConsumerEnableInfo getCurrentInfo(ValueRow row);

  protected abstract void disableSQLTrace(ConsumerEnableInfo enableInfo)
      throws Exception;
}
