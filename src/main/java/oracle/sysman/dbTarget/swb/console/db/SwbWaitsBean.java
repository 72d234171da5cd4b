package oracle.sysman.dbTarget.swb.console.db;

import java.sql.SQLException;

import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emo.perf.bean.hdm.HDMWaitsBean;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * This class extends the HDMWaitsBean with chart display flags and
 * falls back to an empty chart when the time interval is invalid.
 */
public class SwbWaitsBean extends HDMWaitsBean
{

  /** If True shows HDM chart, False will show "Chart not available" message */
  protected Boolean m_showHdmChart;

  /** If True shows the "no chart" message */
  protected Boolean m_showNoChartMsg;

  public SwbWaitsBean()
  {
    super();
    // By default the chart is shown and the "no chart" message is hidden.
    m_showHdmChart = new Boolean(true);
    m_showNoChartMsg = new Boolean(false);
  }

  /**
   * sets ShowHdmChart
   * @param bDiagEnabled
   */
  public void setShowHdmChart(Boolean bDiagEnabled)
  {
    m_showHdmChart = bDiagEnabled;
  }

  /**
   * @return ShowHdmChart
   */
  public Boolean getShowHdmChart()
  {
    return m_showHdmChart;
  }

  public void setShowNoChartMsg(Boolean showNoChartMsg)
  {
    m_showNoChartMsg = showNoChartMsg;
  }

  public Boolean getShowNoChartMsg()
  {
    return m_showNoChartMsg;
  }

  /**
   * Overrides the HDMWaitsBean.initDefaultTimeInterval() method; an invalid
   * interval results in an empty chart instead of an exception.
   */
  @Override
  public void initDefaultTimeInterval(long startTimestamp, long endTimestamp)
    throws InvalidIntervalException, SQLException, NoSuchInstanceException
  {
    try
    {
      super.initDefaultTimeInterval(startTimestamp, endTimestamp);
    }
    catch (InvalidIntervalException e)
    {
      // Suppress the exception and proceed with a chart without data
      Object[][] dataRows = null;
      // A null row array produces a chart with no data. The exception is not passed to the caller,
      // while SQLException and NoSuchInstanceException still propagate.
      m_chartDataSource = new SimpleChartDataSource(dataRows);
    }
  }
}
