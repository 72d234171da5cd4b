package oracle.sysman.emo.rac.state;

import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.SrvctlDatabaseInfo;
import oracle.sysman.db.rac.util.SrvctlServiceInfo;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

import org.apache.log4j.Category;

/**
 * Table model over an SrvctlDatabaseInfo, one row per instance. Columns are instance name, status,
 * host name and a form checkbox. Rows exist only after setDBInfo; until then getRowCount is 0.
 */
public class RacStateDataSource extends SimpleTableUIDataSource
{
  //Column indexes.
  public static final int INSTNAMECOL = 0;
  public static final int STATUSCOL   = 1;
  public static final int NODENAMECOL = 2;

  private String m_dbName;
  private SrvctlDatabaseInfo m_dbInfo;
  private SrvctlServiceInfo m_versInfo;
  private ResourceBundle m_comMsgBundle;
  private String   m_targetName;
  private String   m_targetType;
  private String   m_contextPath;
  private boolean m_sihaDB;
  
  public boolean isSihaDB() {
    return m_sihaDB;
  }
  public void setSihaDB(boolean newSihaDB) {
    m_sihaDB = newSihaDB;
  }

  public RacStateDataSource(ResourceBundle racBund)
  {
    m_comMsgBundle = racBund;
    setIndexOfFirstVisibleRow(0);
    m_sihaDB = false;
   
  }

  // Column name keys, types and sorting status are fixed, so plain arrays
  // are used. The last column is the form checkbox holding the instance id.
  private final static String[] columnNameIDs =
  { "INSTANCE_NAME", "CURRENT_STATUS", "HOST_NAME", "" };
  private final static int columnTypes[] =
  { 0,
    101, 
    0,
    105 };
  
  /**
   * Values 1 = sortable and unsorted, 2 = sorted ascending, 3 = sorted descending, 0 = not
   * sortable. The checkbox column is 0, so sort() never marks it as sortable.
   */
  private int[] sortingStatus = {1, 1, 1, 0}; 
  
  @Override
  public int getColumnSortingStatus(int columnIndex) 
  {
    return sortingStatus[columnIndex]; 
  }

  /** Returns the names of all the columns in an array
   *  @return String array containing the names of the columns
   */
  @Override
  public String[] getColumnNames()
  {
    String[] newcol = new String[columnNameIDs.length];
    for( int i=0; i<columnNameIDs.length; i++ ) 
    {
      // The empty key is the checkbox column. It gets a blank header because there is no bundle
      // lookup for it.
      if( columnNameIDs[i].equals("") ) 
        newcol[i] = "";
      else 
        newcol[i] = m_comMsgBundle.getString(columnNameIDs[i]);
    }
    return newcol;
  }

  @Override
  public int getColumnCount()
  {
    return columnNameIDs.length;
  }

  @Override
  public int getRowCount()
  {
    // Without database info there are no rows, so getDataAt is never reached while m_dbInfo is
    // null.
    if (m_dbInfo  != null)
    {
      return m_dbInfo.getNumInstances();
    }
    else
    {
      return 0;
    }
  }

  /** Returns the Data Type of the column
   *  @param columnIndex position of col
   *  @return int indicating type
   */
  @Override
  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if (columnIndex == INSTNAMECOL)
    {
      return m_dbInfo.getInstanceName(rowIndex);
    }

    if (columnIndex == NODENAMECOL)
    {
      String nodeName = m_dbInfo.getNodeName(rowIndex);
      // An empty host name is replaced by the "not available" text only when m_sihaDB is set.
      // Otherwise an empty or null host is returned as is.
      if (m_sihaDB && (nodeName == null || "".equals(nodeName)))
      {
       return m_comMsgBundle.getString("NOT_AVALIABLE");
      }
      else
        return nodeName;
    }

    // The status cell text is empty because the status is drawn by getImageAt, with getShortDescAt
    // as its accessible text.
    if (columnIndex == STATUSCOL)
    {
      return "";
    }

    // Only the last column, the checkbox, carries the instance id. Any other index falls through
    // to an empty string.
    if (columnIndex != columnTypes.length-1)
    {
      return "";
    }

    String instID =  m_dbInfo.getID(rowIndex);
    return instID;
  }

  /**
   * Every column reports the same form name, so the submitted checkbox values arrive under
   * "instid".
   */
  @Override
  public String getFormValueName(int columnIndex)
  {
    return "instid";
  }

  @Override
  public String getImageAt(int rowIndex, int columnIndex)
  {
    if (columnIndex == STATUSCOL)
    {
      return getStatusImage(rowIndex);
    }
    return null;
  }

  /** If the cell component strongly depends on type (image, cx) need 
   *  to be able to set the short description for the image as well that can be
   *  read by screen readers
   *  @param rowIndex position of row
   *  @param columnIndex column of the grid
   */
  @Override
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    if (columnIndex == STATUSCOL)
    {
      return getStatusImageText(rowIndex);
    }
    return null;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  /** Get the link if one has been set
   *  @param rowIndex
   *  @param columnIndex
   *  @return String with the link, null if no link has been set
   */
  @Override
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    return null;
  }

  //Returns the status image of a particular instance.
  public String getStatusImage(int instIndex)
  {
    // Stopped is checked before started, so an instance reported as both is shown as down. Neither
    // state gives the unknown icon.
    if (m_dbInfo.isInstStopped(instIndex))
    {
      return "/em" + MetricUtil.getAvailShortIconSource(0);
    }
    else if (m_dbInfo.isInstStarted(instIndex))
    {
      return "/em" + MetricUtil.getAvailShortIconSource(1);
    }
    else
    {
      return "/em" + MetricUtil.getAvailShortIconSource(6);
    }
  }

  //Returns the status of a particular instance.
  public String getStatusImageText(int instIndex)
  {
    // Follows the same order as getStatusImage so the accessible text matches the icon.
    if (m_dbInfo.isInstStopped(instIndex))
    {
      return "DOWN";
    }
    else if (m_dbInfo.isInstStarted(instIndex))
    {
      return "UP";
    }
    else
    {
      return "UNKNOWN";
    }
  }

  public SrvctlDatabaseInfo getDBInfo()
  {
    return m_dbInfo;
  }

  public void setDBInfo(SrvctlDatabaseInfo sdi)
  {
    m_dbInfo =  sdi;
  }

  ///////////////////////////////////////
  // Set target name context utilities //
  ///////////////////////////////////////
  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String name)
  {
    m_targetName = name;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String type)
  {
    m_targetType = type;
  }

  public String getContextPath()
  {
    return m_contextPath;
  }

  public void setContextPath(String path)
  {
    m_contextPath = path;
  }

  @Override
  public void sort(int columnIndex, boolean ascending)
  {
    // Resets every sortable column to the unsorted marker and leaves non-sortable (0) columns
    // alone. Only the chosen column is then marked 2 or 3.
    for (int i = 0; i < sortingStatus.length; i++)
    {
      if (sortingStatus[i] != 0)
       sortingStatus[i] = 1;
    }
    // Sorting reorders the instances inside m_dbInfo itself, so row indexes change for every
    // getter.
    if (columnIndex == INSTNAMECOL)
    {
      m_dbInfo.sortInstances(ascending);
    }
    else if (columnIndex == NODENAMECOL)
    {
      m_dbInfo.sortNodeNames(ascending);
    }
    else if (columnIndex == STATUSCOL)
    {
      m_dbInfo.sortStatus(ascending);
    }    sortingStatus[columnIndex] = ascending?2:3; 
  }

  private static Category s_log = Category.getInstance("em.rac.state");
}
