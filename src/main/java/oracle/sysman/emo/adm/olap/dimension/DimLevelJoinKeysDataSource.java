/*
 * Builds a read-only four-column table of the join keys of one named hierarchy, with one row per
 * child key column giving parent level, child level, parent column and child column. The
 * constructor does all the work, flattening each join key's columns into parallel arrays indexed
 * by row. The table accessors only read those arrays. Column headings come from a resource bundle
 * that can be swapped before headings are read, and a table UI wrapper over this source is created
 * on first request.
 */
package oracle.sysman.emo.adm.olap.dimension;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class DimLevelJoinKeysDataSource 
  extends AbstractTwoDDataSource
  {

  private static final int[]  s_columnTypes = new int[] {0, 0, 0, 0};

  private        String[]     s_columnNames; 

  private DimLevelJoinKeysUIDataSource m_levelJoinKeysUIDS = null;

  /**
   * Sum of the childKeyColumns lengths over all join keys of the hierarchy; it sizes the row
   * arrays and is returned as the row count.
   */
  private int             m_numJoins = 0;
  /**
   * Parallel per-row arrays that stay empty until the constructor fills them, so a hierarchy
   * without join keys yields zero rows.
   */
  private String[]        m_parentLevels = new String [0];
  private String[]        m_parentColumns = new String [0];
  private String[]        m_childLevels = new String [0];
  private String[]        m_childColumns = new String [0];

  private int             m_selectedIndex = 0;       

  /**
   * Column positions, matching the heading order built in getColumnNames.
   */
  private static final int PARENT_LEVEL_NAME     = 0;
  private static final int CHILD_LEVEL_NAME      = 1;
  private static final int PARENT_COLUMN_NAME    = 2;
  private static final int CHILD_COLUMN_NAME     = 3;

  private ResourceBundle  m_rbDim = ResourceBundle.getBundle(DimensionMsg.class.getName(), getLocale());

  public DimLevelJoinKeysDataSource(String selHierName, DimensionAttributes dimAttrs)
    {
    DimHierarchy hier = null;

    // With no hierarchies the lookup is skipped and hier stays null, which leaves the table empty.
    if (dimAttrs.m_hierarchies.size() != 0) 
      {
      hier = DimHelper.findHierarchy(dimAttrs.m_hierarchies, selHierName);
      }

    // Get total number of join keys
    if (hier != null && hier.joinKeys != null) 
      {
      for (int i=0; i < hier.joinKeys.length; i++)
        {
        m_numJoins += hier.joinKeys[i].childKeyColumns.length;
        }
      }

    // Fill in join key rows if any
    if (m_numJoins != 0) 
      {
      m_parentLevels = new String[m_numJoins]; 
      m_parentColumns = new String[m_numJoins]; 
      m_childLevels = new String[m_numJoins]; 
      m_childColumns = new String[m_numJoins]; 

      // rowNum advances only when the parent level is found, so rows are filled in join key order,
      // then column order.
      int rowNum = 0;
      for (int j=0; j < hier.joinKeys.length; j++)
        {
        for (int k=0; k < hier.joinKeys[j].childKeyColumns.length; k++) 
          {
          String tableName = null;
          int dotLoc = 0;

          // Find parent table and column based on join parent level name and column index number
          DimLevel level = DimHelper.findLevel(dimAttrs.m_levels, hier.joinKeys[j].parentLevelName);
          // The parent level's k-th column is paired with the join key's k-th child key column.
          if (level != null) 
            {
            DimColumn[] parentColumns = level.levelColumns;

            // Any prefix before the first dot is dropped, so a table named S.T with column C gives
            // T.C; a name with no dot, or one starting with a dot, is kept whole.
            dotLoc = parentColumns[k].tableName.indexOf(".");
            if (dotLoc > 0)
              {
              tableName = parentColumns[k].tableName.substring(dotLoc+1);
              }
            else
              {
              tableName = parentColumns[k].tableName;
              }

            m_parentColumns[rowNum] = tableName + "." + parentColumns[k].columnName;
            // A null child key column leaves that row's child column null.
            if (hier.joinKeys[j].childKeyColumns[k] != null) 
              {
              tableName = null;
              dotLoc = 0;
              dotLoc = hier.joinKeys[j].childKeyColumns[k].tableName.indexOf(".");
              if (dotLoc > 0)
                {
                tableName = hier.joinKeys[j].childKeyColumns[k].tableName.substring(dotLoc+1);
                }
              else
                {
                tableName = hier.joinKeys[j].childKeyColumns[k].tableName;
                }

              m_childColumns[rowNum] = tableName + "." + 
                  hier.joinKeys[j].childKeyColumns[k].columnName;
              }

            // Set parent and child levels
            m_parentLevels[rowNum] = hier.joinKeys[j].parentLevelName;
            int childLevelPos = 0;  
            int numLevels = hier.levelRollup.length;
            String levelName = null; 

            // The child level is the one after the parent in levelRollup, and setting m to
            // numLevels ends the search at the first match. With rollup DAY, MONTH, YEAR and
            // parent MONTH, childLevelPos is 2 and the child is YEAR; a parent not in the rollup
            // leaves position 0.
            for (int m=0; m < numLevels; m++)
              {
              levelName = hier.levelRollup[m]; 
              if (levelName.equals(hier.joinKeys[j].parentLevelName))
                {
                childLevelPos = m+1;
                m = numLevels;
                }
              }

            // Set child level if not end of hierarchy
            if (childLevelPos < hier.levelRollup.length)
              {
              // For the last level, such as YEAR above, position 3 equals the length and the child
              // level stays null.
              m_childLevels[rowNum] = hier.levelRollup[childLevelPos];
              }

            rowNum++;
            }
          }
        } 
      }
    }

  // Method to get UIDataSource object
  public DimLevelJoinKeysUIDataSource getDimLevelJoinKeysUI()
    {
    // Created once and reused, so every caller shares the same UI wrapper.
    if (m_levelJoinKeysUIDS == null)
      {
      m_levelJoinKeysUIDS = new DimLevelJoinKeysUIDataSource(this);
      }
    return m_levelJoinKeysUIDS;
    }

  // Methods that deal with selected items
  public void setSelectedIndex(int sel)
    {
    // Only stored for callers; nothing in this class reads it.
    m_selectedIndex = sel;
    }

  public int getSelectedIndex()
    {
    return m_selectedIndex;
    }

  /* AbstractTwoDDataSource methods */
  public int getColumnCount()
    {
    // Headings are rebuilt on each call, and there are always four of them.
    return (getColumnNames().length);
    }

  public int getColumnType(int columnIndex)
    {
    return s_columnTypes[columnIndex];
    }

  public String[] getColumnNames()
    {
    // Rebuilt from the current bundle on each call, so a bundle set with setResourceBundle shows
    // up in later headings.
    s_columnNames = new String[4];
    s_columnNames[0] = getMsgString("PARENT");
    s_columnNames[1] = getMsgString("CHILD");
    s_columnNames[2] = getMsgString("PARENT_COL");
    s_columnNames[3] = getMsgString("CHILD_COL");

    return s_columnNames;
    }

  public int getRowCount()
    {
    return m_numJoins;
    }

  public Object getDataAt(int rowIndex, int columnIndex)
    {
    // Guards the empty table, where every row array has length 0.
    if (m_numJoins == 0)
      {
      return null;
      }

    switch (columnIndex)
      {
      case PARENT_LEVEL_NAME:
        return m_parentLevels[rowIndex];
      case CHILD_LEVEL_NAME:
        return m_childLevels[rowIndex];
      case PARENT_COLUMN_NAME:
        return m_parentColumns[rowIndex];
      case CHILD_COLUMN_NAME:
        return m_childColumns[rowIndex];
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
    // Every cell is read-only, for any row or column.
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
      case PARENT_LEVEL_NAME:
        break;
      case CHILD_LEVEL_NAME:
        break;
      case PARENT_COLUMN_NAME:  
        break;
      case CHILD_COLUMN_NAME:  
        break;
      }
    }

  public boolean isColumnHidden(int columnIndex)
    {
    // No column is hidden; the UI wrapper defers to this answer.
    return false;
    }

  public void setResourceBundle(ResourceBundle resourceBundle)
    {
    // A null bundle keeps the current one.
    if(resourceBundle != null)
      {
      m_rbDim = resourceBundle;
      }
    }

  public String getMsgString(String messageID)
    {
    // Throws MissingResourceException if the key is absent from the bundle.
    return m_rbDim.getString(messageID);
    }

  }
