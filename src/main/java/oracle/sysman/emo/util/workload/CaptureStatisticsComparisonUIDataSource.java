package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.chart.ChartMsg;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * UIDataSource for the workload capture statistics comparison page.
 */
public class CaptureStatisticsComparisonUIDataSource extends SimpleTableUIDataSource
{

  /**
   * the unique name of this UIDataSource.
   */
  public final static String SOURCE_NAME = "captureStatisticsComparisonUIDataSource";

  /**
   * value assigned to "itemValue" attribute of multiSelectToggle bean.
   */
  public final static String AWR_EXPORTED_FORM_VALUE = "awrExported";

  /** maximum possible column length for the peer captures table */
  public final static int MAX_COLUMN_LENGTH = 30;

  /** 
   * seconds between chart update attempts. When a populate is attempted and data is not available,
   * the chart will attempt to update every CHART_UPDATE_SECONDS seconds.
   */
  public final static int CHART_UPDATE_SECONDS = 15;

  /**
   * Kept as the concrete subtype so chart and row-name calls can be forwarded without casting the
   * base data source.
   */
  private CaptureStatisticsComparisonDataSource m_dataSource = null;

  /**
   * Constructor.
   * @param dataSource the non-visual model data source.
   */
  public CaptureStatisticsComparisonUIDataSource(CaptureStatisticsComparisonDataSource dataSource)
  {
    super(dataSource);
    m_dataSource = dataSource;
  }

  /**
   * Special "effective getter" used to reference self in those places that take the general UIDataSource as a parameter.
   * @return self.
   */
  public CaptureStatisticsComparisonUIDataSource getCaptureStatisticsComparisonUIDataSource()
  {
    return this;
  }

  /**
   * {@inheritDoc}
   * @see oracle.sysman.emSDK.data.SimpleUIDataSource#getMaximumLength(int)
   */
  public int getMaximumLength(int index)
  {
    return MAX_COLUMN_LENGTH;
  }

  /**
   * {@inheritDoc}
   *  This is an override for the third column so that it can be aligned differently from the others.
   * @see oracle.sysman.emSDK.data.SimpleTableUIDataSource#getColumnAlignment(int)
   */
  public int getColumnAlignment(int columnIndex)
  {
    // Only column index 2 gets the alternate alignment code; every other index, including
    // out-of-range ones, falls through to the default.
    if (columnIndex == 2)
    {
      // alignment for the third column.
      return 201;
    }
    else
    {
      return 200;
    }
  }

  /**
   * {@inheritDoc}
   * The first item of each column has its own item type; all other items use the default type.
   *
   * @see oracle.sysman.emSDK.data.SimpleTableUIDataSource#getItemType(int, int).
   */
  public int getItemType(int columnIndex, int itemIndex)
  {
    // The type depends only on the item position, so the column index is ignored and every
    // column's first item is treated alike.
    if (itemIndex == 0)
    {
      // this is the value column
      return 108;
    }
    else
    {
      // this is the peer capture column.
      return 0;
    }
  }

  /**
   * {@inheritDoc}
   *
   * @see oracle.sysman.emo.util.workload.CaptureStatisticsComparisonDataSource#getDataAt(int, int, int).
   */
  public Object getDataAt(int ownerRow, int row, int column)
  {
    return m_dataSource.getDataAt(ownerRow, row, column);
  }

  /**
   * Initialize this data source with the supplied captured workload.
   */
  public void initialize(CapturedWorkloadBean capturedWorkloadBean)
  {
    // Must run before populate so the model knows which captured workload to load statistics for.
    m_dataSource.initialize(capturedWorkloadBean);
  }

  /**
   * Get the row names for this multicolumn table. 
   * @return a DataObjectList as needed for a multicolumn table.
   */
  public DataObjectList getRowNames()
  {
    return m_dataSource.getRowNames();
  }

  /**
   * Get the data source for the activity chart.
   * @return the chart data set.
   */
  public SimpleChartDataSource getChartDataSource()
  {
    return m_dataSource.getChartDataSource();
  }

  /**
   * Return the minimum date for the chart x axis.
   * @return the date.
   */
  public Date getChartMinDate()
  {
    return m_dataSource.getChartMinDate();
  }

  /**
   * Return the maximum date for the chart x axis.
   * @return the date.
   */
  public Date getChartMaxDate()
  {
    return m_dataSource.getChartMaxDate();
  }

  /**
   * Return the name of the field holding the maximum value for the chart y axis.
   * @return the column name holding the maximum value for the chart Y axis.
   */
  public String getChartAxisMax()
  {
    return m_dataSource.getChartAxisMax();
  }

  /**
   * Return the number format to use for labeling the Y axis.
   *
   * @return the NumberFormat for the Y axis labels.
   */
  public NumberFormat getChartNumberFormat()
  {
    return m_dataSource.getChartNumberFormat();
  }

  /** 
   * Return the message to display when the chart has no data.
   * 
   * @return the message to display when no data is available.
   */
  public String getNoChartDataMessage()
  {

    // The bundle and key are chosen together, so a bundle lookup always pairs with a key from that
    // same bundle; the checks run in order, so a missing ASH data source takes precedence over the
    // licensing message.
    ResourceBundle bundle = null;
    String messageId = null;

    if (!m_dataSource.isAshDataAvailable())
    {
      bundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());
      messageId = "DATA_NOT_AVAILABLE_FOR_DB_VERSION";
    }
    else if (!m_dataSource.isDiagnosticPackLicensed())
    {
      bundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());
      messageId = "DATA_REQUIRE_DIAG_PACK";
    }
    else
    {
      bundle = m_dataSource.getResourceBundle(ChartMsg.class.getName());
      // Once ASH data exists and the pack is licensed, the generic chart message from the chart
      // bundle is used instead of a workload-specific one.
      messageId = "5001";
    }

    return bundle.getString(messageId);

  }

  /**
   * Populate the underlying data source.
   * @param pageInfo the page message information.
   * @throws SQLException thrown when an DB SQL exception
   * occurs.
   */
  public void populate(PageInfo pageInfo) throws SQLException
  {
    // Any SQLException from the model propagates unchanged to the caller.
    m_dataSource.populate(pageInfo);
  }

}
