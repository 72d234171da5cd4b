package oracle.sysman.db.dg.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * UI table data source for the SQL Apply skip rules of a logical standby database
 * (DBA_LOGSTDBY_SKIP). Rules are added and removed on the page first; setProps carries the
 * changes to the standby with DBMS_LOGSTDBY.SKIP and UNSKIP, stopping SQL Apply around them
 * while it runs.
 */
public class LsbySkipTable extends SimpleTableUIDataSource
{
    public static final int STATEMENT_COLUMN_INDEX = 0;
    public static final int SCHEMA_COLUMN_INDEX    = 1;
    public static final int OBJECT_COLUMN_INDEX    = 2;
    public static final int PROCEDURE_COLUMN_INDEX = 3;
    public static final int MAX_COLS = 4;

    /** Request parameters of the add-entry page. */
    public static final String STATEMENT_PARAM = "lsbySkipStatement";
    public static final String SCHEMA_PARAM    = "lsbySkipSchema";
    public static final String OBJECT_PARAM    = "lsbySkipObject";
    public static final String PROCEDURE_PARAM = "lsbySkipProcedure";

    private static final String SKIP_RULES_SQL =
        "SELECT statement_opt, owner, name, proc FROM dba_logstdby_skip "
      + "WHERE error = 'N' ORDER BY owner, name, statement_opt";

    private static final String SKIP_SQL =
        "BEGIN DBMS_LOGSTDBY.SKIP(stmt => ?, schema_name => ?, object_name => ?, proc_name => ?); END;";

    private static final String UNSKIP_SQL =
        "BEGIN DBMS_LOGSTDBY.UNSKIP(stmt => ?, schema_name => ?, object_name => ?); END;";

    private static final String STOP_APPLY_SQL =
        "ALTER DATABASE STOP LOGICAL STANDBY APPLY";

    private static final String START_APPLY_SQL =
        "ALTER DATABASE START LOGICAL STANDBY APPLY IMMEDIATE";

    private final ConfigBean m_configBean;
    private final DBInfo m_dbInfo;
    private String[] m_columnNames = new String[MAX_COLS];

    /** The rules shown, each a String[MAX_COLS]. */
    private Vector m_rows = new Vector();
    /** Rules added on the page and not yet on the standby. */
    private Vector m_added = new Vector();
    /** Rules of the standby removed on the page. */
    private Vector m_removed = new Vector();

    public LsbySkipTable(ConfigBean configBean, DBInfo dbInfo)
    {
        m_configBean = configBean;
        m_dbInfo = dbInfo;
        setIndexOfFirstVisibleRow(0);

        if (configBean != null && configBean.getBundle() != null)
        {
            ResourceBundle bundle = configBean.getBundle();
            m_columnNames[STATEMENT_COLUMN_INDEX] = bundle.getString("LSBY_SKIP_STATEMENT");
            m_columnNames[SCHEMA_COLUMN_INDEX] = bundle.getString("LSBY_SKIP_SCHEMA");
            m_columnNames[OBJECT_COLUMN_INDEX] = bundle.getString("LSBY_SKIP_OBJECT");
            m_columnNames[PROCEDURE_COLUMN_INDEX] = bundle.getString("LSBY_SKIP_PROCEDURE");
        }
        setTwoDDataSource(this);
        loadRules();
    }

    private Connection getConnection()
    {
        PageInfo pageInfo = (m_configBean == null) ? null : m_configBean.getPageInfo();
        return ConnectionUtil.getDBConnection(pageInfo, m_configBean, m_dbInfo);
    }

    /**
     * Reads the statement skip rules of the standby.
     */
    private void loadRules()
    {
        Connection conn = getConnection();
        if (conn == null)
            return;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(SKIP_RULES_SQL);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                String[] row = new String[MAX_COLS];
                row[STATEMENT_COLUMN_INDEX] = rs.getString(1);
                row[SCHEMA_COLUMN_INDEX] = rs.getString(2);
                row[OBJECT_COLUMN_INDEX] = rs.getString(3);
                row[PROCEDURE_COLUMN_INDEX] = rs.getString(4);
                m_rows.addElement(row);
            }
        }
        catch (SQLException e)
        {
            StandbyUtil.logger.error("LsbySkipTable: cannot read the skip rules " + e);
        }
        finally
        {
            close(rs, stmt);
        }
    }

    /**
     * Adds the rule given on the add-entry page; a rule without a statement is ignored.
     */
    public void handleAddLsbyEntry(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String statement = trim(request.getParameter(STATEMENT_PARAM));
        if (statement == null)
            return;

        String[] row = new String[MAX_COLS];
        row[STATEMENT_COLUMN_INDEX] = statement.toUpperCase();
        row[SCHEMA_COLUMN_INDEX] = trim(request.getParameter(SCHEMA_PARAM));
        row[OBJECT_COLUMN_INDEX] = trim(request.getParameter(OBJECT_PARAM));
        row[PROCEDURE_COLUMN_INDEX] = trim(request.getParameter(PROCEDURE_PARAM));
        m_rows.addElement(row);
        m_added.addElement(row);
    }

    /**
     * Removes the rule at the given row index of the current page.
     */
    public void removeCurrent(int rowIndex)
    {
        int row = rowIndex;
        if (getIndexOfFirstVisibleRow() > 0)
            row += getIndexOfFirstVisibleRow();
        if (row < 0 || row >= m_rows.size())
            return;

        String[] rule = (String[]) m_rows.elementAt(row);
        m_rows.removeElementAt(row);
        // a rule added on the page only leaves the list; one of the standby is unskipped
        if (!m_added.removeElement(rule))
            m_removed.addElement(rule);
    }

    /**
     * Carries the added and removed rules to the standby database.
     */
    public void setProps(DBInfo dbInfo) throws SQLException
    {
        if (m_added.isEmpty() && m_removed.isEmpty())
            return;

        Connection conn = getConnection();
        if (conn == null)
            throw new SQLException("No connection to the logical standby database " + dbInfo.getName());

        // the skip settings can only be changed while SQL Apply is stopped
        boolean applyOn = StandbyInfo.LOGICAL_ONLINE_STATE.equals(dbInfo.getState());
        Statement stmt = null;
        CallableStatement call = null;
        try
        {
            stmt = conn.createStatement();
            if (applyOn)
                stmt.execute(STOP_APPLY_SQL);

            for (int i = 0; i < m_removed.size(); i++)
            {
                String[] rule = (String[]) m_removed.elementAt(i);
                call = conn.prepareCall(UNSKIP_SQL);
                call.setString(1, rule[STATEMENT_COLUMN_INDEX]);
                call.setString(2, rule[SCHEMA_COLUMN_INDEX]);
                call.setString(3, rule[OBJECT_COLUMN_INDEX]);
                call.execute();
                close(null, call);
                call = null;
            }
            m_removed.removeAllElements();

            for (int i = 0; i < m_added.size(); i++)
            {
                String[] rule = (String[]) m_added.elementAt(i);
                call = conn.prepareCall(SKIP_SQL);
                call.setString(1, rule[STATEMENT_COLUMN_INDEX]);
                call.setString(2, rule[SCHEMA_COLUMN_INDEX]);
                call.setString(3, rule[OBJECT_COLUMN_INDEX]);
                call.setString(4, rule[PROCEDURE_COLUMN_INDEX]);
                call.execute();
                close(null, call);
                call = null;
            }
            m_added.removeAllElements();
        }
        finally
        {
            try
            {
                if (applyOn && stmt != null)
                    stmt.execute(START_APPLY_SQL);
            }
            finally
            {
                close(null, call);
                close(null, stmt);
            }
        }
    }

    public int getColumnCount()
    {
        return MAX_COLS;
    }

    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    public int getRowCount()
    {
        return m_rows.size();
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        int row = rowIndex;
        if (getIndexOfFirstVisibleRow() > 0)
            row += getIndexOfFirstVisibleRow();
        if (row >= m_rows.size() || columnIndex < 0 || columnIndex >= MAX_COLS)
            return null;
        return ((String[]) m_rows.elementAt(row))[columnIndex];
    }

    public void sort(int columnIndex, boolean ascending)
    {
    }

    private static String trim(String value)
    {
        if (value == null || value.trim().length() == 0)
            return null;
        return value.trim();
    }

    private static void close(ResultSet rs, Statement stmt)
    {
        try
        {
            if (rs != null)
                rs.close();
        }
        catch (SQLException e)
        {
            // nothing to do
        }
        try
        {
            if (stmt != null)
                stmt.close();
        }
        catch (SQLException e)
        {
            // nothing to do
        }
    }
}
