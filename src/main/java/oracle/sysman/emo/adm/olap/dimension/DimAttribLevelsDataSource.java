package oracle.sysman.emo.adm.olap.dimension;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Table model for the levels that one dimension attribute references: one row per level attribute
 * name, showing the level and its source column.
 */
public class DimAttribLevelsDataSource extends AbstractTwoDDataSource
{
  private static final int[] s_columnTypes =
  {
    0, 0
  };
  private final String[]                 s_columnNames;
  private DimAttribLevelsUIDataSource    m_attribLevelsUIDS = null;
  private int                            m_attrIndex;
  private Vector                         m_attributes = null;
  private Vector                         m_levels = null;
  private LevelAttributeName[]           m_levAttrNames = null;
  private String                         m_levelAttributeName = null;
  private int                            m_selectedIndex;

  // Column Indice
  private static final int ATTRIB_LEVEL_NAME     = 0;
  private static final int ATTRIB_LEVEL_SRC_COL  = 1;

  // ResourceBundle
  private ResourceBundle m_rbDim = ResourceBundle.getBundle(DimensionMsg.class.getName(), 
                                                            getLocale());
  private ResourceBundle m_rbDB = ResourceBundle.getBundle(DBObjectMsg.class.getName(), 
                                                           getLocale());

  
  /**
   * The class constructor.
   * @param attrIndex the selected index of a dimension attribute.
   * @param dimAttrs a reference to this dimension attributes.
   */
  public DimAttribLevelsDataSource(int attrIndex, 
                                   DimensionAttributes dimAttrs)
  {
    m_attrIndex = attrIndex;
    m_attributes = dimAttrs.m_attributes;

    if(m_attributes.size() != 0) 
    {
      // The attribute at attrIndex must exist whenever the list is non-empty; with an empty list
      // the level attribute names stay null and the table has no rows.
      DimAttribute attr = (DimAttribute)m_attributes.elementAt(attrIndex);
      m_levAttrNames = attr.levelAttributeNames;
    }//if

    m_levels = dimAttrs.m_levels;
    // set column names
    s_columnNames = new String[2];
    s_columnNames[ATTRIB_LEVEL_NAME]    = m_rbDim.getString("LEVEL");
    s_columnNames[ATTRIB_LEVEL_SRC_COL] = m_rbDim.getString("ATTRIB_SRC_COL");
  }//DimAttribLevelsDataSource

  public Vector getDimAttribs()
  {
    return m_attributes;
  }
  
  public LevelAttributeName[] getLevelAttribNames()
  {
    return m_levAttrNames;
  }

  public DimAttribLevelsUIDataSource getDimAttribLevelsUI()
  {
    if(m_attribLevelsUIDS == null)
       m_attribLevelsUIDS = new DimAttribLevelsUIDataSource(this);
    return m_attribLevelsUIDS;
  }//getDimAttribLevelsUI

  /** 
   *get/set information about a selected index of a row in a 
   *JTable containing dimension attributes
   */
  public void setSelectedIndex(int sel){m_selectedIndex = sel;}
  public int  getSelectedIndex(){return m_selectedIndex;}

  /**
   * JTable Model Interface methods
   * return the number of columns (i.e. 2)
   */
  @Override
  public int getColumnCount()
  {
    return s_columnNames.length; 
  }//getColumnCount

  /** 
   * get the type of a column (at columnIndex)
   * @param columnIndex a column index
   */
  @Override
  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }//getColumnType

  /** 
   * get string names for column headers
   */
  @Override
  public String[] getColumnNames()
  {
    return s_columnNames;
  }//getColumnNames

  /**
   *get the row Count
   */
  @Override
  public int getRowCount()
  {
    if(m_levAttrNames != null)
    {
      return m_levAttrNames.length;
    }
    else
    {
      return 0;
    }
  }//getRowCount

  /**
   * get data at row, column location.
   * The source column lookup uses the level attribute name of the row.
   *@param rowIndex the index of a row in a Jtable
   *@param columnIndex the index of a column
   */
  @Override
  public Object getDataAt(int rowIndex, int columnIndex) 
  {
    switch( columnIndex )
    {
      case ATTRIB_LEVEL_NAME:
        if(m_levAttrNames != null)
        {
          // Side effect: remembers this row's level attribute name.
          m_levelAttributeName = m_levAttrNames[rowIndex].levelAttributeName;
          return m_levAttrNames[rowIndex].levelName;
        }//if
        else
         return null;
      case ATTRIB_LEVEL_SRC_COL:
        LevelAttribute[] attrColumns = null;
        String levelName = null;

        // Finds the level by exact, case-sensitive name, then the attribute column whose attribute
        // name matches this row's level attribute name. Returns null when either match fails.
        int numLevels = m_levels.size();
        DimLevel level = null;

        for(int i=0; i < numLevels; i++)
        {
          level = (DimLevel)m_levels.elementAt(i);
          levelName = level.levelName;
          // Unlike the level name case, there is no null check on the level attribute names here,
          // so this case relies on rows only existing when that array is set.
          if(levelName.equals(m_levAttrNames[rowIndex].levelName))
          {
            int numLevelAttr = level.attrColumns.length;
            for(int j=0; j < numLevelAttr; j++)
            {
              LevelAttribute levelAttr = level.attrColumns[j]; 
              if(levelAttr.attributeName.equals(m_levAttrNames[rowIndex].levelAttributeName))
              {
                return levelAttr.attrColumn.columnName;
              }//if
            }//for
          }//if
        }//for
        return null;
      default : return null;
    }//switch
  }//getDataAt

  /** 
   * checks if the cell is read-only (row, col)
   * @param rowIndex the row
   * @param columnIndex the column index
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    //A row that has a level name is read-only.
    String levelName = (String)getDataAt(rowIndex,ATTRIB_LEVEL_NAME);
    // Any non-empty level name makes the row read-only. A null level name, when there are no level
    // attribute names, throws here rather than returning false.
    if(!(levelName.equals("")))
    {
      return true;
    }
    else
    {
      return false;
    }
  }//isReadOnly

  /** 
   * set data at row, column
   * @param rowIndex the row
   * @param columnIndex the column Index
   * @param obj
   */
  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // Looks up the attribute this table shows. No column case stores a value, so this
    // method never changes data.
    DimAttribute attr = (DimAttribute)m_attributes.elementAt(m_attrIndex);
    switch( columnIndex )
    {
      case ATTRIB_LEVEL_NAME :
           break;
      default : 
           break;
    }//switch
  }//setDataAt

  /** 
   * Checks to see if the column is shown in table and Editable 
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // No column is hidden; every index falls to the default case.
    switch( columnIndex )
    {
      default :
        return false;
    }
  }//isColumnHidden

}//DimAttribLevelsDataSource
