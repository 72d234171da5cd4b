package oracle.sysman.emo.perf.bean.sesn;

import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;

// Collects delta values on all the session statistics for the current session.
//
public class SessionStatistics extends DBMonitoringTwoDDataSource
{
  // Initializes this with the index of the first visible row (we have "all" rows visible).
  //
  public SessionStatistics()
  {
    setIndexOfFirstVisibleRow(0);
  }

  // Sets the session ID of the session being viewed.
  public void setSID(String sid)
  {
    m_sid = sid;
  }

  // @returns String the session ID of the session being viewed.
  public String getSID()
  {
    return m_sid;
  }

  // Sets the session serial number of the session being viewed.
  public void setSerialNum(String num)
  {
    m_serialNum = num;
  }

  // @returns String the session serial number of the session being viewed.
  public String getSerialNum()
  {
    return m_serialNum;
  }

  public String getHeader()
  {
    return null;
  }

  // Collects the MetricResult object for raw metric SESSION_STATS_DELTA,
  // retrying every second until a result is available.
  public MetricResult collectMetricResult()
     throws Exception
  {
    getBajaContext();

    String sourceAddress = getTargetName();
    String sourceType = getTargetType();
    String rawMetric = S_ALL_STATS_DELTA_METRIC;

    // The context is "sid:serial", e.g. "42:7"; both setters should be called first, or "null"
    // appears in it.
    String clientContext = m_sid + ":" + m_serialNum;

    m_metricResult = DBUtil.getMetricResult(getServletRequest(), sourceAddress, sourceType,
                                            rawMetric, clientContext);
    // Polls once a second with no limit, so the request thread blocks until the metric returns a
    // result.
    while(m_metricResult == null)
    {
      Thread.sleep(1000);
        m_metricResult = DBUtil.getMetricResult(getServletRequest(), sourceAddress, sourceType,
                                              rawMetric, clientContext);
    }
    return m_metricResult;

  }

  // @return String[][] The array of #colums X 2 array, representing the column names of the 2D table, in the case:
  // the accessor of the column field, like "columnName" or "packages", and the displayable name of the column
  // to be seen by the user; this is set in the Localization Bundle.
  //
  protected String[][] getColumns()
  {
    String[][] columns = null;
    int i = 0;
    // The accessor names here must match the fields of the metric rows; getColumnIndex looks them
    // up by the first entry.
    columns = new String[4][2];
    columns[i][0] = "sessstatName";
    columns[i++][1] = getBundle().getString("2301");
    columns[i][0] = "sessstatValue";
    columns[i++][1] = getBundle().getString("2302");
    columns[i][0] = "sessstatCurValue";
    columns[i++][1] = getBundle().getString("2304");
    columns[i][0] = "sessstatRate";
    columns[i++][1] = getBundle().getString("RATE");
    return columns;
  }

  public int getColumnType(int col)
  {
    if(col == 0)
      return 0;
    return super.getColumnType(col);
  }

  // Sorts the collected rows by the saved sorting order.
  protected void init(EMConnection econn)
     throws Exception
  {
    // Re-applies the last sort after each reload so the user's order survives a refresh; the
    // default is column 1 descending.
    super.init(econn);
    sort(m_sortColumnIndex, m_sortAscending);
  }

  // Keeps the saved sorting order.
  public void sort(int col, boolean ascending)
  {
    super.sort(col, ascending);
    // The order is saved only after the parent sort has run, so a failing sort leaves the previous
    // order in place.
    m_sortAscending = ascending;
    m_sortColumnIndex = col;
  }

  protected int getColumnIndex(String colName)
  {
    int ncols = m_cols.length;
    for(int i = 0; i < ncols; i++)
    {
      if(colName.equals(m_cols[i][0]))
        return i;
    }
    // An unknown name falls back to column 0 instead of failing.
    return 0;
  }

  // Returns the start date of the interval over which the session statistics
  // have been collected.
  //
  public Date getStartDate()
  {
    if(m_metricResult != null)
    return new Date((m_metricResult.getComputeDate()).getTime()- ((Long)m_metricResult.getDataObject()).longValue());
    else
      return new Date();
  }

  // Returns the end date when the data has been collected.
  public Date getEndDate()
  {
    if(m_metricResult != null)
      return m_metricResult.getComputeDate();
    else
      return new Date();
  }

  // @return MetricResult The MetricResult of this class.
  protected MetricResult getMetricResult()
  {
    return m_metricResult;
  }

  private ResourceBundle getBundle()
  {
    return ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
  }

  // Colums 1 and 2 should be right aligned.
  public int getColumnAlignment(int col)
  {
    // Columns 1 and 2 use 202 and the rest use 200; the numbers select alignments in the parent
    // table.
    return ((col == 1 || col == 2) ? 202 : 200);
  }

  private String m_sid;
  private String m_serialNum;

  // MetricResult object - this class has only one, as there is only one metric
  // - SESSION_STATS_DELTA!
  private MetricResult m_metricResult;

  // State of sorting.
  private int m_sortColumnIndex = 1;
  private boolean m_sortAscending = false;

  // The name of the raw metric for this class.
  private static final String S_ALL_STATS_DELTA_METRIC = "SESSION_STATS_DELTA";
}
