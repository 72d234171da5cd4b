/*
 * Loads a materialized view log's settings from the Oracle data dictionary into an
 * MViewLogAttributes object over a JDBC connection. initialize runs five queries in a fixed order,
 * each bound to a schema and a table name. They read the log table's parallel degree and cache
 * flag, then the master table and logging options from dba_snapshot_logs, then whether the master
 * has a primary key, then the master columns still free to add, then the filter columns already
 * logged. The master table name found by the second query feeds the last three, so the order must
 * stay. SQL text comes from protected getters, several of which pick a query by whether the
 * connection reports version 9.0 or higher.
 */
package oracle.sysman.emo.adm.schema.mvlog;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * Initializer for MV Log attributes.
 */

public class DBMViewLogInitializer extends EMObjectInitializer
{
    private static DBMViewLogInitializer s_instance = null;

    /**
     * Get the initializer instance.
     */
    public static EMObjectInitializer getInitializer(String dbVersion)
    {
        // The version argument is not consulted; version-specific SQL is chosen later from the
        // connection passed to initialize.
        return getInstance();
    }

    /**
     * Get the singleton instance.
     *
     * @return  the singelton instance.
     */
    protected static DBMViewLogInitializer getInstance()
    {
        // Created lazily on first call and then reused, so every caller shares one instance.
        if (s_instance == null)
            s_instance = new DBMViewLogInitializer();
        return s_instance;
    }

    public DBMViewLogInitializer()
    {
        super();
    }

    /**
     * Initialize attributes of a MViewLog
     *
     * @param attribute  base attributes object of the MViewLog to be initialized
     * @param conn       EMConnection object used to retrieve the attribute information
     */
    public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
    {
        // The cast requires an MViewLogAttributes; m_schemaName and name must already hold the
        // log's owner and log table name, since they bind the first two queries.
        MViewLogAttributes        attr      = (MViewLogAttributes)attribute;
        PreparedStatement         stmt      = null;
        ResultSet                 result    = null;
        String                    sql       = "";
        String                    sname;
        String                    oname;

        try
        {
            int i = 1;

            // A null connection is turned into an SQLException so it ends in the same
            // AdminObjectException as a failed query.
            if (conn == null)
                throw new SQLException();

            // Retrieve the 'general' attributes
            sql = getGeneralInitializationSQL(conn);
            stmt = conn.prepareStatement(sql);
            stmt.setString(i++, attr.m_schemaName);
            stmt.setString(i++, attr.name);
            result = stmt.executeQuery();
            // The original object name is recorded only when the log table is found; with no row
            // the general attributes keep their values and the later queries still run.
            if (result.next())
            {
                attr.setOrigObjName(attr.name);
                initializeGeneralAttributes(attr, result);
            }
            // Each statement is closed before the variables are reused; the finally block only
            // closes the last one opened or one left open by an exception.
            JDBCUtil.close(stmt, result);

            // Retrieve the 'basic' attributes
            sql = getMasterTableInfoSQL(conn);
            stmt = conn.prepareStatement(sql);
            i = 1;
            stmt.clearParameters();
            stmt.setString(i++, attr.m_schemaName);
            stmt.setString(i++, attr.name);
            result = stmt.executeQuery();
            // This row supplies m_onTableName, the master table; without a row it keeps its
            // previous value, which then drives the primary key and column queries below.
            if (result.next())
                initializeBasicAttributes(attr, result, conn);
            JDBCUtil.close(stmt, result);

            // Captured after the master info query so the column queries bind the master table,
            // not the log table.
            sname = attr.m_schemaName;
            oname = attr.m_onTableName;

            // Determine whether table has primary key
            stmt = conn.prepareStatement(
                "SELECT constraint_name FROM sys.dba_constraints WHERE owner = ? AND table_name = ? AND constraint_type = 'P'");
            i = 1;
            stmt.clearParameters();
            stmt.setString(i++, attr.m_schemaName);
            stmt.setString(i++, attr.m_onTableName);
            result = stmt.executeQuery();
            // Any row of constraint type P means a primary key exists; only presence matters, not
            // the constraint name.
            if (result.next())
                attr.m_bHasPrimaryKey = true;
            else
                attr.m_bHasPrimaryKey = false;
            JDBCUtil.close(stmt, result);

            // Retrieve the list of available columns
            sql = getAvailableColumnsSQL(conn);
            stmt = conn.prepareStatement(sql);
            i = 1;
            stmt.clearParameters();
            // Four owner/table pairs: master columns, existing filter columns, the primary key
            // constraint, and the owner/table filter on constraint columns, all bound to the same
            // schema and master table.
            stmt.setString(i++, sname);
            stmt.setString(i++, oname);
            stmt.setString(i++, sname);
            stmt.setString(i++, oname);
            stmt.setString(i++, sname);
            stmt.setString(i++, oname);
            stmt.setString(i++, sname);
            stmt.setString(i++, oname);

            result = stmt.executeQuery();
            initializeAvailableColumnsAttributes(attr, result);
            JDBCUtil.close(stmt, result);

            // Retrieve the filter columns
            sql = getFilterColumnsSQL(conn);
            stmt = conn.prepareStatement(sql);
            i = 1;
            stmt.clearParameters();
            // Two pairs: the filter column lookup and the primary key subquery, so primary key
            // columns never appear among the filter columns.
            stmt.setString(i++, sname);
            stmt.setString(i++, oname);
            stmt.setString(i++, sname);
            stmt.setString(i++, oname);

            result = stmt.executeQuery();
            initializeFilterColumnsAttributes(attr, result);
        } catch ( SQLException e )
        {
            // Only SQLException is wrapped; an unchecked error such as a NumberFormatException
            // from parsing the degree passes through unchanged.
            throw new AdminObjectException("Failed initialize materialized view log object: " + e.getMessage());
        } finally
        {
            JDBCUtil.close(stmt, result);
        }

    }

    /**
     * Convert Oracle's 'YES' or 'NO' values from the dictionary view into a
     * java boolean.
     *
     *  @param value    the string value of the 'YES' or 'NO'.
     */
    public boolean stringToBoolean(String value)
    {
        // The comparison ignores case, so "yes" gives true; "NO" and any other text both give
        // false.
        if (value.compareToIgnoreCase("YES") == 0)
            return true;
        else if (value.compareToIgnoreCase("NO") == 0)
            return false;
        else
            return false;
    }

    /**
     * Initializes the attributes of the materialized view log using the ResultSet obtained
     * from an SQL query.
     *
     * @param mvLogAttr attributes object to be initialized.
     * @param result resultset from which to initizlize the attributes of the mview log.
     */
    protected void initializeBasicAttributes(MViewLogAttributes mvLogAttr, ResultSet result, EMConnection conn) throws AdminObjectException
    {
        // Decides whether columns 4 and 5 exist; it must agree with the query choice made in
        // getMasterTableInfoSQL for the same connection.
        boolean isOracle9i = conn.isVersionEqualOrHigher("9.0");

        try {
            mvLogAttr.m_onTableName = result.getString(1).trim();
            mvLogAttr.m_bUseRowID   = stringToBoolean(result.getString(2).trim());
            mvLogAttr.m_bUsePrimaryKey = stringToBoolean(result.getString(3).trim());
            // Before 9.0 the query returns only three columns, so the sequence and new-value flags
            // keep whatever values they already had.
            if( isOracle9i ){
                mvLogAttr.m_bUseSequenceValue = stringToBoolean(result.getString(4).trim());
                mvLogAttr.m_bUseNewValue = stringToBoolean(result.getString(5).trim());
            }
        } catch ( SQLException e )
        {
            throw new AdminObjectException("Failed initialize Table object: " + e.getMessage());
        }

    }

    /**
     * Initializes the attributes of the materialized view log using the ResultSet obtained
     * from an SQL query.
     *
     * @param mvLogAttr attributes object to be initialized.
     * @param result resultset from which to initizlize the attributes of the mview log.
     */
    protected void initializeGeneralAttributes(MViewLogAttributes mvLogAttr, ResultSet result) throws AdminObjectException
    {
        try {
            // The degree is trimmed before comparison; the query's NVL makes a null degree read as
            // "1", which means not parallel.
            String degree = result.getString(1).trim();

            if (degree.equals("1"))
                mvLogAttr.m_bParallel = false;
            else
            {
                mvLogAttr.m_bParallel = true;
                // Example: " DEFAULT" trims to DEFAULT and stores -1 as the degree marker, while
                // "4" stores 4. Other non-numeric text makes parseInt throw.
                if (degree.equals("DEFAULT"))
                {
                    mvLogAttr.m_bDefaultDegree = true;
                    mvLogAttr.m_degree = -1;
                } else
                {
                    mvLogAttr.m_bDefaultDegree = false;
                    mvLogAttr.m_degree = Integer.parseInt(degree);
                }
            }

            // Only an exact "Y" after trimming counts as cached; NVL maps a null CACHE to "N".
            mvLogAttr.m_bCache = result.getString(2).trim().equals("Y");

        } catch ( SQLException e )
        {
            throw new AdminObjectException("Failed initialize Table object: " + e.getMessage());
        }

    }

    /**
     * Initializes the list of available columns (i.e. the user can choose to put in or
     * take out from the log)
     *
     * @param mvLogAttr attributes object to be initialized
     * @param result resultset from which to initizlize the attributes.
     */
    protected void initializeAvailableColumnsAttributes(MViewLogAttributes mvLogAttr, ResultSet result) throws AdminObjectException
    {
        // Cleared first so a repeated initialization replaces the list instead of appending to it.
        mvLogAttr.m_availColumns.removeAllElements();
        try {
            while (result.next())
            {
                String col = result.getString(1).trim();
                mvLogAttr.m_availColumns.addElement(col);
            }
        } catch ( SQLException e )
        {
            throw new AdminObjectException("Failed initialize Table object: " + e.getMessage());
        }

    }

    /**
     * Replaces m_filterColumns with the trimmed column names from the filter-columns query, in row
     * order; an empty result leaves the list empty.
     */
    protected void initializeFilterColumnsAttributes(MViewLogAttributes mvLogAttr, ResultSet result) throws AdminObjectException
    {
        mvLogAttr.m_filterColumns.removeAllElements();
        try {
            while (result.next())
            {
                String col = result.getString(1).trim();
                mvLogAttr.m_filterColumns.addElement(col);
            }
        } catch ( SQLException e )
        {
            throw new AdminObjectException("Failed initialize Table object: " + e.getMessage());
        }

    }

    protected String getGeneralInitializationSQL(EMConnection conn)
    {
        // Reads all_tables, so the log table only has to be visible to the connected user; the
        // later queries read the dba views instead.
        return "SELECT NVL(DEGREE, '1'), NVL(CACHE, 'N') "
             + "FROM all_tables "
             + "WHERE owner = ? "
             + "AND table_name = ?";
    }

    protected String getMasterTableInfoSQL(EMConnection conn)
    {
        boolean isOracle9i = conn.isVersionEqualOrHigher("9.0");

        // The 9.0+ form adds the sequence and include_new_values columns that
        // initializeBasicAttributes reads as columns 4 and 5; distinct collapses duplicate rows
        // for the same log.
        return isOracle9i ?
             "SELECT distinct master, rowids, primary_key, sequence, include_new_values "
           + "FROM sys.dba_snapshot_logs "
           + "WHERE log_owner = ? and log_table = ?"
        :
             "SELECT distinct master, rowids, primary_key "
           + "FROM sys.dba_snapshot_logs "
           + "WHERE log_owner = ? and log_table = ?";
    }

    protected String getAvailableColumnsSQL(EMConnection conn)
    {
        boolean isOracle9i = conn.isVersionEqualOrHigher("9.0");

        // Returns master columns that are neither existing filter columns nor primary key columns;
        // MINUS also drops duplicate names. The two forms differ only in whether the filter-column
        // view is qualified with sys.
        return  (isOracle9i?
          "SELECT column_name "
        + "FROM sys.dba_tab_columns "
        + "WHERE owner = ? and table_name = ? "
        + "AND column_name not in "
        + "( SELECT column_name   FROM dba_snapshot_log_filter_cols   WHERE owner = ? and name = ?) "
        + "MINUS SELECT column_name FROM sys.dba_cons_columns WHERE constraint_name in "
        + "( SELECT constraint_name FROM sys.dba_constraints   WHERE owner = ? and constraint_type = 'P' and table_name = ?) "
        + "and owner = ? and table_name = ?"
        :
          "SELECT column_name "
        + "FROM sys.dba_tab_columns "
        + "WHERE owner = ? and table_name = ? "
        + "AND column_name not in "
        + "( SELECT column_name   FROM sys.dba_snapshot_log_filter_cols   WHERE owner = ? and name = ?) "
        + "MINUS SELECT column_name FROM sys.dba_cons_columns WHERE constraint_name in "
        + "( SELECT constraint_name FROM sys.dba_constraints   WHERE owner = ? and constraint_type = 'P' and table_name = ?) "
        + "and owner = ? and table_name = ?");
    }

    protected String getFilterColumnsSQL(EMConnection conn)
    {
        boolean isOracle9i = conn.isVersionEqualOrHigher("9.0");

        // Lists the log's filter columns minus the master table's primary key columns; the two
        // forms differ only in the sys qualifier on the filter-column view.
        return isOracle9i ?
           "SELECT column_name from dba_snapshot_log_filter_cols WHERE owner = ? and name = ? "
        +  "and column_name not in (SELECT column_name from sys.dba_cons_columns cc, sys.dba_constraints c WHERE c.owner=? and c.table_name=? and c.constraint_type='P' and cc.owner=c.owner and cc.constraint_name = c.constraint_name)"
        :
           "SELECT column_name from sys.dba_snapshot_log_filter_cols WHERE owner = ? and name = ? "
        +  "and column_name not in (SELECT column_name from sys.dba_cons_columns cc, sys.dba_constraints c WHERE c.owner=? and c.table_name=? and c.constraint_type='P' and cc.owner=c.owner and cc.constraint_name = c.constraint_name)";
    }

}
