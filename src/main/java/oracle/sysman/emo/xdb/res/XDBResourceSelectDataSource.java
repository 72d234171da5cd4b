/*
 * Adapts a vector of XDBResourceSelectData rows into a two-dimensional table source whose column
 * layout depends on an integer select type fixed at construction: 0 generic, 1 file, 2 folder, 3
 * XML schema. Each mode pairs an array of resource-bundle keys for header text with parallel
 * arrays of column types and sort flags. Every mode adds one trailing column beyond its keys, and
 * isFormValueField marks that column as the form value column. getColumnCount, getColumnNames,
 * getColumnType and getColumnSortingStatus all switch on the same select type, so adding a mode
 * means extending each switch and keeping the array lengths aligned.
 */
package oracle.sysman.emo.xdb.res;

import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.xdb.XDBResMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class XDBResourceSelectDataSource
  extends AbstractTwoDDataSource
{
  /**
   * Header keys for generic mode; with the trailing form value column the table has four columns,
   * matching the four entries of the type and sort arrays below.
   */
  private static final String[] GENERIC_SEARCH_COL_IDS =
  { "XDBRES_RESOURCE_OWNER", "XDBRES_COL_HEADER", "XDBRES_TYPE_COL_HEADER" };
  private static final int[] GENERIC_SEARCH_COLTYPES;
  
  static
  {
      GENERIC_SEARCH_COLTYPES = new int[] { 0, 0, 0, 105 };
  }
  
  private static final int[] GENERIC_SEARCH_SORTARR =
  { 1, 2, 1, 1 };
  private static final String[] FILEONLY_SEARCH_COL_IDS =
  { "XDBRES_RESOURCE_OWNER", "XDBRES_FILE_COL_HEADER" };
  private static final int[] FILEONLY_SEARCH_COLTYPES =
  { 0, 0, 105 };
  private static final int[] FILEONLY_SEARCH_SORTARR =
  { 1, 2, 1 };
  private static final String[] FOLDERONLY_SEARCH_COL_IDS =
  { "XDBRES_RESOURCE_OWNER", "XDBRES_FOLDER_COL_HEADER" };
  private static final int[] FOLDERONLY_SEARCH_COLTYPES =
  { 0, 0, 105 };
  private static final int[] FOLDERONLY_SEARCH_SORTARR =
  { 1, 2, 1 };
  /**
   * Schema mode has no type or sort arrays of its own; getColTypeArr and getSortArr give it the
   * file-only arrays, whose three entries match its three columns.
   */
  private static final String[] XMLSCHEMAONLY_SEARCH_COL_IDS =
  { "XDBRES_RESOURCE_OWNER", "XDBRES_SCHEMAURL" };
  /**
   * Each element is cast to XDBResourceSelectData when read; the constructor and setData store the
   * caller's vector reference itself.
   */
  private Vector m_vData;
  private int m_iSelectType;
  
  public XDBResourceSelectDataSource(int iSelectType)
  {
    // Starts with an empty vector so getRowCount returns zero rather than dereferencing null until
    // setData supplies rows.
    this(new Vector(), iSelectType);
  }
  
  public XDBResourceSelectDataSource(Vector vData, int iSelectType)
  {
    m_vData = vData;
    m_iSelectType = iSelectType;
  }
  
  public void setData(Vector vData)
  {
    m_vData = vData;
  }
  
  /**
   * Returns key count plus one for the form value column, e.g. two keys in file mode give 3; an
   * unrecognized select type gives -1, which makes isValidColIndex reject every column.
   */
  public int getColumnCount()
  {
    int iCols = -1;
    switch (m_iSelectType)
    {
    case 0: 
        iCols = GENERIC_SEARCH_COL_IDS.length + 1;
        break;
      case 1: 
        iCols = FILEONLY_SEARCH_COL_IDS.length + 1;
        break;
      case 2: 
        iCols = FOLDERONLY_SEARCH_COL_IDS.length + 1;
        break;
      case 3: 
        iCols = XMLSCHEMAONLY_SEARCH_COL_IDS.length + 1;
        break;
      default: 
        break;
    }
    return iCols;
  }
  
  public String[] getColumnNames()
  {
    String[] arrColNames = null;
    switch (m_iSelectType)
    {
    case 0: 
        arrColNames = getResValues(GENERIC_SEARCH_COL_IDS);
        break;
      case 1: 
        arrColNames = getResValues(FILEONLY_SEARCH_COL_IDS);
        break;
      case 2: 
        arrColNames = getResValues(FOLDERONLY_SEARCH_COL_IDS);
        break;
      case 3: 
        arrColNames = getResValues(XMLSCHEMAONLY_SEARCH_COL_IDS);
        break;
      // An unrecognized select type yields no header names at all.
      default: 
        arrColNames = new String[0];
        break;
    }
    return arrColNames;
  }
  
  public int getRowCount()
  {
    return m_vData.size();
  }
  
  /**
   * Returns an empty string for out-of-range indexes and for any column past 2, so the generic
   * mode's form value column 3 reads as "" here.
   */
  public Object getDataAt(int iRowIndex, int iColIndex)
  {
    String strValue = "";
    if ((isValidColIndex(iColIndex)) && (isValidRowIndex(iRowIndex)))
    {
        XDBResourceSelectData objData = (XDBResourceSelectData) m_vData
          .get(iRowIndex);
      switch (iColIndex)
      {
      case 0: 
          strValue = objData.getResOwner();
          break;
        case 1: 
          strValue = objData.getResName();
          break;
        case 2: 
          strValue = objData.getDisplayValueForType();
          break;
        default: 
          break;
      }
    }
    return strValue;
  }
  
  public int getColumnType(int iColIndex)
  {
    int[] arrColTypes = getColTypeArr();
    // No bounds check here: an index at or beyond the mode's array length throws
    // ArrayIndexOutOfBoundsException.
    return arrColTypes[iColIndex];
  }
  
  public int getColumnSortingStatus(int iColIndex)
  {
    int[] arrSortables = getSortArr();
    return arrSortables[iColIndex];
  }
  
  public void sort(int iColIndex, boolean bAscending) {}
  
  /**
   * The form value column is the last one in each mode: index 3 in generic mode and index 2 in the
   * other three; an unknown select type marks no column.
   */
  public boolean isFormValueField(int iColIndex)
  {
    boolean bValue = false;
    switch (m_iSelectType)
    {
    case 0: 
        if (3 == iColIndex) {
        bValue = true;
      } else {
        bValue = false;
      }
      break;
    case 1: 
    case 2: 
    case 3: 
      if (2 == iColIndex) {
        bValue = true;
      } else {
        bValue = false;
      }
      break;
    default: 
      break;
    }
    return bValue;
  }
  
  /**
   * Looks up each key in the XDBResMsg bundle for this source's locale and appends the literal
   * "XDBResource" as the last name, so the array length equals getColumnCount; a missing key makes
   * ResourceBundle.getString throw MissingResourceException.
   */
  private String[] getResValues(String[] arrIDs)
  {
    String[] arrValues = new String[arrIDs.length + 1];
    ResourceBundle rs = ResourceBundle.getBundle(
      XDBResMsg.class.getName(), getLocale());
    for (int i = 0; i < arrIDs.length; i++) {
      arrValues[i] = rs.getString(arrIDs[i]);
    }
    arrValues[arrIDs.length] = "XDBResource";
    
    return arrValues;
  }
  
  private boolean isValidRowIndex(int iRowIndex)
  {
    return (iRowIndex > -1) && (iRowIndex < m_vData.size());
  }
  
  private boolean isValidColIndex(int iColIndex)
  {
    return (iColIndex > -1) && (iColIndex < getColumnCount());
  }
  
  private int[] getColTypeArr()
  {
    int[] arrColTypes = null;
    switch (m_iSelectType)
    {
    case 1: 
    case 3: 
        arrColTypes = FILEONLY_SEARCH_COLTYPES;
        break;
      case 2: 
        arrColTypes = FOLDERONLY_SEARCH_COLTYPES;
        break;
      // Unknown select types fall back to the generic arrays here and in getSortArr, while
      // getColumnCount and getColumnNames return -1 and an empty array for them.
      case 0: 
      default: 
        arrColTypes = GENERIC_SEARCH_COLTYPES;
        break;
    }
    return arrColTypes;
  }
  
  private int[] getSortArr()
  {
    int[] arrSortables = null;
    switch (m_iSelectType)
    {
    case 1: 
    case 3: 
        arrSortables = FILEONLY_SEARCH_SORTARR;
        break;
      case 2: 
        arrSortables = FOLDERONLY_SEARCH_SORTARR;
        break;
      case 0: 
      default: 
        arrSortables = GENERIC_SEARCH_SORTARR;
        break;
    }
    return arrSortables;
  }
  
  /**
   * Orders rows by resource name only; columnIndex is kept for equals but not read by compare, and
   * descending order comes from swapping the operands.
   */
  class RowComparator
    implements Comparator
  {
    private int columnIndex;
    private boolean ascending;
    
    public RowComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }
    
    public int compare(Object o1, Object o2)
    {
        XDBResourceSelectData obj1 = (XDBResourceSelectData) o1;
        XDBResourceSelectData obj2 = (XDBResourceSelectData) o2;
      if (this.ascending) {
        return obj1.getResName().compareTo(obj2.getResName());
      }
      return obj2.getResName().compareTo(obj1.getResName());
    }
    
    /**
     * Two comparators are equal only when both the column index and the direction match.
     */
    public boolean equals(Object obj)
    {
      boolean bEquals = false;
      if ((obj instanceof RowComparator))
      {
        RowComparator object2 = (RowComparator)obj;
        bEquals = 
          (object2.columnIndex == this.columnIndex) && (object2.ascending == this.ascending);
      }
      return bEquals;
    }
  }
}
