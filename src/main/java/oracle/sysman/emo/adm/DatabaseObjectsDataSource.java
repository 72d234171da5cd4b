/*
 * Loads rows for a database objects table from SQL into a list of String arrays, then exposes them
 * as a sortable two-dimensional data source. populate picks a query, or a pair of queries, from
 * the id of the attached DBObjectsMCWInfo: datafiles, resource plans, indexes or a plain query. It
 * runs them through executeQuery with an optional row cap and fetch size, then resets per-column
 * sort state and builds one comparator per column. executeQuery writes the columns mcwInfo marks
 * as numeric with the locale-aware formatNumber, and the numeric comparator reads them back with
 * parseNumber under the same locale. Connection, SQL, bindings, column names and mcwInfo are set
 * before populate; sort and getColumnSortingStatus rely on state that populate builds.
 */
package oracle.sysman.emo.adm;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.storage.datafile.DatafileMCWInfo;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceMCWInfo;

/**
* Class representing a DataSource. This DataSource is meant to be used by
* Database Objects Page.
*/
public class DatabaseObjectsDataSource extends AbstractTwoDDataSource {
    /**
     * Display column names; their count fixes how many result columns executeQuery reads per row
     * and the size of the sort-status and comparator arrays.
     */
    private String[] columnNames;
    /**
     * SQL that executeQuery runs in every case except non-CDB datafiles, where populate builds its
     * own pair of queries.
     */
    protected String sql;
    /**
     * Values bound as strings to the placeholders in order, first element to the first
     * placeholder; null means nothing is bound.
     */
    protected String[] bindings;
    /**
     * Supplies the id that picks the population path, the numeric column indexes and the primary
     * sort column; null gives the plain-query path with every column read as a string.
     */
    protected DBObjectsMCWInfo mcwInfo;
    /**
     * Each element is one row, normally a String array as built by executeQuery; null until
     * populate runs, which getRowCount reports as zero rows.
     */
    protected List rows;
    protected EMConnection emConnection;
    /**
     * Per-column codes: 1 unsorted, 2 ascending, 3 descending; null before populate.
     */
    protected int sortingStatus[]   = null;
    /**
     * One comparator per column, indexed like columnNames and rebuilt on each populate.
     */
    protected BaseComparator[] columnComparator = null;
    /**
     * Column the rows are taken to be ordered by; -1 means none, so a sort starting from this
     * value always does a full sort.
     */
    protected int sortedColumnIndex = -1;
    /**
     * Direction paired with sortedColumnIndex; together they let sort return early or just reverse
     * the list.
     */
    protected boolean sortedColumnAscending = true;
    /**
     * Set once a capped query has read as many rows as its cap; cleared at the start of populate
     * and of each executeQuery.
     */
    private   boolean bExceedMaxRowCount = false;
    /**
     * Last positive cap handed to executeQuery, or the cap given for the indexes path.
     */
    private   int  iMaxRowCount = 0;

    /**
    * Creates an instance of DatabaseObjectsDataSource
    */
    public DatabaseObjectsDataSource () {
        // Leaves SQL and column names null, so both must be set through setSql and setColumnNames
        // before populate, which reads columnNames.length.
        this(null, null);
    }

    /**
    * Creates an instance of DatabaseObjectsDataSource
    * @param   sql       SQL query
    * @param   columnNames  column names
    */
    public DatabaseObjectsDataSource (String sql, String[] columnNames) {
      // Rows stay null here, so getRowCount returns 0 and getDataAt returns an empty string until
      // populate runs.
      this.columnNames = columnNames;
      this.sql         = sql;
      this.rows        = null;
      this.emConnection = null;
    }

    /**
     * Sets eMConnection object
     */
    public void  setEMConnection ( EMConnection conn) {
        // The connection prepares every statement and, on the datafiles path, answers the version
        // and privilege checks that choose the query text.
        this.emConnection = conn;
    }

    /**
     * Gets the EMConnection object
     * @return EMConnection object
     */

    public EMConnection getEMConnection() {
        return (emConnection);
    }

    /**
     * Gets sql
     * @return sql statement
     */

    public String getSql() {
        return sql;
    }

    /**
     * Sets sql
     * @param sSql sql statement
     */

    public void setSql(String sSql) {
        sql = sSql;
    }

    /**
     * Sets the binding values for the sql statement
     * @param bindings binding values
     */

    public void setBindings(String[] bindings) {
        // The array is held as given, so its length must match the placeholders of every query
        // executeQuery later runs, including the datafile queries, which carry one LIKE
        // placeholder each.
        this.bindings = bindings;
    }

    /**
     * Sets the DBObjectsMCWInfo for this MCW
     * @param mcwInfo   DBObjectsMCWInfo for the MCW
     */

    public void setMCWInfo (DBObjectsMCWInfo mcwInfo) {
        this.mcwInfo = mcwInfo;
    }

    /**
     * Gets the DBObjectsMCWInfo for this MCW
     * @return DBObjectsMCWInfo for this MCW
     */

    public DBObjectsMCWInfo getMCWInfo () {
      return (mcwInfo);
    }

    /**
     * Populates the datasource rows
     */

    public void populate() throws SQLException {
      // -1 turns the row cap off and 100 rows are prefetched per round trip.
      populate(-1, 100);
    }

    /**
     * Populates the datasource rows
     * @param iMaxRowCount  the number of maximum rows allowed to do the
     *                      sorting and population.
     * @param iStmtFetchSize  the number of rows to prefetch
     */

    public void populate(int iMaxRowCount, int iStmtFetchSize) throws SQLException {
        // Starts every population with the cap not yet reached, so a flag left by an earlier call
        // cannot suppress the second datafile query.
        bExceedMaxRowCount = false;

        if ( mcwInfo != null )
        {
              // The locale is passed on before the id-specific paths so any formatting mcwInfo
              // does matches formatNumber here.
              mcwInfo.setLocale ( getLocale() );

              if ( "DATAFILES".equals(mcwInfo.getId()) )
              {
                // Both flags stay false unless this object is a DBObjectsDataSource, whose request
                // is the only source of the container information here.
                boolean isCDB = false;
                boolean isPDB = false;

                if ( this instanceof DBObjectsDataSource) {
                     HttpServletRequest req = ((DBObjectsDataSource) this).getRequest();
                     isCDB = DBController.isCDB(req);
                     isPDB = DBController.isPDB(req);
                }

                // For a container database the supplied sql is used as is and no second query
                // runs.
                if (isCDB) {
                   rows = executeQuery(sql, iMaxRowCount, iStmtFetchSize);
                }
                else {

                    // Starting query for connections that match none of the version tests below;
                    // each version branch replaces it with a query reporting, per file, name,
                    // tablespace, status, size in GB, used GB, used percent, maximum size in GB
                    // and the autoextensible flag, with file_name filtered by one LIKE
                    // placeholder.
                    String firstsql = DBObjectsSQLList.df_1_sql;

                    // Versions are tested from newest to oldest and the first match wins: at least
                    // 10.2 takes this branch, at least 10.1 the next, at least 9.0 the one after.
                    if ( emConnection.isVersionEqualOrHigher("10.2") )
                    {
                        // Pluggable-database variants leave expired undo space out; used space is
                        // size minus free space, so a 2 GB file with 0.5 GB free reports 1.5 GB
                        // used and 75 percent.
                        if (isPDB) {
                             // Without the additional privileges or the monitor role, free space
                             // comes from sys.dba_free_space; otherwise the else branch sums free
                             // extents from the sys tables.
                             if (!emConnection.hasAdditionalDbappsPrivs() && !emConnection.hasOEMMonitorRole()) {
                                 firstsql =
                                            "SELECT /*+ all_rows use_concat */ ddf.file_name, ddf.tablespace_name," +
                                                   " ddf.online_status," +
                                                   " NVL(ddf.bytes/1024/1024/1024, 0)," +
                                                   " NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0)," +
                                                   " NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0),"+  
                                                   " NVL(ddf.maxbytes,0)/1024/1024/1024, ddf.autoextensible" +
                                                   " FROM sys.dba_data_files ddf," +
                                                        " (SELECT file_id, SUM(bytes) bytes" +
                                                                   " FROM sys.dba_free_space" +
                                                                  " GROUP BY file_id) s" +
                                                  " WHERE (ddf.file_id = s.file_id(+) AND ddf.file_name LIKE ?)";
                             }
                             else {
                                 // Free space here is the union of locally managed extents (blocks
                                 // times block size) and sys.fet$ extents (length times block
                                 // size), summed per file number and outer-joined so files with no
                                 // free extents report zero free.
                                 firstsql =
                                            "SELECT /*+ all_rows use_concat */ ddf.file_name, ddf.tablespace_name," +
                                                   " ddf.online_status," +
                                                   " NVL(ddf.bytes/1024/1024/1024, 0)," +
                                                   " NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0)," +
                                                   " NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0),"+ 
                                                   " NVL(ddf.maxbytes,0)/1024/1024/1024, ddf.autoextensible" +
                                                   " FROM sys.dba_data_files ddf," +
                                                        " (SELECT file# file_id, NVL(SUM(e.blocks * ts.blocksize), 0) bytes"+
                                                                   " FROM  sys.file$ f,"+
                                                                         " sys.dba_lmt_free_space e," +
                                                                         " sys.ts$ ts" +
                                                                  " WHERE ts.ts# = e.tablespace_id"+
                                                                    " AND f.ts# = ts.ts#"+
                                                                    " AND f.relfile# = e.file_id"+ 
                                                               " GROUP BY file#"+
                                                               " UNION ALL"+
                                                                  " SELECT file# file_id, NVL(SUM(e.length * ts.blocksize), 0) bytes"+
                                                                   " FROM sys.fet$ e, sys.ts$ ts"+
                                                                  " WHERE ts.ts# = e.ts#"+
                                                               " GROUP BY file#) s" +
                                                    " WHERE (ddf.file_id = s.file_id(+) AND ddf.file_name LIKE ?)";
                             }
                        }  // pdb
                        else {
                             // Non-PDB variants also subtract expired undo extents: with 2 GB
                             // size, 0.5 GB free and 0.25 GB expired undo, used becomes 1.25 GB
                             // and 62.5 percent; with no expired undo, DECODE falls back to size
                             // minus free.
                             if (!emConnection.hasAdditionalDbappsPrivs() && !emConnection.hasOEMMonitorRole()) {
                                 firstsql =
                                            "SELECT /*+ all_rows use_concat */ ddf.file_name, ddf.tablespace_name," +
                                                   " ddf.online_status," +
                                                   " NVL(ddf.bytes/1024/1024/1024, 0)," +
                                                   " DECODE(NVL(u.bytes/1024/1024/1024, 0), 0,"+
                                                         " NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0),"+
                                                         " NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0))," +
                                                   " DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0,"+
                                                         " NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0),"+
                                                         " ((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100))," +
                                                   " NVL(ddf.maxbytes,0)/1024/1024/1024, ddf.autoextensible" +
                                                   " FROM sys.dba_data_files ddf," +
                                                        " (SELECT file_id, SUM(bytes) bytes" +
                                                                   " FROM sys.dba_free_space" +
                                                                  " GROUP BY file_id) s," +
                                                        " (SELECT file_id, SUM(bytes) bytes" +
                                                                   " FROM sys.dba_undo_extents" +
                                                                  " WHERE status = 'EXPIRED'" +
                                                                  " GROUP BY file_id) u" +
                                                  " WHERE (ddf.file_id = s.file_id(+) AND ddf.file_id=u.file_id(+) AND ddf.file_name LIKE ?)";
                             }
                             else {
                                 // Same layout and undo arithmetic as the query above, with free
                                 // space taken from the sys tables through the union of locally
                                 // managed and sys.fet$ extents.
                                 firstsql =
                                            "SELECT /*+ all_rows use_concat */ ddf.file_name, ddf.tablespace_name," +
                                                   " ddf.online_status," +
                                                   " NVL(ddf.bytes/1024/1024/1024, 0)," +
                                                   " DECODE(NVL(u.bytes/1024/1024/1024, 0), 0,"+
                                                         " NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0),"+
                                                         " NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0))," +
                                                   " DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0,"+
                                                         " NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0),"+
                                                         " ((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100))," +
                                                   " NVL(ddf.maxbytes,0)/1024/1024/1024, ddf.autoextensible" +
                                                   " FROM sys.dba_data_files ddf," +
                                                        " (SELECT file# file_id, NVL(SUM(e.blocks * ts.blocksize), 0) bytes"+
                                                                   " FROM  sys.file$ f,"+
                                                                         " sys.dba_lmt_free_space e," +
                                                                         " sys.ts$ ts" +
                                                                  " WHERE ts.ts# = e.tablespace_id"+
                                                                    " AND f.ts# = ts.ts#"+
                                                                    " AND f.relfile# = e.file_id"+
                                                               " GROUP BY file#"+
                                                               " UNION ALL"+
                                                                  " SELECT file# file_id, NVL(SUM(e.length * ts.blocksize), 0) bytes"+
                                                                   " FROM sys.fet$ e, sys.ts$ ts"+
                                                                  " WHERE ts.ts# = e.ts#"+
                                                               " GROUP BY file#) s," +
                                                        " (SELECT file_id, SUM(bytes) bytes" +
                                                                   " FROM sys.dba_undo_extents" +
                                                                  " WHERE status = 'EXPIRED'" +
                                                                  " GROUP BY file_id) u" +
                                                    " WHERE (ddf.file_id = s.file_id(+) AND ddf.file_id=u.file_id(+) AND ddf.file_name LIKE ?)";
                             }
                        } // non-pdb
                    }
                    else if ( emConnection.isVersionEqualOrHigher("10.1") )
                    {
                      // Below 10.2 the status column comes from v$datafile joined on file number
                      // rather than from online_status, so a file without a v$datafile row is
                      // dropped by that inner join.
                      if (!emConnection.hasAdditionalDbappsPrivs() && !emConnection.hasOEMMonitorRole()) {
                          firstsql =
                                      "SELECT /*+ all_rows use_concat */ ddf.file_name, ddf.tablespace_name," +
                                            " vdf.status," +
                                             " NVL(ddf.bytes/1024/1024/1024, 0)," +
                                             " DECODE(NVL(u.bytes/1024/1024/1024, 0), 0,"+
                                                   " NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0),"+
                                                   " NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0))," +
                                             " DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0,"+
                                                     " NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0),"+
                                                     " ((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100))," +
                                             " NVL(ddf.maxbytes,0)/1024/1024/1024, ddf.autoextensible" +
                                        " FROM sys.dba_data_files ddf, v$datafile vdf," +
                                             " (SELECT file_id, SUM(bytes) bytes" +
                                                         " FROM sys.dba_free_space" +
                                                        " GROUP BY file_id" +
                                             " ) s," +
                                             " (SELECT file_id, SUM(bytes) bytes" +
                                                         " FROM sys.dba_undo_extents" +
                                                        " WHERE status = 'EXPIRED'" +
                                                        " GROUP BY file_id) u" +
                                       " WHERE (ddf.file_id= vdf.file# AND ddf.file_id = s.file_id(+) AND ddf.file_id=u.file_id(+)"+
                                       " AND ddf.file_name LIKE ?)";
                      }
                      else {
                          // Privileged variant of the query above: the same v$datafile join, with
                          // free space summed from the sys tables.
                          firstsql =
                                      "SELECT /*+ all_rows use_concat */ ddf.file_name, ddf.tablespace_name," +
                                            " vdf.status," +
                                            " NVL(ddf.bytes/1024/1024/1024, 0)," +
                                            " DECODE(NVL(u.bytes/1024/1024/1024, 0), 0,"+
                                                   " NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0),"+
                                                   " NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0))," +
                                           " DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0,"+
                                                   " NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0),"+
                                                   " ((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100))," +
                                           " NVL(ddf.maxbytes,0)/1024/1024/1024, ddf.autoextensible" +
                                       " FROM sys.dba_data_files ddf, v$datafile vdf,"+
                                           " (SELECT file# file_id, NVL(SUM(e.blocks * ts.blocksize), 0) bytes"+
                                                             " FROM  sys.file$ f,"+
                                                                   " sys.dba_lmt_free_space e," +
                                                                   " sys.ts$ ts" +
                                                            " WHERE ts.ts# = e.tablespace_id"+
                                                              " AND f.ts# = ts.ts#"+
                                                              " AND f.relfile# = e.file_id"+ 
                                                         " GROUP BY file#" +
                                                     " UNION ALL" +
                                                            " SELECT file# file_id, NVL(SUM(e.length * ts.blocksize), 0) bytes"+
                                                             " FROM sys.fet$ e, sys.ts$ ts"+
                                                            " WHERE ts.ts# = e.ts#"+
                                                         " GROUP BY file#) s,"+
                                            " (SELECT file_id, SUM(bytes) bytes"+
                                                         " FROM sys.dba_undo_extents"+
                                                        " WHERE status = 'EXPIRED'"+
                                                        " GROUP BY file_id) u" +
                                 " WHERE (ddf.file_id= vdf.file# AND ddf.file_id = s.file_id(+) AND ddf.file_id=u.file_id(+)"+
                                 " AND ddf.file_name LIKE ?)";
                      }
                    }
                    else if ( emConnection.isVersionEqualOrHigher("9.0") )
                    {
                      // The 9.x query carries the rule hint and has no privilege split; its size,
                      // used and undo arithmetic follows the 10.1 query.
                      firstsql =
                        "SELECT /*+ rule */ ddf.file_name, ddf.tablespace_name, vdf.status," +
                             " NVL(ddf.bytes/1024/1024/1024, 0)," +
                             " DECODE(NVL(u.bytes/1024/1024/1024, 0), 0,"+
                                   " NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0),"+
                                   " NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0))," +
                             " DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0,"+
                                     " NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0),"+
                                     " NVL((ddf.bytes - NVL(s.bytes, 0) -"+
                                            " u.bytes) / ddf.bytes * 100, 0))," +
                             " NVL(ddf.maxbytes,0)/1024/1024/1024, ddf.autoextensible" +
                        " FROM sys.dba_data_files ddf, v$datafile vdf," +
                             " (SELECT file_id, SUM(bytes) bytes" +
                             " FROM sys.dba_free_space" +
                             " GROUP BY file_id) s," +
                            " (SELECT file_id, SUM(bytes) bytes" +
                            " FROM sys.dba_undo_extents" +
                            " WHERE status = 'EXPIRED'" +
                            " GROUP BY file_id) u" +
                            " WHERE (ddf.file_id= vdf.file#"+
                                     " AND ddf.file_id = s.file_id(+)"+
                                     " AND ddf.file_id=u.file_id(+)"+
                                     " AND ddf.file_name LIKE ?)";
                    }


                    // Second query of the pair; its text is chosen by version alone, and its rows
                    // are appended after those of the first query.
                    String secondsql = DBObjectsSQLList.df_2_sql;

                    // Again newest first, so 12.2 or higher never reaches the 11.2 test, and
                    // anything older keeps the base text.
                    if ( emConnection.isVersionEqualOrHigher("12.2") )
                    {
                      secondsql = DBObjectsSQLList.df_2_sql_12_2;
                    }
                    else
                    if ( emConnection.isVersionEqualOrHigher("11.2") )
                    {
                      secondsql = DBObjectsSQLList.df_2_sql_11gR2;
                    }
                
                    // The first query's rows become the list and may set the cap flag checked
                    // next.
                    rows = executeQuery(firstsql, iMaxRowCount, iStmtFetchSize);
                    // No need to execute second query if the max row count has been exceeded
                    if (!this.isExceedMaxRowCount()) {
                       // The second query gets only the rows left under the cap: with a cap of 500
                       // and 120 first rows it is limited to 380; with the uncapped -1 the
                       // difference is -121, which is not positive, so it stays uncapped.
                       List secondquery_results = executeQuery(secondsql,  (iMaxRowCount-rows.size()), iStmtFetchSize);
                       rows.addAll(secondquery_results);            
                    }
                }
              }
              else if ( "RAC_RESOURCE_PLANS".equals(mcwInfo.getId()) )
              {
                // Get rows for Resource Plans
                rows = mcwInfo.getRows(emConnection, sql, bindings, columnNames.length );
              }
              else
              if ( "INDEXES".equals(mcwInfo.getId()))
              {
                 // Runs uncapped so getIndexesRows receives the full result together with the cap.
                 rows = executeQuery(sql, iStmtFetchSize);
                 rows = mcwInfo.getIndexesRows(rows, iMaxRowCount);

                 // set the max row count
                 this.setMaxRowCount(iMaxRowCount);
                 // The flag is copied from mcwInfo because the uncapped executeQuery above always
                 // leaves it false.
                 bExceedMaxRowCount = mcwInfo.isExceedMaxRowCount();
              }                
              else {
                // Any other id runs the supplied sql with the requested cap.
                rows = executeQuery(sql, iMaxRowCount, iStmtFetchSize);
              }            
        }
        else  {
              // No mcwInfo means no numeric formatting, so every cell is read with getString.
              rows = executeQuery(sql, iMaxRowCount, iStmtFetchSize);
        }


        // Initialize the rows with the default column sorting status
        initializeColumnSortStatus();

        // Initialize comparators used to sort each column
        setColumnComparators();

        // Sort datafile rows by the fourth column, descending, when fewer than nine columns are shown
        if ( mcwInfo != null && mcwInfo.getId().equals("DATAFILES") && this.columnNames.length < 9)
        {
           // Column 3 is the size in GB in the datafile queries above; this call needs the
           // comparators and sort status built just before, and it leaves column 3 marked
           // descending and every other column unsorted.
           sort(3,false);
        }
    }

    private List executeQuery(String sSql, int iStmtFetchSize) throws SQLException {
       // Passing -1 disables the row cap, so only the query itself bounds the result.
       return (executeQuery(sSql, -1, iStmtFetchSize));
    }

    /**
     * Execute the query to get a list of String array row.
     *
     * @param sSql the sql string to be executed
     * @param iMaxRowCount  the number of maximum rows allowed to do the
     *                      sorting and population.
     * @param iStmtFetchSize the number of rows to prefetch
     */
    protected List executeQuery(String sSql, int iMaxRowCount, int iStmtFetchSize) throws SQLException {
      PreparedStatement stmt = null;
      ResultSet result = null;
      List lResult = new ArrayList();
      // Each row is read by position up to this count, so the query must return at least that many
      // columns.
      int iNumberColumn = columnNames.length;

      // USERS rows carry one extra column
      if ( mcwInfo != null && "USERS".equals(mcwInfo.getId()) )
      {
        // USERS rows carry one value beyond the displayed columns; the extra value stays at the
        // end of each String array handed back.
        iNumberColumn = iNumberColumn + 1;
      }

      try
      {

        // Cleared here as well, since populate calls this up to twice and the second call must
        // start uncapped.
        this.bExceedMaxRowCount = false;
        // A positive cap is recorded for getMaxRowCount; zero or a negative value means no cap and
        // leaves the stored value as it was.
        if (iMaxRowCount >  0) {
            this.setMaxRowCount(iMaxRowCount);
        }

        // Without a connection no statement is prepared and an empty list is returned.
        if ( getEMConnection( ) != null )
        {
          stmt = getEMConnection( ).prepareStatement( sSql );

          if ( bindings != null )
          {
            for (int i = 0;  i < bindings.length; i++)
            {
              // JDBC placeholders are 1-based, hence i+1.
              stmt.setString(i+1, bindings[i]);
            }
          }

          // A non-positive fetch size leaves the driver's default in place.
          if (iStmtFetchSize > 0)
          {
              stmt.setFetchSize(iStmtFetchSize);
          }

          result = stmt.executeQuery();

          // Column positions mcwInfo marks as numeric; they are zero-based, matching i in the loop
          // below.
          int[] numSqlIndexes = (mcwInfo != null) ? mcwInfo.getSqlNumberIndexes():null;

          // result.next() runs before the flag is checked, so once the cap is reached the cursor
          // advances once more and that row is discarded.
          while ( result.next() && !isExceedMaxRowCount() )
          {
            String[] sa = new String[iNumberColumn];

            for (int i = 0; i< iNumberColumn; i++) {
                if ( numSqlIndexes != null && isNumberField(numSqlIndexes, i) ) {
                   // getDouble returns 0 for SQL NULL, so a null numeric cell is shown as a
                   // formatted zero rather than null.
                   double d = result.getDouble(i+1);
                   sa[i] = formatNumber(d,i);
                }
                else {
                   // Non-numeric cells keep whatever the driver returns, including null, which
                   // getDataAt then passes on.
                   sa[i] = result.getString(i + 1);
                }
            }

            lResult.add(sa);
            // The flag turns true when the list reaches the cap, not beyond it: with a cap of 3,
            // the third row stops the loop and sets the flag even if the result held exactly three
            // rows.
            this.bExceedMaxRowCount = (iMaxRowCount > 0) && (lResult.size()>=iMaxRowCount); 
          }

        }
      }
     finally
     {
        // Closes statement and result set whether the query succeeded or threw; an SQLException
        // still propagates to populate.
        JDBCUtil.close(stmt, result);
     }

        return lResult;
    }

    /**
     * Returns true if the maximum row count has been reached
     *
     * @return true if exceeds rows
     */
    public boolean isExceedMaxRowCount() {
       // Reflects the last executeQuery call or, on the indexes path, the flag reported by
       // mcwInfo.
       return (bExceedMaxRowCount);
    }

    /**
     * Returns maximum row count.
     *
     * @return maximum row count.
     */
    public int getMaxRowCount() {
       return (iMaxRowCount);
    }

    /**
     * Sets maximum row count.
     *
     * @param iMaxRowCount maximum row count.
     */
    public void setMaxRowCount(int iMaxRowCount) {
       // Stores the value only; executeQuery caps rows from its own argument, not from this field.
       this.iMaxRowCount = iMaxRowCount;
    }    

    // Initialize the rows with the default column sorting status
    protected void initializeColumnSortStatus()
    {
      // Every column starts unsorted (1); only the primary sorting column reported by mcwInfo can
      // be marked below.
      sortingStatus = new int[columnNames.length];
      for (int i=0; i<columnNames.length; i++ )
      {
        sortingStatus[i] = 1;
      }

      if (mcwInfo != null)
      {
        // An index outside 0 to column count minus one is ignored, leaving every column unsorted.
        int index = mcwInfo.getPrimarySortingColumn();
        if ( index != -1 && index >=0 && index < columnNames.length)
        {
          // Archive logs mark the primary column descending at any index, datafiles and
          // tablespaces only past column 0; for datafiles a primary column 0 is marked 2 and a
          // primary column 3 is marked 3.
          if ( "ARCHIVELOGS".equals(mcwInfo.getId()) )
          {
              // Go with descending order
              sortingStatus[index] = 3;
          }
          else
          if ("DATAFILES".equals(mcwInfo.getId()) && index > 0)
          {
              // Go with descending order
              sortingStatus[index] = 3;
          }
          else
          if ("TABLESPACES".equals(mcwInfo.getId()) && index > 0)
          {
              // Go with descending order
              sortingStatus[index] = 3;
          }
          else
          {
             // Every other id marks the primary column ascending; only the status codes change
             // here and the rows stay in query order.
             sortingStatus[index] = 2;
          }
        }
      }
    }

    // Initialize comparators used to sort each column
    protected void setColumnComparators()
    {
       // Create comparators to use when sorting column data
       columnComparator = new BaseComparator[columnNames.length];

       for (int columnIndex = 0; columnIndex < columnNames.length; columnIndex++)
       {
         // Create a comparator for the columns: 1 is numeric, 2 is date
         if ( getColumnType(columnIndex) == 1 )
         {
             columnComparator[columnIndex] = new NumericComparator(columnIndex);
         }
         else if ( getColumnType(columnIndex) == 2 )
         {
             columnComparator[columnIndex] = new DateComparator(columnIndex);
         }
         else
         {
             // Default to String comparator
             columnComparator[columnIndex] = new StringComparator(columnIndex);
         }

         // The date comparator parses with this stored locale; the numeric one parses through the
         // outer parseNumber, which reads getLocale directly.
         columnComparator[columnIndex].setLocale(getLocale());
       }
    }

    /**
     * Returns the sorting status for the column
     * specified by columnIndex.
     * The status can be one of the following:
     * 1 - Columns is not sorted
     * 2 - Column is sorted ascending
     * 3 - Column is sorted descending
     *
     * @param columnIndex the zero based index of the column
     * @return     sorting status
     */
    public  int getColumnSortingStatus( int columnIndex )  {
      // Before populate there is no status array, so every column reports 1; afterwards an index
      // outside the columns throws ArrayIndexOutOfBoundsException.
      if ( sortingStatus == null )
      {
        return 1;
      }
      else
      {
        return sortingStatus[columnIndex];
      }
    }


   /**
     * Returns the names of the columns contained
     * in this table data.
     * @return  column names
     */
    public  String[]   getColumnNames(){
        return (columnNames);
    }

    /**
     * Sets the names of the columns contained
     * in this table data.
     * @param   colNames String array of column names
     */
    public  void  setColumnNames ( String[] colNames ){
        columnNames = colNames;
    }

    /**
     * Returns the number of columns contained
     * in this table data.
     * @return  number of columns
     */
    public  int  getColumnCount (){
        // A null names array counts as zero columns rather than throwing.
        if ( columnNames != null )
        {
            return ( columnNames.length);
        }
        else
        {
            return ( 0 );
        }
    }

    /**
     * Returns the number of rows contained
     * in this table data.
     * @return  number of rows
     */
    public  int   getRowCount  (){
        if ( rows == null )
        {
            return ( 0 );
        }
        else
        {
            return ( rows.size());
        }
    }



    /**
     * Returns the value of the cell at the specified
     * rowIndex and columnIndex pair.
     * @param   rowIndex     the zero based index of the row
     * @param   columnIndex  the zero based index of the column
     * @return  the value of the specified cell
     */
    public  Object getDataAt(  int  rowIndex,   int columnIndex ){
        // Rows or columns out of range give an empty string rather than an exception; a cell read
        // as SQL NULL comes back as null.
        String cellData = "";

        if ( rows != null && rowIndex > -1 && rowIndex < rows.size())
        {
            // The cast expects String array rows as built by executeQuery.
            String[] row  = (String[]) rows.get(rowIndex);
            if ( columnIndex > -1 && columnIndex < row.length)
            {
                cellData = row[columnIndex];
            }
        }

        return (cellData);
    }

    /**
     * Sorts the data rows by the column
     * specified by columnIndex, with the sort order
     * specified by ascending flag.
     *
     * @param   columnIndex  the zero based index of the column
     * @param   ascending     sort order
     */
    public void sort(int columnIndex, boolean ascending)
    {
      if ( mcwInfo != null )
      {
           // Hands the current locale to mcwInfo on every call, before any early return;
           // Collections.sort below is stable, so rows with equal keys keep their previous
           // relative order.
           mcwInfo.setLocale( getLocale() );
      }

      // If already sorted by this column in the specified direction, just return
      if ((columnIndex == sortedColumnIndex) &&
            (sortedColumnAscending == ascending))
      {
            return;
      }

      // Sort using the specified column comparator
      if (columnIndex == sortedColumnIndex) {
            // If sorting by the same column just reverse the data
            Collections.reverse(rows);
      } else {
            // Set the flag to sort in needed direction
            columnComparator[columnIndex].setAscending(ascending);

            // Sort the data
            Collections.sort(rows, columnComparator[columnIndex]);
      }

      // Initialize all the columns to unsorted
      for (int i = 0; i < sortingStatus.length; i++ )
      {
        // Only the sorted column keeps a sorted code after this: sort(3, false) leaves column 3 at
        // 3 and every other column at 1.
        sortingStatus[i] = 1;
      }
      // Set the current column sort state
      sortingStatus[columnIndex] = (ascending)? 2:3;
    }




    //
    // Child Objects
    //

    /**
     * BaseComparator
     */
    abstract class BaseComparator implements Comparator {
        /**
         * Locale set from the outer data source; only DateComparator reads it.
         */
        Locale m_locale = null; 
        protected int columnIndex;
        /**
         * Set through setAscending before each full sort; the compare methods swap their operands
         * when it is false.
         */
        protected boolean ascending;

        /**
         * Inner classes, so subclasses can call the outer parseNumber.
         */
        public BaseComparator(int columnIndex, boolean ascending) {
            this.columnIndex = columnIndex;
            this.ascending   = ascending;

        }
        public BaseComparator(int columnIndex) {
            this(columnIndex, true);
        }

       public void setAscending(boolean value) {
            ascending = value;
        }

        public void setLocale ( Locale l ) {
          m_locale = l;
        }

        public Locale getLocale ( ) {
          return ( m_locale );
        }

        /**
         * Receives two rows and compares the cell at columnIndex.
         */
        public abstract int compare(Object o1, Object o2);
    }

    /**
     * StringComparator
     */
    class StringComparator extends BaseComparator {
        public StringComparator(int columnIndex, boolean ascending) {
            super(columnIndex, ascending);

        }
        public StringComparator(int columnIndex) {
            super(columnIndex);
        }

        public int compare(Object o1, Object o2)
        {
            String[] row1 = null;
            String[] row2 = null;
            
            // Rows may be DBObjectMultiSelItem objects, whose getOneRowValues supplies the cell
            // array; anything else is cast to a String array.
            if ( o1 instanceof DBObjectMultiSelItem )
            {
              row1 = ((DBObjectMultiSelItem) o1).getOneRowValues();
            }
            else
              row1 = (String[]) o1;

            if ( o2 instanceof DBObjectMultiSelItem )
            {
              row2 = ((DBObjectMultiSelItem) o2).getOneRowValues();
            }
            else
              row2 = (String[]) o2;

            // Extract String values
            String value1 = row1[columnIndex];
            String value2 = row2[columnIndex];

            // Null cells compare as empty strings, so they sort first when ascending and last when
            // descending.
            if ( value1 == null )
                value1 = "";
            if ( value2 == null )
                value2 = "";

            if (ascending)
            {
                // String.compareTo orders by character code and ignores the locale, so "Zeta"
                // sorts before "alpha".
                return( value1.compareTo(value2));
            }
            else
            {
                return( value2.compareTo(value1));
            }
        }
    }


    /**
     * NumericComparator
     */
    class NumericComparator extends BaseComparator {
        public NumericComparator(int columnIndex, boolean ascending) {
            super(columnIndex, ascending);
        }

        public NumericComparator(int columnIndex) {
            super(columnIndex);
        }


        /**
         * Cells are parsed back from the locale-formatted text executeQuery wrote; in an English
         * locale "1,234.500" becomes 1234.5, so grouping separators do not disturb the order.
         */
        public int compare(Object o1, Object o2)
        {
            String[] row1 = null;
            String[] row2 = null;
            
            if ( o1 instanceof DBObjectMultiSelItem )
            {
              row1 = ((DBObjectMultiSelItem) o1).getOneRowValues();
            }
            else
              row1 = (String[]) o1;

            if ( o2 instanceof DBObjectMultiSelItem )
            {
              row2 = ((DBObjectMultiSelItem) o2).getOneRowValues();
            }
            else
              row2 = (String[]) o2;

            // Extract Numeric values
            String value1 = row1[columnIndex];
            String value2 = row2[columnIndex];

            // Null means a missing cell or a failed conversion; unparsable text does not end up
            // null, because parseNumber maps it to 0.
            BigDecimal n1 = null;
            BigDecimal n2 = null;

            // A NumberFormatException from the BigDecimal conversion leaves that value, and any
            // not yet converted, null.
            try {
               if ( value1 != null ) {
                    n1 = new  BigDecimal((parseNumber(value1.trim())).toString());
               }

               if ( value2 != null ) {
                    n2 = new  BigDecimal((parseNumber(value2.trim())).toString());
               }
            }
            catch ( NumberFormatException e )
            {
            }

            // Null counts as smallest: ascending puts a null before 5, descending swaps the roles
            // so 5 comes before the null, and two nulls compare equal.
            if(ascending)
            {
              if ( n1 != null && n2 != null )
                return( n1.compareTo(n2));
              else
                return (n1 == null ? (n2 == null ? 0 : -1) : 1);
            }
            else
            {
              if ( n2 != null && n1 != null )
                return( n2.compareTo(n1));
              else
                return (n2 == null ? (n1 == null ? 0 : -1) : 1);
            }

        }
    }

    /**
     * DateComparator
     */
    class DateComparator extends BaseComparator {
        public DateComparator(int columnIndex, boolean ascending) {
            super(columnIndex, ascending);
        }

        public DateComparator(int columnIndex) {
            super(columnIndex);
        }

        /**
         * Parses with the medium date style and long time style of the comparator's locale.
         */
        public Date parseNLSDate (String value)
        {
          // Starts as the current time, which is what unparsable input, an empty cell included,
          // yields; such cells therefore sort after any past date when ascending.
          Date date = new Date();

          try {
           date =    DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.LONG, getLocale()).parse(value.trim());
          }
          catch ( ParseException e ) {
          }

          return (date);
        }

        /**
         * Unlike the other comparators this one casts rows straight to String arrays.
         */
        public int compare(Object o1, Object o2)
        {
            // Extract Date values
            String[] row1 = (String[]) o1;
            String[] row2 = (String[]) o2;

            String value1 = row1[columnIndex];
            String value2 = row2[columnIndex];

            // Null cells become empty strings and so fall back to the current time in
            // parseNLSDate.
            if ( value1 == null )
                value1 = "";
            if ( value2 == null )
                value2 = "";

            Date d1 = parseNLSDate(value1);
            Date d2 = parseNLSDate(value2);

            if(ascending)
                return( d1.compareTo(d2));
            else
                return( d2.compareTo(d1));
        }
    }




    /**
     * Returns the string format of the argument.
     *
     * @param value value to be formatted
     * @return string value in the current locale
     */
    protected final String formatNumber(double value) {
      // One fixed decimal: 2 becomes "2.0" and 2.46 becomes "2.5" in an English locale.
      return (formatNumber(value, 1, 1));
    }

    /**
     * Returns the string format of the argument.
     *
     * @param value value to be formatted
     * @param minDec minimum number of digits after decimal point
     * @param maxDec maximum number of digits after decimal point
     * @return string value in the current locale
     */
    protected final String formatNumber(double value, int minDec, int maxDec ) {

      // The locale decides the separators: 1234.5 with two decimals is "1,234.50" in an English
      // locale and "1.234,50" in a German one.
      NumberFormat fmt = DecimalFormat.getInstance(getLocale());

      // Equal minimum and maximum fix the digit count, padding with zeros or rounding as needed.
      fmt.setMaximumFractionDigits(maxDec);
      fmt.setMinimumFractionDigits(minDec);

      return (fmt.format(value));

    }


    /**
     * Returns the string format of the numeric field based on the column.
     *
     * @param value value to be formatted
     * @param sqlParamIndex the index of the numeric sql select parameter
     * @return string value in the current locale
     */
    protected final String formatNumber(double value, int sqlParamIndex) {
      // The only call shown, from executeQuery, happens after mcwInfo supplied numeric indexes, so
      // mcwInfo is non-null there.
      String id = mcwInfo.getId();
      String formatedString = "";

        // sqlParamIndex is the zero-based result column; datafiles give the used-percent column
        // two decimals and every other numeric column three, so 1.5 GB shows as "1.500".
        if ( "DATAFILES".equals(id) )
        {
          DBObjectsMCWInfo mcwInfo = this.getMCWInfo();
            if ( mcwInfo != null )
            {
               // The cast requires the datafiles id to come with a DatafileMCWInfo.
               if (sqlParamIndex == ((DatafileMCWInfo)mcwInfo).getUsedPctCol()) {
                     formatedString = formatNumber(value, 2, 2);
               }
               else {
                     formatedString = formatNumber(value, 3, 3);
               }
           }
         }
        else
        if ("TABLESPACES".equals(id))
        {
          DBObjectsMCWInfo mcwInfo = getMCWInfo();
          if ( mcwInfo != null )
          {
             // Tablespaces give both percent columns two decimals; the cast requires a
             // TablespaceMCWInfo for this id.
             if ( sqlParamIndex == ((TablespaceMCWInfo)mcwInfo).getUsedPctCol() ||
                  sqlParamIndex == ((TablespaceMCWInfo)mcwInfo).getAvailUsedPctCol() ) {
                   formatedString = formatNumber(value, 2, 2);
             }
             else {
                 formatedString = formatNumber(value, 3, 3);
             }
          }
        }
        else if ( "RB_SEGMENTS".equals(id))
        {
          // These three ids format every numeric column with three decimals; any id not matched
          // here uses one.
          formatedString = formatNumber(value, 3, 3);
        }
        else if ( "TMPTBSGRPS".equals(id))
        {
          formatedString = formatNumber(value, 3, 3);
        }
        else if ( "REDOLOGS".equals(id))
        {
          formatedString = formatNumber(value, 3, 3);
        }
        else {
           // Other cases
           formatedString = formatNumber(value, 1, 1);
        }
        return (formatedString);

    }


    /**
     * Returns the number value of the string
     *
     * @param value String to be parsed
     * @param maxDec maximum number of digits after decimal point
     * @param minDec minimum number of digits after decimal point
     * @return number value
     */
    protected final Number parseNumber(String value, int maxDec, int minDec ) {

      Number num = null;

      NumberFormat fmt = DecimalFormat.getInstance(getLocale());

      fmt.setMaximumFractionDigits(maxDec);
      fmt.setMinimumFractionDigits(minDec);

      try {
         // parse reads the longest leading number it can, so "12 GB" yields 12; only text with no
         // leading number raises ParseException.
         num = fmt.parse(value);
      }
      catch(ParseException e) {
          // Unparsable text counts as 0, so in the numeric comparator it sorts among real zeros.
          num = new Double("0");
      }

      return (num);
    }

    /**
     * Returns the number value of the string
     *
     * @param value String to be parsed
     * @return number value
     */
    protected final Number parseNumber(String value) {
      // Used by NumericComparator on trimmed cell text.
      return (parseNumber(value, 1, 1));
    }

    /**
     * Returns true if the current field value is a number field.
     *
     * @param numberIndexes indexes of the number fields
     * @param index the position of the field being examined.
     * @return boolean true if the current field value is a number field.
     */
    protected final boolean isNumberField(int[] numberIndexes, int index) {

      // Null means no column is numeric.
      if ( numberIndexes == null ) {
           return (false);
      }

      // Linear scan over the index array; duplicate entries change nothing, since the first match
      // returns.
      for ( byte i = 0; i < numberIndexes.length; i++ ) {
          if ( numberIndexes[i] == index ) {
               return (true);
          }
      }

      return (false);
    }
}
