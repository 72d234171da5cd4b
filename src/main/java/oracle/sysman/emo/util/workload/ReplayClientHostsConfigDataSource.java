/*
 * Presents the settings of one replay client host as an eleven-row, two-column table. Column 0
 * holds a localized label for each row and column 1 holds the editable value. Values are read from
 * and written to a ReplayClientHostsDataSource, always passing the row that populate fetched
 * through getSelectedRow, so setDataSource and then populate must run before values can be read or
 * stored. Until then, value reads return null and writes are ignored. Per-row check flags record
 * which settings the user picked, and apply hands each checked setting back to the host data
 * source together with the all flag.
 */
package oracle.sysman.emo.util.workload;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.logging.Logger;

public class ReplayClientHostsConfigDataSource extends AbstractTwoDDataSource
{
  private static final Logger s_logger = Logger.getLogger("db.util.workload");
  public static final int COLUMN_SIZE = 2;
  public static final int ROW_SIZE = 11;
  public static final int COLUMN_INDEX_NAME = 0;
  public static final int COLUMN_INDEX_VALUE = 1;
  public static final int ROW_INDEX_HOST_USERNAME = 0;
  public static final int ROW_INDEX_HOST_PASSWORD = 1;
  public static final int ROW_INDEX_DB_USERNAME = 2;
  public static final int ROW_INDEX_DB_PASSWORD = 3;
  public static final int ROW_INDEX_CONNECT_IDENTIFIER = 4;
  public static final int ROW_INDEX_CLIENT_COUNT = 5;
  public static final int ROW_INDEX_ORACLE_HOME = 6;
  public static final int ROW_INDEX_REPLAY_DIRECTORY = 7;
  public static final int ROW_INDEX_TNS_ADMIN_DIRECTORY = 8;
  public static final int ROW_INDEX_WORK_DIRECTORY = 9;
  public static final int ROW_INDEX_ADDITIONAL_PARAMETERS = 10;
  /**
   * Each entry pairs a resource key with the bundle class used to resolve it; see getColumnNames.
   */
  private static final String s_columnNames[][] = { { "NAME",
      SDKUIMsg.class.getName() },
      { "25", SDKUIMsg.class.getName() } };
  private static final int s_columnTypes[] = { 0, 103 };
  /**
   * Indexed by the ROW_INDEX constants: the TNS admin, work directory and additional parameter
   * rows (8 to 10) are optional, and every other row is required.
   */
  private static final boolean s_valueRequired[] = { true, true, true, true, true, true, true, true, false, false, false };
  /**
   * Maximum input length per row, with the same indexing; for example, the client count row allows
   * 3 characters.
   */
  private static final int s_inputMaxLength[] = { 64, 64, 64, 64, 1024, 3, 1024, 1024, 1024, 1024, 1024 };
  /**
   * Check flags per row, cleared by populate, set through setSelected and read by apply.
   */
  private boolean m_selected[] = { false, false, false, false, false, false, false, false, false, false, false };
  private ReplayClientHostsDataSource m_dataSource = null;
  /**
   * Row obtained from the host data source by populate; it is null until then.
   */
  private Object m_selectedRow[] = null;

  public void setDataSource(ReplayClientHostsDataSource dataSource)
  {
    m_dataSource = dataSource;
  }

  public int getColumnCount()
  {
    return 2;
  }

  /**
   * Resolves each entry through getResourceBundle for the current locale. A null entry yields an
   * empty name, and a null bundle name makes the key itself the name. Both entries here name a
   * bundle, so both are looked up.
   */
  public String[] getColumnNames()
  {
    String columnNames[] = new String[s_columnNames.length];
    for (int i = 0; i < columnNames.length; i++)
    {
      if (s_columnNames[i] == null)
        columnNames[i] = "";

      else if (s_columnNames[i][1] != null)
      {
        ResourceBundle resourceBundle = getResourceBundle(s_columnNames[i][1]);
        columnNames[i] = resourceBundle.getString(s_columnNames[i][0]);
      }
      else
        columnNames[i] = s_columnNames[i][0];
    }
    return columnNames;
  }

  public int getColumnType(int columnIndex)
  {
    // Indices outside the two known columns fall back to the superclass type.
    if ((columnIndex >= 0) && (columnIndex < s_columnTypes.length))
      return s_columnTypes[columnIndex];
    else
      return super.getColumnType(columnIndex);
  }

  public int getRowCount()
  {
    return 11;
  }

  /**
   * Only column 0 is served here, as the localized label for the row. Rows 0 to 3 and row 10 read
   * from the WorkloadMsg bundle, and rows 4 to 9 from ReplayMsg. Column 1 values come from the
   * three-argument overload, so this returns null for them.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if ((columnIndex < 0) || (columnIndex >= 2))
      return null;
    if ((rowIndex < 0) || (rowIndex >= 11))
      return null;
    if (columnIndex == 0)
    {
      ResourceBundle bundle = null;
      switch (rowIndex)
      {
      case 0:
        bundle = getResourceBundle(WorkloadMsg.class.getName());
        return bundle.getString("HOST_USER_NAME");
      case 1:
        bundle = getResourceBundle(WorkloadMsg.class.getName());
        return bundle.getString("HOST_PASSWORD");
      case 2:
        bundle = getResourceBundle(WorkloadMsg.class.getName());
        return bundle.getString("DATABASE_USER_NAME");
      case 3:
        bundle = getResourceBundle(WorkloadMsg.class.getName());
        return bundle.getString("DATABASE_PASSWORD");
      case 4:
        bundle = getResourceBundle(ReplayMsg.class.getName());
        return bundle.getString("SERVER_CONNECTION_IDENTIFIER");
      case 5:
        bundle = getResourceBundle(ReplayMsg.class.getName());
        return bundle.getString("NUMBER_OF_REPLAY_CLIENTS");
      case 6:
        bundle = getResourceBundle(ReplayMsg.class.getName());
        return bundle.getString("CLIENT_ORACLE_HOME");
      case 7:
        bundle = getResourceBundle(ReplayMsg.class.getName());
        return bundle.getString("CLIENT_REPLAY_DIRECTORY");
      case 8:
        bundle = getResourceBundle(ReplayMsg.class.getName());
        return bundle.getString("CLIENT_TNS_ADMIN_DIRECTORY");
      case 9:
        bundle = getResourceBundle(ReplayMsg.class.getName());
        return bundle.getString("CLIENT_WORK_DIRECTORY");
      case 10:
        bundle = getResourceBundle(WorkloadMsg.class.getName());
        return bundle.getString("ADDITIONAL_PARAMETERS");
      default:
        return null;
      }
    }
    return null;
  }

  /**
   * Only item 0 of column 1 carries a value, fetched from the host data source for the populated
   * row. The client count is boxed into an Integer, while other rows return whatever the matching
   * getter returns.
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    if ((itemIndex == 0) && (columnIndex == 1) && (rowIndex >= 0) && (rowIndex < 11) && (m_selectedRow != null))
    {
      switch (rowIndex)
      {
      case 0:
        return m_dataSource.getHostUsername(m_selectedRow);
      case 1:
        return m_dataSource.getHostPassword(m_selectedRow);
      case 2:
        return m_dataSource.getDbUsername(m_selectedRow);
      case 3:
        return m_dataSource.getDbPassword(m_selectedRow);
      case 4:
        return m_dataSource.getConnectIdentifier(m_selectedRow);
      case 5:
        return new Integer(m_dataSource.getClientCount(m_selectedRow));
      case 6:
        return m_dataSource.getOracleHome(m_selectedRow);
      case 7:
        return m_dataSource.getReplayDirectory(m_selectedRow);
      case 8:
        return m_dataSource.getTnsAdminDirectory(m_selectedRow);
      case 9:
        return m_dataSource.getWorkDirectory(m_selectedRow);
      case 10:
        return m_dataSource.getAdditionalParameters(m_selectedRow);
      }
    }
    return null;
  }

  /**
   * Stores an edited column 1 value into the populated row; other columns, out-of-range rows, or a
   * missing populated row are ignored.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    if ((columnIndex != 1) || (rowIndex < 0) || (rowIndex >= 11) || (m_selectedRow == null))
    {
      return;
    }
    switch (rowIndex)
    {
    case 0:
      m_dataSource.setHostUsername(m_selectedRow, obj);
      break;

    case 1:
      // Password rows accept only String input; anything else leaves the stored password as it is.
      if (!(obj instanceof String)) {
        break;
      }
      // the masked placeholder means the password was left unchanged
      if ("******".equals(obj)) {
        break;
      }
      m_dataSource.setHostPassword(m_selectedRow, obj);
      break;

    case 2:
      m_dataSource.setDbUsername(m_selectedRow, obj);
      break;

    case 3:
      if (!(obj instanceof String)) {
        break;
      }
      if ("******".equals(obj)) {
        break;
      }
      m_dataSource.setDbPassword(m_selectedRow, obj);
      break;

    case 4:
      m_dataSource.setConnectIdentifier(m_selectedRow, obj);
      break;

    case 5:
      // The count arrives as text: for example, "12" is stored as Integer 12. Text such as "abc"
      // fails to parse, is logged as severe and leaves the count unchanged.
      if (!(obj instanceof String)) {
        break;
      }
      try
      {
        int value = Integer.parseInt((String)obj);
        m_dataSource.setClientCount(m_selectedRow, new Integer(value));
      }
      catch (NumberFormatException nfe)
      {
        s_logger.severe(nfe.getMessage(), nfe);
      }
      break;

    case 6:
      m_dataSource.setOracleHome(m_selectedRow, obj);
      break;

    case 7:
      m_dataSource.setReplayDirectory(m_selectedRow, obj);
      break;

    case 8:
      m_dataSource.setTnsAdminDirectory(m_selectedRow, obj);
      break;

    case 9:
      m_dataSource.setWorkDirectory(m_selectedRow, obj);
      break;

    case 10:
      m_dataSource.setAdditionalParameters(m_selectedRow, obj);
    }
  }

  /**
   * Without a host data source, the flags and the row are left as they are. Otherwise every flag
   * is cleared before the row is read, so checks made for a previous row do not carry over.
   */
  public void populate()
  {
    if (m_dataSource == null)
      return;
    for (int i = 0; i < m_selected.length; i++)
    {
      m_selected[i] = false;
    }
    m_selectedRow = m_dataSource.getSelectedRow();
  }

  /**
   * Walks the flags in row order and, for each checked row, calls the host data source's setter
   * overload that takes the all flag and the populated row; unchecked rows are skipped.
   */
  public void apply(boolean all)
  {
    if (m_selected == null)
      return;
    for (int i = 0; i < m_selected.length; i++)
    {
      if (!m_selected[i])
        continue;
      switch (i)
      {
      case 0:
        m_dataSource.setHostUsername(all, m_selectedRow);
        break;
      case 1:
        m_dataSource.setHostPassword(all, m_selectedRow);
        break;
      case 2:
        m_dataSource.setDbUsername(all, m_selectedRow);
        break;
      case 3:
        m_dataSource.setDbPassword(all, m_selectedRow);
        break;
      case 4:
        m_dataSource.setConnectIdentifier(all, m_selectedRow);
        break;
      case 5:
        m_dataSource.setClientCount(all, m_selectedRow);
        break;
      case 6:
        m_dataSource.setOracleHome(all, m_selectedRow);
        break;
      case 7:
        m_dataSource.setReplayDirectory(all, m_selectedRow);
        break;
      case 8:
        m_dataSource.setTnsAdminDirectory(all, m_selectedRow);
        break;
      case 9:
        m_dataSource.setWorkDirectory(all, m_selectedRow);
        break;
      case 10:
        m_dataSource.setAdditionalParameters(all, m_selectedRow);
      }
    }
  }

  /**
   * Looks the bundle up by name for the locale returned by getLocale.
   */
  public ResourceBundle getResourceBundle(String bundleName)
  {
    return ResourceBundle.getBundle(bundleName, getLocale());
  }

  /**
   * Out-of-range rows report not required.
   */
  public boolean isValueRequired(int rowIndex)
  {
    if ((rowIndex > -1) && (rowIndex < s_valueRequired.length))
      return s_valueRequired[rowIndex];

    return false;
  }

  /**
   * Out-of-range indices are ignored, so callers may pass offsets past the last row.
   */
  public void setSelected(int rowIndex, boolean selected)
  {
    if ((rowIndex > -1) && (rowIndex < m_selected.length))
      m_selected[rowIndex] = selected;
  }

  public boolean isSelected(int rowIndex)
  {
    if ((rowIndex > -1) && (rowIndex < m_selected.length))
    {
      return m_selected[rowIndex];
    }
    return false;
  }

  /**
   * Returns -1 for out-of-range rows; for example, row 4 gives 1024 and row 5 gives 3.
   */
  public int getInputMaxLength(int rowIndex)
  {
    if ((rowIndex > -1) && (rowIndex < s_valueRequired.length))
    {
      return s_inputMaxLength[rowIndex];
    }
    return -1;
  }

  /**
   * This accessor and getOsType pass the populated row to the host data source; that row is null
   * before populate runs.
   */
  public String getTargetName()
  {
    return m_dataSource.getTargetName(m_selectedRow);
  }

  public String getOsType()
  {
    return m_dataSource.getOsType(m_selectedRow);
  }
}
