/*
 * Lists the statement audit options recorded in sys.dba_stmt_audit_opts as a sortable, paged
 * five-column table for the UI. Callers set the user, proxy and option search values and then call
 * init. init runs one filtered query, copies each row into the inherited table storage and sets
 * the sort status, and isInitialized reports whether that finished. selectValue then answers the
 * page's named lookups for the current row, the paging and sort state, the page destination and
 * the search values.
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

public class AuditStmtsDataSource
        extends UIXDataSource
        implements AuditConstants
{
    // columns' index numbers returned from the select query
    private static final int S_STMT_COL_IDX = 0;
    private static final int S_USER_COL_IDX = 1;
    private static final int S_PROXY_COL_IDX = 2;
    private static final int S_SUCC_COL_IDX = 3;
    private static final int S_FAIL_COL_IDX = 4;

    /**
     * The column count passed to the superclass; every column index constant above must stay below
     * it.
     */
    private static final int S_NUM_COLS = 5;

    /**
     * Each search value starts empty, and init passes it through SearchKeyUtils.convertSearchKey
     * before binding the result as a LIKE pattern.
     */
    private String m_searchStmtUser = "";
    private String m_searchStmtProxy = "";
    private String m_searchStmtOption = "";

    /**
     * Set only after init's query loop completes, so an SQLException leaves it false.
     */
    private boolean m_bInitialized = false;

    // fake table column types
    private static int[] m_colTypes =
                {
                0, 0,
                0, 0,
                0};

    // text strings related variables
    private String m_urlPrefix = null;
    private String m_header = null;
    private String m_destination = null;

    public AuditStmtsDataSource()
    {
        // Every column starts with sort status 1 and a string comparator on its own index, and
        // each page holds 25 rows.
        super(S_NUM_COLS);
        for (int i = 0; i < S_NUM_COLS; i++)
        {
            setColumnSortingStatus(i, 1);
            setComparator(i, new UIXDataSourceComparatorString(i));
        }
        setBlockSize(25);
    }

    public String getHeader()
    {
        return m_header;
    }

    public void init(EMConnection conn, Hashtable errors, Locale locale,
                     String urlPrefix)
            throws SQLException
    {
        ResultSet rset = null;
        PreparedStatement stmt = null;
        // Without a prefix the bare path is used; a prefix of "/em" gives
        // "/em/console/database/security/auditHome".
        m_destination = urlPrefix == null ? "/console/database/security/auditHome" : urlPrefix +
                        "/console/database/security/auditHome";
        try
        {
            // Starts at -1 and is incremented before use, so the first row lands at index 0.
            int numRowsRetrieved = -1;
            // nvl(..., '%') makes a null user, proxy or option compare as '%', so such rows can
            // still match the pattern. Options whose names appear in system_privilege_map are left
            // out. Rows are ordered by user name, with a null name sorting as a single space.
            stmt =
                    conn.prepareStatement("SELECT audit_option, user_name, proxy_name, success, failure " +
                                          "from sys.dba_stmt_audit_opts " +
                                          "WHERE nvl(user_name, '%') like ? and " +
                                          "nvl(proxy_name, '%') like ? and " +
                                          "nvl(audit_option, '%') " +
                                          " like ? and " +
                                          "audit_option not in (select name from system_privilege_map) order by nvl(user_name, ' ')");
            stmt.setString(1, SearchKeyUtils.convertSearchKey(m_searchStmtUser));
            stmt.setString(2, SearchKeyUtils.convertSearchKey(m_searchStmtProxy));
            stmt.setString(3, SearchKeyUtils.convertSearchKey(m_searchStmtOption));
            rset = stmt.executeQuery();
            while (rset.next())
            {
                numRowsRetrieved++;
                // The row must be added before setDataAt writes into it.
                addRows(1); // cannot sort on undefined rows
                setDataAt(numRowsRetrieved, S_STMT_COL_IDX, rset.getString(1));
                setDataAt(numRowsRetrieved, S_USER_COL_IDX, rset.getString(2));
                setDataAt(numRowsRetrieved, S_PROXY_COL_IDX, rset.getString(3));
                setDataAt(numRowsRetrieved, S_SUCC_COL_IDX, rset.getString(4));
                setDataAt(numRowsRetrieved, S_FAIL_COL_IDX, rset.getString(5));
            }
            // Resets every column to status 1, then gives status 2 only to the user column, the
            // column the query orders by.
            for (int i = 0; i < S_NUM_COLS; i++)
            {
              setColumnSortingStatus(i, 1);
            }
            setColumnSortingStatus(S_USER_COL_IDX, 2);
        }
        finally
        {
            // Closes the statement and the result set whether the query succeeded or threw.
            JDBCUtil.close(stmt, rset);
        }
        m_bInitialized = true;
    }

    public boolean isInitialized()
    {
        return m_bInitialized;
    }

    // fake table
    public Object selectValue(RenderingContext context, Object select)
    {
        // Each key maps to one value, and row fields are read at m_rowIndex, the inherited current
        // row. A key matching no branch returns null.
        Object retVal = null;

        if (select.equals("rowData"))
            retVal = getRowData();
        else if (select.equals("numRows"))
            retVal = new Integer(getLength());
        else if (select.equals("blockSize"))
            retVal = getBlockSizeInteger();
        else if (select.equals("select"))
            retVal = getSelected(m_rowIndex);
        else if (select.equals("startIndex"))
            retVal = new Integer(getStartIndex());
        else if (select.equals("user"))
            retVal = getDataAt(m_rowIndex, S_USER_COL_IDX);
        else if (select.equals("proxy"))
            retVal = getDataAt(m_rowIndex, S_PROXY_COL_IDX);
        else if (select.equals("statement"))
            retVal = getDataAt(m_rowIndex, S_STMT_COL_IDX);
        else if (select.equals("success"))
            retVal = getDataAt(m_rowIndex, S_SUCC_COL_IDX);
        else if (select.equals("failure"))
            retVal = getDataAt(m_rowIndex, S_FAIL_COL_IDX);
        else if (select.equals("sortUserCol"))
            retVal = getColumnSortingStatusString(S_USER_COL_IDX);
        else if (select.equals("sortProxyCol"))
            retVal = getColumnSortingStatusString(S_PROXY_COL_IDX);
        else if (select.equals("sortStatementCol"))
            retVal = getColumnSortingStatusString(S_STMT_COL_IDX);
        else if (select.equals("sortSuccessCol"))
            retVal = getColumnSortingStatusString(S_SUCC_COL_IDX);
        else if (select.equals("sortFailureCol"))
            retVal = getColumnSortingStatusString(S_FAIL_COL_IDX);
        else if (select.equals("select"))
            retVal = getSelectStatus(m_rowIndex);
        else if (select.equals("pageHeader"))
            retVal = m_header;
        else if (select.equals("pageDestination"))
            retVal = m_destination;
        else if (select.equals("stmtUser"))
            retVal = getStmtUser();
        else if (select.equals("stmtProxy"))
            retVal = getStmtProxy();
        else if (select.equals("stmtOption"))
            retVal = getStmtOption();
        return retVal;
    }

    public void setStmtUser(String user)
    {
        m_searchStmtUser = user;
    }

    /**
     * Returns the stored search value through BeanUtils.prepForSQL, while init binds the raw value
     * through SearchKeyUtils.
     */
    public String getStmtUser()
    {
        return BeanUtils.prepForSQL(m_searchStmtUser);
    }

    public void setStmtProxy(String proxy)
    {
        m_searchStmtProxy = proxy;
    }

    private String getStmtProxy()
    {
        return BeanUtils.prepForSQL(m_searchStmtProxy);
    }

    public void setStmtOption(String option)
    {
        m_searchStmtOption = option;
    }

    private String getStmtOption()
    {
        return BeanUtils.prepForSQL(m_searchStmtOption);
    }
}
