package oracle.sysman.db.ha;

import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rprt.BaseComparator;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ha.CSTableItem;
import oracle.sysman.emo.ha.HABean;
import oracle.sysman.emo.ha.HAPageConstants;

/**
 * Displays the list of All services on a particular database.
 *
 * <p>
 *
 * <dl>
 * <dt><b>Functions:</b></dd>
 * <dd>
 * <b>sort</b> function is overriden to execute preferred sort
 * behavior of the page.This function is called when user clicks on a
 * colum heading.
 *
 * <dd> <b>getDataAt</b> function is overridden to get the data for
 * the table from the Bean. This function is called to
 * populate the values in the table.
 *
 * </dd>
 * <b>getUrlAt</b> this function is overriden depending on whether
 * the column should be hyperlinked or not.
 *
 * <b>getRowCount</b> tells the number of rows in the data source.
 */

public class CSList extends SimpleTableUIDataSource
            implements HAPageConstants
{

  public static final int NAME_COLUMN_INDEX          = 0;
  public static final int STATUS_COLUMN_INDEX        = 1;
  public static final int INST_COLUMN_INDEX          = 2;
  public static final int RESP_COLUMN_INDEX          = 3;
  public static final int CPU_COLUMN_INDEX           = 4;
  public static final int ALERTS_COLUMN_INDEX        = 5;
  public static final int MAX_COLS                   = 6;

  private Vector csList = new Vector();

  // bean associated with this page
  private HABean     m_haBean;

  private PageInfo   m_pageInfo;

  public String[]    m_columnNames;

  /**
   * The ResourceBundle to be used for the pages
   */
  private ResourceBundle m_HABundle;

  /**
   * Constructor
   *
   * @param haBean HABean
   * @param CSListBundle ResourceBundle
   *
   */
  public CSList(HABean haBean, ResourceBundle CSListBundle)
  {
    // Must be assigned before initializeStrings, which reads the column headings from this bundle.
    m_HABundle = CSListBundle;

    m_haBean = haBean;

    // initialize the UI strings
    initializeStrings();

    // get the service list from Bean
    csList = m_haBean.getCSBean().getCsTableInfo();

    // When the bean has no table info the default sort and the data-source wiring are skipped, and
    // getRowCount then reports 0.
    if (csList == null) return;

    // sort by the average response time (descending) by default
    Collections.sort(csList, new CSComparator(RESP_COLUMN_INDEX, false, this));

    this.setTwoDDataSource(this);
    this.setIndexOfFirstVisibleRow(0);
  }

  /**
   * Set the ResourceBundle to be used
   * @param bundle ResourceBundle
   */
  public void setBundle(ResourceBundle bundle)
  {
    m_HABundle = bundle;
  }

  /**
   * initialize the UI strings.
   *
   */
  private void initializeStrings()
  {
    // Array length sets getColumnCount, so it must match MAX_COLS and the length of sortingStatus
    // and columnTypes.
    m_columnNames       = new String[MAX_COLS];
    m_columnNames[NAME_COLUMN_INDEX]     =
          m_HABundle.getString("NAME");
    m_columnNames[STATUS_COLUMN_INDEX]   =
          m_HABundle.getString("STATUS");
    m_columnNames[INST_COLUMN_INDEX]     =
          m_HABundle.getString("SVC_RUNNING_INSTS");
    m_columnNames[RESP_COLUMN_INDEX]     =
          m_HABundle.getString("SVC_AVG_RESP_UNITS");
    m_columnNames[CPU_COLUMN_INDEX]      =
          m_HABundle.getString("SVC_TPUT");
    m_columnNames[ALERTS_COLUMN_INDEX]   =
          m_HABundle.getString("SVC_ALERTS");
  }

  /**
   * Sets the PageInfo for use by this table
   * @param pi PageInfo
   */
  public void setPageInfo(PageInfo pi)
  {
    m_pageInfo = pi;
  }

  /**
   * calculate Number of columns to be displayed in the table
   * @returns the number of columns to be displayed.
   */
  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  /**
   * Returns column names to be displayed in table header
   * @return column names
   */
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  /**
   * returns a status value indicating if the column is currently
   * unsorted (1), is sorted in an ascending order (2), or is sorted
   * in a descending order (3). <b>Note:</b> Ascending (ID 2) sort
   * order is represented by an up arrow, <i>not</i> a down arrow.
   *
   * @param columnIndex the index of the column to sort
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  /**
   * Returns the number of rows to be displayed in the table
   * @return # of rows
   */
  public int getRowCount()
  {
    if (csList != null)
      return csList.size();
    else
      return 0;
  }

  /**
   * Returns data at specified row and column.
   * @param row
   * @param col
   * @return Object
   */
  public Object getDataAt(int row, int col)
  {
    // Throws ArrayIndexOutOfBoundsException for a row outside csList and NullPointerException when
    // the bean supplied no list.
    CSTableItem listItem = (CSTableItem)csList.elementAt(row);

    switch (col)
    {
      case NAME_COLUMN_INDEX:
        return listItem.getName();

      case INST_COLUMN_INDEX:
        return listItem.getNumInsts();

      case RESP_COLUMN_INDEX:
        return listItem.getAvgResp();

      case CPU_COLUMN_INDEX:
        return listItem.getCpuload();

      // The status and alerts columns return null here; their content comes from getImageAt and
      // the three-argument getDataAt.
      default:
        return null;
    }
  }

  /**
   * Set data at specified row and column.
   * @param row
   * @param col
   * @param value
   */
  public void setDataAt(int row, int col, Object value)
  {
    // read-only table; nothing to store
  }

  public boolean isReadOnly(int row, int col)
  {
    return true;
  }

  /**
   * Indexed by the *_COLUMN_INDEX constants; 1 means unsorted, 2 ascending and 3 descending.
   * sort() resets every entry to 1 before marking the chosen column.
   */
  private int sortingStatus[]  =
  {
    1,                  // name
    1,                  // status
    1,                  // instance
    3,                  // Avg Resp
    1,                  // CPU Load
    1                   // Open Alerts
  };

  /**
   * One entry per column in the same order as the *_COLUMN_INDEX constants; getColumnType indexes
   * it directly, so it must keep MAX_COLS entries.
   */
  public static final int columnTypes[] =
  {
    100,        // Name
    101,        // Status
    0,          // Instance
    100,        // Response
    100,        // Throughput
    103,        // Alerts
  };

  /**
   * Return the maximum length of a particular column.
   * @return number of characters allowed for the entire column,
   *         including column heading.
   */
  public int getMaximumLength(int columnIndex)
  {
    return 5;
  }

  /**
   * returns the type of data for a particular column. This is the
   * column type. The column types are defined below.
   * <ul>
   *  <li> SIMPLE_COLUMN_TYPE_STRING </li>
   *  <li> SIMPLE_COLUMN_TYPE_STRING_LINK </li>
   *  <li> SIMPLE_COLUMN_TYPE_STRING_TABLE_LINK </li>
   *  <li> SIMPLE_COLUMN_TYPE_MULTI_STATUS_TABLE_LINK </li>
   * </ul>
   */
  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  /**
   * Get the image url for icons to be used in the table cells.
   * @return string representing the name of the image.
   */
  public String getImageAt(int row, int col)
  {
    // only if this is the status column do we want to display
    // the image
    if (col != 1) return "";

    CSTableItem item = (CSTableItem) csList.elementAt(row);
    String sev = item.getStatus();

    if(sev == null)
      return "/em/images/unknown.gif";
    else if (sev.equals("up"))
      return "/em/images/up.gif";
    else if (sev.equals("down"))
      return "/em/images/down.gif";
    else
      return "/em/images/unknown.gif";
  }

  /**
   * Get the column alignment. The columns can be aligned to left,
   * right or centered.
   * @return column alignment.
   */
  public int getColumnAlignment(int columnIndex)
  {
    if (columnIndex == 1)
      return 203;
    else if (columnIndex == 0)
      return 201;
    else
      return 202;
  }

  /**
   * Get the number of items in this column.
   * @param col - the column number (zero relative)
   * @return number of items in that column
   */
  public int getItemCount(int col)
  {
    // Column 5 (alerts) is drawn as four items, indices 0 to 3, matching the cases in getImageAt,
    // getDataAt and getUrlAt.
    if (col == 5)
      return 4;
    else
      return 0;
  }

  /**
   * Get the item layout for this column.
   * @param col - the column number (zero relative)
   * @return item layout of that column
   */
  public int getItemLayout(int col)
  {
    if (col == 5)
      return 500;
    else
      return 0;
  }

  /**
   * Get the number of spaces between items.
   * @param col - the column number (zero relative)
   * @return number of spaces between items in that column
   */
  public int getItemSpacing(int col)
  {
    return 2;
  }

  /**
   * Get the item media type for the cell.
   * @param col the column index (zero relative)
   * @param i the item index (zero relative)
   * @return the media type
   */
  public int getItemType(int col, int i)
  {
    // In the alerts column the even items are images and the odd items are text, following the
    // item split used by getImageAt and getDataAt.
    if (col == 5)
      if (i == 0 || i == 2)
        return 101;
      else
        return 100;
    else
      return 0;
  }

  /**
   * Get the images displayed within the table cell.
   * @param row the row index (zero relative)
   * @param col the column index (zero relative)
   * @param i the item index (zero relative)
   * @return the image or null for no image
   */
  public String getImageAt(int row, int col, int i)
  {
    if (col != 5)
      return "";

    CSTableItem criticalItem = (CSTableItem) csList.elementAt(row);

    switch (i)
    {
      // Items 0 and 1 show warnings only when critical alerts are also present; with no alerts of
      // either kind item 0 shows the ok image and items 1 to 3 stay empty.
      case 0:
        if (criticalItem.getCriticalAlerts() > 0 && criticalItem.getWarningAlerts() > 0)
          return "/em/images/warningind_status.gif";
        else if (criticalItem.getCriticalAlerts() ==0 && criticalItem.getWarningAlerts() == 0)
          return "/em/images/ok.gif";
        else
          return null;
      case 2:
        // The first two branches both return the critical image, so item 2 shows critical whenever
        // critical alerts exist and shows warning only when there are warnings alone.
        if (criticalItem.getWarningAlerts() == 0 && criticalItem.getCriticalAlerts() > 0)
          return "/em/images/criticalind_status.gif";
        else if (criticalItem.getWarningAlerts() > 0 && criticalItem.getCriticalAlerts() > 0)
          return "/em/images/criticalind_status.gif";
        else if (criticalItem.getWarningAlerts() > 0 && criticalItem.getCriticalAlerts() == 0)
          return "/em/images/warningind_status.gif";
    }

    return null;
  }

  /**
   * Get the text displayed within the table cell.
   * @param row the row index (zero relative)
   * @param col the column index (zero relative)
   * @param i the item index (zero relative)
   * @return the text or null for no text
   */

  public Object getDataAt(int row, int col, int i)
  {
      if (col == 5)
      {
        CSTableItem criticalItem = (CSTableItem) csList.elementAt(row);
        switch (i)
        {
          case 1:
            if (criticalItem.getCriticalAlerts() > 0 && criticalItem.getWarningAlerts() > 0)
               return Integer.toString (criticalItem.getWarningAlerts());
            else
               return null;
          // Mirrors the image chosen for item 2: the critical count whenever critical alerts
          // exist, otherwise the warning count.
          case 3:
            if (criticalItem.getWarningAlerts() == 0 && criticalItem.getCriticalAlerts() > 0)
              return Integer.toString (criticalItem.getCriticalAlerts());
            else if (criticalItem.getWarningAlerts() > 0 && criticalItem.getCriticalAlerts() > 0)
              return Integer.toString (criticalItem.getCriticalAlerts());
            else if (criticalItem.getWarningAlerts() > 0 && criticalItem.getCriticalAlerts() == 0)
              return Integer.toString (criticalItem.getWarningAlerts());
            else
              return null;
        }
      }
      return null;
  }
  /**
   * Get the url for an hyperlink. The string is the part of the url
   * following &amp;. For example given the full url of
   * http://portal.example:5501/Portal/Help.jsp, the returned string should
   * be &quot;Help.jsp&quot;
   *
   * @param row the row index (zero relative)
   * @param col the column index (zero relative)
   * @param i the item index (zero relative)
   */
  public String getUrlAt(int row, int col, int i)
  {
    if (col == 5)
    {
      CSTableItem criticalItem = (CSTableItem) csList.elementAt(row);
      switch (i)
      {
        // Falls through to item 3 when there are not both critical and warning alerts, so item 1
        // can still link to the service page when only one kind is present.
        case 1 :
          if (criticalItem.getCriticalAlerts() > 0 && criticalItem.getWarningAlerts() > 0)
            return criticalItem.getServiceUrl();
          // otherwise fall through to the checks of item 3
        case 3:
        if (criticalItem.getWarningAlerts() == 0 && criticalItem.getCriticalAlerts() > 0)
            return criticalItem.getServiceUrl();
          else if (criticalItem.getWarningAlerts() > 0 && criticalItem.getCriticalAlerts() >= 0)
            return criticalItem.getServiceUrl();
          else
            return null;
        default:
          return null;
      }
    }
    else
      return null;
  }

  /**
   * Get the url for an hyperlink. The string is the part of the url
   * following &amp;. For example given the full url of
   * http://portal.example:5501/Portal/Help.jsp, the returned string should
   * be &quot;Help.jsp&quot;
   *
   * @param row the row index (zero relative)
   * @param col the column index (zero relative)
   *
   */
  public String getUrlAt(int row, int col)
  {
    String url = null;

    CSTableItem item = (CSTableItem) csList.elementAt(row);

    if(col == 0)
      url = item.getServiceNameUrl();
    else if(col == 3)
      url  = item.getAvgRespUrl();
    else if(col == 4)
      url = item.getCpuloadUrl();
    return url;
  }

  /**
   * Sort the list of services depending on user's sort request.
   * @param index - index of column by which data is to be sorted
   * @param ascending - sort ascending (true) or descending (false)
   */
  public void sort(int index, boolean ascending)
  {
    switch (index)
    {
        case NAME_COLUMN_INDEX:
        case STATUS_COLUMN_INDEX:
        case INST_COLUMN_INDEX:
        case RESP_COLUMN_INDEX:
        case CPU_COLUMN_INDEX:
        case ALERTS_COLUMN_INDEX:
          // Any column outside 0 to MAX_COLS-1 falls to default and leaves both the order and
          // sortingStatus untouched.
          Collections.sort(csList, new CSComparator(index, ascending, this));

          // update the sort status
          for (int i = 0; i < sortingStatus.length; ++i)
            sortingStatus[i] = 1;

          // 2 marks ascending and 3 descending, the codes reported by getColumnSortingStatus.
          sortingStatus[index] = ascending ?
                                 2 :
                                 3;
          break;
        default:
    }
  }
  public String getShortDescAt(int row, int col)
  {
    // These tooltips come from the bean's own bundle rather than from m_HABundle, so setBundle has
    // no effect on them.
    if(col == 3)
      return m_haBean.m_haBundle.getString("AVG_RESP_FULL");
    else if(col == 4)
      return m_haBean.m_haBundle.getString("CPU_FULL");
    else
      return "";
  }

  public class CSComparator extends BaseComparator
  {
    String columnKey;
    Object  ds;

    public CSComparator(int column, boolean ascending, Object _ds)
    {

      // call my super function
      super(column, ascending);
      ds = _ds;
    }

    public CSComparator(int column, String cKey)
    {
      super(column);
      columnKey = cKey;
    }

    public CSComparator(int column)
    {
       super(column);
    }

    public int compare(Object o1, Object o2)
    {
      String data1 = null;
      String data2 = null;

      if (o1 instanceof CSTableItem)
      {
        CSTableItem item1 = (CSTableItem) o1;

        CSTableItem item2 = (CSTableItem) o2;

        // ds is set only by the three-argument constructor; the other two leave it null, and their
        // comparisons then fail at the final compareTo.
        if ((ds != null) && (ds instanceof CSList))
        {
          if(columnIndex == CSList.INST_COLUMN_INDEX)
          {
            return compareNumericStr (item1.getNumInsts(), item2.getNumInsts());
          }
          if(columnIndex == CSList.RESP_COLUMN_INDEX)
          {
            return compareNumericStr (item1.getAvgResp(), item2.getAvgResp());
          }
          if(columnIndex == CSList.CPU_COLUMN_INDEX)
          {
            return compareNumericStr (item1.getCpuload(), item2.getCpuload());
          }
          if(columnIndex == CSList.ALERTS_COLUMN_INDEX)
          {
            return compareNumeric(item1.getCriticalAlerts()+item1.getWarningAlerts(),
                                  item2.getCriticalAlerts()+item2.getWarningAlerts());
          }
          if(columnIndex == CSList.STATUS_COLUMN_INDEX)
          {
            return compareStatus(item1.getStatus(),
                item2.getStatus());
          }
          // Only the name column reaches this point, because every other column index is handled
          // above.
          data1 = getDSRowValue(item1);
          data2 = getDSRowValue(item2);

        }
      }
      // Reached with both values still null when the comparator was built without a data source or
      // the items are not CSTableItem, so only the first constructor gives a usable sort; the name
      // column never hits this null because getDSRowValue turns null into "".
      return
          (ascending ? data1.compareTo(data2) : data2.compareTo(data1));
    }

    public int compareStatus(String s1, String s2)
    {
      // "up" ranks above any other status, including a null one, and equal ranks compare as 0.
      int r1 = "up".equals(s1) ? 1 : 0;
      int r2 = "up".equals(s2) ? 1 : 0;
      if(ascending)
      {
        return r1 - r2;
      }
      else
      {
        return r2 - r1;
      }
    }

    public int compareNumeric(int number1, int number2)
    {
      if (ascending)
         return Math.abs (number1) - Math.abs (number2);
      else
         return Math.abs (number2) - Math.abs (number1);
    }

    public int compareNumericStr(String str1, String str2)
    {
      double i1 = 0;
      double i2 = 0;
      // Each string is parsed on its own, so a value that fails to parse stays 0 without
      // affecting the other.
      try{
        i1 = Double.parseDouble(str1.trim());
      }catch(NumberFormatException ne){
                //Do nothing;
      }
      try{
        i2 = Double.parseDouble(str2.trim());
      }catch(NumberFormatException ne){
                //Do nothing;
      }
      // Equal values compare as 0.
      if(ascending)
      {
        return Double.compare(i1, i2);
      }
      else
      {
        return Double.compare(i2, i1);
      }
    }
    public String getDSRowValue(CSTableItem item)
    {
      String data = null;
      switch(columnIndex)
      {
          case CSList.NAME_COLUMN_INDEX:
            data = item.getName();
            break;
          case CSList.INST_COLUMN_INDEX:
            data = item.getNumInsts();
            break;
          case CSList.RESP_COLUMN_INDEX:
            data = item.getAvgResp();
            break;
          case CSList.CPU_COLUMN_INDEX:
            data = item.getCpuload();
            break;
          default:
      }
      if(data == null)
        data = "";

      return data;
    }
  }
}
