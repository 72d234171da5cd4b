package oracle.sysman.emo.dist.streams.apply;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Class wraps ServerDataSource, provides a UIXDataSource through an EM conventional UI.
 */
public class ServerUIDataSource extends SimpleTableUIDataSource
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams.apply");

  // Column 3 (session id) is shown as a link, the rest as plain text.
  private static final int[] columnTypes = {107, 107, 107, 100,
    107, 107, 107, 107, 107, 107,
    107, 107};

  /**
   * Constructor
   * A reference to the ServerDataSource is passed, for use by this class.
   */
  public ServerUIDataSource(ServerDataSource ds)
  {
    super(ds);
    indexOfFirstVisibleRow = 0;
  }

  /**
   * Used to get the column type of a column.
   * @param colIndex
   * @return
   */
  public int getColumnType(int colIndex)
  {
    return columnTypes[colIndex];
  }

  /**
   * Get the column alignment for a column
   * @param col
   * @return
   */
  public int getColumnAlignment(int col)
  {
    return 202;
  }
  
  /**
   * Get the URL of a cell data.
   */
  public String getUrlAt(int rowIndex, int colIndex)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("ServerUIDataSource : getUrlAt => IN");
    // The URL is delegated to the wrapped ServerDataSource; the row index is passed unchanged, so
    // it must already be absolute.
    ServerDataSource ds = (ServerDataSource) getTwoDDataSource();
    if (ds != null)
      return ds.getUrlAt(rowIndex, colIndex);
    return null;
  }
  
  /**
   * Method used to get maximum data length for a column.
   */
  public int getMaximumLength(int columnIndex)
  {
    return 10;
  }

  
}
