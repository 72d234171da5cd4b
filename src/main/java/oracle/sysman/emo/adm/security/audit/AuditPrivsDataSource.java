/*
 * Loads the database's privilege audit options into a five-column, paged, sortable table model and
 * serves cell values, sort states and search filters to a UIX page by key name. A caller sets the
 * user, proxy and privilege filters through the setters and then calls init with an open
 * connection. init runs one filtered query, fills the rows and resets the sort states. During
 * rendering, selectValue is read once per row and key, and isInitialized reports whether a load
 * has finished.
 */
package oracle.sysman.emo.adm.security.audit;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class AuditPrivsDataSource
  extends UIXDataSource
  implements AuditConstants
{
  /**
   * Column indexes follow the select-list order used in init: result column n is stored at index
   * n-1.
   */
  private static final int S_PRIV_COL_IDX = 0;

  private static final int S_USER_COL_IDX = 1;

  private static final int S_PROXY_COL_IDX = 2;

  private static final int S_SUCC_COL_IDX = 3;

  private static final int S_FAIL_COL_IDX = 4;

  private static final int S_NUM_COLS = 5;

  /**
   * Search filters start empty until a setter is called; init passes each one through
   * SearchKeyUtils.convertSearchKey and binds the result as a LIKE parameter.
   */
  private String m_searchPrivUser = "";

  private String m_searchPrivProxy = "";

  private String m_searchPrivPrivilege = "";

  /**
   * Becomes true only after init's query and row copy finish without an SQLException.
   */
  private boolean m_bInitialized = false;

  private static int[] m_colTypes = {0, 0, 0, 0, 0};

  private String m_urlPrefix = null;

  private String m_header = null;

  private String m_destination = null;

  public AuditPrivsDataSource()
  {
    super(S_NUM_COLS);
    // Every column starts with sorting status 1 and a string comparator on its own index, so each
    // column sorts as text.
    for (int i = 0; i < S_NUM_COLS; i++)
    {
      // the default sorting is ascending
      setColumnSortingStatus(i, 1);
      setComparator(i, new UIXDataSourceComparatorString(i));
    }

    // Set the default blocksize
    setBlockSize(25);
  }

  public String getHeader()
  {
    return m_header;
  }

  public void init(
    EMConnection conn,
    Hashtable errors,
    Locale locale,
    String urlPrefix)
    throws SQLException
  {

    ResultSet rset = null;
    PreparedStatement stmt = null;

    // With no prefix the destination is the bare relative path; otherwise the prefix is prepended,
    // e.g. prefix "/em" gives "/em/console/database/security/auditHome".
    m_destination = urlPrefix == null ? "/console/database/security/auditHome"
        : urlPrefix + "/console/database/security/auditHome";

    try
    {
      int numRowsRetrieved = -1;

      // A null user, proxy or privilege is compared as the literal string '%', so such rows still
      // match when the converted search key is a bare wildcard.
      stmt = conn
          .prepareStatement("SELECT privilege, user_name, proxy_name, success, failure from sys.dba_priv_audit_opts WHERE nvl(user_name, '%') like ? and nvl(proxy_name, '%') like ? and nvl(privilege, '%') like ? order by nvl(user_name, ' ')");
      stmt.setString(1, SearchKeyUtils
          .convertSearchKey(m_searchPrivUser));
      stmt.setString(2, SearchKeyUtils
          .convertSearchKey(m_searchPrivProxy));
      stmt.setString(3, SearchKeyUtils
          .convertSearchKey(m_searchPrivPrivilege));

      rset = stmt.executeQuery();
      while (rset.next())
      {
        // The counter starts at -1, so the first fetched row lands at index 0; addRows(1) grows
        // the model before setDataAt writes into the new row.
        ++numRowsRetrieved;
        addRows(1);

        setDataAt(numRowsRetrieved, S_PRIV_COL_IDX, rset.getString(1));
        setDataAt(numRowsRetrieved, S_USER_COL_IDX, rset.getString(2));
        setDataAt(numRowsRetrieved, S_PROXY_COL_IDX, rset.getString(3));
        setDataAt(numRowsRetrieved, S_SUCC_COL_IDX, rset.getString(4));
        setDataAt(numRowsRetrieved, S_FAIL_COL_IDX, rset.getString(5));
      }

      // the default sorting is by User
      for (int i = 0; i < S_NUM_COLS; i++)
      {
        // The sort states are reset on every load, first all columns back to 1 and then the user
        // column to 2, which matches the query's ORDER BY on user name.
        setColumnSortingStatus(i, 1);
      }
      setColumnSortingStatus(S_USER_COL_IDX, 2);

    }
    finally
    {
      // The statement and result set are closed even when the query throws; the exception then
      // skips the assignment below, so m_bInitialized keeps its previous value.
      JDBCUtil.close(stmt, rset);
    }

    m_bInitialized = true;
  }

  public boolean isInitialized()
  {
    return m_bInitialized;
  }

  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retVal = null;

    // A key that matches no branch returns null. Row-level keys read the row at the inherited
    // m_rowIndex.
    if (select.equals("rowData"))
      retVal = getRowData();
    else if (select.equals("numRows"))
    {
      retVal = new Integer(getLength());
    }
    else if (select.equals("blockSize"))
    {
      retVal = getBlockSizeInteger();
    }
    else if (select.equals("select"))
    {
      retVal = getSelected(m_rowIndex);
    }
    else if (select.equals("startIndex"))
    {
      retVal = new Integer(getStartIndex());
    }
    else if (select.equals("user"))
    {
      retVal = getDataAt(m_rowIndex, S_USER_COL_IDX);
    }
    else if (select.equals("proxy"))
    {
      retVal = getDataAt(m_rowIndex, S_PROXY_COL_IDX);
    }
    else if (select.equals("privilege"))
    {
      retVal = getDataAt(m_rowIndex, S_PRIV_COL_IDX);
    }
    else if (select.equals("success"))
    {
      retVal = getDataAt(m_rowIndex, S_SUCC_COL_IDX);
    }
    else if (select.equals("failure"))
    {
      retVal = getDataAt(m_rowIndex, S_FAIL_COL_IDX);
    }
    else if (select.equals("sortUserCol"))
    {
      retVal = getColumnSortingStatusString(S_USER_COL_IDX);
    }
    else if (select.equals("sortProxyCol"))
    {
      retVal = getColumnSortingStatusString(S_PROXY_COL_IDX);
    }
    else if (select.equals("sortPrivilegeCol"))
    {
      retVal = getColumnSortingStatusString(S_PRIV_COL_IDX);
    }
    else if (select.equals("sortSuccessCol"))
    {
      retVal = getColumnSortingStatusString(S_SUCC_COL_IDX);
    }
    else if (select.equals("sortFailureCol"))
    {
      retVal = getColumnSortingStatusString(S_FAIL_COL_IDX);
    }
    else if (select.equals("pageHeader"))
    {
      retVal = m_header;
    }
    else if (select.equals("pageDestination"))
    {
      retVal = m_destination;
    }
    else if (select.equals("privUser"))
    {
      retVal = getPrivUser();
    }
    else if (select.equals("privProxy"))
    {
      retVal = getPrivProxy();
    }
    else if (select.equals("privPrivilege"))
    {
      retVal = getPrivPrivilege();
    }

    return retVal;
  }

  public void setPrivUser(String user)
  {
    m_searchPrivUser = user;
  }

  public String getPrivUser()
  {
    // Returns the filter after BeanUtils.prepForSQL rather than the raw stored value; the proxy
    // and privilege getters do the same.
    return BeanUtils.prepForSQL(m_searchPrivUser);
  }

  public void setPrivProxy(String proxy)
  {
    m_searchPrivProxy = proxy;
  }

  private String getPrivProxy()
  {
    return BeanUtils.prepForSQL(m_searchPrivProxy);
  }

  public void setPrivPrivilege(String priv)
  {
    m_searchPrivPrivilege = priv;
  }

  private String getPrivPrivilege()
  {
    return BeanUtils.prepForSQL(m_searchPrivPrivilege);
  }

}
