package oracle.sysman.emo.adm.olap.dimension;

import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.olap.util;

/**
 * Editable-backed table of a dimension's levels, sharing the dimension's level and attribute
 * vectors, so changes here reach the same objects.
 */
public class DimLevelsDataSource 
  extends AbstractTwoDDataSource
  {

  private static final int[]  s_columnTypes = new int[] {0, 0, 0, 0};

  private        String[]     s_columnNames; 

  private DimLevelsUIDataSource m_levelUIDS = null;

  private Vector          m_levels = null;
  private Vector          m_attributes = null;
  /**
   * -1 until the constructor copies the dimension type.
   */
  private int             m_dimType = -1;

  private int             m_selectedIndex = 0;       

  private String          m_newLevelsTable = null;
  /**
   * Controls whether the level type column is shown.
   */
  private boolean         m_olapServerInstalled = true;

  private ResourceBundle  m_rbDim = ResourceBundle.getBundle(DimensionMsg.class.getName(), getLocale());
  private ResourceBundle  m_rbDB = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

  private static final int LEVEL_NAME = 0;
  private static final int LEVEL_TYPE = 1;
  private static final int TABLE_NAME = 2;
  private static final int COLUMN_NAME = 3;


  public DimLevelsDataSource(DimensionAttributes dimAttrs)
    {
    m_levels = dimAttrs.m_levels;
    m_attributes = dimAttrs.m_attributes;
    m_dimType = dimAttrs.m_type;
    m_olapServerInstalled = dimAttrs.m_olapServerInstalled;
    }

  // Method to get Vector of Levels
  public Vector getDimLevels()
    {
    return m_levels;
    }

  // Method to get UIDataSource object
  public DimLevelsUIDataSource getDimLevelsUI()
    {
    if (m_levelUIDS == null)
      {
      m_levelUIDS = new DimLevelsUIDataSource(this);
      }
    return m_levelUIDS;
    }

  // Methods that deal with selected items
  public void setSelectedIndex(int sel)
    {
    m_selectedIndex = sel;
    }

  public int getSelectedIndex()
    {
    return m_selectedIndex;
    }

  /* AbstractTwoDDataSource methods */
  public int getColumnCount()
    {
    return (getColumnNames().length);
    }

  public int getColumnType(int columnIndex)
    {
    return s_columnTypes[columnIndex];
    }

  public String[] getColumnNames()
    {
    s_columnNames = new String[4];
    s_columnNames[0] = getDBMsgString("NAME");
    s_columnNames[1] = getDBMsgString("TYPE");
    s_columnNames[2] = getMsgString("TABLE");
    s_columnNames[3] = getMsgString("COLUMNS");

    return s_columnNames;
    }

  // Get number of levels
  public int getRowCount()
    {
    if (m_levels != null)
      {
      return m_levels.size();
      }
    return 0;
    }

  // Get level data based on position (row index)
  public Object getDataAt(int rowIndex, int columnIndex)
    {
    DimLevel level = null;

    // The row index must be inside the vector, since elementAt throws otherwise.
    level = (DimLevel) m_levels.elementAt(rowIndex);

    if (level == null)
      {
      return null;
      }

    switch (columnIndex)
      {
      case LEVEL_NAME:
        return level.levelName;
      case LEVEL_TYPE:
        // Level type codes 5 to 8 map to time level names; any other code shows as Normal.
        switch (level.type)
          {
          case 5:
            return "Day";
          case 6:
            return "Month";
          case 7:
            return "Quarter";
          case 8:
            return "Year";
          default:
            return "Normal";
          }
      case TABLE_NAME:
        // A level with an empty name shows no table; otherwise the table of its first column is
        // shown, so a named level needs at least one column.
        if (!level.levelName.equals(""))
          {
          return (level.levelColumns[0].tableName);
          }
        else
          {
          return "";
          }
      case COLUMN_NAME:
        String columns = "";
        int numCols = level.levelColumns.length;
        for (int i=0; i < numCols; i++)
          {
          columns += level.levelColumns[i].columnName;
          if (i != numCols-1)
            {
            columns += ", ";
            }
          }
        return columns;
      default:
        return null;
      }
    }

  /**
   * Is the data item at the specified row/column read only?
   * @param rowIndex the 0 based row index
   * @param columnIndex the 0 based column index
   * @return read only (true) or read/write (false)
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
    {
    return true;
    }

  /**
   * This is called when the user changes a particular cell
   * @param rowIndex the 0 based row index
   * @param columnIndex the 0 based column index
   * @param obj the object the user changed
   */
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
    DimLevel level = (DimLevel) m_levels.elementAt(rowIndex);
    int numCols = 0;

    switch(columnIndex)
      {
      case LEVEL_NAME:
        level.levelName = (String) obj;
        break;
      case LEVEL_TYPE:  
        break;
      case TABLE_NAME:
        // The table name is remembered so columns entered later get the same table.
        m_newLevelsTable = (String) obj;

        numCols = level.levelColumns.length;
        if (numCols > 0)
          {
          for (int i=0; i < numCols; i++)
            {
            level.levelColumns[i].tableName = m_newLevelsTable;
            }
          }
        break;
      case COLUMN_NAME:
        // Input is split on commas and each name trimmed, so "A, B" gives columns A and B; empty
        // pieces are dropped by the tokenizer.
        StringTokenizer tokenizer = new StringTokenizer((String) obj, ",");

        Vector columns = new Vector();
        while (tokenizer.hasMoreTokens())
          {
          columns.addElement(tokenizer.nextToken());
          numCols++;
          }

        // The level keeps the table of its existing columns; a level without one takes the last
        // table set through this data source.
        String levelTable = m_newLevelsTable;
        if (level.levelColumns.length > 0 && util.isValidString(level.levelColumns[0].tableName))
          {
          levelTable = level.levelColumns[0].tableName;
          }

        // addColumns is called before the loop writes names into levelColumns 0 to numCols-1.
        level.addColumns(numCols);
        String colName; 

        for (int i = 0; i < numCols; i++)
          {
          // Gets the level's own table, or the last table set through this data source.
          level.levelColumns[i].tableName = levelTable;

          colName = (String) columns.get(i);
          level.levelColumns[i].columnName = colName.trim();
          }
        break;
      }
    }

  public boolean isColumnHidden(int columnIndex)
    {
    // Hide the level type column when the OLAP server is not installed
    if (columnIndex == 1 && !m_olapServerInstalled)
      {
      return true;
      }

    return false;
    }

  public void addRow(DimLevel level)
    {
    m_levels.add(level);
    }

  public void removeRowAt(int index)
    {
    String levelName = ((DimLevel) m_levels.elementAt(index)).levelName;
    // The level is removed first; its attributes are then cleaned up by the saved name.
    m_levels.removeElementAt(index);

    // Remove level attributes associated with this level
    DimAttribute attr = null;
    for (int i=0; i < m_attributes.size(); i++)
      {
      attr = (DimAttribute) m_attributes.elementAt(i);
      for (int j=0; j < attr.levelAttributeNames.length; j++)
        {
        if (attr.levelAttributeNames[j].levelName.equals(levelName))
          {
          // Removing while indexing with j can skip the entry that moves into slot j.
          attr.levelAttributeNames = DimensionAttributes.removeLevelAttributeName(attr.levelAttributeNames, attr.levelAttributeNames[j]);
          }
        }
      }
    } 

  public DimLevel getItem(int index)
    { 
    // Returns null for an index past the end; a negative index is not checked.
    return (getRowCount() > index) ? (DimLevel) m_levels.elementAt(index) : null;
    }

  public DimLevel getDimLevel(String sName)
    {
    DimLevel level = null;

    // return null right away if there is no name passed in or no levels
    int size;
    // The size is captured in the check and reused by the loop below.
    if(m_levels == null || ((size = m_levels.size()) <= 0) || !util.isValidString(sName))
      {
      return(null);
      }

    // look for name
    for(int i=0; i < size; i++)
      {
      // Names match ignoring case, and the first match wins.
      if (sName.equalsIgnoreCase(((level = (DimLevel)m_levels.elementAt(i)).levelName)))
        {
        return(level);
        }
      }

    // none found
    return(null);
    }

  public int getDimLevelIndex(String sName)
    {
    // return -1 right away if there is no name passed in or no levels
    int size;
    if(m_levels == null || ((size = m_levels.size()) <= 0) || !util.isValidString(sName))
      {
      return(-1);
      }

    // look for name
    for(int i=0; i < size; i++)
      {
      if (sName.equalsIgnoreCase(((DimLevel)m_levels.elementAt(i)).levelName))
        {
        return(i);
        }
      }

    // none found
    return(-1);
    }

  public void setResourceBundle(ResourceBundle resourceBundle)
    {
    if(resourceBundle != null)
      {
      m_rbDim = resourceBundle;
      }
    }

  public String getMsgString(String messageID)
    {
    return m_rbDim.getString(messageID);
    }

  public void setResourceBundleDB(ResourceBundle resourceBundle)
    {
    if(resourceBundle != null)
      {
      m_rbDB = resourceBundle;
      }
    }

  public String getDBMsgString(String messageID)
    {
    return m_rbDB.getString(messageID);
    }

  }
