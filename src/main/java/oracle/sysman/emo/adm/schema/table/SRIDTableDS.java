package oracle.sysman.emo.adm.schema.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.sptl.SpatialMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * SRIDTableDS.java
 * This class is the Data Source for SRIDTableUI. It gives the data that
 * will be displayed by SRIDTableUI.
 */

public class SRIDTableDS extends AbstractTwoDDataSource
{

  public static final short DIM_SELECT_INDEX = 0;
  public static final short DIM_SRID_INDEX = 1;
  public static final short CS_INDEX = 2;

  /** the column names */
  private String[] columnNames;

  /** The data that will be displayed by the SRIDTableUI. */
  private List list;
  private List origList = null;

  /** The SRIDTableUI */
  private SRIDTableUI tableUI;
  private boolean[] sortAscending = {true, true};

  /**
   * Constructor.
   * @param locale - Locale
   */
  public SRIDTableDS(List list, Locale locale)
  {
    this.list = list;
    // A copy of the initial order is kept so that resetList can undo sorts, which reorder the
    // working list in place.
    copyOrigList(list);
    setLocale(locale);
    initialize();
  }
  
  // copies the original list into another orig list for the sake of resetting list
  // if a sort operation has been performed
  public void copyOrigList(List list)
  {
    if (list == null)
      return;
    
    int numElems = list.size(); 
    origList = new ArrayList (numElems);
    
    for (int i=0; i<numElems; i++)
      origList.add(list.get(i));
  }

  public int getColumnCount()
  {
    return 3;
  }

  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public String[] getColumnNames()
  {
    return columnNames;
  }

  public int getRowCount()
  {
    return list.size();
  }

  public SRIDTableUI getSRIDTableUI()
  {
    if (tableUI == null)
      tableUI = new SRIDTableUI(this);
    return tableUI;
  }


  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // An empty list shows "No data" in the SRID column only; all other cells fall through to an
    // empty string.
    if (list.size() == 0 && columnIndex == SRIDTableDS.DIM_SRID_INDEX)
    {
      return "No data";
    }
    else if (list != null && rowIndex < list.size())
    {
      SpatialReferenceData data = (SpatialReferenceData)list.get(rowIndex);
      switch (columnIndex)
      {
        case DIM_SELECT_INDEX:
          // The select column and the SRID column both show the SRID, as text.
          return "" + data.m_SRID;
        case DIM_SRID_INDEX:
          return "" + data.m_SRID;
        case CS_INDEX:
          return data.m_CS_NAME;
      }
    }
    return "";
 }

  /**
   * This method returns whether the cell at rowIndex, columnIndex is
   * read only or not.
   * @param rowIndex
   * @param columnIndex
   * @return boolean whether rowIndex, columnIndex cell is read only or not
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  /**
   * Initialization method, sets the types and names of the columns.
   */
  private void initialize()
  {
    setColumnTypes();
    setColumnNames();
  }

  private void setColumnTypes()
  {
    columnTypes = new int[3];
    columnTypes[DIM_SELECT_INDEX] = 0;
    columnTypes[DIM_SRID_INDEX] = 105;
    columnTypes[CS_INDEX] = 0;
  }

  private void setColumnNames()
  {
    columnNames = new String[3];
    ResourceBundle rb = ResourceBundle.getBundle(SpatialMsg.class.getName(), getLocale());
    columnNames[DIM_SELECT_INDEX] = rb.getString("SRID");
    columnNames[DIM_SRID_INDEX] = rb.getString("SRID");
    columnNames[CS_INDEX] = rb.getString("COORDINATE_SYSTEM");
  }

  /**
   * This method returns the sorting status of the column at columnIndex.
   * @param columnIndex
   * @return int
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    return 1;
  }

  public void sort (int columnIndex, boolean ascending)
  {
    if (list == null || list.size() == 0)
      return;
    int dataIndex = 0;
    // Column 0 sorts by SRID and the coordinate-system column by name; any other index also uses
    // the SRID slot.
    if (columnIndex != CS_INDEX)
    {
      dataIndex = 0;
      if (spatialRefComparators[dataIndex] == null)
        spatialRefComparators[dataIndex] = new SpatialRefIDComparator();
    }
    else if (columnIndex == CS_INDEX)
    {
      dataIndex = 1;
      if (spatialRefComparators[dataIndex] == null)
        spatialRefComparators[dataIndex] = new SpatialRefCSComparator();
    }
    
    SpatialRefComparator compr = spatialRefComparators[dataIndex];
    // Each sort call uses the stored direction and then flips it, so repeated clicks on one column
    // alternate between ascending and descending.
    compr.setSortAscending(sortAscending[dataIndex]);
    Collections.sort(list, compr );
    sortAscending[dataIndex] = !sortAscending[dataIndex];
    
  }


/**
 * Comparator whose sort direction can be set.
 */
  protected interface SpatialRefComparator extends Comparator
  {
    public void setSortAscending(boolean val);
  }

  /**
   * The comparator array belongs to this instance, so a comparator created once is reused only
   * by this table.
   */
  private SpatialRefComparator[] spatialRefComparators = new SpatialRefComparator[2];

  protected class SpatialRefCSComparator implements SpatialRefComparator
  {
    public boolean asc = true;
    public void setSortAscending(boolean val)
    {
      asc = val;
    }
    public int compare(Object o1, Object o2)
    {
      SpatialReferenceData row1 = (SpatialReferenceData)o1;
      SpatialReferenceData row2 = (SpatialReferenceData)o2;
      if (asc)
        return row1.m_CS_NAME.compareTo(row2.m_CS_NAME);
      else
        return row2.m_CS_NAME.compareTo(row1.m_CS_NAME);
    }
  }

  protected class SpatialRefIDComparator implements SpatialRefComparator
  {
    public boolean asc = true;

    public void setSortAscending(boolean val)
    {
      asc = val;
    }
    public int compare(Object o1, Object o2)
    {
      SpatialReferenceData row1 = (SpatialReferenceData)o1;
      SpatialReferenceData row2 = (SpatialReferenceData)o2;
      // In ascending order the result starts at -1 and becomes 0 or 1; descending starts at 1, so
      // for SRIDs 5 and 9 ascending gives -1 and descending gives 1.
      int res = -1;
      if (asc)
      {
        if (row1.m_SRID == row2.m_SRID)
          res = 0;
        else if (row1.m_SRID > row2.m_SRID)
          res = 1;
      }
      else
      {
        res = 1;
        if (row1.m_SRID == row2.m_SRID)
          res = 0;
        else if (row1.m_SRID > row2.m_SRID)
          res = -1;
      }
      return res;
    }
  }

  public void resetList()
  {
    if ((list == null) || (origList == null))
      return;
    
    int numElems = origList.size();
    
    // The working list is replaced with a fresh copy of the original order, so a list passed to
    // the constructor no longer follows this data source.
    list = new ArrayList(numElems);
    for (int i=0; i<numElems; i++)
    {
      list.add(origList.get(i));
    }

    for (int i=0; i<sortAscending.length; i++)
      sortAscending[i] = true;

    // Scrolling goes back to the first row after the order is restored.
    getSRIDTableUI().setIndexOfFirstVisibleRow(0);
  }
}
