package oracle.sysman.emo.util.workload;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class represents the data source for the Total and Capture Workload Statistics Comparison table.
 *  The table contains statistics for total workload which is then followed by the statistics for captured workload!
 */
public class CaptureStatisticsComparisonDataSource extends AbstractTwoDDataSource
{
  /**
   * Logger for this class.
   */
  protected static final Logger s_logger = Logger.getLogger("db.util.workload");

  /**
   * The number of columns to be displayed in the statistics table.
   */
  public static final int COLUMN_SIZE = 3;

  /**
   * The number of 'rows' in the statistics table where each row represents that row's textual description.
   */
  public static final int ROW_SIZE = 6;

  /**
   * The index for the column in the statistics table containing the total workload values for the selected workload capture.
   */
  public static final int COLUMN_INDEX_TOTAL_VALUE = 0;

  /**
   * The index for the column in the statistics table containing the capture workload values for the selected workload capture.
   */
  public static final int COLUMN_INDEX_CAPTURE_VALUE = 1;

  /**
   * The index for the column in the statistics table containing percentage value capture/total.
   */
  public static final int COLUMN_INDEX_TOTAL_PERCENT = 2;

  /**
   * The row index for database time in the statistics table.
   */
  public static final int ROW_INDEX_DBTIME = 0;

  /**
   * The row index for average active sessions in the statistics table.
   */
  public static final int ROW_INDEX_AVG_LOAD = 1;

  /**
   * The row index for user calls in the statistics table.
   */
  public static final int ROW_INDEX_USER_CALLS = 2;

  /**
   * The row index for transactions in the statistics table.
   */
  public static final int ROW_INDEX_TRANSACTIONS = 3;

  /**
   * The row index for connections in the statistics table.
   */
  public static final int ROW_INDEX_CONNECTS = 4;

  /**
   * The row index for application errors in the statistics table.
   */
  public static final int ROW_INDEX_ERRORS = 5;

  /**
   * CRUX color for percentage total/capture column.
   */
  public static final Color PERCENT_COLOR = new Color(0x00, 0x00, 0xff);

  /**
   * The number of points to be displayed in the workload graph.
   */
  public static final int CHART_LINE_POINTS = 240;

  /**
   * The minimum number of seconds per data point on the graph.  The actual seconds per point will be recalculated based on the number of line points.
   */
  public static final int CHART_MIN_SLOT_WIDTH = 15;


  /**
   * Static resource IDs for the column names in the statistics table.  Note that these are not the end strings - only a pointer to them.
   */
  private static final String[] s_columnNames =
    {
      /*0*/  "TOTAL",
      /*1*/  "CAPTURE",
      /*2*/  "TOTAL_PERCENT"
    };

  /**
   * Each element correlates with it's column index defined in this class and stores the column value type values.
   * If an entry exists here then it overrides the column value type in AbstractTwoDDataSource.
   */
  private static final int[] s_columnTypes =
    {
      /*0*/  1,    // total
      /*1*/  1,    // capture
      /*2*/  103   // percent
    };


  private CapturedWorkloadBean m_capturedWorkloadBean;
  private ArrayList m_chartDataSource = new ArrayList();
  private String[] m_chartLineKeys = new String[2];
  private double m_chartAxisMax = 1.0;
  private Timestamp m_chartMinDate = null;
  private boolean m_diagnosticPackLicensed = false;
  private boolean m_ashDataAvailable = false;


  /**
   * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#getColumnCount()
   */
  public int getColumnCount()
  {
    return COLUMN_SIZE;
  }


  /**
   * @see TwoDDataSource#getColumnType(int)
   */
  public int getColumnType(final int columnIndex)
  {
    // Columns listed in s_columnTypes override the parent's type, and any other index falls back
    // to AbstractTwoDDataSource.
    if (columnIndex >= 0 && columnIndex < s_columnTypes.length)
    {
      return s_columnTypes[columnIndex];
    }
    return super.getColumnType(columnIndex);
  }


  /**
   * @see TwoDDataSource#getColumnNames()
   */
  public String[] getColumnNames()
  {
    final ResourceBundle resourceBundle = getResourceBundle(WorkloadMsg.class.getName());
    final String[] columnNames = new String[s_columnNames.length];

    for (int i = 0; i < columnNames.length; i++)
    {
      // A null resource ID gives an empty header instead of a bundle lookup failure.
      if (s_columnNames[i] == null)
      {
        columnNames[i] = "";
      }
      else
      {
        columnNames[i] = resourceBundle.getString(s_columnNames[i]);
      }
    }

    return columnNames;
  }


  /**
   * Gets the row header names (first column's data).
   * @return row header names
   */
  public DataObjectList getRowNames()
  {
    final ResourceBundle workloadBundle = getResourceBundle(WorkloadMsg.class.getName());
    final ResourceBundle dbMsgBundle = getResourceBundle(DBMsg.class.getName());
    // The row order must match the ROW_INDEX_* constants that getDataAt uses.
    final GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column;

    column = new DictionaryData();
    column.put("text", workloadBundle.getString("DATABASE_TIME"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", dbMsgBundle.getString("AVERAGE_ACTIVE_SESSIONS"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", workloadBundle.getString("USER_CALLS"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", workloadBundle.getString("TRANSACTIONS"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", workloadBundle.getString("CONNECTS"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", workloadBundle.getString("APPLICATION_ERRORS"));
    list.addItem(column);

    return list;
  }


  /**
   * @see AbstractTwoDDataSource#getRowCount()
   */
  public int getRowCount()
  {
    return ROW_SIZE;
  }


  /**
   * @see AbstractTwoDDataSource#getDataAt(int, int)
   */
  public Object getDataAt(final int rowIndex, final int columnIndex)
  {
    // Bad row/column:
    if (columnIndex < 0 || columnIndex >= COLUMN_SIZE
                || rowIndex < 0 || rowIndex >= ROW_SIZE
                || m_capturedWorkloadBean == null)
    {
      return null;
    }

    if (columnIndex == COLUMN_INDEX_TOTAL_VALUE)
    {
      switch (rowIndex)
      {
        case ROW_INDEX_DBTIME:
          return m_capturedWorkloadBean.getDbTimeTotalFormatted();
        case ROW_INDEX_AVG_LOAD:
          return m_capturedWorkloadBean.getAverageLoadTotalFormatted();
        case ROW_INDEX_USER_CALLS:
          return m_capturedWorkloadBean.getUserCallsTotalFormatted();
        case ROW_INDEX_TRANSACTIONS:
          return m_capturedWorkloadBean.getTransactionsTotalFormatted();
        case ROW_INDEX_CONNECTS:
          return m_capturedWorkloadBean.getConnectsTotalFormatted();
        case ROW_INDEX_ERRORS:
          // The total column has no application error count, so that cell shows the not-applicable
          // marker.
          return m_capturedWorkloadBean.getUnavailableValue();
        default:
          break;
      }
    }
    else if (columnIndex == COLUMN_INDEX_CAPTURE_VALUE)
    {
      switch (rowIndex)
      {
        case ROW_INDEX_DBTIME:
          return m_capturedWorkloadBean.getDbTimeFormatted();
        case ROW_INDEX_AVG_LOAD:
          return m_capturedWorkloadBean.getAverageLoadFormatted();
        case ROW_INDEX_USER_CALLS:
          return m_capturedWorkloadBean.getUserCallsFormatted();
        case ROW_INDEX_TRANSACTIONS:
          return m_capturedWorkloadBean.getTransactionsFormatted();
        case ROW_INDEX_CONNECTS:
          return m_capturedWorkloadBean.getConnectsFormatted();
        case ROW_INDEX_ERRORS:
          return m_capturedWorkloadBean.getErrorsFormatted();
        default:
          break;
      }
    }
    return null;
  }


  /**
   * @see AbstractTwoDDataSource#getDataAt(int, int, int)
   */
  public Object getDataAt(final int rowIndex, final int columnIndex, final int itemIndex)
  {
    // The percent is computed once and then shown either as a cigar bar when itemIndex is 0 or as
    // text when itemIndex is 1. Any other itemIndex returns null.
    final Double percent = getPercentAt(rowIndex, columnIndex);

    // Value as CRUX cigar column:
    if (itemIndex == 0)
    {
      if (percent == null)
      {
        // An empty layout is returned instead of null so the table cell still renders when no
        // percent can be computed.
        return new FlowLayoutBean();
      }

      final double[] cigarData = {percent.doubleValue() * 100};
      final ArrayList cigarDataList = new ArrayList(1);
      cigarDataList.add(cigarData);
      final String[] colorChips = new String[cigarData.length];
      colorChips[0] = ChartColorTable.getDefault().getColorChip(PERCENT_COLOR);
      final EmChartImageMapItem[][] segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];
      segmentDescriptors[0][0] = new EmChartImageMapItem(CaptureReplayBaseBean.formatPercent(
                percent.doubleValue(), 2, 2, getLocale()), null);

      // Column size is based on percentage size but has maximum width:
      final int columnWidth = Math.min((int) (150 * percent.doubleValue()), 200);
      final StackedCigar cigar = new StackedCigar(cigarDataList);
      cigar.setSegmentColorChips(colorChips);
      cigar.setColumnWidth(columnWidth);
      cigar.setSegmentDescriptors(segmentDescriptors);

      return cigar.getCigar(0);
    }

    // Value as text:
    else if (itemIndex == 1)
    {
      if (percent == null)
      {
        return getUnavailableValue();
      }

      return CaptureReplayBaseBean.formatNumber(percent.doubleValue() * 100, 2, 2, getLocale());
    }

    return null;
  }


  /**
   * Returns the captured/total ratio as a fraction, for example 0.25 for 25%, and only for the
   * percent column. It returns null when the total is not positive, the captured value is
   * negative, the row has no ratio, or the ratio is exactly zero.
   */
  public Double getPercentAt(final int rowIndex, final int columnIndex)
  {
    // Bad column:
    if (columnIndex != COLUMN_INDEX_TOTAL_PERCENT
                || rowIndex < 0 || rowIndex >= ROW_SIZE
                || m_capturedWorkloadBean == null)
    {
      return null;
    }

    double percent = 0;

    switch (rowIndex)
    {
      case ROW_INDEX_DBTIME:  // Database time:
        if (m_capturedWorkloadBean.getDbTimeTotalSecs() <= 0 || m_capturedWorkloadBean.getDbTimeSecs() < 0)
        {
          return null;
        }
        percent = (double) m_capturedWorkloadBean.getDbTimeSecs() / (double) m_capturedWorkloadBean.getDbTimeTotalSecs();
        break;

      case ROW_INDEX_AVG_LOAD:  // Average Active Sessions
        // Average load is DB time divided by duration. Either side below 0.005 sessions would show
        // as zero at two decimals, so no ratio is given. For example, 10 seconds over 3600 seconds
        // is about 0.0028, so the result is null.
        if (m_capturedWorkloadBean.getDuration() < 1 || m_capturedWorkloadBean.getDbTimeTotalSecs() < 1
                  || m_capturedWorkloadBean.getDbTimeSecs() < 1)
        {
          return null;
        }
        final double totalAverageLoad = (double) m_capturedWorkloadBean.getDbTimeTotalSecs()
                  / (double) m_capturedWorkloadBean.getDuration();
        if (totalAverageLoad < 0.005)
        {
          return null;
        }
        final double captureAverageLoad = (double) m_capturedWorkloadBean.getDbTimeSecs()
                  / (double) m_capturedWorkloadBean.getDuration();
        if (captureAverageLoad < 0.005)
        {
          return null;
        }
        percent = captureAverageLoad / totalAverageLoad;
        break;

      case ROW_INDEX_USER_CALLS:  // User Calls:
        if (m_capturedWorkloadBean.getUserCallsTotal() <= 0 || m_capturedWorkloadBean.getUserCalls() < 0)
        {
          return null;
        }
        percent = (double) m_capturedWorkloadBean.getUserCalls() / (double) m_capturedWorkloadBean.getUserCallsTotal();
        break;

      case ROW_INDEX_TRANSACTIONS:  // Transactions:
        if (m_capturedWorkloadBean.getTransactionsTotal() <= 0 || m_capturedWorkloadBean.getTransactions() < 0)
        {
          return null;
        }
        percent = (double) m_capturedWorkloadBean.getTransactions() / (double) m_capturedWorkloadBean.getTransactionsTotal();
        break;

      case ROW_INDEX_CONNECTS:  // Connects:
        if (m_capturedWorkloadBean.getConnectsTotal() <= 0 || m_capturedWorkloadBean.getConnects() < 0)
        {
          return null;
        }
        percent = (double) m_capturedWorkloadBean.getConnects() / (double) m_capturedWorkloadBean.getConnectsTotal();
        break;

      case ROW_INDEX_ERRORS:  // Application Errors:
        return null;

      default:
        break;
    }

    // A zero ratio is reported as unavailable, the same as a missing one, so 0 captured out of a
    // positive total shows no bar.
    return (percent != 0 ? new Double(percent) : null);
  }


  /**
   * Gets a simple chart data source for the capture workload using the DataPoints collected.
   * @return the chart data source
   */
  public SimpleChartDataSource getChartDataSource()
  {
    // Chart data is exposed only when both ASH and the license checks passed in populate;
    // otherwise an empty chart is returned.
    if (isAshDataAvailable() && isDiagnosticPackLicensed())
    {
      try
      {
        return new SimpleChartDataSource(m_chartDataSource);
      }
      catch (Exception e)
      {
        s_logger.severe(e.getMessage(), e);
      }
    }
    return new SimpleChartDataSource(new Object[0][0]);
  }


  /**
   * @return the max for the graph's x-axis
   */
  public Date getChartMaxDate()
  {
    // getChartMinDate never returns null, so endDate is never null here; the later null branches
    // apply only when no workload is set.
    Date endDate = new Date(getChartMinDate().getTime());
    if (m_capturedWorkloadBean != null && endDate != null)
    {
      // The chart always spans at least one hour from its minimum date, and spans the full capture
      // when the capture is longer than that.
      final long chartDurationSeconds = Math.max(3600, m_capturedWorkloadBean.getDuration());  // Minimum one hour
      endDate.setTime(endDate.getTime() + chartDurationSeconds * 1000);
      return endDate;
    }
    if (endDate == null)
    {
      endDate = new Date();
    }
    endDate.setTime(endDate.getTime() + 3600 * 1000);  // One hour
    return endDate;
  }


  /**
   * @return the min for the graph's x-axis
   */
  public Date getChartMinDate()
  {
    Timestamp startDate = null;
    if (m_capturedWorkloadBean != null)
    {
      // The adjusted start time takes precedence when it is present. The chart begins at whichever
      // is earlier: this start or the first data slot.
      startDate = (m_capturedWorkloadBean.getStartTimeAdjusted() == null
                ? m_capturedWorkloadBean.getStartTime() : m_capturedWorkloadBean.getStartTimeAdjusted());
    }

    if (m_chartMinDate != null)
    {
      if (startDate != null)
      {
        if (m_chartMinDate.before(startDate))
        {
          return m_chartMinDate;
        }
        return startDate;
      }
      return m_chartMinDate;
    }
    else if (startDate != null)
    {
      return startDate;
    }

    // When no workload and no data are set, the chart falls back to the current time.
    return new Date();  // If not valid!
  }


  /**
   * @return the max for the graph's y-axis
   */
  public String getChartAxisMax()
  {
    return String.valueOf(m_chartAxisMax);
  }


  /**
   * Gets a number formatter able to handle tenths when dealing with sessions per second.
   * @return number formatter
   */
  public NumberFormat getChartNumberFormat()
  {
    final NumberFormat formatter = NumberFormat.getInstance(getLocale());
    formatter.setMinimumFractionDigits(1);
    formatter.setMaximumFractionDigits(1);
    return formatter;
  }


  /**
   * Loads the workload capture in order to display the details of the workload capture.
   * @param capturedWorkloadBean the captured workload
   */
  public void initialize(final CapturedWorkloadBean capturedWorkloadBean)
  {
    m_capturedWorkloadBean = capturedWorkloadBean;
  }


  /**
   * Populates the captured workload data source from the database.
   * @param pageInfo a collection of information from a CABO Servlet generated page.
   * @throws SQLException if a database error occurs.
   */
  public void populate(final PageInfo pageInfo) throws SQLException
  {
    final HttpServletRequest request = pageInfo.getServletRequest();

    setLocale(request.getLocale());

    // Verify that there is a database connection:
    final EMConnection conn = LoginController.getEMConnection(request);
    if (conn == null)
    {
      return;
    }

    // Verify the database is 10.2.0.4 or higher:
    try
    {
      setAshDataAvailable(VersionUtil.compareVersions(conn.getDBVersion(), "10.2.0.4", 4) >= 0);
    }
    catch (NumberFormatException nfe)
    {
      s_logger.severe("Failed to compare versions", nfe);
      return;
    }
    if (!isAshDataAvailable())
    {
      return;
    }

    setDiagnosticPackLicensed(CaptureReplayBaseBean.isDiagnosticPackLicensed(pageInfo));
    // The chart queries run only when the Diagnostic Pack is licensed and a started workload with
    // a positive duration is set. Otherwise the chart data left from any earlier call is kept as
    // it is.
    if (!isDiagnosticPackLicensed() || m_capturedWorkloadBean == null
              || m_capturedWorkloadBean.getStartTime() == null || m_capturedWorkloadBean.getDuration() < 1)
    {
      return;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    Timestamp ashMemoryCutoff = null;
    final long captureDuration = m_capturedWorkloadBean.getDuration();
    // Slots are at least 15 seconds wide and widen so the chart has no more than about 240 points.
    // For example, a 7200 second capture gives 7200 / 240 = 30 seconds per slot, and a 1800 second
    // capture gives 15.
    final int slotWidth = Math.max(CHART_MIN_SLOT_WIDTH, (int) (captureDuration / CHART_LINE_POINTS));
    final Calendar cal = Calendar.getInstance(Locale.getDefault());

    // Get the cutoff time for data still held in GV$ACTIVE_SESSION_HISTORY:
    try
    {
      // Finds, per instance, the earliest slot still held in in-memory ASH, then takes the latest
      // of those minimums and adds one slot. Samples at or after this cutoff are read from
      // GV$ACTIVE_SESSION_HISTORY and earlier ones from AWR, so no slot is counted from both
      // sources.
      stmt = conn.prepareStatement("SELECT (((SELECT MAX(MIN(TRUNC((CAST(sample_time AS DATE) -" +
                " TO_DATE('00:00:00 01/01/1970', 'HH24:MI:SS MM/DD/YYYY')) * 86400 / ?))) AS" +
                " max_slot_id FROM gv$active_session_history GROUP BY inst_id) + 1) * ? / 86400) +" +
                " TO_DATE('00:00:00 01/01/1970', 'HH24:MI:SS MM/DD/YYYY') AS ash_memory_cutoff FROM dual");
      if (stmt != null)
      {
        stmt.setInt(1, slotWidth);
        stmt.setInt(2, slotWidth);
        result = stmt.executeQuery();
        if (result != null && result.next())
        {
          ashMemoryCutoff = result.getTimestamp(1, cal);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    // Without a cutoff time, which happens when in-memory ASH returned no row, no chart data is
    // loaded.
    if (ashMemoryCutoff == null)
    {
      return;
    }

    // Line keys are resolved once and then reused, so they stay in the locale that was current on
    // the first load.
    if (m_chartLineKeys[0] == null)
    {
      m_chartLineKeys[0] = getResourceBundle(

                WorkloadMsg.class.getName()).getString("CAPTURE");
    }
    if (m_chartLineKeys[1] == null)
    {
      m_chartLineKeys[1] = getResourceBundle(SDKUIMsg.class.getName()).getString("OTHERS");
    }

    // Get the capture and "other" data points for the graph, from in-memory ASH and from AWR:
    try
    {
      // The first branch reads in-memory ASH samples at or after the cutoff and the second reads
      // AWR samples before it. AWR counts are multiplied by 10 against in-memory counts, so both
      // branches give comparable average active sessions per slot. Bit 1 of flags marks a sample
      // as part of the capture.
      stmt = conn.prepareStatement("SELECT ((TRUNC((CAST(MIN(sample_time) AS DATE) -" +
                " TO_DATE('00:00:00 01/01/1970', 'HH24:MI:SS MM/DD/YYYY')) * 86400 / ?)) *" +
                " ? / 86400) + TO_DATE('00:00:00 01/01/1970', 'HH24:MI:SS MM/DD/YYYY') AS" +
                " slot_time, COUNT(*) / ? AS total, SUM(DECODE(BITAND(NVL(flags, 0), 1), 0," +
                " 0, 1) / ?) AS capture FROM gv$active_session_history WHERE session_type =" +
                " 'FOREGROUND' AND sample_time >= ? AND sample_time <= ? AND sample_time >= ?" +
                " GROUP BY TRUNC((CAST(sample_time AS DATE) - TO_DATE('00:00:00 01/01/1970'," +
                " 'HH24:MI:SS MM/DD/YYYY')) * 86400 / ?) UNION ALL SELECT ((TRUNC((CAST(MIN(" +
                "dhash.sample_time) AS DATE) - TO_DATE('00:00:00 01/01/1970', 'HH24:MI:SS MM/" +
                "DD/YYYY')) * 86400 / ?)) * ? / 86400) + TO_DATE('00:00:00 01/01/1970'," +
                " 'HH24:MI:SS MM/DD/YYYY') AS slot_time, COUNT(*) * 10 / ? AS total, SUM(DECODE" +
                "(BITAND(NVL(dhash.flags, 0), 1), 0, 0, 1) * 10 / ?) AS capture FROM " +
                "dba_hist_active_sess_history dhash, v$database vd WHERE dhash.dbid = vd.dbid" +
                " AND dhash.snap_id > ? AND dhash.snap_id <= (SELECT MAX(snap_id) FROM " +
                "dba_hist_snapshot WHERE begin_interval_time < (SELECT MIN(sample_time) FROM " +
                "gv$active_session_history)) AND dhash.session_type = 'FOREGROUND' AND " +
                "dhash.sample_time >= ? AND dhash.sample_time <= ? AND dhash.sample_time < ?" +
                " GROUP BY TRUNC((CAST(dhash.sample_time AS DATE) - TO_DATE('00:00:00 01/01/1970'," +
                " 'HH24:MI:SS MM/DD/YYYY')) * 86400 / ?) ORDER BY slot_time");
      if (stmt != null)
      {
        // Adjust the workload start/end times to match with the GV$ data times:
        Timestamp startTime = (m_capturedWorkloadBean.getStartTimeAdjusted() == null
                  ? m_capturedWorkloadBean.getStartTime() : m_capturedWorkloadBean.getStartTimeAdjusted());
        Timestamp endTime = (m_capturedWorkloadBean.getEndTimeAdjusted() == null
                  ? m_capturedWorkloadBean.getEndTime() : m_capturedWorkloadBean.getEndTimeAdjusted());
        // Workload times are in the browser or repository clock and sample times are in the
        // database clock. Shifts under a minute are ignored, and each timestamp read back is
        // shifted forward by the same delta so the chart shows the same clock as the workload
        // times.
        final long delta = conn.getDeltaTime();
        final boolean adjustDelta = Math.abs(delta) > 60000;  // Adjust if more than 1 minute difference
        if (adjustDelta)
        {
          startTime = new Timestamp(startTime.getTime() - delta);
        }
        // With no recorded end time, the window runs from the possibly shifted start for the
        // capture duration. That start is already adjusted, so delta must not be applied a second
        // time.
        if (endTime == null)
        {
          endTime = new Timestamp(startTime.getTime() + captureDuration * 1000);
        }
        else if (adjustDelta)
        {
          endTime = new Timestamp(endTime.getTime() - delta);
        }

        // Build the data source for the graph:
        stmt.setInt(1, slotWidth);
        stmt.setInt(2, slotWidth);
        stmt.setInt(3, slotWidth);
        stmt.setInt(4, slotWidth);
        stmt.setTimestamp(5, startTime, cal);
        stmt.setTimestamp(6, endTime, cal);
        stmt.setTimestamp(7, ashMemoryCutoff, cal);
        stmt.setInt(8, slotWidth);
        stmt.setInt(9, slotWidth);
        stmt.setInt(10, slotWidth);
        stmt.setInt(11, slotWidth);
        stmt.setInt(12, slotWidth);
        stmt.setInt(13, m_capturedWorkloadBean.getAwrBeginSnap());
        stmt.setTimestamp(14, startTime, cal);
        stmt.setTimestamp(15, endTime, cal);
        stmt.setTimestamp(16, ashMemoryCutoff, cal);
        stmt.setInt(17, slotWidth);
        result = stmt.executeQuery();
        if (result != null)
        {
          m_chartDataSource.clear();
          double maxValue = 0;
          int i = 0;
          while (result.next())
          {
            Timestamp timestamp = result.getTimestamp(1, cal);
            final double totalValue = result.getDouble(2);
            final double captureValue = result.getDouble(3);
            if (adjustDelta)
            {
              timestamp = new Timestamp(timestamp.getTime() + delta);
            }

            // Each slot gives two chart rows sharing one timestamp. "Capture" is the captured load
            // and "others" is total minus captured, so the two lines stack up to the total load
            // for that slot.
            final Object[] row1 = new Object[3];
            row1[0] = m_chartLineKeys[0];
            row1[1] = timestamp;
            row1[2] = new Double(captureValue);
            m_chartDataSource.add(row1);

            final Object[] row2 = new Object[3];
            row2[0] = m_chartLineKeys[1];
            row2[1] = timestamp;
            row2[2] = new Double(totalValue - captureValue);
            m_chartDataSource.add(row2);

            maxValue = Math.max(maxValue, totalValue);
            // Rows come ordered by slot_time, so the first row holds the earliest timestamp and
            // becomes the chart minimum.
            if (i++ == 0)
            {
              m_chartMinDate = timestamp;
            }
          }

          // The axis maximum is rounded up to the next whole session above the peak, so an empty
          // result still gives an axis of 1.
          m_chartAxisMax = (int) (maxValue + 1);
          // A line chart cannot be drawn from fewer than two points, so a single slot is dropped.
          // Only an in-progress capture then gets flat zero lines across the chart range;
          // otherwise the chart stays empty.
          if (i < 2)  // Put in two "0" entries (start/end) per line so the graph will appear correct
          {
            m_chartDataSource.clear();
            if ("IN PROGRESS".equals(m_capturedWorkloadBean.getStatus()))
            {
              // The list was just cleared, but m_chartMinDate may already be set from the single
              // row read above, and getChartMinDate takes the earlier of that value and the
              // workload start.
              final Date minDate = getChartMinDate();
              final Date maxDate = getChartMaxDate();
              final Double zeroValue = new Double(0);

              final Object[] key1Min = new Object[3];
              key1Min[0] = m_chartLineKeys[0];
              key1Min[1] = minDate;
              key1Min[2] = zeroValue;
              m_chartDataSource.add(key1Min);
              final Object[] key1Max = new Object[3];
              key1Max[0] = m_chartLineKeys[0];
              key1Max[1] = maxDate;
              key1Max[2] = zeroValue;
              m_chartDataSource.add(key1Max);
              final Object[] key2Min = new Object[3];
              key2Min[0] = m_chartLineKeys[1];
              key2Min[1] = minDate;
              key2Min[2] = zeroValue;
              m_chartDataSource.add(key2Min);
              final Object[] key2Max = new Object[3];
              key2Max[0] = m_chartLineKeys[1];
              key2Max[1] = maxDate;
              key2Max[2] = zeroValue;
              m_chartDataSource.add(key2Max);
            }
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }


  public void setDiagnosticPackLicensed(boolean diagnosticPackLicensed)
  {
    m_diagnosticPackLicensed = diagnosticPackLicensed;
  }


  public boolean isDiagnosticPackLicensed()
  {
    return m_diagnosticPackLicensed;
  }


  public void setAshDataAvailable(boolean ashDataAvailable)
  {
    m_ashDataAvailable = ashDataAvailable;
  }


  public boolean isAshDataAvailable()
  {
    return m_ashDataAvailable;
  }


  /**
   * Gets a resource bundle using a class name using the currently set locale.
   * @param bundleName the class name of the resource bundle
   * @return a resource bundle
   */
  public ResourceBundle getResourceBundle(final String bundleName)
  {
    return ResourceBundle.getBundle(bundleName, getLocale());
  }


  /**
   * Gets the marker used to denote that a value isn't being measured.
   * @return Not Applicable.
   */
  private String getUnavailableValue()
  {
    final ResourceBundle bundle = getResourceBundle(WorkloadMsg.class.getName());
    return bundle.getString("NOT_APPLICABLE");
  }
}
