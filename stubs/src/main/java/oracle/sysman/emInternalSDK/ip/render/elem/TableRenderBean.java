// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.ip.render.elem.TableRenderBean (the server is not available here).
package oracle.sysman.emInternalSDK.ip.render.elem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

/**
 * Bean of a table report element. prepareData runs the element's query (getQueryString, getStatement)
 * on the connection from getRepositoryConnection and keeps the rows that processResultSet makes.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class TableRenderBean
{
    public static final String EMIP_BIND_TARGET_GUID = "??EMIP_BIND_TARGET_GUID??";
    public static final String EMIP_BIND_START_DATE = "??EMIP_BIND_START_DATE??";
    public static final String EMIP_BIND_END_DATE = "??EMIP_BIND_END_DATE??";
    public static final String EMIP_BIND_TIMEZONE_REGION = "??EMIP_BIND_TIMEZONE_REGION??";

    private final String m_name;
    private String[] m_columnNames = new String[0];
    private String[] m_columnTypeNames = new String[0];
    private ArrayList m_rows = new ArrayList();
    private IPTarget[] m_targets = new IPTarget[0];
    private int m_maxRows = Integer.MAX_VALUE;
    private boolean m_showError;
    private String m_errorMessage;
    private String m_errorMessageTitle;
    private String m_messageType;

    public TableRenderBean(String name)
    {
        m_name = name;
    }

    public String getName() { return m_name; }
    public String[] getColumnNames() { return m_columnNames; }
    public String[] getColumnTypeNames() { return m_columnTypeNames; }
    public int getNumColumns() { return m_columnNames.length; }
    public ArrayList getRows() { return m_rows; }
    public String[] getDictionaryObjects() { return new String[0]; }

    public void prepareData(ServletContext context, HttpServletRequest request, IPTarget[] targets, HashMap params)
    {
        prepareData(context, request, targets, params, false);
    }

    public void prepareData(ServletContext context, HttpServletRequest request, IPTarget[] targets, HashMap params,
                            boolean printablePage)
    {
        m_targets = targets == null ? new IPTarget[0] : targets;
        if (!validateParameters(context, request, params, m_targets))
            return;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // In this stub, getRepositoryConnection throws unless a subclass overrides it.
            // prepareData then stops here without calling getQueryString, and the catch below
            // records the exception's message as an error of type "error", so getShowContent gives
            // false and the rows stay as they were, where the management server would hand out a
            // repository connection and run the query.
            conn = getRepositoryConnection(context, request);
            String query = getQueryString(context, request, params, m_targets);
            if (query == null)
                return;
            stmt = getStatement(conn, params, m_targets, query);
            rs = getResultSet(conn, stmt);
            m_columnNames = getColumnNames(request, rs, params);
            m_columnTypeNames = getColumnTypeNames(request, rs, params);
            m_rows = processResultSet(request, rs, m_columnNames, m_columnTypeNames, params);
        }
        catch (SQLException e)
        {
            setErrorWithException(request, e, "error");
        }
        finally
        {
            closeConnection(null, stmt, rs);
        }
    }

    /** The repository connection is handed out by the management server, which is not available here. */
    protected Connection getRepositoryConnection(ServletContext context, HttpServletRequest request) throws SQLException
    {
        throw new SQLException("No repository connection: the management server is not available");
    }

    /** The connection to the element's target is handed out by the management server, which is not available here. */
    protected Connection getConnection(ServletContext context, HttpServletRequest request) throws SQLException
    {
        throw new SQLException("No target connection: the management server is not available");
    }

    protected PreparedStatement getStatement(Connection conn, HashMap params, IPTarget[] targets, String query) throws SQLException
    {
        return conn.prepareStatement(query);
    }

    protected ResultSet getResultSet(Connection conn, PreparedStatement stmt) throws SQLException
    {
        return stmt.executeQuery();
    }

    protected void closeConnection(Connection conn, Statement stmt, ResultSet result)
    {
        try { if (result != null) result.close(); } catch (SQLException e) { }
        try { if (stmt != null) stmt.close(); } catch (SQLException e) { }
        try { if (conn != null) conn.close(); } catch (SQLException e) { }
    }

    public boolean renderElement(ServletContext context, HttpServletRequest request, IPTarget[] targets, HashMap params)
    {
        return true;
    }

    protected boolean validateParameters(ServletContext context, HttpServletRequest request, HashMap params, IPTarget[] targets)
    {
        return true;
    }

    /** The element's query; an element without one shows no data. */
    protected String getQueryString(ServletContext context, HttpServletRequest request, HashMap params, IPTarget[] targets)
    {
        return null;
    }

    protected String[] getColumnNames(HttpServletRequest request, ResultSet result, HashMap params) throws SQLException
    {
        ResultSetMetaData md = result.getMetaData();
        String[] names = new String[md.getColumnCount()];
        for (int i = 0; i < names.length; i++)
            names[i] = md.getColumnLabel(i + 1);
        return names;
    }

    protected String[] getColumnTypeNames(HttpServletRequest request, ResultSet result, HashMap params) throws SQLException
    {
        ResultSetMetaData md = result.getMetaData();
        String[] names = new String[md.getColumnCount()];
        for (int i = 0; i < names.length; i++)
            names[i] = md.getColumnTypeName(i + 1);
        return names;
    }

    /** One Object[] a row (at most getMaxNumberOfRowsAllowed rows), with the columns in the order of colNames. */
    protected ArrayList processResultSet(HttpServletRequest request, ResultSet result, String[] colNames,
                                         String[] colTypeNames, HashMap params) throws SQLException
    {
        ArrayList rows = new ArrayList();
        int n = colNames == null ? result.getMetaData().getColumnCount() : colNames.length;
        while (rows.size() < getMaxNumberOfRowsAllowed() && result.next())
        {
            Object[] row = new Object[n];
            for (int i = 0; i < n; i++)
                row[i] = result.getObject(i + 1);
            rows.add(row);
        }
        return rows;
    }

    public void setErrorWithString(HttpServletRequest request, String err, String messageType)
    {
        setShowError(err != null);
        setErrorMessage(err);
        setMessageType(messageType);
    }

    public void setErrorWithException(HttpServletRequest request, Exception e, String messageType)
    {
        setErrorWithString(request, e == null ? null : String.valueOf(e.getMessage()), messageType);
    }

    public boolean getShowError() { return m_showError; }
    public void setShowError(boolean showError) { m_showError = showError; }
    public String getErrorMessage() { return m_errorMessage; }
    public void setErrorMessage(String message) { m_errorMessage = message; }
    public String getErrorMessageTitle() { return m_errorMessageTitle; }
    public void setErrorMessageTitle(String title) { m_errorMessageTitle = title; }
    public String getMessageType() { return m_messageType; }
    public void setMessageType(String messageType) { m_messageType = messageType; }
    public IPTarget[] getTargets() { return m_targets; }
    public int getMaxNumberOfRowsAllowed() { return m_maxRows; }
    public void setMaxNumberOfRowsAllowed(int maxRows) { m_maxRows = maxRows; }
    public Boolean getShowContent() { return Boolean.valueOf(!m_showError); }
    public Boolean getShowElemHeaders() { return Boolean.TRUE; }
}
