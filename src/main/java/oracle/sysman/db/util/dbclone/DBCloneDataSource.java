/*
 * Builds the rows and column settings behind the clone-database report tables and serves them to
 * the table framework through the two-dimensional data-source methods. The first constructor fills
 * the host-selection table by running a parameterized repository query. The second takes a
 * prepared list of header names, type codes and string rows for one of seven file and directory
 * tables. Both call _initDataSource first, for the type, bundle and empty row list, then set names
 * and types, then sort state and comparators, then rows. After that, m_type and m_readOnly decide
 * which single column is editable, what type each column reports and which cells get a value-list
 * link.
 */
package oracle.sysman.db.util.dbclone;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rprt.BaseComparator;
import oracle.sysman.db.rprt.DateComparator;
import oracle.sysman.db.rprt.NumericComparator;
import oracle.sysman.db.rprt.StringComparator;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.nav.Link;

import org.apache.log4j.Category;

/**
 * This is the data source class for the objects in the clone database page.
 * This class need to organize data provided by the bean into a list
 * so that the report table can display whatever in the list.
 */
public class DBCloneDataSource extends AbstractTwoDDataSource
        implements DBCloneConstants
{
    /**
     * Every debug call below is guarded by isDebugEnabled so the message strings are only built
     * when debug output is on.
     */
    private static final Category m_logger = Category.getInstance("em.jobs.dbclone");

    /**
     * getUrlAt turns an absolute row index into a position within a block of this many rows, e.g.
     * row 23 becomes 3.
     */
    private static final int       BLOCKSIZE = 10;  // rows per block, used for the relative row index
    /**
     * Table kind; it picks the header labels, the one editable column, the hidden column, the
     * reported column types and whether links are produced.
     */
    private String         m_type;          // refer to bean constants
    /**
     * This default is overwritten by bean.getAllDir() in _initDataSource.
     */
    private String         m_allDir = "KEEP_SOURCE_DIR";

    private int            m_columnCount;  // table column count

    private String[]       m_columnNames = null;
    /**
     * Type codes per column: 0 string, 1 numeric, 2 date or timestamp, 105 for the added hidden
     * column of the value-list tables.
     */
    private int[]          m_columnTypes = null;
    /**
     * Sort state per column: 1 unsorted, 2 ascending, 3 descending; exactly one column is 2 or 3
     * once initialized.
     */
    private int[]          m_sortingStatus = null;
    private int            m_sortedColumnIndex;
    private boolean        m_sortedColumnAscending;
    /**
     * One comparator per column, index-aligned with m_columnNames and rebuilt by
     * setColumnComparators.
     */
    private BaseComparator[]   m_columnComparator = null;

    protected List               m_rows;          // table row objects (each row m_rows[i] is a String[])

    private String          m_consolePath;

    // keep localization info also
    private Locale m_locale = Locale.US;
    /**
     * Set in _initDataSource from the bean, or from DBCloneCommonMsg when the bean supplies none.
     */
    private ResourceBundle m_rb;

    /**
     * When true, the one editable column of the file tables becomes read-only, reports its stored
     * type and gets no link.
     */
    private boolean        m_readOnly = false;

    /**
     * Builds the destination-host table; for any other type the table is left with no columns and
     * no rows. errors must not be null, since failures are reported by putting message keys into
     * it.
     */
    public DBCloneDataSource( DBCloneBean beanObj,
                              String type,
                              Hashtable errors )
    {
    	boolean isEmConnInvalid =false;
    	
        // Without a usable bean there is no bean locale or bundle yet, so the message comes from
        // DBCloneCommonMsg in the US default locale.
        if (beanObj == null || type == null) {
            m_rb = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale);
            errors.put("titleText", m_rb.getString("INTERNAL_ERR"));
            return;
        }

        _initDataSource(beanObj, type);

        // Only this type fetches rows; any other type returns with the empty state set by
        // _initDataSource and no error entry.
        if (type.equals("selectDestTable")) {
            _getSqlDestTableFetchRows(beanObj, errors);
        }
        else {
            return;
        }
    }

    // ArrayList contains the column names in element 1, the column types
    // in element 2 and the column data in element 3 through n
    public DBCloneDataSource( DBCloneBean beanObj,
                              String type,
                              ArrayList list,
                              Hashtable errors )
    {
        // Same null handling as the other constructor; the bundle comes from the US default
        // locale.
        if (beanObj == null || type == null) {
            m_rb = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale);
            errors.put("titleText", m_rb.getString("INTERNAL_ERR"));
            return;
        }

        _initDataSource(beanObj, type);

        if (type.equals("datafileListTable") ||
            type.equals("controlfileListTable") ||
            type.equals("logfileListTable") ||
            type.equals("tempfileListTable") ||
            type.equals("directoryObjListTable") ||
            type.equals("externalFileListTable") ||
            type.equals("archivedLogsTable")) {

            // A null list leaves names and types null, so getColumnType falls back to 0 and
            // getRowCount returns 0.
            if (list == null){
                if (m_logger.isDebugEnabled())
                    m_logger.debug("DBCloneDataSource.DBCloneDataSource(): List is null for type " + type);
                return;
            }

            // set Title
            m_columnCount = ((String[]) list.get(1)).length;
            // Element 0 of the list is not read. m_columnNames is the very array held in element
            // 1, so the localized headers below also replace the names in the caller's list.
            m_columnNames = (String[]) list.get(1);
            m_columnTypes = (int[]) list.get(2);

            // Each branch writes fixed indexes, so the names array must be long enough, e.g. at
            // least 5 entries for the datafile table.
            if (type.equals("datafileListTable")) {
                m_columnNames[0] = m_rb.getString("SOURCE_NAME");
                m_columnNames[1] = m_rb.getString("COL_TABLESPACE");
                m_columnNames[2] = m_rb.getString("COL_STATUS");
                m_columnNames[3] = m_rb.getString("COL_SIZE_KB");
                m_columnNames[4] = m_rb.getString("NEW_NAME");
            }
            else if (type.equals("controlfileListTable")) {
                m_columnNames[0] = m_rb.getString("SOURCE_NAME");
                m_columnNames[1] = m_rb.getString("NEW_NAME");
                m_columnNames[2] = m_rb.getString("COL_STATUS");
            }
            else if (type.equals("logfileListTable")) {
                m_columnNames[0] = m_rb.getString("COL_GROUP");
                m_columnNames[1] = m_rb.getString("SOURCE_MEMBER");
                m_columnNames[2] = m_rb.getString("COL_SIZE_KB");
                m_columnNames[3] = m_rb.getString("DEST_MEMBER");
                m_columnNames[4] = m_rb.getString("COL_STATUS");
            }
            else if (type.equals("tempfileListTable")) {
                m_columnNames[0] = m_rb.getString("SOURCE_NAME");
                m_columnNames[1] = m_rb.getString("COL_TABLESPACE");
                m_columnNames[2] = m_rb.getString("COL_STATUS");
                m_columnNames[3] = m_rb.getString("COL_SIZE_KB");
                m_columnNames[4] = m_rb.getString("NEW_NAME");
            }
            else if (type.equals("directoryObjListTable")) {
                m_columnNames[0] = m_rb.getString("DIR_OBJ_NAME");
                m_columnNames[1] = m_rb.getString("SOURCE_DIR_OBJ_PATH");
                m_columnNames[2] = m_rb.getString("DIR_OBJ_PATH");
            }
            else if (type.equals("externalFileListTable")) {
                m_columnNames[0] = m_rb.getString("COL_NAME");
                m_columnNames[1] = m_rb.getString("SOURCE_DIR_OBJ_NAME");
                m_columnNames[2] = m_rb.getString("COL_SIZE_KB");
                m_columnNames[3] = m_rb.getString("DEST_DIR_OBJ_NAME");
            }
            else if (type.equals("archivedLogsTable")) {
                m_columnNames[0] = m_rb.getString("COL_NAME");
                m_columnNames[1] = m_rb.getString("SOURCE_VALUE");
                m_columnNames[2] = m_rb.getString("NEW_VALUE");
            }

            // Must run after names and types are set: both size their arrays by
            // m_columnNames.length, and the comparators read the type codes.
            initializeColumnSortStatus( 0, true );
            setColumnComparators();

            // set data
            for (int i=3; i < list.size(); i++ ) {
                String[] row = ((String[]) list.get(i));

                // Archived-log rows whose source value in column 1 is null or blank are left out
                // of the table.
                if (type.equals("archivedLogsTable")) {
                    String origVal =  row[1];
                    if(origVal == null || origVal.trim().equals(""))
                        continue;
                }

                // The row array taken from the list is changed in place by resetOriginalNames,
                // then added.
                m_rows.add(resetOriginalNames( (String[]) list.get(i), type));
            }
        }
        else {
            // Unrecognized type; m_rb is already set by _initDataSource, and no columns or rows
            // are set.
            errors.put("titleText", m_rb.getString("INTERNAL_ERR"));
        }
    }//end constructor

    // set the original name disabled fields with the default user
    // provided input names
    private String[] resetOriginalNames(String[] row, String type){
        // Copies each row's source value into its new-value column, which is the column isReadOnly
        // makes editable, so the editable cell starts equal to the source. For a datafile row,
        // row[0] is copied into row[4]; types not listed are returned unchanged.
        if (type.equals("datafileListTable")) {
            row[4] = row[0];
        }
        else if (type.equals("controlfileListTable")) {
            row[1] = row[0];
        }
        else if (type.equals("logfileListTable")) {
            row[3] = row[1];
        }else if (type.equals("archivedLogsTable")) {
            row[2] = row[1];
        }
        else if (type.equals("tempfileListTable")) {
            row[4] = row[0];
        }
        else if (type.equals("directoryObjListTable")) {
            row[2] = row[1];
        }
        else if (type.equals("externalFileListTable")) {
            row[3] = row[1];
        }
        return row;
    }

    private void _initDataSource(
        DBCloneBean bean,
        String type)
    {
        // Must run before any header lookup, since it sets m_rb; it also resets sorting to column
        // 0 ascending and starts an empty row list.
        m_type = type;
        m_allDir = bean.getAllDir();
        m_consolePath = bean.getConsolePath();

        // default output is ascending column 0
        m_sortedColumnIndex = 0;
        m_sortedColumnAscending = true;

        m_locale = bean.getBeanLocale();
        m_rows = new ArrayList();
        m_rb = bean.getCloneBundle();
        if (m_rb == null)
        {
            m_rb = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale);
        }
    }

    /**
     * Builds the host query from the bean's filters, binds every value through a placeholder, and
     * loads metadata and rows; failures and a missing repository connection become entries in
     * errors.
     */
    private void _getSqlDestTableFetchRows(
        DBCloneBean  bean,
        Hashtable    errors)
    {
        if (bean == null) return;

        final StringBuffer sql = new StringBuffer();
        // Values are added in the same order their placeholders are appended to sql, which is the
        // order the binding loop sets them; adding SQL without its value, or the reverse, shifts
        // every later binding.
        final ArrayList<String> bindParams = new ArrayList<String>();
        PreparedStatement stmt = null;
        OracleConnection conn = bean.getRepConnection();
        if (conn != null) {
            ResultSet result = null;

            // Base query: hosts that have an oracle.rdbms software component and an OS property,
            // returning five columns that _setMetaData later relabels.
            sql.append( "\nSELECT  comp.host_name \"Host Name\", \n" +
                        "          comp.home_location \"Oracle Home Location\", \n" +
                        "          comp.version \"Oracle Server Version\", \n" +
                        "          os.name \"O/S Type\", \n" +
                        "          os.base_version \"O/S Version\" \n" +
                        "FROM      MGMT$SOFTWARE_COMPONENTS comp, \n" +
                        "          MGMT$OS_SUMMARY os, \n" +
                        "          mgmt_targets t, \n" +
                        "          mgmt_target_properties p \n" +
                        "WHERE     comp.name       = 'oracle.rdbms' AND \n" +
                        "          t.target_type   = 'host' AND \n" +
                        "          comp.host_name  = os.host AND \n" +
                        "          comp.host_name  = t.target_name AND \n" +
                        "          p.target_guid   = t.target_guid AND \n" +
                        "          p.property_name = 'OS' \n");

            String compDbVersion = bean.getCompatibleDbVersion();
            String compOSType = bean.getCompatibleOS();
            String compOSVersion = bean.getCompatibleOSVersion();

            String searchName = bean.getSearchName();

            // Default the OS type on Windows
            if (compOSType == null && bean.isNT()) {
                compOSType = "Windows";
            }

            // Keeps at most four dot-separated parts and appends a wildcard: 10.2.0.4.0 yields
            // 10.2.0.4.% and 11.2 yields 11.2.%.
            if (compDbVersion != null && compDbVersion.length() != 0) {
                final StringTokenizer tk = new StringTokenizer(compDbVersion.trim(), ".");
                StringBuffer tmp = new StringBuffer();
                int count = 0;
                // Compare up to four version components
                while (tk.hasMoreTokens() && count++ < 4) {
                    tmp.append(tk.nextToken() + ".");
                }
                sql.append(" AND comp.version ")
                    .append(" LIKE ?");
                bindParams.add(tmp.append('%').toString());
            }

            // Both sides are upper-cased and no wildcard is added, so this matches property values
            // equal to the OS type, ignoring case, unless the text itself holds LIKE wildcards.
            if (compOSType != null && compOSType.length() != 0) {
                compOSType = compOSType.toUpperCase();
                sql.append(" AND UPPER(")
                    .append("p.property_value")
                    .append(") LIKE ?");
                bindParams.add(compOSType);
            }

            // Ignore OS version
            compOSVersion = null;

            // compOSVersion was cleared above, so this branch is not entered and no OS-version
            // filter is added.
            if (compOSVersion != null && compOSVersion.length() != 0)
            {
                final StringTokenizer tk = new StringTokenizer(compOSVersion.trim(), ".");
                StringBuffer tmp = new StringBuffer();
                int count = 0;
                // Keep the first version component and match any suffix
                while (tk.hasMoreTokens() && count++ < 1) {
                    tmp.append(tk.nextToken() + ".");
                }
                sql.append(" AND os.base_version ")
                    .append(" LIKE ?");
                bindParams.add(tmp.append('%').toString());
            }

            // Wrapping in % makes this a case-insensitive substring match: abc matches any host
            // whose name contains ABC.
            if (searchName != null && searchName.length() != 0) {
                searchName = searchName.toUpperCase();
                sql.append(" AND UPPER(")
                    .append("comp.host_name")
                    .append(") LIKE ?");
                bindParams.add('%' + searchName + '%');
            }

            // Include the source host itself as a destination
            if (bean.getBsUsage().equals("NEW_BS") ||
                bean.getIsExistingRMANBackup() ||
                bean.getCloneTest())
            {
                // Appends the source host as one literal row built from five bound bean values;
                // UNION also removes a row that is identical to one the main query already
                // returned. getBsUsage() must not be null here.
                sql.append( " UNION \n" );
                sql.append( " SELECT ?, ?, ?, ?, ? FROM dual \n" );
                bindParams.add(bean.getSrcHostName());
                bindParams.add(bean.getSrcOracleHome());
                bindParams.add(bean.getCompatibleDbVersion());
                bindParams.add(bean.getCompatibleOSType());
                bindParams.add(bean.getCompatibleOSVersion());

                if (searchName != null && searchName.length() != 0) {
                    searchName = searchName.toUpperCase();
                    // This WHERE applies only to the single source-host row, keeping it only when
                    // the source host name contains the search text, ignoring case.
                    sql.append(" WHERE UPPER(").append('?').append(") LIKE ?");
                    bindParams.add(bean.getSrcHostName());
                    bindParams.add('%' + searchName + '%');
                }
            }

            // Sorts the whole union by the first column, the host name, which matches the initial
            // sort state of column 0 ascending.
            sql.append(" ORDER BY 1 \n" );

            if(m_logger.isDebugEnabled())
                m_logger.debug("DBCloneDataSource._getSqlDestTable(): sql = " + sql);

            try {
                // JDBC parameters are 1-based, hence the counter starting at 1.
                stmt = conn.prepareStatement(sql.toString());
                int i = 1;
                for (String s : bindParams) {
                    stmt.setString(i++, s);
                }
                result = stmt.executeQuery();
                // Metadata must be read first, because _setRows sizes each row by m_columnCount.
                _setMetaData(result);
                _setRows(result);
            }
            catch (Exception e)
            {
                // Any exception, not only SQLException, lands here; rows already added before the
                // failure stay in m_rows.
                m_logger.error("DBCloneDataSource._getSqlDestTableFetchRows(): SQLException: " +
                               e.getMessage());
                errors.put("titleText", m_rb.getString("SQL_EXCEPTION_ERR"));
                errors.put("mainText", e.getMessage());
                return;
            }
            finally
            {
                // Runs on success and on failure, so the statement and result set are closed
                // either way.
                JDBCUtil.close(stmt, result);
            }
        } else {
            // No repository connection: both error keys are filled and the table stays empty.
            errors.put("titleText", m_rb.getString("INTERNAL_ERR"));
            errors.put("mainText" , m_rb.getString("INVALID_REP"));
        }
    }// private void _getSqlDestTableFetchRows()

    // void _setMetaData(ResultSet result)
    private void _setMetaData( ResultSet result )
        throws SQLException
    {
        // Obtain Metadata from ResultSet
        ResultSetMetaData metadata = result.getMetaData();
        // Column count, names and type codes come from the result set; the names are then replaced
        // by localized headers for the destination table.
        m_columnCount = metadata.getColumnCount();

        m_columnNames = new String[m_columnCount];
        m_columnTypes = new int[m_columnCount];

        for( int i = 0; i < m_columnCount; i++ ) {
            m_columnNames[i] = metadata.getColumnName(i + 1);
            int columnType = metadata.getColumnType(i + 1);
            // Only NUMERIC maps to 1 and DATE or TIMESTAMP to 2; every other JDBC type, VARCHAR
            // included, becomes 0 and so sorts as text.
            if( columnType == Types.NUMERIC ) {
                m_columnTypes[i] = 1;
            }
            else if(columnType == Types.DATE || columnType == Types.TIMESTAMP ) {
                m_columnTypes[i] = 2;
            }
            else {
                m_columnTypes[i] = 0;
            }
        }

        // Five labels for the five columns of the destination query, in SELECT order.
        if( m_type.equals("selectDestTable") ) {
            m_columnNames[0] = m_rb.getString("COL_HOST");
            m_columnNames[1] = m_rb.getString("COL_ORACLE_HOME");
            m_columnNames[2] = m_rb.getString("COL_ORACLE_SERVER_VER");
            m_columnNames[3] = m_rb.getString("COL_OS");
            m_columnNames[4] = m_rb.getString("COL_OS_VERSION");
        }


        initializeColumnSortStatus( 0, true );
        setColumnComparators();

    }// private void _setMetaData(ResultSet result)


    // void _setMetaDataForLOV(ResultSet result)
    private void _setMetaDataForLOV(ResultSet result)
        throws SQLException
    {
        // Obtain Metadata from ResultSet
        ResultSetMetaData metadata = result.getMetaData();
        // One column more than the query returns; the last one is a hidden column that no query
        // value fills.
        m_columnCount = metadata.getColumnCount() + 1;

        m_columnNames = new String[m_columnCount];
        m_columnTypes = new int[m_columnCount];

        // Skip the hidden last column
        for( int i = 0; i < m_columnCount - 1; i++ ) {
            int columnType = metadata.getColumnType(i + 1);

            if( columnType == Types.NUMERIC ) {
                m_columnTypes[i] = 1;
            }
            else if(columnType == Types.DATE || columnType == Types.TIMESTAMP ) {
                m_columnTypes[i] = 2;
            }
            else {
                m_columnTypes[i] = 0;
            }
        }

        // Only these two types get labels; for any other type the query columns keep null names.
        if( m_type.equals("selectDatabaseTable") ) {
            m_columnNames[0] = m_rb.getString("DB_COL_DATABASE");
            m_columnNames[1] = m_rb.getString("COL_HOST");
            m_columnNames[2] = m_rb.getString("DB_COL_DB_VERSION");
            m_columnNames[3] = m_rb.getString("DB_COL_ARCHIVELOG");
            m_columnNames[4] = m_rb.getString("COL_OS");
            m_columnNames[5] = m_rb.getString("COL_OS_VERSION");
        }
        else if( m_type.equals("selectHostTable") ) {
            m_columnNames[0] = m_rb.getString("COL_HOST");
            m_columnNames[1] = m_rb.getString("COL_OS");
            m_columnNames[2] = m_rb.getString("COL_OS_VERSION");
        }

        // Add hidden column
        m_columnNames[m_columnCount-1] = "Hidden";
        // The hidden column gets code 105, which setColumnComparators treats as a string column.
        m_columnTypes[m_columnCount-1] = 105;

        initializeColumnSortStatus( 0, true );
        setColumnComparators();

    }// private void _setMetaDataForLOV(ResultSet result)


    // void _setRows(ResultSet result)
    private void _setRows( ResultSet result )
        throws SQLException
    {
        String[] data;
        // Each cell is trimmed, and both SQL NULL and the literal text null become empty strings,
        // so rows from the query hold no nulls.
        while( result.next() )
        {
            data=new String[m_columnCount];
            for( int i=0; i < m_columnCount; i++ ) {
                data[i] = result.getString( i+1 );

                if (data[i]!=null) {
                    data[i] = data[i].trim();

                    // !!! for PL/SQL returned null
                    if (data[i].equals("null")) {
                        data[i] = "";
                    }
                }
                else {
                    data[i] = "";
                }
            }
            m_rows.add(data);
        }
    }// private void _setRows(ResultSet result)


    // void _setRowsForLOV(ResultSet result)
    private void _setRowsForLOV( ResultSet result )
        throws SQLException
    {
        String[] data;
        while( result.next() )
        {
            // Rows are one longer than the query's column count so the hidden last column has a
            // slot.
            data=new String[m_columnCount];

            // Skip the hidden last column
            for( int i=0; i < m_columnCount - 1; i++ ) {
                data[i] = result.getString( i+1 );

                if (data[i]!=null) {
                    data[i] = data[i].trim();

                    // !!! for PL/SQL returned null
                    if (data[i].equals("null")) {
                        data[i] = "";
                    }
                }
                else {
                    data[i] = "";
                }
            }

            // The hidden cell is stored empty; getDataAt returns column 0's value in its place.
            data[m_columnCount-1] = "";
            m_rows.add(data);
        }
    }// private void _setRowsForLOV(ResultSet result)


    protected String getType()
    {
        return m_type;
    }

    @Override
    public int getColumnCount() {
        return m_columnCount;
    }

    @Override
    public int getRowCount() {
        return m_rows.size();
    }

    @Override
    public int getColumnType( int columnIndex )
    {
        // No type array, or an index past it, reports 0, the string type.
        if (m_columnTypes == null || m_columnTypes.length <= columnIndex){
            return 0;
        }

        if (m_type.equals("externalFileListTable")){
            if (m_readOnly) {
                return m_columnTypes[columnIndex];
            }
            else{
                // Column 3 of an editable external-file table reports 106 instead of its stored
                // type; setColumnComparators also reads types through this method, so that column
                // gets a string comparator.
                if (columnIndex==3) {
                    return 106;
                }
                else {
                    return m_columnTypes[columnIndex];
                }
            }
        }

        return m_columnTypes[columnIndex];
    }

    public int[] getColumnTypes() {
        return m_columnTypes;
    }

    @Override
    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    public String getUrlAt( int r, int c)
    {
        // The link target is built from the column and the position within a block: row 23, column
        // 3 gives externalFileListTable:3:3.
        int relRow = r % BLOCKSIZE;

        if (m_type.equals("externalFileListTable") && !m_readOnly) {
            String sTragetName = "externalFileListTable" + ":" + c + ":" + relRow;
            return "javascript:startLov('" + sTragetName + "','ListDirectoryObject')";
        }
        else {
            return "";
        }
    }

    @Override
    public Object getDataAt( int rowIndex, int columnIndex )
    {
        // Out-of-range rows yield null rather than an exception.
        if (m_rows.size() == 0 || m_rows.size() <= rowIndex) return null;

        Object[] row = (Object[]) m_rows.get(rowIndex);

        if(row != null && row.length > columnIndex) {
            // link objects return their text
            Object data = row[columnIndex];

            // A Link cell yields its trimmed text rather than the Link object.
            if (data != null && data instanceof Link) {
                return ((Link) data).getText().trim();
            }

            // The hidden column shows the data of column 0
            if(m_type.equals("selectDatabaseTable") && columnIndex == 6)
              data = row[0];
            else if(m_type.equals("selectHostTable") && columnIndex == 3)
              data = row[0];

            if( data != null )
              if( data instanceof String)
                data = ((String)data).trim();

            return data;
        }
        else {
            return null;
        }
    }//public Object getDataAt( int rowIndex, int columnIndex )

    @Override
    public void setDataAt ( int rowIndex, int columnIndex, Object obj)
    {
        String data = (String)obj;
        // obj is cast to String; writes to rows or columns past the stored data are ignored.
        if (rowIndex >= m_rows.size()) return;

        String[] row = (String[]) m_rows.get(rowIndex);

        if(row != null && row.length > columnIndex) {
            row[columnIndex] =  data;
        }
    }//public void setDataAt( int rowIndex, int columnIndex, Object obj)

    @Override
    public int getColumnSortingStatus( int columnIndex ) {
        // Columns without a stored status report 1, unsorted.
        if (m_sortingStatus != null && m_sortingStatus.length > columnIndex)
            return m_sortingStatus[columnIndex];
        else
            return 1;
    }

    @Override
    public void sort( int columnIndex, boolean ascending ) {
        // Needs the comparators from setColumnComparators and an in-range index; m_rows is
        // reordered in place, so row indexes used afterwards refer to the sorted order.
        m_columnComparator[columnIndex].setAscending( ascending );
        Collections.sort( m_rows, m_columnComparator[columnIndex] );

        m_sortedColumnIndex = columnIndex;
        m_sortedColumnAscending = ascending;

        // reset all to be unsorted except the new sorted column index
        for ( int i = 0; i < m_sortingStatus.length; i++ ) {
            m_sortingStatus[i] = 1;
        }
        m_sortingStatus[columnIndex] = ( ascending ? 2 : 3 );
    }

    public void initializeColumnSortStatus(int columnIndex, boolean ascending) {
        // Needs m_columnNames to be set; the chosen column gets 2 for ascending or 3 for
        // descending, every other column 1.
        m_sortingStatus = new int[m_columnNames.length];

        for ( int i = 0; i < m_sortingStatus.length; i++ ) {
            m_sortingStatus[i] = 1;
        }
        m_sortedColumnIndex = columnIndex;
        m_sortedColumnAscending = ascending;
        m_sortingStatus[m_sortedColumnIndex] = (ascending ? 2 : 3 );
    }

    protected void setColumnComparators() {
        // Code 1 gets a numeric comparator and 2 a date comparator; every other code, including 0,
        // 105 and 106, gets a string comparator.
        m_columnComparator = new BaseComparator[m_columnNames.length];
        for ( int columnIndex = 0; columnIndex < m_columnNames.length; columnIndex++ ) {
            if ( getColumnType( columnIndex ) == 1 ) {
                m_columnComparator[columnIndex] = new NumericComparator( columnIndex );
            }
            else if (getColumnType( columnIndex ) == 2) {
                m_columnComparator[columnIndex] = new DateComparator( columnIndex );
            }
            else {
                m_columnComparator[columnIndex] = new StringComparator( columnIndex );
            }
        }
    }

    public void setReadOnly(boolean readOnly) {
        m_readOnly = readOnly;
        // Only the logging depends on the value; the flag is read later by getColumnType, getUrlAt
        // and isReadOnly.
        if (m_logger.isDebugEnabled()) {
            if (m_readOnly)
              m_logger.debug("DBCloneDataSource.setReadOnly(): readOnly: true");
            else
              m_logger.debug("DBCloneDataSource.setReadOnly(): readOnly: false");
        }
    }

    public boolean isReadOnly( int rowIndex, int columnIndex )
    {
        // The three selection tables are read-only throughout. Each file table has one editable
        // column, the same one resetOriginalNames fills, and it is writable only while m_readOnly
        // is false; every other cell is read-only. rowIndex is not used.
        if (m_type == null) return true;

        if (m_type.equals("selectDestTable") ||
            m_type.equals("selectDatabaseTable") ||
            m_type.equals("selectHostTable")) {
            return true;
        }
        else if (m_type.equals("datafileListTable") && columnIndex==4){
            if (m_readOnly) {
                return true;
            }
            else{
                return false;
            }
        }
        else if (m_type.equals("controlfileListTable") && columnIndex==1){
            if (m_readOnly) {
                return true;
            }
            else{
                return false;
            }
        }
        else if (m_type.equals("logfileListTable") && columnIndex==3){
            if (m_readOnly) {
                return true;
            }
            else{
                return false;
            }
        }
        else if (m_type.equals("tempfileListTable") && columnIndex==4){
            if(m_readOnly){
                return true;
            }
            else{
               return false;
            }
        }
        else if (m_type.equals("archivedLogsTable") && columnIndex==2){
            if(m_readOnly){
                return true;
            }
            else{
               return false;
            }
        }
        else if (m_type.equals("directoryObjListTable") && columnIndex==2){
            if(m_readOnly){
                return true;
            }
            else{
               return false;
            }
        }
        else if (m_type.equals("externalFileListTable") && columnIndex==3){
            if(m_readOnly){
                return true;
            }
            else{
               return false;
            }
        }
        else {
            return true;
        }
    }

    @Override
    public int getMaximumLength(int columnIndex)
    {
        // The same limit of 80 is reported for every column.
        return 80;
    }

    public List getDataCopy()
    {
         // Each row array is copied, while the String elements are shared, so later setDataAt or
         // sort calls on this table do not change the copy; each row must be a String[] or the
         // cast fails.
         List rows = new ArrayList();
         for (int i  = 0; i < m_rows.size(); i++)
         {
                 String[] arry = (String[]) m_rows.get(i);
                 String[] temp = new String[arry.length];
                 for (int j = 0; j < arry.length; j++)
                 {
                         temp[j] = arry[j];

                 }
                 rows.add(temp);
         }
                 return rows;
    }

    public void setData(List rows)
    {
         // The given list is stored as is, without copying, so later sort, setDataAt and
         // setDataByColumn calls change the caller's list.
         m_rows = rows;
    }

    public void setDataByColumn(int columnIndex, String data)
    {
         String[] row = null;
         // Writes the same value into the given column of every row long enough to have it;
         // shorter rows and null rows are skipped.
         for (int i = 0; i < m_rows.size(); i++) {
            row = (String[]) m_rows.get(i);

        if(row != null && row.length > columnIndex) {
            row[columnIndex] = data;
              }
         }
    }

    public void setColumnName(int colIndex, String colName)
    {
        // There is no bounds check, so an index outside the names array throws
        // ArrayIndexOutOfBoundsException. For a list-built table this array is also the list's
        // element 1.
        m_columnNames[colIndex] = colName;
    }

    private void _printRows()
    {
      // Logs every cell at debug level and assumes each row holds at least m_columnCount entries.
      if (m_rows == null || m_rows.size() == 0) return;

      for (int i = 0; i < m_rows.size(); i++)
        for (int j = 0; j < m_columnCount; j++)
          if(m_logger.isDebugEnabled())
              m_logger.debug("DBCloneBean._printRows(): [" + i + ", " + j + "]: " + ((String[]) m_rows.get(i))[j] );
    }
}
