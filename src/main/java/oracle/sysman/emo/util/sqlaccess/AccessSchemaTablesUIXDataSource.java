/*
 * Backs a UI table of schema and table names. getData fills two string columns from a dictionary
 * query filtered by schema and table patterns. selectValue feeds cell values, sort states and the
 * empty-table message to the renderer, and getSelectedTables turns the checked rows into a
 * comma-separated list of qualified names. The m_bQueryDone flag, set by a completed getData and
 * cleared by resetSchemaTables, decides which empty message is shown. Rows live in the inherited
 * row storage, and both getData and resetSchemaTables clear it before doing anything else.
 */
package oracle.sysman.emo.util.sqlaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 *  Class:  AccessSchemaTablesUIXDataSource
 *  <p>
 *  This class provides a common datasource for list of namespace data tables.
 */
public class AccessSchemaTablesUIXDataSource extends UIXDataSource
{
  /**
   * These labels belong to each instance and hold the strings of the bundle it was built with.
   */
  private String m_schemaStr;
  private String m_tableStr;
  private String m_noTablesStr;
  private String m_noSearchStr;
  /**
   * Column positions used with getDataAt and setDataAt; schema names go in column 0 and table
   * names in column 1, matching the order of the query's select list.
   */
  private static final int S_SCHEMA_COLUMN_IDX = 0;
  private static final int S_TABLE_COLUMN_IDX = 1;
  /**
   * One type code per column, passed to the superclass; its length fixes the table at two columns.
   */
  private static final int[] m_columnTypes = {0, 0};

  /**
   * Stays false until a getData query has read through its result set; selectValue uses it to
   * choose between the no-tables and the no-search message.
   */
  private boolean m_bQueryDone = false;

  /**
   * Constructor
   * 
   * @param rb
   */
  public AccessSchemaTablesUIXDataSource(ResourceBundle rb)
  {
    super(m_columnTypes);
    // Rows are presented to the UI in blocks of 25.
    setBlockSize(25);
    loadNLSStrings(rb);
  } // end AccessSchemaTablesUIXDataSource()

  /**
   * Load NLS strings
   */
  private void loadNLSStrings(ResourceBundle rb)
  {
    m_schemaStr = rb.getString("SCHEMA");
    m_tableStr = rb.getString("TABLE");
    m_noTablesStr = rb.getString("NO_TABLES");
    m_noSearchStr = rb.getString("NO_SEARCH");
  } // end loadNLSStrings()

  /**
   * Reset the list of schema tables
   */
  public void resetSchemaTables()
  {
    // Clearing the flag along with the rows makes the empty table show the no-search message
    // again.
    removeAllRows();
    setRowCountInteger(0);
    m_bQueryDone = false;
  }

  /**
   *
   * This pulls out all of the selected schema tables in the UI Table and
   * puts them into a String
   *
   */

  public String getSelectedTables()
  {
    // Walks every row, keeps those marked selected, and joins them as schema.table separated by ",
    // "; returns an empty string when nothing is selected.
    int     num = getLength();
    String  retStr = "";
    boolean bFirst = true;
    String  schema = null;
    String  table = null;

    for (int i=0; i < num; i++)
    {
    
      if (getSelected(i))
      {
        // bFirst puts the separator only between entries, never before the first one.
        if (bFirst)
          bFirst = false;
        else
          retStr += ", ";
        // A name that is not all uppercase, or that holds a dot after its first character, is
        // wrapped in double quotes; for example schema scott with table EMP gives "scott".EMP,
        // while HR with JOBS gives HR.JOBS.
        schema = (String)getDataAt(i, S_SCHEMA_COLUMN_IDX);
        table = (String)getDataAt(i, S_TABLE_COLUMN_IDX);
        // Anything that is not uppercase, so includes mixed-case and lower-case items
        if (!schema.toUpperCase().equals(schema) || (schema.indexOf(".") > 0))
        {
          schema = "\"" + schema + "\"";
        }
        if (!table.toUpperCase().equals(table) || (table.indexOf(".") > 0))
        {
          table = "\"" + table + "\"";
        }
        retStr += schema + "." + table;
      }
    }
    
    return(retStr);
  } // end getSelectedTables()

  /**
   * Get data table list
   * 
   * @param conn
   * @param schemaFilter
   * @param tableFilter
   */
  public void getData(EMConnection conn, String schemaFilter, String tableFilter)
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    // Starts at -1 so the increment at the top of the loop gives the first row index 0.
    int numRowsRetrieved = -1;

    // The old rows and count are cleared first, so a query that fails leaves the table empty.
    removeAllRows();
    setRowCountInteger(0);
    try
    {
      // Connections with either of these privileges read the dictionary base tables directly;
      // others query dba_tables and skip tables marked as dropped.
      if (conn.hasAdditionalDbappsPrivs() || conn.hasOEMMonitorRole())
      {
        // Release 12 and later take owner names from sys."_BASE_USER" and older releases from
        // sys.user$; the rest of the statement is identical.
        if (conn.isVersionEqualOrHigher("12"))
        {
          // From 12c, query _BASE_USER for the owner names
          stmt = conn.prepareStatement(
                                       "SELECT /*+ USE_HASH(o t) */ " +
                                       "u.name OWNER, o.name TABLE_NAME " +
                                       "FROM " +
                                       "sys.\"_BASE_USER\" u, " +
                                       "sys.obj$ o, " +
                                       "sys.tab$ t " +
                                       "WHERE " +
                                       " o.owner#=u.user# " +
                                       "AND o.obj#=t.obj# " +
                                       "AND BITAND(o.flags,128)=0 " +
                                       "AND BITAND(t.property,1)=0 " +
                                       "AND u.name LIKE :1" +
                                       " AND o.name LIKE :2" +
                                       " ORDER BY 1,2"
                                      );
        }
        else
        {
          stmt = conn.prepareStatement(
                                       "SELECT /*+ USE_HASH(o t) */ " +
                                       "u.name OWNER, o.name TABLE_NAME " +
                                       "FROM " +
                                       " sys.user$ u, " +
                                       "sys.obj$ o, " +
                                       "sys.tab$ t " +
                                       "WHERE " +
                                       " o.owner#=u.user# " +
                                       "AND o.obj#=t.obj# " +
                                       "AND BITAND(o.flags,128)=0 " +
                                       "AND BITAND(t.property,1)=0 " +
                                       "AND u.name LIKE :1" +
                                       " AND o.name LIKE :2" +
                                       " ORDER BY 1,2"
                                      );
        }
      }
      else
      {
        stmt = conn.prepareStatement("SELECT owner, table_name " +
                                     "FROM dba_tables " +
                                     "WHERE owner like :1 " +
                                     "AND table_name like :2 " +
                                     "AND DROPPED='NO' " +
                                     "ORDER BY 1,2"
                                    );
      }

      // Each filter is trimmed when not null, then passed through SearchKeyUtils.convertSearchKey
      // and bound to the LIKE placeholder at the same position.
      if (schemaFilter != null)
        schemaFilter = schemaFilter.trim();
        stmt.setString(1, SearchKeyUtils.convertSearchKey(schemaFilter));
      if (tableFilter != null)
        tableFilter = tableFilter.trim();
        stmt.setString(2, SearchKeyUtils.convertSearchKey(tableFilter));

      rset = stmt.executeQuery();

      // Each result row appends one data-source row and fills both columns, so row i holds the
      // i-th owner and table pair, ordered by owner and then table.
      while (rset.next())
      {
        numRowsRetrieved++;
        addRows(1);
        this.setDataAt(numRowsRetrieved, S_SCHEMA_COLUMN_IDX, rset.getString(1));
        this.setDataAt(numRowsRetrieved, S_TABLE_COLUMN_IDX, rset.getString(2));
      }

      // The count is taken from the row list after the loop, and the flag is set only when the
      // whole result set was read.
      setRowCountInteger(m_rows.size());
      m_bQueryDone = true;
    }
    catch (SQLException e)
    {
      // On an exception the count set at the top stays 0 and the flag is not set by this call.
      return;
    }
    catch (Exception e)
    {
      return;
    }
    finally
    {
      // Runs on every path, including the early returns, so the statement and result set are
      // closed.
      JDBCUtil.close(stmt, rset);
    }

    return;
  } // end getData()


  /**
   * Sort list
   * 
   * @param columnIndex
   * @param ascending
   */
  @Override
  public void sort(int columnIndex, boolean ascending)
  {
    super.sort(columnIndex, ascending);
    // After the rows are reordered, the start index is set back to 1 so paging begins at the first
    // block of the new order.
    setStartIndex(1);
  } // end sort()

  /**
   * Select value
   * 
   * @param context
   * @param select
   * @return
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;

    // The superclass answers first; only keys it returns null for are handled here, with cell
    // values read from the row at m_rowIndex, and unknown keys still give null.
    retVal = super.selectValue(context, select);
    if (retVal == null)
    {
      if (select.equals("schemaCol"))
      {
        retVal = this.getDataAt(m_rowIndex, S_SCHEMA_COLUMN_IDX);
      }
      else if (select.equals("tableCol"))
      {
        retVal = this.getDataAt(m_rowIndex, S_TABLE_COLUMN_IDX);
      }
      else if (select.equals("schemaSort"))
      {
        retVal = this.getColumnSortingStatusString(S_SCHEMA_COLUMN_IDX);
      }
      else if (select.equals("tableSort"))
      {
        retVal = this.getColumnSortingStatusString(S_TABLE_COLUMN_IDX);
      }
      else if (select.equals("emptyTable"))
      {
        // An empty table shows the no-search text before any completed query and the no-tables
        // text after one.
        retVal = (m_bQueryDone) ? m_noTablesStr : m_noSearchStr;
      }
    }

    return retVal;
  } // end selectValue()
} // end class AccessSchemaTablesUIXDataSource
