/*
 * Builds a read-only table for choosing which devices are restricted, and tracks which names the
 * user has checked across pages. Each row holds either a device name alone or six device detail
 * fields. populateForRestrictions fills the rows from the devices bean and must run before
 * saveSelectedRows, since it creates the selection list that method edits. saveSelectedRows reads
 * one page's checkboxes from the request, getSelection reports the checked state of the visible
 * page, and setRestrictedDevices pushes the selection back into the devices bean's restricted
 * list. Checked devices are kept as the string in column 0 of their row.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rprt.StringComparator;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.ob.DevicesItem;

import org.apache.log4j.Category;

public class RestrictionsDS extends SimpleTableUIDataSource
{

  // Internal fields.
  public static final int  NAME_COLUMN_INDEX      = 0;
  public static final int  MEDIASERVER_COLUMN_INDEX      = 1;
  public static final int  LIBRARY_COLUMN_INDEX   = 2;
  public static final int  SLOT_COLUMN_INDEX   = 3;
  public static final int  VENDOR_COLUMN_INDEX   = 4;
  public static final int  FIRMWARE_COLUMN_INDEX   = 5;

  private static final Category  m_logger            = Category.getInstance("em.ob");
  /**
   * Set in the constructor, where it chooses between the six-column detail layout and the single
   * name column.
   */
  private boolean m_showDetails = false;

  /**
   * One String array per row, with six entries for device items and one entry for plain names.
   */
  private Vector      m_columnData         = new Vector();

  private ObBean      m_obBean;
  private ResourceBundle    m_OBBundle;
  private String      s_columnNames[];

  private ArrayList   m_selectedDevices;

  /**
   * One-based index of the first row on the page last shown; saveSelectedRows uses it to map
   * page-relative checkbox values to rows.
   */
  private int      m_prev         = 1;

  // 1 = unsorted
  private int      m_sortingStatus[]    = {
      1,
      1, 1, 1, 1, 1
                                            };

  // 0 = text
  public static final int      s_columnTypes[]      = {
      0,
      0, 0, 0, 0, 0
                                            };

  RestrictionsDS(ObBean obBean, ResourceBundle obBundle)
  {
    this(obBean, obBundle, false);
  }

  public RestrictionsDS(ObBean obBean, ResourceBundle obBundle, boolean showDetails)
  {
    m_obBean = obBean;
    m_OBBundle = obBundle;
    m_showDetails = showDetails;

    if (m_showDetails)
    {
      // Header texts come from the bundle in the same order as the column index constants.
      s_columnNames = new String[6];
      s_columnNames[NAME_COLUMN_INDEX] = m_OBBundle.getString("NAME");
      s_columnNames[MEDIASERVER_COLUMN_INDEX] = m_OBBundle.getString("MEDIASERVER");
      s_columnNames[LIBRARY_COLUMN_INDEX] = m_OBBundle.getString("LIBRARY_TYPE");
      s_columnNames[SLOT_COLUMN_INDEX] = m_OBBundle.getString("DTE");
      s_columnNames[VENDOR_COLUMN_INDEX] = m_OBBundle.getString("VENDOR");
      s_columnNames[FIRMWARE_COLUMN_INDEX] = m_OBBundle.getString("FIRMWARE");
    }
    else
    {
      s_columnNames = new String[1];
      s_columnNames[NAME_COLUMN_INDEX] = m_OBBundle.getString("NAME");
    }
    // Hands itself to the inherited setTwoDDataSource only after the headers exist.
    setTwoDDataSource(this);
  }

  public int getColumnCount()
  {
    return s_columnNames.length;
  }

  public int getColumnType(int columnIndex)
  {
    // s_columnTypes has six entries whatever the layout, all 0, so every column is reported as
    // text.
    return s_columnTypes[columnIndex];
  }

  public String[] getColumnNames()
  {
    return s_columnNames;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return m_sortingStatus[columnIndex];
  }

  public int getRowCount()
  {
    return m_columnData.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Returns null when the table is empty. Otherwise both switch branches read the same array
    // slot, so columnIndex must fit within that row's array.
    if (getRowCount() > 0)
    {
      String strArray[] = (String [])m_columnData.elementAt(rowIndex);
      switch (columnIndex)
      {
        case NAME_COLUMN_INDEX:
          return strArray[NAME_COLUMN_INDEX];

        default:
          return strArray[columnIndex];
      }
    }
    else
    {
      return null;
    }
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {}

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  public int getMaximumLength(int columnIndex)
  {
    switch (columnIndex)
    {
      case NAME_COLUMN_INDEX:
        // The name column reports a maximum length of 41; every other column reports 5.
        return 41;

      default:
        return 5;
    }
  }

  public void sort(int columnIndex, boolean ascending)
  {
    // Reorders the row arrays in place, then marks only the chosen column as sorted and resets the
    // rest to 1.
    Collections.sort(m_columnData, new StringComparator(columnIndex, ascending));

    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      m_sortingStatus[i] = 1;
    }

    // 2 = ascending, 3 = descending
    m_sortingStatus[columnIndex] = ascending ?
                                   2 : 3;
  }

  /**
   * Rebuilds the rows on each call. When true, it lists the restricted devices; when false, it
   * lists the bean's other device list with restricted names left out. clear empties the saved
   * selection only if one already exists; the first call just creates an empty one.
   */
  public void populateForRestrictions(boolean restrictions, boolean clear) throws Exception
  {

    //clear the existing values within the vector
    m_columnData.removeAllElements();

    ArrayList        selList      = null;
    ArrayList        resList      = null;

    if (restrictions)
    {
      selList = m_obBean.getDevicesBean().getRestrictedDevicesList();
    }
    else
    {
      selList = m_obBean.getDevicesBean().getObResDev();
    }

    if (selList != null)
    {
      resList = m_obBean.getDevicesBean().getRestrictedDevicesList();
      for (int i = 0; i < selList.size(); i++)
      {
        String strArray[] = null;

        // DevicesItem entries become six-field rows; any other entry is cast to String and becomes
        // a one-field name row.
        if (selList.get(i) instanceof DevicesItem)
        {
          DevicesItem tempDevitem = (DevicesItem)selList.get(i);
          strArray = new String[6];
          strArray[NAME_COLUMN_INDEX] = tempDevitem.getName();
          strArray[MEDIASERVER_COLUMN_INDEX] = tempDevitem.getHost();
          strArray[LIBRARY_COLUMN_INDEX] = tempDevitem.getLibrary();
          strArray[SLOT_COLUMN_INDEX] = tempDevitem.getDTE();
          strArray[VENDOR_COLUMN_INDEX] = tempDevitem.getVendor();
          strArray[FIRMWARE_COLUMN_INDEX] = tempDevitem.getFirmware();

        }
        else
        {
          // don't show the restricted ones in the availables
          if (! restrictions && resList != null && resList.contains((String)selList.get(i)))
          {
            continue;
          }
          strArray = new String[1];
          strArray[NAME_COLUMN_INDEX] = (String)selList.get(i);
        }
        m_columnData.add(strArray);
      }
    }
    // Keeping the selection when clear is false lets checked names survive a reload of the rows.
    if (m_selectedDevices == null)
    {
      m_selectedDevices = new ArrayList();
    }
    else
    {
      if (clear)
      {
        m_selectedDevices.clear();
      }
    }
  }

  /**
   * Number of checked devices; this is 0 until populateForRestrictions has created the list.
   */
  public int getSd()
  {
    if (m_selectedDevices == null )
    {
      return 0;
    }
    else
    {
      return  m_selectedDevices.size() ;
    }
  }

  /**
   * Updates the selection from one page of checkboxes, whose size comes from the tagId:length
   * parameter, then moves m_prev to the page named by the value parameter. When no length is sent,
   * no rows are unchecked first.
   */
  public void saveSelectedRows(HttpServletRequest request, String tagId)
  {
    String        lengthStr     = request.getParameter(tagId + ":length");
    int        length       = 0;
    if (lengthStr != null)
    {
      length = Integer.parseInt(lengthStr);
    }

    String        val       = request.getParameter("value");

    // Defaults to the current first row, so m_prev stays unchanged when no value is sent.
    int        newVal     = m_prev;
    if (val != null && val.length() > 0)
    {
      newVal = Integer.parseInt(val);
    }

    /* drop the rows of the previously shown page, they are re-added below if still checked */
    for (int i = m_prev; i < m_prev + length; i++)
    {
      // Converts the one-based loop counter to a zero-based row. With m_prev 11 and length 10, it
      // visits rows 10 to 19 and stops at the first row past the end.
      int idx = i - 1;
      if (idx < m_columnData.size() && idx >= 0 )
      {
        String mediaserver = (String)getDataAt(idx, 0);

        if (mediaserver != null)
        {
          int indexFound = m_selectedDevices.indexOf(mediaserver);

          if (indexFound != -1)
          {
            m_selectedDevices.remove(indexFound);
          }
        }
      }
      else
      {
        break;
      }
    }
    Enumeration   paramNames    = request.getParameterNames();
    String        key     = null;
    while (paramNames.hasMoreElements())
    {
      key = (String)paramNames.nextElement();
      StringTokenizer    st = new StringTokenizer(key, ":");

      // Keys with fewer than two colon-separated parts are skipped.
      if (tagId.equals(st.nextToken()) && st.hasMoreTokens() && "selected".equals(st.nextToken()))
      {
        String value    = request.getParameter(key);
        // The parameter value is a zero-based offset within the page, so with m_prev 11 a value of
        // 2 maps to row 12.
        int row    = Integer.parseInt(value) + m_prev - 1;

        if (row < m_columnData.size() && row >= 0 )
        {

          String mediaserver = (String)getDataAt(row, 0);

          // This method never adds a name that is already in the selection.
          if (!(m_selectedDevices.contains(mediaserver)))
          {
            m_selectedDevices.add(mediaserver);
          }
        }
        else
        {
          // An out-of-range row is skipped, and later selected keys are still processed.
          continue;
        }
      }
    }
    // Records the first row of the page about to be shown, taken from the "value" parameter, or
    // keeps the current first row if that is absent.
    m_prev = newVal;
  }

  public void setPrev(int newVal)
  {
    this.m_prev = newVal;
  }

  public int getPrev()
  {
    return m_prev;
  }

  /*
   * Adds the selected devices to, or removes them from, the restricted devices list
   */
  public void setRestrictedDevices(boolean restrictSelected)
  {
    // Reads the restricted list once and uses it only for membership checks; adds and removes go
    // through the devices bean. When restrictSelected is true, each selected name is added only if
    // absent; when false, it is removed only if present. Nothing happens if either list is null.
    ArrayList restrictions = m_obBean.getDevicesBean().getRestrictedDevicesList();

    if (restrictions != null && m_selectedDevices != null)
    {
      for (int i = 0; i < m_selectedDevices.size(); i++)
      {
        String temp = (String)m_selectedDevices.get(i);
        if (restrictSelected)
        {
          if (!restrictions.contains(temp))
          {
            m_obBean.getDevicesBean().setRestrictedDevices(temp);
          }
        }
        else
        {
          if (restrictions.contains(temp))
          {
            m_obBean.getDevicesBean().removeRestrictedDevices(temp);
          }
        }
      }
    }
  }

  public List getSelection()
  {
    List prevList = new ArrayList();
    // Covers the page that starts at the inherited first visible row, capped at 10 rows. For
    // example, 25 rows starting at 20 give 5 entries.
    int startValue = getIndexOfFirstVisibleRow();
    int visibleRows;

    // at most 10 rows are visible
    if ((m_columnData.size() - startValue) > 10)
    {
      visibleRows = 10;
    }
    else
    {
      visibleRows = (m_columnData.size() - startValue);
    }

    for (int i = startValue; i < (startValue + visibleRows); i++)
    {
      // Each entry is a map with a single "selected" Boolean, true when the row's name is in the
      // selection.
      HashMap hm = new HashMap();
      String mediaserver = (String)getDataAt(i, 0);
      if ((m_selectedDevices != null) && m_selectedDevices.contains(mediaserver))
      {
        hm.put("selected", new Boolean(true));
        prevList.add(hm);
      }
      else
      {
        hm.put("selected", new Boolean(false));
        prevList.add(hm);
      }
    }
    return prevList;
  }

  public RestrictionsDS getRestrictionsDS()
  {
    return this;
  }

  public void setShowDetails(boolean val)
  {
    // Only changes the flag; the column headers built in the constructor stay as they were.
    m_showDetails = val;
  }

}
