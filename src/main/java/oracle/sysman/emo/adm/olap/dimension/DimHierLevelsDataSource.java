package oracle.sysman.emo.adm.olap.dimension;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * A data source for the hierarchy page.
 */
public class DimHierLevelsDataSource extends AbstractTwoDDataSource
{
  /**
   * Both columns share type 0, indexed by HIER_NAME and HIER_LEVELS.
   */
  private static final int[] s_columnTypes = new int[] {
      0,
      0};

  /**
   * Despite the s_ prefix this is a per-instance array, filled with localized headers in the
   * constructor and again in getColumnNames.
   */
  private final String[] s_columnNames;

  private DimHierLevelsUIDataSource m_hierLevelsUIDS = null;
  private Vector m_hierarchies = null;
  private int m_selectedIndex;

  private static final int HIER_NAME   = 0;
  private static final int HIER_LEVELS = 1;
  /**
   * Bundles are resolved at construction with the locale known then. getColumnNames looks them up
   * again so the headers follow the current locale.
   */
  private ResourceBundle m_rbDim = ResourceBundle.getBundle(DimensionMsg.class.getName(),          getLocale());
  private ResourceBundle m_rbDB = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

  /**
   * Constructs a DimHierLevelsDataSource object.
   *
   * @param dimAttrs...Dimension Attributes
   */
  public DimHierLevelsDataSource(DimensionAttributes dimAttrs)
  {
    // Shares the hierarchy Vector with dimAttrs, so edits made through setDataAt change the
    // dimension attributes directly.
    m_hierarchies = dimAttrs.m_hierarchies;

    s_columnNames = new String[2];
    s_columnNames[0] = m_rbDB.getString("NAME");
    s_columnNames[1] = m_rbDim.getString("LEVELS");
 
  }

  /**
   * This method returns dimension hierarchies.
   */
  public Vector getDimHiers()
  {
    return m_hierarchies;
  }

  /**
   * This method returns an UI data source for the dimension hierarchies.
   */
  public DimHierLevelsUIDataSource getDimHierLevelsUI()
  {
    // Created lazily once and reused, so every caller gets the same UI data source.
    if (m_hierLevelsUIDS == null)
      m_hierLevelsUIDS = new DimHierLevelsUIDataSource(this);

    return m_hierLevelsUIDS;
  }

  /**
   * This method sets selected index for the table.
   *
   * @param sel...index for selected row.
   */
  public void setSelectedIndex(int sel)
  {
    m_selectedIndex = sel;
  }

  /**
   * This method returns selected index.
   *
   * @return int...index for selected row.
   */
  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  /**
   * This method returns the number of columns in the table.
   */
  public int getColumnCount()
  {
    return s_columnNames.length;
  }
    
  /**
   * This method returns column type.
   *
   * @param columnIndex...index of the column for which type information is required.
   * @return int...column type.
   */
  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }

  /**
   * This method returns an array of column names.
   *
   * @return String[]...array of column names.
   */
  public String[] getColumnNames()
  {    

    // These locals shadow the fields, so the headers are rebuilt from the current locale on every
    // call, and the shared array is overwritten in place.
    ResourceBundle m_rbDim = ResourceBundle.getBundle(DimensionMsg.class.getName(),          getLocale());
    ResourceBundle m_rbDB = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

    s_columnNames[0] = m_rbDB.getString("NAME");
    s_columnNames[1] = m_rbDim.getString("LEVELS");

    return s_columnNames;
  }

  /**
   * This method returns the number of rows in the table.
   *
   * @return int...number of rows in the table.
   */
  public int getRowCount()
  {
    // A null hierarchy list is shown as an empty table.
    return (m_hierarchies != null) ? m_hierarchies.size() : 0;
  }
  
  /**
   * This method returns data form the table for the specified index.
   * 
   * @param rowIndex...Row index for which data is required.
   * @param columnIndex...Column index for which data is required.
   * @return Object...data for the specified index.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    switch(columnIndex)
    {
      case HIER_NAME:
        // The empty check protects only the no-rows case. rowIndex must still be below size, or
        // elementAt throws.
        if (m_hierarchies.size() ==0)
          return null;
        return ((DimHierarchy)m_hierarchies.elementAt(rowIndex)).hierarchyName;

      case HIER_LEVELS:
        if (m_hierarchies.size() ==0)
          return null;
        String[] levels =((DimHierarchy)m_hierarchies.elementAt(rowIndex)).levelRollup;
        // Joins the rollup levels with ", ", for example {"DAY","MONTH","YEAR"} becomes "DAY,
        // MONTH, YEAR". No levels gives "".
        String levs = "";
        int numLevels = levels.length;
        for (int i  = 0; i<numLevels; i++)
        {
          levs += levels[i];
          if(i != numLevels-1)
            levs += ", ";
        }
        return levs;
    }
    return null;
  }

  /**
   * This method returns true if the specified row and column is read only.
   *
   * @param rowIndex...Row index for which the information is required.
   * @param columnIndex...Column index for which the information is required.
   * @return boolean...true if the specified row and column is read only.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  /**
   * This method sets data for the specified row and column.
   *
   * @param rowIndex...Row index for which data is to be set.
   * @param columnIndex...Column index for which data is to be set.
   * @param obj...data which is to be inserted for the specified row and column.
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // Only the name column is writable here. Writes to the levels column are ignored, although the
    // hierarchy is still looked up and the index must be valid.
    DimHierarchy hier = (DimHierarchy)m_hierarchies.elementAt(rowIndex);
    switch(columnIndex)
    {
      case HIER_NAME:
        hier.hierarchyName = (String)obj;
        break;
    }
  }

  /**
   * This method returns true if a column index is hidden.
   *
   * @param columnIndex...Column index for which information is required.
   * @return boolean...true if a column index is hidden.
   */
  public boolean isColumnHidden(int columnIndex)
  {
    return false;
  }
}
