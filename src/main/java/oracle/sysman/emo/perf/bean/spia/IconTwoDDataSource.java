/*
 * Supplies a fixed legend table of task statuses, one row per entry in m_data, with columns for
 * the icon, the localized status and the localized description. The parent DBMonitoringObject
 * supplies the locale for all text. Column 0 holds the raw status key, which IconTableUIDataSource
 * turns into an image; columns 1 and 2 hold message keys that getDataAt resolves through the SPIA
 * message bundle on every call. Headers come from two bundles: SPIA messages for the icon header
 * and DB messages for the status and description headers.
 */
package oracle.sysman.emo.perf.bean.spia;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * IconTwoDDataSource provides data to IconTableUIDataSource
 */
public class IconTwoDDataSource extends AbstractTwoDDataSource
{
  static final int            ICON_COL        = 0;
  static final int            STATUS_COL      = 1;
  static final int            DESCRIPTION_COL = 2;
      
  /**
   * Holds three entries, one per column; getColumnCount takes the column count from this array's
   * length.
   */
  private static int[] m_colTypes =
  {
    101,
    0,
    0,
  };
      
  /**
   * Each row holds a raw status key, a status message key and a description message key; there are
   * eight rows, and getRowCount returns that length.
   */
  private static String[][] m_data =
  {
    { "INITIAL", "NOT_STARTED", "NOT_STARTED_DESC" },
    { "SCHEDULED", "SCHEDULED", "SCHEDULED_DESC" },
    { "EXECUTING", "IN_PROGRESS", "IN_PROGRESS_DESC" },
    { "COMPLETED", "COMPLETED", "COMPLETED_DESC" },
    { "INTERRUPTED", "INTERRUPTED", "INTERRUPTED_DESC" },
    { "CANCELLED", "CANCELLED", "CANCELLED_DESC" },
    { "FAILED", "FAILED", "FAILED_DESC" },
    { "Unknown", "UNKNOWN", "UNKNOWN_DESC" },
  };

  private DBMonitoringObject  m_parent;
    
  public IconTwoDDataSource(DBMonitoringObject parent)
  {
    super();
    m_parent = parent;
  }

  /**
   * IconTableUIDataSource calls this to get the context path for the icon images.
   */
  protected DBMonitoringObject getParent()
  {
    return m_parent;
  }

  /**
   * get count of columns in impl
   *
   * @return the count fo columns in this implementation
   */
  public int getColumnCount()
  {
    return m_colTypes.length;
  }

  /**
   * get type of column
   *
   * @param columnIndex index of column in question
   * @return column integer type
   */
  public int getColumnType(int columnIndex)
  {
    return m_colTypes[columnIndex];
  }

  /**
   * get the column names as an array for the implementation of TwoDDataSource
   *
   * @return String[] the names of the columns
   */
  public String[] getColumnNames()
  {
    // Both bundles are looked up again on each call, using the parent's current locale.
    ResourceBundle DBRB = ResourceBundle.getBundle(DBMsg.class.getName(),
                                       m_parent.getLocale());
    ResourceBundle SPIARB = ResourceBundle.getBundle(SPIAMsg.class.getName(),
                                       m_parent.getLocale());
    
    int columnCount = getColumnCount();
    String[] colNames = new String[columnCount];

    colNames[0] = SPIARB.getString("ICON");
    colNames[1] = DBRB.getString("STATUS_HDR");
    colNames[2] = DBRB.getString("DESCRIPTION");
    
    return colNames;
  }
    
  public int getRowCount()
  {
    return (m_data==null) ? 0 : m_data.length;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    int rowCount = getRowCount();
    // A row index at or past the end of the table returns null instead of throwing.
    if (rowCount > 0 && rowCount > rowIndex)
    {
      String value = m_data[rowIndex][columnIndex];
      // Only the status and description columns are translated; for example, row 2 gives
      // "EXECUTING" in column 0 and the localized IN_PROGRESS text in column 1.
      if (columnIndex==1 || columnIndex==2)
      {
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), 
            m_parent.getLocale());
        value = rb.getString(value);
      }
      return value;
    } 
    else
    {
      return null;
    }
  }
}
