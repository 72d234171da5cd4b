package oracle.sysman.emo.adm.olap.dimension;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Read-only two-column table of a hierarchy's join keys, showing each parent level and the level
 * that follows it in the rollup.
 */
public class DimLevelParentChildDataSource 
  extends AbstractTwoDDataSource
  {

  private static final int[]  s_columnTypes = new int[] {0, 0};

  private final String[]      s_columnNames; 

  private DimLevelParentChildUIDataSource m_levelParentChildUIDS = null;

  private Vector          m_hierarchies = null;
  private DimHierarchy    m_hier = null;
  private DimJoinKey[]    m_joinKeys = null;

  private int             m_selectedIndex;       

  private static final int PARENT_NAME = 0;
  private static final int CHILD_NAME  = 1;

  private ResourceBundle  m_rbDim = ResourceBundle.getBundle(DimensionMsg.class.getName(), getLocale());
  private ResourceBundle  m_rbDB = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

  public DimLevelParentChildDataSource(String selHierName, DimensionAttributes dimAttrs)
    { 
    // m_hier ends as the matching hierarchy, or as the last one examined when none matches;
    // m_joinKeys stays null unless the match has join keys.
    m_hierarchies = dimAttrs.m_hierarchies;
    int numHiers = m_hierarchies.size();
    if (numHiers != 0) 
      {
      for (int i=0; i < numHiers; i++)
        {
        m_hier = (DimHierarchy) m_hierarchies.elementAt(i);
        if (m_hier.hierarchyName.equals(selHierName))
          {
          if (m_hier.joinKeys.length > 0)
            {
            m_joinKeys = m_hier.joinKeys;
            }
          // Setting i to numHiers stops the search at the first name match.
          i = numHiers;
          }
        }
      }

    // Column names are fixed here from the bundle in use at construction time.
    s_columnNames = new String[2];
    s_columnNames[0] = m_rbDim.getString("PARENT");
    s_columnNames[1] = m_rbDim.getString("CHILD");
    }

  // Method to get Vector of Hierarchies
  public Vector getDimHiers()
    {
    return m_hierarchies;
    }

  // Method to get array of JoinKeys
  public DimJoinKey[] getJoinKeys()
    {
    return m_joinKeys;
    }

  // Method to get UIDataSource object
  public DimLevelParentChildUIDataSource getDimLevelParentChildUI()
    {
    if (m_levelParentChildUIDS == null)
      {
      m_levelParentChildUIDS = new DimLevelParentChildUIDataSource(this);
      }
    return m_levelParentChildUIDS;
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

  // Builds the header for the selected level name (parent of join key) 
  public String getJoinsForParentLevelHeader() 
    {
    MessageFormat msgFmt = new MessageFormat(m_rbDim.getString("JOINS_FOR_PAR_LEV"));

    String levelName = (String) this.getDataAt(m_selectedIndex, PARENT_NAME);
    // An empty table or the no-items placeholder fills the header with a blank instead of a level
    // name.
    if (levelName == null || levelName.equals(m_rbDB.getString("NO_ITEMS_FOUND")))
      {
      Object[] emptyArgs = {" "};
      return (msgFmt.format(emptyArgs));
      }

    Object[] args = {levelName};
    return (msgFmt.format(args));
    }

  // AbstractTwoDDataSource methods    
  public int getColumnCount()
    {
    return (s_columnNames.length);
    }

  public int getColumnType(int columnIndex)
    {
    return s_columnTypes[columnIndex];
    }

  public String[] getColumnNames()
    {
    return s_columnNames;
    }

  /**
   * Without join keys the table reports zero rows.
   */
  public int getRowCount()
    {
    if (m_joinKeys != null)
      {
      return m_joinKeys.length;
      }
    return 0;
    }

  public Object getDataAt(int rowIndex, int columnIndex)
    {
    if (m_joinKeys == null)
      {
      return null;
      }

    switch (columnIndex)
      {
      case PARENT_NAME:
        return m_joinKeys[rowIndex].parentLevelName;
      case CHILD_NAME:
        int childLevelPos = 0;  
        int numLevels = m_hier.levelRollup.length;
        String levelName = null; 
        // Finds the parent in levelRollup; the next entry is the child. When no match is found,
        // childLevelPos stays 0 and the first rollup level is returned.
        for (int i=0; i < numLevels; i++)
          {
          levelName = m_hier.levelRollup[i]; 
          if (levelName.equals(m_joinKeys[rowIndex].parentLevelName))
            {
            childLevelPos = i+1;
            i = numLevels;
            }
          }
        return m_hier.levelRollup[childLevelPos];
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
    switch(columnIndex)
      {
      case PARENT_NAME:
        break;
      case CHILD_NAME:
        break;
      }
    }

  public boolean isColumnHidden(int columnIndex)
    {
    return false;
    }

  }
