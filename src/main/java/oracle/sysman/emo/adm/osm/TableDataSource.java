/*
 * Abstract base for the table data sources here. Its constructor copies a list of String arrays
 * into the UIX cells, converting each column by its type code: 5 becomes Long, 6 becomes Double,
 * and anything else stays as given. selectValue resolves a name through the value-name map first,
 * then the optional sort-name map, and otherwise defers to UIXDataSource. populate needs
 * setOSMConnection and m_sql to be set first; it only replaces m_sqlRows and resets the sort
 * status. getPageProperties needs setPageInfo to have been called.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public abstract class TableDataSource extends UIXDataSource
{
  protected static Category s_log = Category.getInstance(TableDataSource.class);

  protected String m_sql = null;

  protected List m_sqlRows = null;

  protected EMConnection m_emConnection = null;

  private HashMap m_colIndexMap = null;

  private HashMap m_sortIndexMap = null;

  protected PageInfo m_pageInfo = null;

  public TableDataSource(List rows, int[] colTypes, HashMap colIndexMap,
                          HashMap sortIndexMap)
  {
    super(colTypes);

    // Set the block size for one set of rows returned to the UI component.
    setBlockSize(25);

    m_sqlRows = rows;

    // A null list becomes an empty one, so no rows are added and the copy loop runs zero times.
    if (m_sqlRows == null)
      m_sqlRows = new ArrayList(0);

    // Save hashmaps to lookup column index by name.
    m_colIndexMap = colIndexMap;
    m_sortIndexMap = sortIndexMap;

    if (rows != null)
    {
      addRows(rows.size());
    }

    int numRows = m_sqlRows.size();
    // Each row array must hold at least this many strings, or the copy throws
    // ArrayIndexOutOfBoundsException; for example, a subclass with 11 types needs 11 strings per
    // row.
    int numCols = getNumCols();

    // Copy the db rows into the uix datasource, converting numeric columns.
    for (int rowIdx = 0; rowIdx < numRows; rowIdx++)
    {
      String[] row = (String[])m_sqlRows.get(rowIdx);

      for (int colIdx = 0; colIdx < numCols; colIdx++)
      {
        switch (m_colTypes[colIdx])
        {
        // Type 5 is parsed as Long. A value such as "12.5" fails to parse, is stored as the
        // original string, and is logged.
        case 5:
          try
          {
            Long val = Long.valueOf(row[colIdx]);
            setDataAt(rowIdx, colIdx, val);
          }
          catch (NumberFormatException nfe)
          {
            // In case of error just store string.
            setDataAt(rowIdx, colIdx, row[colIdx]);
            if (s_log.isEnabledFor(Priority.ERROR))
            {
              s_log.error(
                           "TableDataSource bad long - col " + colIdx +
                           " row " + rowIdx + " = " + row[colIdx]);
            }
          }
          break;
        // Type 6 is parsed as Double. A non-numeric value such as "abc" is stored as the string
        // and logged, so readers that cast this column to Double will fail on that cell.
        case 6:
          try
          {
            Double val = Double.valueOf(row[colIdx]);
            setDataAt(rowIdx, colIdx, val);
          }
          catch (NumberFormatException nfe)
          {
            setDataAt(rowIdx, colIdx, row[colIdx]);
            if (s_log.isEnabledFor(Priority.ERROR))
            {
              s_log.error(
                           "TableDataSource bad float - col " + colIdx +
                           " row " + rowIdx + " = " + row[colIdx]);
            }
          }
          break;
        default:
          setDataAt(rowIdx, colIdx, row[colIdx]);
        }

      }
    }
  }

  public void setOSMConnection(EMConnection emConnection)
  {
    m_emConnection = emConnection;
  }

  public EMConnection getOSMConnection()
  {
    return m_emConnection;
  }

  public void populate() throws SQLException
  {
    // Uses m_emConnection and m_sql, which must both be set before the call.
    m_sqlRows = m_emConnection.executeQuery(m_sql, getNumCols());

    initializeColumnSortStatus();
  }

  protected void initializeColumnSortStatus()
  {
    int numCols = getNumCols();

    for (int i = 0; i < numCols; i++)
    {
      // Gives every column sorting status 1.
      setColumnSortingStatus(i, 1);
    }
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    // Check for static item name.
    Integer colNumObj = (Integer)m_colIndexMap.get(select);

    if (colNumObj != null)
    {
      // Value names return the formatted cell for the current row m_rowIndex.
      return getFormatDataAt(m_rowIndex, colNumObj.intValue());
    }

    // The sort map may be null, in which case only the value-name map and the parent are
    // consulted.
    if (m_sortIndexMap != null)
    {
      colNumObj = (Integer)m_sortIndexMap.get(select);

      if (colNumObj != null)
      {
        int colNum = colNumObj.intValue();
        return getColumnSortingStatusString(colNum);
      }
    }

    // All other data is dynamic or generic
    return super.selectValue(context, select);
  }

  /**
   * @param pageInfo page information holding the page properties.
   */
  public void setPageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
  }

  /**
   * @return the page properties.
   */
  public Map getPageProperties()
  {
    // Throws NullPointerException if setPageInfo has not been called.
    return m_pageInfo.getProperties();
  }

}
