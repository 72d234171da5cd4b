/*
 * Loads up to MAX_RESULTSET_SIZE database user names matching a search key into a one-column
 * sortable table model, and exposes its cells and state to rendering by attribute key. A page
 * constructs it with a select type, then calls init to run the query and fill the rows, then reads
 * values through selectValue, which relies on the inherited current row index. Row storage, the
 * selection list and sorting come from ShrinkAdvUID, and init replaces the rows and the selection
 * each time it runs. copySelectedRows moves the chosen rows into another bean and sorts them
 * there.
 */
package oracle.sysman.emo.util.shrinkAdv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;

/**
 * Data holder for all schemas under the given database.
 */

public class ShrinkAdvSchemaBean extends ShrinkAdvUID
{
  private static final Category m_log =
    Category.getInstance(ShrinkAdvSchemaBean.class);

  /**
   * Column type and item count, one entry each to match the single name column, passed to the
   * superclass by the select-type constructor.
   */
  private static int[] m_colTypes =
  {
    0
  };

  private static int[] m_colItemCount =
  {
    -1
  };

  /**
   * Index 0 is SCHEMA_NAME. The three column arrays must stay the same length.
   */
  private String[] m_colNames =
  {
    "name"
  };

  protected static final int SCHEMA_NAME = 0;

  /**
   * Skips the column setup done by the select-type constructor: no column names, sorting status or
   * comparators are set here.
   */
  public ShrinkAdvSchemaBean()
  {
  }

  public ShrinkAdvSchemaBean(String selectType)
  {
    super(m_colTypes, m_colItemCount, selectType);

    setColumnNames(m_colNames);

    // Every column starts with sorting status 1 and a ShrinkAdvUIDComparatorString built for its
    // own index, which sort uses for that column.
    for (int i = 0; i < m_colNames.length; i++)
    {
      setColumnSortingStatus(i, 1);
      setComparator(i, new ShrinkAdvUIDComparatorString(i));
    }

  }

  public void init(HttpServletRequest request, ServletContext context, String schemaName)
  {
    PreparedStatement statement = null;
    ResultSet result = null;
    ConnectionService connSrv = (ConnectionService)
                                ServiceUtil.getService(context,
                                                       ConnectionService.class.getName());
    Connection connection = null;

    // order:
    // create rows vector
    // populate data

    m_selectedRowsList = new ArrayList();
    // Fresh containers discard rows and selections left by an earlier init, which keeps row
    // indices starting at 0 for setDataAt below.
    rows = new Vector();

    // If any step throws SQLException, the sort and the sorting-status update below are skipped,
    // so the rows read so far stay in fetch order.
    try
    {
      connection = connSrv.getConnection(request);

      // ROWNUM is assigned before ORDER BY within one query block, so the ordering sits in a
      // subquery and the outer limit keeps the alphabetically first names. For example, with 3000
      // matching users the outer query returns the first 2001 by username.
      String sql = " select username from (select username from all_users" +
        " where username like ? order by username)" +
        " where rownum <= ?";
      
      // The converted key is bound as the LIKE pattern.
      schemaName = SearchKeyUtils.convertSearchKey(schemaName);
 
      if (m_log.isDebugEnabled())
        m_log.debug("SQL >>>> " + sql);

      statement = connection.prepareStatement(sql);
      statement.setString(1, schemaName);
      // fetch one row more than MAX_RESULTSET_SIZE; only MAX_RESULTSET_SIZE rows are kept
      statement.setInt(2, ShrinkAdvConstants.MAX_RESULTSET_SIZE+1);
      result = statement.executeQuery();
      int nameIndex = result.findColumn("username");
      // The count starts at -1 so that the first row increments it to 0, the index of the row that
      // addRows(1) has just created.
      int numRowsRetrieved = -1;

      while (result != null && result.next())
      {
        // keep at most MAX_RESULTSET_SIZE rows
        numRowsRetrieved++;
        // Trace: the 2000th row gets index 1999 and is stored. The 2001st row raises the count to
        // 2000, 2000 + 1 > 2000 is true, and the loop stops before storing it.
        if (numRowsRetrieved + 1 > ShrinkAdvConstants.MAX_RESULTSET_SIZE)
	  break;

        // The row must be added before setDataAt writes into it.
        addRows(1);
        schemaName = result.getString(nameIndex);

        setDataAt(numRowsRetrieved, SCHEMA_NAME, schemaName);

      }

      //default sorting order : schemaname asc.
      this.sort(0, true);
      setColumnSortingStatus(0, 2);

    }
    catch (SQLException e)
    {
      // logged; the rows read so far are kept
      m_log.error("Schema search failed", e);
    }
    finally
    {
      // Runs both on success and on SQLException, closing the connection, statement and result set
      // together.
      JDBCUtil.close(connection, statement, result);

    }
  }

  // Implemented from RenderBean
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    // Returns null for any key not listed, and select must be non-null because equals is called on
    // it. SELECTED_ATTR and NAME_ATTR depend on the inherited m_rowIndex pointing at the row being
    // rendered.
    Object retVal = null;

    if (select.equals(ShrinkAdvConstants.ROW_DATA_ATTR))
    {
      retVal = getRowData();
    }
    else if (select.equals(ShrinkAdvConstants.NUM_ROWS_ATTR))
    {
      retVal = new Integer(getLength());
    }
    else if (select.equals(ShrinkAdvConstants.START_INDEX_ATTR))
    {
      retVal = new Integer(getStartIndex());
    }
    else if (select.equals(ShrinkAdvConstants.SELECT_TYPE_ATTR))
    {
      retVal = getSelectType();
    }
    else if (select.equals(ShrinkAdvConstants.SELECTED_ATTR))
    {
      retVal = new Boolean(isSelected(m_rowIndex));
    }
    else if (select.equals(ShrinkAdvConstants.SORT_NAME_ATTR))
    {
      retVal = getColumnSortingStatusString(SCHEMA_NAME);
    }
    else if (select.equals(ShrinkAdvConstants.NAME_ATTR))
    {
      retVal = getDataAt(m_rowIndex, SCHEMA_NAME);
    }

    return retVal;
  }

  public void copySelectedRows(ShrinkAdvSchemaBean selectedBean)
  {
    // Each selected index is looked up in this bean's rows, so the indices must refer to the
    // current rows. After another init, the selection list is empty and nothing is copied.
    for (Iterator iter = m_selectedRowsList.iterator(); iter.hasNext(); )
    {
      int rowNum = ((Integer) iter.next()).intValue();
      ShrinkAdvUIDCell[] theRow = (ShrinkAdvUIDCell[]) rows.get(rowNum);
      selectedBean.addRow(theRow);
    }
    // The target is sorted on column 0 whatever order the selections were made in.
    selectedBean.sort(0, true);
    // mark the first column as sorted ascending
    selectedBean.setColumnSortingStatus(0, 2);
  }
}
