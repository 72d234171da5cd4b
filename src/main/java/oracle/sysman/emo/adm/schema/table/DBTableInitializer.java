/*
 * Loads a table's general settings and optimizer statistics from the database into a
 * TableAttributes object, and separately reads the encryption wallet status and column integrity
 * settings for a Table. initialize picks a query through getGeneralInitializationSQL, binds the
 * schema and table name, and passes the first row to initializeGeneralAttributes. That method
 * reads the 18 columns strictly by position, so every query variant must return the same columns
 * in the same order. SQL failures are rewrapped as AdminObjectException, and statements and result
 * sets are closed in finally blocks. The last-analyzed text is parsed with a cached formatter
 * whose pattern mirrors the to_char mask used in every query.
 */
package oracle.sysman.emo.adm.schema.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class DBTableInitializer extends EMObjectInitializer {

    /**
     * initialize the general attributes of the table
     */
    public void initialize(Attributes attribute, EMConnection conn) throws
            AdminObjectException {
        // The caller must pass a TableAttributes; any other Attributes type fails this cast, and
        // the SQLException handler below does not catch that.
        TableAttributes tableAttr = (TableAttributes) attribute;
        // Declared before the try so the finally block can reach them, even when an earlier step
        // failed and they are still null.
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            // JDBC parameter indexes are 1-based, so binding starts at 1 and advances once per
            // bound value.
            int i = 1;

            // check for valid connection
            if (conn == null) {
                // A null connection is turned into an SQLException so it goes through the same
                // catch; because this exception has no message, the resulting text ends in "null".
                throw new SQLException();
            }

            // get the prepared statement for setting general attributes
            stmt = conn.prepareStatement(getGeneralInitializationSQL(conn));
            // Schema is bound first and table name second, matching owner/table_name in the view
            // queries and u.name/o.name in the dictionary queries.
            stmt.setString(i++, tableAttr.getSchemaName());
            stmt.setString(i++, tableAttr.getName());

            // execute the prepared statement
            result = stmt.executeQuery();
            // Only the first row is used; if no table matches, the attributes keep their earlier
            // values and no error is raised, but the original name is still recorded below.
            if (result.next()) {
                // initialize the table's general attributes
                initializeGeneralAttributes(tableAttr, result, conn);
            }

            // Later on if the user modifies the object's name we'll
            // remember the original name
            tableAttr.setOrigObjName(tableAttr.getName());
        } catch (SQLException e) {
            throw new AdminObjectException(
                    "Failed initialize Table object: " + e.getMessage());
        } finally {
            // Runs on both success and failure, so the statement and result set are released even
            // when reading a column throws.
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * initialize general attributes of the table
     */
    protected void initializeGeneralAttributes(TableAttributes tableAttr,
                                               ResultSet result,
                                               EMConnection conn) throws
            AdminObjectException {
        try {
            // Column cursor: each read advances it by one, so reads must follow the SELECT order
            // exactly: degree, cache, organization, partitioned, monitoring, temp type, object
            // number, row movement, last analyzed, eight statistics, then cluster name.
            int i = 1;

            // set table degree
            String degree = result.getString(i++).trim();
            // Degree arrives as text; the dictionary queries pad it to 10 characters with lpad,
            // hence the trim. Example: "         8" trims to "8", giving parallel true, default
            // degree false and degree 8, while "1" only clears the parallel flag and leaves the
            // degree untouched.
            if (degree.equals("1")) {
                tableAttr.setParallel(false);
            } else {
                tableAttr.setParallel(true);
                if (degree.equals("DEFAULT")) {
                    tableAttr.setDefaultDegree(true);
                    // -1 marks the default degree; the dictionary queries turn a stored degree of
                    // 32767 into the text 'DEFAULT'.
                    tableAttr.setDegree(-1);
                } else {
                    tableAttr.setDefaultDegree(false);
                    // Any text other than "1" or "DEFAULT" is parsed as a whole number.
                    tableAttr.setDegree(Integer.parseInt(degree));
                }
            }

            // set table cache
            tableAttr.setCache(result.getString(i++).trim().equals("Y"));

            // set organization ( index or normal)
            tableAttr.setOrganization(result.getInt(i++));

            // set the partitioned flag
            tableAttr.setPartitioned(result.getBoolean(i++));

            // set monitoring
            tableAttr.setMonitoring(result.getString(i++).trim().equals("YES"));

            // set the TEMPTYPE
            tableAttr.setTempType(result.getInt(i++));

            // set the object number
            tableAttr.setObjNum(result.getLong(i++));

            // set row movement
            tableAttr.setRowMovement(result.getByte(i++));

            // statistics attributes
            AnalyzeStatisticsAttributes stats = new AnalyzeStatisticsAttributes();

            // Calendar in the connection's locale that receives the parsed last-analyzed time.
            Calendar cal = new GregorianCalendar(conn.getLocale());

            // The inner try lets a missing or unparsable analyze time be skipped without failing
            // the whole load; in that case setLastAnalyzed is simply not called.
            try {
                // The i++ is evaluated as the argument, before parse runs, so the cursor moves
                // past this column even when the value is null and parse throws; the statistics
                // reads below stay aligned.
                Date aDate = getSqlDateFormat().
                        parse(result.getString(i++));
                cal.setTime(aDate);
                stats.setLastAnalyzed(cal);
            } catch (Exception e) {
                // recover from an exception that may be the result of the last analyzed
                // field being null
            }
            // Statistics are kept as strings; every query wraps them in nvl(..., -1), so a null
            // statistic arrives as "-1".
            stats.setEmptyBlocks(result.getString(i++));
            stats.setAvgSpace(result.getString(i++));
            stats.setNumRows(result.getString(i++));
            stats.setSampleSize(result.getString(i++));
            stats.setAvgRowLen(result.getString(i++));
            stats.setChainCnt(result.getString(i++));
            stats.setAvgSpaceFreelistBlocks(result.getString(i++));
            stats.setNumFreelistBlocks(result.getString(i++));

            // The dictionary queries return a cluster name only when bitand(t.property, 1024) is
            // nonzero, and null otherwise; the view queries return cluster_name as stored.
            String clusterName = result.getString(i++);

            // cluster table flag
            boolean clustered = clusterName != null &&
                    clusterName.trim().length() > 0;
            // Null, empty and all-blank names all count as not clustered.
            tableAttr.setIsClusterTable(clustered);
            // The statistics object is attached only after every column read succeeded; when an
            // SQLException is thrown earlier, this call attaches no statistics.
            tableAttr.setTableStatsAttr(stats);
        } catch (SQLException e) {
            // Same message prefix as initialize, so callers see one wording whichever step failed.
            throw new AdminObjectException("Failed initialize Table object: " +
                    e.getMessage());
        }
    }

    /**
     * Picks one of five queries, all returning the same 18 columns in the order
     * initializeGeneralAttributes reads them. Without the extra privileges the DBA_TABLES query at
     * the end is used. With them, the first passing check wins: option 25, then version 12.0, 10.0
     * and 8.1; if none passes, the initial view query stays.
     */
    protected String getGeneralInitializationSQL(EMConnection conn) {
        // Used only for a privileged connection that passes none of the checks below; monitoring
        // is fixed at 'NO', object number at -1 and row movement at 0.
        String sql =
                "SELECT NVL(DEGREE, '1'), NVL(CACHE, 'N'), DECODE(iot_type, 'IOT', 1, 0), " +
                "DECODE(partitioned, 'YES', 1, 0), " + "'NO', " +
                "DECODE(DURATION, 'SYS$TRANSACTION', 2, 'SYS$SESSION', 1, 0), " +
                "-1, " + "0, " +
                "to_char(last_analyzed, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, " +
                "nvl(empty_blocks, -1) empty_blocks, " +
                "nvl(avg_space, -1) avg_space, " +
                "nvl(num_rows, -1) num_rows, " +
                "nvl(sample_size, -1) sample_size, " +
                "nvl(avg_row_len, -1) avg_row_len, " +
                "nvl(chain_cnt, -1) chain_cnt, " +
                "nvl(avg_space_freelist_blocks, -1) avg_space_freelist_blocks, " +
                "nvl(num_freelist_blocks, -1) num_freelist_blocks, " +
                "cluster_name " + "FROM sys.dba_tables " +
                "WHERE owner = ? AND table_name = ?";

        // query the dictionary tables directly when additional privileges are available
        if (conn.hasAdditionalDbappsPrivs()) {
            // Tested before the version checks, so this query is used whenever the option is
            // reported, regardless of version.
            if (conn.isOptionSupported((short) 25))
            {
                // Reads base tables through the edition views and skips users whose type# is 2.
                // Like the other dictionary queries it pads degree and cache, returns duration as
                // 0, 1 or 2 and row movement as 1 or 2, and reports -1 for empty and freelist
                // block counts when the iot bit (bitand(t.property, 64)) is set.
                sql =
                        "SELECT " +
                        "lpad(decode(t.degree, 32767, 'DEFAULT', nvl(t.degree,1)),10) degree, " +
                        "lpad(decode(bitand(t.flags, 8), 8, 'Y', 'N'),5) cache, " +
                        "decode(bitand(t.property, 64), 64, 1, 0) iot, " +
                        "decode(bitand(t.property, 32), 32, 1, 0) part, " +
                        "'NO' monitoring, " +
                        "decode(bitand(o.flags, 2), 0, 0, " +
                        "decode(bitand(t.property, 8388608), 8388608, 1, 2)) duration, " +
                        "o.obj#, " +
                        "decode(bitand(t.flags, 131072), 131072, 1, 2), " +
                        "to_char(t.analyzetime, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, " +
                        "nvl(decode(bitand(t.property, 64), 0, t.empcnt, null), -1) empty_blocks, " +
                        "nvl(t.avgspc, -1) avg_space, " + "nvl(t.rowcnt, -1) num_rows, " +
                        "nvl(t.samplesize, -1) sample_size, " +
                        "nvl(t.avgrln, -1) avg_row_len, " +
                        "nvl(t.chncnt, -1) chain_cnt, " +
                        "nvl(t.avgspc_flb, -1) avg_space_freelist_blocks, " +
                        "nvl(decode(bitand(t.property, 64), 0, t.flbcnt, null), -1) num_freelist_blocks, " +
                        "decode(bitand(t.property, 1024), 0, null, co.name)" +
                        " FROM sys.\"_BASE_USER\" u, " +
                        "sys.\"_CURRENT_EDITION_OBJ\" o, " +
                        "sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" co " +
                        "WHERE u.name = ? AND o.name = ? AND u.type# !=2 AND " +
                        "o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 AND t.bobj# = co.obj#(+)";
            } else if (conn.isVersionEqualOrHigher("12.0"))
            {
                // Same columns as the previous query, but joins obj$ for both the table and its
                // cluster and applies no user-type filter.
                sql =
                        "SELECT " +
                        "lpad(decode(t.degree, 32767, 'DEFAULT', nvl(t.degree,1)),10) degree, " +
                        "lpad(decode(bitand(t.flags, 8), 8, 'Y', 'N'),5) cache, " +
                        "decode(bitand(t.property, 64), 64, 1, 0) iot, " +
                        "decode(bitand(t.property, 32), 32, 1, 0) part, " +
                        "'NO' monitoring, " +
                        "decode(bitand(o.flags, 2), 0, 0, " +
                        "decode(bitand(t.property, 8388608), 8388608, 1, 2)) duration, " +
                        "o.obj#, " +
                        "decode(bitand(t.flags, 131072), 131072, 1, 2), " +
                        "to_char(t.analyzetime, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, " +
                        "nvl(decode(bitand(t.property, 64), 0, t.empcnt, null), -1) empty_blocks, " +
                        "nvl(t.avgspc, -1) avg_space, " + "nvl(t.rowcnt, -1) num_rows, " +
                        "nvl(t.samplesize, -1) sample_size, " +
                        "nvl(t.avgrln, -1) avg_row_len, " +
                        "nvl(t.chncnt, -1) chain_cnt, " +
                        "nvl(t.avgspc_flb, -1) avg_space_freelist_blocks, " +
                        "nvl(decode(bitand(t.property, 64), 0, t.flbcnt, null), -1) num_freelist_blocks, " +
                        "decode(bitand(t.property, 1024), 0, null, co.name)" +
                        " FROM sys.\"_BASE_USER\" u, " +
                        "sys.obj$ o, " + "sys.tab$ t, sys.obj$ co " +
                        "WHERE u.name = ? AND o.name = ? AND " +
                        "o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 AND t.bobj# = co.obj#(+)";
            } else if (conn.isVersionEqualOrHigher("10.0")) {
                // Differs from the 12.0 query only in reading users from user$ instead of
                // _BASE_USER.
                sql =
                        "SELECT " +
                        "lpad(decode(t.degree, 32767, 'DEFAULT', nvl(t.degree,1)),10) degree, " +
                        "lpad(decode(bitand(t.flags, 8), 8, 'Y', 'N'),5) cache, " +
                        "decode(bitand(t.property, 64), 64, 1, 0) iot, " +
                        "decode(bitand(t.property, 32), 32, 1, 0) part, " +
                        "'NO' monitoring, " +
                        "decode(bitand(o.flags, 2), 0, 0, " +
                        "decode(bitand(t.property, 8388608), 8388608, 1, 2)) duration, " +
                        "o.obj#, " +
                        "decode(bitand(t.flags, 131072), 131072, 1, 2), " +
                        "to_char(t.analyzetime, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, " +
                        "nvl(decode(bitand(t.property, 64), 0, t.empcnt, null), -1) empty_blocks, " +
                        "nvl(t.avgspc, -1) avg_space, " + "nvl(t.rowcnt, -1) num_rows, " +
                        "nvl(t.samplesize, -1) sample_size, " +
                        "nvl(t.avgrln, -1) avg_row_len, " +
                        "nvl(t.chncnt, -1) chain_cnt, " +
                        "nvl(t.avgspc_flb, -1) avg_space_freelist_blocks, " +
                        "nvl(decode(bitand(t.property, 64), 0, t.flbcnt, null), -1) num_freelist_blocks, " +
                        "decode(bitand(t.property, 1024), 0, null, co.name)" +
                        " FROM sys.user$ u, " +
                        "sys.obj$ o, " + "sys.tab$ t, sys.obj$ co " +
                        "WHERE u.name = ? AND o.name = ? AND " +
                        "o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 AND t.bobj# = co.obj#(+)";
            } else if (conn.isVersionEqualOrHigher("8.1")) {
                //8i has flags column which has new MONITORING column

                sql =
                        "SELECT " +
                        "lpad(decode(t.degree, 32767, 'DEFAULT', nvl(t.degree,1)),10) degree, " +
                        "lpad(decode(bitand(t.flags, 8), 8, 'Y', 'N'),5) cache, " +
                        "decode(bitand(t.property, 64), 64, 1, 0) iot, " +
                        "decode(bitand(t.property, 32), 32, 1, 0) part, " +
                        "decode(bitand(t.flags, 2097152), 2097152, 'YES', 'NO') monitoring, " +

                        "decode(bitand(o.flags, 2), 0, 0, " +
                        "decode(bitand(t.property, 8388608), 8388608, 1, 2)) duration, " +
                        "o.obj#, " +
                        "decode(bitand(t.flags, 131072), 131072, 1, 2), " +
                        "to_char(t.analyzetime, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, " +
                        "nvl(decode(bitand(t.property, 64), 0, t.empcnt, null), -1) empty_blocks, " +
                        "nvl(t.avgspc, -1) avg_space, " + "nvl(t.rowcnt, -1) num_rows, " +
                        "nvl(t.samplesize, -1) sample_size, " +
                        "nvl(t.avgrln, -1) avg_row_len, " +
                        "nvl(t.chncnt, -1) chain_cnt, " +
                        "nvl(t.avgspc_flb, -1) avg_space_freelist_blocks, " +
                        "nvl(decode(bitand(t.property, 64), 0, t.flbcnt, null), -1) num_freelist_blocks, " +
                        "decode(bitand(t.property, 1024), 0, null, co.name)" +
                        " FROM sys.user$ u, " +
                        "sys.obj$ o, " + "sys.tab$ t, sys.obj$ co  " +
                        "WHERE u.name = ? AND o.name = ? AND " +
                        "o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1) = 0 AND t.bobj# = co.obj#(+)";
            }
        } else {
            // Unprivileged path through DBA_TABLES, reading MONITORING and ROW_MOVEMENT from the
            // view; ROW_MOVEMENT 'ENABLED' becomes 1 and any other value 2, and the object number
            // is fixed at -1.
            sql =
                    "SELECT NVL(DEGREE, '1'), NVL(CACHE, 'N'), " +
                    "DECODE(iot_type, 'IOT', 1, 0), DECODE(partitioned, 'YES', 1, 0), " +
                    "NVL(MONITORING, 'NO'), " +
                    "DECODE(DURATION, 'SYS$TRANSACTION', 2, 'SYS$SESSION', 1, 0), " + "-1, " +
                    "decode(row_movement, 'ENABLED', 1, 2), " +
                    "to_char(last_analyzed, 'YYYY-DD-MM HH24:MI:SS') last_analyzed, " +
                    "nvl(empty_blocks, -1) empty_blocks, " +
                    "nvl(avg_space, -1) avg_space, " +
                    "nvl(num_rows, -1) num_rows, " +
                    "nvl(sample_size, -1) sample_size, " +
                    "nvl(avg_row_len, -1) avg_row_len, " +
                    "nvl(chain_cnt, -1) chain_cnt, " +
                    "nvl(avg_space_freelist_blocks, -1) avg_space_freelist_blocks, " +
                    "nvl(num_freelist_blocks, -1) num_freelist_blocks, " +
                    "cluster_name " + "FROM sys.dba_tables " +
                    "WHERE owner = ? AND table_name = ?";
        }

        return sql;
    }

    /**
     * Stores the status reported by V$ENCRYPTION_WALLET on the table object; no binds are needed
     * because the view is not filtered by table.
     */
    public void initializeWalletInfo(Table tblObj,
                                     EMConnection con) throws
            AdminObjectException {
        String sSql = "SELECT STATUS FROM V$ENCRYPTION_WALLET";
        PreparedStatement sqlStmt = null;
        ResultSet result = null;
        // Default stored when the view returns no rows.
        String returnVal = new String(" ");
        try {
            sqlStmt = con.prepareStatement(sSql);
            result = sqlStmt.executeQuery();
            // Every row is read, so when several rows come back the status of the last one is
            // kept.
            while (result.next()) {
                returnVal = result.getString(1);

            }
            // Called even when no rows were read, so the table then holds the single-space
            // default.
            tblObj.setWalletStatus(returnVal);
        } catch (SQLException e) {
            // Unlike the other messages this one has no separator, so the driver text follows
            // "Info" directly.
            throw new AdminObjectException("Failed to initialize wallet Info" +
                    e.getMessage());
        } finally {
            JDBCUtil.close(sqlStmt, result);
        }

    }

    public void initializeMACInfo(Table tblObj,
                                  EMConnection con) throws
            AdminObjectException {
        // Counts this table's encrypted columns whose integrity algorithm is 'NOMAC'; COUNT
        // without GROUP BY returns exactly one row, even for a table with no encrypted columns.
        String sSql =
                "select count(INTEGRITY_ALG) from all_encrypted_columns where OWNER= ?  and table_name = ?  and INTEGRITY_ALG= 'NOMAC' ";
        PreparedStatement sqlStmt = null;
        ResultSet result = null;
        String returnVal = new String(" ");
        try {
            sqlStmt = con.prepareStatement(sSql);
            // Schema is bound to OWNER and the name to table_name, matching the placeholder order.
            sqlStmt.setString(1, tblObj.getSchemaName());
            sqlStmt.setString(2, tblObj.getName());
            result = sqlStmt.executeQuery();
            while (result.next()) {
                returnVal = result.getString(1);
            }

            // This initial value is always replaced by the if/else below.
            boolean macStatus = true;

            // Example: a count of 2 gives macStatus false; a count of 0 gives true, so a table
            // with no encrypted columns reports the MAC option as on.
            if (Integer.parseInt(returnVal) > 0) {
                macStatus = false;
            } else {
                macStatus = true;
            }

            ((TableAttributes) tblObj.getOriginalAttributes()).setMacOption(macStatus);
            ((TableAttributes) tblObj.getCurrentAttributes()).setMacOption(macStatus);

        } catch (SQLException e) {
            throw new AdminObjectException("Failed to initialize MAC Info" +
                    e.getMessage());
        } finally {
            // Closes the statement and result set on both paths, including when the count fails to
            // parse.
            JDBCUtil.close(sqlStmt, result);
        }

    }

    /**
     * This public static method tells whether the advanced compression is
     * available, based on the database and compatible versions.
     * @param conn The connection object needed to return the info
     * @return true if available, false otherwise or if there is no connection
     */
    public static boolean isAdvancedCompressionEnabled(EMConnection conn) {
        // Both conditions must hold: the compatible setting at least 11.0 and the database version
        // at least 11.1; a null connection yields false instead of an exception.
        return (conn != null ? (conn.isCompatibleVersionEqualOrHigher("11.0") && conn.isVersionEqualOrHigher(
                "11.1")) : false);
    }

    // date format matching the to_char pattern used in the queries
    private SimpleDateFormat m_sqlDateFormat = null;
    /**
     * Created on first use and then reused by this initializer instance for every last-analyzed
     * value it parses.
     */
    private SimpleDateFormat getSqlDateFormat() {
        if (m_sqlDateFormat == null) {
            // Pattern puts the day before the month to mirror the to_char mask 'YYYY-DD-MM
            // HH24:MI:SS' in every query; changing one without the other would swap day and month
            // or make parsing fail. Locale.US keeps parsing independent of the default locale.
            m_sqlDateFormat = new SimpleDateFormat("yyyy-dd-MM HH:mm:ss",
                                                   Locale.US);
        }
        return m_sqlDateFormat;
    }
}
