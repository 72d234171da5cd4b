package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

/**
 * SQLTraceEnableDataSource encapsulates the Top Consumers' metric result and
 * handles the user interactions on a Top Consumers page. It is the data source
 * for an editable table. Base class of Top Consumers data sources for
 * specialized handling for Services, Service Library Modules and Actions.
 */
public abstract class SQLTraceEnableDataSource extends DBMonitoringTwoDDataSource
{
  // Logger
  protected final static Log4jLogger m_log = Log4jLogger
      .getInstance("em.db.perf.cnsmr");

  // Status Codes
  public static final int STATUS_NOP = 0;

  /**
   * Set when at least one row was enabled or re-enabled.
   */
  public static final int STATUS_SUCCEED = 1;

  /**
   * Set on any exception, a missing original entry, or no rows; a later row can still overwrite it
   * with success.
   */
  public static final int STATUS_FAILED = 2;

  // the Top Consumers page where this data source is used
  protected TopConsumers m_topConsumers;

  // Connection
  protected EMConnection m_conn;

  // Status
  protected int m_status;

  // Error Message
  protected String m_errorMsg;

  /**
   * The choices offered for the editable trace flag columns; the same strings are compared in
   * execute.
   */
  public final static String[] BOOLEAN_VALUES =
                               { "TRUE", "FALSE" };

  /**
   * Constructor.
   */
  public SQLTraceEnableDataSource(TopConsumers topConsumers)
  {
    // the Top Consumers page where this data source is used
    m_topConsumers = topConsumers;
  }

  /**
   * Return the page title.
   * 
   * @return the page title
   */
  public String getHeader()
  {
    return getTitle();
  }

  /**
   * Get the title.
   *
   * @return Enable SQL Trace
   */
  public String getTitle()
  {
    ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class
        .getName(), getLocale());
    return rb.getString("ENABLE_SQL_TRACE");
  }

  /**
   * Initialize the data source with a connection.
   * 
   * @param conn
   *          Database Connection
   */
  protected void init(EMConnection conn) throws Exception
  {
    // Stored before the base init so subclass calls that use m_conn during init find it set.
    m_conn = conn;
    super.init(conn);
  }

  /**
   * Collect metric result storing enable SQL Trace informations.
   * 
   * @return MetricResult enable SQL Trace metric result.
   */
  public MetricResult collectMetricResult() throws Exception
  {
    // Get Top Consumers' metric result
    MetricResult metricResult = m_topConsumers.getMetricResult();
    // The selection list is read by the same index as these rows, so both must have equal length
    // and order.
    Vector valueRows = metricResult.getValueRows();
    ArrayList selection = m_topConsumers.getSelection();

    // Get selected rows, if any
    if (m_metricResult == null)
    {
      // The type header is copied only when first created; later calls reuse it and only replace
      // the rows.
      m_metricResult = new MetricResult();
      m_metricResult.setTypeHdr(metricResult.getTypeHdr());
    }
    else
    {
      // Cleared so rows from an earlier selection do not linger.
      m_metricResult.getValueRows().clear();
    }

    // Check for user's selection: copy only selected rows if there is any
    for (int i = 0; i < valueRows.size(); i++)
    {
      ValueRow row = (ValueRow) valueRows.get(i);
      // Each entry must hold a Boolean under "selected"; a missing key throws here.
      HashMap hm = (HashMap) selection.get(i);
      boolean bSelected = ((Boolean) hm.get("selected")).booleanValue();
      if (bSelected)
      {
        m_metricResult.addValueRow(row);
      }
    }

    return m_metricResult;
  }

  /**
   * Get indices of columns to be hyperlinked - not used.
   * 
   * @return int[] Indices of columns to be hyperlinked.
   */
  protected int[] getLinkColIndex()
  {
    return new int[0];
  }

  /**
   * Gets Columns meta data for this data source from the contained <i>Top
   * Consumers<i> instance.
   * 
   * @return String[][] Columns meta data.
   */
  protected String[][] getColumns()
  {
    return m_topConsumers.getColumns();
  }

  /**
   * Updates the value from the cell.
   * 
   * @param rowIndex
   *           Row index.
   * @param columnIndex
   *           Column index.
   * @param obj
   *           New value for the cell - a String.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // The row index refers to the selected rows only, not to the full top consumers result.
    ValueRow valueRow = (ValueRow) m_metricResult.getValueRows().elementAt(
        rowIndex);

    // Column 0 of the column meta data is used as the value key in the row.
    valueRow.setValue(getColumns()[columnIndex][0], (String) obj);
  }

  /**
   * Applies the SQL trace settings of the selected rows.
   */
  public void execute()
  {
    // Reset status
    m_status = STATUS_NOP;

    // Get selected rows, if any
    Vector rows = m_metricResult.getValueRows();

    if (rows != null)
    {
      try
      {
        for (int i = 0; i < rows.size(); i++)
        {
          ValueRow row = (ValueRow) rows.get(i);

          // The original entry comes from the page's selected items, while the current one holds
          // the user's edits from the table.
          ConsumerEnableInfo origInfo = getOriginalInfo(row);
          ConsumerEnableInfo currInfo = getCurrentInfo(row);

          if (origInfo != null)
          {
            // If original status from DB is TRUE, then disable and re-enable it
            if ((origInfo.getSQLTraceEnabled()).equals("TRUE"))
            {
              // Disable SQL trace if either flags (wait/bind) is changed
              if (isRowModified(origInfo, currInfo))
              {
                disableSQLTrace(currInfo);
                enableSQLTrace(currInfo);
                m_status = STATUS_SUCCEED;
              }
            }
            else
            // Original status from DB is FALSE, just enable SQL trace
            {
              // Enabled even when the user kept the trace flag at FALSE.
              enableSQLTrace(currInfo);
              m_status = STATUS_SUCCEED;
            }
          }
          else
          // origInfo is null: set as FAILED
          {
            // The loop continues, so a later successful row sets the status back to succeed.
            m_status = STATUS_FAILED;

            // Selection not found
            ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class
                .getName(), getLocale());
            m_errorMsg = rb.getString("ERROR_SELECTION_NOT_FOUND");

            // logging
            ExceptionLogger log = new ExceptionLogger("em.database.SQLTrace");
            log
                .error("Could not use origInfo bacause it is null, using row: "
                    + row.getTagName());
          }
        }
      }
      catch (Exception e)
      {
        // The first exception stops the loop; rows already processed stay applied.
        m_status = STATUS_FAILED;
        // The database error text is cleaned for the user's locale before display.
        m_errorMsg = SqlUtil.cleanORAErrors(e.getMessage(), getLocale());

        new ExceptionLogger("em.database.SQLTrace").logStackTrace(e);
      }
    }
    else
    // no row selected: set as FAILED
    {
      ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class
          .getName(), getLocale());
      m_status = STATUS_FAILED;
      m_errorMsg = rb.getString("ERROR_SELECTION_NOT_FOUND");
    }
  }

  /**
   * Get enable SQL Trace Job's status.
   */
  public int getStatus()
  {
    return m_status;
  }

  /**
   * Get enable SQL Trace Job's error message.
   */
  public String getErrorMessage()
  {
    return m_errorMsg;
  }

  /**
   * Reset the enable SQL Trace Job's status.
   */
  public void resetStatus()
  {
    m_status = STATUS_NOP;
  }

  /**
   * Get the original enable info
   */
  protected abstract ConsumerEnableInfo getOriginalInfo(ValueRow vr);

  /**
   * Create ConsumerEnableInfo from current row
   */
  protected abstract ConsumerEnableInfo getCurrentInfo(ValueRow vr);

  /**
   * Check if SQL trace needs to be disabled
   */
  protected abstract boolean isRowModified(ConsumerEnableInfo origInfo,
      ConsumerEnableInfo currInfo);

  /**
   * Enable SQL Trace on Consumer
   */
  protected abstract void enableSQLTrace(ConsumerEnableInfo enableInfo)
      throws Exception;

  /**
   * Disable SQL Trace on Consumer
   */
  protected abstract void disableSQLTrace(ConsumerEnableInfo enableInfo)
      throws Exception;
}
