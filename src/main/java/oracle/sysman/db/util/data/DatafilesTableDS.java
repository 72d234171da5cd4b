/*
 * Builds a table of datafile names and sizes in MB for the tablespaces chosen on a
 * GenerateTTSBean, read from dba_data_files over the bean's target connection. fetchRows binds one
 * placeholder per selected tablespace, then setMetaData derives column count, names, type codes,
 * sort status and comparators from the result set before setRows reads the data. Rows are then
 * sorted by the first column ascending to match that initial sort status. For the
 * "tablespaceTable" type nothing is fetched, so column data stays empty until set by other means.
 * getDataCopy and setData let callers take a detached copy of the rows or swap in another list.
 */
package oracle.sysman.db.util.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rprt.BaseComparator;
import oracle.sysman.db.rprt.DateComparator;
import oracle.sysman.db.rprt.NumericComparator;
import oracle.sysman.db.rprt.StringComparator;
import oracle.sysman.db.rsc.impexp.TransportMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.util.data.TTSUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Datafiles data source for Generate Transportable Backup and Clone UI.
 *
 */
public class DatafilesTableDS extends AbstractTwoDDataSource implements TTSConstants {
    public static final int DATAFILE_NAME_INDEX = 0;

    /**
     * For TwoWayLocale data source.
     */
    private Locale m_locale = Locale.getDefault();

    /** logger */
    private static final Category m_logger = Category.getInstance("em.jobs.datapump");

    /**
     * Table type string; "datafilesTableUI" and "tablespaceTable" are the values tested in this
     * class.
     */
    private String m_type;
    /**
     * Set only by setMetaData; stays 0 when no query has run.
     */
    private int m_columnCount ;
    private String[] m_columnNames = null;
    private int[] m_columnTypes = null;

    private int[] m_sortingStatus = null;
    /**
     * The first column is treated as sorted ascending from the start; initDataSource sets this.
     */
    private int m_sortedColumnIndex ;
    protected List m_rows;
    private BaseComparator[] m_columnComparator = null;
    private boolean m_sortedColumnAscending;

    private boolean m_readOnly = false;

    private ResourceBundle m_resourceBundle = null ;

    /**
    * Constructor.
    * @param  uibean
    * @param  errors
    * @param  type
    */
    public DatafilesTableDS(TTSBean uibean, Hashtable errors, String type) {
        // A null bean leaves m_rows null and records an error under "titleText" in errors instead.
        if (uibean != null) {
            initDataSource(uibean, type);
            // For this type rows are not queried, so m_columnNames and m_columnTypes stay null.
            if(!"tablespaceTable".equals(type))
                fetchRows(uibean, type);
        } else {
			errors.put("titleText", "m_rb.getString( DBCloneCommonMsgID.INTERNAL_ERR )");
		}
    }

    /**
    * Initialize the datasource.
    * @param  uibean
    * @param  type
    */
    private void initDataSource(TTSBean uibean, String type) {
        m_type = type;
        m_sortedColumnIndex = 0;
        m_sortedColumnAscending = true;
        m_rows = new ArrayList();
        // Headers come from the JVM default locale, not from m_locale.
        m_resourceBundle = ResourceBundle.getBundle(
				TransportMsg.class.getName(),
				Locale.getDefault() );
    }

    /**
    * Returns the SQL accoring types.
    * @param  type  types
    */
    private String getSQL(String type) {

        // Maps each table type to its query; any other type gives null.
        if( "datafilesTableUI".equals(type) )
		  		return "SELECT file_name, bytes/1024/1024 \"SIZE(MB)\" FROM dba_data_files";

        if( "tablespaceTable".equals(type) )
          return "select tablespace_name from sys.dba_tablespaces where tablespace_name not in('SYSTEM', 'SYSAUX', 'SYS') and contents not in('UNDO', 'TEMPORARY')";

        return null;
    }

    public void fetchRows(TTSBean uibean, String type) {
        EMConnection targetConn = uibean.getTargetConnection();
        PreparedStatement stmt = null;
        ResultSet result = null;
        // The cast is outside the try, so a bean of another class throws out of this method.
        GenerateTTSBean bean = (GenerateTTSBean)uibean;
		Vector selectedTbsList = bean.getSelectedTablespaces();
		// The joined string is used only to test for an empty selection and for logging; binding
		// below uses the vector elements.
		String tablespaceList = TTSUtil.vector2String(selectedTbsList);
		if (tablespaceList == null || tablespaceList.trim().equals(""))
		{
			m_logger.error("No Tablespaces selected.");
			return;
		}
		String tablespaces = TTSUtil.addQuotes(tablespaceList);
		m_logger.debug("tablespaces: "+ tablespaces);

        try {
            // A null or closed connection logs and leaves the table empty; an SQLException from
            // isClosed is ignored and the query is still tried.
            if (targetConn == null || targetConn.isClosed()) {
               m_logger.error("Null or Closed Connection");
               return;
            }
        } catch (SQLException e) {
        }

        try {
            StringBuffer placeholders = new StringBuffer();
            // One placeholder per tablespace: three selected give "?, ?, ?".
            for (int i = 0; i < selectedTbsList.size(); i++) {
                if (i > 0)
                    placeholders.append(", ");
                placeholders.append("?");
            }
            // Size is in megabytes: 52428800 bytes gives 50.
            String sql = "select file_name, bytes/1024/1024 from dba_data_files where tablespace_name in ("+ placeholders.toString() +")";

            // execute the SQL
            stmt = targetConn.prepareStatement(sql);
            for (int i = 0; i < selectedTbsList.size(); i++) {
                Object tbs = selectedTbsList.elementAt(i);
                // Parameters are 1-based; a null element binds SQL NULL.
                stmt.setString(i + 1, tbs == null ? null : tbs.toString());
            }
            result = stmt.executeQuery();
            // Must run before setRows, which reads m_columnCount, and before the sort, which needs
            // the comparators it builds.
            setMetaData(result);	//sets the headers for tablecloneUI
            setRows(result);		//gets data from dba_data_files for tablecloneUI
            m_columnComparator[0].setAscending( true );
            // Puts rows in the order that initializeColumnSortStatus(0, true) already reports.
            Collections.sort( m_rows, m_columnComparator[0] );

        } catch (Exception e) {
            // Any failure is logged and returns with whatever rows were read so far.
            if (m_logger.isEnabledFor(Priority.ERROR ))
                m_logger.error("DatafilesTableDS: fetchRows(): ", e );
            return;
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
    * Sets the rows from RecultSet.
    * @param   result   ResultSet
    */
    private void setRows(ResultSet result) throws SQLException {

        while (result.next()) {
            String[] data = new String[m_columnCount];
            for (int i = 0; i < m_columnCount; i++) {
                // JDBC columns are 1-based, array slots 0-based.
                data[i] = result.getString(i + 1);

                if( data[i] != null ) {
                    data[i] = data[i].trim();
                    // A null value or the text "null" is stored as "".
                    if( data[i].equals("null") )
                        data[i] = "";
                } else {
                    data[i] = "";
                }
            }

            m_rows.add(data);
        }//while result
    }

    /**
    * Sets the Column metdata and Column names.
    * @param   result   ResultSet
    */
    private void setMetaData(ResultSet result) throws SQLException {
        ResultSetMetaData metadata = result.getMetaData();
        // The column count comes from the query, so every row array has this length.
        m_columnCount = metadata.getColumnCount();

        m_columnNames = new String[m_columnCount];
        m_columnTypes = new int[m_columnCount];

        for( int i = 0; i < m_columnCount; i++ ) {
			m_columnNames[i] = metadata.getColumnName(i + 1);

            int columnType = metadata.getColumnType(i + 1);
            // NUMERIC maps to code 1 and DATE or TIMESTAMP to code 2, which choose the numeric or
            // date comparator.
            if( columnType == java.sql.Types.NUMERIC )
                m_columnTypes[i] = 1; // numeric
            else if( columnType == java.sql.Types.DATE || columnType == java.sql.Types.TIMESTAMP )
                m_columnTypes[i] = 2; // date/time
            else m_columnTypes[i] = 0; // string
        }

        // Only this type replaces the SQL column names with localized headers; others keep the
        // names the driver returns.
        if (m_type.equals("datafilesTableUI")) {
            m_columnNames[0] = m_resourceBundle.getString( "COL_NAME" ) ;
            m_columnNames[1] = m_resourceBundle.getString( "COL_SIZE" ) ;
        }
        initializeColumnSortStatus( 0, true );//by default sort by the first column ascending
        setColumnComparators(); //to enable sorting
    }

    /**
     * @return  number of columns.
     */
    public int getColumnCount() {
        return m_columnCount;
    }

   /**
     * @return  number of rows to display in jsp.
     */
    public int getRowCount() {
       return m_rows.size();
    }

    /*
     * Returns one of the supported TwoDDataSourceUIConstants.
     * @param   columnIndex
     */
    public int getColumnType(int columnIndex) {
        // Columns are treated as text before metadata is loaded or for an out-of-range index.
        if (m_columnTypes != null && m_columnTypes.length > columnIndex)
            return m_columnTypes[columnIndex];

        return 0;
    }

    /**
     * @return  column names.
     */
    public String[] getColumnNames() {
        // Null until setMetaData has run.
        return m_columnNames ;
    }

    /**
     * @return  Cell value
    */
    public Object getDataAt(int rowIndex, int columnIndex) {
        // Out-of-range cells give null; Link cells give their trimmed text.
        if (m_rows.size() == 0 || m_rows.size() <= rowIndex)
            return null;

        Object[] row = (Object[])m_rows.get(rowIndex);

        if (row == null || row.length <= columnIndex)
            return null;

        Object data = row[columnIndex];
        if (data != null && data instanceof oracle.sysman.emSDK.nav.Link)
                return ((oracle.sysman.emSDK.nav.Link)data).getText().trim();
        else
            return data;
    }

    /*
     * Sets the cell.
     * @param  rowIndex
     * @param  cloumnIndex
     * @param  objData
     */
    public void setDataAt(int rowIndex, int columnIndex, Object obj) {
        // obj must be a String and each row a String[], or a ClassCastException is thrown.
        String data =(String)obj;

        if (rowIndex >= m_rows.size())
            return;

        String[] row = (String[])m_rows.get(rowIndex);
        if (row == null || row.length <= columnIndex)
            return;

        row[columnIndex] = data;
    }

    /**
     * get the sorting status of a column
     * @param   columnIndex
     * @return  the sorting status code of the column
     */
    public int getColumnSortingStatus(int columnIndex) {
        if(m_sortingStatus != null && m_sortingStatus.length > columnIndex)
            return m_sortingStatus[columnIndex];

        return 1;
    }

    /*
     * Sorts the m_rows.
     * @param   columnIndex
     * @param   ascending
     */
    public void sort(int columnIndex, boolean ascending) {
        // Same column, other direction: the list is reversed rather than re-sorted, assuming it
        // still holds the last sort order.
        if( columnIndex == m_sortedColumnIndex ) {
            if( m_sortedColumnAscending == ascending )
                return;
            Collections.reverse( m_rows );
        } else {
            m_columnComparator[columnIndex].setAscending( ascending );
            Collections.sort( m_rows, m_columnComparator[columnIndex] );
        }

        m_sortedColumnIndex = columnIndex;
        m_sortedColumnAscending = ascending;

        for( int i = 0; i < m_sortingStatus.length; i++ )
            m_sortingStatus[i] = 1;
        m_sortingStatus[columnIndex] = ascending ? 2 : 3;
    }

    /**
     * Initialize the sorting status
     * @param  columnIndex
     * param   ascending
     */
    public void initializeColumnSortStatus(int columnIndex, boolean ascending) {
        // Fails with a NullPointerException if called before column names exist.
        m_sortingStatus = new int[m_columnNames.length];
        for(int i=0; i < m_sortingStatus.length; i++)
            m_sortingStatus[i] = 1;

        m_sortedColumnIndex = columnIndex;
        m_sortedColumnAscending = ascending;
        m_sortingStatus[m_sortedColumnIndex] = ascending ? 2 : 3;
    }

    /**
     * Set BaseComparators: numeric, date/time or string comparator by column type.
     */
    protected void setColumnComparators() {
        // Comparator choice follows the type codes from setMetaData: 1 numeric, 2 date, else
        // string.
        m_columnComparator = new BaseComparator[m_columnNames.length];
        for(int columnIndex = 0; columnIndex < m_columnNames.length; columnIndex++) {
            if( getColumnType(columnIndex) == 1 )
                m_columnComparator[columnIndex] = new NumericComparator( columnIndex );
            else if( getColumnType(columnIndex) == 2 )
                m_columnComparator[columnIndex] = new DateComparator( columnIndex );
            else
                m_columnComparator[columnIndex] = new StringComparator( columnIndex );
        }
    }


    public void setReadOnly(boolean readOnly) {
        m_readOnly = readOnly;
         if (m_logger.isDebugEnabled())
             if (m_readOnly)
                 m_logger.debug("DatafilesTableDS.setReadOnly(): readOnly: true");
             else
                 m_logger.debug("DatafilesTableDS.setReadOnly(): readOnly: false");

    }

     /**
     * Cell is read only or not.
     * @param   rowIndex
     * @param   columnIndex
     * @return  true if the cell is readonly.
     */
    public boolean isReadOnly(int rowIndex, int columnIndex) {
        // Only column 0 of a "datafilesTableUI" table is editable; every other case is read-only.
        if(m_type == null)
             return true;

        if(m_type.equals("tablespaceTable"))
		         return true;

      	if(m_type.equals("datafilesTableUI"))
		    {
			      	if(columnIndex == 0)
                  return false;
            return true;
        }

        return true;
    }

    public int getMaximumLength(int columnIndex) {
        return 80;
    }

    /**
     * Return a new copy of datafiles' names and sizes
     * @return List of dataffiles' name and size.
     */
    public List getDataCopy()
    {
      List rows = new ArrayList();
      // Each row array is copied, so editing a cell in the copy leaves this source unchanged; the
      // String values themselves are shared.
      for(int i=0; i<m_rows.size(); i++){
          String[] arry = (String[])m_rows.get(i);
          String[] temp = new String[arry.length];
          for(int j=0; j<arry.length; j++){
              temp[j] = arry[j];
          }
          rows.add(temp);
      }
      return rows;
    }

    /**
     * Set datafile list.
     * @param rows The rows of files' names and sizes
     */
    public void setData(List rows)
    {
       // Keeps the caller's list without copying; column metadata and sort status stay as they
       // were.
       m_rows = rows;
    }

/**
 * Print m_rows to log.
 */
private void _printRows()
{
    // Logs each cell at debug level, reading m_columnCount columns from each row.
    if( m_rows == null || m_rows.size() == 0 )
        return;

    for( int i = 0; i < m_rows.size(); i++ ) {
        for( int j = 0; j < m_columnCount; j++ )
            if (m_logger.isDebugEnabled())
                m_logger.debug("DBCloneBean._printRows(): [" + i + ", " + j + "]: "
            +((String[])m_rows.get(i))[j]);
    }
}

}
