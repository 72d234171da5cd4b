package oracle.sysman.emo.log.adr;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.IDiagDriver;
import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.log.adr.query.AdrAlertLogQueryUtil;

/**
 * Data source used to display log entries in the tables of incident log
 */
public class LogEntriesUIDataSource extends SimpleTableUIDataSource
{
  /** Logger */
  private static final Log4jLogger s_logger = Log4jLogger.getLogger(LogEntriesUIDataSource.class);

  /** Data source name used in EML */
  public static final String SOURCE_NAME = "logEntriesUIDataSource";
  /** Maximum length of the text within a cell */
  public static final int MAX_COLUMN_LENGTH = 30;
  /** Number of log entries displayed on each page of the log table */
  public static final int BLOCK_SIZE = 25;

  /** String for use with regular expressions to search for spaces */
  private static final String SPACE = " ";
  /** Replacement for the spaces found */
  private static final String NBSP = "&nbsp;";
  /** String for use with regular expressions to search for newlines */
  private static final String NEWLINE = "\\n";
  /** Replacement for the newlines found */
  private static final String BR = "<br/>";

  /** Number of log entries displayed on each page of the log table */
  private int m_blockSize = BLOCK_SIZE;
  /** Log entry data source for the UI data source */
  private LogEntriesDataSource m_dataSource;
  /** Cached Diag driver instance */
  private IDiagDriver m_driver;
  /** Context path used for building URLs */
  private String m_contextPath;

  /**
   * Constructor called from EML
   * @param pageInfo - page information
   * @param dataSource - underlying data source
   */
  public LogEntriesUIDataSource(PageInfo pageInfo, LogEntriesDataSource dataSource)
  {
    super(dataSource);
    m_dataSource = dataSource;
    setIndexOfFirstVisibleRow(0);

    // Get driver instance
    try
    {
      // A failed driver lookup leaves m_driver null; getUrlAt then returns "" for every cell and
      // the incident link is not rendered.
      m_driver = DriverFactory.getInstance().getDriver(pageInfo);
    }
    catch (DiagException e)
    {
      Map<String, String> properties = pageInfo.getProperties();
      String targetType = properties.get("type");
      String targetName = properties.get("target");
      s_logger.error(String.format("Unable to load driver for target '%s' and type '%s', Incident ID link to Support Workbench will not be available", targetName, targetType));
    }

    // Get context path
    m_contextPath = pageInfo.getServletRequest().getContextPath();
  }

  /**
   * Return the UI data source instance (needed for JSP)
   * @return this UI data source
   */
  public LogEntriesUIDataSource getLogEntriesUIDataSource()
  {
    return this;
  }

  /**
   * Returns the maximum length of the text within each cell
   *
   * {@inheritDoc}
   */
  @Override
  public int getMaximumLength(int columnIndex)
  {
    return MAX_COLUMN_LENGTH;
  }

  /**
   * Resets the block size to the default value
   */
  public void resetBlockSize()
  {
    m_blockSize = BLOCK_SIZE;
  }

  /**
   * {@inheritDoc}
   */
  public void setBlockSize(int blockSize)
  {
    m_blockSize = blockSize;
  }

  /**
   * {@inheritDoc}
   */
  public int getBlockSize()
  {
    return m_blockSize;
  }

  /**
   * Returns true if this data source has no Diag driver
   * @return true if driver is null
   */
  public boolean isDriverNull()
  {
    return m_driver == null;
  }

  /**
   * Hide unnecessary columns
   * @param columnIndex
   * @return true if column is hidden
   */
  @Override
  public boolean isColumnHidden(int columnIndex)
  {
    // Columns 7 through 12 stay in the model for lookups such as the time zone in column 12, but
    // are never shown.
    return columnIndex == 7 || columnIndex == 8
        || columnIndex == 9 || columnIndex == 10
        || columnIndex == 11 || columnIndex == 12;
  }

  /**
   * Convert the date column value to a localized date using the database time zone
   * for the given cell
   * @param rowIndex
   * @param columnIndex
   * @return date
   */
  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object column = m_dataSource.getDataAt(rowIndex, columnIndex);

    // Check column type (2 is the date column type)
    if (getColumnType(columnIndex) == 2)
    {
      if (column != null)
      {
        // Get the time zone for the cell
        String timeZoneId = (String)getDataAt(rowIndex, 12);
        // An empty or missing zone falls back to the JVM default zone, so the date is still
        // formatted rather than left blank.
        if (timeZoneId == null || "".equals(timeZoneId))
        {
          timeZoneId = TimeZone.getDefault().getID();
        }

        // Get correctly formatted time to return
        return m_dataSource.getTimeFormatted((Date)column, timeZoneId);
      }
    }
    else if (columnIndex == 3)
    {
      // Replace a negative incident ID with null
      if (column instanceof Long && ((Long)column).longValue() < 0)
      {
        return null;
      }
    }
    else if (columnIndex == 6)
    {
      // Escape HTML markup, then replace spaces and newlines with the corresponding HTML entities
      if (column != null)
      {
        // Spaces are replaced before newlines so that the inserted "<br/>" tags keep their own
        // space intact; reversing the order would turn "<br/>" into "<br/>" only by luck of it
        // having no space.
        return escapeHtml((String)column).replaceAll(AdrAlertLogQueryUtil.quotePattern(SPACE), NBSP)
                               .replaceAll(AdrAlertLogQueryUtil.quotePattern(NEWLINE), BR);
      }
    }

    return column;
  }

  /**
   * Returns the URL for the given cell
   * @param rowIndex
   * @param columnIndex
   * @return URL cell
   */
  @Override
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    if (isDriverNull() || columnIndex != 3)
    {
      return "";
    }

    // Determine problem ID
    Long incidentId = (Long)getDataAt(rowIndex, columnIndex);
    if (incidentId == null)
    {
      return "";
    }
    // Stays -1 when the incident is unknown or the lookup throws, which the check below turns into
    // a null URL.
    long problemId = -1L;
    try
    {
      IDiagIncident incident = m_driver.getIncidentManager().getIncident(incidentId);
      if (incident != null)
      {
        problemId = incident.getProblemId();
      }
      else
      {
        s_logger.warn("Unknown incident ID: " + incidentId);
      }
    }
    catch (DiagException e)
    {
      // Log error
      s_logger.error(e.getMessage(), e);
    }

    // Problem ID is unknown if the incident could not be found
    if (problemId < 0)
    {
      // Unlike the empty string returned above, a found incident ID with no resolvable problem
      // gives null.
      return null;
    }

    // Build the link to the problem detail page
    DiagDriverContext driverContext = m_driver.getContext();
    Map<String, String> props = new HashMap<String, String>();
    props.put("target", driverContext.getTargetName());
    props.put("type", driverContext.getTargetType());
    props.put("id", String.valueOf(problemId));
    // The target name and type come from the driver context, not the page properties, so the link
    // matches the driver that resolved the problem.
    return URLUtil.getURL(m_contextPath + AdrAlertLogConstants.PROBLEM_DETAIL_DEST, props);
  }

  /**
   * Alignment for the incident ID column
   * @param columnIndex
   * @return data alignment for incident ID column and calls super to get all other columns
   */
  @Override
  public int getColumnAlignment(int columnIndex)
  {
    if (columnIndex == 3)
    {
      return 202;
    }
    return super.getColumnAlignment(columnIndex);
  }

  /**
   * Method used to resort a column which has already been previously sorted
   */
  public void resort()
  {
    m_dataSource.resort();
  }

  /**
   * Adds the given log entry to the data
   * @param logEntry
   */
  public void addLogEntry(LogEntriesDataSource.LogEntry logEntry)
  {
    m_dataSource.addLogEntry(logEntry);
  }

  /**
   * Clears the data source
   */
  public void clear()
  {
    m_dataSource.clear();
  }

  /**
   * If no columns are sorted, sort the first column in descending order
   */
  public void sortDefault()
  {
    // Determine if any column is sorted (2 ascending, 3 descending)
    boolean sorted = false;
    // Only the underlying source's column count is scanned; the sort status is read through this
    // UI data source.
    int columnCount = m_dataSource.getColumnCount();
    for (int i=0; i < columnCount; i++)
    {
      int sortingStatus = getColumnSortingStatus(i);
      if (sortingStatus == 2 || sortingStatus == 3)
      {
        sorted = true;
        break;
      }
    }

    // If nothing sorted, sort first column
    if (!sorted)
    {
      // Sorts column 0 descending, so with no user choice the first column shows newest or highest
      // values first.
      sort(0, false);
    }
  }

  /**
   * Escapes HTML special characters in the given text
   * @param text
   * @return escaped text
   */
  private static String escapeHtml(String text)
  {
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
